/*
 * Gson maps the JSON "values" key into one nullable string.
 */
package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

data class AIBrandResp(
    @SerializedName("values")
    var values: String?,
)
