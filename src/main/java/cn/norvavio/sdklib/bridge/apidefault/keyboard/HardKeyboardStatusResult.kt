/*
 * Gson result of the hard keyboard status query, serialized as isOpen.
 */
package cn.norvavio.sdklib.bridge.apidefault.keyboard

import com.google.gson.annotations.SerializedName

data class HardKeyboardStatusResult(
    @SerializedName("isOpen")
    val isOpen:Boolean = false
    )
