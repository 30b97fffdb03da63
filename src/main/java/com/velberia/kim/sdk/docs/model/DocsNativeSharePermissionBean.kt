/*
 * Holds one share-permission option read from JSON by Gson, including a mutable flag for whether
 * it is selected, for use in list diffing. The methods equals, areItemsTheSame and
 * areContentsTheSame all come down to the same comparison of every field. The array is compared by
 * its contents, and hashCode mixes the same fields, so beans that are equal also hash alike.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.util.DiffUtilItem

data class DocsNativeSharePermissionBean(
    @SerializedName("permissionTips")
    val permissionTips: String? = "",
    @SerializedName("select")
    var select: Boolean = false,   //是否选中authority
    @SerializedName("permission")
    val permission: String? = "",
    @SerializedName("ext_perm_list")
    val extPermList: Array<String>? = null,
    @SerializedName("range")
    val range: String? = "",
    @SerializedName("period")
    val period: Long = -1,
) : DiffUtilItem {
    /**
     * This calls equals, which calls areItemsTheSame, so both diff checks always give the same
     * answer.
     */
    override fun areContentsTheSame(other: Any): Boolean = this == other

    override fun equals(other: Any?): Boolean = other != null && areItemsTheSame(other)

    override fun areItemsTheSame(other: Any): Boolean {
        return if (other is DocsNativeSharePermissionBean) {
            // Every field is compared, select included, so toggling the selection makes the bean
            // count as a different item. Two null lists match here, but a null list and an empty
            // one do not.
            other.permissionTips == permissionTips &&
                    other.select == select &&
                    other.permission == permission &&
                    other.extPermList.contentEquals(extPermList) &&
                    other.range == range &&
                    other.period == period
        } else {
            false
        }
    }

    override fun toString(): String {
        // Written by hand so that the array prints its elements rather than its identity.
        return "DocsNativeSharePermissionBean(permissionTips=$permissionTips, select=$select, permission=$permission, extPermList=${extPermList?.contentToString()}, range=$range, period=$period)"
    }

    /**
     * This uses the same fields as areItemsTheSame, and the array's content hash, so equal beans
     * hash the same.
     */
    override fun hashCode(): Int {
        var result = permissionTips?.hashCode() ?: 0
        result = 31 * result + (if (select) 1 else 0)
        result = 31 * result + (permission?.hashCode() ?: 0)
        result = 31 * result + (extPermList?.contentHashCode() ?: 0)
        result = 31 * result + (range?.hashCode() ?: 0)
        result = 31 * result + period.hashCode()
        return result
    }
}
