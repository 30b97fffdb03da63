package com.norvavio.woa.lib.media.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.norvavio.woa.lib.media.utils.WReleaseUtil;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.utils.WFileUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import kotlin.Pair;

import static com.norvavio.woa.lib.media.utils.MediaUtilsContractKt.MEDIA_UTIL;

/**
 * Saving pictures to the public gallery, screenshots of views, bounded picture decoding and the
 * display size of pictures in message bubbles.
 */
public final class MediaUtil {

    private static final String TAG = MEDIA_UTIL;

    /** Video containers the in-app player can't play; they are opened with another app. */
    private static final Set<String> NOT_SUPPORTED_VIDEO_FORMATS = new HashSet<>(Arrays.asList(
            "avi", "wmv", "asf", "rm", "rmvb", "vob", "mpg", "mpeg", "divx", "xvid", "f4v"));

    private MediaUtil() {
    }

    // ---- saving to the gallery ----

    /** Copies the picture or video into the public folder for its type and lets the gallery know. */
    public static boolean saveToDisk(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        String contentType = IMMediaUtil.getMimeType(file);
        return saveToDisk(file, IMMediaUtil.generateOutputFileName(contentType, System.currentTimeMillis()));
    }

    /** Same, under the given file name. */
    public static boolean saveToDisk(File file, String outFileName) {
        if (file == null || !file.isFile() || TextUtils.isEmpty(outFileName)) {
            return false;
        }
        String contentType = IMMediaUtil.getMimeType(file);
        try {
            File outputFile = createOutputFile(createOutputDirectoryFromContentType(contentType), outFileName);
            if (!WFileUtil.copyFile(file, outputFile)) {
                return false;
            }
            scan(outputFile, contentType);
            return true;
        } catch (NoExternalStorageException e) {
            WLog.log(TAG, "saveToDisk: " + e.getMessage());
            return false;
        }
    }

