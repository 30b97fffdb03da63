package com.velberia.kim.core;

/**
 * These nested interfaces act as constant groups. Their fields are implicitly public static final
 * compile-time constants, so callers inline the values and must be recompiled when one changes.
 */
public @interface Constant {
    /**
     * Codes run 0 to 3, and CONNECTING is 0, so an int left at its default reads as connecting,
     * not as disconnected.
     */
    @interface CONNECT_STATUS {
        int CONNECTING = 0;//连接中
        int DIS_CONNECT = 1;//未连接
        int CONNECTED = 2;//已连接
        int RE_CONNECTED = 3;//重新连接
    }

    /**
     * Codes skip 3 and 5 to 9, so do not treat them as a dense range or as array indices.
     */
    @interface BOX_TYPE {
        //默认会话盒子
        int DEFAULT_BOX = 0;
        //订阅号盒子
        int SUBSCRIPTION_BOX = 1;
        //助手类会话盒子
        int ASSISTANT_BOX = 2;
        //机器人
        int ROBOT_BOX = 4;
        //自定义盒子
        int CUSTOM_BOX = 10;
    }

    /**
     * 0 means unspecified; the real chat types run 1 to 4.
     */
    @interface CHAT_TYPE {
        //聊天类型，未指定
        int CHAT_TYPE_UNSPECIFIED = 0;
        //聊天类型，普通
        int CHAT_TYPE_COMMON = 1;
        //聊天类型，群组
        int CHAT_TYPE_GROUP = 2;
        //聊天类型，机器人
        int CHAT_TYPE_ROBOT = 3;
        //聊天类型，file helper
        int CHAT_TYPE_FILE = 4;
    }

    /**
     * STICKY, UN_STICKY and DELETE carry the same strings as in CHAT_PROP, so the string alone
     * does not tell a box change from a chat change.
     */
    @interface BOX_PROP {
        //置顶
        String STICKY = "sticky";
        //取消置顶
        String UN_STICKY = "unsticky";
        //从所有端删除此盒子
        String DELETE = "delete";
        /**
         * Still declared, so existing references compile with a deprecation warning.
         */
        @Deprecated
        String READ = "read";//废弃

        //机器人盒子开启功能
        String ROBOT_ENABLE = "robot_enable";
        //机器人盒子关闭功能
        String ROBOT_DISABLE = "robot_disable";
    }

    /**
     * CORE_MSG_TYPE pairs with these by member name, not by position. There TYPE_VOICE is 3 and
     * TYPE_MERGE_FORWARD is 4, the reverse of the order here, and an unknown type is 100.
     */
    @interface MSG_TYPE {
        //text消息
        String TYPE_TEXT = "kim-text";
        //文件消息
        String TYPE_FILE = "kim-file";
        //图片消息
        String TYPE_IMG = "kim-img";
        //合并转发消息
        String TYPE_MERGE_FORWARD = "kim-mergeforward";
        //语音消息
        String TYPE_VOICE = "kim-voice";
        //视频消息
        String TYPE_VIDEO = "kim-video";
        //图文消息
        String TYPE_IMG_TEXT = "kim-imgtext";
        //卡片消息
        String TYPE_CARD = "kim-card";
        //自定义消息
        String TYPE_CUSTOMIZE = "kim-customize";
        //用于内部使用的自定义消息
        String TYPE_APP_CUSTOMIZE = "kim-app-customize";
    }

    /**
     * 消息类型的数值表示，与 {@link MSG_TYPE} 对应
     **/
    @interface CORE_MSG_TYPE {
        //text消息
        int TYPE_TEXT = 0;
        //文件消息
        int TYPE_FILE = 1;
        //图片消息
        int TYPE_IMG = 2;
        //合并转发消息
        int TYPE_MERGE_FORWARD = 4;
        //语音消息
        int TYPE_VOICE = 3;
        //视频消息
        int TYPE_VIDEO = 5;
        //图文消息
        int TYPE_IMG_TEXT = 6;
        //卡片消息
        int TYPE_CARD = 8;
        //自定义消息
        int TYPE_CUSTOMIZE = 7;
        //用于内部使用的自定义消息
        int TYPE_APP_CUSTOMIZE = 9;
        //未知消息类型
        int UNKNOWN = 100;
    }

