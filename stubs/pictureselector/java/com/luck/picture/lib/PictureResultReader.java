/*
 * Part of the stand-in for PictureSelector (com.luck.picture.lib), a library no registry serves:
 * reads a camera or gallery answer into files and makes the compressed copies.
 */
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Turns one answer into LocalMedia. Pictures the app cannot read in place (gallery content, the
 * camera's media store entry or bitmap) are first copied into files: taken pictures into the
 * camera folder of the request, picked ones into the app's cache. The compressed copy is a JPEG
 * no longer than {@link #MAX_SIDE} pixels on its longer side, turned upright, cropped to the
 * request's fixed aspect ratio if it has one, written to the request's compress folder.
 */
final class PictureResultReader {

    private static final String TAG = "PictureSelector";
    private static final int MAX_SIDE = 1280;
    private static int sFileCounter = 0;

    private final Context mContext;
    private final PictureSelectionModel mRequest;

    PictureResultReader(Context context, PictureSelectionModel request) {
        mContext = context;
        mRequest = request;
    }

    List<LocalMedia> read(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        List<File> originals = new ArrayList<>();

        for (Uri uri : urisOf(data)) {
            File file = fileOf(uri, mRequest.camera ? cameraDir() : pickedDir());
            if (file != null) {
                originals.add(file);
            }
        }
        if (originals.isEmpty() && mRequest.camera) {
            Bitmap thumbnail = null;
            if (data != null) {
                try {
                    thumbnail = data.getParcelableExtra("data");
                } catch (RuntimeException e) {
                    thumbnail = null;
                }
            }
            File file = null;
            if (thumbnail != null) {
                file = new File(cameraDir(), newFileName("IMG", ".jpg"));
                if (!writeJpeg(thumbnail, file, 100)) {
                    file = null;
                }
            } else if (mRequest.cameraOutputUri != null) {
                file = fileOf(mRequest.cameraOutputUri, cameraDir());
                if (file != null) {
                    // the picture is kept in the media store
                    mRequest.cameraOutputUri = null;
                }
            }
            if (file != null) {
                originals.add(file);
            }
        }
        if (mRequest.camera) {
            // the picture came some other way: the media store entry made for it stays empty
            discardOutput(mContext, mRequest);
        }

        int limit = mRequest.selectionMode == 1 ? 1 : mRequest.maxSelectNum;
        for (File original : originals) {
            if (limit > 0 && result.size() >= limit) {
                break;
            }
            LocalMedia media = new LocalMedia(original.getAbsolutePath(), mRequest.mimeType, mimeTypeOf(original));
            if (mRequest.compress) {
                File compressed = compress(original);
                if (compressed != null) {
                    media.setCompressPath(compressed.getAbsolutePath());
                    media.setCompressed(!compressed.equals(original));
                }
            }
            result.add(media);
        }
        return result;
    }

    /**
     * Removes the media store entry made for a camera request that got no picture.
     */
    static void discardOutput(Context context, PictureSelectionModel request) {
        if (request.cameraOutputUri == null) {
            return;
        }
        try {
            context.getContentResolver().delete(request.cameraOutputUri, null, null);
        } catch (RuntimeException e) {
            Log.w(TAG, "Cannot remove " + request.cameraOutputUri, e);
        }
        request.cameraOutputUri = null;
    }

    static synchronized String newFileName(String prefix, String extension) {
        sFileCounter++;
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return prefix + "_" + time + "_" + sFileCounter + extension;
    }

    // -------------------------------------------------------------------------------- reading

    private static List<Uri> urisOf(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null && !uris.contains(uri)) {
                    uris.add(uri);
                }
            }
        }
        if (data.getData() != null && !uris.contains(data.getData())) {
            uris.add(0, data.getData());
        }
        return uris;
    }

    /**
     * A file holding the picture at this address: the file itself for a file address, else a copy.
     */
    private File fileOf(Uri uri, File copyDir) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            if (file.isFile() && file.canRead()) {
                return file;
            }
            return null;
        }
        String type = null;
        try {
            type = mContext.getContentResolver().getType(uri);
        } catch (RuntimeException e) {
            type = null;
        }
        return copy(uri, copyDir, extensionOf(type));
    }

    private File copy(Uri uri, File dir, String extension) {
        File target = new File(dir, newFileName("IMG", extension));
        InputStream in = null;
        try {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                in = new FileInputStream(uri.getPath());
            } else {
                in = mContext.getContentResolver().openInputStream(uri);
            }
            if (in == null) {
                return null;
            }
            long size = copy(in, target);
            if (size <= 0) {
                target.delete();
                return null;
            }
            return target;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Cannot read " + uri, e);
            target.delete();
            return null;
        } finally {
            close(in);
        }
    }

    private static long copy(InputStream in, File target) throws IOException {
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            long total = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
            return total;
        } finally {
            out.close();
        }
    }

    // ---------------------------------------------------------------------------- compressing

    /**
     * The compressed copy of the picture, the picture itself when it is small enough and needs
     * no crop, or null when nothing could be written.
     */
    private File compress(File original) {
        boolean crop = mRequest.enableCrop && !mRequest.freeStyleCropEnabled
                && mRequest.aspectRatioX > 0 && mRequest.aspectRatioY > 0;
        if (!crop && mRequest.minimumCompressSize > 0
                && original.length() <= mRequest.minimumCompressSize * 1024L) {
            return original;
        }
        // Compression in this stub only scales the picture down to MAX_SIDE on its longer side and
        // re-encodes it as JPEG at cropCompressQuality. PictureSelector itself hands this step to
        // the Luban compressor, which applies its own size rules.
        File target = new File(compressDir(), newFileName("CMP", ".jpg"));

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(original.getAbsolutePath(), bounds);
        Bitmap bitmap = null;
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            int longer = Math.max(bounds.outWidth, bounds.outHeight);
            while (longer / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            bitmap = BitmapFactory.decodeFile(original.getAbsolutePath(), options);
        }
        if (bitmap == null) {
            // not a picture this device decodes: the copy keeps the bytes as they are
            try {
                InputStream in = new FileInputStream(original);
                try {
                    copy(in, target);
                } finally {
                    close(in);
                }
                return target;
            } catch (IOException e) {
                Log.w(TAG, "Cannot copy " + original, e);
                return null;
            }
        }

        bitmap = upright(bitmap, original);
        // Cropping in this stub is a fixed centre crop at the requested ratio, made without
        // showing anything. PictureSelector itself opens its UCrop screen so the user can choose
        // the area to keep.
        if (crop) {
            bitmap = cropToRatio(bitmap, mRequest.aspectRatioX, mRequest.aspectRatioY);
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        int quality = Math.max(0, Math.min(100, mRequest.cropCompressQuality));
        return writeJpeg(bitmap, target, quality) ? target : null;
    }

    private static Bitmap upright(Bitmap bitmap, File file) {
        int degrees = 0;
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException | RuntimeException e) {
            degrees = 0;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The middle of the picture at ratioX:ratioY.
     */
    private static Bitmap cropToRatio(Bitmap bitmap, int ratioX, int ratioY) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = (int) ((long) width * ratioY / ratioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * ratioX / ratioY);
        }
        cropWidth = Math.max(1, cropWidth);
        cropHeight = Math.max(1, cropHeight);
        if (cropWidth == width && cropHeight == height) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    private static boolean writeJpeg(Bitmap bitmap, File target, int quality) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return written && target.length() > 0;
        } catch (IOException e) {
            Log.w(TAG, "Cannot write " + target, e);
            return false;
        } finally {
            close(out);
        }
    }

    // -------------------------------------------------------------------------------- folders

    private File cameraDir() {
        File pictures = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return folder(mRequest.outputCameraPath, pictures != null ? pictures : new File(mContext.getFilesDir(), "pictures"));
    }

    private File pickedDir() {
        return folder(null, new File(mContext.getCacheDir(), "picture_selector"));
    }

    private File compressDir() {
        return folder(mRequest.compressSavePath, new File(mContext.getCacheDir(), "picture_selector/compress"));
    }

    /**
     * The folder named by path if the app may write there; a path outside the storage the app
     * writes to (such as "/strands/imgs") is taken inside the app's own files; else fallback.
     */
    private File folder(String path, File fallback) {
        if (!TextUtils.isEmpty(path)) {
            File dir = new File(path);
            if (!isInAppStorage(dir)) {
                File base = mContext.getExternalFilesDir(null);
                dir = new File(base != null ? base : mContext.getFilesDir(), path);
            }
            if ((dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
                return dir;
            }
        }
        if (!fallback.isDirectory()) {
            fallback.mkdirs();
        }
        return fallback;
    }

    private boolean isInAppStorage(File dir) {
        List<File> roots = new ArrayList<>();
        roots.add(Environment.getExternalStorageDirectory());
        roots.add(mContext.getFilesDir().getParentFile());
        roots.add(mContext.getCacheDir());
        roots.add(mContext.getExternalCacheDir());
        roots.add(mContext.getExternalFilesDir(null));
        String path = dir.getAbsolutePath();
        for (File root : roots) {
            if (root != null && (path.equals(root.getAbsolutePath())
                    || path.startsWith(root.getAbsolutePath() + File.separator))) {
                return true;
            }
        }
        return false;
    }

    // -------------------------------------------------------------------------------- helpers

    private static String extensionOf(String mimeType) {
        if ("image/png".equals(mimeType)) {
            return ".png";
        }
        if ("image/gif".equals(mimeType)) {
            return ".gif";
        }
        if ("image/webp".equals(mimeType)) {
            return ".webp";
        }
        return ".jpg";
    }

    private static String mimeTypeOf(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".gif")) {
            return "image/gif";
        }
        if (name.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
    }
}
