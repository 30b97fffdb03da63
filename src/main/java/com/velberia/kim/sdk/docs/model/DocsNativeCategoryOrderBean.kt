/*
 * Holds three non-null strings that Gson fills from the JSON keys order, orderBy and orderName.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsNativeCategoryOrderBean(
    @SerializedName("order")
    val order: String,
    @SerializedName("orderBy")
    val orderBy: String,
    @SerializedName("orderName")
    val orderName: String
)
