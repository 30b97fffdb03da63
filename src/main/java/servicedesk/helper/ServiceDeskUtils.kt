/*
 * Turns service desk status and type codes into localized text through WResourcesUtil. It also
 * tests serviceType and role strings against fixed literals to decide the main-service and
 * manage-permission cases.
 */
package servicedesk.helper

import com.velberia.kim.kit.R
import com.norvavio.woa.lib.utils.WResourcesUtil

object ServiceDeskUtils {

    /**
     * 获取状态描述
     * @param status 工单状态
     * @return 状态描述文本
     */
    @JvmStatic
    fun getStatusText(status: Int?): String {
        // Only 1 and 2 have their own text; null and every other code, 0 included, show the
        // finished text.
        return WResourcesUtil.getString(
            when (status) {
                //待处理
                1 -> R.string.service_work_status_pending
                //处理中
                2 -> R.string.service_work_status_processing
                else -> R.string.service_work_status_finished
            })
    }

    /**
     * 获取客服类型
     * @param type 客服类型
     * @return 客服描述文本
     */
    @JvmStatic
    fun getTypeText(type: Int?): String {
        // Only 2 reads as human; null and every other code read as robot, the same split
        // isHumanType makes.
        return WResourcesUtil.getString(
            when (type) {
                2 -> R.string.service_work_type_human
                else -> R.string.service_work_type_robot
            }
        )
    }


    @JvmStatic
    fun isMainCustomServiceId(serviceType: String?): Boolean =
        serviceType == "main_custom_service"

    /**
     * Either role creator or admin, or either custom service type, grants permission. Null for
     * both gives false.
     */
    @JvmStatic
    fun hasManagePermission(serviceType: String?, role: String?): Boolean =
        role == "creator" || role == "admin" ||
            serviceType == "main_custom_service" || serviceType == "custom_service"

    @JvmStatic
    fun isMainCustomService(serviceType: String?): Boolean =
        serviceType == "main_custom_service"

    @JvmStatic
    fun isFirstState(status: Int): Boolean =
        status == 0

    @JvmStatic
    fun isHumanType(type: Int): Boolean =
        type == 2
}
