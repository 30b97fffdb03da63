/*
 * Collects small crypto helpers built on KIMRsaUtil and the JDK security classes: RSA encryption,
 * SHA1withRSA verification against the root public key that KIMRsaUtil embeds, SecureRandom
 * alphanumeric strings, SHA-1 hashing and byte-array comparison. The helpers that can fail catch
 * the exception, log its stack trace, and return null or false instead of throwing, so callers
 * must check results rather than catch errors.
 */
package com.velberia.kim.core.utils.encryption;

import com.velberia.kim.core.utils.KIMExpUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Arrays;
import java.util.Random;

public class KIMEncryptionUtil {

    /**
     * 加密
     *
     * @param publicKey 公钥
     * @param data 原文
     * @param transformation 转换
     * @return byte[]
     */
    public static byte[] encryptWithRsa(byte[] publicKey, byte[] data, String transformation){
        // Any exception from KIMRsaUtil.encrypt becomes a null result, including the
        // RuntimeException it raises for unparsable key bytes.
        try {
            return KIMRsaUtil.encrypt(publicKey, data, transformation);
        }catch (Exception e){
            WLog.logError("getPkEncryptedEncArgs error = ", KIMExpUtil.getStackTraceString(e));
            return null;
        }
    }

    /**
     * 验签
     *
     * @param data data
     * @param signatureBytes signature
     * @return 验签结果
     */
    public static boolean verifySignature(byte[] data, byte[] signatureBytes){
        try {
            // Verification always uses the embedded root key, never a caller-supplied one. If that
            // key cannot be loaded or the signature bytes are malformed, the exception is caught
            // and the result is false.
            Signature signature = Signature.getInstance("Sha1WithRSA");
            signature.initVerify(KIMRsaUtil.loadRootPublicKey("RSA"));
            signature.update(data);
            return signature.verify(signatureBytes);
        }catch (Exception e){
            WLog.logError("verity error = ", KIMExpUtil.getStackTraceString(e));
            return false;
        }
    }

    /**
     * 字符列表
     */
    private static final String CHARS_SET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * 生成随机字符串（长度16，字母和数字）
     *
     * @return 随机字符串
     */
    public static String generateRandomString(){
        return generateRandomString(16);
    }

    /**
     * 生成指定长度随机字符串（字母和数字）
     *
     * @param length 长度
     * @return 随机字符串
     */
    public static String generateRandomString(int length){
        Random random = new SecureRandom();
        StringBuffer buffer = new StringBuffer();
        // CHARS_SET holds 26 lowercase letters, 26 uppercase letters and 10 digits, 62 in all. So
        // nextInt(62) gives a valid index from 0 to 61, with each character equally likely. A
        // length of zero or less never enters the loop and returns an empty string.
        for(int i = 0; i < length; i ++){
            buffer.append(CHARS_SET.charAt(random.nextInt(62)));
        }
        return buffer.toString();
    }

    /**
     * Same as generateRandomString(32): 32 characters drawn from the 62-character set.
     */
    public static String generateLongRandomString(){
        return generateRandomString(32);
    }

    /**
     * SHA-1哈希
     *
     * @param data data
     * @return byte[]
     */
    public static byte[] sha1(byte[] data) {
        try {
            // SHA-1 always yields a 20-byte digest, whatever the input length.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.update(data);
            return messageDigest.digest();
        }catch (Exception e){
            WLog.logError("getSHA1 error = ", KIMExpUtil.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Delegates to sha1, so it returns the same 20-byte digest or null.
     */
    public static byte[] hash(byte[] data){
        return sha1(data);
    }

    /**
     * bytes 相同
     */
    public static boolean bytesEqual(byte[] bytes1, byte[] bytes2){
        // Arrays.equals treats two null arrays as equal and a null and a non-null array as
        // unequal. Otherwise it compares the lengths and then each byte in turn.
        return Arrays.equals(bytes1, bytes2);
    }
}
