/*
 * Wraps the group chat service for the email entry. getChatMembersCount reads the chat's metadata
 * and hands its member count to the caller on the main thread, at most once, and only while the
 * fragment is still usable. pickMember opens the service's member picker and converts the chosen
 * string ids to Long values, leaving out the current user.
 */
package com.velberia.kim.sdk.webapp.email.input

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.group.service.KIMISdkChatSettingService
import com.velberia.kim.kit.group.service.params.MemberParams
import com.velberia.kim.kit.group.service.params.PickMemberConfig
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.sdk.workbench.R
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider

object GroupServiceBridge {
    /**
     * 获取社群服务
     */
    @JvmStatic
    fun getGroupService(): KIMISdkChatSettingService? =
        KIM.getService().getLinkUpService(KIMISdkChatSettingService::class.java)

    /**
     * 拉取群成员数量
     */
    fun getChatMembersCount(
        assumerId: String,
        chatId: String,
        fragment: Fragment,
        callback: (membersCount: Int) -> Unit
    ) {
        // isInit makes the callback fire at most once even if onSuccess is delivered more than
        // once; it is read and set only inside the main-thread block.
        var isInit = false
        KIMCoreChatGetDelegate.getChatMetaInfo(assumerId, chatId, object : IResultCallback<KIMCoreChatMeta> {
            override fun onSuccess(chatMeta: KIMCoreChatMeta?) {
                ThreadManager.getInstance().mainThread().execute {
                    if (fragment.isDetached || isInit) {
                        return@execute
                    }
                    isInit = true
                    // The count is delivered only for an added BaseFragment with non-null
                    // metadata; otherwise the click ends silently, with no toast.
                    if (fragment is BaseFragment && fragment.isAdded && chatMeta != null) {
                        WLog.log(EmailExt.KIM_EMAIL, "membersCount: ${chatMeta.memberCount}.")
                        callback.invoke(chatMeta.memberCount)
                    }
                }
            }

            // On error a toast is shown and the count callback is never invoked.
            override fun onError(error: ErrorCode) {
                WToastUtil.show(R.string.message_tools_get_group_members_counts_failed)
            }
        })
    }

    /**
     * 拉人选择
     * @param defaultUserIds 默认选中的用户Id
     */
    @JvmStatic
    fun pickMember(
        activity: FragmentActivity,
        assumerId: String,
        chatId: String,
        defaultUserIds: Array<Long>,
        maxUserSize: Int,
        hintMaxSelectCount: String,
        excludeMe: Boolean,
        callback: PickerMemberCallback,
        isSinglePersonGroup: Boolean?
    ) {
        val allowSelectMe = isSinglePersonGroup == true && excludeMe
        val title = WResourcesUtil.getString(R.string.message_tools_send_email_select_member)
        // If the group service is unavailable, this call does nothing and callback never fires.
        getGroupService()?.pickMember(
            activity,
            assumerId,
            chatId,
            PickMemberConfig(
                title = title,
                maxSelectCount = maxUserSize,
                defaultUsers = defaultUserIds.map {
                    it.toString()
                }.toMutableList(),
                hintMaxSelectCount = hintMaxSelectCount,
                excludeMe = excludeMe,
            ),
            object : KIMISdkChatSettingService.PickerMemberCallback {
                override fun onSuccess(userList: ArrayList<MemberParams?>) {
                    // Keeps non-null members whose userId is all digits and is not the current
                    // user: "123" stays as 123 and "abc" is dropped, while a digit string too long
                    // for a Long parses to 0.
                    val charIds = userList.filterNotNull()
                        .filter {
                            TextUtils.isDigitsOnly(it.userId) && it.userId.toLongOrDefault(0) != LoginDataProvider.getUserId()
                        }
                        .map {
                            it.userId.toLongOrDefault(0)
                        }
                    WLog.log(EmailExt.KIM_EMAIL, "Selected users=${charIds.joinToString(",")}.")
                    callback.onSuccess(charIds)
                }
            })
    }

    /**
     * Returns defaultValue whenever toLong throws NumberFormatException, which covers empty text
     * and values beyond the Long range.
     */
    private fun String.toLongOrDefault(defaultValue: Long): Long {
        return try {
            this.toLong()
        } catch (e: NumberFormatException) {
            defaultValue
        }
    }


    interface PickerMemberCallback {
        fun onSuccess(users: List<Long>)
    }
}
