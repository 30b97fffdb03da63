/*
 * Markwon plugins that style rendered Markdown from the sizes and colours in WoaMDConfig.
 * configureTheme copies those values into markwon's theme, and configureSpansFactory replaces the
 * spans for headings, block quotes, inline code, fenced and indented code, thematic breaks and
 * links with the Woa span classes. Subclasses only choose the heading colour, and each subclass's
 * create builds a new plugin.
 */
package com.norvavio.woa.lib.wmarkdown.plugin

import android.graphics.Color
import com.norvavio.woa.lib.wmarkdown.config.WoaMDConfig
import com.norvavio.woa.lib.wmarkdown.span.WoaBlockQuoteSpan
import com.norvavio.woa.lib.wmarkdown.span.WoaCodeBlockSpan
import com.norvavio.woa.lib.wmarkdown.span.WoaCodeSpan
import com.norvavio.woa.lib.wmarkdown.span.WoaHeadingSpan
import com.norvavio.woa.lib.wmarkdown.span.WoaLinkSpan
import com.norvavio.woa.lib.wmarkdown.span.WoaThematicBreakSpan
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.core.CoreProps
import io.noties.markwon.core.MarkwonTheme
import org.commonmark.node.BlockQuote
import org.commonmark.node.Code
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.Heading
import org.commonmark.node.IndentedCodeBlock
import org.commonmark.node.Link
import org.commonmark.node.ThematicBreak

/**
 * Shared span setup of the light and night styles; they differ only in the heading colour.
 */
abstract class WoaStylePlugin : AbstractMarkwonPlugin() {

    /**
     * Called each time a heading span is built, so the value can change between renders.
     */
    abstract fun headingColor(): Int

    override fun configureTheme(builder: MarkwonTheme.Builder) {
        // These values are copied into the theme when markwon is built; headingTextSizeMultipliers
        // takes one size factor per heading level.
        val params = WoaMDConfig.instance()
        builder.headingTextSizeMultipliers(params.TITLE_LEVEL_SIZE)
            .headingBreakHeight(params.TITLE_BREAK_HEIGHT)
            .bulletWidth(params.BULLET_WIDTH)
            .blockMargin(params.BLOCK_MARGIN)
            .blockQuoteWidth(params.QUOTE_WIDTH)
            .blockQuoteColor(params.QUOTE_COLOR)
            .codeBackgroundColor(params.CODE_BACKGROUND)
            .codeTextColor(params.CODE_TEXT_COLOR)
            .codeTextSize(params.CODE_TEXT_SIZE)
            .linkColor(params.LINK_COLOR)
            .isLinkUnderlined(false)
    }

    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        val params = WoaMDConfig.instance()
        // HEADING_LEVEL.require throws when the level prop is missing; markwon's core sets it for
        // every heading.
        builder.setFactory(Heading::class.java) { configuration, props ->
            WoaHeadingSpan(configuration.theme(), CoreProps.HEADING_LEVEL.require(props), headingColor())
        }
        // QUOTE_TEXT_SIZE is read when each quote span is made, not when the plugin is configured.
        builder.setFactory(BlockQuote::class.java) { configuration, _ ->
            WoaBlockQuoteSpan(configuration.theme(), params.QUOTE_TEXT_SIZE.toFloat())
        }
        builder.setFactory(Code::class.java) { _, _ -> WoaCodeSpan() }
        builder.setFactory(FencedCodeBlock::class.java) { configuration, _ -> WoaCodeBlockSpan(configuration.theme()) }
        // Fenced and indented code blocks get the same span, so both render alike.
        builder.setFactory(IndentedCodeBlock::class.java) { configuration, _ -> WoaCodeBlockSpan(configuration.theme()) }
        builder.setFactory(ThematicBreak::class.java) { configuration, _ -> WoaThematicBreakSpan(configuration.theme()) }
        // The link resolver is passed along so the span can act on taps using the required
        // destination.
        builder.setFactory(Link::class.java) { configuration, props ->
            WoaLinkSpan(configuration.theme(), CoreProps.LINK_DESTINATION.require(props), configuration.linkResolver())
        }
    }
}

/**
 * Light style: headings in TITLE_TEXT_COLOR.
 */
class WoaStyleLightPlugin : WoaStylePlugin() {
    /**
     * Read on every call, so it follows the current config value.
     */
    override fun headingColor(): Int = WoaMDConfig.instance().TITLE_TEXT_COLOR

    companion object {
        @JvmStatic
        fun create() = WoaStyleLightPlugin()
    }
}

/**
 * Night style: headings in white, for a dark background whatever the system mode.
 */
class WoaStyleNightPlugin : WoaStylePlugin() {
    /**
     * Fixed white, so headings stay readable on a dark background.
     */
    override fun headingColor(): Int = Color.WHITE

    companion object {
        @JvmStatic
        fun create() = WoaStyleNightPlugin()
    }
}
