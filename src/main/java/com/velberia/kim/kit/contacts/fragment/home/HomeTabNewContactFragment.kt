/*
 * Home-tab variant of the new-contacts page. It reports the contacts tab and the full container,
 * and it routes its invite action to HomeTabInviteExternalFragment so that page also stays on the
 * contacts tab.
 */
package com.velberia.kim.kit.contacts.fragment.home

import android.content.Context
import android.os.Bundle
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.fragment.NewContactsFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.module.contacts.util.TabIndexHelper

class HomeTabNewContactFragment : NewContactsFragment() {

    override fun getTabIndex(): TabIndex = TabIndexHelper.contactsIndex()

    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_FULL

    override fun gotoInviteExternalContactPage() {
        // Navigates by class name with an empty Bundle, so the invite page receives no arguments.
        KIM.getService().goPage(
            HomeTabInviteExternalFragment::class.java.name,
            activity as Context, Bundle()
        )
    }
}
