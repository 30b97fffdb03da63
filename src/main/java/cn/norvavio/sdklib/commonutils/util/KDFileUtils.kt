package cn.norvavio.sdklib.commonutils.util

import java.io.File

/**
 * 文件相关工具类
 */
object KDFileUtils {

    fun getFileByPath(filePath: String?): File? = if (filePath.isNullOrBlank()) null else File(filePath)

    fun isFileExists(file: File?): Boolean = file != null && file.exists()

    fun isFileExists(filePath: String?): Boolean = isFileExists(getFileByPath(filePath))

    fun isFile(file: File?): Boolean = file != null && file.exists() && file.isFile

    fun createOrExistsDir(dirPath: String?): Boolean = createOrExistsDir(getFileByPath(dirPath))

    fun createOrExistsDir(file: File?): Boolean =
        file != null && if (file.exists()) file.isDirectory else file.mkdirs()

    fun createOrExistsFile(filePath: String?): Boolean = createOrExistsFile(getFileByPath(filePath))

    fun createOrExistsFile(file: File?): Boolean {
        if (file == null) return false
        if (file.exists()) return file.isFile
        if (!createOrExistsDir(file.parentFile)) return false
        return try {
            file.createNewFile()
        } catch (e: Exception) {
            false
        }
    }

    fun createFileByDeleteOldFile(filePath: String?): Boolean =
        createFileByDeleteOldFile(getFileByPath(filePath))

    fun createFileByDeleteOldFile(file: File?): Boolean {
        if (file == null) return false
        if (file.exists() && !file.delete()) return false
        if (!createOrExistsDir(file.parentFile)) return false
        return try {
            file.createNewFile()
        } catch (e: Exception) {
            false
        }
    }

    fun copy(srcPath: String?, destPath: String?): Boolean = copy(getFileByPath(srcPath), getFileByPath(destPath))

    fun copy(src: File?, dest: File?): Boolean {
        if (src == null || dest == null || !src.exists()) return false
        if (src.absolutePath == dest.absolutePath) return false
        return try {
            if (src.isDirectory) {
                src.copyRecursively(dest, true)
            } else {
                createOrExistsDir(dest.parentFile)
                src.copyTo(dest, true)
                true
            }
        } catch (e: Exception) {
            false
        }
    }

    fun delete(filePath: String?): Boolean = delete(getFileByPath(filePath))

    /**
     * 删除文件或目录（目录连同其内容），不存在视为成功
     */
    fun delete(file: File?): Boolean {
        if (file == null) return false
        if (!file.exists()) return true
        return if (file.isDirectory) file.deleteRecursively() else file.delete()
    }

    fun listFilesInDir(dirPath: String?, isRecursive: Boolean = false): List<File> =
        listFilesInDir(getFileByPath(dirPath), isRecursive)

    fun listFilesInDir(dir: File?, isRecursive: Boolean = false): List<File> {
        if (dir == null || !dir.isDirectory) return emptyList()
        val list = ArrayList<File>()
        dir.listFiles()?.forEach {
            list.add(it)
            if (isRecursive && it.isDirectory) list.addAll(listFilesInDir(it, true))
        }
        return list
    }

    /**
     * 文件或目录的字节数，不存在为 -1
     */
    fun getLength(filePath: String?): Long = getLength(getFileByPath(filePath))

    fun getLength(file: File?): Long {
        if (file == null || !file.exists()) return -1
        return if (file.isDirectory) {
            file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
        } else {
            file.length()
        }
    }

    /**
     * 文件或目录的大小，带单位的文本，不存在为空串
     */
    fun getSize(file: File?): String {
        val len = getLength(file)
        return if (len == -1L) "" else KDConvertUtils.byte2FitMemorySize(len)
    }

    fun getFileMD5ToString(file: File?): String =
        KDConvertUtils.bytes2HexString(KDEncryptUtils.encryptMD5File(file))
}
