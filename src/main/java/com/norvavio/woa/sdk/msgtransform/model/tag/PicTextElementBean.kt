/*
 * Gson model for the list of ElementBean entries under the JSON key elements.
 */
package com.norvavio.woa.sdk.msgtransform.model.tag

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PicTextElementBean : Serializable {
    @SerializedName("elements")
    val elements: List<ElementBean>? = null
}
