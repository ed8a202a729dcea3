/*
 * Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib), a library no
 * registry serves. Written for this app from its callers: the options it sets, then forResult.
 */
package com.luck.picture.lib;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

/**
 * The options of one camera or gallery request. The system camera and gallery have no picker
 * screen of this library's, so the options about that screen (zoom, preview, grid, sounds, crop
 * frame) are kept but change nothing. Those that shape the result do: the number of pictures
 * kept, the folders, the crop to a fixed aspect ratio, compression and its quality.
 */
public class PictureSelectionModel {

    private static final String TAG = "PictureSelector";

    private final PictureSelector mSelector;
    final int mimeType;
    final boolean camera;

    int maxSelectNum = 9;
    int minSelectNum = 0;
    int selectionMode = 2;
    boolean isCamera = true;
    String imageFormat = ".jpg";
    String outputCameraPath;
    boolean enableCrop;
    boolean freeStyleCropEnabled;
    int aspectRatioX;
    int aspectRatioY;
    boolean compress;
    String compressSavePath;
    int cropCompressQuality = 90;
    int minimumCompressSize;
    boolean isGif = true;

    /**
     * Where the camera was asked to write the picture, if anywhere.
     */
    Uri cameraOutputUri;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        mSelector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    /**
     * At most this many pictures are kept from a gallery answer.
     */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    /**
     * 1 one picture, 2 several (the gallery is then asked to allow several).
     */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    /**
     * The system camera writes JPEG whatever is asked here.
     */
    public PictureSelectionModel imageFormat(String imageFormat) {
        this.imageFormat = imageFormat;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    /**
     * The folder taken pictures are kept in.
     */
    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) {
        this.outputCameraPath = outputCameraPath;
        return this;
    }

    /**
     * Crop the picture; with a fixed aspect ratio (withAspectRatio, and no free-style frame) the
     * middle of the picture at that ratio is kept.
     */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        this.freeStyleCropEnabled = freeStyleCropEnabled;
        return this;
    }

    /**
     * Make a compressed copy of each picture (LocalMedia.getCompressPath).
     */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /**
     * The folder compressed copies are written to.
     */
    public PictureSelectionModel compressSavePath(String compressSavePath) {
        this.compressSavePath = compressSavePath;
        return this;
    }

    /**
     * JPEG quality (0-100) of the compressed copy.
     */
    public PictureSelectionModel cropCompressQuality(int cropCompressQuality) {
        this.cropCompressQuality = cropCompressQuality;
        return this;
    }

    /**
     * Pictures no bigger than this many KB are not compressed: their copy is the picture itself.
     */
    public PictureSelectionModel minimumCompressSize(int minimumCompressSize) {
        this.minimumCompressSize = minimumCompressSize;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        return this;
    }

    /**
     * With false the gallery offers no GIF pictures.
     */
    public PictureSelectionModel isGif(boolean isGif) {
        this.isGif = isGif;
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean previewVideo) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enablePreviewAudio) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    /**
     * Starts the system camera or gallery from the activity or fragment given to
     * PictureSelector.create; the answer comes to its onActivityResult under requestCode.
     */
    public void forResult(int requestCode) {
        Context context = mSelector == null ? null : mSelector.getContext();
        if (context == null) {
            return;
        }
        Intent intent = camera ? cameraIntent(context) : galleryIntent();
        PictureSelector.setPending(context, this);
        try {
            mSelector.startForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            PictureSelector.clearPending(this);
            PictureResultReader.discardOutput(context, this);
            Toast.makeText(context, camera ? "没有可用的相机" : "没有可用的相册", Toast.LENGTH_SHORT).show();
        }
    }

    private Intent cameraIntent(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full picture into a new entry of the media store; without one
        // (no storage) it answers with a small bitmap.
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, PictureResultReader.newFileName("IMG", ".jpg"));
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cameraOutputUri = context.getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            Log.w(TAG, "No media store entry for the camera", e);
            cameraOutputUri = null;
        }
        if (cameraOutputUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    private Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (!isGif) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/webp", "image/bmp"});
        }
        if (selectionMode != 1 && maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }
}
