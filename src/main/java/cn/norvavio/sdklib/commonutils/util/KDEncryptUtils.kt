package cn.norvavio.sdklib.commonutils.util

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * 摘要相关工具类
 */
object KDEncryptUtils {

    fun encryptMD5ToString(data: String?): String =
        if (data.isNullOrEmpty()) "" else KDConvertUtils.bytes2HexString(
            MessageDigest.getInstance("MD5").digest(data.toByteArray())
        )

    fun encryptMD5File(file: File?): ByteArray? {
        if (file == null || !file.isFile) return null
        return try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val len = input.read(buffer)
                    if (len <= 0) break
                    digest.update(buffer, 0, len)
                }
            }
            digest.digest()
        } catch (e: Exception) {
            null
        }
    }
}
