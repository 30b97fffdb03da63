/*
 * Streams the reply to an AI message over server-sent events and feeds it to the message list.
 * handleSse checks the message with shouldHandleSse and its taskId, registers the task with the
 * view model, then opens a KServerSentEvents connection to the task URL. Markdown chunks go into a
 * TypeWriterCore, whose onConsume passes text through each KIMStreamMessageService and posts the
 * result as a forced UpdateMessage event. Action attributes are merged into the message's extAttrs
 * JSON, while unknown events, close or failure unregister the task. detach drops the view model so
 * later callbacks no longer reach it.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel.sse

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageStreaming
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.model.sse.KSSEStreamResp
import com.velberia.kim.kit.connect.CommonResult
import com.velberia.kim.kit.extension.msg.KIMStreamMessageService
import com.velberia.kim.kit.sse.KServerSendEventsUtil
import com.velberia.kim.kit.sse.KServerSentEvents
import com.velberia.kim.kit.typewriter.TypeWriterCore
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel
import com.velberia.kim.kit.utils.KMessageUtils
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.LoginDataProvider

/**
 * SSE事件处理器.
 */
class SSEHandler(viewModel: KMessageListViewModel) {

    private val baseUrl = WpsServiceEntry.woa().baseUrl()
    /**
     * The %s is filled with the taskId in handleSse, giving one SSE endpoint per task.
     */
    private val TASK_URL_FORMATTER = "$baseUrl/api/v2/gpt/tasks/%s/sse"
    /**
     * Nullable so detach can cut the link; every use goes through ?. so callbacks arriving after
     * detach leave the list untouched.
     */
    private var viewModel: KMessageListViewModel? = viewModel
    fun detach() {
        viewModel = null
    }

    /**
     * Creates extAttrs when it is null, then sets the ai_ext_attr_has_unknown flag to "true".
     */
    private fun markHasUnknownAttr(message: KIMCoreMessage) {
        if (message.extAttrs == null) {
            message.extAttrs = HashMap()
        }
        message.extAttrs!!["ai_ext_attr_has_unknown"] = "true"
    }

    // 处理sse消息
    fun handleSse(message: KIMCoreMessage) {
        if (!shouldHandleSse(message)) {
            WLog.log(
                TAG,
                "sseHandle no need sse timeout:${message.streaming?.timeout} curTime:${System.currentTimeMillis()}"
            )
            return
        }
        //任务id
        val taskId = message.streaming?.taskId
        // A null or empty taskId would give an unusable URL, so the message is skipped before any
        // task is registered.
        if (taskId == null || taskId.isEmpty()) {
            WLog.log(TAG, "sseHandle taskId is empty id:${message.msgId}")
            return
        }
        //更新正在sse的taskid
        viewModel?.addStreamingTask(taskId)
        val url = String.format(TASK_URL_FORMATTER, taskId)
        val request = KServerSendEventsUtil.sseReqBuild("", url)
        WLog.debugLog(
            TAG,
            "exts:${message.extAttrs}"
        )

        // 创建打字机消费者：负责渲染UI和处理流式消息更新
        val typeWriter = TypeWriterCore(message, object : TypeWriterCore.TypeWriterCoreListener {
            override fun onConsume(
                string: String,
                message: KIMCoreMessage,
                isFinish: Boolean,
                extra: String?
            ) {
                //渲染ui
                var newStreamMesssage: KIMCoreMessage? = null
                // Every registered service is handed the chunk, but only the last service's return
                // value is kept; a null result means no event is posted.
                KIM.getService()
                    .getMeatsOnBone(KIMStreamMessageService::class.java)
                    .forEach {
                        newStreamMesssage = it.appendContent(string, message)
                    }

                WLog.debugLog(
                    TAG,
                    "KIMStreamMessageService newStreamMesssage:${newStreamMesssage != null} cid:${message.chatId} id:${message.msgId} isFinish:$isFinish"
                )
                if (newStreamMesssage != null) {
                    WLog.debugLog(
                        TAG,
                        "KIMStreamMessageService_OnNewStreamMessage message:${newStreamMesssage?.content} ext:${newStreamMesssage?.extAttrs}"
                    )
                    // The finished status is set on the new message before it is posted, so the
                    // last update carries it.
                    if (isFinish) {
                        newStreamMesssage?.streaming?.streamingStatus =
                            KIMCoreMessageStreaming.KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_FINISHED
                    }
                    viewModel?.sendEvent(
                        KMessageListViewModel.MessageEvent.UpdateMessage(
                            newStreamMesssage!!,
                            forceUpdate = true
                        )
                    )
                }

            }

            override fun onError(code: ErrorCode, detail: String?, reason: String?) {
            }


        })

        KServerSentEvents(request, object : KServerSentEvents.KSSEListener {
            override fun onOpen() {
                // The typewriter starts only once the connection has opened.
                typeWriter.start()
            }

            override fun onEvent(id: String?, type: String?, data: String) {
                // 处理消息
                val stream = WJsonUtil.fromJson(data, KSSEStreamResp::class.java)
                // Events for another task are dropped. A JSON parse that yields null also returns
                // here, since the message's taskId was already checked to be non-empty.
                if (stream?.taskId != message.streaming?.taskId) {
                    WLog.log(
                        TAG,
                        "onEvent stream.data?.taskId:${stream?.taskId} message.streaming?.taskId:${message.streaming?.taskId}"
                    )
                    return
                }
                WLog.debugLog(TAG, "onEvent type:${type} data:$data")
                when (stream.event) {
                    Event.Message.value -> {
                        // Only markdown content is typed out; other content types are logged and
                        // dropped.
                        if (stream?.content?.type != "markdown") {
                            WLog.log(TAG, "onEvent stream type is not markdown. stream.data?.content?.type:${stream?.content?.type}")
                            return
                        }
                        typeWriter.add(stream?.content?.content)
                    }

                    // Keep-alive pings change nothing.
                    Event.Ping.value -> {
                        return
                    }

                    Event.AiExtAttrs.value -> {
                        // Only the actions field is merged; any other field is handled like an
                        // unknown event.
                        when (stream?.field) {
                            Field.Action.value -> {
                                mergeActions(stream, typeWriter.message)
                            }

                            else -> {
                                markHasUnknownAttr(typeWriter.message)
                                viewModel?.removeStreamingTask(taskId)
                                typeWriter.notifyByEvent()
                                return
                            }
                        }
                        // After a merge the typewriter is notified of the changed message.
                        typeWriter.notifyByEvent()
                    }

                    else -> {
                        // Unknown event types flag the message and unregister the task, but the
                        // connection is not closed here.
                        markHasUnknownAttr(typeWriter.message)
                        viewModel?.removeStreamingTask(taskId)
                        typeWriter.notifyByEvent()
                        return
                    }
                }
            }

            // Close and failure both flush the typewriter with forceFinish and unregister the
            // task, so the task leaves the streaming set however the stream ends.
            override fun onClosed() {
                // 关闭连接
                typeWriter.forceFinish()
                viewModel?.removeStreamingTask(taskId)
            }

            override fun onFailure(error: CommonResult, reason: String?) {
                // 出错
                typeWriter.forceFinish()
                viewModel?.removeStreamingTask(taskId)
            }

        }).connect()

    }

