/*
 * Creates group chats through web services and then opens the resulting chat from the Activity
 * held by the client. startGroupChat (through groupChat) and createGroupChat both build a name
 * with genChatName, collect member user ids and call a create endpoint. A failure goes first to
 * the exceed-limit check and then to createChatError; a success goes through the authority-filter
 * check and then to enterChat. enterGroupChat instead looks up an existing chat through KIMCore to
 * get its name before calling enterChat. enterChat decides how to open the chat from the launching
 * intent, the frame mode and the Activity type, so the Activity must still be alive when a
 * callback arrives.
 */
package com.velberia.kim.kit.contacts.util.share

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.api.model.GroupChatCreateInfo
import com.velberia.kim.kit.contacts.extension.limitedNum
import com.velberia.kim.kit.contacts.extension.isExceedLimited
import com.velberia.kim.kit.contacts.extension.isUserAuthorityFiltered
import com.velberia.kim.kit.contacts.service.CreateGroupCallback
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.share.api.IMChatService
import com.velberia.kim.kit.contacts.share.api.model.ChatCreateResponse
import com.velberia.kim.kit.contacts.share.api.model.CreateChatInfo
import com.velberia.kim.kit.contacts.stat.ContactStatUtil
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.utils.KProcessUtil
import com.norvavio.koa.SupportDialogAbility
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

/**
 * Every entry point opens chats against the same Activity passed in here, and it is read again
 * when asynchronous callbacks complete.
 */
class KChatClient(val activity: Activity) {

