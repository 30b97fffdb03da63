/*
 * Resolves an image's MIME type from a File or a content Uri by handing an opened stream to the
 * inherited getSysSupportedImageMime, and answers an empty string whenever no stream can be
 * obtained.
 */
package com.norvavio.woa.lib.media.utils.mime.fetchers.image

import android.content.Context
import android.net.Uri
import android.util.Log
import com.norvavio.woa.lib.media.utils.mime.fetchers.abs.AbsImageMimeFetcher
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.io.FileInputStream

/**
 * 安卓系统默认支持的常见图片类型
 */
class ImageCommonMimeFetcher : AbsImageMimeFetcher() {

    private val TAG = "ImageCommonMimeFetcher"

    override fun fetch(file: File?): String {
        if (file == null) {
            return ""
        }
        // Opening the file can throw, for example when it is missing or unreadable; the exception
        // is logged and the empty string returned instead.
        return try {
            val imageInputStream = FileInputStream(file)
            getSysSupportedImageMime(imageInputStream)
        } catch (e: Exception) {
            WLog.debugLog(TAG, Log.getStackTraceString(e))
            ""
        }
    }

    override fun fetch(appContext: Context, uri: Uri?): String {
        if (uri == null) {
            return ""
        }
        return getInputStreamOfUri(appContext, uri).let {
            if (null != it) {
                getSysSupportedImageMime(it)
            } else {
                ""
            }
        }
    }
}
