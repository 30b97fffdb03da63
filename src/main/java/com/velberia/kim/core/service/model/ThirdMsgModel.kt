package com.velberia.kim.core.service.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A transparent push whose JSON carries "thirdData" is meant for the third-party listeners.
 */
class ThirdMsgModel : Serializable {
    @SerializedName("thirdData")
    @JvmField
    var thirdData: String? = null
}
