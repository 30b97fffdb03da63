/*
 * Open base for chat rows, holding the shared columns: names, type, sequence and time values,
 * display flags, raw byte blobs and two private text fields that are reached through hand-written
 * accessors.
 */
package com.velberia.kim.core.db.entity

open class CommonChat : KIMBaseEntity() {

    var chatName: String = ""
    var chatType: Int = 1
    var chatUid: String? = null
    var category: Int = 0
    var lastMsgSeq: Long = 0
    var joinTime: Long = 0
    var latestTime: Long = 0
    var sortTime: Long = 0
    var avatarUrl: String? = null
    var memberCount: Int = 0
    var remark: String? = null
    var muted: Boolean = false
    var pinned: Boolean = false
    var hidden: Boolean = false
    var notifyDisabled: Boolean = false
    var blocked: Boolean = false
    var starred: Boolean = false
    var extraBytes: ByteArray? = null
    var snapshot: ByteArray? = null
    var summary: String? = null
    var priority: Int = 0
    /**
     * These stay private because a public property would generate getGroupAlias and
     * getDisplayTitle, which would clash with the explicit functions below that add the null
     * handling.
     */
    private var groupAlias: String? = null
    private var displayTitle: String? = null

    /**
     * Never returns null; an alias that was never set reads as "".
     */
    fun getGroupAlias(): String {
        return groupAlias ?: ""
    }

    // null values are ignored
    fun setGroupAlias(value: String?) {
        // Because null is skipped, a set alias can only be cleared by writing "", never back to
        // null.
        value?.let {
            this.groupAlias = it
        }
    }

    /**
     * Reads as "" until a non-null title has been set.
     */
    fun getDisplayTitle(): String {
        return displayTitle ?: ""
    }

    // null values are ignored
    fun setDisplayTitle(value: String?) {
        // Same rule as the alias: a null write leaves the current title unchanged.
        value?.let {
            this.displayTitle = it
        }
    }
}
