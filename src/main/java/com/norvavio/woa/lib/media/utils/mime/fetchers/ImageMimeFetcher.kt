/*
 * Tries a fixed list of content-based image fetchers in order and returns the first non-empty
 * result. It returns "" when none match or the input is null.
 */
package com.norvavio.woa.lib.media.utils.mime.fetchers

import android.content.Context
import android.net.Uri
import com.norvavio.woa.lib.media.utils.mime.fetchers.abs.AbsImageMimeFetcher
import com.norvavio.woa.lib.media.utils.mime.fetchers.image.ImageCommonMimeFetcher
import com.norvavio.woa.lib.media.utils.mime.fetchers.image.TiffMimeFetcher
import java.io.File
import java.util.LinkedList

/**
 * 图片类型兼顾多个 fetcher，依次尝试
 */
class ImageMimeFetcher: AbsImageMimeFetcher() {

    private val mCompatFetchers = LinkedList<AbsImageMimeFetcher>()

    init {
        // The TIFF fetcher is added first, so it is asked before the common fetcher and its answer
        // takes precedence.
        mCompatFetchers.add(TiffMimeFetcher())
        mCompatFetchers.add(ImageCommonMimeFetcher())
    }

    override fun fetch(file: File?): String {
        if (file == null) {
            return ""
        }
        // 循环选择
        for (fetcher in mCompatFetchers) {
            // The loop stops at the first hit, so later fetchers are only consulted when every
            // earlier one returned "".
            val mime = fetcher.fetch(file)
            if (mime.isNotEmpty()) {
                return mime
            }
        }
        return ""
    }

    override fun fetch(appContext: Context, uri: Uri?): String {
        if (uri == null) {
            return ""
        }
        // 循环选择
        for (fetcher in mCompatFetchers) {
            val mime = fetcher.fetch(appContext, uri)
            if (mime.isNotEmpty()) {
                return mime
            }
        }
        return ""
    }

}
