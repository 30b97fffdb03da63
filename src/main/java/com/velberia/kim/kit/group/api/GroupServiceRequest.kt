/*
 * Wraps GroupService.taskMsgAction so a caller can post an action on a message in one call, with
 * any failure shown to the user as a toast.
 */
package com.velberia.kim.kit.group.api

import com.velberia.kim.kit.group.api.error.ServiceDeskErrorBinding
import com.velberia.kim.kit.group.api.model.ActionReq
import com.velberia.kim.kit.utils.AbsResponse
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

import kotlin.jvm.JvmStatic

object GroupServiceRequest {

    @JvmStatic
    fun taskMsgAction(assumerId: String, chatId:String?, msgId:String?, action: String, arguments: List<ActionReq.Argument>? = null) {
        // A null chatId or msgId returns at once, so no request is sent.
        chatId ?: return
        msgId ?: return
        GroupService.INSTANCE.taskMsgAction(assumerId, chatId, msgId, ActionReq().apply {
            this.action = action
            content = ActionReq.Content(arguments)
        }).subscribe(object : WResult.Callback<AbsResponse> {

            override fun onFailure(error: WCommonError) {
                // Shows error.localString only when ServiceDeskErrorBinding reports that it showed
                // no tip of its own.
                if (!ServiceDeskErrorBinding.instance().showErrorTip(error.result)) {
                    WToastUtil.show(error.localString)
                }
            }

            override fun onSuccess(result: AbsResponse) {
                // When a reply arrives but ok() is false, result.msg is shown as a long toast. A
                // successful reply shows nothing.
                if (!result.ok()) {
                    WToastUtil.showLong(result.msg)
                }
            }

        })
    }
}
