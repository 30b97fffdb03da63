/*
 * Tracks the AI summary of document messages per message id and streams each summary from a
 * server-sent-event handler. handleDocAISummary checks the preconditions and the AI protocol, then
 * calls startAiSummary. startAiSummary reports LOADING, keeps a KAIDocSummarySSEHandler per
 * message, and turns streamed chunks into PROCESS, FINISH or FAILED states. Every state change
 * passes through updateDocToAIResult and updateDocSummary, which store it in a concurrent map and
 * notify the one listener registered for that key. stopAiSummary and closeAiSummary move a message
 * to FAILED or NON from outside the stream.
 */
package com.velberia.kim.sdk.docs.kit.message

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.api.docs.model.KDocsShareInfo
import com.velberia.kim.api.webapp.CheckProtocolActionListener
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.api.webapp.ProtocolActionEnum
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.typewriter.TypeWriterCore
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.kit.message.model.KAIDocSummarySSEErrorResp
import com.norvavio.koa.BaseActivity
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import java.util.concurrent.ConcurrentHashMap

object KAIDocSummaryManager {
    private const val TAG = "KAIDocSummaryManager"

    /**
     * Keyed by message id string. FAILED and FINISH are removed as soon as they are stored, so
     * this map only keeps NON, LOADING and PROCESS entries.
     */
    private val docAISummaryStateMap = ConcurrentHashMap<String, ToAIState>()

    /**
     * One listener per key: adding a second listener for the same key replaces the first one.
     */
    private val docAISummaryStateListenerMap = ConcurrentHashMap<String, IAIDocSummaryStateListener>()

    /**
     * Int constants used as the state field of ToAIState; the annotation only marks Int parameters
     * that carry one of them.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class State {
        companion object {
            /**
             * 默认
             */
            const val NON = 0

            /**
             * 请求中
             */
            const val LOADING = 1

            /**
             * 请求结果中
             */
            const val PROCESS = 2

            /**
             * 总结完成
             */
            const val FINISH = 3

