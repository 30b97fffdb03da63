/*
 * Summarises collaborators as a list of avatars, a count and display text. Two beans are equal
 * when num and the avatar list's string form match, and showNum is ignored.
 */
package com.velberia.kim.sdk.docs.model

data class DocsNativeShareCooperatorBean(var avatarList: List<String>?, var num: Int, var showNum: String) {

    override fun equals(other: Any?): Boolean {
        val checkData = if (other is DocsNativeShareCooperatorBean) {
            // A null avatarList prints as "null", so two beans that both have null avatars and the
            // same num are equal.
            this.num == other.num && this.avatarList.toString() == other.avatarList.toString()
        } else {
            false
        }
        return checkData
    }

    override fun hashCode(): Int {
        var result = avatarList?.hashCode() ?: 0
        result = 31 * result + num
        return result
    }
}
