/*
 * Holds a range value read by Gson from the value key, and matches another range when the strings
 * are equal.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.util.DiffUtilItem

/**
 * 范围的数据实体
 */
data class DocsNativeRangeBean(
        @SerializedName("value")
        val value: String
) : DiffUtilItem {
    override fun areItemsTheSame(other: Any): Boolean {
        // Any object that is not a range gives false.
        return (other is DocsNativeRangeBean) && other.value == value
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return this == other
    }
}
