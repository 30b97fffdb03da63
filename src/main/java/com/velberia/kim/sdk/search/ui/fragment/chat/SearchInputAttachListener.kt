/*
 * Focuses a view as soon as it is attached to a window and shows the soft keyboard shortly after;
 * detaching hides it again.
 */
package com.velberia.kim.sdk.search.ui.fragment.chat

import android.view.View
import com.norvavio.woa.lib.utils.WKeyboardUtil

class SearchInputAttachListener() : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        v.requestFocus()
        v.postDelayed({
            WKeyboardUtil.showSoftInput(v)
        }, 100)
    }

    override fun onViewDetachedFromWindow(v: View) {
        WKeyboardUtil.hideSoftInput(v)
    }
}
