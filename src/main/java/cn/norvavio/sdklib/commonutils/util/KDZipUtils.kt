package cn.norvavio.sdklib.commonutils.util

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/**
 * 压缩相关工具类：压缩时以源文件（目录）名作根条目
 */
object KDZipUtils {

    fun zipFile(srcFilePath: String?, zipFilePath: String?): Boolean =
        zipFile(KDFileUtils.getFileByPath(srcFilePath), KDFileUtils.getFileByPath(zipFilePath))

    fun zipFile(srcFile: File?, zipFile: File?): Boolean {
        if (srcFile == null || zipFile == null || !srcFile.exists()) return false
        if (!KDFileUtils.createFileByDeleteOldFile(zipFile)) return false
        return try {
            ZipOutputStream(FileOutputStream(zipFile)).use { zos -> zipEntry(srcFile, "", zos) }
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun zipEntry(file: File, rootPath: String, zos: ZipOutputStream) {
        val name = rootPath + file.name
        if (file.isDirectory) {
            val children = file.listFiles()
            if (children.isNullOrEmpty()) {
                zos.putNextEntry(ZipEntry("$name/"))
                zos.closeEntry()
            } else {
                children.forEach { zipEntry(it, "$name/", zos) }
            }
        } else {
            zos.putNextEntry(ZipEntry(name))
            file.inputStream().use { it.copyTo(zos) }
            zos.closeEntry()
        }
    }

    fun unzipFile(zipFilePath: String?, destDirPath: String?): List<File>? =
        unzipFile(KDFileUtils.getFileByPath(zipFilePath), KDFileUtils.getFileByPath(destDirPath))

    fun unzipFile(zipFile: File?, destDir: File?): List<File>? {
        if (zipFile == null || destDir == null || !zipFile.isFile) return null
        if (!KDFileUtils.createOrExistsDir(destDir)) return null
        val files = ArrayList<File>()
        ZipFile(zipFile).use { zip ->
            zip.entries().asSequence().forEach { entry ->
                val file = File(destDir, entry.name)
                if (!file.canonicalPath.startsWith(destDir.canonicalPath + File.separator)) return null
                files.add(file)
                if (entry.isDirectory) {
                    if (!KDFileUtils.createOrExistsDir(file)) return null
                } else {
                    if (!KDFileUtils.createOrExistsFile(file)) return null
                    zip.getInputStream(entry).use { input ->
                        FileOutputStream(file).use { input.copyTo(it) }
                    }
                }
            }
        }
        return files
    }
}
