/*
 * Holds the result and msg pair that Gson reads from a response body, and keeps the catalogue of
 * result code strings that the rest of the calendar code compares against. ok() tells success from
 * failure, and CommonError reuses these constants for its own checks, such as tokenExpired() or
 * badDeadline(). Each comparison is exact and case-sensitive, so a constant must match the wire
 * value letter for letter, mixed casing included. unKnownError() builds a failed response locally
 * when no real one is available.
 */
package com.velberia.kim.calendar.share

import com.google.gson.annotations.SerializedName

class AbsResponse {
    /**
     * Null until Gson fills it; a response with no result field leaves it null.
     */
    @SerializedName("result")
    var result: String? = null

    @SerializedName("msg")
    var msg: String? = null

    /**
     * Writing the constant first means a null result gives false instead of throwing.
     */
    fun ok(): Boolean {
        return OK == result
    }

    companion object {
        const val ERROR_UNKNOWN = "unknown"
        /**
         * The only value that ok() and CommonError.isError() treat as success.
         */
        const val OK = "ok"
        const val TOKEN_EXPIRED = "tokenExpired"
        const val INVALID_USER = "invalidUser"
        /**
         * CommonError.isExceedLimited() matches this by prefix, so the full result may carry a
         * trailing quota such as "exceedLimited{5}".
         */
        const val EXCEED_LIMITED = "exceedLimited"
        const val PERMISSION_DENIED = "permissionDenied"

        //有消息已经被别人处理了
        const val APP_EVENT_MSG_HANDLED = "appEventMsgHandled"

        //应用回调失败
        const val APP_EVENT_CALLBACK_FAILED = "appEventCallbackFailed"

        //群不存在
        const val CHAT_NOT_EXIST = "chatNotExists"

        //成员已在群里
        const val CHAT_MEMBER_EXISTS = "chatMemberExists"

        //不支持的消息类型
        const val UN_SUPPORTED_MSGTYPE = "unsupportedMsgType"

        //消息已经被撤回
        const val MSG_RECALLED = "msgRecalled"

        //消息撤回超时
        const val MSG_RECALL_TIME_OUT = "msgRecallTimeExpired"

        //不支持的会话类型
        const val NON_SUPPORT_CHAT_TYPE = "NonsupportChatType"
        /**
         * CommonError.userUnderMeeting() returns true for this code and for
         * PEER_USER_UNDER_MEETING.
         */
        const val USER_UNDER_MEETING = "UserUnderMeeting"
        const val PEER_USER_UNDER_MEETING = "PeerUserUnderMeeting"

        //消息不存在
        const val MSG_NOT_EXIST = "msgNotExists"

        //视频下载被限制
        const val VIDEO_DOWNLOAD_LIMIT = "videoDownloadLimit"

        //应用没有开通
        const val APP_ID_NOT_EXISTS = "appIDNotExists"

        //应用不可用
        const val APP_STATUS_NOT_ENABLE_ERR = "appStatusNotEnableErr"

        const val BAD_DEAD_LINE = "badDeadline"

        //公告不存在
        const val PLACARD_NOT_EXISTS = "placardNotExist"

        //消息内容过长
        const val ERR_TEXT_TOO_LONG = "ErrTextTooLong"

        //文件不存在
        const val FILE_NOT_EXISTS = "fileNotExists"

        //云文件已删除
        const val FILE_CLOUD_DELETED = "fileCloudDeleted"

        //用户没有cer证书
        const val USER_NOT_CERT = "userNotCert"

        //无效登录票据
        const val INVALID_AUTH_CODE = "InvalidAuthCode"

        //公司不存在
        const val COMPANY_NOT_EXIST = "CompanyNotExist"

        //手机号不存在
        const val PHONE_NOT_EXIST = "PhoneNotExist"

        //用户加入公司数量达上限
        const val USER_COMPANY_LIMITED = "userCompanyLimited"

        //公司下手机号存在
        const val COMPANY_ACCOUNT_EXIST = "CompanyAccountExist"

        //手机号格式错误
        const val PHONE_FORMAT_ERROR = "PhoneFormatError"

        const val WPSPLUS_CORP_ERROR = "WpsPlusCorpError"

        const val WPSPLUS_TOKEN_ERROR = "WpsPlusTokenError"

        //请求超限
        const val REQUEST_TIMES_LIMIT = "RequestTimesLimit"

        //企业用户已激活
        const val COMPANY_USER_ACTIVE = "CompanyUserActive"

        //服务器内部错误
        const val INTERNAL_SERVER_ERROR = "InternalServerError"

        const val FORM_NOT_COOKIE = "formNotCookie"

        //表单数据更新失败
        const val FORM_SERVER_ERR = "formServerErr"

        //投票不存在
        const val CHAT_VOTE_NOT_EXIST = "chatVoteNotExist"

        //投票已过期
        const val CHAT_VOTE_EXPIRED = "chatVoteExpired"

        //对端用户忙于开会中
        const val PEER_USER_BUSYNESS_MEETING = "PeerUserBusynessMeeting"

        //用户不在会话中
        const val USER_NOT_IN_THIS_CHAT = "UserNotInThisChat"

        //常用应用超过限制
        const val USER_FAVORITE_APPEXCEED_LIMIT = "userFavoriteAppExceedLimit"

        /**
         * Sets both result and msg to "unknown", so ok() is false and callers that show msg still
         * get a non-null text.
         */
        fun unKnownError(): AbsResponse {
            return AbsResponse().apply {
                result = ERROR_UNKNOWN
                msg = ERROR_UNKNOWN
            }
        }
    }
}
