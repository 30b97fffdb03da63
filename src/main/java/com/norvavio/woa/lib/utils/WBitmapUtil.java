/*
 * Loads bitmaps from a file path or an app resource at reduced size, turns a bitmap into PNG
 * bytes, and reads the EXIF rotation of a photo. Both compress overloads decode twice: a
 * bounds-only pass fills outWidth and outHeight, calculateInSampleSize turns those and the
 * requested size into a power-of-two sample size, and a second pass decodes the pixels at that
 * size. Failures are logged and give null, or 0 degrees for the rotation lookup.
 */
package com.norvavio.woa.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.norvavio.woa.lib.wlog.WLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class WBitmapUtil {

    /**
     * Degree values returned by getBitmapDegree; they differ from the ExifInterface orientation
     * codes they are mapped from.
     */
    private static final int ORIENTATION_ROTATE_90 = 90;
    private static final int ORIENTATION_ROTATE_180 = 180;
    private static final int ORIENTATION_ROTATE_270 = 270;

    private WBitmapUtil() {
        //no instance
    }

    /**
     * 物理路径图片压缩
     *
     * @param filePath 图片物理路径
     * @param width    压缩后的宽度
     * @param height   压缩后的高度
     * @return Bitmap
     */
    public static Bitmap compress(String filePath, int width, int height) {
        // A null or empty path or a non-positive target size returns null without touching the
        // file.
        if (TextUtils.isEmpty(filePath) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, this decode returns no bitmap and only fills outWidth
            // and outHeight, which calculateInSampleSize reads.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);

            options.inSampleSize = calculateInSampleSize(options, width, height);
            // Must be reset before the second decode, or it would again return only bounds and the
            // method would return null.
            options.inJustDecodeBounds = false;

            return BitmapFactory.decodeFile(filePath, options);
        } catch (Exception e) {
            WLog.debugErrorLog("util-WBitmapUtil", "compress Exception!" + e);
            return null;
        }
    }

    /**
     * 资源图片压缩
     *
     * @param resId  图片资源id
     * @param width  压缩后的宽度
     * @param height 压缩后的高度
     * @return Bitmap
     */
    public static Bitmap compress(int resId, int width, int height) {
        // Negative resource ids are rejected together with non-positive sizes; resources come from
        // the application held by WAppRuntime.
        if (width <= 0 || height <= 0 || resId < 0) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(WAppRuntime.getApplication().getResources(), resId, options);

            options.inSampleSize = calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;

            return BitmapFactory.decodeResource(WAppRuntime.getApplication().getResources(), resId, options);
        } catch (Exception e) {
            WLog.debugErrorLog("util-WBitmapUtil", "compress Exception!" + e);
            return null;
        }
    }

    /**
     * Returns a power-of-two divisor for BitmapFactory. It first doubles while half the source
     * height and half the width both still exceed the request, then keeps doubling while its pixel
     * estimate stays above twice the requested area. Example: source 4000x3000, request 1000x750:
     * halves 2000 and 1500 give 2, then 2000/2 is not above 1000 so it stops; the estimate
     * 12,000,000/2 = 6,000,000 exceeds the cap 1,500,000, so doubling gives 4 (3,000,000) and 8
     * (1,500,000) and stops at 8.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;

        int inSampleSize = 1;
        // A source that already fits within both requested dimensions keeps sample size 1, meaning
        // no downscaling.
        if (height > reqHeight || width > reqWidth) {
            // 实际宽高的一半
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;

            while (heightRatio / inSampleSize > reqHeight && widthRatio / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }

            // 采样后的像素总数
            long totalPixels = width * height / inSampleSize;

            // 反正当前采样后的图片大小大于目标大小2倍时就继续增大采样率
            final long totalReqPixelsCap = reqWidth * reqHeight * 2;

            while (totalPixels > totalReqPixelsCap) {
                inSampleSize *= 2;
                totalPixels /= 2;
            }
        }
        return inSampleSize;
    }


    /**
     * Bitmap转换成byte[]
     *
     * @param bitmap bitmap对象
     * @param needRecycle 转换后是否回收bitmap
     * @return byte[]数组
     */
    public static byte[] toByteArray(Bitmap bitmap, boolean needRecycle) {
        // Compression runs before the optional recycle because a recycled bitmap can no longer be
        // compressed; PNG is lossless, so the quality value does not change the output.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            WLog.logError("util-WBitmapUtil", WExceptionUtils.Companion.getStackTrace(e));
        }
        return result;
    }

    /**
     * 读取照片exif方向信息
     *
     * @param path 路径
     * @return 位图旋转度
     */
    public static int getBitmapDegree(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        // Stays 0 for a normal orientation, for any other orientation code such as a flip, and
        // when the EXIF data cannot be read.
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = ORIENTATION_ROTATE_90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = ORIENTATION_ROTATE_180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = ORIENTATION_ROTATE_270;
                    break;
                default:
                    break;
            }
        } catch (IOException ignored) {
        }
        return degree;
    }

}
