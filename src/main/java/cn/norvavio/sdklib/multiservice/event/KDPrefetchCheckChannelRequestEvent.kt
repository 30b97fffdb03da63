/*
 * Gson payload holding an optional request id under the JSON key "requestId".
 */
package cn.norvavio.sdklib.multiservice.event

import com.google.gson.annotations.SerializedName

data class KDPrefetchCheckChannelRequestEvent(
    @SerializedName("requestId")
    val requestId: String? = null
)
