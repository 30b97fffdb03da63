/*
 * Describes an image inside a message: width, height, storage key, format, category, size, an
 * optional thumbnail key and an optional sticker name. Gson reads these from JSON. Every parameter
 * has a default, so an instance can be built without arguments.
 */
package com.velberia.kim.sticker.menu.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MsgImage(
    @SerializedName("w")
    var w: Int = 0,
    @SerializedName("h")
    var h: Int = 0,
    @SerializedName("key")
    var key: String = "",
    @SerializedName("type")
    var type: String = "",
    @SerializedName("category")
    var category: String = "",
    @SerializedName("size")
    var size: Long = 0,
    @SerializedName("thumbnail_key")
    var thumbnailKey: String? = null,
    //表情专属
    @SerializedName("sticker_name")
    var stickerName: String? = null,
) : Serializable
