/*
 * Acts as the single facade of the messaging core, sending each request to the chat, message or
 * push repository that KIMDependencies provides. Most public methods first check their arguments,
 * then check that an app key and business uid are cached, and only then call the repository. The
 * caller's callback is wrapped in an adapter that converts the repository result. Argument
 * problems report ParamError and missing login data reports ConnectFirst, with the argument check
 * first in most methods. Some reads run on KIMThreadManager executors or read the database or chat
 * cache directly. The instance also keeps draft-change listeners and helpers that post results to
 * the main executor.
 */
package com.velberia.kim.core.client

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.velberia.kim.core.Constant
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.BoxType
import com.velberia.kim.core.api.ChatType
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreChatInfo
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.KIMCoreChatNotices
import com.velberia.kim.core.api.KIMCoreChatPageParam
import com.velberia.kim.core.api.KIMCoreChats
import com.velberia.kim.core.api.KIMCoreContacts
import com.velberia.kim.core.api.KIMCoreGlobalConfig
import com.velberia.kim.core.api.KIMCoreMergeMessages
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageContentFactory
import com.velberia.kim.core.api.KIMCoreMoreChats
import com.velberia.kim.core.api.KIMCorePushSetting
import com.velberia.kim.core.api.KIMCoreQuickReplyRequest
import com.velberia.kim.core.api.callback.IMediaUploadCallback
import com.velberia.kim.core.api.callback.IOperationCallback
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.ISendMediaMessageCallback
import com.velberia.kim.core.api.callback.ISendMessageCallback
import com.velberia.kim.core.api.callback.OnDraftChangeListener
import com.velberia.kim.core.api.config.ICustomMessageSenderFactory
import com.velberia.kim.core.api.content.KIMCoreMergeForwardMessage
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.core.api.utils.KIMCoreChatCondition
import com.velberia.kim.core.api.utils.LiveObserver
import com.velberia.kim.core.client.pending.PendingTaskManager
import com.velberia.kim.core.client.pending.tasks.MsgReadStatusPendingTask
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.model.KIMBoxInfo
import com.velberia.kim.core.model.KIMChatMember
import com.velberia.kim.core.repository.CustomSenderHandler
import com.velberia.kim.core.repository.PushRepository
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.utils.KIMAppRuntime
import com.velberia.kim.core.utils.KIMChatConditionUtil
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog
import java.io.File

/**
 * Holds almost no per-request state: the only fields are the draft listener registry and a push
 * repository, and everything else is read from KIMLoginDataCache and KIMDependencies on each call.
 * Creating an instance has side effects through the init block, so the wiring is set up once per
 * construction.
 */
class KIMCoreClient {

    init {
        // This runs before the property initializers further down, because Kotlin runs init blocks
        // and initializers in declaration order. KIMDependencies is therefore set up before
        // PushRepository() is constructed, and before any method can ask it for a repository. The
        // scheduler is started after the dependencies exist.
        KIMDependencies.init2(KIMAppRuntime.getApplication(), KIMDependencyProvider(KIMAppRuntime.getApplication()))
        DbModificationScheduler.startInstance()
    }

    /**
     * 获取全局配置
     */
    fun getGlobalConfig(): KIMCoreGlobalConfig {
        // Returns the shared global config object directly, with no login check, so it can be read
        // before login data is cached.
        return KIMCoreGlobalConfig.instance
    }

    // ==================== 会话管理 API ====================

