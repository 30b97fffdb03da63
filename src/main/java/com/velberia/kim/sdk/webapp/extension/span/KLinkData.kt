package com.velberia.kim.sdk.webapp.extension.span

import com.google.gson.annotations.SerializedName

/**
 * The data of a link highlight in a message (KHighlight.data as JSON): the url the link opens.
 */
class KLinkData {
    @SerializedName("url")
    var url: String? = null
}
