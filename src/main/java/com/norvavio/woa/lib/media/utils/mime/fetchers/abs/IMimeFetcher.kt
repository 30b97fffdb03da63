/*
 * Contract for resolving a MIME type from a File or a Uri, where either input may be null.
 */
package com.norvavio.woa.lib.media.utils.mime.fetchers.abs

import android.content.Context
import android.net.Uri
import java.io.File

interface IMimeFetcher {
    fun fetch(file: File?): String
    fun fetch(appContext: Context, uri: Uri?): String
}
