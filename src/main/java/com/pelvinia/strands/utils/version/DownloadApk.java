/*
 * Downloads an update APK through the system download manager and opens the installer when it
 * finishes. State is shared through a static receiver and a preferences entry holding the current
 * download id. downloadApk writes that id and removeFile clears it. The receiver compares each
 * completion broadcast against the id and ignores the rest. Because the receiver unregisters
 * before handling a match, a later download needs registerBroadcast again. Failures show a Toaster
 * message instead of throwing.
 */
package com.pelvinia.strands.utils.version;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.pelvinia.strands.utils.Toaster;

import java.io.File;

/**
 * 通过系统下载管理器下载新版本APK，下载完成后打开安装界面
 * <p>
 * Order of use (VersionUtils): {@link #registerBroadcast}, {@link #removeFile} (drops the last
 * download), then {@link #downloadApk}. The id of the running download is kept in preferences;
 * when the download manager reports it complete the receiver hands the APK to the system
 * installer through the download manager's own content URI (so no FileProvider is needed), then
 * unregisters itself.
 */
public class DownloadApk {

    /**
     * Private preferences file holding only the id of the latest download.
     */
    private static final String PREFS_NAME = "download_apk";
    private static final String KEY_DOWNLOAD_ID = "download_id";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    /** Name of the APK in the app's external files dir (Download). */
    private static final String APK_FILE_NAME = "strands_update.apk";

    /**
     * Non-null exactly while a receiver is registered; read and written under the class lock.
     */
    private static DownloadCompleteReceiver sReceiver;

    /**
     * 注册下载完成的广播（重复调用只注册一次）
     */
    public static synchronized void registerBroadcast(Context context) {
        // A second registration would handle one completion twice and open the installer twice.
        if (sReceiver != null) {
            return;
        }
        // Registered on the application context, so it outlives the activity that asked for the
        // update.
        Context appContext = appContext(context);
        sReceiver = new DownloadCompleteReceiver();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From Android 13, receivers registered at run time must say whether other apps may reach
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The broadcast comes from the download manager, another app.
            appContext.registerReceiver(sReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(sReceiver, filter);
        }
    }

    /**
     * 删除上一次下载的APK（及其下载记录）
     */
    public static void removeFile(Context context) {
        Context appContext = appContext(context);
        SharedPreferences prefs = prefs(appContext);
        // -1 means no download has been recorded.
        long oldId = prefs.getLong(KEY_DOWNLOAD_ID, -1);
        if (oldId != -1) {
            DownloadManager dm = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
            if (dm != null) {
                // Removing the download also cancels it if it is still running and deletes its
                // file.
                dm.remove(oldId);
            }
            // With the id gone, a late broadcast for the old download no longer matches the
            // receiver.
            prefs.edit().remove(KEY_DOWNLOAD_ID).apply();
        }
        // Deletes the file at the fixed path even when no download id was recorded.
        File file = apkFile(appContext);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * 开始下载
     *
     * @param url     APK address
     * @param title   title of the download notification
     * @param appName its description
     */
    public static void downloadApk(Context context, String url, String title, String appName) {
        Context appContext = appContext(context);
        DownloadManager dm = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            // No download service: the user gets a message and nothing is enqueued.
            Toaster.showOnce("下载失败");
            return;
        }
        DownloadManager.Request request;
        try {
            request = new DownloadManager.Request(Uri.parse(url));
        } catch (RuntimeException e) {
            // No address, or not an http(s) one.
            Toaster.showOnce("下载失败");
            return;
        }
        request.setTitle(title);
        request.setDescription(appName);
        request.setMimeType(APK_MIME_TYPE);
        // The notification stays after completion, so the user can still find the finished
        // download.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        try {
            // A fixed file name in the app's external Download dir, the same path removeFile
            // deletes.
            request.setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, APK_FILE_NAME);
        } catch (IllegalStateException e) {
            // No external storage: the download manager keeps the file in its own place.
        }
        // Only the latest id is stored, so a second call replaces the first and only the newest
        // download gets installed.
        long id = dm.enqueue(request);
        prefs(appContext).edit().putLong(KEY_DOWNLOAD_ID, id).apply();
    }

    private static void onDownloadComplete(Context context, long id) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            return;
        }
        // Stays -1 when the query returns no row, for example after the download was removed; that
        // leads to the failure message.
        int status = -1;
        Cursor cursor = null;
        try {
            cursor = dm.query(new DownloadManager.Query().setFilterById(id));
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow fails loudly if the status column is ever absent, instead
                // of reading column -1.
                status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The download manager's content URI is asked for only after a successful status; any
        // other status counts as failure.
        Uri uri = status == DownloadManager.STATUS_SUCCESSFUL ? dm.getUriForDownloadedFile(id) : null;
        if (uri == null) {
            Toaster.showOnce("下载失败");
            return;
        }
        installApk(context, uri);
    }

    private static void installApk(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_MIME_TYPE);
        // The read grant lets the installer open the content URI. NEW_TASK is needed because the
        // context here is the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toaster.showOnce("安装失败");
        }
    }

    /**
     * Shares the class lock with registerBroadcast, so registering and unregistering cannot
     * interleave.
     */
    private static synchronized void unregister(Context context) {
        if (sReceiver != null) {
            try {
                appContext(context).unregisterReceiver(sReceiver);
            } catch (IllegalArgumentException e) {
                // Not registered any more.
            }
            // Cleared even when unregistering failed, so the next registerBroadcast registers
            // afresh.
            sReceiver = null;
        }
    }

    private static File apkFile(Context context) {
        // null when external storage is not available; removeFile then skips deleting the file.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir == null ? null : new File(dir, APK_FILE_NAME);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Falls back to the given context when getApplicationContext returns null.
     */
    private static Context appContext(Context context) {
        Context appContext = context.getApplicationContext();
        return appContext != null ? appContext : context;
    }

    private static final class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 when the broadcast carries no download id.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            long ours = prefs(appContext(context)).getLong(KEY_DOWNLOAD_ID, -1);
            // Ignores broadcasts for other downloads and, after removeFile, for the old one as
            // well.
            if (id == -1 || id != ours) {
                return;
            }
            // Unregisters before installing, so a repeated broadcast for the same id is not
            // handled again.
            unregister(context);
            onDownloadComplete(appContext(context), id);
        }
    }
}