    /**
     * Most actions come as on/off pairs, such as sticky/unsticky and disturb/undisturb. Adding one
     * side usually means adding its counterpart.
     */
    @interface CHAT_PROP {
        //置顶
        String STICKY = "sticky";
        //取消置顶
        String UN_STICKY = "unsticky";
        //从所有端删除此聊天
        String DELETE = "delete";
        //从所有端恢复此聊天
        String RECOVERY = "recovery";
        //@所有人消息通知设置
        String AT_ALL_DISTURB = "atall_disturb";
        //@所有人消息通知设置
        String AT_ALL_UN_DISTURB = "atall_undisturb";
        //接受消息通知
        String DISTURB = "disturb";
        //不接受消息通知
        String UN_DISTURB = "undisturb";
        //加入机器人聊天盒子
        String JOIN_ROBOT_BOX = "join_robot_box";
        //从机器人聊天盒子中移除
        String REMOVE_ROBOT_BOX = "remove_robot_box";
        //设为助手
        String ADD_MSG_ASSISTANT = "add_msgAssistant";
        //取消助手
        String REMOVE_MSG_ASSISTANT = "remove_msgAssistant";
        //chat全部已读
        String CHAT_READ = "chat_read";
        //chat全部设为未读
        String CHAT_UNREAD = "chat_unread";
    }

    /**
     * Unlike the other string groups, these are CamelCase. String equality is case-sensitive, so
     * the exact spelling matters.
     */
    @interface CON_ERROR_CODE {
        //token不可用
        String TOKEN_UNAVAILABLE = "CloseTokenInvalid";
        //Token 中指定的 appKey 错误
        String CLOSE_APP_KEY_INVALID = "CloseAppKeyInvalid";
        //Token 中指定的 uid 错误
        String CLOSE_USER_ID_INVALID = "CloseUserIdInvalid";
        //用户被封禁
        String CLOSE_USER_BLOCK = "CloseUserBlock";
    }

    @interface MEDIA_UPLOAD_TYPE {
        //default
        String FILE = "";
        //log
        String LOG = "log";
        //pic
        String PIC = "pic";
        //video
        String VIDEO = "video";
        //voice
        String VOICE = "voice";
    }

    /**
     * UNKNOW is -1 and codes 3 and 4 are unused, so the values are neither contiguous nor usable
     * as indices. Sent is 0, the int default.
     */
    @interface SendStatus {
        //未知状态
        int UNKNOW = -1;
        //发送成功
        int Sent = 0;
        //发送中
        int Sending = 1;
        //发送失败
        int Send_Failure = 2;
        //取消发送
        int Send_Cancel = 5;
    }

    @interface USER_SILENT_SETTING {
        //消息不接受
        String DISABLE_USER_MSG = "disable_user_msg";
        //消息接受
        String ENABLE_USERS_CHAT_MSG = "enable_user_chat_msg";
    }

    /**
     * Constant names do not mirror their strings: CHAT_LEAVED is "chat_leave" and USER_ENTERED is
     * "member_entered". Refer to values through the constants.
     */
    @interface CHAT_EVENT {
        //新成员被邀请进入某个群的结果
        String USER_ENTERED = "member_entered";
        //被踢出群
        String CHAT_KICKED = "chat_kicked";
        //群解散
        String CHAT_DISMISS = "chat_dismiss";
        //群员离开
        String CHAT_LEAVED = "chat_leave";
        //用户接受共享聊天分享链接
        String USER_ACCEPT_SHARE_URL = "accept_share_url";
        //用户接受共享聊天二维码
        String USER_ACCEPT_SHARE_QRCODE = "accept_share_qrcode";
    }

    @interface MsgNoticeType {
        //提及消息
        String MENTION = "kim-mention";
    }

    /**
     * 文本类型
     * {@link TextType#PLAIN_TEXT} : 纯文本
     * {@link TextType#MARKDOWN} : markdown
     **/
    @interface TextType {
        //text类型 markdown类型
        String MARKDOWN = "markdown";
        //text类型 纯文本类型
        String PLAIN_TEXT = "plainText";
    }

