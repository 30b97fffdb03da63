/*
 * Serializable holder for three background options: a colour, an image and an uploaded image. Each
 * is kept as a raw Gson JsonObject, so their inner fields are not parsed here.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BackgroundSetting : Serializable {
    @SerializedName("background_color")
    var backgroundColor: JsonObject? = null

    @SerializedName("background_image")
    var backgroundImage: JsonObject? = null

    @SerializedName("background_upload_image")
    var backgroundUploadImage: JsonObject? = null
}
