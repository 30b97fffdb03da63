/*
 * Carries the users and chat ids parsed by Gson. Equality is written by hand so that the chats
 * array is compared by its contents.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsNativeShareCooperatorMemberBean(
    @SerializedName("users") val users: List<DocsNativeShareCooperatorMemberUserItem>?,
    @SerializedName("chats") val chats: Array<Long>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DocsNativeShareCooperatorMemberBean

        if (users != other.users) return false
        // This comparison treats two null arrays as equal and a null array against a non-null one
        // as unequal.
        if (!chats.contentEquals(other.chats)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = users?.hashCode() ?: 0
        // A null chats array hashes to 0, which matches the null handling in equals.
        result = 31 * result + chats.contentHashCode()
        return result
    }
}
