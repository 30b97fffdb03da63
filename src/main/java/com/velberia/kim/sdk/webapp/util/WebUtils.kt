/*
 * Looks up a URL's MIME type by its file extension through Android's MimeTypeMap, giving null when
 * unknown.
 */
package com.velberia.kim.sdk.webapp.util

import android.webkit.MimeTypeMap

object WebUtils {
    fun getMimeTypeFromUrl(url: String): String? {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
}
