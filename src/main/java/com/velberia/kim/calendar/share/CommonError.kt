/*
 * Maps an error's result and msg from JSON, or copies them from a WCommonError, and answers
 * questions about it by comparing result with the code strings in AbsResponse. Most checks are
 * exact, case-sensitive equality written constant-first, so a null result makes them false rather
 * than throwing. isExceedLimited and limitedNum instead trim the code and read a quota from its
 * last pair of braces. toException wraps the error so it can be thrown, and MessageRsp inherits
 * these fields and checks.
 */
package com.velberia.kim.calendar.share

import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velberia.kim.calendar.R
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError

open class CommonError {
    /**
     * Defaults to the generic undefined-error string resource; no code shown here changes it.
     */
    var localStringResId = R.string.kim_ui_rili_error_undefine

    @SerializedName("result")
    @Expose
    var result: String? = null

    @SerializedName("msg")
    @Expose
    var msg: String? = null

    /**
     * Leaves result and msg null, so every check below reports false until they are set.
     */
    constructor()
    constructor(result: String?, msg: String?) {
        this.result = result
        this.msg = msg
    }

    /**
     * Copies only result and msg from the SDK error.
     */
    constructor(error: WCommonError) : this(error.result, error.msg)

    /**
     * A new CommonErrorException is built on each call; its message is this error's msg.
     */
    fun toException(): CommonErrorException {
        return CommonErrorException(this)
    }

    fun msgRecallIsTimeout(): Boolean {
        return AbsResponse.MSG_RECALL_TIME_OUT == result
    }

    fun permissionDenied(): Boolean {
        return AbsResponse.PERMISSION_DENIED == result
    }

    fun msgNotExist(): Boolean {
        return AbsResponse.MSG_NOT_EXIST == result
    }

    fun chatNotExist(): Boolean {
        return AbsResponse.CHAT_NOT_EXIST == result
    }

    fun userNotInChat(): Boolean {
        return AbsResponse.USER_NOT_IN_THIS_CHAT == result
    }

    fun chatMemberExist(): Boolean {
        return AbsResponse.CHAT_MEMBER_EXISTS == result
    }

    /**
     * Returns true for the user's own meeting code and for the peer's code.
     */
    fun userUnderMeeting(): Boolean {
        return AbsResponse.USER_UNDER_MEETING == result || AbsResponse.PEER_USER_UNDER_MEETING == result
    }

    fun appStatusNotEnableErr(): Boolean {
        return AbsResponse.APP_STATUS_NOT_ENABLE_ERR == result
    }

    fun serverError(): Boolean {
        return AbsResponse.INTERNAL_SERVER_ERROR == result
    }

    /**
     * An empty or null result never matches, even when targetError is itself empty.
     */
    fun isError(targetError: String): Boolean {
        return !TextUtils.isEmpty(result) && result == targetError
    }

    /**
     * True for any non-empty code other than "ok"; a null or empty result counts as no error.
     */
    fun isError(): Boolean {
        return !TextUtils.isEmpty(result) && result != AbsResponse.OK
    }

    fun tokenExpired(): Boolean {
        return AbsResponse.TOKEN_EXPIRED == result
    }

    fun invalidUser(): Boolean {
        return AbsResponse.INVALID_USER == result
    }

    fun appEventMsgHandled(): Boolean {
        return AbsResponse.APP_EVENT_MSG_HANDLED == result
    }

    fun appEventCallbackFailed(): Boolean {
        return AbsResponse.APP_EVENT_CALLBACK_FAILED == result
    }

    fun unsupportedMsgType(): Boolean {
        return AbsResponse.UN_SUPPORTED_MSGTYPE == result
    }

    fun msgRecalled(): Boolean {
        return AbsResponse.MSG_RECALLED == result
    }

    fun videoDownloadLimit(): Boolean {
        return AbsResponse.VIDEO_DOWNLOAD_LIMIT == result
    }

    fun appNotExisted(): Boolean {
        return AbsResponse.APP_ID_NOT_EXISTS == result
    }

    fun commonAppOverLimit(): Boolean {
        return AbsResponse.USER_FAVORITE_APPEXCEED_LIMIT == result
    }

    fun placardNotExist(): Boolean {
        return AbsResponse.PLACARD_NOT_EXISTS == result
    }

    fun fileNotExist(): Boolean {
        return AbsResponse.FILE_NOT_EXISTS == result
    }

