/*
 * Extends LinkMovementMethod so that a tap landing past the last character of the text is not
 * handled as a link click. isOnClickSpan and onTouchEvent find the touched character in the same
 * way. Each removes the view's padding from the touch point, adds its scroll offset, and asks the
 * Layout for the line and then the character offset there. onTouchEvent returns false only on
 * ACTION_UP when a ClickableSpan is found at an offset at or past the text length. Every other
 * event goes to the base class.
 */
package com.velberia.kim.message.ext.p.message.utils

import android.text.Layout
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * 点击位置落在文本末尾之后时，不把事件当作链接点击处理
 */
class KIMLinkClickMovementMethod private constructor() : LinkMovementMethod() {

    companion object {
        /**
         * Single shared instance, created on first access. The constructor is private, so this is
         * the only way to get one.
         */
        val instance by lazy { KIMLinkClickMovementMethod() }

        fun isOnClickSpan(widget: TextView, event: MotionEvent): Boolean {
            // A null text becomes false, which fails the Spanned check below, so both null and
            // plain text return false.
            val text = widget.text ?: false
            if (text !is Spanned) {
                return false
            }
            val x = event.x.toInt()
            val y = event.y.toInt()

            val padding_x = x - widget.totalPaddingLeft
            val padding_y = y - widget.totalPaddingTop
            val offset_x = padding_x + widget.scrollX
            val offset_y = padding_y + widget.scrollY

            val layout = widget.layout ?: return false

            val line = layout.getLineForVertical(offset_y)
            // getOffsetForHorizontal snaps to the nearest offset, so a touch right of the end of
            // the last line yields text.length.
            val off = layout.getOffsetForHorizontal(line, offset_x.toFloat())
            val link = text.getSpans(off, off, ClickableSpan::class.java)
            // Example: for a text of length 10, a touch past the end gives off 10, and
            // getSpans(10, 10) can return a span ending at 10. The off < length test rejects that
            // case.
            return link.isNotEmpty() && off < text.length
        }
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action: Int = event.action
        if (action == MotionEvent.ACTION_DOWN ||
            action == MotionEvent.ACTION_UP
        ) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout: Layout = widget.layout ?: return false
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val link = buffer.getSpans(off, off, ClickableSpan::class.java)
            if (link.isNotEmpty()) {
                // ACTION_DOWN still reaches super, and only the release past the end is swallowed.
                if (action == MotionEvent.ACTION_UP) {
                    if (off >= widget.text.length) {
                        return false
                    }
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
