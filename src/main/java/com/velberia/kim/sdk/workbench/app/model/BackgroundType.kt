package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Which background a workbench uses: "background_color", "background_image" or
 * "background_upload_image", each read from the same-named entry of BackgroundSetting.
 */
class BackgroundType : Serializable {
    @SerializedName("type")
    var type: String? = null
}
