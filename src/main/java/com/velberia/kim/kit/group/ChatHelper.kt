/*
 * Drives group-chat membership and renaming from the UI. Adding members is a chain of asynchronous
 * steps. The current member ids are fetched and given to the contact picker as preselected users,
 * and the picked ids are sent in an invite request. The caller's callback gets one boolean from
 * whichever step ends the chain. Failed invites become toasts: member-limit messages, which parse
 * a count out of the server's result code, are tried first, then a fixed set of known codes.
 */
package com.velberia.kim.kit.group

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.ContactsSelectCallback
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.Department
import com.velberia.kim.kit.contacts.service.model.SyncMessageData
import com.velberia.kim.kit.group.api.GroupService
import com.velberia.kim.kit.group.api.response.InviteUserResponse
import com.velberia.kim.kit.group.setting.GroupSettingRep
import com.velberia.kim.kit.group.util.isMissingLocalString
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

object ChatHelper {

    /**
     * Passed to the picker as maxSelectCount for each add-member session.
     */
    private const val MAX_USERS_SELECTED_PER_TIME = 400

    /**
     * Gives callback(false) when the member list can't be loaded or is empty, when the activity is
     * finishing once it arrives, or when the picker returns no users; otherwise the outcome comes
     * from inviteUserToChat.
     */
    fun addGroupChatMember(activity: FragmentActivity, assumerId: String, chatId: Long, callback: (success: Boolean) -> Unit) {
        getChatMemberIds(assumerId, chatId) { defaultUids ->
            if (defaultUids == null || defaultUids.isEmpty() || activity.isFinishing) {
                callback(false)
                return@getChatMemberIds
            }
            selectContacts(activity, assumerId, defaultUids) {
                if (it == null || it.isEmpty()) {
                    callback(false)
                } else {
                    inviteUserToChat(assumerId, chatId, it, callback)
                }
            }
        }
    }

    /**
     * Both the success and error paths post to the UI handler, so callback runs there either way.
     */
    private fun getChatMemberIds(assumerId: String, chatId: Long, callback: (LongArray?) -> Unit) {
        KIMCoreChatGetDelegate.getChatMember(assumerId, chatId.toString(), object : IResultCallback<List<KIMCoreChatMember>> {
            override fun onSuccess(result: List<KIMCoreChatMember>?) {
                WAppRuntime.getUiHandler().post {
                    if (result == null || result.size <= 0) {
                        callback(null)
                    } else {
                        // User ids that don't parse as Long are dropped, e.g. members "101", "x",
                        // "205" give [101, 205]; if none parse, the array is empty and
                        // addGroupChatMember treats that as failure.
                        callback.invoke(result.mapNotNull { it.userId.toLongOrNull() }.toLongArray())
                    }
                }
            }

            override fun onError(errorCode: ErrorCode) {
                WAppRuntime.getUiHandler().post {
                    callback(null)
                }
            }

        })
    }

