/*
 * Supplies the fixed set of rich-text styles. Each call builds a new list of new style instances.
 * The list mixes message styles (mention, emoji, image, cloud file, emotion and hyperlink) with
 * the generic bold, italic, underline and strikethrough styles.
 */
package com.velberia.kim.sdk.richtext.extension

import com.velberia.kim.sdk.richtext.ui.style.KMsgRTCloudFileStyle
import com.velberia.kim.sdk.richtext.ui.style.KMsgRTEmojiStyle
import com.velberia.kim.sdk.richtext.ui.style.KMsgRTEmotionStyle
import com.velberia.kim.sdk.richtext.ui.style.KMsgRTHyperLinkStyle
import com.velberia.kim.sdk.richtext.ui.style.KMsgRTImageStyle
import com.norvavio.woa.lib.wui.richtext.style.IRTStyle
import com.norvavio.woa.lib.wui.richtext.style.KMsgRTAtStyle
import com.norvavio.woa.lib.wui.richtext.style.RTBoldStyle
import com.norvavio.woa.lib.wui.richtext.style.RTItalicStyle
import com.norvavio.woa.lib.wui.richtext.style.RTStrikethroughStyle
import com.norvavio.woa.lib.wui.richtext.style.RTUnderlineStyle

/**
 * 富文本样式提供Service实现
 */
class KMsgRichTextStyleFactoryImpl: KMsgRichTextStyleFactory {
    override fun getRTStyleClass(): List<IRTStyle> {
        // Callers never share a style object, because every instance is created fresh on each
        // call. The order written here is the order returned.
        return listOf(
            // 提及
            KMsgRTAtStyle(),
            // emoji
            KMsgRTEmojiStyle(),
            // image
            KMsgRTImageStyle(),
            // 文档样式
            KMsgRTCloudFileStyle(),
            // 粗体
            RTBoldStyle(),
            // 斜体
            RTItalicStyle(),
            // 下划线
            RTUnderlineStyle(),
            // 删除线
            RTStrikethroughStyle(),
            // 表情
            KMsgRTEmotionStyle(),
            // 超链接
            KMsgRTHyperLinkStyle()
        )
    }
}
