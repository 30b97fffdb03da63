/*
 * Persists login session data in a shared-preferences store: login type, session ids, user and
 * company ids, meeting provider and cookies. Reads fall back to an older store, or for the session
 * id to the stored cookie, so data saved under the old layout stays readable. getCookie assembles
 * the request cookie string from the stored cookie plus session ids, a user-agent entry, a
 * device-channel entry, an optional environment entry and the current language. The user id is
 * also held in memory, and setUserId and clear keep that copy in step with the store.
 */
package com.norvavio.woa.sdk.login.internal;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WCookieUtil;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.utils.WLanguageUtil;
import com.norvavio.woa.lib.utils.WSharedPreferences;
import com.norvavio.woa.sdk.login.internal.ntls.NtlsProxy;
import com.norvavio.woa.sdk.login.utils.Base64Utils;
import com.norvavio.woa.sdk.login.utils.WebViewUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * MainProcess SP 直接操作为{@link WSharedPreferences}
 */
public final class LoginDataCache {

    private static final String SP_NAME = "sdk_login_cache";
    private static final String SP_OLD_NAME = "koa-sp";
    private static final String KEY_LOGIN_TYPE = "key_login_type";
    private static final String KEY_SID = "key_sid";
    private static final String KEY_SIDS = "key_sids";
    private static final String KEY_MID = "key_mid";
    private static final String KEY_COMPANY_ID = "key_company_id";

    private static final String MEETING_PROVIDER = "meeting-provider";

    /**
     * Sentinel meaning "no id"; also the default and cleared value for the company id.
     */
    public static final long UNKNOWN_USER = -1L;

    /**
     * In-memory copy of the user id; UNKNOWN_USER means the stores must be read.
     */
    private static long cacheUserid = UNKNOWN_USER;

    private LoginDataCache() {

    }

    public static void setLoginType(String loginType) {
        WSharedPreferences.get(SP_NAME).edit()
                .putString(KEY_LOGIN_TYPE, loginType).apply();
    }

    public static String getLoginType() {
        return WSharedPreferences.get(SP_NAME).getString(KEY_LOGIN_TYPE, "");
    }

    public static void setSid(String sid) {
        WSharedPreferences.get(SP_NAME).edit()
                .putString(KEY_SID, sid).apply();
    }

    /**
     * Prefers the stored sid; otherwise it parses getCookie() and takes the wps_sid entry. Returns
     * "" when neither source has one.
     */
    public static String getSid() {
        String sid = WSharedPreferences.get(SP_NAME).getString(KEY_SID, "");
        if (!TextUtils.isEmpty(sid)) {
            return sid;
        }
        //兼容性
        String cookieStr = getCookie();
        if (!TextUtils.isEmpty(cookieStr)) {
            Map<String, String> cookies = WCookieUtil.parseCookies(cookieStr);
            String cookiesSid = cookies.get(KEY_WPS_SID);
            if (!TextUtils.isEmpty(cookiesSid)) {
                return cookiesSid;
            }
        }

        return "";
    }

    public static void setSids(String sids) {
        WSharedPreferences.get(SP_NAME).edit()
                .putString(KEY_SIDS, sids).apply();
    }

    public static String getSids() {
        return WSharedPreferences.get(SP_NAME).getString(KEY_SIDS, "");
    }

    public static void setUserId(long userid) {
        WSharedPreferences.get(SP_NAME).edit()
                .putLong(KEY_MID, userid).apply();

        cacheUserid = userid;
    }

    /**
     * Checks memory first, then the new store, then "mid" in the old store. A value read from a
     * store is not copied into cacheUserid, so every call before setUserId reads the stores again.
     */
    public static long getUserId() {

        if (cacheUserid != UNKNOWN_USER) {
            return cacheUserid;
        }

        long id = WSharedPreferences.get(SP_NAME).getLong(KEY_MID, UNKNOWN_USER);

        return id == UNKNOWN_USER ?
                WSharedPreferences.get(SP_OLD_NAME).getLong(KEY_OLD_MID, UNKNOWN_USER) : id;
    }

    public static void setCompanyId(long companyId) {
        WSharedPreferences.get(SP_NAME).edit()
                .putLong(KEY_COMPANY_ID, companyId).apply();
    }

    public static long getCompanyId() {

        return WSharedPreferences.get(SP_NAME).getLong(KEY_COMPANY_ID, UNKNOWN_USER);
    }

    public static void setMeetingService(String meetingService) {
        WSharedPreferences.get(SP_NAME).edit()
                .putString(MEETING_PROVIDER, meetingService).apply();
    }

    public static String getMeetingService() {
        // Falls back to a fixed default provider name when none is stored.
        return WSharedPreferences.get(SP_NAME).getString(MEETING_PROVIDER, "agora");
    }

    /*****************COOKIE***************************/

    private static final String KEY_COOKIE = "key_cookie";
    private static final String KEY_EXTRA_COOKIE = "key_extra_cookie";

    private static final String KEY_WPS_SID = "wps_sid";
    private static final String KEY_COOKIES_WPS_SIDS = "wps_sids=";
    private static final String KEY_COOKIES_DC = "devicechannel=";

