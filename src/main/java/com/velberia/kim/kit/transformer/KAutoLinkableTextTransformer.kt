/*
 * Adapts a caller-supplied lambda into a KChatMessageTextTransformer, forwarding the view and
 * content to it unchanged.
 */
package com.velberia.kim.kit.transformer

import android.widget.TextView

class KAutoLinkableTextTransformer(
    val transformer: (TextView, CharSequence)->Unit
) : KChatMessageTextTransformer {

    override fun transformAndApply(textView: TextView, content: CharSequence) {
        transformer.invoke(textView, content)
    }
}
