/*
 * Base of the JSON responses that Gson maps from the server. Each response carries a result code
 * and a msg, and subclasses add their payload fields beside them. ok() treats only the exact
 * string "ok" as success. The constants are the string codes that callers compare against result
 * to choose an error path. Matching uses exact, case-sensitive equals, so every code must stay
 * spelled and cased exactly as written.
 */
package com.velberia.kim.kit.contacts.model;

import com.google.gson.annotations.SerializedName;

public class AbsResponse {

    /**
     * 请求成功
     */
    public static final String OK = "ok";

    /**
     * 未知错误
     */
    public static final String ERROR_UNKNOWN = "unknown";

    /**
     * 内部错误
     */
    public static final String INTERNAL_SERVER_ERROR = "InternalServerError";

    /**
     * 服务器错误
     */
    public static final String SERVER_ERROR = INTERNAL_SERVER_ERROR;


    /**
     * form 未携带 cookie
     */
    public static final String FORM_NOT_COOKIE = "formNotCookie";

    /**
     * form  server 错误
     */
    public static final String FORM_SERVER_ERR = "formServerErr";

    // 好友状态错误
    public static final String NOT_CONTACT_RELATION = "NotContactRelation";

    /**
     * 撤回消息超过时间
     */
    public static final String MSG_RECALL_TIME_OUT = "msgRecallTimeExpired";

    /**
     * 不在联系人列表中
     */
    public static final String NOT_IN_CONTACTS = "notInContacts";

    /**
     * Upper camel case, unlike most codes here; changing its case would stop equals from matching.
     */
    public static final String COMPANY_USER_ACTIVE = "CompanyUserActive";


    // token失效
    public static final String TOKEN_EXPIRED = "tokenExpired";


    /**
     * 无效用户
     */
    public static final String INVALID_USER = "invalidUser";

    /**
     * 参数不合法
     */
    public static final String INVALID_ARGUMENT = "InvalidArgument";

    /**
     * 权限不足
     */
    public static final String PERMISSION_DENIED = "permissionDenied";

    /**
     * 消息已经被撤回
     */
    public static final String MSG_RECALLED = "msgRecalled";

    /**
     * 消息不存在
     */
    public static final String MSG_NOT_EXIST = "msgNotExists";

    /**
     * 文件不存在
     */
    public static final String FILE_NOT_EXISTS = "fileNotExists";

    /**
     * 群公告不存在
     */
    public static final String PLACARD_NOT_EXISTS = "placardNotExist";

    /**
     * 群组成员已存在
     */
    public static final String CHAT_MEMBER_EXISTS = "chatMemberExists";


    /**
     * 不支持的消息类型
     */
    public static final String UN_SUPPORTED_MSGTYPE = "unsupportedMsgType";

    /**
     * 跨设备访问接口
     */
    public static final String SECURE_FILE_CROSS_AUTH = "secureFileCrossAuth";

    /**
     * 视频下载受限
     */
    public static final String VIDEO_DOWNLOAD_LIMIT = "videoDownloadLimit";

    /**
     * Treat this as an exact string code; do not infer its meaning beyond the name.
     */
    public static final String EXCEED_LIMITED = "exceedLimited";

    public static final String DISABLE_CHAT_MSG = "disableChatMsg";

    /**
     * These two codes start with an "Err" prefix, so a check must include the prefix exactly.
     */
    public static final String ERR_TOPIC_EXISTS = "ErrTopicExists";
    public static final String ERR_TEXT_TOO_LONG = "ErrTextTooLong";

    //群聊不存在
    public static final String CHAT_NOT_EXIST = "chatNotExists";
    //应用消息已处理
    public static final String APP_EVENT_MSG_HANDLED = "appEventMsgHandled";
    //应用推送消息失败
    public static final String APP_EVENT_CALLBACK_FAILED = "appEventCallbackFailed";


    /**
     * Mixed casing such as "appIDNotExists" on the next line must match the server string exactly.
     */
    public static final String APP_STATUS_NOT_ENABLE_ERR = "appStatusNotEnableErr";

    public static final String APP_ID_NOT_EXISTS = "appIDNotExists";

    /**
     * Separate from CHAT_NOT_EXIST; the two strings never match each other.
     */
    public static final String CHAT_NOT_FOUND = "chatNotFound";
    public static final String FILE_CLOUD_DELETED="fileCloudDeleted";
    public static final String CHAT_VOTE_EXPIRED = "chatVoteExpired";
    public static final String CHAT_VOTE_NOT_EXIST = "chatVoteNotExist";
    /**
     * Starts with a capital letter, unlike the chat vote codes just above it.
     */
    public static final String USER_NOT_IN_THIS_CHAT = "UserNotInThisChat";

