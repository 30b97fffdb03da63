/*
 * Holds one collaborator on a shared document as parsed by Gson, with @SerializedName mapping the
 * snake_case keys to properties. Equality and hashing are written out by hand so that the
 * permission array is compared by its contents rather than by reference. isClinkMember takes no
 * part in either.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsNativeShareCooperator(
    val id: Long,
    var name: String?,
    var avatar: String?,
    @SerializedName("corpid") val corpId : Int,
    var permission: String,
    @SerializedName("ext_perm_list") val extPermissionArray: Array<String>?,
    @SerializedName("is_clink_member") val isClinkMember: Boolean
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class check means an object of any other type is never equal, even if its fields
        // match.
        if (javaClass != other?.javaClass) return false

        other as DocsNativeShareCooperator

        if (id != other.id) return false
        if (name != other.name) return false
        if (avatar != other.avatar) return false
        if (corpId != other.corpId) return false
        if (permission != other.permission) return false
        // Both arrays null counts as a match, and exactly one null counts as a mismatch; otherwise
        // the elements are compared in order.
        if (extPermissionArray != null) {
            if (other.extPermissionArray == null) return false
            if (!extPermissionArray.contentEquals(other.extPermissionArray)) return false
        } else if (other.extPermissionArray != null) return false

        return true
    }

    /**
     * Combines the same six fields that equals compares, multiplying by 31 at each step, with null
     * strings and a null array counting as 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + corpId
        result = 31 * result + (permission.hashCode())
        result = 31 * result + (extPermissionArray?.contentHashCode() ?: 0)
        return result
    }
}
