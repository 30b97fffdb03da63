/*
 * Routes taps on markdown text. On ACTION_DOWN and ACTION_UP it maps the touch to a character
 * offset, then tries image spans, then ClickableSpans, then the blank-area handler; an image or
 * link match consumes the event. DOWN selects the span's range and records lastClickTime. UP acts
 * only within CLICK_DELAY (500 ms) of that DOWN, so long presses fire nothing. The blank-area
 * handler never consumes, so the selection is cleared and LinkMovementMethod also sees the event,
 * as it does for every other action.
 */
package com.norvavio.woa.lib.wmarkdown.span

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Pair
import android.view.MotionEvent
import android.widget.TextView

import com.norvavio.woa.lib.wmarkdown.WoaMarkdownView

import io.noties.markwon.image.AsyncDrawableSpan

/**
 * 处理图片、链接及空白处点击的MovementMethod
 */
class MdMovementClickMethod : LinkMovementMethod() {

    /**
     * Shared by all three checks and, through getInstance, by every widget using this instance.
     */
    private var lastClickTime: Long = 0

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            // Converts view coordinates to layout coordinates by removing total padding and adding
            // scroll.
            val newX = x - widget.totalPaddingLeft
            val newY = y - widget.totalPaddingTop
            val widgetX = newX + widget.scrollX
            val widgetY = newY + widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(widgetY)
            // Gives the nearest offset, so a tap past a line's end maps to that line's edge.
            val off = layout.getOffsetForHorizontal(line, widgetX.toFloat())
            val res = checkIsImageSpan(buffer,off, action, widget)
            if (res) {
                return true
            }
            val result = checkIsLinkSpan(buffer, off, action, widget)
            if (result) {
                return true
            }
            val clickMarkdown = isClickMarkdown(action, widget)
            if (clickMarkdown) {
                return true
            }
            Selection.removeSelection(buffer)
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    /**
     * 判断是否点击空白处
     */
    private fun isClickMarkdown(action: Int, widget: TextView): Boolean {
        // Always returns false, so the caller goes on to clear the selection and call super.
        when (action) {
            MotionEvent.ACTION_UP -> {
                if (widget is WoaMarkdownView && System.currentTimeMillis() - lastClickTime < CLICK_DELAY) {
                    widget.performWhiteSpaceClick()
                }
            }
            MotionEvent.ACTION_DOWN -> {
                lastClickTime = System.currentTimeMillis()
            }
        }
        return false
    }


    /**
     * 判断是否点击了图片span
     */
    private fun checkIsImageSpan(buffer: Spannable, off: Int, action: Int, widget: TextView): Boolean {
        // A zero-length range finds spans touching off; if several overlap, the first is used.
        val spans = buffer.getSpans(off, off, AsyncDrawableSpan::class.java)
        if (spans.isNotEmpty()) {
            val span = spans[0]
            when (action) {
                MotionEvent.ACTION_UP -> {
                    // Every image span in the buffer is passed along so the tapped one can be
                    // indexed.
                    val allSpans = buffer.getSpans(0, buffer.length, AsyncDrawableSpan::class.java)
                    if (widget is WoaMarkdownView && System.currentTimeMillis() - lastClickTime < CLICK_DELAY) {
                        imageClick(widget, span, allSpans)
                    }
                }
                MotionEvent.ACTION_DOWN -> {
                    Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span))
                    lastClickTime = System.currentTimeMillis()
                }
            }
            return true
        }
        return false
    }

    /**
     * 判断是否点击了链接
     */
    private fun checkIsLinkSpan(buffer: Spannable, off: Int, action: Int, widget: TextView): Boolean {
        val links = buffer.getSpans(off, off, ClickableSpan::class.java)
        if (links.isNotEmpty()) {
            val link = links[0]
            when (action) {
                MotionEvent.ACTION_UP -> {
                    if (System.currentTimeMillis() - lastClickTime < CLICK_DELAY) {
                        link.onClick(widget)
                    }
                }
                MotionEvent.ACTION_DOWN -> {
                    Selection.setSelection(buffer, buffer.getSpanStart(link), buffer.getSpanEnd(link))
                    lastClickTime = System.currentTimeMillis()
                }
            }
            return true
        }
        return false
    }

    /**
     * 处理图片点击事件
     */
    private fun imageClick(view: WoaMarkdownView, clickSpan: AsyncDrawableSpan, drawableSpans: Array<AsyncDrawableSpan>) {
        //是否点击的是加载中
        if (isLoadImage(clickSpan)) {
            // A placeholder image reports true, index 0 and no list.
            view.performImageClick(true, 0, null)
            return
        }
        val imageIndex = getImageIndex(clickSpan, drawableSpans)
        // A null list means every image is a placeholder, so no callback fires.
        if (imageIndex.second != null) {
            val index = imageIndex.first
            view.performImageClick(false, index, imageIndex.second)
        }
    }

    /**
     * 是否是加载状态的预览图
     */
    private fun isLoadImage(span: AsyncDrawableSpan): Boolean {
        // A result drawable at level 9999 or 9998 counts as a placeholder; a missing result reads
        // as 0, which is not.
        val shouldHideImageBg = (span.drawable.result?.level ?: 0) == 9999
        val isLoadFailed = (span.drawable.result?.level ?: 0) == 9998
        return shouldHideImageBg || isLoadFailed
    }

    /**
     * 获取有效图片索引
     */
    fun getImageIndex(clickSpan: AsyncDrawableSpan, drawableSpans: Array<AsyncDrawableSpan>): Pair<Int, Array<String>?> {
        var imageList: MutableList<String> = mutableListOf()
        var index = 0
        var loadCount = 0
        // Walks from last to first, so imageList is reversed and index is the tapped span's
        // position in it. Example: [A, B(placeholder), C, D] with A tapped gives the list [D, C,
        // A] and index 3 - 0 - 1 = 2. A tapped placeholder keeps index 0.
        for (i in drawableSpans.size - 1 downTo 0) {
            val span = drawableSpans[i]
            // 是否是加载中图片
            if (isLoadImage(span)) {
                loadCount++
            } else {
                imageList.add(span.drawable.destination)
                if (span == clickSpan) {
                    index = drawableSpans.size - 1 - i
                    index -= loadCount
                }
            }
        }
        // An empty list becomes null.
        return Pair(index, if (imageList.isNullOrEmpty()) null else imageList.toTypedArray())
    }

    companion object {

        private const val CLICK_DELAY = 500L

        private var sInstance: MdMovementClickMethod? = null
        /**
         * Created lazily on first call without locking; later calls get the same object.
         */
        fun getInstance(): MdMovementClickMethod {
            if (sInstance == null) {
                sInstance = MdMovementClickMethod()
            }
            return sInstance!!
        }
    }
}
