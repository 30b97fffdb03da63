/*
 * Receives the service team members for a key and records each as a service agent in
 * KIMGroupNameManager. Each agent is keyed by the pair of that key and the member's user id.
 * Failures are only logged.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.kit.info.KIMGroupNameManager
import com.velberia.kim.kit.info.ServiceAgent
import com.velberia.kim.kit.provider.api.servicedesk.response.CustomServicePersons
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * 异步获取客服团队信息
 */
class ServicePersonsCallback(private val key: String) :
    WResult.Callback<CustomServicePersons> {
    override fun onSuccess(result: CustomServicePersons) {
        result.data?.let {
            for (data in it) {
                // Members without a user id are skipped, because the id forms both the agent key
                // and the agent's id.
                val uid: Long = data.userId ?: continue
                KIMGroupNameManager.getInstance().updateServiceAgent(
                    Pair(key, uid.toString()),
                    ServiceAgent(
                        true,
                        data.name ?: "",
                        data.avatar ?: data.storeKey ?: "",
                        uid.toString(),
                    )
                )
            }
        }
    }

    override fun onFailure(error: WCommonError) {
        WLog.log("MessageListViewModel", "asyncServicePersons, $error")
    }
}
