/*
 * Turns a repository KIMMsgReadStatus into the caller-facing
 * KIMCoreMessage.KIMCoreMessageReadStatus, or a CommonResult failure into the caller's error via
 * ErrorCode.create, logging each outcome before delivery.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.model.KIMMsgReadStatus
import com.norvavio.woa.lib.wlog.WLog

class KIMCoreClientGetMessageReadMembersCallback(private val callback: IResultCallback<KIMCoreMessage.KIMCoreMessageReadStatus>?) : com.velberia.kim.core.repository.callback.IResultCallback<KIMMsgReadStatus> {
    override fun onSuccess(result: KIMMsgReadStatus) {
        WLog.log("KIMCoreClient", "getMessageReadMembers success Thread:${Thread.currentThread()}")
        // The fields total, unread, isRead and bizUids are passed positionally, so any reordering
        // of that constructor's parameters requires this call to change as well.
        callback?.onSuccess(KIMCoreMessage.KIMCoreMessageReadStatus(result.total, result.unread, result.isRead, result.bizUids))
    }

    override fun onError(errorCode: com.velberia.kim.core.service.http.CommonResult) {
        WLog.log("KIMCoreClient", "getMessageReadMembers error $errorCode")
        callback?.onError(ErrorCode.create(errorCode))
    }

}
