/*
 * Gson data holder whose single nullable field is bound to the JSON key ext.
 */
package com.velberia.kim.sdk.collect.bookmark.model

import com.google.gson.annotations.SerializedName

data class KMsgExtra(
    @SerializedName("ext")
    var ext: KMsgExtData?
)
