package cn.norvavio.update;

import cn.norvavio.util.HashUtils;

/**
 * Receives a request's result, and before it the raw content the result was parsed from. A
 * subclass overrides onResponse for the typed result, or onResult for the untyped one.
 */
public abstract class ResultCallback<T> {
    private String rawString;
    private byte[] rawBytes;

    /**
     * The content as text and as the bytes it came in (or was stored) as; the last call wins.
     */
    public void onRawContent(String contentStr, byte[] contentBytes) {
        rawString = contentStr;
        rawBytes = contentBytes;
    }

    @SuppressWarnings("unchecked")
    public void onResult(boolean success, Object result) {
        onResponse(success, (T) result);
    }

    public void onResponse(boolean success, T result) {
    }

    public String getRawString() {
        return rawString;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    /**
     * The md5 of the raw bytes received, or null before any.
     */
    public String getRequestMd5() {
        return rawBytes == null ? null : HashUtils.md5(rawBytes);
    }
}
