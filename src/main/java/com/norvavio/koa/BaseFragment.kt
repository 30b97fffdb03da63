/*
 * Base class for fragments shown in the app's multi-panel activities. It records whether the
 * screen counts as small at creation and on each configuration change, and tells subclasses
 * through changeToSmallSize. It keeps the status bar text color in step with day or night mode,
 * and shows or hides a cover watermark on its root view. It slides the root view in or out by the
 * width of its panel. Navigation, messaging, shortcuts and dialog scheduling are passed to the
 * host activity when it implements FrameAbility, ShortcutAbility or BaseActivity; otherwise those
 * calls do nothing or return a default.
 */
package com.norvavio.koa

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.norvavio.koa.common.BaseFragmentSimple
import com.norvavio.koa.common.IBaseFragment
import com.norvavio.koa.dialog.schedule.abs.IDialogScheduleAbility
import com.norvavio.koa.dialog.schedule.abs.IDialogScheduler
import com.norvavio.koa.dialog.schedule.wrapper.DialogFrameWrapper
import com.norvavio.koa.dialog.schedule.wrapper.FragmentDialogFrameWrapper
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.adapter.ScreenAdapter
import com.norvavio.koa.multiscreen.adapter.TabletAdapter
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.common.LifecycleLoggingFragment
import com.norvavio.koa.multiscreen.common.SharedViewModel
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.koa.multiscreen.frame.FragmentAnimationAbility
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.koa.ui.view.watermark.WatermarkHelper
import com.norvavio.koa.ui.view.watermark.WatermarkSignature
import com.norvavio.koa.util.DelayInitHelper
import com.norvavio.koa.util.FragmentStateChecker
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.splitscreen.StatusBarCompat
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IOnGlobalUiModeChangeListener
import com.norvavio.woa.lib.wui.util.WDarkModeUtil
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

