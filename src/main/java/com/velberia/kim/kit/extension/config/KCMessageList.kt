/*
 * Abstract KIMFunConfig that must also implement IMessageFilter and IMessageFetcher for the
 * message list.
 */
package com.velberia.kim.kit.extension.config

import com.velberia.kim.kit.extension.msg.list.IMessageFetcher
import com.velberia.kim.kit.extension.msg.list.IMessageFilter
import com.norvavio.woa.lib.meatframe.KIMFunConfig

abstract class KCMessageList : KIMFunConfig(), IMessageFilter, IMessageFetcher
