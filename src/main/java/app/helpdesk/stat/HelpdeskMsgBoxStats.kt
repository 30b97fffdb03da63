/*
 * Reports help desk message box events to StatManager. Each chat-based method resolves the chat's
 * service desk id and drops the event if there is none. Otherwise it sends the id through
 * WMD5Util.encode with one extra attribute. Four methods share the workorderpanel_click event name
 * and differ only in which key they add: label, transmit, notes or close.
 */
package app.helpdesk.stat

import androidx.collection.ArrayMap
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WMD5Util
import servicedesk.helper.ServiceDeskStateHolder

object HelpdeskMsgBoxStats {

    /**
     * 展示工单面板
     */
    @JvmStatic
    fun reportWorkOrderPanelShow() {
        // Carries no attributes and needs no chat, so it always reports.
        StatManager.instance().event("helpdesk_msgbox_workorderpanel_show", mapOf())
    }

    /**
     * 菜单点击
     */
    @JvmStatic
    fun reportMenuClick(chatId: Long) {
        // A null id from ServiceDeskStateHolder ends the call without reporting.
        val serviceId = ServiceDeskStateHolder.getServiceDeskId(chatId.toString()) ?: return
        // Capacity matches the number of entries put.
        val map = ArrayMap<String, String>(1).apply {
            put("id", WMD5Util.encode(serviceId.toString()))
        }
        StatManager.instance().event("helpdesk_msgbox_menu_click", map)
    }

    /**
     * 菜单展示
     */
    @JvmStatic
    fun reportMenuShow(chatId: Long, status: Int) {
        val serviceId = ServiceDeskStateHolder.getServiceDeskId(chatId.toString()) ?: return
        val map = ArrayMap<String, String>(2).apply {
            put("id", WMD5Util.encode(serviceId.toString()))
            // status is sent as its decimal string, e.g. 2 becomes "2".
            put("menufigure", status.toString())
        }
        StatManager.instance().event("helpdesk_msgbox_menu_show", map)
    }

    /**
     * 工单标签点击
     */
    @JvmStatic
    fun reportWorkOrderLabelClick(chatId: Long, tagName: String) {
        val serviceId = ServiceDeskStateHolder.getServiceDeskId(chatId.toString()) ?: return
        val map = ArrayMap<String, String>(2).apply {
            put("id", WMD5Util.encode(serviceId.toString()))
            // tagName is sent as given, without encoding.
            put("label", tagName)
        }
        StatManager.instance().event("helpdesk_msgbox_workorderpanel_click", map)
    }

    /**
     * 工单转交点击
     */
    @JvmStatic
    fun reportWorkOrderTransmitClick(chatId: Long, transmit: Boolean) {
        val serviceId = ServiceDeskStateHolder.getServiceDeskId(chatId.toString()) ?: return
        val map = ArrayMap<String, String>(2).apply {
            put("id", WMD5Util.encode(serviceId.toString()))
            // These are the same strings Boolean.toString would give; only the key tells this
            // click apart from other panel clicks.
            put("transmit", if (transmit) "true" else "false")
        }
        StatManager.instance().event("helpdesk_msgbox_workorderpanel_click", map)
    }

    /**
     * 工单备注
     */
    @JvmStatic
    fun reportWorkOrderNotes(chatId: Long, noteContent: String) {
        val serviceId = ServiceDeskStateHolder.getServiceDeskId(chatId.toString()) ?: return
        val map = ArrayMap<String, String>(2).apply {
            put("id", WMD5Util.encode(serviceId.toString()))
            // The note text itself is sent as an attribute value.
            put("notes", noteContent)
        }
        StatManager.instance().event("helpdesk_msgbox_workorderpanel_click", map)
    }

    /**
     * 工单关闭点击
     */
    @JvmStatic
    fun reportWorkOrderClose(chatId: Long, label: Boolean) {
        val serviceId = ServiceDeskStateHolder.getServiceDeskId(chatId.toString()) ?: return
        val map = ArrayMap<String, String>(2).apply {
            put("id", WMD5Util.encode(serviceId.toString()))
            // label becomes the close attribute as "true" or "false".
            put("close", if (label) "true" else "false")
        }
        StatManager.instance().event("helpdesk_msgbox_workorderpanel_click", map)
    }
}
