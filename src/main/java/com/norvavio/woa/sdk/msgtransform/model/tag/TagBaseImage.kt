/*
 * Describes an image by store key, type, width, height, size, thumbnail key and file path, using
 * snake-case JSON keys. The two filling constructors differ only in whether thumbnailKey is set.
 * Neither sets filePath, so it stays null until assigned.
 */
package com.norvavio.woa.sdk.msgtransform.model.tag

import com.google.gson.annotations.SerializedName

open class TagBaseImage {
    /**
     * Leaves the strings null and width, height and size at 0.
     */
    constructor()
    constructor(key: String?, type: String?, width: Int, height: Int, size: Long) {
        this.storeKey = key
        this.type = type
        this.width = width
        this.height = height
        this.size = size
    }

    constructor(
        key: String?,
        type: String?,
        width: Int,
        height: Int,
        size: Long,
        thumbnailKey: String?
    ) {
        this.storeKey = key
        this.type = type
        this.width = width
        this.height = height
        this.size = size
        this.thumbnailKey = thumbnailKey
    }

    @SerializedName("store_key")
    var storeKey: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("width")
    var width: Int = 0

    @SerializedName("height")
    var height: Int = 0

    @SerializedName("size")
    var size: Long = 0

    @SerializedName("thumbnail_key")
    var thumbnailKey: String? = null

    @SerializedName("file_path")
    var filePath: String? = null
}
