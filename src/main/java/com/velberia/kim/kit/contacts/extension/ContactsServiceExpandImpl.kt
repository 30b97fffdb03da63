/*
 * Exposes contact and chat operations to callers outside the contacts module, on top of the local
 * user database, the contacts repository and remote web services. User status comes from a
 * database-backed LiveData attached to a MediatorLiveData. Chat creation checks the member ids,
 * may fetch member names to build a group title, and then posts a create request. Recent chats are
 * fetched remotely and converted into KIMRecentContacts. The overloads without an assumerId
 * forward to their counterparts with an empty assumerId, and every result or failure goes back
 * through callbacks, with failures reported under the UNKNOWN error code.
 */
package com.velberia.kim.kit.contacts.extension

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.velberia.kim.kit.common.callback.KIMResultCallback1
import com.velberia.kim.kit.common.err.KIMError
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.api.ContactsService
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.api.model.Contact
import com.velberia.kim.kit.contacts.data.ContactsRepository
import com.velberia.kim.kit.contacts.db.ContactsDatabase
import com.velberia.kim.kit.contacts.model.Contacts
import com.velberia.kim.kit.contacts.share.api.IMChatService
import com.velberia.kim.kit.contacts.share.api.model.ChatCreateResponse
import com.velberia.kim.kit.contacts.share.api.model.CreateChatInfo
import com.velberia.kim.kit.extension.model.KIMRecentContacts
import com.velberia.kim.kit.service.KIMKitLinkupService
import com.velberia.kim.kit.service.model.UserExtraInfo
import com.velberia.kim.kit.service.model.WorkStatus
import com.norvavio.woa.lib.res.error.KIMErrorData
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

class ContactsServiceExpandImpl : KIMKitLinkupService.ContactsService {
    private companion object {
        const val TAG = "ContactsServiceExpandImpl"
    }

    /**
     * Returns at once with an empty MediatorLiveData that is filled later. If userId does not
     * parse as a Long, no source is ever added, so observers receive nothing.
     */
    override fun getUserExtraInfo(userId: String): LiveData<UserExtraInfo> {
        val userInfoLiveData = MediatorLiveData<UserExtraInfo>()
        val id = userId.toLongOrNull()
        if (id != null) {
            // The database query and the repository request run on the disk IO executor instead of
            // the caller's thread.
            ThreadManager.getInstance().diskIO().execute {
                // Maps each database emission to UserExtraInfo. A missing row still yields a
                // value: a null workStatus goes to WJsonUtil.fromJson, and onlineStatus defaults
                // to -1.
                val userInfo = Transformations.map(
                    ContactsDatabase.getInstance()
                        .userDao().findUser(id)
                ) { userEntity ->
                    UserExtraInfo(
                        WJsonUtil.fromJson(
                            userEntity?.workStatus,
                            WorkStatus::class.java
                        ),
                        userEntity?.onlineStatus ?: -1
                    )
                }
                // MediatorLiveData.addSource must be called on the main thread, so the source is
                // attached through the main-thread executor rather than from the IO thread.
                ThreadManager.getInstance().mainThread().execute {
                    userInfoLiveData.addSource(userInfo) {
                        userInfoLiveData.postValue(it)
                    }
                }

                // 请求远程联系人数据
                ContactsRepository.getInstance().getContactSummary(id, null)
            }
        }
        return userInfoLiveData
    }

    override fun createGroupChat(
        chatName: String?,
        userIds: List<String>,
        callback: (Long?, KIMError?) -> Unit
    ) {
        createGroupChat("", chatName, userIds, callback)
    }

    /**
     * 为外部提供创建群
     *
     * @param chatName 群名字
     * @param userIds 群成员
     */
    override fun createGroupChat(
        assumerId: String,
        chatName: String?,
        userIds: List<String>,
        callback: (Long?, KIMError?) -> Unit
    ) {
        WLog.log(TAG, "createGroupChat begin, chatName = ${chatName}")
        // An empty member list fails at once, before any network request is made.
        if (userIds.isEmpty()) {
            WLog.log(
                TAG,
                "create group ERROR, createGroupChat, userIds is empty"
            )
            callback(null, KIMError(KIMErrorData.UNKNOWN.code(), "userIds is empty"))
            return
        }
        // 群成员必然包含自己
        if (!userIds.contains(LoginDataProvider.getUserId().toString())) {
            WLog.log(
                TAG,
                "create group ERROR, createGroupChat, userIds is not contain yourself"
            )
            callback(null, KIMError(KIMErrorData.UNKNOWN.code(), "userIds is not contain yourself"))
            return
        }
        // The ids are parsed inside the try block, so a non-numeric id such as "abc" throws
        // NumberFormatException, which the catch below turns into an error callback instead of
        // letting it escape.
        try {
            val ids = userIds.map {
                it.toLong()
            }.toLongArray()
            if (chatName == null) { // name为null时，需要调用[ContactService.getContacts]获取群名称（包含群成员姓名）
                // Only a non-null name with no error goes on to createChat. Any failure from
                // getContacts is passed to the caller unchanged.
                getContacts(userIds) { name, error ->
                    if (name == null || error != null) {
                        WLog.log(
                            TAG,
                            "create group ERROR, createGroupChat, name = $name, error = $error"
                        )
                        callback(null, error)
                    } else {
                        createChat(assumerId, name, ids, true, callback)
                    }
                }
            } else {
                createChat(assumerId, chatName, ids, true, callback)
            }
        } catch (e: Exception) {
            WLog.log(
                TAG,
                "create group ERROR, createGroupChat, error = ${e.message}"
            )
            callback(null, KIMError(KIMErrorData.UNKNOWN.code(), e.message ?: ""))
        }
    }

