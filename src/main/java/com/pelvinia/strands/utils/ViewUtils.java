package com.pelvinia.strands.utils;

import android.os.SystemClock;

/**
 * 防止连续点击
 */
public class ViewUtils {

    /** Clicks closer together than this are dropped. */
    private static final long MIN_CLICK_INTERVAL = 1000;
    private static final long NEVER = Long.MIN_VALUE;

    private static long sLastClickTime = NEVER;

    /**
     * 是否允许这次点击
     *
     * @return true when the click may go on (the first click, or one at least
     * {@value #MIN_CLICK_INTERVAL} ms after the last accepted one); false for a repeated click
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime == NEVER || now - sLastClickTime >= MIN_CLICK_INTERVAL) {
            sLastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * 重置点击时间，下一次点击一定有效
     */
    public static synchronized void resetClickTime() {
        sLastClickTime = NEVER;
    }
}
