/*
 * Gson model for a list of highlights, each with an id, text, a numeric type, an index and a span
 * list of integers.
 */
package com.norvavio.woa.sdk.msgtransform.model.tag

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PicTextExtBean : Serializable {
    @SerializedName("highlights")
    val highlights: List<HighlightBean>? = null

    /**
     * Declared inner, so each highlight holds a reference to an enclosing PicTextExtBean. index
     * defaults to 0 when not set.
     */
    inner class HighlightBean : Serializable {
        @SerializedName("id")
        val id: String? = null

        @SerializedName("text")
        val text: String? = null

        @SerializedName("type")
        val type: Int? = null

        @SerializedName("index")
        val index: Int = 0

        @SerializedName("span")
        val span: List<Int>? = null
    }
}
