/*
 * Request body for reporting entered workbenches; Gson writes the list under the key
 * enter_workbench.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EnterWorkBenchParams : Serializable {
    @SerializedName("enter_workbench")
    var enterWorkBenchArr: ArrayList<Long>? = null
}
