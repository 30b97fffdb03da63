/*
 * One provider setting as a nullable key/value string pair read by Gson.
 */
package com.velberia.kim.api.webapp.model

import com.google.gson.annotations.SerializedName

data class AIChatInfoProviderItemRsp(
    @SerializedName("key")
    val key: String?,

    @SerializedName("value")
    val value: String?,
)
