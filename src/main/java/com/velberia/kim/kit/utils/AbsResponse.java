/*
 * Carries the outcome of a server call as a result code plus a message, bound to the JSON keys
 * result and msg through Gson, and collects the string codes that result may hold. Callers test a
 * decoded response with ok() or compare result against the constants. The static userNotInChat
 * check works on a bare code string, and unKnownError builds a fallback response when no real one
 * exists. Both fields are public and mutable, so any code holding the object can change what ok()
 * reports.
 */
package com.velberia.kim.kit.utils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable and has only static constants plus the two String fields, so result and
 * msg are the whole instance state.
 */
public class AbsResponse implements Serializable {

  /**
   * The single success code; ok() returns true only when result equals this value exactly.
   */
  public static final String OK = "ok";

  public static final String PERMISSION_DENIED = "permissionDenied";

  public static final String ACCESS_CONTROL_DENIED = "accessControlDenied";

  /**
   * Codes differ in case from one another, for example ok next to InternalServerError, and every
   * check in this class uses equals, which is case sensitive, so a code must match letter for
   * letter.
   */
  public static final String INTERNAL_SERVER_ERROR = "InternalServerError";

  public static final String INVALID_ARGUMENT = "InvalidArgument";

  public static final String PLACARD_NOT_EXISTS = "placardNotExist";

  public static final String MSG_NOT_EXIST = "msgNotExists";

  public static final String MSG_RECALLED = "msgRecalled";

  public static final String USER_FAVORITE_APPEXCEED_LIMIT = "userFavoriteAppExceedLimit";

  public static final String INVALID_AUTH_CODE = "InvalidAuthCode";

  public static final String COMPANY_ACCOUNT_EXIST = "CompanyAccountExist";

  public static final String TOKEN_EXPIRED = "tokenExpired";

  public static final String REQUEST_TIMES_LIMIT = "RequestTimesLimit";

  public static final String FORM_NOT_COOKIE = "formNotCookie";

  public static final String FORM_SERVER_ERR = "formServerErr";

  public static final String CLIENT_VERSION_LOW = "ClientVersionLow";

  public static final String INVALID_USER = "invalidUser";

  public static final String DISABLE_MSG_USER = "ErrDisableMsgUser";

  public static final String CHAT_ROBOT_NOT_EXISTS = "chatRobotNotExists";

  /**
   * Comparisons go by the string value CorpPackageIsBasicAndUncertified, not by the constant name.
   */
  public static final String ERR_CROSS_COMPANY_COMMUNICATION = "CorpPackageIsBasicAndUncertified";

  public static final String PHONE_NOT_EXIST = "PhoneNotExist";

  public static final String PHONE_FORMAT_ERROR = "PhoneFormatError";

  public static final String COMPANY_NOT_EXIST = "CompanyNotExist";

  public static final String APP_EVENT_CALLBACK_FAILED = "appEventCallbackFailed";

  /**
   * chatNotFound here and chatNotExists at CHAT_NOT_EXIST are separate strings, so a check against
   * one does not match the other.
   */
  public static final String CHAT_NOT_FOUND = "chatNotFound";

  public static final String NOT_ALLOW_TYPE = "notAllowType";

  public static final String EXCEED_LIMITED = "exceedLimited";

  public static final String SECURE_FILE_CROSS_AUTH = "secureFileCrossAuth";

  public static final String MSG_RECALL_TIME_OUT = "msgRecallTimeExpired";

  public static final String APP_EVENT_MSG_HANDLED = "appEventMsgHandled";

  public static final String NOT_COMPANY_USER = "NotCompanyUser";

  public static final String USER_COMPANY_LIMITED = "userCompanyLimited";

  public static final String CHAT_NOT_EXIST = "chatNotExists";

  public static final String CHAT_MEMBER_EXISTS = "chatMemberExists";

  /**
   * chatBotNotExists here and chatRobotNotExists at CHAT_ROBOT_NOT_EXISTS are likewise distinct
   * codes.
   */
  public static final String CHAT_BOT_NOT_EXISTS = "chatBotNotExists";

  public static final String APP_ID_NOT_EXISTS = "appIDNotExists";

  /**
   * Used by unKnownError for both fields; it differs from OK, so such a response fails ok().
   */
  public static final String ERROR_UNKNOWN = "unknown";

  public static final String DRIVE_SERVER_ERROR = "driveServerErr";

  public static final String NOT_CONTACT_RELATION = "NotContactRelation";

  public static final String DISABLE_SEND_MSG = "DisableSendMsg";

  public static final String DISABLE_CHAT_MSG = "disableChatMsg";

