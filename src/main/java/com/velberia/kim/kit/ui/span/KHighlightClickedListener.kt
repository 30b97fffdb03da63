/*
 * Callback that receives the clicked view and its highlight and returns a Boolean result.
 */
package com.velberia.kim.kit.ui.span

import android.view.View
import com.norvavio.woa.lib.wui.recognize.KHighlight

interface KHighlightClickedListener {

    fun onHighlightClicked(widget: View, highlight: KHighlight): Boolean
}
