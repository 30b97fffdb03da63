/*
 * Lays out one WheelView column per inner list of dataSet in a horizontal row; assigning dataSet
 * replaces every column, and an empty list removes them. Subclasses hook in through
 * onWheelCreateStart before columns are built, onConfigWheel for each column before it is added,
 * and onWheelCreateFinished, which is posted afterwards. A rounded band is painted behind the
 * first wheel's selection lines before the children draw. Detaching stashes the data and removes
 * the columns; attaching again rebuilds them unless new data was assigned meanwhile.
 */
package com.norvavio.woa.lib.wui.widget.timepicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SparseArray
import androidx.appcompat.widget.LinearLayoutCompat
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.widget.timepicker.libwheel.adapter.WheelAdapter
import com.norvavio.woa.lib.wui.widget.timepicker.libwheel.view.WheelView

open class DynamicWheelPickerView<T> @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    private var mColumnCount = 0

    open var shouldDrawCenterTint = true

    /**
     * Any assignment, even of the same list, builds fresh WheelViews, so earlier wheel instances
     * and their state are dropped.
     */
    protected var dataSet: List<List<T>> = ArrayList(0)
        set(value) {
            field = value
            if (value.isNotEmpty()) {
                onCreateViews()
            } else {
                removeAllViewsInLayout()
            }
        }

    /**
     * Keyed by column index; read by getWheel and by the center tint, which uses column 0.
     */
    private val mWheels = SparseArray<WheelView>()

    open fun onWheelCreateStart() {

    }

    open fun onWheelCreateFinished() {

    }

    private fun onCreateViews() {
        // clear all columns
        removeAllViewsInLayout()
        mWheels.clear()

        onWheelCreateStart()

        mColumnCount = dataSet.size
        for (column in 0 until mColumnCount) {
            addWheelColumn(column, dataSet[column])
        }
        // Runs on a later pass of the view's message queue, after onCreateViews has returned.
        post { this.onWheelCreateFinished() }
    }

    /**
     * Null for an index outside the current columns, or after detaching.
     */
    fun getWheel(column: Int): WheelView? {
        return mWheels[column]
    }

    private fun addWheelColumn(column: Int, ts: List<T>) {
        val view = WheelView(context)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        view.layoutParams = params

        // Reads the column's list directly; indexOf gives -1 for an item that is not in it.
        view.adapter = object : WheelAdapter<T> {
            override fun getItemsCount(): Int {
                return ts.size
            }

            override fun getItem(index: Int): T {
                return ts[index]
            }

            override fun indexOf(o: T): Int {
                return ts.indexOf(o)
            }
        }

        // Called before the wheel is stored and added, and lp is the same object set on the view,
        // so changes to it take effect.
        onConfigWheel(column, view, params)

        mWheels.put(column, view)
        addView(view)
    }

    /**
     * Overrides that skip super lose these defaults: cyclic, five visible rows, size 18 text, 2.2
     * line spacing, no divider.
     */
    open fun onConfigWheel(column: Int, wheelView: WheelView, lp: LayoutParams) {
        wheelView.isCyclic = true
        wheelView.setTextColorCenter(WResourcesUtil.getColor(R.color.kd_color_text_primary))
        wheelView.setTextColorOut(WResourcesUtil.getColor(R.color.kd_color_text_tertiary))
        wheelView.setAlphaGradient(true)
        wheelView.setTextSize(18f)
        wheelView.setDividerType(WheelView.DividerType.NONE)
        wheelView.setItemsVisibleCount(5)
        wheelView.setLineSpacingMultiplier(2.2f)
    }


    private val mBgPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resources.getColor(R.color.kd_color_background_plate)
            style = Paint.Style.FILL
        }
    }
    private val mRectF by lazy { RectF() }

    /**
     * Painted before super.dispatchDraw so the wheels' text draws over the band.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (shouldDrawCenterTint) {
            drawCenterTint(canvas)
        }
        super.dispatchDraw(canvas)
    }

    /**
     * One band spans the whole width minus padding, using only column 0's line positions for every
     * column. Skipped while firstLineY is not positive or not above secondLineY.
     */
    private fun drawCenterTint(canvas: Canvas?) {
        if (canvas != null && mWheels.size() > 0) {
            val wheelView = mWheels[0]
            if (wheelView != null && wheelView.firstLineY > 0 && wheelView.firstLineY < wheelView.secondLineY) {
                mRectF.set(
                    paddingStart.toFloat(),
                    wheelView.firstLineY,
                    width.toFloat() - paddingEnd,
                    wheelView.secondLineY
                )
                val radius = WDisplayUtil.dip2px(6f)
                canvas.drawRoundRect(mRectF, radius.toFloat(), radius.toFloat(), mBgPaint)
            }
        }
    }

    /**
     * Holds the data from the last detach until the next attach.
     */
    private var mDetachedDataSet: List<List<T>> = ArrayList(0)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If data was assigned while detached, dataSet is non-empty and the stashed list is
        // discarded instead.
        if (dataSet.isEmpty() && mDetachedDataSet.isNotEmpty()) {
            dataSet = mDetachedDataSet
        }
        mDetachedDataSet = ArrayList(0)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detaching, no columns exist until the view is attached again or dataSet is assigned again.
        mDetachedDataSet = dataSet
        // Goes through the setter, which removes all columns.
        dataSet = ArrayList(0)
        mWheels.clear()
    }
}
