/*
 * Counts the bytes read through the wrapped stream and, after every read that returns data, passes
 * the running total and an estimated size to the listener.
 */
package cn.norvavio.yunkit.internal;

import cn.norvavio.yunkit.exception.YunCancelException;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reports the bytes read from a stream to the listener; when the listener answers anything but 1
 * the read fails with an IOException caused by a YunCancelException.
 */
public class StreamProgressAdapter extends FilterInputStream {
    private final InternalProgressListener mListener;
    private final long mTotal;
    private long mRead;

    public StreamProgressAdapter(InputStream in, InternalProgressListener listener) {
        super(in);
        mListener = listener;
        // The size is estimated once, from available(), which is only the count readable without
        // blocking; when available() throws, the estimate is -1.
        long total;
        try {
            total = in.available();
        } catch (IOException e) {
            total = -1;
        }
        mTotal = total;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // The end-of-stream value -1 is not counted as a byte.
        if (b >= 0) {
            report(1);
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int n = super.read(buffer, offset, count);
        // A read that returns 0 or -1 reports nothing, so the listener hears only of bytes that
        // actually arrived.
        if (n > 0) {
            report(n);
        }
        return n;
    }

    private void report(int n) throws IOException {
        mRead += n;
        if (mListener == null) {
            return;
        }
        // The reported total never falls below the bytes read: with an estimate of -1 and 4096
        // bytes read, the listener sees 4096 of 4096.
        int status = mListener.onProgress(mRead, Math.max(mTotal, mRead));
        if (status != 1) {
            // The cancel has to travel as an IOException because read can throw only that, and the
            // YunCancelException inside keeps the listener's status.
            throw new IOException(new YunCancelException("upload request is cancelled.", status));
        }
    }
}
