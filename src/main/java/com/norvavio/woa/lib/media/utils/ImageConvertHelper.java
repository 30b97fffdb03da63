package com.norvavio.woa.lib.media.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norvavio.woa.lib.wlog.WLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Turns pictures in formats other apps may not show (HEIC/HEIF, BMP, TIFF, WebP, ...) into JPEG,
 * or PNG when the picture has transparency.
 */
public final class ImageConvertHelper {

    private static final String TAG = "MediaUtils-ImageConvertHelper";
    private static final int QUALITY = 95;

    private ImageConvertHelper() {
    }

    /**
     * Decodes {@code srcPath} (turned upright by EXIF) and writes it into {@code outDir} as
     * {@code outName} with the new extension. Returns the new file, or null when the source can't
     * be decoded or the output can't be written.
     *
     * @param mimeType the source's MIME type, for the log only
     */
    public static File convert(String mimeType, String srcPath, String outName, File outDir) {
        if (TextUtils.isEmpty(srcPath) || outDir == null) {
            return null;
        }
        Bitmap bitmap = WCompressUtil.decodeUpright(srcPath, 0, 0);
        if (bitmap == null) {
            WLog.log(TAG, "convert: cannot decode " + mimeType + " " + srcPath);
            return null;
        }
        boolean png = bitmap.hasAlpha();
        String base = TextUtils.isEmpty(outName) ? WCompressUtil.genRandomFileName() : stripExtension(outName);
        if (!outDir.exists() && !outDir.mkdirs()) {
            WReleaseUtil.recycle(bitmap);
            return null;
        }
        File out = new File(outDir, base + (png ? ".png" : ".jpg"));
        if (out.getAbsolutePath().equals(new File(srcPath).getAbsolutePath())) {
            out = new File(outDir, base + "_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            boolean ok = bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, os);
            if (!ok) {
                out.delete();
                return null;
            }
            WLog.log(TAG, String.format(Locale.US, "convert %s -> %s", mimeType, out.getName()));
            return out;
        } catch (IOException e) {
            WLog.log(TAG, "convert failed: " + e);
            out.delete();
            return null;
        } finally {
            WReleaseUtil.close(os);
            WReleaseUtil.recycle(bitmap);
        }
    }

    /** Same with the output directory given as a path. */
    public static File convert(String mimeType, String srcPath, String outName, String outDir) {
        return TextUtils.isEmpty(outDir) ? null : convert(mimeType, srcPath, outName, new File(outDir));
    }

    private static String stripExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
