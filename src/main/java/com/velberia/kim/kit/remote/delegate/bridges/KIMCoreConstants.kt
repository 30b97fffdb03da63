/*
 * Defines the Bundle keys and operation-event names shared by cross-process calls, plus helpers
 * built on them. Values travel in Bundles under the KEY_PARAMS_ keys, as in the chat-props
 * callback that reads chatId, chatProp, lastTime and nowTime back out, and bundles are published
 * under an OP_EVENT_ name through KRemoteOpEvents. remoteEventListener packs a callback binder for
 * publishing, while safeLinkToDeath and isBinderAlive track whether the remote side still exists.
 * safeCall and safeLinkToDeath both log failures and rethrow them only when WAppRuntime reports a
 * debuggable build.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import android.annotation.SuppressLint
import android.os.IBinder
import android.os.IInterface
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.kit.remote.event.KBundlePool
import com.velberia.kim.kit.remote.event.KRemoteOpEvents
import com.velberia.kim.kit.utils.KProcessUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

/**
 * Writer and reader must use the same constant, because a missing key yields the getter's default,
 * for example an empty string for chatId or 0L for lastTime in the chat-props callback.
 */
const val KEY_PARAMS_CHAT_ID = "chatId"
const val KEY_PARAMS_BOX_ID = "boxId"
const val KEY_PARAMS_MSG_ID = "msgId"
const val KEY_PARAMS_ERROR_CODE = "errorCode"
const val KEY_PARAMS_BEGIN_MSG_TIME = "beginMsgTime"
const val KEY_PARAMS_END_MSG_TIME = "endMsgTime"
const val KEY_PARAMS_TIME = "time"
const val KEY_PARAMS_ORDER = "order"
const val KEY_PARAMS_OFFSET = "offset"
const val KEY_PARAMS_COUNT = "count"
const val KEY_PARAMS_RECEIVER_BIZ_UID = "receiverBizUid"
const val KEY_PARAMS_USER_ID = "userId"
const val KEY_PARAMS_MSG_ID_LIST = "msgIdList"
const val KEY_PARAMS_STORE_KEY = "storeKey"
const val KEY_PARAMS_CHAT_PROP = "chatProp"
const val KEY_PARAMS_RESULT = "result"
const val KEY_PARAMS_CHAT_TYPE = "chatType"
const val KEY_PARAMS_FORWARD_PARAM = "forwardParam"
const val KEY_PARAMS_ASSUMER_ID = "assumerId"
const val KEY_PARAMS_NOTICES_TYPE = "noticesType"
const val KEY_PARAMS_CALLBACK_UNTIL_FULL_FINISH = "callbackUntilFullFinish"
const val KEY_PARAMS_HAS_STICKIED = "hasStickied"
const val KEY_PARAMS_PROGRESS = "progress"
const val KEY_PARAMS_STATE = "state"
const val KEY_PARAMS_LAST_TIME = "lastTime"
const val KEY_PARAMS_NOW_TIME = "nowTime"
const val KEY_PARAMS_TYPE = "type"
const val KEY_PARAMS_ACTION = "action"
const val KEY_PARAMS_STORE = "store"
const val KEY_PARAMS_NEXT_MSG_ID = "nextMsgId"
const val KEY_PARAMS_IS_READ = "isRead"
const val KEY_PARAMS_QUICK_REPLY_BODY = "quickReplyBody"
const val KEY_PARAMS_TYPE_OF_GET_HISTORY = "typeOfGetHistory"
const val KEY_PARAMS_FILE = "file"
const val KEY_PARAMS_THUMBNAIL_FILE = "thumbnail"

const val KEY_PARAMS_CORE_MSG = "coreMsg"
const val KEY_PARAMS_CORE_IDENTITY = "coreIdentity"


const val KEY_PARAMS_EVENT_DATA = "event_data"
const val KEY_PARAMS_EVENT_NAME = "event_name"
const val KEY_PARAMS_OP_EVENT = "opEvent"
/**
 * Holds the callback IBinder that remoteEventListener puts into the published bundle.
 */
