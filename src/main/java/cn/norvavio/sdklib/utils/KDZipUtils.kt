/*
 * Gzip-compresses one file into another and reverses that, streaming through Apache Commons
 * Compress in 10240-byte chunks so the whole file is never held in memory. Both methods take path
 * strings and do nothing for a null path. They catch only IOException, logging a warning and
 * deleting the target, then log the elapsed milliseconds. Neither returns a result, so a caller
 * sees failure only through the log and the removed target.
 */
package cn.norvavio.sdklib.utils

import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.config.logW
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream

object KDZipUtils {

    /**
     * 压缩文件
     *
     * @param sourceFile
     *            源文件的路径
     * @param targetFile
     *            目标文件的路径
     */
    fun compress(sourceFile: String?, targetFile: String?) {
        val startTime = System.currentTimeMillis()
        // A null path skips all work silently, but the timing log below still runs.
        if (sourceFile != null && targetFile != null) {
            try {
                // The use blocks close innermost first, so the gzip stream writes its trailer and
                // flushes through the buffer before the file is closed.
                FileInputStream(File(sourceFile)).use { input ->
                    FileOutputStream(File(targetFile)).use { fileOutputStream ->
                        BufferedOutputStream(fileOutputStream).use { bufferedOutputStream ->
                            GzipCompressorOutputStream(bufferedOutputStream).use { gzipCompressorOutputStream ->
                                val temp = ByteArray(10240)
                                var i = 0
                                // read may fill less than the buffer, so only the first i bytes
                                // are written. For example, a 25000-byte file could arrive as
                                // chunks of 10240, 10240 and 4520.
                                while (input.read(temp).also { i = it } != -1) {
                                    gzipCompressorOutputStream.write(temp, 0, i)
                                }
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                // Only IO failures are caught and logged, and the incomplete target is removed;
                // other exceptions reach the caller.
                logW("ZIP", "压缩失败，原因：" + e.message)
                File(targetFile).delete()
            }
        }
        logD("ZIP", "压缩完毕，耗时：" + (System.currentTimeMillis() - startTime) + " ms")
    }

    /**
     * 解压
     *
     * @param sourceFile
     *            源文件路径
     * @param targetFile
     *            目标文件路径
     */
    fun uncompress(sourceFile: String?, targetFile: String?) {
        val startTime = System.currentTimeMillis()
        if (sourceFile != null && targetFile != null) {
            try {
                // The gzip reader parses the header when it is constructed, so a source that is
                // not gzip fails there with an IOException and lands in the catch below.
                BufferedInputStream(
                    FileInputStream(File(sourceFile)), 8192
                ).use { bufferedInputStream ->
                    FileOutputStream(File(targetFile)).use { fileOutputStream ->
                        GzipCompressorInputStream(bufferedInputStream).use { gziped ->
                            val temp = ByteArray(10240)
                            var i = 0
                            while (gziped.read(temp).also { i = it } != -1) {
                                fileOutputStream.write(temp, 0, i)
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                logW("ZIP", "解压失败，原因：" + e.message)
                // Corrupt or truncated input can leave a partly written target, which is removed
                // here. Any failure of the delete is ignored.
                File(targetFile).delete()
            }
        }

        // Elapsed time is logged after success, after a caught failure, and when the inputs were
        // null.
        logD("ZIP", "解压完毕，耗时：" + (System.currentTimeMillis() - startTime) + " ms")
    }
}
