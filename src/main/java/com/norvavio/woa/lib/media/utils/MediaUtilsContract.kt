/*
 * String constants that all share the "MediaUtils-" prefix.
 */
package com.norvavio.woa.lib.media.utils

const val MEDIA_UTIL = "MediaUtils-MediaUtil"

const val WCOMPRESS_UTIL = "MediaUtils-WCompressUtil"

const val IM_MEDIA_UTIL = "MediaUtils-IMMediaUtil"

const val IM_FILE_UTIL = "MediaUtils-IMFileUtil"
