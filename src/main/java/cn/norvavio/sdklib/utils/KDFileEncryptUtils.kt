/*
 * Computes a file's SHA-1 digest by streaming it through a DigestInputStream and returns the
 * result as a hex string via KDConvertUtils. The private helper yields the raw digest bytes, or
 * null for a null file or any exception.
 */
package cn.norvavio.sdklib.utils

import cn.norvavio.sdklib.commonutils.util.KDConvertUtils
import java.io.File
import java.io.FileInputStream
import java.security.DigestInputStream
import java.security.MessageDigest

internal object KDFileEncryptUtils {

    /**
     * SHA-1 加密
     */
    fun encryptSHA1File2String(file: File?): String {
        return KDConvertUtils.bytes2HexString(encryptSHA1File(file))
    }

    /**
     * SHA-1 加密
     */
    private fun encryptSHA1File(file: File?): ByteArray? {
        if (file == null) return null

        return try {
            FileInputStream(file).use { fis ->
                DigestInputStream(fis, MessageDigest.getInstance("SHA-1")).use { digestInputStream: DigestInputStream ->
                    val buffer = ByteArray(256 * 1024)
                    while (digestInputStream.read(buffer) > 0);
                    // The loop only drives the stream, since the digest is updated as bytes pass
                    // through and is read once the loop ends.
                    digestInputStream.messageDigest.digest()
                }
            }
        } catch (e: Exception) {
            null
        }
    }

}
