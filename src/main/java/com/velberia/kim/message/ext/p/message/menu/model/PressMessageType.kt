/*
 * Holds compile-time string keys naming message kinds. Values must match exactly, so
 * TYPE_RICH_TEXT ("rich-text") and TYPE_NEW_RICH_TEXT ("rich_text") are distinct keys that differ
 * only in hyphen versus underscore.
 */
package com.velberia.kim.message.ext.p.message.menu.model

object PressMessageType {
    //text
    const val TYPE_TEXT = "text"

    //rich-text
    const val TYPE_RICH_TEXT = "rich-text"

    //rich_text
    const val TYPE_NEW_RICH_TEXT = "rich_text"

    /**
     * 语音 音频
     */
    const val TYPE_VOICE = "voice"

    /**
     * 语音 文本
     */
    const val TYPE_VOICE_TEXT = "voice-text"

    /**
     * 合并消息
     */
    const val TYPE_MSG_MERGE = "msg-merge"

    /**
     * 文本选择
     */
    const val TYPE_MSG_SECTION = "text-selection"

    /**
     * 通用消息类型
     */
    const val TYPE_COMMON = "common"
}
