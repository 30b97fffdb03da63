/*
 * Pushed message carrying a ComponentMsgData payload. Its companion constant names the
 * workbench_block_update target value.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName

class ComponentCommonCmdMsg : BaseUpdateCmdMsg() {

    @SerializedName("data")
    var data: ComponentMsgData? = null

    companion object {
        const val TARGET_WORKBENCH_BLOCK_UPDATE = "workbench_block_update"
    }
}
