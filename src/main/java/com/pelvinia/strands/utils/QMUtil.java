package com.pelvinia.strands.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 空值校验与类型转换工具
 * <p>
 * Backs the {@code checkObject}, {@code checkStr} and {@code str2*} helpers of the base
 * activity and fragment (see IUtil). Nothing here throws on null or malformed input.
 */
public class QMUtil {

    /**
     * 校验对象是否为空
     *
     * @return true for null, a blank string, an empty collection, map or array; false otherwise
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return object.toString().trim().length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        }
        return false;
    }

    /**
     * 校验字符串：为空返回""，不为空去掉首尾空格
     */
    public static String checkStr(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * 字符串转int，"50.5"取整数部分，无法转换时返回0
     */
    public static int strToInt(String value) {
        String s = checkStr(value);
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    /**
     * 字符串转long，"50.5"取整数部分，无法转换时返回0
     */
    public static long strToLong(String value) {
        String s = checkStr(value);
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e1) {
                return 0L;
            }
        }
    }

    /**
     * 字符串转float，无法转换时返回0
     */
    public static float strToFloat(String value) {
        try {
            return Float.parseFloat(checkStr(value));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * 字符串转double，无法转换时返回0
     */
    public static double strToDouble(String value) {
        try {
            return Double.parseDouble(checkStr(value));
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
