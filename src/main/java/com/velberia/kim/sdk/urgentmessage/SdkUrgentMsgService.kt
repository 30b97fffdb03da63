/*
 * Implements the kit's urgent-message service. It opens the create-urgent and relation pages by
 * building argument bundles and passing them to KIM.getService().goPage. It also decides whether a
 * message may be urged or is already urgent, and connects read tracking of urgent messages to
 * UrgentMsgViewMgr. createUrgentDetailPageAndCheckValid fetches chat info and urgent config
 * together, writes the config flags into the activity intent, and then calls
 * createUrgentDetailPage, which reads those flags back from the intent. The intent extras are
 * therefore state shared by the two methods, and the write must come before the call.
 */
package com.velberia.kim.sdk.urgentmessage

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgGetDelegate
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.velberia.kim.kit.ui.message.list.models.isRefMessage
import com.velberia.kim.kit.ui.message.list.models.isRichText
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.urgentmessage.manager.UrgentMsgManager
import com.velberia.kim.sdk.urgentmessage.msg.UrgentMsgUtil
import com.velberia.kim.sdk.urgentmessage.suspend.service.UrgentMsgViewMgr
import com.velberia.kim.sdk.urgentmessage.ui.create.CreateUrgentMessageFragment
import com.velberia.kim.sdk.urgentmessage.ui.create.CreateUrgentMessageViewModel
import com.velberia.kim.sdk.urgentmessage.ui.create.UrgentMessageBody
import com.velberia.kim.sdk.urgentmessage.ui.relation.UrgentMessageRelationFragment
import com.velberia.kim.sdk.urgentmessage.urgentevent.windowview.ActivityWindowTopViewManager
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.zip

class SdkUrgentMsgService : KIMKitLinkupService.UrgentMsgService {

    /**
     * With no unread member ids this delegates to createUrgentDetailPage, which carries the config
     * flags. Otherwise it opens the create page preloaded with the unread ids, and that bundle has
     * no reloadUrgentConfig, phoneEnable or smsEnable keys.
     */
    override fun createUrgentDetailPageFromUnreadGroup(
        activity: Activity,
        assumerId: String,
        chatID: Long?,
        chatType: Int,
        messageID: String,
        unReadUrgentMemberIds: ArrayList<Long>
    ) {
        if (unReadUrgentMemberIds.isEmpty()) {
            createUrgentDetailPage(activity, assumerId, chatID, chatType, messageID)
        } else {
            ThreadManager.getInstance().mainThread().execute {
                // The page opens only when chatID is non-null and the activity is not finishing;
                // in any other case the request is dropped silently.
                if (activity != null && !activity.isFinishing && chatID != null) {
                    val bundle = bundleOf(
                        "chat_id" to chatID,
                        "chat_type" to chatType,
                        "unread_member_ids" to unReadUrgentMemberIds,
                        "assumerId" to assumerId
                    )
                    bundle.putString("target_message", messageID)
                    val pageName = CreateUrgentMessageFragment::class.java.getPageName()
                    KIM.getService().goPage(pageName, activity, bundle)
                }
            }
        }
    }

    /**
     * Opens CreateUrgentMessageFragment on the main thread. The three flags are read from the
     * activity intent, so values written there by createUrgentDetailPageAndCheckValid reach the
     * page. Without such extras, reloadUrgentConfig defaults to true and phoneEnable and smsEnable
     * default to PrivateUtil.isPublic.
     */
    override fun createUrgentDetailPage(
        activity: Activity,
        assumerId: String,
        chatID: Long?,
        chatType: Int,
        messageID: String
    ) {
        ThreadManager.getInstance().mainThread().execute {
            if (activity != null && !activity.isFinishing && chatID != null) {
                // A missing key yields the default passed to Bundle.getBoolean; the fallback
                // after ?: applies when the intent or its extras are null.
                val bundle = bundleOf(
                    "chat_id" to chatID,
                    "chat_type" to chatType,
                    "reloadUrgentConfig" to
                            (activity.intent?.extras?.getBoolean("reloadUrgentConfig", true)
                                ?: true),
                    "phoneEnable" to
                            (activity.intent?.extras?.getBoolean("phoneEnable", PrivateUtil.isPublic)
                                ?: PrivateUtil.isPublic),
                    "smsEnable" to
                            (activity.intent?.extras?.getBoolean("smsEnable", PrivateUtil.isPublic)
                                ?: PrivateUtil.isPublic),
                    "assumerId" to assumerId
                )
                bundle.putString("target_message", messageID)
                val pageName = CreateUrgentMessageFragment::class.java.getPageName()
                KIM.getService().goPage(pageName, activity, bundle)
            }
        }
    }

