/*
 * Static file helpers for the avatar flow and for saving images. They copy one URI's content into
 * another and name timestamped crop input and output files under the raw image cache directory.
 * They also download an image into the app's first external media directory and have the media
 * scanner index it.
 */
package com.velberia.kim.kit.userinfo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;

import com.velberia.kim.kit.userinfo.R;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WCachePathUtil;
import com.norvavio.woa.lib.utils.WFileUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.sdk.imagecore.WCustomTarget;
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback;
import com.norvavio.woa.sdk.imagecore.WImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * The quoted IMG is literal text and the rest is a timestamp to the second, so two names of
     * the same kind made within one second are equal.
     */
    private static final String PHOTO_DATE_FORMAT = "'IMG'_yyyyMMdd_HHmmss";

    private FileUtil() {}

    /**
     * 保存没有压缩过的图片
     */
    public static boolean savePhotoFromUriToUri(@NonNull Context context, @NonNull Uri from, @NonNull Uri to) {
        // Opens the target for read-write and copies the source stream into it; any failure,
        // including a null descriptor or a thrown error, yields false.
        ContentResolver resolver = context.getContentResolver();
        try (AssetFileDescriptor asfd = resolver.openAssetFileDescriptor(to, "rw");
             FileOutputStream out = asfd.createOutputStream()) {
            return WFileUtil.writeStream2Stream(resolver.openInputStream(from), out);
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * 裁剪输入路径
     */
    public static Uri generateCropInputImageUri(Context context) {
        // Input and output names differ by the "Crop-" infix, so a pair generated in the same
        // second does not collide.
        return Uri.fromFile(new File(getRootFilePath(context), generateTempPhotoFileName()));
    }

    /**
     * 裁剪输出路径
     */
    public static Uri generateCropOutputImageUri(Context context) {
        return Uri.fromFile(new File(getRootFilePath(context), generateCropPhotoFileName()));
    }

    private static String generateTempPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(PHOTO_DATE_FORMAT, Locale.US);
        return "WoaPhoto-" + dateFormat.format(date) + ".jpg";
    }

    private static String generateCropPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(PHOTO_DATE_FORMAT, Locale.US);
        return "WoaPhoto-Crop-" + dateFormat.format(date) + ".jpg";
    }

    private static File getRootFilePath(Context context) {
        return new File(WCachePathUtil.getImageRawDir(context));
    }

    /**
     * 保存图片
     */
    public static void saveImageLocal(Context context, String imageUrl) {
        // Loads the URL as a file and copies it into the first external media directory under a
        // timestamped "woa-" name ending in .jpeg. On success it shows a toast and asks the media
        // scanner to index the copy; a load failure or a failed copy is silent.
        WImageLoader.loadImage(context, imageUrl, new WCustomTarget().asFile().listener(new WImageLoadCallback<File>() {
            @Override
            public void onResourceReady(View source, File file) {
                if (file == null || !file.exists()) {
                    return;
                }

                File[] files = context.getExternalMediaDirs();
                if (files == null || files.length <= 0) {
                    return;
                }

                // Formats with the default locale, unlike the crop file names, which use
                // Locale.US.
                String imageName = "woa-" + new SimpleDateFormat("yyyy-MM-dd-HHmmss").format(System.currentTimeMillis());
                File writeFile = new File(files[0], imageName + ".jpeg");
                if (WFileUtil.copyFile(file, writeFile)) {
                    WToastUtil.show(R.string.workstatus_setting_success);
                    MediaScannerConnection.scanFile(WAppRuntime.getApplication().getApplicationContext(),
                            new String[]{writeFile.getAbsolutePath()}, null, null);
                }
            }

            @Override
            public void onLoadFailed(View source, Exception e) {
            }
        }));
    }

}
