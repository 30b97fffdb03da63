/*
 * Carries the optional custom type that the extension's isSupported reads.
 */
package com.velberia.kim.kit.extension.input

class KIMChatPanelParam {
    /** 自定义消息类型 */
    var customType: String? = null
}
