/*
 * Models a divider row, read by Gson from show_divider, that compares to other rows by that one
 * flag.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

/**
 * 分割线的数据实体
 */
data class DocsNativeNewDividerBean(
        @SerializedName("show_divider")
        val showDivider: Boolean
) : BaseDocsNativeItem() {
    override fun areItemsTheSame(other: Any): Boolean {
        // Any object that is not a divider gives false.
        return (other is DocsNativeNewDividerBean) && other.showDivider == showDivider
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return this == other
    }
}
