package cn.norvavio.dns;

/**
 * Standard Base64 (with padding, no line breaks).
 */
public class Base64 {
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
