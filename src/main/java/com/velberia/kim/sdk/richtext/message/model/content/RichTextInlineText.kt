/*
 * Gson-mapped inline text run paired with an optional style. Copy and summary both return the text
 * unchanged, or an empty string when it is null, and neither reads the style.
 */
package com.velberia.kim.sdk.richtext.message.model.content

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.richtext.message.model.RichTextElementContent

class RichTextInlineText(
        @SerializedName("text")
        var text: String?,
        @SerializedName("style")
        var style: RichTextInlineStyle?
) : RichTextElementContent {
    val copy: String get() {
        if (text == null) {
            return ""
        }
        return text!!
    }

    val summary: String get() {
        if (text == null) {
            return ""
        }
        return text!!
    }
}
