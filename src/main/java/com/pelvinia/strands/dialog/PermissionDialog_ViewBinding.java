/*
 * Built once per inflated view: the message, cancel and submit TextViews go into the dialog's
 * fields, and both buttons send clicks to onClick with the tapped view. Each button is both a
 * field and a click target, so it is looked up once and then cast. unbind nulls the three fields
 * and removes both listeners, and it can run only once.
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
 * Binds the permission dialog's texts and wires its two buttons to onClick.
 */
public class PermissionDialog_ViewBinding implements Unbinder {
    private PermissionDialog target;

    private View viewTvPermissionCancel;
    private View viewTvPermissionSubmit;

    @UiThread
    public PermissionDialog_ViewBinding(final PermissionDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or its view has another type.
        target.mTvPermissionMessage = Utils.findRequiredViewAsType(source, R.id.tv_permissionMessage, "field 'mTvPermissionMessage'", TextView.class);
        // findRequiredView checks presence, then castView checks the type and throws if the view
        // is not a TextView; the quoted text names both bindings for that message.
        View view = Utils.findRequiredView(source, R.id.tv_permissionCancel, "field 'mTvPermissionCancel' and method 'onClick'");
        target.mTvPermissionCancel = Utils.castView(view, R.id.tv_permissionCancel, "field 'mTvPermissionCancel'", TextView.class);
        viewTvPermissionCancel = view;
        // Debounced, so a double tap reaches onClick once; the same onClick serves both buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_permissionSubmit, "field 'mTvPermissionSubmit' and method 'onClick'");
        target.mTvPermissionSubmit = Utils.castView(view, R.id.tv_permissionSubmit, "field 'mTvPermissionSubmit'", TextView.class);
        viewTvPermissionSubmit = view;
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
        PermissionDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before anything else, so a second unbind throws at the check above.
        this.target = null;

        target.mTvPermissionMessage = null;
        target.mTvPermissionCancel = null;
        target.mTvPermissionSubmit = null;

        // The listeners capture the dialog; removing them lets the dialog go even if the views
        // live on.
        viewTvPermissionCancel.setOnClickListener(null);
        viewTvPermissionCancel = null;
        viewTvPermissionSubmit.setOnClickListener(null);
        viewTvPermissionSubmit = null;
    }
}
