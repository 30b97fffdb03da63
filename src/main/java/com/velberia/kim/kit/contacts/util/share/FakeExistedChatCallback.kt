/*
 * Implements KExistedChatCallback with two empty methods; given to
 * ExistedChatListListenFragment.startListen, the relayed selected-chat and create-chat events are
 * consumed with no further effect.
 */
package com.velberia.kim.kit.contacts.util.share

import androidx.fragment.app.Fragment
import com.velberia.kim.kit.contacts.service.KExistedChatCallback
import com.velberia.kim.kit.contacts.service.model.ContactUser

internal class FakeExistedChatCallback : KExistedChatCallback {
    override fun onExistedChatSelected(
        fragment: Fragment?,
        assumerId: String,
        chatId: String?
    ) {

    }

    override fun onCreateChat(
        fragment: Fragment?,
        selectUsers: Array<out ContactUser>?,
        isOldChatExisted: Boolean
    ) {
    }
}