    /**
     * 卡片消息的消息标签
     **/
    @interface CardMsgTag {
        /**
         * "img" and "text" also appear in ImgTextTag, so a tag string only has meaning together
         * with its message type.
         */
        String IMAGE = "img";
        String TEXT = "text";
        String PIC_TEXT = "picText";
        String CAROUSEL = "carousel";
        String ACTION = "action";
        String DIV = "div";
        String VIDEO = "video";
        String NOTE = "note";
        String HR = "hr";
    }

    /**
     * 图文消息的消息标签
     **/
    @interface ImgTextTag {
        String TEXT = "text";
        String IMAGE = "img";
        String LINK = "link";
        /**
         * This one is hyphenated, unlike the camelCase "picText" in CardMsgTag, so copy the exact
         * string.
         */
        String IMAGE_GRID = "image-grid";
        String STICKER = "sticker";
        String EMOJI = "emoji";
    }

    /**
     * 强提醒通知范围
     * {@link StrongNoticeTarget#UNSPECIFIED} : 未指定
     * {@link StrongNoticeTarget#ALL} : 通知全员
     * {@link StrongNoticeTarget#ALL_SINGLE} : 仅限单聊通知全员
     * {@link StrongNoticeTarget#SINGLE} : 通知单人
     **/
    @interface StrongNoticeTarget {
        //未指定
        int UNSPECIFIED = 0;
        //通知全员
        int ALL = 1;
        //仅限单聊通知全员
        int ALL_SINGLE = 3;
        //通知单人
        int SINGLE = 2;
    }

    /**
     * {@link MemberRole#ROLE_MASSES} : 群众
     * {@link MemberRole#ROLE_OWNER} : 群主
     * {@link MemberRole#ROLE_ADMIN} : 管理员
     **/
    @interface MemberRole {
        //群众
        int ROLE_MASSES = 0;
        //群主
        int ROLE_OWNER = 1;
        //管理员
        int ROLE_ADMIN = 10;
    }

    /**
     * {@link MemberState#NORMAL} : 正常
     * {@link MemberState#DISABLE} : 不可用
     **/
    @interface MemberState {
        //正常
        int NORMAL = 1;
        //不可用
        int DISABLE = 2;
    }

    /**
     * 群设置配置项
     * {@link ChatSetting#DISABLE_JOIN_APPROVE} : 关闭进群审批
     * {@link ChatSetting#ENABLE_ADMIN_ADD_ONLY} : 仅限管理员添加群员
     * {@link ChatSetting#ENABLE_JOIN_APPROVE} : 开启进群审批
     * {@link ChatSetting#DISABLE_ADMIN_ADD_ONLY} : 关闭仅限管理员添加群员
     * {@link ChatSetting#DISABLE_CHANGE_INFO_CONSTRAINT} : 关闭群信息修改权限
     * {@link ChatSetting#ENABLE_CHANGE_INFO_CONSTRAINT} : 开启群信息修改权限
     **/
    @interface ChatSetting {
        //关闭进群审批
        String DISABLE_JOIN_APPROVE = "disable_join_approve";
        //开启进群审批
        String ENABLE_JOIN_APPROVE = "enable_join_approve";
        //仅限管理员添加群员
        String ENABLE_ADMIN_ADD_ONLY = "enable_admin_add_only";
        //关闭仅限管理员添加群员
        String DISABLE_ADMIN_ADD_ONLY = "disable_admin_add_only";
        //关闭群信息修改权限
        String DISABLE_CHANGE_INFO_CONSTRAINT = "disable_change_info_constraint";
        //开启群信息修改权限
        String ENABLE_CHANGE_INFO_CONSTRAINT = "enable_change_info_constraint";
        //开启全员禁言
        String ACTION_DISABLE_ALL = "disable_all";
        //开启部分禁言
        String ACTION_DISABLE_PART = "disable_part";
        //关闭全员禁言
        String ACTION_ENABLE_ALL = "enable_all";
    }

