/*
 * Copies a file from a given path into the shared Downloads area and returns the resulting File,
 * or null on failure. A flag chooses between picking a free numbered name and replacing a file of
 * the same name. On Android Q and later it works through MediaStore.Downloads: it looks up rows by
 * display name plus the app's relative path, inserts a row, streams the bytes into it, then
 * queries the row again to read back its file path. Below Q it uses plain File objects in the
 * public Downloads directory and hands the copy to WFileUtil.copyFile. The existence check, the
 * delete and the path lookup all share one selection string and one argument builder, so they all
 * match on the same name and folder.
 */
package com.norvavio.woa.lib.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream

/**
 * 外部存储（ES）公共 Download 目录相关工具
 */
class WExternalStorageUtil {

    @RequiresApi(Build.VERSION_CODES.Q)
    class CopyResult(val isSuc: Boolean, val destFile: File?)

    companion object {

        /**
         * 获取文件相对外部存储根目录的路径
         */
        @JvmStatic
        fun getSimpleESPath(file: File) : String {
            // Kotlin's String.replaceFirst with a String argument is literal, not a regex, so
            // "/storage/emulated/0/Download/a.txt" becomes "/Download/a.txt" when the root is
            // "/storage/emulated/0"; a path that does not contain the root comes back unchanged.
            return file.absolutePath.replaceFirst(Environment.getExternalStorageDirectory().absolutePath, "")
        }

        /**
         * 将私有文件拷贝至ES Public Download目录
         * @param orgFilePath 源文件位置
         * @param fileShowName 简单展示名称（如果为空 则使用文件名）
         * @param isAutoIncrease 是否自动追加后缀 (true: 自动追加，false：覆盖拷贝)
         *
         * @return 拷贝后的目标文件，失败返回 null
         */
        @JvmStatic
        fun copyFileToESPublicDownload(orgFilePath: String, fileShowName: String?, isAutoIncrease: Boolean) : File? {
            val app = WAppRuntime.getApplication()
            val fileNamePlain = File(orgFilePath).name
            // A null, empty or whitespace-only fileShowName falls back to the last segment of
            // orgFilePath, so "/data/x/report.pdf" gives "report.pdf".
            val displayName = if (fileShowName.isNullOrEmpty() || fileShowName.isBlank()) {
                fileNamePlain
            } else {
                fileShowName
            }
            var targetRet: File? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if(isAutoIncrease) {
                    // 自动追加模式
                    if(checkFileExistedInESPublicDownLoad(app, displayName)) {
                        // 如果命名文件已存在， 自动连续 + 1后缀
                        var idx = 1
                        // Probes "report(1).pdf", "report(2).pdf" and so on, one MediaStore query
                        // each, until no row with that name exists in the app's Download
                        // subfolder.
                        var incName = generateIncreaseFileName(displayName, idx)
                        while (checkFileExistedInESPublicDownLoad(app, incName)) {
                            idx++
                            incName = generateIncreaseFileName(displayName, idx)
                        }
                        // A failed copy leaves targetRet null, so the method returns null.
                        val result = copyPrivateToESDownloadAboveAndroidQ(app, orgFilePath, incName)
                        if(result.isSuc) {
                            targetRet = result.destFile
                        }
                    } else {
                        val result = copyPrivateToESDownloadAboveAndroidQ(app, orgFilePath, displayName)
                        if(result.isSuc) {
                            targetRet = result.destFile
                        }
                    }
                } else {
                    // 覆盖模式
                    deleteInESPublicDownLoad(app, displayName)
                    // Runs after deleteInESPublicDownLoad has removed any row with the same name
                    // and relative path; that Boolean is ignored, so a missing file is not an
                    // error.
                    val result = copyPrivateToESDownloadAboveAndroidQ(app, orgFilePath, displayName)
                    if(result.isSuc) {
                        targetRet = result.destFile
                    }
                }
            } else {
                val sourceFile = File(orgFilePath)
                // Below Q the target is the Downloads root itself, not the Download/AppName/
                // subfolder used from Q on.
                val downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                var targetFile = File(downloadPath, displayName)
                // Set only when the numbered-name branch has already copied, so the shared copy
                // further down is skipped.
                var copyed = false

                if(isAutoIncrease) {
                    if(targetFile.exists()) {
                        // 自动追加
                        var idx = 1
                        var incName = generateIncreaseFileName(displayName, idx)
                        targetFile = File(downloadPath, incName)
                        while (targetFile.exists()) {
                            idx++
                            incName = generateIncreaseFileName(displayName, idx)
                            targetFile = File(downloadPath, incName)
                        }
                        // In the numbered-name case a failed copy returns null at once.
                        copyed = WFileUtil.copyFile(sourceFile, targetFile)
                        if(copyed) {
                            targetRet = targetFile
                        } else {
                            return null
                        }
                    }
                } else {
                    // 覆盖
                    targetFile.delete()
                }

                // Reached in overwrite mode after targetFile.delete() (its result ignored) and in
                // auto-increase mode when the plain name was still free.
                if(!copyed) {
                    // 如果是覆盖 或者 自动追加模式的非重复情况
                    if(WFileUtil.copyFile(sourceFile, targetFile)) {
                        targetRet = targetFile
                    } else {
                        return null
                    }
                }
            }
            return targetRet
        }

