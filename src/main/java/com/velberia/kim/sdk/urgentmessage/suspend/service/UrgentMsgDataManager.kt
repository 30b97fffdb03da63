/*
 * Keeps one user's list of urgent notification messages and publishes it through LiveData, with
 * the newest message first. registerUrgentMsgListener connects several inputs to the methods that
 * add, remove or reload entries: group kick, leave and disband events, transparent "cmd" pushes,
 * recalled messages and connection-status changes. Every change copies mLatestMessages, edits the
 * copy and hands it to updateUrgentMessages. That method stores the copy as the new snapshot and
 * sets or posts it to the LiveData. The snapshot-editing methods are @Synchronized on the
 * instance, so their read-copy-write steps do not interleave.
 */
package com.velberia.kim.sdk.urgentmessage.suspend.service

import com.velberia.kim.core.api.callback.KIMGroupEventListener
import com.velberia.kim.core.api.event.KIMCoreEventResult
import android.os.Looper
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreIdentity
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.KIMOnReceiveTransparentMessageListener
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.core.api.event.KIMCoreGroupDisbandListener
import com.velberia.kim.core.api.event.KIMCoreGroupDisbandResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberKickedListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberKickedResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberLeaveListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberLeaveResult
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.urgentmessage.api.CmdWrapper
import com.velberia.kim.sdk.urgentmessage.api.UrgentMsgService
import com.velberia.kim.sdk.urgentmessage.msg.SoundPoolPlayer
import com.velberia.kim.sdk.urgentmessage.suspend.service.view.UrgentNotifyMessage
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * 已经修改为加急事件，不再使用此类
 */
@Deprecated("已经修改为加急事件，不再使用此类", ReplaceWith("com.velberia.kim.sdk.urgentmessage.urgentevent.UrgentEventDataManager"))
class UrgentMsgDataManager {
    /**
     * Has no initial value, so observers see null until the first list is published.
     */
    private val mUrgentMessagesLiveData = MutableLiveData<List<UrgentNotifyMessage>>()

    // The latest list handed to updateUrgentMessages, readable before a posted value is applied.
    private var mLatestMessages: List<UrgentNotifyMessage>? = null

    /**
     * Exposed read-only, so only this class can publish lists.
     */
    val urgentMessageLiveData: LiveData<List<UrgentNotifyMessage>>
        get() = mUrgentMessagesLiveData

    /**
    urgent_msg =》 加急人 触发加急消息提醒

    urgent_msg_read =》 加急人群已读

    urgent_msg_delay =》 加急人 点击稍后提醒了
     */
    companion object {
        /**
         * The listener compares CmdWrapper.target against these strings, and they are var, so
         * reassigning one changes which pushes are routed where.
         */
        var TARGET_URGENT_MESSAGE = "urgent_msg"

        var TARGET_URGENT_MSG_READ = "urgent_msg_read"

        var TARGET_URGENT_MSG_DELAY = "urgent_msg_delay"
    }

