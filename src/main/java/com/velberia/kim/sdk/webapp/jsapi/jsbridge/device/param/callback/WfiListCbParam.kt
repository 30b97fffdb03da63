package com.velberia.kim.sdk.webapp.jsapi.jsbridge.device.param.callback

import com.google.gson.annotations.SerializedName

/**
 * 获取wifi列表
 */
data class WfiListCbParam(
        //wifi列表
        @SerializedName("wifiList")
        val wifiList: List<WifiInfoCbParam>
)
