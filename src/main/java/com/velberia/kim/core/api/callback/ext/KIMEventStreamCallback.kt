/*
 * Delivers a QueryEventsReply from an event query, or an ErrorCode on failure.
 */
package com.velberia.kim.core.api.callback.ext

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.proto.event.v3.QueryEventsReply

interface KIMEventStreamCallback<T> {
    fun onSuccess(replay: QueryEventsReply)
    fun onError(error: ErrorCode)
}
