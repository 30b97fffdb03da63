/*
 * Copies a downloaded file into a "xiezuo" folder under the public Downloads directory and returns
 * the new path. A file already there with the same name is returned as is, without comparing
 * contents, and null means the copy failed.
 */
package com.norvavio.woa.sdk.browser.ui

import android.os.Environment
import com.norvavio.woa.lib.utils.WFileUtil
import java.io.File

object DownloadUtil {

    /**
     * 将path 复制到 Download／xiezuo 目录中
     */
    fun copyToDownloadDir(path:String): String? {
        val newFilePath = getXZParentDir().toString() + File.separator + WFileUtil.getFileName(path)
        // A name clash counts as done, so a different file with the same name is never copied
        // over.
        if (WFileUtil.exist(newFilePath)) {
            // 文件已存在，则直接返回该路径
            return newFilePath
        } else {
            val sourceFile = File(path)
            // 把文件复制到新目录
            if (WFileUtil.copyOrMoveFile(sourceFile, File(newFilePath), false)) {
                // 复制成功，则返回新文件路径
                return newFilePath
            }
            return null
        }
    }


    private fun getXZParentDir(): String {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator + "xiezuo"
    }
}
