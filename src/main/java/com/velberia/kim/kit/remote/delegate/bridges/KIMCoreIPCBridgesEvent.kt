/*
 * Adapts core IM listener callbacks into calls on remote callback interfaces, packing each event's
 * arguments into a Bundle taken from KBundlePool under fixed string keys. Each factory function
 * captures one remote callback and returns an anonymous listener. On every event, the listener
 * first asks isBinderDeath() and drops the event if it reports true. Otherwise it fills a bundle
 * and invokes the remote method through safeCall. Group wrappers route to
 * IGroupEventRemoteCallback.process, most others to ICommonRemoteCallback.onCallback, and
 * send-progress stages to separate ISendMediaRemoteCallback methods. The receiving side must read
 * back exactly the keys used here.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.os.Bundle
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreIdentity
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.KIMChatPropsListener
import com.velberia.kim.core.api.callback.KIMGroupEventListener
import com.velberia.kim.core.api.callback.KIMOnReceiveTransparentMessageListener
import com.velberia.kim.core.api.callback.OnConnectStatusExtListener
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.core.api.callback.OnMessageQuickReplyListener
import com.velberia.kim.core.api.callback.OnMessageReadStatusListener
import com.velberia.kim.core.api.callback.OnReceiveCustomTransparentMessageListener
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.velberia.kim.core.api.callback.SendMsgListener
import com.velberia.kim.core.api.callback.SendMsgStatusListener
import com.velberia.kim.core.api.cmd.KIMCoreCmdQuickReply
import com.velberia.kim.core.api.cmd.KIMCoreCmdReadStatus
import com.velberia.kim.core.api.event.KIMCoreChatGroupActionListener
import com.velberia.kim.core.api.event.KIMCoreChatGroupActionResult
import com.velberia.kim.core.api.event.KIMCoreEventResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberSendStatusListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberSendStatusResult
import com.velberia.kim.kit.remote.ICommonRemoteCallback
import com.velberia.kim.kit.remote.IGroupEventRemoteCallback
import com.velberia.kim.kit.remote.ISendMediaRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool

/**
 * 文件描述: 监听包装集合：透传消息, 接收消息, 在线状态监听, 消息状态监听, 发消息监听;
 */
fun getKIMGroupEventListenerWrapper(iGroupEventRemoteCallback: IGroupEventRemoteCallback): KIMGroupEventListener<KIMCoreEventResult> =
    object : KIMGroupEventListener<KIMCoreEventResult> {
        // The event result travels as a Serializable under "result". The bundle's class loader is
        // set to the one that loaded KIMCoreEventResult, so reading that value back from this
        // bundle resolves the class through that loader.
        override fun process(result: KIMCoreEventResult) {
                // The liveness check runs before KBundlePool.acquire(), so an event for a dead
                // callback never takes a bundle from the pool.
                if (iGroupEventRemoteCallback.isBinderDeath()) return
                safeCall {
                    val bundle = KBundlePool.acquire()
                    bundle.setClassLoader(KIMCoreEventResult::class.java.classLoader)
                    bundle.putSerializable("result", result)
                    iGroupEventRemoteCallback.process(bundle)
                }
        }
    }

/**
 * This has the same shape as the group event wrapper and also calls
 * IGroupEventRemoteCallback.process with the key "result". The three group wrappers differ only in
 * the serialized class stored under that key, so a receiver shared by them must tell events apart
 * by the value's type.
 */
fun getKIMGroupActionListenerWrapper(iGroupEventRemoteCallback: IGroupEventRemoteCallback): KIMCoreChatGroupActionListener =
    object : KIMCoreChatGroupActionListener {
        override fun onReceivedChatGroupAction(result: KIMCoreChatGroupActionResult) {
            if (iGroupEventRemoteCallback.isBinderDeath()) return
            safeCall {
                val bundle = KBundlePool.acquire()
                bundle.setClassLoader(KIMCoreChatGroupActionResult::class.java.classLoader)
                bundle.putSerializable("result", result)
                iGroupEventRemoteCallback.process(bundle)
            }
        }
    }

fun getKIMGroupMemberSendStatusListenerWrapper(iGroupEventRemoteCallback: IGroupEventRemoteCallback): KIMCoreGroupMemberSendStatusListener =
    object : KIMCoreGroupMemberSendStatusListener {
        // The member send-status result is serialized under "result", with the class loader taken
        // from KIMCoreGroupMemberSendStatusResult.
        override fun onReceivedChatMemberSendStatus(result: KIMCoreGroupMemberSendStatusResult) {
            if (iGroupEventRemoteCallback.isBinderDeath()) return
            safeCall {
                val bundle = KBundlePool.acquire()
                bundle.setClassLoader(KIMCoreGroupMemberSendStatusResult::class.java.classLoader)
                bundle.putSerializable("result", result)
                iGroupEventRemoteCallback.process(bundle)
            }
        }
    }

