/*
 * Stand-in for PictureSelector (com.luck.picture.lib.PictureSelector), a library no registry
 * serves. Written for this app from its callers: it opens the system camera or gallery for a
 * result and turns that result into LocalMedia with a path and a compressed copy.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point: {@code PictureSelector.create(activityOrFragment).openCamera(...)} or
 * {@code .openGallery(...)}, options, then {@code forResult(requestCode)}. There is no picker
 * screen of its own: forResult starts the system camera ({@code MediaStore.ACTION_IMAGE_CAPTURE})
 * or gallery ({@code Intent.ACTION_PICK} on images) from the activity or fragment, so the answer
 * arrives in its onActivityResult under that request code, where
 * {@link #obtainMultipleResult(Intent)} turns it into pictures.
 */
public final class PictureSelector {

    private static Context sAppContext;
    private static PictureSelectionModel sPending;

    private final Activity mActivity;
    private final Fragment mFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    /**
     * Pick from the gallery.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    /**
     * Take a picture with the camera.
     */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /**
     * The pictures of a camera or gallery answer (RESULT_OK) to the selector's last request: each
     * with the file it is in ({@link LocalMedia#getPath()}) and, when compression was asked for, a
     * compressed copy ({@link LocalMedia#getCompressPath()}). The answer may carry the picked
     * image's address (getData, or ClipData for several) or, from the camera, a small bitmap in
     * the "data" extra; otherwise the camera wrote the picture where the request asked
     * (MediaStore.EXTRA_OUTPUT). Empty when there is nothing to read.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel request = sPending;
        sPending = null;
        if (sAppContext == null) {
            return new ArrayList<>();
        }
        if (request == null) {
            // no request known (the process was restarted): read the answer with default options
            request = new PictureSelectionModel(null, com.luck.picture.lib.config.PictureMimeType.ofImage(), false);
        }
        return new PictureResultReader(sAppContext, request).read(data);
    }

    // --------------------------------------------------------------------- used by the model

    Context getContext() {
        if (mActivity != null) {
            return mActivity;
        }
        return mFragment != null ? mFragment.getActivity() : null;
    }

    void startForResult(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    static void setPending(Context context, PictureSelectionModel request) {
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        PictureSelectionModel previous = sPending;
        sPending = request;
        if (previous != null && previous != request) {
            // an earlier request that got no answer: drop the entry it made for the camera
            PictureResultReader.discardOutput(sAppContext, previous);
        }
    }

    static void clearPending(PictureSelectionModel request) {
        if (sPending == request) {
            sPending = null;
        }
    }
}
