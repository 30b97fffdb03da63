/*
 * Hosts one fragment stack in an activity, with no support for several frames. Each setContentView
 * overload first makes sure the content contains a view with id_fragment_container and then builds
 * a new SupportSingleFrameAdapter. Fragment start, finish, message, tab and size calls are
 * forwarded to that adapter, and they return null or fixed defaults until it exists. A back press
 * goes to the adapter first. Closing the last BaseFragment can also finish the activity.
 */
package com.norvavio.koa

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.get
import androidx.fragment.app.Fragment
import com.norvavio.koa.frames.types.ActivityFrameType
import com.norvavio.koa.frames.types.SubFrameType
import com.norvavio.koa.multiscreen.R
import com.norvavio.koa.multiscreen.adapter.ScreenAdapter
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.koa.multiscreen.frame.MainLayout
import com.norvavio.koa.singlescreen.SupportSingleFrameAdapter
import com.norvavio.woa.lib.utils.WStatusBarUtil

/**
 * 仅仅包含一个frame的activity，不支持多frame
 */
open class SingleFrameActivity : BaseActivity(), FrameAbility, ScreenAdapter,
    OnBasicActionListener {
    /**
     * Null until a setContentView overload runs. Every forwarding method uses a safe call, so
     * before then they do nothing or return their null or default values.
     */
    private var mSupportSingleFrameAdapter: SupportSingleFrameAdapter? = null
    /**
     * When true, finish and finishActivity override the transition with no enter animation and a
     * fade-out exit.
     */
    var overridePendingFinishAnimation: Boolean = false
    override fun frameType(): ActivityFrameType {
        return ActivityFrameType.SINGLE_FRAME
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        WStatusBarUtil.setColorNoTranslucent(this, 0)
        WStatusBarUtil.setLightMode(this)
        super.onCreate(savedInstanceState)
    }

    override fun setContentView(layoutResID: Int) {
        // The adapter is built only after the wrapped view is the content, so the view with
        // id_fragment_container is already in the window. Each call builds a new adapter that
        // replaces the previous one.
        super.setContentView(wrapFragmentContainer(this.layoutInflater.inflate(layoutResID, null, false)))
        this.mSupportSingleFrameAdapter =
            SupportSingleFrameAdapter(this, this.supportFragmentManager, this)
    }

    override fun setContentView(view: View?) {
        // Same order as the layout-resource overload: wrap the view, set it as content, then build
        // a new adapter.
        super.setContentView(wrapFragmentContainer(view))
        this.mSupportSingleFrameAdapter =
            SupportSingleFrameAdapter(this, this.supportFragmentManager, this)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(wrapFragmentContainer(view), params)
        this.mSupportSingleFrameAdapter =
            SupportSingleFrameAdapter(this, this.supportFragmentManager, this)
    }

    /**
     * A view that already has id_fragment_container anywhere in its tree is returned unchanged.
     * Any other view is placed in a new full-size FrameLayout that takes that id. A null view
     * yields an empty FrameLayout with the id.
     */
    private fun wrapFragmentContainer(view: View?): View {
        if (view?.findViewById<View>(R.id.id_fragment_container) != null) {
            return view
        }
        return FrameLayout(this).also {
            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            it.id = R.id.id_fragment_container
            if (view != null) {
                it.addView(view, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ))
            }
        }
    }

    /**
     * If the adapter does not handle back, the activity goes through the default path only when no
     * top fragment is left. While a fragment is still shown, the whole task is moved to the
     * background instead.
     */
    override fun onBackPressed() {
        if (!backPressed()) {
            if (getTopFragment() == null) {
                super.onBackPressed()
            } else {
                moveTaskToBack(true)
            }
        }
    }

    override fun finish() {
        // The override runs after super.finish so that it applies to this finishing activity.
        super.finish()
        if (this.overridePendingFinishAnimation) {
            overridePendingTransition(
                0,
                R.anim.fragment_fade_exit
            )
        }
    }

    override fun finishActivity(requestCode: Int) {
        super.finishActivity(requestCode)
        if (this.overridePendingFinishAnimation) {
            overridePendingTransition(
                0,
                R.anim.fragment_fade_exit
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // 不调用 super，不保存状态
    }

    /**
     * No MainLayout is exposed by this activity, so callers always get null.
     */
    override fun getMainLayout(): MainLayout? {
        return null
    }

    override fun getTopFragmentInPanel(containerIndex: ContainerIndex): Fragment? {
        return this.mSupportSingleFrameAdapter?.getTopFragmentInPanel(containerIndex)
    }

    override fun getPreviousFragment(): Fragment? {
        return this.mSupportSingleFrameAdapter?.getPreviousFragment()
    }

    override fun getTopFragment(): Fragment? {
        return this.mSupportSingleFrameAdapter?.getTopFragment()
    }

    override fun startFragment(clazz: Class<*>, launchMode: LaunchMode, arguments: Bundle?) {
        this.mSupportSingleFrameAdapter?.startFragment(clazz, launchMode, arguments)
    }

    override fun startFragmentWithNoAnimation(
        clazz: Class<*>,
        launchMode: LaunchMode,
        arguments: Bundle?
    ) {
        this.mSupportSingleFrameAdapter?.startFragmentWithNoAnimation(clazz, launchMode, arguments)
    }

    override fun finishFragment(fragment: Fragment, data: TransferMessage?) {
        // 只剩一个 BaseFragment 且没有聊天子页面时，关闭 fragment 后结束 activity
        val fragments = supportFragmentManager.fragments.filter {
            it is BaseFragment
        }

        // Only BaseFragment instances are counted. Example: two BaseFragments give a size of 2, so
        // the fragment is closed normally. One BaseFragment with no CHAT sub frame is closed with
        // finish() passed as the callback.
        if (fragments.size > 1 || hasSubFrame(SubFrameType.CHAT)) {
            this.mSupportSingleFrameAdapter?.finishFragment(fragment, data)
        } else {
            this.mSupportSingleFrameAdapter?.finishFragment(fragment, data) {
                finish()
            }
        }
    }

    override fun clearFragmentsInPanel(containerIndex: ContainerIndex) {
        this.mSupportSingleFrameAdapter?.clearFragmentsInPanel(containerIndex)
    }

    override fun clearFragments() {
        this.mSupportSingleFrameAdapter?.clearFragments()
    }

    override fun injectEmptyFragment(clazz: Class<*>) {
        this.mSupportSingleFrameAdapter?.injectEmptyFragment(clazz)
    }

    override fun switchTab(tabIndex: Int) {
        this.mSupportSingleFrameAdapter?.switchTab(tabIndex)
    }

    override fun sendMessage(target: Class<*>, data: TransferMessage) {
        this.mSupportSingleFrameAdapter?.sendMessage(target, data)
    }

    override fun sendMessage(target: Fragment, data: TransferMessage) {
        this.mSupportSingleFrameAdapter?.sendMessage(target, data)
    }

    override fun backPressed(): Boolean {
        // A missing adapter counts as not handled, so onBackPressed falls through to its own
        // checks.
        return this.mSupportSingleFrameAdapter?.backPressed() ?: false
    }

    override fun onActivityDestroyed() {
        this.mSupportSingleFrameAdapter?.onActivityDestroyed()
    }

    override fun onDestroy() {
        // The adapter is notified before the base onDestroy runs.
        this.mSupportSingleFrameAdapter?.onActivityDestroyed()
        super.onDestroy()
    }

    override fun onActionStart(@FragmentAction action: String) {
        // do nothing
    }

    override fun onActionEnd(@FragmentAction action: String) {
        // do nothing
    }

    override fun getPanelSize(containerIndex: ContainerIndex): Pair<Int, Int> {
        // Returns 0 by 0 until the adapter exists.
        return this.mSupportSingleFrameAdapter?.getPanelSize(containerIndex)
            ?: Pair(0, 0)
    }

    override fun getCurrentTabId(): Int {
        // Returns -1 until the adapter exists.
        return this.mSupportSingleFrameAdapter?.getCurrentTabId() ?: -1
    }

    override fun getContainerFragmentCount(containerIndex: ContainerIndex): Int {
        return this.mSupportSingleFrameAdapter?.getContainerFragmentCount(containerIndex) ?: 0
    }

    override fun getFragmentContainer(containerIndex: ContainerIndex): ViewGroup? {
        return this.mSupportSingleFrameAdapter?.getFragmentContainer(containerIndex)
    }

    override fun enableCreatePage(): Boolean {
        return false
    }

    override fun changeToSmallSize(smallSize: Boolean) {
        this.mSupportSingleFrameAdapter?.changeToSmallSize(smallSize)
    }

    private fun recursiveFindMainLayout(parent: View): MainLayout? {
        if (parent is MainLayout) {
            return parent
        }
        if (parent !is ViewGroup) {
            return null
        }
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val findMainLayout = recursiveFindMainLayout(parent[i])
            if (findMainLayout != null) {
                return findMainLayout
            }
        }
        return null
    }
}
