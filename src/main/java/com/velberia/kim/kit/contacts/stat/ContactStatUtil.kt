/*
 * Reports contact and group-creation statistics. Each method builds a new string map, fills one or
 * more keys from StatConst, and passes the map with an event name to StatManager.instance().event.
 * No state is kept between calls, and the methods can be called in any order. Show methods always
 * send the key is_show with the text "true". Click methods send the caller's string under a key
 * such as operation, and the StatConst annotations on their parameters list the strings used for
 * each.
 */
package com.velberia.kim.kit.contacts.stat

import com.velberia.kim.kit.contacts.stat.StatConst.ADDRESS_VALUE_IS_SHOW
import com.velberia.kim.kit.contacts.stat.StatConst.ADDRESS_VALUE_OPERATION
import com.velberia.kim.kit.contacts.stat.StatConst.ATTR_CREATEGROUP_GROUPSIZE
import com.velberia.kim.kit.contacts.stat.StatConst.ATTR_SYNC_NUM
import com.velberia.kim.kit.contacts.stat.StatConst.AttrAddressSelectorClickOperate
import com.velberia.kim.kit.contacts.stat.StatConst.AttrChatCreategroupEntrance
import com.velberia.kim.kit.contacts.stat.StatConst.AttrChatCreategroupType
import com.velberia.kim.kit.contacts.stat.StatConst.AttrClickExternal
import com.velberia.kim.kit.contacts.stat.StatConst.AttrMain
import com.velberia.kim.kit.contacts.stat.StatConst.AttrShowExternal
import com.velberia.kim.kit.contacts.stat.StatConst.EVENT_NAME_ADDRESS_EXTERNAL_CLICK
import com.velberia.kim.kit.contacts.stat.StatConst.EVENT_NAME_ADDRESS_EXTERNAL_SHOW
import com.velberia.kim.kit.contacts.stat.StatConst.EVENT_NAME_ADDRESS_NEW_CLICK
import com.velberia.kim.kit.contacts.stat.StatConst.EVENT_NAME_ADDRESS_NEW_SHOW
import com.velberia.kim.kit.contacts.stat.StatConst.EVENT_NAME_ADDRESS_ORGANIZATION_SHOW
import com.velberia.kim.kit.contacts.stat.StatConst.EVENT_NAME_ADDRESS_RELEVANCY_SHOW
import com.velberia.kim.kit.contacts.stat.StatConst.EVENT_NAME_ADDRESS_SELECTOR_CLICK
import com.velberia.kim.kit.contacts.stat.StatConst.EVENT_NAME_CHAT_CREATEGROUP
import com.velberia.kim.kit.contacts.stat.StatConst.EVENT_NAME_PUBLIC_ME_INVITE_CLICK
import com.velberia.kim.kit.contacts.stat.StatConst.EVENT_NAME_PUBLIC_ME_INVITE_SHOW
import com.velberia.kim.kit.contacts.stat.StatConst.ExternalClickOperation
import com.velberia.kim.kit.contacts.stat.StatConst.NewClickOperation
import com.norvavio.stat.StatManager

object ContactStatUtil {
    @JvmStatic
    fun trackingNewShow() {
        // A fresh map on every call keeps attributes from one event out of the next.
        val values = HashMap<String, String>()
        values[ADDRESS_VALUE_IS_SHOW] = "true"
        StatManager.instance().event(EVENT_NAME_ADDRESS_NEW_SHOW, values)
    }

    /**
     * trackingExternalClick uses the same operation key, so the two are told apart only by event
     * name; NewClickOperation.INVITE here sends {operation=invite} on address_new_click.
     */
    @JvmStatic
    fun trackingNewClick(@NewClickOperation type: String) {
        val values = HashMap<String, String>()
        values[ADDRESS_VALUE_OPERATION] = type
        StatManager.instance().event(EVENT_NAME_ADDRESS_NEW_CLICK, values)
    }

    @JvmStatic
    fun trackingExternalShow() {
        val values = HashMap<String, String>()
        values[ADDRESS_VALUE_IS_SHOW] = "true"
        StatManager.instance().event(EVENT_NAME_ADDRESS_EXTERNAL_SHOW, values)
    }

    @JvmStatic
    fun trackingAssociateGroupShow() {
        val values = HashMap<String, String>()
        values[ADDRESS_VALUE_IS_SHOW] = "true"
        StatManager.instance().event(EVENT_NAME_ADDRESS_RELEVANCY_SHOW, values)
    }

