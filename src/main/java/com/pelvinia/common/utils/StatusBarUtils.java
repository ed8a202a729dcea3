package com.pelvinia.common.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar appearance.
 */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * Dark status bar icons, for screens with a light status bar (Android 6.0 and up).
     *
     * @return 1 when applied, 0 when the system does not support it
     */
    public static int statusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null) {
            return 0;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return 1;
    }
}
