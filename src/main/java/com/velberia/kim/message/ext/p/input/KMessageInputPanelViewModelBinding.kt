/*
 * Wires a message input panel to its view model for the lifetime of a LifecycleOwner. It first
 * delegates to the base KInputPanelViewModel binding, then saves the draft on every pause. It
 * subscribes to the view model's live data to restore, append or re-edit text, to enable or
 * disable the panel for mute and AI streaming states, and to show a quoted message, optionally
 * inserting an @mention of its sender in group chats. In the other direction, listeners on the
 * panel and its SendMsgEditText feed user actions back: closing the quote calls removeRefMsg,
 * starting a recording stops voice playback, and paste, re-edit and copy go to registered input
 * panel action listeners or the docs service. Each call adds a further lifecycle observer and
 * further live data observers.
 */
package com.velberia.kim.message.ext.p.input

import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.KIMCoreMessageStreaming
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.customServiceNameOrNull
import com.velberia.kim.kit.api.isSenderCustomService
import com.velberia.kim.kit.api.senderDisplayName
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.common.internal.LiveEventObserver
import com.velberia.kim.kit.common.runSuspendOnMainThread
import com.velberia.kim.kit.db.entity.RecallMsgEntity
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.ui.message.list.DisposableString
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.kit.utils.span.KAtSomeoneProcessor
import com.velberia.kim.message.ext.p.input.viewmodel.KInputPanelViewModel
import com.velberia.kim.message.ext.p.input.viewmodel.bindView
import com.velberia.kim.message.ext.p.message.audio.KVoiceMessagePlayer
import com.velberia.kim.message.ext.p.message.utils.request.RequestUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The callbacks registered here read chatId, assumerId and the ref message only when they fire, so
 * they see the view model's values at event time rather than at bind time.
 */
