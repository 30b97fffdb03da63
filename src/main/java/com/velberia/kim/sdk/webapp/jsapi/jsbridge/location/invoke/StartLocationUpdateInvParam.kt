package com.velberia.kim.sdk.webapp.jsapi.jsbridge.location.invoke

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.constant.CoordinateType

/**
 * 监听位置变化事件的参数
 */
data class StartLocationUpdateInvParam @JvmOverloads constructor(
    /**
     * 1表示GCJ02坐标
     * 2表示WGS84坐标
     */
    @CoordinateType
    @SerializedName("type")
    val type: Int = 1
)
