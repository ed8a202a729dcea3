package com.pelvinia.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server time parsing.
 */
public class DateUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final String[] FALLBACK_PATTERNS = {DEFAULT_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private DateUtils() {
    }

    /**
     * Parses str with pattern (yyyy-MM-dd HH:mm:ss when null), then with the shorter date forms,
     * then as milliseconds since 1970. Never returns null: text that parses in no way gives the
     * current time.
     */
    public static Date str2Date(String str, String pattern) {
        if (str != null) {
            String text = str.trim();
            if (pattern != null) {
                Date date = parse(text, pattern);
                if (date != null) {
                    return date;
                }
            }
            for (String fallback : FALLBACK_PATTERNS) {
                Date date = parse(text, fallback);
                if (date != null) {
                    return date;
                }
            }
            try {
                return new Date(Long.parseLong(text));
            } catch (NumberFormatException ignored) {
                // not a number either
            }
        }
        return new Date();
    }

    private static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | IllegalArgumentException e) {
            return null;
        }
    }
}
