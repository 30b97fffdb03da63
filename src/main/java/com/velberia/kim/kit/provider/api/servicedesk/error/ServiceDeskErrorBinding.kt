/*
 * Maps service desk error codes to string resources and shows them as toasts. Every showErrorTip
 * overload ends in showErrorTip(result, defaultTip), which first tries map and then falls back to
 * the caller's tip or a network error toast. The table is built once per instance, on first use.
 */
package com.velberia.kim.kit.provider.api.servicedesk.error

import android.util.ArrayMap
import com.velberia.kim.kit.R
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WErrorMapper

/**
 * 客服工作台以及用户端错误码
 *
 */
class ServiceDeskErrorBinding : WErrorMapper {

    /**
     * 错误码集合
     */
    private val errorMap: ArrayMap<String, Int> by lazy {
        val map = ArrayMap<String, Int>()

        map["ErrTicketNotExist"] = R.string.service_work_tip_err_ticket_not_exists

        map["ErrCustomServiceDisallowedJoinChat"] =
            R.string.service_work_tip_cannot_join_chat_on_robot_stage

        map["ErrUnknowHelpdeskMenuMsgType"] = R.string.service_work_tip_err_unknown_menu_msg_type
        map["ErrHelpdeskMenuInactive"] = R.string.service_work_tip_err_menu_inactive
        map["ErrHelpdeskMenuNotExist"] = R.string.service_work_tip_err_menu_not_exists

        // This key points to the same message as ErrTicketNotExist above.
        map["ErrHelpdeskTicketNotExist"] = R.string.service_work_tip_err_ticket_not_exists
        map["ErrHelpdeskTicketPermissionDenied"] =
            R.string.service_work_tip_err_permission_denied
        map["ErrHelpdeskTicketFinished"] = R.string.service_work_tip_err_ticket_finished_anready
        map["ErrHelpdeskCustomServiceOffline"] =
            R.string.service_work_tip_err_service_offline
        map["ErrHelpdeskUserNotTicketCreator"] =
            R.string.service_work_tip_err_user_not_creator

        // This key must match ERR_TICKET_CUST_SERV_LIMIT, which isErrTicketCustServLimit checks,
        // so keep the two strings in step.
        map["ErrTicketCustServLimit"] =
            R.string.service_work_tip_err_custom_service_limit

        map["ErrHelpdeskChatDisallowedKickMember"] =
            R.string.service_work_tip_err_service_desk_cannot_kick_member
        map
    }

    /**
     * The lookup is exact and case-sensitive, and an unknown code gives null, which sends
     * showErrorTip to its fallbacks.
     */
    override fun map(result: String): Int? {
        return errorMap[result]
    }

    fun isErrTicketCustServLimit(result: String): Boolean {
        return ERR_TICKET_CUST_SERV_LIMIT == result
    }

    /**
     * CommonError 展示错误提示
     *
     * @param error      网络错误
     */
    fun showErrorTip(error: WCommonError): Boolean {
        // A defaultTip of 0 means none, so an unmapped code while online returns false and shows
        // nothing.
        return showErrorTip(error, 0)
    }

    /**
     * CommonError 展示错误提示
     *
     * @param error      网络错误
     * @param defaultTip 当无法匹配到网络错误信息时展示
     */
    fun showErrorTip(error: WCommonError, defaultTip: Int): Boolean {
        // Only error.result is read here.
        return showErrorTip(error.result, defaultTip)
    }

    /**
     * 根据服务端返回的 error code 展示错误提示
     */
    fun showErrorTip(result: String): Boolean {
        return showErrorTip(result, 0)
    }

    /**
     * 根据服务端返回的 error code 展示错误提示
     *
     * @param defaultTip 当无法匹配到网络错误信息时展示
     */
    fun showErrorTip(result: String, defaultTip: Int): Boolean {
        // A mapped code is always shown, even offline, and only unmapped codes reach the network
        // check.
        val tipResId = map(result)
        if (tipResId != null) {
            WToastUtil.show(tipResId)
            return true
        }
        // When online and unmapped, a nonzero defaultTip is shown; otherwise the method returns
        // false so the caller can handle the error itself.
        if (WNetworkUtil.isNetworkAvailable()) {
            if (defaultTip != 0) {
                WToastUtil.show(defaultTip)
                return true
            }
            return false
        }
        // When offline and unmapped, the generic network error is shown and defaultTip is ignored.
        WToastUtil.show(R.string.network_error)
        return true
    }

    companion object {
        private const val ERR_TICKET_CUST_SERV_LIMIT = "ErrTicketCustServLimit"

        @JvmStatic
        fun instance(): ServiceDeskErrorBinding {
            return instance
        }

        /**
         * This is one shared instance, and Kotlin's default lazy creates it just once even under
         * concurrent first access.
         */
        private val instance: ServiceDeskErrorBinding by lazy { ServiceDeskErrorBinding() }
    }

}