const val KEY_PARAMS_REMOTE_CALLBACK_BINDER = "remoteCallbackBinder"

const val KEY_PARAMS_EVENT_FROM = "event_from"

/**
 * Log tag used by safeLinkToDeath and safeCall.
 */
private const val TAG = "KIMCoreConstants"

/**
 * Op-event names are passed to KRemoteOpEvents.publish; the string value is the event's identity,
 * so changing one breaks any side that matches on the old value.
 */
const val OP_EVENT_SEND_EVENT = "send_event_bus"

const val OP_EVENT_FIND_P2P_CHAT = "findP2PChat"
const val OP_EVENT_GET_CHAT = "getChat"
const val OP_EVENT_GET_CHAT_LIST = "getChatList"
const val OP_EVENT_GET_CHAT_INFO = "getChatInfo"
const val OP_EVENT_GET_CHAT_INFO_FROM_CLOUD = "getChatInfoFromCloud"
const val OP_EVENT_GET_CHAT_FROM_CLOUD = "getChatFromCloud"
const val OP_EVENT_BATCH_GET_MSG = "getMessagesFromCloud"
const val OP_EVENT_CLEAR_CHAT_UNREAD_COUNT_BY = "clearChatUnreadCountBy"
const val OP_EVENT_GET_CHAT_NOTICES = "getChatNotices"
const val OP_EVENT_GET_CHAT_MEMBER = "getChatMember"
const val OP_EVENT_GET_SINGLE_CHAT_MEMBER = "getSingleChatMember"
const val OP_EVENT_GET_CHAT_META_INFO = "getChatMetaInfo"
const val OP_EVENT_GET_CHAT_MEMBER_BY_COUNT = "getChatMemberByCount"
const val OP_EVENT_GET_RECENT_CONTACTS = "getRecentContacts"
const val OP_EVENT_GET_ROLE_IN_CHAT = "getRoleInChat"
const val OP_EVENT_ADD_CHAT_PROPS_LISTENER = "addChatPropsListener"
const val OP_EVENT_REMOVE_CHAT_PROPS_LISTENER = "removeChatPropsListener"
const val OP_EVENT_SET_CHAT_PROPS = "setChatProps"
const val OP_EVENT_GET_SINGLE_CHAT_FRAUD_INFO = "getSingleChaFraudInfo"
const val OP_EVENT_UPLOAD_MEDIA = "uploadMedia"
const val OP_EVENT_SEND_MEDIA = "sendMedia"
const val OP_EVENT_SEND_MSG = "sendMsg"
const val OP_EVENT_RECALL_MSG = "recallMessage"
const val OP_EVENT_RESEND_MSG = "resendMsg"
const val OP_EVENT_GET_MEDIA_DOWNLOAD_URL = "getMediaDownloadUrl"
const val OP_EVENT_GET_BOX = "getBox"
const val OP_EVENT_GET_BATCH_CHAT = "getBatchChat"
const val OP_EVENT_GET_HISTORY_MESSAGES_FORWARD = "getHistoryMessagesForward"
const val OP_EVENT_GET_HISTORY_FORWARD_MERGE_MESSAGES = "getForwardMergeMessages"
const val OP_EVENT_GET_HISTORY_MESSAGES = "getHistoryMessages"
const val OP_EVENT_GET_HISTORY_MESSAGES_FROM_CLOUD = "getHistoryMessagesFromCloud"
const val OP_EVENT_GET_HISTORY_MESSAGES_RANGE = "getHistoryMessagesRange"
const val OP_EVENT_GET_HISTORY_MESSAGE_SINGLE = "getHistoryMessageSingle"
const val OP_EVENT_CANCEL_SEND_MEDIA_MSG = "cancelSendMediaMessage"
const val OP_EVENT_GET_CHAT_DISABLE_MEMBER = "getChatDisableMember"
const val OP_EVENT_MESSAGE_QUICK_REPLY = "messageQuickReply"
const val OP_EVENT_ADD_MSG_QUICK_REPLY_LISTENER = "addOnMessageQuickReplyListener"
const val OP_EVENT_REMOVE_MSG_QUICK_REPLY_LISTENER = "removeMessageQuickReplyListener"
const val OP_EVENT_UPDATE_CARD_MESSAGE_ACTION = "updateCardMessageAction"
const val OP_EVENT_GET_MESSAGES_QUICK_REPLIES = "getMessageQuickReplies"

