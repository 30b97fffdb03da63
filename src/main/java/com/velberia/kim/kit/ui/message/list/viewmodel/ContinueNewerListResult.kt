/*
 * Wraps a fetch function behind the same callback-taking function type and forwards each call to
 * it unchanged. Any fetch step with that signature, network or cache, can be plugged in.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback

/**
 * 继续等待加载更新消息请求结果
 */
internal class ContinueNewerListResult(private val fetchFun: (IResultCallback<List<KIMCoreMessage>>) -> Unit) :
    (IResultCallback<List<KIMCoreMessage>>) -> Unit {
    override fun invoke(resultCallback: IResultCallback<List<KIMCoreMessage>>) {
        fetchNewerList(resultCallback)
    }

    private fun fetchNewerList(resultCallbackArray: IResultCallback<List<KIMCoreMessage>>) {
        fetchFun(resultCallbackArray)
    }
}
