/*
 * Wires RegisterActivity's ten @BindView fields to their views by ID, and clears them again on
 * unbind. The one-argument constructor searches under the activity window's decor view, and the
 * two-argument one under any given root. Click listeners are not set here; the activity registers
 * them itself.
 */
package com.pelvinia.strands.module.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound. Null marks the bindings as already cleared.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the ID is absent or the view has another
    // type. The quoted field name is used in that error message.
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_register_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_register_code, "field 'mEdtCode'", EditText.class);
    target.mTvObtain = Utils.findRequiredViewAsType(source, R.id.tv_register_obtain, "field 'mTvObtain'", TextView.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_register_password, "field 'mEdtPassword'", EditText.class);
    target.cbRegister = Utils.findRequiredViewAsType(source, R.id.cb_register, "field 'cbRegister'", CheckBox.class);
    target.btnRegisterOk = Utils.findRequiredViewAsType(source, R.id.btn_register_ok, "field 'btnRegisterOk'", Button.class);
    target.tv_register_some = Utils.findRequiredViewAsType(source, R.id.tv_register_some, "field 'tv_register_some'", TextView.class);
    target.mEdtRegisterRePassword = Utils.findRequiredViewAsType(source, R.id.edt_register_re_password, "field 'mEdtRegisterRePassword'", EditText.class);
    target.mEdtRegisterInviteCode = Utils.findRequiredViewAsType(source, R.id.edt_register_invite_code, "field 'mEdtRegisterInviteCode'", EditText.class);
    target.tv_register_to_login = Utils.findRequiredViewAsType(source, R.id.tv_register_to_login, "field 'tv_register_to_login'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above already applies if clearing is
    // interrupted.
    this.target = null;

    target.mEdtPhone = null;
    target.mEdtCode = null;
    target.mTvObtain = null;
    target.mEdtPassword = null;
    target.cbRegister = null;
    target.btnRegisterOk = null;
    target.tv_register_some = null;
    target.mEdtRegisterRePassword = null;
    target.mEdtRegisterInviteCode = null;
    target.tv_register_to_login = null;
  }
}
