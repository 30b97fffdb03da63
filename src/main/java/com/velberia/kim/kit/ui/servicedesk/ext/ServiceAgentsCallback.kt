/*
 * Adapts the agent-list network response to an IResultCallback. On success each entry becomes a
 * ServiceAgent; on failure the error's result code and message are forwarded as an ErrorCode.
 */
package com.velberia.kim.kit.ui.servicedesk.ext

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.info.ServiceAgent
import com.velberia.kim.kit.provider.api.servicedesk.response.CustomServicePersons
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class ServiceAgentsCallback(private val callback: IResultCallback<List<ServiceAgent>>) :
    WResult.Callback<CustomServicePersons> {

    override fun onSuccess(result: CustomServicePersons) {
        val sources = result.data
        // The list is presized from the source count, which is 0 when data is null.
        val targets: MutableList<ServiceAgent> = ArrayList(sources?.size ?: 0)
        result.data?.let {
            for (source in it) {
                targets.add(
                    ServiceAgent(
                        true,
                        source.name ?: "",
                        source.avatar ?: source.storeKey ?: "",
                        source.userId?.toString() ?: "-1"
                    )
                )
            }
        }
        // Null data still succeeds, with an empty list.
        callback.onSuccess(targets)
        WLog.log("MessageListViewModel", "blockFetchServiceAgents, onSuccess:${targets.size}")
    }

    override fun onFailure(error: WCommonError) {
        WLog.log("MessageListViewModel", "blockFetchServiceAgents, onFailure:$error")
        callback.onError(
            ErrorCode(
                code = error.result,
                msg = error.msg
            )
        )
    }

}
