/*
 * Hashing and encoding helpers for the S3 signers: lowercase hex, HMAC-SHA256, SHA-256 and a
 * streamed file MD5. Each call gets a fresh Mac or MessageDigest, so no state is shared between
 * calls.
 */
package cn.norvavio.yunkit.store.amazonaws;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class Utils {
    static final String UTF8 = "UTF-8";

    /**
     * Returns null, not "", for null or empty input. Each byte is masked to 0–255 and padded to
     * two digits: 0x0A gives "0a", and -1 becomes 255, which gives "ff".
     */
    static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder("");
        if (data == null || data.length <= 0) {
            return null;
        }
        for (int i = 0; i < data.length; i++) {
            int v = data[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }

    /**
     * Encodes the text as UTF-8 before taking the HMAC, as SigV4 requires.
     */
    public static byte[] sign(String stringData, byte[] key) throws Exception {
        byte[] data = stringData.getBytes(UTF8);
        return sign(data, key);
    }

    /**
     * HMAC-SHA256 of data keyed with key; an empty key makes SecretKeySpec throw.
     */
    public static byte[] sign(byte[] data, byte[] key) throws Exception {
        String algorithm = "HmacSHA256";
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));
        return mac.doFinal(data);
    }

    /**
     * SHA-256 of the UTF-8 bytes; upload hex-encodes this for its string to sign.
     */
    static byte[] hash(String text) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(text.getBytes(UTF8));
        return md.digest();
    }

    static byte[] hash(byte[] data) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(data);
        return md.digest();
    }

    /**
     * Digests the file in 16384-byte blocks; an open failure throws before the try, and errors on
     * close are ignored.
     */
    static byte[] computeMD5Hash(File file) throws IOException {
        InputStream fis = new FileInputStream(file);
        BufferedInputStream input = new BufferedInputStream(fis);
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[16384];
            int bytesRead = -1;
            while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
                messageDigest.update(buffer, 0, bytesRead);
            }
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } finally {
            try {
                input.close();
            } catch (Exception e) {
            }
        }
    }
}
