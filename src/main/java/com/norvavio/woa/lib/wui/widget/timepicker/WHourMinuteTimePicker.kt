/*
 * Builds an hour/minute picker whose two wheel columns hold integer values from 0 up to a maximum,
 * in steps, with all of these read from styled attributes. The init block reads the attributes
 * before prepareData, so dataSet exists before any wheel is configured. onConfigWheel places each
 * wheel on its default, copies that value into the selection fields and installs listeners. Those
 * listeners keep mSelectHour/mSelectMinute current and report both values to the EventListener.
 * resetToDefault and notifySelectionChange push the stored selection back into the wheels by
 * looking up each value in its column.
 */
package com.norvavio.woa.lib.wui.widget.timepicker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.LinearLayoutCompat
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.widget.timepicker.libwheel.view.WheelView

class WHourMinuteTimePicker(context: Context, attrs: AttributeSet? = null) :
    DynamicWheelPickerView<Int>(context, attrs) {

    private var mMaxHour: Int = 0
    private var mMaxMinute: Int = 0
    private var mDefaultHour: Int = 0
    private var mDefaultMinute: Int = 0
    /**
     * The selection is held as values, not wheel indices, so every write to a wheel first converts
     * it with indexOf on the matching column list.
     */
    private var mSelectHour: Int = 0
    private var mSelectMinute: Int = 0
    private var mHourStep: Int = 0
    private var mMinuteStep: Int = 0

    private var mEventListener: EventListener? = null


    init {
        obtainAttrs(context, attrs)
        onCreateView(context)
    }

    /**
     * When dataSet is empty, only the value is stored. onConfigWheel picks it up later.
     */
    fun setDefaultHour(defaultHour: Int) {
        mDefaultHour = defaultHour
        if (dataSet.isEmpty()) {
            return
        }
        getWheel(COLUMN_HOUR)?.currentItem =
            dataSet[COLUMN_HOUR].indexOf(defaultHour)
    }

    fun setDefaultMinute(defaultMinute: Int) {
        mDefaultMinute = defaultMinute
        if (dataSet.isEmpty()) {
            return
        }
        getWheel(COLUMN_MINUTE)?.currentItem =
            dataSet[COLUMN_MINUTE].indexOf(defaultMinute)
    }

    fun resetToDefault() {
        mSelectHour = mDefaultHour
        mSelectMinute = mDefaultMinute
        notifySelectionChange()
    }

    /**
     * Moves both wheels to the stored values and then reports them, even if nothing changed.
     * dataSet must already hold both columns.
     */
    fun notifySelectionChange() {
        getWheel(COLUMN_HOUR)?.currentItem =
            dataSet[COLUMN_HOUR].indexOf(mSelectHour)
        getWheel(COLUMN_MINUTE)?.currentItem =
            dataSet[COLUMN_MINUTE].indexOf(mSelectMinute)
        mEventListener?.onTimeSelected(mSelectHour, mSelectMinute)
    }

    private fun obtainAttrs(context: Context, attrs: AttributeSet?) {
        // The typed array is released with recycle once all six values are read. Attributes left
        // unset fall back to 0–23 hours, 0–59 minutes, 12:00 and steps of 1.
        context.obtainStyledAttributes(attrs, R.styleable.WHourMinuteTimePicker)
            .apply {
                mMaxHour = getInt(R.styleable.WHourMinuteTimePicker_maxHour, 23)
                mMaxMinute = getInt(R.styleable.WHourMinuteTimePicker_maxMinute, 59)
                mDefaultHour = getInt(R.styleable.WHourMinuteTimePicker_defaultHour, 12)
                mDefaultMinute = getInt(R.styleable.WHourMinuteTimePicker_defaultMinute, 0)
                mHourStep = getInt(R.styleable.WHourMinuteTimePicker_hourStep, 1)
                mMinuteStep = getInt(R.styleable.WHourMinuteTimePicker_minuteStep, 1)
            }.recycle()
    }

    private fun onCreateView(context: Context) {
        dataSet = prepareData()
    }

    override fun onWheelCreateFinished() {
        super.onWheelCreateFinished()
    }

    override fun onConfigWheel(
        column: Int,
        wheelView: WheelView,
        lp: LinearLayoutCompat.LayoutParams
    ) {
        super.onConfigWheel(column, wheelView, lp)
        // A width of 0 with a weight of 1 makes each column take an equal share of the row.
        lp.width = 0
        lp.weight = 1f

        // A 28dp gap goes on the inner side of each column: right padding for hours, left padding
        // for minutes.
        val margin = WDisplayUtil.dip2px(28f)
        when (column) {
            COLUMN_HOUR -> {
                // A default that is missing from the column, such as 7 when the step is 5, gives
                // -1 from indexOf. That is clamped to index 0, so the selection becomes 0.
                val hourIndex = dataSet[COLUMN_HOUR].indexOf(mDefaultHour).coerceAtLeast(0)
                wheelView.currentItem = hourIndex
                mSelectHour = dataSet[COLUMN_HOUR].getOrElse(hourIndex) { mDefaultHour }
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                wheelView.setGravity(Gravity.RIGHT)
                wheelView.setPadding(
                    wheelView.paddingLeft,
                    wheelView.paddingTop,
                    margin,
                    wheelView.paddingBottom
                )
                // The listener receives an index and maps it back to the hour value before
                // reporting it together with the current minute.
                wheelView.setOnItemSelectedListener {
                    mSelectHour = dataSet[COLUMN_HOUR][it]
                    mEventListener?.onTimeSelected(mSelectHour, mSelectMinute)
                }
            }
            COLUMN_MINUTE -> {
                val minuteIndex = dataSet[COLUMN_MINUTE].indexOf(mDefaultMinute).coerceAtLeast(0)
                wheelView.currentItem = minuteIndex
                mSelectMinute = dataSet[COLUMN_MINUTE].getOrElse(minuteIndex) { mDefaultMinute }
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                wheelView.setPadding(
                    margin,
                    wheelView.paddingTop,
                    wheelView.paddingRight,
                    wheelView.paddingBottom
                )
                wheelView.setGravity(Gravity.LEFT)
                wheelView.setOnItemSelectedListener {
                    mSelectMinute = dataSet[COLUMN_MINUTE][it]
                    mEventListener?.onTimeSelected(mSelectHour, mSelectMinute)
                }
            }
        }
    }

    private fun prepareData(): ArrayList<ArrayList<Int>> {
        val result = ArrayList<ArrayList<Int>>(2)
        val hourList = ArrayList<Int>()
        // The step must be positive, because Kotlin's step throws otherwise. The range includes
        // its upper end when it falls on a step: a maximum of 23 with step 6 gives 0, 6, 12, 18.
        for (hour in 0..mMaxHour step mHourStep) {
            hourList.add(hour)
        }
        result.add(hourList)
        val minuteList = ArrayList<Int>()
        // For example, a maximum of 59 with step 15 gives 0, 15, 30, 45.
        for (minute in 0..mMaxMinute step mMinuteStep) {
            minuteList.add(minute)
        }
        result.add(minuteList)
        return result
    }


    fun setEventListener(eventListener: EventListener) {
        mEventListener = eventListener
    }


    interface EventListener {
        fun onTimeSelected(hour: Int, minute: Int)
    }

    companion object {
        const val COLUMN_HOUR = 0
        const val COLUMN_MINUTE = 1
    }

}
