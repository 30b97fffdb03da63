/*
 * Guesses a MIME type from a file name's extension, or for content Uris from the content resolver.
 * It returns an empty string rather than null whenever no type is known.
 */
package com.norvavio.woa.lib.media.utils.mime.fetchers

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.Log
import com.norvavio.woa.lib.media.utils.mime.fetchers.abs.IMimeFetcher
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.net.URLConnection

/**
 * [IMimeFetcher]
 * [URLConnection.getFileNameMap()] 是系统提供的文件后缀名获取 MIME 类型的方式，
 * 需要自己注意的是如果后缀名不是系统可获取到的，那么返回的 MIME 类型为 null.
 */
class FileNameMimeFetcher : IMimeFetcher {
    private val TAG = FileNameMimeFetcher::class.simpleName

    override fun fetch(file: File?): String {
        if (file == null) {
            return ""
        }
        var mime = ""
        try {
            // Only the name is consulted, so "photo.png" holding JPEG data still reports the PNG
            // type. An unknown extension gives null, which is mapped to "".
            mime = URLConnection.getFileNameMap().getContentTypeFor(file.name)?: ""
            // 不能修复后缀名错误
        } catch (e: Exception) {
            WLog.debugLog(TAG, Log.getStackTraceString(e))
        }
        return mime
    }

    override fun fetch(appContext: Context, uri: Uri?): String {
        if (uri == null) {
            return ""
        }
        var mime = ""
        // Any scheme other than file or content, such as http, falls through and leaves the result
        // empty.
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            uri.path?.let {
                mime = fetch(File(it))
            }
        } else if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            mime = appContext.contentResolver.getType(uri)?: ""
        }
        return mime
    }
}
