/*
 * Contract for turning message content into displayed text on a TextView.
 */
package com.velberia.kim.kit.transformer

import android.widget.TextView

interface KChatMessageTextTransformer {

    /**
     * 转换消息内容
     */
    fun transformAndApply(textView: TextView, content: CharSequence)

}
