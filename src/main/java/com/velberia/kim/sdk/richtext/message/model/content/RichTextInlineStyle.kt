/*
 * Gson-mapped style flags and color strings for an inline text run. All of them default to off or
 * null, and the class is Serializable so a style can pass through Java serialization.
 */
package com.velberia.kim.sdk.richtext.message.model.content

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RichTextInlineStyle(
        @SerializedName("bold")
        var bold: Boolean = false,
        @SerializedName("italic")
        var italic: Boolean = false,
        @SerializedName("underline")
        var underline: Boolean = false,
        @SerializedName("strike_through")
        var strikeThrought: Boolean = false,
        @SerializedName("color")
        var color: String? = null,
        @SerializedName("bg_color")
        var backgroundColor: String? = null
) : Serializable
