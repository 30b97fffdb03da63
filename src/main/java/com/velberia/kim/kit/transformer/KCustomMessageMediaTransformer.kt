/*
 * Chain node base whose default transform defers to the next node if it is also this type,
 * otherwise yielding null.
 */
package com.velberia.kim.kit.transformer

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.transformer.chain.CNode
import com.velberia.kim.kit.ui.preview.item.MediaBean

/**
 * 自定义消息转换类（转换方式需要自己实现）
 */
abstract class KCustomMessageMediaTransformer : CNode() {

    open fun transform(message: KIMCoreMessage): List<MediaBean>? {
        return ((next as? KCustomMessageMediaTransformer)?.transform(message))
    }

}
