package com.velberia.kim.kit.ui.message.list.adapter

import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage

/**
 * 用户可继承此类实现自定义消息类型
 *
 */
abstract class KIMExpCustomParseMessageItem<T : KIMCoreCustomizeMessage>(
    customizeType: String,
    /**
     * 要自定义的customize的类
     */
    customClazz: Class<T>
) : KIMExpCustomMessageItem<T>(customizeType, customClazz)
