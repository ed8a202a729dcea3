/*
 * Integer typedef for four K-line chart intervals, numbered 0 to 3 in the order minute, day, week,
 * month; only lint enforces it.
 */
package com.pelvinia.strands.annotation;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * K线图类型
 */

@IntDef({
        // 分钟K线
        KLineGraphType.MIN_KLINE, // 分钟K线


        // 日K线
        KLineGraphType.DAY_KLINE, // 日K线

        // 周K线
        KLineGraphType.WEEK_KLINE, // 周K线

        // 月K线
        KLineGraphType.MONTH_KLINE // 月K线

})


@Retention(RetentionPolicy.SOURCE)
public @interface KLineGraphType {

    int MIN_KLINE = 0;

    int DAY_KLINE = 1;

    int WEEK_KLINE = 2;

    int MONTH_KLINE = 3;



}
