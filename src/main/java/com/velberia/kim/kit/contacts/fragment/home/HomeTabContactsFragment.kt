/*
 * Shows the contacts list inside the home tab and keeps the small-screen tab bar in step with
 * navigation. Each navigation or lifecycle override first runs the parent's code and then calls
 * notifyTabLayoutShow, which asks isSmallSizeTabLayoutShow and pushes the answer to the host's
 * main layout. Resume and visibility changes also reload the first page through refreshFirstPage
 * and refreshFirstPageData, which pull items from HomeTabNewContactsViewModel and pass them to
 * setListData. isFirstMainLoaded starts true and is cleared by the first non-empty list; after
 * that, enterFirstPage reloads through the view model instead of the parent's path.
 */
package com.velberia.kim.kit.contacts.fragment.home

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.fragment.ContactsFragment
import com.velberia.kim.kit.contacts.viewmodel.HomeTabNewContactsViewModel
import com.velberia.kim.kit.contacts.viewmodel.NewContactsViewModel
import com.velberia.kim.kit.ui.getPageName
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.koa.multiscreen.frame.TabFragmentTabLayoutCallback
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.module.contacts.util.TabIndexHelper

/**
 * 首页 Tab 中的通讯录页面，层级变化时同步小屏 Tab 栏的显示状态
 */
class HomeTabContactsFragment : ContactsFragment(), TabFragmentTabLayoutCallback {

    /**
     * Stays true until setListData receives a non-empty list, and nothing shown sets it back to
     * true.
     */
    private var isFirstMainLoaded = true

    /**
     * onBackPressed compares the ordinal of this same value with the host's current tab id.
     */
    override fun getTabIndex(): TabIndex = TabIndexHelper.contactsIndex()

    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_FULL

    /**
     * These names point at the home-tab subclasses below, which report the contacts tab and the
     * full container.
     */
    override fun getExternalContactsFragmentPageName(): String = HomeTabExternalContactsFragment::class.java.getPageName()

    override fun getV7ExternalContactsFragmentPageName(): String = HomeTabV7ExternalContactsFragment::class.java.getPageName()

    override fun getNewContactsFragmentPageName(): String = HomeTabNewContactFragment::class.java.getPageName()

    override fun enterAssociateGroupPanel(
        strategy: Int,
        source: Int,
        associateTitle: String
    ) {
        super.enterAssociateGroupPanel(strategy, source, associateTitle)
        // Runs after super so that the visibility check reads the state left by the parent call.
        // Each enter, exit and open override below follows the same order.
        notifyTabLayoutShow()
    }

    override fun exitAssociateGroupPanel(force: Boolean) {
        super.exitAssociateGroupPanel(force)
        notifyTabLayoutShow()
    }

    override fun enterCompany(
        levelStack: String,
        absPath: String,
        companyId: Long,
        parentId: String
    ) {
        super.enterCompany(levelStack, absPath, companyId, parentId)
        notifyTabLayoutShow()
    }

    override fun enterSearch() {
        super.enterSearch()
        notifyTabLayoutShow()
    }

    override fun exitSearch() {
        super.exitSearch()
        notifyTabLayoutShow()
    }

    override fun enterExternalContactPanel() {
        super.enterExternalContactPanel()
        notifyTabLayoutShow()
    }

    override fun exitExternalContactPanel() {
        super.exitExternalContactPanel()
        notifyTabLayoutShow()
    }

    override fun enterV7ExternalContactPanel() {
        super.enterV7ExternalContactPanel()
        notifyTabLayoutShow()
    }

    override fun exitV7ExternalContactPanel() {
        super.exitV7ExternalContactPanel()
        notifyTabLayoutShow()
    }

    override fun openExternalContactsPage() {
        super.openExternalContactsPage()
        notifyTabLayoutShow()
    }

    override fun openNewContactsPage() {
        super.openNewContactsPage()
        notifyTabLayoutShow()
    }

    /**
     * Back is handled only when this fragment is the host's top fragment, or when the host has no
     * top fragment and its current tab is contacts. Every other case returns true without touching
     * this fragment's levels. For example, if the activity is not a FrameAbility, frameAbility is
     * null, both branches fail, and the result is true.
     */
    override fun onBackPressed(): Boolean {
        val frameAbility = activity as? FrameAbility
        val topFragment = frameAbility?.getTopFragment()
        return if (topFragment == this) {
            // The parent's result is kept and returned after the tab bar refresh.
            val b = super.onBackPressed()
            notifyTabLayoutShow()
            b
        } else if (topFragment == null && frameAbility != null
            && frameAbility.getCurrentTabId() == TabIndexHelper.contactsIndex().ordinal
        ) {
            val b = super.onBackPressed()
            notifyTabLayoutShow()
            b
        } else {
            true
        }
    }

