/*
 * Implements FrameAbility for a layout with one container, answering panel queries from a single
 * FrameLayout and its SingleFragmentController. Open, close and panel-clear requests are packed
 * into Bundles under string keys and sent through onActionReceived. That method runs each request
 * in the activity's lifecycleScope, between the listener's start and end callbacks. Other calls,
 * such as clearFragments, sendMessage and backPressed, go straight to the controller. Because the
 * activity is held only weakly, actions are dropped once it is gone.
 */
package com.norvavio.koa.singlescreen

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.FragmentAction
import com.norvavio.koa.OnBasicActionListener
import com.norvavio.koa.multiscreen.R
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.koa.multiscreen.frame.MainLayout
import com.norvavio.koa.multiscreen.ui.factory.SimpleFragmentFactory
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

open class SupportSingleFrameAdapter : FrameAbility {
    private val mActivityRef: WeakReference<FragmentActivity>
    private val mFragmentController: SingleFragmentController
    private val mFragmentContainer: FrameLayout
    private var mActionListener: OnBasicActionListener? = null

    /**
     * Cached TabIndex and ContainerIndex per fragment class
     */
    private val mTabIndexContainerIndexCache = ArrayMap<Class<*>, Pair<TabIndex?, ContainerIndex?>>()

    /**
     * The container is looked up by R.id.id_fragment_container, so the activity's view hierarchy
     * must already contain that view.
     */
    constructor(activity: FragmentActivity, fragmentManager: FragmentManager, actionListener: OnBasicActionListener?) {
        mActivityRef = WeakReference(activity)
        mFragmentContainer = activity.findViewById(R.id.id_fragment_container)
        mFragmentController = SingleFragmentController(mFragmentContainer, fragmentManager)
        mActionListener = actionListener
    }

    /**
     * Same wiring as the constructor above, but it uses a container supplied by the caller instead
     * of the id lookup.
     */
    constructor(activity: FragmentActivity, fragmentManager: FragmentManager, fragmentContainer: FrameLayout, actionListener: OnBasicActionListener?) {
        mActivityRef = WeakReference(activity)
        mFragmentContainer = fragmentContainer
        mFragmentController = SingleFragmentController(fragmentContainer, fragmentManager)
        mActionListener = actionListener
    }

    override fun getCurrentTabId(): Int {
        return mFragmentController.tabIndex
    }

    /**
     * containerIndex is ignored, because this adapter has only one panel.
     */
    override fun getTopFragmentInPanel(containerIndex: ContainerIndex): Fragment ?{
        return mFragmentController.topFragmentInPanel
    }

    override fun getTopFragment(): Fragment ?{
        return mFragmentController.topFragment
    }

    override fun getPreviousFragment(): Fragment? {
        return mFragmentController.previousFragment
    }

    override fun startFragment(clazz: Class<*>, launchMode: LaunchMode, arguments: Bundle?) {
        // A Bundle passed in by the caller is written to directly, so the keys set below also
        // appear in the caller's object.
        val args = arguments ?: Bundle()


        args.putString("tag", clazz.canonicalName)
        // "hide_last" and "animation" keep any value the caller set and only get defaults, while
        // "tag" and "launch_mode" are always overwritten.
        if (!args.containsKey("hide_last")) {
            args.putBoolean("hide_last", false)
        }
        args.putSerializable("launch_mode", launchMode)

        if (!args.containsKey("animation")) {
            args.putBoolean("animation", true)
        }

        // The first start of a class builds a throwaway instance only to read its tab and
        // container indexes, and later starts reuse the cached pair. The cast requires that the
        // created fragment, or the factory's fallback fragment, extends BaseFragment.
        var info = mTabIndexContainerIndexCache[clazz]
        if (info == null) {
            val fragment = SimpleFragmentFactory.create(args) as BaseFragment
            info = Pair(fragment.getTabIndex(), fragment.getContainerIndex())
            mTabIndexContainerIndexCache[clazz] = info
        }

        // Either index may be null and is stored as null.
        args.putSerializable("tab_index", info.first)
        args.putSerializable("container_index", info.second)

        onActionReceived("OPEN", args)
    }

