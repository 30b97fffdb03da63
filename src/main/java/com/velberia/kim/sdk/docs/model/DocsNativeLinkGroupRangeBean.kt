/*
 * Gson model pairing a range with a reason string, read from the JSON keys of the same names.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsNativeLinkGroupRangeBean(
    @field:SerializedName("range") val range: DocsNativeRangeBean,
    @field:SerializedName("reason") val reason: String
)
