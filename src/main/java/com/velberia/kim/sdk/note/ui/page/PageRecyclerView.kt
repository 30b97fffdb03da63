/*
 * Asks a listener to load the next page after the user drags toward the end of the list and
 * scrolling settles at the bottom. A gesture detector adds up the positive vertical drag distances
 * in scrollDistanceY. A scroll listener checks on each idle state whether that sum passed an
 * eighth of the view height (or whether fast mode is on) and whether the list can scroll no
 * further down. If so, it calls startLoadMore, and the sum is then reset. The detector and
 * listener are dropped when the fragment found at construction is destroyed.
 */
package com.velberia.kim.sdk.note.ui.page

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import com.norvavio.koa.util.ActivityUtils
import com.norvavio.koa.util.FragmentUtils
import java.lang.ref.WeakReference

/**
 * des: 加载更多逻辑的plug
 */
open class PageRecyclerView : RecyclerView {

    /**
     * The sum of positive drag distances since the last idle state; drags in the other direction
     * do not subtract from it.
     */
    private var scrollDistanceY: Float = 0f

    /** 是否开启快速触发 */
    var isFastLoadMode: Boolean = false

    /** 是否开启分页，默认开启   */
    var isEnableLoadMore = true

    private var gestureDetector: GestureDetectorCompat? = null

    var onPageLoadListener: OnPageLoadListener? = null

    constructor(context: Context) : this(context, null, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    protected open fun initView(context: Context, attrs: AttributeSet?) {
        // Both helpers hold this view weakly, so they do not keep it alive.
        gestureDetector = GestureDetectorCompat(context, PageOnGestureListener(this))
        addOnScrollListener(PageOnScrollListener(this))

        // With no activity, or with a finishing one, no observer is added, and close is never
        // called from a lifecycle event.
        val activity = ActivityUtils.getAppCompatActivityFromView(this)
        if (activity == null || activity.isFinishing) {
            return
        }

        val fragment = FragmentUtils.getTop(activity.supportFragmentManager) ?: return
        fragment.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                close()
            }
        })
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // A null adapter also throws, since null is not a PageMultiTypeAdapter.
        if (adapter !is PageMultiTypeAdapter) {
            throw IllegalArgumentException("please a adapter extends PageMultiTypeAdapter")
        }
        super.setAdapter(adapter)
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // The detector sees each event before the RecyclerView handles it, and its result is
        // ignored, so scrolling is unaffected.
        e?.let { gestureDetector?.onTouchEvent(it) }
        return super.onTouchEvent(e)
    }

    private fun checkToLoadMore() {
        // Integer division: a height of 800 gives 100 px, so drags of 40 + 40 + 30 = 110 px pass.
        val reachHalf = isFastLoadMode || scrollDistanceY > (height / 8)
        // canScrollVertically(1) is false only when the list is already at its end.
        if (isEnableLoadMore && reachHalf && !this.canScrollVertically(1)) {
            onPageLoadListener?.startLoadMore()
        }
        // Reset even when nothing loads, so each settle is judged only on the drags that came
        // before it.
        scrollDistanceY = 0f
    }

    private fun close() {
        gestureDetector = null
        onPageLoadListener = null
    }

    private fun onTouchScroll(distanceY: Float) {
        if (distanceY > 0f) {
            scrollDistanceY += distanceY
        }
    }

    private class PageOnScrollListener(pageRecyclerView: PageRecyclerView) : OnScrollListener() {
        var recyclerRef: WeakReference<PageRecyclerView> = WeakReference(pageRecyclerView)
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Checking only on idle waits for a fling to finish before the end of the list is
            // tested.
            if (newState == SCROLL_STATE_IDLE) {
                recyclerRef.get()?.checkToLoadMore()
            }
        }
    }

    private class PageOnGestureListener(pageRecyclerView: PageRecyclerView) :
        GestureDetector.OnGestureListener {

        var recyclerRef: WeakReference<PageRecyclerView> = WeakReference(pageRecyclerView)

        override fun onDown(e: MotionEvent?): Boolean {
            return false
        }

        override fun onShowPress(e: MotionEvent?) {

        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            return false
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // Returning false leaves the gesture to RecyclerView's own scrolling.
            recyclerRef.get()?.onTouchScroll(distanceY)
            return false
        }

        override fun onLongPress(e: MotionEvent?) {

        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            return false
        }
    }

    interface OnPageLoadListener {
        fun startLoadMore()
    }
}
