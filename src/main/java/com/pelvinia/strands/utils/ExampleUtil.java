package com.pelvinia.strands.utils;

/**
 * 极光推送相关的工具方法
 */
public class ExampleUtil {

    /**
     * @return true for null, "" or a string of blanks
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
