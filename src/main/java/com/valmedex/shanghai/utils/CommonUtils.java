/*
 * Holds a blank-string check and an MD5 helper that returns lowercase hex.
 */
package com.valmedex.shanghai.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 通用工具
 */
public class CommonUtils {

    public static boolean isNull(String str) {
        // Trims first, so a whitespace-only string also counts as null.
        return str == null || str.trim().length() == 0;
    }

    /**
     * md5, 小写十六进制
     */
    public static String toMd5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff avoids sign extension: byte -1 becomes 255 and prints as ff,
                // so the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
