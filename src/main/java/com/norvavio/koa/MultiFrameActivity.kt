/*
 * An Activity that hosts fragments in several panels by passing nearly every frame, navigation and
 * messaging call to a SupportMultiFrameAdapter. The adapter is created only inside the
 * setContentView overloads. Until one of them runs, queries return null, 0, -1 or (0, 0), and
 * commands do nothing. Back presses go to the adapter only in small size. The tab and action
 * listener callbacks are left empty, and instance state is not saved.
 */
package com.norvavio.koa

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.get
import androidx.fragment.app.Fragment
import com.norvavio.koa.frames.types.ActivityFrameType
import com.norvavio.koa.multiscreen.adapter.ScreenAdapter
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.koa.multiscreen.frame.MainLayout
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference

/**
 * 支持多窗口功能的Activity，内嵌[SupportMultiFrameAdapter]
 */
open class MultiFrameActivity : BaseActivity(), FrameAbility, ScreenAdapter, NavigationListener, OnBasicActionListener {

    /**
     * Null until a setContentView overload runs, and each later setContentView call replaces it
     * with a fresh adapter, dropping any state the old one held.
     */
    private var mSupportMultiFrameAdapter: SupportMultiFrameAdapter? = null

    override fun frameType(): ActivityFrameType {
        return ActivityFrameType.MULTI_FRAME
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar is made transparent with light mode before super.onCreate, so this
        // styling is in place before the base activity's own creation code runs.
        WStatusBarUtil.setColorNoTranslucent(this, Color.TRANSPARENT)
        WStatusBarUtil.setLightMode(this)
        super.onCreate(savedInstanceState)
    }

    override fun setContentView(@LayoutRes layoutResID: Int) {
        super.setContentView(layoutResID)
        // Built after super.setContentView so the new layout is already in the window; the
        // activity is held weakly here and also passed as the other two arguments.
        mSupportMultiFrameAdapter = SupportMultiFrameAdapter(WeakReference(this), this, this)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        mSupportMultiFrameAdapter = SupportMultiFrameAdapter(WeakReference(this), this, this)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        mSupportMultiFrameAdapter = SupportMultiFrameAdapter(WeakReference(this), this, this)
    }

    override fun onBackPressed() {
        // In small size the adapter gets first chance and the press ends if it returns true; in
        // any other size the adapter is skipped. If it falls through, the press finishes normally
        // only when there is no top fragment; otherwise the task is sent to the background,
        // keeping the fragment stack.
        if (!WMultiScreenUtil.isSmallSize(this) || !backPressed()) {
            if (getTopFragment() == null) {
                super.onBackPressed()
            } else {
                moveTaskToBack(true)
            }
        }
    }

    override fun getTopFragmentInPanel(containerIndex: ContainerIndex): Fragment? {
        return mSupportMultiFrameAdapter?.getTopFragmentInPanel(containerIndex)
    }

    override fun getPreviousFragment(): Fragment? {
        return mSupportMultiFrameAdapter?.getPreviousFragment()
    }

    override fun getTopFragment(): Fragment? {
        return mSupportMultiFrameAdapter?.getTopFragment()
    }

    override fun startFragment(clazz: Class<*>, launchMode: LaunchMode, arguments: Bundle?) {
        WLog.log("MultiFrameActivity", "startFragment clazz:$clazz launchMode:$launchMode")
        mSupportMultiFrameAdapter?.startFragment(clazz, launchMode, arguments)
    }

    override fun startFragmentWithNoAnimation(clazz: Class<*>, launchMode: LaunchMode, arguments: Bundle?) {
        mSupportMultiFrameAdapter?.startFragmentWithNoAnimation(clazz, launchMode, arguments)
    }

    override fun finishFragment(fragment: Fragment, data: TransferMessage?) {
        mSupportMultiFrameAdapter?.finishFragment(fragment, data)
    }

    override fun clearFragmentsInPanel(containerIndex: ContainerIndex) {
        mSupportMultiFrameAdapter?.clearFragmentsInPanel(containerIndex)
    }

    override fun sendMessage(target: Class<*>, data: TransferMessage) {
        mSupportMultiFrameAdapter?.sendMessage(target, data)
    }

    override fun sendMessage(target: Fragment, data: TransferMessage) {
        mSupportMultiFrameAdapter?.sendMessage(target, data)
    }

    override fun getPanelSize(containerIndex: ContainerIndex): Pair<Int, Int> {
        // (0, 0) stands for an unknown size while no adapter exists.
        return mSupportMultiFrameAdapter?.getPanelSize(containerIndex) ?: Pair(0, 0)
    }

    override fun getCurrentTabId(): Int {
        // -1 means no current tab is known because no adapter exists.
        return mSupportMultiFrameAdapter?.getCurrentTabId() ?: -1
    }

    override fun getContainerFragmentCount(containerIndex: ContainerIndex): Int {
        // 0 when there is no adapter, the same as an empty container.
        return mSupportMultiFrameAdapter?.getContainerFragmentCount(containerIndex) ?: 0
    }

    override fun getFragmentContainer(containerIndex: ContainerIndex): ViewGroup? {
        return mSupportMultiFrameAdapter?.getFragmentContainer(containerIndex)
    }

    override fun injectEmptyFragment(clazz: Class<*>) {
        mSupportMultiFrameAdapter?.injectEmptyFragment(clazz)
    }

    override fun switchTab(tabIndex: Int) {
        mSupportMultiFrameAdapter?.switchTab(tabIndex)
    }

    override fun clearFragments() {
        mSupportMultiFrameAdapter?.clearFragments()
    }

    override fun backPressed(): Boolean {
        return mSupportMultiFrameAdapter?.backPressed()?: false
    }

    override fun onActivityDestroyed() {
        mSupportMultiFrameAdapter?.onActivityDestroyed()
    }

    override fun onDestroy() {
        // The adapter is told before super.onDestroy; because onActivityDestroyed can also be
        // called directly, the adapter may receive this notice twice.
        mSupportMultiFrameAdapter?.onActivityDestroyed()
        super.onDestroy()
    }

    override fun getMainLayout(): MainLayout? {
        // The search starts at the root of the inflated layout, which is the first child of the
        // content frame.
        return recursiveFindMainLayout((findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
    }

    override fun changeToSmallSize(smallSize: Boolean) {
        mSupportMultiFrameAdapter?.changeToSmallSize(smallSize)
    }

    /**
     * Depth-first in child order, so the first MainLayout reached is returned, even if another one
     * is nested deeper elsewhere; plain Views end the branch with null.
     */
    private fun recursiveFindMainLayout(parent: View?): MainLayout? {
        if (parent is MainLayout) {
            return parent
        }
        if (parent !is ViewGroup) {
            return null
        }

        for (i in 0 until parent.childCount) {
            recursiveFindMainLayout(parent[i])?.let {
                return it
            }
        }

        return null

    }

    companion object {
        private const val TAG = "MultiFrameActivity"
    }

    override fun enableCreatePage(): Boolean {
        // Returning false turns page creation off for this activity.
        return false;
    }

    /**
     * An empty array means no tab is listed.
     */
    override fun getNoEmptyPageTabIndexes(): IntArray {
       return IntArray(0)
    }

    override fun onChangeTab(tabId: Int) {}

    override fun onActionStart(@FragmentAction action: String) {}

    override fun onActionEnd(@FragmentAction action: String) {}

    // Instance state is not saved; super is not called.
    override fun onSaveInstanceState(outState: Bundle) {}
}
