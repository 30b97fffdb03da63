/*
 * Static wrappers over the account library's YunAccount. Each method creates a new YunAccount,
 * makes one call on its security, third-party or agreement API and returns the answer unchanged.
 * Any YunException is rethrown as a QingException through convertApiErrorException, so callers
 * handle only that checked type, plus the IOException that relateAccounts also declares. No state
 * is kept between calls.
 */
package com.norvavio.woa.sdk.login.internal.api;

import cn.norvavio.yunkit.YunAccount;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunResultException;
import cn.norvavio.yunkit.model.account.Agreement;
import cn.norvavio.yunkit.model.account.LoginResult;
import cn.norvavio.yunkit.model.account.UnRegisterInfo;
import cn.norvavio.yunkit.model.session.Session;

import com.norvavio.woa.sdk.login.internal.LoginConstant;
import com.norvavio.woa.sdk.login.internal.api.exception.QingApiError;
import com.norvavio.woa.sdk.login.internal.api.exception.QingException;

import java.io.IOException;
import java.util.List;

public class YunApiHolder {

    public static Session oauthRegister(String oauthToken) throws QingException {

        try {
            return new YunAccount().getSecurityApi().oauthRegister(oauthToken);
        } catch (YunException e) {
            throw convertApiErrorException(e);
        }
    }

    public static Session smsRegister(String smsToken) throws QingException {
        try {
            return new YunAccount().getSecurityApi().smsRegister(smsToken);
        } catch (YunException e) {
            throw convertApiErrorException(e);
        }
    }

    public static String verify(String cellphone, String smsCode) throws QingException {
        try {
            return new YunAccount().getSecurityApi().verify("", cellphone, smsCode, false, "", "");
        } catch (YunException e) {
            throw convertApiErrorException(e);
        }
    }

    public static String oauthVerify(String oauthToken, String cellphone,
                                     String smsCode, String linkType, String linkUnionId, String sign) throws QingException {
        try {
            return new YunAccount().getSecurityApi().oauthVerify(oauthToken, cellphone, smsCode, linkType, linkUnionId, sign, "");
        } catch (YunException e) {
            throw convertApiErrorException(e);
        }
    }

    public static LoginResult login(String username) throws QingException {
        try {
            return new YunAccount().getSecurityApi().login(username);
        } catch (YunException e) {
            throw convertApiErrorException(e);
        }
    }

    /**
     * Requests an SMS for the "verify" action and returns nothing. YunApi.sms treats "did not
     * throw" as success.
     */
    public static void sms(String cellphone) throws QingException {
        try {
            new YunAccount().getSecurityApi().sms(cellphone, "verify", "");
        } catch (YunException e) {
            throw convertApiErrorException(e);
        }

    }
    /**
     * Uses the same "verify" action as sms but is keyed by an existing ssid. The library call puts
     * the action between ssid and phone, unlike this method's own parameter order.
     */
    public static void smsBySsid(String ssid,String phone) throws QingException {
        try {
            new YunAccount().getSecurityApi().smsBySsid(ssid,"verify",phone,"","Android-WOA-bindphone");
        } catch (YunException e) {
            throw convertApiErrorException(e);
        }
    }

    public static String smsVerify(String cellphone, String smsCode, String existAccessToken) throws QingException {
        try {
            return new YunAccount().getSecurityApi().smsVerify(cellphone, smsCode, existAccessToken, false, "");
        } catch (YunException e) {
            throw convertApiErrorException(e);
        }
    }

    /**
     * Besides QingException this declares IOException, which the library call can throw unwrapped.
     * YunApi reports it as netError.
     */
    public static String relateAccounts(String accessToken, String ssid) throws QingException, IOException {
        try {
            return new YunAccount().getSecurityApi().relateAccounts(accessToken, ssid);
        } catch (YunException e) {
            throw convertApiErrorException(e);
        }
    }

    public static UnRegisterInfo getUnregisterInfo(String accessToken) throws QingException {
        try {
            return new YunAccount().getSecurityApi().getUnregisterInfo(accessToken);
        } catch (YunException e) {
            throw convertApiErrorException(e);
        }
    }

    /**
     * Asks the third-party API for a login URL with the "verify" action and the LoginConstant app
     * callback. callbackUrl is passed through unchanged.
     */
    public static String getThirdPartyVerifyUrl(String accessToken, String callbackUrl) throws QingException {
        try {
            return new YunAccount().getThirdApi().getThirdPartyLoginUrl(accessToken, "verify",
                    LoginConstant.VERIFY_CALLBACK_APP, callbackUrl);
        } catch (YunException e) {
            throw convertApiErrorException(e);
        }
    }

    public static List<Agreement> latestAgreement(String[] ids) throws QingException {
        try {
            return new YunAccount().getAgreementApi().latestAgreement(ids);
        } catch (YunException e) {
            throw convertApiErrorException(e);
        }
    }

    /**
     * Returns a primitive boolean, so a call that completes never yields null.
     * YunApi.userAgreement relies on this when deriving success.
     */
    public static boolean userAgreement(String token, String[] ids) throws QingException {
        try {
            return new YunAccount().getAgreementApi().userAgreement(token, ids);
        } catch (YunException e) {
            throw convertApiErrorException(e);
        }
    }

    public static String acceptedAgreement(String token, String[] ids) throws QingException {
        try {
            return new YunAccount().getAgreementApi().acceptedAgreement(token, ids);
        } catch (YunException e) {
            throw convertApiErrorException(e);
        }
    }

    /**
     * A YunResultException's result code and message are wrapped in a QingApiError, which YunApi
     * copies into the Response. Any other YunException is converted by QingException.convertFrom.
     * Unless that returns a QingApiError, YunApi reports it as netError.
     */
    private static QingException convertApiErrorException(YunException e) {
        return (e instanceof YunResultException)
                ? new QingApiError(e.getResult(), e.getMessage())
                : QingException.convertFrom(e);
    }

}
