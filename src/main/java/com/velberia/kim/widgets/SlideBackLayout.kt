/*
 * Wraps a fragment's root view so that a drag starting at the left edge slides the page right,
 * then either closes the fragment or springs the page back. A ViewDragHelper handles the gesture
 * and only ever captures the first child, and only through an edge drag. During a drag the
 * previous fragment, or the visible panels of the activity's main layout when there is none, is
 * shown and shifted with a parallax offset; it is hidden again if the page springs back.
 * onAttachedToWindow fills in the gating state: the fragment, the host activity and whether the
 * page sits in a sub-frame. releaseState carries the close-or-restore decision from onViewReleased
 * to the IDLE state, where it is acted on once and cleared.
 */
package com.velberia.kim.widgets

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.customview.widget.ViewDragHelper
import androidx.fragment.R
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.Router
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.MultiFrameActivity
import com.norvavio.koa.frames.abs.ISubFrame
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.slideback.SlideBackHelper
import java.lang.ref.SoftReference

/**
 * Most state is per instance; the companion flags are process-wide switches that wrap reads on
 * each call.
 */
class SlideBackLayout(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    companion object {

        /**
         * 是否使用SlideBackHelper的slideBack逻辑
         */
        var useSlideBackHelper = false

        /**
         * 全局开关, 是否开启右滑返回功能
         */
        var globalEnableSetting = true

        private const val TAG = "SlideBackLayout"
        private const val RELEASE_STATE_RESTORE = 1
        private const val RELEASE_STATE_CLOSE = 2

        /**
         * 给指定view添加右滑返回的功能
         * @param rootView 需要添加右滑关闭的view
         */
        @JvmStatic
        fun wrap(rootView: View): View {
            // Either path returns the view to put in the hierarchy in place of rootView. With the
            // helper, back goes through onBackPressed only when the view's context is an Activity;
            // otherwise no listener is set. Without the helper, rootView becomes the content child
            // through onViewAdded, or comes back unchanged when the global switch is off.
            if (useSlideBackHelper) {
                val helper = SlideBackHelper()
                rootView.context.let { context ->
                    if (context is Activity) {
                        helper.setListener {
                            context.onBackPressed()
                        }
                    }
                }
                return helper.wrap(rootView)
            } else {
                if (!globalEnableSetting) {
                    return rootView
                }
                val slideBackLayout = SlideBackLayout(rootView.context)
                slideBackLayout.addView(rootView)
                return slideBackLayout
            }
        }
    }

    /**
     * Set once animRestorePreviousView starts, and cleared by reset at the start and end of each
     * drag.
     */
    private var hasAnimRestore: Boolean = false

    /**
     * 最近一次触摸事件的action, 用于识别CANCEL事件
     */
    private var lastEventAction: Int? = null

    /**
     * 关闭当前页面，还是恢复当前页面
     */
    private var releaseState: Int = 0

    /**
     * Last left offset of the content child reported by the drag helper; onLayout reapplies it
     * after every layout.
     */
    private var lastLeft: Int = 0

    /**
     * 被拖动的view
     */
    private var contentView: View? = null

    /**
     * 记录拖动前一刻的上一个页面
     */
    private var previousAnimView: SoftReference<View?>? = null

    /**
     * 被关闭的fragment
     */
    private var fragment: BaseFragment? = null
    /**
     * Cached from the context in onAttachedToWindow. It stays null when the context is not a
     * FragmentActivity, and then supportSlide refuses and the keyboard and fragment transactions
     * do nothing.
     */
    private var hostActivity: FragmentActivity? = null

    /**
     * 是否是fragment的root view
     */
    private var isFragmentRoot: Boolean = false

    /**
     * 是否在SubFrame内部
     */
    private var isInSubFrame: Boolean = false

    /**
     * 当前所在的SubFrame
     */
    private var subFrame: ISubFrame? = null

    private val slideElevation: Float = WDisplayUtil.dip2px(6f).toFloat()

    /**
     * Release threshold: a page let go at or beyond 60dp from the left closes. Half of it is the
     * edge zone that starts a drag.
     */
    private val slideBackWidth = WDisplayUtil.dip2px(60f)

    /**
     * 是否显示前一页的动画
     */
    private var enablePreviousPageAnim = true

    private lateinit var dragHelper: ViewDragHelper

    /**
     * tryCaptureView always refuses, so a drag can only begin through captureChildView in
     * onEdgeDragStarted, which captures the view directly.
     */
    init {
        dragHelper =
            ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
                override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                    return false
                }

                override fun getViewHorizontalDragRange(child: View): Int {
                    return width
                }

                // Keeps the page between flush-left and fully off to the right; for example, a
                // drag to -20 becomes 0.
                override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                    // 限制最左侧不能滑出屏幕
                    return left.coerceAtLeast(0)
                        // 限制左划的最大值不能滑出屏幕
                        .coerceAtMost(width)
                }

                // Every frame of both the finger drag and the settle animation passes through
                // here, so the parallax follows both.
                override fun onViewPositionChanged(
                    changedView: View, left: Int, top: Int, dx: Int, dy: Int
                ) {
                    lastLeft = left
                    updatePreviousViewParallax(left)
                }

                override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                    // The first matching branch wins. At 80dp left with xvel -600 the page
                    // restores, because the fast-left check comes first. At 80dp with xvel 0, or
                    // at 10dp with xvel 600, it closes. Velocity is in pixels per second, as
                    // ViewDragHelper reports it.
                    WLog.debugLog(
                        TAG, "onViewReleased, view:$releasedChild, xvel:$xvel, yvel:$yvel"
                    )
                    // 基于手滑的最终速度和位置决定是触发关闭还是恢复
                    when {
                        // 左滑速度过快，恢复
                        xvel < -500 -> {
                            WLog.debugLog(
                                TAG, "onViewReleased restore"
                            )
                            // releaseState is set only when settleCapturedViewAt starts a settle;
                            // the posted frame lets computeScroll drive it.
                            if (dragHelper.settleCapturedViewAt(0, 0)) {
                                releaseState = RELEASE_STATE_RESTORE
                                ViewCompat.postInvalidateOnAnimation(this@SlideBackLayout)
                            }
                        }
                        // 右滑，到达一定位置，继续右滑
                        releasedChild.left >= slideBackWidth || xvel >= 500 -> {
                            WLog.debugLog(
                                TAG, "onViewReleased close"
                            )
                            if (dragHelper.settleCapturedViewAt(width, 0)) {
                                releaseState = RELEASE_STATE_CLOSE
                                ViewCompat.postInvalidateOnAnimation(this@SlideBackLayout)
                            }
                        }
                        else -> {
                            WLog.debugLog(
                                TAG, "onViewReleased restore"
                            )
                            if (dragHelper.settleCapturedViewAt(0, 0)) {
                                releaseState = RELEASE_STATE_RESTORE
                                ViewCompat.postInvalidateOnAnimation(this@SlideBackLayout)
                            }
                        }
                    }
                }

                override fun onViewDragStateChanged(state: Int) {
                    WLog.debugLog(
                        TAG,
                        "onViewDragStateChanged, state:$state, releaseState:$releaseState"
                    )
                    when (state) {
                        ViewDragHelper.STATE_DRAGGING -> {
                            // 拖动开始, 重置前一页位置, 修正releaseState, 显示前一页
                            reset()
                            // Drops any decision from an earlier release that a new drag
                            // interrupted before it reached IDLE.
                            releaseState = 0
                            contentView?.elevation = slideElevation
                            // Runs before any position callback of this drag, so the parallax has
                            // a view to move.
                            showPreviousPage()
                            closeSoftKeyboard()
                        }

                        ViewDragHelper.STATE_SETTLING -> {
                            // ignore
                        }

                        ViewDragHelper.STATE_IDLE -> {
                            // The decision is acted on only once: closing finishes the fragment,
                            // and restoring hides the previous fragment shown at drag start.
                            // Either way the previous view's offset and the elevation are reset
                            // afterwards.
                            if (releaseState != 0) {
                                if (releaseState == RELEASE_STATE_CLOSE) {
                                    // 触发关闭
                                    WLog.log(TAG, "onViewDragStateChanged close page")
                                    closePage()
                                } else if (releaseState == RELEASE_STATE_RESTORE) {
                                    WLog.log(TAG, "onViewDragStateChanged restore page")
                                    restorePreviousFragment()
                                }
                                releaseState = 0
                            }
                            contentView?.elevation = 0f
                            reset()
                        }
                    }
                }

                override fun onEdgeTouched(edgeFlags: Int, pointerId: Int) {
                    WLog.debugLog(
                        TAG, "onEdgeTouched, edgeFlags:$edgeFlags, pointerId:$pointerId"
                    )
                }

                override fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {
                    WLog.debugLog(
                        TAG, "onEdgeDragStarted, edgeFlags:$edgeFlags, pointerId:$pointerId"
                    )
                    // Only left-edge drags count. supportSlide is checked at this moment, so
                    // conditions that change mid-drag do not stop the drag.
                    if (edgeFlags == ViewDragHelper.EDGE_LEFT && supportSlide()) {
                        contentView?.let {
                            dragHelper.captureChildView(it, pointerId)
                        }
                    }
                }
            })
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT)
        // The edge zone is half the release threshold, 30dp, and is written into the helper by
        // reflection.
        setEdgeSize(slideBackWidth / 2)
        WLog.debugLog(TAG, "ViewDragHelper slide back width:$slideBackWidth edge size:${dragHelper.edgeSize}")
    }

    /**
     * A fragment implementing this can veto the gesture; supportSlide asks it last, after every
     * other check has passed.
     */
    interface ISlidePage {
        /**
         * 是否允许右滑返回
         */
        fun canSlideBack(): Boolean
    }

    override fun computeScroll() {
        super.computeScroll()
        // Passing true makes the helper post its IDLE transition instead of calling back from
        // inside computeScroll.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun setTranslationX(translationX: Float) {
        super.setTranslationX(translationX)
        if (translationX == 0f) {
            // 拖动中被复位时, 稍后用动画恢复前一页
            if (dragHelper.viewDragState == ViewDragHelper.STATE_DRAGGING) {
                // If the whole layout is moved back to 0 while a drag is running, the previous
                // page is animated home after 30ms, but only if the layout has moved right again
                // by then.
                postDelayed({
                    if (this@SlideBackLayout.translationX > translationX) {
                        animRestorePreviousView()
                    }
                }, 30L)
            }
        }
    }

    /**
     * When isEnable is false the layout behaves as a plain FrameLayout and the drag helper never
     * sees events.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnable()) {
            return super.onInterceptTouchEvent(ev)
        }
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnable()) {
            return super.onTouchEvent(event)
        }
        // Recorded so that a restore ending in ACTION_CANCEL leaves the shown previous fragment
        // visible.
        lastEventAction = event.actionMasked
        dragHelper.processTouchEvent(event)
        // Returns true to keep receiving the rest of the gesture even when no drag was captured.
        return true
    }

    private fun closePage() {
        fragment?.finishFragment(false)
    }

    /**
     * 是否可工作
     */
    private fun isEnable(): Boolean {
        // Works only as the root of a fragment that is not inside a sub-frame, and not while
        // Router.activityPageMode is set.
        if (!isFragmentRoot) {
            return false
        }
        if (isInSubFrame) {
            return false
        }
        if (Router.activityPageMode) {
            return false
        }
        return true
    }

    /**
     * 是否支持侧滑
     */
    private fun supportSlide(): Boolean {
        // Local copies let the nullable fields be smart-cast below.
        val fragment = fragment
        val hostActivity = hostActivity

        if (fragment == null) {
            return false
        }
        // Checks run in this order: a fragment exists, the host activity is alive,
        // WMultiScreenUtil.isSmallSize returns true, there is something to slide back to, and
        // finally the page's own veto.
        if (hostActivity == null || hostActivity.isFinishing) {
            return false
        }
        // 处于小视窗模式
        if (!WMultiScreenUtil.isSmallSize(hostActivity)) {
            return false
        }
        // 当前无上一页
        if (getPreviousFragment() == null) {
            // With no previous fragment, a MultiFrameActivity still allows the slide when it has a
            // main layout; its panels then serve as the page revealed underneath.
            if (hostActivity is MultiFrameActivity) {
                if (hostActivity.getMainLayout() != null) {
                    // 存在mainLayout时可滑回主布局
                } else {
                    return false
                }
            } else {
                return false
            }
        }
        if (fragment is ISlidePage) {
            return fragment.canSlideBack()
        }
        return true
    }

    /**
     * 显示上一页
     */
    private fun showPreviousPage() {
        // The revealed view comes from one of two sources: the previous fragment, or, for a
        // MultiFrameActivity without one, its list, full panel and navigation layouts grouped in a
        // MainLayoutView. If any of those three is null, no parallax view is set.
        val hostActivity = hostActivity ?: return
        val previousFragment = getPreviousFragment()
        WLog.debugLog(
            TAG,
            "current previous fragment:$previousFragment, isHidden:${previousFragment?.isHidden ?: false}"
        )

        if (previousFragment == null) {
            if (enablePreviousPageAnim && hostActivity is MultiFrameActivity) {
                val mainLayout = hostActivity.getMainLayout() ?: return
                val list = mainLayout.listPanelLayout ?: return
                val detail = mainLayout.tabFullPanelLayout ?: return
                val nav = mainLayout.navigationView ?: return
                val hostView = MainLayoutView(hostActivity)
                hostView.with(list, detail, nav)
                previousAnimView = SoftReference(hostView)
            }
        } else {
            // A hidden previous fragment is shown for the drag and remembered in
            // needRestoreFragment, so a spring-back can hide it again. commitAllowingStateLoss
            // avoids the exception a normal commit throws after state is saved.
            if (previousFragment.isHidden && previousFragment.isAdded) {
                try {
                    hostActivity.supportFragmentManager.beginTransaction()
                        .show(previousFragment)
                        .commitAllowingStateLoss()
                    this.needRestoreFragment = SoftReference(previousFragment)
                    WLog.log(TAG, "show fragment:${previousFragment.javaClass}")
                } catch (e: Exception) {
                    WLog.log(TAG, "findPreviousPage error:${e.message}")
                }
            }
            // Held through a SoftReference, so each user checks get() for null.
            if (enablePreviousPageAnim && previousFragment.isAdded) {
                this.previousAnimView = SoftReference(previousFragment.view)
            }
        }
    }

    /**
     * Set only when showPreviousPage had to unhide a fragment.
     */
    private var needRestoreFragment: SoftReference<Fragment>? = null

    /**
     * 恢复之前隐藏的Fragment
     */
    private fun restorePreviousFragment() {
        val eventAction = lastEventAction
        // 如果是cancel事件, 不处理
        if (eventAction == MotionEvent.ACTION_CANCEL) {
            WLog.log(TAG, "ignore restore fragment for cancel event~~")
            return
        }
        // Hides the fragment again, putting the page back as it was before the drag. Nothing
        // happens when the reference is empty or the host activity is gone.
        needRestoreFragment?.let { rrf ->
            rrf.get()?.let { frag ->
                try {
                    hostActivity?.let {
                        it.supportFragmentManager.beginTransaction()
                            .hide(frag)
                            .commitAllowingStateLoss()
                        WLog.log(TAG, "hide fragment:${frag.javaClass}")
                    }
                } catch (e: Exception) {
                    WLog.log(TAG, "restorePreviousFragment error:${e.message}")
                }
            }
        }
    }

    /**
     * 更新同级目录下，前一个页面的视窗移动量
     */
    private fun updatePreviousViewParallax(contentOffset: Int) {
        if (!enablePreviousPageAnim) {
            return
        }
        // Once animRestorePreviousView has run, parallax updates stop until reset(), so the running
        // animation is not overwritten.
        if (hasAnimRestore) {
            return
        }
        previousAnimView?.let { view ->
            view.get()?.let {
                // 拖动物理量最大为[0,width]
                val alpha = (contentOffset * 1.0f / width)
                // Maps the offset to the previous page's translation. Offset 0 gives -0.5 width.
                // Half the width gives a factor of 0.15+0.05=0.2, so -0.3 width. Full width gives
                // a factor of 0.5, so 0, the page in place. The page moves slowly at first and
                // faster near the end.
                val factor = 0.3f * alpha + 0.2f * alpha * alpha //f(x) = 0.2x^2+0.3x
                it.translationX = (factor - 0.5f) * width
            }
        }
    }

    /**
     * 获取之前的Fragment
     */
    private fun getPreviousFragment(): Fragment? {
        // Without a FrameAbility context there is never a previous fragment.
        return if (context is FrameAbility) {
            (context as FrameAbility).getPreviousFragment()
        } else {
            null
        }
    }

    /**
     * 动画移动前一个页面至初始位置
     */
    private fun animRestorePreviousView() {
        previousAnimView?.let { vs ->
            vs.get()?.let {
                // Animates from wherever the parallax left the view back to 0 over 150ms;
                // hasAnimRestore then stops updatePreviousViewParallax from overriding it.
                val oa: ValueAnimator =
                    ValueAnimator.ofFloat(it.translationX, 0f).setDuration(150)
                oa.addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    it.translationX = value
                }
                oa.start()
                hasAnimRestore = true
                WLog.log(TAG, "anim to restore previous page~")
            }
        }
    }

    private fun reset() {
        WLog.debugLog(TAG, "reset current previous page:${previousAnimView?.get()}")
        // Called at drag start and at IDLE, so the previous view never keeps a parallax offset
        // outside a drag.
        previousAnimView?.get()?.translationX = 0f
        hasAnimRestore = false
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // Keeps the first added child as the dragged page; later children are ignored.
        if (contentView == null) {
            contentView = child
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // After inflation the first child is taken again, or null when there are no children.
        contentView = children.find { true }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // A relayout during a drag or settle would put the child back at left 0; re-offsetting by
        // lastLeft keeps it where the helper last moved it.
        super.onLayout(changed, left, top, right, bottom)
        // layout后保持contentView的拖动偏移
        contentView?.let { view ->
            ViewCompat.offsetLeftAndRight(view, lastLeft)
        }
    }

    private fun setEdgeSize(edgeSize: Int) {
        try {
            // Writes the helper's private edge size field. If reflection fails, the error is
            // printed and the helper keeps its default edge size.
            ViewDragHelper::class.java.getDeclaredField("mEdgeSize")
                .apply {
                    isAccessible = true
                    setInt(dragHelper, edgeSize)
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Puts the foreground on the content child when there is one, and otherwise on this layout.
     */
    override fun setForeground(foreground: Drawable?) {
        contentView?.let {
            it.foreground = foreground
        } ?: super.setForeground(foreground)
    }

    /**
     * Never laid out itself; it only groups panels so the parallax and the restore animation can
     * move them as one view.
     */
    private class MainLayoutView(context: Context) : View(context) {

        private val all: MutableList<View> = ArrayList()

        /**
         * A panel joins only if at least one of its children is shown, and it is added at most
         * once however many children are shown.
         */
        fun with(vararg views: ViewGroup) {
            views.forEach { v ->
                if (v.childCount > 0) {
                    for (child in v.children) {
                        if (child.isShown) {
                            WLog.debugLog(TAG, "MainLayoutView add view:$v")
                            all.add(v)
                            break
                        }
                    }
                }
            }
        }

        override fun setTranslationX(translationX: Float) {
            all.forEach {
                it.translationX = translationX
            }
        }

        /**
         * Reports the first panel's translation, or 0 with no panels; this is the start value of
         * the restore animation.
         */
        override fun getTranslationX(): Float {
            return all.find { true }?.translationX ?: 0f
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 缓存上下文
        if (context is FragmentActivity) {
            hostActivity = context as FragmentActivity
        }
        // 确认自身是否为FragmentRoot
        val rootFragment = getTag(R.id.fragment_container_view_tag)
        // The fragment library tags a fragment's root view with that Fragment under this id, so
        // only a BaseFragment found here enables the gesture.
        if (rootFragment is BaseFragment) {
            isFragmentRoot = true
            fragment = rootFragment
            // Recomputed on each attach, since the fragment's parent chain can differ between
            // attaches.
            val subFrame = isOnSubFrame(rootFragment)
            if (subFrame != null) {
                isInSubFrame = true
                this.subFrame = subFrame
            } else {
                isInSubFrame = false
                this.subFrame = null
            }
        } else {
            isFragmentRoot = false
            fragment = null
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 检查自身状态, 如果滑动过程中被detachedFromWindow, 回到默认状态
        checkStatus()
    }

    /**
     * 检查自身状态, 如果滑动过程中被detachedFromWindow, 回到默认状态
     */
    private fun checkStatus() {
        // Only a detach with a pending close or restore decision needs undoing; the decision is
        // dropped, not carried out.
        if (releaseState != 0) {
            WLog.log(
                TAG, "check releaseState is:$releaseState, previous view:${previousAnimView?.get()}"
            )
            reset()
            contentView?.elevation = 0f
            releaseState = 0
        }
    }

    private fun isOnSubFrame(fragment: Fragment?): ISubFrame? {
        var checkFragment: Fragment? = fragment
        // The fragment itself is checked first, then each parent in turn; the nearest ISubFrame is
        // returned.
        while (checkFragment != null) {
            if (checkFragment is ISubFrame) {
                return (checkFragment as ISubFrame)
            }
            checkFragment = checkFragment.parentFragment
        }
        return null
    }

    /**
     * 关闭软键盘
     */
    private fun closeSoftKeyboard() {
        // Nothing happens without a host activity or a focused view.
        val hostActivity = hostActivity ?: return
        val focus = hostActivity.currentFocus ?: return
        WKeyboardUtil.hideSoftInput(focus)
    }

}
