package com.norvavio.woa.lib.media.utils.image;

import android.text.TextUtils;

import com.norvavio.woa.lib.media.utils.WCompressUtil;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WCachePathUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.io.File;

/**
 * Compresses a picture before it is sent as an image message. The quality follows the file size;
 * the result is kept under 20 MB.
 */
public final class IMImageCompressHelper {

    private static final String TAG = "IMImageCompressHelper";

    public static final long SIZE_300_KB = 300 * 1024L;
    public static final long SIZE_2_MB = 2 * 1024 * 1024L;
    public static final long LIMIT_20_MB = 20 * 1024 * 1024L;

    private IMImageCompressHelper() {
    }

    /** The compressed file, or null for an empty path or when the compressor gave nothing. */
    public static File compressImage(String filePath, String mimeType, IImageCompressor imageCompressor) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        String compressFilePath = imageCompressor.compress(filePath, mimeType);
        return TextUtils.isEmpty(compressFilePath) ? null : new File(compressFilePath);
    }

    public interface IImageCompressor {
        /** The path of the compressed file (possibly the source itself), or null/empty on failure. */
        String compress(String filePath, String mimeType);
    }

    /**
     * Up to 300 KB the source is kept (quality 100); up to 2 MB quality 60; larger 50. GIFs are kept
     * so they stay animated. If the output is still over 20 MB, the quality is lowered further.
     */
    public static class DefaultImgMsgCompressor implements IImageCompressor {

        @Override
        public String compress(String filePath, String mimeType) {
            if ("image/gif".equalsIgnoreCase(mimeType)) {
                return filePath;
            }
            File imageFile = new File(filePath);
            int outQuality = decideOutQuality(imageFile.length());
            WLog.log(TAG, "compress, outQuality=> " + outQuality);
            if (outQuality == 100) {
                return filePath;
            }
            String dir = WCachePathUtil.getImageRawDir(WAppRuntime.getApplication());
            String outputPath = WCompressUtil.compressImage(WAppRuntime.getApplication(), filePath, dir, 0, outQuality, false);
            if (TextUtils.isEmpty(outputPath)) {
                return filePath;
            }
            int finalQuality = checkoutFinalOutQuality(new File(outputPath).length(), 100);
            if (finalQuality < 100) {
                String path = WCompressUtil.compressQuality(WAppRuntime.getApplication(), outputPath, dir, finalQuality, true);
                if (!TextUtils.isEmpty(path)) {
                    return path;
                }
            }
            return outputPath;
        }
    }

    public static int decideOutQuality(long size) {
        if (size <= SIZE_300_KB) {
            return 100;
        } else if (size <= SIZE_2_MB) {
            return 60;
        }
        return 50;
    }

    /**
     * The quality that brings a file of {@code originalSize} at {@code currOutQuality} to 20 MB or
     * less, estimating the size as proportional to the quality (each round takes 20% off).
     */
    public static int checkoutFinalOutQuality(long originalSize, int currOutQuality) {
        if (originalSize <= 0) {
            return currOutQuality;
        }
        float size = originalSize;
        float newSize = currOutQuality / 100f * size;
        while (newSize > LIMIT_20_MB) {
            newSize *= 0.8f;
        }
        return Math.round(newSize / size * 100);
    }
}
