/*
 * Distinct int constants, numbered 0 through 8, that name app-wide event kinds such as payment
 * success, login, logout and new messages; each value is unique, so a receiver can switch on it.
 */
package com.pelvinia.strands.event;

public class EventCode {
    //所有订单支付成功
    public static final int ORDER_ALL_SUCCESS = 0;
    public static final int REFRESH_COMMENT = 1;
    //用户退出登陆
    public static final int LOGOUT = 2;
    //用户重新登陆
    public static final int LOGIN = 3;
    //支付成功
    public static final int PAY_SUCCEED = 4;
    //变更首页显示栏的位置
    public static final int CHANGE_HOME_POS = 5;

    public static final int ORDER_DELETE_SUCCESS = 6;
    //有新消息
    public static final int NEW_MSG = 7;

    public static final int ORDER_STATUS_CHANGE = 8;

}
