/*
 * Base for handlers that forward chat messages to contacts picked in a share screen. Every send
 * path first disables the dialog's OK button and then turns the picked users into chat ids through
 * resolveChatIds. Next it sends the ids either to WoaWebService batch endpoints, when the model's
 * forwardByServer is true, or through KIMCoreMsgSendDelegate. Each path hands the dialog and a
 * mutable copy of the resolved chats to a response handler. The handler also listens for recall
 * events, from raw socket bytes and from core messages. If the message being forwarded is
 * recalled, it shows a toast and exits the contact picker.
 */
package com.velberia.kim.kit.contacts.share.handler

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.BaseForwardModel
import com.velberia.kim.kit.contacts.service.model.share.SingleForwardModel
import com.velberia.kim.kit.contacts.share.BatchForwardResponseHandler
import com.velberia.kim.kit.contacts.share.KIMCoreForwardResponseHandler
import com.velberia.kim.kit.contacts.share.bean.WebSocketMsgModel
import com.velberia.kim.kit.contacts.share.dialog.BaseDialogFragment
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgSendDelegate
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError

/**
 * host, fragment and extData are passed unchanged to BaseShareHandler.
 */
abstract class BaseForwardHandler<T : BaseForwardModel>(
    host: FragmentActivity,
    fragment: Fragment,
    extData: Any?
) : BaseShareHandler<T>(host, fragment,extData) {

    companion object {
        private const val TAG = "ForwardHandler"
    }

    /**
     * type is not read; a non-null payload is decoded as UTF-8 text and parsed as JSON.
     */
    fun onReceiveTransparentMessage(type: String?, message: ByteArray?) {
        if (message == null) {
            return
        }
        handleWSMsg(message.decodeToString())
    }

    /**
     * Only recall messages are handled, and their string ids must parse as Long; a recall with a
     * non-numeric id is ignored without notice.
     */
    fun onReceivedMessage(message: KIMCoreMessage?) {
        if (message?.isRecall() == true) {
            val msgId = message.msgId.toLongOrNull()
            val chatId = message.chatId.toLongOrNull()
            if (msgId != null && chatId != null) {
                onRecallNotify(chatId, msgId)
            }
        }
    }

    /**
     * Malformed JSON, a null model or a missing msg end the method quietly, because the catch
     * swallows every exception.
     */
    private fun handleWSMsg(json: String) {
        try {
            val msgModel = WJsonUtil.fromJson(json, WebSocketMsgModel::class.java)
            if (msgModel == null || msgModel.msg == null) {
                return
            }
            // only type 1 (recall) is handled
            if (msgModel.msg.type != 1) {
                return
            }
            onRecallNotify(msgModel.msg.chatId, msgModel.msg.id)
        } catch (e: Exception) {}
    }

    /**
     * For a SingleForwardModel the id to match is mergeMsgId unless it is -1; otherwise it is
     * msgId. For example, with chatId 7, mergeMsgId -1 and msgId 42, a recall of (7, 42) shows the
     * toast and exits, while (7, 43) does nothing. For any other model both chatId and myMsgId are
     * -1.
     */
    open fun onRecallNotify(recallChatId: Long, recallMsgId: Long) {
        val myMsgId = (mModel as? SingleForwardModel)?.let {
            if (it.mergeMsgId != -1L) {
                it.mergeMsgId
            } else {
                msgId
            }
        } ?: msgId
        if (recallChatId == chatId && recallMsgId == myMsgId) {
            showToast(R.string.contact_recall_hint)
            mContactable?.exit()
        }
    }

    /**
     * A SingleForwardModel with a null chatId yields 0, and any other model yields -1, so the two
     * cases never compare equal.
     */
    private val chatId: Long
        get() {
            val model = mModel
            return if (model is SingleForwardModel) model.chatId ?: 0L else -1L
        }

    /**
     * -1 when the model is not a SingleForwardModel or its msgId is null.
     */
    private val msgId: Long
        get() = (mModel as? SingleForwardModel)?.msgId ?: -1L

    /**
     * Sends each message separately. A null model or a false forwardByServer takes the core path.
     */
    protected open fun forwardCommonMsgOneByOne(
        assumerId: String,
        chatId: Long, msgIds: List<Long>,
        users: List<ContactUser>,
        dialogFragment: BaseDialogFragment<*>?
    ) {
        val realData: BaseForwardModel? = mModel as? BaseForwardModel
        if (realData?.forwardByServer == true) {
            forwardOneByOneByServer(assumerId, chatId, msgIds, users, dialogFragment)
        } else {
            forwardOneByOneByCore(assumerId, chatId, msgIds, users, dialogFragment)
        }
    }

    private fun forwardOneByOneByServer(
        assumerId: String,
        chatId: Long, msgIds: List<Long>,
        users: List<ContactUser>,
        dialogFragment: BaseDialogFragment<*>?
    ) {
        // The OK button is re-enabled here only when resolving chat ids fails; after a send, the
        // response handler receives the dialog.
        dialogFragment?.disableOkBtn()
        resolveChatIds(users, object : UserId2ChatIdWResultCallback() {
            override fun onSuccess(selectChatList: List<SelectChat>) {
                mModel?.let {
                    WLog.log(TAG, "forwardOneByOneByServer, data:" + it.javaClass.simpleName + ", handler:"
                            + this@BaseForwardHandler.javaClass.simpleName)
                }
                // Target chat ids and message ids are turned into strings by strList2Str and
                // turn2Str, and an empty string fills the fourth argument of the request.
                val batchForwardTargetsStr =
                    strList2Str(selectChatList.map { it.chatId })
                WoaWebService.INSTANCE.batchForwardOneByOne(
                    assumerId,
                    chatId,
                    turn2Str(msgIds),
                    "",
                    batchForwardTargetsStr
                ).subscribe(
                    BatchForwardResponseHandler(
                        this@BaseForwardHandler,
                        dialogFragment,
                        selectChatList.toMutableList()
                    )
                )
            }

            // The base failure handling runs before the OK button is re-enabled.
            override fun onFailure(error: WCommonError) {
                super.onFailure(error)
                dialogFragment?.enableOkBtn()
            }
        })
    }

    /**
     * Same flow as the server path, but the chat id, message ids and targets go into a
     * KIMCoreForwardParam for the core send delegate.
     */
    private fun forwardOneByOneByCore(assumerId: String,
        chatId: Long, msgIds: List<Long>,
        users: List<ContactUser>,
        dialogFragment: BaseDialogFragment<*>?
    ) {
        dialogFragment?.disableOkBtn()
        resolveChatIds(users, object : UserId2ChatIdWResultCallback() {
            // Logging happens only when a model is set; the send runs either way.
            override fun onSuccess(selectChatList: List<SelectChat>) {
                mModel?.let {
                    WLog.log(TAG, "forwardOneByOneByCore, data:" + it.javaClass.simpleName + ", handler:"
                            + this@BaseForwardHandler.javaClass.simpleName)
                }
                val forwardParam = KIMCoreMessage.KIMCoreForwardParam (
                    assumerId ?: "",
                    chatId.toString(),
                    turnStrList(msgIds),
                    selectChatList.map { it.chatId }
                )
                KIMCoreMsgSendDelegate.forwardOneByOneMessage(
                    forwardParam,
                    KIMCoreForwardResponseHandler(
                        this@BaseForwardHandler,
                        dialogFragment,
                        selectChatList.toMutableList()
                    )
                )
            }

            // The base failure handling runs before the button is re-enabled, as on the server
            // path.
            override fun onFailure(error: WCommonError) {
                super.onFailure(error)
                dialogFragment?.enableOkBtn()
            }
        })
    }

    /**
     * Merges the messages into one forward, picking the server or core path by the same
     * forwardByServer test; here assumerId may be null.
     */
    protected open fun forwardCommonMsgMerge(
        assumerId: String?,
        chatId: Long, msgIds: List<Long>,
        users: List<ContactUser>,
        dialogFragment: BaseDialogFragment<*>?
    ) {
        val realData: BaseForwardModel? = mModel as? BaseForwardModel
        if (realData?.forwardByServer == true) {
            forwardMergeByServer(assumerId, chatId, msgIds, users, dialogFragment)
        } else {
            forwardMergeByCore(assumerId, chatId, msgIds, users, dialogFragment)
        }
    }

    /**
     * assumerId is passed to batchForwardMerge as it is, null included.
     */
    private fun forwardMergeByServer(
        assumerId: String?,
        chatId: Long, msgIds: List<Long>,
        users: List<ContactUser>,
        dialogFragment: BaseDialogFragment<*>?
    ) {
        dialogFragment?.disableOkBtn()
        resolveChatIds(users, object : UserId2ChatIdWResultCallback() {
            override fun onSuccess(selectChatList: List<SelectChat>) {
                mModel?.let {
                    WLog.log(TAG, "forwardMergeByServer, data:" + it.javaClass.simpleName + ", handler:"
                            + this@BaseForwardHandler.javaClass.simpleName)
                }
                val batchForwardTargetsStr =
                    strList2Str(selectChatList.map { it.chatId })
                WoaWebService.INSTANCE.batchForwardMerge(
                    assumerId,
                    chatId,
                    turn2Str(msgIds),
                    "",
                    batchForwardTargetsStr
                ).subscribe(
                    BatchForwardResponseHandler(
                        this@BaseForwardHandler,
                        dialogFragment,
                        selectChatList.toMutableList()
                    )
                )
            }

            override fun onFailure(error: WCommonError) {
                super.onFailure(error)
                dialogFragment?.enableOkBtn()
            }
        })
    }

    /**
     * Unlike the other paths, this one builds the param before logging and logs only when the
     * model is a BaseForwardModel.
     */
    private fun forwardMergeByCore(assumerId: String?,
        chatId: Long, msgIds: List<Long>,
        users: List<ContactUser>,
        dialogFragment: BaseDialogFragment<*>?
    ) {
        dialogFragment?.disableOkBtn()
        resolveChatIds(users, object : UserId2ChatIdWResultCallback() {
            override fun onSuccess(selectChatList: List<SelectChat>) {
                // A null assumerId becomes an empty string in the param.
                val forwardParam = KIMCoreMessage.KIMCoreForwardParam (
                    assumerId ?: "",
                    chatId.toString(),
                    turnStrList(msgIds),
                    selectChatList.map { it.chatId }
                )
                (mModel as? BaseForwardModel)?.let {
                    WLog.log(TAG, "forwardMergeByCore, data:" + it.javaClass.simpleName + ", handler:"
                            + this@BaseForwardHandler.javaClass.simpleName)
                }
                KIMCoreMsgSendDelegate.forwardMergeMessage(
                    forwardParam,
                    KIMCoreForwardResponseHandler(
                        this@BaseForwardHandler,
                        dialogFragment,
                        selectChatList.toMutableList()
                    )
                )
            }

            override fun onFailure(error: WCommonError) {
                super.onFailure(error)
                dialogFragment?.enableOkBtn()
            }
        })
    }

    /**
     * Forwards messages that sit inside the merged message mergeMsgId, one by one. It always uses
     * the server endpoint, whatever forwardByServer says.
     */
    fun forwardMsgInMergeMessage(
        assumerId: String,
        chatId: Long,
        mergeMsgId: Long,
        msgIds: List<Long>,
        users: List<ContactUser>,
        dialogFragment: BaseDialogFragment<*>?
    ) {
        dialogFragment?.disableOkBtn()
        resolveChatIds(users, object : UserId2ChatIdWResultCallback() {
            override fun onSuccess(selectChatList: List<SelectChat>) {
                // Targets are built the same way as in forwardOneByOneByServer, and an empty
                // string again fills the slot before the targets.
                val batchForwardTargetsStr =
                    strList2Str(selectChatList.map { it.chatId })
                mModel?.let {
                    WLog.log(TAG, "forwardMsgInMergeMessage, data:" + it.javaClass.simpleName + ", handler:"
                            + this@BaseForwardHandler.javaClass.simpleName)
                }
                WoaWebService.INSTANCE.batchForwardMergeOneByOne(
                    assumerId,
                    chatId,
                    mergeMsgId,
                    turn2Str(msgIds),
                    "",
                    batchForwardTargetsStr
                ).subscribe(
                    BatchForwardResponseHandler(
                        this@BaseForwardHandler,
                        dialogFragment,
                        selectChatList.toMutableList()
                    )
                )
            }

            // Re-enables the button only when resolving fails; errors from the batch request go to
            // BatchForwardResponseHandler.
            override fun onFailure(error: WCommonError) {
                super.onFailure(error)
                dialogFragment?.enableOkBtn()
            }
        })
    }
}