    /**
     * No server load happens here; the first full load runs only when the connection listener
     * reports status 2 or 3, while pushes can already add entries before that.
     */
    fun registerUrgentMsgListener(lifecycleOwner: LifecycleOwner?, assumerId: String) {
        //群成员被踢
        KIMCoreEventDelegate.addChatEventListener(lifecycleOwner, object : KIMCoreGroupMemberKickedListener {
            override fun process(result: KIMCoreGroupMemberKickedResult) {
                // Chat ids arrive as strings, and a non-numeric id gives null, so the event
                // changes nothing.
                val chatId = result.chatId.toLongOrNull()
                // A chat's entries are dropped only when assumerId is the member removed; other
                // members being kicked leaves the list as is.
                if (result.meIsKicked(assumerId)) {
                    if (chatId != null) {
                        removeChatMessages(chatId)
                    }
                }
            }
        } as KIMGroupEventListener<KIMCoreEventResult>)
        //群成员离开
        KIMCoreEventDelegate.addChatEventListener(lifecycleOwner, object : KIMCoreGroupMemberLeaveListener {
            override fun process(result: KIMCoreGroupMemberLeaveResult) {
                val chatId = result.chatId.toLongOrNull()
                if (result.meIsLeaved(assumerId)) {
                    if (chatId != null) {
                        removeChatMessages(chatId)
                    }
                }
            }
        } as KIMGroupEventListener<KIMCoreEventResult>)
        //群被解散
        KIMCoreEventDelegate.addChatEventListener(lifecycleOwner, object : KIMCoreGroupDisbandListener {
            // Disband needs no identity check, because the chat is gone for every member.
            override fun process(result: KIMCoreGroupDisbandResult) {
                val chatId = result.chatId.toLongOrNull()
                chatId?.let {
                    removeChatMessages(it)
                }
            }
        } as KIMGroupEventListener<KIMCoreEventResult>)
        //透传信息监听
        KIMCoreMsgReceiveDelegate.addKIMOnReceiveTransparentMessageListener(
            lifecycleOwner,
            object : KIMOnReceiveTransparentMessageListener {
                override fun onReceived(cmd: String, identity: KIMCoreIdentity, bytes: ByteArray) {
                    // Only the "cmd" channel is handled; its bytes are decoded with the platform
                    // default charset and parsed as JSON into a CmdWrapper.
                    if ("cmd".equals(cmd) && bytes != null) {
                        val string = String(bytes!!)
                        val cmdWrapper = WJsonUtil.fromJson(string, CmdWrapper::class.java)
                        val target = cmdWrapper.target
                        //加急消息
                        if (target == TARGET_URGENT_MESSAGE) {
                            // bizUid becomes the id for the sender check; an empty value makes
                            // triggerUrgentMsg fall back to KIMCore's userId.
                            triggerUrgentMsg(identity?.bizUid ?: "", cmdWrapper.data!!)
                        }//加急群已读，或加急人点稍后提醒
                        else if (target == TARGET_URGENT_MSG_READ || target == TARGET_URGENT_MSG_DELAY) {
                            // Read and delay pushes are handled the same way: the referenced
                            // message is removed from the local list.
                            urgentMsgReadOrDelay(cmdWrapper.data!!)
                        }
                    }
                }
            })
        //收到消息监听
        KIMCoreMsgReceiveDelegate.addOnReceiveMessageListener(lifecycleOwner, object : OnReceiveMessageListener {
            override fun onReceived(message: KIMCoreMessage) {
                // Only recalls matter here; a recall removes the urgent entry whose msg id equals
                // the recalled message id.
                if (message!=null&&message.isRecall()) {
                    // An id that fails to parse yields 0, which is treated as no id and skipped.
                    val parseLong = WConvertUtil.parseLong(message.msgId, 0L)
                    if (parseLong != 0L) {
                        removeUrgentMessage(parseLong)
                    }
                }
            }
        })
        //监听连接状态变化
        KIMCoreEventDelegate.addOnConnectStatusListener(lifecycleOwner, object : OnConnectStatusListener {
            //状态为2或3时重新加载加急消息
            override fun change(status: Int) {
                if (status == 2 || status == 3) {
                    // The server list replaces the local snapshot wholesale, including entries
                    // added earlier by pushes.
                    loadUrgentMessage(assumerId)
                }
            }
        })
    }

    //加载某人所有加急消息
    private fun loadUrgentMessage(assumerId: String) {
        val observable = UrgentMsgService.INSTANCE.getUrgentMessages(assumerId)
        // A null observable means no request is made; on failure the current list stays unchanged.
        observable?.subscribe(object : WResult.Callback<List<UrgentNotifyMessage>> {
            override fun onSuccess(data: List<UrgentNotifyMessage>) {
                updateUrgentMessages(data)
            }

            override fun onFailure(error: WCommonError) {

            }

        })
    }

