/*
 * Builds the app's cache directory tree and returns absolute paths into it, creating directories
 * on the way. Each directory getter gets its parent from the getter one level up, ending at
 * getCacheRootDir, and calls createDir at every level; for example getFileAudioDir walks root,
 * file_cache, files, audio, so asking for a deep path also creates all its ancestors. The root is
 * the external cache when storage is mounted and available, else the internal cache, with its last
 * path segment replaced by the stored biz_uid when one exists, so cache paths differ per biz_uid.
 * The clean and size methods hand the image or file cache root to WFileUtil.
 */
package com.norvavio.woa.lib.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 缓存路径工具类，管理应用缓存路径结构
 *
 */
public class WCachePathUtil {

    /**
     * Read on every getRootDir call, so changing it affects every later path lookup but not paths
     * already handed out.
     */
    private static boolean isUseExternalDir = true;

    private static final String CACHE_ROOT_DIR = "";

    private static final String FILE_CACHE_ROOT_DIR = "file_cache";
    private static final String DB_CACHE_ROOT_DIR = "db";
    private static final String IMAGE_CACHE_ROOT_DIR = "image_cache";
    private static final String IMAGE_RAW_IMAGE_DIR = "raw_image";
    private static final String IMAGE_THUMBNAIL_IMAGE_DIR = "thumbnail_image";
    private static final String IMAGE_EMOJI_DIR = "emoji";
    private static final String IMAGE_EMOJI_CUSTOM_DIR = "emoji_custom";
    private static final String IMAGE_EMOJI_TAB_DIR = "emoji_tab";
    private static final String IMAGE_FLOAT_PAGE_SNAPSHOT_DIR = "float_page_snapshot";

    private static final String FILE_FILES_DIR = "files";

    private static final String FILE_TMP_DOWNLOAD_DIR = "tmp_download";

    private static final String FILE_TMP_UPLOAD_DIR = "tmp_upload";

    private static final String FILE_FILES_AUDIO_DIR = "audio";

    private static final String FILE_FILES_VIDEO_DIR = "video";

    private static final String FILE_FILES_COMMON_DIR = "file";
    private static final String OFFLINE_H5_CACHE_DIR = "offline_h5_cache";

