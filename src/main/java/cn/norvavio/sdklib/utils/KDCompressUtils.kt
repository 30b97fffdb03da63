/*
 * Extracts zip or tar.gz archives into a folder. unzipPackage is the suspending entry point: it
 * rejects null arguments, optionally clears the target, then picks unTarGzipFile or unzipFile by
 * file name. Both extractors stream entries one at a time, resolve each entry against the target
 * folder, check it with isInsideDir, and then create directories or copy file bytes. Any exception
 * is logged through KDDebugLog and turned into a false result, so callers only ever see a Boolean.
 */
package cn.norvavio.sdklib.utils

import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import kotlin.io.copyTo
import kotlin.io.use

/**
 * 解压工具类
 */
object KDCompressUtils {
    private const val TAG = "CompressUtils"

    /**
     * 解压文件到指定文件夹
     * @param file 要解压的文件
     * @param desFolder 解压到的文件夹
     * @param deleteDes 解压前是否删除目标文件夹
     * @return 解压是否成功
     */
    suspend fun unzipPackage(file: File?, desFolder: File?, deleteDes: Boolean = true): Boolean {
        file ?: return false
        desFolder ?: return false

        // All blocking deletion and file I/O runs on Dispatchers.IO, so a caller on the main
        // dispatcher is not blocked; the chosen extractor's Boolean becomes the result.
        return withContext(Dispatchers.IO) {
            try {
                if (deleteDes) {
                    // With the default deleteDes = true, content from an earlier extraction is
                    // removed first; an exception here is caught below and yields false.
                    KDFileUtils.delete(desFolder)
                }
                // The suffix check ignores case, so "pkg.TAR.GZ" goes to unTarGzipFile, while
                // "pkg.zip" or any other name, including .tgz, is read as a zip archive.
                if (file.name.endsWith("tar.gz", true)) {
                    unTarGzipFile(file, desFolder)
                } else {
                    unzipFile(file, desFolder)
                }
            } catch (e: Exception) {
                KDDebugLog.e(TAG, e)
                false
            }
        }
    }

    /**
     * 解压 tar.gz 文件
     */
    fun unTarGzipFile(zipFile: File?, dstDir: File?): Boolean {
        if (zipFile == null || dstDir == null) return false

        try {
            if (!dstDir.exists() || !dstDir.isDirectory) {
                dstDir.mkdirs()
            }

            // The streams nest as buffered file, gzip decoder and tar reader, and use closes them
            // innermost first even when an exception escapes.
            BufferedInputStream(FileInputStream(zipFile), 8192).use { bufferedInputStream ->
                GzipCompressorInputStream(bufferedInputStream).use { gzipCompressorInputStream ->
                    TarArchiveInputStream(gzipCompressorInputStream).use { tarArchiveInputStream ->
                        var tarArchiveEntry: TarArchiveEntry? = tarArchiveInputStream.nextTarEntry
                        while (tarArchiveEntry != null) {
                            val entryFile = File(dstDir, tarArchiveEntry.name)
                            // A name such as "../evil.sh" resolves outside dstDir and is skipped
                            // without error, so extraction can still return true.
                            if (!isInsideDir(dstDir, entryFile)) {
                                // 跳过指向目标文件夹之外的条目
                            } else if (tarArchiveEntry.isDirectory) {
                                entryFile.mkdirs()
                            } else {
                                val parentDir = entryFile.parentFile
                                if (parentDir != null && !parentDir.exists()) {
                                    parentDir.mkdirs()
                                }
                                // FileOutputStream truncates any existing file with the same name;
                                // copyTo stops at the end of the current entry because the tar
                                // stream reports end of data there.
                                FileOutputStream(entryFile).use { fileOutputStream ->
                                    tarArchiveInputStream.copyTo(fileOutputStream)
                                }
                            }
                            tarArchiveEntry = tarArchiveInputStream.nextTarEntry
                        }
                    }
                }
            }
            // Skipped entries do not affect the result; true only means every entry was read
            // without an exception.
            return true
        } catch (e: Exception) {
            KDDebugLog.e(TAG, e)
        }
        return false
    }

    /**
     * 解压 zip 文件
     */
    fun unzipFile(zipFile: File?, dstDir: File?): Boolean {
        if (zipFile == null || dstDir == null) return false

        try {
            if (!dstDir.exists() || !dstDir.isDirectory) {
                dstDir.mkdirs()
            }

            BufferedInputStream(FileInputStream(zipFile), 8192).use { bufferedInputStream ->
                ZipInputStream(bufferedInputStream).use { zipInputStream ->
                    var zipEntry = zipInputStream.nextEntry
                    while (zipEntry != null) {
                        val entryFile = File(dstDir, zipEntry.name)
                        if (!isInsideDir(dstDir, entryFile)) {
                            // 跳过指向目标文件夹之外的条目
                        } else if (zipEntry.isDirectory) {
                            entryFile.mkdirs()
                        } else {
                            val parentDir = entryFile.parentFile
                            if (parentDir != null && !parentDir.exists()) {
                                parentDir.mkdirs()
                            }
                            // ZipInputStream also reports end of data at each entry boundary, so
                            // only this entry's bytes are written.
                            FileOutputStream(entryFile).use { fileOutputStream ->
                                zipInputStream.copyTo(fileOutputStream)
                            }
                        }
                        zipEntry = zipInputStream.nextEntry
                    }
                }
            }
            return true
        } catch (e: Exception) {
            KDDebugLog.e(TAG, e)
        }
        // Files written before the exception stay on disk.
        return false
    }

    /**
     * 判断文件是否位于目标文件夹内
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        // canonicalPath resolves ".." segments and symbolic links, so the comparison uses real
        // locations; it can throw IOException, which both callers catch.
        val dirPath = dir.canonicalPath
        val filePath = file.canonicalPath
        // Adding the separator stops a sibling prefix from matching: with dir /data/out,
        // /data/out/a.txt passes but /data/out2/a.txt fails, and the dir itself also passes.
        return filePath == dirPath || filePath.startsWith(dirPath + File.separator)
    }

}
