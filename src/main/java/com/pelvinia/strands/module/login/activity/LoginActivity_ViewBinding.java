package com.pelvinia.strands.module.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

/**
 * Binds the login screen's views; their clicks are set by the activity itself.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view is the lookup root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or its view has another type.
        target.mTvLoginRegister = Utils.findRequiredViewAsType(source, R.id.tv_login_register, "field 'mTvLoginRegister'", TextView.class);
        target.mEdtLoginPhone = Utils.findRequiredViewAsType(source, R.id.edt_login_phone, "field 'mEdtLoginPhone'", EditText.class);
        target.mEdtLoginPassword = Utils.findRequiredViewAsType(source, R.id.edt_login_password, "field 'mEdtLoginPassword'", EditText.class);
        target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login_login, "field 'mBtnLogin'", Button.class);
        target.mTvLoginForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_login_forget_password, "field 'mTvLoginForgetPassword'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLoginRegister = null;
        target.mEdtLoginPhone = null;
        target.mEdtLoginPassword = null;
        target.mBtnLogin = null;
        target.mTvLoginForgetPassword = null;
    }
}