    private static final String KEY_WPS_UA = "wpsua=";
    /**
     * Both are computed on the first getCookie call that needs them and then reused for the life
     * of the process.
     */
    private static String uaCache;
    private static String cookieDeviceChannel;
    private static final String KEY_OLD_COOKIE = "login";
    private static final String KEY_OLD_MID = "mid";

    public static void setCookie(String cookie) {
        WSharedPreferences.get(SP_NAME).edit().putString(KEY_COOKIE, cookie).apply();
    }

    /**
     * 额外的cookie
     */
    public static void setExtraCookies(Map<String, String> cookies) {
        // A null map is stored as "", which getExtraCookies reads as no extras.
        String dataJson = "";
        if (cookies != null) {
            dataJson = WJsonUtil.toJson(cookies);
        }

        WSharedPreferences.get(SP_NAME).edit().putString(KEY_EXTRA_COOKIE, dataJson).apply();
    }

    /**
     * 获取额外的cookie
     */
    public static Map<String, String> getExtraCookies() {
        // Returns a new mutable map every time; it is empty when nothing is stored or the JSON
        // parses to null.
        Map<String, String> extraCookies = new HashMap<>();
        String dataJson = WSharedPreferences.get(SP_NAME).getString(KEY_EXTRA_COOKIE, "");
        if (!TextUtils.isEmpty(dataJson)) {
            Map<String, String> dataMap = WJsonUtil.fromJson(dataJson, new TypeToken<Map<String, String>>() {
            }.getType());
            if (dataMap != null) {
                extraCookies.putAll(dataMap);
            }
        }

        return extraCookies;
    }

    /**
     * Example: a stored "a=1" with sids "s" becomes
     * "a=1;wps_sids=s;wpsua=<ua>;devicechannel=<base64 platform>; lang=<tag>". The method returns
     * "" early when neither store holds a cookie.
     */
    public static String getCookie() {
        String cookieStr = WSharedPreferences.get(SP_NAME).getString(KEY_COOKIE, "");
        //兼容性
        if (TextUtils.isEmpty(cookieStr)) {
            cookieStr = WSharedPreferences.get(SP_OLD_NAME).getString(KEY_OLD_COOKIE, "");
        }
        if (TextUtils.isEmpty(cookieStr)) {
            return "";
        }

        String sids = getSids();
        if (!TextUtils.isEmpty(sids)) {
            cookieStr = cookieStr + ";" + KEY_COOKIES_WPS_SIDS + sids;
        }
        if (TextUtils.isEmpty(uaCache)) {
            uaCache = KEY_WPS_UA + generateUA();
        }

        // Added only when the cookie lacks a wpsua entry, so a stored cookie that already has one
        // keeps its own.
        if (!cookieStr.contains(KEY_WPS_UA)) {
            cookieStr = cookieStr + ";" + uaCache;
        }

        if (TextUtils.isEmpty(cookieDeviceChannel)) {
            cookieDeviceChannel = KEY_COOKIES_DC
                    + Base64Utils.encodeToString(BuildParams.getAppPlatform());
        }

        if (!cookieStr.contains(KEY_COOKIES_DC)) {
            cookieStr = cookieStr + ";" + cookieDeviceChannel;
        }

        //调试阶段（灰度或测试环境下，才携带request_env参数）
        if (BuildParams.isGrayScaleEnv()) {
            String requestEnv = BuildParams.getRequestEnv();
            cookieStr = cookieStr + ";request_env=" + requestEnv;
        }

        //加入语言标识
        Context context = WAppRuntime.getApplication();
        Locale currentLocal = WLanguageUtil.INSTANCE.getCurrentLocale(context);
        // Appended on every call with a "; " separator, unlike the ";" used earlier; the tag
        // follows the current locale, e.g. "zh-CN".
        cookieStr += "; lang=" + currentLocal.toLanguageTag();
        return cookieStr;
    }

    /**
     * Calls NtlsProxy.logout first, then clears the stored cookie, user id and company id, and
     * resets the in-memory user id. The sid, sids, login type and extra cookies stay stored.
     */
    public static void clear() {
        NtlsProxy.logout();
        clearCookie();
        cacheUserid = UNKNOWN_USER;
    }

    private static void clearCookie() {
        WSharedPreferences.get(SP_NAME).edit()
                .putString(KEY_COOKIE, "")
                .putLong(KEY_MID, UNKNOWN_USER)
                .putLong(KEY_COMPANY_ID, UNKNOWN_USER).apply();
    }

    private static String wpsUserAgent;

    /**
     * Synchronized lazy initialization: the user agent is generated once per process and reused.
     * It is separate from uaCache, which holds the same value with the "wpsua=" prefix.
     */
    public synchronized static String getUserAgent() {
        if (wpsUserAgent == null) {
            wpsUserAgent = generateUA();
        }
        return wpsUserAgent;
    }

    private static String generateUA() {
        return WebViewUtil.getWPSUACookie();
    }

}
