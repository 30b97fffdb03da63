package com.velberia.kim.kit.ui.span

/**
 * The kit's centred image span is the one of the ui library.
 */
typealias CenterImageSpan = com.norvavio.woa.lib.wui.widget.span.CenterImageSpan
