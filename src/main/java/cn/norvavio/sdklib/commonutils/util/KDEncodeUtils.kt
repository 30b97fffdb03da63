package cn.norvavio.sdklib.commonutils.util

import android.util.Base64

/**
 * 编码相关工具类（Base64 不换行）
 */
object KDEncodeUtils {

    fun base64Encode(input: String?): ByteArray = base64Encode(input?.toByteArray() ?: ByteArray(0))

    fun base64Encode(input: ByteArray?): ByteArray =
        if (input == null || input.isEmpty()) ByteArray(0) else Base64.encode(input, Base64.NO_WRAP)

    fun base64Encode2String(input: ByteArray?): String =
        if (input == null || input.isEmpty()) "" else Base64.encodeToString(input, Base64.NO_WRAP)

    fun base64Decode(input: String?): ByteArray =
        if (input.isNullOrEmpty()) ByteArray(0) else Base64.decode(input, Base64.NO_WRAP)

    fun base64Decode(input: ByteArray?): ByteArray =
        if (input == null || input.isEmpty()) ByteArray(0) else Base64.decode(input, Base64.NO_WRAP)
}
