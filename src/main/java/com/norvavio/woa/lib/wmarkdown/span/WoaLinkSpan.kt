package com.norvavio.woa.lib.wmarkdown.span

import android.text.TextPaint
import com.norvavio.woa.lib.wmarkdown.config.WoaMDConfig
import io.noties.markwon.LinkResolver
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.LinkSpan

/**
 * Markdown link in LINK_COLOR without underline; a click goes to the configured LinkResolver.
 */
class WoaLinkSpan(
    theme: MarkwonTheme,
    link: String,
    resolver: LinkResolver
) : LinkSpan(theme, link, resolver) {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = WoaMDConfig.instance().LINK_COLOR
        ds.isUnderlineText = false
    }
}
