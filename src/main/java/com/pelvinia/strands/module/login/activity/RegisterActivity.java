/*
 * Drives phone-number sign-up: it collects a phone number, an SMS code, a password entered twice
 * and an invite code, checks them in a fixed order, and posts the registration with the password
 * DES-encrypted. The code button sends an SMS request and then locks itself for 60 seconds through
 * a CountDownTimer. The start time of that lock is kept in a static field, so a new instance of
 * this screen resumes the remaining wait. The agreement checkbox stays blocked until the
 * registration clause has loaded and been opened in H5Activity. On success the user is stored,
 * MainActivity is started and AppManager is asked to finish the other activities.
 */
package com.pelvinia.strands.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvinia.common.utils.DesUtil;
import com.pelvinia.common.utils.PreferencesManager;
import com.pelvinia.common.utils.ToastUtils;
import com.pelvinia.common.utils.VerificationUtils;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.ConfigApi;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.base.H5Activity;
import com.pelvinia.strands.base.LightStatusBarActivity;
import com.pelvinia.strands.entity.ClauseInfoVo;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.main.activity.MainActivity;
import com.pelvinia.strands.utils.AppManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 注册
 */

public class RegisterActivity extends LightStatusBarActivity implements View.OnClickListener {

    @BindView(R.id.btn_register_ok)
    Button btnRegisterOk;
    @BindView(R.id.cb_register)
    CheckBox cbRegister;
    /**
     * Holds the latest SMS-code request so the subscription in sendValidCode works on the same
     * Observable that was just built.
     */
    Observable <Object> mobileCall;
    @BindView(R.id.tv_register_some)
    TextView tv_register_some;
    @BindView(R.id.edt_register_re_password)
    EditText mEdtRegisterRePassword;//确认密码
    @BindView(R.id.edt_register_invite_code)
    EditText mEdtRegisterInviteCode;//邀请码
    @BindView(R.id.tv_register_to_login)
    TextView tv_register_to_login;//登录
    /**
     * Static, so it outlives this activity: a second RegisterActivity opened within 60 seconds
     * reads it in init and keeps counting down instead of unlocking the button. Zero means no code
     * has been requested in this process.
     */
    private static long mLastGetAuthCodeTime = 0;
    /**
     * Only the most recent timer is kept here, and that is the one onDestroy cancels.
     */
    private CountDownTimer mCountDownTimer;
    @BindView(R.id.edt_register_phone)
    EditText mEdtPhone;//手机号
    @BindView(R.id.edt_register_code)
    EditText mEdtCode;//验证码
    @BindView(R.id.tv_register_obtain)
    TextView mTvObtain;//获取验证码
    @BindView(R.id.edt_register_password)
    EditText mEdtPassword;//密码
    private String mPhone;
    private String mPassword;
    private UserEntity userEntity;
    /**
     * Becomes true only when the clause list loads with at least one entry. The checkbox touch
     * guard and the final submit check both read it.
     */
    private boolean isReadProtocol = false;//是否阅读注册协议
    private ConfigApi configApi;
    private UserApi userApi;
    private String uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Built before initListener, so every click path that calls userApi finds it set.
        userApi = retrofit.create(UserApi.class);//创建数据接口类
        initListener();
    }

    private void initListener() {
        cbRegister.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the checkbox cannot be toggled by hand
                // until the agreement has been opened. Once the flag is set, returning false lets
                // the normal toggle happen.
                if (!isReadProtocol) {
                    ToastUtils.showToastDefault(RegisterActivity.this, "请先阅读用户注册协议");
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void init() {
        // Milliseconds since the last successful code request. Example: with 15000 ms elapsed, the
        // button stays locked and counts down from 45000 ms.
        long time = System.currentTimeMillis() - mLastGetAuthCodeTime;
        if (time < 60000) {
            // Passes false so the stored start time is not moved forward. The countdown still ends
            // 60 seconds after the original request.
            setBtnGetAuthCodeUI(60000 - time, false);
        } else {
            mTvObtain.setEnabled(true);
        }
        setOnClickListeners(this, btnRegisterOk, mTvObtain, tv_register_some, tv_register_to_login);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register_ok://注册
                // Each check returns on the first failure, so the user sees exactly one message
                // per tap, in the order phone, format, code, password, repeat, match, invite code,
                // Chinese text, agreement.
                if (TextUtils.isEmpty(mEdtPhone.getText().toString().trim())) {
                    ToastUtils.showToastOnce(mContext, "请输入手机号");
                    return;
                }
                if (!VerificationUtils.checkMobile(mEdtPhone.getText().toString().trim())) {
                    ToastUtils.showToastOnce(mContext, "手机号码格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(mEdtCode.getText().toString().trim())) {
                    ToastUtils.showToastOnce(mContext, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(mEdtPassword.getText().toString().trim())) {
                    ToastUtils.showToastOnce(mContext, "请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(mEdtRegisterRePassword.getText().toString().trim())) {
                    ToastUtils.showToastOnce(mContext, "请再次输入密码");
                    return;
                }
                // Both values are compared after trimming, the same way submitRegister trims the
                // password before encrypting it.
                if (!mEdtPassword.getText().toString().trim().equals(mEdtRegisterRePassword.getText().toString().trim())) {
                    ToastUtils.showToastOnce(mContext, "两次输入的密码不一致");
                    return;
                }
                if (TextUtils.isEmpty(mEdtRegisterInviteCode.getText().toString().trim())) {
                    ToastUtils.showToastOnce(mContext, "请输入邀请码");
                    return;
                }
                if (VerificationUtils.isChinese(mEdtRegisterInviteCode.getText().toString().trim())) {
                    ToastUtils.showToastDefault(mContext, "邀请码不能包含中文");
                    return;
                }
                // Both conditions are required: the flag proves the clause was opened, and the
                // checkbox must still be ticked at the moment of submit.
                if (!isReadProtocol || !cbRegister.isChecked()) {
                    ToastUtils.showToastDefault(this, "请先阅读注册协议");
                    return;
                }
                submitRegister();
                break;
            case R.id.tv_register_obtain://获取验证码
                if (TextUtils.isEmpty(mEdtPhone.getText().toString().trim())) {
                    ToastUtils.showToastOnce(mContext, "请输入手机号");
                    return;
                }
                if (!VerificationUtils.checkMobile(mEdtPhone.getText().toString().trim())) {
                    ToastUtils.showToastOnce(mContext, "手机号码格式不正确");
                    return;
                }
                sendValidCode();
                break;
            case R.id.tv_register_some://注册协议
                // The loading indicator is shown before the request. The observer is created with
                // this activity as its host.
                showLoading("加载中...");
                configApi = retrofit.create(ConfigApi.class);//创建数据接口类
                configApi.findInfClauseInfoList("CLAUS_REGIST")
                        .filter(new Predicate<List<ClauseInfoVo>>() {
                            @Override
                            public boolean test(List<ClauseInfoVo> clauseInfoVos) throws Exception {
                                // An empty list is dropped here, so onNext never runs on it. That
                                // keeps get(0) below from failing and leaves isReadProtocol false.
                                return clauseInfoVos.size() > 0;
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<List<ClauseInfoVo>>(this) {

                            @Override
                            public void onNext(List<ClauseInfoVo> clauseInfoVos) {

                                // The flag is set before the checkbox is ticked, so the touch
                                // guard no longer blocks later taps.
                                isReadProtocol = true;
                                H5Activity.start(RegisterActivity.this, clauseInfoVos.get(0).getContent(), "注册协议", 1);
                                cbRegister.setChecked(true);
                            }
                        });
                break;
            case R.id.tv_register_to_login://注册——登录
                finish();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendValidCode() {
        // Disabled right away so repeated taps cannot start a second request. Only onError or the
        // timer's onFinish enables it again.
        mTvObtain.setEnabled(false);
        String mobileEn = "";
        try {
            // If encryption throws, the stack trace is printed and the request below still goes
            // out with the initial value.
            mobileEn = DesUtil.encrypt(mEdtPhone.getText().toString(), "MOBILE_DES_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        // Sends both the plain phone text and its encrypted form. Unlike the checks in onClick,
        // neither value is trimmed here.
        mobileCall = userApi.getMobileCode("1", null, mEdtPhone.getText().toString(), mobileEn, 2);
        mobileCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        ToastUtils.showToastDefault(RegisterActivity.this, "手机验证码发送成功");
                        // Passing true stores the send time in the static field, so the full
                        // 60-second lock applies to any later instance of this screen.
                        setBtnGetAuthCodeUI(60000, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Gives the user another try after a failed send; the base observer's
                        // error handling runs first.
                        mTvObtain.setEnabled(true);
                    }
                });
    }

    /**
     * 取消定时器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            // Stops further ticks that would otherwise keep updating mTvObtain after the activity
            // is destroyed.
            mCountDownTimer.cancel();
        }
    }

    private void setBtnGetAuthCodeUI(long time, boolean newTime) {
        // Only a fresh send resets the start time. A resumed countdown from init keeps the
        // original time.
        if (newTime) {
            mLastGetAuthCodeTime = System.currentTimeMillis();
        }
        mTvObtain.setEnabled(false);
        mTvObtain.setAlpha(0.5f);
        // Ticks once per second. The alpha of 0.5 shows the button as locked until onFinish
        // restores it.
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down: 44999 ms remaining shows as 44 seconds.
                String text = millisUntilFinished / 1000 + "s 后重试";
                mTvObtain.setText(text);
            }

            @Override
            public void onFinish() {
                mTvObtain.setAlpha(1f);
                mTvObtain.setEnabled(true);
                // Restores the original label, alpha and enabled state together, matching the
                // initial state that init sets when no wait remains.
                mTvObtain.setText("获取验证码");
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 提交注册
     */
    private void submitRegister() {
        String ePassword = "";
        try {
            // The password is trimmed before encryption. On failure the trace is printed and the
            // request continues with the initial value.
            ePassword = DesUtil.encrypt(mEdtPassword.getText().toString().trim(), "DES_KEY_PASSWORD");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String inviteCode = mEdtRegisterInviteCode.getText().toString().trim();
        userApi.registerUsingPOST(mEdtPhone.getText().toString().trim(), ePassword, mEdtCode.getText().toString().trim(), inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>(this) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Shown on subscription, after the base class has handled the Disposable.
                        showLoading("正在注册...");
                    }

                    @Override
                    public void onNext(UserEntity user) {
                        // Saves the returned user through RetrofitUtil, then stores its mobile
                        // under the USER_ACCOUNT preference key before leaving this screen.
                        RetrofitUtil.editUserInfo(RegisterActivity.this, user);
                        PreferencesManager.getInstance(RegisterActivity.this).put("USER_ACCOUNT", user.getMobile());
                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Called after startActivity, with MainActivity passed as the activity to
                        // keep.
                        AppManager.getInstance().finishOtherActivity(MainActivity.class);
                    }
                });
    }

}
