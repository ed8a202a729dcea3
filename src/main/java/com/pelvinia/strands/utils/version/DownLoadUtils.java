/*
 * Checks whether the system download manager can be used and, when it cannot, opens its settings
 * page so the user can turn it back on. One instance per process is created lazily under the class
 * lock. It holds the application context, or the given context only when there is none.
 */
package com.pelvinia.strands.utils.version;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * 系统下载管理器是否可用
 */
public class DownLoadUtils {

    /** The package of the system's download manager. */
    private static final String DOWNLOAD_MANAGER_PACKAGE = "com.android.providers.downloads";

    /**
     * Created by the first caller; later contexts are ignored.
     */
    private static DownLoadUtils sInstance;

    private final Context mContext;

    private DownLoadUtils(Context context) {
        mContext = context;
    }

    public static synchronized DownLoadUtils getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context, so an activity passed in is not held for the life of
            // the process.
            Context appContext = context.getApplicationContext();
            sInstance = new DownLoadUtils(appContext != null ? appContext : context);
        }
        return sInstance;
    }

    /**
     * 下载管理器是否可用（存在且未被用户禁用）
     */
    public boolean canDownload() {
        // No download service on this system at all.
        if (mContext.getSystemService(Context.DOWNLOAD_SERVICE) == null) {
            return false;
        }
        int state;
        try {
            // Throws IllegalArgumentException when no package of that name is installed.
            state = mContext.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE);
        } catch (IllegalArgumentException e) {
            // Its package can't be asked about (renamed on some systems): the service is there.
            return mContext.getSystemService(Context.DOWNLOAD_SERVICE) instanceof DownloadManager;
        }
        // DEFAULT and ENABLED both count as usable; only the three disabled states refuse.
        return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
    }

    /**
     * 打开下载管理器的系统设置页，让用户启用它
     */
    public void skipToDownloadManager() {
        // Tries the download manager's own details page first, then the general list of apps if
        // nothing handles it. The fallback's result is ignored.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + DOWNLOAD_MANAGER_PACKAGE));
        if (!start(intent)) {
            start(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }

    private boolean start(Intent intent) {
        // Required because mContext is normally the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // false lets skipToDownloadManager try its fallback.
            return false;
        }
    }
}
