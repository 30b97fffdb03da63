/*
 * A Gson-mapped data class carrying a cloud file message: file identity, link, group, permission
 * and status values, each bound to a JSON key by @SerializedName. One property, userExtPermission,
 * is an Array, and Kotlin's generated data-class equality compares arrays by reference. The
 * hand-written equals and hashCode therefore compare and hash it by content and treat the other
 * properties as a data class would. Two string constants sit in the companion object.
 */
package com.norvavio.woa.sdk.msgtransform.model.msg

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and mutable. Parameters without a default, such as fileName or
 * corpid, must still be passed by Kotlin callers, even as null. Several property names differ from
 * their JSON keys; for example, extPermissions reads ext_perm_list and userExtPermission reads
 * user_ext_perm.
 */
data class YunFileMsg(@SerializedName("fileid")
                      var fileid: Long? = null,
                      @SerializedName("file_name")
                      var fileName: String?,
                      @SerializedName("file_size")
                      var fileSize: Long?,
                      @SerializedName("linkid")

                      var linkid: String?,
                      @SerializedName("link_url")
                      var linkUrl: String?,
                      @SerializedName("link_creator")
                      var linkCreator: Long?,
                      @SerializedName("groupid")

                      var groupid: Long?,
                      @SerializedName("status")

                      var status: String?,
                      @SerializedName("range")
                      var range: String?,
                      @SerializedName("permission")
                      var permission: String?,
                      @SerializedName("corpid")
                      var corpid: Long?,
                      @SerializedName("user_permission")
                      var userPermission: String?,
                      @SerializedName("sender_permission")

                      var senderPermission: String? = null,
                      @SerializedName("share_permission")

                      var sharePermission: Long?,
                      @SerializedName("securityFlag")
                      var securityFlag: Boolean? = false,
                      @SerializedName("encipherer")

                      var encipherer: Long?,
                      @SerializedName("deleted")

                      var deleted: Long?,
                      @SerializedName("group_permission")
                      var groupPermission: String? = null,
                      @SerializedName("ext_perm_list")

                      var extPermissions: List<String>? = null,
                      @SerializedName("link_type")
                      var linkType: String? = null,
                      @SerializedName("templates")

                      var templates: List<String>? = null,
                      @SerializedName("file_status")

                      var fileStatus: Long? = 0,
                      @SerializedName("file_creator")
                      var fileCreator: String? = null,
                      @SerializedName("user_ext_perm")
                      var userExtPermission: Array<String>? = null,
                      @SerializedName("file_source")
                      var fileSource: Long? = 0) {

    // The array property is compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        // Same instance short-circuits to true before any property is read.
        if (this === other) return true
        // A null other has a null javaClass, so it returns false here. Because a data class is
        // final, only exact YunFileMsg instances get past this check.
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail after the class check, and it smart-casts other so its properties
        // can be read below.
        other as YunFileMsg

        // Boxed Long values are compared with ==, which compares values rather than references, so
        // two separately parsed 5L ids are equal.
        if (fileid != other.fileid) return false
        if (fileName != other.fileName) return false
        if (fileSize != other.fileSize) return false
        if (linkid != other.linkid) return false
        if (linkUrl != other.linkUrl) return false
        if (linkCreator != other.linkCreator) return false
        if (groupid != other.groupid) return false
        if (status != other.status) return false
        if (range != other.range) return false
        if (permission != other.permission) return false
        if (corpid != other.corpid) return false
        if (userPermission != other.userPermission) return false
        if (senderPermission != other.senderPermission) return false
        if (sharePermission != other.sharePermission) return false
        if (securityFlag != other.securityFlag) return false
        if (encipherer != other.encipherer) return false
        if (deleted != other.deleted) return false
        if (groupPermission != other.groupPermission) return false
        // Lists compare element by element in order, so ["a","b"] and ["b","a"] make the messages
        // unequal.
        if (extPermissions != other.extPermissions) return false
        if (linkType != other.linkType) return false
        if (templates != other.templates) return false
        if (fileStatus != other.fileStatus) return false
        if (fileCreator != other.fileCreator) return false
        if (fileSource != other.fileSource) return false
        // Three cases are handled. If both arrays are null, they match. If exactly one is null,
        // equals returns false. If both are present, they must hold equal elements in the same
        // order; for example, two distinct arrays ["r","w"] are equal.
        if (userExtPermission != null) {
            if (other.userExtPermission == null) return false
            if (!userExtPermission.contentEquals(other.userExtPermission)) return false
        } else if (other.userExtPermission != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier fold in which a null property contributes 0. It covers the
        // same properties as equals, so objects that are equal always hash alike, even though the
        // order differs from the constructor's.
        var result = fileid?.hashCode() ?: 0
        result = 31 * result + (fileName?.hashCode() ?: 0)
        result = 31 * result + (fileSize?.hashCode() ?: 0)
        result = 31 * result + (linkid?.hashCode() ?: 0)
        result = 31 * result + (linkUrl?.hashCode() ?: 0)
        result = 31 * result + (linkCreator?.hashCode() ?: 0)
        result = 31 * result + (groupid?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (range?.hashCode() ?: 0)
        result = 31 * result + (permission?.hashCode() ?: 0)
        result = 31 * result + (corpid?.hashCode() ?: 0)
        result = 31 * result + (userPermission?.hashCode() ?: 0)
        result = 31 * result + (senderPermission?.hashCode() ?: 0)
        result = 31 * result + (sharePermission?.hashCode() ?: 0)
        result = 31 * result + (securityFlag?.hashCode() ?: 0)
        result = 31 * result + (encipherer?.hashCode() ?: 0)
        result = 31 * result + (deleted?.hashCode() ?: 0)
        result = 31 * result + (groupPermission?.hashCode() ?: 0)
        result = 31 * result + (extPermissions?.hashCode() ?: 0)
        result = 31 * result + (linkType?.hashCode() ?: 0)
        result = 31 * result + (templates?.hashCode() ?: 0)
        result = 31 * result + (fileStatus?.hashCode() ?: 0)
        result = 31 * result + (fileCreator?.hashCode() ?: 0)
        result = 31 * result + (fileSource?.hashCode() ?: 0)
        // contentHashCode gives arrays with equal elements the same hash, matching the
        // contentEquals check in equals. Without it, equal messages could land in different hash
        // buckets.
        result = 31 * result + (userExtPermission?.contentHashCode() ?: 0)
        return result
    }

    // These are compile-time string constants, reachable without an instance as YunFileMsg.LS_LINK
    // and YunFileMsg.CLOSE_LINK.
    companion object {
        const val LS_LINK = "ls"
        const val CLOSE_LINK = "close"
    }
}
