/*
 * Holds one pending tag tied to a MotionEvent: setTag stores the pair, and getAndClearTag returns
 * the tag only for that same event.
 */
package com.norvavio.woa.lib.wui.util

import android.view.MotionEvent

object MotionEventTagUtil {

    var event: MotionEvent? = null
    var tag: Any? = null

    /**
     * 获取默认的点击控件传递的数据
     */
    @JvmStatic
    fun getAndClearTag(event: MotionEvent): Any? {
        // On a match both fields are cleared, so a tag is handed out at most once.
        return if (this.event == event) {
            this.event = null
            tag.apply {
                tag = null
            }
        } else {
            null
        }
    }

    /**
     * 设置默认的点击控件的数据
     */
    @JvmStatic
    fun setTag(event: MotionEvent, tag: Any?) {
        this.event = event
        this.tag = tag
    }
}
