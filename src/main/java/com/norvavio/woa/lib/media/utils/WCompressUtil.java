package com.norvavio.woa.lib.media.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.norvavio.woa.lib.wlog.WLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

import static com.norvavio.woa.lib.media.utils.MediaUtilsContractKt.WCOMPRESS_UTIL;

/**
 * Image compression for sending: scale down (by size bounds or by the longer side) and write a JPEG
 * at a given quality into an output directory. Pictures are turned upright by their EXIF
 * orientation. Every method returns the output path, or null when the source can't be read or the
 * output can't be written.
 */
public final class WCompressUtil {

    private static final String TAG = WCOMPRESS_UTIL;
    private static final int DEFAULT_QUALITY = 80;
    private static final Random RANDOM = new Random();

    private WCompressUtil() {
    }

    /**
     * A thumbnail-style copy: the picture is scaled so its shorter side is not below
     * {@code minSide} and its longer side not above {@code maxSide} when the ratio allows (the
     * longer side wins), then written as JPEG at quality 80. A side of 0 or less means no bound.
     */
    public static String compressImage(Context context, String srcPath, String outDir, int minSide, int maxSide) {
        Bitmap bitmap = decodeUpright(srcPath, Math.max(minSide, 0), Math.max(maxSide, 0));
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = scaleToBounds(bitmap, minSide, maxSide);
        try {
            return writeJpeg(scaled, outDir, DEFAULT_QUALITY);
        } finally {
            if (scaled != bitmap) {
                WReleaseUtil.recycle(scaled);
            }
            WReleaseUtil.recycle(bitmap);
        }
    }

    /**
     * Scales the longer side down to {@code maxLongSide} (0: keep the size) and writes a JPEG at
     * {@code quality}. Unless {@code force}, a source that needs no scaling at quality 100 or more
     * is returned as it is.
     */
    public static String compressImage(Context context, String srcPath, String outDir, int maxLongSide, int quality, boolean force) {
        if (TextUtils.isEmpty(srcPath) || !new File(srcPath).isFile()) {
            return null;
        }
        int[] size = boundsOf(srcPath);
        boolean needsResize = maxLongSide > 0 && Math.max(size[0], size[1]) > maxLongSide;
        if (!force && !needsResize && quality >= 100) {
            return srcPath;
        }
        Bitmap bitmap = decodeUpright(srcPath, 0, maxLongSide);
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = maxLongSide > 0 ? scaleToBounds(bitmap, 0, maxLongSide) : bitmap;
        try {
            return writeJpeg(scaled, outDir, clampQuality(quality));
        } finally {
            if (scaled != bitmap) {
                WReleaseUtil.recycle(scaled);
            }
            WReleaseUtil.recycle(bitmap);
        }
    }

    /**
     * Writes the picture again as JPEG at {@code quality}, same size. Unless {@code force}, a
     * quality of 100 or more returns the source as it is.
     */
    public static String compressQuality(Context context, String srcPath, String outDir, int quality, boolean force) {
        return compressImage(context, srcPath, outDir, 0, quality, force);
    }

    /** A file name part unlikely to repeat: the time in ms and a number below a million. */
    public static String genRandomFileName() {
        return System.currentTimeMillis() + "_" + RANDOM.nextInt(1_000_000);
    }

    static int clampQuality(int quality) {
        return Math.max(1, Math.min(100, quality));
    }

    /**
     * Decodes a picture file through a plain stream (the same as BitmapFactory.decodeFile); null
     * when it can't be read.
     */
    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        java.io.InputStream in = null;
        try {
            in = new java.io.BufferedInputStream(new java.io.FileInputStream(path));
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            WReleaseUtil.close(in);
        }
    }

    /** Width and height from the header, without decoding; {0, 0} when unreadable. */
    static int[] boundsOf(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /** How many degrees the picture must be turned to stand upright, from its EXIF data. */
    static int rotationOf(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            return exif.getRotationDegrees();
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * Decodes with a power-of-two sample size that keeps the picture at least as large as needed
     * for the bounds, then turns it upright.
     */
    static Bitmap decodeUpright(String path, int minSide, int maxSide) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        int[] size = boundsOf(path);
        if (size[0] <= 0 || size[1] <= 0) {
            WLog.log(TAG, "not a decodable image: " + path);
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(size[0], size[1], minSide, maxSide);
        Bitmap bitmap;
        try {
            bitmap = decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            WLog.log(TAG, "decode out of memory: " + path);
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int rotation = rotationOf(path);
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    public static int sampleSize(int width, int height, int minSide, int maxSide) {
        int sample = 1;
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        if (maxSide <= 0 && minSide <= 0) {
            return 1;
        }
        while (true) {
            int nextLong = longSide / (sample * 2);
            int nextShort = shortSide / (sample * 2);
            boolean keepsMax = maxSide <= 0 || nextLong >= maxSide;
            boolean keepsMin = minSide <= 0 || nextShort >= minSide;
            if (nextLong <= 0 || !keepsMax || !keepsMin) {
                return sample;
            }
            sample *= 2;
        }
    }

    /** Scales so the longer side is at most maxSide; then, if the ratio allows, the shorter side at least minSide. */
    static Bitmap scaleToBounds(Bitmap bitmap, int minSide, int maxSide) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = 1f;
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        if (maxSide > 0 && longSide > maxSide) {
            scale = maxSide / (float) longSide;
        }
        if (minSide > 0 && shortSide * scale < minSide) {
            float up = minSide / (float) shortSide;
            scale = maxSide > 0 ? Math.min(up, maxSide / (float) longSide) : up;
        }
        scale = Math.min(scale, 1f);
        if (scale >= 1f) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(width * scale));
        int h = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    static String writeJpeg(Bitmap bitmap, String outDir, int quality) {
        File dir = new File(outDir);
        if (!dir.exists() && !dir.mkdirs()) {
            WLog.log(TAG, "cannot make dir " + outDir);
            return null;
        }
        File out = new File(dir, genRandomFileName() + ".jpg");
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            Bitmap toWrite = bitmap;
            if (bitmap.hasAlpha()) {
                // JPEG has no alpha: put the picture on white so transparent parts don't turn black.
                toWrite = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                toWrite.eraseColor(0xFFFFFFFF);
                new android.graphics.Canvas(toWrite).drawBitmap(bitmap, 0, 0, null);
            }
            boolean ok = toWrite.compress(Bitmap.CompressFormat.JPEG, quality, os);
            if (toWrite != bitmap) {
                toWrite.recycle();
            }
            if (!ok) {
                out.delete();
                return null;
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            WLog.log(TAG, "write failed: " + e);
            out.delete();
            return null;
        } finally {
            WReleaseUtil.close(os);
        }
    }
}
