package com.pelvinia.strands.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：状态栏颜色与亮色模式（深色图标）
 */
public class StatusBarUtils {

    /** Light mode not supported. */
    public static final int TYPE_NONE = 0;
    /** Light mode through the Android 6.0 system UI flag. */
    public static final int TYPE_ANDROID_M = 3;

    /**
     * 设置状态栏亮色模式（深色文字图标）
     *
     * @return the type of light mode that was set, {@link #TYPE_NONE} (0) when the system has none
     */
    public static int StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarLightMode(activity, TYPE_ANDROID_M);
            return TYPE_ANDROID_M;
        }
        return TYPE_NONE;
    }

    /**
     * 按已知的类型设置状态栏亮色模式
     *
     * @param type a value returned by {@link #StatusBarLightMode(Activity)}
     */
    public static void StatusBarLightMode(Activity activity, int type) {
        if (type == TYPE_ANDROID_M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param color the colour
     * @param alpha 0-255, how much black is laid over the colour (0 keeps it as it is)
     */
    public static void setColor(Activity activity, @ColorInt int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(calculateStatusColor(color, alpha));
        }
    }

    private static int calculateStatusColor(@ColorInt int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        float a = 1 - Math.min(alpha, 255) / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }
}
