/*
 * Holds one permission-range tip read from JSON, for list diffing. Both checks compare only
 * rangeTips, so they always agree.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsNativeSharePermissionRangeBean(
    @SerializedName("rangeTips")
    val rangeTips: String? = ""
) : DiffUtilItem {
    override fun areContentsTheSame(other: Any): Boolean = this == other

    override fun areItemsTheSame(other: Any): Boolean {
        return if (other is DocsNativeSharePermissionRangeBean) {
            other.rangeTips == rangeTips
        } else {
            false
        }
    }
}
