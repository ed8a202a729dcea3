/*
 * A single debounced listener on the submit view calls onViewClicked with no argument, so the
 * dialog is not told which view was tapped; there is only one. unbind removes that listener once;
 * a second call throws because target is nulled first.
 */
package com.pelvinia.strands.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

/**
 * Wires the expired-login dialog's button to onViewClicked.
 */
public class TokenInvalidDialog_ViewBinding implements Unbinder {
    private TokenInvalidDialog target;

    private View viewTvTokenInvalidSubmit;

    @UiThread
    public TokenInvalidDialog_ViewBinding(final TokenInvalidDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or its view has another type.
        View view = Utils.findRequiredView(source, R.id.tv_tokenInvalidSubmit, "method 'onViewClicked'");
        viewTvTokenInvalidSubmit = view;
        // A quick double tap triggers onViewClicked once, since the debounce drops a click before
        // the previous one is re-enabled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TokenInvalidDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewTvTokenInvalidSubmit.setOnClickListener(null);
        viewTvTokenInvalidSubmit = null;
    }
}
