/*
 * Result payload of the screen get commands; orientation serializes under the JSON key val.
 */
package cn.norvavio.sdklib.bridge.apidefault.client

import com.google.gson.annotations.SerializedName

internal data class JsSdkScreenResult(
    @SerializedName("val") val orientation: Int? = null,
    @SerializedName("visible") val visible: Boolean? = null,
)
