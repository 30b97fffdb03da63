/*
 * Provides file-system helpers for log files: directory size, listing and time filtering,
 * size-based batching, zip packing, appending messages and pruning old files. Path-based methods
 * return an empty result or do nothing when the path is null, empty, missing or not a directory.
 * They then work only on the directory's immediate children from listFiles. Modification time
 * drives the ordering: listing and pruning sort oldest first, while batching sorts newest first.
 * Most I/O failures are caught and passed to WLog instead of being thrown.
 */
package com.norvavio.woa.lib.wlog.util

import com.norvavio.woa.lib.wlog.WLog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object FileUtil {

    private const val WLOG_TAG = "Wlog-FileUtil"

    /**
     * 获取目录大小，单位：字节
     */
    fun getDirSize(path: String?): Long {
        if (path.isNullOrEmpty()) return 0
        return getDirSize(File(path))
    }

    /**
     * Sums the lengths of all regular files under the given file, recursing into subdirectories; a
     * missing file counts as 0, and an unreadable directory (null listFiles) adds nothing.
     */
    fun getDirSize(file: File?): Long {
        if (file == null || !file.exists()) return 0
        var size: Long = 0
        if (file.isDirectory) {
            file.listFiles()?.forEach {
                size += getDirSize(it)
            }
        } else {
            size = file.length()
        }
        return size
    }

    fun clearDirs(path: String?) {
        if (path.isNullOrEmpty()) return
        // The let block returns from clearDirs when the path is not an existing directory, so
        // listFiles is only reached for a real directory.
        File(path).let {
            val result = it.exists() && it.isDirectory
            if (!result) return
            return@let it
        }.listFiles().let {
            if (it.isNullOrEmpty()) return
            try {
                // Deletes only regular files directly inside the directory; subdirectories and
                // their contents stay, and a failed delete is ignored.
                it.forEach { file ->
                    if (file.isFile){
                        file.delete()
                    }
                }
            } catch (exp: Exception) {
                WLog.logError(WLOG_TAG, exp.stackTraceToString())
            }
        }
    }

    /**
     * 获取目录下所有文件(按时间排序), 升序返回
     */
    fun getFileList(path: String?): Array<out File> {
        if (path.isNullOrEmpty()) return emptyArray<File>()

        return File(path).let {
            val result = it.exists() && it.isDirectory
            if (!result) return emptyArray<File>()
            return@let it
        }.run {
            // listFiles yields null on an I/O error, which is treated the same as an empty
            // directory.
            val fileArray: Array<out File>? = this.listFiles()
            if (fileArray.isNullOrEmpty()) {
                return emptyArray<File>()
            }
            if (fileArray.size > 1) {
                // Sorts in place by ascending modification time, so index 0 is the oldest file.
                fileArray.sortBy { it.lastModified() }
            }
            return fileArray
        }
    }

    fun splitFilesBySize(fileList: List<File>, maxBatchSizeMB: Int): List<List<File>> {
        // Converts the limit to bytes, for example 1 MB gives 1048576.
        val maxBatchSizeBytes = maxBatchSizeMB * 1024 * 1024
        // 1. 根据修改时间降序排序（最新的在最前面）
        val sortedFiles = fileList.sortedByDescending { it.lastModified() }
        // 2. 分批次
        val batches = mutableListOf<MutableList<File>>()
        var currentBatch = mutableListOf<File>()
        var currentBatchSize = 0L

        for (file in sortedFiles) {
            val fileSize = file.length()

            // A file that alone exceeds the limit still gets a batch of its own, because a new
            // batch is only started when the current one is non-empty. With a 1 MB limit and files
            // of 600 KB, 600 KB and 2 MB, this yields three batches.
            if (currentBatch.isNotEmpty() && currentBatchSize + fileSize > maxBatchSizeBytes) {
                // 当前批次已满，创建新批次
                batches.add(currentBatch)
                currentBatch = mutableListOf<File>()
                currentBatchSize = 0L
            }

            // 添加文件到当前批次
            currentBatch.add(file)
            currentBatchSize += fileSize
        }
        // 添加最后一个批次（如果不为空）
        if (currentBatch.isNotEmpty()) {
            batches.add(currentBatch)
        }

        return batches
    }

    /**
     * rootFiles 根目录文件
     * 压缩文件路径Y信息：
     * .
     * ├── L0_20301145_1.zip
     * ├── appLog_20301145.txt
     * ├── crashLog_jk_20301145.txt
     * ├── exitLog_20301145.txt
     * └── log
     *    ├── im
     *    │   └── im_20301145_0.xlog
     *    └── other
     *        └── other_20301145.xlog
     */
    fun compressFilesToZip(rootFiles: List<File>, logFiles: List<File>, outputZipFile: File): Boolean {
        return try {
            // use closes the zip stream, and so finishes the archive, before true is returned; an
            // IOException anywhere makes the method return false.
            ZipOutputStream(BufferedOutputStream(FileOutputStream(outputZipFile))).use { zipOut ->
                // 定义父文件夹路径
                val parentDirectory = "log"

                // 添加根目录源文件
                rootFiles.forEach { file ->
                    if (!file.exists() || !file.isFile) {
                        // Missing entries and directories are skipped silently rather than failing
                        // the whole archive.
                        return@forEach
                    }

                    // 打开每个文件的输入流，并添加为ZIP文件的新条目
                    FileInputStream(file).use { fis ->
                        BufferedInputStream(fis).use { bis ->
                            zipOut.putNextEntry(ZipEntry(file.name))
                            // Copies in 4 KB chunks. closeEntry must follow each copy before the
                            // next putNextEntry.
                            val buffer = ByteArray(4096)
                            var len: Int
                            while (bis.read(buffer).also { len = it } != -1) {
                                zipOut.write(buffer, 0, len)
                            }
                            zipOut.closeEntry()
                        }
                    }
                }

                // 添加log文件,并保持原有目录
                logFiles.forEach { file ->
                    if (!file.exists() || !file.isFile) {
                        return@forEach
                    }

                    // 打开每个文件的输入流，并添加为ZIP文件的新条目
                    FileInputStream(file).use { fis ->
                        BufferedInputStream(fis).use { bis ->

                            // 若souceFile 的父目录为log目录,则值为log,否则为log/appName
                            val entryName = file.parentFile.let {
                                // Maps the file's folder to an entry prefix. For example,
                                // .../log/im/im_1.xlog becomes log/im/im_1.xlog, a file whose
                                // parent is named log goes straight under log/, and a file with no
                                // parent goes under log/other.
                                if (it == null) {
                                    "$parentDirectory/other"
                                } else if (it.name == parentDirectory) {
                                    "$parentDirectory"
                                } else {
                                    "$parentDirectory/${file.parentFile?.name}"
                                }
                            }
                            // Two files with the same folder name and file name produce the same
                            // entry name; putNextEntry then throws a ZipException, which is an
                            // IOException, so the method returns false.
                            zipOut.putNextEntry(ZipEntry("$entryName/${file.name}"))

                            val buffer = ByteArray(4096)
                            var len: Int
                            while (bis.read(buffer).also { len = it } != -1) {
                                zipOut.write(buffer, 0, len)
                            }

                            zipOut.closeEntry()
                        }
                    }
                }
            }
            return true
        } catch (e: IOException) {
            WLog.debugErrorLog(WLOG_TAG, e.stackTraceToString())
            false
        }
    }

    /**
     * 根据时间戳范围过滤Log目录文件
     */
    fun filterFileList(
        path: String?,
        filterTimestampStart: Long,
        filterTimestampEnd: Long
    ): List<File> {
        if (path.isNullOrEmpty()) return emptyList()

        return File(path).let {
            val result = it.exists() && it.isDirectory
            if (!result) return emptyList()
            return@let it
        }.run {
            val fileArray: Array<out File>? = this.listFiles()
            if (fileArray.isNullOrEmpty()) {
                return emptyList()
            }

            // Delegates to the list overload, so both overloads apply the same time window.
            return filterFileList(fileArray.toList(), filterTimestampStart, filterTimestampEnd)
        }
    }

    fun filterFileList(
        files: List<File>,
        filterTimestampStart: Long,
        filterTimestampEnd: Long
    ): List<File> {
        val filterFileList = mutableListOf<File>()
        files.forEach {
            val timestamp = it.lastModified()
            // A positive end gives an inclusive window, for example start 1000 and end 2000 keep
            // timestamps 1000 to 2000. An end of 0 or less means no upper bound.
            val validFlag = if (filterTimestampEnd > 0) {
                timestamp in filterTimestampStart..filterTimestampEnd
            } else {
                timestamp >= filterTimestampStart
            }
            if (validFlag) {
                filterFileList.add(it)
            }
        }
        return filterFileList
    }


    fun writeMsgToFile(file: File, msg: String) {
        try {
            if (!file.exists()) {
                file.createNewFile()
            }
            // 追加模式打开文件
            FileOutputStream(file, true).use { fileOutputStream ->
                // 写入日志信息
                fileOutputStream.write(msg.toByteArray())
                fileOutputStream.flush()

                // 显式刷新数据至设备（确保数据写入磁盘）
                fileOutputStream.fd?.sync()
            }
        } catch (e: Exception) {
            WLog.debugErrorLog(WLOG_TAG, e.stackTraceToString())
        }
    }

    /**
     * 删除最久的文件（按日期：yyyy-MM-dd）
     *
     * @param maxSaveSize : 日志保留时长
     */
    fun deleteLastFile(path: String?, maxSaveSize: Int) {
        if (path.isNullOrEmpty()) {
            return
        }

        File(path).let {
            val result = it.exists() && it.isDirectory
            if (!result) return@deleteLastFile
            return@let it
        }.run {
            val fileArray: Array<out File>? = this.listFiles()
            // The early exit compares the number of files, not the number of days, with
            // maxSaveSize.
            if (fileArray.isNullOrEmpty() || fileArray.size <= maxSaveSize) {
                return
            }
            try {
                if (fileArray.size > 1) {
                    // The ascending sort makes groupBy create the date groups oldest first,
                    // because groupBy keeps first-seen key order. dropLast therefore keeps the
                    // newest maxSaveSize days.
                    fileArray.sortBy { it.lastModified() }
                }
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val currentTimestamp = System.currentTimeMillis()
                fileArray.asSequence()
                    // 只保留当前时间之前的日志文件
                    .filter { it.lastModified() < currentTimestamp }
                    .groupBy { dateFormat.format(Date(it.lastModified())) }
                    .toList()
                    // 按文件修改日期分组，然后保留时间最近的 maxSaveSize 组，其余删除
                    .dropLast(maxSaveSize)
                    .let { groupList ->
                        val deleteFileList = mutableListOf<File>()
                        groupList.forEach { group ->
                            deleteFileList.addAll(group.second)
                        }
                        return@let deleteFileList
                    }
                    // 开始删除最久的文件
                    .forEach { file ->
                        file.delete()
                    }
            } catch (exp: Exception) {
                WLog.logError(WLOG_TAG, exp.stackTraceToString())
            }

        }
    }

    /**
     * Returns false for null or a directory, true when the file does not exist, and otherwise the
     * result of delete.
     */
    fun deleteFile(file: File?): Boolean {
        if (null == file) {
            return false
        } else if (file.exists()) { // 判断文件是否存在
            return if (!file.isFile) { //判断是否是文件
                false
            } else file.delete() // 删除
        }
        return true
    }

    /**
     * Deletes only regular files directly inside the directory, using deleteFile. Subdirectories
     * are left untouched and each delete result is ignored.
     */
    fun deleteDirFile(path: String?) {
        if (path.isNullOrEmpty()) return
        val file = File(path)
        if (!file.exists() || !file.isDirectory) return
        if (!file.exists()) {
            return
        }
        val fileList = file.listFiles()
        if (fileList != null) {
            for (i in fileList.indices) {
                deleteFile(fileList[i])
            }
        }
    }
}