            /**
             * 失败或取消
             */
            const val FAILED = -1
        }
    }

    /**
     * Holds the most recently started handler; stopAiSummary cancels the handler of the given
     * message.
     */
    internal var sse: KAIDocSummarySSEHandler? = null

    /**
     * Running handler per message id. The finish and error paths use the two-argument remove, so
     * they only drop the entry if it still maps to their own handler.
     */
    private val docAISummarySSEMap = ConcurrentHashMap<String, KAIDocSummarySSEHandler>()

    /**
     * Snapshot passed to listeners: text is the streamed summary, empty on failure and null for
     * LOADING, NON and FAILED created by stopAiSummary.
     */
    data class ToAIState(
        @State val state: Int,
        val text: String? = null,
        val taskId: String? = null,
        val info: KDocsShareInfo? = null
    ) {
        constructor(@State state: Int) : this(state, null)

        companion object {
            fun of(@State state: Int): ToAIState {
                return ToAIState(state)
            }
        }
    }

    fun addStateListener(key: String, listener: IAIDocSummaryStateListener) {
        WLog.log(TAG, "addStateListener key:${key}")
        docAISummaryStateListenerMap[key] = listener
    }

    fun removeStateListener(key: String) {
        WLog.log(TAG, "removeStateListener key:${key}")
        docAISummaryStateListenerMap.remove(key)
    }

    /**
     * Only LOADING and PROCESS count. NON entries left by closeAiSummary stay in the map but
     * return false here.
     */
    fun hasProcessingState(): Boolean {
        if (docAISummaryStateMap.isEmpty()) {
            return false
        }
        return docAISummaryStateMap.values.any {
            it.state == State.PROCESS || it.state == State.LOADING
        }
    }

    /**
     * Same check as hasProcessingState, limited to one key; a missing key gives false.
     */
    fun hasProcessingStateByKey(key: String): Boolean {
        if (docAISummaryStateMap.isEmpty()) {
            return false
        }
        val toAIState = docAISummaryStateMap[key] ?: return false
        return toAIState.state == State.PROCESS || toAIState.state == State.LOADING
    }

    /**
     * Only state and listeners are dropped; handlers in docAISummarySSEMap and the sse field are
     * not touched here.
     */
    fun clear() {
        docAISummaryStateMap.clear()
        docAISummaryStateListenerMap.clear()
    }

    /**
     * The state is written first and then removed if terminal, so listeners still receive FINISH
     * or FAILED. For example, FINISH with the full text leaves no map entry, but onChange still
     * gets that text.
     */
    private fun updateDocSummary(key: String, state: ToAIState) {
        docAISummaryStateMap[key] = state
        when (state.state) {
            State.FAILED, State.FINISH -> {
                WLog.debugLog(TAG, "updateDocSummary ${state.state} remove")
                docAISummaryStateMap.remove(key)
            }
        }

        docAISummaryStateListenerMap[key]?.onChange(key, state)
    }

    /**
     * Returns without starting anything when the network is down (with a toast), when activity is
     * not a BaseActivity, or when fragment is null.
     */
    fun handleDocAISummary(
        activity: Activity?,
        fragment: BaseFragment?,
        message: KIMCoreMessage,
        docsShareInfo: KDocsShareInfo
    ) {
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.network_error)
            return
        }
        if (activity !is BaseActivity) {
            return
        }
        fragment ?: return

        //总结算法的隐私小版本不走上层协议
        if (PrivateUtil.isPrivate()) {
            WLog.log(TAG, "startAiSummary isPrivate")
            startAiSummary(fragment, message, docsShareInfo)
        } else {
            KIM.getService().getLinkUpService(KIMISdkWebAppService::class.java)?.checkAIProtocol(
                activity,
                fragment,
                object : CheckProtocolActionListener {
                    // DIS_AGREE returns true and starts nothing. Any other action starts the
                    // summary and returns false. Actions are compared by enum name.
                    override fun doProtocol(action: ProtocolActionEnum, error: String?): Boolean {
                        return if (action.name == ProtocolActionEnum.DIS_AGREE.name) {
                            true
                        } else {
                            WLog.log(TAG, "startAiSummary")
                            startAiSummary(fragment, message, docsShareInfo)
                            false
                        }
                    }
                }
            )
        }
    }

    /**
     * Cancels and forgets this message's handler, then reports FAILED, which also removes its
     * state entry. The sse field is left as it is.
     */
    fun stopAiSummary(message: KIMCoreMessage) {
        docAISummarySSEMap.remove(message.msgId.toString())?.cancel()
        updateDocToAIResult(
            null,
            message.msgId.toString(),
            ToAIState(State.FAILED)
        )
    }

    /**
     * NON is not terminal, so the entry stays in the state map and the listener is notified with
     * it.
     */
    fun closeAiSummary(msgId: String) {
        updateDocToAIResult(
            null,
            msgId,
            ToAIState(State.NON)
        )
    }

    /**
     * Reads fragment.viewLifecycleOwner once; this throws if the fragment has no view at that
     * point. The same owner is passed to every later update.
     */
    internal fun startAiSummary(
        fragment: BaseFragment,
        message: KIMCoreMessage,
        docsShareInfo: KDocsShareInfo
    ) {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        updateDocToAIResult(
            viewLifecycleOwner,
            message.msgId.toString(),
            ToAIState(
                State.LOADING,
                null,
                null,
                docsShareInfo
            )
        )
        // Kept per message so stopAiSummary can cancel this connection.
        val handler = KAIDocSummarySSEHandler().also {
            sse = it
            docAISummarySSEMap[message.msgId.toString()] = it
        }

        // A null fileName or linkUrl becomes an empty string, and placeholders in the link are
        // replaced before connecting.
        handler.connect(
            message, docsShareInfo.fileId,
            docsShareInfo.fileName ?: "",
            WpsUrlUtil.replacePlaceholder(docsShareInfo.linkUrl ?: ""),
            listener = object : TypeWriterCore.TypeWriterCoreListener {
                override fun onConsume(
                    string: String,
                    message: KIMCoreMessage,
                    isFinish: Boolean,
                    taskId: String?
                ) {
                    WLog.debugLog(TAG, "string:$string isFinish:$isFinish")
                    // The last chunk is flagged by isFinish; only then is the handler released and
                    // FINISH reported with the final string and taskId.
                    if (isFinish) {
                        // Only clears sse if no newer handler has replaced it since this one
                        // started.
                        if (KAIDocSummaryManager.sse === handler) KAIDocSummaryManager.sse = null
                        docAISummarySSEMap.remove(message.msgId.toString(), handler)
                        updateDocToAIResult(
                            viewLifecycleOwner,
                            message.msgId,
                            ToAIState(
                                State.FINISH,
                                string,
                                taskId,
                                docsShareInfo
                            )
                        )
                    } else {
                        // Each intermediate chunk stores a new PROCESS state, replacing the
                        // previous text for this message.
                        updateDocToAIResult(
                            viewLifecycleOwner,
                            message.msgId,
                            ToAIState(
                                State.PROCESS,
                                string,
                                taskId,
                                docsShareInfo
                            )
                        )
                    }
                }

                // On any error the handler is released and FAILED is reported with empty text
                // before the error code is examined.
                override fun onError(code: ErrorCode, taskId: String?, errorData: String?) {
                    if (sse === handler) sse = null
                    docAISummarySSEMap.remove(message.msgId.toString(), handler)
                    updateDocToAIResult(
                        viewLifecycleOwner,
                        message.msgId,
                        ToAIState(
                            State.FAILED,
                            "",
                            taskId,
                            docsShareInfo
                        )
                    )
                    // For userPrivilegeLimited, errorData is parsed and its urlMobile, or an empty
                    // string, is passed as "url" to the privilege page. The return skips the
                    // toast. With a null context it falls through to the toast check.
                    if (code.code == "userPrivilegeLimited") {
                        val context = fragment.context
                        if (context != null) {
                            val errorResp = WJsonUtil.fromJson(
                                errorData,
                                KAIDocSummarySSEErrorResp::class.java
                            )
                            val bundle = Bundle()
                            bundle.putString("url", errorResp.data?.urlMobile ?: "")
                            KIM.getService()
                                .getLinkUpService(KIMISdkWebAppService::class.java)
                                ?.openAIPrivilegePage(context, bundle)
                            return
                        }
                    }
                    // A CANCEL code ends without a toast; every other code shows the network
                    // failure message.
                    if (code.code != "CANCEL") {
                        WToastUtil.show(R.string.network_fail)
                    }
                }
            })
    }

    /**
     * lifecycleOwner is not used here; the call only forwards key and state to updateDocSummary.
     */
    internal fun updateDocToAIResult(
        lifecycleOwner: LifecycleOwner?,
        key: String,
        state: ToAIState
    ) {
        updateDocSummary(key, state)
    }

    /**
     * Called on every state change for the key it was registered under, including terminal states.
     */
    interface IAIDocSummaryStateListener {
        fun onChange(key: String, state: ToAIState)
    }
}
