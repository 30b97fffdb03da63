/*
 * Html tag handler that, once a body tag is reached with text already produced, removes every
 * character style except ForegroundColorSpan, so only the highlight colour survives.
 */
package com.norvavio.woa.lib.wui.util

import android.text.Editable
import android.text.Html
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.util.Log
import org.xml.sax.XMLReader

class HighlightTagHandler : Html.TagHandler {

    override fun handleTag(
        opening: Boolean,
        tag: String?,
        output: Editable?,
        xmlReader: XMLReader?
    ) {
        // Both opening and closing body calls match the tag; the isNotEmpty check skips any call
        // made before text exists.
        if (TAG_BODY == tag && output != null && output.toString().isNotEmpty()) {
            // 只保留前景色（高亮）样式，移除其他样式
            val characterStyles = output.getSpans(0, output.length, CharacterStyle::class.java)
            for (characterStyle in characterStyles) {
                if (characterStyle !is ForegroundColorSpan) {
                    output.removeSpan(characterStyle)
                }
            }
        } else {
            Log.d("CustomTagHandler", "Ignored tag: ")
        }
    }

    companion object {
        const val TAG_BODY = "body"
    }
}
