/*
 * Computes MD5 hex digests of strings and files. Both paths feed bytes into a MessageDigest, turn
 * the digest into an unsigned BigInteger and left-pad its hex form to 32 characters. Failures are
 * swallowed and show up as an empty string, and encodeLen16 cuts its short form from encode's
 * output.
 */
package com.norvavio.woa.lib.utils;

import com.norvavio.woa.lib.wlog.WLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class WMD5Util {
    private WMD5Util() {
    }

    /**
     * 返回MD5计算结果的16位截取字符串
     *
     * @param origin
     * @return
     */
    public static String encodeLen16(String origin) {
        String md5Str = encode(origin);
        // Keeps hex characters 8 to 23, the middle 16 of the 32. The empty string that encode
        // returns on null or empty input is shorter than 24, so it skips the cut and is returned
        // as is.
        if (md5Str != null && md5Str.length() >= 24) {
            md5Str = md5Str.substring(8, 24);
        }
        return md5Str;
    }

    /**
     * 返回MD5计算结果的32位字符串
     *
     * @param origin
     * @return
     */
    public static String encode(String origin) {
        String resultString = "";
        // Null or empty input skips hashing and returns the empty string.
        if (origin != null && origin.length() != 0) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // getBytes() uses the platform default charset, so for non-ASCII text the hash
                // depends on that charset.
                digest.update(origin.getBytes());
                byte[] digestResult = digest.digest();
                // Signum 1 keeps the value positive even when the digest's first byte has its high
                // bit set.
                BigInteger bigInteger = new BigInteger(1, digestResult);
                resultString = bigInteger.toString(16);
                // toString(16) drops leading zeros. A digest starting with byte 0x0a prints as 31
                // characters and gets one '0' prepended.
                while (resultString.length() < 32) {
                    resultString = "0" + resultString;
                }
            } catch (Exception e) {
                // 无需关心的异常，直接忽略，不打印
            }
        }

        return resultString;
    }

    /**
     * 获取文件md5
     *
     * @param file
     * @return 若文件不存或发生异常，返回空字符串
     */
    public static String getFileMD5(File file) {
        String value;
        // A null, missing or directory file skips hashing and falls through to the empty-string
        // return.
        if (file != null && file.exists() && !file.isDirectory()) {
            FileInputStream fis = null;
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];
                fis = new FileInputStream(file);

                int len;
                // Reads 1024-byte chunks and hashes only the len bytes actually read, so a final
                // partial chunk adds no leftover buffer bytes.
                while ((len = fis.read(buffer, 0, bufferSize)) != -1) {
                    md5.update(buffer, 0, len);
                }
                BigInteger bi = new BigInteger(1, md5.digest());
                value = bi.toString(16);
                while (value.length() < 32) {
                    value = "0" + value;
                }
                return value;
            } catch (Exception e) {
                // 无需关心的异常，直接忽略，不打印
            } finally {
                // Runs on both success and failure, so the stream is closed after the digest
                // return and after a swallowed exception alike.
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    WLog.debugErrorLog("util_WMD5Util", WExceptionUtils.Companion.getStackTrace(e));
                }
            }
        }
        return "";
    }
}
