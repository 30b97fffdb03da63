package cn.norvavio.yunkit.store.amazonaws;

/**
 * Standard Base64 (with padding, no line breaks), as the S3 headers want it.
 */
class Base64 {
    static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
