/*
 * Static helpers for image preview. getImageWidthHeight measures an image from its EXIF tags, or
 * from decoded bounds when those fail, and builds scale keys from the format templates. saveToDisk
 * copies a file into the app's first external media directory under a timestamped name and asks
 * the media scanner to index it. getDownloadCache fetches the downloaded file on the disk IO
 * thread and hands it back on the UI thread.
 */
package com.norvavio.woa.sdk.imagepreview.utils;

import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.webkit.MimeTypeMap;

import androidx.exifinterface.media.ExifInterface;

import com.norvavio.woa.lib.media.utils.WMediaUtil;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WFileUtil;
import com.norvavio.woa.sdk.imagecore.WImageLoader;
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class PreviewUtil {
    /**
     * For example, getScaleKeyDependOnWidth("a.jpg", 200) produces
     * "a.jpg@base@tag=imgScale&w=200&r=1".
     */
    private static final String SCALE_DEPEND_ON_WIDTH = "%s@base@tag=imgScale&w=%s&r=1";   //根据宽度缩放
    private static final String SCALE_DEPEND_ON_HEIGHT = "%s@base@tag=imgScale&h=%s&r=1";  //根据高度高度缩放

    /**
     * The private constructor keeps this class static-only.
     */
    private PreviewUtil() {

    }

    /**
     * 获取图片宽高
     *
     * @param filePath 文件物理路径
     * @return 0:width， 1:height
     */
    public static int[] getImageWidthHeight(String filePath) {
        try (FileInputStream input = new FileInputStream(filePath)) {
            ExifInterface exif = new ExifInterface(input);
            int width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            int height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
            // The EXIF answer is used only when both sides are positive. For a 4000x3000 image
            // tagged ROTATE_90 this returns {3000, 4000}, which is its size as displayed.
            if (width > 0 && height > 0) {
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                boolean needSwap = (orientation == ExifInterface.ORIENTATION_ROTATE_90
                        || orientation == ExifInterface.ORIENTATION_ROTATE_270
                        || orientation == ExifInterface.ORIENTATION_TRANSPOSE
                        || orientation == ExifInterface.ORIENTATION_TRANSVERSE);
                return needSwap ? new int[]{height, width} : new int[]{width, height};
            }
        } catch (Throwable ignored) {
        }

        // The fallback is reached on any exception or when the EXIF size is missing. It decodes
        // bounds only, with no pixels, does not correct for rotation, and leaves -1 in both slots
        // when the file cannot be decoded.
        int[] result = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        result[0] = options.outWidth;
        result[1] = options.outHeight;
        return result;
    }

    public static String getScaleKeyDependOnWidth(String source, int width) {
        return String.format(SCALE_DEPEND_ON_WIDTH, source, width);
    }

    public static String getScaleKeyDependOnHeight(String source, int height) {
        return String.format(SCALE_DEPEND_ON_HEIGHT, source, height);
    }

    public static boolean saveToDisk(File file) {
        String mimeType = WMediaUtil.getImageMime(file.getAbsolutePath());
        // The name is precise only to the second, so two saves within the same second produce the
        // same target name.
        final String name = "woa-" + new SimpleDateFormat("yyyy-MM-dd-HHmmss", Locale.getDefault()).format(System.currentTimeMillis());

        File[] dirs = WAppRuntime.getApplication().getExternalMediaDirs();

        File imageFile;
        // With no known MIME type the file gets a ".jpeg" extension; otherwise MimeTypeMap derives
        // the extension from the type.
        if (mimeType == null || mimeType.length() == 0) {
            imageFile = new File(dirs[0], name + "." + "jpeg");
        } else {
            String suffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            imageFile = new File(dirs[0], name + "." + suffix);
        }

        if (WFileUtil.copyFile(file, imageFile)) {
            //通知系统媒体库更新(此方法为异步，上面创建媒体文件成功，可能通知还未更新完成)
            MediaScannerConnection.scanFile(WAppRuntime.getApplication().getApplicationContext(), new String[]{imageFile.getAbsolutePath()}, new String[]{mimeType}, null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 在磁盘IO线程获取图片下载缓存文件，并在主线程回调结果
     *
     * @param value    {@link StoreKeyModel} 或图片url
     * @param callback 结果回调，可为空
     */
    public static void getDownloadCache(Object value, FileDownLoadCallback callback) {
        // The download runs on the disk IO thread even when callback is null. A value that is
        // neither a StoreKeyModel nor a String results in null.
        ThreadManager.getInstance().diskIO().execute(() -> {
            File result = null;
            if (value instanceof StoreKeyModel) {
                result = WImageLoader.download(WAppRuntime.getApplication(), (StoreKeyModel) value, true);
            } else if (value instanceof String) {
                result = WImageLoader.download(WAppRuntime.getApplication(), (String) value, true);
            }

            if (callback != null) {
                File finalResult = result;
                // The result is posted to the UI handler, so onSuccess runs on the main thread.
                WAppRuntime.getUiHandler().post(() -> {
                    callback.onSuccess(finalResult);
                });
            }
        });

    }

    /**
     * onSuccess can receive null, for example when the value was of neither supported type.
     */
    public interface FileDownLoadCallback {
        void onSuccess(File file);
    }
}
