/*
 * Payload of a block update message: an id, a version and source data kept as a plain string.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName

class ComponentMsgData {
    /**
     * Gson reads this from the app_id key despite the field name blockID.
     */
    @SerializedName("app_id")
    var blockID: String? = null

    @SerializedName("version")
    var version: String? = null

    @SerializedName("source_data")
    var sourceData: String? = null
}
