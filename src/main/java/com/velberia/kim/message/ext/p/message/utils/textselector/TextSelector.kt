/*
 * Lets the user select text across an ordered list of SelectableText items, using two draggable
 * handles that live in popup windows. show selects everything, putting the start handle in the
 * first item and the end handle in the last. Dragging a handle maps the finger's screen point to
 * an item and a character offset, and writes that offset as the item's select start or end. It
 * then moves the handle there and recomputes which items are fully, partly or not selected. The
 * listener is told when a drag or a select-all begins and ends, and closing either handle's popup
 * ends the whole selection.
 */
package com.velberia.kim.message.ext.p.message.utils.textselector

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.widget.textview.SelectableText
import com.norvavio.woa.lib.wui.widget.window.pop.FixVivoDismissPopupWindow

class TextSelector(
        val selectableTexts: List<SelectableText>,
        val cursorVisibleChecker: TextSelectorCursorVisibleChecker,
        val textSelectorListener: TextSelectorListener
) {

    /**
     * The list must not be empty: the first item supplies the text view used for the context, the
     * magnifier, the handle colour and the initial line height.
     */
    val selectableText = selectableTexts[0]
    private val textView: TextView = selectableText.getTextView()
    private val context: Context = textView.context

    private val handleStart = Handle(isStart = true).apply {
        // Only the start handle's popup is made outside-touchable; the end handle keeps the popup
        // default.
        popupWindow.setOutsideTouchable(true)
    }
    private val handleEnd = Handle(isStart = false)
    private val magnifier = ViewMagnifier.create(textView)

    /**
     * Attached to both popups only between show and dismiss, so that closing either handle ends
     * the whole selection.
     */
    private val onHandleDismissListener = PopupWindow.OnDismissListener {
        dismiss()
    }

    /**
     * Starts with everything selected: each item's range is set to 0 up to its text length, and
     * the handles go to the first and last item.
     */
    fun show() {
        selectableTexts.forEach {
            it.isSelectTextEnable = true
            it.selectTextStart = 0
            it.selectTextEnd = it.getTextView().text.length
        }

        handleStart.selectableTextIndex = 0
        handleEnd.selectableTextIndex = selectableTexts.size - 1
        handleStart.show()
        handleEnd.show()

        handleStart.popupWindow.setOnDismissListener(onHandleDismissListener)
        handleEnd.popupWindow.setOnDismissListener(onHandleDismissListener)
    }

    fun dismiss() {
        selectableTexts.forEach {
            it.isSelectTextEnable = false
        }
        // The listeners are removed before the popups close, so closing them does not re-enter
        // dismiss. The stored ranges are left as they are; only the enable flags are cleared.
        handleStart.popupWindow.setOnDismissListener(null)
        handleEnd.popupWindow.setOnDismissListener(null)
        handleStart.dismiss()
        handleEnd.dismiss()
        magnifier.dismiss()
    }

    /**
     * 检查当前是否已经是全选状态
     */
    fun isAllTextSelected() = selectableTexts.all { it.selectTextStart == 0 && it.selectTextEnd == it.getTextView().text.length }

    /**
     * 全选
     */
    fun selectAllText() {
        // Wraps the change in onSelectStart and onSelectEnd, just as a handle drag does.
        textSelectorListener.onSelectStart(this)

        selectableTexts.forEach {
            it.selectTextStart = 0
            it.selectTextEnd = it.getTextView().text.length
        }

        // Handle.show moves each handle to its boundary and refreshes the flags of every item.
        handleStart.selectableTextIndex = 0
        handleEnd.selectableTextIndex = selectableTexts.size - 1
        handleStart.show()
        handleEnd.show()

        textSelectorListener.onSelectEnd(this)
    }

    /**
     * Keeps each enabled item with a non-empty range, clamps that range to 0 up to the text
     * length, and writes each piece followed by a newline. Example: items "ab" with range 1..2 and
     * "cd" with range 0..1 give "b\nc".
     */
    fun getSelectedText(): CharSequence {
        return selectableTexts
                .filter { it.isSelectTextEnable && it.selectTextStart < it.selectTextEnd }
                .map { selectableText ->
                    val start = 0.coerceAtLeast(selectableText.selectTextStart)
                    val end = selectableText.getTextView().text.length.coerceAtMost(selectableText.selectTextEnd)
                    selectableText.getTextView().text.subSequence(start, end)
                }
                .fold(SpannableStringBuilder()) { acc, charSequence ->
                    acc.append(charSequence).append('\n')
                }
                .apply {
                    // Only trims when something was appended, so an empty selection returns an
                    // empty builder instead of deleting at -1.
                    if (isNotEmpty()) {
                        delete(length - 1, length)
                    }
                }
    }

    /**
     * 选区边界控制体
     */
    inner class Handle(private val isStart: Boolean) {
        private val handleView = HandleView()
        /**
         * Clipping is off so that the popup may be placed beyond the screen edges. With no
         * background drawable, only the HandleView draws.
         */
        val popupWindow = FixVivoDismissPopupWindow().apply {
            isClippingEnabled = false
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            contentView = handleView
            setBackgroundDrawable(null)
        }
        /**
         * Scratch buffer for getLocationOnScreen, shared by updatePosition,
         * findSelectableTextIndex and show.
         */
        private val tempCoord = IntArray(2)
        /**
         * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; the other handle reads it so
         * that only one drag runs at a time.
         */
        private var isDragging = false

        private var _selectableTextIndex = 0

        /**
         * Index of the item this handle sits in. updatePosition rejects any move that would put
         * the start index after the end index.
         */
        var selectableTextIndex: Int
            get() = _selectableTextIndex
            set(value) {
                _selectableTextIndex = value
                handleView.lineHeight = selectableTexts[value].getTextView().lineHeight
            }

        /**
         * popupX and popupY are the popup's top-left corner on screen. Adding the anchor offsets
         * gives the stem top, which is the point the handle marks. Example: with radius 10 and the
         * start popup at (100, 200), the marked point is (120, 230).
         */
        private fun updatePosition(popupX: Float, popupY: Float) {
            val handleX = popupX + handleView.anchorOffsetX
            val handleY = popupY + handleView.anchorOffsetY
            // A handle may not move into an item beyond the other handle's item; such a move is
            // dropped entirely, including the magnifier update.
            val newSelectableTextIndex = findSelectableTextIndex(handleX, handleY)

            // 检查新的可选中文本是否会影响到另一个控制体的位置
            if (isStart) {
                if (newSelectableTextIndex > handleEnd.selectableTextIndex) {
                    return
                }
            } else {
                if (newSelectableTextIndex < handleStart.selectableTextIndex) {
                    return
                }
            }

            // The new item is taken even when the offset below is rejected.
            selectableTextIndex = newSelectableTextIndex

            val selectableText = selectableTexts[selectableTextIndex]
            val selectableTextView = selectableText.getTextView()
            val layout: Layout? = selectableTextView.layout

            if (layout != null) {
                selectableTextView.getLocationOnScreen(tempCoord)
                // Takes away the view's screen origin and its padding to get coordinates inside
                // the text layout.
                val layoutX = handleX - tempCoord[0] - selectableTextView.paddingLeft
                val layoutY = handleY - tempCoord[1] - selectableTextView.paddingTop
                val line = layout.getLineForVertical(layoutY.toInt())
                // 根据控制器位置不同获得可选中文本的选区边界：
                // （如果不满足【选区边界】的条件，只更新选区边界对应的 Magnifier，但不更新控制器位置）
                // 1. 开始控制器，选区边界 < 选区结束位置，保证开始控制器永远不会在结束控制器之后
                // 2. 结束控制器，选区边界 > 选区开始位置
                var index = layout.getOffsetForHorizontal(line, layoutX)
                // 如果拖到了行尾，提高一个index以保证整体选择时的闭区间
                if (index + 1 < selectableTextView.text.length && TextSelectorUtil.isEndOfLine(layout, index + 1) && layoutX > layout.getPrimaryHorizontal(index)) {
                    index += 1
                }

                if (handleStart.selectableTextIndex == handleEnd.selectableTextIndex) {
                    // 两个控制体在同一个文本中时，需要把两个光标可以选中的区域维持在差量中而不是重合
                    if (isStart) { // 移动的是开始控制器
                        // Example: with the range at 2..5, a start offset of 5 or more is ignored,
                        // while 3 gives 3..5, so the range never becomes empty.
                        if (index != selectableText.selectTextStart && index < selectableText.selectTextEnd) {
                            selectableText.selectTextStart = index
                            // This is Handle.show, which moves this handle to the new offset and
                            // refreshes every item's flags.
                            show()
                        }
                    } else { // 移动的是结束控制器
                        // Example: with the range at 2..5, an end offset of 2 or less is ignored,
                        // while 4 gives 2..4.
                        if (index != selectableText.selectTextEnd && index > selectableText.selectTextStart) {
                            selectableText.selectTextEnd = index
                            show()
                        }
                    }
                } else {
                    if (isStart) { // 移动的是开始控制器
                        // When the handles are in different items, the other end of this item's
                        // range is that item's start or end, so any offset is accepted.
                        if (index != selectableText.selectTextStart) {
                            selectableText.selectTextStart = index
                            show()
                        }
                    } else { // 移动的是结束控制器
                        if (index != selectableText.selectTextEnd) {
                            selectableText.selectTextEnd = index
                            show()
                        }
                    }
                }

                // Magnifier 总是跟随用户手指
                magnifier.setView(selectableTextView)
                // The magnifier y is the vertical centre of the touched line; both are in view
                // coordinates, so the padding is added back.
                magnifier.show(
                        sourceCenterX = layoutX + selectableTextView.paddingLeft,
                        sourceCenterY = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + selectableTextView.paddingTop
                )
            }
        }

        /**
         * Returns the first item whose bottom on screen is at or below y, which is the first item
         * not wholly above the finger. A point below every item maps to the last item. Example:
         * with bottoms at 400 and 700, y=500 gives index 1, and so does y=900.
         */
        private fun findSelectableTextIndex(x: Float, y: Float): Int {
            var index = selectableTexts.indexOfFirst { selectableText ->
                selectableText.getTextView().getLocationOnScreen(tempCoord)
                y <= tempCoord[1] + selectableText.getTextView().height
            }
            if (index < 0) {
                index = selectableTexts.size - 1
            }
            return index
        }

        /**
         * Puts the popup so that the stem top sits on the boundary. That is the boundary's x and
         * line top in the layout, plus the view's screen origin and its padding, minus the anchor
         * offsets.
         */
        fun show() {
            val selectableText = selectableTexts[selectableTextIndex]
            val selectableTextView = selectableText.getTextView()
            // Until the view has a layout, the handle stays where it was and the flags are not
            // refreshed.
            val layout = selectableTextView.layout ?: return

            val startOffset = if (isStart) selectableText.selectTextStart else selectableText.selectTextEnd

            // 若光标的 Offset 在行尾，需要将控制体显示在上一行
            val textLeft: Float
            val textTop: Int
            if (TextSelectorUtil.isEndOfLine(layout, startOffset)) {
                val line = layout.getLineForOffset(startOffset) - 1
                textLeft = layout.getLineWidth(line)
                textTop = layout.getLineTop(line)
            } else {
                val line = layout.getLineForOffset(startOffset)
                textLeft = layout.getPrimaryHorizontal(startOffset)
                textTop = layout.getLineTop(line)
            }

            // 更新位置
            selectableTextView.getLocationOnScreen(tempCoord)
            val x = (tempCoord[0] + textLeft + selectableTextView.paddingLeft - handleView.anchorOffsetX).toInt()
            val y = (tempCoord[1] + textTop + selectableTextView.paddingTop - handleView.anchorOffsetY).toInt()
            if (popupWindow.isShowing) {
                // The popup must already be showing to be updated; -1 keeps the current width and
                // height.
                popupWindow.update(x, y, -1, -1)
            } else {
                popupWindow.showAtLocation(selectableTextView, Gravity.NO_GRAVITY, x, y)
            }

            // 更新可见性
            if (cursorVisibleChecker.checkVisible(x, y, handleView.viewWidth, handleView.viewHeight)) {
                handleView.visibility = View.VISIBLE
            } else {
                handleView.visibility = View.INVISIBLE
            }

            // 刷新选区
            refreshSelection()
        }

        /**
         * Example with 4 items, start handle in item 1 and end handle in item 2: item 0 is
         * cleared, item 1 runs from its start to its length, item 2 runs from 0 to its end, and
         * item 3 is cleared. When both handles are in one item, the equality branch for the start
         * handle matches first and keeps both bounds.
         */
        private fun refreshSelection() {
            var index = 0
            selectableTexts.forEach { selectableText ->
                when {
                    index < handleStart.selectableTextIndex -> { // 开始光标之前的控件不应该被选中
                        selectableText.isSelectTextEnable = false
                        selectableText.selectTextStart = 0
                        selectableText.selectTextEnd = 0
                    }
                    index == handleStart.selectableTextIndex -> {
                        selectableText.isSelectTextEnable = true
                        // 如果光标还没到达本控件末尾，结尾保持在本控件末尾；否则结尾的刷新交给后续的控件
                        if (index != handleEnd.selectableTextIndex) {
                            selectableText.selectTextEnd = selectableText.getTextView().text.length
                        }
                    }
                    index < handleEnd.selectableTextIndex -> { // 开始与结束光标之间的控件总是全选中的
                        selectableText.isSelectTextEnable = true
                        selectableText.selectTextStart = 0
                        selectableText.selectTextEnd = selectableText.getTextView().text.length
                    }
                    index == handleEnd.selectableTextIndex -> {
                        selectableText.isSelectTextEnable = true
                        if (index != handleStart.selectableTextIndex) {
                            selectableText.selectTextStart = 0
                        }
                    }
                    else -> { // 结束光标之后的控件不应该被选中
                        selectableText.isSelectTextEnable = false
                        selectableText.selectTextStart = 0
                        selectableText.selectTextEnd = 0
                    }
                }
                index++
            }
        }

        fun dismiss() {
            // While the selector is shown, closing this popup runs onHandleDismissListener, which
            // dismisses the whole selector.
            popupWindow.dismiss()
        }

        /**
         * Handle 是否是开始光标
         */
        fun isStart() = isStart

        /**
         * Draws a knob and a stem in the cursor colour, with the knob above the stem for the start
         * handle and below it for the end handle.
         */
        inner class HandleView : View(context) {

            private val radius = WDisplayUtil.dip2px(5f)
            private var downX = 0f
            private var downY = 0f
            private val paint = Paint().apply {
                isAntiAlias = true
                strokeWidth = WDisplayUtil.dip2px(2f).toFloat()
                color = selectableText.cursorColor
            }

            /**
             * The offsets lead from the view's top-left corner to the stem top: the horizontal
             * centre, and for the start handle the point just below the knob. Example: with radius
             * 10, the start anchor is (20, 30) and the end anchor is (20, 0).
             */
            val anchorOffsetX = 2 * radius.toFloat()
            val anchorOffsetY: Float = if (isStart()) 3 * radius.toFloat() else 0f

            var lineHeight = textView.lineHeight

            val viewWidth = 4 * radius
            /**
             * Worked out once, from the line height at construction.
             */
            val viewHeight = 3 * radius + lineHeight

            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                setMeasuredDimension(viewWidth, viewHeight)
            }

            override fun onDraw(canvas: Canvas) {
                super.onDraw(canvas)

                val boundCenterX = width / 2f
                if (isStart()) {
                    canvas.drawLine(boundCenterX, 3 * radius.toFloat(), boundCenterX, height.toFloat(), paint)
                    canvas.drawCircle(boundCenterX, 2 * radius.toFloat(), radius.toFloat(), paint)
                } else {
                    canvas.drawLine(boundCenterX, 0f, boundCenterX, height - 3 * radius.toFloat(), paint)
                    canvas.drawCircle(boundCenterX, height - 2 * radius.toFloat(), radius.toFloat(), paint)
                }
            }

            override fun onTouchEvent(event: MotionEvent): Boolean {
                // Only an ACTION_DOWN while neither handle is dragging starts a drag. Any other
                // event before that is consumed and ignored, and so is a touch on one handle while
                // the other is dragging.
                if (!isDragging) {
                    // 避免与另一个控制体拖动冲突
                    if (event.actionMasked == MotionEvent.ACTION_DOWN && !handleStart.isDragging && !handleEnd.isDragging) {
                        // 允许开始拖动
                    } else {
                        return true
                    }
                }

                val xInScreen = event.rawX
                val yInScreen = event.rawY

                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        isDragging = true
                        // The touch point inside the view, so rawX - downX gives the popup's left
                        // edge on screen and the finger keeps its grip offset during the move.
                        downX = event.x
                        downY = event.y

                        textSelectorListener.onSelectStart(this@TextSelector)

                        val x = xInScreen - downX
                        val y = yInScreen - downY
                        updatePosition(x, y)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val x = xInScreen - downX
                        val y = yInScreen - downY
                        updatePosition(x, y)
                    }
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        // Ends the drag so that either handle can start a new one, then tells the
                        // listener and hides the magnifier.
                        isDragging = false

                        textSelectorListener.onSelectEnd(this@TextSelector)

                        magnifier.dismiss()
                    }
                }

                // Every event is consumed, so touches on a handle never reach the views beneath.
                return true
            }
        }
    }
}
