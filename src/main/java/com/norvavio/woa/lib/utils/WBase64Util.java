/*
 * Converts strings between plain text and Base64, in the standard or the URL-safe alphabet, and
 * Base64-encodes the bytes of a file, all through android.util.Base64. Each string method returns
 * an empty string for null or empty input and also when encoding or decoding throws, so callers
 * cannot tell a failure apart from empty input. The string methods use NO_WRAP, so their output
 * has no line breaks, while fileToBase64 uses DEFAULT, which inserts line breaks into long output.
 */
package com.norvavio.woa.lib.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Base64工具类
 *
 */

public final class WBase64Util {

    private WBase64Util() {
        //no instance
    }

    /**
     * 对URL等字符串进行Base64安全编码
     *
     * @param str String
     * @return String
     */
    public static String encodeUrlSafe(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        try {
            // URL_SAFE replaces + and / with - and _ so the text can sit in a URL; decodeUrlSafe
            // must be used with the same flags to read it back.
            return new String(Base64.encode(str.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Base64安全解码
     *
     * @param str String
     * @return String
     */
    public static String decodeUrlSafe(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        try {
            // Input with characters outside the URL-safe alphabet makes decode throw
            // IllegalArgumentException, which ends in the empty-string return below.
            return new String(Base64.decode(str, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * 对字符串进行Base64编码
     *
     * @param str String
     * @return String
     */
    public static String encode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        try {
            return new String(Base64.encode(str.getBytes(), Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Base64解码
     *
     * @param str String
     * @return String
     */
    public static String decode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        try {
            return new String(Base64.decode(str, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * 文件转base64
     *
     * @param path 文件路径
     * @return base64字符串
     */
    public static String fileToBase64(String path) {
        // Stays empty when the file does not exist or reading fails, so an empty result covers
        // missing, unreadable and zero-length files alike.
        String base64 = "";
        InputStream in = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                in = new FileInputStream(file);
                // The buffer is sized from the file length in one allocation, so the whole file is
                // held in memory before it is encoded.
                byte[] bytes = new byte[(int) file.length()];
                in.read(bytes);
                base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
        } finally {
            // Closing happens in finally so the stream is released whether or not the read or the
            // encoding threw.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
        return base64;
    }

}