    companion object {
        /**
         * enterChat reads this flag from the Activity's launching intent; when it is true the chat
         * opens directly and the frame-mode and dialog-result branches are skipped.
         */
        const val EXTRA_GO_CHAT = "go_chat"

       private val TAG: String = "KChatClient"

        /**
         * 创建群聊因为被分组拉黑错误提示处理
         * @param result 创建群聊的返回结果
         * @return true: 被拉黑; false: 未被拉黑
         */
        fun createAuthorityFilteredError(result: ChatCreateResponse?): Boolean {
            if (result == null) {
                return false
            }
            // Only an exact match of the result field with this string counts; a match shows the
            // toast and returns true, and any other value returns false silently.
            if ("UserAuthorityFiltered" == result.result) {
                WToastUtil.showLong(R.string.kim_contacts_user_authority_filtered_error)
                return true
            }
            return false
        }

        /**
         * 创建群聊因为被分组拉黑错误提示处理
         * @param wCommonError 创建群聊的返回失败结果
         * @return true: 被拉黑; false: 未被拉黑
         */
        fun createAuthorityFilteredError(wCommonError: WCommonError?): Boolean {
            if (wCommonError == null) {
                return false
            }
            // The check goes through the isUserAuthorityFiltered extension on the error; a null
            // error returns false before reaching it.
            if (wCommonError.isUserAuthorityFiltered) {
                WToastUtil.showLong(R.string.kim_contacts_user_authority_filtered_error)
                return true
            }
            return false
        }

        /**
         * 处理群聊超限的提示
         * @param commonError 返回失败结果
         * @return true: 已超限并已提示; false: 未超限
         */
        fun consumeGroupChatExceedLimitation(commonError: WCommonError): Boolean {
            // Returns true only when the error is exceed-limited and limitedNum is positive, for
            // example limitedNum 0 returns false, so callers fall through to createChatError.
            if (commonError.isExceedLimited) {
                val limitedSize = commonError.limitedNum
                if (limitedSize > 0) {
                    // The labelled lambda is built and invoked immediately, so the toast with the
                    // formatted limit shows synchronously before true is returned.
                    val start = start@{
                        WToastUtil.showLong(
                            WAppRuntime.getApplication().getString(
                                R.string.kim_contacts_group_chat_exceed_limitation,
                                limitedSize.toString()
                            )
                        )
                    }
                    start()
                    return true
                }
            }
            return false
        }

        fun createChatError(wCommonError: WCommonError) {
            // Branches are checked in a fixed order and only the first match shows a toast;
            // NotContactRelation needs a non-empty msg, otherwise this error continues to the
            // later checks.
            if (wCommonError.isError("NotContactRelation") && !TextUtils.isEmpty(wCommonError.msg)) {
                WToastUtil.showLong(R.string.kim_contacts_not_contact_relation)
            } else if (wCommonError.isError("CreateGroupPermissionDenied")) {
                WToastUtil.showLong(R.string.chat_no_permission_create_group)
            } else if (wCommonError.isUserAuthorityFiltered) {
                WToastUtil.showLong(R.string.kim_contacts_chat_privileges_list_has_permission_auto_remove_tip)
            } else if (!TextUtils.isEmpty(wCommonError.localString)) {
                WToastUtil.showLong(wCommonError.localString)
            } else {
                createAuthorityFilteredError(wCommonError)
            }
        }

        /**
         * 生成群聊名称
         */
        fun genChatName(assumerId: String, users: Array<out ContactUser>): String {
            // 当选中 1 个人时，使用单聊名称
            if (users.size == 1) {
                // With exactly one user the name comes from the single-chat template filled with
                // that user's name, which may be null.
                return WAppRuntime.getApplication().getString(
                    R.string.kim_contacts_single_chat_name,
                    users[0].name
                )
            }
            val chatName = StringBuilder()
            var accountId = assumerId
                //未指定身份账号时使用当前登录用户
            if (accountId.length <= 0) {
                // An empty assumerId falls back to the logged-in user's id, which is also used to
                // skip self in the loop below.
                accountId = LoginDataProvider.getUserId().toString()
            }
              //获取用户信息缓存
            val userInfoCache =
                KIMUserInfoManager.getInstance().getUserInfoCache(accountId)
            // Set only when a cached non-empty own name was used as the prefix; the loop then
            // skips the entry whose userId equals accountId so that name is not added twice.
            var havaMe = false
              //如果有缓存数据，说明获取到了用户信息，那么拼接群聊名字时就用自己的名字作为前缀
            if (userInfoCache != null && !TextUtils.isEmpty(userInfoCache.name)) {
                havaMe = true
                chatName.append(userInfoCache.name)
            }
            //循环遍历获取每个人的数据
            for (i in users.indices) {
                //当新建群聊时是自己，那么拼接时跳过自己
                if (havaMe && users[i].userId.toString() == accountId) {
                    continue
                }
                var name: String? = ""
                if (users[i].name != null) {
                    name = users[i].name
                }
                //名字为空时跳过
                if (TextUtils.isEmpty(name)) {
                    continue
                }
                // Names stop at the first one that would push the total past 16 characters,
                // counting one separator; "Alice、Bob" (9) plus "Christopher" (11) gives 21, so the
                // loop ends and later shorter names are not tried either. The +1 also applies to
                // an empty builder, so a first name of 16 characters gives 17 and is dropped.
                if (chatName.length + 1 + name!!.length > 16) {
                    break
                }
                if (chatName.isEmpty()) {
                    chatName.append(name)
                } else {
                    chatName.append("、").append(name)
                }
            }
            // The result can be empty when no cache entry exists and every name was empty or too
            // long.
            return chatName.toString()
        }
    }

    /**
     * 发起群聊
     */
    fun startGroupChat(
        assumerId: String,
        groupCreateList: Array<out ContactUser>?,
        successTask: Runnable?,
        errorTask: Observer<WCommonError>?
    ) {
        // A null or empty array sends no request and invokes neither successTask nor errorTask.
        if (groupCreateList != null && groupCreateList.size != 0) {
            groupChat(assumerId, groupCreateList, successTask, errorTask)
        }
    }

