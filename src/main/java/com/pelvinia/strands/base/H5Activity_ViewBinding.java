package com.pelvinia.strands.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinia.strands.R;

/**
 * Binds the web page screen's WebView and its progress bar.
 */
public class H5Activity_ViewBinding implements Unbinder {
    private H5Activity target;

    @UiThread
    public H5Activity_ViewBinding(H5Activity target) {
        // The decor view is the lookup root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public H5Activity_ViewBinding(H5Activity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or its view has another type.
        target.wv_commen = Utils.findRequiredViewAsType(source, R.id.wv_commen, "field 'wv_commen'", WebView.class);
        target.pb_h5_progress = Utils.findRequiredViewAsType(source, R.id.pb_h5_progress, "field 'pb_h5_progress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        H5Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wv_commen = null;
        target.pb_h5_progress = null;
    }
}
