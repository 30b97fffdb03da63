/*
 * Serializable holder for one translation's header and element list, named "header" and "elements"
 * in JSON.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.element

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CardMsgI18nItem : Serializable {
    @SerializedName("elements")
    var elementList: List<Element>? = null

    @SerializedName("header")
    var header: HeaderElement? = null
}
