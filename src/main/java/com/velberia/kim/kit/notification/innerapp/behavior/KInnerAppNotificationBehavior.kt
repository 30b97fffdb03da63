/*
 * Drives the size, position and slide animations of a fragment container inside a
 * CoordinatorLayout, moving it between a closed mode below the parent, an open card and a full
 * mode. Public calls such as expand, expandToFull and collapse only record the new mode, keeping
 * the previous one in operation, and then request layout. onMeasureChild and onLayoutChild then
 * size the child for that mode and either place it directly or start an animation. Each animation
 * sets state to an -ING value when it starts and an -ED value when it ends, and the layout methods
 * return early while an -ING state is set. While the card is open, a drag that starts on the top
 * fragment's title bar moves it and, on release, either collapses it or springs it back.
 */
package com.velberia.kim.kit.notification.innerapp.behavior

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.R
import com.velberia.kim.kit.notification.innerapp.anim.KInnerAppNotifyAnimationHelper
import com.velberia.kim.kit.notification.innerapp.widget.KShapeableFrameLayout
import com.velberia.kim.kit.remote.delegate.bridges.isBrowserProcess
import com.velberia.kim.kit.remote.delegate.bridges.safeCall
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.kit.utils.RvTouchHelper
import com.norvavio.koa.MultiFrameActivity
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Attached through the container view's layout params. expand, expandToFull and collapse do
 * nothing until onLayoutChild has stored that container. Fragment lookup, title bar handling and
 * the right panel size all need an activity bound with bindActivity.
 */
