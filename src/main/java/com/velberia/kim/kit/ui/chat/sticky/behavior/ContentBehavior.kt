/*
 * Runs a fold-out sticky area between the app bar and the scrolling content by intercepting
 * vertical nested pre-scrolls and broadcasting progress to every StickyBehaviorCallback in the
 * CoordinatorLayout tree. A downward drag that starts with the app bar expanded, the content flush
 * under it and a collapsed item in stickyContainer turns on handlingExpand. Scroll distance is
 * then consumed and forwarded through onStickyAttachAt. onStickyDetach marks the start of that
 * mode and onStickyUpdate its end. Listeners are gathered on the first onStartNestedScroll, so
 * nothing is dispatched before a nested scroll has started.
 */
package com.velberia.kim.kit.ui.chat.sticky.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.velberia.kim.kit.R
import com.velberia.kim.kit.ui.chat.list.internal.KSimpleChatListView
import com.velberia.kim.kit.ui.chat.sticky.ChatFoldStickyView
import com.norvavio.woa.lib.wlog.WLog
import kotlin.math.abs
import kotlin.math.min
import app.chat.sticky.StickyBehaviorCallback

class ContentBehavior(
    context: Context?, attrs: AttributeSet?
) : AppBarLayout.ScrollingViewBehavior(context, attrs), StickyBehaviorCallback {

    private var childrenCollected = false
    private var stickyTopNotified = false
    private var handlingExpand = false

    /**
     * A set, so a view reached more than once during the walk is notified once per event, in the
     * order it was first collected.
     */
    private val listeners = mutableSetOf<StickyBehaviorCallback>()

    /**
     * Walks the tree depth-first, adding the group itself and any callback leaf; a ViewGroup child
     * that is a callback is added by its own recursive call.
     */
    private fun ViewGroup.collectListeners() {
        if (this is StickyBehaviorCallback) {
            listeners.add(this)
        }
        children.forEach { child ->
            if (child is ViewGroup) {
                child.collectListeners()
            } else {
                if (child is StickyBehaviorCallback) {
                    listeners.add(child)
                }
            }
        }
    }

    override fun onStickyDetach(coordinatorLayout: CoordinatorLayout, target: View) {
        WLog.debugLog(TAG, "onScrollExpandStart")
        listeners.forEach { callback ->
            callback.onStickyDetach(coordinatorLayout, target)
        }
    }

    override fun onStickyUpdate(coordinatorLayout: CoordinatorLayout, target: View) {
        WLog.debugLog(TAG, "onScrollExpandStop")
        listeners.forEach { it.onStickyUpdate(coordinatorLayout, target) }
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // 顶部 AppBarLayout
        val appBarLayout: View = coordinatorLayout.findViewById(R.id.appbar)
        // 展开或者收起控件
        val stickyContainer: ChatFoldStickyView = coordinatorLayout.findViewById(R.id.stickyContainer)

        if (dy < 0) {
            val layoutManager = (target as? RecyclerView)?.layoutManager as? LinearLayoutManager
            val firstCompletelyVisibleItemPosition = layoutManager?.findFirstCompletelyVisibleItemPosition()
            // During a fling with the first item fully visible, this returns without touching
            // consumed, calling super or running the top-of-content check. A target without a
            // LinearLayoutManager yields null and falls through.
            if (firstCompletelyVisibleItemPosition == 0 && type == ViewCompat.TYPE_NON_TOUCH) {
                // 官方控制滚动不处理
                return
            } else {
                // && binds tighter than ||, so once handlingExpand is set the geometry checks are
                // skipped and later downward steps stay in this branch; onStickyDetach fires only
                // on the step that enters the mode.
                if (handlingExpand || appBarLayout.top == 0 && child.top == appBarLayout.bottom && stickyContainer.hasCollapsedExpandItem()) {
                    if (!handlingExpand) {
                        onStickyDetach(coordinatorLayout, child)
                    }

                    // 此时向下滚动属于用户操作，而AppbarLayout处于收起状态
                    handlingExpand = true
                    if (appBarLayout.top < 0) {
                        // dy is negative here. At top -50 with dy -20 nothing is consumed, and at
                        // top -10 with dy -20 only -10 is consumed and reported. With the app bar
                        // at top 0, the whole step is consumed and passed on.
                        if (abs(appBarLayout.top) > abs(dy)) {
                            consumed[1] = 0
                        } else {
                            consumed[1] = appBarLayout.top
                            onStickyAttachAt(coordinatorLayout, child, consumed[1])
                        }
                    } else {
                        consumed[1] = dy
                        onStickyAttachAt(coordinatorLayout, child, consumed[1])
                    }
                }
            }
        } else if (handlingExpand) {
            // An upward step consumes at most the gap between the app bar bottom and the content
            // top: with a gap of 40 and dy 25 it consumes 25, and with a gap of 10 it consumes 10.
            // Once no gap is left, the mode ends.
            if (appBarLayout.bottom < child.top) {
                // 控制收起，此时RecyclerView上滑，属于用户操作

                consumed[1] = min(child.top - appBarLayout.bottom, dy)
                onStickyAttachAt(coordinatorLayout, child, consumed[1])
            } else {
                // 展开完成，没有状态的范围时，切换处理方式，
                handlingExpand = false
            }
        }

        // This latch makes onStickyAttach fire once each time the content arrives at top 0 and
        // re-arms as soon as the content moves away.
        if (!stickyTopNotified && child.top == 0) {
            onStickyAttach(coordinatorLayout, child)
            stickyTopNotified = true
        }

        if (child.top != 0) {
            stickyTopNotified = false
        }

        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        WLog.debugLog(
            TAG,
            "onStartNestedScroll axes=$axes,type=$type, target=$target"
        )
        // Collection happens only once, so views added to the tree afterwards are never notified.
        if (!childrenCollected) {
            coordinatorLayout.collectListeners()
            childrenCollected = true
        }

        // 非手动触发的滚动（惯性滚动）
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // A fling on the chat list is refused when its first fully visible item is past
            // position 0; a missing layout manager counts as position 0.
            if (target is KSimpleChatListView) {
                val layoutManager = target.layoutManager as LinearLayoutManager?
                val firstCompletelyVisibleItemPosition = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
                // 未处于顶部false
                if (firstCompletelyVisibleItemPosition > 0) {
                    return false
                }
            }
        }
        //下边的逻辑表示只处理垂直方向滚动事件
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, type: Int) {
        WLog.debugLog(
            TAG,
            "onStopNestedScroll type=$type,target=$target,child.top=${child.top},handlingExpand=$handlingExpand,child=$child"
        )

        // Stopping mid-expansion reports the final state and clears the mode, so the next drag
        // must meet the entry conditions again.
        if (handlingExpand) {
            onStickyUpdate(coordinatorLayout, child)
            handlingExpand = false
        }

        super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }

    override fun onStickyAttachAt(coordinatorLayout: CoordinatorLayout, target: View, offset: Int) {
        listeners.forEach { it.onStickyAttachAt(coordinatorLayout, target, offset) }
    }

    override fun onStickyAttach(coordinatorLayout: CoordinatorLayout, target: View) {
        WLog.debugLog(TAG, "onStickyTop")
        listeners.forEach { it.onStickyAttach(coordinatorLayout, target) }
    }

    companion object {
        const val TAG = "ContentBehavior"
    }
}