    /**
     * The constant name differs from its value ("badDeadline"); comparisons go by the value.
     */
    public static final String BAD_DEAD_LINE = "badDeadline";
    public static final String ERR_URGENT_MSG_LIMIT = "urgentMsgAddLimit";
    /**
     * Value "MomentMsgDeleted" differs from the constant name; result is compared against the
     * value.
     */
    public static final String MOMENT_NOT_EXIST = "MomentMsgDeleted";
    public static final String USER_COMPANY_LIMITED = "userCompanyLimited";

    /**
     * Both meeting codes start with "PeerUser" and differ only in the rest of the string.
     */
    public static final String PEER_USER_UNDER_MEETING ="PeerUserUnderMeeting";
    public static final String PEER_USER_BUSYNESS_MEETING ="PeerUserBusynessMeeting";
    public static final String WPSPLUS_CORP_ERROR = "WpsPlusCorpError";
    public static final String WPSPLUS_TOKEN_ERROR = "WpsPlusTokenError";
    public static final String INVALID_AUTH_CODE = "InvalidAuthCode";


    // 文件分享群不可分享外部文件
    public static final String GROUP_FORBID_SHARE_OUTSIDE_GROUP = "GroupForbidShareOutsideGroup";
    // 发送者不属于企业
    public static final String NOT_COMPANY_USER = "NotCompanyUser";
    //企业禁止分享
    public static final String COMPANY_FORBID_SHARE_OUTSIDE_COMPANY = "CompanyForbidShareOutsideCompany";
    // 接受方不是企业用户时，对方未拥有接收文件的权限
    public static final String NOT_GROUP_CHAT_MEMBER = "notGroupChatMember";

    // 手机号无效
    public static final String PHONE_FORMAT_ERROR = "PhoneFormatError";
    // 被搜索用户的个人信息设置不允许被手机搜索
    public static final String PHONE_NOT_EXIST = "PhoneNotExist";

    /**
     * Part of a group of upper camel codes; note that PHONE_NOT_EXIST above also uses this style.
     */
    public static final String COMPANY_NOT_EXIST = "CompanyNotExist";
    // 偶遇申请限制
    public static final String REQUEST_TIMES_LIMIT = "RequestTimesLimit";
    // 需要用户认证
    public static final String USER_NOT_CERT = "userNotCert";
    public static final String COMPANY_ACCOUNT_EXIST = "CompanyAccountExist";
    /**
     * The value ends in "Exceede", exactly as the constant name spells it, and comparisons must
     * keep that spelling.
     */
    public static final String USER_ERR_UPDATE_AVATAR_RATE_LIMIT_EXCEEDE="ErrUpdateAvatarRateLimitExceede";
    public static final String VOICETOTEXT_NOT_SUPPORT="voiceToTextNotSupport";
    //创建群聊权限限制
    public static final String CREATE_GROUP_PERMISSION_DENIED="CreateGroupPermissionDenied";
    /**
     * Differs from DISABLE_CHAT_MSG ("disableChatMsg") in both words and case; these are two
     * separate codes.
     */
    public static final String DISABLE_SEND_MSG="DisableSendMsg";
    /**
     * The value "MsgCommentNotExist" differs from the constant's MOMENT prefix, and matching uses
     * the value.
     */
    public static final String MOMENT_COMMENT_NOT_EXIST="MsgCommentNotExist";
    // 自定义表情类
    public static final String USER_EMOJI_EXCEED_LIMIT="userEmojiExceedLimit";
    /**
     * Paired with USER_EMOJI_EXCEED_LIMIT; each is tested on its own.
     */
    public static final String USER_EMOJI_ALREADY_EXISTS="userEmojiAlreadyExists";
    // 不支持的群聊类型
    public static final String  NON_SUPPORT_CHAT_TYPE="NonsupportChatType";
    /**
     * Lower camel, the same as the emoji codes above.
     */
    public static final String USER_FAVORITE_APPEXCEED_LIMIT="userFavoriteAppExceedLimit";


    /**
     * Gson fills this from the "result" key. If the key is absent, result stays null and ok()
     * returns false.
     */
    @SerializedName("result")
    public String result;

    @SerializedName("msg")
   public String msg;

    /**
     * Builds a local fallback whose result equals ERROR_UNKNOWN, so ok() on it returns false.
     */
    public static AbsResponse unKnownError() {
        AbsResponse absResponse = new AbsResponse();
        absResponse.result = "unknown";
        absResponse.msg = "unknown";
        return absResponse;
    }

    /**
     * Calls equals on the constant, so a null result returns false instead of throwing.
     */
    public boolean ok(){
       return OK.equals(result);
    }



}
