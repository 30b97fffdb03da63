package com.velberia.kim.kit.ui.message.list.adapter

import com.velberia.kim.core.api.content.KIMCoreAppCustomizeMessage

/**
 * 用户可继承此类实现自定义App端消息类型
 *
 */
abstract class KIMExpAppCustomMessageItem<T : KIMCoreAppCustomizeMessage>(
    val customizeType: String,
    /**
     * 要自定义的customize的类
     */
    val customClazz: Class<T>
) : KIMExpBaseMessageItem<T>(MessageTypes.getViewType("kim-app-customize"))
