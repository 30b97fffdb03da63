/*
 * Computes md5 digests as lower-case hex; the String overload encodes the text as UTF-8 and hands
 * the bytes to the byte overload, which hashes them and prints two hex digits per digest byte.
 */
package cn.norvavio.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {

    private HashUtils() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * Lower-case hex md5 of the UTF-8 bytes of text.
     */
    public static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking each nibble with 0xF drops the sign extension of negative bytes, so byte
                // 0x0A gives "0a" and a 16-byte digest gives 32 characters.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
