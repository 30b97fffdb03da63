/*
 * Holds one team-level cooperator in a share member list, mapping its snake_case keys through Gson
 * annotations. Equality and hashing are written by hand because a data class would compare the
 * permission array by reference. Both methods read the same five fields, so equal objects hash
 * alike.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsNativeShareMemberCooperator (
    @SerializedName("team_id") val teamId: String,
    val name: String?,
    @SerializedName("team_type")  val teamType: String?,
    var permission: String,
    @SerializedName("ext_perm_list") val extPermissionArray: Array<String>?,
) {
    // Arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DocsNativeShareMemberCooperator

        if (teamId != other.teamId) return false
        if (name != other.name) return false
        if (teamType != other.teamType) return false
        if (permission != other.permission) return false
        // Two null arrays count as equal, but a null array and an empty array do not.
        if (extPermissionArray != null) {
            if (other.extPermissionArray == null) return false
            if (!extPermissionArray.contentEquals(other.extPermissionArray)) return false
        } else if (other.extPermissionArray != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = teamId.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (teamType?.hashCode() ?: 0)
        result = 31 * result + permission.hashCode()
        // contentHashCode keeps hashing consistent with contentEquals above, and a null array adds
        // 0.
        result = 31 * result + (extPermissionArray?.contentHashCode() ?: 0)
        return result
    }
}
