/*
 * A FrameLayout whose direct children can be dragged with the finger and, on release, snapped to
 * the parent's edges or a corner. Touch events go to a ViewDragHelper, whose callback forwards
 * every decision to this class's same-named methods. Each decision reads the DirectChildDragConfig
 * whose targetChildViewId equals the child's id, or the default config when none matches. After a
 * snap, gravity listeners receive the chosen edge and drag listeners receive the end of the drag.
 * ViewDragUtil does the clamping and snapping. When the size changes, the children's margins are
 * pulled back inside the parent.
 */
package com.velberia.kim.sdk.urgentmessage.urgentevent.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

import com.velberia.kim.sdk.urgentmessage.urgentevent.UrgentConfig
import com.velberia.kim.sdk.urgentmessage.urgentevent.windowview.ActivityWindowTopViewManager
import com.velberia.kim.sdk.urgentmessage.urgentevent.windowview.ViewDragUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.wlog.WLog

open class DirectChildDragableLayout : FrameLayout {

    /**
     * Created in init(), which every constructor reaches, so it is set before any touch or scroll
     * callback runs.
     */
    protected lateinit var mViewDragHelper: ViewDragHelper
    protected lateinit var mViewDragHelperCallback: ViewDragHelper.Callback
    /**
     * Notified only when a release snaps a child, that is, when the returned gravity is not -1.
     */
    protected var mChildGravityListeners: MutableList<ChildAutoAdsorptionGravityListener> = ArrayList()
    protected var mChildDrageListeners: MutableList<ChildDragListener> = ArrayList()
    /**
     * Per-child overrides matched by view id. For each setting, the last matching entry in list
     * order wins.
     */
    protected var floatingConfigs: ArrayList<DirectChildDragConfig> = ArrayList()
    protected var mDefaultDragConfig: DirectChildDragConfig = DirectChildDragConfig()
    /**
     * Read only in onSizeChanged, so changing it affects the next size change, not the current
     * layout.
     */
    protected var mAutoKeepDiectChildInside: Boolean = true

    /**
     * Constants for ChildDragListener.onDrag: START fires when a capture is allowed and END fires
     * on every release.
     */
    annotation class ChildDragStatus {
        companion object {
            const val CHILD_DRAG_START = 1
            const val CHILD_DRAG_END = 2
        }
    }

    interface ChildDragListener {
        fun onDrag(child: View, @ChildDragStatus status: Int)
    }

