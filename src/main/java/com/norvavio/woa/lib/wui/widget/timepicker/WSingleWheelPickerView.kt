/*
 * Shows a list of strings as the only column of the picker and tracks the selection by index
 * rather than by value. The wheel is captured only in onConfigWheel, so setCyclic and
 * setLineSpacingMultiplier do nothing before that point. setSelectItemPos can be called earlier,
 * since its index is stored and applied once the wheel is configured.
 */
package com.norvavio.woa.lib.wui.widget.timepicker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.norvavio.woa.lib.wui.widget.timepicker.libwheel.view.WheelView

class WSingleWheelPickerView(context: Context, attrs: AttributeSet? = null) :
    DynamicWheelPickerView<String>(context, attrs) {


    private var selectItemPos: Int = 0
    private var dataList: ArrayList<String> = ArrayList()
    private var mEventListener: EventListener? = null
    private var mWheelView: WheelView? = null

    /**
     * Before the wheel exists, only the index is stored.
     */
    fun setSelectItemPos(value: Int) {
        selectItemPos = value
        mWheelView?.currentItem = value
    }

    /**
     * The list is kept as given and wrapped as the single column of dataSet.
     */
    fun setDataList(value: ArrayList<String>) {
        dataList = value
        val list = ArrayList<ArrayList<String>>()
        list.add(value)
        dataSet = list
    }

    /**
     * Reports the stored index without moving the wheel.
     */
    fun notifySelectionChange() {
        mEventListener?.onTimeSelected(selectItemPos)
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
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        mWheelView = wheelView
        wheelView.currentItem = selectItemPos
        gravity = Gravity.CENTER
        wheelView.setGravity(Gravity.CENTER)
        // Each user selection goes through setSelectItemPos, so the field and the wheel stay
        // aligned before the listener is told.
        wheelView.setOnItemSelectedListener {
            setSelectItemPos(it)
            mEventListener?.onTimeSelected(it)
        }
    }

    fun setCyclic(cyclic: Boolean) {
        mWheelView?.setCyclic(cyclic)
    }

    fun setLineSpacingMultiplier(lineSpacingMultiplier: Float) {
        mWheelView?.setLineSpacingMultiplier(lineSpacingMultiplier)
    }

    fun getDataList(): ArrayList<String> {
        return dataList
    }

    fun getSelectItemPos(): Int {
        return selectItemPos
    }

    fun setEventListener(eventListener: EventListener) {
        mEventListener = eventListener
    }

    interface EventListener {
        fun onTimeSelected(selectedPos: Int)
    }
}
