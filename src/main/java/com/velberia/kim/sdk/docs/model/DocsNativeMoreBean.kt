/*
 * Gson model of a file's sharing and permission details, with fields mapped to JSON keys through
 * SerializedName; fromCache is a var defaulting to false that Gson skips because the field is
 * transient. equals and hashCode are written by hand over the same subset of fields, so fileType,
 * parentId, creator, expirePeriod and fromCache never affect equality or hashing.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsNativeMoreBean(
    @field:SerializedName("sid") val sid: String,
    @field:SerializedName("fileid") val fileId: Long,
    @field:SerializedName("link_permission") val linkPermission: String?,
    @field:SerializedName("ext_perm_list") val extPermissionArray: Array<String>?,
    @field:SerializedName("groupid") val groupId: Long,
    @field:SerializedName("group_corpid") val groupCropId: Long,
    @field:SerializedName("status") val status: String?,
    @field:SerializedName("ranges") val ranges: String?,
    @field:SerializedName("link_url") val linkUrl: String?,
    @field:SerializedName("share_permission") val sharePermission: Int,
    @field:SerializedName("user_ext_perm") val userExtPermissionArray: Array<String>?,
    @field:SerializedName("user_permission") val userPermission: String?,
    @field:SerializedName("ftype") val fileType: String,
    @field:SerializedName("parentid") val parentId: Long,
    @field:SerializedName("creator") val creator: DocsNativeMoreCreatorBean?,
    @field:SerializedName("expire_period") val expirePeriod: Long,
    @field:Transient var fromCache: Boolean = false
) {

    // Compares only the sharing-related fields, arrays by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // If other is null, other?.javaClass is null, so this check also returns false for null.
        if (javaClass != other?.javaClass) return false

        // The class check above guarantees this cast succeeds, and it smart-casts other for the
        // field reads below.
        other as DocsNativeMoreBean

        if (sid != other.sid) return false
        if (fileId != other.fileId) return false
        if (linkPermission != other.linkPermission) return false
        // Arrays need contentEquals because == on arrays compares references. A null array equals
        // only another null array, so ["a"] against ["a"] passes while null against an empty array
        // fails.
        if (extPermissionArray != null) {
            if (other.extPermissionArray == null) return false
            if (!extPermissionArray.contentEquals(other.extPermissionArray)) return false
        } else if (other.extPermissionArray != null) return false
        if (groupId != other.groupId) return false
        if (groupCropId != other.groupCropId) return false
        if (status != other.status) return false
        if (ranges != other.ranges) return false
        if (linkUrl != other.linkUrl) return false
        if (sharePermission != other.sharePermission) return false
        if (userExtPermissionArray != null) {
            if (other.userExtPermissionArray == null) return false
            if (!userExtPermissionArray.contentEquals(other.userExtPermissionArray)) return false
        } else if (other.userExtPermissionArray != null) return false
        if (userPermission != other.userPermission) return false

        return true
    }

    /**
     * Folds the fields that equals checks, multiplying by 31 and adding each next hash, with 0 for
     * null, so equal beans always hash equal; contentHashCode matches contentEquals for the
     * arrays.
     */
    override fun hashCode(): Int {
        var result = sid.hashCode()
        result = 31 * result + fileId.hashCode()
        result = 31 * result + (linkPermission?.hashCode() ?: 0)
        result = 31 * result + (extPermissionArray?.contentHashCode() ?: 0)
        result = 31 * result + groupId.hashCode()
        result = 31 * result + groupCropId.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (ranges?.hashCode() ?: 0)
        result = 31 * result + (linkUrl?.hashCode() ?: 0)
        // The Int is added directly, since an Int's hash is its own value.
        result = 31 * result + sharePermission
        result = 31 * result + (userExtPermissionArray?.contentHashCode() ?: 0)
        result = 31 * result + (userPermission?.hashCode() ?: 0)
        return result
    }
}
