package com.velberia.kim.kit.extension.msg.list.interceptor

import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.meatframe.KIMInterceptor

/**
 * 消息前置处理Chain
 */
class KIMMessageProcessChainData(
    val chatType: Int,
    val message: KIMCoreMessage
) : KIMInterceptor.ChainData()
