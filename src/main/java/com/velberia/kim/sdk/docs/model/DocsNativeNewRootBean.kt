/*
 * Models a closed-tree root row with an icon link, a fallback icon resource and an orientation
 * flag that defaults to true.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

/**
 * 封闭树的数据实体
 */
data class DocsNativeNewRootBean(
    @SerializedName("icon")
    var rootIcon: String?,
    var defaultIcon: Int,
    @SerializedName("isVerticalScreen")
    var isVerticalScreen: Boolean = true,
) : BaseDocsNativeItem() {
    override fun areItemsTheSame(other: Any): Boolean {
        if (other is DocsNativeNewRootBean) {
            // itemName comes from the base class, and defaultIcon is left out, so rows that differ
            // only in defaultIcon still match here.
            if (other.rootIcon == rootIcon && other.isVerticalScreen == isVerticalScreen && other.itemName == itemName) {
                return true
            }
        }
        return false
    }

    override fun areContentsTheSame(other: Any): Boolean {
        // Equality covers rootIcon, defaultIcon and isVerticalScreen.
        return this == other
    }
}
