/*
 * Request body for reordering; workbenchIds starts empty and is sent as workbench_ids.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WorkbenchOrderReq: Serializable {
    @SerializedName("workbench_ids")
    var workbenchIds = arrayListOf<Int>()
}
