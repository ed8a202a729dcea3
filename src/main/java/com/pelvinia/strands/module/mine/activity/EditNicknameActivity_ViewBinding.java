/*
 * Binds the nickname field of EditNicknameActivity from a view tree and clears it on unbind.
 */
package com.pelvinia.strands.module.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

public class EditNicknameActivity_ViewBinding implements Unbinder {
    private EditNicknameActivity target;

    @UiThread
    public EditNicknameActivity_ViewBinding(EditNicknameActivity target) {
        // Looks the field up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditNicknameActivity_ViewBinding(EditNicknameActivity target, View source) {
        this.target = target;

        // Throws, naming mEtMineNickname, if the id is missing or the view is not an EditText.
        target.mEtMineNickname = Utils.findRequiredViewAsType(source, R.id.et_mine_nickname, "field 'mEtMineNickname'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditNicknameActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtMineNickname = null;
    }
}