    /**
     * Existing member ids go in as defaultUsers; both picker callbacks map the chosen ContactUser
     * entries to their userId values, giving null when no user array comes back.
     */
    private fun selectContacts(activity: FragmentActivity, assumerId: String, defaultUids: LongArray, callback: (LongArray?) -> Unit) {
        KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)?.apply {
            openContacts(activity, KIMISdkContactsService.OpenContactSelectParam().apply {
                this.assumerId = assumerId
                singleMode = false
                includeDefaultUser = false
                returnUserOnly = true
                maxSelectCount = MAX_USERS_SELECTED_PER_TIME
                funcType = 3
                this.defaultUsers = defaultUids
                okButtonText = R.string.kim_ui_start_group_chat_ok
                requestCode = 12
                tag = "add_member"
            }, object : ContactsSelectCallback<ContactUser, Department> {
                override fun onSelectedFinish(requestCode: Int,
                                              resultCode: Int,
                                              fragment: Fragment?,
                                              contactUsers: Array<out ContactUser>?,
                                              contactDepartments: Array<out Department>?,
                                              syncMessageData: SyncMessageData?) {
                    callback(contactUsers?.map { it.userId }?.toLongArray())
                }

                override fun onSelectedFinish(fragment: Fragment,
                                              topFragment: Fragment?,
                                              clazz: Class<out Fragment>?,
                                              contactUsers: Array<out ContactUser>?,
                                              contactDepartments: Array<out Department>?,
                                              syncMessageData: SyncMessageData?) {
                    // The default implementation runs first; then the picker fragment is closed,
                    // with finishFragment(false) when isSmallSize() is true, before the ids are
                    // reported.
                    super.onSelectedFinish(fragment, topFragment, clazz, contactUsers, contactDepartments, syncMessageData)
                    (fragment as? BaseFragment)?.let {
                        if (it.isSmallSize()) it.finishFragment(false) else it.finishFragment()
                    }
                    contactUsers?.map { it.userId }?.toLongArray()
                        .also { uids ->
                            callback(uids)
                        }
                }
            })
        }
    }

    /**
     * The ids are sent under the key "mids"; every onSuccess outcome reports true, and only
     * onFailure reports false.
     */
    private fun inviteUserToChat(assumerId: String, chatId: Long, userIds: LongArray, callback: (success: Boolean) -> Unit) {
        GroupService.INSTANCE.inviteUser(assumerId, chatId, mutableMapOf<String, LongArray>().apply {
            put("mids", userIds)
        })
            .subscribe(object : WResult.Callback<InviteUserResponse> {
                override fun onFailure(error: WCommonError) {
                    showFailureTips(error)
                    callback(false)
                }

                override fun onSuccess(result: InviteUserResponse) {
                    // When application_sent is set, a toast says the invite awaits approval and
                    // chat info is not touched; otherwise chat info for this chat is
                    // force-refreshed after callback(true) has run.
                    if (result.application_sent) {
                        WToastUtil.show(R.string.kim_ui_invite_user_is_send_wait_approved)
                        callback(true)
                    } else {
                        callback(true)
                        KIMChatInfoManager.getInstance().forceRefresh(assumerId, chatId.toString())
                    }
                }
            })
    }

    /**
     * Limit errors are handled first. If they show nothing, a known result code picks a fixed
     * message; any other code shows the server's localString, or a generic add-failed message when
     * isMissingLocalString() reports it absent.
     */
    private fun showFailureTips(common: WCommonError) {
        if (consumeGroupChatExceedLimitation(common)) return
        WToastUtil.show(when (common.result) {
            "permissionDenied" -> R.string.kim_ui_invite_user_permission_denied
            "chatNotExists" -> R.string.kim_ui_invite_user_chat_not_exist
            "chatMemberExists" -> R.string.kim_ui_invite_user_chat_member_exist
            "UserNotInThisChat" -> R.string.kim_ui_invite_user_not_in_this_chat
            else -> if (common.isMissingLocalString()) {
                R.string.kim_ui_chat_member_add_failed
            } else {
                // Returning here leaves the function, so the outer show call is skipped for this
                // branch.
                return WToastUtil.show(common.localString)
            }
        })
    }

    /**
     * 统一处理群聊数量限制的逻辑
     * @param commonError 原始信息
     * @return true-消费掉了  false-未消费
     */
    private fun consumeGroupChatExceedLimitation(commonError: WCommonError): Boolean {
        //超过人数上限弹toast提示
        if (commonError.result.trim().startsWith("exceedLimited")) {
            // This check trims and is case-sensitive, while the department check below ignores
            // case but does not trim.
            val limitCount = getLimitCount(commonError.result)
            // A limit code with no parsable count yields 0, so the error is not consumed and
            // showFailureTips falls back to its result-code mapping.
            if (limitCount > 0) {
                WToastUtil.showLong(WResourcesUtil.getString(
                    R.string.kim_ui_group_chat_exceed_limitation,
                    limitCount.toString()
                ))
                return true
            }
        } else if (commonError.result.startsWith("DeptChatMemberLimit", true)) {
            //超过部门群的人数上限，弹toast
            val limitCount = getLimitCount(commonError.result)
            if (limitCount > 0) {
                WToastUtil.show(WResourcesUtil.getString(R.string.dept_group_join_touch_members_limit, limitCount))
                return true
            }
        }
        return false
    }

    /**
     * Reads the integer between the last '{' and the last '}', e.g. "exceedLimited{500}" gives
     * startIndex 14 and endIndex 17, and returns 500.
     */
    private fun getLimitCount(result: String): Int {
        val startIndex = result.lastIndexOf("{") + 1
        val endIndex = result.lastIndexOf("}")
        // The product is positive only when a '{' exists, making startIndex above 0, and a '}'
        // sits past index 0; a missing '{' gives 0 and a missing '}' gives a negative or zero
        // value, so 0 is returned.
        val multiply = startIndex * endIndex
        if (multiply > 0) {
            try {
                val countStr = result.substring(startIndex, endIndex)
                val countInt = countStr.toInt();
                return countInt
            } catch (e: Exception) {
                // A '}' before the last '{' or non-numeric text between them throws above; the
                // stack trace is logged and the method returns 0.
                WLog.debugErrorLog("KIMChatSetting-ChatHelper", WExceptionUtils.getStackTrace(e))
            }
        }
        return 0
    }

    /**
     * A non-numeric chatId fails at once with no error. Otherwise the update carries a
     * GroupSettingRep with name set, and on failure the server's error is passed back in
     * ChangNameResult.
     */
    fun setGroupChatName(assumerId: String,
                         chatId: String,
                         chatName: String,
                         callback: (result: ChangNameResult) -> Unit) {
        val chatIdLong = chatId.toLongOrNull()
        if (chatIdLong != null) {
            val rep = GroupService.INSTANCE.updateGroupChatSetting(assumerId, chatIdLong, GroupSettingRep().apply {
                name = chatName
            })
            rep?.subscribe(object : WResult.Callback<Any> {
                override fun onFailure(error: WCommonError) {
                    WLog.log("set chat name failed ${error.msg}")
                    callback(ChangNameResult(false, error))
                }

                override fun onSuccess(result: Any) {
                    callback(ChangNameResult(true, null))
                }


            })
        } else {
            callback(ChangNameResult(false, null))
        }
    }
}
