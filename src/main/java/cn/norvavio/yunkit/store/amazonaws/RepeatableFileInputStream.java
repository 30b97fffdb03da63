/*
 * Reads a file while counting consumed bytes in mPosition. mark stores that count, and reset
 * closes the current stream, opens the file again and skips forward to the mark. The read limit is
 * ignored, so a mark stays valid however far the stream has read since.
 */
package cn.norvavio.yunkit.store.amazonaws;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A file stream that supports mark and reset, by reopening the file and skipping to the mark.
 */
class RepeatableFileInputStream extends InputStream {
    private final File mFile;
    private FileInputStream mStream;
    /**
     * Bytes consumed since the file was opened; the -1 end-of-stream result is never added.
     */
    private long mPosition;
    /**
     * Starts at 0, so reset without a prior mark rewinds to the beginning.
     */
    private long mMark;

    RepeatableFileInputStream(File file) throws FileNotFoundException {
        mFile = file;
        mStream = new FileInputStream(file);
    }

    @Override
    public int read() throws IOException {
        int b = mStream.read();
        if (b >= 0) {
            mPosition++;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int n = mStream.read(buffer, offset, count);
        if (n > 0) {
            mPosition += n;
        }
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = mStream.skip(n);
        mPosition += skipped;
        return skipped;
    }

    @Override
    public int available() throws IOException {
        return mStream.available();
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void mark(int readLimit) {
        mMark = mPosition;
    }

    @Override
    public synchronized void reset() throws IOException {
        mStream.close();
        mStream = new FileInputStream(mFile);
        long left = mMark;
        while (left > 0) {
            long skipped = mStream.skip(left);
            // A skip of zero or less before the mark is reached, for example when the file is now
            // shorter than the mark, ends the reset with an IOException.
            if (skipped <= 0) {
                throw new IOException("cannot reset to " + mMark);
            }
            left -= skipped;
        }
        mPosition = mMark;
    }

    @Override
    public void close() throws IOException {
        mStream.close();
    }
}