fun getOnReceiveMessageListenerWrapper(iCommonRemoteCallback: ICommonRemoteCallback): OnReceiveMessageListener =
    object : OnReceiveMessageListener {
        // The whole KIMCoreMessage is serialized under "result". The class loader is set from
        // KIMCoreMessage, as in the group wrappers.
        override fun onReceived(message: KIMCoreMessage) {
            if (iCommonRemoteCallback.isBinderDeath()) {
                return
            }
            safeCall {
                val bundle = KBundlePool.acquire()
                bundle.setClassLoader(KIMCoreMessage::class.java.classLoader)
                bundle.putSerializable("result", message)
                iCommonRemoteCallback.onCallback(bundle)
            }
        }
    }

fun getOnConnectStatusListenerWrapper(iCommonRemoteCallback: ICommonRemoteCallback): OnConnectStatusListener =
    object : OnConnectStatusListener {
        // The connection state is a plain Int under "result". A primitive needs no class loader,
        // so none is set here.
        override fun change(state: Int) {
            if (iCommonRemoteCallback.isBinderDeath()) {
                return
            }
            safeCall {
                val bundle = KBundlePool.acquire()
                bundle.putInt("result", state)
                iCommonRemoteCallback.onCallback(bundle)
            }
        }
    }

fun getSendMsgStatusListenerWrapper(iCommonRemoteCallback: ICommonRemoteCallback): SendMsgStatusListener =
    object : SendMsgStatusListener {
        // The status value is serialized under "result". Unlike the message and group wrappers, no
        // class loader is set before the put.
        override fun onChange(status: KIMCoreMessage.KIMCoreMessageStatus) {
            if (iCommonRemoteCallback.isBinderDeath()) {
                return
            }
            safeCall {
                val bundle = KBundlePool.acquire()
                bundle.putSerializable("result", status)
                iCommonRemoteCallback.onCallback(bundle)
            }
        }
    }

fun getMsgReadStatusListenerWrapper(iCommonRemoteCallback: ICommonRemoteCallback): OnMessageReadStatusListener =
    object : OnMessageReadStatusListener {
        // The read-status command object is forwarded whole under "result", with no other keys.
        override fun onMessageReadStatusChanged(readStatus: KIMCoreCmdReadStatus) {
            if (iCommonRemoteCallback.isBinderDeath()) {
                return
            }
            safeCall {
                val bundle = KBundlePool.acquire()
                bundle.putSerializable("result", readStatus)
                iCommonRemoteCallback.onCallback(bundle)
            }
        }
    }

fun getMsgQuickReplyListenerWrapper(iCommonRemoteCallback: ICommonRemoteCallback): OnMessageQuickReplyListener =
    object : OnMessageQuickReplyListener {
        // The quick-reply command object is forwarded whole under "result", following the same
        // single-key pattern as read status.
        override fun onReceiveQuickReply(cmdQuickReply: KIMCoreCmdQuickReply) {
            if (iCommonRemoteCallback.isBinderDeath()) {
                return
            }
            safeCall {
                val bundle = KBundlePool.acquire()
                bundle.putSerializable("result", cmdQuickReply)
                iCommonRemoteCallback.onCallback(bundle)
            }
        }
    }

fun getKIMChatPropsListenerWrapper(iCommonRemoteCallback: ICommonRemoteCallback): KIMChatPropsListener {
    return object : KIMChatPropsListener {
        /**
         * Four separate keys are written instead of "result". Two of them differ from the
         * parameter names: prop goes under "chatProp" and lastMsgTime under "lastTime". The
         * receiver must therefore use these bundle keys, not the listener's parameter names.
         */
        override fun change(chatId: String, prop: String, lastMsgTime: Long, nowTime: Long) {
            if (iCommonRemoteCallback.isBinderDeath()) return
            safeCall {
                val bundle = KBundlePool.acquire()
                bundle.putString("chatId", chatId)
                bundle.putString("chatProp", prop)
                bundle.putLong("lastTime", lastMsgTime)
                bundle.putLong("nowTime", nowTime)
                iCommonRemoteCallback.onCallback(bundle)
            }
        }
    }
}

fun getOnReceiveTransparentMessageListenerWrapper(iCommonRemoteCallback: ICommonRemoteCallback): OnReceiveTransparentMessageListener =
    object : OnReceiveTransparentMessageListener {
        // The message type string goes under "type" and the raw payload bytes under "result", so a
        // receiver reads both keys to interpret one event.
        override fun onReceived(type: String, message: ByteArray) {
            if (iCommonRemoteCallback.isBinderDeath()) {
                return
            }
            safeCall {
                val bundle = KBundlePool.acquire()
                bundle.putString("type", type)
                bundle.putByteArray("result", message)
                iCommonRemoteCallback.onCallback(bundle)
            }
        }
    }

