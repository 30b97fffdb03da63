/*
 * Splits a schema's content into separate pc and mobile layouts; either one is null when the
 * server leaves it out.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SchemaContent: Serializable {
    @SerializedName("pc")
    var pc: ChildrenContent? = null

    @SerializedName("mobile")
    var mobile: ChildrenContent? = null
}
