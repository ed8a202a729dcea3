/*
 * Upload observer that shows a non-cancelable horizontal progress dialog from subscription until
 * completion or error, and updates it through onProgressChange.
 */
package com.pelvinia.strands.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.pelvinia.strands.httprequest.BaseObserver;

import io.reactivex.disposables.Disposable;

public abstract class FileUploadObserver<T> extends BaseObserver<T> {

    private static final String TAG = "FileUploadObserver";

    private final ProgressDialog mProgressDialog;

    public FileUploadObserver(Context context) {
        super(context);
        mProgressDialog = new ProgressDialog(context);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mProgressDialog.setMessage("正在上传...");
        mProgressDialog.setCancelable(false);
        // Null hides the byte-count text, so the bar shows only the percentage.
        mProgressDialog.setProgressNumberFormat(null);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.show();
    }

    protected void onProgressChange(long byteWritten, long contentLength) {
        // Multiplies before dividing in long arithmetic, so 512 of 2048 bytes gives 25 rather than
        // 0.
        int progress = (int) (100 * byteWritten / contentLength);
        Log.d(TAG, "onProgressChange: " + progress);
        mProgressDialog.setProgress(progress);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        mProgressDialog.dismiss();
        // The dialog is dismissed first, and then a fixed upload-failed message is shown.
        Toaster.showOnce("上传失败");
    }

    @Override
    public void onComplete() {
        super.onComplete();
        mProgressDialog.dismiss();
    }
}