// monitor event
const val OP_EVENT_ADD_SEND_MSG_LISTENER = "addSendMsgListener"
const val OP_EVENT_REMOVE_SEND_MSG_LISTENER = "removeSendMsgListener"
const val OP_EVENT_ADD_SEND_MSG_STATUS_LISTENER = "addSendMsgStatusListener"
const val OP_EVENT_REMOVE_SEND_MSG_STATUS_LISTENER = "removeSendMsgStatusListener"
const val OP_EVENT_ADD_MSG_READ_STATUS_LISTENER = "addOnMessageReadStatusListener"
const val OP_EVENT_REMOVE_MSG_READ_STATUS_LISTENER = "removeMessageReadStatusListener"
const val OP_EVENT_ADD_ON_CONNECT_STATUS_LISTENER = "addOnConnectStatusListener"
const val OP_EVENT_ADD_ON_CONNECT_STATUS_EXT_LISTENER = "addOnConnectStatusExtListener"
const val OP_EVENT_REMOVE_ON_CONNECT_STATUS_LISTENER = "removeOnConnectStatusListener"
const val OP_EVENT_REMOVE_ON_CONNECT_STATUS_EXT_LISTENER = "removeOnConnectStatusExtListener"
const val OP_EVENT_ADD_ON_RECEIVE_MESSAGE_LISTENER = "addOnReceiveMessageListener"
const val OP_EVENT_REMOVE_ON_RECEIVE_MESSAGE_LISTENER = "removeOnReceiveMessageListener"
const val OP_EVENT_ADD_CHAT_EVENT_LISTENER = "addChatEventListener"
const val OP_EVENT_REMOVE_CHAT_EVENT_LISTENER = "removeChatEventListener"
const val OP_EVENT_ADD_ON_RECEIVE_TRANSPARENT_MESSAGE_LISTENER = "addOnReceiveTransparentMessageListener"
const val OP_EVENT_REMOVE_ON_RECEIVE_TRANSPARENT_MESSAGE_LISTENER = "removeOnReceiveTransparentMessageListener"
const val OP_EVENT_ADD_KIM_ON_RECEIVE_TRANSPARENT_MESSAGE_LISTENER = "addKIMOnReceiveTransparentMessageListener"
const val OP_EVENT_REMOVE_KIM_ON_RECEIVE_TRANSPARENT_MESSAGE_LISTENER = "removeKIMOnReceiveTransparentMessageListener"
const val OP_EVENT_ADD_ON_RECEIVE_CUSTOM_TRANSPARENT_MESSAGE_LISTENER = "addOnReceiveCustomTransparentMessageListener"
const val OP_EVENT_REMOVE_ON_RECEIVE_CUSTOM_TRANSPARENT_MESSAGE_LISTENER = "removeOnReceiveCustomTransparentMessageListener"
const val OP_EVENT_ADD_CHAT_GROUP_ACTION_EVENT_LISTENER = "addChatGroupActionEventListener"
const val OP_EVENT_REMOVE_CHAT_GROUP_ACTION_EVENT_LISTENER = "removeChatGroupActionEventListener"
const val OP_EVENT_ADD_CHAT_GROUP_MEMBER_SEND_STATUS_EVENT_LISTENER = "addChatGroupMemberSendStatusEventListener"
const val OP_EVENT_REMOVE_CHAT_GROUP_MEMBER_SEND_STATUS_EVENT_LISTENER = "removeChatGroupMemberStatusEventListener"

