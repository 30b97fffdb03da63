/*
 * One offline push channel entry that pairs a channel type with its token. Both are null when
 * absent.
 */
package com.velberia.kim.core.service.http.model

import com.google.gson.annotations.SerializedName

data class OfflinePushInfoChannelBodyResp(
    @SerializedName("type")
    private val type: String?,
    @SerializedName("token")
    private val token: String?
)
