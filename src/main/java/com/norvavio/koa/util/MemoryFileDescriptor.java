package com.norvavio.koa.util;

import android.content.Context;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.IOException;

/**
 * An anonymous in-memory file (memfd) of a fixed size, for writers that need a file descriptor
 * but no file on disk.
 */
public final class MemoryFileDescriptor implements Closeable {

    private final ParcelFileDescriptor parcelFileDescriptor;

    private MemoryFileDescriptor(ParcelFileDescriptor parcelFileDescriptor) {
        this.parcelFileDescriptor = parcelFileDescriptor;
    }

    /**
     * @param debugLabel name of the memory file, shown in /proc for debugging
     * @param sizeBytes  the file is truncated to this size
     */
    public static MemoryFileDescriptor newMemoryFileDescriptor(Context context, String debugLabel, long sizeBytes)
            throws MemoryFileException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            throw new MemoryFileException("memfd_create needs API 30");
        }
        FileDescriptor fd = null;
        try {
            fd = Os.memfd_create(debugLabel, 0);
            Os.ftruncate(fd, sizeBytes);
            return new MemoryFileDescriptor(ParcelFileDescriptor.dup(fd));
        } catch (ErrnoException | IOException e) {
            throw new MemoryFileException(e);
        } finally {
            if (fd != null) {
                try {
                    Os.close(fd);
                } catch (ErrnoException ignored) {
                }
            }
        }
    }

    public ParcelFileDescriptor getParcelFileDescriptor() {
        return parcelFileDescriptor;
    }

    @Override
    public void close() throws IOException {
        parcelFileDescriptor.close();
    }

    public static final class MemoryFileException extends Exception {
        MemoryFileException(String message) {
            super(message);
        }

        MemoryFileException(Throwable cause) {
            super(cause);
        }
    }
}
