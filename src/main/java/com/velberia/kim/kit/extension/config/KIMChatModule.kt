/*
 * Connects host-app chat requests to the kit's linkup services and to the core chat API, and turns
 * their results into KIMResultCallback1 success or failure calls. Most methods look up a service
 * through KIM.getService().getLinkUpService, and if that lookup returns null they do nothing, so
 * the caller's callback is never invoked. P2P creation first asks KIMCore for an existing chat and
 * calls createP2PChatInternal only when none is returned. Created chats are reported as
 * KIMCreateChatInfo with type 2 for group chats and 1 for P2P chats.
 */
package com.velberia.kim.kit.extension.config

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.callback.KIMResultCallback1
import com.velberia.kim.kit.common.err.KIMError
import com.velberia.kim.kit.contacts.service.CreateGroupCallback
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.KIMSdkContactPickerService
import com.velberia.kim.kit.contacts.service.RequestListener
import com.velberia.kim.kit.extension.model.KIMChatMemberInfo
import com.velberia.kim.kit.extension.model.KIMCreateChatInfo
import com.velberia.kim.kit.extension.model.KIMRecentContacts
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.service.KIMKitLinkupService
import com.norvavio.woa.lib.res.error.KIMErrorData
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider

class KIMChatModule : FuncModule {
    private companion object {
        const val TAG = "KIMChatModule"
    }

    /** 未读消息数量*/
    val messageUnreadCount: LiveData<Int> = KIM.getControl().unreadCount

    /** 聊天列表配置*/
    var chatListConfig: KIMChatListConfig = KIMChatListConfig()

    /** 聊天消息列表配置*/
    var chatMessageListConfig: KIMChatMessageListConfig = KIMChatMessageListConfig()

    /**
     * 切换到下一个未读会话
     */
    fun scrollToNextUnreadChat() {
        KIM.getControl().scrollChatListToUnread()
    }

    /**
     * Opens the contact picker in group-creation mode. A finishing activity is ignored, so no
     * screen is started on top of an activity that is closing.
     */
    fun navigateToCreateGroupChat(activity: FragmentActivity, args: Bundle? = null) {
        if (activity.isFinishing) {
            return
        }
        // An empty string covers both a null bundle and a missing key, so the later checks only
        // need isNotEmpty.
        val assumerId: String = args?.getString("assumerId", "") ?: ""
        KIM.getService()
            .getLinkUpService(KIMISdkContactsService::class.java)?.let { linkupService ->
                val param = KIMISdkContactsService.OpenContactSelectParam
                    .defaultCreateGroupParam()
                val defaultSelectIds =
                    if (assumerId.isNotEmpty()) assumerId.toLongOrNull() else LoginDataProvider.getUserId()
                param.defaultUsers = longArrayOf(defaultSelectIds ?: LoginDataProvider.getUserId())
                param.assumerId = assumerId
                linkupService.createGroupChat(
                    activity, param,
                    object : CreateGroupCallback {
                        // The new chatId, which may be null, is only logged and is not passed back
                        // to the caller.
                        override fun onResult(chatId: Long?) {
                            WLog.log(
                                TAG,
                                "navigateToCreateGroupChat, chatId=$chatId"
                            )
                        }
                    }
                )
            }
    }

    fun createGroupChat(
        chatName: String?,
        userIds: List<String>,
        callback: KIMResultCallback1<KIMCreateChatInfo>
    ) {
        // A null chatName is sent as an empty string. On success the numeric id is turned into a
        // string, and type 2 marks the chat as a group chat.
        KIM.getService()
            .getLinkUpService(KIMKitLinkupService.ContactsService::class.java)
            ?.createGroupChat(chatName ?: "", userIds) { newChatId, error ->
                if (error != null) {
                    callback.onFailed(error)
                } else {
                    callback.onSuccess(KIMCreateChatInfo(newChatId.toString(), 2))
                }
            }
    }

    fun createP2PChat(
        userId: String,
        callback: KIMResultCallback1<KIMCreateChatInfo>
    ) {
        // Reuses an existing P2P chat when the core API finds one and creates a new chat
        // otherwise.
        KIMCore.instance().findP2PChat(userId, object : IResultCallback<KIMCoreChat> {
            override fun onSuccess(response: KIMCoreChat?) {
                // A non-null chat is returned with its own chatId and type 1. A null response
                // falls through the elvis operator to creation.
                response?.let { chat ->
                    callback.onSuccess(KIMCreateChatInfo(chat.chatId, 1))
                } ?: createP2PChatInternal(userId, callback)
            }

            // A lookup error does not fail the call. It leads to an attempt to create the chat
            // instead.
            override fun onError(error: ErrorCode) {
                createP2PChatInternal(userId, callback)
            }
        })
    }

