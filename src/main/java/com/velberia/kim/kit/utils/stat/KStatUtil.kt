/*
 * Builds analytics events for chat-list clicks, list menu actions, message-filter tabs, tag
 * screens and message-list display, and sends each one through StatManager.instance().event. Each
 * reporting method works alone: it builds a fresh map and sends it once, and the object holds only
 * constants, so no call order is needed. Most methods work out the chattype value the same way:
 * "helpdesk" when the chat's parsed custom data has that customType, otherwise the numeric
 * chatType. Tab keys are turned into reported group values through small SparseArray tables, and
 * the two tables used here map the same keys to different values.
 */
package com.velberia.kim.kit.utils.stat

import android.text.TextUtils
import android.util.SparseArray

import androidx.collection.ArrayMap

import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.api.KIMChatCustomData
import com.velberia.kim.kit.cache.KIMCategoryCacheManager
import com.velberia.kim.kit.ui.chat.viewmodel.KBaseChatListViewModel
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WMD5Util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import kotlin.jvm.JvmStatic

object KStatUtil {

    const val CHAT_TYPE_HELP = 3

    const val VALUE_CHAT_TYPE_HELP_DESK = "helpdesk"

    /**
     * 取消
     */
    const val VALUE_OPERATE_LIST_CANCEL = "list_cancel"

    /**
     * 确定
     */
    const val VALUE_OPERATE_LIST_CONFIRM = "list_confirm"

    const val ATTR_READ = "read"

    private const val KEY_CHAT_ID = "chat_id"
    private const val KEY_CHAT_TYPE = "chattype"
    private const val KEY_ENTRANCE = "entrance"
    private const val KEY_OPERATE = "operate"
    private const val KEY_LABEL = "label"
    private const val KEY_TAB = "tab"
    private const val KEY_STATUS = "state"
    private const val KEY_WPS_UID = "_wps_uid"
    private const val VALUE_OPERATE_ADD_LABEL = "addlabel"
    private const val VALUE_OPERATE_CONFIRM = "confirm"
    private const val ATTR_FROM = "from"

    const val FROM_ENTRY = "chat_from_entry"

    // 指派
    const val FROM_TAG = "chat_from_tag"

    // @
    const val FROM_MENTION = "chat_from_mention"

    // 服务账号
    const val FROM_HELPDESK = "chat_from_helpdesk"

    // 助理
    const val FROM_ASSISTANT = "chat_from_assistant"

    /**
     * 子事件-消息分组信息点击
     */
    private const val EVENT_CHAT_CHAT_LIST_MESSAGE_FILTER_CLICK = "chat_chatlist_messagefilter_click"

    /**
     * tab类型key
     */
    private const val CHAT_CHAT_LIST_TAB = "tab"

    /**
     * 会话总数
     */
    private const val CHAT_CHAT_LIST_ALL_CHATSUM = "allchatsum"

    /**
     * 会话列表会话总数
     */
    private const val CHAT_CHAT_LIST_CHATSUM = "chatsum"

    /**
     * 事件-[标签列表点击] [chat_labelchatlist_click]
     */
    private const val EVENT_CHAT_LABEL_CHAT_LIST_CLICK = "chat_labelchatlist_click"

    /**
     * 事件-[文件在确定单聊/群聊tab下点击点击] [chat_filechatlist_click]
     */
    private const val EVENT_CHAT_FILE_CHAT_LIST_CLICK = "chat_filechatlist_click"

    /**
     * 事件[消息列表展现] [chat_msgbox_msglist_show]
     */
    private const val EVENT_CHAT_MSGBOX_MSGLIST_SHOW = "chat_msgbox_msglist_show"

    /**
     * 事件[更多-配置项点击] [chat_chatconfig_setting_click]
     */
    private const val EVENT_NAME_CHAT_CHATCONFIG_SETTING_CLICK = "chat_chatconfig_setting_click"

    /**
     * 事件-会话列表[双击] [chat_doubleclick]
     */
    private const val CHAT_DOUBLE_CLICK = "chat_doubleclick"

    /**
     * 事件-会话列表标签[批量添加聊天] [chat_chatlist_label_click]
     */
    private const val EVENT_CHAT_CHAT_LIST_LABEL_CLICK = "chat_chatlist_label_click"

    /**
     * 会话消息框点击上报
     */
    @JvmStatic
    fun boxItemClickedStat(box: KIMCoreBox) {
        // Box clicks always report from "push" and group "1"; boxType 2 is sent as "msgasst", and
        // any other type is sent as its number, for example 5 becomes "5".
        val map = mutableMapOf<String, Any>()
        map["from"] = "push"
        map["chattype"] = if (box.boxType == 2) "msgasst" else box.boxType.toString()
        map["group"] = "1"
        StatManager.instance().event("chat_chatlist_click", map)
    }