  public static final String GROUP_FORBID_SHARE_OUTSIDE_GROUP = "GroupForbidShareOutsideGroup";

  public static final String NOT_IN_CONTACTS = "notInContacts";

  public static final String USER_UNDER_MEETING = "UserUnderMeeting";

  public static final String PEER_USER_UNDER_MEETING = "PeerUserUnderMeeting";

  public static final String PEER_USER_BUSYNESS_MEETING = "PeerUserBusynessMeeting";

  public static final String ERR_TEXT_TOO_LONG = "ErrTextTooLong";

  public static final String APP_STATUS_NOT_ENABLE_ERR = "appStatusNotEnableErr";

  /**
   * 投票已过期
   */
  public static final String CHAT_VOTE_EXPIRED = "chatVoteExpired";

  public static final String BAD_DEAD_LINE = "badDeadline";

  /**
   * 投票不存在
   */
  public static final String CHAT_VOTE_NOT_EXIST = "chatVoteNotExist";

  /**
   * 更新头像请求太频繁
   */
  public static final String USER_ERR_UPDATE_AVATAR_RATE_LIMIT_EXCEEDE = "ErrUpdateAvatarRateLimitExceede";

  /**
   * 用户未认证
   */
  public static final String USER_NOT_CERT = "userNotCert";

  /**
   * 企业禁止分享到企业外
   */
  public static final String COMPANY_FORBID_SHARE_OUTSIDE_COMPANY = "CompanyForbidShareOutsideCompany";

  public static final String COMPANY_USER_ACTIVE = "CompanyUserActive";


  public static final String UN_SUPPORTED_MSGTYPE = "unsupportedMsgType";

  /**
   * 文件控制通用错误码
   */
  public static final String ERR_FILE_CONTROL_COMMON = "ErrFileControlCommon";

  public static final String FILE_ALREADY_UPLOADED = "fileAlreadyUploaded";

  public static final String NON_SUPPORT_CHAT_TYPE = "NonsupportChatType";

  public static final String USER_NOT_IN_THIS_CHAT = "UserNotInThisChat";

  public static final String FILE_SIZE_TOO_LARGE = "fileSizeTooLarge";

  public static final String MOMENT_NOT_EXIST = "MomentMsgDeleted";

  public static final String MOMENT_COMMENT_NOT_EXIST = "MsgCommentNotExist";

  public static final String WPSPLUS_TOKEN_ERROR = "WpsPlusTokenError";

  public static final String FILE_CLOUD_DELETED = "fileCloudDeleted";

  public static final String FILE_NOT_EXISTS = "fileNotExists";

  public static final String NOT_GROUP_CHAT_MEMBER = "notGroupChatMember";

  public static final String USER_EMOJI_ALREADY_EXISTS = "userEmojiAlreadyExists";

  public static final String USER_EMOJI_EXCEED_LIMIT = "userEmojiExceedLimit";

  public static final String FORBIDDEN_CHAT_NICK_NAME = "forbiddenChatNickName";

  public static final String WPSPLUS_CORP_ERROR = "WpsPlusCorpError";

  public static final String ERR_TOPIC_EXISTS = "ErrTopicExists";

  public static final String VOICETOTEXT_NOT_SUPPORT = "voiceToTextNotSupport";

  public static final String ERR_URGENT_MSG_LIMIT = "urgentMsgAddLimit";

  public static final String VIDEO_DOWNLOAD_LIMIT = "videoDownloadLimit";

  /**
   * Builds a fallback response with result and msg both set to unknown; ok() on it returns false,
   * and its result equals ERROR_UNKNOWN rather than any server-specific code.
   */
  public static AbsResponse unKnownError() {
    AbsResponse response = new AbsResponse();
    response.result = ERROR_UNKNOWN;
    response.msg = ERROR_UNKNOWN;
    return response;
  }

  /**
   * Filled from the JSON key result by Gson; it stays null when the key is absent, and ok() then
   * returns false.
   */
  @SerializedName("result")
  public String result;

  /**
   * Filled from the JSON key msg; unKnownError puts the code itself here rather than readable
   * text.
   */
  @SerializedName("msg")
  public String msg;

  /**
   * Calls equals on the constant rather than on result, so a null result yields false instead of
   * throwing.
   */
  public boolean ok() {
    return OK.equals(result);
  }

  /**
   * Static so a caller can test a code string without a response object; null, any other code, or
   * a differently cased one gives false.
   */
  public static boolean userNotInChat(String result) {
    return USER_NOT_IN_THIS_CHAT.equals(result);
  }

}
