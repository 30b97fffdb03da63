/*
 * Shared constants and small helpers for the login flow: error codes, message action strings,
 * account-server paths and query keys, and per-button resource tables for third-party login. Each
 * login-action helper builds a relative path whose cb parameter is the check-login URL, resolved
 * from a placeholder through WpsUrlUtil at call time. ACCOUNT_SERVER is fixed once, when the class
 * initializes, from the account service's base URL with any trailing slash removed;
 * VERIFY_CALLBACK_APP is built on it. The static blocks fill the lookup maps once at class load,
 * and injectCookie writes session ids into the WebView cookie store for two domains.
 */
package com.norvavio.woa.sdk.login.internal;

import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.collection.ArrayMap;

import com.norvavio.woa.sdk.entry.Entries;
import com.norvavio.woa.sdk.entry.WpsServiceEntry;
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil;
import com.norvavio.woa.sdk.login.R;

import java.util.HashMap;

public class LoginConstant {

    public static final String DEFAULT_AGREE_PROTOCOL = "cn.norvavio.yun.DEFAULT_AGREE_PROTOCOL";

    /**
     * Error code strings used to label login failures; being plain strings, they are compared by
     * value.
     */
    public static class Error {
        public static final String ERR_REGISTER_FAIL = "RegisterFail";
        public static final String ERR_TOKEN_ERROR = "TokenError";
        public static final String ERR_WRONG_PASSWORD = "wrongPassword";
        public static final String ERR_USER_NOT_EXISTS = "UserNotExists";

        public static final String ERR_USER_NOT_LOGIN = "userNotLogin";
        public static final String NOT_COMPANY_USER = "NotCompanyUser";

        public static final String ERR_NO_NETWORK = "NoNetwork";

        public static final String ERR_INVALID_ACCOUNT = "InvalidAccount";
        public static final String ERR_USER_HAS_BINDED_OAUTH = "UserHasBindedOAuth";
        public static final String ERR_OAUTH_BIND = "UserHasBindedOAuth";
    }

    /**
     * Action strings that identify login-flow messages; all share one namespace prefix so they
     * stay distinct from other actions.
     */
    public static class MSG {

        public static final String LOGIN_SUCCESS = "cn.norvavio.yun.login.LOGIN_SUCCESS";
        public static final String LOGIN_FAIL = "cn.norvavio.yun.login.LOGIN_FAIL";

        public static final String WECHAT_BIND_PHONE = "cn.norvavio.yun.login.WECHAT_BIND_PHONE";

        public static final String SECOND_VERIFY_SUCCESS = "cn.norvavio.yun.login.SECOND_VERIFY_SUCCESS";

        public static final String WAIT_SCREEN = "cn.norvavio.yun.login.WAIT_SCREEN";

        public static final String ONE_LOGIN_SUCCESS = "cn.norvavio.yun.login.ONE_LOGIN_SUCCESS";
    }


    public static final String V1 = "/v1";

    /**
     * Resolved once when LoginConstant is first loaded, so a later change to the account service
     * entry is not reflected here; getBaseUrl returns null when account() yields null.
     */
    public static final String ACCOUNT_SERVER = getBaseUrl(WpsServiceEntry.INSTANCE.account());
    /**
     * Cookie URLs with a leading-dot host, so injectCookie sets session cookies across subdomains
     * of both sites.
     */
    public static final String COOKIE_DOMAIN = "https://.office-suite.example/";
    public static final String COOKIE_DOMAIN_KDOCS = "https://.docs-cloud.example/";
    public static final String COOKIE_WPS_SID = "wps_sid";
    public static final String COOKIE_WPS_SIDS = "wps_sids";
    public static final String COOKIE_WOA_CORP_ID = "woa_corp_id";
    public static final String WPS_SID = "wps_sid";
    public static final String WPS_SIDS = "wps_sids";
    public static final String UA_ANDROID = "android-woa";
    /**
     * The action helpers append "-login" to this value, giving a from parameter of
     * "android-woa-login".
     */
    public static final String VAL_BUSINESS_FROM = UA_ANDROID;
    public static final String KEY_CB = "cb";

    public static final String TO_ACCOUNT_LOGIN_ACTION = "/accountlogin";
    public static final String TO_ACCOUNT_PHONE_CODE_LOGIN_ACTION = "/phonelogin";
    public static final String TO_FORGOT_ACTION = "/forgot";
    public static final String TO_THIRD_LOGIN_ACTION = "/tplogin";
    public static final String TO_REGISTER_ACTION = "/signup";
    public static final String TO_SELECT_ACCOUNT = "/selectaccount";
    public static final String TO_SSO_LOGIN_ACTION = "/othercompanylogin";
    /**
     * Unlike the other action paths, this one carries the V1 prefix and its own query, giving
     * "/v1/othercompanylogin?logintype=applogin".
     */
    public static final String TO_COMPANY_LOGIN_ACTION = V1 + "/othercompanylogin?logintype=applogin";
    public static final String TO_TWICE_VERIFY_ACTION = "/saveverify";