    /** Saves the bitmap as PNG in the public pictures folder and lets the gallery know; the path, or null. */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        try {
            File dir = createOutputDirectoryFromContentType("image/png");
            File out = createOutputFile(dir, IMMediaUtil.generateOutputFileName("image/png", System.currentTimeMillis()));
            OutputStream os = null;
            try {
                os = new FileOutputStream(out);
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                    return null;
                }
                os.flush();
            } finally {
                WReleaseUtil.close(os);
            }
            scan(out, "image/png");
            return out.getAbsolutePath();
        } catch (IOException | NoExternalStorageException e) {
            WLog.log(TAG, "saveBitmap: " + e);
            return null;
        }
    }

    private static void scan(File file, String contentType) {
        Context context = WAppRuntime.getApplication();
        if (context != null) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()},
                    new String[]{contentType}, null);
        }
    }

    /** The view drawn into a bitmap on a white background, at its laid-out size (at least 1x1). */
    public static Bitmap screenShotView(View view) {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The public folder for the type: Pictures for images, Movies for videos, Download otherwise.
     *
     * @throws NoExternalStorageException when shared storage is not mounted
     */
    public static File createOutputDirectoryFromContentType(String contentType) throws NoExternalStorageException {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            throw new NoExternalStorageException();
        }
        String type;
        if (IMMediaUtil.isImageType(contentType)) {
            type = Environment.DIRECTORY_PICTURES;
        } else if (IMMediaUtil.isVideo(contentType)) {
            type = Environment.DIRECTORY_MOVIES;
        } else {
            type = Environment.DIRECTORY_DOWNLOADS;
        }
        File dir = Environment.getExternalStoragePublicDirectory(type);
        if (!dir.exists() && !dir.mkdirs() && !dir.exists()) {
            throw new NoExternalStorageException("cannot create " + dir);
        }
        return dir;
    }

    public static File createOutputFile(File dir, String fileName) {
        return IMMediaUtil.createOutputFile(dir, fileName);
    }

    public static String generateOutputFileName(String contentType, long timestamp) {
        return IMMediaUtil.generateOutputFileName(contentType, timestamp);
    }

    // ---- files and pictures ----

    public static int[] getImageWidthHeight(String filePath) {
        return IMMediaUtil.getImageWidthHeight(filePath);
    }

    /** The local file of a picked picture, or null. */
    public static File convertImageUriToFile(Context context, Uri uri) {
        return WFileUtil.getFile(context, uri);
    }

    public static String getPath(Context context, Uri uri) {
        return IMMediaUtil.getPath(context, uri);
    }

    /**
     * Decodes the picture no larger than needed for {@code maxWidth} x {@code maxHeight}, scaled
     * down to fit; with {@code rotate} it is turned upright by its EXIF data. Null when unreadable.
     */
    public static Bitmap loadBitmap(String filePath, int maxWidth, int maxHeight, boolean rotate) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        com.norvavio.woa.lib.media.utils.WCompressUtil.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap;
        try {
            bitmap = com.norvavio.woa.lib.media.utils.WCompressUtil.decodeFile(filePath, decode);
        } catch (OutOfMemoryError e) {
            WLog.log(TAG, "loadBitmap out of memory: " + filePath);
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        if (rotate) {
            int degrees = 0;
            try {
                degrees = new androidx.exifinterface.media.ExifInterface(filePath).getRotationDegrees();
            } catch (IOException | RuntimeException ignore) {
                // no EXIF data
            }
            if (degrees != 0) {
                matrix.postRotate(degrees);
            }
        }
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        float w = bounds.width();
        float h = bounds.height();
        if (maxWidth > 0 && maxHeight > 0) {
            float scale = Math.min(1f, Math.min(maxWidth / w, maxHeight / h));
            if (scale < 1f) {
                matrix.postScale(scale, scale);
            }
        }
        if (matrix.isIdentity()) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /** True for video formats ("avi" or "video/avi") the in-app player can't play. */
    public static boolean isNotSupportFormat(String format) {
        if (TextUtils.isEmpty(format)) {
            return false;
        }
        String f = format.toLowerCase(Locale.ROOT).trim();
        int slash = f.lastIndexOf('/');
        if (slash >= 0) {
            f = f.substring(slash + 1);
        }
        if (f.startsWith("x-")) {
            f = f.substring(2);
        }
        if (f.equals("ms-wmv")) {
            f = "wmv";
        } else if (f.equals("msvideo")) {
            f = "avi";
        }
        return NOT_SUPPORTED_VIDEO_FORMATS.contains(f);
    }

    /** "1.5 MB"-style text for a byte count; "" for 0 or less. */
    public static String byteToString(long size) {
        return size <= 0 ? "" : IMFileUtil.getReadableFileSize(size);
    }

    // ---- display size in message bubbles ----

    /**
     * The size a picture of {@code sourceWidth} x {@code sourceHeight} (dp) is shown at in a
     * message: within 60 dp and 160 dp (or 200 dp when not {@code showMaxSize160}) per side,
     * keeping the ratio where it can. In px.
     */
    public static Pair<Integer, Integer> dealImageParams(int sourceWidth, int sourceHeight, boolean showMaxSize160) {
        int max = showMaxSize160 ? 160 : 200;
        return dealImageParams(WDisplayUtil.dip2px(sourceWidth), WDisplayUtil.dip2px(sourceHeight),
                WDisplayUtil.dip2px(60), WDisplayUtil.dip2px(60), WDisplayUtil.dip2px(max), WDisplayUtil.dip2px(max));
    }

    /**
     * Clamps a size into [min, max] per side and keeps the ratio where it can; the clamped side wins
     * over the ratio. With 60..200: 400x100 gives 200x60, 30x20 gives 90x60.
     */
    public static Pair<Integer, Integer> dealImageParams(int sourceWidth, int sourceHeight, int minWidth, int minHeight,
                                                         int maxWidth, int maxHeight) {
        int resultWidth = sourceWidth;
        int resultHeight = sourceHeight;
        if (sourceWidth == sourceHeight) {
            if (sourceWidth < minWidth) {
                resultWidth = minWidth;
                resultHeight = minHeight;
            } else if (sourceWidth > maxWidth) {
                resultWidth = maxWidth;
                resultHeight = maxHeight;
            }
        } else if (sourceWidth >= minWidth && sourceWidth <= maxWidth && sourceHeight >= minHeight && sourceHeight <= maxHeight) {
            // inside the bounds already
        } else if (sourceWidth <= minWidth && sourceHeight <= minHeight) {
            if (sourceWidth < sourceHeight) {
                resultHeight = Math.min(ratioSide(minWidth, sourceHeight, sourceWidth), maxHeight);
                resultWidth = minWidth;
            } else {
                resultWidth = Math.min(ratioSide(minHeight, sourceWidth, sourceHeight), maxWidth);
                resultHeight = minHeight;
            }
        } else if (sourceWidth >= maxWidth && sourceHeight <= minHeight) {
            resultWidth = maxWidth;
            resultHeight = minHeight;
        } else if (sourceHeight >= maxHeight && sourceWidth <= minWidth) {
            resultHeight = maxHeight;
            resultWidth = minWidth;
        } else if (sourceWidth <= minWidth && sourceHeight >= minHeight && sourceHeight <= maxHeight) {
            resultHeight = Math.min(ratioSide(minWidth, sourceHeight, sourceWidth), maxHeight);
            resultWidth = minWidth;
        } else if (sourceHeight <= minHeight && sourceWidth >= minWidth && sourceWidth <= maxWidth) {
            resultWidth = Math.min(ratioSide(minHeight, sourceWidth, sourceHeight), maxWidth);
            resultHeight = minHeight;
        } else if (sourceWidth >= maxWidth && sourceHeight >= minHeight && sourceHeight <= maxHeight) {
            resultHeight = Math.max(ratioSide(maxWidth, sourceHeight, sourceWidth), minHeight);
            resultWidth = maxWidth;
        } else if (sourceHeight >= maxHeight && sourceWidth >= minWidth && sourceWidth <= maxWidth) {
            resultWidth = Math.max(ratioSide(maxHeight, sourceWidth, sourceHeight), minWidth);
            resultHeight = maxHeight;
        } else if (sourceWidth >= maxWidth && sourceHeight >= maxHeight) {
            if (sourceWidth < sourceHeight) {
                resultWidth = Math.max(ratioSide(maxHeight, sourceWidth, sourceHeight), minWidth);
                resultHeight = maxHeight;
            } else {
                resultHeight = Math.max(ratioSide(maxWidth, sourceHeight, sourceWidth), minHeight);
                resultWidth = maxWidth;
            }
        }
        return new Pair<>(resultWidth, resultHeight);
    }

    /** base * (a / b) as an int; a zero b gives Integer.MAX_VALUE, which the callers clamp. */
    private static int ratioSide(int base, int a, int b) {
        double value = base * ((double) a / b);
        return value >= Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) value;
    }
}