    /**
     * For help chats (chatType 3) the event carries the chat name, and for all other types it
     * carries the encoded chat id. The from value depends on whether the click came from the
     * assistant list.
     */
    @JvmStatic
    fun chatItemClickedStat(
        fromAssistantList: Boolean,
        chat: KIMCoreChat,
        position: Int
    ) {
        val map = mutableMapOf<String, Any>()
        map["from"] =
            if (fromAssistantList) "msgasstchatlist" else "push"
        val customData = KIMChatCustomData.parseCustomData(chat.chatCustomData)
        // String?.equals with ignoreCase false is case-sensitive, and a null customData gives
        // false, so the numeric chatType is used instead.
        val isHelpDeskChat = customData?.customType.equals(VALUE_CHAT_TYPE_HELP_DESK, false)
        map[KEY_CHAT_TYPE] =
            if (isHelpDeskChat) VALUE_CHAT_TYPE_HELP_DESK else chat.chatType.toString()
        if (chat.chatType == CHAT_TYPE_HELP) {
            val chatName = chat.chatName
            map["chat_name"] = chatName
        } else {
            val chatIdEncoded = WMD5Util.encode(chat.chatId)
            map[KEY_CHAT_ID] = chatIdEncoded
        }
        // group is added only when the category switch is on and a real position is given.
        // Positions are tab keys, not indexes, so for example position 5 reports "3". Keys 1 and 4
        // have no entry, so SparseArray returns null for them.
        if (KIMCategoryCacheManager.getSwitchSync() && position != -1) {
            // tab key -> reported group value
            val group = SparseArray<String>()
            group.put(0, "0")
            group.put(2, "1")
            group.put(3, "2")
            group.put(5, "3")
            group.put(6, "4")
            group.put(7, "5")

            map["group"] = group[position]
        }
        // read is "1" when nothing is unread; for example, unReadCount 3 reports "0".
        map[ATTR_READ] = (if (chat.unReadCount == 0) 1 else 0).toString()
        StatManager.instance().event("chat_chatlist_click", map)
    }

    /**
     * 聊天设置页操作给指派标签上报
     */
    @JvmStatic
    private fun traceTagFromChatSettingPage(
        chatId: String,
        chatType: Int,
        isHelpDeskChat: Boolean,
        operate: String
    ) {
        // Shared by the add-label and confirm wrappers below. The chat id is sent exactly as the
        // caller passes it, with no encoding.
        val map: MutableMap<String, Any> = ArrayMap()
        map[KEY_CHAT_ID] = chatId
        map[KEY_CHAT_TYPE] = if (isHelpDeskChat) VALUE_CHAT_TYPE_HELP_DESK else chatType.toString()
        map[KEY_ENTRANCE] = KEY_LABEL // 指派标签入口为标签
        map[KEY_OPERATE] = operate
        StatManager.instance().event(EVENT_NAME_CHAT_CHATCONFIG_SETTING_CLICK, map)
    }

    /**
     * 会话列表菜单栏按钮点击上报
     */
    fun menuClickStat(
        fromAssistantList: Boolean,
        chat: KIMCoreChat,
        action: KBaseChatListViewModel.Action
    ) {
        // Only three action kinds produce a setting value. Any other action gives null and ends at
        // the early return below, so nothing is reported.
        val eventId: String? = when (action) {
            is KBaseChatListViewModel.Action.MarkUnread -> {
                if (action.markUnread) "markunread" else "markread"
            }
            is KBaseChatListViewModel.Action.RemoveChat -> {
                "detach"
            }
            is KBaseChatListViewModel.Action.StickOnTop -> {
                if (action.stickOnTop) "sticky" else "removesticky"
            }
            else -> {
                null
            }
        }
        // TextUtils.isEmpty treats null as empty, which covers the else branch above.
        if (TextUtils.isEmpty(eventId)) {
            return
        }
        val map = HashMap<String, Any>()
        val customData = KIMChatCustomData.parseCustomData(chat.chatCustomData)
        val isHelpDeskChat = customData?.customType.equals(VALUE_CHAT_TYPE_HELP_DESK, false)
        map["chattype"] = if (isHelpDeskChat) VALUE_CHAT_TYPE_HELP_DESK else chat.chatType.toString()
        // This condition differs from chatItemClickedStat: the name is sent for chatType 3 or for
        // helpdesk chats, and no chat id is sent in either case.
        if (chat.chatType == 3 || isHelpDeskChat) {
            val chatName = chat.chatName
            map["chat_name"] = chatName
        }
        // eventId is non-empty by this point, so the fallback only satisfies the type.
        map["setting"] = eventId ?: ""
        // The timestamp is formatted when the event is sent, using the device's default time zone.
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        map["time"] = time
        // When the menu is not on the assistant list, the from key is left out entirely.
        if (fromAssistantList) {
            map["from"] = "msgasstchatlist"
        }
        StatManager.instance().event("chat_chatlist_menu_click", map)
    }

