/*
 * Collects the visible SelectableText views under a root view, sorts them top to bottom and then
 * left to right by screen position, and shows one TextSelector over them. The shown selector is
 * kept in currentTextSelector so that hideTextSelector can dismiss it later. Showing a new
 * selector first dismisses the previous one, so only one is tracked at a time. If no visible,
 * non-ignored text is found, nothing changes and any selector already showing stays up.
 */
package com.velberia.kim.message.ext.p.message.utils.textselector

import android.text.Layout
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.kit.message.ext.R
import com.norvavio.woa.lib.wui.widget.textview.SelectableText

object TextSelectorUtil {

    /**
     * Set only by showTextSelector and cleared only by hideTextSelector; it is null whenever no
     * selector is tracked.
     */
    var currentTextSelector: TextSelector? = null
        private set

    /**
     * Tag key: a view tagged with Boolean true is skipped, and for a ViewGroup its whole subtree
     * is skipped.
     */
    val TAG_IGNORE_SELECTABLE_TEXT = R.id.kim_ui_tag_ignore_selectable_text

    /**
     * 显示文本选择器
     *
     * @param view 需要收集内部[SelectableText]的父View
     * @param containerView 文本选择器光标所在浮层的View
     */
    fun showTextSelector(view: View, containerView: View, textSelectorListener: TextSelectorListener) {
        val selectableTextList = mutableListOf<SelectableText>()
        // 递归收集view根View中的所有可见的SelectableText
        findVisibleSelectableTexts(view, selectableTextList)
        // 收集结果不为空时，需要显示文本选择器
        if (selectableTextList.isNotEmpty()) {
            // 调用showTextSelector()前，需要先隐藏已有的文本选择器
            hideTextSelector()
            // 根据坐标位置对SelectableText进行排序
            sortSelectableTextsByPosition(selectableTextList)
            val textSelector = TextSelector(
                    selectableTextList,
                    DefaultTextSelectorCursorVisibleChecker(containerView), textSelectorListener)
            textSelector.show()
            // 需要记录当前的文本选择器，以便hideTextSelector()隐藏
            currentTextSelector = textSelector
        }
    }


    /**
     * 隐藏已经显示的文本选择器
     */
    fun hideTextSelector() {
        currentTextSelector?.dismiss()
        currentTextSelector = null
    }

    /**
     * 是否一行的末尾，当前实现总是返回false
     */
    fun isEndOfLine(layout: Layout, offset: Int) : Boolean {
        // Ignores both arguments.
        return false
    }

    /**
     * 查找指定View树中的SelectableText
     *
     * @param view 指定的父View
     * @param texts 找到的SelectableText的结果列表
     */
    fun findVisibleSelectableTexts(view: View, texts: MutableList<SelectableText>) {
        // A view that is INVISIBLE or GONE prunes its entire subtree, even if children are
        // visible.
        if (view.visibility == View.VISIBLE) {
            // A missing tag or a tag of another type counts as false.
            val ignore = view.getTag(TAG_IGNORE_SELECTABLE_TEXT) as? Boolean ?: false
            if (view is SelectableText) {
                if (!ignore) texts.add(view)
            } else if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    // An ignored group still loops over its children, but it visits none of them.
                    if (!ignore) {
                        findVisibleSelectableTexts(view.getChildAt(i), texts)
                    }
                }
            }
        }
    }

    /**
     * 排序SelectableText列表
     * 列表以各项SelectableText在屏幕上的位置（top和left）从小到大排序
     */
    fun sortSelectableTextsByPosition(texts: MutableList<SelectableText>) {
        // The two arrays are reused across comparisons, and each comparison fetches both locations
        // again. For example, a text at (100, 50) sorts before one at (20, 80) because 50 < 80,
        // and at equal y 50 the one at x 20 comes first.
        val xyPos1 = IntArray(2)
        val xyPos2 = IntArray(2)
        texts.sortWith { o1, o2 ->
            o1.getTextView().getLocationOnScreen(xyPos1)
            o2.getTextView().getLocationOnScreen(xyPos2)
            if (xyPos1[1] < xyPos2[1]) {
                -1
            } else if (xyPos1[1] == xyPos2[1]) {
                if (xyPos1[0] < xyPos2[0]) {
                    -1
                } else if (xyPos1[0] == xyPos2[0]) {
                    // Equal positions compare as 0; sortWith is stable, so such texts keep their
                    // tree-traversal order.
                    0
                } else 1
            } else 1
        }
    }

}
