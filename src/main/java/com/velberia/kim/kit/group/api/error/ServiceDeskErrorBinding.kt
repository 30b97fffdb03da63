/*
 * Turns result strings from the ServiceDesk API into string resources and shows them as toasts.
 * One lazily created instance is reached through instance(). map looks a result up in a table
 * filled on first use. showErrorTip tries that table first, then a network message when offline,
 * then a caller-given default, and returns whether any toast was shown. isErrTicketCustServLimit
 * lets callers single out the case where a ticket has too many customer-service staff.
 */
package com.velberia.kim.kit.group.api.error

import android.util.ArrayMap
import androidx.annotation.StringRes
import com.velberia.kim.kit.group.R
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WErrorMapper

/**
 * ServiceDesk服务错误绑定
 *
 */
class ServiceDeskErrorBinding : WErrorMapper {


    /**
     * 错误信息
     */
    private val errorMap: ArrayMap<String, Int> by lazy {
        // Keys must match server results exactly; each maps to the resource shown for that error.
        ArrayMap<String, Int>().apply {
            put("ErrTicketNotExist", R.string.result_ErrTicketNotExist)
            put(
                "ErrCustomServiceDisallowedJoinChat",
                R.string.result_ErrCustomServiceDisallowedJoinChat
            )

            //尝试发送非法类型消息
            put("ErrUnknowHelpdeskMenuMsgType", R.string.result_ErrUnknowHelpdeskMenuMsgType)
            //菜单节点尚未开起
            put("ErrHelpdeskMenuInactive", R.string.result_ErrHelpdeskMenuInactive)
            //工单不存在
            put("ErrHelpdeskTicketNotExist", R.string.result_ErrHelpdeskTicketNotExist)
            //用户对工单无权限
            put(
                "ErrHelpdeskTicketPermissionDenied",
                R.string.result_ErrHelpdeskTicketPermissionDenied
            )
            //工单已结束，无法继续操作
            put("ErrHelpdeskTicketFinished", R.string.result_ErrHelpdeskTicketFinished)
            //客服已下线，无法继续接入
            put(
                "ErrHelpdeskCustomServiceOffline",
                R.string.result_ErrHelpdeskCustomServiceOffline
            )
            //尝试转接，但并非工单创建人
            put(
                "ErrHelpdeskUserNotTicketCreator",
                R.string.result_ErrHelpdeskUserNotTicketCreator
            )
            //工单客服人数超过上限
            put(
                "ErrTicketCustServLimit",
                R.string.result_ErrTicketCustServLimit
            )

            //尝试将工单相关人物踢出群聊操作
            put(
                "ErrHelpdeskChatDisallowedKickMember",
                R.string.result_ErrHelpdeskChatDisallowedKickMember
            )
        }
    }

    /**
     * Exact, case-sensitive compare against the same key the table maps, so a true result also
     * means map returns a resource for it.
     */
    fun isErrTicketCustServLimit(result: String): Boolean{
        return ERR_TICKET_CUST_SERV_LIMIT == result
    }

    companion object {
        /**
         * Same text as the table key above; changing one without the other makes this check and
         * the toast disagree.
         */
        private const val ERR_TICKET_CUST_SERV_LIMIT = "ErrTicketCustServLimit"

        private val instance: ServiceDeskErrorBinding by lazy {
            ServiceDeskErrorBinding()
        }

        @JvmStatic
        fun instance(): ServiceDeskErrorBinding = instance
    }

    /**
     * Returns null for any result not put in the table.
     */
    override fun map(result: String): Int? {
        return errorMap[result]
    }

    @JvmOverloads
    fun showErrorTip(result: String, @StringRes defaultTipRes: Int = 0): Boolean {
        val errorTipRes = map(result)
        // A mapped result wins even when offline, so its own message is shown instead of the
        // network one.
        if (errorTipRes != null) {
            WToastUtil.show(errorTipRes)
            return true
        }
        // Unmapped result with no network: shows the network message and reports it handled even
        // when no default was given.
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.network_error)
            return true
        }
        // Zero means the caller passed no default; then false is returned and nothing is shown.
        if (defaultTipRes != 0) {
            WToastUtil.show(defaultTipRes)
            return true
        }
        return false
    }

    /**
     * @param defaultTipRes 指定异常情况下的提示消息
     * @return true 异常已处理，false 没处理异常
     */
    @JvmOverloads
    fun showErrorTip(error: WCommonError, @StringRes defaultTipRes: Int = 0): Boolean {
        // Uses only the result string of the error; the same lookup order applies.
        return showErrorTip(error.result, defaultTipRes)
    }

}
