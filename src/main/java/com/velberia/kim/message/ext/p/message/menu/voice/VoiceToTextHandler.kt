/*
 * Converts voice messages in a chat list to text when the long-press menu item is chosen. A click
 * first marks the row as converting, then checks for a stored transcript on a background thread;
 * if none exists, it asks the web service to create a transcription task and polls for the task
 * result after a delay. Results from that poll, or from a transparent push message whose target is
 * "voice_to_text", all go through handleVoiceToTextResult. That method stores the text, updates
 * the row and may move on to the next unread incoming voice message sent shortly after. Maps keyed
 * by msgId hold visibility, playing status and a transcript cache, and the cache is refilled by
 * observing the chat's stored transcripts. Row state goes through KVoiceToTextManager as
 * ToTextState 0 (hidden), 1 (converting), 2 with text (done) or -1 (failed).
 */
package com.velberia.kim.message.ext.p.message.menu.voice

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.LocalReadEntity
import com.velberia.kim.kit.db.entity.VoiceTextEntity
import com.velberia.kim.kit.extension.msg.KIMAudioMessageConfig
import com.velberia.kim.kit.extension.msg.KIMExpMsgListOpsService
import com.velberia.kim.kit.extension.msg.list.OrderMessage
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.velberia.kim.kit.ui.message.list.models.isVoice
import com.velberia.kim.message.ext.p.message.api.WoaWebService
import com.velberia.kim.message.ext.p.message.api.model.GetVoiceToTextInfoResult
import com.velberia.kim.message.ext.p.message.api.model.VoiceToTextResult
import com.velberia.kim.message.ext.p.message.audio.KVoiceToTextManager
import com.velberia.kim.message.ext.p.message.menu.voice.model.VoiceToTextOrderMsgData
import com.velberia.kim.message.ext.p.message.stat.KStatVoiceUtil
import com.velberia.kim.message.ext.p.message.stat.MessageExtStat
import com.velberia.kim.message.ext.p.message.ui.KAutoPlayNextVoiceManager
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCollectionUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.appliers.ext.bindToLifecycle
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.lang.ref.WeakReference

/**
 * Class Description: 转存音频文字
 */
internal class VoiceToTextHandler {

    //是否需要停止播放语音
    private var mDiscontinuePlayVoiceFlag = false

    //是否需要停止转存音频文字
    private var mDiscontinueTranslateVoiceFlag = false

    //语音消息是否正在播放
    private val audioStatusMap = hashMapOf<String, Boolean>()

    //用于控制音频消息是否显示文字
    private val audioTextVisibilityMap = hashMapOf<String, Boolean>()

    //用于缓存音频文字, Key请使用msgId
    private val audioTextMap = hashMapOf<String, String>()

    /**
     * The observer callback on the main thread sets this to true, and menu clicks read it. It only
     * turns true once the first list arrives, so a second click before that subscribes again.
     */
    @Volatile
    private var hasObservers = false
    /**
     * Holds the view lifecycle owner that the push listener was last registered for. Another
     * listener is added only when the owner changes, so one view does not get duplicate listeners.
     */
    private var lifecycleOwnerRef: WeakReference<LifecycleOwner>? = null

