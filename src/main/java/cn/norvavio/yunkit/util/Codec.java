/*
 * Static helpers that turn bytes into lower-case hex, hash UTF-8 text into hex digests,
 * form-encode URLs and run AES in two modes. Digests go through digest and byteArrayToHexString.
 * Text inputs are first turned into UTF-8 bytes by utf8, so the same text always yields the same
 * bytes to hash or encrypt.
 */
package cn.norvavio.yunkit.util;

import cn.norvavio.yunkit.exception.YunAESException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hex, digest, URL and AES helpers of the cloud client.
 */
public class Codec {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Lower-case hex, two characters per byte.
     */
    public static String byteArrayToHexString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask undoes sign extension: byte 0xAF is -81, shifting gives -6, and & 0x0f
            // leaves 10, so the pair is "af".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    public static String getMd5(byte[] bytes) {
        return digest("MD5", bytes);
    }

    public static String getMd5(String text) {
        return getMd5(utf8(text));
    }

    public static String getSHA1(String text) {
        return digest("SHA-1", utf8(text));
    }

    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the raw text, though the UTF-8 charset is always available.
            return text;
        }
    }

    /**
     * Encrypts the text for the account server: AES/ECB/PKCS5Padding under the MD5 of the secret
     * key, returned as Base64 with line breaks. Returns null when encryption fails.
     */
    public static String encrypt(String text, String secretKey) {
        if (text == null || secretKey == null) {
            return null;
        }
        try {
            // MD5 yields 16 bytes, so the key is AES-128 whatever the secret's length.
            byte[] key = MessageDigest.getInstance("MD5").digest(utf8(secretKey));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            // DEFAULT inserts a newline after every 76 characters and at the end.
            return Base64.encodeToString(cipher.doFinal(utf8(text)), Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * AES/CBC/PKCS5Padding with the 16-byte key also used as the IV.
     */
    public static byte[] encryptToAES_CBC_PKCS5Padding(byte[] content, byte[] key) throws YunAESException {
        return aesCbc(Cipher.ENCRYPT_MODE, content, key);
    }

    public static byte[] encryptToAES_CBC_PKCS5Padding(String content, byte[] key) throws YunAESException {
        return aesCbc(Cipher.ENCRYPT_MODE, utf8(content), key);
    }

    public static byte[] decryptToAES_CBC_PKCS5Padding(byte[] content, byte[] key) throws YunAESException {
        return aesCbc(Cipher.DECRYPT_MODE, content, key);
    }

    private static byte[] aesCbc(int mode, byte[] content, byte[] key) throws YunAESException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV takes the first 16 bytes of the key, so a key shorter than 16 bytes fails
            // here. That failure, like any other cipher error such as bad padding on decrypt,
            // surfaces as YunAESException.
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key, 0, 16));
            return cipher.doFinal(content);
        } catch (Exception e) {
            throw new YunAESException(e);
        }
    }

    private static String digest(String algorithm, byte[] bytes) {
        try {
            return byteArrayToHexString(MessageDigest.getInstance(algorithm).digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            // MD5 and SHA-1 are required on every Java platform, so this is not expected in
            // practice.
            throw new IllegalStateException(e);
        }
    }

    private static byte[] utf8(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
