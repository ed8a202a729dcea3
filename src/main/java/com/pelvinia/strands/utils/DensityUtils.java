/*
 * Converts dp to whole pixels for the context's screen density.
 */
package com.pelvinia.strands.utils;

import android.content.Context;

/**
 * 尺寸换算工具
 */
public class DensityUtils {

    /**
     * dp转px（四舍五入）
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; for example, 3 dp at density 1.5 gives 5.
        return (int) (dp * density + 0.5f);
    }
}
