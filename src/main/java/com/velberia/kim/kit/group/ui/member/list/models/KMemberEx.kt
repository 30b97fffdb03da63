/*
 * Gives KIMCoreChatMember a diff that ignores the other member and always returns a payload diff
 * constructed with false.
 */
package com.velberia.kim.kit.group.ui.member.list.models

import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.kit.group.ui.member.list.adapter.KMemberListItemPayloadDiff

fun KIMCoreChatMember.diff(other: KIMCoreChatMember): KMemberListItemPayloadDiff {
    return KMemberListItemPayloadDiff(false)
}
