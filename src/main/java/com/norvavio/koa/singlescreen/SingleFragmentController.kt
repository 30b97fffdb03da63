/*
 * Runs a single-panel fragment screen inside one FrameLayout, with every public call handed to the
 * inner FragmentManagerImpl. Opening a page creates a fragment from a Bundle through
 * SimpleFragmentFactory and puts its Node at the front of both a one-tab TabPageStack and the
 * SingleStack panel deque, so the two stay in the same order. The previous page is hidden, or
 * removed on back and finish, only after ANIMATION_DURATION, through a handler bound to the main
 * looper, so the new page can animate over it. Every transaction is committed at once with state
 * loss allowed, and failures are only logged.
 */
package com.norvavio.koa.singlescreen

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.norvavio.koa.BaseFragment
import com.norvavio.koa.FragmentEnhancedAbility
import com.norvavio.koa.onNewFragment
import com.norvavio.koa.multiscreen.adapter.ScreenAdapter
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.koa.multiscreen.frame.DoublyNode
import com.norvavio.koa.multiscreen.frame.EmptyFragmentProtocol
import com.norvavio.koa.multiscreen.frame.FragmentAnimationAbility
import com.norvavio.koa.multiscreen.frame.TabPageStack
import com.norvavio.koa.multiscreen.ui.factory.SimpleFragmentFactory
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.wlog.WLog

import java.util.ArrayList
import java.util.Deque
import java.util.LinkedList

class SingleFragmentController(var fragmentContainer: FrameLayout?, val fragmentManager: FragmentManager): ScreenAdapter {
    private val mFragmentController = FragmentManagerImpl()

    /**
     * The smallSize argument is not read and phone mode is always requested; since mPhoneMode
     * starts as true, the call returns early unless mPhoneMode has been changed.
     */
    override fun changeToSmallSize(smallSize: Boolean) {
        mFragmentController.changeToPhoneMode(true)
    }

    fun switchFragment(bundle: Bundle) {
        mFragmentController.switchFragment(bundle)
    }

    fun finishFragment(bundle: Bundle) {
        mFragmentController.finishFragment(bundle)
    }

    fun clearFragmentsInPanel() {
        mFragmentController.clearFragmentsInPanel()
    }

    fun clearFragments() {
        mFragmentController.clearFragments()
    }


    fun injectEmptyFragment(clazz: Class<*>) {
        mFragmentController.injectEmptyFragment(clazz)
    }

    val topFragmentInPanel: Fragment?
        get() = mFragmentController.getTopFragmentInPanel()

    val previousFragment: Fragment?
        get() = mFragmentController.getPreviousFragment()

    val topFragment: Fragment?
        get() = mFragmentController.getTopFragment()

    val containerFragmentCount: Int
        get() = mFragmentController.getContainerFragmentCount()


    fun sendMessage(target: Class<*>, data: TransferMessage) {
        mFragmentController.sendMessage(target, data)
    }

    fun sendMessage(target: Fragment, data: TransferMessage) {
        mFragmentController.sendMessage(target, data)
    }


    fun onBackPressed(): Boolean {
        return mFragmentController.onBackPressed()
    }

    fun onDestroy() {
        mFragmentController.onDestroy()
    }

    val tabIndex: Int
        get() = mFragmentController.tabIndex

    val combinedFragmentList: List<Fragment>
        get() = mFragmentController.combinedFragmentList



