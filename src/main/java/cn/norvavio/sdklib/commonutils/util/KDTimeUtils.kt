package cn.norvavio.sdklib.commonutils.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 时间相关工具类
 */
object KDTimeUtils {

    val nowMills: Long
        @JvmName("nowMills") get() = getNowMills()

    fun getNowMills(): Long = System.currentTimeMillis()

    fun millis2String(millis: Long, pattern: String): String = date2String(Date(millis), pattern)

    fun date2String(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
