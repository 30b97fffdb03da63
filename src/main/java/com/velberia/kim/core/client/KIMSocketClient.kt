/*
 * Connects the IM client to its backend and fans incoming socket traffic out to registered
 * listeners. A connection runs checkIn, then getToken, then connectWithToken. Check-in caches the
 * user and company ids. The token request hands its token to connectWithToken on a serial network
 * executor. connectWithToken parses the token, registers service, stream and repository callbacks,
 * and starts the service, and specific error codes along the way trigger bounded retries.
 * Messages, order commands, events and status changes become core model objects that are posted,
 * per kind, to tagged serial callback executors, which call a snapshot of the matching
 * LiveObserver. Volatile flags carry state between parseToken, the auth-success handler and
 * logout, and connectStatus keeps the last reported status so the auth-success path can choose how
 * to sync the chat list.
 */
package com.velberia.kim.core.client

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreIdentity
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.KIMAssumerChatListSyncListener
import com.velberia.kim.core.api.callback.KIMBoxPropsListener
import com.velberia.kim.core.api.callback.KIMBoxUpdateListener
import com.velberia.kim.core.api.callback.KIMChatListSyncListener
import com.velberia.kim.core.api.callback.KIMChatPropsListener
import com.velberia.kim.core.api.callback.KIMGroupEventListener
import com.velberia.kim.core.api.callback.KIMOnReceiveTransparentMessageListener
import com.velberia.kim.core.api.callback.OnChatSyncServerListener
import com.velberia.kim.core.api.callback.OnConnectStatusExtListener
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.core.api.callback.OnMessageQuickReplyListener
import com.velberia.kim.core.api.callback.OnMessageReadStatusListener
import com.velberia.kim.core.api.callback.OnReceiveCustomTransparentMessageListener
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.velberia.kim.core.api.callback.ext.KIMCustomEventListener
import com.velberia.kim.core.api.callback.ext.KIMCustomEventResult
import com.velberia.kim.core.api.cmd.KIMCoreCmdQuickReply
import com.velberia.kim.core.api.cmd.KIMCoreCmdReadStatus
import com.velberia.kim.core.api.event.KIMCoreBoxPropsResult
import com.velberia.kim.core.api.event.KIMCoreChatGroupActionListener
import com.velberia.kim.core.api.event.KIMCoreChatGroupActionResult
import com.velberia.kim.core.api.event.KIMCoreChatPropsResult
import com.velberia.kim.core.api.event.KIMCoreEventResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberSendStatusListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberSendStatusResult
import com.velberia.kim.core.api.event.KIMCoreGroupRenameResult
import com.velberia.kim.core.api.event.KIMCoreGroupSettingResult
import com.velberia.kim.core.api.utils.LiveObserver
import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.model.ws.WebSocketOrderMsgModel
import com.velberia.kim.core.model.ws.cmd.KIMCmdQuickReply
import com.velberia.kim.core.model.ws.cmd.KIMCmdReadStatus
import com.velberia.kim.core.push.KIMCorePushController
import com.velberia.kim.core.repository.MsgRepository
import com.velberia.kim.core.repository.callback.OnChatSyncServerCallback
import com.velberia.kim.core.repository.msgsync.MsgBlockNodeCheckTaskManager
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.OnStreamEventListener
import com.velberia.kim.core.service.env.WsUsageUtil
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.core.service.model.CheckInResponse
import com.velberia.kim.core.service.model.GetTokenResponse
import com.velberia.kim.core.service.ws.event.KIMEvent
import com.velberia.kim.core.utils.KIMExpUtil
import com.velberia.kim.core.utils.concurrent.SerialCallbackExecutors
import com.velberia.kim.core.utils.concurrent.SerialNetIOExecutors
import com.velberia.kim.core.utils.concurrent.safeRun
import com.norvavio.woa.lib.jobmanager.JobManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class KIMSocketClient {

    //region var field
    @Volatile
    private var hadInit = false

    /**
     * Stays false until connectWithToken runs its first session-backed chat list sync, and is
     * passed to syncChatList as its second argument, so the first such sync after startup or
     * logout gets false and later ones get true. logout clears it both before and after the
     * service confirms.
     */
    @Volatile
    private var hasSyncedChatList = false

    /**
     * Set by parseToken on the first init or on a token change. startJobManager clears it only
     * after beginJobLoop returns without throwing, so a failed start is tried again on the next
     * auth success.
     */
    @Volatile
    private var needStartJobManager = false

    /**
     * Same pattern as needStartJobManager, consumed by startMsgNodeCheckManager when
     * connectWithToken goes past its already-authenticated fast path.
     */
    @Volatile
    private var needStartMsgNodeCheckManager = false

    /**
     * Guards the chat sync finish callback so listeners get onFinish once per connection. It is
     * cleared at the top of connectWithToken and when the service reports state 1003.
     */
    @Volatile
    private var hasNotifiedSyncFinish = false

    /**
     * compareAndSet in connectWithToken uses this to register the protocol change listener once
     * per client instance, even when connectWithToken runs repeatedly or from several threads.
     */
    private val protocolChangeListenerAdded = AtomicBoolean(false)

    private val connectStatusListener = LiveObserver<OnConnectStatusListener>()
    private val connectStatusExtListener = LiveObserver<OnConnectStatusExtListener>()
    /**
     * Last status handed to notifyConnectStatus, written before listeners are called. It starts at
     * 1, the same value state 1003 maps to. handleAuthSuccess reads it to choose a sync mode.
     */
    var connectStatus: Int = 1
        private set

    private val msgReceiveListener = LiveObserver<OnReceiveMessageListener>()
    /**
     * Keyed by the event result class a listener was resolved to. notifyEvent looks up the exact
     * runtime class of an event plus the KIMCoreEventResult key, so listeners that resolve to the
     * base class receive every event, while a listener keyed by an intermediate class gets nothing
     * for its subclasses.
     */
    private val groupEventListeners = ConcurrentHashMap<Class<out KIMCoreEventResult>, LiveObserver<KIMGroupEventListener<out KIMCoreEventResult>>>()
    private val customEventListener = LiveObserver<KIMCustomEventListener>()

    private val chatPropsListener = LiveObserver<KIMChatPropsListener>()
    private val boxPropsListener = LiveObserver<KIMBoxPropsListener>()
    private val boxUpdateListener = LiveObserver<KIMBoxUpdateListener>()

    private val quickReplyListener = LiveObserver<OnMessageQuickReplyListener>()
    private val readStatusListener = LiveObserver<OnMessageReadStatusListener>()

    /**
     * Typed Any because it holds two unrelated listener interfaces. notifyTransparentMessage
     * chooses the call by runtime type and skips anything else.
     */
    private val transparentMessageListener = LiveObserver<Any>()
    private val thirdTransparentMessageListener = LiveObserver<OnReceiveCustomTransparentMessageListener>()
    private val chatSyncListener = LiveObserver<OnChatSyncServerListener>()
    private val chatListSyncPageListener = LiveObserver<KIMChatListSyncListener>()
    private val chatGroupActionListener = LiveObserver<KIMCoreChatGroupActionListener>()
    private val chatGroupMemberSendStatusListener = LiveObserver<KIMCoreGroupMemberSendStatusListener>()
    //endregion

    //region api method


    fun getSid(): String? {
        return KIMLoginDataCache.getSid()
    }

    fun setSid(sid: String?) {
        // A null or empty sid returns early and leaves the previous sid in both stores. Otherwise
        // the sid goes to the login cache, which connect() reads, and to the request service,
        // which checkIn and getToken go through.
        if (sid.isNullOrEmpty()) {
            WLog.log(TAG, "setSid sid is null")
            return
        }
        WLog.log(TAG, "setSid enter")
        KIMLoginDataCache.setSid(sid)
        KIMRequestService.getInstance().setSid(sid)
    }


    fun init(ak: String?) {
        // A null app key is ignored, so the previously cached key stays in effect.
        if (ak == null) return
        KIMLoginDataCache.setAppKey(ak)
        WLog.log(TAG, "init:$ak")
    }

    fun activeByAuthCode(appId: String, authCode: String, callback: IResultCallback<Boolean>?) {
        WLog.log(TAG, "active Thread:" + Thread.currentThread())
        // On success the returned sid is stored through setSid before the callback fires, so a
        // later connect() finds it in the cache. The failure reason is used as both the error code
        // and the message.
        AuthUtil.active(appId, authCode, object : AuthUtil.AuthActiveCallback {
            override fun onSuccess(wpsSid: String) {
                setSid(wpsSid)
                callback?.onSuccess(true)
            }

            override fun onFail(reason: String) {
                callback?.onError(ErrorCode(reason, reason))
            }

        })
    }

    fun connectWithSid(sid: String?, callback: IResultCallback<Boolean>?) {
        // An empty or null sid fails here before anything is cached. Each call starts check-in
        // with a fresh retry counter, so retries of earlier connects do not count against this
        // one.
        if (TextUtils.isEmpty(sid)) {
            callback?.onError(ErrorCode("ParamError", "ParamError"))
            return
        }
        setSid(sid)
        checkIn(false, AtomicInteger(0), callback)
    }

    fun connect(callback: IResultCallback<Boolean>?) {
        WLog.log(TAG, "connect Thread:" + Thread.currentThread())
        // Reads the sid persisted by setSid, for example after activeByAuthCode. The wrapper below
        // always reports true instead of forwarding the isFirst flag from the chain.
        val sid = KIMLoginDataCache.getSid()
        WLog.log(TAG, "connect enter, read from sp")
        if (TextUtils.isEmpty(sid)) {
            callback?.onError(ErrorCode("connect fail", "connect fail"))
            return
        }
        connectWithSid(sid, object : IResultCallback<Boolean> {
            override fun onSuccess(isFirst: Boolean?) {
                callback?.onSuccess(true)
            }

            override fun onError(errorCode: ErrorCode) {
                callback?.onError(errorCode)
            }

        })
    }

    fun disconnect() {
        WLog.log(TAG, "disconnect Thread:" + Thread.currentThread())
        val kimService = KIMService.getInstance()
        WLog.log(TAG, "disconnect, stop begin.")
        // Only stops the service. Cached login data, the sid and the flags stay, so connect() can
        // reuse the cached sid afterwards.
        kimService.stop()
    }

    fun logout(callback: IResultCallback<Boolean>?) {
        WLog.log(TAG, "logout Thread:" + Thread.currentThread())
        val kimService = KIMService.getInstance()
        // Login data is cleared and dependencies refreshed before the service is asked to log out,
        // so both are dropped even if the service logout later fails.
        val clear = KIMLoginDataCache.clearLoginData()
        WLog.log(TAG, "KIMLoginDataCache.clear():$clear")

        KIMDependencies.refresh()
        hasSyncedChatList = false
        WLog.log(TAG, "KIMDependencies.refresh()")
        kimService.logout(object : KIMService.InvokeCallback<Boolean> {
            override fun onResult(result: Boolean) {
                WLog.log(TAG, "logout re:$result Thread:" + Thread.currentThread())
                if (!result) {
                    callback?.onError(ErrorCode("Unknown"))
                } else {
                    // hadInit is reset only on a confirmed logout. The next parseToken then treats
                    // the call as a first init and sets both start flags again.
                    hadInit = false
                    hasSyncedChatList = false
                    callback?.onSuccess(true)
                }
            }

            override fun onError(err: CommonResult) {
                WLog.log(TAG, "logout error:$err")
                callback?.onError(ErrorCode.create(err))
            }

        })

    }

    fun addGroupEventListener(
        owner: LifecycleOwner?,
        listener: KIMGroupEventListener<out KIMCoreEventResult>
    ) {
        // The listener's declared event type picks the map key, and getOrPut creates the observer
        // for a new key on first use. A listener bound to an owner goes through the owner
        // overload, and one without an owner is added unbound.
        val eventResultType = resolveListenerEventType(listener::class.java) ?: return
        val eventResultClazz = eventResultType as Class<out KIMCoreEventResult>
        val observer = groupEventListeners.getOrPut(eventResultClazz) { LiveObserver() }
        if (owner != null) {
            observer.addObserver(owner, listener)
        } else {
            observer.addObserver(listener)
        }
        groupEventListeners[eventResultClazz] = observer
    }

    fun removeGroupEventListener(listener: KIMGroupEventListener<out KIMCoreEventResult>) {
        // The key must resolve the same way as in addGroupEventListener, otherwise the listener is
        // looked up in a different observer and stays registered.
        val eventResultType = resolveListenerEventType(listener::class.java) ?: return
        val eventResultClazz = eventResultType as Class<out KIMCoreEventResult>
        groupEventListeners[eventResultClazz]?.removeObserver(listener)
    }

    fun addCustomEventListener(owner: LifecycleOwner?, listener: KIMCustomEventListener) {
        if (owner != null) {
            customEventListener.addObserver(owner, listener)
        } else {
            customEventListener.addObserver(listener)
        }
    }

    fun removeCustomEventListener(listener: KIMCustomEventListener) {
        customEventListener.removeObserver(listener)
    }

    // Resolves the event result type a group event listener was declared for.
    private fun resolveListenerEventType(listenerClass: Class<*>): Type? {
        // Example: a Kotlin object implementing KIMGroupEventListener<KIMCoreGroupRenameResult>
        // has Object as its generic superclass, which is not parameterized. Its first generic
        // interface is the parameterized listener type, so the method returns
        // KIMCoreGroupRenameResult from the last line.
        var superInterface: Type? = listenerClass.genericSuperclass
        if (superInterface is ParameterizedType) {
            return superInterface.actualTypeArguments[0]
        }
        val types = listenerClass.genericInterfaces
        if (types.isNotEmpty()) {
            superInterface = types[0]
        }
        // Only the first generic interface is inspected. With no interfaces, a null superclass
        // falls back to the base result type, which makes the listener a catch-all in notifyEvent.
        if (superInterface == null) return KIMCoreEventResult::class.java
        // The first interface is raw, for example a sub-interface that fixes the type argument
        // itself, so the method looks one level up at that interface's first generic interface. If
        // that is also raw or absent, the result falls back to the base type.
        if (superInterface is Class<*>) {
            val mediaTypes = superInterface.genericInterfaces
            if (mediaTypes.isNotEmpty()) {
                superInterface = mediaTypes[0]
            }
            if (superInterface == null || superInterface is Class<*>) {
                return KIMCoreEventResult::class.java
            }
        }
        return (superInterface as ParameterizedType).actualTypeArguments[0]
    }

    private fun getGroupEventListeners(eventClazz: Class<out KIMCoreEventResult>) = groupEventListeners[eventClazz]?.observers

    private fun isJobManagerStopped(jobManager: JobManager): Boolean {
        // A runner that is stopping counts as stopped, so startJobManager asks it to begin its
        // loop again instead of waiting for it to finish stopping.
        return jobManager.isJobRunnerStopped || jobManager.isJobRunnerStopping
    }

    private fun isMsgNodeCheckManagerStopped(msgBlockNodeCheckTaskManager: MsgBlockNodeCheckTaskManager): Boolean {
        // Idle counts as stopped here, so an idle manager is started again on each
        // connectWithToken that reaches this point.
        return msgBlockNodeCheckTaskManager.isIdle || msgBlockNodeCheckTaskManager.isStopping
    }

    private fun startMsgNodeCheckManager() {
        WLog.log(TAG, "startMsgNodeCheckManager")
        try {
            val msgBlockNodeCheckManager = KIMDependencies.getMsgBlockNodeCheckTaskManager()
            WLog.log(
                TAG,
                "startMsgNodeCheckManager needStartMsgNodeCheckManager:" + needStartMsgNodeCheckManager + " msgNodeCheckManagerIsStop:" + isMsgNodeCheckManagerStopped(
                    msgBlockNodeCheckManager
                )
            )
            // The manager starts when parseToken requested it, after a first init or a token
            // change, or when it is idle or stopping.
            if (needStartMsgNodeCheckManager || isMsgNodeCheckManagerStopped(
                    msgBlockNodeCheckManager
                )
            ) {
                msgBlockNodeCheckManager.start2()
                // The flag is cleared only after start2 returns. If start2 throws, the catch below
                // logs the error and the next connect tries again.
                needStartMsgNodeCheckManager = false
            }
        } catch (e: Exception) {
            WLog.log(TAG, "startMsgNodeCheckManager err:" + KIMExpUtil.getStackTraceString(e))
        }
    }

    private fun startJobManager() {
        val jobManager = KIMDependencies.getJobManager()
        WLog.log(
            TAG,
            "startJobManager needStartJobManager:" + needStartJobManager + " jobManagerIsStop:" + isJobManagerStopped(
                jobManager
            )
        )
        // A stopped or stopping runner is restarted even when no start was requested. beginJobLoop
        // is guarded by the try, but getJobManager above is not.
        if (needStartJobManager || isJobManagerStopped(jobManager)) {
            try {
                jobManager.beginJobLoop()
                needStartJobManager = false
            } catch (e: Exception) {
                WLog.log(TAG, "startJobManager err:" + KIMExpUtil.getStackTraceString(e))
            }
        }
    }

    private fun notifyReceiveMessage(message: KIMCoreMessage) {
        // When the executor lookup returns null, the notification is dropped silently. Iterating
        // over a toList copy lets listeners add or remove observers during delivery.
        SerialCallbackExecutors.getExecutor("notifyOnReceiveMessage")?.executeTagged(
            "notifyOnReceiveMessageListener"
        ) {
            for (listener in msgReceiveListener.observers.toList()) {
                safeRun("notifyOnReceiveMessage") { listener.onReceived(message) }
            }
        }
    }

    private fun notifyConnectStatus(status: Int, msg: String) {
        // The field is written on the caller's thread before the post, so handleAuthSuccess sees
        // the new value even if listeners have not run yet.
        connectStatus = status
        SerialCallbackExecutors.getExecutor("notifyOnConnectStatus")
            ?.executeTagged("notifyOnConnectStatusListener") {
                for (listener in connectStatusListener.observers.toList()) {
                    safeRun("notifyOnConnectStatus") { listener.change(status) }
                }
                for (listener in connectStatusExtListener.observers.toList()) {
                    safeRun("notifyOnConnectStatus") { listener.change(status, msg) }
                }
            }
    }

    private fun notifyChatGroupAction(result: KIMCoreChatGroupActionResult) {
        SerialCallbackExecutors.getExecutor("notifyChatGroupAction")?.executeTagged(
            "notifyChatGroupActionListener"
        ) {
            for (listener in chatGroupActionListener.observers.toList()) {
                safeRun("notifyChatGroupAction") { listener.onReceivedChatGroupAction(result) }
            }
        }
    }

    private fun notifyChatGroupMemberSendStatus(result: KIMCoreGroupMemberSendStatusResult) {
        SerialCallbackExecutors.getExecutor("notifyChatGroupMemberSendStatus")?.executeTagged(
            "notifyChatGroupMemberSendStatusListener"
        ) {
            for (listener in chatGroupMemberSendStatusListener.observers.toList()) {
                safeRun("notifyChatGroupMemberSendStatus") { listener.onReceivedChatMemberSendStatus(result) }
            }
        }
    }

    private fun notifyEvent(result: KIMCoreEventResult?) {
        if (result == null) return
        SerialCallbackExecutors.getExecutor("notifyOnEvent")?.executeTagged(
            "notifyOnEventListener"
        ) {
            // Catch-all listeners registered under the base result type are called first, then
            // listeners keyed by the event's exact runtime class.
            getGroupEventListeners(KIMCoreEventResult::class.java)?.toList()?.forEach { listener ->
                safeRun("notifyOnEvent") { (listener as KIMGroupEventListener<KIMCoreEventResult>).process(result) }
            }
            getGroupEventListeners(result::class.java)?.toList()?.forEach { listener ->
                safeRun("notifyOnEvent") { (listener as KIMGroupEventListener<KIMCoreEventResult>).process(result) }
            }
        }
    }

    private fun notifyCustomEvent(result: KIMCustomEventResult?) {
        if (result == null) return
        SerialCallbackExecutors.getExecutor("notifyOnCustomEvent")?.executeTagged(
            "notifyOnCustomEventListener"
        ) {
            for (listener in customEventListener.observers.toList()) {
                safeRun("notifyOnCustomEvent") { listener.process(result) }
            }
        }
    }

    private fun notifyChatProps(chatId: String, prop: String, value: Long, syncKey: Long) {
        SerialCallbackExecutors.getExecutor("notifyChatProps")?.executeTagged(
            "notifyChatPropsListener"
        ) {
            for (listener in chatPropsListener.observers.toList()) {
                safeRun("notifyChatProps") { listener.change(chatId, prop, value, syncKey) }
            }
        }
    }

    private fun notifyBoxProps(boxType: Int, prop: String, syncKey: Long) {
        SerialCallbackExecutors.getExecutor("notifyBoxProps")
            ?.executeTagged("notifyBoxPropsListener") {
                for (listener in boxPropsListener.observers.toList()) {
                    safeRun("notifyBoxProps") { listener.change(boxType, prop, syncKey) }
                }
            }
    }

    private fun notifyBoxUpdated(boxes: List<KIMCoreBox>) {
        SerialCallbackExecutors.getExecutor("notifyBoxProps")
            ?.executeTagged("notifyBoxUpdateListener") {
                for (listener in boxUpdateListener.observers.toList()) {
                    // Each listener gets its own mutable copy of the box list, so one listener's
                    // changes do not reach the others.
                    safeRun("notifyBoxProps") { listener.onBoxUpdated(boxes.toMutableList()) }
                }
            }
    }

    private fun notifyQuickReply(reply: KIMCmdQuickReply) {
        val listenerSet = quickReplyListener.observers
        // With no listeners, no wrapper object is built and nothing is posted.
        if (listenerSet.isEmpty()) return
        val result = KIMCoreCmdQuickReply(reply)
        SerialCallbackExecutors.getExecutor("notifyMessageQuickReply")?.executeTagged(
            "notifyMessageQuickReplyListener"
        ) {
            for (listener in listenerSet.toList()) {
                safeRun("notifyMessageQuickReply") { listener.onReceiveQuickReply(result) }
            }
        }
    }

    private fun notifyReadStatus(status: KIMCmdReadStatus) {
        val listenerSet = readStatusListener.observers
        if (listenerSet.isEmpty()) return
        val result = KIMCoreCmdReadStatus(status)
        SerialCallbackExecutors.getExecutor("notifyMessageReadStatus")?.executeTagged(
            "notifyMessageReadStatusListener"
        ) {
            for (listener in listenerSet.toList()) {
                safeRun("notifyMessageReadStatus") { listener.onMessageReadStatusChanged(result) }
            }
        }
    }

    private fun notifyTransparentMessage(type: String, identity: KIMCoreIdentity, body: ByteArray) {
        SerialCallbackExecutors.getExecutor("notifyOnReceiveTransparentMessage")?.executeTagged(
            "notifyOnReceiveTransparentMessageListener"
        ) {
            for (listener in transparentMessageListener.observers.toList()) {
                safeRun("notifyOnReceiveTransparentMessage") {
                    // KIM listeners also receive the receiver identity, and plain listeners get
                    // only the type and body.
                    if (listener is KIMOnReceiveTransparentMessageListener) {
                        listener.onReceived(type, identity, body)
                    } else if (listener is OnReceiveTransparentMessageListener) {
                        listener.onReceived(type, body)
                    }
                }
            }
        }
    }

    private fun notifyThirdTransparentMessage(body: String) {
        SerialCallbackExecutors.getExecutor(
            "notifyOnReceiveThirdTransparentMessage"
        )?.executeTagged("notifyOnReceiveThirdTransparentMessageListener") {
            for (listener in thirdTransparentMessageListener.observers.toList()) {
                safeRun("notifyOnReceiveThirdTransparentMessage") { listener.onReceived(body) }
            }
        }
    }

    private fun handleWebSocketOrder(message: WebSocketOrderMsgModel) {
        // Only the first matching branch runs, so an order that is both a chat read and something
        // else is delivered as a chat read only. Orders that match no branch are ignored.
        when {
            // The chat id is the target id as text. seq becomes the property value and nowSeq the
            // sync key.
            message.isChat && message.isRead -> notifyChatProps("${(message.targetId)}", "chat_read", message.seq, message.nowSeq)
            // The box type is the target id narrowed with toInt, and seq is used as the sync key.
            message.isBox && message.isRead -> notifyBoxProps(message.targetId.toInt(), "read", message.seq)
            message.isBoxUpdate -> {
                message.boxUpdate?.run {
                    // The box is read back from the chat repository. If the repository has no box
                    // with that id, listeners are not notified.
                    val box = KIMDependencies.getChatRepository().getBox(boxId)
                    if (box != null) {
                        notifyBoxUpdated(listOf(box))
                    }
                }
            }
            message.isMessageReply -> {
                message.quickReply?.run { notifyQuickReply(this) }
            }
            message.isReadStatus -> {
                message.readStatus?.run { notifyReadStatus(this) }
            }
        }
    }
    //endregion

    //region listener
    fun addReceiveMessageListener(owner: LifecycleOwner?, listener: OnReceiveMessageListener) {
        // With an owner the observer is registered through the owner overload, and without one it
        // is added unbound. Most add methods below follow the same split.
        if (owner != null) {
            msgReceiveListener.addObserver(owner, listener)
        } else {
            msgReceiveListener.addObserver(listener)
        }
    }

    fun removeReceiveMessageListener(listener: OnReceiveMessageListener) {
        msgReceiveListener.removeObserver(listener)
    }

    fun removeQuickReplyListener(listener: OnMessageQuickReplyListener) {
        quickReplyListener.removeObserver(listener)
    }

    fun addQuickReplyListener(owner: LifecycleOwner?, listener: OnMessageQuickReplyListener) {
        if (owner != null) {
            quickReplyListener.addObserver(owner, listener)
        } else {
            quickReplyListener.addObserver(listener)
        }
    }

    fun addTransparentMessageListener(
        owner: LifecycleOwner?,
        listener: KIMOnReceiveTransparentMessageListener
    ) {
        if (owner != null) {
            transparentMessageListener.addObserver(owner, listener)
        } else {
            transparentMessageListener.addObserver(listener)
        }
    }

    fun addTransparentMessageListener(owner: LifecycleOwner?, listener: OnReceiveTransparentMessageListener) {
        if (owner != null) {
            transparentMessageListener.addObserver(owner, listener)
        } else {
            transparentMessageListener.addObserver(listener)
        }
    }

    fun removeTransparentMessageListener(listener: KIMOnReceiveTransparentMessageListener) {
        transparentMessageListener.removeObserver(listener)
    }

    fun removeTransparentMessageListener(listener: OnReceiveTransparentMessageListener) {
        transparentMessageListener.removeObserver(listener)
    }

    fun clearThirdTransparentMessageListeners() {
        // Removes every third-party transparent listener, whether or not it was bound to an owner.
        thirdTransparentMessageListener.removeAll()
    }

    fun addThirdTransparentMessageListener(owner: LifecycleOwner?, listener: OnReceiveCustomTransparentMessageListener) {
        if (owner != null) {
            thirdTransparentMessageListener.addObserver(owner, listener)
        } else {
            thirdTransparentMessageListener.addObserver(listener)
        }
    }

    fun removeThirdTransparentMessageListener(listener: OnReceiveCustomTransparentMessageListener) {
        thirdTransparentMessageListener.removeObserver(listener)
    }

    fun addChatSyncServerListener(owner: LifecycleOwner?, listener: OnChatSyncServerListener) {
        if (owner != null) {
            chatSyncListener.addObserver(owner, listener)
        } else {
            chatSyncListener.addObserver(listener)
        }
    }

    fun removeChatSyncServerListener(listener: OnChatSyncServerListener) {
        chatSyncListener.removeObserver(listener)
    }

    fun addChatListSyncListener(owner: LifecycleOwner?, listener: KIMChatListSyncListener) {
        if (owner != null) {
            chatListSyncPageListener.addObserver(owner, listener)
        } else {
            chatListSyncPageListener.addObserver(listener)
        }
    }

    fun removeChatListSyncListener(listener: KIMChatListSyncListener) {
        chatListSyncPageListener.removeObserver(listener)
    }

    fun addAssumerChatListSyncListener(listener: KIMAssumerChatListSyncListener) {
        // intentionally empty
    }

    fun addAssumerChatListSyncListener(assumerId: String, owner: LifecycleOwner?, listener: KIMAssumerChatListSyncListener) {
        // intentionally empty
    }

    fun addChatPropsListener(owner: LifecycleOwner?, listener: KIMChatPropsListener) {
        if (owner != null) {
            chatPropsListener.addObserver(owner, listener)
        } else {
            chatPropsListener.addObserver(listener)
        }
    }

    fun removeChatPropsListener(listener: KIMChatPropsListener) {
        chatPropsListener.removeObserver(listener)
    }

    fun addChatGroupActionListener(owner: LifecycleOwner?, listener: KIMCoreChatGroupActionListener) {
        if (owner != null) {
            chatGroupActionListener.addObserver(owner, listener)
        } else {
            chatGroupActionListener.addObserver(listener)
        }
    }

    fun removeChatGroupActionListener(listener: KIMCoreChatGroupActionListener) {
        chatGroupActionListener.removeObserver(listener)
    }

    fun addChatGroupMemberSendStatusListener(owner: LifecycleOwner?, listener: KIMCoreGroupMemberSendStatusListener) {
        if (owner != null) {
            chatGroupMemberSendStatusListener.addObserver(owner, listener)
        } else {
            chatGroupMemberSendStatusListener.addObserver(listener)
        }
    }

    fun removeChatGroupMemberSendStatusListener(listener: KIMCoreGroupMemberSendStatusListener) {
        chatGroupMemberSendStatusListener.removeObserver(listener)
    }

    fun addBoxPropsListener(owner: LifecycleOwner?, listener: KIMBoxPropsListener) {
        if (owner != null) {
            boxPropsListener.addObserver(owner, listener)
        } else {
            boxPropsListener.addObserver(listener)
        }
    }

    fun removeBoxPropsListener(listener: KIMBoxPropsListener) {
        boxPropsListener.removeObserver(listener)
    }

    fun addBoxUpdateListener(owner: LifecycleOwner?, listener: KIMBoxUpdateListener) {
        if (owner != null) {
            boxUpdateListener.addObserver(owner, listener)
        } else {
            boxUpdateListener.addObserver(listener)
        }
    }

    fun removeBoxUpdateListener(listener: KIMBoxUpdateListener) {
        boxUpdateListener.removeObserver(listener)
    }

    fun addConnectStatusListener(owner: LifecycleOwner?, listener: OnConnectStatusListener) {
        if (owner != null) {
            connectStatusListener.addObserver(owner, listener)
        } else {
            connectStatusListener.addObserver(listener)
        }
    }

    fun removeConnectStatusListener(listener: OnConnectStatusListener) {
        connectStatusListener.removeObserver(listener)
    }

    fun addConnectStatusExtListener(owner: LifecycleOwner?, listener: OnConnectStatusExtListener) {
        if (owner != null) {
            connectStatusExtListener.addObserver(owner, listener)
        } else {
            connectStatusExtListener.addObserver(listener)
        }
    }

    fun removeConnectStatusExtListener(listener: OnConnectStatusExtListener) {
        connectStatusExtListener.removeObserver(listener)
    }

    fun addReadStatusListener(owner: LifecycleOwner?, listener: OnMessageReadStatusListener) {
        if (owner != null) {
            readStatusListener.addObserver(owner, listener)
        } else {
            readStatusListener.addObserver(listener)
        }
    }

    fun removeReadStatusListener(listener: OnMessageReadStatusListener) {
        readStatusListener.removeObserver(listener)
    }
    //endregion

    //region connect
    private fun registerChatSyncCallbacks() {
        // Unlike the notify methods, these repository callbacks call listeners directly on the
        // repository's thread, without an executor or safeRun. An exception from one listener ends
        // that loop and propagates to the repository's caller.
        KIMDependencies.getChatRepository()
            .registerChatListSyncListener(object : KIMChatListSyncListener {
                override fun onUpdateChatListWhenReconnected(chatList: List<KIMCoreChat>) {
                    WLog.log(TAG, "regChatSyncCallback onUpdateChatList chatListSize:" + chatList.size)
                    for (listener in chatListSyncPageListener.observers.toList()) {
                        listener.onUpdateChatListWhenReconnected(chatList)
                    }
                }
            })
        KIMDependencies.getChatRepository().registerChatSyncServerCallback(object : OnChatSyncServerCallback {
            override fun onFailed() {
                // A repository sync failure reaches listeners as onPartSus, not as a distinct
                // failure.
                WLog.log(TAG, "regChatSyncCallback onFinish onPartSuss")
                for (listener in chatSyncListener.observers.toList()) listener.onPartSus()
            }

            override fun onFinish() {
                WLog.log(TAG, "regChatSyncCallback onFinish hasNotifiedSyncFinish:$hasNotifiedSyncFinish")
                // Only the first finish after connectWithToken, or after state 1003, is forwarded.
                // Later finishes are only logged.
                if (hasNotifiedSyncFinish) return
                hasNotifiedSyncFinish = true
                for (listener in chatSyncListener.observers.toList()) listener.onFinish()
            }

            override fun onStart() {
                WLog.log(TAG, "regChatSyncCallback onFinish onStart size:" + chatSyncListener.observers.size)
                for (listener in chatSyncListener.observers.toList()) listener.onStart()
            }

            override fun onBoxesSynced(boxes: List<KIMCoreBox>) {
                // Synced boxes, unlike the other callbacks here, go through the serial executor
                // path used for box update orders.
                notifyBoxUpdated(boxes)
            }

        })
    }

    private val streamEventListener = object : OnStreamEventListener() {
        override fun onEventList(woaEventList: List<KIMEvent>) {
            if (woaEventList.isEmpty()) return
            // The batch is reduced by EventFactory to a single result, which is the only one
            // handled. A null result drops the whole batch.
            val result = EventFactory.resolveLatestEvent(woaEventList) ?: return
            // Chat props turn null chat id and prop into empty strings and pass lastMsgTime as the
            // value and nowTime as the sync key. Box props carry -1 as the sync key because none
            // is available.
            when (result) {
                is KIMCoreChatPropsResult -> notifyChatProps(result.chatId ?: "", result.prop ?: "", result.lastMsgTime, result.nowTime)
                is KIMCoreBoxPropsResult -> notifyBoxProps(result.boxType, result.prop, -1)
                is KIMCoreChatGroupActionResult -> {
                    // A group action reaches both its dedicated listeners and, converted to a
                    // member action result, the group event listeners.
                    notifyChatGroupAction(result)
                    notifyEvent(EventFactory.toMemberActionResult(result))
                }
                is KIMCoreGroupSettingResult -> {
                    // When the setting converts to a disable result, listeners get the derived
                    // disable event posted first and the original setting after it.
                    val disableResult = EventFactory.toGroupDisableResult(result)
                    if (disableResult != null) {
                        notifyEvent(disableResult)
                        notifyEvent(result)
                    } else {
                        notifyEvent(result)
                    }
                }
                is KIMCoreGroupMemberSendStatusResult -> {
                    // The derived notification may be null, and notifyEvent then ignores it. The
                    // dedicated send status listeners are notified either way.
                    notifyEvent(EventFactory.toGroupDisableNotifyResult(result))
                    notifyChatGroupMemberSendStatus(result)
                }
                is KIMCoreGroupRenameResult -> {
                    // The derived info-changed event is posted before the rename event itself.
                    notifyEvent(EventFactory.toGroupInfoChangedResult(result))
                    notifyEvent(result)
                }
                else -> {
                    notifyEvent(result)
                }
            }
        }
    }

    private val customEventStreamListener = object : OnStreamEventListener() {
        override fun onEventList(woaEventList: List<KIMEvent>) {
            if (woaEventList.isEmpty()) return
            // Only the last event in the batch becomes a custom event, and earlier ones are
            // dropped.
            val event = woaEventList[woaEventList.lastIndex]
            val identity = event.identity
            // A missing identity yields a null identity, and missing uids inside an identity
            // become empty strings.
            val result = KIMCustomEventResult(event.event, identity?.run {
                KIMCoreIdentity(bizUid ?: "", typeValue, assumerBizUid ?: "")
            })
            notifyCustomEvent(result)
        }
    }

    private fun registerCallbacks(callback: IResultCallback<Boolean>?) {
        // The caller's callback is captured here. onKicked and onAuthSuccess complete it each time
        // the service reports them, which is how connectWithToken's result reaches getToken.
        KIMService.getInstance().setCallback(object : KIMService.Callback {
            override fun onKicked(msg: String) {
                WLog.log(TAG, "onAuthFail $msg")
                // The kick message is used as the error code. getToken retries with a forced
                // refresh only when this code is CloseTokenInvalid.
                callback?.onError(ErrorCode(msg, msg))
            }

            override fun onAuthSuccess(sessionId: String?) {
                WLog.log(TAG, "onAuthSuccess sessionId:$sessionId")
                // The job loop is started before the chat list sync and push sync in
                // handleAuthSuccess, and the caller hears success only after both.
                startJobManager()
                handleAuthSuccess()
                callback?.onSuccess(true)
            }

            override fun onSeqMessage(requestId: String?, opType: Long, rawMessage: ByteArray?) {
                WLog.log(TAG, "onReceivedRawMessage requestId:$requestId opType:$opType")
                // MsgRepository decodes the raw bytes. A decoded chat message goes to the message
                // listeners, and an order message goes to handleWebSocketOrder, which may notify
                // props, box, quick reply or read status listeners.
                KIMDependencies.getMsgRepository().onNewMsg(opType, rawMessage, object : MsgRepository.NewMsgHandleCallback {
                    override fun onNewMessage(message: KIMMessage?) {
                        if (message != null) {
                            WLog.log(TAG,
                                "onReceivedRawMessage requestId:$requestId seq:" + message.sendTime + " id: " + message.clientKey + " cid:" + message.msgType
                            )
                            notifyReceiveMessage(KIMCoreMessage(message))
                        }
                    }

                    override fun onNewOrderMessage(orderModel: WebSocketOrderMsgModel?) {
                        if (orderModel != null) {
                            handleWebSocketOrder(orderModel)
                        }
                    }
                })
            }

            override fun onIdentityMessage(type: String, receiver: KIMCoreIdentity, body: ByteArray) {
                WLog.debugLog(TAG, "onTransparentMessageBody:" + String(body, Charsets.UTF_8))
                notifyTransparentMessage(type, receiver, body)
            }

            override fun onPushMessage(body: String) {
                WLog.debugLog(TAG, "onThirdTransparentMessageBody:$body")
                notifyThirdTransparentMessage(body)
            }

            // Maps the service state code to the connect status passed to listeners.
            override fun onConnectStateChanged(state: Int, reason: String) {
                // Trace: state 1001 gives 0, 1004 gives 3, and any other state, such as 1002,
                // gives 2. State 1003 gives 1 and also clears hasNotifiedSyncFinish, so the next
                // sync finish is forwarded again.
                val connectStatus = when (state) {
                    1001 -> 0
                    1003 -> {
                        hasNotifiedSyncFinish = false
                        1
                    }
                    1004 -> 3
                    else -> 2
                }
                notifyConnectStatus(connectStatus, reason)
            }

        })
    }

    /**
     * Status 3 syncs with true as the second argument. Status 2 syncs with false, but only when no
     * session is cached, because with a session connectWithToken has already synced. Any other
     * status skips the sync here.
     */
    private fun handleAuthSuccess() {
        WLog.log(TAG, "auth success, connectStatus:$connectStatus sync begin Thread: ${java.lang.Thread.currentThread()}")
        when {
            connectStatus == 3 -> {
                WLog.log(TAG, "syncChatListWithAuthSuccess by RE_CONNECTED")
                KIMDependencies.getChatRepository().syncChatList("", true)
            }
            connectStatus == 2 && TextUtils.isEmpty(KIMLoginDataCache.getSession()) -> {
                WLog.log(TAG, "syncChatListWithAuthSuccess for empty wpssid by CONNECTED")
                KIMDependencies.getChatRepository().syncChatList("", false)
            }
        }
        // Push info is synced after every auth success, whatever the connect status.
        KIMCorePushController.instance.syncPushInfo()
    }


    fun connectWithToken(token: String?, callback: IResultCallback<Boolean>?) {
        // On a protocol change, chat members and event offsets are cleared on the database
        // modification scheduler, not on the thread that reports the change.
        if (protocolChangeListenerAdded.compareAndSet(false, true)) {
            WsUsageUtil.addProtocolChangeListener {
                DbModificationScheduler.getInstance().post("doOnProtocolChanged") {
                    val database = CoreDatabase.getInstance(KIMDependencies.getApplication())
                    database.chatMemberDao.clear()
                    database.eventOffsetDao.clear()
                }
            }
        }
        // Cleared before the token check so the first sync finish of this attempt reaches
        // listeners.
        hasNotifiedSyncFinish = false
        if (TextUtils.isEmpty(token)) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        WLog.log(TAG, "connectWithToken begin Thread:" + java.lang.Thread.currentThread())
        // token is non-null here because TextUtils.isEmpty returns true for null. parseToken runs
        // before the auth check, so the cached token and bizUid are updated even on the fast path
        // below.
        val isNeedReAuth = parseToken(token!!)
        val kimService = KIMService.getInstance()
        val isAuthed = kimService.isAuthenticated()
        WLog.log(
            TAG,
            "connectWithToken, isNeedReAuth:$isNeedReAuth, isAuthed:$isAuthed code:" + kimService.hashCode()
        )
        // Already authenticated with an unchanged token: status 2 is reported and success returned
        // without registering callbacks or starting anything.
        if (!isNeedReAuth && isAuthed) {
            notifyConnectStatus(2, "")
            callback?.onSuccess(true)
            WLog.log(TAG, "connectWithToken isAuthed end")
            return
        }
        KIMLoginDataCache.getBizUid()

        // Callbacks and stream listeners are registered before startService, so the service's auth
        // and state reports find them in place.
        registerCallbacks(callback)
        kimService.addPrimaryStreamListener(null, streamEventListener)
        kimService.addSecondaryStreamListener(null, customEventStreamListener)
        registerChatSyncCallbacks()
        if (isNeedReAuth && isAuthed) {
            WLog.logError(TAG, "kimService.isAuthenticated()")
        }
        startMsgNodeCheckManager()
        kimService.startService()

        // With a session cached, the chat list syncs now, with false on the first sync since
        // startup or logout and true afterwards. Without one, handleAuthSuccess syncs later.
        val wpsSid = KIMLoginDataCache.getSession()
        if (!TextUtils.isEmpty(wpsSid)) {
            WLog.log(TAG, "syncChatListWithConnectWithToken begin because has wpsSid")
            KIMDependencies.getChatRepository().syncChatList("", hasSyncedChatList)
            hasSyncedChatList = true
        }
        WLog.log(TAG, "connectWithToken end")
    }

    private fun parseToken(token: String): Boolean {
        var isNeedReAuth = false
        token.substring(0, 2)
        // Layout: the first two characters are skipped, characters 2 to 41 form the token and the
        // rest is the bizUid. Example: a 50-character input gives a 40-character token and an
        // 8-character bizUid. Input shorter than 42 characters makes substring throw
        // StringIndexOutOfBoundsException.
        val mToken = token.substring(2, 42)
        val mbizuid = token.substring(42)
        // Re-authentication is needed only when the parsed token is non-empty and differs from the
        // cached one. The new token is cached in either case.
        if (!TextUtils.isEmpty(mToken) && mToken != KIMLoginDataCache.getToken()) {
            isNeedReAuth = true
        }
        KIMLoginDataCache.setToken(mToken)
        WLog.debugLog("bizUid:$mbizuid")
        KIMLoginDataCache.setBizUid(mbizuid)
        // The first call after construction or logout, or any token change, requests both managers
        // to start. Dependencies are refreshed only on a token change.
        if (!hadInit || isNeedReAuth) {
            WLog.log(TAG, "parseToken isNeedReAuth:$isNeedReAuth hadInit:$hadInit")
            hadInit = true
            needStartJobManager = true
            needStartMsgNodeCheckManager = true
            if (isNeedReAuth) {
                KIMDependencies.refresh()
            }
        }
        return isNeedReAuth
    }

    private fun getToken(forceRefresh: Boolean, retryCount: AtomicInteger, callback: IResultCallback<Boolean>?) {
        val requestService = KIMRequestService.getInstance()
        requestService.getToken("", forceRefresh, object : WResult.Callback<GetTokenResponse> {
            override fun onSuccess(t: GetTokenResponse) {
                WLog.log(TAG, "getToken ak:" + t.appKey)
                // The connect step is posted to the serial network executor named wsConnection
                // instead of running on the response thread.
                val executor = SerialNetIOExecutors.getExecutor("wsConnection")
                if (executor != null) {
                    executor.executeTagged("wsConnection") {
                        connectWithToken(t.token, object : IResultCallback<Boolean> {
                            override fun onSuccess(isFirst: Boolean?) {
                                callback?.onSuccess(isFirst)
                            }

                            override fun onError(errorCode: ErrorCode) {
                                if ("CloseTokenInvalid" == errorCode.code) {
                                    // The counter is shared across recursive calls. Results 1, 2
                                    // and 3 retry with a forced token refresh, and the fourth
                                    // CloseTokenInvalid is reported, so at most four token
                                    // requests are made per check-in.
                                    if (retryCount.incrementAndGet() <= 3) {
                                        getToken(true, retryCount, callback)
                                    } else {
                                        WLog.log(TAG, "getToken connectWithToken onFail:$errorCode")
                                        callback?.onError(errorCode)
                                    }
                                } else {
                                    WLog.log(TAG, "getToken connectWithToken onFail:$errorCode")
                                    callback?.onError(errorCode)
                                }
                            }

                        })
                    }
                } else {
                    // With no executor the connect never starts, and the caller gets
                    // Internal_Error.
                    callback?.onError(
                        ErrorCode(
                            "Internal_Error",
                            "SerialExecutor is null"
                        )
                    )
                }
            }

            override fun onFailure(error: WCommonError) {
                WLog.log(TAG, "getToken onError:$error")
                // A request failure is reported as is, without retry.
                callback?.onError(ErrorCode(error.result, error.msg))
            }

        }, callback)

    }

    private fun checkIn(forceRefresh: Boolean, retryCount: AtomicInteger, callback: IResultCallback<Boolean>?) {
        KIMRequestService.getInstance().checkIn(
            forceRefresh,
            object : WResult.Callback<CheckInResponse> {
                override fun onSuccess(t: CheckInResponse) {
                    // User and company ids go to the shared login cache only for a logged-in
                    // response. The company id and uid are always cached as strings.
                    if (t.isLogin) {
                        LoginDataCache.setUserId(t.userId)
                        LoginDataCache.setCompanyId(t.companyId)
                    }

                    KIMLoginDataCache.setCorpId(t.companyId.toString())
                    KIMLoginDataCache.setWpsUid(t.wpsUid.toString())
                    // Each successful check-in gives the token step its own retry counter.
                    val tokenRetryCount = AtomicInteger(0)
                    getToken(forceRefresh, tokenRetryCount, object : IResultCallback<Boolean> {
                        override fun onSuccess(isFirst: Boolean?) {
                            callback?.onSuccess(isFirst)
                        }

                        override fun onError(errorCode: ErrorCode) {
                            WLog.log(TAG, "getToken fail:$errorCode")
                            if ("userNotLogin" == errorCode.code) {
                                // userNotLogin repeats check-in without forcing a refresh. With
                                // the shared counter, the fourth such error is reported, so at
                                // most four check-ins happen per connect.
                                if (retryCount.incrementAndGet() <= 3) {
                                    checkIn(false, retryCount, callback)
                                } else {
                                    callback?.onError(errorCode)
                                }
                            } else {
                                callback?.onError(errorCode)
                            }
                        }

                    })
                }

                override fun onFailure(error: WCommonError) {
                    WLog.log(TAG, "checkin onResponseError:$error")
                    // A check-in request failure is reported directly, with the result code and
                    // message from the error.
                    callback?.onError(ErrorCode(error.result, error.msg))
                }

            },
            callback
        )

    }
    //endregion

    companion object {
        private const val TAG = "KIMSocketClient"
    }
}
