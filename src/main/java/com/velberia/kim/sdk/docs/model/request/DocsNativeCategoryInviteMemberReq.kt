/*
 * Lists members to invite, each a map from string to long, plus a role that defaults to member;
 * equals, hashCode and toString are overridden to work on the array's contents.
 */
package com.velberia.kim.sdk.docs.model.request

import com.google.gson.annotations.SerializedName

data class DocsNativeCategoryInviteMemberReq(
    @SerializedName("members")
    val memberIds: Array<Map<String, Long>>,
    @SerializedName("role")
    val role: String = "member",
) {
    /**
     * The data-class default compares arrays by reference, so equal member lists held in separate
     * arrays would count as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DocsNativeCategoryInviteMemberReq

        if (!memberIds.contentEquals(other.memberIds)) return false
        if (role != other.role) return false

        return true
    }

    override fun hashCode(): Int {
        var result = memberIds.contentHashCode()
        result = 31 * result + role.hashCode()
        return result
    }

    override fun toString(): String {
        return "DocsNativeCategoryInviteMemberReq(memberIds=${memberIds.contentToString()}, role=$role)"
    }

}
