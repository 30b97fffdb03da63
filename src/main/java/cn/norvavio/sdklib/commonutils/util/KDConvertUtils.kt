package cn.norvavio.sdklib.commonutils.util

import android.content.res.Resources
import org.json.JSONObject
import java.util.Locale

/**
 * 转换相关工具类
 */
object KDConvertUtils {

    private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

    fun dp2px(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    fun bytes2HexString(bytes: ByteArray?): String {
        if (bytes == null) return ""
        val ret = CharArray(bytes.size shl 1)
        var j = 0
        for (b in bytes) {
            ret[j++] = HEX_DIGITS[b.toInt() shr 4 and 0x0f]
            ret[j++] = HEX_DIGITS[b.toInt() and 0x0f]
        }
        return String(ret)
    }

    fun bytes2JSONObject(bytes: ByteArray?): JSONObject? {
        if (bytes == null) return null
        return try {
            JSONObject(String(bytes, Charsets.UTF_8))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 字节数转合适的内存大小，保留三位小数，如 1.500MB
     */
    fun byte2FitMemorySize(byteSize: Long): String = when {
        byteSize < 0 -> "shouldn't be less than zero!"
        byteSize < 1024 -> String.format(Locale.getDefault(), "%.3fB", byteSize.toDouble())
        byteSize < 1048576 -> String.format(Locale.getDefault(), "%.3fKB", byteSize.toDouble() / 1024)
        byteSize < 1073741824 -> String.format(Locale.getDefault(), "%.3fMB", byteSize.toDouble() / 1048576)
        else -> String.format(Locale.getDefault(), "%.3fGB", byteSize.toDouble() / 1073741824)
    }
}
