/*
 * Coordinates a message list fragment's open animation with the list-state and delayed-init work
 * that must wait for it. onCreate decides hasAnimation; when it is true, attachScreenRoot hides
 * the root and scheduleOpenAnimation posts a 500 ms fallback that reveals it. The list-change
 * listener can start the reveal sooner, and openAnimationDone stops it from running twice.
 * configEnterAnimator marks the animation in progress, and its end or cancel calls
 * tryStartOpenAnimation to flush the queued work. Every flag change is copied into the ViewModel's
 * AnimationState, and hasAnimation defaults to true until onCreate runs.
 */
package com.velberia.kim.kit.ui.message.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Build
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.velberia.kim.kit.remote.event.KRemoteOpEvents
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel
import com.velberia.kim.kit.ui.message.list.viewmodel.consumePendingStateQueue
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.util.FragmentStateChecker
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

/**
@description:优化消息列表启动
 */
class KMsgListLaunchOptHelper(
    val fragment: KIMMessageListFragment,
    private val messageListViewModel: KMessageListViewModel
) {

    companion object {
        /**
         * 首屏大约能显示的消息条数：屏幕高度除以一条消息的最小高度 48dp
         */
        @JvmStatic
        fun predictedFirstPageCount(): Int {
            val dm = WAppRuntime.getApplication().resources.displayMetrics
            // For example, with heightPixels 2400 and density 3 the result is 2400 / 144 = 16.67,
            // truncated to 16; maxOf keeps the result at least 1.
            return maxOf(1, (dm.heightPixels / (48 * dm.density)).toInt())
        }

        @JvmStatic
        fun getSdkBatchSize(): Int {
            // API 34 and up gives 16, API 31 to 33 gives 12, and older versions give 8.
            return when {
                Build.VERSION.SDK_INT >= 34 -> 16
                Build.VERSION.SDK_INT >= 31 -> 12
                else -> 8
            }
        }
    }

    private val logTag = "KMessageListOptimizeHelper"
    /**
     * Set by whichever reveal path runs first, either the 500 ms runnable or the first list
     * change, so the other path becomes a no-op.
     */
    private var openAnimationDone = false
    /**
     * Fields are volatile and compared field by field; the ViewModel holds its own instance, which
     * copyTo overwrites rather than sharing this one.
     */
    class AnimationState(
        @Volatile var inProgress: Boolean = false,
        @Volatile var exiting: Boolean = false,
        @Volatile var hasAnimation: Boolean = true
    ) {
        override fun toString(): String {
            return "[$hasAnimation,$inProgress,$exiting]"
        }

        /** 退出动画中：列表状态直接丢弃 */
        val isBlocked: Boolean get() = exiting

        /** 打开动画中：列表状态排队，动画结束后再提交 */
        val isDeferred: Boolean get() = inProgress

        /** 有打开动画的首次加载：首页分两次提交 */
        val isFirstLoad: Boolean get() = hasAnimation

        fun copyTo(to: AnimationState) {
            to.hasAnimation = this.hasAnimation
            to.inProgress = this.inProgress
            to.exiting = this.exiting
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AnimationState) return false
            if (inProgress != other.inProgress) return false
            if (exiting != other.exiting) return false
            return hasAnimation == other.hasAnimation
        }

        override fun hashCode(): Int {
            // For example, inProgress true, exiting false and hasAnimation true give 1, then
            // 31*1+0 = 31, then 31*31+1 = 962.
            var result = if (inProgress) 1 else 0
            result = 31 * result + (if (exiting) 1 else 0)
            result = 31 * result + (if (hasAnimation) 1 else 0)
            return result
        }
    }


    private val animationState = AnimationState()
    private var screenRoot: View? = null
    private var animatedProgress = 0F

    /**
     * Fallback reveal posted by scheduleOpenAnimation; it shows the root but starts the animation
     * only when the fragment is not on a sub chat frame.
     */
    private val openAnimationRunnable = Runnable {
        WLog.log(logTag, "onViewCreated, try startAnimateOpen#1, isOpenAnimationDone:$openAnimationDone")
        if (!openAnimationDone) {
            openAnimationDone = true
            screenRoot?.isVisible = true
            if (!MultiFrameHelper.isOnSubChatFrame(fragment)) {
                fragment.startAnimateOpen()
            }
        }
    }

    fun bindListChangeListener() {
        val messageListView = fragment.getMessageListView()
        messageListView.setOnCurrListChangedListener { previousList, currentList ->
            WLog.log(
                logTag,
                "OnCurrListChanged, try startAnimateOpen#2," +
                        "isOpenAnimationDone:$openAnimationDone," +
                        "OnCurrListChanged:${previousList.size}=>${currentList.size}"
            )

            if (animationState.hasAnimation) {
                // The first list arriving into an empty list cancels the 500 ms fallback and
                // reveals after 10 ms instead.
                if (!openAnimationDone && previousList.isEmpty()) {
                    //如果listView是空的，那么就不要等500ms，可以直接执行打入动画逻辑了~
                    openAnimationDone = true
                    //cancel重复回调
                    messageListView.removeCallbacks(openAnimationRunnable)
                    messageListView.postDelayed(
                        {
                            screenRoot?.isVisible = true
                            fragment.startAnimateOpen()
                        },
                        10
                    )
                }
            } else {
                // Without an animation there is nothing to wait for, so state is flushed each time
                // the previous list was empty.
                if (previousList.isEmpty()) {
                    tryStartOpenAnimation()
                }
            }
        }
    }

    fun onCreate() {
        //可开动画的页面。
        animationState.hasAnimation = fragment.isSmallSize() && fragment.arguments?.getBoolean("animation") == true
        syncViewModelAnimationState()
        WLog.log(logTag, "onCreate, hasAnimation:${animationState.hasAnimation}")
    }

    fun cancelPendingOpenAnimation() {
        fragment.getMessageListView().removeCallbacks(openAnimationRunnable)
    }

    fun scheduleOpenAnimation(view: View) {
        if (animationState.hasAnimation) {
            //非分屏——全部展示
            if (!MultiFrameHelper.isOnSubChatFrame(fragment)) {
                // onCreate reads this argument, so the value left here (attachScreenRoot writes
                // false) decides animation for a later onCreate on the same arguments.
                fragment.arguments?.putBoolean("animation", true)
            }
            fragment.getMessageListView().postDelayed(openAnimationRunnable, 500)
        }
    }

    fun attachScreenRoot(messageListScreenRoot: View) {
        screenRoot = messageListScreenRoot
        if (animationState.hasAnimation) {
            // The root stays invisible until openAnimationRunnable or the list listener makes it
            // visible.
            messageListScreenRoot.isInvisible = true
            if (!MultiFrameHelper.isOnSubChatFrame(fragment)) {
                fragment.arguments?.putBoolean("animation", false)
            }
        }
    }

    fun offerDelayInitTask(delayMillis: Long, task: Runnable) {
        fragment.offerDelayInitTask(delayMillis, task)
    }

    fun configExitAnimator(animator: ViewPropertyAnimator?) {
        //打出动画——必然结束打入动画。
        WLog.log(logTag, "configExitAnimator")
        // Only configEnterAnimator clears exiting; while it is set, tryStartOpenAnimation returns
        // early.
        animationState.exiting = true
        syncViewModelAnimationState()

        if (!WAppRuntime.isDebugable()) {
            // Outside debug builds this drops any update and end or cancel listeners on the given
            // animator, so their callbacks no longer run.
            animator?.setUpdateListener(null)?.setListener(null)
        }
    }

    fun configEnterAnimator(animator: ViewPropertyAnimator?) {
        //定死300ms 的打开动画
        WLog.log(logTag, "configEnterAnimator")
        if (animationState.hasAnimation) {
            animationState.exiting = false
            // inProgress stays true until tryStartOpenAnimation's finally block clears it.
            animationState.inProgress = true
            syncViewModelAnimationState()
            animator?.setDuration(300)
            animator?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator?) {
                    super.onAnimationCancel(animation)
                    // Cancel and end both go through tryStartOpenAnimation, so inProgress is
                    // cleared either way.
                    tryStartOpenAnimation()
                    WLog.debugLog(logTag, "onAnimationCancel")
                }

                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    tryStartOpenAnimation()
                    WLog.debugLog(logTag, "onAnimationEnd")
                }

                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    WLog.debugLog(logTag, "onAnimationStart:${animation?.interpolator?.javaClass}")
                }

            })
            animator?.setUpdateListener {
                // The cast assumes the animator reports a Float value.
                animatedProgress = it.animatedValue as Float
                if (WAppRuntime.isDebugable()) {
                    WLog.debugLog(logTag, "onAnimationUpdate:${it.animatedValue}")
                }
            }
        }
    }

    /**
     * 把当前动画状态同步到ViewModel，让它集中处理
     */
    private fun syncViewModelAnimationState() {
        // Copies the three flags into the ViewModel's instance; the helper keeps its own object.
        animationState.copyTo(messageListViewModel.animationState)
        if (WAppRuntime.isDebugable()) {
            WLog.debugLog(logTag, "syncViewModelAnimationState, animationState:$animationState")
        }
    }

    private fun publishMsgListPageCreate() {
        KRemoteOpEvents.publish(
            "msgListPageCreate",
            bundleOf(
                "assumerId" to fragment.assumerId,
                "chatId" to fragment.chatId
            )
        )
    }

    /**
     * 退出动画进行中或 Fragment 状态无效时跳过；否则处理列表的挂起状态和延迟初始化任务。
     */
    private fun tryStartOpenAnimation() {
        // The finally block clears inProgress and syncs it even on an early return or an
        // exception.
        try {
            if (animationState.exiting) {
                return
            }
            if (!FragmentStateChecker.isValidFragmentState(fragment)) {
                return
            }

            // 执行列表的挂起状态
            val messageListView = fragment.getMessageListView()
            messageListViewModel.consumePendingStateQueue(messageListView)
            //如果有延迟初始化的任务，则执行他
            fragment.consumeDelayInitTasks {
                // This predicate repeats the early-return checks above, and it is true once exit
                // has begun or the fragment state is invalid.
                animationState.exiting || !FragmentStateChecker.isValidFragmentState(fragment)
            }

            //发布消息列表页面创建事件
            publishMsgListPageCreate()
        } finally {
            animationState.inProgress = false
            syncViewModelAnimationState()
        }
    }
}
