/*
 * Immutable rich-text options, defaulting to no text style, outside a reference, cell style 1 and
 * a trailing newline removed.
 */
package com.velberia.kim.kit.ui.message.richtext

import com.velberia.kim.kit.transformer.style.TextStyle

data class KRichTextStyle(
    val textStyle: TextStyle? = null,

    val isInRef: Boolean = false,

    val cellStyle: Int = 1,

    val removeNewLineSuffix: Boolean = true
)
