/*
 * Writes info logs under one tag; a null message logs as "null".
 */
package com.pelvinia.strands.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    private static final String TAG = "strands";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
