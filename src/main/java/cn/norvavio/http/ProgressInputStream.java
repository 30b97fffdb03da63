/*
 * Reads a file while reporting the bytes read so far against the file's length, and lets the
 * listener cancel the read. The constructor taking a ProgressListener adapts its boolean answer to
 * the internal int status: false maps to 0, and true or a null listener maps to 1. The buffered
 * read then throws an IOException wrapping YunCancelException whenever a mid-stream status is not
 * 1.
 */
package cn.norvavio.http;

import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.exception.YunCancelException;
import cn.norvavio.yunkit.internal.InternalProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ProgressInputStream extends FileInputStream {

    private final long length;
    private final InternalProgressListener listener;
    private long readCount;

    public ProgressInputStream(File file,final ProgressListener listener) throws FileNotFoundException {
        this(file, new InternalProgressListener() {
            @Override
            public int onProgress(long progress, long total) {
                if (listener != null) {
                    if (!listener.onProgress(progress, total))
                        return 0;
                }
                return 1;
            }
        });
    }

    public ProgressInputStream(File file, InternalProgressListener listener) throws FileNotFoundException {
        super(file);
        this.listener = listener;
        // Length is taken once at open and used as the total for every later progress report.
        length = file.length();
        readCount = 0;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        long total = length;
        // Reports 0 of total before the first bytes are read; this status is not checked.
        if (listener != null && readCount == 0 && total > 0 ) {
            listener.onProgress( 0, total);
        }
        int read = super.read(buffer, byteOffset, byteCount);
        if (read > 0) readCount += read;
        // Cancellation is checked only while bytes remain. For a 100-byte file read in one call of
        // 100 bytes, readCount equals total, so no status is requested and the read cannot be
        // cancelled.
        if (listener != null && readCount < total) {
            int status = listener.onProgress(readCount, total);
            if (status != 1) {
                throw new IOException(new YunCancelException("upload request is cancelled.", status));
            }
        }
        // At end of stream, reports total of total; this status is not checked either.
        if(read == -1 && listener!= null &&  total > 0 ){
            listener.onProgress(total, total);
        }
        return read;
    }
}
