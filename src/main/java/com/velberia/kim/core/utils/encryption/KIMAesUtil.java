/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding. The key and IV
 * strings are turned into their UTF-8 bytes first. When the cipher step fails, the error is logged
 * and null is returned, so callers must check the result.
 */
package com.velberia.kim.core.utils.encryption;

import com.velberia.kim.core.utils.KIMExpUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class KIMAesUtil {

    /**
     * 解密
     *
     * @param contentBytes 加密后的内容
     * @param keyBytes 密钥
     * @param ivBytes 偏移
     */
    public static byte[] decrypt(byte[] contentBytes, String keyBytes, String ivBytes) {
        try{
            // The UTF-8 byte length of the key string picks the AES variant: 16, 24 or 32 bytes.
            // Any other length makes init fail, which lands in the catch and returns null.
            byte[] keyBytesTmp = keyBytes.getBytes("UTF-8");
            SecretKeySpec key = new SecretKeySpec(keyBytesTmp, "AES");

            byte[] ivBytesTmp = ivBytes.getBytes("UTF-8");
            // CBC needs a 16-byte IV, so the IV string must encode to exactly 16 UTF-8 bytes or
            // init fails.
            final IvParameterSpec iv = new IvParameterSpec(ivBytesTmp);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // Ciphertext whose length is not a multiple of 16 bytes, or whose last block does not
            // unpad, throws here and so yields null.
            return cipher.doFinal(contentBytes);
        }catch (Exception e){
            WLog.logError("decrypt error = ", KIMExpUtil.getStackTraceString(e));
            return null;
        }
    }

    /**
     * 加密
     *
     * @param contentBytes 明文内容
     * @param keyBytes 密钥
     * @param ivBytes 偏移
     */
    public static byte[] encrypt(byte[] contentBytes, String keyBytes, String ivBytes) {
        // Unlike decrypt, the key and IV bytes are built outside the try. A null key or IV string
        // therefore throws NullPointerException to the caller instead of returning null.
        byte[] keyBytesTmp = keyBytes.getBytes(StandardCharsets.UTF_8);
        SecretKeySpec key = new SecretKeySpec(keyBytesTmp, "AES");

        byte[] ivBytesTmp = ivBytes.getBytes(StandardCharsets.UTF_8);
        final IvParameterSpec iv = new IvParameterSpec(ivBytesTmp);

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // PKCS5 padding always adds 1 to 16 bytes. A 20-byte input becomes 32 bytes of
            // ciphertext, and a 16-byte input also becomes 32.
            return cipher.doFinal(contentBytes);
        }catch (Exception e) {
            WLog.logError("encrypt error = ", KIMExpUtil.getStackTraceString(e));
            return null;
        }
    }
}