    @Synchronized
    private fun updateUrgentMessages(messages: List<UrgentNotifyMessage>) {
        // The snapshot is set before the LiveData, so later edits read this list even while a
        // posted value is not yet delivered.
        mLatestMessages = messages
        // setValue is allowed only on the main thread; postValue delivers later and keeps only the
        // last value if several are posted before it runs.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            mUrgentMessagesLiveData.value = messages
        } else {
            mUrgentMessagesLiveData.postValue(messages)
        }
    }

    //群已读
    fun urgentMessageRead(view: View, assumerId: String, chatID: Long, msgID: Long) {
        val observable = UrgentMsgService.INSTANCE.urgentMessageRead(assumerId, chatID, msgID.toString() + "")
        observable?.subscribe(object : WResult.Callback<AbsResponse> {
            override fun onSuccess(data: AbsResponse) {
                // The view is tagged only after the server accepts the read; only then is the
                // entry removed locally.
                view.setTag(true)
                removeUrgentMessage(msgID)
            }

            override fun onFailure(error: WCommonError) {

            }

        })
    }

    //触发加急消息提醒
    @Synchronized
    fun triggerUrgentMsg(assumerId: String, data: String) {
        // Data that cannot be parsed returns without any change or sound.
        val message =
            WJsonUtil.fromJson(data, UrgentNotifyMessage::class.java) ?: return
        val myId: String = if (assumerId.isNotEmpty()) assumerId else KIMCore.instance().userId
        if (message.msg == null) {
            return
        }
        //发送者是自己时不提醒
        val sender = message.msg!!.sender
        // A message whose sender equals the current user's numeric id is dropped without sound.
        if (sender == myId.toLongOrNull()) {
            return
        }

        // The sound plays before deduplication, so a repeat with an existing id still plays.
        SoundPoolPlayer.instance.play(1)
        //有相同的id先删除
        val messages = mutableListOf<UrgentNotifyMessage>()
        mLatestMessages?.let {
            messages.addAll(it)
        }

        val msgId = message.msg!!.id
        // Replaces an entry with the same msg id and puts the new one first: [B, A] plus a new A'
        // becomes [A', B].
        messages.find { it?.msg?.id == msgId }?.let {
            messages.remove(it)
        }

        messages.add(0, message)

        updateUrgentMessages(messages)
    }

    //加急人点击稍后提醒、加急群已读
    fun urgentMsgReadOrDelay(data: String) {
        val message = UrgentNotifyMessage.instance(data)
        message.msg?.let {
            removeUrgentMessage(it.id)
        }
    }

    @Synchronized
    fun removeUrgentMessage(msgId: Long) {
        // With no snapshot yet there is nothing to remove.
        val liveDataMessages = mLatestMessages?:return
        val messages = mutableListOf<UrgentNotifyMessage>()
        messages.addAll(liveDataMessages)
        // Only the first entry with a matching id is removed, and a list is published only when a
        // match was found.
        messages.find { it?.msg?.id == msgId }?.let {
            messages.remove(it)
            updateUrgentMessages(messages)
        }
    }

    @Synchronized
    fun removeChatMessages(chatId: Long){
        val liveDataMessages = mLatestMessages?:return
        val messages = mutableListOf<UrgentNotifyMessage>()
        messages.addAll(liveDataMessages)
        // Removes every entry of the chat and publishes once: [c1, c2, c1] for chat c1 becomes
        // [c2]; with no match nothing is published.
        var hasDeleted = false
        val iterator = messages.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().chatId == chatId) {
                iterator.remove()
                hasDeleted = true
            }
        }
        if (hasDeleted) {
            updateUrgentMessages(messages)
        }
    }

    //加急人稍后提醒
    fun urgentRemindDelay(assumerId: String, chatId: Long, msgID: Long, delayTime: String) {
        val body: MutableMap<String, String> = HashMap()
        // The delay value is sent to the server under the key "time".
        body.put("time", delayTime)
        val observable = UrgentMsgService.INSTANCE.urgentRemindDelay(assumerId, chatId, msgID, body)
        observable?.subscribe(object : WResult.Callback<AbsResponse> {
            override fun onSuccess(data: AbsResponse) {
                // The entry leaves the list only after the server accepts the delay; on failure a
                // toast shows and the entry stays.
                removeUrgentMessage(msgID)
            }

            override fun onFailure(error: WCommonError) {
                WToastUtil.show(error.localString)
            }

        })
        // The statistic is recorded right after the request is subscribed, whatever its outcome.
        UrgentStat.statPopDelay(delayTime)
    }

}
