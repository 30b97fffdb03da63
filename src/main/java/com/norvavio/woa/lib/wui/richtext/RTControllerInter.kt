/*
 * Declares the rich-text controller contract implemented by RTController. It covers toggling and
 * inserting styles, loading RTContent into the view, clearing it, and setting, reading or removing
 * the click listener for clickable spans. Insert messages are subclasses of
 * RTInsertStyle.InsertStyleMsg.
 */
package com.norvavio.woa.lib.wui.richtext

import com.norvavio.woa.lib.wui.richtext.element.RTContent
import com.norvavio.woa.lib.wui.richtext.style.RTInsertStyle

interface RTControllerInter {
    /**
     * 样式应用变更操作
     * @param styleName 操作的样式名称
     * @param isApply true 表示注入样式，false表示移除样式
     * */
    fun applyStyle(styleName : String, isApply: Boolean)

    /**
     * 插入样式变更(区别于applyStyle，这个是插入型的)
     * */
    fun <E : RTInsertStyle.InsertStyleMsg> insertStyleMsg(styleMsg : E)

    /**
     * 解析传入来的富文本数据，并添加到富文本控件上
     * */
    fun desc2Span(rtContent : RTContent) : Boolean

    /**
     * 清除内容事件，清除控件数据
     * */
    fun cleanContent()

    /**
     * 文本点击回调监听，需要删除或者添加，都是可以操作
     * */
    fun setSpanClickListener(irtClickSpanListener: RTController.IRTClickSpanListener)

    fun getSpanClickListener() : RTController.IRTClickSpanListener?

    fun removeSpanClickListener()
}
