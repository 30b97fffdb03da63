/*
 * Lets registered child views receive drag gestures that this NestedScrollView would otherwise
 * intercept. On ACTION_DOWN it checks whether the touch lands on a visible registered view and
 * stores the answer in conflictHandled. While that flag is set, moves are never intercepted, and
 * both touch methods clear it on up or cancel. Views must be registered with addConflictViews
 * before a gesture starts in order to count.
 */
package com.velberia.kim.kit.ui.servicedesk.wiget

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import com.velberia.kim.kit.utils.RvTouchHelper
import com.norvavio.woa.lib.wlog.WLog

/**
 * 为解决外部ScrollView和Recycler嵌套时，recycler的滑动事件被外部ScrollView消耗导致无法滚动
 * 此处截获了屏幕的滑动事件，判断滑动的位置是否Recycler能处理，如果是Recycler能处理的则交给Recycler
 */
class KEventConflictHandledNestScrollView(context: Context, attrs: AttributeSet? = null) : NestedScrollView(context, attrs) {
    private val tag = KEventConflictHandledNestScrollView::class.java.simpleName
    /**
     * Set from the ACTION_DOWN that hit a conflict view until that gesture's up or cancel.
     */
    private var conflictHandled = false
    private val conflictViews = ArrayList<View>()

    /**
     * 添加和NestScrollView内部滑动存在冲突的子View
     */
    fun addConflictViews(vararg views: View) {
        // Views are only ever added: duplicates are kept and none are removed.
        conflictViews.addAll(views)
    }


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when(ev?.action) {
            MotionEvent.ACTION_MOVE -> {
                if (conflictHandled) {
                    // Returning false skips NestedScrollView's own interception, so the move goes
                    // on to the child under the finger.
                    return false
                }
            }

            MotionEvent.ACTION_DOWN -> {
                // The down event still goes to super so the scroll view records where the gesture
                // started.
                conflictHandled = hitAnyConflictView(ev)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                conflictHandled = false
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when(ev?.action) {
            // Also reset here, because once this view handles the gesture itself the up or cancel
            // arrives here rather than in onInterceptTouchEvent.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                conflictHandled = false
            }
        }
        return super.onTouchEvent(ev)
    }



    private fun hitAnyConflictView(ev: MotionEvent?): Boolean {
        if (ev == null) return false
        // With no child, no hit is reported whatever views are registered.
        if (childCount == 0) return false

        for (conflictView in conflictViews) {
            if (conflictView.visibility == View.VISIBLE && hitTest(conflictView, ev)) {
                WLog.debugLog(tag, "dealConflictEvents, hit.")
                return true
            } else {
                WLog.debugLog(tag, "dealConflictEvents, not hit.")
            }
        }
        return false
    }

    private fun hitTest(
        view: View,
        ev: MotionEvent?
    ): Boolean {
        if (ev == null) return false

        val hit: Boolean
        val activity = context as? Activity
        // In multi-window mode on Android N and later the hitViewTest helper is used; otherwise,
        // including for any non-Activity context, globalHitViewTest decides the hit.
        hit = if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode) {
            RvTouchHelper.hitViewTest(view, ev)
        } else {
            RvTouchHelper.globalHitViewTest(view, ev)
        }
        return hit
    }
}
