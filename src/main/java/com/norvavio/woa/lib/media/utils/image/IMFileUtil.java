/*
 * Static helpers for chat media files, with no shared state. getExtension feeds isExcutableFile
 * and getMimeType, which drop its dot and lower-case it before looking it up. Digests read the
 * file through RandomAccessFile in 64 KB blocks and return lower-case hex, or null on failure.
 * Crop Uris point into a crop folder under the app cache. Stream copies go through
 * WFileUtil.writeStream2Stream; on an IOException the input stream is closed here and false is
 * returned.
 */
package com.norvavio.woa.lib.media.utils.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.norvavio.woa.lib.utils.WFileUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 聊天媒体文件工具：扩展名、摘要、大小显示、裁剪用临时文件
 */
public final class IMFileUtil {

    private static final String TAG = "media-IMFileUtil";

    /**
     * Lower-case extensions without the dot; isExcutableFile lower-cases before comparing, so
     * "Setup.APK" matches.
     */
    private static final Set<String> EXECUTABLE_EXTENSIONS = new HashSet<>(Arrays.asList(
            "apk", "exe", "bat", "cmd", "com", "msi", "sh", "jar", "vbs", "scr", "dll", "bin", "run", "ps1"));

    private IMFileUtil() {
    }

    /**
     * 带点的扩展名（保留原大小写），如 "a/b.PNG" 得 ".PNG"；没有扩展名时为 null
     */
    public static String getExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        int sep = fileName.lastIndexOf('/');
        // Three cases give null: there is no dot; the last dot is in a directory part
        // ("v1.2/readme" has its dot at 2, before the slash at 4); or the name ends with a dot. A
        // leading dot still counts, so ".nomedia" yields ".nomedia".
        if (dot == -1 || dot < sep || dot == fileName.length() - 1) {
            return null;
        }
        return fileName.substring(dot);
    }

    public static String getName(String filePath) {
        return WFileUtil.getFileName(filePath);
    }

    public static boolean fileIsExists(String filePath) {
        return WFileUtil.exist(filePath);
    }

    public static boolean deleteFile(String filePath) {
        return WFileUtil.deleteFile(filePath);
    }

    /**
     * 把输入流写到 destFile，结束后关闭输入流
     */
    public static boolean copyFile(InputStream in, File destFile) {
        try {
            File parent = destFile.getParentFile();
            // If the parent cannot be made, opening the FileOutputStream throws
            // FileNotFoundException, an IOException, and the method returns false.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return WFileUtil.writeStream2Stream(in, new FileOutputStream(destFile));
        } catch (IOException e) {
            WLog.debugErrorLog(TAG, "copyFile error: " + e);
            closeQuietly(in);
            return false;
        }
    }

    /**
     * 可执行文件（安装包、脚本等）不允许直接打开
     */
    public static boolean isExcutableFile(String fileName) {
        String ext = getExtension(fileName);
        // getExtension never returns a bare dot, so substring(1) always has a letter left; for
        // example, "run.SH" becomes "sh", which is in the set.
        return ext != null && EXECUTABLE_EXTENSIONS.contains(ext.substring(1).toLowerCase(Locale.ROOT));
    }

    /**
     * 按扩展名得到 MIME，未知扩展名时为通配类型
     */
    public static String getMimeType(File file) {
        String ext = file == null ? null : getExtension(file.getName());
        String mime = ext == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1).toLowerCase(Locale.ROOT));
        return mime == null ? "*/*" : mime;
    }

    /**
     * 如 512 得 "512 B"，1536 得 "1.5 KB"，1572864 得 "1.5 MB"
     */
    public static String getReadableFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        final String[] units = {"B", "KB", "MB", "GB", "TB"};
        // The base-1024 logarithm picks the unit: for 1536, 3.186 / 3.010 = 1.06 gives group 1,
        // and 1536 / 1024 = 1.5 gives "1.5 KB". The min keeps 1024^5 bytes and above in TB.
        int group = Math.min((int) (Math.log10(size) / Math.log10(1024)), units.length - 1);
        double value = size / Math.pow(1024, group);
        if (group == 0) {
            return size + " " + units[0];
        }
        return String.format(Locale.ROOT, "%.1f %s", value, units[group]);
    }

    public static String getFileSha256(File file) {
        return digest(file, "SHA-256", 0, -1);
    }

    public static String getFileSha1(File file) {
        return digest(file, "SHA-1", 0, -1);
    }

    /**
     * 文件中从 start 开始 length 个字节的 SHA-256
     */
    public static String getFilePartSha256(File file, long start, long length) {
        return digest(file, "SHA-256", start, length);
    }

    private static String digest(File file, String algorithm, long start, long length) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            raf.seek(start);
            // A negative length means read to the end of the file: from start 100 in a 1000-byte
            // file, that is 900 bytes.
            long remain = length < 0 ? raf.length() - start : length;
            byte[] buffer = new byte[64 * 1024];
            while (remain > 0) {
                // The int cast is exact because the count never exceeds the 64 KB buffer. A read
                // of -1 at end of file stops the loop, so a range past the end hashes only the
                // bytes that exist.
                int read = raf.read(buffer, 0, (int) Math.min(buffer.length, remain));
                if (read <= 0) {
                    break;
                }
                messageDigest.update(buffer, 0, read);
                remain -= read;
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : messageDigest.digest()) {
                // Two hex digits per byte: SHA-256 gives 64 characters and SHA-1 gives 40.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            WLog.logError(TAG, "digest error: " + e);
            return null;
        }
    }

    /**
     * 裁剪前原图的临时文件
     */
    public static Uri generateCropInputImageUri(Context context) {
        // Named by the current time in ms, so two calls within the same millisecond give the same
        // file.
        return Uri.fromFile(new File(cropDir(context), "crop_in_" + System.currentTimeMillis() + ".jpg"));
    }

    /**
     * 裁剪结果的临时文件
     */
    public static Uri generateCropOutputImageUri(Context context) {
        return Uri.fromFile(new File(cropDir(context), "crop_out_" + System.currentTimeMillis() + ".jpg"));
    }

    private static File cropDir(Context context) {
        File dir = new File(context.getCacheDir(), "crop");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 把 from 的内容原样写到 to
     */
    public static boolean savePhotoFromUriToUri(Context context, Uri from, Uri to) {
        if (context == null || from == null || to == null) {
            return false;
        }
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(from);
            return WFileUtil.writeStream2Stream(in,
                    context.getContentResolver().openOutputStream(to));
        } catch (IOException e) {
            WLog.logError(TAG, "savePhotoFromUriToUri error: " + e);
            closeQuietly(in);
            return false;
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
