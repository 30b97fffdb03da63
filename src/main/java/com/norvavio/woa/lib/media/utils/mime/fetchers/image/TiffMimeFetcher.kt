/*
 * Recognises TIFF images from a File or a content Uri and reports the fixed MIME text "image/tif"
 * on a match, or an empty string otherwise. Both fetch overloads open a stream and pass it to
 * isTiff, which reads the first four bytes, closes the stream and compares their hex text with the
 * two HEADER_TIFF entries.
 */
package com.norvavio.woa.lib.media.utils.mime.fetchers.image

import android.content.Context
import android.net.Uri
import android.util.Log
import com.norvavio.woa.lib.media.utils.mime.fetchers.abs.AbsImageMimeFetcher
import com.norvavio.woa.lib.media.utils.mime.util.HexUtil
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class TiffMimeFetcher : AbsImageMimeFetcher() {

    companion object {
        private val HEADER_TIFF = listOf("49492a00" /* II*\\x00 */, "4d4d002a"/* MM\\x00* */)
    }

    private val TAG = "TiffMimeFetcher"

    override fun fetch(file: File?): String {
        if (file == null) {
            return ""
        }

        return try {
            val imageInputStream = FileInputStream(file)
            // isTiff closes this stream through use; a missing file never gets here and lands in
            // the catch below.
            if (isTiff(imageInputStream)) "image/tif" else ""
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
            if (null != it && isTiff(it)) {
                "image/tif"
            } else {
                ""
            }
        }
    }

    /**
     * tiff类型有两种uri格式，一种是以字符ii开头的，一种是以字符MM开头的，判断图片是否为tiff的常用方式是通过判断tiff的文件头，读取前四个字节判断是否tiff类型文件
     */
    fun isTiff(inputStream: InputStream?) : Boolean {
        inputStream?.run {
            val buffer = ByteArray(4)
            for (i in buffer.indices) {
                buffer[i] = 0
            }

            try {
                // read may fill fewer than four bytes, and a failed read is only logged; either
                // way the slots it did not fill stay zero and are still compared, so a three-byte
                // stream is checked as if a zero byte followed it.
                inputStream.use { it.read(buffer) }
            } catch (e: Exception) {
                WLog.debugLog(TAG, Log.getStackTraceString(e))
            }

            val hexString = HexUtil.toHexString(buffer)

            // The hex text must equal an entry character for character, so only the two listed
            // headers count as TIFF.
            HEADER_TIFF.forEach {
                if (it == hexString) {
                    return true
                }
            }

            return false
        }
        return false
    }
}
