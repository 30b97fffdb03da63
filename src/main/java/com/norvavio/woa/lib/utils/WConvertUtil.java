/*
 * Static helpers that parse numbers with a fallback instead of throwing, and turn bytes into
 * uppercase hex.
 */
package com.norvavio.woa.lib.utils;

import android.text.TextUtils;

/**
 * 类型转换工具
 */
public final class WConvertUtil {

    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private WConvertUtil() {
    }

    /**
     * 空串或无法解析时返回 defaultValue
     */
    public static long parseLong(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. Non-numeric text, or a value out
            // of range such as "9999999999" for parseInt, falls back to defaultValue.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 空串或无法解析时返回 defaultValue
     */
    public static int parseInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 字节数组转大写十六进制字符串
     */
    public static String bytes2HexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        char[] ret = new char[bytes.length << 1];
        for (int i = 0, j = 0; i < bytes.length; i++) {
            // The byte is promoted to int with its sign, so the mask keeps only the high nibble:
            // byte 0xAB (-85) gives 'A' and then 'B'.
            ret[j++] = HEX_DIGITS[(bytes[i] >>> 4) & 0x0f];
            ret[j++] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(ret);
    }
}