    override fun popupLevel(root: Boolean): Boolean {
        val popupLevel = super.popupLevel(root)
        notifyTabLayoutShow()
        return popupLevel
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs on both hide and show. refreshFirstPage then reloads only while isInMainPage is
        // true.
        notifyTabLayoutShow()
        this.refreshFirstPage()
    }

    override fun onResume() {
        super.onResume()
        notifyTabLayoutShow()
        // Unlike onHiddenChanged and onFragmentResume, this path skips the reload while
        // isLayerLoading is true.
        if (!this.isLayerLoading()) {
            this.refreshFirstPage()
        }
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        notifyTabLayoutShow()
        this.refreshFirstPage()
    }

    override fun isSmallSizeTabLayoutShow(): Boolean {
        // On small size while visible, the bar shows only on the main page. Otherwise, such as on
        // large size or while hidden, it reports true. Example: small, visible and isInMainPage
        // false gives false.
        return if (isSmallSize() && this.isVisible) {
            isInMainPage()
        } else {
            true
        }
    }

    /**
     * Scoped to this fragment, so repeated calls return the same instance. refreshFirstPageData
     * loads data only when mViewModel is of this type.
     */
    override fun getNewContactsViewModel(): NewContactsViewModel = ViewModelProvider(this)
            .get(HomeTabNewContactsViewModel::class.java)

    private fun notifyTabLayoutShow() {
        val shouldShow = isSmallSizeTabLayoutShow()
        // A null host or one that is not a FrameAbility turns the whole call into a no-op.
        val host = this.host
        (host as? FrameAbility)?.getMainLayout()?.setSmallSizeTabLayoutVisible(shouldShow)
    }

    private fun refreshFirstPage() {
        if (this.isInMainPage()) {
            this.refreshFirstPageData()
        }
    }

    override fun enterFirstPage() {
        // The first entry goes through the parent. Once a non-empty list has arrived, entries
        // reload through the view model instead.
        if (isFirstMainLoaded) {
            super.enterFirstPage()
        } else {
            this.refreshFirstPageData()
        }
    }

    override fun changeToSmallSize(smallSize: Boolean) {
        super.changeToSmallSize(smallSize)
        titleBar?.enableStatusBarPadding(true)
    }

    private fun refreshFirstPageData() {
        // Resets the view to its root state: back icon, error view, breadcrumb trail, title and
        // close-sub-path button.
        if (mVisibleInSubPage) {
            mTitleBar.setBackIconVisibility(View.GONE)
        }
        this.hideErrorView()
        if (mBreadcrumbView != null) {
            mBreadcrumbView!!.clearItem()
            this.setTitleText(mTitle)
            mCloseSubPathButton.visibility = View.GONE
        }
        // topTitle is the recent-chat string only when mFuncType is 4. The second refreshData flag
        // is false for 4 or 7, and the fourth is true only for 7. An mRecentChatType of -1 is sent
        // as 1, while any other value, such as 3, passes through unchanged.
        val topTitle: String = if (mFuncType == 4) {
            getString(R.string.recent_chat)
        } else {
            ""
        }
        (mViewModel as? HomeTabNewContactsViewModel)?.refreshData(
            mShowRecent,
            mFuncType != 4 && mFuncType != 7,
            needMainCompanyAssociateGroup(),
            mFuncType == 7,
            if (mRecentChatType == -1) 1 else mRecentChatType,
            topTitle
        )?.observe(viewLifecycleOwner) { items: Items? ->
            if (!isInMainPage()) {
                // Results arriving after the user has left the main page are dropped. The observer
                // is bound to viewLifecycleOwner.
                return@observe
            }
            if (items == null) {
                return@observe
            }
            // The result is wrapped in a new Items instance before it reaches setListData.
            this.setListData(Items(items))
        }
        // Set right after the load starts, not when the observed data arrives.
        mInRoot = true
        updateSelectAllViewVisibility()
    }

    override fun setListData(newObjects: Items?) {
        super.setListData(newObjects)
        // A null or empty list leaves the flag unchanged. For example, a first load of zero items
        // keeps enterFirstPage on the parent path.
        if (!newObjects.isNullOrEmpty()) {
            isFirstMainLoaded = false
        }
    }

}
