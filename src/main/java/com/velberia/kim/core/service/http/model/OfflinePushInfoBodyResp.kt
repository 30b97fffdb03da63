/*
 * Gson model for offline push info. It holds a nullable list of push channels, where each channel
 * is a type and a token, plus session id and badge class strings.
 */
package com.velberia.kim.core.service.http.model

import com.google.gson.annotations.SerializedName

data class OfflinePushInfoBodyResp(
    @SerializedName("channels")
    private val channels: List<OfflinePushInfoChannelBodyResp>?,
    @SerializedName("session_id")
    private val sessionId: String?,
    @SerializedName("badge_class")
    private val badgeClass: String?
)
