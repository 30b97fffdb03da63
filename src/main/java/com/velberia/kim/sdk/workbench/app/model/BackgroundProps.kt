/*
 * Serializable Gson background configuration combining a background type, its settings, a top-bar
 * flag and a transparency value.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BackgroundProps : Serializable {
    @SerializedName("background")
    var background: BackgroundType? = null

    @SerializedName("settings")
    var settings: BackgroundSetting? = null

    @SerializedName("responsiveTopBar")
    var responsiveTopBar: Boolean? = false

    /**
     * This is 100 when the JSON has no transparency key.
     */
    @SerializedName("transparency")
    var transparency: Int? = 100
}
