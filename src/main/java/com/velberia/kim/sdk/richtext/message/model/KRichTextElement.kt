/*
 * Represents one rich-text element: a type string, alt text and content held as a string,
 * deserialized through JsonObj2StringAdapter. getContent decodes that string into whatever content
 * class the caller passes, and callers choose that class from the type. RichTextElementType holds
 * the type strings that the message walks compare against.
 */
package com.velberia.kim.sdk.richtext.message.model

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.utils.JsonObj2StringAdapter
import com.norvavio.woa.lib.utils.WJsonUtil
import java.io.Serializable

@Keep
class KRichTextElement(
    @SerializedName("type")
    var type: String?,
    @SerializedName("alt_text")
    var altText: String?,
    @SerializedName("content")
    @JsonAdapter(JsonObj2StringAdapter::class)
    private var content: String?
) : Serializable {

    fun <T : RichTextElementContent?> getContent(contentClass: Class<T>): T? {
        // Null content is passed on as an empty string, and every call decodes the content again
        // instead of keeping the result.
        return WJsonUtil.fromJson(content ?: "", contentClass)
    }

    @Retention(
        AnnotationRetention.RUNTIME
    )
    /**
     * KIMRichTextMsg has a branch for each of these values except LINK, so link-typed elements
     * fall back to their alt text there.
     */
    annotation class RichTextElementType {
        companion object {
            const val TEXT = "text"
            const val IMG = "img"
            const val CUSTOMEMOJI = "custom_emoji"
            const val EMOJI = "emoji"
            const val MENTION = "mention"
            const val DOC = "doc"
            const val LINK = "link"
        }
    }

}
