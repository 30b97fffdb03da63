/*
 * Serializable image description whose fields map to the JSON keys named in SerializedName.
 */
package com.velberia.kim.kit.transformer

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
    var size: Long = 0L,
    @SerializedName("thumbnail_key")
    var thumbnailKey: String? = null
) : Serializable {
    /**
     * Declared outside the primary constructor, so neither constructor sets it, and it stays null
     * until it is assigned or parsed.
     */
    @SerializedName("res_id")
    var resId: Int? = null

    constructor(w: Int, h: Int, key: String, type: String, category: String, size: Long) : this(
        w, h, key, type, category, size, null
    )
}
