/*
 * Serializable Gson result pairing a numeric block id with its list of entry strings. It defaults
 * to 0 and an empty list.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class BlocksEntryResp : Serializable {
    @SerializedName("block_id")
    var blockId = 0

    @SerializedName("entries")
    var entries: List<String> = ArrayList()
}
