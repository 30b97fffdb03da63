/*
 * Message extension data from JSON: highlighted link entries and a list of mention ids.
 */
package com.velberia.kim.sdk.collect.bookmark.model

import com.google.gson.annotations.SerializedName

data class KMsgExtData(
    @SerializedName("highlights")
    var highlights: List<KExtHighlight>?,
    @SerializedName("mention")
    var mention: List<Long>?
)
