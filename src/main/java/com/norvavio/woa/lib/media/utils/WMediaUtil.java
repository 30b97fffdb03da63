/*
 * Static MIME helpers that compare types lower-cased in Locale.ROOT and answer a null or empty
 * input with false or "" instead of throwing.
 */
package com.norvavio.woa.lib.media.utils;

import android.text.TextUtils;

import com.norvavio.woa.lib.media.utils.mime.MimeFetcher;

import java.io.File;
import java.util.Locale;

/**
 * 媒体类型判断
 */
public final class WMediaUtil {

    private WMediaUtil() {
    }

    public static boolean isImageType(String mimeType) {
        return !TextUtils.isEmpty(mimeType) && mimeType.toLowerCase(Locale.ROOT).startsWith("image/");
    }

    public static boolean isGifType(String mimeType) {
        // Only the exact type matches, in any letter case: "IMAGE/GIF" gives true, while
        // "image/gif;x=1" gives false.
        return !TextUtils.isEmpty(mimeType) && "image/gif".equals(mimeType.toLowerCase(Locale.ROOT));
    }

    /**
     * 按文件内容（必要时按文件名）得到的 MIME，取不到时为 ""
     */
    public static String getImageMime(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        return MimeFetcher.INSTANCE.fetch(new File(filePath));
    }
}
