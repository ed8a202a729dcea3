package com.pelvinia.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders on the external storage.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * The path of the folder subDir (such as "/strands/imgs") on the external storage, made when
     * missing.
     */
    public static String getSDPath(String subDir) {
        File dir = new File(Environment.getExternalStorageDirectory(), subDir == null ? "" : subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
