/*
 * Parses X.509-encoded RSA public keys into RSAPublicKey objects and encrypts data with them. A
 * key can come from raw DER bytes or from a Base64 body wrapped in RSA PUBLIC KEY markers. encrypt
 * parses the caller's key bytes through loadPublicKeyFromBytes, while loadRootPublicKey parses a
 * key held in the class through loadPublicKeyFromPem. A single OAEP parameter set, built once when
 * the class loads, is passed to the cipher only for the SHA-256 OAEP transformation.
 */
package com.velberia.kim.core.utils.encryption;

import com.velberia.kim.core.utils.KIMBase64Util;
import com.velberia.kim.core.utils.KIMExpUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public class KIMRsaUtil {

    /**
     * Fixes SHA-256 as both the OAEP digest and the MGF1 digest, with the default empty label,
     * rather than leaving the mask function digest to the provider's default.
     */
    private static OAEPParameterSpec oaepSpec;

    static {
        Charset.forName("UTF-8");
        oaepSpec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);
    }

    /**
     * RSA 加密
     *
     * @param publicKey 公钥
     * @param data data
     * @param transformation 转换，如 "RSA/ECB/OAEPWITHSHA-256ANDMGF1PADDING"
     * @return byte[]
     */
    public static byte[] encrypt(byte[] publicKey, byte[] data, String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        // The match is exact and case-sensitive, so any other spelling of this transformation
        // skips oaepSpec and gets the provider's defaults. With a 2048-bit key and this spec, data
        // may be at most 256 − 2·32 − 2 = 190 bytes.
        if ("RSA/ECB/OAEPWITHSHA-256ANDMGF1PADDING".equals(transformation)){
            cipher.init(Cipher.ENCRYPT_MODE, loadPublicKeyFromBytes(publicKey), oaepSpec);
        }else{
            cipher.init(Cipher.ENCRYPT_MODE, loadPublicKeyFromBytes(publicKey));
        }
        // doFinal throws when data is longer than the key size and padding allow. Such exceptions
        // pass straight to the caller, since encrypt declares throws Exception.
        return cipher.doFinal(data);
    }

    /**
     * 读取公钥-字符串
     *
     * @param keyAlgorithm 密钥算法 RSA
     * @return 公钥
     */
    public static RSAPublicKey loadRootPublicKey(String keyAlgorithm) {
        try {
            // The markers sit directly against the Base64 text with no line breaks, so stripping
            // them in loadPublicKeyFromPem leaves only the Base64 body.
            final String publicKey = "-----BEGIN RSA PUBLIC KEY-----"
                    + "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5KMnGh8emEbEXck5IjxB9qfWp3"
                    + "maeAsRPjd6zR9/JXqHXng5PpPP2FyigYYH5p2oD8XksQiYkwLWrgY9XjpYI91PyZD"
                    + "AT01+Qtudj4XOro+jlAsJ/MmWlfPt95YQqoR9VFtV/3myM2oXb2PWnRdDrYVcaMSe"
                    + "CKkvniAjc1tUUuwIDAQAB"
                    + "-----END RSA PUBLIC KEY-----";
            // Any parse failure is logged and turned into null, so callers such as verifySignature
            // must cope with a null key.
            return loadPublicKeyFromPem(publicKey, keyAlgorithm);
        } catch (Exception e) {
            WLog.logError("loadRootPublicKey error = ", KIMExpUtil.getStackTraceString(e));
            return null;
        }
    }

    /**
     * 读取公钥-字符串
     *
     * @param publicKey publicKey
     * @param keyAlgorithm 密钥算法 RSA
     * @return 公钥
     */
    public static RSAPublicKey loadPublicKeyFromPem(String publicKey, String keyAlgorithm) throws Exception {
        try {
            String beginFlag = "-----BEGIN RSA PUBLIC KEY-----";
            String endFlag = "-----END RSA PUBLIC KEY-----";

            // Only these exact marker strings are removed; everything else is handed to
            // KIMBase64Util.decode unchanged.
            publicKey = publicKey.replace(beginFlag, "").replace(endFlag, "");
            byte[] buffer = KIMBase64Util.decode(publicKey);
            KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            // If keyAlgorithm is not RSA, the factory returns another key type and this cast
            // throws ClassCastException, which neither catch below handles.
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            WLog.logError("loadPublicKey error = ", KIMExpUtil.getStackTraceString(e));
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            WLog.logError("loadPublicKey error = ", KIMExpUtil.getStackTraceString(e));
            throw new RuntimeException(e);
        }
    }

    /**
     * 读取公钥-字节参数
     * @param publicKey publicKey
     * @return 公钥
     */
    public static RSAPublicKey loadPublicKeyFromBytes(byte[] publicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The bytes must be the DER form of an X.509 SubjectPublicKeyInfo, not Base64 text or
            // a PEM block.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            WLog.logError("loadPublicKey error = ", KIMExpUtil.getStackTraceString(e));
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            WLog.logError("loadPublicKey error = ", KIMExpUtil.getStackTraceString(e));
            throw new RuntimeException(e);
        }
    }
}
