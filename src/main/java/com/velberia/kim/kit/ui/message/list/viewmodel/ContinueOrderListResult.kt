/*
 * Wraps a fetch function behind the same callback-taking function type and forwards each call to
 * it unchanged. Any fetch step with that signature, network or cache, can be plugged in.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback

/**
 * 继续等待加载历史消息请求结果
 */
internal class ContinueOrderListResult(private val fetchFun: (IResultCallback<List<KIMCoreMessage>>) -> Unit) :
    (IResultCallback<List<KIMCoreMessage>>) -> Unit {
    override fun invoke(resultCallback: IResultCallback<List<KIMCoreMessage>>) {
        fetchOrderList(resultCallback)
    }

    private fun fetchOrderList(resultCallbackArray: IResultCallback<List<KIMCoreMessage>>) {
        fetchFun(resultCallbackArray)
    }
}
