/*
 * Gson-mapped watermark configuration in which every field is nullable, so a missing JSON key
 * stays null and the renderer falls back to its own default for that value.
 */
package com.norvavio.woa.sdk.capture.watermark

import com.google.gson.annotations.SerializedName

class WaterMarkCfgInfoResp {

    @SerializedName("fontSize")
    val fontSize: Int? = null

    @SerializedName("color")
    val color: String? = null

    @SerializedName("backgroundStyleColor")
    val backgroundStyleColor: String? = null

    /**
     * addWaterMark ignores a value outside 0..1 and keeps its current opacity instead.
     */
    @SerializedName("backgroundStyleOpacity")
    val backgroundStyleOpacity: Float? = null

    @SerializedName("position")
    val position: String? = null

    @SerializedName("watermarkText")
    val watermarkText: MutableList<WatermarkText>? = null

    class WatermarkText {
        @SerializedName("icon")
        val icon: String? = null

        @SerializedName("text")
        val text: String? = null
    }
}
