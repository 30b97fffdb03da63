/*
 * Gson model that pairs a text string with its type. Both default to null.
 */
package com.norvavio.woa.sdk.msgtransform.model.tag

import com.google.gson.annotations.SerializedName

class TagText(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("text")
    val text: String? = null
)
