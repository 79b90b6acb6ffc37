/*
 * Turns a string into a 32-character lower-case hex MD5 digest of its UTF-8 bytes, and falls back
 * to the decimal String.hashCode when MD5 is unavailable.
 */
package com.dallevex.keke.common.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashing helpers.
 */
public class HashUtils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte yields two hex digits, high nibble first; masking with 0xf drops the
                // sign bits, so byte -1 becomes "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text.hashCode());
        }
    }
}
