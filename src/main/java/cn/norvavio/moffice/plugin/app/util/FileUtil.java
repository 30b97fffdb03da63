package cn.norvavio.moffice.plugin.app.util;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers of the office host. Digests are md5 in hex as BigInteger prints it (no leading
 * zeros), the same form the plugin downloader computes.
 */
public final class FileUtil {

    private FileUtil() {
        throw new RuntimeException("cannot invoke");
    }

    private static MessageDigest md5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(MessageDigest digest) {
        return new BigInteger(1, digest.digest()).toString(16);
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The md5 of everything the stream gives; the stream is closed. Null when it cannot be read.
     */
    public static String getMd5(InputStream inputStream) {
        try {
            MessageDigest digest = md5Digest();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return hex(digest);
        } catch (IOException e) {
            return null;
        } finally {
            close(inputStream);
        }
    }

    /**
     * Null when the file is missing or unreadable.
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return getMd5(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the stream to dest (replacing it) and returns the md5 of what was written. Both
     * streams are closed.
     */
    public static String transferInputStreamToFile(InputStream inputStream, File dest) throws IOException {
        MessageDigest digest = md5Digest();
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                digest.update(buffer, 0, read);
            }
            out.flush();
        } finally {
            close(out);
            close(inputStream);
        }
        return hex(digest);
    }

    /**
     * Copies src to dest through buffer (a new one when null).
     */
    public static void copyFileEx(File src, File dest, byte[] buffer) throws IOException {
        if (buffer == null) {
            buffer = new byte[8192];
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            close(in);
            close(out);
        }
    }

    public static boolean copyFile(String srcPath, String destPath) {
        try {
            copyFileEx(new File(srcPath), new File(destPath), null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Moves src to dest, replacing dest; copies when a rename is not possible.
     */
    public static boolean renameFile(File src, File dest) throws IOException {
        if (dest.exists() && !dest.delete()) {
            return false;
        }
        if (src.renameTo(dest)) {
            return true;
        }
        copyFileEx(src, dest, null);
        src.delete();
        return true;
    }

    /**
     * Deletes everything inside the directory at path, keeping the directory. True when all is
     * gone.
     */
    public static boolean delAllFile(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return false;
        }
        boolean all = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    all &= delAllFile(file.getAbsolutePath());
                }
                all &= file.delete();
            }
        }
        return all;
    }

    /**
     * The name shown for a path: its last segment.
     */
    public static String getRealFileName(String path) {
        if (path == null) {
            return null;
        }
        return new File(path).getName();
    }

    /**
     * Drops the installed plugins, so the next document loads them afresh.
     */
    public static void clearCache(Context context) {
        delAllFile(context.getDir("wps_lite_plugin", Context.MODE_PRIVATE).getAbsolutePath());
        delAllFile(context.getDir("wps_dex_download", Context.MODE_PRIVATE).getAbsolutePath());
        context.getSharedPreferences("wps_lite_plugin_store", Context.MODE_PRIVATE).edit().clear().commit();
    }
}
