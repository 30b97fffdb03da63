package com.velberia.kim.sdk.webapp.widget.page

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * A list that asks for the next page (OnPageLoadListener.startLoadMore) when the user drags up at
 * its bottom. The page hands the listener in with initGestureDetector and releases it with close.
 */
open class PageRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var scrollDistanceY: Float = 0f

    private var gestureDetector: GestureDetectorCompat? = null

    private var onPageLoadListener: OnPageLoadListener? = null

    /** Starts watching drags and scrolling for the next page. */
    fun initGestureDetector(listener: OnPageLoadListener) {
        onPageLoadListener = listener
        if (gestureDetector == null) {
            gestureDetector = GestureDetectorCompat(context, PageOnGestureListener(this))
            addOnScrollListener(PageOnScrollListener(this))
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        if (adapter !is PageMultiTypeAdapter) {
            throw IllegalArgumentException("please a adapter extends PageMultiTypeAdapter")
        }
        super.setAdapter(adapter)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(e)
        return super.onTouchEvent(e)
    }

    private fun checkToLoadMore() {
        // A drag of more than an eighth of the height, ending at the bottom, asks for a page.
        if (scrollDistanceY > (height / 8) && !this.canScrollVertically(1)) {
            onPageLoadListener?.startLoadMore()
        }
        scrollDistanceY = 0f
    }

    fun close() {
        gestureDetector = null
        onPageLoadListener = null
    }

    private fun onTouchScroll(distanceY: Float) {
        if (distanceY > 0f) {
            scrollDistanceY += distanceY
        }
    }

    private class PageOnScrollListener(pageRecyclerView: PageRecyclerView) : OnScrollListener() {
        val recyclerRef: WeakReference<PageRecyclerView> = WeakReference(pageRecyclerView)
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == SCROLL_STATE_IDLE) {
                recyclerRef.get()?.checkToLoadMore()
            }
        }
    }

    private class PageOnGestureListener(pageRecyclerView: PageRecyclerView) :
        GestureDetector.SimpleOnGestureListener() {
        val recyclerRef: WeakReference<PageRecyclerView> = WeakReference(pageRecyclerView)

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            recyclerRef.get()?.onTouchScroll(distanceY)
            return false
        }
    }

    interface OnPageLoadListener {
        fun startLoadMore()
    }
}
