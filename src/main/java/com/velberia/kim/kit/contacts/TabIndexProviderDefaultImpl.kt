/*
 * Default IContactsTabIndexCallback that reports every tab as absent: each of its seven methods
 * returns the ordinal of TabIndex.TAB_NONE, so all return the same int, and
 * TabIndexDefaultHelper.tabIndexOf maps that value back to TAB_NONE.
 */
package com.velberia.kim.kit.contacts

import com.velberia.kim.kit.contacts.service.IContactsTabIndexCallback

class TabIndexProviderDefaultImpl : IContactsTabIndexCallback {
    override fun docIndex(): Int {
        return TabIndexDefaultHelper.docIndex().ordinal
    }

    override fun messageIndex(): Int {
        return TabIndexDefaultHelper.messageIndex().ordinal
    }

    override fun meIndex(): Int {
        return TabIndexDefaultHelper.meIndex().ordinal
    }

    override fun appIndex(): Int {
        return TabIndexDefaultHelper.appIndex().ordinal
    }

    override fun shortcutIndex(): Int {
        return TabIndexDefaultHelper.shortcutIndex().ordinal
    }

    override fun addressBookIndex(): Int {
        return TabIndexDefaultHelper.addressBookIndex().ordinal
    }

    override fun contactsIndex(): Int {
        return TabIndexDefaultHelper.contactsIndex().ordinal
    }
}
