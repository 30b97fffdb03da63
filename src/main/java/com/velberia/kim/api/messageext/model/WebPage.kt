package com.velberia.kim.api.messageext.model

import com.google.gson.annotations.SerializedName

/**
 * The web page a card message shows: its link, picture, title and text.
 */
class WebPage {
    @SerializedName("url")
    var url: String? = null

    @SerializedName("image")
    var image: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("text")
    var text: String? = null
}
