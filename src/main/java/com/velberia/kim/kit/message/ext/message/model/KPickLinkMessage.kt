/*
 * Custom message for a picture-link card with app id, title, cover, summary, link target, style
 * and guide; it shares the JSON layout of PicLinkContent.
 */
package com.velberia.kim.kit.message.ext.message.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage

class KPickLinkMessage(
    @SerializedName("appid")
    val appId: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("cover")
    val cover: String?,
    @SerializedName("summary")
    val summary: String?,
    @SerializedName("link_object")
    val linkObject: PicLinkContent.LinkObject?,
    @SerializedName("type")
    val type: Int,
    @SerializedName("style")
    val style: String?,
    @SerializedName("guide")
    var guide:String?
) : KIMCoreCustomizeMessage() {

    /**
     * Mirrors PicLinkContent.LinkObject; the linkObject property is declared with the
     * PicLinkContent type.
     */
    data class LinkObject(
        @SerializedName("external_links")
        val externalLinks: String?,
        @SerializedName("open_status")
        val openStatus: Int = 0
    )
}
