/*
 * Gson payload that pairs an optional request id with an optional cache key; both are nullable and
 * null by default.
 */
package cn.norvavio.sdklib.multiservice.event

import com.google.gson.annotations.SerializedName

data class KDPrefetchSendChannelDataRequestEvent(
    @SerializedName("requestId")
    val requestId: String? = null,
    @SerializedName("cacheKey")
    val cacheKey: String? = null
)