    /**
     * Rewrites extAttrs["ai_ext_attr_all"] from the parsed attributes. With isFull the incoming
     * actions replace the old ones; otherwise they are appended. For example, old [a, b] with
     * incoming [c] gives [c] when isFull and [a, b, c] otherwise. Null or empty incoming actions
     * leave the message unchanged.
     */
    private fun mergeActions(
        extAction: KSSEStreamResp,
        message: KIMCoreMessage
    ) {
        var actions = extAction.actions

        if (extAction.actions.isNullOrEmpty()) {
            return
        }
        if (message.extAttrs == null) {
            message.extAttrs = HashMap()
        }
        val oldExtAttr =
            KMessageUtils.parseAttrs(message)
        var oldActions =
            oldExtAttr?.elements?.actions?.toList()?.let { ArrayList(it) }

        if (oldActions == null) {
            oldActions = arrayListOf()
        }
        if (extAction?.isFull == true) {
            // 全量覆盖
            oldExtAttr?.elements?.actions = extAction.actions

        } else {
            // 增量处理
            oldActions.addAll(actions!!)
            oldExtAttr?.elements?.actions = oldActions
        }
        message.extAttrs!!["ai_ext_attr_all"] =
            WJsonUtil.toJson(oldExtAttr)
    }

    /**
     * Wire names matched against the event field of each parsed stream event.
     */
    enum class Event(val value: String) {
        Message("message"),
        Ping("ping"),
        AiExtAttrs("ai_ext_attrs")
    }
    /**
     * The only ai_ext_attrs field that gets merged.
     */
    enum class Field(val value: String) {
        Action("actions"),
    }

    companion object {
        private const val TAG = "SSEHandler"

        /**
         * True only when the logged-in user's id is in the stream's targetUserList; a missing list
         * or streaming block gives false.
         */
        private fun isTargetUser(message: KIMCoreMessage): Boolean {
            return message.streaming?.targetUserList?.contains(LoginDataProvider.getUserId()) ?: false
        }

        /**
         * A message qualifies only when its timeout is still in the future, its status is init or
         * in progress, and it targets the current user. A missing timeout counts as 0, so it is
         * always expired. For example, timeout 1000 with current time 2000 returns false.
         */
        fun shouldHandleSse(message: KIMCoreMessage): Boolean {
            if ((message.streaming?.timeout
                    ?: 0L) < System.currentTimeMillis()
            ) {
                return false
            }
            if ((message.streaming?.streamingStatus != KIMCoreMessageStreaming.KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_PROGRESS &&
                        message.streaming?.streamingStatus != KIMCoreMessageStreaming.KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_INIT)
            ) {
                return false
            }
            if (!isTargetUser(message)) {
                return false
            }
            return true
        }
    }
}
