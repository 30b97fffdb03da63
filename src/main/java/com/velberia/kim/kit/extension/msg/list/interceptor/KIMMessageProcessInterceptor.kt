package com.velberia.kim.kit.extension.msg.list.interceptor

import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.meatframe.Meat

/**
 * Sees each message the message list is about to show (KIMMessageProcessChainData) and may change it, for example
 * hide a system message the reader may not see; modules register them through confInterceptor.
 */
abstract class KIMMessageProcessInterceptor : KIMInterceptor<KIMMessageProcessChainData>(), Meat
