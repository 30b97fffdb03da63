package com.velberia.kim.sdk.docs.hightlight

import com.velberia.kim.kit.ui.span.KHighlightClickSpan
import com.norvavio.woa.lib.wui.recognize.KHighlight

/**
 * 文件夹 span
 */
class KAtDocFolderSpan(
    color: Int,
    highlight: KHighlight,
    listener: KHighlightClickSpan.OnClickListener?
) : KHighlightClickSpan(highlight, color, listener)
