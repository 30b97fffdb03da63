/*
 * Layout section of the props: grids is kept as a raw string, and style is mapped to a nested
 * Style object.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LayoutSetting : Serializable {
    @SerializedName("grids")
    var grids: String? = null

    @SerializedName("style")
    var style: Style? = null
}