    /**
     * Entry point for the "voice to text" menu item. It wires the push listener and the transcript
     * cache to the fragment's view, stops playback if needed, and then starts the conversion.
     */
    fun handleMsgMenuClickVoiceToText(
        fragment: Fragment,
        coreMessage: KIMCoreMessage
    ) {
        // Clears this message's visibility when the view is destroyed, so a recreated view starts
        // with the text hidden.
        fragment.viewLifecycleOwner.bindToLifecycle(Lifecycle.Event.ON_DESTROY) {
            audioTextVisibilityMap.remove(coreMessage.msgId)
        }
        if (lifecycleOwnerRef?.get() != fragment.viewLifecycleOwner) {
            lifecycleOwnerRef = WeakReference(fragment.viewLifecycleOwner)
            // The push payload arrives as bytes and is parsed as an OrderMessage JSON. Only
            // messages whose target is TARGET_VOICETOTEXT are acted on, and others are ignored.
            KIMCoreMsgReceiveDelegate.addKIMOnReceiveTransparentMessageListener(fragment.viewLifecycleOwner) { type, receiver, message ->

                message?.let {
                    var msgJson: String? = null
                    try {
                        // Decoding uses the platform default charset. If it fails, msgJson stays
                        // null and the message is dropped silently.
                        msgJson = String(it)
                    } catch (e: Exception) {
                    }
                    if (msgJson == null) return@let
                    val kimMessage = WJsonUtil.fromJson(msgJson, OrderMessage::class.java)
                    kimMessage ?: return@let
                    // The receiver comes from the listener argument, not from the JSON body.
                    kimMessage.receiver = receiver
                    if (kimMessage.target == TARGET_VOICETOTEXT) {
                        WLog.debugLog(TAG, "receive voice2text, $msgJson")
                        val contentData = WJsonUtil.fromJson(
                            kimMessage.data,
                            VoiceToTextOrderMsgData::class.java
                        )
                        handleVoiceToTextNotification(fragment, contentData)

                    }
                }
            }
        }

        MessageExtStat.traceLongPressMenu("voicetotext")
        KStatVoiceUtil.trackingAction("voicetotext")
        // Subscribes to the chat's stored transcripts only until the first observer delivery sets
        // hasObservers.
        if (!hasObservers) {
            subscribeAudioTexts(fragment, coreMessage.chatId)
        }
        val msgId = coreMessage.msgId
        // If this message is marked as playing, playback is flagged to stop and auto-play of the
        // next voice is interrupted before conversion starts.
        if (getAudioStatus(msgId)) {
            //如果正在播放语音，则停止播放
            mDiscontinuePlayVoiceFlag = true
            KAutoPlayNextVoiceManager.getInstance().setInterrupt(true)
        }
        handleVoiceToTextOperation(fragment, coreMessage)
    }

    /**
     * Hides the text under a voice message and resets the row to state 0.
     */
    fun handleMsgMenuClickHideVoiceText(fragment: Fragment, msgId: String) {
        setAudioTextShow(msgId, false)
        updateVoiceTextResult(fragment, msgId, KVoiceToTextManager.ToTextState(0))
    }

    /**
     * A missing key counts as hidden, because setAudioTextShow removes keys instead of storing
     * false.
     */
    fun isAudioTextShow(msgId: String): Boolean {
        return audioTextVisibilityMap[msgId] ?: false
    }

    fun getAudioText(msgId: String): String? {
        return audioTextMap[msgId]
    }

