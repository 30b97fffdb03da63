/*
 * Carries one location fix for Gson serialization under its @SerializedName keys.
 * horizontalAccuracy copies accuracy at construction, and verticalAccuracy stays 0 because nothing
 * here assigns it. Both sit outside the constructor, so the data class's equals, copy and toString
 * ignore them.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.location.callback

import com.google.gson.annotations.SerializedName

/**
 * 位置变化回调参数实体类
 */
data class LocationChangeCbParam(
    /**
     * 纬度
     */
    @SerializedName("latitude")
    val latitude: Double,

    /**
     * 经度，浮点数，范围为-180~180，负数表示西经
     */
    @SerializedName("longitude")
    val longitude: Double,

    /**
     * 位置的精确度	Float
     */
    @SerializedName("accuracy")
    val accuracy: Float,

    /**
     *  UNIX时间戳(以毫秒为单位)
     */
    @SerializedName("timestamp")
    val timestamp: Long
) {

    /**
     * 水平精度，单位 m
     */
    @SerializedName("horizontalAccuracy")
    val horizontalAccuracy: Float = accuracy

    /**
     * 垂直精度，单位 m（固定返回 0）
     */
    @SerializedName("verticalAccuracy")
    var verticalAccuracy: Float = 0f
    private set

}
