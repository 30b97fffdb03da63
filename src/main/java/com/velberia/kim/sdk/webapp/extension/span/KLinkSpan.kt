package com.velberia.kim.sdk.webapp.extension.span

import com.velberia.kim.kit.ui.span.KHighlightClickSpan
import com.norvavio.woa.lib.wui.recognize.KHighlight

/**
 * 链接
 */
class KLinkSpan(highlight: KHighlight, textColor: Int, listener: KHighlightClickSpan.OnClickListener) :
    KHighlightClickSpan(highlight, textColor, listener) {
}
