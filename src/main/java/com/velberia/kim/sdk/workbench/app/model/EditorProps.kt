/*
 * Serializable Gson header settings: a title, a title url, a show_header flag defaulting to false,
 * and a Style object.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EditorProps : Serializable {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("title_url")
    var titleUrl: String? = null
    @SerializedName("show_header")
    var showHeader: Boolean? = false

    @SerializedName("style")
    var style: Style? = null
}
