/*
 * Hosts the workbench tab as an empty placeholder that embeds whichever app fragment
 * AppFragmentController supplies, and reloads or swaps that child when the workbench settings
 * change. onCreateView creates the WorkbenchViewModel, observes its settings and starts a server
 * query. Each settings emission pushes the web and custom workbench settings into the controller
 * and, when a rebuild is pending, calls refreshAppFragment. A rebuild is marked pending at
 * creation and by a refresh talk event. Foreground callbacks and badge events re-query settings or
 * badge counts, and hidden-state changes are passed on to the embedded child.
 */
package com.velberia.kim.sdk.workbench.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.api.workbench.KIMISdkWorkbenchService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.talk.KIMTalkReceiver
import com.velberia.kim.sdk.webapp.ui.workbench.AppInfoViewModel
import com.velberia.kim.sdk.webapp.ui.workbench.KIMCommonWorkSpaceFragment
import com.velberia.kim.sdk.workbench.app.model.AppBadgeChangeEvent
import com.velberia.kim.sdk.workbench.app.ui.AppFragmentController
import com.velberia.kim.sdk.workbench.app.ui.KIMWebWorkSpaceFragment
import com.velberia.kim.sdk.workbench.app.ui.KWorkbenchRefreshTalkEvent
import com.velberia.kim.sdk.workbench.app.ui.WorkbenchViewModel
import com.velberia.kim.sdk.workbench.databinding.WbFragmentWorkspacePlaceholderBinding
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WAppLifecycleObserver
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.util.WDarkModeUtil
import com.norvavio.woa.sdk.rncore.bridge.AppStyleSettingParams
import com.norvavio.woa.sdk.rncore.widgets.WComponentView

class KIMWorkSpaceFragment : BaseFragment(),KIMTalkReceiver {

    companion object {
        private const val TAG = "KIMWorkSpaceFragment"
    }

    /**
     * Assigned in onCreateView and not cleared in this class; onResume schedules the preload only
     * while it is non-null.
     */
    private var viewBinding  : WbFragmentWorkspacePlaceholderBinding? = null

    private var workbenchViewModel : WorkbenchViewModel?= null

    /**
     * The child shown in fl_workbanch_placeholder; badge events and hidden-state changes are
     * forwarded to it.
     */
    private var currentFragment:BaseFragment? = null

    /**
     * Pending-rebuild flag shared by the settings observer, onReceiveEvent and
     * checkCustomWorkspace; the observer clears it, so later emissions only update the controller.
     */
    private var shouldRefreshWorkbenchTab: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = WbFragmentWorkspacePlaceholderBinding.inflate(layoutInflater,container,false)
        // Registers the settings observer and starts the first query before the view is returned.
        checkCustomWorkspace()
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KIMTalkManager.registerReceiver(this)
        // The first child comes from the controller before any settings arrive; if it is null the
        // placeholder stays empty until a mode 2 refresh supplies one.
        currentFragment = AppFragmentController.instance.getAppFragment()

