/*
 * Locates the MainLayout inside the activity's content view when constructed and wraps it in a
 * MainFragmentController that places fragments into the layout's panels. Start, finish and clear
 * requests become Bundles with string keys such as "tab_index", "container_index" and "animation".
 * The requests that carry indexes are checked first. All three are then dispatched through
 * onActionReceived on the activity's lifecycleScope, with the optional action listener called
 * before and after each one. Queries go straight to the controller or to the layout's panel views.
 * The activity is held weakly, so calls that need it return early once it is gone.
 */
package com.norvavio.koa

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.collection.ArrayMap
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.koa.multiscreen.frame.MainFragmentController
import com.norvavio.koa.multiscreen.frame.MainLayout
import com.norvavio.koa.multiscreen.ui.factory.SimpleFragmentFactory
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/**
 * Implements FrameAbility over one activity; navigationListener supplies the non-empty tab indexes
 * and is told about tab changes on larger screens.
 */
open class SupportMultiFrameAdapter(
    private val activityRef: WeakReference<FragmentActivity>,
    private val navigationListener: NavigationListener,
    private val actionListener: OnBasicActionListener?
) : FrameAbility {
    private val mMainLayout: MainLayout
    /**
     * Per-class cache of the tab and container index read from the first instance created. Entries
     * are never removed, so later changes to a fragment's indexes are not seen for that class.
     */
    private val mTabIndexContainerIndexCache = ArrayMap<Class<*>, Pair<TabIndex?, ContainerIndex?>>()
    private val mMainFragmentController: MainFragmentController

    /**
     * Fails with IllegalArgumentException when the weak reference is already cleared at
     * construction.
     */
    init {
        val activity = activityRef.get()
        requireNotNull(activity) { "activity is null!" }

        // The search starts at the first child of the content frame, so a MainLayout anywhere
        // below it is found.
        val decorView = activity.findViewById<View>(android.R.id.content) as ViewGroup
        val contentView = decorView.getChildAt(0)

        val layout = recursiveFindMainLayout(contentView)
        if (layout == null) {
            activity.finish()
        }
        mMainLayout = layout!!
        val manager: FragmentManager = activity.supportFragmentManager
        // A null list of non-empty tab indexes is passed on as an empty array.
        mMainFragmentController =
            MainFragmentController(mMainLayout, manager, navigationListener.getNoEmptyPageTabIndexes() ?: IntArray(0))
    }

    override fun getTopFragmentInPanel(containerIndex: ContainerIndex): Fragment? {
        return mMainFragmentController.getTopFragmentInPanel(containerIndex)
    }

    /**
     * 获取前一个fragment
     */
    override fun getPreviousFragment(): Fragment? {
        return mMainFragmentController.getPreviousFragment()
    }

    override fun getTopFragment(): Fragment? {
        return mMainFragmentController.getTopFragment()
    }

    /**
     * The work runs in a coroutine on the activity's lifecycleScope, so it happens after this
     * returns, and not at all if the activity is gone. The caller's Bundle is written to directly,
     * not a copy.
     */
    override fun startFragment(
        clazz: Class<*>,
        launchMode: LaunchMode,
        arguments: Bundle?
    ) {
        WLog.log(
            TAG,
            "startFragment clazz:$clazz launchMode:$launchMode"
        )
        this.activityRef.get()?.lifecycleScope?.launch {
            val bundle: Bundle = arguments ?: Bundle()
            bundle.putString("tag", clazz.canonicalName)
            bundle.putSerializable("launch_mode", launchMode)

            var pair = mTabIndexContainerIndexCache[clazz]
            //缓存的提高效率，但会导致配置项会被历史的缓存住，需要慎之又慎
            if (pair == null) {
                // On a cache miss a fragment instance is created only to read its indexes. It must
                // be a BaseFragment or the cast throws.
                val fragment =
                    SimpleFragmentFactory.create(bundle) as BaseFragment
                pair = Pair(fragment.getTabIndex(), fragment.getContainerIndex())
                mTabIndexContainerIndexCache[clazz] = pair
            }
            bundle.putSerializable("tab_index", pair!!.first)
            bundle.putSerializable("container_index", pair!!.second)
            WLog.log(
                TAG,
                "startFragment checkTabIndexAndContainerIndex(bundle):${checkTabIndexAndContainerIndex(
                    bundle
                )} clazz:$clazz launchMode:$launchMode"
            )

            // A missing index throws in debuggable builds. Otherwise the start is silently
            // dropped.
            if (checkTabIndexAndContainerIndex(bundle)) return@launch

            // Animation defaults to true, but a value already in the bundle wins. That lets
            // startFragmentWithNoAnimation's false survive.
            if (!bundle.containsKey("animation")) {
                bundle.putBoolean("animation", true)
            }
            WLog.log(
                TAG,
                "startFragment onActionReceived clazz:$clazz launchMode:$launchMode"
            )
            onActionReceived("OPEN", bundle)
        }
    }

    /**
     * Returns true when the request must be dropped, meaning either index is absent; false means
     * it may proceed.
     */
    private fun checkTabIndexAndContainerIndex(bundle: Bundle): Boolean {
        if (bundle.getSerializable("tab_index") == null || bundle.getSerializable("container_index") == null) {
            if (WAppRuntime.isDebugable()) {
                throw IllegalArgumentException("TabIndex or ContainerIndex not found, please checks and override function getTabIndex() and getContainerIndex() in your fragment@" + bundle.getString(
                    "tag"
                )
                )
            }
            return true
        }
        return false
    }

    /**
     * The bundle is passed on as is; since "animation" is then already present, startFragment
     * keeps it false.
     */
    override fun startFragmentWithNoAnimation(
        clazz: Class<*>,
        launchMode: LaunchMode,
        arguments: Bundle?
    ) {
        val bundle: Bundle = arguments ?: Bundle()
        bundle.putBoolean("animation", false)
        this.startFragment(clazz, launchMode, bundle)
    }

    override fun finishFragment(fragment: Fragment, data: TransferMessage?) {
        // Runs later on lifecycleScope, like startFragment.
        this.activityRef.get()?.lifecycleScope?.launch {
            val bundle = Bundle()
            // Inverts the fragment's own "animation" argument. A fragment opened by startFragment
            // has true, so no_animation is false. Missing arguments or a missing key give
            // no_animation true.
            bundle.putBoolean(
                "no_animation", !(fragment.arguments?.getBoolean("animation", false)
                    ?: false)
            )
            bundle.putSerializable("tab_index", (fragment as BaseFragment).getTabIndex())
            bundle.putSerializable("container_index", (fragment as BaseFragment).getContainerIndex())
            if (checkTabIndexAndContainerIndex(bundle)) return@launch
            if (data != null) {
                bundle.putSerializable("transfer_data", data)
            }

            onActionReceived("CLOSE", bundle)
        }
    }

    /**
     * Carries no tab index and skips the index check; onActionReceived returns early if the
     * activity is gone.
     */
    override fun clearFragmentsInPanel(containerIndex: ContainerIndex) {
        val bundle: Bundle = Bundle()
        bundle.putSerializable("container_index", containerIndex)
        onActionReceived("CLEAR", bundle)
    }

    override fun sendMessage(target: Class<*>, data: TransferMessage) {
        mMainFragmentController.sendMessage(target, data)
    }

    override fun sendMessage(target: Fragment, data: TransferMessage) {
        mMainFragmentController.sendMessage(target, data)
    }

    /**
     * Width and height come from the panel view, so both are 0 until it has been laid out. Dialog
     * indexes use the dialog panel itself, not its parent as in getFragmentContainer.
     */
    override fun getPanelSize(containerIndex: ContainerIndex): Pair<Int, Int> {
        val panelView: FrameLayout = when (containerIndex) {
            ContainerIndex.INDEX_LEFT -> mMainLayout.leftPanelLayout as FrameLayout
            ContainerIndex.INDEX_RIGHT -> mMainLayout.rightPanelLayout as FrameLayout
            ContainerIndex.INDEX_FULL -> mMainLayout.fullPanelLayout as FrameLayout
            ContainerIndex.INDEX_FULL_NO_TAB -> mMainLayout.tabFullPanelLayout as FrameLayout
            ContainerIndex.INDEX_DIALOG,
            ContainerIndex.INDEX_DIALOG_FULL -> mMainLayout.getDialogPanelLayout(containerIndex)
        }
        return Pair(panelView.width, panelView.height)
    }

    override fun getCurrentTabId(): Int {
        return mMainFragmentController.getTabIndex()
    }

    override fun getContainerFragmentCount(containerIndex: ContainerIndex): Int {
        return mMainFragmentController.getContainerFragmentCount(containerIndex)
    }

    /**
     * Small-screen mode is read from the activity at call time; with no activity the switch is
     * skipped.
     */
    override fun switchTab(tabIndex: Int) {
        val activity = this.activityRef.get() ?: return
        this.mMainFragmentController.switchTab(tabIndex, WMultiScreenUtil.isSmallSize(activity))
    }

    override fun clearFragments() {
        val activity = this.activityRef.get() ?: return
        this.mMainFragmentController.clearFragments(WMultiScreenUtil.isSmallSize(activity))
    }

    /**
     * Returns false, not handled, when the activity is gone.
     */
    override fun backPressed(): Boolean {
        val activity = activityRef.get() ?: return false
        return this.mMainFragmentController.onBackPressed(WMultiScreenUtil.isSmallSize(activity))
    }

    override fun onActivityDestroyed() {
        mMainFragmentController.onDestroy()
    }

    override fun getFragmentContainer(containerIndex: ContainerIndex): ViewGroup {
        return when (containerIndex) {
            ContainerIndex.INDEX_LEFT -> mMainLayout.leftPanelLayout as ViewGroup
            ContainerIndex.INDEX_RIGHT -> mMainLayout.rightPanelLayout as ViewGroup
            ContainerIndex.INDEX_FULL -> mMainLayout.fullPanelLayout as ViewGroup
            ContainerIndex.INDEX_FULL_NO_TAB -> mMainLayout.tabFullPanelLayout as ViewGroup
            ContainerIndex.INDEX_DIALOG,
            ContainerIndex.INDEX_DIALOG_FULL -> mMainLayout.getDialogPanelParentLayout(
                containerIndex
            ) as ViewGroup
        }
    }

    override fun injectEmptyFragment(clazz: Class<*>) {
        mMainFragmentController.injectEmptyFragment(clazz)
    }

    open fun changeToSmallSize(smallSize: Boolean) {
        mMainFragmentController.changeToSmallSize(smallSize)
    }

    override fun getMainLayout(): MainLayout? {
        return mMainLayout
    }

    /**
     * Launches a second coroutine, so a start or finish passes through two launches before
     * reaching the controller. onActionStart and onActionEnd bracket every action, including an
     * unknown one, which does nothing else.
     */
    private fun onActionReceived(
        @FragmentAction action: String,
        bundle: Bundle
    ) {
        WLog.log(
            TAG,
            "startFragment onActionReceived action:$action activityRef.get() is null:${activityRef.get() == null}"
        )
        val activity: FragmentActivity = this.activityRef.get() ?: return
        WLog.log(
            TAG,
            "startFragment onActionReceived activity.lifecycleScope action:$action"
        )
        activity.lifecycleScope.launch {
            actionListener?.onActionStart(action)
            if (action == "OPEN") {
                // Safe to read as non-null here because both OPEN callers dropped bundles without
                // a tab index.
                val index = bundle.getSerializable("tab_index") as TabIndex
                // Only on larger screens is the navigation listener moved to the fragment's tab
                // before the switch; small screens rely on the controller alone.
                if (!WMultiScreenUtil.isSmallSize(activity)) {
                    navigationListener.onChangeTab(index.ordinal)
                }
                mMainFragmentController.switchFragment(bundle, WMultiScreenUtil.isSmallSize(activity))
            } else if (action == "CLOSE") {
                mMainFragmentController.finishFragment(bundle, WMultiScreenUtil.isSmallSize(activity))
            } else if (action == "CLEAR") {
                mMainFragmentController.clearFragmentsInPanel(bundle, WMultiScreenUtil.isSmallSize(activity))
            }
            actionListener?.onActionEnd(action)
        }
    }

    /**
     * Depth-first, pre-order search returning the first MainLayout met. A null view or a leaf that
     * is not a MainLayout yields null.
     */
    private fun recursiveFindMainLayout(view: View?): MainLayout? {
        if (view is MainLayout) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val childView = view[i]
                val result = recursiveFindMainLayout(childView)
                if (result != null) {
                    return result
                }
            }
        }
        return null
    }

    companion object {
        private const val TAG = "SupportMultiFrameAdapter"
    }
}
