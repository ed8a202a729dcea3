/*
 * Bottom sheet offering take photo, album or cancel, which forwards the first two choices to
 * listeners given in show. show stores the listeners, and the click handler calls the matching one
 * and then dismisses. A null listener reduces that choice to a plain dismiss.
 */
package com.pelvinia.strands.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.OnClick;

import com.pelvinia.strands.R;
import com.pelvinia.strands.base.dialog.BaseDialog;

public class PhotoChoiceDialog extends BaseDialog {

    private View.OnClickListener mPhotoOnClickListener;
    private View.OnClickListener mAlbumOnClickListener;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_photochoice;
    }

    @Override
    protected int getAnimationStyle() {
        // Uses the bottom_in_out animation style instead of the 0 returned by the other dialogs.
        return R.style.bottom_in_out;
    }

    public void show(FragmentManager manager, View.OnClickListener photoOnClickListener,
                     View.OnClickListener albumOnClickListener) {
        // The listeners are assigned right after super.show. The show transaction is committed
        // rather than run at once, so the view, and any click on it, comes after they are set. The
        // tag is "PhotoChoiceDialog".
        super.show(manager, getClass().getSimpleName());
        mPhotoOnClickListener = photoOnClickListener;
        mAlbumOnClickListener = albumOnClickListener;
    }

    @OnClick({R.id.tv_takePhoto, R.id.tv_album, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_takePhoto:
                if (mPhotoOnClickListener != null)
                    mPhotoOnClickListener.onClick(view);
                dismiss();
                break;
            case R.id.tv_album:
                if (mAlbumOnClickListener != null)
                    mAlbumOnClickListener.onClick(view);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

}