    fun userNotCert(): Boolean {
        return AbsResponse.USER_NOT_CERT == result
    }

    fun invalidAuthCode(): Boolean {
        return AbsResponse.INVALID_AUTH_CODE == result
    }

    fun companyNotExist(): Boolean {
        return AbsResponse.COMPANY_NOT_EXIST == result
    }

    fun phoneNotExist(): Boolean {
        return AbsResponse.PHONE_NOT_EXIST == result
    }

    fun userCompanyLimited(): Boolean {
        return AbsResponse.USER_COMPANY_LIMITED == result
    }

    fun companyAccountExist(): Boolean {
        return AbsResponse.COMPANY_ACCOUNT_EXIST == result
    }

    fun phoneFormatError(): Boolean {
        return AbsResponse.PHONE_FORMAT_ERROR == result
    }

    fun wpsplusCorpError(): Boolean {
        return AbsResponse.WPSPLUS_CORP_ERROR == result
    }

    fun wpsplusTokenError(): Boolean {
        return AbsResponse.WPSPLUS_TOKEN_ERROR == result
    }

    fun requestTimesLimit(): Boolean {
        return AbsResponse.REQUEST_TIMES_LIMIT == result
    }

    fun companyUserActive(): Boolean {
        return AbsResponse.COMPANY_USER_ACTIVE == result
    }

    fun nonsupportChatType(): Boolean {
        return AbsResponse.NON_SUPPORT_CHAT_TYPE == result
    }

    fun errTextTooLong(): Boolean {
        return AbsResponse.ERR_TEXT_TOO_LONG == result
    }

    fun badDeadline(): Boolean {
        return AbsResponse.BAD_DEAD_LINE == result
    }

    fun formServerErr(): Boolean {
        return AbsResponse.FORM_SERVER_ERR == result
    }

    fun formNotCookie(): Boolean {
        return AbsResponse.FORM_NOT_COOKIE == result
    }

    fun chatVoteNotExist(): Boolean {
        return AbsResponse.CHAT_VOTE_NOT_EXIST == result
    }

    fun chatVoteExpired(): Boolean {
        return AbsResponse.CHAT_VOTE_EXPIRED == result
    }

    fun peerUserBusynessMeeting(): Boolean {
        return AbsResponse.PEER_USER_BUSYNESS_MEETING == result
    }

    /**
     * 是否为超出限额的错误
     */
    fun isExceedLimited(): Boolean {
        return if (!TextUtils.isEmpty(result)) {
            // Trims leading and trailing characters up to the space character, then checks the
            // prefix, so "  exceedLimited{3}" matches.
            result!!.trim { it <= ' ' }.startsWith(AbsResponse.EXCEED_LIMITED)
        } else {
            false
        }
    }

    /**
     * 超出限额时, 取出结果中最后一对 {} 里的额度
     */
    val limitedNum: Int
        get() {
            if (!isExceedLimited()) {
                return 0
            }
            // Reading this property also stores the trimmed code back into result.
            result = result!!.trim { it <= ' ' }
            // Adding 1 turns a missing "{" (index -1) into 0, so the next test sees 0 for it.
            val lastStart = result!!.lastIndexOf("{") + 1
            val lastEnd = result!!.lastIndexOf("}")
            // The product is zero or negative when "{" is missing, "}" is missing, or "}" sits at
            // index 0; all give 0. For "exceedLimited{5}", lastStart is 14 and lastEnd is 15.
            if (lastStart * lastEnd <= 0) {
                return 0
            }
            return try {
                // For "exceedLimited{5}" this cuts "5" and returns 5; text that is not a number,
                // or a "}" that comes before the "{", throws and lands in the catch.
                val limitedNum = result!!.substring(lastStart, lastEnd)
                limitedNum.toInt()
            } catch (e: Exception) {
                WLog.debugErrorLog("kimcalendar-CommonError", WExceptionUtils.getStackTrace(e))
                0
            }
        }

    /**
     * Prints as CommonError{result='x', msg='y'}, with null shown as the word null.
     */
    override fun toString(): String {
        return "CommonError{" +
                "result='" + result + '\'' +
                ", msg='" + msg + '\'' +
                '}'
    }

    companion object {

        /**
         * Uses the code "unknown" with the message "unknown error", which matches
         * Errors.MSG_UNKNOWN.
         */
        fun unknownError(): CommonError {
            return CommonError(Errors.ERROR_UNKNOWN, "unknown error")
        }
    }
}