    /**
     * Holds the navigation state: the tab page stack, the panel stack that mirrors it, the
     * placeholder fragment, the debounce time and a handler for delayed hide and remove.
     */
    inner class FragmentManagerImpl {

        /**
         * Set up with a single tab in init; the same instance is passed to SingleStack, so each
         * panel push or pop also updates this stack.
         */
        private val mSingleTabPageStack = TabPageStack<Fragment?>()
        private val mHostSingleStack: SingleStack

        /**
         * 【标签页页码。】
         */
        private var mTabIndex = 0
        /**
         * Set by create when the new fragment implements EmptyFragmentProtocol; fetch returns it
         * for an empty tag, and it is hidden whenever another page is shown.
         */
        private var mEmptyFragment: Fragment? = null
        private var mPhoneMode = true
        private var mMainHandler = WHandler(Looper.getMainLooper())

        /**
         * Time of the last accepted switchFragment, in elapsedRealtime milliseconds; blocked calls
         * leave it unchanged.
         */
        private var mLastOpenActionTime: Long = 0

        init {
            mSingleTabPageStack.initStack(1)
            mHostSingleStack = SingleStack(mSingleTabPageStack)
        }

        /**
         * Matches the exact runtime class, so subclasses of target are skipped; every matching
         * BaseFragment known to the FragmentManager receives the message, not only those on the
         * stacks.
         */
        fun sendMessage(target: Class<*>, data: TransferMessage) {
            val fragments = fragmentManager.fragments
            for (fragment in fragments) {
                if (fragment.javaClass == target && fragment is BaseFragment) {
                    fragment.onMessageReceived(data)
                }
            }
        }

        /**
         * Delivers to at most one fragment and only if it is currently in the FragmentManager; a
         * fragment not yet added gets nothing.
         */
        fun sendMessage(target: Fragment, data: TransferMessage) {
            val fragments = fragmentManager.fragments
            for (fragment in fragments) {
                if (fragment == target && fragment is BaseFragment) {
                    fragment.onMessageReceived(data)
                    return
                }
            }
        }

        /**
         * Returns true if the back press was consumed, either by the top fragment or by popping a
         * page; false means the stack was empty and the caller should handle back itself.
         */
        fun onBackPressed(): Boolean {
            val topFragment = getTopFragment()

            //是否可以对返回键进行拦截，只有当目标Fragment支持拦截的时候才需要拦截
            val isHookBack = topFragment is FragmentEnhancedAbility
                    && !topFragment.onBackPressed()

            // A top fragment that implements FragmentEnhancedAbility and returns false from
            // onBackPressed keeps the page open; returning true lets the pop go ahead.
            if (isHookBack) return true

            if (topFragment != null) {
                // Hides every other added panel fragment in its own committed transaction; the
                // current top stays visible until its delayed removal.
                hideCurrentContainerFragments()
            }
            //从容器中删除当前Fragment
            val justBackFragment = popFragment()

            if (justBackFragment != null) {
                if (justBackFragment is FragmentEnhancedAbility) {
                    // The popped fragment receives onBackPressed a second time here, and the
                    // result is ignored.
                    justBackFragment.onBackPressed()
                }
                val transaction =
                    fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_NONE)


                // The placeholder is hidden first so it cannot cover the page revealed by the pop.
                hideEmptyFragment(transaction)
                //获取删除Fragment后的当前Fragment并显示
                val fragmentToShow = getTopFragment()
                if (fragmentToShow != null) {
                    showFragmentInCurrentPanel(transaction, fragmentToShow)
                }

                // The close animation starts before the commit; the fragment stays attached for
                // ANIMATION_DURATION and is removed afterwards.
                if (justBackFragment is FragmentAnimationAbility) {
                    justBackFragment.startAnimateClose()
                }

                commit(transaction)

                //延时移除Fragment
                delayRemoveFragment(justBackFragment)
            }
            printFragmentStack()
            return justBackFragment != null
        }

