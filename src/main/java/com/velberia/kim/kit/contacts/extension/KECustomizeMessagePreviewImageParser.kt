/*
 * Abstract Meat extension that reads preview-image information from a customized core message, or
 * returns null.
 */
package com.velberia.kim.kit.contacts.extension

import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.contacts.service.model.share.bean.PreviewImageInfo
import com.norvavio.woa.lib.meatframe.Meat

/**
 * <p>
 *   获取自定义消息预览图的信息
 * <p/>
 */
abstract class KECustomizeMessagePreviewImageParser<T> : Meat {
    abstract fun parse(message: KIMCoreCustomizeMessage): PreviewImageInfo<T>?
}
