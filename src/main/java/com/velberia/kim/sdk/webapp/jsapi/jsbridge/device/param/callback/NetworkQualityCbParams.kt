/*
 * Holds the network quality value reported back to the web page, which Gson writes under the key
 * networkQualityType.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.device.param.callback

import com.google.gson.annotations.SerializedName

data class NetworkQualityCbParams(
        //当前网络状态
        @SerializedName("networkQualityType")
        val networkQualityType: String
) {
    /**
     * Kept at runtime and has no members; its companion only groups the allowed string values for
     * networkQualityType.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type{
        companion object {
            //网络类型未知
            const val UNKNOWN = "unknown"
            //弱网络一般对应2g
            const val WEAK = "weak"
            //一般3g以上（不含3g）
            const val MODERATE = "moderate"
            //优质
            const val EXCELLENT = "excellent"
            //网络不可用
            const val UNAVAILABLE = "unavailable"
        }
    }
}
