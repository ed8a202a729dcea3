/*
 * Starts system screens from any context: a phone call or the dialer, and this app's details page
 * in system settings. Each public method builds an intent and hands it to start, which makes it
 * launchable outside an activity and swallows a missing handler or a refused permission, so
 * callers never learn of a failure.
 */
package com.pelvinia.strands.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * 系统页面跳转工具
 */
public class IntentUtils {

    /**
     * 拨打电话：有CALL_PHONE权限时直接拨出，否则打开拨号盘并填好号码
     */
    public static void callPhone(Context context, String phoneNumber) {
        // A null number gives a bare "tel:" URI, which opens an empty dialer instead of throwing.
        Uri uri = Uri.parse("tel:" + (phoneNumber == null ? "" : phoneNumber.trim()));
        boolean canCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        // ACTION_CALL needs the CALL_PHONE grant; without it ACTION_DIAL only fills in the number
        // and the user must press call.
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, uri);
        start(context, intent);
    }

    /**
     * 打开本应用的系统设置页（权限设置）
     */
    public static void openApplicationSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // A context that is not an activity, such as the application, can only start an activity
        // in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // Failure is only printed; nothing is reported back to the caller.
            e.printStackTrace();
        }
    }
}
