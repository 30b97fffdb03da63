/*
 * Error payload read by Gson from the result and msg fields, plus a local string resource id for
 * display. Most predicates compare result exactly and case-sensitively to one code, using equals
 * on the literal so that a null result gives false. isError treats any non-empty code other than
 * "ok" as an error. getLimitedNum parses the number inside braces from codes that start with
 * exceedLimited.
 */
package com.velberia.kim.kit.contacts.share.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velberia.kim.kit.contacts.R;
import com.velberia.kim.kit.contacts.share.api.error.CommonErrorException;
import com.norvavio.woa.sdk.net.WCommonError;

public class CommonError {

    /**
     * Result字段，错误信息
     */
    @Expose
    @SerializedName("result")
    public String result;

    /**
     * MSg字段，可能为空
     */
    @Expose
    @SerializedName("msg")
    public String msg;

    /**
     * 错误的本地化描述信息，默认展示未定义错误信息
     */
    private int localStringResId = R.string.kim_contacts_error_undefine;


    /**
     * Leaves result and msg null, so every predicate returns false, including isError().
     */
    public CommonError() {

    }

    public CommonError(String result, String msg) {
        this.result = result;
        this.msg = msg;
    }

    /**
     * Copies result and msg from the SDK error, so error must not be null.
     */
    public CommonError(WCommonError error) {
        this(error.getResult(), error.getMsg());
    }

    /**
     * The exception holds this same instance, so later changes to it show through the exception.
     */
    public CommonErrorException toException() {
        return new CommonErrorException(this);
    }

    public boolean msgRecallIsTimeout() {
        return "msgRecallTimeExpired".equals(this.result);
    }

    public boolean permissionDenied() {
        return "permissionDenied".equals(this.result);
    }

    public boolean msgNotExist() {
        return "msgNotExists".equals(this.result);
    }

    public boolean chatNotExist() {
        return "chatNotExists".equals(this.result);
    }

    public boolean userNotInChat() {
        return "UserNotInThisChat".equals(this.result);
    }

    public boolean chatMemberExist() {
        return "chatMemberExists".equals(this.result);
    }

    /**
     * Matches two codes, so a peer in a meeting counts too. PeerUserBusynessMeeting is a separate
     * code with its own predicate.
     */
    public boolean userUnderMeeting() {
        return "UserUnderMeeting".equals(this.result) || "PeerUserUnderMeeting".equals(this.result);
    }


    public boolean appStatusNotEnableErr() {
        return "appStatusNotEnableErr".equals(this.result);
    }


    public boolean serverError() {
        return "InternalServerError".equals(this.result);
    }

    /**
     * Returns false whenever result is null or empty, even when error is also empty.
     */
    public boolean isError(String error) {
        return !TextUtils.isEmpty(this.result) && this.result.equals(error);
    }

    /**
     * A null or empty result counts as no error, as does exactly "ok". Any other code, including
     * "unknown", is an error.
     */
    public boolean isError() {
        return !TextUtils.isEmpty(this.result) && !this.result.equals("ok");
    }

    public boolean tokenExpired() {
        return "tokenExpired".equals(this.result);
    }

    public boolean invalidUser() {
        return "invalidUser".equals(this.result);
    }

    public boolean appEventMsgHandled() {
        return "appEventMsgHandled".equals(this.result);
    }

    public boolean appEventCallbackFailed() {
        return "appEventCallbackFailed".equals(this.result);
    }

    public boolean unsupportedMsgType() { return "unsupportedMsgType".equals(this.result); }

    public boolean msgRecalled() {
        return "msgRecalled".equals(this.result);
    }

    public boolean videoDownloadLimit() { return "videoDownloadLimit".equals(this.result); }

    public boolean appNotExisted() {return "appIDNotExists".equals(this.result);}

    public boolean commonAppOverLimit() {
        return "userFavoriteAppExceedLimit".equals(this.result);
    }

    public boolean placardNotExist() {
        return "placardNotExist".equals(this.result);
    }

    public boolean fileNotExist() {
        return "fileNotExists".equals(this.result);
    }

    public boolean userNotCert() {return "userNotCert".equals(this.result);}

    public boolean  invalidAuthCode() {return "InvalidAuthCode".equals(this.result);}

    public boolean  companyNotExist() {return "CompanyNotExist".equals(this.result);}

    public boolean  phoneNotExist() {return "PhoneNotExist".equals(this.result);}

    public boolean  userCompanyLimited() {return "userCompanyLimited".equals(this.result);}

    public boolean  companyAccountExist() {return "CompanyAccountExist".equals(this.result);}

    public boolean  phoneFormatError() {return "PhoneFormatError".equals(this.result);}



    public boolean wpsplusCorpError() { return "WpsPlusCorpError".equals(this.result);}

    public boolean wpsplusTokenError() {return "WpsPlusTokenError".equals(this.result);}

    public boolean requestTimesLimit() {return "RequestTimesLimit".equals(this.result);}

    public boolean companyUserActive() {return "CompanyUserActive".equals(this.result);}

    public boolean nonsupportChatType() { return "NonsupportChatType".equals(this.result);}

    public boolean errTextTooLong() {return "ErrTextTooLong".equals(this.result);}

    public boolean badDeadline() {return "badDeadline".equals(this.result);}

    public boolean formServerErr() {return "formServerErr".equals(this.result);}

    public boolean formNotCookie() {return "formNotCookie".equals(this.result);}

    public boolean chatVoteNotExist() {return "chatVoteNotExist".equals(this.result);}

    public boolean chatVoteExpired() {return "chatVoteExpired".equals(this.result);}



    public boolean peerUserBusynessMeeting() {return "PeerUserBusynessMeeting".equals(this.result);}

    /**
     * Trims before checking the prefix, so leading spaces are tolerated, but the check is
     * case-sensitive.
     */
    public boolean isExceedLimited() {
        return !TextUtils.isEmpty(this.result) && this.result.trim().startsWith("exceedLimited");
    }

    /**
     * @return 花括号内的限制数，解析失败或不是超限错误时为0
     */
    public int getLimitedNum() {
        if (!isExceedLimited()) {
            return 0;
        }
        // Writes the trimmed value back into result, so this call changes what toString and the
        // predicates see.
        this.result = this.result.trim();
        // Uses the last brace pair. For "exceedLimited{50}", start is 14 and end is 16, which
        // gives "50".
        int start = this.result.lastIndexOf("{") + 1;
        int end = this.result.lastIndexOf("}");
        // With no "{" start is 0, and with no "}" end is -1, so the product is at most 0 and the
        // method returns 0. If "}" comes before "{", substring throws and the catch returns 0.
        if (start * end <= 0) {
            return 0;
        }

        try {
            // Empty, non-numeric or out-of-int-range text between the braces makes parseInt throw,
            // which also yields 0.
            return Integer.parseInt(this.result.substring(start, end));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public String toString() {
        return "CommonError{" +
                "result='" + result + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * Gives result "unknown", which isError() counts as an error but no named predicate matches.
     */
    public static CommonError unknownError() {
        return new CommonError("unknown", "unknown error");
    }

    public int getLocalStringResId() {
        return localStringResId;
    }

    /**
     * Nothing else in this class changes the id, so it stays the undefined-error string until a
     * caller picks a resource here.
     */
    public void setLocalStringResId(int localStringResId) {
        this.localStringResId = localStringResId;
    }
}
