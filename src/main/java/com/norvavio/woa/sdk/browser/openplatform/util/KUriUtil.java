/*
 * Turns a Uri into a local file path. The media helper resolves the path directly, and only when
 * that gives an empty result is the content copied into the uri_files cache directory.
 */
package com.norvavio.woa.sdk.browser.openplatform.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.norvavio.woa.lib.media.utils.image.IMMediaUtil;

/**
 * Uri 转本地文件路径
 */
public final class KUriUtil {

    private static final String CACHE_DIR = "uri_files";

    private KUriUtil() {
    }

    /**
     * file:// 直接取路径；content:// 能查到文件时取其路径，否则复制到缓存目录后返回副本的路径；取不到为 null
     */
    public static String getFilePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String path = IMMediaUtil.getPath(context, uri);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        String copy = IMMediaUtil.copyFileToCache(uri, CACHE_DIR);
        // An empty copy path is returned as null, so callers need to check only for null.
        return TextUtils.isEmpty(copy) ? null : copy;
    }
}
