/*
 * One object serves five module callback interfaces and answers each with the ordinal of the
 * matching TabIndexHelper value. TabIndexHelper.tabIndexOf can turn these ints back into TabIndex
 * values.
 */
package com.velberia.kim.sdk.woasdk

import com.velberia.kim.api.webapp.IWebAppTabIndexCallback
import com.velberia.kim.kit.common.tab.KIMITabIndexCallback
import com.velberia.kim.kit.contacts.service.IContactsTabIndexCallback
import com.velberia.kim.kit.location.service.KIMILocationTabIndexCallback
import com.velberia.kim.kit.userinfo.service.ISdkUserInfoTabIndexCallback

class TabIndexProviderImpl : IContactsTabIndexCallback, ISdkUserInfoTabIndexCallback, KIMILocationTabIndexCallback,
    IWebAppTabIndexCallback, KIMITabIndexCallback {
    override fun docIndex() = TabIndexHelper.docIndex().ordinal
    override fun messageIndex() = TabIndexHelper.messageIndex().ordinal
    override fun meIndex() = TabIndexHelper.meIndex().ordinal
    override fun appIndex() = TabIndexHelper.appIndex().ordinal
    override fun contactsIndex() = TabIndexHelper.contactsIndex().ordinal
    /**
     * The shortcut tab maps to TAB_NONE, so this returns TAB_NONE's ordinal, not a real tab
     * position.
     */
    override fun shortcutIndex() = TabIndexHelper.shortcutIndex().ordinal
    override fun addressBookIndex() = TabIndexHelper.addressBookIndex().ordinal
}
