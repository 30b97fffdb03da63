/*
 * Reports a handle rectangle as visible when it overlaps the given view's current bounds on
 * screen.
 */
package com.velberia.kim.message.ext.p.message.utils.textselector

import android.graphics.Rect
import android.view.View

/**
 * 默认的光标是否可见的检查器实现
 * @param view 检查时所依据的View区域
 */
class DefaultTextSelectorCursorVisibleChecker(val view: View) : TextSelectorCursorVisibleChecker {

    private val viewLocation = IntArray(2)
    private val viewRect = Rect()

    override fun checkVisible(x: Int, y: Int, width: Int, height: Int): Boolean {
        view.getLocationOnScreen(viewLocation)
        val (viewX, viewY) = viewLocation
        // Set again from the view on every call, because intersect shrinks viewRect to the
        // overlap.
        viewRect.set(viewX, viewY, viewX + view.width, viewY + view.height)
        return viewRect.intersect(x, y, x + width, y + height)
    }
}
