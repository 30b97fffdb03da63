/*
 * Tests KMemberListItemSortCompare against a fixed role table: priority 3 for role 1, 2 for role
 * 10 and 1 for any other role. Member items are built from KIMCoreChatMember with only the user
 * id, role and cTime set.
 */
package com.velberia.kim.kit.group.ui.member.list

import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.kit.api.KIMIChatRolePermission
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The member list shows the owner (role 1) and admins (role 10) first, then members by join time.
 */
class KMemberListItemSortCompareTest {

    private val roles = object : KIMIChatRolePermission {
        override fun rolePriority(role: Int): Int = when (role) {
            1 -> 3
            10 -> 2
            else -> 1
        }

        // Only rolePriority affects ordering here; the permission checks are filled in to complete
        // the interface.
        override fun supportEditGroupInfo(role: Int): Boolean = role == 1 || role == 10
        override fun supportDisbandGroup(role: Int): Boolean = role == 1
    }

    private fun member(id: String, role: Int, cTime: Long) = KMemberListItem.MemberItem(
        KIMCoreChatMember().apply {
            userId = id
            this.role = role
            this.cTime = cTime
        }
    )

    @Test
    fun higherRolesFirstThenOldestMembers() {
        // The input is deliberately out of order. The owner leads despite the latest time, 99, and
        // the admin comes next. The two role-0 members follow by time, 10 before 30.
        val list = listOf(
            member("late", 0, 30),
            member("admin", 10, 50),
            member("early", 0, 10),
            member("owner", 1, 99),
        )
        val sorted = list.sortedWith(KMemberListItemSortCompare(roles)).map { it.userId }
        assertEquals(listOf("owner", "admin", "early", "late"), sorted)
    }

    @Test
    fun itemsThatAreNotMembersKeepTheirPlace() {
        // Two non-member items surround a single member; the expected equality means that
        // comparing them moves nothing.
        val list = listOf(KMemberListItem.AtAllItem(false), member("b", 0, 2), KMemberListItem.Divider)
        val sorted = list.sortedWith(KMemberListItemSortCompare(roles))
        assertEquals(list, sorted)
    }
}
