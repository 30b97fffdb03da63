/*
 * Plain value holders for recent contacts, with no logic of their own.
 */
package com.velberia.kim.kit.extension.model

/**
 * All three properties are read-only and non-null, so each must be given at construction.
 */
class KIMRecentContacts(
    val contacts: List<KIMRecentContact>,
    val hasStickied: Boolean,
    val nextSeq: Long
) {

    /**
     * Every field is nullable, so readers must handle missing values; as a data class it compares
     * by value.
     */
    data class KIMRecentContact(
        val chatId: Long?,
        val chatType: Int?,
        val name: String?,
        val mtime: Long?,
        val ctime: Long?,
        val stickied: Boolean?,
        val id: Long?,
        val dept: String?,
        val absDept: String?,
        val deptIdPath: String?,
        val corpId: Long?,
        val status: String?,
        val isExternal: Boolean?,
        val hasChatPri: Boolean?,
        val departmentId: String?,
        val isAllStaff: Boolean?,
        val relation: String?
    )

}
