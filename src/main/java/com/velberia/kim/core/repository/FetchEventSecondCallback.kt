/*
 * Converts each event reply with ChatListSync.invokeConvertEvents and hands it to the
 * KIMEventStreamCallback, or turns a CommonResult error into an ErrorCode for onError. No logging
 * or shared state is involved.
 */
package com.velberia.kim.core.repository

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.ext.KIMEventStreamCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.proto.event.v3.QueryEventsReply

class FetchEventSecondCallback(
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
