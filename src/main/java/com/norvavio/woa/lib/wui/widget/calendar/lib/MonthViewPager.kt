package com.norvavio.woa.lib.wui.widget.calendar.lib

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.norvavio.woa.lib.utils.WDisplayUtil

/**
 * Pages of MonthView, one per month from delegate.minYear to delegate.maxYear.
 */
class MonthViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private lateinit var delegate: CalendarViewDelegate
    private lateinit var host: CalendarView

    private val rowHeight = WDisplayUtil.dip2px(48f)

    private var downX = 0f

    val currentMonthView: MonthView
        get() = findViewWithTag(currentItem) ?: MonthView(context, delegate, host).apply {
            val (y, m) = yearMonthOf(currentItem)
            setup(y, m)
        }

    fun setup(delegate: CalendarViewDelegate, host: CalendarView) {
        this.delegate = delegate
        this.host = host
        adapter = object : PagerAdapter() {
            override fun getCount() = delegate.pageCount()

            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val (y, m) = yearMonthOf(position)
                val view = MonthView(context, delegate, host)
                view.setup(y, m)
                view.tag = position
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val (y, m) = yearMonthOf(position)
                host.onMonthPageSelected(y, m)
            }
        })
    }

    fun yearMonthOf(position: Int) = Pair(delegate.minYear + position / 12, position % 12 + 1)

    fun invalidateMonthViews() {
        for (i in 0 until childCount) {
            getChildAt(i).invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * 6, MeasureSpec.EXACTLY))
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = ev.x
        } else if (ev.x > downX && this::delegate.isInitialized && delegate.isInterceptGestureBeforeToday
            && currentItem <= delegate.positionOf(delegate.today.year, delegate.today.month)
        ) {
            // Keep the drag from moving toward months before the current one.
            ev.setLocation(downX, ev.y)
        }
        return super.dispatchTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return super.onTouchEvent(ev)
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        // Months before the current one are out of reach while intercepting.
        if (direction < 0 && this::delegate.isInitialized && delegate.isInterceptGestureBeforeToday
            && currentItem <= delegate.positionOf(delegate.today.year, delegate.today.month)
        ) {
            return false
        }
        return super.canScrollHorizontally(direction)
    }
}
