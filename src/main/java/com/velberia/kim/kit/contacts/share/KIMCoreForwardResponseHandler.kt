/*
 * Receives the result of a forward made through the core messaging API and hands it to the forward
 * handler, in the same way as the batch network callback. The loading view is shown when the
 * object is built. onSuccess re-enables the OK button and turns each failed chat into a FailChat,
 * decoding its error text, before calling handleAfterPostSuc. onError hides the loading view,
 * re-enables the button and passes the numeric error code to handleAfterPostFail.
 */
package com.velberia.kim.kit.contacts.share

import androidx.annotation.StringRes
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.content.KIMCoreMergeForwardMessage.ForwardResult
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.share.dialog.BaseDialogFragment
import com.velberia.kim.kit.contacts.share.handler.BaseForwardHandler
import com.velberia.kim.kit.contacts.share.handler.BaseShareHandler
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError

class KIMCoreForwardResponseHandler(
    val forwardHandler: BaseForwardHandler<*>,
    val dialogFragment: BaseDialogFragment<*>?,
    val selectChatList: MutableList<BaseShareHandler.SelectChat>?
) : IResultCallback<ForwardResult> {

    companion object {
        /**
         * Reads an error JSON string into a WCommonError, whose result field callers use as the
         * failure reason.
         */
        fun parseError(json: String): WCommonError? {
            return WJsonUtil.fromJson(json, WCommonError::class.java)
        }
    }

    init {
        showLoading()
    }


    override fun onSuccess(result: ForwardResult?) {
        val sentCount = result?.msgs?.size ?: 0
        dialogFragment?.enableOkBtn()

        handleForwardResult(result, sentCount)
    }

    override fun onError(errCode: ErrorCode) {
        displayLoading()
        dialogFragment?.enableOkBtn()

        forwardHandler.handleAfterPostFail(
            dialogFragment,
            selectChatList,
            errCode.code,
            BaseShareHandler.PostExt(2, false)
        )
    }




    private fun showLoading() {
        dialogFragment?.showLoadingView(true)
    }

    private fun displayLoading() {
        dialogFragment?.showLoadingView(false)
    }

    private fun handleForwardResult(forward: ForwardResult?, sentCount: Int) {
        // A null result ends the flow here. The dialog is dismissed only if it is visible, a
        // failure toast is shown and a fail trace with reason "1" is sent; handleAfterPostSuc is
        // not called.
        if (forward == null) {
            dismissDialog()
            showToast(R.string.multi_select_forward_failed)
            ShareStatUtil.traceForwardFail("1")
            return
        }

        val failChats = forward.failChats.map { fail ->
            if (fail.errMsg == "disableChatMsg") {
                BaseShareHandler.FailChat(
                    fail.chatId,
                    fail.errMsg
                )
            } else {
                BaseShareHandler.FailChat(
                    fail.chatId,
                    parseError(fail.errMsg ?: "")?.result ?: ""
                )
            }

        }.toMutableList()

        forwardHandler.handleAfterPostSuc(
            dialogFragment,
            selectChatList,
            failChats,
            dialogFragment?.leaveMessage,
            sentCount,
            BaseShareHandler.PostExt(2, false),
            false
        )
    }


    fun showToast(@StringRes messageRes: Int) {
        WToastUtil.show(messageRes)
    }

    fun showToast(text: String) {
        WToastUtil.show(text)
    }

    private fun dismissDialog() {
        dialogFragment?.let {
            if (it.isVisible) {
                it.dismissAllowingStateLoss()
            }
        }
    }
}
