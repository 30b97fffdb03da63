/*
 * Holds a fixed length and a url string for a span whose replaceText() returns the url and
 * spanLength() returns spanSize.
 */
package com.velberia.kim.sdk.docs.hightlight

import com.velberia.kim.kit.ui.span.KCopyReplaceSpan

/**
 * Description: 复制时展示原始内容
 */
class KDocCopyReplaceSpan(private val spanSize: Int, private val url: String) :
    KCopyReplaceSpan {

    override fun replaceText(): CharSequence {
        return url
    }

    override fun spanLength(): Int {
        return spanSize
    }

}