    @JvmStatic
    fun trackingExternalClick(@ExternalClickOperation type: String) {
        val values = HashMap<String, String>()
        values[ADDRESS_VALUE_OPERATION] = type
        StatManager.instance().event(EVENT_NAME_ADDRESS_EXTERNAL_CLICK, values)
    }

    @JvmStatic
    fun trackingOrganizationShow() {
        val values = HashMap<String, String>()
        values[ADDRESS_VALUE_IS_SHOW] = "true"
        StatManager.instance().event(EVENT_NAME_ADDRESS_ORGANIZATION_SHOW, values)
    }

    /**
     * 我的页面:邀请外部协作者
     */
    @JvmStatic
    fun trackingInviteExternalClick(@AttrClickExternal type: String) {
        // This shares the event public_me_invite_click with trackingInviteMainClick but uses the
        // key external; for example, AttrClickExternal.SHARE_LINK yields {external=share_link}.
        val values = HashMap<String, String>()
        values[AttrClickExternal.ATTR_NAME] = type
        StatManager.instance().event(EVENT_NAME_PUBLIC_ME_INVITE_CLICK, values)

    }

    /**
     * 我的页面:邀请外部协作者
     * 未授权选项展示
     */
    @JvmStatic
    fun trackingUnauthorizedShow(@AttrShowExternal type: String) {
        // The key is external but the event is public_me_invite_show;
        // AttrShowExternal.UNAUTHORIZED sends {external=unauthorized}.
        val values = HashMap<String, String>()
        values[AttrShowExternal.ATTR_NAME] = type
        StatManager.instance().event(EVENT_NAME_PUBLIC_ME_INVITE_SHOW, values)
    }

    /**
     * 我的页面:邀请外部成员
     * 选择外部成员,转内部成员,下载客户端
     */
    @JvmStatic
    fun trackingInviteMainClick(@AttrMain type: String) {
        // This uses the same click event as trackingInviteExternalClick, and the two events differ
        // only in which key the map holds; AttrMain.EXTERNAL sends {main=external}.
        val values = HashMap<String, String>()
        values[AttrMain.ATTR_NAME] = type
        StatManager.instance().event(EVENT_NAME_PUBLIC_ME_INVITE_CLICK, values)
    }

    /**
     * 新建群
     * 创建群聊、私聊、从已有群聊中选择联系人添加到新群里
     */
    @JvmStatic
    fun trackingCreateGroup(
        @AttrChatCreategroupType type: String,
        @AttrChatCreategroupEntrance entrance: String,
        groupSize: Int
    ) {
        // groupSize is sent as its decimal text, with no check on range. For example, type
        // newgroup, entrance chatlist and groupSize 5 give {type=newgroup, entrance=chatlist,
        // groupsize=5}, and 0 or a negative number passes through as written.
        val values = HashMap<String, String>()
        values[AttrChatCreategroupType.ATTR_NAME] = type
        values[AttrChatCreategroupEntrance.ATTR_NAME] = entrance
        values[ATTR_CREATEGROUP_GROUPSIZE] = groupSize.toString()
        StatManager.instance().event(EVENT_NAME_CHAT_CREATEGROUP, values)
    }

    /**
     * 新建群
     * 正常新建群
     */
    @JvmStatic
    fun trackingChatCreateGroup(@AttrChatCreategroupType type: String) {
        // This sends the same event as trackingCreateGroup, but only with the type key, so these
        // events carry no entrance or groupsize.
        val values = HashMap<String, String>()
        values[AttrChatCreategroupType.ATTR_NAME] = type
        StatManager.instance().event(EVENT_NAME_CHAT_CREATEGROUP, values)
    }


    /**
     * 发送给客户端,终端同步消息
     */
    fun trackContactSyncMessage(@AttrAddressSelectorClickOperate type: String) {
        // This method and trackContactSyncMessageCount have no @JvmStatic, so Java callers reach
        // them through ContactStatUtil.INSTANCE; the caller's choice goes under the key operate.
        val values = HashMap<String, String>()
        values[AttrAddressSelectorClickOperate.ATTR_NAME] = type
        StatManager.instance().event(EVENT_NAME_ADDRESS_SELECTOR_CLICK, values)
    }

    /**
     * The count is sent as a separate address_selector_click event rather than added to the map of
     * trackContactSyncMessage; a count of 3 gives {sync_num=3}.
     */
    fun trackContactSyncMessageCount(count: Int) {
        val values = HashMap<String, String>()
        values[ATTR_SYNC_NUM] = count.toString()
        StatManager.instance().event(EVENT_NAME_ADDRESS_SELECTOR_CLICK, values)
    }
}
