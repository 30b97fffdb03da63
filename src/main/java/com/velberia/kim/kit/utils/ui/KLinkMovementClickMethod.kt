/*
 * Handles link touches in a TextView so that a ClickableSpan fires only when the finger lifts on a
 * link within 500 ms of pressing one. ACTION_DOWN on a link selects its text and records the time,
 * and ACTION_UP compares against that time. Touches off any link clear the selection and fall
 * through to the standard LinkMovementMethod handling. A shared instance is created lazily in the
 * companion.
 */
package com.velberia.kim.kit.utils.ui

import android.annotation.SuppressLint
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class KLinkMovementClickMethod : LinkMovementMethod() {
    /**
     * This is set on ACTION_DOWN over a link and read on ACTION_UP. It belongs to the instance, so
     * all TextViews using the shared instance share it.
     */
    private var lastClickTime: Long = 0

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            // These steps move the touch point into layout coordinates by removing padding and
            // adding scroll. For example, a touch at x 120 with left padding 16 and no scroll
            // becomes 104.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val offset = layout.getOffsetForHorizontal(line, x.toFloat())
            // The span is looked up again at the UP position, so the span that gets clicked is the
            // one under the finger on release. If several spans overlap, only the first is used.
            val links = buffer.getSpans(offset, offset, ClickableSpan::class.java)
            if (links.isNotEmpty()) {
                val link = links[0]
                if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link), buffer.getSpanEnd(link))
                    lastClickTime = System.currentTimeMillis()
                } else if (action == MotionEvent.ACTION_UP) {
                    // For example, a release 300 ms after the press clicks the link. A release
                    // after 700 ms does not click it, but the touch is still consumed.
                    if (System.currentTimeMillis() - lastClickTime < CLICK_DELAY) { //添加点击间隔时间判断
                        link.onClick(widget)
                    }
                }
                // Returning true keeps the base class from also handling touches on a link.
                return true
            } else {
                Selection.removeSelection(buffer)
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    companion object {
        private var sInstance: KLinkMovementClickMethod? = null
        private const val CLICK_DELAY: Long = 500

        /**
         * The instance is created on first access and reused after that; the type is nullable even
         * though the getter assigns a value before returning.
         */
        val instance: KLinkMovementClickMethod?
            get() {
                if (sInstance == null) sInstance =
                    KLinkMovementClickMethod()
                return sInstance
            }
    }
}