    /**
     * 多人聊天
     */
    private fun groupChat(
        assumerId: String,
        groupCreateList: Array<out ContactUser>,
        successTask: Runnable?,
        errorTask: Observer<WCommonError>?
    ) {
        val chatName = genChatName(assumerId, groupCreateList)
        val userIds = LongArray(groupCreateList.size)
        for (i in userIds.indices) {
            userIds[i] = groupCreateList[i].userId
        }
        // The parameter name is shadowed here by the list of user ids that is sent in the request
        // below.
        val groupCreateList = groupCreateList.map {
            it.userId
        }.toList()

        if (groupCreateList.isEmpty()) {
            return
        }
        val iChatService = WWebServiceManager.getService(IMChatService::class.java)
        // The request carries the generated name, all selected ids and a true flag; an empty list
        // has already returned without any request.
        val createChatInfo = CreateChatInfo(chatName, groupCreateList.toLongArray(), true)
        iChatService.createChat(assumerId, createChatInfo)
            .subscribe(object : WResult.Callback<ChatCreateResponse> {
                override fun onFailure(error: WCommonError) {
                    // errorTask receives the raw error before any toast; afterwards either the
                    // exceed-limit toast or one of the createChatError messages is shown.
                    errorTask?.onChanged(error)
                    if (consumeGroupChatExceedLimitation(error)) {
                        return
                    }
                    createChatError(error)
                }

                override fun onSuccess(result: ChatCreateResponse) {
                    // The authority-filter toast does not stop the flow, so the new chat is still
                    // entered.
                    createAuthorityFilteredError(result)
                    LoginDataProvider.getUserId()
                    // enterChat is posted to the main thread because it starts activities or
                    // finishes the Activity; successTask runs right after posting and does not
                    // wait for the chat to open.
                    ThreadManager.getInstance().mainThread().execute {
                        enterChat(assumerId, result.chatid, chatName)
                    }
                    successTask?.run()
                }
            })
    }

    /**
     * 进入群聊
     */
    fun enterGroupChat(
        assumerId: String,
        chatId: Long,
        successTask: Runnable?,
        errorTask: Runnable?
    ) {
        WLog.log(TAG, "enterGroupChat begin")
        val kimCore = KIMCore.instance()
        // The chat is fetched from KIMCore only to obtain its name; a null chat and an error
        // callback both lead to errorTask on the callback's thread.
        kimCore.getChat(assumerId, chatId.toString(), object : IResultCallback<KIMCoreChat> {
            override fun onSuccess(kimCoreChat: KIMCoreChat?) {

                if (kimCoreChat != null) {
                    WLog.log(TAG, "enterGroupChat chat is ok")
                    // On success both successTask and enterChat run on the main thread, with
                    // successTask first.
                    ThreadManager.getInstance().mainThread().execute {
                        successTask?.run()
                        val chatName = kimCoreChat.chatName
                        enterChat(assumerId, chatId, chatName)
                    }
                } else {
                    WLog.log(TAG, "enterGroupChat chat is null")
                    errorTask?.run()
                }
            }

            override fun onError(errorCode: ErrorCode) {
                WLog.log(TAG, "enterGroupChat error:" + errorCode.msg)
                errorTask?.run()
            }
        })
    }

