/*
 * Fetches one group member by chat and user id; updateAtSomeone calls it on a disk dispatcher.
 */
package com.velberia.kim.kit.ui.message

import com.velberia.kim.kit.api.KIMGroupMember
import com.velberia.kim.kit.info.KIMGroupMemberManager

internal fun loadGroupMember(chatId: String, userId: String): KIMGroupMember {
    return KIMGroupMemberManager.getInstance().blockingGetGroupMember(chatId, userId)
}
