/*
 * Formats a millisecond timestamp string as yyyy-MM-dd HH:mm in the default time zone; an empty
 * string gives null and a non-numeric one throws NumberFormatException.
 */
package com.pelvinia.strands.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    public static String getStrTime(String timeStr) {
        String resTime = null;
        if (!timeStr.isEmpty()) {
            SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_PATTERN);
            Long time = Long.valueOf(timeStr);
            resTime = sdf.format(new Date(time));
        }
        return resTime;
    }
}
