/*
 * Copies one page of recent contacts out of the list response into Serializable objects. Each
 * proto contact becomes a Contact whose fields Java reads directly through @JvmField. The page
 * also keeps the cursor and the stickied flag.
 */
package com.velberia.kim.core.service.model

import com.velberia.kim.proto.kim.chat.recent.v3.ListRecentContactsResponse
import java.io.Serializable

/**
 * One page of recent contacts; offset is the cursor for the next page.
 */
class Contacts(response: ListRecentContactsResponse) : Serializable {

    class Contact(contact: com.velberia.kim.proto.kim.chat.recent.v3.Contact) : Serializable {
        @JvmField
        val chatId: Long = contact.chatId

        @JvmField
        val chatType: Int = contact.chatType

        @JvmField
        val name: String = contact.chatName

        @JvmField
        val targetBizUid: String = contact.targetBizUid

        @JvmField
        val stickied: Boolean = contact.stickied

        @JvmField
        val latestSeq: Long = contact.latestSeq

        @JvmField
        val chatCtime: Long = contact.chatCtime
    }

    val contactList: List<Contact> = response.contactsList.map { Contact(it) }

    /**
     * Read from the response's nextSeq, despite the property's name.
     */
    val offset: Long = response.nextSeq

    /**
     * Private, so callers read the flag through hasStickied() rather than through a property.
     */
    private val hasStickied: Boolean = response.hasStickied

    fun hasStickied(): Boolean = hasStickied
}
