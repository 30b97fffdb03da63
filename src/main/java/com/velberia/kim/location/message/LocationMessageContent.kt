/*
 * Plain data holder with the same fields and JSON keys as LocationMessage, but it is not a chat
 * message type and its store_key can be reassigned.
 */
package com.velberia.kim.location.message

import com.google.gson.annotations.SerializedName

class LocationMessageContent(
    //纬度
    @SerializedName("latitude")
    val latitude: Double = 0.0,

    //经度
    @SerializedName("longitude")
    val longitude: Double = 0.0,

    //地理位置名称
    @SerializedName("title")
    val title: String,

    //地理位置简略
    @SerializedName("address")
    val address: String,

    //地理位置
    @SerializedName("store_key")
    var store_key:String,
)
