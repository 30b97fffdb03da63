/*
 * Gson-mapped content of an emotion element. Both text forms are built from the bracketed
 * localized image label. The summary uses the element's own name instead whenever that name is
 * present.
 */
package com.velberia.kim.sdk.richtext.message.model.content

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.richtext.R
import com.velberia.kim.sdk.richtext.message.model.RichTextElementContent
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * The name field is read from the JSON key tupi, while the other keys match those of the image
 * element.
 */
class RichTextEmotion(
        @SerializedName("store_key")
        var storeKey: String?,
        @SerializedName("thumbnail")
        var thumbnail: String?,
        @SerializedName("method")
        var method: Int?,
        @SerializedName("size")
        var size: Long?,
        @SerializedName("format")
        var format: String?,
        @SerializedName("width")
        var width: Int?,
        @SerializedName("height")
        var height: Int?,
        @SerializedName("tupi")
        var name: String?
) : RichTextElementContent {
    /**
     * Copy ignores name entirely, so a named emotion still copies as the bare bracketed image
     * label.
     */
    val copy: String get() {
        return "[" + WResourcesUtil.getString(R.string.message_image) + "]"
    }

    val summary: String get() {
        // An empty name falls back to the label just as null does; the isNullOrEmpty check is what
        // makes the !! below non-failing.
        return if (!name.isNullOrEmpty()) {
            name!!
        } else {
            "[" + WResourcesUtil.getString(R.string.message_image) + "]"
        }
    }

}
