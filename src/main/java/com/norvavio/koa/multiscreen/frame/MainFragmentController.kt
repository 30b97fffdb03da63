/*
 * Manages the fragment back stacks for a tabbed main screen. The screen shows either a single
 * phone-style pane or a tablet layout with left, right, full and dialog panels. The outer class
 * forwards every call to FragmentManagerImpl. That class keeps one TripleStack per tab, a dialog
 * deque, and a shared TabPageStack that links the same Node objects in overall open order. Opening
 * runs through switchFragment and one launch-mode path; closing runs through onBackPressed,
 * finishFragment or the destroy callback. Each step first links or unlinks nodes, then builds one
 * transaction that switches the panel on mainLayout and commits synchronously.
 */
package com.norvavio.koa.multiscreen.frame

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.FragmentEnhancedAbility
import com.norvavio.koa.onNewFragment
import com.norvavio.koa.multiscreen.adapter.ScreenAdapter
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.koa.multiscreen.ui.factory.SimpleFragmentFactory
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.wlog.WLog
import java.util.Deque
import java.util.LinkedList

/**
 * 主页面Fragment栈管理
 */
class MainFragmentController(
    var mainLayout: MainLayout?,
    val fragmentManager: FragmentManager,
    val pageIndexes: IntArray
) : ScreenAdapter {

    /**
     * All stack state lives in this one instance. Every public method below delegates to it, so
     * callers never reach the stacks directly.
     */
    private val mFragmentController = FragmentManagerImpl()

    /**
     * True selects the small single-pane layout. The same flag becomes phoneMode in
     * changeToPhoneMode, which does nothing when the mode has not changed since its last call.
     */
    override fun changeToSmallSize(smallSize: Boolean) {
        mainLayout?.changeToSmallSize(smallSize)
        mFragmentController.changeToPhoneMode(smallSize)
    }

    fun switchTab(tabIndex: Int, phoneMode: Boolean) {
        mFragmentController.switchTab(tabIndex, phoneMode)
    }

    /**
     * The phoneMode flag is taken from the caller as given. It is not compared with the mode last
     * applied by changeToSmallSize.
     */
    fun switchFragment(bundle: Bundle, phoneMode: Boolean) {
        mFragmentController.switchFragment(bundle, phoneMode)
    }

    fun finishFragment(bundle: Bundle, phoneMode: Boolean) {
        mFragmentController.finishFragment(bundle, phoneMode)
    }

    fun clearFragmentsInPanel(bundle: Bundle, phoneMode: Boolean) {
        mFragmentController.clearFragmentsInPanel(bundle, phoneMode)
    }

    fun clearFragments(phoneMode: Boolean) {
        mFragmentController.clearFragments(phoneMode)
    }

    fun injectEmptyFragment(clazz: Class<*>) {
        mFragmentController.injectEmptyFragment(clazz)
    }

    fun getTopFragmentInPanel(containerIndex: ContainerIndex): Fragment? {
        return mFragmentController.getTopFragmentInPanel(containerIndex)
    }

    fun getPreviousFragment(): Fragment? {
        return mFragmentController.getPreviousFragment()
    }

    fun getTopFragment(): Fragment? {
        return mFragmentController.getTopFragment()
    }

    fun getContainerFragmentCount(containerIndex: ContainerIndex): Int {
        return mFragmentController.getContainerFragmentCount(containerIndex)
    }

    fun sendMessage(target: Class<*>, data: TransferMessage) {
        mFragmentController.sendMessage(target, data)
    }

    fun sendMessage(target: Fragment, data: TransferMessage) {
        mFragmentController.sendMessage(target, data)
    }

    /**
     * Returns true when a page consumed back or a page was popped. Returns false when there was
     * nothing to pop, so the host can handle back itself.
     */
    fun onBackPressed(phoneMode: Boolean): Boolean {
        return mFragmentController.onBackPressed(phoneMode)
    }

    fun onDestroy() {
        mFragmentController.onDestroy()
    }

    /**
     * Index of the tab whose TripleStack drives the tablet layout. It starts at 0 and is changed
     * by switchTab, and by showTabletStyle when the head page lives in another tab.
     */
    fun getTabIndex(): Int {
        return mFragmentController.tabIndex
    }

    fun getCombinedFragmentList(): List<Fragment> {
        return mFragmentController.getCombinedFragmentList()
    }

    /**
     * Owns all stack bookkeeping. Each pushed fragment gets one Node that sits in two places at
     * once: a panel deque of its tab's TripleStack (or mDialogStack for dialogs), and the shared
     * mSingleTabPageStack. Every removal path has to unlink the node from both, otherwise the page
     * order and the panel tops no longer agree.
     */
    inner class FragmentManagerImpl {

        /**
         * Key into mTabHostFragmentStack for the selected tab. Every current-tab read, such as
         * getTopFragmentInPanel or the tablet branch of switchFragment, uses it.
         */
        private var mTabIndex: Int = 0
        /**
         * Keyed by TabIndex ordinal and filled with keys 0 until count in init, so size() equals
         * the tab count and index i is key i. After onDestroy it is empty and checkTabIndex
         * rejects every tab.
         */
        private val mTabHostFragmentStack = SparseArray<TripleStack>()

        // 所有Tab页共用的页面栈
        private val mSingleTabPageStack = TabPageStack<Fragment>()

        /**
         * Dialog nodes, newest first. The same nodes are also added to mSingleTabPageStack, which
         * lets isDialogFragmentOnTop compare the heads of both.
         */
        private val mDialogStack = LinkedList<Node>()

        /**
         * Mode last applied by changeToPhoneMode. It starts true, so a first call with true does
         * nothing and a first call with false lays out the tablet style.
         */
        private var mPhoneMode = true
        /**
         * The created fragment that implements EmptyFragmentProtocol. It serves as a placeholder
         * in the right panel when that panel has no page, and fetch returns it for an empty tag.
         */
        private var mEmptyFragment: Fragment? = null

        // 上次打开页面的时间，用于防止快速重复点击
        private var mLastOpenActionTime = 0L

        /**
         * Runs the delayed hide and remove transactions on the main thread, after
         * ANIMATION_DURATION or ANIMATION_DURATION + 100 ms.
         */
        private var mMainHandler = WHandler(Looper.getMainLooper())

        /**
         * Registered in init and unregistered in onDestroy. It drops any destroyed fragment from
         * every stack.
         */
        private val fragmentCallbacks: FragmentLifecycleCallbacksImpl =
            FragmentLifecycleCallbacksImpl()

        /**
         * Creates one TripleStack per tab, never fewer than five. A navigation view with 3
         * children gives count 5, one with 7 children keeps 7, and a null layout defaults to 5.
         * The page stack is initialised with the same count before the TripleStacks that share it
         * are built.
         */
        init {
            var count = mainLayout?.navigationView?.childCount ?: 5
            if (count < 5) {
                count = 5
            }
            mSingleTabPageStack.initStack(count)
            for (i in 0 until count) {
                mTabHostFragmentStack.put(i, TripleStack(mSingleTabPageStack))
            }
            // recursive is false, so only fragments added directly to this manager reach the
            // callbacks, not their child fragments.
            fragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)
        }

        val tabIndex: Int
            get() = mTabIndex

        /**
         * Reads a fragment's placement from its BaseFragment accessors and its arguments. The
         * launch mode falls back to NEW when the 'launch_mode' argument is missing or is not a
         * LaunchMode. The tag falls back to an empty string, which fetch treats as the
         * placeholder. A fragment that is not a BaseFragment makes the cast throw.
         */
        private fun getFragmentExtra(fragment: Fragment): FragmentExtra {
            val tabIndex: TabIndex? = (fragment as BaseFragment).getTabIndex()
            val containerIndex: ContainerIndex? = fragment.getContainerIndex()

            var launchMode: LaunchMode = LaunchMode.NEW
            if (fragment.arguments != null) {
                val obj = fragment.requireArguments().getSerializable("launch_mode")
                if (obj is LaunchMode) {
                    launchMode = obj
                }
            }

            val arguments = fragment.arguments
            val tag = arguments?.getString("tag") ?: ""

            // A missing tab or container index does not fail. It yields a fixed TAB_0 /
            // INDEX_RIGHT / SINGLE_INSTANCE placement with an empty tag, so callers always get
            // something to place the fragment by.
            if (tabIndex == null || containerIndex == null) {
                WLog.log(
                    "multiframe_controller",
                    "getTabIndexAndContainerIndex, tabIndex or containerIndex is null, please check implementation of getTabIndex() or getContainerIndex() in your fragment@${fragment.javaClass.name}!"
                )
                return FragmentExtra(
                    TabIndex.TAB_0,
                    ContainerIndex.INDEX_RIGHT,
                    "",
                    LaunchMode.SINGLE_INSTANCE
                );
            }

            WLog.log(
                "multiframe_controller",
                "getTabIndexAndContainerIndex, " +
                        "Tab index = ${tabIndex}, " +
                        "container index = $containerIndex, " +
                        "tag = $tag, " +
                        "launchMode = $launchMode"
            )
            return FragmentExtra(tabIndex, containerIndex, tag, launchMode)
        }

        /**
         * [ContainerIndex]映射成[ViewGroup]的id
         */
        private fun getMappedContainerId(
            mainLayout: MainLayout,
            index: ContainerIndex,
            phoneMode: Boolean
        ): Int {
            // The returned id is what FragmentTransaction.add uses as the container, so a new
            // fragment attaches to the panel its ContainerIndex names. Both dialog kinds share one
            // layout lookup keyed by the index itself.
            return when (index) {
                ContainerIndex.INDEX_LEFT -> mainLayout.leftPanelLayout.id
                ContainerIndex.INDEX_RIGHT -> mainLayout.rightPanelLayout.id
                ContainerIndex.INDEX_FULL -> mainLayout.fullPanelLayout.id
                ContainerIndex.INDEX_FULL_NO_TAB -> mainLayout.tabFullPanelLayout.id
                ContainerIndex.INDEX_DIALOG,
                ContainerIndex.INDEX_DIALOG_FULL ->
                    mainLayout.getDialogPanelLayout(index).id
            }
        }

        /**
         * 获取[ContainerIndex]对应的面板[View]对象
         */
        private fun getContainerPanel(containerIndex: ContainerIndex): View? {
            // Returns the panel view that switchPanel brings forward. For dialogs this is the
            // parent of the dialog layout, not the layout whose id getMappedContainerId returns.
            // It is null once onDestroy has cleared mainLayout.
            val mainLayout = mainLayout
            return when (containerIndex) {
                ContainerIndex.INDEX_LEFT -> mainLayout?.leftPanelLayout
                ContainerIndex.INDEX_RIGHT -> mainLayout?.rightPanelLayout
                ContainerIndex.INDEX_FULL -> mainLayout?.fullPanelLayout
                ContainerIndex.INDEX_FULL_NO_TAB -> mainLayout?.tabFullPanelLayout
                ContainerIndex.INDEX_DIALOG,
                ContainerIndex.INDEX_DIALOG_FULL
                -> mainLayout?.getDialogPanelParentLayout(containerIndex)

            }
        }

        private fun checkTabIndex(index: TabIndex): Boolean {
            // True when the ordinal has a TripleStack. With five stacks, ordinals 0 to 4 pass and
            // 5 fails. For a failing tab, create only tracks the fragment if it is a dialog, and
            // most other callers return early.
            return index.ordinal in 0 until mTabHostFragmentStack.size()
        }

        /**
         * 创建一个新的[Fragment]并入栈
         */
        private fun create(bundle: Bundle, phoneMode: Boolean): Fragment {
            // The new fragment is tracked in exactly one place. A valid tab puts it in that tab's
            // TripleStack, which also links it into the page stack. Otherwise a dialog container
            // puts it at the head of both the dialog deque and the page stack. A fragment with
            // neither is tracked nowhere but is still returned for showing.
            val fragment = SimpleFragmentFactory.create(bundle)
            onNewFragment(fragment)
            val fragmentExtra = getFragmentExtra(fragment)
            if (checkTabIndex(fragmentExtra.tabIndex)) {
                // 挂在tab页下的Fragment由TripleStack管理
                val stacks = mTabHostFragmentStack[fragmentExtra.tabIndex.ordinal]
                stacks.push(fragment, phoneMode)
            } else {
                // Dialog类型由mDialogStack管理
                if (fragmentExtra.containerIndex == ContainerIndex.INDEX_DIALOG ||
                    fragmentExtra.containerIndex == ContainerIndex.INDEX_DIALOG_FULL
                ) {
                    val node = Node(fragment)
                    mDialogStack.addFirst(node)
                    mSingleTabPageStack.addFirst(node, phoneMode)
                }
            }

            // Remembers the latest placeholder instance so showEmptyFragment and hideEmptyFragment
            // reuse it.
            if (fragment is EmptyFragmentProtocol) {
                mEmptyFragment = fragment
            }

            return fragment
        }

        /**
         * 根据tag获取[Fragment]，空tag对应空Fragment
         */
        private fun fetch(tag: String): Fragment? {
            // An empty tag never searches the stack. It resolves to the placeholder, which is
            // still null before the first one has been created.
            return if (tag == "") {
                mEmptyFragment
            } else {
                getFragmentByTag(tag)
            }
        }

        /**
         * Linear search over the current tab's pages, in the order getElementsInCurrentTab yields
         * them. The first fragment whose 'tag' argument matches wins, and fragments without
         * arguments are skipped. Pages of other tabs are never found, so a matching page in
         * another tab counts as absent.
         */
        private fun getFragmentByTag(tag: String): Fragment? {
            val itr = mSingleTabPageStack.getElementsInCurrentTab()
            for (fragment in itr) {
                if (fragment.arguments != null &&
                    fragment.requireArguments().getString("tag") == tag
                ) {
                    return fragment
                }
            }
            return null
        }

        /**
         * 隐藏所有的Fragment
         */
        private fun hideAllFragments(transaction: FragmentTransaction) {
            // Adds a hide for every attached fragment of every tab, every dialog and the
            // placeholder. Callers then add shows to the same transaction, so after the commit
            // only the fragments shown afterwards remain visible.
            for (i in 0 until mTabHostFragmentStack.size()) {
                // 隐藏Tab上入栈的Fragment
                mTabHostFragmentStack[i].getAllFragments().forEach { fragment ->
                    if (fragment.isAdded) {
                        transaction.hide(fragment)
                    }
                }
            }

            mDialogStack.forEach {
                if (it.e?.isAdded == true) {
                    transaction.hide(it.e!!)
                }
            }
            hideEmptyFragment(transaction)
        }

        /**
         * Re-shows attached fragments whose 'forbid_hide' argument is true, undoing
         * hideAllFragments for them. delayHideFragment sets that flag when a page is opened with
         * 'hide_last' false, so the covered page stays visible under the new one.
         */
        private fun showMarkedNotHideFragment(transaction: FragmentTransaction) {
            for (i in 0 until mTabHostFragmentStack.size()) {
                // 显示Tab上标记为不可隐藏的Fragment
                mTabHostFragmentStack[i].getAllFragments().forEach { fragment ->
                    val isForbidden = fragment.arguments?.getBoolean("forbid_hide", false)
                    // Missing arguments give null here, which counts as not forbidden.
                    if (fragment.isAdded && isForbidden == true) {
                        transaction.show(fragment)
                    }
                }
            }

            mDialogStack.forEach {
                val isForbidden = it.e?.arguments?.getBoolean("forbid_hide", false)
                if (it.e?.isAdded == true && isForbidden == true) {
                    transaction.show(it.e!!)
                }
            }
        }

        /**
         * 隐藏当前容器内除顶层外的[Fragment]
         * @param isEnterFragmentNow 表示现在即将打开一个新Fragment
         */
        private fun hideCurrentContainerFragments(
            containerIndex: ContainerIndex,
            phoneMode: Boolean,
            isEnterFragmentNow: Boolean
        ) {
            // Commits its own transaction before the caller starts another. In phone mode, every
            // attached tab fragment except the page-stack head is hidden, across all tabs. In
            // tablet mode, only the given container of the current tab is touched and its top is
            // kept. Example: a right panel holding A under B hides A and leaves B.
            val transaction = fragmentManager.beginTransaction()
            if (phoneMode) {
                val peekedFragment: Fragment? = mSingleTabPageStack.peekFirst()
                for (i in 0 until mTabHostFragmentStack.size()) {
                    // 隐藏Tab上入栈的Fragment
                    mTabHostFragmentStack[i].getAllFragments().forEach { fragment ->
                        if (fragment.isAdded && fragment != peekedFragment) {
                            transaction.hide(fragment)
                        }
                    }
                }
            } else {
                val stack = mTabHostFragmentStack[mTabIndex]
                // 隐藏当前容器内的Fragment
                stack.getAllFragments(containerIndex).forEach { fragment ->
                    // 不隐藏当前容器的顶层Fragment
                    if (fragment.isAdded && fragment != stack.top(containerIndex)) {
                        transaction.hide(fragment)
                    }
                }
            }

            // The placeholder only sits in the right panel. In phone mode it is hidden in this
            // transaction. In tablet mode it is hidden 400 ms later, and only when a page is being
            // opened, so it stays while the new page is added.
            if (containerIndex == ContainerIndex.INDEX_RIGHT) {
                // 若为PhoneMode，则不管当前右侧是否有其他内容，都要将空Fragment隐藏
                if (phoneMode) {
                    hideEmptyFragment(transaction)
                } else {
                    if (isEnterFragmentNow) {
                        delayHideFragment(mEmptyFragment, true)
                    }
                }
            }

            commit(transaction)
        }

        /**
         * 隐藏空Fragment
         */
        private fun hideEmptyFragment(transaction: FragmentTransaction) {
            val emptyFragment = mEmptyFragment
            if (emptyFragment?.isAdded == true) {
                transaction.hide(emptyFragment)
            }
        }

        /**
         * 显示指定容器中的[fragment]
         */
        private fun showFragment(
            fragment: Fragment,
            containerId: Int,
            transaction: FragmentTransaction
        ) {
            // An attached fragment is only shown and told that it resumed. A new fragment is added
            // to the container id and goes through its normal lifecycle, so onFragmentResume is
            // not called for it here.
            if (fragment.isAdded) {
                transaction.show(fragment)
                (fragment as? FragmentEnhancedAbility)?.onFragmentResume()
            } else {
                transaction.add(containerId, fragment)
            }
        }

        /**
         * 展示空Fragment
         */
        private fun showEmptyFragment(transaction: FragmentTransaction, phoneMode: Boolean) {
            // Does nothing in phone mode, or while the selected tab is listed in pageIndexes, so
            // those tabs never get the right-side placeholder. Otherwise the placeholder is
            // created on first need and reused afterwards, and its own container panel is selected
            // before it is shown.
            if (phoneMode) {
                return
            }
            for (index in pageIndexes) {
                if (mTabIndex == index) {
                    return
                }
            }
            val mainLayout = mainLayout ?: return
            val emptyFragment = mEmptyFragment
            if (emptyFragment == null) {
                // The empty tag makes fetch return this instance later. LaunchMode.NEW makes
                // getFragmentExtra report NEW for it.
                val bundle = Bundle().apply {
                    putString("tag", "")
                    putSerializable("launch_mode", LaunchMode.NEW)
                }
                // create stores the fragment in mEmptyFragment only when it is an
                // EmptyFragmentProtocol. That stored value is what the else branch reuses on later
                // calls.
                val fragment = create(bundle, phoneMode)
                val fragmentExtra = getFragmentExtra(fragment)
                mainLayout.switchPanel(getContainerPanel(fragmentExtra.containerIndex), null)
                showFragment(
                    fragment,
                    getMappedContainerId(
                        mainLayout,
                        fragmentExtra.containerIndex,
                        phoneMode
                    ),
                    transaction
                )
                // When a tab-less dialog heads the page stack, this makes the dialog's panel the
                // last one passed to switchPanel, rather than the placeholder's panel.
                keepDialogOnTop(phoneMode)
            } else {
                val fragmentExtra = getFragmentExtra(emptyFragment)
                mainLayout.switchPanel(getContainerPanel(fragmentExtra.containerIndex), null)
                showFragment(
                    emptyFragment,
                    getMappedContainerId(
                        mainLayout,
                        fragmentExtra.containerIndex,
                        phoneMode
                    ),
                    transaction
                )
                keepDialogOnTop(phoneMode)
            }
        }

        /**
         * 显示当前容器中的[fragment]
         */
        private fun showFragmentInCurrentPanel(
            transaction: FragmentTransaction,
            fragment: Fragment?,
            phoneMode: Boolean
        ) {
            // A null fragment is ignored, and forbid-hide pages are re-shown first. For a dialog
            // target, the dialog panel is reselected, and it is opened in tablet mode but
            // dismissed in phone mode, where the dialog shows in its container without the panel.
            // Any other target closes both dialog panels. Nothing is shown when mainLayout is
            // null.
            fragment ?: return
            showMarkedNotHideFragment(transaction)

            val fragmentExtra = getFragmentExtra(fragment)
            val mainLayout = mainLayout
            if (mainLayout != null) {
                if (fragmentExtra.containerIndex == ContainerIndex.INDEX_DIALOG ||
                    fragmentExtra.containerIndex == ContainerIndex.INDEX_DIALOG_FULL) {
                    keepDialogOnTop(phoneMode)
                    if (phoneMode) {
                        mainLayout.dismissDialogPanel(fragmentExtra.containerIndex)
                    } else {
                        mainLayout.showDialogPanel(fragmentExtra.containerIndex)
                    }
                } else {
                    // 新建的Fragment不是Dialog
                    mainLayout.dismissDialogPanel(ContainerIndex.INDEX_DIALOG)
                    mainLayout.dismissDialogPanel(ContainerIndex.INDEX_DIALOG_FULL)
                }
                showFragment(
                    fragment,
                    getMappedContainerId(
                        mainLayout,
                        fragmentExtra.containerIndex,
                        phoneMode
                    ),
                    transaction
                )
            }
        }

        /**
         * True only when the newest dialog's fragment is also the head of the page stack, meaning
         * no page was opened after it. An older dialog covered by a later page does not count.
         */
        private fun isDialogFragmentOnTop(): Boolean {
            val topDialog = mDialogStack.peekFirst()?.fragment
            return topDialog != null && topDialog == mSingleTabPageStack.peekFirst()
        }

        /**
         * 展示完全小屏的样式
         */
        private fun showPhoneStyle() {
            // Rebuilds the phone layout from scratch in one synchronous commit. It hides
            // everything, selects the panel of the page-stack head and shows only that page. With
            // an empty page stack it only hides.
            val transaction = fragmentManager.beginTransaction()
            hideAllFragments(transaction)

            // 展示最上面Fragment
            val topFragment = mSingleTabPageStack.peekFirst()
            if (topFragment != null) {
                val fragmentExtra = getFragmentExtra(topFragment)
                mainLayout?.switchPanel(getContainerPanel(fragmentExtra.containerIndex), null)
            }
            showFragmentInCurrentPanel(transaction, topFragment, true)
            commit(transaction)
        }

        /**
         * 展示pad样式
         */
        private fun showTabletStyle() {
            // 切换到栈顶Fragment所在的tab
            val topFragment = mSingleTabPageStack.peekFirst()
            // Follows the page-stack head to its tab before reading any stack, unless the head is
            // a dialog. Example: the head belongs to TAB_2 while mTabIndex is 0, so mTabIndex
            // becomes 2 and that tab's stack is laid out.
            if (topFragment != null) {
                val fragmentExtra = getFragmentExtra(topFragment)
                if (fragmentExtra.tabIndex.ordinal != mTabIndex &&
                    fragmentExtra.containerIndex != ContainerIndex.INDEX_DIALOG &&
                    fragmentExtra.containerIndex != ContainerIndex.INDEX_DIALOG_FULL) {
                    mTabIndex = fragmentExtra.tabIndex.ordinal
                }
            }
            // Read only after mTabIndex may have been changed above.
            val stack = mTabHostFragmentStack[mTabIndex]
            // 隐藏其他不可见的Fragment
            val transaction = fragmentManager.beginTransaction()
            hideAllFragments(transaction)

            // 切换小屏Fragment page stack
            mSingleTabPageStack.switchTab(mTabIndex, false)

            // Full-screen containers take precedence: INDEX_FULL first, then INDEX_FULL_NO_TAB.
            // Only when both are empty are left and right shown side by side, with the placeholder
            // when the right panel is empty. Every branch ends by settling the dialogs and
            // committing.
            val fullTabFragment = stack.top(ContainerIndex.INDEX_FULL)
            val fullNoTabFragment = stack.top(ContainerIndex.INDEX_FULL_NO_TAB)

            // 显示栈内Fragment
            val leftFragment = stack.top(ContainerIndex.INDEX_LEFT)
            val rightFragment = stack.top(ContainerIndex.INDEX_RIGHT)
            if (fullTabFragment != null) {
                showFragmentInCurrentPanel(transaction, fullTabFragment, false)
                showTopAndCleanupBottomDialogs(transaction)
                commit(transaction)
            } else if (fullNoTabFragment != null) {
                showFragmentInCurrentPanel(transaction, fullNoTabFragment, false)
                showTopAndCleanupBottomDialogs(transaction)
                commit(transaction)
            } else {
                if (leftFragment != null) {
                    showFragmentInCurrentPanel(transaction, leftFragment, false)
                }
                if (rightFragment != null) {
                    showFragmentInCurrentPanel(transaction, rightFragment, false)
                } else {
                    showEmptyFragment(transaction, false)
                }
                showTopAndCleanupBottomDialogs(transaction)
                commit(transaction)
            }
        }

        /**
         * Keeps at most one dialog. If the newest dialog heads the page stack, it is shown, and
         * every other dialog is unlinked from both stacks and removed in this transaction.
         * Otherwise every dialog is unlinked and removed, and the deque is emptied.
         */
        private fun showTopAndCleanupBottomDialogs(transaction: FragmentTransaction) {
            if (isDialogFragmentOnTop()) {
                val node = mDialogStack.peekFirst()
                val topDialog = node?.fragment

                topDialog?.also {
                    val fragmentExtra = getFragmentExtra(it)
                    mainLayout?.switchPanel(
                        getContainerPanel(fragmentExtra.containerIndex),
                        null
                    )
                }

                showFragmentInCurrentPanel(
                    transaction,
                    topDialog,
                    false
                )
                // The explicit iterator allows removal from the deque while walking it. The
                // continue after unlinking only skips the transaction remove for a node that holds
                // no fragment.
                val iterator = mDialogStack.iterator()
                while (iterator.hasNext()) {
                    val curNode = iterator.next()
                    if (curNode != node) {
                        mSingleTabPageStack.remove(curNode)
                        iterator.remove()
                        transaction.remove(curNode.fragment ?: continue)
                    }
                }
            } else {
                // Here the deque is cleared after the loop rather than during it, so the for-each
                // walk over the LinkedList is not disturbed by removals.
                for (curNode in mDialogStack) {
                    mSingleTabPageStack.remove(curNode)
                    transaction.remove(curNode.fragment ?: continue)
                }
                mDialogStack.clear()
            }
        }

        /**
         * Debug-only dump of every tab stack, the dialog deque and the page stack. It returns at
         * once when the runtime is not debuggable.
         */
        private fun printFragmentStack() {
            if (!WAppRuntime.isDebugable()) {
                return
            }
            WLog.log("multiframe_controller", "\nTab index = $mTabIndex\n")
            for (i in 0 until mTabHostFragmentStack.size()) {
                WLog.log("multiframe_controller", "TAB_$i stack: ${mTabHostFragmentStack[i]}\n")
            }
            WLog.log("multiframe_controller", "Dialog stack: $mDialogStack\n")
            WLog.log("multiframe_controller", "Single tab page stack: $mSingleTabPageStack\n")
        }

        /**
         * 指定容器顶部已入栈的[Fragment]出栈后，显示栈顶的[Fragment]
         */
        private fun popStackAndShowTopFragmentInStack(
            transaction: FragmentTransaction,
            removed: Fragment?,
            data: Any?,
            containerIndex: ContainerIndex,
            phoneMode: Boolean,
            noAnimation: Boolean
        ) {
            // Runs after a node has been popped and picks what to reveal: the page-stack head in
            // phone mode, or the new top of the same container in the current tab in tablet mode.
            // The panel switch goes from the closed container to the revealed page's container. If
            // nothing remains, the current tab fragment is told it resumed. Does nothing when
            // mainLayout is null.
            mainLayout?.also { mainLayout ->
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE)
                val stack = mTabHostFragmentStack[mTabIndex]
                val topFragment: Fragment? = if (phoneMode) {
                    mSingleTabPageStack.peekFirst()
                } else {
                    stack.top(containerIndex)
                }
                if (topFragment != null) {
                    val fragmentExtra = getFragmentExtra(topFragment)
                    mainLayout.switchPanel(
                        getContainerPanel(containerIndex),
                        getContainerPanel(fragmentExtra.containerIndex)
                    )
                    keepDialogOnTop(phoneMode)
                    showFragment(
                        topFragment,
                        getMappedContainerId(mainLayout, fragmentExtra.containerIndex, phoneMode),
                        transaction
                    )

                    // 给上一个页面发消息
                    if (data != null && data is TransferMessage) {
                        // Only a TransferMessage is delivered, as the result of the closed page.
                        // Other serializable 'transfer_data' values are not passed on.
                        sendMessage(topFragment, data)
                    }
                } else {
                    mainLayout.currentTabFragment?.onFragmentResume()
                }
            }
        }

        /**
         * Tablet only. When the page-stack head is a dialog with TabIndex.TAB_NONE, its panel is
         * selected again, so an earlier switchPanel call for another container does not leave the
         * dialog panel unselected.
         */
        private fun keepDialogOnTop(phoneMode: Boolean) {
            if (phoneMode) {
                return
            }
            mainLayout?.also { mainLayout ->
                val topFragment = mSingleTabPageStack.peekFirst()
                if (topFragment != null) {
                    val extra = getFragmentExtra(topFragment)
                    if (extra.tabIndex == TabIndex.TAB_NONE &&
                        (extra.containerIndex == ContainerIndex.INDEX_DIALOG ||
                                extra.containerIndex == ContainerIndex.INDEX_DIALOG_FULL)) {
                        mainLayout.switchPanel(getContainerPanel(extra.containerIndex), null)
                    }
                }
            }
        }

        /**
         * The caller has already popped removed from its stack. This reveals the next page and
         * commits. In tablet mode it then shows the placeholder in a second commit if the tab's
         * right panel is empty. Finally it schedules removal of the closed fragment.
         */
        private fun leftPanelPop(
            tabIndex: TabIndex,
            removed: Fragment?,
            data: Any?,
            phoneMode: Boolean,
            noAnimation: Boolean
        ) {
            removed ?: return
            // 展示上一级页面
            var transaction = fragmentManager.beginTransaction()
            popStackAndShowTopFragmentInStack(
                transaction,
                removed,
                data,
                ContainerIndex.INDEX_LEFT,
                phoneMode,
                noAnimation
            )

            commit(transaction)

            //如果右侧没有内容，展示一个空白页面。
            if (checkTabIndex(tabIndex) && !phoneMode && mTabHostFragmentStack[tabIndex.ordinal].isEmpty(
                    ContainerIndex.INDEX_RIGHT
                )
            ) {
                transaction = fragmentManager.beginTransaction()
                showEmptyFragment(transaction, phoneMode)
                commit(transaction)
            }

            // The closed fragment stays attached, but in no stack, until the removal runs
            // ANIMATION_DURATION later.
            delayRemoveFragment(removed)
        }

        /**
         * Same steps as leftPanelPop, except the placeholder is added to the same transaction as
         * the reveal. One commit therefore shows both the page below and, when the right panel is
         * now empty, the placeholder.
         */
        private fun rightPanelPop(
            tabIndex: TabIndex,
            removed: Fragment?,
            data: Any?,
            phoneMode: Boolean,
            noAnimation: Boolean
        ) {
            removed ?: return
            // 展示上一级页面
            val transaction = fragmentManager.beginTransaction()
            popStackAndShowTopFragmentInStack(
                transaction,
                removed,
                data,
                ContainerIndex.INDEX_RIGHT,
                phoneMode,
                noAnimation
            )
            //如果右侧没有内容，展示一个空白页面。
            if (checkTabIndex(tabIndex) && !phoneMode && mTabHostFragmentStack[tabIndex.ordinal].isEmpty(
                    ContainerIndex.INDEX_RIGHT)) {
                showEmptyFragment(transaction, phoneMode)
            }

            commit(transaction)
            delayRemoveFragment(removed)
        }

        /**
         * Pops INDEX_FULL_NO_TAB. The placeholder check still looks at the right panel because
         * that is the only container the placeholder is shown for.
         */
        private fun fullTabPanelPop(
            tabIndex: TabIndex,
            removed: Fragment?,
            data: Any?,
            phoneMode: Boolean,
            noAnimation: Boolean
        ) {
            removed ?: return
            // 展示上一级页面
            val transaction = fragmentManager.beginTransaction()
            popStackAndShowTopFragmentInStack(
                transaction,
                removed,
                data,
                ContainerIndex.INDEX_FULL_NO_TAB,
                phoneMode,
                noAnimation
            )

            //如果右侧没有内容，展示一个空白页面。
            if (checkTabIndex(tabIndex) && !phoneMode && mTabHostFragmentStack[tabIndex.ordinal].isEmpty(
                    ContainerIndex.INDEX_RIGHT
                )
            ) {
                showEmptyFragment(transaction, phoneMode)
            }

            commit(transaction)

            delayRemoveFragment(removed)
        }

        /**
         * Same reveal, placeholder check and delayed removal as the other panel pops, for the
         * INDEX_FULL container.
         */
        private fun fullPanelPop(
            tabIndex: TabIndex,
            removed: Fragment?,
            data: Any?,
            phoneMode: Boolean,
            noAnimation: Boolean
        ) {
            removed ?: return
            // 展示上一级页面
            val transaction = fragmentManager.beginTransaction()
            popStackAndShowTopFragmentInStack(
                transaction,
                removed,
                data,
                ContainerIndex.INDEX_FULL,
                phoneMode,
                noAnimation
            )
            if (checkTabIndex(tabIndex) && !phoneMode && mTabHostFragmentStack[tabIndex.ordinal].isEmpty(
                    ContainerIndex.INDEX_RIGHT)) {
                showEmptyFragment(transaction, phoneMode)
            }
            commit(transaction)

            delayRemoveFragment(removed)
        }

        /**
         * Called after the dialog node has been unlinked. Phone mode switches from the dialog's
         * panel to the panel of the new page-stack head and shows that page. Tablet mode does the
         * same and also dismisses the dialog's panel, except when the new head is a non-dialog
         * page of another tab, where nothing is switched. With an empty page stack, the current
         * tab fragment is resumed instead.
         */
        private fun dialogPanelPop(removed: Fragment?, phoneMode: Boolean, noAnimation: Boolean) {
            removed ?: return
            val mainLayout = mainLayout
            if (mainLayout != null) {
                val peekedFragment = mSingleTabPageStack.peekFirst()
                if (peekedFragment != null) {
                    val fragmentExtra = getFragmentExtra(removed)
                    val peekedFragmentExtra = getFragmentExtra(peekedFragment)
                    if (phoneMode) {
                        mainLayout.switchPanel(getContainerPanel(fragmentExtra.containerIndex),
                            getContainerPanel(peekedFragmentExtra.containerIndex))
                        val transaction = fragmentManager.beginTransaction()
                        transaction.setTransition(FragmentTransaction.TRANSIT_NONE)
                        showFragmentInCurrentPanel(transaction, peekedFragment, phoneMode)
                        commit(transaction)
                    } else if (peekedFragmentExtra.tabIndex.ordinal != mTabIndex
                        && peekedFragmentExtra.containerIndex != ContainerIndex.INDEX_DIALOG
                        && peekedFragmentExtra.containerIndex != ContainerIndex.INDEX_DIALOG_FULL) {
                    } else {
                        mainLayout.switchPanel(getContainerPanel(fragmentExtra.containerIndex),
                            getContainerPanel(peekedFragmentExtra.containerIndex))
                        this@MainFragmentController.mainLayout?.dismissDialogPanel(
                            fragmentExtra.containerIndex
                        )
                        val transaction = fragmentManager.beginTransaction()
                        transaction.setTransition(FragmentTransaction.TRANSIT_NONE)
                        showFragmentInCurrentPanel(transaction, peekedFragment, phoneMode)
                        commit(transaction)
                    }
                } else {
                    // 底下无 fragment 时恢复当前 tab 页
                    mainLayout.currentTabFragment?.onFragmentResume()
                }
            }
            // Removal is scheduled in every case, even when mainLayout is null.
            delayRemoveFragment(removed)
        }

        /**
         * 执行栈顶[Fragment]的出栈操作
         */
        private fun popFragment(): Fragment? {
            // Pops the page-stack head from the TripleStack of the head's own tab, which may
            // differ from mTabIndex. removeFragmentInStack also unlinks the node from the page
            // stack. Returns null when the page stack is empty.
            val topFragmentInStack = mSingleTabPageStack.peekFirst() ?: return null
            val extra = getFragmentExtra(topFragmentInStack)
            val tabIndex = extra.tabIndex.ordinal
            WLog.log(
                "multiframe_controller",
                "popFragment, removed fragment tab index = ${extra.tabIndex}, container index = ${extra.containerIndex}"
            )
            mTabHostFragmentStack[tabIndex].removeFragmentInStack(
                topFragmentInStack,
                extra.containerIndex
            )
            return topFragmentInStack
        }

        /**
         * 新增一个[fragment]并入栈
         */
        private fun addNewFragment(transaction: FragmentTransaction, bundle: Bundle, phoneMode: Boolean) {
            // Plain push: create links the node into the stacks. Then the fragment's own container
            // panel is selected, and the fragment is added there or shown if already attached.
            val fragment = create(bundle, phoneMode)
            val fragmentExtra = getFragmentExtra(fragment)
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE)
            mainLayout?.also { mainLayout ->
                mainLayout.switchPanel(getContainerPanel(fragmentExtra.containerIndex), null)
                showFragment(
                    fragment,
                    getMappedContainerId(mainLayout, fragmentExtra.containerIndex, phoneMode),
                    transaction
                )
            }
        }

        /**
         * 新增一个Dialog类型的[fragment]并入栈
         */
        private fun addNewDialogFragment(transaction: FragmentTransaction, bundle: Bundle, phoneMode: Boolean) {
            // When the page under the new dialog is an ordinary page, all earlier dialogs are
            // hidden first. When it is already a dialog, they are left as they are, so dialogs
            // pile up over each other.
            val topFragment = mSingleTabPageStack.peekFirst()
            if (topFragment != null) {
                val extra = getFragmentExtra(topFragment)
                if (extra.containerIndex == ContainerIndex.INDEX_DIALOG ||
                    extra.containerIndex == ContainerIndex.INDEX_DIALOG_FULL) {
                } else {
                    mDialogStack.forEach { dialogNode ->
                        dialogNode.e?.also { transaction.hide(it) }
                    }
                }
            }

            val fragment = create(bundle, phoneMode)
            val fragmentExtra = getFragmentExtra(fragment)
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE)
            mainLayout?.also { mainLayout ->
                if (!phoneMode) {
                    if (fragmentExtra.containerIndex == ContainerIndex.INDEX_DIALOG
                        || fragmentExtra.containerIndex == ContainerIndex.INDEX_DIALOG_FULL) {
                        mainLayout.showDialogPanel(fragmentExtra.containerIndex)
                    }
                }
                mainLayout.switchPanel(getContainerPanel(fragmentExtra.containerIndex), null)
                showFragment(
                    fragment,
                    getMappedContainerId(mainLayout, fragmentExtra.containerIndex, phoneMode),
                    transaction
                )
            }
        }

        /**
         * 清空对应Panel的栈，并新增一个[Fragment]入栈
         */
        private fun clearStackAddNewFragment(
            transaction: FragmentTransaction,
            bundle: Bundle,
            phoneMode: Boolean
        ) {
            // Empties the given container of the current tab, removing each popped fragment in the
            // same transaction, then creates and shows the new fragment. In tablet mode the new
            // fragment gets animation=true only when the container was empty before: 0 pages gives
            // true, 3 pages gives false. A missing 'container_index' makes the cast throw.
            mainLayout?.also { mainLayout ->
                val containerIndex = bundle.getSerializable("container_index") as ContainerIndex

                // 清空指定Panel的栈
                val stack = mTabHostFragmentStack[mTabIndex]
                val originStackSize = stack.size(containerIndex)
                // The size is read once because each pop shrinks the deque. Each pop also unlinks
                // the node from the page stack.
                for (i in 0 until originStackSize) {
                    stack.pop(containerIndex)?.also {
                        transaction.remove(it)
                    }
                }

                val fragment = create(bundle, phoneMode)
                if (!phoneMode) {
                    if (originStackSize == 0) {
                        fragment.arguments?.putBoolean("animation", true)
                    } else {
                        fragment.arguments?.putBoolean("animation", false)
                    }
                }

                // 显示即将添加的Fragment
                val fragmentExtra = getFragmentExtra(fragment)
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE)
                mainLayout.switchPanel(getContainerPanel(fragmentExtra.containerIndex), null)
                showFragment(
                    fragment,
                    getMappedContainerId(
                        mainLayout,
                        fragmentExtra.containerIndex,
                        phoneMode
                    ),
                    transaction
                )
            }
        }

        /**
         * 单例模式入栈
         */
        private fun singleInstanceFragment(
            transaction: FragmentTransaction,
            fragment: Fragment,
            bundle: Bundle,
            phoneMode: Boolean
        ) {
            // Replaces an existing instance. The old fragment is unlinked from its tab's
            // container, a fresh one is created from the bundle, and one transaction removes the
            // old and adds the new. In tablet mode the new one gets animation=true unless the old
            // one was already the top of its container. Returns with no changes when the old
            // fragment's tab has no TripleStack.
            mainLayout?.also { mainLayout ->
                // 显示指定的Fragment
                val fragmentExtra = getFragmentExtra(fragment)
                if (!checkTabIndex(fragmentExtra.tabIndex)) {
                    return
                }
                val stack =
                    mTabHostFragmentStack[fragmentExtra.tabIndex.ordinal]
                val topFragment = stack.top(fragmentExtra.containerIndex)
                val isSameFragment = topFragment == fragment
                stack.removeFragmentInStack(fragment, fragmentExtra.containerIndex)

                val addingFragment = create(bundle, phoneMode)
                if (!phoneMode && !isSameFragment) {
                    addingFragment.arguments?.putBoolean("animation", true)
                }
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE)
                mainLayout.switchPanel(getContainerPanel(fragmentExtra.containerIndex), null)
                transaction.remove(fragment)
                showFragment(
                    addingFragment,
                    getMappedContainerId(
                        mainLayout,
                        fragmentExtra.containerIndex,
                        phoneMode
                    ),
                    transaction
                )
            }
        }

        /**
         * 把未在栈顶的[fragment]置于栈顶
         */
        private fun shiftTopFragment(
            transaction: FragmentTransaction,
            fragment: Fragment,
            bundle: Bundle,
            phoneMode: Boolean
        ) {
            // Moves an existing instance to the top without recreating it. Its node is unlinked
            // and a new node for the same fragment is pushed, so both the panel deque and the page
            // stack now put it first. It is then shown again in its own container.
            mainLayout?.also { mainLayout ->
                val fragmentExtra = getFragmentExtra(fragment)
                if (!checkTabIndex(fragmentExtra.tabIndex)) {
                    return
                }
                val stack =
                    mTabHostFragmentStack[fragmentExtra.tabIndex.ordinal]
                // 执行Fragment出栈
                stack.removeFragmentInStack(fragment, fragmentExtra.containerIndex)
                // 入栈
                stack.push(fragment, phoneMode)
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE)
                mainLayout.switchPanel(getContainerPanel(fragmentExtra.containerIndex), null)
                showFragment(
                    fragment,
                    getMappedContainerId(
                        mainLayout,
                        fragmentExtra.containerIndex,
                        phoneMode
                    ),
                    transaction
                )
            }
        }

        /**
         * SinglePopTask模式入栈
         */
        private fun singleTaskFragment(transaction: FragmentTransaction, bundle: Bundle, phoneMode: Boolean) {
            // POP_ABOVE. The page tagged 'tag' and everything above it are unlinked by
            // popFragmentsAbove, removed in this transaction, and replaced by a fresh fragment
            // built from the bundle. The bundle must carry 'container_index' and 'tab_index', or
            // the casts throw. In tablet mode animation is true only when nothing was popped.
            val containerIndex = bundle.getSerializable("container_index") as ContainerIndex
            val tag = bundle.getString("tag", "")
            val tabIndex = bundle.getSerializable("tab_index") as TabIndex

            mainLayout?.also { mainLayout ->
                if (!checkTabIndex(tabIndex)) {
                    return
                }
                // Popping runs before create, so the new node, which carries the same tag, is not
                // found and popped with the others.
                val removedFragments = popFragmentsAbove(tag, tabIndex, containerIndex, phoneMode)

                val addingFragment = create(bundle, phoneMode)
                if (!phoneMode) {
                    if (removedFragments.isEmpty()) {
                        addingFragment.arguments?.putBoolean("animation", true)
                    } else {
                        addingFragment.arguments?.putBoolean("animation", false)
                    }
                }

                transaction.setTransition(FragmentTransaction.TRANSIT_NONE)
                for (fragmentToRemove in removedFragments) {
                    transaction.remove(fragmentToRemove)
                }
                mainLayout.switchPanel(getContainerPanel(containerIndex), null)
                showFragmentInCurrentPanel(transaction, addingFragment, phoneMode)
            }
        }

        /**
         * Phone mode searches the current tab's page list. Tablet mode searches one container of
         * the given tab and then pops every dialog. In both, each popped fragment is inserted at
         * index 0, so the returned list is in the reverse of the visiting order.
         */
        fun popFragmentsAbove(
            tag: String,
            tabIndex: TabIndex,
            containerIndex: ContainerIndex,
            phoneMode: Boolean
        ): List<Fragment> {
            val popped: ArrayList<Fragment> = arrayListOf()
            if (phoneMode) {
                return popFragmentsAboveWithinTab(tag, popped)
            } else {
                return popFragmentsAboveWithinPanel(tag, tabIndex, containerIndex, popped)
            }
        }

        private fun popFragmentsAboveWithinTab(
            tag: String,
            poppedList: ArrayList<Fragment>
        ): List<Fragment> {
            var poppedList1 = poppedList
            val lastPage = mSingleTabPageStack.getCurrentTabPageLinkedList()
            var curNode = lastPage?.peekLast()
            var isFound = false
            // The size is read once; the loop advances through curPrev, which is captured before
            // removeFromStack unlinks curNode. Visiting starts at the list's last node and follows
            // pre links. Once a node's tag matches, that node and every node visited after it are
            // removed.
            val linkedListSize = mSingleTabPageStack.getCurrentTabPageLinkedList()?.getSize() ?: 0
            for (i in 0 until linkedListSize) {
                curNode?.e?.arguments ?: continue

                val fragmentToRemove = curNode.e
                val curPrev = curNode.pre

                if (!isFound) {
                    // Exact string match on the 'tag' argument. A page without a 'tag' argument
                    // never matches a non-null tag.
                    if (fragmentToRemove!!.requireArguments().getString("tag") == tag) {
                        isFound = true
                        poppedList1.add(0, fragmentToRemove)
                        removeFromStack(curNode)
                    }
                } else {
                    poppedList1.add(0, fragmentToRemove!!)
                    removeFromStack(curNode)
                }
                curNode = curPrev
            }
            return poppedList1
        }

        /**
         * Phone-mode popping only holds the page-stack node. So the same fragment is searched in
         * every tab-container deque of every tab and in the dialog deque, and the first match in
         * each is removed before the node leaves the page stack.
         */
        private fun removeFromStack(popped: DoublyNode<Fragment>) {
            val popFragment = popped.e

            // 删除上级页面在对应Tab栈中的记录
            for (i in 0 until mTabHostFragmentStack.size()) {
                val stack = mTabHostFragmentStack[i]
                for (containerIndex in ContainerIndex.tabContainers()) {
                    val nodesInPanel = stack.getNodesInPanel(containerIndex)
                    var nodeToRemove: Node? = null
                    for (node in nodesInPanel) {
                        if (node.fragment == popFragment) {
                            nodeToRemove = node
                            break
                        }
                    }
                    nodeToRemove?.also {
                        nodesInPanel.remove(it)
                    }
                }
            }

            for (dialogNode in mDialogStack) {
                if (dialogNode.fragment == popFragment) {
                    // Breaking right after the remove keeps the for-each iterator from being used
                    // on the modified list.
                    mDialogStack.remove(dialogNode)
                    break
                }
            }

            mSingleTabPageStack.remove(popped)
        }

        private fun popFragmentsAboveWithinPanel(
            tag: String,
            tabIndex: TabIndex,
            containerIndex: ContainerIndex,
            poppedList: ArrayList<Fragment>
        ): List<Fragment> {
            var isFound = false
            var poppedList1 = poppedList
            // Container deques get new nodes at the head through push, so descending order visits
            // the oldest node first. Once the tag is found, it and every newer node are removed.
            // Example: pushes A, B, C and tag B visit A, B, C, skip A, and give [C, B].
            var itr = mTabHostFragmentStack[tabIndex.ordinal].getNodesInPanel(containerIndex)
                .descendingIterator()
            while (itr.hasNext()) {
                val curNode: Node? = itr.next()
                val fragmentToRemove: Fragment = curNode?.fragment ?: continue
                val prevArgs: Bundle? = fragmentToRemove.arguments
                if (prevArgs == null) {
                    continue
                }
                if (!isFound) {
                    if (fragmentToRemove.requireArguments().getString("tag") == tag) {
                        isFound = true
                        poppedList1.add(0, fragmentToRemove)
                        itr.remove()
                        mSingleTabPageStack.remove(curNode)
                    }
                } else {
                    poppedList1.add(0, fragmentToRemove)
                    itr.remove()
                    mSingleTabPageStack.remove(curNode)
                }
            }

            // Every dialog is popped without a tag check. They end up at the front of the returned
            // list, ahead of the container's pages, and each is unlinked from the page stack as
            // well.
            itr = mDialogStack.descendingIterator()
            while (itr.hasNext()) {
                val curNode: Node? = itr.next()
                val fragmentToRemove: Fragment = curNode?.fragment ?: continue
                val prevArgs: Bundle? = fragmentToRemove.arguments
                if (prevArgs == null) {
                    continue
                }

                poppedList1.add(0, fragmentToRemove)
                itr.remove()
                mSingleTabPageStack.remove(curNode)
            }
            return poppedList1
        }

        /**
         * SINGLE_TOP. When the top of the found fragment's container carries the same tag, that
         * top is popped, removed and replaced by a fresh fragment in one transaction. Otherwise a
         * new fragment is pushed as usual. Nothing happens when the container is empty or the tab
         * has no TripleStack.
         */
        private fun singleTopFragment(
            transaction: FragmentTransaction,
            fragment: Fragment,
            bundle: Bundle,
            phoneMode: Boolean
        ) {
            val fragmentExtra = getFragmentExtra(fragment)
            val currentTag = fragmentExtra.tag

            mainLayout?.also { mainLayout ->
                // 显示指定的Fragment
                if (!checkTabIndex(fragmentExtra.tabIndex)) {
                    return
                }
                val fragmentTop = mTabHostFragmentStack[fragmentExtra.tabIndex.ordinal].top(
                    fragmentExtra.containerIndex
                )
                if (fragmentTop != null) {
                    // A top page without a 'tag' argument compares as an empty string.
                    val fragmentTopTag = fragmentTop.arguments?.getString("tag") ?: ""
                    if (fragmentTopTag == currentTag) {
                        mTabHostFragmentStack[fragmentExtra.tabIndex.ordinal].pop(
                            fragmentExtra.containerIndex
                        )
                        val addingFragment = create(bundle, phoneMode)
                        transaction.setTransition(FragmentTransaction.TRANSIT_NONE)
                        mainLayout.switchPanel(
                            getContainerPanel(
                                getFragmentExtra(addingFragment).containerIndex
                            ), null
                        )
                        transaction.remove(fragmentTop)
                        showFragment(
                            addingFragment,
                            getMappedContainerId(
                                mainLayout,
                                fragmentExtra.containerIndex,
                                phoneMode
                            ),
                            transaction
                        )
                    } else {
                        addNewFragment(transaction, bundle, phoneMode)
                    }
                }
            }
        }

        /**
         * Takes the newest dialog off both stacks and starts its close animation unless
         * noAnimation is set, then reveals what lies below. Both dialog panels are dismissed when
         * no dialog remains at the head of the page stack. With an empty dialog deque only the
         * debug dump runs.
         */
        private fun popDialogFragment(phoneMode: Boolean, noAnimation: Boolean) {
            val topDialog = mDialogStack.pollFirst()
            if (topDialog != null) {
                mSingleTabPageStack.remove(topDialog)
                if (!noAnimation && topDialog.fragment is FragmentAnimationAbility) {
                    (topDialog.fragment as FragmentAnimationAbility).startAnimateClose()
                }
                dialogPanelPop(topDialog.fragment, phoneMode, noAnimation)

                if (!isDialogFragmentOnTop()) {
                    mainLayout?.dismissDialogPanel(ContainerIndex.INDEX_DIALOG)
                    mainLayout?.dismissDialogPanel(ContainerIndex.INDEX_DIALOG_FULL)
                }
            }
            printFragmentStack()
        }

        /**
         * Runs its own transaction ANIMATION_DURATION (300 ms) later on the main thread. Callers
         * unlink the fragment from the stacks before scheduling this.
         */
        private fun delayRemoveFragment(removed: Fragment) {
            mMainHandler.postDelayed({
                val transaction = fragmentManager.beginTransaction()
                transaction.remove(removed)
                commit(transaction)
            }, ANIMATION_DURATION)
        }

        /**
         * With hideLast true, the fragment is hidden 400 ms later (ANIMATION_DURATION + 100).
         * Otherwise no hide is scheduled, and 'forbid_hide' is written as !hideLast, which is true
         * here, so showMarkedNotHideFragment keeps re-showing the page. A null fragment does
         * nothing.
         */
        private fun delayHideFragment(last: Fragment?, hideLast: Boolean) {
            if (last != null && hideLast) {
                mMainHandler.postDelayed({
                    val transaction = fragmentManager.beginTransaction()
                    transaction.hide(last)
                    commit(transaction)
                }, ANIMATION_DURATION + 100L)
            } else {
                last?.also {
                    it.arguments?.putBoolean("forbid_hide", !hideLast)
                }
            }
        }

        /**
         * 发送[TransferMessage]给target对应类型的Fragment
         */
        fun sendMessage(target: Class<*>, data: TransferMessage) {
            // Delivers to every fragment currently in the FragmentManager whose runtime class
            // equals target exactly. Subclasses do not match, and matching fragments outside the
            // stacks also receive the message.
            fragmentManager.fragments.forEach { fragment ->
                if (fragment.javaClass == target && fragment is BaseFragment) {
                    fragment.onMessageReceived(data)
                }
            }
        }

        /**
         * 发送[TransferMessage]给target Fragment
         */
        fun sendMessage(target: Fragment, data: TransferMessage) {
            // Fragment.equals is identity, so only target itself matches, and delivery stops after
            // it. A target no longer in the FragmentManager receives nothing.
            fragmentManager.fragments.forEach { fragment ->
                if (fragment == target && fragment is BaseFragment) {
                    fragment.onMessageReceived(data)
                    return
                }
            }
        }

        /**
         * Order matters. The top page may consume back first. An open dialog at the head is closed
         * next. Otherwise lower pages of the head's container are hidden, the head is popped, and
         * the page below plus the placeholder are shown in one transaction. The popped fragment is
         * removed after the animation delay.
         */
        fun onBackPressed(phoneMode: Boolean): Boolean {
            var shouldTrollback = true
            val topFragment = getTopFragment()
            if (topFragment is FragmentEnhancedAbility) {
                // A page that returns false here has handled back itself, and the stacks are left
                // unchanged.
                shouldTrollback = topFragment.onBackPressed()
            }

            if (!shouldTrollback) {
                return true
            }

            if (isDialogFragmentOnTop()) {
                popDialogFragment(phoneMode, false)
                return true
            }
            if (topFragment != null) {
                hideCurrentContainerFragments(getFragmentExtra(topFragment).containerIndex, phoneMode, false)
            }

            // 退栈
            val poppedFragment = popFragment()
            if (poppedFragment != null) {

                if (poppedFragment is FragmentEnhancedAbility && poppedFragment !== topFragment) {
                    poppedFragment.onBackPressed()
                }

                // The popped page's container is the from side of the panel switch below, and the
                // new head's container is the to side.
                val fragmentExtra = getFragmentExtra(poppedFragment)
                // 新建一个事务
                val transaction = fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_NONE)
                // Tablet mode shows the placeholder when the current tab's right panel is now
                // empty. Phone mode always hides it.
                if (!phoneMode) {
                    //判断右边是否有其他内容
                    if (getContainerFragmentCount(ContainerIndex.INDEX_RIGHT) == 0) {
                        showEmptyFragment(transaction, phoneMode)
                    }
                } else {
                    hideEmptyFragment(transaction)
                }
                // 展示stack当前最上层的Fragment(包括小屏的全屏Fragment)
                val peekFragment = getTopFragment()
                if (peekFragment != null) {
                    val peekFragmentExtra = getFragmentExtra(peekFragment)
                    mainLayout?.switchPanel(
                        getContainerPanel(fragmentExtra.containerIndex),
                        getContainerPanel(peekFragmentExtra.containerIndex)
                    )
                    showFragmentInCurrentPanel(transaction, peekFragment, phoneMode)
                    keepDialogOnTop(phoneMode)
                } else {
                    showEmptyFragment(transaction, phoneMode)
                }
                // The close animation starts before the commit. The fragment stays attached until
                // delayRemoveFragment runs.
                if (poppedFragment is FragmentAnimationAbility) {
                    (poppedFragment as FragmentAnimationAbility).startAnimateClose()
                }
                commit(transaction)
                delayRemoveFragment(poppedFragment)
            }
            printFragmentStack()
            // 无fragment可回退时不消耗back事件
            return poppedFragment != null
        }

        /**
         * Ignores the current tab and any index without a TripleStack. Otherwise it hides
         * everything and lays out the new tab with the same precedence as showTabletStyle:
         * INDEX_FULL, then INDEX_FULL_NO_TAB, else left plus right or the placeholder. A dialog at
         * the page-stack head is shown over it; otherwise both dialog panels are dismissed.
         */
        fun switchTab(tabIndex: Int, phoneMode: Boolean) {
            if (mTabIndex == tabIndex) {
                return
            }

            if (tabIndex !in 0 until mTabHostFragmentStack.size()) {
                return
            }
            mTabIndex = tabIndex

            // The page stack is switched first, so the peekFirst calls in isDialogFragmentOnTop
            // below read it after the switch.
            mSingleTabPageStack.switchTab(tabIndex, phoneMode)
            val transaction = fragmentManager.beginTransaction()
            hideAllFragments(transaction)

            val stack = mTabHostFragmentStack[tabIndex]
            val leftFragment = stack.top(ContainerIndex.INDEX_LEFT)
            val rightFragment = stack.top(ContainerIndex.INDEX_RIGHT)
            val fullTabFragment = stack.top(ContainerIndex.INDEX_FULL)
            val fullNoTabFragment = stack.top(ContainerIndex.INDEX_FULL_NO_TAB)
            // An empty tab shows only the placeholder, which showEmptyFragment skips in phone mode
            // and for tabs listed in pageIndexes.
            if (leftFragment == null && rightFragment == null && fullTabFragment == null && fullNoTabFragment == null) {
                showEmptyFragment(transaction, phoneMode)
                if (isDialogFragmentOnTop()) {
                    val peekFrag = mDialogStack.peekFirst()
                    showFragmentInCurrentPanel(transaction, peekFrag?.fragment, phoneMode)
                } else {
                    mainLayout?.dismissDialogPanel(ContainerIndex.INDEX_DIALOG)
                    mainLayout?.dismissDialogPanel(ContainerIndex.INDEX_DIALOG_FULL)
                }
            } else {
                if (fullTabFragment != null) {
                    showFragmentInCurrentPanel(transaction, fullTabFragment, phoneMode)
                } else if (fullNoTabFragment != null) {
                    showFragmentInCurrentPanel(transaction, fullNoTabFragment, phoneMode)
                } else {
                    if (leftFragment != null) {
                        showFragmentInCurrentPanel(transaction, leftFragment, phoneMode)
                    }
                    if (rightFragment != null) {
                        showFragmentInCurrentPanel(transaction, rightFragment, phoneMode)
                    } else {
                        showEmptyFragment(transaction, phoneMode)
                    }
                }

                if (isDialogFragmentOnTop()) {
                    val peekFrag = mDialogStack.peekFirst()
                    showFragmentInCurrentPanel(transaction, peekFrag?.fragment, phoneMode)
                } else {
                    mainLayout?.dismissDialogPanel(ContainerIndex.INDEX_DIALOG)
                    mainLayout?.dismissDialogPanel(ContainerIndex.INDEX_DIALOG_FULL)
                }
            }
            commit(transaction)

            printFragmentStack()
        }

        /**
         * Entry point for opening a page. The bundle must carry 'tag' as a String, 'launch_mode'
         * and 'container_index', or the casts throw. A call within 500 ms of the previous accepted
         * one is dropped unless 'disable_fast_click' is false. Example: accepted calls at 1000 ms
         * and 1300 ms elapsed mean the second is ignored.
         */
        fun switchFragment(bundle: Bundle, phoneMode: Boolean) {

            if (bundle.getBoolean("disable_fast_click", true) &&
                SystemClock.elapsedRealtime() - mLastOpenActionTime < 500
            ) {
                WLog.log("MainFragmentController", "switchFragment disableFastClick")
                return
            }
            WLog.log(
                "MainFragmentController",
                "switchFragment mainLayout is null:${mainLayout == null}"
            )

            if (mainLayout == null) {
                printFragmentStack()
                return
            }
            // The timestamp is set only once a call is accepted, so dropped or layout-less calls
            // do not extend the 500 ms window.
            mLastOpenActionTime = SystemClock.elapsedRealtime()
            // 当前界面输入的params
            val targetClassName = bundle.get("tag") as String
            val launchMode = bundle.get("launch_mode") as LaunchMode
            val containerIndex = bundle.get("container_index") as ContainerIndex
            val hideFragment = bundle.getBoolean("hide_last", true)
            WLog.log(
                "multiframe_controller",
                "Tag = $targetClassName, LaunchMode = $launchMode, ContainerIndex = $containerIndex"
            )

            val tabStack = mTabHostFragmentStack[mTabIndex]
            // The page being covered: the page-stack head in phone mode, or the top of the target
            // container in the current tab in tablet mode. It gets onFragmentPause, then is either
            // hidden after a delay or marked forbid_hide when 'hide_last' is false.
            val peekFragment: Fragment? = if (phoneMode) {
                mSingleTabPageStack.peekFirst()
            } else {
                tabStack.top(containerIndex)
            }

            if (peekFragment is FragmentEnhancedAbility) {
                peekFragment.onFragmentPause()
            }

            val targetFragment = fetch(targetClassName)
            // With SHIFT_TOP on the page that is already the covered one, hideLast is passed as
            // false. No hide is scheduled and the page is marked forbid_hide, since it is shown
            // again at the top.
            val shouldHideDirectly = targetFragment != null &&
                launchMode == LaunchMode.SHIFT_TOP &&
                peekFragment === targetFragment

            delayHideFragment(peekFragment, hideFragment && !shouldHideDirectly)

            // Dialog模式入栈
            if (containerIndex == ContainerIndex.INDEX_DIALOG ||
                containerIndex == ContainerIndex.INDEX_DIALOG_FULL) {
                // 新建一个事务
                val transaction = fragmentManager.beginTransaction()
                // Dialogs skip both the launch-mode dispatch and hideCurrentContainerFragments.
                // Every dialog request creates a new dialog fragment.
                addNewDialogFragment(transaction, bundle, phoneMode)
                commit(transaction)
                printFragmentStack()
                return
            }

            // Commits its own hides before the launch-mode transaction starts.
            hideCurrentContainerFragments(containerIndex, phoneMode, true)
            val transaction = fragmentManager.beginTransaction()
            // targetFragment is a current-tab page with the same tag, or the placeholder for an
            // empty tag. Without one, CLEAR_STACK and POP_ABOVE keep their meaning and every other
            // mode just pushes a new fragment. With one, each launch mode has its own path.
            if (targetFragment == null) {
                if (launchMode == LaunchMode.CLEAR_STACK) {
                    clearStackAddNewFragment(transaction, bundle, phoneMode)
                } else if (launchMode == LaunchMode.POP_ABOVE) {
                    singleTaskFragment(transaction, bundle, phoneMode)
                } else {
                    addNewFragment(transaction, bundle, phoneMode)
                }
            } else {
                if (launchMode == LaunchMode.SINGLE_INSTANCE) {
                    // 单例模式，已经有这个Fragment实例，移除旧实例并新建
                    singleInstanceFragment(transaction, targetFragment, bundle, phoneMode)
                } else if (launchMode == LaunchMode.SINGLE_TOP) {
                    singleTopFragment(transaction, targetFragment, bundle, phoneMode)
                } else if (launchMode == LaunchMode.NEW) {
                    // 新建Fragment入栈并显示
                    addNewFragment(transaction, bundle, phoneMode)
                } else if (launchMode == LaunchMode.POP_ABOVE) {
                    singleTaskFragment(transaction, bundle, phoneMode)
                } else if (launchMode == LaunchMode.SHIFT_TOP) {
                    shiftTopFragment(transaction, targetFragment, bundle, phoneMode)
                } else if (launchMode == LaunchMode.CLEAR_STACK) {
                    clearStackAddNewFragment(transaction, bundle, phoneMode)
                }
            }
            commit(transaction)

            printFragmentStack()
        }

        /**
         * Closes the top page of the bundle's container; 'tab_index' and 'container_index' must be
         * present. For tab containers, lower pages are hidden, the top is popped from the named
         * tab, and the matching pop helper reveals the page below and delivers 'transfer_data'.
         * Dialog containers go to popDialogFragment, which closes the newest dialog. An invalid
         * tab pops nothing, and the helpers return at once.
         */
        fun finishFragment(bundle: Bundle, phoneMode: Boolean) {
            val tabIndex = bundle.get("tab_index") as TabIndex
            val containerIndex = bundle.get("container_index") as ContainerIndex
            val transferData = bundle.getSerializable("transfer_data")
            val noAnimation = bundle.getBoolean("no_animation", false)
            if (containerIndex != ContainerIndex.INDEX_DIALOG && containerIndex != ContainerIndex.INDEX_DIALOG_FULL) {
                hideCurrentContainerFragments(containerIndex, phoneMode, false)
                val removed = if (checkTabIndex(tabIndex)) {
                    mTabHostFragmentStack[tabIndex.ordinal].pop(containerIndex)
                } else {
                    null
                }
                if (containerIndex == ContainerIndex.INDEX_LEFT) {
                    leftPanelPop(tabIndex, removed, transferData, phoneMode, noAnimation)
                } else if (containerIndex == ContainerIndex.INDEX_RIGHT) {
                    rightPanelPop(tabIndex, removed, transferData, phoneMode, noAnimation)
                } else if (containerIndex == ContainerIndex.INDEX_FULL) {
                    fullPanelPop(tabIndex, removed, transferData, phoneMode, noAnimation)
                } else if (containerIndex == ContainerIndex.INDEX_FULL_NO_TAB) {
                    fullTabPanelPop(tabIndex, removed, transferData, phoneMode, noAnimation)
                }
                printFragmentStack()
                return
            }
            popDialogFragment(phoneMode, noAnimation)
        }

        /**
         * For dialog containers, every dialog is removed in the transaction, unlinked from both
         * stacks, the dialog panel is dismissed, and the new page-stack head is shown. For other
         * containers, the current tab's container is emptied and each page is removed. Afterwards
         * tablet mode shows the placeholder only when the right panel was cleared, and phone mode
         * always hides it.
         */
        fun clearFragmentsInPanel(bundle: Bundle, phoneMode: Boolean) {
            val containerIndex = bundle.getSerializable("container_index") as ContainerIndex
            val transaction = fragmentManager.beginTransaction()

            if (containerIndex == ContainerIndex.INDEX_DIALOG || containerIndex == ContainerIndex.INDEX_DIALOG_FULL) {
                val itr = mDialogStack.descendingIterator()
                while (itr.hasNext()) {
                    val node = itr.next()
                    node?.fragment?.also { transaction.remove(it) }
                    itr.remove()
                    mSingleTabPageStack.remove(node)
                }
                mainLayout?.also { mainLayout ->
                    mainLayout.dismissDialogPanel(containerIndex)
                    val topFragment = mSingleTabPageStack.peekFirst()
                    if (topFragment != null) {
                        val fragmentExtra = getFragmentExtra(topFragment)
                        mainLayout.dismissDialogPanel(containerIndex)
                        mainLayout.switchPanel(getContainerPanel(fragmentExtra.containerIndex), null)
                        showFragment(
                            topFragment,
                            getMappedContainerId(
                                mainLayout,
                                fragmentExtra.containerIndex,
                                phoneMode
                            ),
                            transaction
                        )
                    }
                }
            } else {
                // 清空指定Panel的栈
                val stack = mTabHostFragmentStack[mTabIndex]
                val originStackSize = stack.size(containerIndex)
                for (i in 0 until originStackSize) {
                    stack.pop(containerIndex)?.also {
                        transaction.remove(it)
                    }
                }
            }
            if (phoneMode) {
                hideEmptyFragment(transaction)
            } else {
                if (containerIndex == ContainerIndex.INDEX_RIGHT) {
                    showEmptyFragment(transaction, phoneMode)
                }
            }
            commit(transaction)
            printFragmentStack()
        }

        /**
         * Empties each page list node by node from the front, removing each fragment in the
         * transaction. Then the dialog deque and the tab stacks are cleared without touching the
         * page lists again. The placeholder is shown in tablet mode and hidden in phone mode.
         */
        fun clearFragments(phoneMode: Boolean) {
            val transaction = fragmentManager.beginTransaction()
            // 清空所有的TabPage Fragments
            val tabPageLinkedListSize =
                mSingleTabPageStack.getTabPageLinkedList().size
            // The size is captured once because removeFirst shrinks the list.
            for (i in 0 until tabPageLinkedListSize) {
                val linkedList =
                    mSingleTabPageStack.getTabPageLinkedList()[i]
                val size = linkedList.getSize()
                for (j in 0 until size) {
                    linkedList.removeFirst()?.e?.also { nodeFragment ->
                        transaction.remove(nodeFragment)
                    }
                }
            }
            mDialogStack.clear()

            for (i in 0 until mTabHostFragmentStack.size()) {
                mTabHostFragmentStack[i].clear()
            }
            if (phoneMode) {
                hideEmptyFragment(transaction)
            } else {
                showEmptyFragment(transaction, phoneMode)
            }
            commit(transaction)
            printFragmentStack()
        }

        /**
         * Only forwards to the factory; mEmptyFragment keeps whatever instance it already holds.
         */
        fun injectEmptyFragment(clazz: Class<*>) {
            SimpleFragmentFactory.injectEmptyFragment(clazz)
        }

        /**
         * 获取指定容器顶层的Fragment
         */
        fun getTopFragmentInPanel(containerIndex: ContainerIndex): Fragment? {
            // Reads the selected tab. It returns null for dialog containers because TripleStack
            // keeps no dialog deques.
            return mTabHostFragmentStack[mTabIndex].top(containerIndex)
        }

        /**
         * Unlike getTopFragmentInPanel, this follows the shared page order, which spans containers
         * and dialogs, and reads the element after its head.
         */
        fun getPreviousFragment(): Fragment? {
            return mSingleTabPageStack.peekSecond()
        }

        fun getTopFragment(): Fragment? {
            return mSingleTabPageStack.peekFirst()
        }

        /**
         * Count for the selected tab only; 0 for dialog containers.
         */
        fun getContainerFragmentCount(containerIndex: ContainerIndex): Int {
            return mTabHostFragmentStack[mTabIndex].size(containerIndex)
        }

        /**
         * 切换小屏或大屏样式
         */
        fun changeToPhoneMode(phoneMode: Boolean) {
            // Relayout runs only on an actual mode change, and mPhoneMode is updated after the new
            // style has been applied.
            if (phoneMode == mPhoneMode) {
                return
            }

            if (phoneMode) {
                showPhoneStyle()
            } else {
                showTabletStyle()
            }

            mPhoneMode = phoneMode
            printFragmentStack()
        }

        /**
         * Afterwards mainLayout is null, so every path that needs the layout returns early, and
         * the tab stacks are gone, so checkTabIndex rejects every tab.
         */
        fun onDestroy() {
            fragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
            mainLayout = null
            mTabHostFragmentStack.clear()
            mEmptyFragment = null
        }

        /**
         * commitNowAllowingStateLoss applies the transaction before returning and is allowed after
         * the host state was saved. The stack changes and the visible fragments are therefore in
         * step before the next call starts.
         */
        private fun commit(transaction: FragmentTransaction) {
            try {
                transaction.commitNowAllowingStateLoss()
            } catch (e: Exception) {

            }
        }

        /**
         * Walks each page list from its first node along next links, then adds every tab panel's
         * fragments, then every dialog. A fragment tracked both in a page list and in a panel or
         * dialog deque can appear more than once. A list whose first node holds no fragment is
         * skipped entirely.
         */
        fun getCombinedFragmentList(): List<Fragment> {
            val fragmentList = ArrayList<Fragment>()

            for (linkedList in mSingleTabPageStack.getTabPageLinkedList()) {
                var nodeToPush: DoublyNode<Fragment>? = linkedList.peekFirst() ?: continue
                if (nodeToPush?.e == null) {
                    continue
                }

                for (i in 0 until linkedList.getSize()) {
                    fragmentList.add(nodeToPush!!.e!!)
                    nodeToPush = nodeToPush.next
                }
            }

            for (i in 0 until mTabHostFragmentStack.size()) {
                fragmentList.addAll(mTabHostFragmentStack[i].getAllFragments())
            }

            mDialogStack.forEach {
                it.e?.also { fragmentList.add(it) }
            }
            return fragmentList
        }

        /**
         * Covers fragments destroyed by any route, not only through this controller's pops. It
         * unlinks the fragment from its tab's container, the page stack and the dialog deque, then
         * dismisses the dialog panels when no dialog heads the page stack. Fragments that are not
         * BaseFragment, or that lack a tab or container index, are ignored.
         */
        inner class FragmentLifecycleCallbacksImpl : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentDestroyed(fm, f)
                WLog.log("multiframe_controller", "onFragmentDestroyed, " + f.javaClass.name)

                if (f !is BaseFragment) {
                    return
                }
                val tabIndex = f.getTabIndex()
                val containerIndex = f.getContainerIndex()
                if (tabIndex == null || containerIndex == null) {
                    return
                }
                // TAB_NONE and ordinals past the created tabs have no TripleStack, so only the
                // page stack and the dialog deque are cleaned for them.
                if (tabIndex !== TabIndex.TAB_NONE && tabIndex.ordinal < mTabHostFragmentStack.size()) {
                    mTabHostFragmentStack[tabIndex.ordinal].removeFragmentInStack(f, containerIndex)
                }

                // Here the page stack is asked to remove by fragment, whereas other paths remove
                // by node.
                mSingleTabPageStack.remove(f)
                val itr = mDialogStack.iterator()
                while (itr.hasNext()) {
                    val node = itr.next()
                    if (node.fragment == f) {
                        itr.remove()
                        break
                    }
                }
                if (!isDialogFragmentOnTop()) {
                    mainLayout?.dismissDialogPanel(ContainerIndex.INDEX_DIALOG)
                    mainLayout?.dismissDialogPanel(ContainerIndex.INDEX_DIALOG_FULL)
                }
                printFragmentStack()
            }
        }
    }

    /**
     * Per-tab deques for the four tab containers, newest node first in each. Every push also adds
     * the node to the shared page stack, and pop and removeFragmentInStack unlink it there too,
     * keeping the two views in step. Dialog containers have no deque here.
     */
    inner class TripleStack(private val singlePageStack: TabPageStack<Fragment>) {

        private val leftPanel = LinkedList<Node>()
        private val rightPanel = LinkedList<Node>()
        private val fullPanel = LinkedList<Node>()
        private val fullTabPanel = LinkedList<Node>()

        /**
         * Null for an empty deque and for dialog containers.
         */
        fun top(index: ContainerIndex): Fragment? {
            return when (index) {
                ContainerIndex.INDEX_LEFT -> leftPanel.peekFirst()?.fragment
                ContainerIndex.INDEX_RIGHT -> rightPanel.peekFirst()?.fragment
                ContainerIndex.INDEX_FULL -> fullPanel.peekFirst()?.fragment
                ContainerIndex.INDEX_FULL_NO_TAB -> fullTabPanel.peekFirst()?.fragment
                else -> null
            }
        }

        /**
         * A fragment with no container index goes to the right panel. A dialog container is added
         * to the page stack but to no panel deque.
         */
        fun push(fragment: Fragment, phoneMode: Boolean) {
            WLog.log("multiframe_controller", "TripleStack, push " + fragment.javaClass.simpleName)
            val containerIndex = (fragment as BaseFragment).getContainerIndex()
            val node = Node(fragment)
            singlePageStack.addFirst(node, phoneMode)
            when (containerIndex ?: ContainerIndex.INDEX_RIGHT) {
                ContainerIndex.INDEX_LEFT -> leftPanel.push(node)
                ContainerIndex.INDEX_RIGHT -> rightPanel.push(node)
                ContainerIndex.INDEX_FULL -> fullPanel.push(node)
                ContainerIndex.INDEX_FULL_NO_TAB -> fullTabPanel.push(node)
                else -> {}
            }
        }

        /**
         * Takes the newest node of the container out of both the deque and the page stack and
         * returns its fragment. Returns null for an empty deque or a dialog container.
         */
        fun pop(index: ContainerIndex): Fragment? {
            val ret = when (index) {
                ContainerIndex.INDEX_LEFT -> {
                    val node = leftPanel.pollFirst()
                    node?.also { singlePageStack.remove(it) }
                    node?.fragment
                }
                ContainerIndex.INDEX_RIGHT -> {
                    val node = rightPanel.pollFirst()
                    node?.also { singlePageStack.remove(it) }
                    node?.fragment
                }
                ContainerIndex.INDEX_FULL -> {
                    val node = fullPanel.pollFirst()
                    node?.also { singlePageStack.remove(it) }
                    node?.fragment
                }
                ContainerIndex.INDEX_FULL_NO_TAB -> {
                    val node = fullTabPanel.pollFirst()
                    node?.also { singlePageStack.remove(it) }
                    node?.fragment
                }
                ContainerIndex.INDEX_DIALOG,
                ContainerIndex.INDEX_DIALOG_FULL
                -> null
            }

            if (ret != null) {
                WLog.log("multiframe_controller", "TripleStack, pop " + ret.javaClass.simpleName)
            }
            return ret
        }

        /**
         * Returns the live deque, so removals by removeFromStack and popFragmentsAboveWithinPanel
         * change this stack directly. Dialog containers get a fresh empty list that is not stored.
         */
        fun getNodesInPanel(containerIndex: ContainerIndex): Deque<Node> {
            return when (containerIndex) {
                ContainerIndex.INDEX_LEFT -> leftPanel
                ContainerIndex.INDEX_RIGHT -> rightPanel
                ContainerIndex.INDEX_FULL -> fullPanel
                ContainerIndex.INDEX_FULL_NO_TAB -> fullTabPanel
                else -> LinkedList()
            }
        }

        /**
         * Concatenates left, right, full and full-no-tab, each newest first.
         */
        fun getAllFragments(): List<Fragment> {
            val fragmentList = ArrayList<Fragment>()
            fragmentList.addAll(getAllFragments(ContainerIndex.INDEX_LEFT))
            fragmentList.addAll(getAllFragments(ContainerIndex.INDEX_RIGHT))
            fragmentList.addAll(getAllFragments(ContainerIndex.INDEX_FULL))
            fragmentList.addAll(getAllFragments(ContainerIndex.INDEX_FULL_NO_TAB))
            return fragmentList
        }

        /**
         * Returns a new list, so callers may keep iterating it while the deques are changed.
         */
        fun getAllFragments(containerIndex: ContainerIndex): List<Fragment> {
            val stack = when (containerIndex) {
                ContainerIndex.INDEX_LEFT -> leftPanel
                ContainerIndex.INDEX_RIGHT -> rightPanel
                ContainerIndex.INDEX_FULL_NO_TAB -> fullTabPanel
                else -> fullPanel
            }
            val fragmentList = ArrayList<Fragment>()
            for (node in stack) {
                if (node.fragment != null) {
                    fragmentList.add(node.fragment)
                }
            }
            return fragmentList
        }

        /**
         * Finds the first node holding this fragment in the container's deque and unlinks it from
         * both the deque and the page stack. A fragment without arguments, a dialog container, or
         * a fragment not in the deque leaves everything unchanged.
         */
        fun removeFragmentInStack(fragment: Fragment, containerIndex: ContainerIndex) {
            if (fragment.arguments == null) {
                WLog.log("multiframe_controller", "fragment arguments is null! $fragment")
                return
            }

            var nodeToRemove: Node? = null
            val targetStack = when (containerIndex) {
                ContainerIndex.INDEX_LEFT -> leftPanel
                ContainerIndex.INDEX_RIGHT -> rightPanel
                ContainerIndex.INDEX_FULL -> fullPanel
                ContainerIndex.INDEX_FULL_NO_TAB -> fullTabPanel
                else -> null
            }
            if (targetStack == null) {
                return
            }

            for (node in targetStack) {
                if (node.fragment == fragment) {
                    nodeToRemove = node
                    break
                }
            }

            nodeToRemove?.also {
                targetStack.remove(it)
                singlePageStack.remove(it)
            }
        }

        /**
         * Empties leftPanel, rightPanel and fullPanel without touching the page stack;
         * clearFragments empties the page lists itself before calling this.
         */
        fun clear() {
            leftPanel.clear()
            rightPanel.clear()
            fullPanel.clear()
        }

        /**
         * 0 for dialog containers.
         */
        fun size(index: ContainerIndex): Int {
            return when (index) {
                ContainerIndex.INDEX_LEFT -> leftPanel.size
                ContainerIndex.INDEX_RIGHT -> rightPanel.size
                ContainerIndex.INDEX_FULL -> fullPanel.size
                ContainerIndex.INDEX_FULL_NO_TAB -> fullTabPanel.size
                else -> 0
            }
        }

        fun isEmpty(index: ContainerIndex): Boolean {
            return size(index) == 0
        }

        override fun toString(): String {
            return "TripleStack(\nleftPanel=$leftPanel, \nrightPanel=$rightPanel, \nfullPanel=$fullPanel)"
        }

    }

    /**
     * One Node is created per push. The same object sits in a panel or dialog deque and in the
     * page stack, so removing it by node works in both. The fragment value is the one also handed
     * to the DoublyNode constructor.
     */
    inner class Node(val fragment: Fragment?) : DoublyNode<Fragment>(fragment) {
        override fun toString(): String {
            return "\n\tNode(fragment=$fragment)"
        }
    }

    /**
     * Placement returned by getFragmentExtra: tab, container, the 'tag' argument and the launch
     * mode.
     */
    data class FragmentExtra(
        val tabIndex: TabIndex,
        val containerIndex: ContainerIndex,
        val tag: String,
        val launchMode: LaunchMode
    )

    companion object {
        private const val TAG = "MainFragmentController"
        /**
         * Delay in milliseconds before a popped fragment is removed. Delayed hides wait 100 ms
         * longer.
         */
        const val ANIMATION_DURATION = 300L
    }
}
