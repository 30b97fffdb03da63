/*
 * Base for image fetchers. It supplies a header-only bitmap decode that reads the image type from
 * a stream, and a helper that opens a Uri's stream. Both swallow exceptions: they log the error
 * and return "" or null.
 */
package com.norvavio.woa.lib.media.utils.mime.fetchers.abs

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import com.norvavio.woa.lib.wlog.WLog
import java.io.InputStream

abstract class AbsImageMimeFetcher: IMimeFetcher {
    private val TAG = "AbsImageMimeFetcher"

    fun getSysSupportedImageMime(inputStream: InputStream?): String {
        if (inputStream == null) {
            return ""
        }
        var mime = ""
        try {
            val options = BitmapFactory.Options().apply {
                // Only the bounds are decoded, so no pixel memory is allocated. outMimeType is set
                // when the platform recognises the format and stays null otherwise.
                inJustDecodeBounds = true
            }
            // use closes the stream after decoding, so callers cannot reuse the stream they passed
            // in.
            inputStream.use {
                BitmapFactory.decodeStream(it, null, options)
            }
            mime = options.outMimeType ?: ""
        } catch (e: Exception) {
            WLog.debugLog(TAG, Log.getStackTraceString(e))
        }
        return mime
    }

    protected fun getInputStreamOfUri(appContext: Context, uri: Uri): InputStream? {
        var inputStream: InputStream? = null
        try {
            inputStream = appContext.contentResolver.openInputStream(uri)
        } catch (e: Exception) {
            WLog.debugLog(TAG, Log.getStackTraceString(e))
        }
        return inputStream
    }
}
