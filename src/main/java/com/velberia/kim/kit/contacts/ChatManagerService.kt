/*
 * Creates single and group chats from third-party user ids, and reads chat members back as
 * third-party ids or as detailed member info. Each path converts ids through `converter`:
 * third-party ids become woa uids when a chat is created, and woa uids become third-party ids when
 * members are read. It then calls `IMChatService` or `KIMCoreChatGetDelegate` and reports the
 * outcome through the caller's callback as either `onSuccess` or `onError`. Group creation adds
 * the logged-in user to the members and, when no name is given, builds one from member names
 * fetched from `UserRepository`. Member info joins the converted ids with group member records
 * read from LiveData on the UI thread.
 */
package com.velberia.kim.kit.contacts

import androidx.lifecycle.Observer
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMGroupMember
import com.velberia.kim.kit.contacts.model.Contact
import com.velberia.kim.kit.contacts.repository.UserRepository
import com.velberia.kim.kit.contacts.service.KIMSdkChatManagerService
import com.velberia.kim.kit.contacts.share.api.IMChatService
import com.velberia.kim.kit.contacts.share.api.model.ChatCreateResponse
import com.velberia.kim.kit.contacts.share.api.model.CreateChatInfo
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.userinfo.service.IThirdUidConverter
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class ChatManagerService : KIMSdkChatManagerService {

    /**
     * Resolved once, on first access, from the user info service and may be null. Methods that
     * convert ids report "cannot convert third uid" when it is null.
     */
    internal val converter: IThirdUidConverter? by lazy {
        KIM.getService().getLinkUpService(KIMISdkUserInfoService::class.java)?.getThirdUidConverter()
    }

    /**
     * Delegates with an empty `assumerId`, like the other overloads below that omit it.
     */
    override fun createChat(thirdUid: String, callback: KIMSdkChatManagerService.Callback<Long>) {
        createChat("", thirdUid, callback)
    }

    override fun createChat(assumerId: String, thirdUid: String, callback: KIMSdkChatManagerService.Callback<Long>) {
        // The check runs up front because the safe call below would otherwise skip the conversion
        // silently and the callback would never be invoked.
        if (converter == null) {
            callback.onError("cannot convert third uid")
            return
        }
        converter?.convert3rdUidToWoaUid(thirdUid) { woaUid ->
            if (woaUid == null) {
                callback.onError("convert 3rdUid failed")
                return@convert3rdUidToWoaUid
            }
            // A one-member chat with no name, holding only the converted uid; the last flag is
            // false here and true in `createGroupChatInternal`.
            val info = CreateChatInfo(
                null,
                longArrayOf(woaUid),
                false
            )
            IMChatService.INSTANCE.createChat(assumerId, info).subscribe(object : WResult.Callback<ChatCreateResponse> {
                override fun onFailure(error: WCommonError) {
                    // Chat service failures report `error.result` as the message.
                    callback.onError(error.result)
                }

                override fun onSuccess(result: ChatCreateResponse) {
                    callback.onSuccess(result.chatid)
                }
            })
        }
    }

    override fun createGroupChat(
        chatName: String?,
        thirdUids: Array<String>,
        callback: KIMSdkChatManagerService.Callback<Long>
    ) {
        createGroupChat("", chatName, thirdUids, callback)
    }

    override fun createGroupChat(
        assumerId: String,
        chatName: String?,
        thirdUids: Array<String>,
        callback: KIMSdkChatManagerService.Callback<Long>
    ) {
        val userId = LoginDataProvider.getUserId()
        // With no third-party ids, the chat is created with only the current user as member. This
        // skips conversion, so this path works even when `converter` is null.
        if (thirdUids.size == 0) {
            createGroupChat(assumerId, chatName, longArrayOf(userId), callback)
            return
        }
        if (converter == null) {
            callback.onError("cannot convert third uid")
            return
        }
        // A null or empty conversion result fails the whole request; no partial group is created.
        converter?.convert3rdUidToWoaUid(thirdUids) { woaUids ->
            if (woaUids == null || woaUids.isEmpty()) {
                callback.onError("convert uid failed")
                return@convert3rdUidToWoaUid
            }
            // Adds the current user once at the front unless already present. With user 3 and woa
            // uids [5, 7] the members are [3, 5, 7]; with user 5 they stay [5, 7]. Duplicates
            // among the other ids are left as they are.
            val members = if (woaUids.contains(userId)) {
                woaUids
            } else {
                longArrayOf(userId) + woaUids
            }
            createGroupChat(assumerId, chatName, members, callback)
        }
    }

    private fun createGroupChat(
        assumerId: String,
        chatName: String?,
        woaUids: LongArray,
        callback: KIMSdkChatManagerService.Callback<Long>
    ) {
        // A null, empty or whitespace-only name leads to the asynchronous name lookup. The early
        // return keeps `createGroupChatInternal` from also running with the blank name.
        if (chatName.isNullOrBlank()) {
            // 如果没有设置群名，使用联系人SDK拼接群名
            UserRepository.getInstance().getUserInfo(woaUids.toList(), object : UserRepository.UserInfoCallback {
                override fun onSuss(contact: Contact) {
                    // This local name shadows the blank parameter. If the current user is not
                    // among the returned users, it is an empty string.
                    val chatName = getChatName(contact.users)
                    createGroupChatInternal(assumerId, chatName, woaUids, callback)
                }

                override fun onFail(error: WCommonError) {
                    // Repository failures report `error.msg`, while chat service failures report
                    // `error.result`.
                    callback.onError(error.msg)
                }
            })
            return
        }
        createGroupChatInternal(assumerId, chatName, woaUids, callback)
    }

    /**
     * Sends the group request with `woaUids` exactly as given; member completeness is handled by
     * the callers above.
     */
    internal fun createGroupChatInternal(
        assumerId: String,
        chatName: String?,
        woaUids: LongArray,
        callback: KIMSdkChatManagerService.Callback<Long>
    ) {
        val info = CreateChatInfo(
            chatName,
            woaUids,
            true
        )
        IMChatService.INSTANCE.createChat(assumerId, info).subscribe(object : WResult.Callback<ChatCreateResponse> {
            override fun onFailure(error: WCommonError) {
                callback.onError(error.result)
            }

            override fun onSuccess(result: ChatCreateResponse) {
                callback.onSuccess(result.chatid)
            }
        })
    }

    /**
     * With exactly one user, the name is the single-chat string resource filled with that user's
     * name, whoever the user is. Otherwise the name starts with the current user's name and
     * appends others, separated by "、", while the length stays within 16.
     */
    internal fun getChatName(users: List<Contact.User>): String {
        if (users.size == 1) {
            return WAppRuntime.getApplication().getString(R.string.kim_contacts_single_chat_name, users[0].name ?: "")
        }
        val userId = LoginDataProvider.getUserId()
        // Returns an empty name when the current user is missing from the list.
        val myInfo: Contact.User = users.firstOrNull { it.userid == userId } ?: return ""
        val sb = StringBuilder(myInfo.name ?: "")
        // Users whose name is null are dropped, so they never contribute a separator.
        val others = users.filter { it.userid != userId && it.name != null }
        for (other in others) {
            val name = other.name ?: ""
            // Names that don't fit are skipped rather than ending the loop. For "Ann" followed by
            // "Bob", "Christina" and "Dee": 3+1+3=7 gives "Ann、Bob"; 7+1+9=17 skips Christina;
            // 7+1+3=11 gives "Ann、Bob、Dee".
            if (sb.length + 1 + name.length <= 16) {
                sb.append("、").append(name)
            }
        }
        return sb.toString()
    }

    /**
     * Fetches the core member list, maps each member's `userId` to a Long, and converts the whole
     * array to third-party ids in one call. Here the converter check happens only after the fetch
     * succeeds.
     */
    override fun getChatMember(assumerId: String, chatId: String, callback: KIMSdkChatManagerService.Callback<Array<String>>) {
        KIMCoreChatGetDelegate.getChatMember(assumerId, chatId, object : IResultCallback<List<KIMCoreChatMember>> {
            override fun onSuccess(result: List<KIMCoreChatMember>?) {
                // A null member list reports the generic undefined-error string resource.
                if (result == null) {
                    WLog.log(TAG, "getChatMember result is null")
                    callback.onError(WResourcesUtil.getString(R.string.kim_contacts_error_undefine))
                    return
                }
                val uids = result.map { it.userId.toLong() }.toLongArray()
                if (converter == null) {
                    callback.onError("cannot convert third uid")
                    return
                }
                converter?.convertWoaUidTo3rdUid(uids) { thirdUids ->
                    if (thirdUids.isNullOrEmpty()) {
                        callback.onError(WResourcesUtil.getString(R.string.kim_contacts_third_uid_error))
                    } else {
                        callback.onSuccess(thirdUids)
                    }
                }
            }

            override fun onError(errorCode: ErrorCode) {
                // A missing error message is reported as an empty string.
                callback.onError(errorCode.msg ?: "")
            }
        })
    }

    override fun getChatMember(chatId: String, callback: KIMSdkChatManagerService.Callback<Array<String>>) {
        getChatMember("", chatId, callback)
    }

    override fun getChatMemberInfo(
        assumerId: String,
        chatId: String,
        callback: KIMSdkChatManagerService.Callback<List<KIMSdkChatManagerService.ChatMemberInfo>>
    ) {
        // Unlike `getChatMember`, this checks the converter before any fetch is made.
        if (converter == null) {
            callback.onError("cannot convert third uid")
            return
        }
        KIMCoreChatGetDelegate.getChatMember(assumerId, chatId, getChatMemberCallback(assumerId, chatId, callback))
    }

    override fun getChatMemberInfo(
        chatId: String,
        offset: Int,
        count: Int,
        callback: KIMSdkChatManagerService.Callback<List<KIMSdkChatManagerService.ChatMemberInfo>>
    ) {
        getChatMemberInfo("", chatId, offset, count, callback)
    }

    /**
     * Paged variant: `offset` and `count` go straight to the delegate, and results are shaped by
     * the same shared callback.
     */
    override fun getChatMemberInfo(
        assumerId: String,
        chatId: String,
        offset: Int,
        count: Int,
        callback: KIMSdkChatManagerService.Callback<List<KIMSdkChatManagerService.ChatMemberInfo>>
    ) {
        if (converter == null) {
            callback.onError("cannot convert third uid")
            return
        }
        KIMCoreChatGetDelegate.getChatMember(
            assumerId,
            chatId,
            offset,
            count,
            getChatMemberCallback(assumerId, chatId, callback)
        )
    }

    override fun getChatMemberInfo(
        chatId: String,
        callback: KIMSdkChatManagerService.Callback<List<KIMSdkChatManagerService.ChatMemberInfo>>
    ) {
        getChatMemberInfo("", chatId, callback)
    }

    /**
     * Converts the fetched members' ids to third-party ids, then loads group member records for
     * the same raw id strings. The two lists are paired by position, so both lookups must keep the
     * input order. Only their lengths are checked.
     */
    private fun getChatMemberCallback(
        assumerId: String,
        chatId: String,
        callback: KIMSdkChatManagerService.Callback<List<KIMSdkChatManagerService.ChatMemberInfo>>
    ): IResultCallback<List<KIMCoreChatMember>> {
        return object : IResultCallback<List<KIMCoreChatMember>> {
            override fun onSuccess(result: List<KIMCoreChatMember>?) {
                if (result == null) {
                    WLog.log(TAG, "getChatMemberCallback result is null")
                    callback.onError("cannot convert third uid")
                    return
                }
                val woaUids = result.map { it.userId }
                if (converter == null) {
                    callback.onError("cannot convert third uid")
                    return
                }
                converter?.convertWoaUidTo3rdUid(woaUids.map { it.toLong() }.toLongArray()) { thirdUids ->
                    if (thirdUids.isNullOrEmpty()) {
                        callback.onError(WResourcesUtil.getString(R.string.kim_contacts_third_uid_error))
                        return@convertWoaUidTo3rdUid
                    }
                    getGroupMemberList(chatId, woaUids) { members ->
                        if (thirdUids.size != members.size) {
                            callback.onError("thirdUids.size != members.size")
                            return@getGroupMemberList
                        }
                        // Each third-party id is paired with the record at the same index. A null
                        // record yields empty strings for name, mark name, group name and avatar,
                        // while the id and `assumerId` are still filled in.
                        val info = thirdUids.zip(members).map { pair ->
                            KIMSdkChatManagerService.ChatMemberInfo(
                                assumerId,
                                pair.first,
                                pair.second?.userInfo?.name ?: "",
                                pair.second?.userInfo?.markName ?: "",
                                pair.second?.groupName ?: "",
                                pair.second?.avatar() ?: ""
                            )
                        }
                        callback.onSuccess(info)
                    }
                }
            }

            override fun onError(errorCode: ErrorCode) {
                callback.onError(errorCode.msg ?: "")
            }

        }
    }

    /**
     * 获取群组成员列表
     */
    internal fun getGroupMemberList(chatId: String, woaUids: List<String>, callback: (List<KIMGroupMember?>) -> Unit) {
        // `observeForever` must be called on the main thread, so the lookup and subscription are
        // posted to the UI handler; the callback therefore runs there as well.
        WAppRuntime.getUiHandler().post {
            val liveData = KIMGroupMemberManager.getInstance().getGroupMemberList(chatId, woaUids)
            liveData.observeForever(object : Observer<List<KIMGroupMember?>?> {
                override fun onChanged(t: List<KIMGroupMember?>?) {
                    // Removing the observer on the first emission makes this a one-shot read.
                    // Later LiveData updates do not call the callback again, and the observer is
                    // not left registered.
                    liveData.removeObserver(this)
                    callback.invoke(t!!)
                }
            })
        }
    }

    companion object {
        private const val TAG = "ChatManagerService"
    }
}
