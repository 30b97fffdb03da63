package com.velberia.kim.kit.ui.span

import com.norvavio.woa.lib.wui.recognize.KHighlight

/**
 * 全体@提醒
 */
class KAtAllSpan(highlight: KHighlight, textColor: Int) : KHighlightClickSpan(highlight, textColor, null)
