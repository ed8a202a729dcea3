/*
 * One binding per inflated view: the constructor fills the title field and puts click listeners on
 * cancel and submit, and unbind undoes all three. The binding holds the two clickable views
 * itself, since the dialog keeps no fields for them. unbind works once; a second call throws.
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
 * Binds the call dialog's title and wires cancel and submit to onViewClicked.
 */
public class CallPhoneDialog_ViewBinding implements Unbinder {
    private CallPhoneDialog target;

    private View viewTvCancel;
    private View viewTvSubmit;

    @UiThread
    public CallPhoneDialog_ViewBinding(final CallPhoneDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or its view has another type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The quoted text only names this binding in the exception message.
        View view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewTvCancel = view;
        // Debounced: a click is dropped until the view posts the re-enable for the last debounced
        // click, so a double tap calls onViewClicked once with the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CallPhoneDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind fails the check above.
        this.target = null;

        target.mTvTitle = null;

        // Removing the listeners drops their hold on the dialog, which they capture.
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
    }
}
