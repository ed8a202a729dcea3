/*
 * String error codes, usable as switch case labels when handling an API exception's error code.
 */
package com.pelvinia.strands.httprequest;

public class ApiErrorCode {

    //用户认证失效
    public static final String ERROR_USER_AUTHORIZED = "101";
    public static final String ERROR_NETWORK = "-100";
    public static final String ERROR_SERVER = "500";
}
