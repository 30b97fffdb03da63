/*
 * Carries the fields of a request that changes one cooperator's permission on a shared drive file.
 * It replaces the data-class equality so that the array field is compared by content.
 */
package com.velberia.kim.sdk.docs.model.request

import java.util.Arrays

data class DocsNativeShareCooperatorUpdatePermissionReq(
    val drive_id: String,
    val fileId: Long,
    val groupId: Long,
    val sid: String?,
    var userid: Long = -1,
    var team_id: String? = "",
    var team_type: String? = "",
    var permission: String = "",
    var ext_perm_list: Array<String>? = arrayOf(),
) {
    // fileId and groupId are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DocsNativeShareCooperatorUpdatePermissionReq

        if (drive_id != other.drive_id) return false
        if (sid != other.sid) return false
        if (userid != other.userid) return false
        if (team_id != other.team_id) return false
        if (team_type != other.team_type) return false
        if (permission != other.permission) return false
        // Arrays.equals compares the elements and treats two null lists as equal. The generated
        // data-class check would compare array references instead.
        if (!Arrays.equals(ext_perm_list, other.ext_perm_list)) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds in exactly the fields that equals checks, so equal requests hash alike. Two
        // requests that differ only in fileId or groupId both hash and compare equal.
        var result = sid?.hashCode() ?: 0
        result = 31 * result + drive_id.hashCode()
        result = 31 * result + userid.hashCode()
        result = 31 * result + (team_id?.hashCode() ?: 0)
        result = 31 * result + (team_type?.hashCode() ?: 0)
        result = 31 * result + permission.hashCode()
        result = 31 * result + Arrays.hashCode(ext_perm_list)
        return result
    }
}
