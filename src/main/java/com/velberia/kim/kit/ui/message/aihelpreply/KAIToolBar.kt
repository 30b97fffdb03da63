/*
 * Client-side actions for an AI reply toolbar: reading the current rating, toggling like or
 * unlike, asking the server to regenerate, and copying the reply text. Each network call goes
 * through a fresh KSSEService instance and reports back through IKAIToolBarStateListener.
 * stateChange carries the rating value to display, and result says whether a rating request
 * succeeded. tip updates the listener optimistically before its request and rolls the state back
 * on failure. Only getTips passes a LifecycleOwner to subscribe.
 */
package com.velberia.kim.kit.ui.message.aihelpreply

import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.expand.R
import com.velberia.kim.kit.api.KSSEService
import com.velberia.kim.kit.api.CommonResponse
import com.velberia.kim.kit.api.model.sse.Item
import com.velberia.kim.kit.api.model.sse.SSEGetTipBody
import com.velberia.kim.kit.api.model.sse.SSEGetTipRsp
import com.velberia.kim.kit.api.model.sse.SSETipBodyParams
import com.velberia.kim.kit.api.model.sse.TipType
import com.velberia.kim.kit.summary.KMarkdownHandleUtil
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.kit.utils.KMessageUtils
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wmarkdown.util.MarkdownContentUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * Holds no state, so its methods can be called independently and in any order.
 */
class KAIToolBar {
    companion object {
        private const val TAG = "KAIToolBar"
    }


    fun getTips(
        owner: LifecycleOwner,
        taskId: String?,
        msgId: String,
        chatId: String,
        listener: IKAIToolBarStateListener
    ) {
        // Non-numeric chat or message ids become -1L rather than failing, and the request is still
        // sent with them.
        val item =
            Item(WConvertUtil.parseLong(chatId, -1L), WConvertUtil.parseLong(msgId, -1L), taskId)

        val body = SSEGetTipBody(listOf(item))

        KSSEService.newInstance().batchGetTips(body).subscribe(
            owner,
            object : WResult.Callback<SSEGetTipRsp> {
                override fun onFailure(error: WCommonError) {
                    WLog.logError(
                        TAG,
                        "batchGetTips error:${error} cid:$chatId mId:$msgId tId:$taskId"
                    )
                }

                override fun onSuccess(result: SSEGetTipRsp) {
                    // Only the first item is used. A null or empty list, or a null first entry,
                    // leaves the listener uncalled, just as a failure does, since a failure only
                    // logs.
                    if (result.items.isNullOrEmpty().not()) {
                        result.items?.let {
                            val res = it.get(0)
                            res?.let {
                                listener.stateChange(
                                    it.tip
                                )
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * 点赞 cancel
     */
    fun tip(
        chatId: String,
        msgId: String,
        taskId: String?,
        like: Boolean,
        curStatus: Int,
        contents: List<String>? = null,
        listener: IKAIToolBarStateListener
    ) {
        // Without a task id the method returns before touching the listener, so the displayed
        // state stays unchanged.
        if (taskId.isNullOrEmpty()) {
            WLog.log(TAG, "tip taskId is Empty id:$msgId")
            return
        }
        // Pressing the already active rating clears it, and pressing the other one switches to it.
        // For example, LIKE with like=true gives DEFAULT, and UNLIKE with like=true gives LIKE. A
        // curStatus matching none of the three branches falls through to DEFAULT.
        var trpTipStatus = TipType.DEFAULT.value
        if (curStatus == TipType.DEFAULT.value) {
            trpTipStatus = if (like) TipType.LIKE.value else TipType.UNLIKE.value
        } else if (curStatus == TipType.LIKE.value) {
            trpTipStatus = if (like) TipType.DEFAULT.value else TipType.UNLIKE.value
        } else if (curStatus == TipType.UNLIKE.value) {
            trpTipStatus = if (like) TipType.LIKE.value else TipType.DEFAULT.value
        }
        WLog.log(
            TAG,
            "tip cid:${chatId} id:$msgId tid:$taskId like:${like} aiTipCurrentStatus:${curStatus} tip:${trpTipStatus}"
        )

        // This state is applied before the server answers, so the UI reacts at once.
        listener.stateChange(trpTipStatus)

        // The optional contents list travels in the request body alongside the new status.
        val body = SSETipBodyParams(trpTipStatus, contents)
        KSSEService.newInstance().tip(chatId, msgId, taskId, body)
            .subscribe(object : WResult.Callback<CommonResponse> {
                override fun onFailure(error: WCommonError) {
                    WLog.logError(
                        TAG,
                        "tip tid:$taskId error:${error}${" aiTipCurrentStatus:"}${curStatus}${" trpTipStatus:"}${trpTipStatus}${""}"
                    )
                    // The state is reverted to the value held before the click, then failure is
                    // reported, in that order.
                    listener.stateChange(curStatus)
                    listener.result(false)
                }

                override fun onSuccess(result: CommonResponse) {
                    WLog.log(
                        TAG,
                        "tip tid:$taskId onSuccess:${result}${" aiTipCurrentStatus:"}${curStatus}${" tip:"}${trpTipStatus}${""}"
                    )
                    // No further stateChange is needed here, because the new state was already
                    // applied before the request.
                    listener.result(true)
                }
            })
    }

    /**
     * 重试
     */
    fun retry(chatId: String, msgId: String, taskId: String?) {
        // Retry has no listener, so its outcome is visible only in the log.
        if (taskId.isNullOrEmpty()) {
            WLog.log(TAG, "retry taskId is Empty id:$msgId")
            return
        }
        WLog.log(TAG, "retry taskId cid:$chatId id:$msgId tid:$taskId")
        KSSEService.newInstance().retrySSE(chatId, msgId, taskId)
            .subscribe(object : WResult.Callback<CommonResponse> {
                override fun onFailure(error: WCommonError) {
                    WLog.logError(TAG, "retry error:${error}")
                }

                override fun onSuccess(result: CommonResponse) {
                    WLog.log(TAG, "retry onSuccess:${result}")
                }
            })
    }

    /**
     * 复制
     */
    fun copy(message: KIMCoreMessage) {
        // A null Markdown content is treated as an empty string. The text passes through
        // preHandleMD, then getMarkWonSummary, before being copied under the label "text".
        val aiContent = KMessageUtils.getMarkdownContent(message)
        val markdownContent = MarkdownContentUtil.getMarkWonSummary(
            KMarkdownHandleUtil.preHandleMD(aiContent ?: "")
        )
        AppUtil.copy2Clipboard("text", markdownContent)
        // The toast is shown right after the copy call, with no check on the clipboard result.
        WToastUtil.show(R.string.kim_ui_copy_success)
    }

    /**
     * stateChange may fire twice for one tip call, first the optimistic value and then the
     * reverted one, while result fires only from tip.
     */
    interface IKAIToolBarStateListener {
        fun stateChange(state: Int)
        fun result(success: Boolean)
    }
}
