/*
 * Routes taps on rich text to span handlers while keeping arrow-key movement. When a finger lifts,
 * the touch point is mapped to a text offset. Custom clickable spans at that offset are offered
 * first to the optional listener and then to the span itself, and standard ClickableSpans are
 * clicked next. Other events fall through to the base class.
 */
package com.norvavio.woa.lib.wui.richtext.events

import android.text.Selection
import android.text.Spannable
import android.text.method.ArrowKeyMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import com.norvavio.woa.lib.wui.richtext.RTController
import com.norvavio.woa.lib.wui.richtext.spans.IRTClickableSpan

class RTMovementMethod : ArrowKeyMovementMethod() {

    var irtClickSpanListener: RTController.IRTClickSpanListener? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action

        if (action == MotionEvent.ACTION_UP) {
            val offset = getTextOffset(widget, buffer, event)

            val spans = buffer.getSpans(offset, offset, IRTClickableSpan::class.java)
            if (spans.isNotEmpty()) {
                // Spans are tried in order. The first one consumed by the listener or by the span
                // itself ends handling with true.
                for (span in spans) {
                    irtClickSpanListener?.let {
                        if (it.onClick(widget, span))
                            return true
                    }

                    if (span.onRTClick(widget))
                        return true
                }
            }

            // Reached only if no custom span handled the tap, and only the first span at the
            // offset is clicked.
            val spans1 = buffer.getSpans(offset, offset, ClickableSpan::class.java)
            if (spans1.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    spans1[0].onClick(widget)
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(spans1[0]), buffer.getSpanEnd(spans1[0]))
                }
                return true
            }
        }

        // Unhandled events still reach the base class, but false is returned whatever it reports.
        super.onTouchEvent(widget, buffer, event)
        return false
    }

    companion object {

        /**
         * 根据当前坐标获取文本位置
         */
        fun getTextOffset(widget: TextView, buffer: Spannable?, event: MotionEvent): Int {

            // Converts view coordinates to layout coordinates by subtracting total padding and
            // adding scroll. For example, touch x 120 with padding 16 and scrollX 0 gives 104.
            var x = event.x.toInt()
            var y = event.y.toInt()

            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            // Picks the line under y, then the character offset nearest x on that line.
            return layout.getOffsetForHorizontal(
                layout.getLineForVertical(y), x.toFloat()
            )
        }
    }
}
