/*
 * Holds image metadata for Gson: size in pixels, a store key, type, category, byte size, and an
 * optional thumbnail key.
 */
package com.norvavio.woa.sdk.msgtransform.model.msg

import com.google.gson.annotations.SerializedName

class ImageMsg(
    @SerializedName("w")
    var w: Int,
    @SerializedName("h")
    var h: Int,
    @SerializedName("key")
    var key: String,
    @SerializedName("type")
    var type: String,
    @SerializedName("category")
    var category: String,
    @SerializedName("size")
    var size: Long,
    @SerializedName("thumbnail_key")
    var thumbnailKey: String?
) {

    /**
     * Fills every field except the thumbnail key, which is left null.
     */
    constructor(
        w: Int, h: Int, key: String, type: String, category: String, size: Long
    ) : this(w, h, key, type, category, size, null)

}
