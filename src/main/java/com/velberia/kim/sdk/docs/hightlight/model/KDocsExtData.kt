/*
 * Gson mapping for a message extension holding highlight entries and mentioned ids; absent keys
 * stay null.
 */
package com.velberia.kim.sdk.docs.hightlight.model

import com.google.gson.annotations.SerializedName

class KDocsExtData {
    @SerializedName("highlights")
    var highlights: List<KDocsHighLight>? = null

    @SerializedName("mention")
    var mention: List<Long>? = null
}
