/*
 * Gson model for nested rich text: a root list of inner elements, each with its own type and its
 * own list of ElementBean entries. ElementContentBean maps the keys type, img, id, name and text.
 */
package com.norvavio.woa.sdk.msgtransform.model.tag

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RichTextRootElementBean : Serializable {
    @SerializedName("elements")
    val elements: List<RichTextInnerElementBean>? = null

    /**
     * Inner class, so each instance is tied to an enclosing RichTextRootElementBean.
     */
    inner class RichTextInnerElementBean : Serializable {
        @SerializedName("type")
        val type: String? = null

        @SerializedName("elements")
        val elements: List<ElementBean>? = null

        inner class ElementContentBean : Serializable {
            @SerializedName("type")
            val type: String? = null

            /**
             * The JSON key img is stored in the property named image.
             */
            @SerializedName("img")
            val image: String? = null

            @SerializedName("id")
            val id: String? = null

            @SerializedName("name")
            val name: String? = null

            @SerializedName("text")
            val text: String? = null
        }
    }
}
