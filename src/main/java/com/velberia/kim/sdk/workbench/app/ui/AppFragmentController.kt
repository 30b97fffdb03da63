/*
 * Decides which workbench fragment the app tab shows and whether a fragment already shown must
 * change. Settings are written into the shared singleton through setWebWorkbenchLink and
 * mCustomizeWorkbench. getAppFragment then builds a fragment by priority: custom, then web, then
 * the native page. getFreshMode compares the current settings with the snapshot kept in the mLast*
 * fields and returns NO_REFRESH, REFRESH_LINK or REFRESH_FRAGMENT. Both methods write
 * currentWorkbenchType, so each one's result depends on what the other did before.
 */
package com.velberia.kim.sdk.workbench.app.ui

import android.text.TextUtils

import com.velberia.kim.api.webapp.KIMSdkWorkSpaceService
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.workbench.app.model.CustomWorkbench
import com.velberia.kim.sdk.workbench.page.KIMCustomWorkSpaceFragment
import com.norvavio.koa.BaseFragment

class AppFragmentController private constructor() {

    /**
     * Stays EMPTY until a method records a type. While it is EMPTY and neither custom nor web
     * applies, getAppFragment returns the loading fragment instead of the native page.
     */
    private var currentWorkbenchType: WorkbenchType = WorkbenchType.EMPTY
    private var mIsOpenWebWorkspace = false
    /**
     * The mLast* fields hold the inputs as they were at the last refresh decision, and
     * getFreshMode compares the live values against them.
     */
    private var mLastIsOpenWebWorkspace = false
    var customWorkspaceLink = ""
    private var mLastCustomWorkspaceLink = ""
    var mCustomizeWorkbench: CustomWorkbench? = null
    private var mLastCustomizeWorkbench: CustomWorkbench? = null

    /**
     * For example, with the type still WEB and the switch on both times, a move from link A to
     * link B (both non-empty) gives REFRESH_LINK. If the switch flips or either link is empty, the
     * result is REFRESH_FRAGMENT, and equal inputs give NO_REFRESH.
     */
    fun getFreshMode(): Int {
        val nextWorkbenchType = getNextWorkbenchType()
        // On a type change all three inputs are snapshotted, so the next call compares against the
        // state just shown.
        if (currentWorkbenchType != nextWorkbenchType) {
            currentWorkbenchType = nextWorkbenchType
            mLastCustomWorkspaceLink = customWorkspaceLink
            mLastIsOpenWebWorkspace = mIsOpenWebWorkspace
            mLastCustomizeWorkbench = mCustomizeWorkbench
            return REFRESH_FRAGMENT
        } else {
            // Only the custom workbench is compared here, by equals, and the web fields are not
            // re-snapshotted in this branch.
            if (currentWorkbenchType == WorkbenchType.CUSTOMIZE) {
                if ((mCustomizeWorkbench != null) && (mCustomizeWorkbench!!.equals(
                        mLastCustomizeWorkbench
                    ))
                ) {
                    return NO_REFRESH
                }
                mLastCustomizeWorkbench = mCustomizeWorkbench
                return REFRESH_FRAGMENT
            } else {
                // This branch is reached only for WEB or DEFAULT, because getNextWorkbenchType
                // never yields EMPTY.
                if ((mIsOpenWebWorkspace == mLastIsOpenWebWorkspace) && (customWorkspaceLink == mLastCustomWorkspaceLink)) {
                    return NO_REFRESH
                }
                var type = NO_REFRESH
                // A link can be swapped in place only when the switch is unchanged and both the
                // old and new links are non-empty; anything else rebuilds the fragment.
                if ((mIsOpenWebWorkspace == mLastIsOpenWebWorkspace) && (!TextUtils.isEmpty(
                        mLastCustomWorkspaceLink
                    )) && (!TextUtils.isEmpty(customWorkspaceLink)) && (customWorkspaceLink != mLastCustomWorkspaceLink)
                ) {
                    type = REFRESH_LINK
                } else {
                    type = REFRESH_FRAGMENT
                }
                mLastCustomWorkspaceLink = customWorkspaceLink
                mLastIsOpenWebWorkspace = mIsOpenWebWorkspace
                return type
            }
        }
    }

    /**
     * 判断开关和网址是否满足
     */
    private fun isWebWorkbenchVisible(): Boolean {
        return mIsOpenWebWorkspace && !TextUtils.isEmpty(customWorkspaceLink)
    }

    /**
     * 判断自定义工作台列表是否非空
     */
    private fun isCustomWorkbenchVisible(): Boolean {
        if (mCustomizeWorkbench != null) {
            if ((mCustomizeWorkbench!!.workbenchs != null) && (!mCustomizeWorkbench!!.workbenchs!!.isEmpty())) {
                return true
            }
        }
        return false
    }

    /**
     * Custom wins over web even when both are configured, and DEFAULT is the fallback.
     */
    private fun getNextWorkbenchType(): WorkbenchType {
        return if (isCustomWorkbenchVisible()) WorkbenchType.CUSTOMIZE else if (isWebWorkbenchVisible()) WorkbenchType.WEB else WorkbenchType.DEFAULT
    }

    /**
     * Returns null when the native workspace service is unavailable.
     */
    fun getAppFragment(): BaseFragment? {
        var baseFragment: BaseFragment?
        if (isCustomWorkbenchVisible()) {
            mLastCustomizeWorkbench = mCustomizeWorkbench
            currentWorkbenchType = WorkbenchType.CUSTOMIZE
            baseFragment = KIMCustomWorkSpaceFragment.newInstance(
                mCustomizeWorkbench!!.style,
                mCustomizeWorkbench!!.workbenchs ?: arrayListOf()
            )
        } else if (isWebWorkbenchVisible()) {
            currentWorkbenchType = WorkbenchType.WEB
            val webFragment = KIMWebWorkSpaceFragment()
            webFragment.initURL(customWorkspaceLink)
            baseFragment = webFragment
        } else {
            if (WorkbenchType.EMPTY == currentWorkbenchType) {
                baseFragment = TabAppLoadingFragment()
            } else {
                currentWorkbenchType = WorkbenchType.DEFAULT
              // The ?. yields null if no KIMSdkWorkSpaceService is registered.
              baseFragment = KIM.getService().getLinkUpService(KIMSdkWorkSpaceService::class.java)?.getNativeWorkSpacePage()
            }
        }
        return baseFragment
    }

    /**
     * This only stores the values; they take effect at the next getFreshMode or getAppFragment
     * call.
     */
    fun setWebWorkbenchLink(isOpen: Boolean, link: String) {
        mIsOpenWebWorkspace = isOpen
        customWorkspaceLink = link
    }

    enum class WorkbenchType {
        EMPTY, DEFAULT, WEB, CUSTOMIZE
    }

    companion object {
        /**
         * Return codes of getFreshMode, ordered by how much must be redone.
         */
        const val NO_REFRESH = 0x00
        const val REFRESH_LINK = 0x01
        const val REFRESH_FRAGMENT = 0x02

        val instance: AppFragmentController
            get() = SingletonHolder.instance
    }

    /**
     * The holder is initialized on first access of instance, so the controller is created once by
     * JVM class initialization.
     */
    private object SingletonHolder {
        val instance = AppFragmentController()
    }
}
