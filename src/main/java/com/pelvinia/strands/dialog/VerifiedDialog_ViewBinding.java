/*
 * The text view and the ok and cancel views are bound to the dialog's fields under their layout
 * names, and ok and cancel also send debounced clicks to onClick with the tapped view. The buttons
 * are found once and cast to TextView, because each serves as both field and click target. unbind
 * nulls the three fields before removing the listeners and can run once.
 */
package com.pelvinia.strands.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

/**
 * Binds the verification dialog's texts and wires ok and cancel to onClick.
 */
public class VerifiedDialog_ViewBinding implements Unbinder {
    private VerifiedDialog target;

    private View viewTvDialogBtnOk;
    private View viewTvDialogBtnCancel;

    @UiThread
    public VerifiedDialog_ViewBinding(final VerifiedDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or its view has another type.
        target.tv_dialog_text = Utils.findRequiredViewAsType(source, R.id.tv_dialog_text, "field 'tv_dialog_text'", TextView.class);
        // castView throws if the found view is not a TextView; the quoted text names both bindings
        // in that message.
        View view = Utils.findRequiredView(source, R.id.tv_dialog_btn_ok, "field 'tv_dialog_btn_ok' and method 'onClick'");
        target.tv_dialog_btn_ok = Utils.castView(view, R.id.tv_dialog_btn_ok, "field 'tv_dialog_btn_ok'", TextView.class);
        viewTvDialogBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The same onClick handles ok and cancel; p0 is the view that was tapped.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialog_btn_cancel, "field 'tv_dialog_btn_cancel' and method 'onClick'");
        target.tv_dialog_btn_cancel = Utils.castView(view, R.id.tv_dialog_btn_cancel, "field 'tv_dialog_btn_cancel'", TextView.class);
        viewTvDialogBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifiedDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a repeated unbind fails the check above.
        this.target = null;

        target.tv_dialog_text = null;
        target.tv_dialog_btn_ok = null;
        target.tv_dialog_btn_cancel = null;

        // Listeners go last; they hold the dialog, so leaving them would keep it reachable through
        // the views.
        viewTvDialogBtnOk.setOnClickListener(null);
        viewTvDialogBtnOk = null;
        viewTvDialogBtnCancel.setOnClickListener(null);
        viewTvDialogBtnCancel = null;
    }
}
