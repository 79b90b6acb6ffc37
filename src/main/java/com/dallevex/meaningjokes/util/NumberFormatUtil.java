package com.dallevex.meaningjokes.util;

import java.util.Locale;

/**
 * Count and name formatting for list rows and tabs.
 */
public class NumberFormatUtil {

    /**
     * Counts below 10000 as digits; larger ones in 万 (ten thousands) or 亿 (hundred millions) with
     * one decimal, e.g. 12345 gives "1.2万". Negative counts show as 0.
     */
    public static String formatCount(int count) {
        if (count < 0) {
            return "0";
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 100000000) {
            return String.format(Locale.CHINESE, "%.1f万", count / 10000.0);
        }
        return String.format(Locale.CHINESE, "%.1f亿", count / 100000000.0);
    }

    /**
     * Keeps at most maxLength characters and marks a cut with "...". Null gives "".
     */
    public static String ellipsize(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        if (text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }
}
