/*
 * File helpers: name parsing, copy and move, recursive delete and size, asset reading, and turning
 * a Uri into a local File. The copy and move paths all funnel into writeStream2Stream, which
 * always closes both streams, so callers close only what they opened before it was reached.
 * Failures are logged and reported as false, "" or null rather than thrown. The directory
 * operations recurse through listFiles and treat a null listing as empty.
 */
package com.norvavio.woa.lib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.norvavio.woa.lib.wlog.WLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * 文件工具
 */
public final class WFileUtil {

    private static final String TAG = "util-WFileUtil";
    /**
     * Copy buffer of 8 KiB per read.
     */
    private static final int BUFFER_SIZE = 8 * 1024;

    private WFileUtil() {
    }

    /**
     * 扩展名（不带点）；没有扩展名时返回 ""
     */
    public static String getFileExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        int lastPoi = filePath.lastIndexOf('.');
        int lastSep = filePath.lastIndexOf(File.separator);
        // A dot counts only after the last separator. "/a.b/c" gives "", ".bashrc" gives "bashrc",
        // and a trailing dot as in "a." gives "".
        if (lastPoi == -1 || lastSep >= lastPoi) {
            return "";
        }
        return filePath.substring(lastPoi + 1);
    }

    /**
     * 去掉目录和扩展名后的文件名
     */
    public static String getFileNameNoExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        int lastPoi = filePath.lastIndexOf('.');
        int lastSep = filePath.lastIndexOf(File.separator);
        if (lastPoi == -1 || lastSep >= lastPoi) {
            // Without a separator, lastSep is -1 and the whole string is used, so "a.txt" gives
            // "a".
            return filePath.substring(lastSep + 1);
        }
        return filePath.substring(lastSep + 1, lastPoi);
    }

    /**
     * 路径（或 url）中最后一个 / 之后的文件名
     */
    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        // Splits on '/' literally, so it also works for URLs. Any query string stays part of the
        // returned name.
        int lastSep = filePath.lastIndexOf('/');
        return lastSep == -1 ? filePath : filePath.substring(lastSep + 1);
    }

    public static boolean exist(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    public static File newFile(String parent, String child) {
        return new File(parent, child);
    }

    public static boolean copyFile(File srcFile, File destFile) {
        return copyOrMoveFile(srcFile, destFile, false);
    }

    /**
     * 复制或移动文件，目标目录不存在时创建
     */
    public static boolean copyOrMoveFile(File srcFile, File destFile, boolean isMove) {
        if (srcFile == null || destFile == null || !srcFile.isFile()) {
            return false;
        }
        // The same path counts as success, without any copy.
        if (srcFile.equals(destFile)) {
            return true;
        }
        File parent = destFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // A move tries a rename first. If the rename fails, it falls back to a copy followed by
        // deleting the source.
        if (isMove && srcFile.renameTo(destFile)) {
            return true;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(srcFile);
            // writeStream2Stream closes both streams on every path, so this method must not close
            // them again on success.
            boolean copied = writeStream2Stream(in, new FileOutputStream(destFile));
            if (copied && isMove) {
                // For a move, the result is the delete result. false here means the destination
                // was written but the source is still there.
                return srcFile.delete();
            }
            return copied;
        } catch (IOException e) {
            // Reached when opening either stream throws, before writeStream2Stream could take
            // ownership of in.
            closeQuietly(in);
            WLog.debugErrorLog(TAG, "copyOrMoveFile error: " + e);
        }
        return false;
    }

    /**
     * 把输入流全部写入输出流，结束后两个流都关闭
     */
    public static boolean writeStream2Stream(InputStream in, OutputStream out) {
        // If either stream is null, the other one is still closed.
        if (in == null || out == null) {
            closeQuietly(in);
            closeQuietly(out);
            return false;
        }
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            WLog.debugErrorLog(TAG, "writeStream2Stream error: " + e);
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 把目录移到新位置（先重命名，不行再逐个复制后删除）
     */
    public static boolean moveDir(File srcDir, File destDir) {
        if (srcDir == null || destDir == null || !srcDir.isDirectory()) {
            return false;
        }
        File parent = destDir.getParentFile();
        // The mkdirs result is ignored here. If the parent cannot be created, the rename fails and
        // the copy path decides.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (srcDir.renameTo(destDir)) {
            return true;
        }
        if (!destDir.exists() && !destDir.mkdirs()) {
            return false;
        }
        File[] files = srcDir.listFiles();
        if (files != null) {
            for (File file : files) {
                File dest = new File(destDir, file.getName());
                // Entries are moved one by one, and the method returns false at the first failure.
                // Entries already moved stay at the destination.
                boolean ok = file.isDirectory() ? moveDir(file, dest) : copyOrMoveFile(file, dest, true);
                if (!ok) {
                    return false;
                }
            }
        }
        // File.delete removes only an empty directory, so this succeeds only once every entry has
        // moved out.
        return srcDir.delete();
    }

    public static boolean deleteFile(String filePath) {
        return !TextUtils.isEmpty(filePath) && deleteFile(new File(filePath));
    }

    public static boolean deleteFile(File file) {
        // A missing file counts as deleted. A directory always gives false.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    public static boolean deleteDirs(File dir) {
        return deleteDirs(dir, null);
    }

    /**
     * 删除目录下 filter 接受的文件（filter 为空时删除全部），再删除变空的目录
     */
    public static boolean deleteDirs(File dir, FileFilter filter) {
        // Nothing to delete counts as success.
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            // A plain file the filter rejects is kept and still counts as success.
            return (filter != null && !filter.accept(dir)) || dir.delete();
        }
        boolean result = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // &= records a failure but keeps deleting the remaining entries.
                    result &= deleteDirs(file, filter);
                } else if (filter == null || filter.accept(file)) {
                    result &= file.delete();
                }
            }
        }
        // The directory is removed only once it is empty. Files the filter kept leave it in place
        // without making the result false.
        String[] left = dir.list();
        if (left == null || left.length == 0) {
            result &= dir.delete();
        }
        return result;
    }

    public static long getDirSize(File dir) {
        return getDirSize(dir, null);
    }

    /**
     * 目录下 filter 接受的文件大小之和（字节）
     */
    public static long getDirSize(File dir, FileFilter filter) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (!dir.isDirectory()) {
            // A single file that passes the filter gives its own length.
            return filter == null || filter.accept(dir) ? dir.length() : 0;
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    size += getDirSize(file, filter);
                } else if (filter == null || filter.accept(file)) {
                    size += file.length();
                }
            }
        }
        return size;
    }

    /**
     * 读取 assets 下文本文件的全部内容，读取失败返回 ""
     */
    public static String getAssetFileContent(String assetPath) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                WAppRuntime.getApplication().getAssets().open(assetPath), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with '\n', so "\r\n" endings become '\n' and a final newline is
                // dropped.
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(line);
            }
        } catch (IOException e) {
            WLog.debugErrorLog(TAG, "getAssetFileContent error: " + e);
            return "";
        }
        return builder.toString();
    }

    /**
     * Uri 对应的本地文件；content:// 无法直接取得路径时复制到缓存目录
     */
    public static File getFile(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String displayName = null;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // A DATA path is used directly only if it exists and can be read. Otherwise the
                // content is copied below.
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataIndex != -1) {
                    String path = cursor.getString(dataIndex);
                    if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                        return new File(path);
                    }
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex != -1) {
                    // The display name is cut to its last '/' segment.
                    displayName = getFileName(cursor.getString(nameIndex));
                }
            }
        } catch (Exception e) {
            WLog.debugErrorLog(TAG, "getFile query error: " + e);
        }
        if (TextUtils.isEmpty(displayName)) {
            // Without a display name, the current time is prefixed to the Uri's last path segment
            // to name the copy.
            displayName = System.currentTimeMillis() + "_" + getFileName(uri.getPath());
        }
        // Copies go to cache/uri_files, so two Uris with the same display name overwrite the same
        // file.
        File dest = new File(new File(context.getCacheDir(), "uri_files"), displayName);
        InputStream in = null;
        try {
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = resolver.openInputStream(uri);
            // Returns the copy only when the whole stream was written; otherwise the result is
            // null.
            if (writeStream2Stream(in, new FileOutputStream(dest))) {
                return dest;
            }
        } catch (IOException e) {
            closeQuietly(in);
            WLog.debugErrorLog(TAG, "getFile copy error: " + e);
        }
        return null;
    }

    /**
     * Close failures are ignored, because callers already hold a result or an error.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
