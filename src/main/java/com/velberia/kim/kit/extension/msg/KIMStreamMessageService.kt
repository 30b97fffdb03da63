package com.velberia.kim.kit.extension.msg

import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

/**
 * 流式格式消息服务
 */
interface KIMStreamMessageService : KIMISdkLinkupService {

    /**
     * 在消息内容中追加新的字符串
     *
     * @param content 需要追加的内容
     * @param message 当前需要追加内容的消息
     * @return 修改后的消息对象
     */
    fun appendContent(content: String, message: KIMCoreMessage) : KIMCoreMessage?

}
