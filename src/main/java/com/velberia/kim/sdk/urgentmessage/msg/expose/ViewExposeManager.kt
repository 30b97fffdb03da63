/*
 * Tracks registered views and reports each one once, after it has stayed visible long enough.
 * Items live in exposeItemList. A CheckHandler that holds the manager weakly triggers checkExpose,
 * which reposts MSG_CHECK every checkInterval while items remain. Each pass times visibility
 * through startTime, reports through the listener, and drops reported items. An optional lifecycle
 * owner pauses checks on stop, resumes them on start, and clears everything on destroy.
 */
package com.velberia.kim.sdk.urgentmessage.msg.expose

import android.graphics.Rect
import android.os.Message
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference

/**
 * new一次 observeView一次，防止重复曝光
 * orientation 为 0 时按高度判断可见比例，为 1 时按宽度判断
 */
class ViewExposeManager(
        lifecycleOwner: LifecycleOwner?,
        private val exposedListener: OnViewExposedListener,
        private val outPercent: Float = 0f,
        private val duration: Long = 0,
        private val checkInterval: Long = 100,
        private val orientation: Int = 0) : IViewExposeManager {

    val CHAT_COMMON_VEM = "chat-common-ViewExposeManager"

    private val exposeItemList = mutableListOf<ExposeItem>()
    private val checkHandler: CheckHandler = CheckHandler(this)

    override fun observeView(view: View, data: Any?, position: Int) {
        addToList(view, data, position)
    }

    private fun addToList(view: View, data: Any?, position: Int) {
        // Observing the same view again replaces its earlier item, so a view has at most one entry
        // and its timer restarts.
        unObserveView(view)
        val exposeItem = ExposeItem(view, data, position)
        // A view already visible when it is registered starts timing now, without waiting for the
        // first check.
        if (checkViewVisible(view)) {
            exposeItem.startTime = currentTime()
        }
        exposeItemList.add(exposeItem)
        startCheck()
    }

    private fun startCheck() {
        // Keeps at most one pending check. The first check after a registration runs after a fixed
        // 100 ms, not after checkInterval.
        if (!checkHandler.hasMessages(CheckHandler.MSG_CHECK)) {
            checkHandler.sendEmptyMessageDelayed(CheckHandler.MSG_CHECK, 100L)
        }
    }

    fun start() {
        // Unlike startCheck, this posts the check with no delay; nothing is scheduled while the
        // list is empty.
        if (exposeItemList.isNotEmpty() && !checkHandler.hasMessages(CheckHandler.MSG_CHECK)) {
            checkHandler.sendEmptyMessage(CheckHandler.MSG_CHECK)
        }
    }

    fun stop() {
        checkHandler.removeMessages(CheckHandler.MSG_CHECK)
        // Clearing startTime means every view must again stay visible for the full duration after
        // the owner restarts.
        exposeItemList.forEach {
            it.startTime = 0
        }
    }

    /**
     * 移除对该view的监听
     */
    override fun unObserveView(view: View) {
        if (exposeItemList.isEmpty()) {
            return
        }
        val iterator = exposeItemList.iterator()
        // Also drops items whose view has been garbage collected. The loop stops at the first
        // match because addToList keeps one entry per view.
        while (iterator.hasNext()) {
            val reference = iterator.next().viewReference
            val sourceView = reference.get()
            if (sourceView == null) {
                iterator.remove()
                continue
            }

            if (sourceView == view) {
                iterator.remove()
                break
            }
        }
    }

    override fun checkExpose() {
        WLog.debugLog(CHAT_COMMON_VEM, "start check view expose, item size:${exposeItemList.size}")

        val checkStart = SystemClock.uptimeMillis()
        // Returning here also skips the rescheduling below, so an empty list ends polling until a
        // view is added.
        if (exposeItemList.isEmpty()) {
            return
        }

        val iterator = exposeItemList.iterator()
        while (iterator.hasNext()) {
            val exposeItem = iterator.next()
            val view = exposeItem.viewReference.get()
            if (view == null) {
                iterator.remove()
                continue
            }

            if (checkViewVisible(view)) {
                // 可见
                if (exposeItem.startTime == 0L) {
                    exposeItem.startTime = currentTime()
                } else {
                    val currentDuration = currentTime() - exposeItem.startTime
                    // Example: with duration 500 and checkInterval 100, a view first seen visible
                    // at uptime 1000 has 500 at 1500, which is not greater, and is reported at
                    // 1600. With duration 0, it is reported on its second visible pass.
                    if (currentDuration > duration) {
                        // 上报曝光
                        reportExposed(view, exposeItem.data, exposeItem.position)
                        // Removing the item is what limits each registration to one report.
                        iterator.remove()
                    }
                }
            } else {
                // 不可见
                exposeItem.startTime = 0
            }
        }

        if (exposeItemList.isNotEmpty()) {
            checkHandler.sendEmptyMessageDelayed(CheckHandler.MSG_CHECK, checkInterval)
        }

        val checkCost = SystemClock.uptimeMillis() - checkStart
        WLog.debugLog(CHAT_COMMON_VEM, "check expose cost:$checkCost")
    }

    private fun reportExposed(view: View, data: Any?, position: Int) {
        // Posted to the view's queue, so the listener runs after the current pass instead of
        // during the list iteration.
        view.post { exposedListener.onViewExposed(view, data, position) }
    }

    private fun checkViewVisible(view: View): Boolean {
        if (!view.isAttachedToWindow) {
            WLog.debugLog(CHAT_COMMON_VEM, "checkViewVisible view:$view is not attach yet!")
            return false
        }

        val height = view.height
        val width = view.width

        if (height <= 0 || width <= 0) {
            return false
        }

        val rect = Rect()
        // Returns false when no part of the view is on screen; otherwise rect receives the visible
        // part.
        val visible = view.getGlobalVisibleRect(rect)
        if (visible) {
            // Example: a height of 200 with outPercent 0.5 needs at least 100 visible pixels,
            // while the default of 0 accepts any visible part. An orientation other than 0 or 1
            // never counts as visible.
            if (orientation == 0 && rect.height() >= height * outPercent) {
                WLog.debugLog(CHAT_COMMON_VEM, "checkViewVisible view:$view showed")
                return true
            } else if (orientation == 1 && rect.width() >= width * outPercent) {
                WLog.debugLog(CHAT_COMMON_VEM, "checkViewVisible view:$view showed")
                return true
            }
        }

        WLog.debugLog(CHAT_COMMON_VEM, "checkViewVisible view:$view visible:$visible")
        return false
    }

    private fun currentTime(): Long {
        return SystemClock.uptimeMillis()
    }

    fun clear() {
        // Removes every pending message and callback, not only MSG_CHECK.
        checkHandler.removeCallbacksAndMessages(null)
        exposeItemList.clear()
    }

    init {
        // With a null owner, the caller must invoke start, stop and clear.
        lifecycleOwner?.lifecycle?.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                start()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                stop()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                clear()
            }
        })
    }

    /**
     * Holds the manager weakly so pending messages do not keep it alive; once it is collected,
     * messages are ignored.
     */
    class CheckHandler(val weakReference: WeakReference<ViewExposeManager>) :
            WHandler() {

        override fun handleMessage(msg: Message) {
            when (msg.what) {

                MSG_CHECK -> {
                    weakReference.get()?.checkExpose()
                }
            }
        }

        constructor(viewExposeManager: ViewExposeManager) : this(WeakReference(viewExposeManager))

        companion object {
            const val MSG_CHECK = 1
        }
    }
}
