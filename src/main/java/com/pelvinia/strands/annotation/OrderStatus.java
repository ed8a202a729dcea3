/*
 * Integer typedef for order states. All is -1, outside the range 0 to 6 that the seven individual
 * states take in listing order, from INQUIRYING at 0 to PAYMENT at 6.
 */
package com.pelvinia.strands.annotation;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 订单状态
 * <p>
 */
@IntDef({
        // 全部
        OrderStatus.All, // 全部

        // 询价中
        OrderStatus.INQUIRYING,

        // 询价完成
        OrderStatus.INQUIRYCOMPLETE,

        // 认购中
        OrderStatus.TOSUBSCRIBE,

        // 认购完成
        OrderStatus.SUBSCRIBEING,

        // 履约中
        OrderStatus.TOEXERCISE,

        // 履约完成
        OrderStatus.EXERCISEING,

        // 付款完成
        OrderStatus.PAYMENT,











})
@Retention(RetentionPolicy.SOURCE)
public @interface OrderStatus {

    int All = -1;
    int INQUIRYING = 0;
    int INQUIRYCOMPLETE = 1;
    int TOSUBSCRIBE = 2;
    int SUBSCRIBEING = 3;
    int TOEXERCISE = 4;
    int EXERCISEING = 5;
    int PAYMENT = 6;
}
