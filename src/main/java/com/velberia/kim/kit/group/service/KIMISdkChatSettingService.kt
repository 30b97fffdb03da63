/*
 * Declares the chat-settings calls an SDK host can make: picking group members, choosing someone
 * to mention, opening a placard detail, and registering an operation callback. Picks and mentions
 * report back through PickerMemberCallback and AtSomeoneCallback. OperationCallback lets the host
 * answer configuration queries and take over tip-off navigation.
 */
package com.velberia.kim.kit.group.service

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.group.service.model.AtSomeoneResult
import com.velberia.kim.kit.group.service.params.MemberParams
import com.velberia.kim.kit.group.service.params.PickMemberConfig
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService
import java.io.Serializable

/**
 * Desc: 暴露给客户使用的 ISdkService的 service
 */
interface KIMISdkChatSettingService : KIMISdkLinkupService {
    /**
     * @param assumerId 辅助登录ID
     * @param chatId    查询的群组ID
     */
    fun pickMember(
        activity: FragmentActivity?,
        assumerId: String?,
        chatId: String?,
        config: PickMemberConfig?,
        callback: PickerMemberCallback
    )

    /**
     * The choice comes back as an AtSomeoneResult through callback. atAllLimit and warningTips are
     * passed along unchanged with the chat and user ids.
     */
    fun atSomeOne(
        context: Context?,
        assumerId: String,
        chatId: String,
        atAllLimit: Int,
        warningTips: String,
        callback: AtSomeoneCallback
    )

    fun openPlacardDetail(
        activity: Activity,
        assumerId: String?,
        chatID: String?,
        placardJsonStr: String?,
        from: String,
        isNew: Boolean
    )
    /**
     * 开放出去的操作接口
     * @param callback OperationCallback
     */
    fun setOperationCallback(callback: OperationCallback?)
    interface PickerMemberCallback {
        // Elements of the picked list are typed nullable, so callers must handle null entries.
        fun onSuccess(userList: ArrayList<MemberParams?>)
    }
    /**
     * Extends Serializable, so an implementation can be passed wherever a Serializable value is
     * required.
     */
    interface AtSomeoneCallback : Serializable {
        fun onResult(result: AtSomeoneResult)
    }

    /**
     * 开放出去的操作接口
     */
    interface OperationCallback {
        /**
         * These answers are requested through calls rather than stored once, so the host can
         * compute them at call time.
         */
        fun isKit(): Boolean
        fun channelCode(): String
        fun isReportEnable(): Boolean
        fun isPlacardSupported():Boolean
        /**
         * The implementation hands over the fragment from which the tip-off screen is opened.
         */
        fun gotoTipOffFragment(fragment: Fragment)
    }
}