    /**
     * Joined at class load; because getBaseUrl has already removed a trailing slash, a base of
     * "base/" yields "base/v1/verifycallbackapp" with a single slash.
     */
    public static final String VERIFY_CALLBACK_APP = ACCOUNT_SERVER + "/v1/verifycallbackapp";

    /**
     * checklogin
     */
    private static final String CHECK_LOGIN_URL = "$entry(woa)$/checklogin";
    public static final String VAL_TRUE = "true";
    public static final String KEY_IS_ANDROID_APP = "isandroidapp";
    public static final String KEY_FROM = "from";

    /**
     * wps第三方
     */
    public static final String QQ_UTYPE = "qq";
    public static final String WECHAT_UTYPE = "wechat";
    public static final String DINGDING_UTYPE = "dingtalk";
    public static final String KEY_CHANGE_ACCOUNT = "changeaccount";
    public static final String KEY_USERID = "userid";
    public static final String KEY_SSID = "ssid";
    /**
     * account js jsi name
     */
    public static final String WPS_JS_NAME = "qing";

    public static final String NET_ERROR_CODE = "netError";

    /**
     * Third-party login buttons; each constant keys the THIRD_BUTTON_* maps below for its icon,
     * login type string, label, background and divider colors.
     */
    public enum ThirdButton {
        QQ,
        WEIXIN,
        DD,
    }

    /**
     * Replaces the $entry(woa)$ placeholder on every call, so the result follows the entry
     * configuration current at that moment.
     */
    public static String getRealCheckLoginUrl() {
        return WpsUrlUtil.replacePlaceholder(CHECK_LOGIN_URL);
    }

    /**
     * Builds "/accountlogin?from=android-woa-login&cb=<check-login URL>"; the cb value is appended
     * as is and stays the last parameter.
     */
    public static String getAccountLoginAction() {
        return LoginConstant.TO_ACCOUNT_LOGIN_ACTION + "?" + KEY_FROM + "=" + VAL_BUSINESS_FROM + "-login" + "&" + KEY_CB + "="
                + getRealCheckLoginUrl();
    }

    /**
     * Same shape as the account action but with only the cb parameter:
     * "/othercompanylogin?cb=<check-login URL>".
     */
    public static String getSsoLoginAction() {
        return LoginConstant.TO_SSO_LOGIN_ACTION + "?" + KEY_CB + "=" + getRealCheckLoginUrl();
    }


    /**
     * Puts showkeeponline=false and isandroidapp=true ahead of the from and cb parameters; cb
     * again comes last.
     */
    public static String getAccountPhoneCodeLoginAction() {
        return TO_ACCOUNT_PHONE_CODE_LOGIN_ACTION +
                "?showkeeponline=false" +
                "&" + KEY_IS_ANDROID_APP + "=" + VAL_TRUE +
                "&" + KEY_FROM + "=" + VAL_BUSINESS_FROM + "-login" +
                "&" + KEY_CB + "=" + getRealCheckLoginUrl();
    }

    /**
     * Per-button lookup tables filled by the static block below when the class loads; get returns
     * null for any button that has no entry in a given map.
     */
    public final static ArrayMap<ThirdButton, Integer> THIRD_BUTTON_ICON = new ArrayMap<ThirdButton, Integer>();
    public final static ArrayMap<ThirdButton, String> THIRD_BUTTON_TYPE = new ArrayMap<ThirdButton, String>();
    public final static ArrayMap<ThirdButton, Integer> THIRD_BUTTON_TEXT = new ArrayMap<ThirdButton, Integer>();
    public final static ArrayMap<ThirdButton, Integer> THIRD_BUTTON_TEXT_COLOR = new ArrayMap<ThirdButton, Integer>();
    public final static ArrayMap<ThirdButton, Integer> THIRD_BUTTON_BG = new ArrayMap<ThirdButton, Integer>();
    public final static ArrayMap<ThirdButton, Integer> THIRD_BUTTON_DIVIDER_DEEP_COLOR = new ArrayMap<ThirdButton, Integer>();
    public final static ArrayMap<ThirdButton, Integer> THIRD_BUTTON_DIVIDER_SHALLOW_COLOR = new ArrayMap<ThirdButton, Integer>();
    public final static ArrayMap<ThirdButton, Integer> THIRD_BUTTON_FRAME_COLOR = new ArrayMap<ThirdButton, Integer>();

