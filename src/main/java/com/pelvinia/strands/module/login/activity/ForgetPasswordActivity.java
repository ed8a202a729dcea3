/*
 * Lets a user reset a forgotten password by phone. The user first requests an SMS code through
 * userApi.getMobileCode, which starts a 60-second countdown on the obtain button. The user then
 * submits the phone number, the code and the DES-encrypted new password through forPassword, and
 * the screen closes on success. The time of the last successful code request is kept in a static
 * field, so reopening the screen within 60 seconds resumes the countdown instead of re-enabling
 * the button.
 */
package com.pelvinia.strands.module.login.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvinia.common.utils.DesUtil;
import com.pelvinia.common.utils.ToastUtils;
import com.pelvinia.common.utils.VerificationUtils;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.base.LightStatusBarActivity;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.utils.InputTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends LightStatusBarActivity implements View.OnClickListener {

    @BindView(R.id.tv_forget_obtain)
    TextView mTvObtain;
    @BindView(R.id.edt_forget_code)
    EditText mEdtCode;
    @BindView(R.id.edt_forget_password)
    EditText mEdtPassword;
    @BindView(R.id.btn_register_ok)
    Button btnRegisterOk;
    @BindView(R.id.tv_forget_to_login)
    TextView tv_forget_to_login;
    @BindView(R.id.edt_forget_phone)
    EditText mEdtPhone;

    private CountDownTimer mCountDownTimer;

    /**
     * Static, so it outlives this activity instance for the life of the process; it stays 0 until
     * the first successful code request.
     */
    private static long mLastGetAuthCodeTime;

    private String uri;
    Observable<Object> mobileCall;
    private UserApi userApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        userApi = retrofit.create(UserApi.class);
    }

    @Override
    protected void init() {
        // Example: a code was requested 20 s ago, so time is 20000 and the countdown resumes with
        // 40000 ms without restamping. If no code was ever requested, the field is 0, so time is
        // the full clock value and the button is enabled.
        long time = System.currentTimeMillis() - mLastGetAuthCodeTime;
        if (time < 60000) {
            setBtnGetAuthCodeUI(60000 - time, false);
        } else {
            mTvObtain.setEnabled(true);
        }
        obtainPicCode();
        setOnClickListeners(this, btnRegisterOk, mTvObtain, tv_forget_to_login);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_obtain:
                // The phone is checked for emptiness before format, so an empty field shows the
                // first message and not the format error.
                if (TextUtils.isEmpty(mEdtPhone.getText().toString().trim())) {
                    ToastUtils.showToastOnce(mContext, "请输入手机号");
                } else if (!VerificationUtils.checkMobile(mEdtPhone.getText().toString().trim())) {
                    ToastUtils.showToastOnce(mContext, "手机号码格式不正确");
                } else {
                    getCheckCode();
                }

                break;

            case R.id.tv_forget_to_login:
                finish();
                break;
            case R.id.btn_register_ok:
                // Checks run in order (phone present, phone format, code, password), and only the
                // first failing one is reported.
                if (TextUtils.isEmpty(mEdtPhone.getText().toString().trim())) {
                    ToastUtils.showToastOnce(mContext, "请输入手机号");
                } else if (!VerificationUtils.checkMobile(mEdtPhone.getText().toString().trim())) {
                    ToastUtils.showToastOnce(mContext, "手机号码格式不正确");
                } else if (TextUtils.isEmpty(mEdtCode.getText().toString().trim())) {
                    ToastUtils.showToastOnce(mContext, "请输入手机验证码");
                } else if (TextUtils.isEmpty(mEdtPassword.getText().toString().trim())) {
                    ToastUtils.showToastOnce(mContext, "请输入密码");
                } else {
                    getHttpData();
                }
                break;
            default:
                InputTools.HideKeyboard(getWindow().getDecorView());
                break;
        }
    }

    /**
     * 获取图片验证码
     */
    private void obtainPicCode() {

    }

    /**
     * 获取验证码
     */
    public void getCheckCode() {
        // Disabled before the request so repeated taps cannot send duplicates while it is in
        // flight. onError re-enables it, and on success the countdown keeps it disabled.
        mTvObtain.setEnabled(false);
        String mobileEn = "";
        try {
            // If encryption throws, mobileEn stays empty and the request is still sent with the
            // plain number alongside it.
            mobileEn = DesUtil.encrypt(mEdtPhone.getText().toString().trim(), "DES_KEY_MOBILE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mobileCall = userApi.getMobileCode("2", "", mEdtPhone.getText().toString().trim(), mobileEn, 2);
        mobileCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        // Passing true stamps mLastGetAuthCodeTime, which init reads to resume the
                        // countdown later.
                        setBtnGetAuthCodeUI(60000L, true);
                        ToastUtils.showToastDefault(ForgetPasswordActivity.this, "手机验证码发送成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Re-enabled only here, so a failed request lets the user retry at once
                        // with no countdown.
                        mTvObtain.setEnabled(true);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks no longer update the button after the screen is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * 设置获取验证码的UI
     *
     * @param time    时间
     * @param newTime 是否设置获取验证码的时间
     */
    private void setBtnGetAuthCodeUI(long time, boolean newTime) {
        // Only a fresh send restamps the time; a countdown resumed from init keeps the original
        // timestamp so the 60 s window is not extended.
        if (newTime) {
            mLastGetAuthCodeTime = System.currentTimeMillis();
        }
        mTvObtain.setEnabled(false);
        mTvObtain.setAlpha(0.5f);
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 59999 ms shows "59s 后重试".
                String str = millisUntilFinished / 1000 + "s 后重试";
                mTvObtain.setText(str);
            }

            @Override
            public void onFinish() {
                // Restores the full opacity and label set before the countdown and makes the
                // button tappable again.
                mTvObtain.setAlpha(1f);
                mTvObtain.setEnabled(true);
                mTvObtain.setText("获取验证码");
            }
        };
        mCountDownTimer.start();
    }

    public void getHttpData() {

        String ePassword = "";
        try {
            // If encryption throws, ePassword stays empty and is sent as is.
            ePassword = DesUtil.encrypt(mEdtPassword.getText().toString().trim(), "DES_KEY_PASSWORD");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The phone and the code go in plain form; only the password is encrypted.
        Observable<String> forPasswordRepoCall = userApi.forPassword(mEdtPhone.getText().toString().trim(), mEdtCode.getText().toString().trim(), ePassword);

        forPasswordRepoCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onNext(String response) {
                        ToastUtils.showToastDefault(ForgetPasswordActivity.this, "密码修改成功");
                        // The screen closes only after the server accepts the reset; on error it
                        // stays open with the inputs intact.
                        finish();
                    }
                });

    }
}
