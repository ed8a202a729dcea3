package com.pelvinia.strands.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 带上传进度的文件请求体
 * <p>
 * Sends the file in chunks and reports the bytes written so far to its
 * {@link FileUploadObserver} (on the main thread, where the observer's progress dialog lives).
 * {@link #toPart()} wraps it as the multipart part "{@value #PART_NAME}" that
 * {@code CommonApi.fileUpload} sends.
 */
public class UploadFileRequestBody extends RequestBody {

    /** Form field of the uploaded file (the same name as UploadUtils.uploadFile's). */
    public static final String PART_NAME = "myfile";

    private static final int SEGMENT_SIZE = 8 * 1024;

    private final File mFile;
    private final FileUploadObserver<String> mObserver;
    private final MediaType mMediaType;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public UploadFileRequestBody(File file, FileUploadObserver<String> observer) {
        mFile = file;
        mObserver = observer;
        String type = URLConnection.guessContentTypeFromName(file.getName());
        mMediaType = MediaType.parse(type != null ? type : "application/octet-stream");
    }

    @Override
    public MediaType contentType() {
        return mMediaType;
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        long written = 0;
        try (Source source = Okio.source(mFile)) {
            long read;
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                sink.flush();
                written += read;
                postProgress(written, total);
            }
        }
    }

    public MultipartBody.Part toPart() {
        return MultipartBody.Part.createFormData(PART_NAME, mFile.getName(), this);
    }

    private void postProgress(final long written, final long total) {
        if (mObserver == null || total <= 0) {
            // The observer divides by the total: an empty file reports nothing.
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mObserver.onProgressChange(written, total);
            }
        });
    }
}
