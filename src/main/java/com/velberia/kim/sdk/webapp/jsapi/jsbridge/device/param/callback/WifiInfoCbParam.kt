package com.velberia.kim.sdk.webapp.jsapi.jsbridge.device.param.callback

import com.google.gson.annotations.SerializedName

/**
 * wifi列表项
 */
data class WifiInfoCbParam(
        //wifi的ssid
        @SerializedName("SSID")
        val ssid: String,
        //无线路由器的mac地址
        @SerializedName("BSSID")
        val bssid: String,
        //wifi 是否需要密码
        @SerializedName("secure")
        val secure: Boolean?,
        //设备的信号强度
        @SerializedName("signalStrength")
        val signalStrength: Int
)
