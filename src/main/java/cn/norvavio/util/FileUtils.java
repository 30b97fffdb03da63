/*
 * Static file helpers that read a whole file into memory, recursively delete files passing a
 * filter, copy a stream into a file, and close several streams while swallowing close errors.
 */
package cn.norvavio.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {

    private FileUtils() {
        throw new UnsupportedOperationException("Can't instance!");
    }

    public static byte[] readBytes(File file) throws IOException {
        // The buffer is sized from file.length() at call time and cast to int; both streams are
        // closed in the finally block even if read throws.
        byte[] data = new byte[(int) file.length()];
        FileInputStream inputStream = new FileInputStream(file);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        try {
            bufferedInputStream.read(data);
        } finally {
            bufferedInputStream.close();
            inputStream.close();
        }
        return data;
    }

    public static boolean deleteFiltered(File file, FileFilter filter) {
        File[] listFiles;
        // Null or non-directory input returns false; a path that does not exist counts as already
        // deleted and returns true.
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        if (!file.isDirectory()) {
            return false;
        }
        File[] listFiles2 = file.listFiles();
        boolean deleted = true;
        if (!(listFiles2 == null || listFiles2.length == 0)) {
            for (File tempFile : listFiles2) {
                if (tempFile.isFile()) {
                    // A null filter accepts every file; the first file or subdirectory that cannot
                    // be removed stops the walk with false.
                    if (filter == null || filter.accept(tempFile)) {
                        deleted = tempFile.delete();
                        if (!deleted) {
                            return false;
                        }
                    }
                } else if (tempFile.isDirectory()) {
                    deleted = deleteFiltered(tempFile, filter);
                    if (!deleted) {
                        return false;
                    }
                }
            }
        }
        listFiles = file.listFiles();
        // The directory itself is deleted only once it is empty. Example: a folder with a.log and
        // b.txt and a filter accepting .log loses a.log, keeps b.txt and itself, and returns true.
        if (listFiles == null || listFiles.length != 0) {
            return deleted;
        }
        return file.delete();
    }

    public static boolean writeToFile(File file, InputStream inputStream) {
        boolean written = false;
        boolean succ = true;
        BufferedOutputStream out = null;
        try {
            // Copies in 1024-byte chunks until read returns -1. Both streams, including the
            // caller's inputStream, are closed before returning. An IOException gives false, while
            // any other Throwable is rethrown after closing.
            out = new BufferedOutputStream(new FileOutputStream(file));
            byte[] bytes = new byte[1024];
            int len;
            while (true) {
                len = inputStream.read(bytes, 0, 1024);
                if (len == -1) {
                    break;
                }
                out.write(bytes, 0, len);
            }
            written = succ;
        } catch (IOException ioe) {
            written = false;
        } catch (Throwable th) {
            closeAll(inputStream, out);
            throw th;
        }
        closeAll(inputStream, out);
        return written;
    }

    public static boolean closeAll(Closeable... closeables) {
        boolean succ = true;
        // Null entries are skipped and a failing close does not stop the rest; false means at
        // least one close threw IOException.
        for (Closeable io : closeables) {
            if (io != null) {
                try {
                    io.close();
                } catch (IOException e) {
                    succ = false;
                }
            }
        }
        return succ;
    }
}
