/*
 * Registers FontHandler and WTagHandler with Markwon's HtmlPlugin, so the HTML tags those handlers
 * claim are rendered through them.
 */
package com.norvavio.woa.lib.wmarkdown.config

import com.norvavio.woa.lib.wmarkdown.handle.FontHandler
import com.norvavio.woa.lib.wmarkdown.handle.WTagHandler
import io.noties.markwon.html.HtmlPlugin

class WoaHtmlConfigure : HtmlPlugin.HtmlConfigure {

    override fun configureHtml(plugin: HtmlPlugin) {
        plugin.addHandler(FontHandler())
        plugin.addHandler(WTagHandler())
    }
}