fun KMessageInputPanelViewModel.bindView(
    lifecycleOwner: LifecycleOwner,
    kMessageInputPanel: KMessageInputPanel
) {
    (this as KInputPanelViewModel).bindView(lifecycleOwner, kMessageInputPanel)
    // Persists the current panel text as the chat draft on every ON_PAUSE so unsent input survives
    // leaving the screen; all other lifecycle events are ignored.
    lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_PAUSE) {
                updateChatDraft(kMessageInputPanel)
            }
        }
    })
    // Replaces the whole edit content; the tag records whether a draft was restored, e.g. an empty
    // editable sets it to false.
    LiveEventObserver.bind(resetEditLiveData, lifecycleOwner) {
        kMessageInputPanel.editText.setTag(R.id.tag_has_draft, it.editable.isNotEmpty())
        kMessageInputPanel.setEditContent(it.editable)
        // When regUrl is set, the restored text is parsed again on the network IO executor; the
        // handler only logs failures so a parse error does not propagate out of the launched
        // coroutine.
        if (it.regUrl) {
            val handler = CoroutineExceptionHandler { _, exception ->
                val msg = "restore draft exception:" + exception.message
                WLog.log(msg)
            }
            viewModelScope.launch(ThreadManager.getInstance()
                .networkIO().asCoroutineDispatcher() + handler) {
                KInputPanelActionProcess.instance.parseMessage(
                    kMessageInputPanel.editText,
                    it.editable.toString(),
                    it.editable.length
                )
            }
        }
    }
    LiveEventObserver.bind(appendEditLiveData, lifecycleOwner) {
        kMessageInputPanel.appendEditContent(it.editable)
    }
    // The edit text's own listener receives the recalled message, then the caret goes to the end,
    // or to 0 when text is null; the panel type switches even when the edit text is not a
    // SendMsgEditText.
    reEditLiveData.observe(lifecycleOwner) {
        (kMessageInputPanel.editText as? SendMsgEditText)?.run {
            getOnTextOperationListener()?.onReEditMsg(it)
            requestFocus()
            setSelection(text?.length ?: 0)
        }
        kMessageInputPanel.setInputPanelType(3)
    }
    // Branch order decides precedence: corp and group mutes disable the panel even when
    // isGroupOrAdmin is true, while isGroupOrAdmin re-enables it before silentAll and silentMe are
    // checked. Example: silentAll = true with isGroupOrAdmin = true leaves the panel enabled;
    // silentMe = true alone disables it with the same text as a corp mute.
    silentState.observe(lifecycleOwner) {
        it ?: return@observe
        when {
            it.silentByCorp -> {
                kMessageInputPanel.disablePanel(
                    WResourcesUtil.getString(R.string.kim_ui_message_list_discuss_disable_you)
                )
            }

            it.silentByGroup -> {
                kMessageInputPanel.disablePanel(
                    WResourcesUtil.getString(R.string.kim_ui_message_group_disbale)
                )
            }

            it.isGroupOrAdmin -> {
                kMessageInputPanel.enablePanel()
            }

            it.silentAll -> {
                kMessageInputPanel.disablePanel(
                    WResourcesUtil.getString(R.string.kim_ui_message_list_discuss_disable_all)
                )
            }

            it.silentMe -> {
                kMessageInputPanel.disablePanel(
                    WResourcesUtil.getString(R.string.kim_ui_message_list_discuss_disable_you)
                )
            }

            else -> {
                kMessageInputPanel.enablePanel()
            }
        }
    }
    // Null updates are skipped, and nothing changes while currentInputState is 6, apart from a log
    // line.
    aiHelperState.observe(lifecycleOwner) { streamingInfo ->
        streamingInfo ?: return@observe
        if (kMessageInputPanel.currentInputState == 6) {
            WLog.log(
                "KMessageInputPanelViewModel",
                "aiHelperState kMessageInputPanel.getCurrentInputState() is CUSTOM_INPUT"
            )
            return@observe
        }
        // Only chatType 3 changes the panel; for any other chat type each branch just logs. INIT
        // and IN_PROGRESS disable it via disablePanelByAI, while ERROR, FINISHED and any unlisted
        // state call enablePanel.
        when (streamingInfo.state) {
            KIMCoreMessageStreaming.KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_INIT.value, KIMCoreMessageStreaming.KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_PROGRESS.value -> {
                WLog.log(
                    "KMessageInputPanelViewModel",
                    "aiHelperState state.state:${streamingInfo.state}" +
                            " disablePanel tid:${streamingInfo.taskId}"
                )
                if (streamingInfo.chatType == 3) {
                    kMessageInputPanel.disablePanelByAI()
                }
            }

            KIMCoreMessageStreaming.KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_ERROR.value, KIMCoreMessageStreaming.KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_FINISHED.value -> {
                WLog.log(
                    "KMessageInputPanelViewModel",
                    "aiHelperState state.state:${streamingInfo.state}" +
                            " enablePanel tid:${streamingInfo.taskId}"
                )
                if (streamingInfo.chatType == 3) {
                    kMessageInputPanel.enablePanel()
                }
            }

            else -> {
                WLog.log(
                    "KMessageInputPanelViewModel",
                    "aiHelperState else state.state:${streamingInfo.state}" +
                            " enablePanel tid:${streamingInfo.taskId}"
                )
                if (streamingInfo.chatType == 3) {
                    kMessageInputPanel.enablePanel()
                }
            }
        }
    }
    // Each emission rebuilds the quote bar; blocking lookups hop to ioDispatcher, and withContext
    // returns to the runSuspendOnMainThread context before each panel update.
    refMsgState.observe(lifecycleOwner) {
        runSuspendOnMainThread {
            val msg = it.kimCoreMessage
            // A null message empties the quote container and skips the @mention logic entirely.
            if (msg == null) {
                kMessageInputPanel.addRefContainer("")
                return@runSuspendOnMainThread
            }
            val refContent = if (msg.isRecall()) {
                WResourcesUtil.getString(R.string.kim_ui_msg_is_not_exist)
            } else {
                // The chat meta is fetched synchronously, chatType falls back to 1 when the
                // request yields no result, and it is written before isGroupChat() is consulted
                // for the sender name. The quote then reads as sender name, colon, formatted
                // summary.
                withContext(ioDispatcher) {
                    val result = RequestUtil.syncRequest<KIMCoreChatMeta> { delegate ->
                        KIMCoreChatGetDelegate.getChatMetaInfo(assumerId, chatId, delegate)
                    }.result
                    chatType = result?.type ?: 1

                    val recallSummery =
                        KIM.control.customChatSummaryFormatter.blockingGetFormattedChatSummary(
                            msg
                        )
                    "${msg.senderDisplayName(isGroupChat())}:$recallSummery"
                }
            }
            kMessageInputPanel.addRefContainer(refContent)
            // Focus and the panel type switch happen before the config check, so they apply even
            // when the mention itself is suppressed.
            if (it.isAddAtName) {
                kMessageInputPanel.editText.requestFocus()
                kMessageInputPanel.setInputPanelType(3)
            }
            // Registered config, or a new instance when none is registered and the class is concrete
            KIM.service
            val configValue = KIM.kFun.configMaps[KIMCfgPageMessageList::class.java]
            val config = configValue as? KIMCfgPageMessageList
                ?: if (!KIMCfgPageMessageList::class.isAbstract) KIMCfgPageMessageList::class.java.newInstance() else null
            // A null config, meaning none is registered and the class is abstract, does not block
            // the mention; only an explicit showAtWhenReply = false does.
            if (config != null && !config.showAtWhenReply) {
                //根据config决定是否@回复消息对象
                return@runSuspendOnMainThread
            }
            val replySenderUID = msg.senderUid
            // Mentions are added only in group chats, for someone else's message, and only when
            // requested. Custom-service senders are mentioned by their service name with uid "-1";
            // others use the group member's atName, and a null or empty name aborts.
            if (isGroupChat() && !msg.isMine() && it.isAddAtName) {
                val member = withContext(ioDispatcher) {
                    KIMGroupMemberManager.instance.blockingGetGroupMember(
                        chatId,
                        replySenderUID
                    )
                }
                val atName =
                    msg.customServiceNameOrNull() // 智能助手回复是@具体名称
                        ?: member.atName()
                if (atName.isNullOrEmpty()) {
                    return@runSuspendOnMainThread
                }
                KAtSomeoneProcessor.processAtSomeone(
                    kMessageInputPanel.editText,
                    atName,
                    if (msg.isSenderCustomService()) "-1" else replySenderUID,
                    isMentionAll = false,
                    outside = false,
                    deletePreChar = false
                )
            }
        }
    }
    // Closing the quote clears the view model's ref message, which re-emits through refMsgState;
    // clicks on the quote are ignored.
    kMessageInputPanel.setOnRefCloseListener(object : KMessageInputPanel.OnRefCloseListener {
        override fun onRefClose() {
            removeRefMsg()
        }

        override fun onRefClick() {}
    })
    kMessageInputPanel.setOnRecordActionListener(object :
        KMessageInputPanel.OnRecordActionListener {
        // Stops any playing voice message so playback and recording do not overlap.
        override fun onStartRecord() {
            KVoiceMessagePlayer.instance.stop()
        }
    })
    // Paste, re-edit and copy hooks exist only on SendMsgEditText; any other edit text gets none
    // of them.
    kMessageInputPanel.editText.run {
        if (this !is SendMsgEditText) {
            return@run
        }

        setOnTextOperationListener(object : SendMsgEditText.OnTextOperationListener {
            override fun onPaste(
                paste: String,
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Runs on smallExDispatcher. firstOrNull stops at the first listener whose onPaste
                // returns true, so at most one listener consumes the paste; the clip and extras
                // are rebuilt for each listener tried, and refMsg is read at paste time.
                this@bindView.viewModelScope.launch(smallExDispatcher) {
                    KIM.control.inputPanelActionListeners.firstOrNull {
                        val clipContent = DisposableString(SpannableStringBuilder(paste))
                        val refMsg = this@bindView.refMsgState.value?.kimCoreMessage
                        val extras =
                            bundleOf(
                                Pair("extra_chat_id", this@bindView.chatId),
                                Pair("assumerId", this@bindView.assumerId),
                                Pair("extra_ref_msg", refMsg),
                            )
                        it.onPaste(
                            kMessageInputPanel.editText,
                            clipContent,
                            extras,
                            s,
                            start,
                            before,
                            count,
                        ) { parseExtra ->
                            val processedContentPattern = "kim_processed_content"
                            val processedContent =
                                parseExtra.getString(processedContentPattern)
                            WLog.debugLog(
                                "[KInputPanelActionListener], KMessageListFragment, onPaste, parsed content = $processedContent"
                            )
                        }
                    }
                }
            }

            override fun onReEditMsg(recallMsg: RecallMsgEntity) {
                recallMsg ?: return
                // A recalled message with empty content is not offered to any listener.
                if (recallMsg.content.isEmpty()) {
                    //撤回编辑的消息没有内容不走重新编辑
                    return
                }
                this@bindView.viewModelScope.launch(smallExDispatcher) {
                    // Same first-true dispatch as onPaste, with a no-op completion callback.
                    KIM.control.inputPanelActionListeners.firstOrNull {
                        it.onReEditMsg(kMessageInputPanel.editText, recallMsg) {}
                    }
                }
            }

            override fun onCopy(copyText: CharSequence) {
                // Doc text is rewritten to URLs only when the docs service exists. The clipboard
                // is written only when the result is non-null and differs from the original; with
                // no service, or with text that has no doc content to replace, nothing is copied
                // here.
                val docService =
                    KIM.service.getLinkUpService(KIMISdkDocsService::class.java)
                val replacedText = docService?.replaceDocTextToUrl(copyText)
                if (replacedText.isNotNull() && !TextUtils.equals(
                        replacedText,
                        copyText
                    )
                ) {
                    AppUtil.copy2Clipboard(null, replacedText)
                }
            }
        })
    }
}
