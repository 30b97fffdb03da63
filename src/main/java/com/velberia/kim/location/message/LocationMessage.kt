/*
 * Location payload of a custom chat message, with each field mapped to its JSON key through Gson
 * annotations.
 */
package com.velberia.kim.location.message

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage

class LocationMessage(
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

    //地理位置文件
    @SerializedName("store_key")
    val store_key: String
) : KIMCoreCustomizeMessage() {
    /**
     * An instance made through this constructor starts with zero coordinates and empty, non-null
     * strings, which Gson keeps for keys absent from the JSON.
     */
    constructor() : this(0.0, 0.0, "", "", "")
}