class KInnerAppNotificationBehavior(context: Context?, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    /**
     * Mode and state are separate scales: mode is the target layout and state tracks the animation
     * toward it. state starts at 0, which matches none of these constants, so the first layout
     * passes take the non-state branches.
     */
    companion object {
        // 布局模式
        private const val MODE_OPEN = 1
        /**
         * The mode values are also passed as op to OperationListener, so listeners receive these
         * same numbers.
         */
        private const val MODE_FULL = 2
        private const val MODE_CLOSE = 3

        // 动画状态
        private const val STATE_COLLAPSING = 1
        /**
         * Each mode has an -ING state, set by callbackOnOperationStart, and an -ED state, set by
         * callbackOnOperationEnd.
         */
        private const val STATE_COLLAPSED = 2
        private const val STATE_OPENING = 3
        private const val STATE_OPENED = 4
        private const val STATE_FULLING = 5
        private const val STATE_FULLED = 6

        /**
         * Either returns a non-null behavior or throws IllegalArgumentException. It throws both
         * when the params are another type and when the attached behavior is missing or of another
         * class.
         */
        @JvmStatic
        fun from(view: View): KInnerAppNotificationBehavior {
            var params = view.layoutParams
            if (params !is CoordinatorLayout.LayoutParams) {
                throw IllegalArgumentException("The view's layoutParams is not CoordinatorLayout.LayoutParams")
            }
            val behavior = params.behavior
            if (behavior is KInnerAppNotificationBehavior) {
                return behavior
            }
            throw IllegalArgumentException("The view is not associated with InnerAppNotificationBehavior")
        }
    }

    // 小尺寸显示
    private var smallSize = false

    // 内嵌通知区
    private var containerRef: WeakReference<FrameLayout>? = null

    /**
     * Stored once, on the first layout of the container, next to containerRef; held weakly, so it
     * does not keep the parent reachable.
     */
    private var parentRef: WeakReference<ViewGroup>? = null

    /**
     * True only while the current gesture began on the title bar outside its icons; otherwise MOVE
     * and UP return false without moving anything.
     */
    private var touchDowning = false

    /**
     * Y of the previous event; each MOVE offsets the card by the difference and then updates this
     * value.
     */
    private var lastTouchY = 0f

    // 拖动偏移判定阈值
    private var dragThreshold = 0

    /**
     * Title bar set from outside; touches on its icons are kept out of dragging, just like the
     * icons of the title bar found in the top fragment.
     */
    private var titleBar: CommonTitleBar? = null

    /**
     * Animation progress, written only by callbackOnOperationStart and callbackOnOperationEnd.
     */
    private var state = 0

    /**
     * Told at the start and end of every animated mode change. Exceptions it throws are logged and
     * do not stop the state update.
     */
    private var operationListener: OperationListener? = null

    // 内嵌持有ACTIVITY
    private var activityRef: WeakReference<FragmentActivity>? = null

    // 兼容输入框内存在输入法状态
    private var keyboardCollapse = false

    /**
     * Set in bindActivity from isBrowserProcess(). When true, the large open card keeps its fixed
     * height while the keyboard is up, and outside full mode the title bar always gets status bar
     * padding.
     */
    private var internalBrowserUI = false

    /**
     * Together with rightHeight, this is the size of the activity's right panel, read after layout
     * in setSmallSize; large full mode measures and places the card to match it. Both stay 0 until
     * setSmallSize has run with a MultiFrameActivity bound.
     */
    private var rightWidth = 0

    private var rightHeight = 0

    // 轨迹速率检测
    private var velocityTracker: VelocityTracker? = null

    /**
     * Pointer id of the first pointer at ACTION_DOWN, used to read the Y velocity on release.
     */
    private var activePointerId = 0

    private val logTag = "InnerAppNotificationBehavior"

    // 高度比例
    private var heightRatio = 0.75f

    /**
     * Fraction of the parent height used by the large open card; unlike heightRatio, it does not
     * change with the keyboard.
     */
    private var largeRatio = 0.85f

    /**
     * Gap kept on each side of a large card: the measured card width is never more than the parent
     * width minus twice this value, in open and in full mode.
     */
    private val sideMargin = KIMSdkDisplayUtils.adaptFontDpSize(32, true)

    // LargeSize 最大宽度
    private val maxWidth = KIMSdkDisplayUtils.adaptFontDpSize(560, true)

    // 边界
    private val bounds = Rect()

    // Fragment 布局模式
    private var mode = MODE_CLOSE

    // 上一次的布局模式
    private var operation = MODE_CLOSE

    /**
     * Read once at construction. It is used as the top clip height and as the offset that keeps
     * the card below the status bar, both when centring the large card and in computeMinTop.
     */
    private val statusBarHeight = WStatusBarUtil.getStatusBarHeight(context).toFloat()

    /**
     * Receives a mode constant as op. onOperationStart runs before state becomes the -ING value
     * and onOperationEnd runs before it becomes the -ED value, so getState inside a callback
     * returns the previous state.
     */
    interface OperationListener {
        fun onOperationEnd(op: Int)
        fun onOperationStart(op: Int)
    }

    override fun onApplyWindowInsets(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        WLog.debugLog(logTag, "onApplyWindowInsets")
        return super.onApplyWindowInsets(coordinatorLayout, child, insets)
    }

    override fun onAttachedToLayoutParams(params: CoordinatorLayout.LayoutParams) {
        super.onAttachedToLayoutParams(params)
        WLog.debugLog(logTag, "onAttachedToLayoutParams")
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        WLog.debugLog(logTag, "onDependentViewChanged")
        return super.onDependentViewChanged(parent, child, dependency)
    }

    /**
     * Only watches the touches. While the card is open and settled, it feeds events to
     * performTitleBarDragging, but it ignores that result and returns the base Behavior value, so
     * the gesture is not intercepted here.
     */
    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: View,
        ev: MotionEvent
    ): Boolean {
        if (child is KShapeableFrameLayout && mode == MODE_OPEN) {
            // Touches during the opening animation are not passed on; drags start only once state
            // is OPENED, when bounds already holds the settled rectangle that offsetChild clamps
            // to.
            if (state == STATE_OPENED) {
                performTitleBarDragging(child, parent, ev)
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev)
    }

    /**
     * A release outside the top fragment's view collapses the card and consumes the event. A
     * missing fragment or view counts as inside, so nothing happens then.
     */
    override fun onTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            if (isTouchOutsideFragment(ev)) {
                collapse()
                return true
            }
        }
        return super.onTouchEvent(parent, child, ev)
    }

    /**
     * Handles only the shaped container with the fragment container id. The first such call stores
     * the weak references that expand, collapse and requestContentLayout need, then hands off to
     * the layout for the current size. Returning true tells CoordinatorLayout that the child has
     * been placed.
     */
    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        WLog.debugLog(
            logTag,
            "onLayoutChild: $mode, $layoutDirection, ${child.height}, ${parent.height}"
        )
        if (child is KShapeableFrameLayout && child.id == R.id.id_fragment_container) {
            if (containerRef == null) {
                containerRef = WeakReference(child)
            }

            if (parentRef == null) {
                parentRef = WeakReference(parent)
            }

            if (smallSize) {
                layoutSmallSize(parent, child, layoutDirection)
            } else {
                layoutLargeSize(parent, child, layoutDirection)
            }

            // Runs on every pass, including passes where the size-specific layout returned early
            // during an animation, so the title bar padding follows a mode change at once.
            applyStatusBarSupport(findTopFragment())
            return true
        }
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    /**
     * Sizes the container for the current mode and size; other children return false, so
     * CoordinatorLayout measures them itself.
     */
    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        WLog.debugLog(
            logTag,
            "onMeasureChild, " +
                    "child:${child::class.java.simpleName}, $state, $mode $smallSize, " +
                    "$widthUsed, $heightUsed, ${child.height}, " +
                    "${MeasureSpec.getSize(parentWidthMeasureSpec)}, " +
                    "${MeasureSpec.getSize(parentHeightMeasureSpec)}"
        )
        if (child is KShapeableFrameLayout || child.id == R.id.id_fragment_container) {
            if (smallSize) {
                measureSmallSize(
                    parent, parentWidthMeasureSpec, parentHeightMeasureSpec,
                    child, widthUsed, heightUsed
                )
            } else {
                measureLargeSize(
                    parent, parentWidthMeasureSpec, parentHeightMeasureSpec,
                    child, widthUsed, heightUsed
                )
            }
            return true
        }
        return false
    }

    /**
     * Valid only from closed mode; the animation itself starts in the layout pass that
     * transitionTo requests.
     */
    fun expand() {
        if (mode != MODE_CLOSE) {
            return
        }
        containerRef?.get()?.apply {
            transitionTo(MODE_OPEN, this)
        }
    }

    /**
     * Full mode can be reached only from open mode, so going from closed to full needs expand
     * first.
     */
    fun expandToFull() {
        if (mode != MODE_OPEN) {
            return
        }
        containerRef?.get()?.apply {
            transitionTo(MODE_FULL, this)
        }
    }

    /**
     * Holds the activity weakly. findTopFragment uses it only when it implements FrameAbility, and
     * setSmallSize reads the right panel only when it is a MultiFrameActivity.
     */
    fun bindActivity(ability: FragmentActivity) {
        activityRef = WeakReference(ability)
        ability.window?.attributes
        internalBrowserUI = isBrowserProcess()
    }

    /**
     * If a layout is already pending, the request is posted to the view's queue so that it is
     * issued after that pass rather than during it; otherwise it is issued at once.
     */
    private fun requestContentLayout() {
        containerRef?.get()?.apply {
            if (isLayoutRequested) {
                post {
                    requestLayout()
                }
            } else {
                requestLayout()
            }
        }
    }

    /**
     * Raises the small-size height ratio and turns on the keyboard handling used by measuring,
     * layout and dragging. The guard returns only when mode is not OPEN and state is not OPENED,
     * so either one is enough to go on. keyboardCollapse makes repeated calls no-ops, and relayout
     * = false changes the flags without a new layout.
     */
    fun onKeyboardShown(relayout: Boolean = true) {
        if (mode != MODE_OPEN && state != STATE_OPENED) {
            return
        }
        if (keyboardCollapse) {
            return
        }
        WLog.log(logTag, "keyboardOpen.")
        keyboardCollapse = true
        // Example: in small size, a 2000 px parent gives a 1760 px card instead of 1500, and
        // dragThreshold grows from 500 to 586.
        heightRatio = 0.88f
        if (relayout) {
            requestContentLayout()
        }
    }

    /**
     * Undoes onKeyboardShown under the same guard and restores the 0.75 ratio; a call with no
     * earlier onKeyboardShown is ignored.
     */
    fun onKeyboardHidden(relayout: Boolean = true) {
        if (mode != MODE_OPEN && state != STATE_OPENED) {
            return
        }
        if (!keyboardCollapse) {
            return
        }
        WLog.log(logTag, "keyboardCollapse.")
        keyboardCollapse = false
        heightRatio = 0.75f
        if (relayout) {
            requestContentLayout()
        }
    }

    // 不动画变更组件尺寸
    fun setSmallSize(smallSize: Boolean) {
        // The new size is applied without animation. After that layout has run, bounds is
        // refreshed only if the card is OPENED, because bounds serves as the drag limit and must
        // match the new rectangle.
        this.smallSize = smallSize
        containerRef?.get()?.apply {
            requestLayout()

            post {
                if (state == STATE_OPENED) {
                    bounds.set(left, top, right, bottom)
                }
            }
        }

        (activityRef?.get() as? MultiFrameActivity)?.getMainLayout()?.rightPanelLayout?.apply {
            // Read in a post because width and height are valid only after the panel's layout. If
            // the bound activity is not a MultiFrameActivity, rightWidth and rightHeight keep
            // their old values.
            post {
                rightWidth = width
                rightHeight = height
            }
        }
        WLog.debugLog(logTag, "changeToSmallSize, smallSize:$smallSize")
    }

    /**
     * Open mode fixes the height to heightRatio of the parent height and keeps the parent's width
     * spec; all other modes, full included, pass the parent specs through. Example: a 2000 px
     * parent with ratio 0.75 gives an exact height of 1500 px and a dragThreshold of 500.
     */
    private fun measureSmallSize(
        parent: CoordinatorLayout,
        parentWidthMeasureSpec: Int,
        parentHeightMeasureSpec: Int,
        child: View,
        widthUsed: Int,
        heightUsed: Int
    ) {
        WLog.debugLog(
            logTag,
            "measureSmallSize, " +
                    "child:${child::class.java.simpleName}, $mode, $smallSize, " +
                    "$widthUsed, $heightUsed, ${child.height}, " +
                    "${MeasureSpec.getSize(parentWidthMeasureSpec)}, " +
                    "${MeasureSpec.getSize(parentHeightMeasureSpec)}"
        )
        if (mode == MODE_OPEN) {
            val size = MeasureSpec.getSize(parentHeightMeasureSpec)
            val height = (size * heightRatio).roundToInt()
            parent.onMeasureChild(
                child,
                parentWidthMeasureSpec, widthUsed,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), heightUsed
            )
            // On release, a card dragged more than a third of its open height away from its
            // resting top collapses.
            dragThreshold = height / 3
        } else {
            parent.onMeasureChild(
                child, parentWidthMeasureSpec, widthUsed,
                parentHeightMeasureSpec, heightUsed
            )
        }
    }

    /**
     * Open mode uses an exact width capped by maxWidth and by the side margins, and an exact
     * height of largeRatio of the parent. Full mode takes its size from the right panel, and
     * closed mode passes the parent specs through.
     */
    private fun measureLargeSize(
        parent: CoordinatorLayout,
        parentWidthMeasureSpec: Int,
        parentHeightMeasureSpec: Int,
        child: View,
        widthUsed: Int,
        heightUsed: Int
    ) {
        WLog.debugLog(
            logTag,
            "measureLargeSize, " +
                    "child:${child::class.java.simpleName}, $mode, $smallSize, " +
                    "$widthUsed, $heightUsed, ${child.height}, " +
                    "${MeasureSpec.getSize(parentWidthMeasureSpec)}, " +
                    "${MeasureSpec.getSize(parentHeightMeasureSpec)}"
        )
        val parentWidth = MeasureSpec.getSize(parentWidthMeasureSpec)
        val parentHeight = MeasureSpec.getSize(parentHeightMeasureSpec)
        when (mode) {
            MODE_OPEN -> {
                // Example: with sideMargin 64 and maxWidth 1120, a 2400 px parent gives 1120,
                // while a 1000 px parent gives 872.
                val width = minOf(maxWidth, parentWidth - sideMargin * 2)
                val height = (largeRatio * parentHeight).roundToInt()
                // With the keyboard up and internalBrowserUI false, the height comes from the
                // parent's height spec instead of the fixed ratio. dragThreshold still uses the
                // fixed height.
                if (keyboardCollapse && !internalBrowserUI) {
                    parent.onMeasureChild(
                        child,
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        widthUsed,
                        parentHeightMeasureSpec,
                        heightUsed
                    )
                } else {
                    parent.onMeasureChild(
                        child,
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        widthUsed,
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                        heightUsed
                    )
                }
                dragThreshold = height / 3
            }

            MODE_FULL -> {
                // Width is at least maxWidth, or more if the right panel is wider, and is then
                // capped by the side margins. Height matches the right panel but never exceeds the
                // parent.
                val width = maxOf(maxWidth, rightWidth)
                parent.onMeasureChild(
                    child,
                    MeasureSpec.makeMeasureSpec(
                        minOf(width, parentWidth - sideMargin * 2),
                        MeasureSpec.EXACTLY
                    ),
                    widthUsed,
                    MeasureSpec.makeMeasureSpec(
                        minOf(rightHeight, parentHeight),
                        MeasureSpec.EXACTLY
                    ),
                    heightUsed
                )
            }

            else -> {
                parent.onMeasureChild(
                    child, parentWidthMeasureSpec, widthUsed,
                    parentHeightMeasureSpec, heightUsed
                )
            }
        }
    }

    /**
     * Lays the card out full width, from t down to the parent bottom, where t leaves heightRatio
     * of the parent height for the card. Open and close slide it vertically; full slides the top
     * to 0 while removing the rounding and the top clip. Example: a 2000 px parent with ratio 0.75
     * gives t = 500.
     */
    private fun layoutSmallSize(
        parent: CoordinatorLayout,
        child: KShapeableFrameLayout,
        layoutDirection: Int
    ) {
        WLog.debugLog(
            logTag,
            "layoutSmallSize, " +
                    "enter: $state, $mode, $operation, $smallSize. ${child.width}, ${child.height}"
        )
        val parentHeight = parent.height
        val parentLeft = parent.left
        val parentTop = parent.top
        val l = parentLeft
        val t = parentHeight - (heightRatio * parentHeight).roundToInt()
        val r = parent.right
        val b = parent.bottom
        when (mode) {
            MODE_OPEN -> {
                // Layout passes during the opening animation return at once, so the running
                // animation keeps control of the position.
                if (state == STATE_OPENING) {
                    WLog.debugLog(logTag, "layoutSmallSize, state OPENING")
                    return
                } else {
                    // 尺寸变化非动画
                    child.setClipTop(statusBarHeight)
                    child.resetCornerRadii()
                    // Once the card is opened, size changes such as a new keyboard ratio are
                    // applied directly, without animation.
                    if (state == STATE_OPENED) {
                        WLog.debugLog(logTag, "layoutSmallSize, state OPENED")
                        child.layout(l, t, r, b)
                        return
                    }
                }
                callbackOnOperationStart(mode)
                // value runs from 0 to parentHeight - t, and the top is parentHeight - value, so
                // the card rises from just below the parent to t at a constant height. With t =
                // 500 in a 2000 px parent it travels 1500 px. bounds then records the final
                // rectangle for drag clamping.
                runAnimation(
                    0, parentHeight - t,
                    onEnd = {
                        callbackOnOperationEnd(mode)
                        bounds.set(l, t, r, b)
                    },
                    onProgress = { value ->
                        val top = parentHeight - value
                        val bottom = top + parentHeight - t
                        child.layout(l, top, r, bottom)
                    }
                )
            }

            MODE_FULL -> {
                if (state == STATE_FULLING) {
                    WLog.debugLog(logTag, "layoutSmallSize, state FULLING")
                    return
                } else {
                    if (state == STATE_FULLED) {
                        WLog.debugLog(logTag, "layoutSmallSize, state FULLED")
                        // 尺寸变化非动画
                        child.setClipTop(0f)
                        child.layout(l, parentTop, r, b)
                        return
                    }
                }

                // A card already at the top needs no animation, and the per-pixel factors below
                // divide by child.top.
                if (child.top == 0) {
                    return
                }
                callbackOnOperationStart(mode)
                // Radius and clip are scaled per pixel of top, so both reach 0 together with the
                // top. Example: a top of 500 and a default radius size of 40 give 0.08 per pixel,
                // so at a top of 250 the radius is 20. Only the first two radii passed to
                // setCornerRadii follow it; the other two stay 0.
                val defaultRadius = child.defaultRadiusSize.toFloat() / child.top
                val clipHeight = statusBarHeight / child.top
                runAnimation(
                    child.top, 0,
                    onEnd = {
                        callbackOnOperationEnd(mode)
                    },
                    onProgress = { value ->
                        val corner = defaultRadius * value
                        val clip = clipHeight * value
                        child.setClipTop(clip + 0f)
                        child.setCornerRadii(corner, corner, 0f, 0f)
                        child.layout(l, value, r, b)
                    }
                )
            }

            MODE_CLOSE -> {
                if (state == STATE_COLLAPSING) {
                    WLog.debugLog(logTag, "layoutSmallSize, state COLLAPSING")
                    return
                } else {
                    if (state == STATE_COLLAPSED) {
                        WLog.debugLog(logTag, "layoutSmallSize, state COLLAPSED")
                        return
                    }
                }
                // operation holds the previous mode. When that was also closed, as at the start,
                // the card is parked below the parent at its open height, with no callbacks and no
                // state change.
                if (operation == MODE_CLOSE) {
                    // 尺寸变化非动画
                    child.layout(l, parentHeight, r, parentHeight + parentHeight - t)
                    return
                }
                callbackOnOperationStart(mode)
                // Slides from the current top, which may be a dragged position, down to the parent
                // bottom while keeping the current height.
                runAnimation(
                    child.top, parentHeight,
                    onEnd = {
                        callbackOnOperationEnd(mode)
                    },
                    onProgress = { value ->
                        child.layout(child.left, value, child.right, value + child.height)
                    }
                )
            }
        }
    }

    /**
     * Centres a card of largeRatio height: horizontally, and vertically after taking off the
     * status bar. Example: a 2000 px parent, a 1700 px card and an 80 px status bar give t = 110
     * and b = 1810. Open and close slide vertically; full grows the card into the right panel's
     * rectangle at the right edge.
     */
    private fun layoutLargeSize(
        parent: CoordinatorLayout,
        child: KShapeableFrameLayout,
        layoutDirection: Int
    ) {
        WLog.debugLog(
            logTag,
            "layoutLargeSize, " +
                    "enter: $state, $mode, $operation, $smallSize. ${child.width}, ${child.height}"
        )
        val parentHeight = parent.height
        val parentWidth = parent.width
        val childHeight = (parentHeight * largeRatio).roundToInt()
        val width = minOf(maxWidth, parentWidth - sideMargin * 2)
        var l = (parentWidth - width) / 2
        var t = (parentHeight - childHeight - statusBarHeight.toInt()) / 2
        var r = l + width
        var b = t + childHeight
        when (mode) {
            MODE_OPEN -> {
                if (state == STATE_OPENING) {
                    WLog.debugLog(logTag, "layoutLargeSize, state OPENING")
                    return
                }
                // Rounding and the top clip are restored here, because the full-mode animation
                // takes both down to 0.
                child.applyDefaultRadius()
                child.setClipTop(statusBarHeight)

                if (state != STATE_OPENED) {
                    callbackOnOperationStart(mode)
                    runAnimation(
                        0, parentHeight - t,
                        onEnd = {
                            callbackOnOperationEnd(mode)
                            bounds.set(l, t, r, b)
                        },
                        onProgress = { value ->
                            val top = parentHeight - value
                            val bottom = top + childHeight
                            child.layout(l, top, r, bottom)
                        }
                    )
                    return
                }

                WLog.debugLog(logTag, "layoutLargeSize, state OPENED")
                // With the keyboard up, the top moves to 0 while b keeps its centred value, so the
                // card spans from the parent's top to that bottom.
                if (keyboardCollapse) {
                    t = 0
                }
                child.layout(l, t, r, b)
            }

            MODE_FULL -> {
                if (state == STATE_FULLING) {
                    WLog.debugLog(logTag, "layoutLargeSize, state FULLING")
                    return
                }

                // Read in setSmallSize; both are 0 if they were never read.
                val targetWidth = rightWidth
                val targetHeight = rightHeight
                if (state == STATE_FULLED) {
                    WLog.debugLog(logTag, "layoutLargeSize, state FULLED")
                    child.setClipTop(0f)
                    // Settled full layout: aligned to the right edge, targetWidth wide, from the
                    // parent's top to its bottom, with no clip.
                    l = parentWidth - targetWidth
                    t = parent.top
                    r = parent.right
                    b = parent.bottom
                    child.layout(l, t, r, b)
                    return
                }
                callbackOnOperationStart(mode)
                // The animation is driven by w, the gap between the card's right edge and the
                // parent's right edge. Every other quantity gets a per-pixel factor of w, so they
                // all reach their targets together. Example: a 2400 px parent with l 640, r 1760
                // and a 1200 px panel gives w = 640 and leftFactor = 560/640 = 0.875, so left ends
                // at 1200 and right ends at 2400.
                val w = parentWidth - r
                val leftDistance = parentWidth - targetWidth - l
                // Half of the height change, added to the bottom and taken from the top, so the
                // card grows evenly about its centre. Radius and clip shrink from their defaults
                // to 0 over the same distance.
                val heightDelta = (targetHeight - childHeight) / 2
                val defaultRadius = child.defaultRadiusSize
                val distance = w.toFloat()
                val clipFactor = statusBarHeight / distance
                val heightFactor = heightDelta / distance
                val leftFactor = leftDistance / distance
                val radiusFactor = defaultRadius / distance
                runAnimation(
                    0, w,
                    onEnd = {
                        callbackOnOperationEnd(mode)
                    },
                    onProgress = { value ->
                        val y = heightFactor * value
                        val bottom = b + y
                        val left = l + leftFactor * value
                        val right = r + value
                        val radius = defaultRadius - radiusFactor * value
                        val clipHeight = statusBarHeight - clipFactor * value
                        child.setAllCornerRadii(radius)
                        child.setClipTop(clipHeight)
                        child.layout(left.toInt(), (t - y).toInt(), right, bottom.toInt())
                    }
                )
            }

            MODE_CLOSE -> {
                if (state == STATE_COLLAPSING) {
                    WLog.debugLog(logTag, "layoutLargeSize, state COLLAPSING")
                    return
                } else {
                    if (state == STATE_COLLAPSED) {
                        WLog.debugLog(logTag, "layoutLargeSize, state COLLAPSED")
                        return
                    }
                }
                // As in small size: when the previous mode was also closed, the card is parked
                // below the parent with childHeight and no callbacks.
                if (operation == MODE_CLOSE) {
                    // 尺寸变化非动画
                    child.layout(l, parentHeight, r, parentHeight + childHeight)
                    return
                }
                callbackOnOperationStart(mode)
                runAnimation(
                    child.top, parentHeight,
                    onEnd = {
                        callbackOnOperationEnd(mode)
                    },
                    onProgress = { value ->
                        child.layout(child.left, value, child.right, value + child.height)
                    }
                )
            }
        }
    }

    /**
     * Notifies the listener, then sets state to the -ING value for op; an unknown op leaves state
     * unchanged. Listener exceptions are caught and logged, so the state change still happens.
     */
    private fun callbackOnOperationStart(op: Int) {
        WLog.log(logTag, "callbackOnOperationStart, op:$op")
        try {
            operationListener?.onOperationStart(op)
        } catch (e: Exception) {
            WLog.log(logTag, "callbackOnOperationStart, op:$op, error:${e.message}")
        }
        state = when (op) {
            MODE_OPEN -> {
                STATE_OPENING
            }

            MODE_FULL -> {
                STATE_FULLING
            }

            MODE_CLOSE -> {
                STATE_COLLAPSING
            }

            else -> {
                state
            }
        }
        WLog.log(logTag, "callbackOnOperationStart, op:$op, state:$state")
    }

    /**
     * True only when the touch hits the title bar found in the top fragment's view and misses the
     * icons of both that bar and the one set from outside. With no fragment, view or title bar,
     * the result is false.
     */
    private fun isTouchOnTitleBar(event: MotionEvent): Boolean {
        val fragment = findTopFragment()
        val view = fragment?.view
        val titleBar = findTitleBar(view)
        if (!isTouchOutsideIcons(this.titleBar, event)) {
            return false
        }
        if (!isTouchOutsideIcons(titleBar, event)) {
            return false
        }
        return titleBar?.let {
            RvTouchHelper.globalHitViewTest(it, event)
        } ?: false
    }

    // 递归查找视图树中的标题栏
    private fun findTitleBar(view: View?): CommonTitleBar? {
        // Searches depth-first in child order, checking the view itself first, so the first
        // CommonTitleBar found wins; a null input returns null.
        if (view is CommonTitleBar) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                val titleBar = findTitleBar(child)
                if (titleBar != null) {
                    return titleBar
                }
            }
        }
        return null
    }

    /**
     * Mirrors callbackOnOperationStart: state becomes the -ED value only after the listener has
     * returned or thrown.
     */
    private fun callbackOnOperationEnd(op: Int) {
        WLog.log(logTag, "callbackOnOperationEnd, op:$op")
        try {
            operationListener?.onOperationEnd(op)
        } catch (e: Exception) {
            WLog.log(logTag, "callbackOnOperationEnd, op:$op, error:${e.message}")
        }
        state = when (op) {
            MODE_OPEN -> {
                STATE_OPENED
            }

            MODE_FULL -> {
                STATE_FULLED
            }

            MODE_CLOSE -> {
                STATE_COLLAPSED
            }

            else -> {
                state
            }
        }
        WLog.log(logTag, "callbackOnOperationEnd, op:$op, state:$state")
    }

    /**
     * Wraps the optional onEnd in the helper's end callback. onProgress receives values running
     * from start to end, which the layout methods turn into positions.
     */
    private fun runAnimation(
        start: Int, end: Int,
        onEnd: (() -> Unit)?,
        onProgress: (Int) -> Unit
    ) {
        KInnerAppNotifyAnimationHelper.animateExecute(
            start, end, null,
            {
                onEnd?.invoke()
            }, onProgress
        )
    }

    /**
     * Tracks a drag that begins on the title bar. DOWN decides whether to track, MOVE shifts the
     * card by the Y delta, and UP either collapses the card or animates it back. Other actions
     * only reach the final log line.
     */
    private fun performTitleBarDragging(child: View, parent: CoordinatorLayout, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDowning = isTouchOnTitleBar(event)
                activePointerId = event.getPointerId(0)
                // Any tracker left from an earlier gesture is recycled before the decision, so
                // each gesture starts with a fresh tracker or with none.
                velocityTracker?.recycle()
                velocityTracker = null
                if (touchDowning) {
                    // when real action down, a new track will begin.
                    velocityTracker = VelocityTracker.obtain()
                }
                // Nothing is recorded when the gesture is not being tracked, since the tracker is
                // null then.
                velocityTracker?.addMovement(event)
                lastTouchY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                if (!touchDowning) {
                    return false
                }
                var deltaY = (event.y - lastTouchY).roundToInt()
                offsetChild(child, parent, deltaY)
                lastTouchY = event.y
                velocityTracker?.addMovement(event)
            }

            MotionEvent.ACTION_UP -> {
                if (!touchDowning) {
                    return false
                }
                velocityTracker?.apply {
                    // Units of 1000 give pixels per second, capped at the system's maximum fling
                    // velocity.
                    computeCurrentVelocity(1000, ViewConfiguration.getMaximumFlingVelocity().toFloat())
                    val velocity = getYVelocity(activePointerId).roundToInt()
                    safeCall {
                        recycle()
                        velocityTracker = null
                    }
                    WLog.log(
                        logTag,
                        "performTitleBarDragging#1, ${event.action}, $dragThreshold, $activePointerId, $velocity"
                    )
                    // A positive Y velocity points down, so a downward fling faster than 2000 px/s
                    // collapses the card whatever the distance.
                    if (velocity > 2000) {
                        WLog.log(logTag, "collapseInternal, yVelocity")
                        collapseInternal(parent, child)
                        return true
                    }
                }
                // check and correct child state
                val transY = abs(child.top - computeMinTop(parent))
                if (transY > dragThreshold) {
                    WLog.log(logTag, "collapseInternal, transY:$transY, $dragThreshold.")
                    collapseInternal(parent, child)
                } else {
                    // Each frame passes the animated value to offsetChild as a delta. offsetChild
                    // clamps the top at the resting position, and the requestLayout at the end
                    // lets onLayoutChild lay out the OPENED card again.
                    KInnerAppNotifyAnimationHelper.animateExecuteDuration(
                        0, -transY, 200L, null,
                        {
                            child.requestLayout()
                        }, { _, value ->
                            offsetChild(child, parent, value)
                        })
                }
            }
        }
        WLog.debugLog(logTag, "performTitleBarDragging, ${event.action}, $touchDowning, $dragThreshold, $activePointerId")
        return true
    }

    /**
     * Works from open or full mode; as with expand, the animation starts in the next layout pass.
     */
    fun collapse() {
        if (mode == MODE_CLOSE) {
            return
        }
        containerRef?.get()?.apply {
            transitionTo(MODE_CLOSE, this)
        }
    }

    /**
     * Makes the same mode change as collapse, but lays the child out directly instead of
     * requesting layout, so the close animation starts from the dragged top during the touch event
     * itself.
     */
    private fun collapseInternal(parent: CoordinatorLayout, child: View) {
        operation = mode
        mode = MODE_CLOSE
        onLayoutChild(parent, child, 0)
    }

    /**
     * Moves the card vertically by deltaY without changing its height. Upward movement is clamped:
     * to computeMinTop with the keyboard up, otherwise to the recorded bounds, whose bottom is
     * also restored. Downward movement is not limited here.
     */
    private fun offsetChild(child: View, parent: CoordinatorLayout, deltaY: Int) {
        var top = child.top + deltaY
        var bottom = child.bottom + deltaY
        when {
            keyboardCollapse -> {
                val checkTop = maxOf(computeMinTop(parent), top)
                top = checkTop
                bottom = top + child.height
            }

            top < bounds.top -> {
                top = bounds.top
                bottom = bounds.bottom
            }
        }
        child.layout(child.left, top, child.right, bottom)
    }

    /**
     * Without the keyboard, this is the top recorded at the end of the open animation. With the
     * keyboard up, small size leaves (1 - heightRatio) of the parent plus the status bar, and
     * large size leaves (1 - largeRatio). Example: a 2000 px parent with an 80 px status bar gives
     * 240 + 80 = 320 in small size and 300 in large size.
     */
    private fun computeMinTop(parent: CoordinatorLayout): Int {
        if (!keyboardCollapse) {
            return bounds.top
        }
        return if (smallSize) {
            (parent.height * (1f - heightRatio)).roundToInt() + statusBarHeight.toInt()
        } else {
            (parent.height * (1f - largeRatio)).roundToInt()
        }
    }

    /**
     * A null title bar counts as having no icons, so the result is true; otherwise it is false
     * when the touch hits any of the four icons.
     */
    private fun isTouchOutsideIcons(titleBar: CommonTitleBar?, event: MotionEvent): Boolean {
        titleBar?.let {
            if (RvTouchHelper.globalHitViewTest(it.rightIcon1, event)) {
                return false
            }
            if (RvTouchHelper.globalHitViewTest(it.rightIcon2, event)) {
                return false
            }
            if (RvTouchHelper.globalHitViewTest(it.titleRightIcon, event)) {
                return false
            }
            if (RvTouchHelper.globalHitViewTest(it.titleBackIcon, event)) {
                return false
            }
        }
        return true
    }

    private fun isTouchOutsideFragment(event: MotionEvent): Boolean {
        findTopFragment()?.view?.let { fragmentView ->
            if (!RvTouchHelper.globalHitViewTest(fragmentView, event)) {
                return true
            }
        }
        return false
    }

    /**
     * In full mode, a message list fragment gets no status bar padding on its title bar, and the
     * bar's parent keeps its top padding only in large size. Other fragments get the padding and a
     * parent top padding of 0. In the other modes, the parent's top padding is always 0, and the
     * title bar gets the padding when internalBrowserUI is set or the fragment is not a message
     * list.
     */
    private fun applyStatusBarSupport(fragment: Fragment?) {
        val titleBar = findTitleBar(fragment?.view)
        if (titleBar != null) {
            val messageList = fragment is KIMMessageListFragment
            if (mode == MODE_FULL) {
                titleBar.enableStatusBarPadding(!messageList)
                ((titleBar.parent) as? ViewGroup)?.also {
                    it.setPadding(
                        it.paddingLeft, if (!messageList || smallSize) {
                            0
                        } else {
                            it.paddingTop
                        }, it.paddingRight, it.paddingBottom
                    )
                }
            } else {
                if (internalBrowserUI) {
                    titleBar.enableStatusBarPadding(true)
                } else {
                    titleBar.enableStatusBarPadding(!messageList)
                }
                ((titleBar.parent) as? ViewGroup)?.also {
                    it.setPadding(it.paddingLeft, 0, it.paddingRight, it.paddingBottom)
                }
            }
        }
    }

    /**
     * Null unless the bound activity is still reachable and implements FrameAbility.
     */
    private fun findTopFragment(): Fragment? {
        return (activityRef?.get() as? FrameAbility)?.getTopFragment()
    }

    fun setOperationListener(listener: OperationListener?) {
        operationListener = listener
    }

    fun setTitleBar(titleBar: CommonTitleBar?) {
        this.titleBar = titleBar
    }

    /**
     * Returns the raw state constant, or 0 before any animation has started.
     */
    fun getState(): Int {
        return state
    }

    /**
     * Only records the modes and requests layout. Measuring and onLayoutChild read mode and
     * operation on the next pass and start the animation there.
     */
    private fun transitionTo(targetMode: Int, container: View) {
        operation = mode
        mode = targetMode
        container.requestLayout()
    }

}