const val OP_EVENT_FORWARD_MERGE_MESSAGE = "forwardMergeMessage"
const val OP_EVENT_FORWARD_ONE_BY_ONE_MESSAGE = "forwardOneByOneMessage"

const val OP_EVENT_GET_MSG_READ_MEMBERS = "getMessageReadMembers"
const val OP_EVENT_UPDATE_MSG_READ_STATUS = "updateMsgReadStatus"

/**
 * Each call evaluates KProcessUtil against the application from WAppRuntime; nothing is cached
 * here.
 */
fun isMainProcess(): Boolean = KProcessUtil.isMainProcess(WAppRuntime.getApplication())

fun isBrowserProcess(): Boolean = KProcessUtil.isBrowserProcess(WAppRuntime.getApplication())

/**
 * Runs onDestroy when the owner's lifecycle emits ON_DESTROY and ignores every other event; with a
 * null owner nothing is registered, so onDestroy never runs. The suppression covers the when that
 * handles only one event.
 */
@SuppressLint("SwitchIntDef")
fun observeOnLifecycleDestroy(owner: LifecycleOwner?, onDestroy: Runnable) {
    owner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                onDestroy.run()
            }
            else -> {}
        }
    })
}

/**
 * Publishes a callback binder under an op event, e.g.
 * remoteEventListener(OP_EVENT_ADD_SEND_MSG_LISTENER, b) publishes a pooled bundle holding b under
 * remoteCallbackBinder with event name addSendMsgListener. A null binder returns before any bundle
 * is taken from the pool.
 */
fun remoteEventListener(opEvent: String, binder: IBinder?) {
    if (binder == null) return
    val bundle = KBundlePool.acquire()
    bundle.putBinder(KEY_PARAMS_REMOTE_CALLBACK_BINDER, binder)
    // The bundle is not recycled here; it is handed to publish together with the event name.
    KRemoteOpEvents.publish(opEvent, bundle)
}

/**
 * Arranges for onDeath to run when the binder's host process dies; if the binder already fails
 * isBinderAlive, onDeath runs at once on the calling thread instead, so callers get the same
 * cleanup either way.
 */
fun safeLinkToDeath(opEvent: String, binder: IBinder, onDeath: Runnable) {
    if (!isBinderAlive(binder)) {
        WLog.log(TAG, "linkToDeath, binder@$binder not alive.")
        onDeath.run()
        return
    }
    try {
        // The recipient lambda only runs onDeath; it is never unlinked here.
        binder.linkToDeath({ onDeath.run() }, 0)
    } catch (e: Exception) {
        WLog.log(TAG, "linkToDeath FAILED: $opEvent, $binder, ${Log.getStackTraceString(e)}")
        // Debuggable builds rethrow; otherwise the failure is only logged and the function returns
        // without calling onDeath.
        if (WAppRuntime.isDebugable()) throw e
    }
}

/**
 * A null interface becomes a null binder and so yields false.
 */
fun isBinderAlive(iInterface: IInterface?) = isBinderAlive(iInterface?.asBinder())

fun isBinderAlive(iBinder: IBinder?): Boolean {
    if (iBinder == null) return false
    return try {
        // Alive only when the binder both reports itself alive and answers a ping; a null binder
        // or any exception thrown by either check counts as not alive.
        iBinder.isBinderAlive && iBinder.pingBinder()
    } catch (e: Exception) {
        false
    }
}

/**
 * Plain negation of isBinderAlive, so a null interface counts as dead.
 */
fun isBinderDeath(iInterface: IInterface?) = !isBinderAlive(iInterface)

/**
 * Runs task and, outside debuggable builds, swallows any Exception after logging its stack trace;
 * debuggable builds rethrow it so the error surfaces. Throwables that are not Exceptions are not
 * caught.
 */
fun safeCall(task: Runnable) {
    try {
        task.run()
    } catch (e: Exception) {
        WLog.log(TAG, "safeRemoteCall, ERROR:${Log.getStackTraceString(e)}")
        if (WAppRuntime.isDebugable()) throw e
    }
}