    /**
     * Called once per release that snapped the child, with the gravity value returned by
     * ViewDragUtil.
     */
    fun interface ChildAutoAdsorptionGravityListener {
        /**
         * @param gravity 当前的边
         */
        fun onGravity(child: View, gravity: Int)
    }

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0) {}

    /**
     * All shorter constructors chain here, so init() runs exactly once per instance.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    fun getDragHelper(): ViewDragHelper {
        return mViewDragHelper
    }

    fun getDefaultDirectChildDragConfig(): DirectChildDragConfig {
        return mDefaultDragConfig
    }

    /**
     * The id is forced to -1 on the caller's own object, because the default is never matched by
     * id.
     */
    fun setDefaultDirectChildDragConfig(dragConfig: DirectChildDragConfig) {
        mDefaultDragConfig = dragConfig
        dragConfig.targetChildViewId = -1
    }

    fun addChildAutoAdsorptionGravityListener(childGravityListener: ChildAutoAdsorptionGravityListener) {
        mChildGravityListeners.add(childGravityListener)
    }

    fun removeChildAutoAdsorptionGravityListener(childGravityListener: ChildAutoAdsorptionGravityListener) {
        mChildGravityListeners.remove(childGravityListener)
    }

    fun addChildDragListener(childDragListener: ChildDragListener) {
        mChildDrageListeners.add(childDragListener)
    }

    fun removeChildDragListener(childDragListener: ChildDragListener) {
        mChildDrageListeners.remove(childDragListener)
    }

    /**
     * DirectChildDragConfig is a data class, so contains() compares field values. A second config
     * with identical fields is ignored even if it is a different object.
     */
    fun addDirectChildDragConfig(config: DirectChildDragConfig) {
        if (!floatingConfigs.contains(config)) {
            floatingConfigs.add(config)
        }
    }

    /**
     * Removes the first entry equal by value, not necessarily the same instance.
     */
    fun removeDirectChildDragConfig(config: DirectChildDragConfig) {
        if (floatingConfigs.contains(config)) {
            floatingConfigs.remove(config)
        }
    }

    protected fun init() {
        // The anonymous callback only delegates, so drag behavior lives in the public methods
        // below rather than in the callback.
        mViewDragHelperCallback = object : ViewDragHelper.Callback() {
            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                return this@DirectChildDragableLayout.clampViewPositionHorizontal(child, left, dx)
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                return this@DirectChildDragableLayout.clampViewPositionVertical(child, top, dy)
            }

            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                return this@DirectChildDragableLayout.tryCaptureView(child, pointerId)
            }

            override fun getViewHorizontalDragRange(child: View): Int {
                return this@DirectChildDragableLayout.getViewHorizontalDragRange(child)
            }

            override fun getViewVerticalDragRange(child: View): Int {
                return this@DirectChildDragableLayout.getViewVerticalDragRange(child)
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                this@DirectChildDragableLayout.onViewReleased(releasedChild, xvel, yvel)
            }

            override fun getOrderedChildIndex(index: Int): Int {
                return this@DirectChildDragableLayout.getOrderedChildIndex(index)
            }

            override fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {
                // The gesture is handed to the first child, whichever edge was touched.
                this@DirectChildDragableLayout.onEdgeDragStarted(edgeFlags, pointerId)
                mViewDragHelper.captureChildView(getChildAt(0), pointerId)
            }

            override fun onEdgeLock(edgeFlags: Int): Boolean {
                return this@DirectChildDragableLayout.onEdgeLock(edgeFlags)
            }

            override fun onEdgeTouched(edgeFlags: Int, pointerId: Int) {
                this@DirectChildDragableLayout.onEdgeTouched(edgeFlags, pointerId)
            }

            override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                this@DirectChildDragableLayout.onViewCaptured(capturedChild, activePointerId)
            }

            override fun onViewDragStateChanged(state: Int) {
                this@DirectChildDragableLayout.onViewDragStateChanged(state)
            }

            override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
                this@DirectChildDragableLayout.onViewPositionChanged(changedView, left, top, dx, dy)
            }
        }
        // A sensitivity of 1.0f keeps the system touch slop unchanged.
        mViewDragHelper = ViewDragHelper.create(this, 1.0f, mViewDragHelperCallback)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returns true once the helper has captured a child past the touch slop, so the gesture is
        // taken from the child from then on.
        return mViewDragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        mViewDragHelper.processTouchEvent(event)
        // The helper sees every event first. The result still comes from FrameLayout's own
        // handling.
        return super.onTouchEvent(event)
    }

    override fun computeScroll() {
        // Steps any settle animation the helper is running after a release, and requests another
        // frame until it reports completion.
        if (mViewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        // A clickable child consumes ACTION_DOWN, so the gesture keeps flowing and the parent can
        // intercept it once it becomes a drag.
        child?.isClickable = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (mAutoKeepDiectChildInside) {
            keepDirectChildInside()
        }
    }

    /**
     * Clamps each FrameLayout.LayoutParams child's leftMargin and topMargin so the child fits
     * inside the padded parent. It changes the params in place and returns early while the parent
     * is unmeasured.
     */
    fun keepDirectChildInside() {
        WLog.debugLog(TAG, "enter keepDirectChildInside")
        if (this@DirectChildDragableLayout.measuredWidth <= 0 || this@DirectChildDragableLayout.measuredHeight <= 0) {
            WLog.debugLog(TAG, "measuredWidth <= 0 || measuredHeight <= 0")
            return
        }
        val childCount = childCount
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt == null) {
                continue
            }
            val layoutParams = childAt.layoutParams
            // Children with other LayoutParams types are left untouched.
            val params = if (layoutParams is FrameLayout.LayoutParams) layoutParams else null
            if (params == null) {
                continue
            }
            WLog.debugLog(TAG, "child($i).width=" + childAt.width + ",measuredWidth=" + childAt.measuredWidth + ",leftMargin=" + params.leftMargin)
            WLog.debugLog(TAG, "child($i).height=" + childAt.height + ",measuredHeight=" + childAt.measuredHeight + ",topMargin=" + params.topMargin)
            if (params.width == LayoutParams.WRAP_CONTENT) {
                // A WRAP_CONTENT child is re-measured at its natural width first, so the limit
                // below uses its full content width.
                measureWidthIngoreConstraint(childAt)
                WLog.debugLog(TAG, "重新测量后，child($i).measuredWidth = " + childAt.measuredWidth + ",measuredHeight=" + childAt.measuredHeight)
            }
            // Skipping here also skips the vertical clamp for this child.
            if (childAt.measuredWidth <= 0) {
                WLog.debugLog(TAG, "child($i).measuredWidth <= 0")
                continue
            }
            // For example, a parent 1080 wide with no padding and a child 200 wide gives 880, so a
            // leftMargin of 950 becomes 880. A child wider than the parent gives a negative limit,
            // so the margin goes negative.
            var maxCanDragHorizontal = this@DirectChildDragableLayout.measuredWidth - paddingStart - paddingEnd - childAt.measuredWidth
            if (params.leftMargin > maxCanDragHorizontal) {
                params.leftMargin = maxCanDragHorizontal
            }
            if (!isTablet()) {//手机适配，最多只有左右两调边
                // On non-tablets the horizontal position is always reset to the left edge,
                // whatever the clamp produced.
                params.leftMargin = 0
            }
            WLog.debugLog(TAG, "child($i).leftMargin=" + params.leftMargin)
            if (params.height == LayoutParams.WRAP_CONTENT) {
                measureHeightIngoreConstraint(childAt)
                WLog.debugLog(TAG, "重新测量后，child($i).measuredWidth = " + childAt.measuredWidth + ",measuredHeight=" + childAt.measuredHeight)
            }
            if (childAt.measuredHeight <= 0) {
                WLog.debugLog(TAG, "child($i).measuredHeight <= 0")
                continue
            }
            var maxCanDragVertical = this@DirectChildDragableLayout.measuredHeight - paddingTop - paddingBottom - childAt.measuredHeight
            if (params.topMargin > maxCanDragVertical) {
                params.topMargin = maxCanDragVertical
            }
            // A full-height child is pinned to the top, overriding the clamp.
            if (params.height == LayoutParams.MATCH_PARENT) {//高度撑满, 禁止上下拖动
                params.topMargin = 0
            }
            WLog.debugLog(TAG, "child($i).topMargin=" + params.topMargin)
        }

    }

    private fun isTablet(): Boolean {
        val activity = ActivityWindowTopViewManager.getCurrentActivity()
        // Counts as a tablet only if the feature flag is on, a current activity exists, and that
        // activity is not small-size.
        return UrgentConfig.enableSupportTablet() && activity != null && !WMultiScreenUtil.isSmallSize(activity)
    }

    /**
     * 不受限制的测量布局
     */
    private fun measureIngoreConstraint(view: View): Pair<Int, Int> {
        val measuredWidth = this@DirectChildDragableLayout.measuredWidth
        val measuredHeight = this@DirectChildDragableLayout.measuredHeight
        // UNSPECIFIED ignores the size value, so the child reports its natural size in both
        // directions.
        view.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.UNSPECIFIED))
        return Pair(view.measuredWidth, view.measuredHeight)
    }

    private fun measureWidthIngoreConstraint(view: View): Pair<Int, Int> {
        val measuredWidth = this@DirectChildDragableLayout.measuredWidth
        // The height is held at the child's current measured height, so only the width is measured
        // freely.
        view.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(view.measuredHeight, MeasureSpec.EXACTLY))
        return Pair(view.measuredWidth, view.measuredHeight)
    }

    private fun measureHeightIngoreConstraint(view: View): Pair<Int, Int> {
        val measuredHeight = this@DirectChildDragableLayout.measuredHeight
        // The mirror of the width version: the width is held fixed and the height is measured
        // freely.
        view.measure(MeasureSpec.makeMeasureSpec(view.measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.UNSPECIFIED))
        return Pair(view.measuredWidth, view.measuredHeight)
    }

    /**
     * A matching config can allow the child past the edge, but it cannot restrict it when the
     * default already allows it, because the default is checked afterward.
     */
    fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        for (config in floatingConfigs) {
            if (config.targetChildViewId == child.id && config.canOverParentEdge) {
                return left
            }
        }
        if (mDefaultDragConfig.canOverParentEdge) {
            return left
        }
        // Otherwise ViewDragUtil keeps the proposed left inside the parent.
        return ViewDragUtil.childInsideParentHorizontal(child, left)
    }

    fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
        for (config in floatingConfigs) {
            if (config.targetChildViewId == child.id && config.canOverParentEdge) {
                return top
            }
        }
        if (mDefaultDragConfig.canOverParentEdge) {
            return top
        }
        return ViewDragUtil.childInsideParentVertical(child, top)
    }

    /**
     * Capture is refused while another drag or settle is active, while the child is not shown, or
     * for views that are not direct children. Otherwise the last matching config's canDrag
     * replaces the default.
     */
    fun tryCaptureView(child: View, pointerId: Int): Boolean {
        var canDrag = mDefaultDragConfig.canDrag
        // Children without an id have id -1, so they match configs whose targetChildViewId is -1.
        if (!(mViewDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE && child.isShown && child.getParent() == this)) {
            canDrag = false
        } else {
            for (config in floatingConfigs) {
                if (config.targetChildViewId == child.id) {
                    canDrag = config.canDrag
                }
            }
        }
        if (canDrag) {
            // Fires on every allowed capture, before the helper has started moving the child.
            for (listener in mChildDrageListeners) {
                listener.onDrag(child, ChildDragStatus.CHILD_DRAG_START)
            }
        }
        return canDrag
    }

    /**
     * 水平拖动范围
     *
     * @param child 被拖动的对象
     */
    fun getViewHorizontalDragRange(child: View): Int {
        // The helper treats horizontal movement as a drag only when this range is positive. For
        // example, a 1080-wide parent and a 1080-wide child give 0, so horizontal swipes are not
        // intercepted.
        return this@DirectChildDragableLayout.measuredWidth - paddingStart - paddingEnd - child.measuredWidth
    }

    /**
     * 垂直拖动范围
     */
    fun getViewVerticalDragRange(child: View): Int {
        // The same rule applies vertically: a child as tall as the padded parent gives 0 and
        // cannot be dragged up or down.
        return this@DirectChildDragableLayout.measuredHeight - paddingTop - paddingBottom - child.measuredHeight
    }

    /**
     * Reads the three snap settings from the default config. Any matching config then replaces all
     * three together, not one at a time.
     */
    fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        var autoAdsorptionToHorizontalEdge = mDefaultDragConfig.isAutoAdsorptionToHorizontalEdge
        var autoAdsorptionToVerticalEdge = mDefaultDragConfig.isAutoAdsorptionToVerticalEdge
        var keepPositionWhenResume = mDefaultDragConfig.keepPositionWhenResume
        for (config in floatingConfigs) {
            if (config.targetChildViewId == releasedChild.id) {
                autoAdsorptionToHorizontalEdge = config.isAutoAdsorptionToHorizontalEdge
                autoAdsorptionToVerticalEdge = config.isAutoAdsorptionToVerticalEdge
                keepPositionWhenResume = config.keepPositionWhenResume
            }
        }
        var gravity: Int
        if (autoAdsorptionToHorizontalEdge && autoAdsorptionToVerticalEdge) {
            // When both directions are enabled, the child snaps to a corner instead of two
            // separate edges.
            gravity = ViewDragUtil.setReleasedChildCornerEdgePosition(mViewDragHelper, releasedChild)
        } else {
            // -1 means no snap was requested. Only one branch below can run, because the both-true
            // case is handled above.
            gravity = -1
            if (autoAdsorptionToHorizontalEdge) {
                gravity = ViewDragUtil.setReleasedChildHorizontalEdgePosition(mViewDragHelper, releasedChild)
            }
            if (autoAdsorptionToVerticalEdge) {
                gravity = ViewDragUtil.setReleasedChildVerticalEdgePosition(mViewDragHelper, releasedChild)
            }
        }
        if (gravity != -1) {
            for (listener in mChildGravityListeners) {
                listener.onGravity(releasedChild, gravity)
            }
        }
        // Triggers computeScroll so any settle the helper started begins animating.
        invalidate()
        if (keepPositionWhenResume) {
            // Called after the snap has been requested, with the same two direction flags.
            ViewDragUtil.keepReleasedChildPosition(releasedChild, autoAdsorptionToHorizontalEdge, autoAdsorptionToVerticalEdge)
        }
        // END fires on every release, including releases that did not snap.
        for (listener in mChildDrageListeners) {
            listener.onDrag(releasedChild, ChildDragStatus.CHILD_DRAG_END)
        }
    }

    fun onViewCaptured(capturedChild: View, activePointerId: Int) {}

    fun onViewDragStateChanged(state: Int) {}

    fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {}

    fun getOrderedChildIndex(index: Int): Int {
        // Identity order: the helper scans children from the highest index down, so the topmost
        // drawn child is found first.
        return index
    }

    fun onEdgeLock(edgeFlags: Int): Boolean {
        // Returning false lets an edge drag start without waiting for the edge-lock check.
        return false
    }

    fun onEdgeTouched(edgeFlags: Int, pointerId: Int) {}

    fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {}

    /**
     * Takes effect at the next onSizeChanged. It does not re-run the clamp immediately.
     */
    fun autoKeepDiectChildInside(autoKeepDiectChildInside: Boolean) {
        mAutoKeepDiectChildInside = autoKeepDiectChildInside
    }

    /**
     * 每个孩子的拖动配置
     * 未指定的项都使用默认值
     */
    data class DirectChildDragConfig(
        var targetChildViewId: Int = -1,
        var canDrag: Boolean = true,
        var isAutoAdsorptionToHorizontalEdge: Boolean = true,
        var isAutoAdsorptionToVerticalEdge: Boolean = false,
        var canOverParentEdge: Boolean = false,
        var keepPositionWhenResume: Boolean = true,
    )

    companion object {
        const val TAG = "DirectChildDragableLayout"
    }
}
