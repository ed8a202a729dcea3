/*
 * Static app-wide settings: a timeout value, string keys and a mutable shared user object.
 */
package com.pelvinia.strands;

import com.pelvinia.strands.entity.UserVo;

/**
 * 基础配置，资源地址
 */

public class AppConfig {

    public static final int TIME_OUT = 30;

    public static final String DATA_UPDATE_TIME = "DATA_UPDATE_TIME";

    /**
     * Mutable static, shared by every reader and null until something assigns it.
     */
    public static UserVo userVo;

    public static final String USER_INFO = "user_info";

    public static final String USER_ACCOUNT = "USER_ACCOUNT";

    public static final String LEAD_KEY = "lead_key";

    public static final String ACCOUNT = "account";

    public static final String PASSWORD = "password";

    public static final String stock = "http://203.0.113.10:8888/qiquanbao/generator/kxian/diagram.html";
}
