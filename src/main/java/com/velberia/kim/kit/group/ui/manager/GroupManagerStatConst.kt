/*
 * Sends clicks on group-management actions to StatManager under one event name, with the chosen
 * action carried in the operate attribute. chatId is shared mutable state. It has to hold the
 * current conversation before trackingManageOperate runs, because each report reads it at that
 * moment and sends only its WMD5Util encoding. Every report also carries the fixed chattype "2"
 * and entrance "manage". The StringDef annotation limits the operate argument, as a lint check, to
 * the twelve listed values.
 */
package com.velberia.kim.kit.group.ui.manager

import androidx.annotation.StringDef
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WMD5Util

/**
 * Description: 群管理监控常量
 */
object GroupManagerStatConst {

    /*** 按钮点击 */
    val EVENT_NAME_CHAT_CHATCONFIG_SETTING_CLICK = "chat_chatconfig_setting_click"

    /** 会话Id */
    var chatId: String = ""

    @JvmStatic
    fun trackingManageOperate(@AttrChatChatconfigManagegroupClickOperate operate: String) {
        // Example: with chatId set and operate VALUE_CANCELADMIN, the map holds chat_id as the
        // encoded id, chattype "2", entrance "manage" and operate "canceladmin".
        StatManager.instance().event(EVENT_NAME_CHAT_CHATCONFIG_SETTING_CLICK,
            mapOf(
                "chat_id" to WMD5Util.encode(chatId),
                "chattype" to "2",
                "entrance" to "manage",
                AttrChatChatconfigManagegroupClickOperate.ATTR_NAME to operate
            )
        )
    }

    /**
     * managegroup operate 枚举值 <br/>
     * @see AttrChatChatconfigManagegroupClickOperate.Companion.VALUE_SETTINGADMIN
     * @see AttrChatChatconfigManagegroupClickOperate.Companion.VALUE_CANCELADMIN
     * @see AttrChatChatconfigManagegroupClickOperate.Companion.VALUE_GROUPEXAMINEON
     * @see AttrChatChatconfigManagegroupClickOperate.Companion.VALUE_GROUPEXAMINEOFF
     * @see AttrChatChatconfigManagegroupClickOperate.Companion.VALUE_SB_SILENCED
     * @see AttrChatChatconfigManagegroupClickOperate.Companion.VALUE_ALL_SILENCED
     * @see AttrChatChatconfigManagegroupClickOperate.Companion.VALUE_ALL_SPEAKING
     * @see AttrChatChatconfigManagegroupClickOperate.Companion.VALUE_OWNERATALLON
     * @see AttrChatChatconfigManagegroupClickOperate.Companion.VALUE_OWNERATALLOFF
     * @see AttrChatChatconfigManagegroupClickOperate.Companion.VALUE_OWNEREDITON
     * @see AttrChatChatconfigManagegroupClickOperate.Companion.VALUE_OWNEREDITOFF
     * @see AttrChatChatconfigManagegroupClickOperate.Companion.VALUE_CHANGEOWNER
     */
    @StringDef(
        AttrChatChatconfigManagegroupClickOperate.VALUE_SETTINGADMIN,
        AttrChatChatconfigManagegroupClickOperate.VALUE_CANCELADMIN,
        AttrChatChatconfigManagegroupClickOperate.VALUE_GROUPEXAMINEON,
        AttrChatChatconfigManagegroupClickOperate.VALUE_GROUPEXAMINEOFF,
        AttrChatChatconfigManagegroupClickOperate.VALUE_SB_SILENCED,
        AttrChatChatconfigManagegroupClickOperate.VALUE_ALL_SILENCED,
        AttrChatChatconfigManagegroupClickOperate.VALUE_ALL_SPEAKING,
        AttrChatChatconfigManagegroupClickOperate.VALUE_OWNERATALLON,
        AttrChatChatconfigManagegroupClickOperate.VALUE_OWNERATALLOFF,
        AttrChatChatconfigManagegroupClickOperate.VALUE_OWNEREDITON,
        AttrChatChatconfigManagegroupClickOperate.VALUE_OWNEREDITOFF,
        AttrChatChatconfigManagegroupClickOperate.VALUE_CHANGEOWNER,
    )
    annotation class AttrChatChatconfigManagegroupClickOperate {
        companion object {
            /**
             * This is the map key under which the operate value is sent, not one of the allowed
             * values, so it is left out of the StringDef list.
             */
            const val ATTR_NAME = "operate"
            const val VALUE_SETTINGADMIN = "settingadmin"
            const val VALUE_CANCELADMIN = "canceladmin"
            const val VALUE_GROUPEXAMINEON = "groupexamineon"
            const val VALUE_GROUPEXAMINEOFF = "groupexamineoff"
            const val VALUE_SB_SILENCED = "sbsilenced"
            const val VALUE_ALL_SILENCED = "allsilenced"
            const val VALUE_ALL_SPEAKING = "allspeaking"
            const val VALUE_OWNERATALLON = "owneratallon"
            const val VALUE_OWNERATALLOFF = "owneratalloff"
            const val VALUE_OWNEREDITON = "ownerediton"
            const val VALUE_OWNEREDITOFF = "ownereditoff"
            const val VALUE_CHANGEOWNER = "changeowner"
        }
    }


}
