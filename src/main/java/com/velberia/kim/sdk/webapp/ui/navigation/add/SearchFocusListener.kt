/*
 * Wraps an optional focus listener and always forwards the change to it first. It logs a search
 * statistics event each time the view gains focus, while losing focus is only forwarded.
 */
package com.velberia.kim.sdk.webapp.ui.navigation.add

import android.util.ArrayMap
import android.view.View
import com.norvavio.stat.StatManager

class SearchFocusListener(private val listener: View.OnFocusChangeListener?) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        listener?.onFocusChange(v, hasFocus)

        if (hasFocus) {
            val valueMap = ArrayMap<String, String>()
            valueMap["addmore"] = "search"
            StatManager.instance().event("public_more_click", valueMap)
        }
    }
}
