/*
 * Hashes text as UTF-8 with MD5 and prints every byte as two hex digits. The result is a fixed
 * 32-character string that keeps leading zeros.
 */
package cn.norvavio.moffice.plugin.app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class MD5Util {

    private MD5Util() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * Lower-case 32-digit hex md5 of the UTF-8 text; "" for null.
     */
    public static String getMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Byte 0x0a prints as "0a" rather than "a". A failure in the try block also yields
                // "".
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
