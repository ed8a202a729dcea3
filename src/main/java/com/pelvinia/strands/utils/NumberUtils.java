/*
 * Turns numbers into display text through BigDecimal: prices with two decimals, values without
 * trailing zeros, and masked phone numbers. Doubles pass through toBigDecimal, which maps NaN and
 * infinity to zero. strip rounds to at most MAX_SCALE decimals before dropping zeros.
 */
package com.pelvinia.strands.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式化工具
 */
public class NumberUtils {

    /**
     * Decimals kept by removeZeroBehindPoint before trailing zeros go: amounts in 万 keep whole
     * yuan, and floating-point noise (0.1 + 0.2) disappears.
     */
    private static final int MAX_SCALE = 4;

    /**
     * 保留两位小数（四舍五入）：123.455 → "123.46"，12.5 → "12.50"
     */
    public static String formatPriceWith2Decimal(double price) {
        // BigDecimal.valueOf goes through Double.toString, so 123.455 stays 123.455 and HALF_UP
        // gives "123.46" rather than rounding the binary 123.45499….
        return toBigDecimal(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 保留两位小数（四舍五入）：12.5 → "12.50"，-3 → "-3.00"
     */
    public static String formatDouble2String(double value) {
        return formatPriceWith2Decimal(value);
    }

    /**
     * 去掉小数点后多余的0：50.0 → "50"，12.50 → "12.5"
     */
    public static String removeZeroBehindPoint(double value) {
        return strip(toBigDecimal(value));
    }

    /**
     * 去掉小数点后多余的0："1000.00" → "1000"；不是数字时原样返回（null返回""）
     */
    public static String removeZeroBehindPoint(String value) {
        if (value == null) {
            return "";
        }
        try {
            // " 1000.00 " parses after trimming, giving "1000"; unparseable text comes back
            // untrimmed.
            return strip(new BigDecimal(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * 手机号中间四位打码：13812345678 → "138****5678"；不是11位时原样返回（null返回""）
     */
    public static String formatPhone(String phone) {
        if (phone == null) {
            return "";
        }
        String p = phone.trim();
        if (p.length() != 11) {
            return p;
        }
        // For 13812345678, substring(0, 3) is "138" and substring(7) is "5678".
        return p.substring(0, 3) + "****" + p.substring(7);
    }

    private static BigDecimal toBigDecimal(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return BigDecimal.ZERO;
        }
        return BigDecimal.valueOf(value);
    }

    private static String strip(BigDecimal value) {
        // A negative scale is raised to 0 ("1E+3" becomes 1000). Anything above 4 decimals is
        // rounded: 0.30000000000000004 becomes 0.3000, then "0.3".
        BigDecimal rounded = value.setScale(Math.min(Math.max(value.scale(), 0), MAX_SCALE), RoundingMode.HALF_UP);
        // Any value that rounds to zero, for example 0.00001, prints as plain "0".
        if (rounded.signum() == 0) {
            return "0";
        }
        // toPlainString keeps 1000, stripped to 1E+3, printing as "1000".
        return rounded.stripTrailingZeros().toPlainString();
    }
}
