/*
 * Runs a queried event page through ChatListSync.invokeConvertEvents and passes it to the
 * KIMEventStreamCallback, or maps a CommonResult error with ErrorCode.create before forwarding it.
 * Nothing is logged and no shared state is touched.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.ext.KIMEventStreamCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.proto.event.v3.QueryEventsReply

class FetchEventFirstCallback(
    private val callback: KIMEventStreamCallback<QueryEventsReply>,
    private val sync: ChatListSync
) : KIMService.InvokeCallback<QueryEventsReply> {
    override fun onResult(result: QueryEventsReply) {
        callback.onSuccess(sync.invokeConvertEvents(result))
    }

    override fun onError(error: CommonResult) {
        callback.onError(ErrorCode.create(error))
    }
}
