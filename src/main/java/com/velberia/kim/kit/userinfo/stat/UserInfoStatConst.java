/*
 * Holds the event and attribute names used when reporting chat message-box clicks on the personal
 * card, including the work-status length.
 */
package com.velberia.kim.kit.userinfo.stat;

import androidx.annotation.StringDef;

class UserInfoStatConst {

    // chat_msgbox_msglist_click
    public static final String EVENT_NAME_CHAT_MSGBOX_MSGLIST_CLICK = "chat_msgbox_msglist_click";
    // 工作状态长度
    public static final String ATTR_CHAT_MSGBOX_MSGLIST_CLICK_WORKSTATUSLENGTH = "workstatuslength";

    /**
     * The annotation allows only these two values; ATTR_NAME is the attribute key they belong to.
     */
    @StringDef({
        AttrChatMsgboxMsglistClickPersonalcard.VALUE_WORKSTATUS,
        AttrChatMsgboxMsglistClickPersonalcard.VALUE_CHANGE_WORKSTATUS,
    })
    public @interface AttrChatMsgboxMsglistClickPersonalcard {
        String ATTR_NAME = "personalcard";
        String VALUE_WORKSTATUS = "workstatus";
        // changeworkstatus ：编辑工作状态
        String VALUE_CHANGE_WORKSTATUS = "changeworkstatus";
    }

}
