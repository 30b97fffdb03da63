/*
 * Highlight click span for name mentions, carrying a mutable outside flag that starts as false.
 */
package com.velberia.kim.kit.ui.span

import com.norvavio.woa.lib.wui.recognize.KHighlight

class KAtNameClickSpan(highlight: KHighlight, textColor: Int, listener: OnClickListener?) :
    KHighlightClickSpan(highlight, textColor, listener) {
    var outside = false
}
