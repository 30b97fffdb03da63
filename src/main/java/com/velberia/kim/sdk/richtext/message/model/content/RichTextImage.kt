/*
 * Gson-mapped content of an image element. Its copy and summary are the same bracketed localized
 * image label, and no field of the element affects either one.
 */
package com.velberia.kim.sdk.richtext.message.model.content

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.richtext.R
import com.velberia.kim.sdk.richtext.message.model.RichTextElementContent
import com.norvavio.woa.lib.utils.WResourcesUtil

class RichTextImage(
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
        @SerializedName("name")
        var name: String?
) : RichTextElementContent {
    /**
     * Neither text form reads any field, so an image with a name, size or dimensions still renders
     * only as the label.
     */
    val copy: String get() {
        return "[" + WResourcesUtil.getString(R.string.message_image) + "]"
    }

    val summary: String get() {
        return "[" +  WResourcesUtil.getString(R.string.message_image) + "]"
    }

}