    /**
     * 处理语音转文字操作
     */
    private fun handleVoiceToTextOperation(
        fragment: Fragment,
        coreMessage: KIMCoreMessage
    ) {
        // Clears the stop flag on every conversion so that chaining to the next voice message is
        // allowed again.
        mDiscontinueTranslateVoiceFlag = false
        val msgId = coreMessage.msgId
        val originAudioTextVisible = isAudioTextShow(msgId)
        // A visible entry means a conversion is running or has finished. A repeated click, or a
        // chained call, for the same message does nothing.
        if (originAudioTextVisible) {
            return
        }

        //检查网络
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.network_error)
            return
        }

        val chatId = coreMessage.chatId
        val assumeId = coreMessage.assumeId
        // Only incoming voice messages get a local read record; the comment says their unread mark
        // becomes the voice-to-text mark.
        if (coreMessage.isVoice() && !coreMessage.isMine()) {
            readMsgOnlyLocal(
                coreMessage.chatId,
                coreMessage.msgId
            )//本地更新消息消息为已读状态,未读标志变为了语音转文字
        }
        // Visibility and state 1 are set before the async lookup, so the row shows progress at
        // once. The "p_voice_text" payload refreshes only that item.
        setAudioTextShow(coreMessage.msgId, true)
        updateVoiceTextResult(fragment, coreMessage.msgId, KVoiceToTextManager.ToTextState(1))
        KIM.getService().getLinkUpService(KIMExpMsgListOpsService::class.java)
            ?.notifyItemChangedByMsgIdWithCustomPayloads(
                fragment,
                msgId,
                "p_voice_text"
            )

        //更新语音转文字
        ThreadManager.getInstance().smallEx().execute {
            // The stored-transcript lookup runs on the small background executor; the UI work then
            // hops back to the main thread.
            val voiceTextEntity = KVoiceToTextManager.find(msgId)
            if (voiceTextEntity != null && !TextUtils.isEmpty(voiceTextEntity.text)) {
                KStatVoiceUtil.trackingFrom("local")
                ThreadManager.getInstance().mainThread().execute {
                    // By the time this runs on the main thread, the view may be gone. Updating a
                    // destroyed view lifecycle is skipped.
                    if(fragment.view == null || fragment.viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED)
                        return@execute
                    updateVoiceTextResult(fragment, msgId, KVoiceToTextManager.ToTextState(2, voiceTextEntity.text))
                    // A cached transcript still counts as a success, so the chain to the next
                    // voice message continues from here too.
                    if (!mDiscontinueTranslateVoiceFlag) {
                        //遍历查找可转文字
                        KIM.getService().getLinkUpService(KIMExpMsgListOpsService::class.java)
                            ?.getCurrentMsgList(fragment)
                            ?.let {
                                translateNextAudioIfValid(
                                    fragment,
                                    coreMessage,
                                    it
                                )
                            }
                    }
                }
            } else {
                ThreadManager.getInstance().mainThread().execute {
                    if(fragment.view == null || fragment.viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED)
                        return@execute
                    // No stored text or empty text falls back to the server task.
                    requestVoiceToText(fragment, assumeId, chatId, msgId)
                }
            }
        }
    }

    private fun getAudioStatus(msgId: String) = audioStatusMap[msgId] ?: false

    /**
     * 只在本地更改KIMMessage已读状态
     */
    private fun readMsgOnlyLocal(chatId: String, msgId: String) {
        // Inserts the read record off the main thread. Whether this record exists is what
        // translateNextAudioIfValid checks to skip voices already handled.
        ThreadManager.getInstance().smallEx().execute {
            val localRead = LocalReadEntity(chatId, msgId)
            KitDatabase.getInstance(WAppRuntime.getApplication())
                .localReadDao().insert(localRead)
        }
    }

    /**
     * False removes the key instead of storing false, so the map only holds message ids whose text
     * is shown.
     */
    fun setAudioTextShow(msgId: String, show: Boolean) {
        if (show) {
            audioTextVisibilityMap[msgId] = show
        } else {
            audioTextVisibilityMap.remove(msgId)
        }
    }

    private fun updateVoiceTextResult(
        fragment: Fragment,
        msgId: String,
        state: KVoiceToTextManager.ToTextState
    ) {
        // If no manager is attached to this view lifecycle owner, the state change is skipped
        // silently.
        KVoiceToTextManager.get(fragment.viewLifecycleOwner)?.updateVoiceToText(msgId, state)
    }

    /**
     * Finds the next incoming voice message that follows coreMessage closely in time and converts
     * it unless it was already read locally.
     */
    private fun translateNextAudioIfValid(
        fragment: Fragment,
        coreMessage: KIMCoreMessage,
        msgList: List<KIMCoreMessage>
    ) {
        //讨论组或对方才能自动转存文字
        try {
            // Messages sent by the user never start a chain.
            if (coreMessage.isMine()) return
            var curMessageIndex = getItemPositionByMsgId(msgList, coreMessage.msgId)
            if (curMessageIndex >= 0) {
                // If the current message is last, the index equals the list size, and subList
                // gives an empty range, so nothing happens.
                curMessageIndex++//从下一个元素开始迭代
                val iterator = msgList.subList(curMessageIndex, msgList.size).iterator()
                //判断此元素是否可转存
                while (iterator.hasNext()) {
                    //注意此处的顺序：先计算校验逻辑
                    val next = iterator.next()
                    // The sendTime gap is divided by 1,000,000 before it is compared with the
                    // millisecond constant; for example, a gap of 2,500,000,000 becomes 2500. The
                    // first message beyond the gap ends the search, and non-voice messages within
                    // it are skipped.
                    if ((next.sendTime - coreMessage.sendTime) / 1000000L <= KIMAudioMessageConfig.OTHER_AUDIO_CONTINUOUS_PLAY_SPACE_MS) {
                        if (next.isVoice()) {
                            // 判断此语音消息此用户是否已读
                            KitDatabase.getInstance(WAppRuntime.getApplication())
                                .localReadDao().find(next.id.toString()).observe(fragment.viewLifecycleOwner) { localReadEntity ->
                                    localReadEntity?.let {
                                        return@observe
                                    }
                                    handleVoiceToTextOperation(fragment, next)
                                }
                            break
                        }
                    } else {
                        break
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception in the chain is only printed, so the current conversion's result is
            // unaffected.
            e.printStackTrace()
        }
    }

    /**
     * Scans from the newest end and returns the last matching index, or -1 when the id is not in
     * the list.
     */
    private fun getItemPositionByMsgId(msgList: List<KIMCoreMessage>, messageId: String): Int {
        //从最新的开始遍历
        for (position in msgList.size - 1 downTo 0) {
            if (msgList[position].msgId == messageId) {
                return position
            }
        }
        return -1
    }

    /**
     * Creates the server transcription task. The callbacks are bound to the view lifecycle owner.
     */
    private fun requestVoiceToText(fragment: Fragment, assumerId: String, chatId: String, msgId: String) {
        KStatVoiceUtil.trackingFrom("service")
        val sessionId = KIMCore.instance().sessionId
        //生成转存任务，这里需要根据错误信息判断
        WoaWebService.INSTANCE.voiceToTextTask(assumerId, sessionId, chatId, msgId)
            .subscribe(fragment.viewLifecycleOwner,object : WResult.Callback<VoiceToTextResult> {
                override fun onSuccess(forward: VoiceToTextResult) {
                    try {
                        handleVoiceToTextTaskResult(fragment, forward, assumerId, msgId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun onFailure(wCommonError: WCommonError) {
                    try {
                        // On failure, the text is hidden and the row is set to state -1. A
                        // "voiceToTextNotSupport" result shows the coming-soon toast instead of
                        // the generic failure toast.
                        setAudioTextShow(msgId, false)
                        updateVoiceTextResult(fragment, msgId, KVoiceToTextManager.ToTextState(-1))
                        if (TextUtils.equals(wCommonError.result, "voiceToTextNotSupport")) {
                            WToastUtil.show(R.string.coming_soon)
                        } else {
                            WToastUtil.show(R.string.voice_hint_voice_to_text_failed)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Polls the task result once, after KIMAudioMessageConfig.VOICE_TO_TEXT_TIMEOUT_MS, on the
     * main handler. A push notification may have delivered the result before then.
     */
    private fun handleVoiceToTextTaskResult(
        fragment: Fragment,
        forward: VoiceToTextResult,
        assumerId: String,
        msgId: String
    ) {
        ThreadManager.getInstance().mainThreadHandler().postDelayed({
            try {
                //需确保此时的音频依然在展示中，并且文字内容没有改变
                if (!isAudioTextShow(msgId) || !TextUtils.isEmpty(getAudioText(msgId))) {
                    return@postDelayed
                }
                val mChatid = forward.chatid
                // A missing chat id or message id in the task response ends the poll silently, and
                // the row stays in state 1.
                val mChatId = mChatid ?: return@postDelayed
                val msgid = forward.msgid
                val taskMsgId = msgid ?: return@postDelayed

                WoaWebService.INSTANCE.getVoiceToTextTaskInfo(
                    assumerId,
                    mChatId.toString(),
                    taskMsgId.toString(),
                    forward.taskId.orEmpty()
                ).subscribe(fragment.viewLifecycleOwner, object : WResult.Callback<GetVoiceToTextInfoResult> {
                    override fun onSuccess(result: GetVoiceToTextInfoResult) {
                        // The request outlives the delay, so the view may have been destroyed by
                        // the time it answers.
                        if (fragment.viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED)
                            return

                        // If the polled result belongs to another message, the task's message is
                        // hidden. The result is then applied to the returned message id.
                        if (forward.msgid != result.msgid) {
                            setAudioTextShow(taskMsgId.toString(), false)//取消关联
                        }
                        // Null or any non-zero status counts as failure; only 0 counts as success.
                        if (result.status == null || result.status != 0) {//FAILED
                            handleVoiceToTextResult(
                                fragment,
                                result.chatid?.toString() ?: "",
                                result.msgid?.toString() ?: "",
                                false, result.text ?: ""
                            )
                        } else {//status 成功
                            handleVoiceToTextResult(
                                fragment,
                                result.chatid?.toString() ?: "",
                                result.msgid?.toString() ?: "",
                                true, result.text ?: ""
                            )
                        }
                    }

                    override fun onFailure(wCommonError: WCommonError) {
                        if (fragment.viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED)
                            return
                        // A failed poll reports failure under the original msgId, since the
                        // response carries no ids.
                        handleVoiceToTextResult(fragment, forward.chatid?.toString() ?: "", msgId, false, "")
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, KIMAudioMessageConfig.VOICE_TO_TEXT_TIMEOUT_MS)
    }

    private fun handleMsgMenuClickHideVoiceText(fragment: Fragment, msgModel: KIMCoreMessage) {
        val msgId = msgModel.msgId
        setAudioTextShow(msgId, false)
        updateVoiceTextResult(fragment, msgModel.msgId, KVoiceToTextManager.ToTextState(0))

    }

    /**
     * All results go through here: the cached lookup excepted, the polled task and the push
     * notification both call it.
     */
    fun handleVoiceToTextResult(
        fragment: Fragment,
        chatId: String,
        msgId: String,
        isSuccess: Boolean,
        text: String
    ) {
        try {
            // The message is marked read whether conversion succeeded or failed.
            readMsgOnlyLocal(chatId, msgId)//转存后，默认为已读
            when {
                // Success with empty text is treated like a failure.
                isSuccess && !TextUtils.isEmpty(text) -> {
                    // The text is saved on the disk IO thread. The transcript observer then
                    // refills audioTextMap from the database.
                    updateAudioTextEntity(chatId, msgId, text)
                    updateVoiceTextResult(fragment, msgId, KVoiceToTextManager.ToTextState(2, text))
                    // The finished message must be in the current list to chain from it; if it is
                    // not, chaining does not happen.
                    KIM.getService().getLinkUpService(KIMExpMsgListOpsService::class.java)
                        ?.getCurrentMsgList(fragment)
                        ?.let { currentMsgList ->
                            currentMsgList.find { it.msgId == msgId }
                                ?.also {
                                    if (!mDiscontinueTranslateVoiceFlag) {
                                        //遍历查找可转文字
                                        translateNextAudioIfValid(
                                            fragment,
                                            it,
                                            currentMsgList
                                        )
                                    }
                                }
                        }
                }
                else -> {
                    WToastUtil.show(R.string.voice_hint_voice_to_text_failed)

                    setAudioTextShow(msgId, false)
                    updateVoiceTextResult(fragment, msgId, KVoiceToTextManager.ToTextState(-1))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleVoiceToTextNotification(
        fragment: Fragment,
        data: VoiceToTextOrderMsgData
    ) {
        // A notification without a message id or chat id is ignored.
        val msgid = data.msgid ?: return
        val chatid = data.chatid ?: return
        handleVoiceToTextResult(
            fragment,
            chatid.toString(),
            msgid.toString(),
            data.isOperationSuccess(),
            data.text ?: ""
        )
    }

    private fun updateAudioTextEntity(chatId: String, msgId: String, text: String?) {
        // A null text is saved as an empty string.
        ThreadManager.getInstance().diskIO().execute {
            KVoiceToTextManager.saveVoiceText(chatId, msgId, text ?: "")
        }
    }

    /**
     * Loads the latest VOICE_TO_TEXT_LATEST_CACHE_COUNT transcripts of the chat on the disk
     * thread, then attaches the observer on the main thread, where lifecycle-bound observation is
     * done.
     */
    private fun subscribeAudioTexts(lifecycleOwner: LifecycleOwner, chatId: String) {
        ThreadManager.getInstance().diskIO().execute {
            val voiceText = KVoiceToTextManager.getVoiceText(
                chatId, KIMAudioMessageConfig.VOICE_TO_TEXT_LATEST_CACHE_COUNT
            )
            ThreadManager.getInstance().mainThread().execute {
                voiceText.observe(lifecycleOwner, Observer { list ->
                    hasObservers = true
                    // Builds a map from msgId to text out of each stored transcript entity.
                    val map = WCollectionUtil.toMap(list, VoiceTextEntity::msgId, VoiceTextEntity::text)
                    WLog.debugLog(TAG, "subscribeAudioTexts, text size = ${map.size}")
                    setAudioTextMap(map)
                })
            }
        }
    }

    private fun setAudioTextMap(map: Map<String, String>?): Boolean {
        // A null or empty list leaves the cache as it was; otherwise the cache is fully replaced,
        // so entries that are no longer stored drop out.
        if (!map.isNullOrEmpty()) {
            audioTextMap.clear()
            audioTextMap.putAll(map)
            return true
        }
        return false
    }

    companion object {
        private const val TAG = "VoiceToTextHandler"
        /**
         * Compared with OrderMessage.target to pick voice-to-text push messages.
         */
        private const val TARGET_VOICETOTEXT = "voice_to_text" //语音转文字消息的target
    }


}