        fun switchFragment(bundle: Bundle) {

            // Debounce example: with the last accepted open at 10000 ms, a call at 10300 ms
            // (difference 300) is dropped and a call at 10600 ms goes through; passing false for
            // disable_fast_click turns the check off.
            val disableFastClick = bundle.getBoolean("disable_fast_click", true)

            if (disableFastClick && SystemClock.elapsedRealtime() - mLastOpenActionTime < 500) {
                // 连续两次点击时间间隔小于500ms，将第二次点击拦截掉。
                WLog.debugLog("multiframe_controller", "switchFragment, blocked by disable_fast_click.")
                return
            }


            //获取Fragment容器
            if (fragmentContainer != null) {

                // Only updated when a container exists, so calls after onDestroy never reset the
                // debounce window.
                mLastOpenActionTime = SystemClock.elapsedRealtime()
                //获取tag
                val tag = bundle["tag"] as String
                //获取启动模式
                val mode = bundle["launch_mode"] as LaunchMode
                //是否隐藏上一个页面
                val hideLastPage = bundle.getBoolean("hide_last", true)
                WLog.log("multiframe_controller", "Tag = $tag, LaunchMode = $mode, ")

                //获取当前显示的Fragment
                val topFragment = mSingleTabPageStack.peekFirst()
                //暂停当前Fragment
                if (topFragment is FragmentEnhancedAbility) {
                    topFragment.onFragmentPause()
                }
                //获取目标Fragment
                val fetchedFragment = fetch(tag)

                //设置是否需要隐藏上一屏
                delayHideFragment(topFragment, hideLastPage)

                //配置当前容器
                hideCurrentContainerFragments()
                //启动新的Fragment
                val transaction = fragmentManager.beginTransaction()
                // No match always creates a new fragment; a match with SINGLE_TOP, CLEAR_STACK or
                // SINGLE_INSTANCE goes to singleTopFragment; a match with any other mode, such as
                // NEW, still creates another instance with the same tag.
                if (fetchedFragment == null) {
                    addNewFragment(transaction, bundle)
                } else if (mode == LaunchMode.SINGLE_TOP || mode == LaunchMode.CLEAR_STACK || mode == LaunchMode.SINGLE_INSTANCE) {
                    singleTopFragment(transaction, fetchedFragment, bundle)
                } else {
                    addNewFragment(transaction, bundle)
                }
                commit(transaction)
            }
            printFragmentStack()
        }


        /**
         * Throws if the fragment is not a BaseFragment. The tab and container indices are only
         * checked for null and logged; a null index gives an empty tag with SINGLE_INSTANCE, and a
         * missing launch_mode falls back to NEW.
         */
        private fun getFragmentExtra(fragment: Fragment): FragmentExtra {
            val baseFragment = fragment as BaseFragment
            val tabIndex = baseFragment.getTabIndex()
            val containerIndex = baseFragment.getContainerIndex()
            var launchMode = LaunchMode.NEW
            if (baseFragment.arguments != null && fragment.requireArguments()
                    .getSerializable("launch_mode") is LaunchMode
            ) {
                launchMode = fragment.requireArguments()
                    .getSerializable("launch_mode") as LaunchMode
            }
            val arguments = baseFragment.arguments
            val tag = arguments?.getString("tag") ?: ""
            if (tabIndex == null || containerIndex == null) {
                WLog.log(
                    "multiframe_controller",
                    "getTabIndexAndContainerIndex, tabIndex or containerIndex is null, please check implementation of getTabIndex() or getContainerIndex() in your fragment@" + fragment.javaClass.name
                            + "!"
                )
                return FragmentExtra("", LaunchMode.SINGLE_INSTANCE)
            }
            WLog.log(
                "multiframe_controller", "getTabIndexAndContainerIndex, " +
                        "Tab index = " + tabIndex + ", " +
                        "container index = " + containerIndex + ", " +
                        "tag = " + tag + ", " +
                        "launchMode = " + launchMode
            )

            return FragmentExtra(tag, launchMode)
        }

        /**
         * Closes the panel's top page: hides the others, pops it, shows the new top, passes
         * transfer_data to it when it is a TransferMessage, and removes the popped fragment after
         * ANIMATION_DURATION. With an empty panel only the hide step runs.
         */
        fun finishFragment(bundle: Bundle) {
            val data = bundle.getSerializable("transfer_data")

            hideCurrentContainerFragments()

            //删除当前Fragment

            val removedFragment = mHostSingleStack.pop() ?: return

            //配置当前容器
            val transaction = fragmentManager.beginTransaction()
            popStackAndShowTopFragmentInStack(transaction, data)
            commit(transaction)

            delayRemoveFragment(removedFragment)
            printFragmentStack()
        }