abstract class BaseFragment : LifecycleLoggingFragment(), ScreenAdapter,
    TabletAdapter, TabIndicator, FragmentAnimationAbility,
    FragmentEnhancedAbility, IBaseFragment,
    IDialogScheduleAbility, OnLayoutChangeListener {

    /**
     * Wrapper that passes a single layout change to this fragment and then removes itself;
     * onConfigurationChanged adds it again so the next layout pass after a configuration change
     * reaches onLayoutChange.
     */
    private var mOnLayoutChangedListener: OnLayoutChangeListener? = null

    /**
     * Set in onViewCreated and cleared in onDestroyView; the watermark and animation methods skip
     * their work while it is null.
     */
    var mRootView: View? = null
        protected set

    /**
     * Becomes true only when the arguments carry "animation" = true; startFragmentWithNoAnimation
     * writes false there.
     */
    @JvmField
    protected var mHasAnimation = false

    /**
     * Set inside the launched coroutine once the open animation starts; after that,
     * startAnimateOpen returns early, so the animation runs once per fragment instance.
     */
    protected var mAnimateOpenFinished = false

    /**
     * Same one-shot guard for the close animation, set once startAnimateClose has started its
     * animator.
     */
    protected var mAnimateCloseFinished = false

    /**
     * Scoped to the activity's viewModelStore, so every fragment of the same activity gets the
     * same SharedViewModel instance; first access needs an attached activity.
     */
    protected val mSharedViewModel: SharedViewModel by lazy {
        ViewModelProvider(requireActivity().viewModelStore, ViewModelProvider.NewInstanceFactory())
            .get(SharedViewModel::class.java)
    }

    /**
     * Current and previous small-screen flags, compared in onConfigurationChanged so the subclass
     * hook fires only when the value flips.
     */
    private var isSmallSize: Boolean = true
    private var mLastIsSmallSize: Boolean = true

    private val mBaseFragmentSimple = BaseFragmentSimple(this)

    /**
     * 0 selects light status bar mode and any other value selects dark. Because it starts at 0, a
     * first setStatusBarMode(0) returns early and leaves the status bar untouched.
     */
    @StatusBarMode
    private var mStatusBarMode: Int? = 0

    // 状态栏模式变更开关
    private var mEnableStatusBarModeSwitch = true

    /** 延迟初始化帮助类 */
    private val mDelayInitHelper = DelayInitHelper()

    /**
     * 添加延迟初始化任务
     * @param delayMs 延迟时间(毫秒)
     * @param task 初始化任务
     */
    fun offerDelayInitTask(delayMs: Long = 0, task: Runnable) {
        // Wraps the delay and task into a DelayInitTask and queues it; pending tasks are dropped
        // by clean() in onDestroyView.
        mDelayInitHelper.offerDelayInitTask(DelayInitHelper.DelayInitTask(delayMs, task))
    }

    /**
     * 消耗延迟初始化任务
     * @param intercept 拦截条件
     */
    fun consumeDelayInitTasks(intercept: (() -> Boolean)? = null) {
        // Tasks are consumed only while FragmentStateChecker reports a valid state; otherwise this
        // call runs nothing.
        if (FragmentStateChecker.isValidFragmentState(this)) {
            mDelayInitHelper.consumeDelayInitTasks(intercept)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both flags start equal, so the first configuration change compares against the size seen
        // here.
        isSmallSize = WMultiScreenUtil.isSmallSize(activity)
        mLastIsSmallSize = isSmallSize

        // 用于切换白天黑夜模式时重新设置
        applyStatusBarMode()
    }

    abstract fun getContainerIndex(): ContainerIndex?

    abstract fun getTabIndex(): TabIndex?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 全局黑夜模式监听
        UiModeHelper.registerGlobalUiModeChangeListener(this, false,
            object : IOnGlobalUiModeChangeListener {
                // Re-applies the status bar mode whenever the global UI mode changes while this
                // view is alive.
                override fun onUiModeChange() {
                    applyStatusBarMode()
                }
            })

        this.mRootView = view
        // The wrapper holds both the root view and this fragment weakly and unregisters itself
        // after its first callback.
        mOnLayoutChangedListener = SimpleOnLayoutChangedListener(view, this)
        mRootView?.addOnLayoutChangeListener(mOnLayoutChangedListener)
        val isFullScreen: Boolean = WMultiScreenUtil.isFullscreen(activity)
        WLog.debugLog(
            "multiframe", "BaseFragment, isFullScreen = $isFullScreen"
        )
        // Only a full-screen ScreenAdapter activity turns on padding, and only on the first
        // StatusBarCompat found by the depth-first search.
        if (activity is ScreenAdapter && isFullScreen) {
            val statusBarCompat: View? = recursiveFindStatusBarCompat(view)
            if (statusBarCompat is StatusBarCompat) {
                statusBarCompat.enableStatusBarPadding(true)
            }
        }
        super.onViewCreated(view, savedInstanceState)

        // Registers the class before isShowWatermark asks WatermarkPageRecorder.canShow; the
        // instance itself is added below and removed in onDestroy.
        WatermarkPageRecorder.addWatermarkFragment(javaClass)
        if (isShowWatermark()) {
            showWatermark()
        } else {
            hideWatermark()
        }
        WatermarkPageRecorder.addFragment(this)

        // A clickable root consumes touches that reach it, so they don't fall through to views
        // behind this fragment.
        view.isClickable = true
        view.isFocusable = true
        view.isFocusableInTouchMode = true

        arguments?.let {
            if (it.getBoolean("animation")) {
                mHasAnimation = true
                // Runs the slide-in only when the caller asked for it; fragments opened without
                // the flag appear in place.
                startAnimateOpen()
            }
        }

        // 局部黑夜模式(UiModeColor)
        UiModeHelper.attachLifecycleOnViews(this, view)
    }

    /**
     * Maps dark mode to 1 and day mode to 0; setStatusBarMode ignores a value equal to the current
     * one.
     */
    private fun applyStatusBarMode() {
        // 状态栏文字颜色
        if (WDarkModeUtil.isDarkMode()) {
            // 黑夜模式
            setStatusBarMode(1)
        } else {
            // 白天模式
            setStatusBarMode(0)
        }
    }

    open fun isShowWatermark(): Boolean {
        return WatermarkPageRecorder.canShow(this)
    }

    open fun watermarkGroup(): String = ""

    /**
     * Hands the application to WatermarkHelper as the signature source when it implements
     * WatermarkSignature, then covers the root view with no background view and type 0.
     */
    fun showWatermark() {
        val app = WAppRuntime.getApplication()
        if (app is WatermarkSignature) {
            WatermarkHelper.getInstance().setWatermarkSignature(app)
        }
        val root = mRootView
        if (root != null) {
            onShowWaterMark(root, null, 0)
        }
    }

    /**
     * Override point for subclasses that need a different foreground view, a background view or a
     * watermark type.
     */
    open fun onShowWaterMark(
        foregroundView: View,
        backgroundView: View?,
        optionalWatermarkType: Int
    ) {
        WatermarkHelper.getInstance()
            .showCoverWatermark(foregroundView, backgroundView, optionalWatermarkType)
    }

    /**
     * Does nothing when the view is already destroyed, because mRootView is then null.
     */
    fun hideWatermark() {
        val root = mRootView
        if (root != null) {
            onHideWaterMark(root, null, 0)
        }
    }

    open fun onHideWaterMark(
        foregroundView: View,
        backgroundView: View?,
        optionalWatermarkType: Int
    ) {
        WatermarkHelper.getInstance()
            .hideCoverWatermark(foregroundView, backgroundView, optionalWatermarkType)
    }

    override fun onResume() {
        super.onResume()
        // Status bar colors are re-applied only for a visible fragment, so a hidden one in another
        // panel cannot overwrite them.
        if (isVisible) {
            onFragmentShow()
        }
        // Calls the size hook on every resume with the current value, not only when it changes.
        changeToSmallSize(isSmallSize)
    }

    open fun onBack(): Boolean {
        return false
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mDelayInitHelper.clean()
        // Leaves the UI-mode helper that attachLifecycleOnViews set up in onViewCreated.
        UiModeHelper.detach(view)
        // Removes the wrapper in case no layout pass has fired since it was last added.
        mRootView?.removeOnLayoutChangeListener(mOnLayoutChangedListener)
        mRootView = null
    }

    override fun onDestroy() {
        // Moves focus to the activity's decor view before this fragment is torn down.
        activity?.window?.decorView?.requestFocus()
        super.onDestroy()
        WatermarkPageRecorder.removeFragment(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-arms the one-shot layout wrapper so the layout that follows this configuration change
        // reaches onLayoutChange.
        mRootView?.addOnLayoutChangeListener(mOnLayoutChangedListener)
        // Example: moving from a small to a large window gives last = true and current = false, so
        // changeToSmallSize(false) runs; if both stay true, nothing is called.
        mLastIsSmallSize = isSmallSize
        isSmallSize = WMultiScreenUtil.isSmallSize(activity)
        if (isSmallSize != mLastIsSmallSize) {
            changeToSmallSize(isSmallSize)
        }
    }

    /**
     * Empty default; subclasses override it to rearrange their layout.
     */
    override fun changeToSmallSize(smallSize: Boolean) {}

    override fun isSmallSize(): Boolean {
        return isSmallSize
    }

    /**
     * Empty default that receives the one forwarded layout change; subclasses override it.
     */
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
    }

    override fun whichTab(): Int {
        // Returns the tab's ordinal; a missing TabIndex throws in debuggable builds and yields -1
        // in others.
        return getTabIndex()?.ordinal ?: run {
            if (WAppRuntime.isDebugable()) {
                throw IllegalArgumentException("Container annotation not found, please check implementation of function getTabIndex()!")
            }
            -1
        }
    }

    protected fun sendMessage(target: Class<*>, data: TransferMessage) {
        // The message is dropped silently when the activity is not a FrameAbility.
        if (activity !is FrameAbility) {
            return
        }
        (activity as FrameAbility?)!!.sendMessage(target, data)
    }

    protected fun sendMessage(target: Fragment, data: TransferMessage) {
        if (activity !is FrameAbility) {
            return
        }
        (activity as FrameAbility?)!!.sendMessage(target, data)
    }

    open fun onMessageReceived(data: TransferMessage) {}

    fun startFragment(clazz: Class<*>, launchMode: LaunchMode, arguments: Bundle? = null) {
        // Returns when detached or finishing; requireActivity() below is reached only after
        // activity is known to be non-null.
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        // Activity.runOnUiThread runs the block at once on the main thread and posts it from any
        // other thread.
        requireActivity().runOnUiThread {
            if (activity is FrameAbility) {
                (activity as FrameAbility?)!!.apply {
                    startFragment(clazz, launchMode, arguments)
                }
            }
        }
    }

    fun startFragmentWithNoAnimation(clazz: Class<*>, launchMode: LaunchMode, arguments: Bundle? = null) {
        // A null bundle is replaced by a new one; a given bundle is changed in place to carry
        // animation = false.
        val newArgs = arguments ?: Bundle()
        newArgs.putBoolean("animation", false)
        startFragment(clazz, launchMode, newArgs)
    }

    fun finishFragment() {
        finishFragment(true)
    }

    fun finishFragment(animation: Boolean) {
        finishFragment(animation, null)
    }

    open fun finishFragment(animation: Boolean, data: TransferMessage?) {
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        requireActivity().runOnUiThread {
            // In multi-frame activities, or ones with a sub-chat frame, only this fragment is
            // removed, with an optional slide-out; any other activity is finished as a whole.
            if (MultiFrameHelper.isMultiFrameType(activity) || MultiFrameHelper.hasSubChatFrame(
                    activity
                )
            ) {
                (activity as FrameAbility?)!!.apply {
                    finishFragment(this@BaseFragment, data)
                }
                if (animation) startAnimateClose()
            } else {
                activity?.finish()
            }
        }
    }

    /**
     * Asks a FrameAbility activity to clear the panel at the given index; does nothing when
     * detached, finishing or the activity is not a FrameAbility.
     */
    fun clearFragmentsInPanel(containerIndex: ContainerIndex) {
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        requireActivity().runOnUiThread {
            if (activity is FrameAbility) {
                (activity as FrameAbility?)!!.apply {
                    clearFragmentsInPanel(containerIndex)
                }
            }
        }
    }

    fun getTopFragmentInPanel(containerIndex: ContainerIndex): Fragment? {
        // These query methods return null, null, -1 and 0 respectively when the activity is
        // missing, finishing or not a FrameAbility.
        return if (activity != null && activity is FrameAbility
            && !requireActivity().isFinishing) {
            (activity as FrameAbility?)!!.getTopFragmentInPanel(containerIndex)
        } else null
    }

    fun getTopFragment(): Fragment? {
        return if (activity != null && activity is FrameAbility
            && !requireActivity().isFinishing) {
            (activity as FrameAbility?)!!.getTopFragment()
        } else null
    }

    fun getCurrentTabId(): Int {
        return if (activity != null && activity is FrameAbility
            && !requireActivity().isFinishing) {
            (activity as FrameAbility?)!!.getCurrentTabId()
        } else -1
    }

    fun getContainerFragmentCount(containerIndex: ContainerIndex): Int {
        return if (activity != null && activity is FrameAbility
            && !requireActivity().isFinishing) {
            (activity as FrameAbility?)!!.getContainerFragmentCount(containerIndex)
        } else 0
    }

    override fun startAnimateOpen() {
        // The distance stays 0 when detached or finishing, and also for a FrameAbility activity
        // when getContainerIndex() returns null.
        var containerWidth = 0f
        if (activity == null || requireActivity().isFinishing) {
            // ignore
        } else {
            if (activity is FrameAbility) {
                val index: ContainerIndex? = getContainerIndex()
                if (index != null) {
                    // Uses the first value of the panel size pair; for an 800-pixel panel the view
                    // starts at translationX 800 and slides to 0, entering from the right.
                    containerWidth =
                        (activity as FrameAbility?)!!.getPanelSize(index).first * 1.0f
                }
            } else {
                // Without a FrameAbility activity the root view's own width is the distance, which
                // is 0 before the first layout.
                containerWidth = (mRootView?.width ?: 0) * 1.0f
            }
        }
        if (mAnimateOpenFinished) {
            return
        }
        // The catch only covers launching the coroutine; the block itself runs later on
        // lifecycleScope's main dispatcher.
        try {
            lifecycleScope.launch {
                WLog.debugLog(
                    "multiframe", "BaseFragment, startAnimateOpen, distance = $containerWidth"
                )
                // The view is moved off-screen before the animator starts, so it does not flash at
                // its final position.
                mRootView?.translationX = containerWidth
                val animator: ViewPropertyAnimator? = mRootView?.animate()
                configEnterAnimator(animator)
                animator?.translationX(0f)?.start()
                mAnimateOpenFinished = true
            }
        } catch (e: Exception) { }
    }

    override fun startAnimateClose() {
        // Mirrors startAnimateOpen: the same distance rules, but the view goes from 0 to the panel
        // width, leaving towards the right.
        var containerWidth = 0f
        if (activity == null || requireActivity().isFinishing) {

        } else {
            if (activity is FrameAbility) {
                val index: ContainerIndex? = getContainerIndex()
                if (index != null) {
                    containerWidth =
                        (activity as FrameAbility?)!!.getPanelSize(index).first * 1.0f
                }
            } else {
                containerWidth = (mRootView?.width ?: 0) * 1.0f
            }
        }
        if (mAnimateCloseFinished) {
            return
        }
        try {
            lifecycleScope.launch {
                WLog.debugLog(
                    "multiframe", "BaseFragment, startAnimateClose, distance = $containerWidth"
                )
                mRootView?.translationX = 0f
                val animator: ViewPropertyAnimator? = mRootView?.animate()
                configExitAnimator(animator)
                animator?.translationX(containerWidth)?.start()
                mAnimateCloseFinished = true
            }
        } catch (e: Exception) { }
    }

    /**
     * Hooks for setting duration or interpolator; they get null when the root view is gone.
     */
    protected open fun configEnterAnimator(viewAnimator: ViewPropertyAnimator?) {
    }

    protected open fun configExitAnimator(viewAnimator: ViewPropertyAnimator?) {
    }

    fun shortcutCtrlK() {
        // Forwards the shortcut only to a ShortcutAbility activity that is not finishing;
        // otherwise the call does nothing.
        if (activity == null || activity !is ShortcutAbility ||
            requireActivity().isFinishing) {

        } else {
            (activity as ShortcutAbility?)!!.shortcutCtrlK()
        }
    }

    fun shortcutCtrlW() {
        if (activity == null || activity !is ShortcutAbility ||
            requireActivity().isFinishing) {

        } else {
            (activity as ShortcutAbility?)!!.shortcutCtrlW()
        }
    }

    fun isCtrlPressed(): Boolean {
        // False when the activity is missing, finishing or not a ShortcutAbility.
        return (activity != null && activity is ShortcutAbility &&
            !requireActivity().isFinishing) && (activity as ShortcutAbility).isCtrlPressed()
    }

    override fun onFragmentResume() {
        WLog.debugLog(
            "multiframe", "BaseFragment, Lifecycle, onFragmentResume, " + this.javaClass.name
        )
    }

    override fun onFragmentPause() {
        WLog.debugLog(
            "multiframe", "BaseFragment, Lifecycle, onFragmentPause, " + this.javaClass.name
        )
    }

    override fun showToast(text: String) {
        // Toast, debug toast, sleep and progress calls are all delegated to one BaseFragmentSimple
        // bound to this fragment.
        mBaseFragmentSimple.showToast(text)
    }

    override fun showToast(textResId: Int) {
        mBaseFragmentSimple.showToast(textResId)
    }

    override fun showDebugToast(text: String) {
        mBaseFragmentSimple.showDebugToast(text)
    }

    override fun sleep(ms: Int) {
        mBaseFragmentSimple.sleep(ms)
    }

    override fun showProgress(progressText: String) {
        mBaseFragmentSimple.showProgress(progressText)
    }

    override fun dismissProgress() {
        mBaseFragmentSimple.dismissProgress()
    }

    /**
     * Depth-first, pre-order search of the descendants; the view passed in is not itself checked,
     * and a non-ViewGroup or a tree without a match yields null.
     */
    protected fun recursiveFindStatusBarCompat(view: View?): View? {
        if (view is ViewGroup) {
            val childCount = view.childCount
            for (i in 0 until childCount) {
                val child = view.getChildAt(i)
                if (child is StatusBarCompat) {
                    return child
                } else {
                    val result = recursiveFindStatusBarCompat(child)
                    if (result != null) {
                        return result
                    }
                }
            }
        }
        return null
    }

    /**
     * Stores a ViewModel under a key in the activity-scoped SharedViewModel, so other fragments of
     * the same activity can fetch it with getShareViewModel.
     */
    fun shareViewModel(key: String, viewModel: ViewModel) {
        mSharedViewModel.shareViewModel(key, viewModel)
    }

    fun getShareViewModel(key: String): ViewModel? {
        return mSharedViewModel.getShareViewModel(key)
    }

    fun unShareViewModel(key: String) {
        mSharedViewModel.unShareViewModel(key)
    }

    override fun getDialogScheduler(): IDialogScheduler? {
        // Dialog scheduling works only under a BaseActivity; otherwise the scheduler is null and
        // schedule requests are dropped.
        return (activity as? BaseActivity)?.getDialogScheduler()
    }

    override fun scheduleDialog(fragmentDialogFrameWrapper: FragmentDialogFrameWrapper) {
        (activity as? BaseActivity)?.scheduleDialog(fragmentDialogFrameWrapper)
    }

    override fun scheduleDialog(dialogFrameWrapper: DialogFrameWrapper) {
        (activity as? BaseActivity)?.scheduleDialog(dialogFrameWrapper)
    }

    override fun schedulePriorityDialog(
        dialogFragment: DialogFragment,
        fragTag: String,
        priority: Int,
        timestamp: Long
    ) {
        (activity as? BaseActivity)?.schedulePriorityDialog(dialogFragment, fragTag, priority, timestamp)
    }

    override fun schedulePriorityDialog(
        dialog: Dialog,
        cancelable: Boolean,
        dialogTag: String,
        priority: Int,
        timestamp: Long
    ) {
        (activity as? BaseActivity)?.schedulePriorityDialog(dialog, cancelable, dialogTag, priority, timestamp)
    }

    override fun scheduleNormalDialog(
        dialogFragment: DialogFragment,
        fragTag: String,
        timestamp: Long
    ) {
        (activity as? BaseActivity)?.scheduleNormalDialog(dialogFragment, fragTag, timestamp)
    }

    override fun scheduleNormalDialog(dialog: Dialog, cancelable: Boolean, dialogTag: String, timestamp: Long) {
        (activity as? BaseActivity)?.scheduleNormalDialog(dialog, cancelable, dialogTag, timestamp)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Re-applies status bar colors only when the fragment becomes visible again; hiding leaves
        // them as they are.
        if (!hidden) {
            onFragmentShow()
        }
    }

    private fun onFragmentShow() {
        // Gated by setSwitchStatusBarModeEnable, so a subclass can stop show and resume from
        // touching the status bar.
        if (mEnableStatusBarModeSwitch) {
            switchStatusBarMode()
        }
    }

    private fun switchStatusBarMode() {
        // 状态栏文字颜色
        if (mStatusBarMode != 0) {
            WStatusBarUtil.setDarkMode(activity)
        } else {
            WStatusBarUtil.setLightMode(activity)
        }
    }

    /**
     * Applies a changed mode at once, even when switching on show is disabled; an unchanged mode
     * returns without touching the status bar.
     */
    fun setStatusBarMode(@StatusBarMode mode: Int) {
        if (mStatusBarMode == mode) {
            return
        }

        mStatusBarMode = mode

        switchStatusBarMode()
    }

    fun setSwitchStatusBarModeEnable(enable: Boolean) {
        mEnableStatusBarModeSwitch = enable
    }

    /**
     * Holds the view and the fragment only through weak references, so being in the view's
     * listener list does not keep a destroyed fragment alive.
     */
    private class SimpleOnLayoutChangedListener constructor(
        rootView: View?,
        layoutChangedListener: View.OnLayoutChangeListener
    ) : OnLayoutChangeListener {

        private var rootViewRef: WeakReference<View?> = WeakReference(rootView)

        private var mListenerRef: WeakReference<View.OnLayoutChangeListener?> = WeakReference(
            layoutChangedListener
        )

        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            val rootView = rootViewRef.get()
            val listener = mListenerRef.get()
            listener?.onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            // Removes itself after forwarding, so each add delivers one layout change to the
            // fragment.
            rootView?.removeOnLayoutChangeListener(this)
        }
    }
}
