/*
 * Gson-mapped inline emoji whose copy and summary both return its text unchanged, or an empty
 * string when text is null.
 */
package com.velberia.kim.sdk.richtext.message.model.content

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.richtext.message.model.RichTextElementContent

class RichTextInlineEmoji(
        @SerializedName("text")
        var text: String?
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