    override fun createP2PChat(userId: String, callback: (Long?, KIMError?) -> Unit) {
        createP2PChat("", userId, callback)
    }

    /**
     * 为外部提供创建单聊
     *
     * @param userId	单聊：要开启聊天的人
     */
    override fun createP2PChat(
        assumerId: String,
        userId: String,
        callback: (Long?, KIMError?) -> Unit
    ) {
        WLog.log(TAG, "createP2PChat begin")
        // A non-numeric userId fails immediately. Otherwise a one-element id array is sent with a
        // null name and groupChat set to false.
        val receiverId = userId.toLongOrNull()
        if (receiverId == null) {
            callback(
                null,
                KIMError(
                    KIMErrorData.UNKNOWN.code(),
                    "Illegal argument userId: ${userId}, userId should be converted to long type"
                )
            )
        } else {
            createChat(assumerId, null, longArrayOf(receiverId), false, callback)
        }
    }

    override fun getRecentChats(
        chatType: Int,
        maxSeq: Long,
        count: Int,
        hasStickied: Boolean,
        callback: KIMResultCallback1<KIMRecentContacts>
    ) {
        getRecentChats("", chatType, maxSeq, count, hasStickied, callback)
    }

    override fun getRecentChats(
        assumerId: String,
        chatType: Int,
        maxSeq: Long,
        count: Int,
        hasStickied: Boolean,
        callback: KIMResultCallback1<KIMRecentContacts>
    ) {
        WLog.log(
            TAG,
            "getRecentChats, chatType = $chatType, maxSeq = $maxSeq, count = $count, hasStickied = $hasStickied"
        )
        // On failure, the WCommonError message is passed on under the UNKNOWN code. On success,
        // the response is reshaped by transformContacts before it reaches the callback.
        WWebServiceManager.getService(WoaWebService::class.java)
            .getRecentContacts(
                chatType,
                maxSeq,
                count,
                true,
                hasStickied
            ).subscribe(object : WResult.Callback<Contacts> {
                override fun onFailure(error: WCommonError) {
                    WLog.log(TAG, "getRecentChats, onFailed, error = ${error.msg}")
                    callback.onFailed(KIMError(KIMErrorData.UNKNOWN.code(), error.msg))
                }

                override fun onSuccess(result: Contacts) {
                    WLog.log(TAG, "getRecentChats, onSuccess, size = ${result.contacts?.size}")
                    val data = transformContacts(result)
                    callback.onSuccess(data)
                }
            })
    }

    /**
     * 创建群-单聊通用方法
     */
    internal fun createChat(
        assumerId: String,
        chatName: String?,
        ids: LongArray,
        groupChat: Boolean,
        callback: (Long?, KIMError?) -> Unit
    ) {
        // chatType only labels the log lines. The request itself carries the groupChat flag inside
        // CreateChatInfo.
        val info = CreateChatInfo(chatName, ids, groupChat)
        val chatType = if (groupChat) "groupChat" else "p2pChat"
        WWebServiceManager.getService(IMChatService::class.java).createChat(assumerId, info)
            .subscribe(object : WResult.Callback<ChatCreateResponse> {
                override fun onFailure(error: WCommonError) {
                    WLog.log(
                        TAG,
                        "create $chatType ERROR, chatType = $groupChat, createChat, error = ${error.msg}"
                    )
                    callback(null, KIMError(KIMErrorData.UNKNOWN.code(), error.msg))
                }

                override fun onSuccess(result: ChatCreateResponse) {
                    WLog.log(
                        TAG,
                        "create $chatType success, chatType = $groupChat, createChat, chatId ${result.chatid}"
                    )
                    // The id of the created chat is the only success value, and the error slot is
                    // null.
                    callback(result.chatid, null)
                }
            })
    }

