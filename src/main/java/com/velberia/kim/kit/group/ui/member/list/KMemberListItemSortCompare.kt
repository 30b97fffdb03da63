/*
 * Gives a sort order for member list items. Only pairs of MemberItem entries are ordered; any pair
 * involving another item type compares as equal.
 */
package com.velberia.kim.kit.group.ui.member.list

import com.velberia.kim.kit.api.KIMIChatRolePermission
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem
import java.util.Comparator

/**
 * FuncDesc:按关系链从高到低排序，关系一样的按时间从小到大排序
 *
 */
class KMemberListItemSortCompare(private val rolePermission: KIMIChatRolePermission) :
    Comparator<KMemberListItem> {
    override fun compare(o1: KMemberListItem, o2: KMemberListItem): Int {
        if (o1 is KMemberListItem.MemberItem && o2 is KMemberListItem.MemberItem) {
            if (o1.member.role == o2.member.role) {
                return o1.member.cTime.compareTo(o2.member.cTime)
            } else {
                // The arguments are swapped so that higher priority sorts first. Priorities 3 for
                // o1 and 1 for o2 give 1.compareTo(3) = -1, which places o1 ahead.
                return rolePermission.rolePriority(o2.member.role).compareTo(
                    rolePermission.rolePriority(o1.member.role)
                )
            }
        } else {
            return 0;
        }
    }


}
