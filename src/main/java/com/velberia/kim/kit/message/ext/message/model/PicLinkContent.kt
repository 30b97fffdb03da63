/*
 * Gson model for a picture-link card with app id, title, cover, summary, type, style, guide and a
 * nested link object.
 */
package com.velberia.kim.kit.message.ext.message.model

import com.google.gson.annotations.SerializedName

data class PicLinkContent(
    @SerializedName("appid")
    val appId: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("cover")
    val cover: String?,
    @SerializedName("summary")
    val summary: String?,
    @SerializedName("link_object")
    val linkObject: LinkObject?,
    @SerializedName("type")
    val type: Int,
    @SerializedName("style")
    val style: String?,
    @SerializedName("guide")
    var guide:String?
) {

    /**
     * Link target holding external links; open_status is 0 when the constructor call omits it.
     */
    data class LinkObject(
        @SerializedName("external_links")
        val externalLinks: String?,
        @SerializedName("open_status")
        val openStatus: Int = 0
    )
}
