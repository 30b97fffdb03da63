/*
 * Handles a quick-reply request result for one message. On success it applies the result to the
 * message via QuickReplyHelper and posts a payload update for that item. On error it shows a
 * failure toast.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import app.quickreply.QuickReplyHelper
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreQuickReplyRequest
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.R
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog

class QuickReplyCallback(
    private val message: KIMCoreMessage,
    private val highlight: Boolean,
    private val model: KMessageListViewModel
) : IResultCallback<KIMCoreQuickReplyRequest.Result> {

    override fun onSuccess(result: KIMCoreQuickReplyRequest.Result?) {
        // A null result is ignored, leaving the list unchanged.
        result ?: return
        WLog.debugLog("[QuickReply], onSuccess, result = ${WJsonUtil.toJson(result)}")

        // The highlight flag and the view model's assumerId are passed on to the helper. The
        // returned pair is wrapped in a one-element list, so the update touches only this item's
        // payload.
        val pair = QuickReplyHelper.applyQuickReplyResult(
            message,
            result,
            highlight,
            model.assumerId
        )
        // postValue lets the callback arrive on any thread.
        model.listUpdateLiveData().postValue(
            KMessageListViewModel.ListUpdate.PayloadUpdate(arrayListOf(pair))
        )
    }

    override fun onError(errorCode: ErrorCode) {
        WLog.debugLog("[QuickReply], onError, error = ${WJsonUtil.toJson(errorCode)}")

        WToastUtil.show(
            WAppRuntime.getApplication().getString(R.string.kim_ui_quick_reply_failed)
        )
    }
}
