/*
 * Identifies a user by user id and corp id, and both ids take part in equality and hashing.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsNativeShareCooperatorMemberUserItem(
    @SerializedName("userid") val userId: Long,
    @SerializedName("corpid") val corpId: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocsNativeShareCooperatorMemberUserItem) return false

        if (userId != other.userId) return false
        if (corpId != other.corpId) return false

        return true
    }

    /**
     * For example, userId 1 and corpId 2 give 1 * 31 + 2 = 33, since Long.hashCode of a small
     * positive value equals the value itself.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + corpId.hashCode()
        return result
    }
}
