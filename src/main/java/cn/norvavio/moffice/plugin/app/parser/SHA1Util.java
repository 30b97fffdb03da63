/*
 * Computes a file's SHA-1 as 40 lower-case hex digits by streaming it in 8 KB chunks. Any
 * exception, including a missing file, gives null.
 */
package cn.norvavio.moffice.plugin.app.parser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class SHA1Util {

    private SHA1Util() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * Lower-case hex sha1 of the file, or null when it cannot be read.
     */
    public static String sha1File(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder(40);
            for (byte b : digest.digest()) {
                // %02x pads each byte to two digits, so 10 becomes "0a" and leading zeros are
                // kept, unlike the BigInteger hex in FileUtil.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
