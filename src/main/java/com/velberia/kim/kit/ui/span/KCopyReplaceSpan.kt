/*
 * Contract for spans that supply replacement text plus the length of source text they cover.
 */
package com.velberia.kim.kit.ui.span

interface KCopyReplaceSpan {
    fun replaceText(): CharSequence

    fun spanLength(): Int
}
