package com.velberia.kim.sdk.docs.hightlight

import com.velberia.kim.kit.ui.span.KHighlightClickSpan
import com.norvavio.woa.lib.wui.recognize.KHighlight

/**
 * 团队文件 span
 */
class KAtTeamSpan(
    color: Int,
    highlight: KHighlight,
    listener: KHighlightClickSpan.OnClickListener?
) : KHighlightClickSpan(highlight, color, listener)
