/*
 * Renders one fixed Markdown source through the kit's Markwon builder twice, with the light flag
 * true and then false. Each pass makes the same checks on the plain text and on the span types. A
 * style that drops or swaps a span class therefore fails whichever pass it affects.
 */
package com.norvavio.woa.lib.wmarkdown

import android.app.Application
import android.text.Spanned
import android.text.style.StrikethroughSpan
import androidx.test.core.app.ApplicationProvider
import com.norvavio.woa.lib.wmarkdown.span.WoaHeadingSpan
import com.norvavio.woa.lib.wmarkdown.span.WoaLinkSpan
import com.norvavio.woa.lib.wmarkdown.util.WoaMarkdownUtil
import io.noties.markwon.core.spans.StrongEmphasisSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Markdown renders with the kit's own spans in both the light and the night style. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WoaMarkdownTest {

    /**
     * The source holds a heading, bold text, an inline link and strikethrough; rendering removes
     * the markup, leaving 粗体 链接 删除 with single spaces between them.
     */
    private val source = "# 标题\n\n**粗体** [链接](https://example.invalid/doc) ~~删除~~"

    @Test
    fun lightAndNightStylesRenderTheSameSpans() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        for (light in listOf(true, false)) {
            val markwon = WoaMarkdownUtil.getBaseWoaMarkdownBuilder(app, light).build()
            val rendered: Spanned = markwon.toMarkdown(source)
            val text = rendered.toString()
            assertTrue(text, text.contains("标题"))
            assertTrue(text, text.contains("粗体 链接 删除"))
            // Exactly one heading span and one link span are expected, and the link span must
            // cover only its label, 链接, while keeping the target URL.
            assertEquals(1, rendered.getSpans(0, rendered.length, WoaHeadingSpan::class.java).size)
            val links = rendered.getSpans(0, rendered.length, WoaLinkSpan::class.java)
            assertEquals(1, links.size)
            assertEquals("https://example.invalid/doc", links[0].link)
            assertEquals("链接", text.substring(rendered.getSpanStart(links[0]), rendered.getSpanEnd(links[0])))
            // Bold and strikethrough are only checked for presence, using the library's
            // StrongEmphasisSpan and the platform StrikethroughSpan rather than kit-specific
            // classes.
            assertTrue(rendered.getSpans(0, rendered.length, StrongEmphasisSpan::class.java).isNotEmpty())
            assertTrue(rendered.getSpans(0, rendered.length, StrikethroughSpan::class.java).isNotEmpty())
        }
    }
}
