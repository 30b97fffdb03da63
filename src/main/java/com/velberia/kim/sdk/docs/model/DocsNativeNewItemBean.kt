/*
 * Models a linear list row with an icon link and a fallback icon resource, and matches rows by
 * icon, name and create link.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

/**
 * 线性的数据实体
 */
data class DocsNativeNewItemBean(
    // 图标链接
    @SerializedName("icon")
    var itemIcon: String?,
    // 默认图标图片
    var defaultIcon: Int
) : BaseDocsNativeItem() {

    override fun areItemsTheSame(other: Any): Boolean {
        if (other is DocsNativeNewItemBean){
            // itemName and createUrl are inherited from the base class.
            if (other.itemIcon == itemIcon && other.createUrl == createUrl && other.itemName == itemName){
                return true
            }
        }
        return false
    }

    override fun areContentsTheSame(other: Any): Boolean {
        // Data-class equality covers only itemIcon and defaultIcon, not the inherited name or
        // link.
        return this == other
    }
}
