/*
 * Gson payload with one nullable Boolean, mapped to the JSON key "isUser".
 */
package cn.norvavio.sdklib.multiservice.event

import com.google.gson.annotations.SerializedName

data class KDPrefetchCheckChannelResultEvent(
    @SerializedName("isUser")
    val isUser: Boolean? = null,
)
