/*
 * Provides string hashing helpers that return text digests, with empty output for empty input.
 */
package com.velberia.kim.core.utils

import android.text.TextUtils
import java.math.BigInteger
import java.security.MessageDigest
import java.util.zip.CRC32

internal object KIMMD5Util {
    /**
     * crc32哈希计算
     * @param original  输入的字符串
     * @return  哈希值
     */
    @JvmStatic
    fun crc32(original: String): String {
        if (TextUtils.isEmpty(original)) {
            return ""
        }
        val crc32 = CRC32()
        crc32.update(original.toByteArray())
        // The checksum is returned as its unsigned decimal value, not hex, and its bytes come from
        // UTF-8 encoding.
        return crc32.getValue().toString()
    }

    /**
     * 对文本内容进行 md5
     *
     * @param text 文本
     * @return md5 结果
     */
    @JvmStatic
     fun md5(text: String?): String {
        if (text.isNullOrEmpty()) return ""

        return try {
            val digest = MessageDigest.getInstance("MD5")
            val signBytes = digest.digest(text.toByteArray())
            var signString = BigInteger(1, signBytes).toString(16)
            // 补齐前导零至32位
            while (signString.length < 32) {
                signString = "0$signString"
            }
            signString
        } catch (ignored: Exception) {
            ""
        }
    }
}
