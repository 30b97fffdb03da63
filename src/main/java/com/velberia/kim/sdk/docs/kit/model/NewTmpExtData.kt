/*
 * Extension data with mentioned ids under "mention" and highlight entries under "highlights", each
 * null when absent.
 */
package com.velberia.kim.sdk.docs.kit.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.hightlight.model.KDocsHighLight

class NewTmpExtData {
    @SerializedName("mention")
    var mention: List<Long>? = null

    @SerializedName("highlights")
    var highlights: List<KDocsHighLight>? = null
}