    override fun createUrgentDetailPageAndCheckValid(
        activity: Activity,
        assumerId: String,
        chatID: Long?,
        chatType: Int,
        sendUID: String,
        messageID: String
    ) {
        // An empty assumerId is replaced by the current KIMCore user id only in realUid; fetchChat
        // still receives the original assumerId as its first argument.
        var realUid = assumerId;
        if (assumerId.isEmpty()){
            realUid = KIMCore.instance().userId;
        }
        GlobalScope.launch {
            // zip pairs the emissions of the two flows one to one, so a wrapper is built only
            // after both the chat lookup and the config fetch have produced a value. A null chatID
            // is passed as 0.
            UrgentMsgManager.fetchChat(assumerId, chatID ?: 0L, chatType, messageID, realUid)
                .zip(UrgentMsgManager.fetchUrgentConfig()) { chatInfo, urgentType ->
                    UrgentMsgManager.UrgentMsgWrapper(chatInfo, urgentType)
                }
                .flowOn(Dispatchers.Main)
                .catch {
                    // An exception from either fetch falls back to opening the page without
                    // validation. The page then uses whatever flags the intent already holds, or
                    // their defaults.
                    createUrgentDetailPage(activity, assumerId, chatID, chatType, messageID)
                }
                .collect { wrapper ->
                    if (wrapper.chatInfo.chatId == -1L && wrapper.chatInfo.chatType == -1 && wrapper.chatInfo.messageId.isEmpty()){
                        // A chat id of -1, a chat type of -1 and an empty message id together mark
                        // the no-permission result. In that case no page opens and only this log
                        // line is written.
                        WLog.log("createUrgentDetailPageAndCheckValid fail no permission");
                    }else{
                        // 更新外部需要的信息到Intent
                        var extra2Put = activity?.intent?.extras;
                        if (extra2Put == null){
                            // If the intent has no extras, a new Bundle holds the flags, and
                            // putExtras merges them into the intent so the next call can read them
                            // back.
                            extra2Put = Bundle();
                        }
                        extra2Put.putBoolean("reloadUrgentConfig", wrapper.urgentType.reloadConfig)
                        extra2Put.putBoolean("phoneEnable", wrapper.urgentType.phoneEnabled)
                        extra2Put.putBoolean("smsEnable", wrapper.urgentType.smsEnable)
                        activity?.intent?.putExtras(extra2Put);
                        // This call must stay after putExtras, because createUrgentDetailPage
                        // reads the three flags from the intent when its block runs on the main
                        // thread.
                        createUrgentDetailPage(activity, assumerId, chatID, chatType, messageID);
                    }
                }
        }
    }

    /**
     * Unlike the detail-page methods, this navigates at once on the calling thread, with no switch
     * to the main thread.
     */
    override fun createUrgentRelationPage(
        activity: Activity,
        assumerId: String,
        chatID: Long?,
        chatType: Int,
        messageID: String
    ) {
        if (activity != null && !activity.isFinishing && chatID != null) {
            val bundle = bundleOf(
                "chat_id" to chatID,
                "chat_type" to chatType,
                "assumerId" to assumerId
            )
            bundle.putString("target_message", messageID)
            val pageName = UrgentMessageRelationFragment::class.java.getPageName()
            KIM.getService().goPage(pageName, activity, bundle)
        }
    }

    override fun urgentMessageByID(
        assumerId: String,
        chatType: Int,
        chatID: Long,
        msgID: String,
        receivers: List<Long?>
    ): MutableLiveData<Pair<Boolean, String?>> {
        // Null receivers are dropped before the body is built; for example, [5, null, 7] becomes
        // [5, 7].
        return CreateUrgentMessageViewModel.urgentMessage(
            assumerId, chatType, chatID, msgID, UrgentMessageBody(receivers.filterNotNull())
        )
    }

