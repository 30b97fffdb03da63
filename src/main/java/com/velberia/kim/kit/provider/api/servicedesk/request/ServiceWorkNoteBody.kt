/*
 * Gson request body with one text field, serialized under "content".
 */
package com.velberia.kim.kit.provider.api.servicedesk.request

import com.google.gson.annotations.SerializedName

data class ServiceWorkNoteBody(
    /**
     * 备注
     */
    @SerializedName("content")
    val content: String
)
