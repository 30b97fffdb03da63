package com.velberia.kim.sdk.richtext.message.model.content

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.richtext.message.model.RichTextElementContent

class RichTextInlineEmoji(
        @SerializedName("text")
        var text: String?
) : RichTextElementContent {
    /**
     * Copy and summary both return the raw emoji text, or "" when text is null.
     */
    override fun getCopy(): String {
        if (text == null) {
            return ""
        }
        return text!!
    }

    override fun getSummary(): String {
        if (text == null) {
            return ""
        }
        return text!!
    }

}