    /**
     * 通过用户ID查询P2P会话
     *
     * @param assumerId 会话出入口
     * @param userId 目标用户ID
     * @param callback 回调
     */
    fun findP2PChat(assumerId: String, userId: String, callback: IResultCallback<KIMCoreChat>?) {
        // ensureConnected has already reported ConnectFirst to the callback when it returns false,
        // so the early return here only stops the repository call.
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "findP2PChat id:$userId assumer:$assumerId begin Thread:${Thread.currentThread()}")
        // The prefix passed to InnerChatCallback carries the same user and assumer ids as the
        // begin log line, so start and result entries can be matched in the log.
        KIMDependencies.getChatRepository().findP2PChat(assumerId = assumerId, userId = userId,
            InnerChatCallback(
                callback,
                prefix = "findP2PChat id:$userId assumer:$assumerId"
            )
        )
    }

    /**
     * 通过会话ID获取会话
     *
     * @param assumerId 会话出入口
     * @param chatId 会话ID
     * @param callback 回调
     */
    fun getChat(assumerId: String, chatId: String, callback: IResultCallback<KIMCoreChat>?) {
        if (!ensureConnected(callback)) return

        // Read after ensureConnected has passed, so bizUid is known to be non-empty here. It is
        // passed as the owner id, while the caller's chatId goes in as sourceChatId.
        val bizUid = KIMLoginDataCache.getBizUid()
        WLog.log(
            "KIMCoreClient",
            "getChat chat:$chatId assumer:$assumerId id:$bizUid begin Thread: ${Thread.currentThread()}"
        )
        KIMDependencies.getChatRepository().getChat(
            assumerId = assumerId,
            id = bizUid,
            sourceChatId = chatId,
            InnerChatCallback(
                callback,
                prefix = "getChat chat:$chatId assumer:$assumerId id:$bizUid"
            )
        )
    }

    /**
     * 获取单聊反诈信息
     *
     * @param assumerId 会话出入口
     * @param chatId 查询时使用的chatId
     * @param targetUserId 查询反诈标识的uid
     * @param callback 回调
     */
    fun getSingleChatFraudInfo(
        assumerId: String,
        chatId: String,
        targetUserId: String,
        callback: IResultCallback<String>?
    ) {
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getSingleChaFraudInfo begin Thread: ${Thread.currentThread()}")
        // The public parameter targetUserId is passed to the repository as uid, and chatId is used
        // only for the lookup. The result type is a plain String handed through
        // KIMCoreClientGetSingleChaFraudInfoCallback.
        KIMDependencies.getChatRepository().getSingleChatFraudInfo(
            assumerId = assumerId,
            chatId = chatId,
            uid = targetUserId,
            KIMCoreClientGetSingleChaFraudInfoCallback(
                callback,
            )
        )
    }

    /**
     * 获取ChatInfo
     *
     * @param assumerId 会话出入口
     * @param chatId 会话ID
     * @param callback 回调
     */
    fun getChatInfoFromCloud(assumerId: String, chatId: String, callback: IResultCallback<KIMCoreChatInfo>?) {
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getChatInfoFromCloud begin Thread: ${Thread.currentThread()}")
        // Goes straight to the repository's cloud fetch. Compare getChatInfo, which takes no
        // assumerId and calls the repository's getChatInfo.
        KIMDependencies.getChatRepository().getChatInfoFromCloud(
            assumerId = assumerId,
            chatId = chatId,
            InnerCommonCallback(
                callback,
                prefix = "getChatInfoFromCloud chat:$chatId",
            )
        )
    }

    /**
     * 获取chat数据
     *
     * @param assumerId 查询时使用的入口
     * @param chatId 查询用的chatId
     * @param callback 回调
     */
    fun getChatMetaInfo(assumerId: String, chatId: String, callback: IResultCallback<KIMCoreChatMeta>?) {
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getChatMetaInfo begin Thread: ${Thread.currentThread()}")
        // The callback adapter receives only the caller's callback. No prefix is logged for this
        // call, unlike the InnerChatCallback paths.
        KIMDependencies.getChatRepository().getChatMetaInfo(
            assumerId = assumerId,
            chatId = chatId,
            KIMCoreClientGetChatMetaInfoCallback(
                callback,
            )
        )
    }

    /**
     * 设置草稿
     *
     * @param assumerId 设置时用的入口
     * @param chatId 要设置的chatId
     * @param draft 要设置的草稿
     * @param callback 回调
     */
    fun setDraft(
        assumerId: String,
        chatId: String?,
        draft: String?,
        callback: IResultCallback<Boolean>?
    ) {
        // An empty draft is rejected as ParamError just like a null one, so removing a draft has
        // to go through clearDraft and cannot be done by setting "" here.
        if (chatId.isNullOrEmpty() || draft.isNullOrEmpty()) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "setDraft $draft Thread:${Thread.currentThread()}")
        KIMDependencies.getChatRepository().setDraft(
            assumerId,
            chatId,
            draft,
            KIMCoreClientSetDraftCallback(callback, this, assumerId, chatId, draft)
        )
    }

    /**
     * 连接前设置的检测
     */
    private fun <T> ensureConnected(callback: IResultCallback<T>?): Boolean {
        // Checks only cached login data: both the app key and the business uid must be non-empty.
        // It does not look at the socket state. On failure it reports ConnectFirst itself and
        // returns false, so callers only need to return.
        if (KIMLoginDataCache.getAppKey().isNullOrEmpty() || KIMLoginDataCache.getBizUid()
                .isNullOrEmpty()
        ) {
            callback?.onError(ErrorCode("ConnectFirst"))
            return false
        }
        return true
    }

    /**
     * 逐条转发消息
     *
     * @param param 需要转发消息的参数
     * @param callback 结果
     */
    fun forwardOneByOneMessage(
        param: KIMCoreMessage.KIMCoreForwardParam,
        callback: IResultCallback<KIMCoreMergeForwardMessage.ForwardResult>?
    ) {
        // The source chat, the message id list and the target chat list must all be non-empty.
        // toChatIds is typed non-null, so only emptiness is checked for it.
        if (param.chatId.isNullOrEmpty() || param.msgIds.isNullOrEmpty() || param.toChatIds.isEmpty()) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "forwardOneByOneMessage")
        // Each message is forwarded on its own through forwardMessagesOneByOne. The adapter is
        // given this client as well as the callback.
        KIMDependencies.getMsgRepository().forwardMessagesOneByOne(
            param.assumerId,
            param.chatId,
            param.msgIds,
            param.toChatIds,
            ForwardOneByOneMessageCallback(callback, this)
        )
    }

    /**
     * Same login check as ensureConnected, but shaped for send callbacks, whose onError also
     * receives the message. resendMedia passes null here because it has only a local id.
     */
    private fun ensureConnectedForMessage(
        message: KIMCoreMessage?,
        callback: ISendMessageCallback?
    ): Boolean {
        if (KIMLoginDataCache.getAppKey().isNullOrEmpty() || KIMLoginDataCache.getBizUid()
                .isNullOrEmpty()
        ) {
            callback?.onError(message, ErrorCode("ConnectFirst"))
            return false
        }
        return true
    }

    /**
     * 合并转发消息
     *
     * @param param 需要转发的消息
     * @param callback 结果
     */
    fun forwardMergeMessage(
        param: KIMCoreMessage.KIMCoreForwardParam,
        callback: IResultCallback<KIMCoreMergeForwardMessage.ForwardResult>?
    ) {
        if (param.chatId.isNullOrEmpty() || param.msgIds.isNullOrEmpty() || param.toChatIds.isEmpty()) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "forwardMergeMessage")
        // Differs from forwardOneByOneMessage only in calling forwardMessages, which merges the
        // selection, and in the adapter class. The validation and the login check are identical.
        KIMDependencies.getMsgRepository().forwardMessages(
            param.assumerId,
            param.chatId,
            param.msgIds,
            param.toChatIds,
            ForwardMergeMessageCallback(callback, this)
        )
    }

    /**
     * 从线上获取会话
     *
     * @param assumerId 获取是用的会话出入口
     * @param chatId 会话ID
     * @param callback 回调
     */
    fun getChatFromCloud(assumerId: String, chatId: String, callback: IResultCallback<KIMCoreChat>?) {
        if (!ensureConnected(callback)) return

        // The same string serves as the executor task tag and as the log prefix of
        // InnerChatCallback, so queued work and its result can be tied together.
        val tag = "getChatFromCloud:$chatId assume:$assumerId"
        WLog.log(
            "KIMCoreClient",
            "getChatFromCloud chat:$chatId assumer:$assumerId begin Thread: ${Thread.currentThread()}"
        )
        // The repository call is moved onto the cached thread pool rather than run on the caller's
        // thread. Because of the safe call, a null executor means the task is skipped and no
        // callback is invoked.
        KIMThreadManager.getInstance().cachedThreadExecutor?.executeTagged(tag) {
            KIMDependencies.getChatRepository().getChatFromCloud(
                assumerId, chatId, InnerChatCallback(
                    callback,
                    prefix = tag,
                )
            )
        }
    }

    /**
     * 设置chat的属性
     *
     * @param assumerId 设置是用的会话出入口
     * @param action 对chat的操作
     * @param chatId 要设置的chat
     * @param callback 回调
     */
    fun setChatProps(assumerId: String, action: String?, chatId: String?, callback: IResultCallback<Boolean>?) {
        // Both the chat id and the action string must be non-empty. The action is passed through
        // unchanged, so its accepted values are decided by the repository.
        if (chatId.isNullOrEmpty() || action.isNullOrEmpty()) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log(
            "KIMCoreClient", "setChatProps assumer:$assumerId action:$action " +
                    "Thread: ${Thread.currentThread()}"
        )
        // The business uid is read again after the login check and becomes the second repository
        // argument, between assumerId and action.
        val bizUid = KIMLoginDataCache.getBizUid()
        KIMDependencies.getChatRepository().setChatProps(
            assumerId,
            bizUid,
            action,
            chatId,
            KIMCoreClientSetChatPropsCallback(callback)
        )
    }

    /**
     * 撤回消息
     *
     * @param assumerId 撤回时使用的会话出入口
     * @param msgId 撤回的消息id
     * @param chatId 撤回的消息所在会话id
     * @param callback 回调
     */
    fun recallMessage(assumerId: String, msgId: String, chatId: String, callback: IResultCallback<KIMCoreMessage>?) {
        // msgId and chatId are non-null here, so only emptiness is checked. A blank assumerId is
        // allowed and only changes the flag given to the adapter.
        if (msgId.isEmpty() || chatId.isEmpty()) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "recallMessage")
        KIMDependencies.getMsgRepository().recallMsg(
            assumerId,
            msgId,
            chatId,
            InnerMessageCallback(
                assumerId.isNotEmpty(),
                callback
            )
        )
    }

    /**
     * 获取会话信息
     *
     * @param chatId 会话ID
     * @param callback 回调
     */
    fun getChatInfo(chatId: String, callback: IResultCallback<KIMCoreChatInfo>?) {
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getChatInfo begin Thread: ${Thread.currentThread()}")
        // Takes no assumerId and asks the repository's getChatInfo, as opposed to
        // getChatInfoFromCloud. The prefix carries the chat id for logging.
        KIMDependencies.getChatRepository().getChatInfo(
            chatId, InnerCommonCallback(
                callback,
                prefix = "getChatInfo chat:$chatId",
            )
        )
    }

    /**
     * 获取草稿
     *
     * @param assumerId 获取时的会话出入口
     * @param chatId 获取草稿的会话
     * @param callback 回调
     */
    fun getDraft(assumerId: String, chatId: String?, callback: IResultCallback<String>?) {
        if (chatId.isNullOrEmpty()) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getDraft Thread:${Thread.currentThread()}")
        // Only a null or empty chatId is rejected. The draft text comes back through
        // KIMCoreClientGetDraftCallback as a String.
        KIMDependencies.getChatRepository().getDraft(
            assumerId,
            chatId,
            KIMCoreClientGetDraftCallback(callback)
        )
    }

    /**
     * 获取用户的会话列表
     *
     * @param assumerId 获取使用的会话出入口
     * @param callback 回调
     */
    fun getChatList(assumerId: String, callback: IResultCallback<List<KIMCoreChat>>?) {
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getChatList begin assumer: $assumerId Thread:${Thread.currentThread()}")
        // Delegates to getChatListPage with count 0 and timestamp 0, which runs ensureConnected a
        // second time. That second check repeats the first and cannot fail on its own. The page
        // call sets hasLocalSource to true.
        getChatListPage(assumerId, 0, 0, callback)
    }

    /**
     * 获取用户的所有会话列表
     *
     * @param assumerId 获取使用的会话出入口
     * @param callback 回调
     */
    fun getAllChatList(assumerId: String, callback: IResultCallback<List<KIMCoreChat>>?) {
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getChatListAll begin Thread: ${Thread.currentThread()}")
        val id = KIMLoginDataCache.getBizUid()
        // Same repository call as getChatListPage with count and timestamp fixed at 0, but with
        // hasLocalSource false. That flag is the only difference between the "all" list and the
        // plain list.
        KIMDependencies.getChatRepository().getChatList(
            assumerId = assumerId,
            id = id,
            count = 0,
            timeStamp = 0,
            hasLocalSource = false,
            InnerChatListCallback(
                callback,
            )
        )
    }

    /**
     * 查询会话的公告列表
     *
     * @param assumerId 查询时使用的会话出入口
     * @param chatId 查询的会话Id
     * @param minAckId 分页查询的最小id
     * @param maxResult 查询的最大结果数
     * @param forceSyncRemote 是否强制从线上查询，true：强制，false：从本地查询
     * @param events 查询的公告类型
     * @param callback 结果
     */
    fun findChatNotices(
        assumerId: String,
        chatId: String,
        minAckId: Long,
        maxResult: Int,
        forceSyncRemote: Boolean,
        events: List<String>?,
        callback: IResultCallback<KIMCoreChatNotices>?
    ) {
        if (!ensureConnected(callback)) {
            return
        }
        WLog.log("KIMCoreClient", "findChatNotices begin Thread:" + Thread.currentThread())
        // chatId is passed positionally in second place among named arguments. Kotlin allows this
        // only because it sits in its declared position, so reordering the named arguments around
        // it can break compilation.
        KIMDependencies.getChatRepository().findChatNotices(
            assumerId = assumerId,
            chatId,
            minAckId = minAckId,
            maxResult = maxResult,
            events = events,
            forceSyncRemote = forceSyncRemote,
            FindChatNoticesCallback(
                callback
            )
        )
    }

    /**
     * 获取会话历史信息（按位置）
     *
     * @param assumerId 获取时使用的会话出入口
     * @param chatId 获取使用的会话
     * @param position 当前消息的位置
     * @param count 获取的消息数量
     * @param callback 回调
     */
    fun getHistoryMessagesPosCheck(
        assumerId: String,
        chatId: String?,
        position: Long,
        count: Int,
        callback: IResultCallback<List<KIMCoreMessage>>?
    ) {
        // As in the sibling history calls, invalid arguments are logged and reported as
        // ParamError. A failed connection
        // check still reports ConnectFirst through ensureConnected before the log line below runs.
        if (chatId.isNullOrEmpty() || position < 0 || count <= 0 || count > 100) {
            WLog.log("KIMCoreClient", "getHistoryMessagesPosCheck 参数错误")
            callback?.onError(ErrorCode("ParamError"))
            return
        }

        // ensureConnected has already sent ConnectFirst by this point; this branch only adds a log
        // line before returning.
        if (!ensureConnected(callback)) {
            WLog.log("KIMCoreClient", "getHistoryMessagesPosCheck ak没有设置")
            return
        }
        WLog.log("KIMCoreClient", "getHistoryMessagesPosCheck begin Thread: ${Thread.currentThread()}")
        WLog.debugLog("KIMCoreClient", "getHistoryMessagesPosCheck:$chatId")
        val bizUid = KIMLoginDataCache.getBizUid()
        // The last integer argument is computed from the position: position 0 gives 1 and any
        // positive position, for example 57, gives 0. The count stays between 1 and 100 because of
        // the check above.
        KIMDependencies.getMsgRepository().fetchHistoryMessages(
            assumerId,
            bizUid,
            chatId,
            count,
            position,
            if (position == 0L) 1 else 0,
            InnerMessagePosListCallback(
                callback
            )
        )
    }

    /**
     * 通过boxType获取会话列表
     *
     * @param assumerId 查询的入口
     * @param boxTypes 查询的boxType
     * @param callback 回调
     */
    fun getChatListByBoxType(
        assumerId: String,
        boxTypes: List<Int>,
        callback: IResultCallback<Map<Int, List<KIMCoreChat>>>?
    ) {
        if (!ensureConnected(callback)) return

        val id = KIMLoginDataCache.getBizUid()
        WLog.log("KIMCoreClient", "getChatListByBoxType begin Thread: ${Thread.currentThread()}")
        // Results are grouped as a map from box type to chats. The InnerBoxListCallback adapter
        // turns the repository data into that map.
        KIMDependencies.getChatRepository().getChatListByBoxType(
            assumerId, id, boxTypes,
            callback = InnerBoxListCallback(callback)
        )
    }

    /**
     * 通过会话类型获取会话列表
     *
     * @param assumerId 获取使用的会话出入口
     * @param chatTypes 要查询的会话类型
     * @param callback 回调
     */
    fun getChatListByType(
        assumerId: String,
        chatTypes: List<ChatType>,
        callback: IResultCallback<List<KIMCoreChat>>?,
    ) {
        if (!ensureConnected(callback)) return

        val id = KIMLoginDataCache.getBizUid()
        WLog.log("KIMCoreClient", "getChatListByType begin Thread:${Thread.currentThread()}")
        // The requested ChatType list goes through unchanged together with the business uid, and
        // results use the same list adapter as getChatList.
        KIMDependencies.getChatRepository().getChatListByType(
            assumerId, id, chatTypes,
            callback = InnerChatListCallback(callback)
        )
    }

    /**
     * 批量获取会话信息接口
     *
     * @param assumerId 获取使用的会话出入口
     * @param chatIds 批量的chatId列表
     * @param callback 回调
     */
    fun getBatchChat(
        assumerId: String,
        chatIds: List<String>,
        callback: IResultCallback<List<KIMCoreChat>>?
    ) {
        if (!ensureConnected(callback)) return

        val id = KIMLoginDataCache.getBizUid()
        WLog.log("KIMCoreClient", "getBatchChat begin Thread:${Thread.currentThread()}")
        // A plain list of chat ids is sent to the repository. No emptiness check is made here, so
        // an empty list reaches getBatchChat as it is.
        KIMDependencies.getChatRepository().getBatchChat(
            assumerId, id, chatIds,
            callback = BatchChatCallback(callback)
        )
    }

    /**
     * 从本地获取消息历史
     *
     * @param assumerId 获取时使用的会话出入口
     * @param chatId 获取消息使用的会话
     * @param position 当前消息位置
     * @param count 取回的消息数量
     * @param callback 回调
     */
    fun getHistoryMessagesFromLocal(
        assumerId: String,
        chatId: String?,
        position: Long,
        count: Int,
        callback: IResultCallback<List<KIMCoreMessage>>?,
    ) {
        // TextUtils.isEmpty treats null as empty, so a null chatId is covered. Position must be
        // zero or greater and count must be between 1 and 100.
        if (TextUtils.isEmpty(chatId) || position < 0 || count <= 0 || count > 100) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getHistoryMessagesFromLocal begin Thread:${Thread.currentThread()}")
        // Unlike the other history calls, no business uid is passed and there is no branch on the
        // session id; the query goes straight to the local source.
        KIMDependencies.getMsgRepository().getHistoryMessagesFromLocal(
            chatId, count,
            position,
            InnerMessageListCallback(
                assumerId.isNotEmpty(),
                callback
            )
        )
    }

    /**
     * 清空指定box未读消息
     *
     * @param assumerId 设置时的会话出入口
     * @param boxType 要设置的box类型
     * @param callback 回调
     */
    private fun clearBoxUnreadOf(assumerId: String, boxType: Int, callback: IResultCallback<Boolean>?) {
        // Private helper without its own login check. clearBoxUnread calls it with an empty
        // assumer directly, while setBoxPropsById reaches it only after ensureConnected has
        // passed.
        WLog.log("KIMCoreClient", "readBox boxType:$boxType assumer:$assumerId")
        KIMDependencies.getChatRepository().clearBoxUnread(
            assumerId, boxType, InnerCommonCallback(
                callback,
                prefix = "clearBoxUnread boxType:$boxType assumer:$assumerId",
            )
        )
    }

    /**
     * 获取box数据通过boxId
     *
     * @param assumerId 获取时的会话出入口
     * @param boxId 要获取的boxId
     * @param callback 回调
     */
    fun getBox(assumerId: String, boxId: Long, callback: IResultCallback<KIMCoreBox>?) {
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getBox begin Thread:${Thread.currentThread()}")
        // Looks a box up by numeric id. getBoxByType and getBoxInfoFromCloud select by box type
        // instead.
        KIMDependencies.getChatRepository().getBox(assumerId, boxId, BoxCallback(callback))
    }

    /**
     * 查询单条消息
     *
     * @param assumerId 查询时使用的会话出入口
     * @param chatId 查询使用的会话
     * @param msgId 查询的消息ID
     * @param callback 回调
     */
    fun getMessage(assumerId: String, chatId: String?, msgId: String?, callback: IResultCallback<KIMCoreMessage>?) {
        // Both identifiers are nullable in the signature, so both null and empty values are
        // rejected before the login check.
        if (chatId.isNullOrEmpty() || msgId.isNullOrEmpty()) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getMessage begin Thread:${Thread.currentThread()}")
        KIMDependencies.getMsgRepository().getMessage(
            assumerId,
            chatId,
            msgId,
            InnerMessageCallback(
                assumerId.isNotEmpty(),
                callback
            )
        )
    }

    /**
     * 通过boxType的获取箱子信息
     *
     * @param assumerId 获取时的会话出入口
     * @param boxType 要获取的boxType
     * @param callback 回调
     */
    fun getBoxInfoFromCloud(assumerId: String, boxType: Int, callback: IResultCallback<KIMCoreBox>?) {
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getBoxInfoFromCloud assumerId:$assumerId boxType：$boxType begin Thread:${Thread.currentThread()}")
        // The whole box list is requested from the cloud on the cached pool, and the wanted type
        // is picked on this side. If the executor is null, nothing runs and the callback receives
        // nothing.
        KIMThreadManager.getInstance().cachedThreadExecutor
            ?.executeTagged("getBoxInfoByTypeFromCloud") {
                KIMDependencies.getChatRepository().getBoxListFromCloud(
                    assumerId = assumerId,
                    object : com.velberia.kim.core.repository.callback.IResultCallback<List<KIMBoxInfo>?> {
                        // Adapts the repository's own IResultCallback interface to the public one.
                        // The null check on the caller's callback is repeated in both methods
                        // because the callback is nullable.
                        override fun onSuccess(boxInfoBeans: List<KIMBoxInfo>?) {
                            if (callback == null) {
                                return
                            }
                            // No boxes at all is reported as success with a null box, not as an
                            // error.
                            if (boxInfoBeans == null || boxInfoBeans.isEmpty()) {
                                callback.onSuccess(null)
                                return
                            }
                            // Linear scan that stops at the first entry whose type matches. For
                            // example, a list of types [3, 7, 7] with boxType 7 returns the box at
                            // index 1, and boxType 5 falls through to the null success below.
                            for (i in boxInfoBeans.indices) {
                                if (boxType == boxInfoBeans[i].getBoxType()) {
                                    callback.onSuccess(KIMCoreBox(boxInfoBeans[i]))
                                    return
                                }
                            }
                            callback.onSuccess(null)
                        }

                        override fun onError(result: CommonResult?) {
                            if (callback == null) {
                                return
                            }
                            // ErrorCode.create turns the repository's CommonResult, which may be
                            // null, into the public error type.
                            callback.onError(ErrorCode.create(result))
                        }
                    }
                )
            }
    }

    /**
     * 获取人员在chat的权限信息
     *
     * @param assumerId 查询时使用的会话出入口
     * @param chatId 会话id
     * @param uid 用户id
     * @param callback 回调
     */
    fun getRoleInChat(assumerId: String, chatId: String?, uid: String?, callback: IResultCallback<KIMCoreChatMember>?) {
        // Both uid and chatId must be non-empty. They are used as the database key in the local
        // lookup below, so they must be valid before that read starts.
        if (uid.isNullOrEmpty() || chatId.isNullOrEmpty()) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) {
            WLog.log("KIMCoreClient", "getRoleInChat akCheck fail.")
            return
        }

        // 先从本地获取群成员数据，再从线上获取
        val be = System.currentTimeMillis()
        WLog.log("KIMCoreClient", "getRoleInChat diskReadIO be:$be")
        // The local member row is read on the disk-read pool while the remote request starts at
        // the same time on the current path below. The two are not ordered against each other.
        KIMThreadManager.getInstance().ensureDiskReadPool()?.executeTagged("getRoleInChat") {
            val chatMemberEntity = CoreDatabase.getInstance(KIMDependencies.getApplication())
                .chatMemberDao
                .findMember(chatId, uid)
            // A local hit calls onSuccess directly from the pool thread, not through the main
            // executor. The remote request below is sent either way, so the callback can receive
            // two successes, one from the database and one from the repository, in either order.
            if (chatMemberEntity != null) {
                callback?.onSuccess(KIMCoreChatMember(KIMChatMember.fromEntity(chatMemberEntity)))
                WLog.log("KIMCoreClient", "getRoleInChat diskReadIO from local db. cost:${(System.currentTimeMillis() - be)} be:$be")
            }
        }

        WLog.log("KIMCoreClient", "getRoleInChat begin Thread:${Thread.currentThread()}")
        // This request is sent whether or not a local row exists, so the remote result can refresh
        // what the database gave.
        KIMDependencies.getChatRepository().getRoleInChat(
            assumerId,
            chatId,
            uid,
            KIMCoreClientGetRoleInChatCallback(callback)
        )
    }

    /**
     * 获取总开关推送数据
     *
     * @param deviceId 设备id
     * @param callback 回调
     */
    fun getPushSetting(deviceId: String, callback: IResultCallback<KIMCorePushSetting>?) {
        if (!ensureConnected(callback)) return
        WLog.log("KIMCoreClient", "getPushSetting Thread:${Thread.currentThread()}")
        // pushRepository is declared further down, but by the time any method runs construction
        // has finished, so the field is already initialized.
        pushRepository.getPushSetting(deviceId, KIMCoreClientGetPushSettingCallback(callback))
    }

    /**
     * 分页获取chatList
     *
     * @param assumerId 获取时使用的会话出入口
     * @param count 分页的数量
     * @param timeStamp 当前分页的时间戳
     * @param callback 回调
     */
    fun getChatListPage(assumerId: String, count: Int, timeStamp: Long, callback: IResultCallback<List<KIMCoreChat>>?) {
        if (!ensureConnected(callback)) return

        val id = KIMLoginDataCache.getBizUid()
        WLog.log("KIMCoreClient", "getChatList assumer:$assumerId id:$id begin count:$count timeStamp:$timeStamp Thread: ${Thread.currentThread()}")
        // hasLocalSource is true here, which is the difference from getAllChatList. count and
        // timeStamp are passed through without range checks, so the 0 and 0 used by getChatList
        // reach the repository as they are.
        KIMDependencies.getChatRepository().getChatList(
            assumerId = assumerId,
            id = id,
            count = count,
            timeStamp = timeStamp,
            hasLocalSource = true,
            InnerChatListCallback(
                callback,
            )
        )
    }

    /**
     * 从线上获取历史消息列表
     *
     * @param assumerId 获取时使用的会话出入口
     * @param chatId 获取消息使用的会话
     * @param pos 分页时的当前位置
     * @param count 取回的消息数量
     * @param callback 回调
     */
    fun getHistoryMessagesFromCloud(
        assumerId: String,
        chatId: String?,
        pos: Long,
        count: Int,
        callback: IResultCallback<List<KIMCoreMessage>>?
    ) {
        // Same bounds as the other history reads: pos must not be negative and count must be
        // between 1 and 100. For example, count 0 or 101 gives ParamError.
        if (chatId.isNullOrEmpty() || pos < 0 || count > 100 || count <= 0) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        val id = KIMLoginDataCache.getBizUid()
        WLog.log("KIMCoreClient", "getHistoryMessagesFromCloud begin Thread:${Thread.currentThread()}")
        // The choice of backend depends on whether a session id is cached. With a session id the
        // position-based fetch is used with the position list adapter; without one the
        // socket-based call is used with the plain list adapter.
        if (!KIMLoginDataCache.getSid().isNullOrEmpty()) {
            // The argument order differs from the other history calls: the constant 1 and pos come
            // before count here. Changing this call means matching the repository signature, not
            // the neighbouring calls.
            KIMDependencies.getMsgRepository().fetchHistoryMessagesByPos(
                assumerId, id,
                chatId,
                1,
                pos,
                count,
                InnerMessagePosListCallback(
                    callback
                )
            )
        } else {
            KIMDependencies.getMsgRepository().getHistoryMessagesByWs(
                assumerId, id, chatId, count, pos,
                InnerMessageListCallback(
                    assumerId.isNotEmpty(),
                    callback
                )
            )
        }
    }

    /**
     * 发送消息
     *
     * @param message 消息体
     * @param callback 回调
     */
    fun sendMessage(message: KIMCoreMessage, callback: ISendMessageCallback?) {
        // Text and other non-file messages go straight to sendMessage. The adapter takes its flag
        // from the message's isFromAssumerChat instead of an assumerId string.
        if (!ensureConnectedForMessage(message, callback)) return

        KIMDependencies.getMsgRepository().sendMessage(
            message,
            InnerSendMessageCallback(message.isFromAssumerChat, callback)
        )
    }

    /**
     * 获取离pos位置的数量
     *
     * @param chatId 获取使用的会话
     * @param pos 分页消息离当前位置的距离
     * @param count 取回的消息数量
     * @param callback 回调
     */
    fun getHistoryMessagesForward(
        assumerId: String,
        chatId: String?,
        pos: Long,
        count: Int,
        callback: IResultCallback<List<KIMCoreMessage>>?,
    ) {
        if (chatId.isNullOrEmpty() || pos < 0 || count <= 0 || count > 100) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getHistoryMessagesForward begin Thread: ${Thread.currentThread()}")
        val id = KIMLoginDataCache.getBizUid()
        if (!KIMLoginDataCache.getSid().isNullOrEmpty()) {
            // Same session-id branch as getHistoryMessagesFromCloud, but through the
            // forward-paging repository calls. The argument order here is count, pos, then the
            // constant 1.
            KIMDependencies.getMsgRepository().getHistoryMessagesForwardPos(
                assumerId,
                id,
                chatId,
                count,
                pos,
                1,
                InnerMessagePosListCallback(
                    callback
                )
            )
        } else {
            KIMDependencies.getMsgRepository().getHistoryMessagesForward(
                assumerId, id, chatId, count, pos,
                InnerMessageListCallback(
                    assumerId.isNotEmpty(),
                    callback
                )
            )
        }
    }

    /**
     * 获取所有的box列表
     *
     * @param assumerId 获取时的会话出入口
     * @param callback 回调
     */
    fun getBoxList(assumerId: String, callback: IResultCallback<List<KIMCoreBox>>?) {
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getBoxList begin Thread:${Thread.currentThread()}")
        // Returns every box for the entry. For a single type, getBoxByType avoids filtering on the
        // caller's side.
        KIMDependencies.getChatRepository().getBoxList(assumerId, BoxListCallback(callback))
    }

    /**
     * 获取box数据
     *
     * @param assumerId 获取时的会话出入口
     * @param boxType 要获取的boxType
     * @param callback 回调
     */
    fun getBoxByType(assumerId: String, boxType: Int, callback: IResultCallback<KIMCoreBox>?) {
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getBoxByType begin Thread:${Thread.currentThread()}")
        KIMDependencies.getChatRepository().getBoxByType(
            assumerId = assumerId,
            boxType,
            InnerCommonCallback(
                callback,
                prefix = "getBoxByType boxType:$boxType assumer:$assumerId",
            )
        )
    }

    /**
     * 清除boxType的未读消息
     *
     * @param boxType 要清除的boxType
     * @param callback 回调
     */
    fun clearBoxUnread(boxType: Int, callback: IResultCallback<Boolean>?) {
        // Always uses an empty assumerId and skips the login check, because it calls the private
        // helper directly.
        clearBoxUnreadOf("", boxType, callback)
    }

    /**
     * 设置box的操作（已读：read）
     *
     * @param assumerId 设置时的会话出入口
     * @param action 对box的操作
     * @param boxType 要设置的boxType
     * @param callback 回调
     */
    fun setBoxProps(assumerId: String, action: String, boxType: Int, callback: IResultCallback<Boolean>?) {
        WLog.log("KIMCoreClient", "setBoxProps action:$action boxType:$boxType")
        // Box ids are resolved from the type on the disk-read pool, so database access stays off
        // the caller's thread. The callback is then reached from that pool thread.
        KIMThreadManager.getInstance().ensureDiskReadPool()?.executeTagged("findBoxType") {
            val list = KIMDependencies.getChatRepository().findBoxIdsByType(boxType)
            // Continues only when exactly one box id matches the type. For example, no box or two
            // boxes of the same type both report ParamError instead of picking one.
            if (list != null && list.size == 1) {
                setBoxPropsById(assumerId, action, list[0], callback)
            } else {
                callback?.onError(ErrorCode("ParamError"))
            }
        }
    }

    /**
     * 设置box的操作
     *
     * @param assumerId 操作时使用的会话出入口
     * @param action 操作类型（已读：read）
     * @param boxId 要操作的boxId
     * @param callback 回调
     */
    fun setBoxPropsById(assumerId: String, action: String, boxId: Long, callback: IResultCallback<Boolean>?) {
        // An empty action is rejected before the login check. Any other non-empty action besides
        // read is sent to the repository unchanged.
        if (action.isEmpty()) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        // The read action is not sent to setBoxProps. The id is mapped back to its type and the
        // unread count is cleared by type instead. When reached from setBoxProps, this makes a
        // type, id, type round trip.
        if ("read" == action) {
            KIMThreadManager.getInstance().ensureDiskReadPool()?.executeTagged("findBoxType") {
                // A null type means the id is unknown locally, which is reported as ParamError
                // from the pool thread.
                val boxType = KIMDependencies.getChatRepository().findBoxTypeById(boxId)
                if (boxType != null) {
                    clearBoxUnreadOf(assumerId, boxType, callback)
                } else {
                    callback?.onError(ErrorCode("ParamError"))
                }
            }
        } else {
            WLog.log("KIMCoreClient", "setBoxProps action:$action Thread:${Thread.currentThread()}")
            // Actions other than read go to the repository with the box id, and the log prefix
            // records both the id and the action.
            KIMDependencies.getChatRepository().setBoxProps(
                assumerId, action, boxId,
                InnerCommonCallback(
                    callback,
                    prefix = "setBoxProps boxId:$boxId action:$action",
                )
            )
        }
    }

    /**
     * 获取会话成员
     *
     * @param assumerId 获取时使用的会话出入口
     * @param chatId 要获取成员的会话id
     * @param page 分页的page，从0开始
     * @param count 分页的数量
     * @param callback 回调
     */
    fun getChatMembers(
        assumerId: String,
        chatId: String?,
        page: Int,
        count: Int,
        callback: IResultCallback<List<KIMCoreChatMember>>?
    ) {
        // page starts at 0, so only negative pages are rejected. count must be between 1 and 100,
        // for example page 0 with count 50.
        if (TextUtils.isEmpty(chatId) || page < 0 || count <= 0 || count > 100) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getChatMember cid:$chatId page begin Thread: ${Thread.currentThread()}")
        // assumerId is passed as sourceChatId. The non-null assertion on chatId cannot fail,
        // because TextUtils.isEmpty above has already rejected null.
        KIMDependencies.getChatRepository().getChatMembers(
            sourceChatId = assumerId,
            chatId,
            pageNo = page,
            pageSize = count,
            ChatMemberCallback(chatId!!, callback)
        )
    }

    /**
     * 清除草稿
     *
     * @param chatId 要清除的会话
     * @param callback 回调
     */
    fun clearDraft(assumerId: String, chatId: String?, callback: IResultCallback<Boolean>?) {
        if (chatId.isNullOrEmpty()) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "clearDraft Thread:${Thread.currentThread()}")
        // Like setDraft, the adapter receives this client and the ids, which gives its success
        // path access to internal members of the client.
        KIMDependencies.getChatRepository().clearDraft(
            assumerId,
            chatId,
            ClearDraftCallback(callback, this, assumerId, chatId)
        )
    }

    /**
     * 获取多媒体下载URL
     *
     * @param kdocKey 使用的acToker
     * @param fileId 要下载的fileId
     * @param token 要下载的token
     * @param callback 回调
     */
    fun getMediaDownloadUrl(kdocKey: String?, fileId: String?, token: String?, callback: IResultCallback<String>?) {
        // Only the token is required: kdocKey and fileId may be null or empty and are passed on as
        // they are.
        if (TextUtils.isEmpty(token)) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getMediaDownloadUrl")
        // The third repository argument is always an empty string from this entry point.
        KIMDependencies.getMsgRepository().getMediaDownloadUrl(kdocKey, fileId, "", token,
            KIMCoreClientGetMediaDownloadUrlCallback(callback)
        )
    }

    /**
     * 从线上获取所有会话列表
     *
     * @param assumerId 获取时使用的会话出入口
     * @param count 分页数量
     * @param timeStamp 分页的当前位置
     * @param hasCloudData 是否将获取的数据存储到本地
     * @param callback 回调
     */
    fun getChatListFromCloud(
        assumerId: String,
        count: Int,
        timeStamp: Long,
        hasCloudData: Boolean,
        callback: IResultCallback<KIMCoreChats>?
    ) {
        // count may be anywhere from 0 to 100, so unlike the history calls 0 is allowed. Any
        // negative timeStamp is rejected, for example -1, while 0 passes.
        if (count < 0 || count > 100 || timeStamp <= -1) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getChatListFromCloud begin Thread:${Thread.currentThread()}")
        KIMDependencies.getChatRepository().getChatListFromCloud(
            assumerId = assumerId,
            hasCloudData = true,
            page = count,
            timeStamp = timeStamp,
            pullDelete = hasCloudData,
            hasLocalSource = false,
            false,
            InnerCloudChatListCallback(callback)
        )
    }

    /**
     * 获取最近联系人列表
     *
     * @param assumerId 获取时使用的会话出入口
     * @param count 获取时的数量
     * @param minTime 分页时的当前位置
     * @param ascOrder 从上到下（true：从大到小，否则反之）
     * @param callback 回调
     */
    fun getRecentContacts(
        assumerId: String,
        count: Int,
        minTime: Long,
        ascOrder: Boolean,
        callback: IResultCallback<KIMCoreContacts>?,
    ) {
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getRecentContacts Thread:${Thread.currentThread()}")
        // count, minTime and ascOrder are passed through without checks. Their meaning is left to
        // the repository.
        KIMDependencies.getChatRepository().getRecentContacts(
            assumerId,
            minTime = minTime,
            ascOrder = ascOrder,
            count = count,
            KIMCoreClientGetRecentContactsCallback(callback)
        )
    }

    /**
     * 发送多媒体消息
     *
     * @param message 要发送的消息
     * @param file 对应消息，图片时，这里为原图；语音时这里为amr文件
     * @param coverFile 返回如果没有，后台不会主动生成
     * @param callback 回调
     */
    fun sendMedia(
        message: KIMCoreMessage,
        file: File,
        coverFile: File?,
        callback: ISendMediaMessageCallback?,
    ) {
        // The file is checked before the login check, so a missing file reports FileNotFound even
        // when no one is logged in.
        if (!file.exists()) {
            callback?.onError(message, ErrorCode("FileNotFound"))
            return
        }
        if (!ensureConnectedForMessage(message, callback)) return

        val type = message.content?.type()
        // The content type is mapped to an integer by KIMCoreMessageContentFactory. A message
        // without content passes a null type to it.
        val msgType = KIMCoreMessageContentFactory.msgType(type)
        WLog.log("KIMCoreClient", "sendMedia msgType:$msgType")
        // Values 2 and 5 go to their own repository senders, 6 goes through the multi-file path,
        // and every other value, including unknown ones, is sent as a file message.
        when (msgType) {
            2 -> {
                KIMDependencies.getMsgRepository().sendMediaMessage(
                    message,
                    file,
                    coverFile,
                    InnerSendMediaCallback(message.isFromAssumerChat, callback)
                )
            }

            5 -> {
                KIMDependencies.getMsgRepository().sendVideoMsg(
                    message,
                    file,
                    InnerSendMediaCallback(message.isFromAssumerChat, callback)
                )
            }

            // The single file is wrapped in a one-element list, and coverFile is not passed on
            // this branch. sendPicText then checks the list against the message's image count.
            6 ->                 //可以批量发送内容
                sendMediaFiles(message, listOf(file), callback)

            else -> {
                // The default path for any type not matched above. It sends only the file, without
                // coverFile.
                KIMDependencies.getMsgRepository().sendFileMessage(
                    message,
                    file,
                    InnerSendMediaCallback(message.isFromAssumerChat, callback)
                )
            }
        }
    }

    /**
     * 按照不同的会话状态进行分页加载
     *
     * @param assumerId 获取时使用的会话出入口
     * @param param 分页所需的参数
     * @param needFilterStates 要过滤的会话状态
     * @param callback 回调
     */
    fun loadChatsByState(
        assumerId: String,
        param: KIMCoreChatPageParam,
        needFilterStates: List<Constant.ChatStateEnum>,
        callback: IResultCallback<KIMCoreMoreChats?>,
    ) {
        // The callback is non-null in this signature, so the pool task below calls it without a
        // null check.
        if (!ensureConnected(callback)) return

        val id = KIMLoginDataCache.getBizUid()
        val be = System.currentTimeMillis()
        // The local load runs on the disk-read pool. The tag includes the business uid, so tasks
        // for different users carry different tags.
        KIMThreadManager.getInstance().ensureDiskReadPool()
            ?.executeTagged("loadMoreHistoryChatsByLocal:needFilterStates:$id") {
                val chatBackupRepository = KIMDependencies.getChatRepository()
                // The chat cache is initialized for this uid before the filtered load, so the load
                // reads a cache filled for the current user.
                chatBackupRepository.initChatCache(id)
                val kimChats =
                    chatBackupRepository.loadChatsByState(id, needFilterStates, param)
                // Delivered directly on the pool thread, not posted through postSuccess. Callers
                // that update UI must switch threads themselves.
                callback.onSuccess(kimChats)
                WLog.log(
                    "KIMCoreClient",
                    "loadPageChatListByChatState needFilterStates id:${id} " +
                            "cost:${(System.currentTimeMillis() - be)} size:${kimChats.chatList.size}"
                )
            }
    }

    /**
     * 发送多媒体消息
     *
     * @param message 消息
     * @param mediaFiles 具体的图文消息列表
     * @param callback 回调
     */
    fun sendMediaFiles(
        message: KIMCoreMessage?,
        mediaFiles: List<File?>?,
        callback: ISendMediaMessageCallback?
    ) {
        // Thin wrapper that sends the files with no cover list, so sendPicText does no cover
        // checks.
        sendPicText(message, mediaFiles, null, callback)
    }

    /**
     * 发送图文消息
     *
     * @param message 图文消息
     * @param mediaFiles 原图列表
     * @param coverFiles 封面列表（有时不需要，例如emoji）
     * @param callback 回调
     */
    fun sendPicText(
        message: KIMCoreMessage?,
        mediaFiles: List<File?>?,
        coverFiles: List<File?>?,
        callback: ISendMediaMessageCallback?
    ) {
        // A null message or a null or empty file list is reported with ParamError. The message,
        // which may be null, is passed back to onError.
        if (message == null || mediaFiles.isNullOrEmpty()) {
            callback?.onError(message, ErrorCode("ParamError"))
            return
        }
        // Covers are optional, but when given there must be exactly one per media file. For
        // example, 3 files with 2 covers gives ParamError, while 3 files with no covers passes.
        if (!coverFiles.isNullOrEmpty()) {
            if (coverFiles.size != mediaFiles.size) {
                callback?.onError(message, ErrorCode("ParamError"))
                return
            }
        }

        // The content is cast without a type check, so a message whose content is not a
        // KIMCorePicTextMessage throws ClassCastException here instead of reporting an error. The
        // image count in the content must equal the number of files.
        val imageCount = (message.content as KIMCorePicTextMessage).getImageItemCount()
        if (imageCount != mediaFiles.size) {
            callback?.onError(message, ErrorCode("ParamError"))
            return
        }
        // Each media file must be non-null and must exist. The first failure stops the loop, with
        // ParamError for null and FileNotFound for a missing file.
        for (media in mediaFiles) {
            if (media == null) {
                callback?.onError(message, ErrorCode("ParamError"))
                return
            }
            if (!media.exists()) {
                callback?.onError(message, ErrorCode("FileNotFound"))
                return
            }
        }
        // Covers get the same null and existence checks as the media files, but only when a cover
        // list was given.
        if (!coverFiles.isNullOrEmpty()) {
            for (media in coverFiles) {
                if (media == null) {
                    callback?.onError(message, ErrorCode("ParamError"))
                    return
                }

                if (!media.exists()) {
                    callback?.onError(message, ErrorCode("FileNotFound"))
                    return
                }
            }
        }

        // The login check comes after all file checks, so file errors take precedence over
        // ConnectFirst here.
        if (!ensureConnectedForMessage(message, callback)) return

        WLog.log("KIMCoreClient", "sendPicText")
        // filterNotNull only changes the list type; the loops above have already proved there are
        // no null entries.
        KIMDependencies.getMsgRepository().sendMultiFileMessage(
            message, mediaFiles.filterNotNull(), coverFiles?.filterNotNull(),
            InnerSendMediaCallback(message.isFromAssumerChat, callback)
        )
    }

    /**
     * 重发多媒体消息，例如图片消息，可以重复发送
     *
     * @param assumerId 多媒体消息出入口
     * @param id 消息id
     * @param callback 回调
     */
    fun resendMedia(assumerId: String, id: Long, callback: ISendMediaMessageCallback?) {
        // Only positive local ids are accepted. No message object exists yet, so null is passed to
        // onError.
        if (id <= 0) {
            callback?.onError(null, ErrorCode("ParamError"))
            return
        }
        // With no message available, null goes in as the message argument of any ConnectFirst
        // error.
        if (!ensureConnectedForMessage(null, callback)) return

        KIMDependencies.getMsgRepository().resendMessage(
            id,
            InnerSendMediaCallback(assumerId.isNotEmpty(), callback)
        )
    }

    fun cancelSendMediaMessage(mid: Long, callback: IOperationCallback?) {
        // No argument or login check is made. The adapter receives this client, which gives it
        // access to the internal post helpers.
        KIMDependencies.getMsgRepository().cancelSendMediaMessage(mid, CancelSendMediaMessageCallback(callback, this))
    }

    /**
     * 获取合并转发消息列表
     *
     * @param assumerId 获取时使用的会话ID
     * @param chatId 获取消息使用的会话
     * @param messageId 消息ID
     * @param url 实际获取消息的URL
     * @param callback 回调
     */
    fun getForwardMergeMessages(
        assumerId: String,
        chatId: String?,
        messageId: String?,
        url: String?,
        callback: IResultCallback<KIMCoreMergeMessages>?
    ) {
        // The chat, the message id and the URL that points to the merged content must all be
        // non-empty.
        if (chatId.isNullOrEmpty() || messageId.isNullOrEmpty() || url.isNullOrEmpty()) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getForwardMergeMessages")
        KIMDependencies.getMsgRepository().getForwardMergeMessages(assumerId, chatId, messageId, url,
            KIMCoreClientGetForwardMergeMessagesCallback(callback,
            )
        )
    }

    /**
     * 获取会话历史信息（分页）
     *
     * @param assumerId 获取时使用的会话出入口
     * @param chatId 获取使用的会话会话
     * @param position 当前消息位置
     * @param count 分页数量（不建议传入超过max值的数值）
     * @param callback 回调
     */
    fun getHistoryMessages(
        assumerId: String,
        chatId: String?,
        position: Long,
        count: Int,
        callback: IResultCallback<List<KIMCoreMessage>>?
    ) {
        // Bounds match the other history calls: position of 0 or more, count from 1 to 100.
        if (chatId.isNullOrEmpty() || position < 0 || count <= 0 || count > 100) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getHistoryMessages begin Thread: ${Thread.currentThread()}")
        val id = KIMLoginDataCache.getBizUid()
        // Same session-id split as the cloud variant. The position path also sets the flag to 1
        // only when position is 0, just like getHistoryMessagesPosCheck.
        if (!KIMLoginDataCache.getSid().isNullOrEmpty()) {
            KIMDependencies.getMsgRepository().fetchHistoryMessages(
                assumerId,
                id,
                chatId,
                count,
                position,
                if (position == 0L) 1 else 0,
                InnerMessagePosListCallback(
                    callback
                )
            )
        } else {
            KIMDependencies.getMsgRepository().getHistoryMessages(
                assumerId, id, chatId, count, position,
                InnerMessageListCallback(
                    assumerId.isNotEmpty(),
                    callback
                )
            )
        }
    }

    /**
     * 获取会话历史信息（范围）
     *
     * @param chatId 获取消息的会话
     * @param beginMsgTime 开始时间
     * @param endMsgTime 结束时间
     * @param callback 回调
     */
    fun getHistoryMessagesByRange(
        assumerId: String,
        chatId: String?,
        beginMsgTime: Long,
        endMsgTime: Long,
        callback: IResultCallback<List<KIMCoreMessage>>?
    ) {
        // beginMsgTime must not be negative. endMsgTime is rejected only when it is 1 or more and
        // earlier than the start. For example, begin 100 with end 50 fails, end 0 passes, and end
        // 150 passes.
        if (chatId.isNullOrEmpty() || beginMsgTime < 0 || (1L <= endMsgTime && endMsgTime < beginMsgTime)) {
            WLog.log(
                "KIMCoreClient",
                "getHistoryMessagesByRange beginMsgTime:$beginMsgTime endMsgTime:$endMsgTime"
            )
            callback?.onError(ErrorCode("ParamError"))
            return
        }

        if (!ensureConnected(callback)) return

        WLog.log(
            "KIMCoreClient",
            "getHistoryMessagesByRange begin Thread: ${Thread.currentThread()}"
        )
        val id = KIMLoginDataCache.getBizUid()
        KIMDependencies.getMsgRepository().getHistoryMessagesByRange(
            assumerId, id, chatId, beginMsgTime, endMsgTime,
            InnerMessageListCallback(
                assumerId.isNotEmpty(),
                callback
            )
        )
    }

    /**
     * 批量获取消息
     *
     * @param ackIds 要获取的消息的ackIds数组列表
     * @param chatId 获取批量消息使用的会话
     * @param callback 回调
     */
    fun getBatchMessages(
        assumerId: String,
        chatId: String?,
        ackIds: List<String?>?,
        callback: IResultCallback<List<KIMCoreMessage>>?
    ) {
        if (chatId.isNullOrEmpty() || ackIds.isNullOrEmpty()) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getBatchMsgs begin Thread:${Thread.currentThread()}")
        // filterNotNull drops null ids after the emptiness check, so an input of only nulls passes
        // validation and reaches the repository as an empty list.
        KIMDependencies.getMsgRepository().getBatchMsgs(
            assumerId, chatId, ackIds.filterNotNull(),
            InnerMessageListCallback(
                assumerId.isNotEmpty(),
                callback
            )
        )
    }

    /**
     * 删除消息
     *
     * @param assumerId 操作时使用的会话入口
     * @param msgId 要删除的消息id
     * @param callback 回调
     */
    fun deleteLocalMsg(assumerId: String, msgId: Long, callback: IResultCallback<Boolean>?) {
        if (!ensureConnected(callback)) return

        val bizUid = KIMLoginDataCache.getBizUid()
        // Takes a numeric local message id, along with the business uid read after the login
        // check.
        KIMDependencies.getMsgRepository().deleteLocalMsg(
            assumerId, bizUid, msgId,
            InnerCommonCallback(
                callback,
                prefix = "deleteLocalMsg assumer:$assumerId id:$msgId",
            )
        )
    }

    /**
     * 清除会话未读数
     *
     * @param chatId 要清除的会话id
     * @param callback 回调
     */
    fun clearChatUnreadCount(assumerId: String, chatId: String?, callback: IResultCallback<Boolean>?) {
        if (chatId.isNullOrEmpty()) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "clearChatUnreadCountBy assumer:$assumerId chat:$chatId begin Thread:${Thread.currentThread()}")
        // The common adapter is built first and then wrapped by ClearChatUnreadCountByCallback,
        // which also receives chatId and assumerId. The repository therefore talks to the outer
        // wrapper.
        val result = InnerCommonCallback(callback, prefix = "clearChatUnreadCountBy chat:$chatId")
        KIMDependencies.getMsgRepository().readChat(
            assumerId,
            chatId,
            ClearChatUnreadCountByCallback(chatId, assumerId, result)
        )
    }

    /**
     * 获取会话禁言成员
     *
     * @param assumerId 查询时使用的会话出入口
     * @param chatId 要获取禁言成员的会话
     * @param page 分页的页数
     * @param count 分页取回的数量
     * @param callback 回调
     */
    fun getChatDisableMembers(
        assumerId: String,
        chatId: String?,
        page: Int,
        count: Int,
        callback: IResultCallback<List<KIMCoreChatMember>>?
    ) {
        // Same page and count rules as getChatMembers: page 0 or more, count from 1 to 100.
        if (TextUtils.isEmpty(chatId) || page < 0 || count <= 0 || count > 100) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getChatDisableMember page begin Thread:${Thread.currentThread()}")
        KIMDependencies.getChatRepository().getChatDisableMembers(
            assumerId,
            chatId,
            page,
            count,
            ChatDisableMemberCallback(callback)
        )
    }

    /**
     * 获取会话成员
     *
     * @param assumerId 获取成员使用的会话出入口
     * @param chatId 要获取成员的会话id
     * @param callback 回调
     */
    fun getChatMemberList(
        assumerId: String,
        chatId: String?,
        callback: IResultCallback<List<KIMCoreChatMember>>?,
        forceRemote: Boolean = false,
    ) {
        if (TextUtils.isEmpty(chatId)) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getChatMember cid:$chatId begin Thread: ${Thread.currentThread()}")
        // The non-null assertion is covered by the TextUtils check above. forceRemote defaults to
        // false and is declared last, so Kotlin callers can leave it out.
        KIMDependencies.getChatRepository().getChatMemberList(
            assumerId,
            chatId,
            ChatMemberSizeCallback(chatId!!, callback),
            forceRemote
        )
    }

    /**
     * 获取会话中的成员信息
     *
     * @param assumerId 获取时使用的会话出入口
     * @param chatId 获取使用的会话
     * @param uid 获取时使用的用的uid
     * @param callback 回调
     */
    fun getChatMemberByUser(assumerId: String, chatId: String?, uid: String?, callback: IResultCallback<KIMCoreChatMember>?) {
        if (chatId.isNullOrEmpty() || uid.isNullOrEmpty()) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        // Only the arguments are checked before this repository call; there is no ensureConnected
        // step in this method.
        WLog.log("KIMCoreClient", "getChatMember user begin Thread: ${Thread.currentThread()}")
        KIMDependencies.getChatRepository().getChatMember(
            assumerId = assumerId,
            chatId = chatId,
            uid = uid,
            KIMCoreClientGetChatMemberCallback(callback)
        )
    }

    /**
     * 更新卡片消息动作
     *
     * @param assumerId 更新时使用的会话出入口
     * @param chatId 要更新消息的会话
     * @param msgId 要更新消息的ackId
     * @param action 动作 map
     * @param callback 回调
     */
    fun updateCardMessageAction(
        assumerId: String,
        chatId: String?,
        msgId: String?,
        action: Map<String, String>?,
        callback: IResultCallback<Boolean>?
    ) {
        // The action map must be non-empty as well as both ids. Its string pairs are passed on
        // unchanged.
        if (chatId.isNullOrEmpty() || msgId.isNullOrEmpty() || action.isNullOrEmpty()) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "updateCardMessageAction Thread:${Thread.currentThread()}")
        KIMDependencies.getMsgRepository().updateCardMessageAction(
            assumerId,
            chatId,
            msgId,
            action,
            KIMCoreClientUpdateCardMessageActionCallback(callback)
        )
    }

    /**
     * 更新Robot箱子信息
     *
     * @param assumerId 获取时使用的会话出入口
     * @param gray 是否是灰度
     * @param callback 回调
     */
    fun updateRobotBoxState(
        assumerId: String,
        gray: Boolean,
        callback: IResultCallback<Boolean>?
    ) {
        if (!ensureConnected(callback)) return

        val id = KIMLoginDataCache.getBizUid()
        // The update runs on the cached pool using the uid read after the login check. The
        // anonymous object converts the repository callback into the public one.
        KIMThreadManager.getInstance().cachedThreadExecutor?.executeTagged("updateRobotBoxState") {
            KIMDependencies.getChatRepository().updateRobotBoxState(assumerId, id,
                gray,
                object : com.velberia.kim.core.repository.callback.IResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean) {
                        if (callback != null) {
                            callback.onSuccess(result)
                        }
                    }

                    override fun onError(errorInfo: CommonResult?) {
                        if (callback != null) {
                            callback.onError(ErrorCode.create(errorInfo))
                        }
                    }
                }
            )
        }
    }

    /**
     * 更新消息的读取状态
     *
     * @param owner 生命周期责任人
     * @param assumerId 获取时使用的会话出入口
     * @param chatId 获取使用的会话
     * @param ackIds 更新的消息ackIds
     * @param callback 回调
     */
    fun updateMsgReadStatus(
        owner: LifecycleOwner?,
        assumerId: String,
        chatId: String?,
        ackIds: List<String>?,
        callback: IResultCallback<Boolean>?
    ) {
        // At most 100 ack ids per call. For example, 101 ids give ParamError, so larger sets must
        // be split by the caller.
        if (chatId.isNullOrEmpty() || ackIds.isNullOrEmpty() || ackIds.size > 100) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        // A blank prefix is used. This one adapter instance serves both the queued path and the
        // direct path.
        val result = InnerCommonCallback(callback, "")
        // When the service is not authenticated, the update is queued instead of failing. This is
        // separate from the cached-login check above, which has already passed.
        if (!KIMService.getInstance().isAuthenticated) {
            WLog.log("KIMCoreClient", "updateMsgReadStatus, ws not connect, pending.")
            // The queued task carries everything needed to replay the call later: chat, assumer,
            // id list and the wrapped callback. It is bound to the given lifecycle owner, which
            // may be null.
            PendingTaskManager.enqueue(
                MsgReadStatusPendingTask()
                    .bindLifecycle(owner)
                    .putExtra("chatId", chatId)
                    .putExtra("assumerId", assumerId)
                    .putExtra("msgIdList", ackIds)
                    .putExtra("callback", result)
            )
        } else {
            // Direct path when the service reports it is authenticated. The arguments match what
            // the queued task stores.
            KIMDependencies.getMsgRepository().updateMsgReadStatus(
                assumerId,
                chatId,
                ackIds,
                result
            )
        }
    }

    /**
     * 群聊消息查看读取列表
     *
     * @param chatId 获取读取列表的会话
     * @param ackId 消息的ackId
     * @param forceSyncRemote 是否强制线上同步
     * @param pageNo 当前分页的页数
     * @param pageSize 分页的数量
     * @param callback 回调
     */
    fun getMessageReadMembers(
        chatId: String?,
        ackId: String?,
        forceSyncRemote: Boolean,
        pageNo: Int,
        pageSize: Int,
        callback: IResultCallback<KIMCoreMessage.KIMCoreMessageReadStatus>?
    ) {
        // pageNo starts at 0 and pageSize must be between 1 and 100. Both ids must be non-empty.
        if (chatId.isNullOrEmpty() || ackId.isNullOrEmpty() || pageSize <= 0 || pageSize > 100 || pageNo < 0) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getMessageReadMembers Thread:${Thread.currentThread()}")
        KIMDependencies.getMsgRepository().getMessageReadMembers(
            chatId,
            ackId,
            pageNo,
            pageSize,
            forceSyncRemote,
            KIMCoreClientGetMessageReadMembersCallback(callback)
        )
    }

    /**
     * 获取对应类型的 box 的未读数
     * @param boxType
     * @return 未读数
     */
    fun observeBoxUnread(boxType: Int): LiveData<Int?> {
        // Returns the repository's LiveData directly, with no login check. Observers receive
        // whatever values the repository emits.
        return KIMDependencies.getChatRepository().observeBoxUnread(boxType)
    }

    /**
     * 获取会话类型对应的未读数
     * @param chatTypes
     */
    fun observeChatTypesUnread(chatTypes: List<Int>): LiveData<Int> {
        return KIMDependencies.getChatRepository().observeChatTypesUnread(chatTypes)
    }

    /**
     * 按会话类型、通知类型和通知对象获取未读数
     */
    fun observeNoticeUnread(
        chatTypes: List<Int>,
        noticeTypes: List<String>,
        noticeTargets: List<Int>
    ): LiveData<Int> {
        // All three lists are passed through unchanged, and the returned LiveData comes straight
        // from the repository.
        return KIMDependencies.getChatRepository().observeNoticeUnread(chatTypes, noticeTypes, noticeTargets)
    }

    /**
     * 观察到的未读数
     */
    fun observeUnreadTotal(): LiveData<Int> {
        // Exposes the repository's total unread LiveData as it is, with no login check.
        return KIMDependencies.getChatRepository().observeUnreadTotal()
    }

    /**
     * 消息快捷回复
     *
     * @param assumerId 消息快捷回复使用的会话id
     * @param sourceChatId 返回结果使用的会话出入口
     * @param chatId 获取使用的会话
     * @param requestBody 快捷回复内容
     * @param callback 快捷回复结果
     */
    fun messageQuickReply(
        assumerId: String,
        sourceChatId: String?,
        chatId: String?,
        requestBody: KIMCoreQuickReplyRequest.Body?,
        callback: IResultCallback<KIMCoreQuickReplyRequest.Result>?
    ) {
        // Both chat ids must be non-empty and a request body is required. assumerId itself is not
        // checked.
        if (sourceChatId.isNullOrEmpty() || chatId.isNullOrEmpty() || requestBody == null) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "messageQuickReply Thread:${Thread.currentThread()}")
        KIMDependencies.getMsgRepository().messageQuickReply(
            assumerId,
            sourceChatId,
            chatId,
            requestBody,
            KIMCoreClientMessageQuickReplyCallback(callback)
        )
    }

    /**
     * 分页获取快捷回复
     *
     * @param assumerId 快捷回复使用的会话id
     * @param sourceChatId 返回结果使用的会话出入口
     * @param chatId 获取使用的会话
     * @param requestBody 分页参数
     * @param callback 回调
     */
    fun getMessageQuickReplies(
        assumerId: String,
        sourceChatId: String?,
        chatId: String?,
        requestBody: KIMCoreQuickReplyRequest.PageBody?,
        callback: IResultCallback<KIMCoreQuickReplyRequest.PageResult>?
    ) {
        // Same checks as messageQuickReply, but with the paging body. The results are paged quick
        // replies.
        if (sourceChatId.isNullOrEmpty() || chatId.isNullOrEmpty() || requestBody == null) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }
        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "getMessageQuickReplies Thread:${Thread.currentThread()}")
        KIMDependencies.getMsgRepository().getMessageReplies(
            assumerId,
            sourceChatId,
            chatId,
            requestBody,
            KIMCoreClientGetMessageQuickRepliesCallback(callback)
        )
    }

    /**
     * 草稿变化的监听
     */
    private val draftChangeListener = LiveObserver<OnDraftChangeListener>()
    /**
     * Internal visibility limits callers to the same module. It sends the change to every observer
     * currently held by the LiveObserver.
     */
    internal fun notifyDraftChanged(assumerId: String, chatId: String, draft: String) {
        draftChangeListener.observers.forEach { listener ->
            listener.onChanged(assumerId, chatId, draft)
        }
    }

    /**
     * 添加draft改变监听
     */
    fun addDraftChangeListener(owner: LifecycleOwner?, listener: OnDraftChangeListener) {
        // With an owner, the listener is registered against that lifecycle. Without one it is
        // added plainly, and removeDraftChangeListener is the way shown here to detach it.
        if (owner != null) {
            draftChangeListener.addObserver(owner, listener)
        } else {
            draftChangeListener.addObserver(listener)
        }
    }

    /**
     * 移除draft改变监听
     */
    fun removeDraftChangeListener(listener: OnDraftChangeListener) {
        // Removes the listener whether it was added with or without an owner.
        draftChangeListener.removeObserver(listener)
    }

    /**
     * Created during construction after the init block has set up KIMDependencies. All
     * push-setting calls in this class share this one instance.
     */
    private val pushRepository: PushRepository = PushRepository()

    /**
     * 媒体上传
     *
     * @param file 上传目标文件
     * @param sourceType 上传来源
     * @param sourceChatId 上传来源的chatId
     * @param callback 回调
     * @return 返回此次上传的uploadId
     */
    fun uploadMedia(
        file: File?,
        @Constant.MEDIA_UPLOAD_TYPE sourceType: String,
        sourceChatId: Int,
        callback: IMediaUploadCallback?
    ): String? {
        // A null or missing file reports FileNotFound and returns null as the upload id. There is
        // no login check in this method.
        if (file == null || !file.exists()) {
            callback?.onError(ErrorCode("FileNotFound"))
            return null
        }
        // sourceChatId 0 is accepted and only negatives are rejected. An empty sourceType is also
        // rejected.
        if (TextUtils.isEmpty(sourceType) || sourceChatId < 0) {
            callback?.onError(ErrorCode("ParamError"))
            return null
        }

        WLog.log("KIMCoreClient", "uploadMedia sourceType:$sourceType")
        // The repository receives the absolute path rather than the File. The id it returns is
        // what cancelUploadMedia expects.
        return KIMDependencies.getMsgRepository().uploadMedia(
            file.absolutePath,
            sourceType,
            sourceChatId,
            KIMCoreClientUploadMediaCallback(callback)
        )
    }

    /**
     * 取消上传媒体文件
     *
     * @param uploadId 媒体上传id（uploadMedia返回）
     * @param callback 回调
     */
    fun cancelUploadMedia(uploadId: String?, callback: IOperationCallback?) {
        // A null or empty upload id is rejected. Nothing else is checked before cancelling.
        if (TextUtils.isEmpty(uploadId)) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }

        // Like cancelSendMediaMessage, the adapter receives this client, which gives it access to
        // the internal post helpers.
        KIMDependencies.getMsgRepository().cancelSend(
            uploadId,
            CancelUploadMediaCallback(callback, this)
        )
    }

    /**
     * 设置用户等级推送
     *
     * @param kimCoreUserLevelSetting 更新内容
     * @param callback 回调
     */
    fun updatePushSetting(
        kimCoreUserLevelSetting: KIMCorePushSetting.KIMCoreUserLevelSetting?,
        callback: IResultCallback<Boolean>?
    ) {
        if (kimCoreUserLevelSetting == null) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }

        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "updatePushSetting userLevel Thread:${Thread.currentThread()}")
        // Only cfgKey and operateStatusValue are taken from the setting object. Other fields of
        // the object are not used here.
        pushRepository.updateUserPushSetting(
            kimCoreUserLevelSetting.cfgKey,
            kimCoreUserLevelSetting.operateStatusValue,
            KIMCoreClientUpdatePushSettingUserLevelCallback(callback)
        )
    }

    /**
     * 设置设备等级推送
     *
     * @param kimCoreUserDeviceLevelSetting 更新的设备等级推送
     * @param deviceId 想要更新的设备id
     * @param callback 回调
     */
    fun updateDevicePushSetting(
        kimCoreUserDeviceLevelSetting: KIMCorePushSetting.KIMCoreUserDeviceLevelSetting?,
        deviceId: String,
        callback: IResultCallback<Boolean>?
    ) {
        if (kimCoreUserDeviceLevelSetting == null) {
            callback?.onError(ErrorCode("ParamError"))
            return
        }

        if (!ensureConnected(callback)) return

        WLog.log("KIMCoreClient", "updatePushSetting deviceLevel Thread: ${Thread.currentThread()}")
        // deviceId is passed first, then the same two fields as the user-level update. deviceId
        // itself is not checked.
        pushRepository.updateUserDevicePushSetting(
            deviceId,
            kimCoreUserDeviceLevelSetting.cfgKey, kimCoreUserDeviceLevelSetting.operateStatusValue,
            KIMCoreClientUpdatePushSettingDeviceLevelCallback(callback)
        )
    }

    /**
     * 注册自定义消息的Factory
     *
     * @param factory Factory
     */
    fun registerCustomSenderFactory(factory: ICustomMessageSenderFactory) {
        // Registers with the CustomSenderHandler singleton. There is no login check, so
        // registration can happen before login.
        CustomSenderHandler.instance.registerFactory(factory)
    }

    /**
     * 加载分页的会话信息
     *
     * @param assumerId 获取使用的会话出入口
     * @param param 获取需要的参数
     * @param callback 回调
     */
    fun loadChatPage(
        assumerId: String,
        param: KIMCoreChatPageParam,
        callback: IResultCallback<KIMCoreMoreChats>?,
    ) {
        if (!ensureConnected(callback)) return

        // Goes straight to the repository's paging load, unlike loadChatsByBox and
        // loadChatsByType, which run their own pool task.
        KIMDependencies.getChatRepository().loadChatPage(
            assumerId, param,
            InnerChatListPageLoadCallback(callback)
        )
    }

    /**
     * 分页加载指定box的会话数据
     *
     * @param assumerId 获取使用的会话出入口
     * @param param 分页需要的参数
     * @param boxType 要获取的boxType
     * @param callback 回调
     */
    fun loadChatsByBox(
        assumerId: String,
        param: KIMCoreChatPageParam,
        boxType: BoxType,
        callback: IResultCallback<KIMCoreMoreChats?>,
    ) {
        if (!ensureConnected(callback)) return

        val id = KIMLoginDataCache.getBizUid()
        val be = System.currentTimeMillis()
        // The tag includes both uid and assumerId. The callback is non-null and is called on the
        // pool thread.
        KIMThreadManager.getInstance().ensureDiskReadPool()
            ?.executeTagged("loadMoreHistoryChatsByLocal:boxType:$id assumer:$assumerId") {
                val chatBackupRepository = KIMDependencies.getChatRepository()
                // The cache must be initialized for this uid before loadChatsByBox reads it, as in
                // the other local page loads.
                chatBackupRepository.initChatCache(id)
                val moreChats =
                    chatBackupRepository.loadChatsByBox(id, boxType, param)
                callback.onSuccess(moreChats)
                WLog.log(
                    "KIMCoreClient",
                    "loadMoreHistoryChatsByLocal boxType id:${id} cost:${(System.currentTimeMillis() - be)}"
                )
            }
    }

    /**
     * 通过type分页加载指定type的会话数据
     *
     * @param assumerId 获取使用的会话出入口
     * @param param 分页需要的参数
     * @param chatTypes 要获取的chatType
     * @param callback 回调
     */
    fun loadChatsByType(
        assumerId: String,
        param: KIMCoreChatPageParam,
        chatTypes: List<ChatType>,
        callback: IResultCallback<KIMCoreMoreChats?>,
    ) {
        if (!ensureConnected(callback)) return

        val id = KIMLoginDataCache.getBizUid()
        val be = System.currentTimeMillis()
        // Same pattern as loadChatsByBox: initialize the cache, load by chat type, deliver on the
        // pool thread, then log the cost and size.
        KIMThreadManager.getInstance().ensureDiskReadPool()
            ?.executeTagged("loadMoreHistoryChatsByLocal:chatType:${id}") {
                val chatBackupRepository = KIMDependencies.getChatRepository()
                chatBackupRepository.initChatCache(id)
                val moreChats =
                    chatBackupRepository.loadChatsByType(id, chatTypes, param)
                callback.onSuccess(moreChats)
                WLog.log(
                    "KIMCoreClient",
                    "loadMoreHistoryChatsByLocal chatType id:${id} cost:${(System.currentTimeMillis() - be)} size:${moreChats.chatList.size}"
                )
            }
    }

    /**
     * 获取会话数据，区别于getChatList，添加了过滤条件
     *
     * @param assumerId 获取使用的会话出入口
     * @param condition 过滤的条件
     * @param callback 回调
     */
    fun getAllChatListByCache(
        assumerId: String,
        condition: KIMCoreChatCondition?,
        callback: IResultCallback<List<KIMCoreChat>>?,
    ) {
        if (!ensureConnected(callback)) return

        val id = KIMLoginDataCache.getBizUid()
        val tag =
            "getAllChatListByCache" + ":" + "id:" + id + " assumer:" + assumerId
        // A non-empty assumerId returns an empty list at once, without touching the cache. Only
        // the empty-assumer entry reads the cached chat list.
        if (assumerId.isNotEmpty()) {
            callback?.onSuccess(emptyList())
            return
        }

        val be = System.currentTimeMillis()
        // The cache is initialized and filtered on the disk-read pool. The result is delivered
        // from that thread.
        KIMThreadManager.getInstance().ensureDiskReadPool()?.executeTagged(tag) {
            KIMDependencies.getChatRepository().initChatCache(id)
            // With no condition, the repository's default filterChatList is applied. Otherwise
            // each chat is kept only when KIMChatConditionUtil.filterChats accepts it under the
            // given condition.
            val list: List<KIMCoreChat> =
                if (condition == null) KIMDependencies.getChatRepository().getChatListCache()
                    .filterChatList()
                else KIMDependencies.getChatRepository().getChatListCache().filterChats { KIMChatConditionUtil.filterChats(condition, it) }

            // Called directly from the pool thread. The log after it records the size and the time
            // since the request began.
            callback?.onSuccess(list)
            WLog.log(
                "KIMCoreClient",
                tag + " finish size:" + list.size + " cost:" + (System.currentTimeMillis() - be)
            )
        }
    }

    /**
     * Sends a result through the main executor so the callback runs there. A null callback is
     * ignored, and a null executor means nothing is delivered.
     */
    internal fun <T> postSuccess(callback: IResultCallback<T>?, data: T) {
        if (callback == null) return
        KIMThreadManager.getInstance().mainExecutor?.execute {
            callback.onSuccess(data)
        }
    }

    /**
     * Error counterpart of postSuccess, with the same main-executor delivery and the same null
     * handling.
     */
    internal fun <T> postError(callback: IResultCallback<T>?, error: ErrorCode) {
        if (callback == null) return
        KIMThreadManager.getInstance().mainExecutor?.execute {
            callback.onError(error)
        }
    }

    /**
     * Same main-executor delivery for operation callbacks, which succeed without data.
     */
    internal fun postOperationSuccess(callback: IOperationCallback?) {
        if (callback == null) return
        KIMThreadManager.getInstance().mainExecutor?.execute {
            callback.onSuccess()
        }
    }

    /**
     * Error delivery for operation callbacks, with the same null handling as the other post
     * helpers.
     */
    internal fun postOperationError(callback: IOperationCallback?, error: ErrorCode) {
        if (callback == null) return
        KIMThreadManager.getInstance().mainExecutor?.execute {
            callback.onError(error)
        }
    }

    companion object
}
