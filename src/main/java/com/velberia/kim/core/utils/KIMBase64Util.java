/*
 * Decodes Base64 text with Android's NO_WRAP flag and returns an empty array instead of throwing
 * when decoding fails.
 */
package com.velberia.kim.core.utils;

import android.util.Base64;

import com.norvavio.woa.lib.wlog.WLog;

/**
 * base64解码
 */
public final class KIMBase64Util {


    private KIMBase64Util() {
    }

    /**
     * BASE64解码
     *
     * @param base64EncodeString base64字符串
     * @return 返回解码内容
     */
    public static byte[] decode(String base64EncodeString) {
        try {
            return Base64.decode(base64EncodeString, Base64.NO_WRAP);

        } catch (Exception e) {
            WLog.logError("decodeByte error = ", KIMExpUtil.getStackTraceString(e));
        }
        // Bad input and empty input both end up as a zero-length array.
        return new byte[0];
    }
}
