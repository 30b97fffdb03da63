/*
 * Streams an AI full summary of a shared file over server-sent events and feeds the text into a
 * TypeWriterCore bound to the message and listener. connect sends the link URL as a JSON body and
 * opens the stream. The core starts on open and takes text from "message" events. It is
 * force-finished on an error event, on failure or on close. Each outcome is recorded through
 * trackState as "fail" or "success". The sse field and hadErrorEvent are shared between connect,
 * its callbacks and cancel.
 */
package com.velberia.kim.sdk.docs.kit.message

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.connect.CommonResult
import com.velberia.kim.kit.sse.KServerSendEventsUtil
import com.velberia.kim.kit.sse.KServerSentEvents
import com.velberia.kim.kit.typewriter.TypeWriterCore
import com.velberia.kim.sdk.docs.kit.message.model.KAIDocSummarySSEParams
import com.velberia.kim.sdk.docs.kit.message.model.KAIDocSummarySSEResp
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.WpsServiceEntry

class KAIDocSummarySSEHandler {

    companion object {
        private const val TAG = "KAIDocSummarySSEHandler"
    }

    private val baseUrl = WpsServiceEntry.woa().baseUrl()
    /**
     * First %s is the file id, second the command; fileId 42 gives
     * ".../api/v1/gpt/sse/files/42/command/full_summary".
     */
    private val buildSSEUrl = baseUrl + "/api/v1/gpt/sse/files/%s/command/%s"

    private var sse: KServerSentEvents? = null

    /**
     * Set by an error event or failure and read in onClosed, so a stream already tracked as "fail"
     * is not also tracked as "success"; nothing in this class clears it.
     */
    internal var hadErrorEvent: Boolean = false

    fun connect(
        message: KIMCoreMessage,
        fileId: Long,
        fileName: String,
        url: String,
        listener: TypeWriterCore.TypeWriterCoreListener,
    ) {
        val paramBean = KAIDocSummarySSEParams().apply {
            this.linkUrl = url
        }
        val body = WJsonUtil.toJson(paramBean)
        val sseUrlFormat = String.format(buildSSEUrl, "$fileId", "full_summary")
        val request = KServerSendEventsUtil.sseReqBuild(body, sseUrlFormat)
        val core = TypeWriterCore(message, listener)
        // Each connect replaces sse, so cancel only reaches the most recent stream.
        sse = KServerSentEvents(
            request,
            object : KServerSentEvents.KSSEListener {
                override fun onOpen() {
                    core.start()
                }

                override fun onEvent(id: String?, type: String?, data: String) {
                    WLog.debugLog(TAG, "id:$id type:$type data:$data")
                    val gptSseResp = WJsonUtil.fromJson(
                        data,
                        KAIDocSummarySSEResp::class.java
                    )
                    // The error check runs before the type check, so an errorMsg in any event type
                    // stops the output, shows the message and records "fail".
                    if (gptSseResp?.errorMsg.isNullOrEmpty().not()) {
                        hadErrorEvent = true
                        core.forceFinish()
                        WToastUtil.show(gptSseResp?.errorMsg ?: "")
                        trackState(fileName, core.taskId ?: "", "fail", gptSseResp?.errorMsg ?: "")
                        return
                    }
                    // Events of other types are ignored once they pass the error check.
                    if (type == "message") {
                        // A missing or empty taskId keeps the earlier one, so later tracking uses
                        // the last non-empty id seen.
                        gptSseResp?.taskId?.let {
                            if (it.isNotEmpty()) {
                                core.taskId = it
                            }
                        }
                        core.add(gptSseResp?.text)
                    }
                }

                override fun onClosed() {
                    core.forceFinish()
                    if (!hadErrorEvent) {
                        trackState(fileName, core.taskId ?: "", "success", "")
                    }
                }

                // A transport failure also tells the listener, wrapping the result code and
                // message in an ErrorCode.
                override fun onFailure(t: CommonResult, errorData: String?) {
                    hadErrorEvent = true
                    core.forceFinish()
                    trackState(fileName, core.taskId ?: "", "fail", t.msg)
                    listener.onError(ErrorCode(t.result, t.msg), core.taskId, errorData)
                }
            }
        )
        sse?.connect()
    }

    /**
     * Exceptions from cancelling are logged and not rethrown.
     */
    fun cancel() {
        try {
            sse?.cancel()
        } catch (e: Exception) {
            WLog.logError(TAG, "cancel err:${e.stackTraceToString()}")
        }
    }

    internal fun trackState(fileName: String, taskId: String, state: String, msg: String) {
        // The file's extension, taken from its name, is reported as the tool type.
        val fileToolType = ImageUtils.getExt(fileName)
        DocsStat.trackingAISummaryResultStat(
            taskId, fileToolType,
            state,
            msg
        )
    }

}