        /**
         * Each pop also takes the node out of the tab page stack; fragments are removed at once in
         * one transaction, without the animation delay.
         */
        fun clearFragmentsInPanel() {
            val transaction = fragmentManager.beginTransaction()
            val singleStack = mHostSingleStack
            val size = singleStack.size()
            for (i in 0 until size) {
                val fragment = singleStack.pop()
                if (fragment != null) {
                    transaction.remove(fragment)
                }
            }
            hideEmptyFragment(transaction)
            commit(transaction)
            printFragmentStack()
        }

        /**
         * Drains every tab list through removeFirst, then empties the panel deque, because
         * removing nodes from the tab lists does not remove them from the panel. mEmptyFragment
         * stays referenced but hidden.
         */
        fun clearFragments() {
            val transaction = fragmentManager.beginTransaction()
            val singleTabList = mSingleTabPageStack.getTabPageLinkedList()
            for (i in singleTabList.indices) {
                val list = singleTabList[i]
                val size = list.getSize()
                for (j in 0 until size) {
                    val node = list.removeFirst()
                    if (node != null) {
                        val fragment = node.e
                        if (fragment != null) {
                            transaction.remove(fragment)
                        }
                    }
                }
            }
            mHostSingleStack.clear()
            hideEmptyFragment(transaction)
            commit(transaction)
            printFragmentStack()
        }

        fun injectEmptyFragment(clazz: Class<*>) {
            SimpleFragmentFactory.injectEmptyFragment(clazz)
        }

        fun getTopFragmentInPanel(): Fragment? {
            return mHostSingleStack.top()
        }

        /**
         * Second entry of the tab page stack, which is the page shown again after a back press.
         */
        fun getPreviousFragment(): Fragment? {
            return mSingleTabPageStack.peekSecond()
        }

        fun getTopFragment(): Fragment? {
            return mSingleTabPageStack.peekFirst()
        }

        fun getContainerFragmentCount(): Int {
            return mHostSingleStack.size()
        }

        /**
         * Only does work when the mode changes; the current tab top is shown again over a fully
         * hidden panel before the new mode is stored.
         */
        fun changeToPhoneMode(phoneMode: Boolean) {
            if (phoneMode == mPhoneMode) {
                return
            }
            showPhoneStyle()
            mPhoneMode = phoneMode
            printFragmentStack()
        }

        /**
         * With the container cleared, switchFragment and the show helpers skip adding fragments;
         * the tab page stack itself is not cleared.
         */
        fun onDestroy() {
            fragmentContainer = null
            mHostSingleStack.clear()
            mEmptyFragment = null
        }

        /**
         * Replaces instead of reusing: when the panel top has the same tag, it is popped, a new
         * fragment is built from data and pushed, and the old one is removed at once. Example:
         * panel [A "detail"], opening "detail" as SINGLE_TOP gives [A' "detail"]. A different tag
         * adds a new page, and an empty panel adds nothing.
         */
        private fun singleTopFragment(
            transaction: FragmentTransaction,
            fetchedFragment: Fragment,
            data: Bundle
        ) {
            val fragmentExtra = getFragmentExtra(fetchedFragment)
            val tag = fragmentExtra.tag

            if (fragmentContainer != null) {
                //Get the top Fragment of the panel
                val justBackFragment = mHostSingleStack.top()
                if (justBackFragment != null) {
                    val previousBundle = justBackFragment.arguments
                    val previousTag = previousBundle?.getString("tag") ?: ""
                    if (previousTag == tag) {
                        mHostSingleStack.pop()
                        val fragment = create(data)

                        transaction.setTransition(FragmentTransaction.TRANSIT_NONE)

                        transaction.remove(justBackFragment)
                        showFragment(fragment, fragmentContainer!!.id, transaction)
                    } else {
                        addNewFragment(transaction, data)
                    }
                }
            }
        }