    fun getRecentChats(
        chatType: Int = 0,
        maxSeq: Long = 0, count: Int = 20, hasStickied: Boolean = true,
        callback: KIMResultCallback1<KIMRecentContacts>
    ) {
        // Passes the caller's callback straight to ContactsService. The defaults ask for 20 chats
        // of type 0, starting from sequence 0, with stickied chats included.
        KIM.getService()
            .getLinkUpService(KIMKitLinkupService.ContactsService::class.java)
            ?.getRecentChats(chatType, maxSeq, count, hasStickied, callback)
    }

    fun getChatAvatarImage(
        context: Context, chatId: String, fragment: Fragment?,
        callback: KIMResultCallback1<Drawable>
    ) {
        // Uses an empty assumerId for the overload below.
        getChatAvatarImage(context, "", chatId, fragment, callback)
    }

    fun getChatAvatarImage(
        context: Context, assumerId: String, chatId: String,
        fragment: Fragment?, callback: KIMResultCallback1<Drawable>
    ) {
        KIM.getService()
            .getLinkUpService(KIMSdkContactPickerService::class.java)?.getChatAvatarImage(
                context, fragment, assumerId, chatId,
                object : RequestListener {
                    override fun onResourceReady(drawable: Drawable) {
                        // Both outcomes are posted to the main thread's executor, so the callback
                        // runs there and not on the thread that called the listener.
                        ThreadManager.getInstance().mainThread().execute {
                            callback.onSuccess(drawable)
                        }
                    }

                    override fun onLoadFailed() {
                        ThreadManager.getInstance().mainThread().execute {
                            // onLoadFailed gives no detail, so every failure is reported with the
                            // UNKNOWN error code and message.
                            callback.onFailed(
                                KIMError(KIMErrorData.UNKNOWN.code(), KIMErrorData.UNKNOWN.msg())
                            )
                        }
                    }
                })
    }

    fun getChatMemberInfo(
        chatId: String,
        userId: String
    ): LiveData<KIMChatMemberInfo> {
        // The returned LiveData maps each group member that KIMGroupMemberManager emits into a
        // KIMChatMemberInfo. It picks the user's name, markName and avatar plus the member's
        // groupName, and recomputes on every new emission.
        return Transformations.map(
            KIMGroupMemberManager.getInstance().getGroupMember(chatId, userId)
        ) { groupMember ->
            KIMChatMemberInfo(
                groupMember.userInfo.name,
                groupMember.userInfo.markName,
                groupMember.groupName,
                groupMember.userInfo.avatar
            )
        }
    }

    /**
     * This is the creation step that createP2PChat falls back to. It is internal so that outside
     * callers go through the existing-chat lookup first.
     */
    internal fun createP2PChatInternal(
        userId: String,
        callback: KIMResultCallback1<KIMCreateChatInfo>
    ) {
        KIM.getService()
            .getLinkUpService(KIMKitLinkupService.ContactsService::class.java)
            ?.createP2PChat(userId) { newChatId, error ->
                if (error != null) {
                    callback.onFailed(error)
                } else {
                    callback.onSuccess(KIMCreateChatInfo(newChatId.toString(), 1))
                }
            }
    }

    /**
     * 展示链接hub入口，
     * @param parent 入口view
     * @param fragment 使用的fragment
     * @param callback 回调
     */
    fun showChatHubEntrance(
        parent: LinearLayout?,
        fragment: Fragment?, callback: KIMResultCallback1<Boolean>?
    ) {
        // The `?: return` arguments are evaluated only after the service lookup succeeds. A null
        // parent or fragment then returns from this whole method, so neither the service nor the
        // callback is called.
        KIM.getService()
            .getLinkUpService(KIMKitLinkupService.WebAppService::class.java)
            ?.showChatHubEntrance(
                parent ?: return,
                fragment ?: return
            ) { result, error ->
                if (error != null) {
                    // The callback is optional, so both outcomes are dropped silently when it is
                    // null.
                    callback?.onFailed(error)
                } else {
                    callback?.onSuccess(result)
                }
            }
    }
}
