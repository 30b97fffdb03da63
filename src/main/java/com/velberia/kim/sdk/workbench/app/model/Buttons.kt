package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One button of the workbench header's "more" menu (HeaderProps.buttons). The key "allApp" opens
 * the app group page; any other button opens its url.
 */
class Buttons : Serializable {
    @SerializedName("key")
    var key: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("url")
    var url: String? = null
}
