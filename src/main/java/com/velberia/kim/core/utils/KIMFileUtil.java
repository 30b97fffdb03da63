/*
 * File helpers that delete single files, take the name after a path's last slash, and hash file
 * contents with SHA-256 into lowercase hex. Failures are logged and reported as false or null
 * instead of being thrown.
 */
package com.velberia.kim.core.utils;

import android.text.TextUtils;

import com.norvavio.woa.lib.wlog.WLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *
 * 文件工具
 */
public final class KIMFileUtil {

    private KIMFileUtil() {
    }

    /**
     * 删除文件，不删除文件夹
     *
     * @param filePath 要删除的文件路径名
     * @return 是否删除成功，true代表删除成功，false代表删除失败
     */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return deleteFile(file);
    }

    /**
     * 删除文件，不删除文件夹
     *
     * @param file 待删除的文件
     * @return 是否删除成功，true代表删除成功或文件不存在，false代表删除失败
     */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }

        // A missing file counts as deleted, but an existing directory is refused and never
        // removed.
        if (!file.exists()) {
            return true;
        }
        if (!file.isFile()) {
            return false;
        }
        return file.delete();
    }


    /**
     * 根据文件路径获取文件名称
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        // With no slash, lastIndexOf gives -1 and the whole path comes back. "a/b.png" gives
        // "b.png", and "a/b/" gives "".
        int index = path.lastIndexOf('/');
        return path.substring(index + 1);
    }

    /**
     * 获得文件的sha256
     */
    public static String getFileSha256(File file) {
        FileInputStream fis = null;
        String extractSha256 = null;
        try {
            fis = new FileInputStream(file);
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // Reads the file in 10 MiB chunks, so it is never loaded whole. The buffer is
            // allocated on every call.
            byte[] buffer = new byte[10 * 1024 * 1024];
            int length = -1;
            while ((length = fis.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, length);
            }
            byte[] digest = messageDigest.digest();
            extractSha256 = bytesToHex(digest);
        } catch (IOException e) {
            WLog.logError("getFileSha256 error = ", KIMExpUtil.getStackTraceString(e));
        } catch (NoSuchAlgorithmException e) {
            WLog.logError("getFileSha256 error = ", KIMExpUtil.getStackTraceString(e));
        } finally {
            //关闭资源
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e2) {
                WLog.logError("getFileSha256 error = ", KIMExpUtil.getStackTraceString(e2));
            }
        }
        // Null on any I/O or algorithm failure, because the field is set only after the full
        // digest.
        return extractSha256;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成两位16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            // Bytes are signed, so adding 256 maps -1 to 255 ("ff"). Values below 16 get a leading
            // zero, so 10 becomes "0a" and each byte keeps two digits.
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }


}
