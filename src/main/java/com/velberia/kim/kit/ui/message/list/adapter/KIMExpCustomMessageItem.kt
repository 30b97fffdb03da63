package com.velberia.kim.kit.ui.message.list.adapter

import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage

/**
 * 用户可继承此类实现自定义消息类型
 *
 */
abstract class KIMExpCustomMessageItem<T : KIMCoreCustomizeMessage>(
    val customizeType: String,
    val customClazz: Class<T>
) : KIMExpBaseMessageItem<T>(MessageTypes.getViewType("kim-customize"))
