/*
 * Holds a rich-text message's element list under the JSON key elements.
 */
package com.norvavio.woa.sdk.msgtransform.model.msg

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.msgtransform.model.tag.ElementBean

class RichTextMsg (
    @SerializedName("elements")
    var elements: List<ElementBean>? = null
)