    override fun isAbleToUrgentByMsgID(
        assumerId: String,
        chatID: String,
        messageID: String
    ): MutableLiveData<Pair<Boolean, KIMCoreMessage?>> {
        // The LiveData is returned immediately and filled later with postValue. If the message
        // comes back null or the lookup fails, it never receives a value, so observers cannot wait
        // on it for a negative answer.
        val data = MutableLiveData<Pair<Boolean, KIMCoreMessage?>>()
        KIMCoreMsgGetDelegate.getMessage(assumerId, chatID, messageID,
            object : IResultCallback<KIMCoreMessage> {
                override fun onSuccess(message: KIMCoreMessage?) {
                    if (message != null) {
                        data.postValue(Pair(isAbleToUrgentByMsgObject(message), message))
                    }
                }

                override fun onError(error: ErrorCode) {
                    // errors leave the result unset
                }
            })
        return data
    }

    override fun isAbleToUrgentByMsgObject(message: KIMCoreMessage): Boolean {
        // A message qualifies only if it is plain text, rich text or a reference message and was
        // sent by the current user. Any other type, or a message from another sender, returns
        // false.
        return (message.isText() || message.isRichText() || message.isRefMessage()) && message.isMine();
    }

    override fun isUrgentMsgByMsgExt(extString: String): Boolean {
        return UrgentMsgUtil.isUrgentMsg(extString);
    }

    override fun isUrgentStrongNoticeByType(noticeType: String?): Boolean {
        // Only the exact string "fast" counts; null and every other value, including a different
        // letter case, return false.
        return noticeType == "fast"
    }

    override fun getUrgentReadHintString(
        chatType: Int,
        finishedSize: Int,
        unfinishedSize: Int
    ): String {
        // For chat type 1 the hint ignores the counts and only reports read or unread, choosing
        // unread when at least one receiver is unfinished. For other types it shows finished over
        // total; for example, finishedSize 3 and unfinishedSize 2 give the arguments "3" and "5".
        return if (chatType == 1) {
            when {
                unfinishedSize >= 1 -> {
                    WResourcesUtil.getString(R.string.urgent_msg_common_chat_unread)
                }

                else -> {
                    WResourcesUtil.getString(R.string.urgent_msg_common_chat_read)
                }
            }
        } else {
            WResourcesUtil.getString(
                R.string.urgent_msg_read_total_count,
                finishedSize.toString(), (unfinishedSize + finishedSize).toString()
            )
        }
    }

    override fun registerUrgentMsgReadManager(lifecycleOwner: LifecycleOwner?) {
        // A null owner returns early, so nothing is registered.
        UrgentMsgViewMgr.getInstance().registerExposeManager(lifecycleOwner ?: return)
    }

    override fun registerUrgentMsgObserver(view: View, message: KIMCoreMessage) {
        // Only urgent messages from other users are tracked, so the user's own messages are never
        // observed.
        if (UrgentMsgUtil.isUrgentMsg(message.ext) && !message.isMine()) {
            val data = UrgentMsgUtil.parseMsgExtUrgentData(message.ext)
            // A view is observed only when parsed urgent data exists and is unread, and the view's
            // tag is not the Boolean true; a tag of true skips observation.
            if (data != null && !data.read && view.tag != true) {
                UrgentMsgViewMgr.getInstance().observeView(
                    view, message.assumeId, message.chatId.toLong(), message.msgId.toLong(), -1
                )
            }
        }
    }

    override fun unRegisterUrgentMsgObserver(view: View, message: KIMCoreMessage) {
        // Uses the same urgent-and-not-mine test as registration but does not recheck read status,
        // so every view that registerUrgentMsgObserver could have observed is released here.
        if (UrgentMsgUtil.isUrgentMsg(message.ext) && !message.isMine()) {
            UrgentMsgViewMgr.getInstance().unObserveView(view)
        }
    }

    override fun closeAllUrgentFloatView() {
        // Removes the top views registered under the topview_type_urgent_float key.
        ActivityWindowTopViewManager.unapplyViewFactory(
            "topview_type_urgent_float"
        )
    }

    override fun setIsKit(isKit: Boolean) {
        // isKit lives in the companion, so every instance of this service shares it. It stays true
        // until setIsKit changes it.
        SdkUrgentMsgService.isKit = isKit
    }

    companion object {
        var isKit = true
    }
}
