/*
 * Gson-mapped sort option read from the JSON keys name, order and orderby. It supplies the two
 * comparisons declared by its base type.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsNativeCategoryGroupItemOrderItemBean(
        @SerializedName("name")
        var name: String,
        @SerializedName("order")
        var order: String,
        @SerializedName("orderby")
        var orderby: String
) : BaseDocsNativeItem() {

    override fun areContentsTheSame(other: Any): Boolean {
        return this == other
    }

    override fun areItemsTheSame(other: Any): Boolean {
        // Matches on all three constructor fields, so it gives the same answer as the data-class
        // equality used in areContentsTheSame.
        if (other is DocsNativeCategoryGroupItemOrderItemBean
                && other.name == name
                && other.order == order
                && other.orderby == orderby) {
            return true
        }
        return false
    }
}