    /**
     * 获取联系人信息
     */
    private fun getContacts(
        userIds: List<String>,
        callback: (String?, KIMError?) -> Unit
    ) {
        // The ids are sent as one comma-joined string, so ["1", "2"] becomes "1,2".
        val joinToString = userIds.joinToString(",")
        ContactsService.INSTANCE.getContacts(joinToString)
            .subscribe(object : WResult.Callback<Contact> {
                override fun onFailure(error: WCommonError) {
                    WLog.log(TAG, "create group ERROR, getContacts, error = ${error.msg}")
                    callback(null, KIMError(KIMErrorData.UNKNOWN.code(), error.msg))
                }

                override fun onSuccess(result: Contact) {
                    val users = result.users
                    // An empty title, for example when the current user is not among the returned
                    // users, becomes an error instead of an unnamed group.
                    val groupName = createGroupName(users)
                    // 群名不能为空
                    if (groupName.isEmpty()) {
                        WLog.log(
                            TAG,
                            "create group ERROR, getContacts, group name is empty"
                        )
                        callback(null, KIMError(KIMErrorData.UNKNOWN.code(), "group name is empty"))
                    } else {
                        WLog.log(
                            TAG,
                            "create group success, getContacts, group name is not empty"
                        )
                        callback(groupName, null)
                    }
                }
            })
    }

    /**
     * 创建群名称
     */
    internal fun createGroupName(users: List<Contact.User>): String {
        // A single returned user gets a title from the kim_contacts_single_chat_name string
        // resource, formatted with that user's name. This path skips the current-user lookup.
        if (users.size == 1) {
            return WAppRuntime.getApplication().getString(
                R.string.kim_contacts_single_chat_name,
                users[0].name
            )
        }
        val userId = LoginDataProvider.getUserId()
        var mySelf: Contact.User? = null
        // Looks for the current user among the results. If several entries share that id, the last
        // one wins.
        for (user in users) {
            if (user.userid == userId) {
                mySelf = user
            }
        }
        if (mySelf == null) {
            return ""
        }
        // 群名最大字数16
        val maxId = 16
        // The title starts with the current user's name, or is empty if that name is null.
        val mySelfNickName = StringBuilder(mySelf.name ?: "")
        // Other members are appended in list order. For example, own name "Ann" (3) plus "Bob"
        // gives 3+1+3=7, which is within 16, so Bob is appended. A following 9-character name
        // would give 7+1+9=17, which is over the limit, so the loop ends and any later names are
        // dropped, even short ones.
        for (i in users.indices) {
            if (users[i].userid != userId) {
                val userName = users[i].name ?: ""
                // Members with a null or empty name are skipped and do not count toward the limit.
                if (!TextUtils.isEmpty(userName)) {
                    if (mySelfNickName.length + 1 + userName.length <= maxId) {
                        mySelfNickName.append("、").append(users[i].name)
                    } else {
                        // 名字超过群名称最大字数，返回已拼接的群名
                        break
                    }
                }
            }
        }
        return mySelfNickName.toString()
    }

    /**
     * 转换getRecentContacts返回的数据
     */
    internal fun transformContacts(contacts: Contacts): KIMRecentContacts {
        // A null contacts list yields an empty result list rather than an error.
        val contactList = mutableListOf<Contacts.Contact>()
        contacts.contacts?.forEach {
            contactList.add(it)
        }
        // Sorts by the natural ordering of Contacts.Contact, which therefore must be Comparable.
        // The sort works on the copy, so the response's own list keeps its order.
        contactList.sort()

        // Copies each contact field by field into the public model; only corpid changes name,
        // becoming corpId.
        val list = contactList.map {
            KIMRecentContacts.KIMRecentContact(
                chatId = it.chatId,
                chatType = it.chatType,
                name = it.name,
                mtime = it.mtime,
                ctime = it.ctime,
                stickied = it.stickied,
                id = it.id,
                dept = it.dept,
                absDept = it.absDept,
                deptIdPath = it.deptIdPath,
                corpId = it.corpid,
                status = it.status,
                isExternal = it.isExternal,
                hasChatPri = it.hasChatPri,
                departmentId = it.departmentId,
                isAllStaff = it.isAllStaff,
                relation = it.relation
            )
        }

        // hasStickied and nextSeq are taken unchanged from the response.
        return KIMRecentContacts(
            contacts = list,
            hasStickied = contacts.hasStickied,
            nextSeq = contacts.nextSeq
        )
    }
}
