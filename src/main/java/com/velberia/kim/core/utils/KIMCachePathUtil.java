/*
 * Builds and creates per-user cache directories. The root is named by the login uuid, with
 * image_cache beneath it and raw_image and thumbnail_image beneath that. Each getter derives its
 * parent from the one above and returns "" once a parent is empty. It creates missing directories
 * on the way without checking whether creation succeeded.
 */
package com.velberia.kim.core.utils;

import android.content.Context;
import android.os.Environment;

import com.velberia.kim.core.KIMLoginDataCache;
import com.norvavio.woa.lib.wlog.WLog;

import java.io.File;

/**
 *
 * 文件缓存位置管理
 */
public class KIMCachePathUtil {


    //是否用外部存储空间的目录
    private static boolean useExternalStorage = true;

    /**
     * 图片缓存目录
     */
    public static String getImageCacheDir(Context context) {
        String rootDir = getCacheRootDir(context);
        if (rootDir.isEmpty()) {
            return "";
        }
        File dir = new File(rootDir, "image_cache");
        KIMCachePathUtil.ensureDirExists(dir);
        return dir.getAbsolutePath();
    }

    /**
     * 原图目录
     */
    public static String getRawImageDir(Context context) {
        String imageDir = getImageCacheDir(context);
        if (imageDir.isEmpty()) {
            return "";
        }
        File rawDir = new File(imageDir, "raw_image");
        KIMCachePathUtil.ensureDirExists(rawDir);
        return rawDir.getAbsolutePath();
    }

    /**
     * 缩略图目录
     */
    public static String getThumbnailImageDir(Context context) {
        String imageDir = getImageCacheDir(context);
        if (imageDir.isEmpty()) {
            return "";
        }
        File thumbDir = new File(imageDir, "thumbnail_image");
        KIMCachePathUtil.ensureDirExists(thumbDir);
        return thumbDir.getAbsolutePath();
    }

    private static File getCacheRootFile(Context context) {
        String filePath = "";
        if (useExternalStorage) {
            // Uses the external cache dir when external storage is mounted and the internal one
            // otherwise.
            if (Environment.getExternalStorageDirectory() != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // storage available; a null external cache dir falls back to the internal one.
                File externalCacheDir = context.getExternalCacheDir();
                filePath = (externalCacheDir != null ? externalCacheDir : context.getCacheDir()).getAbsolutePath();
            } else {
                // storage not available.
                filePath = context.getCacheDir().getAbsolutePath();
            }
        } else {
            filePath = context.getCacheDir().getAbsolutePath();
        }

        // Drops the final path segment, so /data/user/0/pkg/cache becomes /data/user/0/pkg. A path
        // with no separator gives -1, and substring then throws; getCacheRootDir catches that.
        int len = filePath.lastIndexOf(File.separator);
        filePath = filePath.substring(0, len);

        // The user folder sits beside the cache folder and is named by
        // KIMLoginDataCache.getLoginUuid(). A null uuid makes the File constructor throw, which
        // getCacheRootDir turns into "".
        return new File(filePath, KIMLoginDataCache.getLoginUuid());
    }


    /**
     * 文本和图片保存的根目录
     */
    public static String getCacheRootDir(Context context) {
        if (context == null) {
            return "";
        }
        try {
            File cacheRootFile = getCacheRootFile(context);
            KIMCachePathUtil.ensureDirExists(cacheRootFile);
            return cacheRootFile.getAbsolutePath();
        } catch (Exception e) {
            WLog.logError("getCacheRootDir error = ", KIMExpUtil.getStackTraceString(e));
        }
        return "";
    }

    /**
     * Returns true if the path already exists, even as a plain file, or if mkdirs created it.
     */
    private static boolean ensureDirExists(File sDir) {
        if (sDir == null) {
            return false;
        }

        if (!sDir.exists()) {
            return sDir.mkdirs();
        }
        return true;
    }
}
