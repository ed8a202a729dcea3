/*
 * Binds the three password fields of ChangeLoginPasswordActivity by id from a view tree and sets
 * them back to null on unbind.
 */
package com.pelvinia.strands.module.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

public class ChangeLoginPasswordActivity_ViewBinding implements Unbinder {
    private ChangeLoginPasswordActivity target;

    @UiThread
    public ChangeLoginPasswordActivity_ViewBinding(ChangeLoginPasswordActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeLoginPasswordActivity_ViewBinding(ChangeLoginPasswordActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when its id is absent or the view is not an
        // EditText.
        target.mEtMineOriginalLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_mine_original_login_password, "field 'mEtMineOriginalLoginPassword'", EditText.class);
        target.mEtMineNewLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_mine_new_login_password, "field 'mEtMineNewLoginPassword'", EditText.class);
        target.mEtMineNewLoginPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_mine_new_login_password_again, "field 'mEtMineNewLoginPasswordAgain'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeLoginPasswordActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's fields are null, so no code may touch them once unbound.
        target.mEtMineOriginalLoginPassword = null;
        target.mEtMineNewLoginPassword = null;
        target.mEtMineNewLoginPasswordAgain = null;
    }
}