    override fun startFragmentWithNoAnimation(clazz: Class<*>, launchMode: LaunchMode, arguments: Bundle?) {
        val args = arguments ?: Bundle()
        // Set before delegating, so startFragment's containsKey check keeps false instead of
        // applying the default true.
        args.putBoolean("animation", false)
        startFragment(clazz, launchMode, args)
    }

    override fun finishFragment(fragment: Fragment, data: TransferMessage?) {
        finishFragment(fragment, data, null)
    }

    fun finishFragment(fragment: Fragment, data: TransferMessage?, onEnd: Runnable?) {
        val args = Bundle()
        // Only the fragment's class name goes into the bundle, not the instance itself.
        args.putString("tag", fragment.javaClass.canonicalName)
        if (data != null) {
            args.putSerializable("transfer_data", data)
        }
        onActionReceived("CLOSE", args, onEnd)
    }

    /**
     * Unlike clearFragmentsInPanel, this calls the controller directly, without the lifecycle
     * scope or the listener callbacks.
     */
    override fun clearFragments() {
        mFragmentController.clearFragments()
    }

    override fun clearFragmentsInPanel(containerIndex: ContainerIndex) {
        val args = Bundle()
        args.putSerializable("container_index", containerIndex)
        onActionReceived("CLEAR", args)
    }

    override fun sendMessage(target: Class<*>, data: TransferMessage) {
        mFragmentController.sendMessage(target, data)
    }

    override fun sendMessage(target: Fragment, data: TransferMessage) {
        mFragmentController.sendMessage(target, data)
    }

    override fun backPressed(): Boolean {
        return mFragmentController.onBackPressed()
    }

    override fun onActivityDestroyed() {
        mFragmentController.onDestroy()
    }

    override fun getPanelSize(containerIndex: ContainerIndex): Pair<Int, Int> {
        // Both values are read from the container view, so they are 0 until it has been laid out.
        return Pair(mFragmentContainer.width, mFragmentContainer.height)
    }

    override fun getContainerFragmentCount(containerIndex: ContainerIndex): Int {
        return mFragmentController.containerFragmentCount
    }

    override fun getFragmentContainer(containerIndex: ContainerIndex): ViewGroup {
        return mFragmentContainer
    }

    override fun injectEmptyFragment(clazz: Class<*>) {
        mFragmentController.injectEmptyFragment(clazz)
    }

    override fun getMainLayout(): MainLayout? {
        // This adapter has no MainLayout, so callers always get null.
        return null
    }

    open fun changeToSmallSize(smallSize: Boolean) {
        mFragmentController.changeToSmallSize(smallSize)
    }

    /**
     * Empty body, so switching tabs has no effect in this adapter.
     */
    override fun switchTab(tabIndex: Int) {
    }

    private fun onActionReceived(@FragmentAction action: String, args: Bundle, onEnd: Runnable? = null) {
        // If the activity has been collected, the action is dropped silently, and neither the
        // listener callbacks nor onEnd run.
        val activity = mActivityRef.get() ?: return
        // Running in lifecycleScope ties the work to the activity, so it is cancelled when the
        // activity is destroyed.
        activity.lifecycleScope.launch {
            mActionListener?.onActionStart(action)
            // Any other action string still triggers both listener callbacks but does nothing
            // between them.
            if (action == "OPEN") {
                mFragmentController.switchFragment(args)
            } else if (action == "CLOSE") {
                mFragmentController.finishFragment(args)
            } else if (action == "CLEAR") {
                // The "container_index" that clearFragmentsInPanel put into args is not passed on,
                // so the controller clears its single panel.
                mFragmentController.clearFragmentsInPanel()
            }
            // onEnd runs after the controller call returns and before onActionEnd is called.
            onEnd?.run()
            mActionListener?.onActionEnd(action)
        }
    }
}
