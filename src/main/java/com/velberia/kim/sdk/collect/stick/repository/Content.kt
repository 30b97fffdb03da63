/*
 * Gson model that maps the JSON key "fileid" to fieldId, with 0 as its default.
 */
package com.velberia.kim.sdk.collect.stick.repository

import com.google.gson.annotations.SerializedName

data class Content (
    @SerializedName("fileid") var fieldId: Long? = 0
)
