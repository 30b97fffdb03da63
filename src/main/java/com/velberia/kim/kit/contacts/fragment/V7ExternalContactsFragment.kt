/*
 * Specializes the external contacts screen so that it loads its list from the V7 external contacts
 * service and shows a fixed title with the right-side text action and the first right icon hidden.
 * The class is registered for the right container on the fourth tab.
 */
package com.velberia.kim.kit.contacts.fragment

import android.view.View
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.model.ContactExternalResult
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_4)
open class V7ExternalContactsFragment : ExternalContactsFragment() {
    override fun initTitleBar() {
        super.initTitleBar()
        mBinding.appbar.setTitleText(R.string.contact_external)
        // These calls run after the parent setup, so they override whatever visibility the parent
        // gave these title bar elements.
        mBinding.appbar.setActionRightTextVisibility(View.GONE)
        mBinding.appbar.setRightIcon1Visibility(View.GONE)
    }

    /**
     * Each call passes count and offset unchanged to the V7 service request and returns its result
     * without change.
     */
    override fun getWResult(count: Int, offset: Long, corpId: Long?): WResult<ContactExternalResult> {
        return WWebServiceManager.getService(WoaWebService::class.java)
            .getV7ExternalContacts(count,offset)
    }
}
