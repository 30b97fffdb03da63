/*
 * Wraps an Editable whose text can be read once. Reading text returns the content, logs it and
 * clears the Editable.
 */
package com.velberia.kim.kit.ui.message.list

import android.text.Editable
import com.norvavio.woa.lib.wlog.WLog

class DisposableString(private val editable: Editable) {
    val isEmpty: Boolean
        get() = editable.isEmpty()

    val text: String
        get() {
            val ret = editable.toString()
            WLog.debugLog("[KInputPanelActionListener], DisposableString, consume, text = $ret")
            editable.clear()
            return ret
        }
}
