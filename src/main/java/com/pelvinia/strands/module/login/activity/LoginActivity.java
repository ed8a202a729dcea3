/*
 * Login screen that prefills the account, checks both fields, and sends the login name with the
 * DES-encrypted password. On success it stores the user as JSON plus the mobile number, updates
 * RetrofitUtil's user info, posts the user and EventMessage(3) on EventBus, and registers push. It
 * then removes activities using the static count and opens the main screen. The same count is used
 * when back is pressed while other activities are tracked.
 */
package com.pelvinia.strands.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.pelvinia.common.BaseAppManager;
import com.pelvinia.common.utils.DesUtil;
import com.pelvinia.common.utils.IntentUtils;
import com.pelvinia.common.utils.PreferencesManager;
import com.pelvinia.common.utils.ToastUtils;
import com.pelvinia.strands.AppConfig;
import com.pelvinia.strands.R;
import com.pelvinia.strands.api.UserApi;
import com.pelvinia.strands.base.LightStatusBarActivity;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.event.EventMessage;
import com.pelvinia.strands.httprequest.BaseObserver;
import com.pelvinia.strands.httprequest.RetrofitUtil;
import com.pelvinia.strands.main.activity.MainActivity;
import com.pelvinia.strands.utils.InputTools;
import com.pelvinia.strands.utils.TagAliasOperatorHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends LightStatusBarActivity implements View.OnClickListener {

    @BindView(R.id.tv_login_register)
    TextView mTvLoginRegister;
    @BindView(R.id.edt_login_phone)
    EditText mEdtLoginPhone;
    @BindView(R.id.edt_login_password)
    EditText mEdtLoginPassword;
    @BindView(R.id.btn_login_login)
    Button mBtnLogin;
    @BindView(R.id.tv_login_forget_password)
    TextView mTvLoginForgetPassword;

    private UserApi userApi;
    /**
     * Set only through start(); when the screen is opened another way, e.g.
     * IntentUtils.openActivity from LeadActivity, the last value stays (0 if start was never
     * called).
     */
    private static int sum;

    public static void start(Context context,int count) {
        sum = count;
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void init() {
        // Both branches fill the phone from "account", and the password is also filled only when
        // AppConfig.userVo is set.
        if (AppConfig.userVo == null) {
            mEdtLoginPhone.setText(PreferencesManager.getInstance(mContext).get("account"));
        } else {
            mEdtLoginPhone.setText(PreferencesManager.getInstance(mContext).get("account"));
            mEdtLoginPassword.setText(PreferencesManager.getInstance(mContext).get("password"));
        }
        String account = PreferencesManager.getInstance(this).get("USER_ACCOUNT", "");
        // A non-empty "USER_ACCOUNT", written after each successful login, overrides the phone
        // field, so the last logged-in mobile wins.
        if(account!=null &&!"".equals(account)){
            mEdtLoginPhone.setText(account);
        }
        setOnClickListeners(this, mBtnLogin, mTvLoginRegister, mTvLoginForgetPassword);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_register:
                IntentUtils.openActivity(mContext, RegisterActivity.class);
                break;
            case R.id.tv_login_forget_password:
                IntentUtils.openActivity(mContext, ForgetPasswordActivity.class);
                break;
            case R.id.btn_login_login:
                // The first field accepts either a phone number or a trading account, so no
                // phone-format check is made here.
                if (TextUtils.isEmpty(mEdtLoginPhone.getText().toString().trim())) {
                    ToastUtils.showToastOnce(mContext, "请输入手机号或交易账号");
                } else if (TextUtils.isEmpty(mEdtLoginPassword.getText().toString().trim())) {
                    ToastUtils.showToastOnce(mContext, "请输入密码");
                } else {
                    toLogin();
                }
                break;
            default:
                InputTools.HideKeyboard(getWindow().getDecorView());
                break;
        }
    }

    private void toLogin() {
        showLoading("");
        String loginName = mEdtLoginPhone.getText().toString().trim();
        String loginPasswrod = mEdtLoginPassword.getText().toString().trim();
        // A new UserApi is created on each login attempt.
        userApi = retrofit.create(UserApi.class);

        try {
            loginPasswrod = DesUtil.encrypt(mEdtLoginPassword.getText().toString().trim(), "DES_KEY_PASSWORD");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Observable<UserEntity> call = userApi.login(loginName, loginPasswrod);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>(this) {
                    @Override
                    public void onNext(UserEntity userEntity) {
                        // The user is persisted before the events are posted and before the screen
                        // changes.
                        PreferencesManager.getInstance(LoginActivity.this).put("user_info", new Gson().toJson(userEntity));
                        PreferencesManager.getInstance(LoginActivity.this).put("USER_ACCOUNT", userEntity.getMobile());
                        RetrofitUtil.editUserInfo(LoginActivity.this,userEntity);
                        EventBus.getDefault().post(userEntity);
                        EventBus.getDefault().post(new EventMessage(3));
                        TagAliasOperatorHelper.getInstance().initJPush
                                (LoginActivity.this, userEntity);
                        // Uses the count passed to start(), then opens the main screen and closes
                        // this one.
                        BaseAppManager.getInstance().removeSomeActivity(sum);
                        openActivity(MainActivity.class);
                        LoginActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When this is the only tracked activity, keys get default handling, so back closes it as
        // usual.
        if (BaseAppManager.getInstance().getActivities().size() == 1) {
            return super.onKeyDown(keyCode, event);
        } else {
            // With other activities tracked, back removes sum activities, sets RESULT_OK and
            // consumes the event, so the default back handling does not run.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                BaseAppManager.getInstance().removeSomeActivity(sum);
                setResult(RESULT_OK);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
       super.finish();
    }
}