        /**
         * Hides all panel fragments and the placeholder, then shows the tab top together with
         * pages marked forbid_hide.
         */
        private fun showPhoneStyle() {
            val trans = fragmentManager.beginTransaction()
            hideAllFragments(trans)
            showFragmentInCurrentPanel(trans, mSingleTabPageStack.peekFirst())
            commit(trans)
        }

        /**
         * A null fragment leaves the transaction unchanged, so the forbid_hide pages are not shown
         * again either.
         */
        private fun showFragmentInCurrentPanel(trans: FragmentTransaction, fragment: Fragment?) {
            if (fragment == null) {
                return
            }

            //展示应该显示又没有显示的Fragment
            showMarkedNotHideFragment(trans)

            //显示当前的Fragment
            if (fragmentContainer != null) {
                showFragment(fragment, fragmentContainer!!.id, trans)
            }
        }

        /**
         * An added fragment is shown and gets onFragmentResume; a new one is added to the
         * container and does not get that call.
         */
        private fun showFragment(fragment: Fragment, containerId: Int, transaction: FragmentTransaction) {
            if (fragment.isAdded) {
                transaction.show(fragment)
                if (fragment is FragmentEnhancedAbility) {
                    fragment.onFragmentResume()
                }
            } else {
                transaction.add(containerId, fragment)
            }
        }


        /**
         * 隐藏空白Fragment
         */
        private fun hideEmptyFragment(transaction: FragmentTransaction) {
            val fragment = mEmptyFragment
            if (fragment != null && fragment.isAdded) {
                transaction.hide(fragment)
            }
        }

        /**
         * Shows pages that were opened under a page with hide_last false, which delayHideFragment
         * marked forbid_hide.
         */
        private fun showMarkedNotHideFragment(transaction: FragmentTransaction) {
            val fragments = mHostSingleStack.allFragments
            for (fragment in fragments) {
                val arguments = fragment.arguments
                val forbidHide = arguments?.getBoolean("forbid_hide", false) ?: false
                // 不隐藏标志位为true时才需要显示
                if (fragment.isAdded && forbidHide) {
                    transaction.show(fragment)
                }
            }
        }

        /**
         * Commits separately and keeps the tab top visible, so the page being left is not hidden
         * before its replacement or removal.
         */
        private fun hideCurrentContainerFragments() {
            val transaction = fragmentManager.beginTransaction()
            val noHideFragment = mSingleTabPageStack.peekFirst()
            val fragments = mHostSingleStack.allFragments
            for (fragment in fragments) {
                if (fragment.isAdded && fragment != noHideFragment) {
                    transaction.hide(fragment)
                }
            }
            commit(transaction)
        }


        private fun hideAllFragments(transaction: FragmentTransaction) {
            val fragments = mHostSingleStack.allFragments
            for (fragment in fragments) {
                if (fragment.isAdded) {
                    transaction.hide(fragment)
                }
            }
            hideEmptyFragment(transaction)
        }

        /**
         * The fragment is pushed onto both stacks inside create even when no container exists;
         * only the add to the view is skipped.
         */
        private fun addNewFragment(transaction: FragmentTransaction, data: Bundle) {
            val newFragment = create(data)

            transaction.setTransition(FragmentTransaction.TRANSIT_NONE)
            if (fragmentContainer != null) {
                showFragment(newFragment, fragmentContainer!!.id, transaction)
            }
        }

        /**
         * When hiding, posts the hide ANIMATION_DURATION later so the new page can cover it first;
         * otherwise it stores forbid_hide = true in the old page's arguments, which does nothing
         * if those arguments are null.
         */
        private fun delayHideFragment(topFragment: Fragment?, hideLastPage: Boolean) {
            if (topFragment != null && hideLastPage) {
                mMainHandler.postDelayed({
                    val trans = fragmentManager.beginTransaction()
                    trans.hide(topFragment)
                    commit(trans)
                }, ANIMATION_DURATION)
            } else if (topFragment != null) {
                topFragment.arguments?.putBoolean("forbid_hide", hideLastPage.not())
            }
        }

