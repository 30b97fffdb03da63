/*
 * Home-tab variant of the invite page. It only pins itself to the contacts tab index and the full
 * container, like the other home-tab contacts pages.
 */
package com.velberia.kim.kit.contacts.fragment.home

import com.velberia.kim.kit.contacts.fragment.InviteExternalContactsFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.module.contacts.util.TabIndexHelper

class HomeTabInviteExternalFragment : InviteExternalContactsFragment() {

    override fun getTabIndex(): TabIndex = TabIndexHelper.contactsIndex()

    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_FULL
}
