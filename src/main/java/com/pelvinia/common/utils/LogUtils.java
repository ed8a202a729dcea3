/*
 * Writes error-level logcat lines under the tag strands; a null message is logged as the text
 * null.
 */
package com.pelvinia.common.utils;

import android.util.Log;

/**
 * Log lines under one tag.
 */
public class LogUtils {

    private static final String TAG = "strands";

    private LogUtils() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
