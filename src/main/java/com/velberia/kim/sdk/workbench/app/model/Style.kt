/*
 * Size, padding and margin for a layout, mapped from camelCase JSON keys rather than the
 * snake_case keys used by the other models. Every value is kept as the raw string the server sent;
 * no number or unit is parsed here.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Style : Serializable {
    @SerializedName("width")
    var width: String? = null

    @SerializedName("paddingRight")
    var paddingRight: String? = null

    @SerializedName("marginBottom")
    var marginBottom: String? = null

    @SerializedName("paddingLeft")
    var paddingLeft: String? = null

    @SerializedName("marginTop")
    var marginTop: String? = null

    @SerializedName("marginRight")
    var marginRight: String? = null

    @SerializedName("height")
    var height: String? = null

    @SerializedName("marginLeft")
    var marginLeft: String? = null
}
