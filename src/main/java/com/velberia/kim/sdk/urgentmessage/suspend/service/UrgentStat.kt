/*
 * Builds analytics events for the urgent-remind feature and sends them through StatManager. Every
 * event name has the form chat_urgentremind_<action>. Creation reports go under setremind with a
 * map of attributes. The popup events share inappreminddialog and are told apart by an operate
 * value or a toporbottom attribute.
 */
package com.velberia.kim.sdk.urgentmessage.suspend.service

import com.velberia.kim.sdk.urgentmessage.ui.create.UrgentMessageBody
import com.norvavio.stat.StatManager
import java.util.Calendar

object UrgentStat {

    const val MODULE = "chat"
    const val FUNCTION = "urgentremind"

    const val ACTION_CREATE_URGENT = "setremind" // 发起加急提醒

    const val POPUP_STAT_VALUE = "popup" // 弹窗
    const val SMS_STAT_VALUE = "inappandsms" // 短信
    const val PHONE_STAT_VALUE = "inappandphone" // 电话
    const val UNKNOWN_STAT_VALUE = "unknown"
    const val POPUP_TYPE = "popup"
    const val SMS_TYPE = "sms"

    const val PHONE_TYPE = "phone"

    // 加急提醒弹窗
    const val ACTION_URGENT_POP = "inappreminddialog"
    const val ATTR_TOPORBOTTOM = "toporbottom"
    const val VALUE_BOTTOM = "bottom"
    const val VALUE_TOP = "top"
    const val OPERATE = "operate"

    private fun generateEventName(action: String): String {
        // For example, ACTION_URGENT_POP yields "chat_urgentremind_inappreminddialog".
        return "${MODULE}_${FUNCTION}_${action}"
    }

    const val REMIND_TYPE = "remindtype"

    fun statUrgent(entrance: String, remandDetail: String, body: UrgentMessageBody, isSuccess: Boolean, isUrgentMsgLimit: Boolean) {
        val attr = HashMap<String, String>().apply {
            put("entrance", entrance)
            put("reminddetail", remandDetail)
            // Only popup, sms and phone are mapped to their stat values; any other remind type is
            // reported as "unknown".
            put(REMIND_TYPE, when (body.remindType) {
                POPUP_TYPE -> POPUP_STAT_VALUE
                SMS_TYPE -> SMS_STAT_VALUE
                PHONE_TYPE -> PHONE_STAT_VALUE
                else -> UNKNOWN_STAT_VALUE
            })
            // Reports the size of the receivers list as a string.
            put("membernum", body.receivers.size.toString())
            // Success takes priority. Otherwise a failure flagged as hitting the urgent-message
            // limit becomes "insufficientnumber", and any other failure becomes "false".
            put("result", if (isSuccess) "success" else if (isUrgentMsgLimit) "insufficientnumber" else "false")
        }

        StatManager.instance().event(
            eventName = generateEventName(ACTION_CREATE_URGENT),
            params = attr
        )
    }

    fun statPopShow() {
        StatManager.instance().event(generateEventName(ACTION_URGENT_POP), OPERATE, "show")
    }

    fun statPopDetail() {
        StatManager.instance().event(generateEventName(ACTION_URGENT_POP), OPERATE, "viewdetail")
    }

    fun statPopDelay(delay: String) {
        // Maps the popup's delay code to a label. For "2" the label depends on the current local
        // hour: hours 9 through 17 give tonight6pm. For example, 17:30 has hour 17 and gives
        // tonight6pm, while 18:05 gives tomorrow9am.
        val attr = when (delay) {
            "0" -> "ignore" // 不再提示
            "1" -> "onehourlater" // 1h后
            "2" -> if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) in 9..17) "tonight6pm" else "tomorrow9am" // 今天18:00或明天09:00
            else -> UNKNOWN_STAT_VALUE
        }
        StatManager.instance().event(generateEventName(ACTION_URGENT_POP), OPERATE, attr)
    }

    fun statFloatingDirection(direction: String) {
        val attr = HashMap<String, String>().apply {
            put(ATTR_TOPORBOTTOM, direction)
        }
        // The direction string is recorded unchecked under the toporbottom attribute.
        StatManager.instance().event(generateEventName(ACTION_URGENT_POP), attr)
    }

}