        /**
         * Logs only when WAppRuntime.isDebugable() is true.
         */
        private fun printFragmentStack() {
            if (WAppRuntime.isDebugable()) {
                WLog.log(
                    "multiframe_controller", "\n" +
                            "Tab index = " + mTabIndex + "\n"
                )

                WLog.log("multiframe_controller", "TAB_\$0 stack: $mHostSingleStack" + "\n")
                WLog.log("multiframe_controller", "Single tab page stack: $mSingleTabPageStack" + "\n")
            }
        }

        /**
         * Returns the first match from the front of the current tab, the most recently pushed
         * page; fragments with null arguments are skipped.
         */
        private fun getFragmentByTag(tag: String): Fragment? {
            val iterator = mSingleTabPageStack.getElementsInCurrentTab().iterator()
            while (iterator.hasNext()) {
                val fragment = iterator.next()
                val args = fragment?.arguments?: continue
                if (args.getString("tag") == tag) {
                    return fragment
                }
            }
            return null
        }

        /**
         * The message is delivered straight away through sendMessage, before the transaction is
         * committed, so it reaches fragmentToShow only if that fragment is already in the
         * FragmentManager.
         */
        private fun popStackAndShowTopFragmentInStack(
            transaction: FragmentTransaction,
            data: Any?
        ) {

            if (fragmentContainer != null) {
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE)

                //获取当前显示的Fragment
                val fragmentToShow = mSingleTabPageStack.peekFirst()
                if (fragmentToShow != null) {
                    showFragment(fragmentToShow, fragmentContainer!!.id, transaction)

                    //传值
                    if (data != null && data is TransferMessage) {
                        sendMessage(fragmentToShow, data)
                    }
                }
            }
        }

        /**
         * Pushing here puts every created fragment on both stacks before any transaction commits;
         * a later EmptyFragmentProtocol fragment replaces the stored placeholder.
         */
        private fun create(data: Bundle): Fragment {
            val fragment = SimpleFragmentFactory.create(data)
            //保存在fragment容器中
            onNewFragment(fragment)
            mHostSingleStack.push(fragment)
            // 记录空白Fragment
            if (fragment is EmptyFragmentProtocol) {
                mEmptyFragment = fragment
            }
            return fragment
        }

        /**
         * The empty tag is reserved for the placeholder, so a page whose tag is empty is never
         * looked up by getFragmentByTag.
         */
        private fun fetch(tag: String): Fragment? {
            return if (tag == "") {
                mEmptyFragment
            } else {
                getFragmentByTag(tag)
            }
        }

        /**
         * Takes the tab stack's top and unlinks its node from the panel and the tab stack; the
         * fragment itself is still attached and is removed later by the caller.
         */
        private fun popFragment(): Fragment? {
            val topFragment = mSingleTabPageStack.peekFirst() ?: return null

            WLog.log("multiframe_controller", "popFragment, removed fragment tab index = $mTabIndex")

            //从容器中删除当前Fragment
            mHostSingleStack.removeFragmentInStack(topFragment)

            return topFragment
        }

        /**
         * commitNowAllowingStateLoss runs the transaction at once; any exception is logged and not
         * thrown, while the stack changes already made are kept.
         */
        private fun commit(transaction: FragmentTransaction) {
            try {
                transaction.commitNowAllowingStateLoss()
            } catch (e: Exception) {
                WLog.debugLog("commit failed: " + Log.getStackTraceString(e))
            }
        }

        /**
         * The fragment reference is captured, so removal happens ANIMATION_DURATION later even if
         * the stacks change in the meantime.
         */
        private fun delayRemoveFragment(removedFragment: Fragment) {
            mMainHandler.postDelayed({
                val trans = fragmentManager.beginTransaction()
                trans.remove(removedFragment!!)
                commit(trans)
            }, ANIMATION_DURATION)
        }

        /**
         * Walks each tab list from its first node along next for getSize steps, skipping a list
         * whose first node or element is null, then appends the panel fragments front to back.
         */
        val combinedFragmentList: List<Fragment>
            get() {
                val result: MutableList<Fragment> =
                    ArrayList()
                for (list in mSingleTabPageStack.getTabPageLinkedList()) {
                    var node = list.peekFirst()
                    if (node != null && node.e != null) {
                        for (i in 0 until list.getSize()) {
                            val n = node!!
                            node = n.next
                            result.add(n.e!!)
                        }
                    }
                }
                result.addAll(mHostSingleStack.allFragments)
                return result
            }

        val tabIndex: Int
            get() = mTabIndex
    }

    /**
     * Keeps the panel as a deque whose front is the top; push and pop change the panel and the
     * shared tab page stack together, while clear empties only the panel.
     */
    inner class SingleStack(private val singlePageStack: TabPageStack<Fragment?>) {
        /**
         * 存储模拟双界面的列表。
         */
        private val panel: Deque<Node> = LinkedList()

        fun top(): Fragment? {
            val top = panel.peekFirst()
            return top?.fragment
        }

        fun push(fragment: Fragment) {
            WLog.log("multiframe_controller", "SingleStack, push " + fragment.javaClass.simpleName)
            val node = Node(fragment)
            // The same Node instance goes into both structures, so later removal by reference
            // finds it in each.
            singlePageStack.addFirst(node, true)
            panel.push(node)
        }

        /**
         * Returns null on an empty panel without touching the tab page stack.
         */
        fun pop(): Fragment? {
            val first = panel.pollFirst()
            if (first != null) {
                singlePageStack.remove(first)
            }
            val fragment = first?.fragment
            if (fragment != null) {
                WLog.log("multiframe_controller", "SingleStack, pop " + fragment.javaClass.simpleName)
            }
            return fragment
        }

        fun size(): Int {
            return panel.size
        }

        fun isEmpty(): Boolean {
            return size() == 0
        }

        /**
         * Lists fragments from top to bottom, leaving out nodes with a null fragment.
         */
        val allFragments: List<Fragment>
            get() {
                val nodes: MutableList<Fragment> = ArrayList()
                for (node in panel) {
                    if (node.fragment != null) {
                        nodes.add(node.fragment)
                    }
                }
                return nodes
            }

        /**
         * Finds the node by fragment equality and removes that node from both structures; a
         * fragment with null arguments is left in place and only logged.
         */
        fun removeFragmentInStack(fragment: Fragment) {
            if (fragment.arguments == null) {
                WLog.log("multiframe_controller", "fragment arguments is null! $fragment")
                return
            }

            val it = nodesInPanel.iterator()
            var node: Node? = null
            while (it.hasNext()) {
                node = it.next()
                if (node.fragment == fragment) {
                    break
                } else {
                    node = null
                }
            }

            if (node != null) {
                panel.remove(node)
                singlePageStack.remove(node)
            }
        }

        /**
         * Clears only the panel; nodes stay in the tab page stack unless the caller drains it, as
         * clearFragments does.
         */
        fun clear() {
            panel.clear()
        }

        val nodesInPanel: Deque<Node>
            get() = panel

        override fun toString(): String {
            return "SingleStack(\n" +
                    "leftPanel=" + panel +
                    ")"
        }
    }

    /**
     * One node type shared by the panel deque and the tab page stack, so removing by reference
     * works in both.
     */
    inner class Node(val fragment: Fragment?) :
        DoublyNode<Fragment?>(fragment) {
        override fun toString(): String {
            return "\n" +
                    "\tNode(fragment=" + fragment +
                    ")"
        }
    }

    /**
     * Tag and launch mode read from a fragment's arguments; singleTopFragment only reads the tag.
     */
    data class FragmentExtra(
        val tag: String,
        val launchMode: LaunchMode,
    )

    companion object {
        /**
         * Delay in milliseconds before the previous page is hidden or a closed page is removed,
         * and the time a close animation has to run.
         */
        const val ANIMATION_DURATION = 300L
    }
}
