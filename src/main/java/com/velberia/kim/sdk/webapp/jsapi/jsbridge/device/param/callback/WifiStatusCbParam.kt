/*
 * Carries the wifi on/off state for the web page, serialized by Gson under status as STATUS_ON or
 * STATUS_OFF.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.device.param.callback

import com.google.gson.annotations.SerializedName

data class WifiStatusCbParam(
        //当前状态
        //on wifi处于开启状态
        //off wifi处于关闭状态
        @SerializedName("status")
        val status: String
) {
    companion object {
        const val STATUS_ON = "on"
        const val STATUS_OFF = "off"
    }
}
