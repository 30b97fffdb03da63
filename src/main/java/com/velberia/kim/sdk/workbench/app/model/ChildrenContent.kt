/*
 * Serializable Gson node of a recursive content tree. Each node has an id, a type string, optional
 * props and optional child nodes of the same type.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ChildrenContent : Serializable {
    @SerializedName("id")
    var id: String = ""

    @SerializedName("type")
    var type: String = ""

    @SerializedName("props")
    var props: Props? = null

    @SerializedName("children")
    var children: List<ChildrenContent>? = null
}
