/*
 * Gson-mapped filter entry whose JSON "icon" key fills itemIcon. It supplies the two comparisons
 * declared by its base type.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsNativeCategoryGroupItemFilterItemBean(
        @SerializedName("icon")
        var itemIcon: String?
) : BaseDocsNativeItem() {

    override fun areContentsTheSame(other: Any): Boolean {
        // Data-class equality here covers only the constructor property itemIcon.
        return this == other
    }

    override fun areItemsTheSame(other: Any): Boolean {
        if (other is DocsNativeCategoryGroupItemFilterItemBean
                && other.itemIcon == itemIcon
                && other.fileExt == fileExt
                && other.itemName == itemName) {
            return true
        }
        return false
    }
}
