/*
 * Resolves a MIME type for a File or Uri in two passes. The first pass guesses from the file name
 * or the content resolver. When that guess is empty or an image type, the second pass asks the
 * image fetcher to inspect the content. A non-empty content result wins; otherwise the first guess
 * is returned, and a null input gives an empty string. Both fetchers are created lazily and shared
 * by every call on this singleton.
 */
package com.norvavio.woa.lib.media.utils.mime

import android.content.Context
import android.net.Uri
import com.norvavio.woa.lib.media.utils.WMediaUtil
import com.norvavio.woa.lib.media.utils.mime.fetchers.FileNameMimeFetcher
import com.norvavio.woa.lib.media.utils.mime.fetchers.ImageMimeFetcher
import com.norvavio.woa.lib.media.utils.mime.fetchers.abs.IMimeFetcher
import com.norvavio.woa.lib.media.utils.mime.fetchers.image.TiffMimeFetcher
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.io.InputStream

object MimeFetcher: IMimeFetcher {
    private val TAG = MimeFetcher::class.simpleName

    override fun fetch(file: File?): String {
        if (file == null) {
            return ""
        }
        // A name ending in ".jpg" gives an image type here, so the next step may replace it with
        // whatever the content itself reports.
        val mime = fileNameMimeFetcher.fetch(file)
        val correctMime = correctImageMimeType(mime, file)
        WLog.debugLog(TAG, "fetch(file), $mime => $correctMime")
        return if (correctMime.isNotEmpty()) {
            correctMime
        } else mime
    }

    override fun fetch(appContext: Context, uri: Uri?): String {
        if (uri == null) {
            return ""
        }
        val mime = fileNameMimeFetcher.fetch(appContext, uri)
        val correctMime = correctImageMimeType(mime, appContext, uri)
        WLog.debugLog(TAG, "fetch(uri), $mime => $correctMime")
        return if (correctMime.isNotEmpty()) {
            correctMime
        } else mime
    }

    /** 判断流是否是 tiff 类型 */
    fun isTiff(inStream: InputStream?): Boolean{
        // A fresh TiffMimeFetcher is built on each call instead of reusing the one held inside
        // imageMimeFetcher.
        return TiffMimeFetcher().isTiff(inStream)
    }

    fun getSysSupportedImageMime(inputStream: InputStream?): String {
        return imageMimeFetcher.getSysSupportedImageMime(inputStream)
    }

    private val fileNameMimeFetcher by lazy {
        FileNameMimeFetcher()
    }

    private val imageMimeFetcher by lazy {
        ImageMimeFetcher()
    }

    private fun correctImageMimeType(mime: String, file: File): String {
        return getMimeFetcher(mime)?.run {
            fetch(file)
        }?: ""
    }

    private fun correctImageMimeType(mime: String, appContext: Context, uri:Uri): String {
        return getMimeFetcher(mime)?.run {
            fetch(appContext, uri)
        }?: ""
    }

    /**
     * Only an empty guess or an image-type guess gets a content check. For any other type this is
     * null, the correction yields "", and the first guess is kept.
     */
    private fun getMimeFetcher(mime: String) =
        if (mime.isEmpty() || WMediaUtil.isImageType(mime)) {
            imageMimeFetcher
        } else {
            null
        }

}
