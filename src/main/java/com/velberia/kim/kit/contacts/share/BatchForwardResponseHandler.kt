/*
 * Receives the result of a batch forward request and hands it to the forward handler, keeping the
 * dialog's loading view and OK button in step. The loading view is turned on as soon as the object
 * is built, so it should be created right before the request is sent. onSuccess and onFailure each
 * re-enable the OK button and then pass the selected chats to handleAfterPostSuc or
 * handleAfterPostFail, both with PostExt(2, false).
 */
package com.velberia.kim.kit.contacts.share

import androidx.annotation.StringRes
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.share.bean.BaseForwardResult
import com.velberia.kim.kit.contacts.share.bean.ForwardBatchResult
import com.velberia.kim.kit.contacts.share.dialog.BaseDialogFragment
import com.velberia.kim.kit.contacts.share.handler.BaseForwardHandler
import com.velberia.kim.kit.contacts.share.handler.BaseShareHandler
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * 批量转发回调
 */
class BatchForwardResponseHandler(
    val forwardHandler: BaseForwardHandler<*>,
    val dialogFragment: BaseDialogFragment<*>?,
    val selectChats: MutableList<BaseShareHandler.SelectChat>?
) : WResult.Callback<ForwardBatchResult> {

    init {
        showLoading()
    }


    override fun onSuccess(bean: ForwardBatchResult) {
        // The sent count is the number of returned messages, and a null msgs list counts as 0.
        val sendCount: Int = bean.msgs?.size ?: 0
        dialogFragment?.enableOkBtn()
        handleForwardResult(bean, sendCount)
    }

    override fun onFailure(errBean: WCommonError) {
        dialogFragment?.enableOkBtn()
        forwardHandler.handleAfterPostFail(
            dialogFragment,
            selectChats,
            errBean.result,
            BaseShareHandler.PostExt(2, false)
        )
    }


    private fun showLoading() {
        dialogFragment?.showLoadingView(true)
    }

    private fun displayLoading() {
        dialogFragment?.showLoadingView(false)
    }

    private fun handleForwardResult(forward: BaseForwardResult?, sentCount: Int) {
        if (forward == null) {
            displayLoading()
            showToast(R.string.multi_select_forward_failed)
            ShareStatUtil.traceForwardFail("1")
            return
        }

        // Each failed chat becomes a FailChat holding its id as a string and its message. If
        // failed or its chats list is null, the list is empty and the success path still runs with
        // no failures.
        val failChats = forward.failed?.chats?.map {
            BaseShareHandler.FailChat(it.id.toString(), it.msg)
        }?.toMutableList() ?: mutableListOf()

        forwardHandler.handleAfterPostSuc(
            dialogFragment,
            selectChats,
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
