/*
 * Wraps a source stream and yields its bytes in aws-chunked form, building one framed chunk at a
 * time as the reader drains the previous one. read serves bytes from the buffered chunk in
 * mCurrent and calls nextChunk only when that chunk is used up. nextChunk signs each chunk against
 * mPreviousSignature and then replaces that field, so chunks must be produced in order and exactly
 * once. calculateStreamContentLength predicts the total number of bytes these reads will produce.
 */
package cn.norvavio.yunkit.store.amazonaws;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Encodes a body as aws-chunked for a signature-version-4 streaming upload: chunks of 128 KiB
 * ("hex-size;chunk-signature=sig\r\ndata\r\n") and a final empty chunk, each signature chained
 * from the previous one, starting with the signature of the request headers.
 */
class ChunkedEncodingInputStream extends InputStream {
    static final int CHUNK_SIZE = 128 * 1024;
    private static final String CHUNK_SIGNATURE = ";chunk-signature=";
    /**
     * Hex length assumed for each chunk signature; calculateStreamContentLength relies on
     * Utils.toHex of a signature giving exactly this many characters.
     */
    private static final int SIGNATURE_LENGTH = 64;
    private static final String CRLF = "\r\n";
    private static final String EMPTY_SHA256 = "e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855";

    private final InputStream mIn;
    private final byte[] mSigningKey;
    private final String mDateTime;
    private final String mScope;
    private String mPreviousSignature;
    private byte[] mCurrent = new byte[0];
    private int mCurrentPos;
    private boolean mFinished;

    ChunkedEncodingInputStream(InputStream in, byte[] signingKey, String dateTime, String scope,
                               String headerSignature) {
        mIn = in;
        mSigningKey = signingKey;
        mDateTime = dateTime;
        mScope = scope;
        mPreviousSignature = headerSignature;
    }

    /**
     * The length of the encoded body for a content of the given length.
     */
    static long calculateStreamContentLength(long originalLength) {
        // Example: 200000 bytes give one full chunk framed as 131162 bytes (5 hex digits, 17, 64,
        // 2, 131072, 2), a 68928-byte rest chunk framed as 69018, and the 86-byte empty final
        // chunk, 200266 in all.
        long full = originalLength / CHUNK_SIZE;
        long rest = originalLength % CHUNK_SIZE;
        long length = full * chunkLength(CHUNK_SIZE);
        if (rest > 0) {
            length += chunkLength(rest);
        }
        return length + chunkLength(0);
    }

    private static long chunkLength(long dataLength) {
        // Must frame a chunk exactly as nextChunk writes it, or the declared length disagrees with
        // the bytes sent.
        return Long.toHexString(dataLength).length() + CHUNK_SIGNATURE.length() + SIGNATURE_LENGTH
                + CRLF.length() + dataLength + CRLF.length();
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        return n < 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        if (mCurrentPos >= mCurrent.length) {
            if (mFinished) {
                return -1;
            }
            nextChunk();
        }
        // Returns at most what is left of the current chunk, so a read can be shorter than count
        // and callers must loop.
        int n = Math.min(count, mCurrent.length - mCurrentPos);
        System.arraycopy(mCurrent, mCurrentPos, buffer, offset, n);
        mCurrentPos += n;
        return n;
    }

    private void nextChunk() throws IOException {
        byte[] data = new byte[CHUNK_SIZE];
        int filled = 0;
        // Keeps reading until the chunk is full or the source ends, so every chunk but the last
        // holds CHUNK_SIZE bytes, as calculateStreamContentLength assumes.
        while (filled < CHUNK_SIZE) {
            int n = mIn.read(data, filled, CHUNK_SIZE - filled);
            if (n < 0) {
                break;
            }
            filled += n;
        }
        // An exhausted source yields the zero-length final chunk; read returns -1 only after that
        // chunk has been consumed.
        if (filled == 0) {
            mFinished = true;
        }
        byte[] chunkData = new byte[filled];
        System.arraycopy(data, 0, chunkData, 0, filled);
        try {
            String stringToSign = "AWS4-HMAC-SHA256-PAYLOAD\n" + mDateTime + "\n" + mScope + "\n"
                    + mPreviousSignature + "\n" + EMPTY_SHA256 + "\n" + Utils.toHex(Utils.hash(chunkData));
            mPreviousSignature = Utils.toHex(Utils.sign(stringToSign, mSigningKey));
        } catch (Exception e) {
            throw new IOException("chunk signature failed", e);
        }
        // The header is at most 88 bytes and the trailing CRLF 2, so the extra 100 avoids the
        // buffer growing.
        ByteArrayOutputStream out = new ByteArrayOutputStream(filled + 100);
        out.write((Integer.toHexString(filled) + CHUNK_SIGNATURE + mPreviousSignature + CRLF)
                .getBytes(StandardCharsets.UTF_8));
        out.write(chunkData);
        out.write(CRLF.getBytes(StandardCharsets.UTF_8));
        mCurrent = out.toByteArray();
        mCurrentPos = 0;
    }

    @Override
    public void close() throws IOException {
        mIn.close();
    }
}