    static {
        THIRD_BUTTON_ICON.put(ThirdButton.QQ, R.drawable.wpsyunsdk_login_qq);
        THIRD_BUTTON_ICON.put(ThirdButton.WEIXIN, R.drawable.wpsyunsdk_login_wechat);
        THIRD_BUTTON_ICON.put(ThirdButton.DD, R.drawable.wpsyunsdk_login_dd);

        // The type strings reuse the *_UTYPE constants, so WEIXIN maps to "wechat" and DD to
        // "dingtalk".
        THIRD_BUTTON_TYPE.put(ThirdButton.QQ, QQ_UTYPE);
        THIRD_BUTTON_TYPE.put(ThirdButton.WEIXIN, WECHAT_UTYPE);
        THIRD_BUTTON_TYPE.put(ThirdButton.DD, DINGDING_UTYPE);

        THIRD_BUTTON_TEXT.put(ThirdButton.QQ, R.string.wpsyunsdk_login_button_qq);
        THIRD_BUTTON_TEXT.put(ThirdButton.WEIXIN, R.string.login_wechat_account);
        THIRD_BUTTON_TEXT.put(ThirdButton.DD, R.string.wpsyunsdk_login_button_dd);

        THIRD_BUTTON_BG.put(ThirdButton.QQ, R.drawable.wpsyunsdk_login_round_ripple_third_button_qq);
        THIRD_BUTTON_BG.put(ThirdButton.WEIXIN, R.drawable.wpsyunsdk_login_round_ripple_third_button_weixin);
        THIRD_BUTTON_BG.put(ThirdButton.DD, R.drawable.wpsyunsdk_login_round_ripple_third_button_dd);

        THIRD_BUTTON_DIVIDER_DEEP_COLOR.put(ThirdButton.QQ, R.color.wpsyunsdk_login_button_divider_qq);
        THIRD_BUTTON_DIVIDER_DEEP_COLOR.put(ThirdButton.WEIXIN, R.color.wpsyunsdk_login_button_divider_weixin);
        THIRD_BUTTON_DIVIDER_DEEP_COLOR.put(ThirdButton.DD, R.color.wpsyunsdk_login_button_divider_dd);

        THIRD_BUTTON_DIVIDER_SHALLOW_COLOR.put(ThirdButton.QQ, R.color.wpsyunsdk_login_button_divider_shallow_qq);
        THIRD_BUTTON_DIVIDER_SHALLOW_COLOR.put(ThirdButton.WEIXIN, R.color.wpsyunsdk_login_button_divider_shallow_weixin);
        THIRD_BUTTON_DIVIDER_SHALLOW_COLOR.put(ThirdButton.DD, R.color.wpsyunsdk_login_button_divider_shallow_dd);

    }

    /**
     * Keys for loginTypeTextMap. These fields are not final, so reassigning one after class load
     * leaves the map keyed by the earlier value.
     */
    public static  String LOGINTYPE_QQ = "qq";
    public static  String LOGINTYPE_WPS = "wps";
    public static  String LOGINTYPE_WECHAT = "wechat";

    public static  HashMap<String, Integer> loginTypeTextMap ;

    static {
        // Built in a second static block, which runs after the first in source order.
        loginTypeTextMap = new HashMap<>();
        loginTypeTextMap.put(LOGINTYPE_QQ, R.string.wpsyunsdk_login_type_qq);
        loginTypeTextMap.put(LOGINTYPE_WPS, R.string.wpsyunsdk_login_type_wps);
        loginTypeTextMap.put(LOGINTYPE_WECHAT, R.string.wpsyunsdk_login_type_wechat);
    }


    /**
     * Removes one trailing slash, so "base/" becomes "base" and callers can append paths that
     * start with "/"; "base//" keeps one slash. Returns null for a null service.
     */
    static String getBaseUrl(Entries.Service service) {
        if (null != service) {
            String url = service.baseUrl();
            if (url.endsWith("/")) {
                return url.substring(0, url.length() - 1);
            } else {
                return url;
            }
        } else {
            return null;
        }
    }

    /**
     * Each id is written only when non-empty, as "wps_sid=<id>" and "wps_sids=<ids>", to both
     * cookie domains. flush then persists the store, even when both inputs were empty.
     */
    public static void injectCookie(String newwpssid, String wpssids) {
        if (!TextUtils.isEmpty(newwpssid)) {
            String wpssid_cookie = WPS_SID + "=" + newwpssid;
            CookieManager.getInstance().setCookie(COOKIE_DOMAIN, wpssid_cookie);
            CookieManager.getInstance().setCookie(COOKIE_DOMAIN_KDOCS, wpssid_cookie);
        }
        if (!TextUtils.isEmpty(wpssids)) {
            String sids_cookie = WPS_SIDS + "=" + wpssids;
            CookieManager.getInstance().setCookie(COOKIE_DOMAIN, sids_cookie);
            CookieManager.getInstance().setCookie(COOKIE_DOMAIN_KDOCS, sids_cookie);

        }
        CookieManager.getInstance().flush();
    }
}
