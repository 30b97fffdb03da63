/*
 * Workbench tab fragment built on KIMCommonWorkSpaceFragment that sets the title, hides the back
 * icon, attaches a floating entrance from the docs link-up service, decides when app data should
 * be fetched, and reports show and click statistics. needFetchAppData treats the fragment as
 * visible only when it is not hidden and nothing else sits on top, ignoring fragments that the
 * docs service reports as its own. initBannerAndAppData sends a show event before handing off to
 * the parent, then observes the view model so the worktable APM scene ends once everything is
 * shown.
 */
package com.velberia.kim.sdk.webapp.ui.workbench

import android.view.View
import android.widget.LinearLayout

import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView
import com.norvavio.stat.StatManager
import com.norvavio.stat.apm.ApmLogger
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.sdk.apm.WApmStatManager

class XzWorkBenchFragment : KIMCommonWorkSpaceFragment() {

    override fun initTitleBar(appbar: KCommonTitleBarView?) {
        super.initTitleBar(appbar)
        appbar?.setTitleText(R.string.kim_ui_title_workbench)
        appbar?.setBackIconVisibility(View.GONE)
        if (appbar != null) {
            initFloatEntrance(appbar)
        }
    }

    /**
     * Runs only while the fragment is attached and only when the title bar's right container is a
     * LinearLayout; if the docs service is not available, no entrance is added.
     */
    private fun initFloatEntrance(appbar: CommonTitleBar) {
        if (isAdded) {
            if (appbar.rightIconsContainer is LinearLayout) {
                KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)?.also {
                    it.showFloatEntrance(
                        appbar.rightIconsContainer as LinearLayout,
                        this,
                        false
                    )
                }
            }
        }
    }


    private var showCount = 0
    override fun onResume() {
        super.onResume()
        showCount++
    }

    override fun needFetchAppData(): Boolean {
        // If there is no top fragment, the parent's rule decides. Example: when the top fragment
        // is one the docs service lists as showing, it counts as null and the result is simply
        // !isHidden.
        return getTopFragment().let {
            if (it == null) {
                super.needFetchAppData()
            } else {
                val fragments = activity?.supportFragmentManager?.let { fm -> KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)?.acquireShowingFragmentList(fm) }
                // Fragments shown by the link-up service do not count as covering the workbench
                val topFragment = if (fragments != null && fragments.contains(it)) null else it
                // Data is fetched only when the fragment is not hidden and either nothing covers
                // it or it is itself the top fragment.
                !isHidden && (topFragment == null || topFragment === this)
            }
        }
    }


    override fun initBannerAndAppData() {
        // The show event is sent on every call, before the parent loads banners and apps.
        dwShow()
        super.initBannerAndAppData()
        if (mAppViewModel == null) {
            return
        }
        if (!isAdded) return
        // 首次展示内容事件监控
        val viewLifecycleOwner = viewLifecycleOwnerLiveData.value ?: return
        mAppViewModel.worktableShowAll().observe(viewLifecycleOwner) {
            // Runs on each emission of worktableShowAll, not only the first.
            WApmStatManager.sceneEnd(WApmStatManager.SceneType.CLICK_WORKTABLE)
            ApmLogger.log("worktable_show")
        }
    }

    private fun dwShow() {
        val playLoad: MutableMap<String, String> = HashMap()
        playLoad["navigationbar"] = "application"
        playLoad["path"] = "workbench_widget"
        StatManager.instance().event("public_show", playLoad)
    }

    override fun onBannerClick(url: String) {
        super.onBannerClick(url)
        // Uses the same payload keys as dwShow so show and click events pair up.
        val playLoad: MutableMap<String, String> = HashMap()
        playLoad["navigationbar"] = "application"
        playLoad["path"] = "workbench_widget"
        StatManager.instance().event("public_click", playLoad)
    }
}
