/*
 * Holds one prefetched code package's metadata, mapped from JSON by the SerializedName keys:
 * download URL, size, SHA-1 and update type. isAvailable combines the mutable mark_expire and
 * mark_file_error flags with expire_time to decide whether the package is still usable.
 */
package cn.norvavio.sdklib.compose.download.model

import com.google.gson.annotations.SerializedName

/**
 * 预下载代码包
 */
data class PrefetchCodePackage
(
        @SerializedName("latest")               var latest: Boolean = false,                //是否是最新版本
        @SerializedName("office_type")          val office_type: String ?= null,            // KEY
        @SerializedName("version")              val version: String ?= null,                // 业务版本号
        @SerializedName("build_time")           val build_time: Long ?= null,               // 构建时间戳
        @SerializedName("expire_time")          var expire_time: Long?= null,               // 失效时间戳（秒）
        @SerializedName("mark_expire")          var  mark_expire: Boolean= false,           // 业务标记过期
        @SerializedName("mark_file_error")      var  mark_file_error: Boolean = false,      // 业务标记代码包存在问题
        @SerializedName("download_url")         val  download_url: String?= null,           // 下载地址
        @SerializedName("fsize")                val  fsize: Long?= null,                    // 文件大小
        @SerializedName("checksums_sha1")       val  checksums_sha1: String?= null,         // 文件的sha1值
        @SerializedName("update_type")          val  update_type: String?= null,            // 代码包更新类型
) {

    // expire_time 以秒为单位，与当前毫秒时间比较
    fun isAvailable(): Boolean {
        // Multiplying by 1000 turns seconds into milliseconds, so 1700000000 becomes
        // 1700000000000, and the package counts as expired once the clock reaches that value. A
        // null expire_time falls through to false, meaning it never expires by time.
        val timeExpire = expire_time?.let {
            it * 1000 <= System.currentTimeMillis()
        }?:false
        // Either mark flag on its own makes the package unavailable, whatever the expiry time.
        return !(mark_expire || mark_file_error) && !timeExpire
    }

    companion object {
        const val UPDATE_TYPE_INCREASE = "increase"
        const val UPDATE_TYPE_OVERRIDE = "override"
    }
}
