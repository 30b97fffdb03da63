/*
 * Parses a single count from the JSON key total; because its only parameter has a default, an
 * absent key leaves it at 0.
 */
package com.norvavio.woa.sdk.login.internal.model

import com.google.gson.annotations.SerializedName

internal data class SingleSignOnTotal(
    @SerializedName("total")
    val total: Int = 0
)
