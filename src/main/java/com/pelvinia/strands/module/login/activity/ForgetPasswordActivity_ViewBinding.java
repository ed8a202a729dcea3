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
 * Binds the forgotten-password screen's views; their clicks are set by the activity itself.
 */
public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        // The decor view is the lookup root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or its view has another type.
        target.mTvObtain = Utils.findRequiredViewAsType(source, R.id.tv_forget_obtain, "field 'mTvObtain'", TextView.class);
        target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_forget_code, "field 'mEdtCode'", EditText.class);
        target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_forget_password, "field 'mEdtPassword'", EditText.class);
        target.btnRegisterOk = Utils.findRequiredViewAsType(source, R.id.btn_register_ok, "field 'btnRegisterOk'", Button.class);
        target.tv_forget_to_login = Utils.findRequiredViewAsType(source, R.id.tv_forget_to_login, "field 'tv_forget_to_login'", TextView.class);
        target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_forget_phone, "field 'mEdtPhone'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvObtain = null;
        target.mEdtCode = null;
        target.mEdtPassword = null;
        target.btnRegisterOk = null;
        target.tv_forget_to_login = null;
        target.mEdtPhone = null;
    }
}
