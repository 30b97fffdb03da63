/*
 * Sends analytics events through the StatManager singleton for the personal info card, the me page
 * timezone setting and account switching. Each method fetches StatManager.instance() anew and
 * makes one event call, with either a single attribute name and value or a map of attributes.
 * Personal card actions go under chat_msgbox_msglist_click with a personalcard key, and account
 * switching goes under public_click with an account_switch key. No state is kept, so calls can
 * come in any order.
 */
package com.velberia.kim.kit.userinfo.stat

import com.velberia.kim.kit.userinfo.WoaConstant
import com.norvavio.stat.StatManager

/**
 * @description 统计上报工具
 */
object StatUtil {

    /**
     * 历史消息列表页面event的名称
     */
    const val EVENT_NAME_MSG_LIST_CLICK = "chat_msgbox_msglist_click"
    /**
     * Holds the same string as EVENT_NAME_MSG_LIST_CLICK, so both constants name the same event.
     */
    const val EVENT_NAME_CHAT_MSGBOX_MSGLIST_CLICK = "chat_msgbox_msglist_click"


    /**
     * 属性名称：时区 —— timezone
     */
    const val ATTR_NAME_TIMEZONE = "timezone"

    /**
     * me 页面event的名称
     */
    const val EVENT_NAME_PUBLIC_ME_SETTING_CLICK = "public_me_setting_click"
    /**
     * Prefix joined by eventName with an action suffix; with CLICK_EVENT it gives
     * public_me_personalinfomation_click.
     */
    const val ME_EVENT = "public_me_personalinfomation"
    const val CLICK_EVENT = "click"


    /**
     * Timezone choice values; trackingTimezoneSetting sends whatever string it gets, and nothing
     * here checks that it is one of these.
     */
    const val ATTR_VALUE_CUSTOMTIME = "customtime"
    const val ATTR_VALUE_DEVICETIME = "devicetime"
    const val ATTR_VALUE_HIDETIME = "hidetime"

    /**
     * Values for the account_switch attribute, each sent under the public_click event by the
     * account switch methods below.
     */
    private const val VALUE_SWITCH_SUCCESS = "switch_success"
    private const val VALUE_SWITCH_FAIL = "switch_fail"
    private const val EVENT_NAME_PUBLIC_CLICK = "public_click"
    private const val ATTR_NAME_ACCOUNT_SWITCH = "account_switch"
    private const val VALUE_SWITCH = "switch"
    private const val VALUE_FAIL_FOR_MEETING = "failformeeting"
    private const val VALUE_SWITCH_UNREAD = "switch_unread"

    //时区设置打点
    @JvmStatic
    fun trackingTimezoneSetting(value:String){
        // Uses the single attribute overload, so the event carries one pair: timezone mapped to
        // value.
        StatManager.instance().event(EVENT_NAME_PUBLIC_ME_SETTING_CLICK, ATTR_NAME_TIMEZONE, value)
    }

    /**
     * Sends event public_me_personalinfomation_click with attribute phone set to showphone when
     * show is true, otherwise hiddenphone.
     */
    fun statSwitchPhone(show: Boolean) {
        StatManager.instance().event(
            eventName(CLICK_EVENT),"phone",if(show) "showphone" else "hiddenphone")
    }

    /**
     * "个人信息卡片"——点击"修改工作状态"按钮——进入"修改工作状态"界面
     */
    fun trackingGotoWorkStatusPage() {
        val map = HashMap<String, String>()
        map["personalcard"] = "workstatus"
        val statManager = StatManager.instance()
        val eventName = EVENT_NAME_MSG_LIST_CLICK
        statManager.event(eventName, map)
    }

    /**
     * "个人信息卡片"——点击"修改工作状态"按钮——点击"保存"按钮——修改工作状态成功
     * @param workStatusLength 工作状态长度
     */
    fun trackingChangeWorkStatus(workStatusLength: Int) {
        val map = HashMap<String, String>()
        map["personalcard"] = "changeworkstatus"
        map["workstatuslength"] = workStatusLength.toString()
        val statManager = StatManager.instance()
        val eventName = EVENT_NAME_MSG_LIST_CLICK
        statManager.event(eventName, map)
    }

    private fun eventName(event:String):String{
        return "${ME_EVENT}_$event"
    }
    @JvmStatic
    fun trackDialPhone(){
        //"个人信息卡片"——点击"拨打电话"
        val statManager = StatManager.instance()
        val eventName = EVENT_NAME_MSG_LIST_CLICK
        val attrName = "personalcard"
        val valueLabel = "callphone"
        // Same event and personalcard key as the map-based methods, but passed as one name and
        // value pair.
        statManager.event(eventName, attrName, valueLabel)
    }

    @JvmStatic
    fun trackingPersonalCard(@WoaConstant.AttrClickPersonalcard type:String){
        val map = HashMap<String,String>()
        map["personalcard"] = type
        val statManager = StatManager.instance()
        val eventName = EVENT_NAME_MSG_LIST_CLICK
        statManager.event(eventName, map)
    }
    /**
     * "个人信息卡片"——点击"备注修改"按钮——进入"备注修改"界面
     */
    fun trackingGotoRemarkPage() {
        val map = HashMap<String,String>()
        map["personalcard"] = "remark"
        val statManager = StatManager.instance()
        val eventName = EVENT_NAME_MSG_LIST_CLICK
        statManager.event(eventName, map)
    }

    /**
     * "个人信息卡片"——点击"备注修改"按钮——点击"保存"按钮——备注修改成功
     * @param markName 修改后的备注名称，该值为长度信息
     */
    fun trackingChangeRemark(markName: String?) {
        val map = HashMap<String,String>()
        map["personalcard"] = "changeremark"
        // Only the remark length is sent, never the text; a null remark gives 0, and Tom gives 3.
        map["remarklength"] = markName?.length?.toString()?:"0"
        val statManager = StatManager.instance()
        val eventName = EVENT_NAME_MSG_LIST_CLICK
        statManager.event(eventName, map)
    }


    fun statToggleStatus(status:Boolean){
        val map = HashMap<String,String>()
        // true sends switch_success and false sends switch_fail, both under account_switch.
        map[ATTR_NAME_ACCOUNT_SWITCH] = if(status) VALUE_SWITCH_SUCCESS else VALUE_SWITCH_FAIL
        val statManager = StatManager.instance()
        val eventName = EVENT_NAME_PUBLIC_CLICK
        statManager.event(eventName, map)
    }

    fun statClickToggle(){
        val map = HashMap<String,String>()
        map[ATTR_NAME_ACCOUNT_SWITCH] = VALUE_SWITCH
        val statManager = StatManager.instance()
        val eventName = EVENT_NAME_PUBLIC_CLICK
        statManager.event(eventName, map)
    }

    fun statFailForMeeting(){
        val map = HashMap<String,String>()
        map[ATTR_NAME_ACCOUNT_SWITCH] = VALUE_FAIL_FOR_MEETING
        val statManager = StatManager.instance()
        val eventName = EVENT_NAME_PUBLIC_CLICK
        statManager.event(eventName, map)
    }
    fun statUnread(){
        // Builds the one-entry map inline; the sent event matches the other public_click methods,
        // with value switch_unread.
        StatManager.instance().event(EVENT_NAME_PUBLIC_CLICK, mutableMapOf<String, String>().apply { put(ATTR_NAME_ACCOUNT_SWITCH, VALUE_SWITCH_UNREAD) })
    }
}
