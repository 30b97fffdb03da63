/*
 * A horizontally scrolling breadcrumb trail that keeps an ordered stack of items and draws them as
 * one line in a single TextView, with an arrow image between names. Every push, pop or trim
 * rebuilds the whole text in updateText. Earlier items are tinted and clickable and forward to
 * onItemClickListener, while the last item is the current level, drawn in another color and not
 * clickable. Emptying the stack hides the view; any non-empty update shows it and scrolls to the
 * right end.
 */
package com.velberia.kim.kit.contacts.ui.breadcrumb

import com.norvavio.woa.lib.wui.widget.KMarginImageSpan
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.TextView
import com.velberia.kim.kit.contacts.R
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import java.io.Serializable

/**
 * item必须为可序列化的
 */
open class BaseBreadcrumbView<T : BaseBreadcrumbView.BaseItem>(
    context: Context, attrs: AttributeSet?
) : HorizontalScrollView(context, attrs) {

    open class BaseItem() : Serializable {
        @JvmField
        var id: String = ""

        @JvmField
        var name: String = ""

        constructor(id: String, name: String) : this() {
            this.id = id
            this.name = name
        }
    }

    private val textColor = WResourcesUtil.getColor(R.color.kd_color_text_brand)
    private val textColorCur = WResourcesUtil.getColor(R.color.kd_color_text_tertiary)
    private val divMargin = WDisplayUtil.dip2px(2f)
    /**
     * Placeholder characters that the image span covers; only its length matters, as the span
     * range.
     */
    private val divStr = "[icon]"
    private val divDrawable: Drawable

    init {
        // A drawable has empty bounds until set, so they are given the intrinsic size once here.
        divDrawable = resources.getDrawable(R.drawable.ic_org_arrow_right).also {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }
    }

    private val textView = TextView(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(WDisplayUtil.dip2px(16f), 0, WDisplayUtil.dip2px(16f), 0)
        setTextColor(Color.GRAY)
        textSize = 14f
        // Without a link movement method, taps never reach the ClickableSpans.
        movementMethod = LinkMovementMethod.getInstance()
    }

    private val items = mutableListOf<T>()

    var onItemClickListener: ((T) -> Unit)? = null

    init {
        addView(
            textView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * Also reached from updateText whenever the stack becomes empty.
     */
    fun clearItem() {
        items.clear()
        textView.text = ""
        visibility = View.GONE
    }

    fun pushItem(item: T) {
        items.add(item)
        updateText()
    }

    fun pushItems(itemList: List<T>) {
        items.addAll(itemList)
        updateText()
    }

    fun getLastItem(): T? {
        if (items.isEmpty()) return null
        return items.last()
    }

    /**
     * 回退到指定id的层级
     */
    fun popupToLevel(id: String) {
        // The first matching id wins and an unknown id changes nothing. Example: [A,B,C,D] with B
        // gives index 1; the loop runs for i = 1 and 2, removing D then C and leaving [A,B].
        val index = items.indexOfFirst { it.id == id }
        if (index >= 0) {
            for (i in index until (items.size - 1)) {
                items.removeLastOrNull()
            }
            updateText()
        }
    }

    /**
     * Returns the removed item, or null on an empty stack with no redraw; removing the only item
     * hides the view.
     */
    fun backOne(): T? {
        val last = items.removeLastOrNull()
        if (last != null) {
            updateText()
        }
        return last
    }

    /**
     * Same result as getLastItem.
     */
    fun getLastestLevel(): T? = items.lastOrNull()
    fun getLevelCount(): Int = items.size

    private fun updateText() {
        if (items.size <= 0) {
            clearItem()
        } else {
            val sb = SpannableStringBuilder()
            // Example: [A,B,C] renders A, arrow, B, arrow, C, with only A and B clickable.
            items.dropLast(1).forEach {
                sb.append(createItemSpannable(it, true))
                sb.append(createDivSpannable())
            }
            sb.append(createItemSpannable(items.last(), false))
            textView.text = sb
            visibility = View.VISIBLE

            // 滚动到末尾
            post {
                // Posted so the scroll runs after layout has measured the new text width;
                // clearFocus drops any focus the scroll moved.
                fullScroll(View.FOCUS_RIGHT)
                clearFocus()
            }
        }
    }

    /**
     * Each span covers the whole name, from 0 to its length.
     */
    private fun createItemSpannable(item: T, clickable: Boolean): SpannableString {
        val text = SpannableString(item.name)
        val length = item.name.length
        if (clickable) {
            text.setSpan(
                PathClickableSpan(item) { onItemClickListener?.invoke(it) },
                0,
                length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                ForegroundColorSpan(textColor),
                0,
                length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            text.setSpan(
                ForegroundColorSpan(textColorCur),
                0,
                length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return text
    }

    private fun createDivSpannable(): SpannableString {
        val text = SpannableString(divStr)
        text.setSpan(
            KMarginImageSpan(divDrawable).apply { marginL = divMargin; marginR = divMargin },
            0, divStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return text
    }

    /**
     * An inner class so it can carry T; it is unrelated to the top-level PathClickableSpan, which
     * takes Levels.Level.
     */
    inner class PathClickableSpan(val item: T, val onClick: (T) -> Unit) : ClickableSpan() {

        override fun onClick(widget: View) {
            onClick.invoke(item)
        }

        override fun updateDrawState(ds: TextPaint) {
            // super is not called, so neither the link color nor the underline is applied and the
            // ForegroundColorSpan color shows.
            ds.isUnderlineText = false
        }
    }
}
