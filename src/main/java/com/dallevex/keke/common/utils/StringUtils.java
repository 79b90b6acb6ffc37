package com.dallevex.keke.common.utils;

/**
 * String helpers.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Removes every whitespace character.
     */
    public static String removeSpaces(String s) {
        return s == null ? null : s.replaceAll("\\s", "");
    }

    /**
     * Parses a decimal long; 0 when empty or not a number.
     */
    public static long toLong(String s) {
        if (isEmpty(s)) {
            return 0L;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * True when s is non-empty and made only of decimal digits.
     */
    public static boolean isNumeric(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
