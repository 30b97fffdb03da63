/*
 * View-type ids for member list rows, offset by 1000, so MEMBER is 1001 and SELECT_ALL is 1008.
 */
package com.velberia.kim.kit.group.ui.member.list.adapter

object KMemberListItemViewType {
    private const val OFFSET = 1_000

    const val MEMBER = OFFSET + 1
    const val CONTACT = OFFSET + 2
    const val AT_SOMEONE = OFFSET + 3
    const val AT_ALL = OFFSET + 4
    const val DIVIDER = OFFSET + 5
    const val HORIZONTAL_CONTACT = OFFSET + 6
    const val UNREAD = OFFSET + 7
    const val SELECT_ALL = OFFSET + 8

}