fun getKIMOnReceiveTransparentMessageListenerWrapper(iCommonRemoteCallback: ICommonRemoteCallback): KIMOnReceiveTransparentMessageListener =
    object : KIMOnReceiveTransparentMessageListener {
        // This extends the plain transparent wrapper with the receiver identity, serialized under
        // "coreIdentity". "type" and "result" keep the same meaning as in
        // getOnReceiveTransparentMessageListenerWrapper.
        override fun onReceived(type: String, receiver: KIMCoreIdentity, message: ByteArray) {
            if (iCommonRemoteCallback.isBinderDeath()) return
            safeCall {
                val bundle = KBundlePool.acquire()
                bundle.putString("type", type)
                bundle.putSerializable("coreIdentity", receiver)
                bundle.putByteArray("result", message)
                iCommonRemoteCallback.onCallback(bundle)
            }
        }
    }

fun getOnReceiveCustomTransparentMessageRemoteListenerWrapper(iCommonRemoteCallback: ICommonRemoteCallback): OnReceiveCustomTransparentMessageListener =
    object : OnReceiveCustomTransparentMessageListener {
        // The custom transparent message arrives already as a String and is passed unchanged under
        // "result".
        override fun onReceived(message: String) {
            if (iCommonRemoteCallback.isBinderDeath()) {
                return
            }
            safeCall {
                val bundle = KBundlePool.acquire()
                bundle.putString("result", message)
                iCommonRemoteCallback.onCallback(bundle)
            }
        }
    }

fun getOnConnectStatusExtListenerWrapper(iCommonRemoteCallback: ICommonRemoteCallback): OnConnectStatusExtListener =
    object : OnConnectStatusExtListener {
        // Unlike getOnConnectStatusListenerWrapper, the Int state goes under "state" here, and
        // "result" holds the reason string. A receiver handling both connect listeners must not
        // read "result" as an Int in this case.
        override fun change(state: Int, reason: String) {
            if (iCommonRemoteCallback.isBinderDeath()) {
                return
            }
            safeCall {
                val bundle = KBundlePool.acquire()
                bundle.putInt("state", state)
                bundle.putString("result", reason)
                iCommonRemoteCallback.onCallback(bundle)
            }
        }
    }

/**
 * Each send stage maps one-to-one onto a method of ISendMediaRemoteCallback. Every bundle carries
 * the message under "coreMsg" rather than "result".
 */
fun getSendMsgListenerWrapper(msgRemoteCallback: ISendMediaRemoteCallback): SendMsgListener =
    object : SendMsgListener {
        override fun onProgress(message: KIMCoreMessage, progress: Int) {
            // The liveness check comes first here too, so a dead callback causes no bundle to be
            // acquired or filled.
            if (msgRemoteCallback.isBinderDeath()) {
                return
            }
            // In these send callbacks, the bundle is acquired and filled outside safeCall. Only
            // the remote invocation runs inside it, whereas the other wrappers in this file also
            // acquire and fill the bundle inside it.
            val bundle = KBundlePool.acquire()
            bundle.putSerializable("coreMsg", message)
            bundle.putInt("progress", progress)
            safeCall {
                msgRemoteCallback.onProgress(bundle)
            }
        }

        // A cancellation forwards only the message under "coreMsg", with no reason or progress
        // value.
        override fun onCanceled(message: KIMCoreMessage) {
            if (msgRemoteCallback.isBinderDeath()) {
                return
            }
            val bundle = KBundlePool.acquire()
            bundle.putSerializable("coreMsg", message)
            safeCall {
                msgRemoteCallback.onCanceled(bundle)
            }
        }

        // An attached notification carries only the message under "coreMsg" and is routed to
        // onAttached on the remote side.
        override fun onAttached(message: KIMCoreMessage) {
            if (msgRemoteCallback.isBinderDeath()) {
                return
            }
            val bundle = KBundlePool.acquire()
            bundle.putSerializable("coreMsg", message)
            safeCall {
                msgRemoteCallback.onAttached(bundle)
            }
        }

        // A successful send carries only the message under "coreMsg" and is routed to onSuss.
        override fun onSuss(message: KIMCoreMessage) {
            if (msgRemoteCallback.isBinderDeath()) {
                return
            }
            val bundle = KBundlePool.acquire()
            bundle.putSerializable("coreMsg", message)
            safeCall {
                msgRemoteCallback.onSuss(bundle)
            }
        }

        // An error bundle holds two Serializables, the message under "coreMsg" and the ErrorCode
        // under "errorCode", both delivered in the single onError call.
        override fun onError(message: KIMCoreMessage, errorCode: ErrorCode) {
            if (msgRemoteCallback.isBinderDeath()) {
                return
            }
            val bundle = KBundlePool.acquire()
            bundle.putSerializable("coreMsg", message)
            bundle.putSerializable("errorCode", errorCode)
            safeCall {
                msgRemoteCallback.onError(bundle)
            }
        }

        override fun onMediaUploaded(
            message: KIMCoreMessage,
            msgPreViewInfo: String,
            msgNetFileInfo: String,
            msgContentInfo: String
        ) {
        }
    }