        /* target: privateFile to ESPublicDir */
        @RequiresApi(Build.VERSION_CODES.Q)
        private fun copyPrivateToESDownloadAboveAndroidQ(context: Context, orgFilePath: String, displayName: String): CopyResult {
            // 新增文件到数据库
            val values = ContentValues()
            // ImageColumns inherits DISPLAY_NAME from MediaColumns, so this is the same column
            // that the queries below filter on.
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName)
            // Stores the same relative path string that getDownloadSelectionArgs passes to the
            // lookups, so later queries find this row.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, getDownloadRelativePath())
            val external = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            val resolver = context.contentResolver
            // A null insert URI leaves outputStream null, so no bytes are written and cpRet stays
            // a failure.
            val insertUri = resolver.insert(external, values)
            var inputStream: FileInputStream? = null
            var outputStream: OutputStream? = null
            var cpRet = CopyResult(false, null)
            try {
                inputStream = FileInputStream(orgFilePath)
                outputStream = insertUri?.let { resolver.openOutputStream(it) }
                if (outputStream != null) {
                    // 1024 shl 2 is a 4096-byte buffer.
                    val buffer = ByteArray(1024 shl 2)
                    var bytesRead: Int = -1
                    // also assigns the count to bytesRead before the comparison; read returns -1
                    // at end of stream.
                    while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                }

                // Success needs only a non-null output stream; the File is read back by a fresh
                // query on displayName.
                if (outputStream != null) cpRet = CopyResult(true, getESPublicDownLoadFilePath(context, displayName))
            } catch (ex: IOException) {
                // On an IOException, for example a missing source or a failed write, the inserted
                // row is removed so no empty entry is left; other Throwables leave the row in
                // place and return the failure result.
                insertUri?.let { resolver.delete(it, null, null) }
            } catch (ex: Throwable) {
            } finally {
                try {
                    inputStream?.close()
                    outputStream?.close()
                } catch (ex: Throwable) {
                }
            }
            return cpRet
        }

        /**
         * 查询PublicES目录下文件是否已存在（通过相对路径）
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        private fun checkFileExistedInESPublicDownLoad(context: Context, displayName: String): Boolean {
            var isExist = false
            val selection: String = getDownloadSelection()
            val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            val resolver: ContentResolver = context.contentResolver
            val cursor = resolver.query(
                collection, null,
                selection, getDownloadSelectionArgs(displayName), null
            )
            // A null or empty cursor counts as "not present"; one matching row is enough.
            if (cursor != null && cursor.moveToFirst()) {
                isExist = true
            }
            cursor?.close()
            return isExist
        }

        /**
         * 从公共ES Public中删除指定文件（通过文件名）
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        fun deleteInESPublicDownLoad(context: Context, displayName: String): Boolean {
            val selection: String = getDownloadSelection()
            val collection  = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            val resolver: ContentResolver = context.contentResolver
            // True only when at least one row matched both the display name and the relative path.
            return resolver.delete(collection, selection, getDownloadSelectionArgs(displayName)) > 0
        }

        /**
         * 自动生成当前文件增1的文件名称
         * @param name 源文件名称 xxx.xx
         * @param increase 增加值
         *
         * @return 返回新的增长值
         */
        private fun generateIncreaseFileName(name: String, increase: Int) : String {
            val dotIndex = name.lastIndexOf('.')
            // Requiring dotIndex > 0 keeps a leading-dot name whole: ".cfg" becomes ".cfg(1)",
            // "a.tar.gz" becomes "a.tar(1).gz", and "readme" becomes "readme(1)".
            return if(dotIndex > 0) {
                val nameOnly = name.substring(0, dotIndex)
                val extLabel = name.substring(dotIndex, name.length)
                nameOnly + "(" + increase + ")" + extLabel
            } else {
                name + "(" + increase + ")"
            }
        }

        /**
         * 根据文件名获取ES Public目录中现有文件位置
         */
        private fun getESPublicDownLoadFilePath(context: Context, fileName: String): File {
            val selection: String = getDownloadSelection()
            val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            val resolver: ContentResolver = context.contentResolver
            val cursor = resolver.query(
                collection,
                null,
                selection,
                getDownloadSelectionArgs(fileName), null
            )
            // Returned unchanged when no row matches or the DATA value is null.
            var targetFile = File("")
            if (cursor != null && cursor.moveToFirst()) {
                val filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
                targetFile = if(filePath == null) File("") else File(filePath)
            }
            cursor?.close()
            return targetFile
        }

        // 大于等于 Build.VERSION_CODES.Q 使用（获取存储目录DOWNLOADS相对路径）
        // eg: Download/AppName/
        private fun getDownloadRelativePath(): String {
            // The trailing slash is part of the string both when it is stored and when it is
            // queried, so both sides compare identical values.
            return Environment.DIRECTORY_DOWNLOADS + "/" + WAppRuntime.getAppName() + "/"
        }

        // 大于等于Build.VERSION_CODES.Q使用（获取特殊目录文件查询过滤条件）
        private fun getDownloadSelection(): String {
            // The two placeholders are bound in order to the display name and the relative path.
            return MediaStore.MediaColumns.DISPLAY_NAME + "=?" +
                    " AND " + MediaStore.MediaColumns.RELATIVE_PATH + "=?"
        }

        // 查询过滤条件对应的参数（文件名、相对路径）
        private fun getDownloadSelectionArgs(displayName: String): Array<String> {
            // The order must match getDownloadSelection: the name first, then the path.
            return arrayOf(displayName, getDownloadRelativePath())
        }

    }

}
