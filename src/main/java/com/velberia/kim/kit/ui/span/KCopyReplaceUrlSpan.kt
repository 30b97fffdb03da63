/*
 * Copy-replace span covering sourceLength characters whose replacement is its URL passed through
 * WpsUrlUtil.replacePlaceholder.
 */
package com.velberia.kim.kit.ui.span

import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

class KCopyReplaceUrlSpan(
    private val sourceLength: Int,
    private val url: String
) : KCopyReplaceSpan {

    override fun replaceText(): CharSequence {
        return WpsUrlUtil.replacePlaceholder(url)
    }

    override fun spanLength(): Int {
        return sourceLength
    }
}