    /**
     * 群禁言配置项
     * {@link ChatDisable#ACTION_NOTIFY} : 通知
     * {@link ChatDisable#ACTION_DISABLE_ALL} : 开启全员禁言
     * {@link ChatDisable#ACTION_DISABLE_PART} : 开启部分禁言
     * {@link ChatDisable#ACTION_ENABLE_ALL} : 关闭全员禁言
     **/
    @interface ChatDisable {
        //关闭全员禁言
        @Deprecated
        String ACTION_ENABLE_ALL = "enable_all";
        //开启全员禁言
        @Deprecated
        String ACTION_DISABLE_ALL = "disable_all";
        //开启部分禁言
        @Deprecated
        String ACTION_DISABLE_PART = "disable_part";
        //通知
        String ACTION_NOTIFY = "notify";
    }

    /**
     * {@link ChatRoleOpt#DEL_ADMIN} : 移除管理员
     * {@link ChatRoleOpt#SET_ADMIN} : 设置管理员
     * {@link ChatRoleOpt#TRANSFER_OWNER} : 转让群主
     **/
    @Deprecated
    @interface ChatRoleOpt {
        //转让群主
        String TRANSFER_OWNER = "transfer_owner";
        //设置管理员
        String SET_ADMIN = "set_admin";
        //移除管理员
        String DEL_ADMIN = "del_admin";
    }

    /**
     * 免打扰设置 key
     * {@link SettingCfgKey#NOTIFY_NEW_MSG} : 新消息是否通知
     * {@link SettingCfgKey#NOTIFY_MSG_DETAIL} : 推送消息通知详情
     * {@link SettingCfgKey#NOTIFY_MEETING} : 视频会议是否提醒
     * {@link SettingCfgKey#NOTIFY_EXCLUSIVE} : 应用外通知
     **/
    @interface SettingCfgKey {
        //新消息是否通知
        String NOTIFY_NEW_MSG = "notify_new_msg";
        //推送消息通知详情
        String NOTIFY_MSG_DETAIL = "notify_msg_detail";
        //视频会议是否提醒
        String NOTIFY_MEETING = "notify_meeting";
        //应用外通知
        String NOTIFY_EXCLUSIVE = "notify_exclusive";
    }

    /**
     * This is the only enum in the group. ordinal() and compareTo follow declaration order, so
     * reordering changes any stored ordinal.
     */
    enum ChatStateEnum {
        //已删除
        DELETE,
        //已解散
        DISMISS
    }

    /**
     * In this group and the next three, 0 is unspecified, which matches an int field that was
     * never set.
     */
    @interface OperateStatusValue {
        //未指定
        int OPERATE_STATUS_VALUE_UNSPECIFIED = 0;
        //启用
        int OPERATE_STATUS_VALUE_ENABLED = 1;
        //禁用
        int OPERATE_STATUS_VALUE_DISABLED = 2;
    }

    @interface UserLevelKey {
        //未指定
        int USER_LEVEL_KEY_UNSPECIFIED = 0;
        //群新消息推送策略
        int USER_LEVEL_KEY_NEW_MSG_PUSH = 1;
    }

    @interface UserPushType {
        //未指定
        int UNSPECIFIED = 0;
        //不推送
        int NOT_PUSH = 1;
        //部分人推送
        int PART_PUSH = 2;
    }

    @interface PushLevelType {
        //未指定
        int UNSPECIFIED = 0;
        //群通知策略
        int CHAT = 1;
    }

    /**
     * 0 is unspecified; 1 to 4 are the real choices.
     */
    @interface OperatorAllow {
        int OPERATOR_ALLOW_UNSPECIFIED = 0;
        int OPERATOR_ALLOW_FORBID = 1;
        int OPERATOR_ALLOW_ACCEPTALL = 2;
        int OPERATOR_ALLOW_TRANSFER = 3;
        int OPERATOR_ALLOW_REPLY = 4;
    }

    /**
     * Here 0 is a real value, the input box, so an unset int reads as INPUT_BOX rather than as
     * unspecified.
     */
    @interface TextareaType {
        int TEXTAREA_TYPE_INPUT_BOX = 0;
        int TEXTAREA_TYPE_PROMPT_BOX = 1;
    }

    /**
     * Values rise with the processing stage, from none at 0 to done at 3.
     */
    @interface CardProcessingState {
        //未处理状态0
        int NONE_PROCESSING_STATE = 0;
        //等待处理状态1
        int WAIT_PROCESSING_STATE = 1;
        //正在处理中2
        int PROCESSING_STATE = 2;
        //处理完毕3
        int DONE_PROCESS_STATE = 3;
    }

}
