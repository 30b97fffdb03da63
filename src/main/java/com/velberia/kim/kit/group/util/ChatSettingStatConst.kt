/*
 * Holds the event names, attribute keys and attribute values used to report chat settings and
 * group announcement statistics. Each nested annotation class groups one attribute: its companion
 * holds the key (NAME or ATTR_NAME) and the values that key may carry. Top-level constants name
 * the events themselves. Callers pair an event name with key and value pairs drawn from these
 * groups. Runtime retention keeps the annotations readable by reflection, while the const values
 * are inlined at compile time.
 */
package com.velberia.kim.kit.group.util

object ChatSettingStatConst {
  /**
   * Event name for taps on items in the chat settings page.
   */
  const val EVENT_NAME_CHAT_CHATCONFIG_SETTING_CLICK = "chat_chatconfig_setting_click"

  const val ATTR_CHAT_ID = "chat_id"
    /**
     * The chat type attribute carries the integers 1 or 2, not strings like the other attributes.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AttrChatType {
      companion object {
        const val NAME = "chattype"
        const val VALUE_PRI = 1
        const val VALUE_GROUP = 2
      }
     }

  @Retention(AnnotationRetention.RUNTIME)
  annotation class AttrChatChatconfigSettingClickOperate {
    companion object {
      /**
       * Same key text as the announcement operate key, so the event name is what tells the two
       * apart.
       */
      const val ATTR_NAME = "operate"

      //置顶
      const val VALUE_STICKYON = "stickyon"
      /** 取消置顶 */
      const val VALUE_STICKYOFF = "stickyoff"
      /**
       * Toggle values come in on and off pairs, and each pair goes under the same operate key.
       */
      const val VALUE_NOTDISTURBON = "notdisturbon"
      const val VALUE_NOTDISTURBOFF = "notdisturboff"
      /** 开启艾特全体不通知 */
      const val VALUE_ATALL_NOTDISTURBON = "mutementionedall"
      /** 关闭艾特全体不通知 */
      const val VALUE_ATALL_NOTDISTURBOFF = "unmutementionedall"
      /** 添加群成员 */
      const val VALUE_ADDMEMBER = "addmember"
      const val VALUE_CHANGEGROUPNAME = "changegroupname"
      const val VALUE_ADDMSGASSTON = "addmsgasston"
      const val VALUE_ADDMSGASSTOFF = "addmsgasstoff"
      /** 群昵称开 */
      const val VALUE_GROUP_NICKNAME_ON = "groupnicknameon"
      const val VALUE_GROUP_NICKNAME_OFF = "groupnicknameoff"
      const val VALUE_COPYGROUPLINK = "copygrouplink"
      const val VALUE_UPLOADGROUPPIC = "uploadgrouppic"
      const val VALUE_VIEWGROUPPIC = "viewgrouppic"
      const val VALUE_EXITGROUP = "exitgroup"
      /** 批量删除群成员 */
      const val VALUE_DELETE_BATCH_MEMBERS = "deletebatchmembers"
      /** 机器人 */
      const val VALUE_ROBOT = "robot"
      /**
       * Unlike the other values these are mixed case, so callers must send the exact strings.
       */
      const val VALUE_SHAREQRCODE = "shareQRcode"
      const val VALUE_SAVEQRCODE = "saveQRcode"
      /** 分享群链接 */
      const val VALUE_SHAREGROUPLINK = "sharegrouplink"
      const val VALUE_DELETEGROUP = "deletegroup"
    }
  }

  /**
   * A separate event from the settings click event above.
   */
  const val EVENT_NAME_CHAT_CHATCONFIG_CLICK = "chat_chatconfig_click"
  /**
   * Attribute key for the length of the group nickname sent with that event.
   */
  const val ATTR_CHAT_CHATCONFIG_CLICK_GROUP_NICKNAME_LENGTH = "groupnicknamelength"
  /**
   * A string value, while the chat type values in AttrChatType are integers.
   */
  const val VALUE_CHAT_TYPE_HELP_DESK = "helpdesk"

  /**
   * Event name for reporting how many members were deleted.
   */
  const val EVENT_NAME_DELETE_MEMBER_NUM = "delete_num"

  @Retention(AnnotationRetention.RUNTIME)
  annotation class AttrAnnouncePages {
    companion object {
      /**
       * Records which announcement page the event came from.
       */
      const val NAME = "pages"
      /** 群公告列表页 */
      const val VALUE_ANN_LIST = "annlist"
      /** 创建群公告详情页 */
      const val VALUE_CREATE_ANN_DETAIL = "createanndetail"
      /** 修改群公告详情页 */
      const val VALUE_MODIFY_ANN_DETAIL = "modifyanndetail"
      /** 查看群公告详情页 */
      const val VALUE_VIEW_ANN = "viewann"
    }
  }

  @Retention(AnnotationRetention.RUNTIME)
  annotation class AttrAnnounceOpt {
    companion object {
      /**
       * Its "viewann" value is the same string as the page value for viewing an announcement.
       */
      const val NAME = "operate"
      /** 建群公告 */
      const val VALUE_CREATE_ANN = "createann"
      /** 发布 */
      const val VALUE_PUBLISH_ANN = "publishann"
      /** 取消 */
      const val VALUE_CANCEL = "cancel"
      /** 置顶 */
      const val VALUE_STICKY_ON_ANN = "stickyonann"
      /** 取消置顶 */
      const val VALUE_STICKY_OFF_ANN = "stickyoffann"
      /** 删除 */
      const val VALUE_DELETE_ANN = "deleteann"
      /** 点击查看群公告 */
      const val VALUE_VIEW_ANN = "viewann"
      /* 点击发送群公告 */
      const val VALUE_SEND_ANN_BUTTON ="sendannbutton"
      /* 点击发送群公告过后消息列表的一条提示信息 */
      const val VALUE_SEND_ANN_TIPS="sendanntips"
    }
  }

  @Retention(AnnotationRetention.RUNTIME)
  annotation class AttrAnnounceFrom {
    companion object {
      /**
       * Records where the user entered the announcement flow.
       */
      const val NAME = "from"
      /** 消息列表 */
      const val VALUE_MSG_LIST = "msglist"
      /** 群公告入口 */
      const val VALUE_ANNENTRANCE = "annentrance"
    }
  }
}