    /**
     * 获取缓存根目录
     *
     * @return 缓存根目录
     */
    public static String getCacheRootDir(Context context) {
        // Gives an empty string for a null context and when resolving or creating the root throws;
        // createDir's result is ignored, so a path is returned even if mkdirs failed.
        if (context == null) {
            return "";
        }

        try {
            File rootDir = getRootDir(context);

            createDir(rootDir);

            return rootDir.getAbsolutePath();
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * External cache is used when storage is mounted and its cache directory is available; otherwise the internal cache.
     */
    private static File getRootDir(Context context){
        String rootDir = "";
        if(isUseExternalDir){
            // External storage is used only when it reports MEDIA_MOUNTED, and getExternalCacheDir
            // can still return null, in which case the internal cache is used instead.
            if( (Environment.getExternalStorageDirectory()!=null) && (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) ) {
                File externalCacheDir = context.getExternalCacheDir();
                rootDir = (externalCacheDir != null) ? externalCacheDir.getAbsolutePath() : context.getCacheDir().getAbsolutePath();
            }else{  //如果没有挂载外部存储设备，则使用内部设备
                rootDir = context.getCacheDir().getAbsolutePath();
            }
        }else{  //无条件使用内部设备
            rootDir = context.getCacheDir().getAbsolutePath();
        }
        // 存在BizUid时，用BizUid替换缓存目录的最后一级
        if(TextUtils.isEmpty(WBizUidUtil.getBizUid())) {
            return new File(rootDir);
        }else{
            // Drops the last segment of the chosen cache path and appends the biz_uid, making the
            // root a sibling of the normal cache directory; for example /data/user/0/app/cache
            // with biz_uid u1 becomes /data/user/0/app/u1.
            String parent = rootDir.substring(0, rootDir.lastIndexOf(File.separator));

            return new File(parent, WBizUidUtil.getBizUid());
        }

    }


    /**
     * 创建目录
     *
     * @param dirObj 文件对象
     * @return 创建结果
     */
    private static boolean createDir(File dirObj) {
        if (dirObj == null) {
            return false;
        }

        // An existing path counts as success; otherwise mkdirs creates the directory with any
        // missing parents and reports whether that worked.
        if (!dirObj.exists()) {
            return dirObj.mkdirs();
        } else {
            return true;
        }
    }

    /**
     * 获取文件缓存根目录
     *
     * @return 文件缓存目录
     */
    public static String getFileCacheRootDir(Context context) {
        File cacheDir = new File(getCacheRootDir(context), FILE_CACHE_ROOT_DIR);
        createDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }

    /**
     * H5离线包缓存根目录
     *
     * @param context 上下文
     * @return H5离线包缓存目录
     */
    public static String getOfflineH5CacheRootDir(Context context) {
        // Unlike its sibling getters, this one builds the File through WFileUtil.newFile before
        // creating it.
        File cacheDir = WFileUtil.newFile(getCacheRootDir(context), OFFLINE_H5_CACHE_DIR);
        createDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }

    /**
     * 获取临时下载文件所在的目录
     *
     * @param context 上下文
     * @return 临时下载文件所在目录
     */
    public static String getFileTmpDownloadDir(Context context) {
        File cacheDir = new File(getFileCacheRootDir(context), FILE_TMP_DOWNLOAD_DIR);
        createDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }

    /**
     * 获取临时下载目录下以 fileName 命名的目录
     *
     * @param context  上下文信息
     * @param fileName 文件名
     * @return 目录路径
     */
    public static String getFileTmpDownloadFileDir(Context context, String fileName) {
        // fileName is joined as a child of tmp_download; a name containing separators yields
        // nested directories, which mkdirs creates as well.
        File cacheDir = new File(getFileTmpDownloadDir(context), fileName);
        createDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }

    /**
     * 获取临时上传文件所在的目录
     *
     * @param context 上下文
     */
    public static String getFileTmpUploadDir(Context context) {
        File cacheDir = new File(getFileCacheRootDir(context), FILE_TMP_UPLOAD_DIR);
        createDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }

    /**
     * 获取临时上传目录下以 fileName 命名的目录
     *
     * @param context 上下文
     * @return 目录路径
     */
    public static String getFileTmpUploadFileDir(Context context, String fileName) {
        File cacheDir = new File(getFileTmpUploadDir(context), fileName);
        createDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }

    /**
     * 获取文件缓存目录
     *
     * @return 文件缓存目录
     */
    private static String getFileFilesDir(Context context) {
        // Private parent shared by the audio, video and common file directories, all under
        // file_cache/files.
        File cacheDir = new File(getFileCacheRootDir(context), FILE_FILES_DIR);
        createDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }

    public static String getFileAudioDir(Context context) {
        File cacheDir = new File(getFileFilesDir(context), FILE_FILES_AUDIO_DIR);
        createDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }

    public static String getFileVideoDir(Context context) {
        File cacheDir = new File(getFileFilesDir(context), FILE_FILES_VIDEO_DIR);
        createDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }

    public static String getFileCommonDir(Context context) {
        File cacheDir = new File(getFileFilesDir(context), FILE_FILES_COMMON_DIR);
        createDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }


    /**
     * 获取图片缓存根目录
     *
     * @return 图片缓存目录
     */
    public static String getImageCacheRootDir(Context context) {
        File cacheDir = new File(getCacheRootDir(context), IMAGE_CACHE_ROOT_DIR);
        createDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }

    /**
     * @return 原图片所在的缓存目录
     */
    public static String getImageRawDir(Context context) {
        File cacheDir = new File(getImageCacheRootDir(context), IMAGE_RAW_IMAGE_DIR);
        createDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }

    /**
     * @return 缩略图片所在的缓存目录
     */
    public static String getImageThumbnailDir(Context context) {
        File cacheDir = new File(getImageCacheRootDir(context), IMAGE_THUMBNAIL_IMAGE_DIR);
        createDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }

    /**
     * Private parent of emoji_custom and emoji_tab under image_cache/emoji.
     */
    private static String getImageEmojiDir(Context context) {
        File cacheDir = new File(getImageCacheRootDir(context), IMAGE_EMOJI_DIR);
        createDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }

    /**
     * @return 自定义emoji所在的缓存目录
     */
    public static String getImageEmojiCustomDir(Context context) {
        File cacheDir = new File(getImageEmojiDir(context), IMAGE_EMOJI_CUSTOM_DIR);
        createDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }

    /**
     * @return emoji 面板中 tab 所在的目录
     */
    public static String getImageEmojiTabDir(Context context) {
        File cacheDir = new File(getImageEmojiDir(context), IMAGE_EMOJI_TAB_DIR);
        createDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }

    public static String getImageFloatPageSnapshotDir(Context context) {
        File cacheDir = new File(getImageCacheRootDir(context), IMAGE_FLOAT_PAGE_SNAPSHOT_DIR);
        createDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }


    /**
     * 数据库缓存目录
     *
     * @param context context
     * @return 数据库缓存目录
     */
    public static String getDBRootDir(Context context) {
        File cacheDir = new File(getCacheRootDir(context), DB_CACHE_ROOT_DIR);
        createDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }

    /**
     * 清除图片缓存目录下的所有图片文件
     *
     * @param context 上下文
     * @return 是否删除成功
     */
    public static boolean cleanImageCache(Context context) {
        // Passes the image_cache root, which holds raw_image, thumbnail_image, emoji and
        // float_page_snapshot, to WFileUtil.deleteDirs; the getter recreates that root first if it
        // is missing.
        return WFileUtil.deleteDirs(new File(getImageCacheRootDir(context)));
    }

    /**
     * 清除文件缓存目录下的所有文件
     *
     * @param context 上下文
     * @return 是否删除成功
     */
    public static boolean cleanFileCache(Context context) {
        // Covers tmp_download, tmp_upload and files under file_cache; offline_h5_cache and db are
        // siblings of file_cache and are not passed here.
        return WFileUtil.deleteDirs(new File(getFileCacheRootDir(context)));
    }

    /**
     * 获取图片缓存目录下所有图片的总体大小
     *
     * @param context 上下文
     * @return 图片缓存目录下所有图片的大小，单位：byte
     */
    public static long getImageCacheSize(Context context) {
        // Measures the same tree that cleanImageCache removes.
        return WFileUtil.getDirSize(new File(getImageCacheRootDir(context)));
    }

    /**
     * 获取文件缓存目录下所有文件的总体大小
     *
     * @param context 上下文
     * @return 文件缓存目录下所有文件的大小，单位：byte
     */
    public static long getFileCacheSize(Context context) {
        return WFileUtil.getDirSize(new File(getFileCacheRootDir(context)));
    }

    public static void useExternalDir(){
        isUseExternalDir = true;
    }
}
