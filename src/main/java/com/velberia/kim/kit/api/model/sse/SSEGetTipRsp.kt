/*
 * Gson response holding a list of Tip records, null when absent.
 */
package com.velberia.kim.kit.api.model.sse

import com.google.gson.annotations.SerializedName

class SSEGetTipRsp {
    @SerializedName("items")
    var items: List<Tip>? = null
}
