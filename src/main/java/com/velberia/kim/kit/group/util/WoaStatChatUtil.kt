/*
 * Builds analytics events for group-chat actions and sends them through StatManager. Methods fill
 * a small string map or one key-value pair and hash chat ids with WMD5Util before sending.
 * Helpdesk chats are marked with a fixed chattype. Most methods report under the shared event name
 * chat_chatconfig_setting_click, told apart by their operate or entrance values.
 * trackingChatConfigClick also stores the raw, unhashed chat id in GroupManagerStatConst.
 */
package com.velberia.kim.kit.group.util

import androidx.collection.ArrayMap
import com.velberia.kim.kit.group.ui.manager.GroupManagerStatConst
import com.velberia.kim.kit.utils.StatConst
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WMD5Util

/**
 * 群聊统计的相关工具类
 */
object WoaStatChatUtil {

    /**
     * 创建群聊
     *
     * @param type      创建的类型
     * @param entrance  创建群聊的入口
     * @param groupSize 该群聊的群聊人数
     */
    @JvmStatic
    fun trackingCreateGroup(
        @StatConst.AttrChatCreategroupType type: String,
        @StatConst.AttrChatCreategroupEntrance entrance: String,
        groupSize: Int
    ) {
        // Group size goes in as its decimal string, e.g. 5 becomes "5".
        val prop: HashMap<String, String> = HashMap()
        prop["type"] = type
        prop["entrance"] = entrance
        prop["groupsize"] = groupSize.toString()
        StatManager.instance().event("chat_creatgroup", prop)
    }


    /**
     * 聊天设置页点击跳转
     *
     * @param chatId 群聊id
     */
    @JvmStatic
    fun trackingChatConfigClick(
        chatId: String,
        isServiceDeskChat: Boolean,
        @StatConst.AttrChatChatconfigClickChatType chatType: String,
        @StatConst.AttrChatChatconfigClickEntrance entrance: String
    ) {
        val prop: HashMap<String, String> = HashMap()
        // The id is hashed before sending, while the unhashed id is what gets kept in
        // GroupManagerStatConst below.
        prop["chat_id"] = WMD5Util.encode(chatId)
        // A helpdesk chat overrides the passed chatType, so chatType is ignored whenever
        // isServiceDeskChat is true.
        prop["chattype"] = if (isServiceDeskChat) {
            "helpdesk"
        } else{
            chatType
        }
        prop["entrance"] = entrance
        StatManager.instance().event("chat_chatconfig_click", prop)
        // 记录当前群的群id
        GroupManagerStatConst.chatId = chatId
    }

    /**
     * 聊天设置页点击跳转
     *
     * @param operate 点击操作
     */
    @JvmStatic
    fun trackingChatConfigSettingPage(@StatConst.AttrChatChatconfigSettingClickOperate operate: String) {
        // Single-attribute form of event: event name, then one key and its value.
        StatManager.instance().event(
            "chat_chatconfig_setting_click",
            "operate",
            operate
        )
    }

    /**
     * 查看群成员（普通用户）
     *
     * @param operate 点击操作
     */
    @JvmStatic
    fun trackingEnterGroupMemberPage(@StatConst.AttrChatChatconfigGroupmemberClickOperate operate: String) {
        // Sends under the same event name and key as the settings-page click, so only the operate
        // value tells them apart.
        StatManager.instance().event(
            "chat_chatconfig_setting_click",
            "operate",
            operate
        )
    }

    /**
     * 群管理进入（管理员）
     *
     * @param operate 点击操作
     */
    @JvmStatic
    fun trackingManagegroupEnterPage(@StatConst.AttrChatChatconfigManagegroupClickOperate operate: String) {
        // Same event and key again; only the operate value differs.
        StatManager.instance().event(
            "chat_chatconfig_setting_click",
            "operate",
            operate
        )
    }

    /**
     * 跳转设置群聊昵称页面
     */
    @JvmStatic
    fun trackingGotoGroupNickPage(chatId: Long, isServiceDeskChat: Boolean) {
        val prop: HashMap<String, String> = HashMap()
        // The numeric id is first turned into its decimal string, so it hashes the same way as the
        // String ids elsewhere.
        prop["chat_id"] = WMD5Util.encode(chatId.toString())
        // Non-helpdesk chats are reported with chattype "2" here rather than a passed value.
        prop["chattype"] = if (isServiceDeskChat) "helpdesk" else "2"
        prop["entrance"] = "groupnickname"
        StatManager.instance().event("chat_chatconfig_setting_click", prop)
    }

    /**
     * 修改成功
     */
    @JvmStatic
    fun trackingChangeGroupNick(chatId: String, isServiceDeskChat: Boolean, nickName: String) {
        val prop: HashMap<String, String> = HashMap()
        prop["chat_id"] = WMD5Util.encode(chatId)
        prop["chattype"] = if (isServiceDeskChat) "helpdesk" else "2"
        prop["entrance"] = "changegroupnickname"
        // Only the nickname length is sent, not the text; e.g. "Tom" gives "3".
        prop["groupnicknamelength"] = nickName.length.toString()
        StatManager.instance().event("chat_chatconfig_setting_click", prop)
    }

    /**
     * 显示群内昵称点击事件，埋点
     */
    @JvmStatic
    fun trackingShowGroupNickClick(
        chatId: String,
        isServiceDeskChat: Boolean,
        isShowGroupNickOn: Boolean
    ) {
        val prop: HashMap<String, String> = HashMap()
        prop["chat_id"] = WMD5Util.encode(chatId)
        prop["chattype"] = if (isServiceDeskChat) "helpdesk" else "2"
        // The switch state maps to one of two fixed operate values.
        prop["operate"] = if (isShowGroupNickOn) "groupnicknameon" else "groupnicknameoff"
        StatManager.instance().event("chat_chatconfig_setting_click", prop)
    }

    /**
     * 批量删除成员
     */
    @JvmStatic
    fun trackBatchRemoveMember(removeNum: Int) {
        val prop: HashMap<String, String> = HashMap()
        prop["operate"] = "deletebatchmembers"
        // The removed member count is sent as a string, with no chat id attached.
        prop["delete_num"] = removeNum.toString()
        StatManager.instance().event("chat_chatconfig_setting_click", prop)
    }

    /**
     * 设置/取消全部群成员@全体勿扰状态
     */
    @JvmStatic
    fun trackAtAllUnDisturb(switchOn: Boolean) {
        StatManager.instance().event("chat_chatconfig_setting_click",
            ArrayMap<String, String>(2).apply {
                put("operate",
                    if (switchOn) "mutementionedall"
                    else "unmutementionedall")
            })
    }
}
