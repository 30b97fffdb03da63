/*
 * Represents one rich-text section: its elements, a list type, and the indent and index used to
 * build ordered-list labels. Because every field has a default, the class can be built with no
 * arguments, which gives an empty section with no type.
 */
package com.velberia.kim.sdk.richtext.message.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class KRichTextSection(

    @SerializedName("elements")
    var elements: List<KRichTextElement> = emptyList(),
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("indent")
    var indent: Int? = null,
    @SerializedName("index")
    var index: Int? = null,
    @SerializedName("alt_text")
    var altText: String? = null

) : Serializable {

    // section 类型：ol：有序列表，ul：无序列表
    @Retention(
        AnnotationRetention.RUNTIME
    )
    /**
     * Only OL_SECTION and UL_SECTION change the output of KIMRichTextMsg, so "nl" sections get no
     * prefix, the same as an unknown type.
     */
    annotation class SectionType {
        companion object {
            const val NL_SECTION = "nl"
            const val OL_SECTION = "ol"
            const val UL_SECTION = "ul"
        }
    }
}