    internal fun enterChat(assumerId: String, chatId: Long, chatName: String) {
        WLog.log(TAG, "enterChat")
        // A finishing Activity makes the call return without opening anything and without
        // reporting to any caller.
        if (activity.isFinishing) {
            WLog.log(TAG, "mActivity is null")
            return
        }
        val iKIMSdkKitService: KIMISdkKitService? = KIM.getService().getLinkUpService(
            KIMISdkKitService::class.java
        )
        // Without a kit service the chat cannot be opened, so the call returns silently.
        if (iKIMSdkKitService == null) {
            return
        }
        val intent = activity.intent
        val goChat =
            intent.getBooleanExtra(EXTRA_GO_CHAT, false)
        WLog.log(TAG, "enterChat goChat:$goChat")
        // The go_chat extra takes priority over every other branch and opens the chat with the
        // default launch mode.
        if (goChat) {
            iKIMSdkKitService.openChat(
                activity,
                assumerId,
                chatId.toString(),
                chatName
            )
        }
        // 多 frame 场景：按屏幕尺寸选择启动模式
        else if (MultiFrameHelper.isMultiFrameType(
                activity
            ) || MultiFrameHelper.hasSubChatFrame(activity)
        ) {
            WLog.log(TAG, "enterChat is MainAbility")
            // This cast throws if a multi-frame Activity is not a FrameAbility.
            val frameAbility = activity as FrameAbility
            // Small screens stack the chat above the current frame with POP_ABOVE, while larger
            // screens open it with CLEAR_STACK.
            if (WMultiScreenUtil.isSmallSize(activity)) {
                // 小视图
                iKIMSdkKitService.openChat(
                    activity, assumerId,
                    chatId.toString(), chatName, null, LaunchMode.POP_ABOVE
                )
            } else {
                // 大视图
                iKIMSdkKitService.openChat(
                    activity,
                    assumerId,
                    chatId.toString(),
                    chatName,
                    null,
                    LaunchMode.CLEAR_STACK
                )
            }
        } else if (activity is SupportDialogAbility && KProcessUtil.isMainProcess(
                activity
            )
        ) {
            WLog.log(TAG, "enterChat is SupportDialogAbility")
            // In the main process a dialog-style Activity does not open the chat itself; it
            // returns the message-list bundle to its caller as RESULT_OK and finishes without a
            // transition animation.
            val data = Intent()
            val bundle = iKIMSdkKitService.getMessageListBundle(
                chatId.toString(), chatName, null
            )
            // If the service returns no bundle, the "data" extra is set to null and assumerId is
            // not added.
            bundle?.putString("assumerId", assumerId)
            data.putExtra("data", bundle)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
            activity.overridePendingTransition(0, 0)
        } else {
            WLog.log(TAG, "enterChat is other")
            // The fallback opens the chat with the application context instead of the Activity.
            iKIMSdkKitService.openChat(
                activity.applicationContext,
                assumerId,
                chatId.toString(),
                chatName
            )
        }
    }

    /**
     * 创建群聊并进入
     * @param assumerId     身份账号 id
     * @param users         联系人数组
     * @param callback      创建群聊回调
     */
    fun createGroupChat(
        assumerId: String, users: Array<out ContactUser>,
        callback: CreateGroupCallback?
    ) {
        // Unlike groupChat, this path has no empty-array check, uses WoaWebService and enters the
        // chat with an empty name.
        val chatName = genChatName(assumerId, users)
        val userId = LongArray(users.size)
        for (i in userId.indices) {
            userId[i] = users[i].userId
        }
        val info = GroupChatCreateInfo(chatName, userId, true)
        WWebServiceManager.getService(WoaWebService::class.java)
            .createGroupChat(assumerId, info)
            .subscribe(object : WResult.Callback<ChatCreateResponse> {
                override fun onFailure(error: WCommonError) {
                    // The callback receives null on failure before any toast, and the chat id on
                    // success.
                    callback?.onResult(null)
                    if (consumeGroupChatExceedLimitation(error)) {
                        return
                    }
                    createChatError(error)
                }

                override fun onSuccess(result: ChatCreateResponse) {
                    createAuthorityFilteredError(result)
                    val chatId = result.chatid
                    // enterChat is called directly on the callback's thread here, without posting
                    // to the main thread, and it runs before the callback is notified.
                    enterChat(assumerId, chatId, "")
                    callback?.onResult(chatId)
                }
            })
        // The statistic is recorded right after the request is subscribed, whatever its outcome,
        // using the number of selected users.
        ContactStatUtil.trackingCreateGroup(
            "newgroup",
            "chatlist",
            users.size
        )
    }


}