        currentFragment?.let {
            childFragmentManager.beginTransaction().apply {
                add(com.velberia.kim.sdk.workbench.R.id.fl_workbanch_placeholder,it)
                show(it)
                commit()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        viewBinding?.let {
            // The 500 ms delay and the isAdded check keep preLoad from running after the fragment
            // is detached; it is also skipped when the service lookup returns null.
            it.root.postDelayed({
                if(isAdded){
                    KIM.getService().getLinkUpService<KIMISdkWorkbenchService>(
                            KIMISdkWorkbenchService::class.java)?.preLoad();
                }
            },500L)
        }
        // Runs on every resume, so font scale or theme changes made elsewhere reach the
        // components.
        refreshAppStyleSetting()
    }

    private fun checkCustomWorkspace(){
        workbenchViewModel = ViewModelProvider(this)[WorkbenchViewModel::class.java]
        workbenchViewModel?.workbenchSettingsData?.observe(viewLifecycleOwner){
            if (it.webWorkbench != null){
                val webWorkbench = it.webWorkbench
                webWorkbench?.let { workbench ->
                    ((workbench.mobileLink) ?:"").let { url ->
                        WLog.log(TAG, "webWorkbench on:${workbench.on} url:${url}")
                        AppFragmentController.instance.setWebWorkbenchLink(workbench.on,url)
                    }
                }
            }

            if (it.customWorkbench != null){
                val customWorkbench = it.customWorkbench
                customWorkbench?.let { it1 ->
                    AppFragmentController.instance.mCustomizeWorkbench = it1
                }
            }

            // The controller is updated above first, so refreshAppFragment reads the new fresh
            // mode and link.
            if (shouldRefreshWorkbenchTab) {
                shouldRefreshWorkbenchTab = false
                refreshAppFragment()
            }

        }

        // Set after the observer is registered and before the query, so the settings emission that
        // follows rebuilds the child.
        shouldRefreshWorkbenchTab = true
        checkCustomWorkspaceFromSever()
        WAppRuntime.getLifecycleObserver().registerCallback(appLifecycleObserver)

    }

    private fun refreshAppFragment() {
        val oldFragment = currentFragment
        val freshMode = AppFragmentController.instance.getFreshMode()
        WLog.log(TAG, "refreshAppFragment freshMode:$freshMode")
        // Any fresh mode other than 1 or 2 leaves the child untouched.
        when(freshMode){
            // only reload the URL of the current web workbench
            1 -> {
                // Mode 1 does nothing unless the current child is the web workspace fragment.
                if (oldFragment is KIMWebWorkSpaceFragment) {
                    oldFragment.initURL(AppFragmentController.instance.customWorkspaceLink)
                }
            }
            // replace the whole app fragment
            2 -> {
                // currentFragment takes the controller's fragment before the null check, so an
                // early return leaves it null while the old fragment stays in place.
                currentFragment = AppFragmentController.instance.getAppFragment()
                if (currentFragment == null) {
                    return
                }
                childFragmentManager.beginTransaction().apply {
                    // The old child is removed and the new one added in a single transaction.
                    oldFragment?.let { remove(it) }
                    add(com.velberia.kim.sdk.workbench.R.id.fl_workbanch_placeholder, currentFragment!!)
                    show(currentFragment!!)
                    commit()
                }
            }
        }
    }

    private fun checkCustomWorkspaceFromSever(){
        workbenchViewModel?.queryWorkbenchSetting()
    }

    override fun onDestroy() {
        super.onDestroy()
        WLog.log(TAG, "onDestroy")
        // Undoes the registration made in onViewCreated.
        KIMTalkManager.unRegisterReceiver(this)
        WAppRuntime.getLifecycleObserver().removeCallback(appLifecycleObserver)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Badge totals are re-queried only when the tab becomes visible, not when it is hidden.
        if (!hidden) {
            refreshAppTabBadges()
        }
        //传递给真正的AppFragment
        currentFragment?.onHiddenChanged(hidden)
    }

    private val appLifecycleObserver = object : WAppLifecycleObserver.Callback {
        override fun onForeground() {
            WLog.log(TAG, "appLifecycleObserver onForeground checkCustomWorkspaceFromSever")
            // Re-queries settings without setting the flag, so returning to the foreground
            // rebuilds the child only if a rebuild was already pending.
            checkCustomWorkspaceFromSever()
            refreshAppTabBadges()
        }

        override fun onBackground() {
        }
    }

    override fun onReceiveEvent(event: KIMEvent) {
        if(event is KWorkbenchRefreshTalkEvent){
            // A refresh event with refresh false is ignored.
            if(event.refresh){
                shouldRefreshWorkbenchTab = true
                checkCustomWorkspaceFromSever()
            }
        }else if(event is AppBadgeChangeEvent){
            refreshWorkbenchHomeBadges(event)
        }

    }

    private fun refreshAppStyleSetting() {
        val params = AppStyleSettingParams()
        params.fontScaleLevel=KIMSdkDisplayUtils.acquireGearPosition()
        params.colorTheme = getAppColorTheme()
        // Components receive the font scale level and "dark" or "light" as JSON under the event
        // name app_style_setting_change.
        WComponentView.sendEvent("app_style_setting_change", WJsonUtil.toJson(params))
    }

    private fun getAppColorTheme(): String {
        return if (WDarkModeUtil.isDarkMode()) {
            "dark"
        } else {
            "light"
        }
    }

    private fun refreshWorkbenchHomeBadges(event: AppBadgeChangeEvent) {
        // The view model is updated only when the event carries badge data; the event is still
        // forwarded to the child.
        event.badgeData?.let { data ->
            workbenchViewModel?.updateAppBadgeById(data)
        }

        when (val fragment = currentFragment) {
            is KIMCustomWorkSpaceFragment -> {
                // The custom workspace receives the event name and the badge data as JSON, or null
                // when there is none.
                fragment.sendEvent2Blocks(
                    event.eventName,
                    event.badgeData?.let { WJsonUtil.toJson(it) }
                )
            }

            is KIMCommonWorkSpaceFragment -> {
                fragment.refreshAppBadges(event)
            }
        }
    }

    private fun refreshAppTabBadges() {
        // The view model is scoped to the host activity, so the cast needs the fragment to be
        // attached.
        val appInfoViewModel = ViewModelProvider(activity as FragmentActivity)[AppInfoViewModel::class.java]
        appInfoViewModel.queryAppBadgeTotalCount()
    }

    /**
     * Neither a container index nor a tab index is reported.
     */
    override fun getContainerIndex(): ContainerIndex? = null

    override fun getTabIndex(): TabIndex? = null
}
