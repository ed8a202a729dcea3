/*
 * Three click-only bindings: the camera, album and cancel views each get a debounced listener that
 * calls onViewClicked with the tapped view. The dialog holds no fields for them, so unbind only
 * clears listeners. The binding keeps the three views so unbind can reach them. It may run once,
 * because a second call throws.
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
 * Wires the photo dialog's camera, album and cancel texts to onViewClicked.
 */
public class PhotoChoiceDialog_ViewBinding implements Unbinder {
    private PhotoChoiceDialog target;

    private View viewTvTakePhoto;
    private View viewTvAlbum;
    private View viewTvCancel;

    @UiThread
    public PhotoChoiceDialog_ViewBinding(final PhotoChoiceDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or its view has another type.
        View view = Utils.findRequiredView(source, R.id.tv_takePhoto, "method 'onViewClicked'");
        // Only presence was checked, not type, since the view is used as a plain View; the quoted
        // text above only labels the error message.
        viewTvTakePhoto = view;
        // The debounce drops a click until the re-enable posted by the previous debounced click
        // has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_album, "method 'onViewClicked'");
        viewTvAlbum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewTvCancel = view;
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
        PhotoChoiceDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners releases the dialog they capture.
        viewTvTakePhoto.setOnClickListener(null);
        viewTvTakePhoto = null;
        viewTvAlbum.setOnClickListener(null);
        viewTvAlbum = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
    }
}
