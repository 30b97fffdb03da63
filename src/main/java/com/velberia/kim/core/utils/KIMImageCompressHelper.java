/*
 * Compresses an image into the per-user raw_image cache folder through WCompressUtil, with 60 dp
 * and 200 dp sizes converted to pixels.
 */
package com.velberia.kim.core.utils;

import android.text.TextUtils;

import com.norvavio.woa.lib.media.utils.WCompressUtil;

/**
 *
 * 图片压缩，缩略图
 */
public final class KIMImageCompressHelper {

    /**
     * Computed once, when the class loads.
     */
    private static int thumbSize = KIMDisplayUtil.dp2px(60.0f);
    private static int maxSize = KIMDisplayUtil.dp2px(200.0f);



    public static String compressImage(String sourcePath) {
        // An empty or null path returns null without compressing.
        if (TextUtils.isEmpty(sourcePath)) {
            return null;
        }
        String targetJpegPath = WCompressUtil.compressImage(KIMAppRuntime.getApplication(), sourcePath,
                KIMCachePathUtil.getRawImageDir(KIMAppRuntime.getApplication()), thumbSize, maxSize);
        return targetJpegPath;
    }

}
