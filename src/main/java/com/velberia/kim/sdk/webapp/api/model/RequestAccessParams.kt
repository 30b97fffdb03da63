/*
 * Parameters listing the requested access scopes, serialized under scope_list.
 */
package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

data class RequestAccessParams(
    @SerializedName("scope_list")
    val scopeList: List<String>
)
