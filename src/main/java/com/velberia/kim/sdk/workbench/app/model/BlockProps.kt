/*
 * Serializable Gson properties of one block: its id, a settings URL, a status code and a raw
 * JsonObject template config.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BlockProps : Serializable {
    @SerializedName("block_id")
    var blockId: String? = null

    @SerializedName("setting_url")
    var settingUrl: String? = null

    /**
     * Holds one of the companion codes NORMAL, FORBID or DELETE. The default 0 equals NORMAL.
     */
    @SerializedName("status")
    var status: Int? = 0

    @SerializedName("template_config")
    var templateConfig: JsonObject? = null

    companion object {
        // 正常
        const val NORMAL = 0

        // 禁用
        const val FORBID = 1

        // 删除
        const val DELETE = 2
    }
}