    /**
     * 消息筛选弹窗点击事件上报
     */
    fun traceMessageFilterClick(tab: Long, count: String) {
        // This table differs from the one in chatItemClickedStat. Tab 0 reports "1" and tab 7
        // reports "helpdesk". tab.toInt() drops the high bits of the Long, and a missing key
        // stores a null tab value.
        val group = SparseArray<String>()
        group.put(0, "1")
        group.put(2, "2")
        group.put(3, "3")
        group.put(5, "4")
        group.put(6, "5")
        group.put(7, VALUE_CHAT_TYPE_HELP_DESK)
        // 从collection数据中查找相应条目
        val groupValue = group[tab.toInt()]
        val map = ArrayMap<String, Any?>()
        map[CHAT_CHAT_LIST_TAB] = groupValue
        map[CHAT_CHAT_LIST_CHATSUM] = count
        StatManager.instance().event(EVENT_CHAT_CHAT_LIST_MESSAGE_FILTER_CLICK, map)
    }

    /**
     * 消息分组 tab 5 点击上报
     */
    fun traceEnterGroupTab(chatSum: Int) {
        // This sends the same event as traceMessageFilterClick, with tab fixed to "5" and the
        // count placed under the label key instead of chatsum.
        val map = ArrayMap<String, Any>()
        map[CHAT_CHAT_LIST_TAB] = "5"
        map[KEY_LABEL] = chatSum.toString()
        StatManager.instance().event(EVENT_CHAT_CHAT_LIST_MESSAGE_FILTER_CLICK, map)
    }

    /**
     * 双击事件上报
     */
    fun traceDoubleClick(chatSum: Int) {
        val map: MutableMap<String, Any> = HashMap()
        // The count is sent as a string; for example, 12 becomes "12".
        map[CHAT_CHAT_LIST_ALL_CHATSUM] = "" + chatSum
        StatManager.instance().event(CHAT_DOUBLE_CLICK, map)
    }

    /**
     * 指派标签聊天列表点击
     */
    fun traceClickChatListUnderTag(isHelpDeskChat: Boolean) {
        // The single key/value overload is used here. state is "1" for helpdesk chats.
        StatManager.instance().event(
            EVENT_CHAT_LABEL_CHAT_LIST_CLICK,
            KEY_STATUS,
            if (isHelpDeskChat) "1" else "0"
        )
    }

    /**
     * 文件确定单聊/群聊tab下点击事件上报
     */
    fun traceClickFileUnderFileChatGroup(isHelpDeskChat: Boolean) {
        // Here state is "1" for chats that are not helpdesk, which is the opposite of the
        // label-list event above.
        StatManager.instance().event(
            EVENT_CHAT_FILE_CHAT_LIST_CLICK,
            KEY_STATUS,
            if (!isHelpDeskChat) "1" else "0"
        )
    }

    /**
     * 批量会话加标签上报
     * key chat_chatlist_label_click
     * operate 操作结果是添加还是取消 list_confirm/list_cancel
     */
    fun traceBatchAddChat(isConfirm: Boolean) {
        StatManager.instance().event(
            EVENT_CHAT_CHAT_LIST_LABEL_CLICK,
            KEY_OPERATE,
            if (isConfirm) VALUE_OPERATE_LIST_CONFIRM else VALUE_OPERATE_LIST_CANCEL
        )
    }

    /**
     * The assistant entry reports from "2", the other four FROM_* values report "0", and any
     * unknown source reports an empty string. The chat id is encoded, and wpsUid is sent unchanged
     * under _wps_uid.
     */
    fun traceMsgListShow(chatFrom: String, chat: KIMCoreChat, wpsUid: String) {
        val map = ArrayMap<String, Any?>()
        val from = when (chatFrom) {
            FROM_TAG -> {
                "0"
            }
            FROM_MENTION -> {
                "0"
            }
            FROM_ENTRY -> {
                "0"
            }
            FROM_HELPDESK -> {
                "0"
            }
            FROM_ASSISTANT -> {
                "2"
            }
            else -> {
                ""
            }
        }
        map[ATTR_FROM] = from
        val chatIdEncoded = WMD5Util.encode(chat.chatId)
        map[KEY_CHAT_ID] = chatIdEncoded
        val customData = KIMChatCustomData.parseCustomData(chat.chatCustomData)
        val isHelpDeskChat = customData?.customType.equals(VALUE_CHAT_TYPE_HELP_DESK, false)
        map[KEY_CHAT_TYPE] = if (isHelpDeskChat) VALUE_CHAT_TYPE_HELP_DESK else chat.chatType.toString()
        map[KEY_WPS_UID] = wpsUid
        StatManager.instance().event(EVENT_CHAT_MSGBOX_MSGLIST_SHOW, map)
    }

    /**
     * 添加指派标签
     */
    fun traceOpAddTagFromChatSettingPage(
        chatId: String,
        chatType: Int,
        isHelpDeskChat: Boolean
    ) {
        traceTagFromChatSettingPage(chatId, chatType, isHelpDeskChat, VALUE_OPERATE_ADD_LABEL)
    }

    /**
     * This is the confirm counterpart of the add-label wrapper, and it differs only in the operate
     * value.
     */
    fun traceOpConfirmTagFromChatSettingPage(
        chatId: String,
        chatType: Int,
        isHelpDeskChat: Boolean
    ) {
        traceTagFromChatSettingPage(chatId, chatType, isHelpDeskChat, VALUE_OPERATE_CONFIRM)
    }
}
