/*
 * Extends KIMCoreContact: isSingleChat checks whether chatType is 1, and diff returns a payload
 * diff built with false, ignoring the other contact.
 */
package com.velberia.kim.kit.group.ui.member.list.models

import com.velberia.kim.core.api.KIMCoreContacts.KIMCoreContact
import com.velberia.kim.kit.group.ui.member.list.adapter.KMemberListItemPayloadDiff

fun KIMCoreContact.isSingleChat() = this.chatType == 1

fun KIMCoreContact.diff(other: KIMCoreContact): KMemberListItemPayloadDiff {
    return KMemberListItemPayloadDiff(false)
}
