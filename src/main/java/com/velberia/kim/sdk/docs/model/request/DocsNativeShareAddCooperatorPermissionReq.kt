/*
 * Request pairing an optional sid with nullable user and chat id arrays. Its equals and hashCode
 * are overridden so that requests holding equal array contents match.
 */
package com.velberia.kim.sdk.docs.model.request

import java.util.Arrays

data class DocsNativeShareAddCooperatorPermissionReq(
    val sid: String?,
    val users: LongArray?,
    val chats: LongArray?
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DocsNativeShareAddCooperatorPermissionReq

        if (sid != other.sid) return false
        if (!Arrays.equals(users, other.users)) return false
        if (!Arrays.equals(chats, other.chats)) return false

        return true
    }

    override fun hashCode(): Int {
        // A null sid and null arrays each add 0, so an all-null request hashes to 0.
        var result = sid?.hashCode() ?: 0
        result = 31 * result + Arrays.hashCode(users)
        result = 31 * result + Arrays.hashCode(chats)
        return result
    }
}
