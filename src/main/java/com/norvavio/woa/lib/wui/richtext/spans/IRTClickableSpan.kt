/*
 * Contract for rich-text spans reporting whether they consumed a view click.
 */
package com.norvavio.woa.lib.wui.richtext.spans

import android.view.View

interface IRTClickableSpan {
    /**
     * 如果没有点击事件, 应返回false
     * */
    fun onRTClick(view: View) :Boolean
}
