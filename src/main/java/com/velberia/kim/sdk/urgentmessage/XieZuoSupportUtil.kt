/*
 * Static helpers let urgent-message code reach host SDK features: message summaries, the group
 * member picker, opening a chat and the real-name display rule. The picker and chat helpers look
 * up a linkup service from KIM and call it through a safe call, so they do nothing if the service
 * is missing.
 */
package com.velberia.kim.sdk.urgentmessage

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.group.service.KIMISdkChatSettingService
import com.velberia.kim.kit.group.service.params.MemberParams
import com.velberia.kim.kit.group.service.params.PickMemberConfig
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog

object XieZuoSupportUtil {
    /**
     * 获取消息摘要
     */
    fun getMsgSummary(coreMsg: KIMCoreMessage, chatType: Int?): String {
        // The formatter call blocks until the summary is ready; any Throwable is logged and turned
        // into an empty string, so callers never see an exception.
        return try {
            KIM.getControl().customChatSummaryFormatter.blockingGetFormattedChatSummary(
                coreMsg
            )
        } catch (e: Throwable) {
            WLog.logError(e.stackTraceToString())
            ""
        }
    }

    /**
     * 拉人
     */
    fun pickGroupMember(
        fragmentActivity: FragmentActivity,
        assumerID: String,
        chatID: String,
        chatType: Int,
        targetUserIds: List<Long>,
        pickCallBack: KIMKitLinkupService.PickMemberCallBack
    ) {
        pickGroupMemberKit(fragmentActivity, assumerID, chatID, targetUserIds, pickCallBack)
    }

    /**
     * 打开会话
     */
    fun openChat(activity: Activity?, assumerID: String, chatID: String, name: String?, seq: Long) {
        // Nothing happens when the activity is null or already finishing.
        if (activity != null && !activity.isFinishing) {
            switchToChatPageKit(activity, assumerID, chatID, name, seq)
        }
    }

    /**
     *加急需要强制显示姓名
     */
    fun isForceShowRealName(): Boolean {
        // True whenever SdkUrgentMsgService.isKit is false.
        return !SdkUrgentMsgService.isKit
    }

    private fun switchToChatPageKit(activity: Activity, assumerID: String, chatID: String, name: String?, seq: Long) {
        val linkUpService = KIM.getService().getLinkUpService(KIMISdkKitService::class.java)
        // A null name is passed on as an empty string.
        linkUpService?.openChat(activity, assumerID, chatID, name ?: "", seq)
    }

    private fun pickGroupMemberKit(fragmentActivity: FragmentActivity,
                                   assumerID: String, chatID: String,
                                   targetUserIds: List<Long>,
                                   pickCallBack: KIMKitLinkupService.PickMemberCallBack) {
        val linkUpService = KIM.getService().getLinkUpService(KIMISdkChatSettingService::class.java)
        // The preselected user ids are converted to strings for the config, for example 1024L
        // becomes "1024"; the title comes from a string resource.
        val config = PickMemberConfig(
            WResourcesUtil.getString(R.string.urgent_msg_pick_user_title),
            Int.MAX_VALUE,
            null,
            targetUserIds.map { it.toString() }.toMutableList(),
            null,
            true,
            false,
            false,
            false,
            true,
            false,
            null,
            0,
            false,
            null
        )
        linkUpService?.pickMember(
            fragmentActivity, assumerID, chatID,
            config = config,
            object : KIMISdkChatSettingService.PickerMemberCallback {
                override fun onSuccess(userList: ArrayList<MemberParams?>) {
                    // The array is sized to the result and each slot is pre-filled with 0L, then
                    // overwritten in order. A userId of "42" becomes 42L, and a null entry throws
                    // at the non-null assertion.
                    val longArray = Array<Long?>(userList.size){0L}
                    userList.forEachIndexed { index, memberParams ->
                        longArray[index] = memberParams!!.userId.toLong()
                    }
                    // The caller receives the ids in the same order as the picker's userList.
                    pickCallBack.selectFinish(longArray)
                }
            }
        )
    }
}
