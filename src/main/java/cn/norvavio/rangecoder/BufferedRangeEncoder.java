/*
 * Collects range-coder output bytes in a buffer taken from an ArrayCache, so the encoded size is
 * known before writeTo copies the bytes out.
 */
package cn.norvavio.rangecoder;

import cn.norvavio.cache.ArrayCache;

import java.io.IOException;
import java.io.OutputStream;

public final class BufferedRangeEncoder extends RangeEncoder {

    private int pos;
    private final byte[] buf;

    public BufferedRangeEncoder(int bufferSize, ArrayCache arrayCache) {
        buf = arrayCache.getByteArray(bufferSize);
        reset();
    }

    public int flush() {
        try {
            super.flush();
        } catch (IOException e) {
            throw new Error();
        }
        return pos;
    }

    void writeByte(int b) {
        buf[pos++] = (byte) b;
    }

    public void writeTo(OutputStream outputStream) throws IOException {
        outputStream.write(buf, 0, pos);
    }

    public int getProcessedSize() {
        // Adds the buffered bytes to those still pending, the cacheSize held bytes plus the four
        // bytes of low that flush releases; right after reset this is 0 + 1 + 4 = 5.
        return pos + (int) cacheSize + 4;
    }

    public void reset() {
        super.reset();
        pos = 0;
    }
}
