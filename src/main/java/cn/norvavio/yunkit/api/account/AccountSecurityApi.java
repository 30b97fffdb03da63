/*
 * Wraps the account service's HTTP endpoints for sign-in, SMS codes, certification, third-party
 * binding and multi-account switching. Each public method builds one request through create, sets
 * an API alias and path, and adds query parameters, body fields, and WPS-Sid or Cookie headers. It
 * sends the request through execute, usually passing the ipRetry flag, and then returns the
 * response's ssid field, the raw JSON text, or a model built from the JSON. Besides the server
 * held by the base class, the only state the methods share is ipRetry, so no call order is
 * required. Several methods return an ssid string, and most others take an ssid argument, so a
 * caller can feed one into the next.
 */
package cn.norvavio.yunkit.api.account;

import cn.norvavio.yunkit.api.ApiRequestResult;
import cn.norvavio.yunkit.api.sign.AccountReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.account.AuthedUsers;
import cn.norvavio.yunkit.model.account.AuthedUsersV1;
import cn.norvavio.yunkit.model.account.BindStatus;
import cn.norvavio.yunkit.model.account.LoginResult;
import cn.norvavio.yunkit.model.account.LogoutAllResult;
import cn.norvavio.yunkit.model.account.SafeVerify;
import cn.norvavio.yunkit.model.account.SelectUserResult;
import cn.norvavio.yunkit.model.account.SwitchUsers;
import cn.norvavio.yunkit.model.account.TwiceVerifyStatusInfo;
import cn.norvavio.yunkit.model.account.UnRegisterInfo;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.util.TextUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountSecurityApi extends AccountBaseApi {
    public static final String SMS_VERIFY = "verify";
    public static final String SMS_FINDPWD = "findpwd";
    public static final String SMS_SIGNUP = "signup";
    public static final String SMS_BIND = "bind";
    public static final String SMS_SIGNIN = "signin";
    public static final String SMS_IDVERIFY = "idverify";

    /**
     * Most methods pass this as the second argument to execute. binding and accountSafeVerify call
     * the one-argument execute, so they never pass it. Only the boolean constructor changes it
     * from its default of true.
     */
    protected boolean ipRetry = true;

    public AccountSecurityApi() {
        this((String) null);
    }

    /**
     * Leaves ipRetry at true. The no-argument constructor delegates here with a null server, and
     * the base class decides what a null server means.
     */
    public AccountSecurityApi(String server) {
        super(server);
    }

    public AccountSecurityApi(boolean ipRetry) {
        // Calls the base class's no-argument constructor, so no server argument is given here; it
        // only overrides the retry flag.
        super();
        this.ipRetry = ipRetry;
    }

    @Override
    protected AccountReqBuilder create(int security) {
        // Every request in this class is built through this override, so each one carries an
        // origin header equal to getServer(), whatever number is passed as security.
        AccountReqBuilder builder = super.create(security);
        builder.addHeader("origin", getServer());
        return builder;
    }

    /**
     * 账号验证
     */
    public String verify(String ssid, String account, String password, boolean keepOnline, String callback,
                         String from) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("verify");
        builder.addPath("/api/v3/account/verify");

        // ssid, cb and from are sent only when non-empty, while account and password are always
        // added, and keepOnline becomes 1 or 0. optString returns an empty string when ssid is
        // missing from the response, so a caller gets "" rather than null.
        if(!TextUtil.isEmpty(ssid)) {
            builder.addBody("ssid", ssid);
        }
        builder.addBody("account", account);
        builder.addBody("password", password);
        builder.addBody("keeponline", keepOnline ? 1 : 0);
        if (!TextUtil.isEmpty(callback)) {
            builder.addBody("cb", callback);
        }
        if (!TextUtil.isEmpty(from)) {
            builder.addBody("from", from);
        }
        JSONObject result = execute(builder, this.ipRetry);
        return result.optString("ssid");
    }

    /**
     * 第三方授权验证
     */
    public String oauthVerify(String ssid, String utype, String accessToken, String thirdId, String macKey,
                              String appId, String from) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("appOauthVerify");
        builder.addPath("/api/v3/app/oauth/verify");

        // utype and access_token are always sent. thirdid, mac_key and app_id are skipped when
        // empty. The return is the response ssid, or "" when it is absent, as in verify.
        if(!TextUtil.isEmpty(ssid)) {
            builder.addBody("ssid", ssid);
        }
        builder.addBody("utype", utype);
        builder.addBody("access_token", accessToken);
        if (!TextUtil.isEmpty(thirdId)) {
            builder.addBody("thirdid", thirdId);
        }
        if (!TextUtil.isEmpty(macKey)) {
            builder.addBody("mac_key", macKey);
        }
        if (!TextUtil.isEmpty(appId)) {
            builder.addBody("app_id", appId);
        }
        if (!TextUtil.isEmpty(from)) {
            builder.addBody("from", from);
        }
        JSONObject result = execute(builder, this.ipRetry);
        return result.optString("ssid");
    }

    /**
     * 钉钉验证
     */
    public String dingtalkVerify(String ssid, String code, String appId, String from) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("dingtalkVerify");
        builder.addPath("/api/v3/dingtalk/verify");

        // Only ssid and from are conditional here. code and appid are added even when null or
        // empty.
        if(!TextUtil.isEmpty(ssid)) {
            builder.addBody("ssid", ssid);
        }
        builder.addBody("code", code);
        builder.addBody("appid", appId);
        if (!TextUtil.isEmpty(from)) {
            builder.addBody("from", from);
        }

        JSONObject result = execute(builder, this.ipRetry);
        return result.optString("ssid");
    }

    /**
     * 用户绑定
     */
    public void binding(String sid, String ssid, String authType, String email) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("binding");
        builder.addPath("/api/v3/binding");

        // Authenticates with the WPS-Sid header rather than a cookie. It calls the one-argument
        // execute, so ipRetry is not passed, and the response is discarded.
        builder.addHeader("WPS-Sid", sid);
        builder.addBody("ssid", ssid);
        builder.addBody("auth_type", authType);
        if (!TextUtil.isEmpty(email)) {
            builder.addBody("email", email);
        }

        execute(builder);
    }

    /**
     * 检查认证限制
     */
    public String checkcertificationLimit(String sid, String phone) throws YunException{
        AccountReqBuilder builder = create(0);
        builder.addApiAlias("checkCertification");
        builder.addPath("/api/certification/check");

        builder.addHeader("WPS-Sid", sid);
        // phone goes into the query parameters. The whole JSON response is handed back as text
        // through toString, leaving parsing to the caller.
        builder.addParameter("phone", phone);
        JSONObject response = execute(builder, this.ipRetry);
        return response.toString();
    }

    /**
     * 获取认证状态
     */
    public String certificationStates(String sid) throws YunException {
        // Uses the same path as executeCertification but is built with create(0) and no body, and
        // it returns the raw JSON text.
        AccountReqBuilder builder = create(0);
        builder.addApiAlias("getCertification");
        builder.addPath("/api/certification");

        builder.addHeader("WPS-Sid", sid);
        JSONObject response = execute(builder, this.ipRetry);
        return response.toString();
    }

    /**
     * 执行认证
     */
    public String executeCertification(String sid, String ssid, String from) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("postCertification");
        builder.addPath("/api/certification");

        // ssid is always added and from only when non-empty. The caller gets the full JSON
        // response as a string.
        builder.addHeader("WPS-Sid", sid);
        builder.addBody("ssid", ssid);
        if (!TextUtil.isEmpty(from)) {
            builder.addBody("from", from);
        }

        JSONObject response = execute(builder, this.ipRetry);
        return response.toString();
    }


    public TwiceVerifyStatusInfo twiceVerifyStatus(String sid) throws YunException {
        AccountReqBuilder builder = create(0);
        builder.addApiAlias("twiceVerifyStatus");
        builder.addPath("/p/signin/login_twice_verify/status");

        builder.addHeader("WPS-Sid", sid);
        JSONObject response =  execute(builder, this.ipRetry);
        // The whole JSON response is passed to the TwiceVerifyStatusInfo constructor, with no
        // field extraction here.
        return new TwiceVerifyStatusInfo(response);
    }

    /**
     * 微信是否可以微信登录
     */
    public boolean wechatRemminde(String sid) throws YunException {
        AccountReqBuilder builder = create(0);
        builder.addApiAlias("wechatRemminde");
        builder.addPath("/p/wechat/mp/sigin_remminde");

        builder.addHeader("WPS-Sid", sid);
        JSONObject response = execute(builder, this.ipRetry);
        // Reads open as a string and compares it to "true" ignoring case. A JSON boolean true and
        // the string "TRUE" both yield true, while a missing field yields false because optString
        // returns "".
        return "true".equalsIgnoreCase(response.optString("open"));
    }

    /**
     * 发送短信
     */
    public void sms(String phone, String action, String sid) throws YunException {
        // Delegates with buss set to null.
        sms(phone, action, sid, null);
    }

    public void sms(String phone, String action, String sid, String buss) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("sms");
        // buss is joined into the path by plain string concatenation. With the null passed by the
        // three-argument overload, the path becomes /p/sms?buss=null.
        builder.addPath("/p/sms?buss=" + buss);

        builder.addBody("phone", phone);
        builder.addBody("action", action);
        // This checks only for null, so an empty sid still adds the cookie "wps_sid=" with no
        // value; most other methods use TextUtil.isEmpty instead.
        if(sid != null) {
            builder.addHeader("Cookie", "wps_sid=" + sid);
        }
        execute(builder, this.ipRetry);
    }

    @Deprecated
    public void smsBySsid(String phone, String action, String ssid, String sid) throws YunException {
        // Delegates with buss set to null.
        smsBySsid(phone, action, ssid, sid, null);
    }

    public void smsBySsid(String phone, String action, String ssid, String sid, String buss) throws YunException{
        // Builds the same request as sms, plus an ssid body field that is always present. The path
        // is built the same way and sid gets the same null-only check.
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("smsBySsid");
        builder.addPath("/p/sms?buss=" + buss);

        builder.addBody("phone", phone);
        builder.addBody("action", action);
        builder.addBody("ssid", ssid);
        if (sid != null) {
            builder.addHeader("Cookie", "wps_sid=" + sid);
        }
        execute(builder, this.ipRetry);
    }

    @Deprecated
    public void smsByCaptcha(String phone, String action, String captcha, String cookie)
            throws YunException {
        // Delegates with buss set to null.
        smsByCaptcha(phone, action, captcha, cookie, null);
    }

    public void smsByCaptcha(String phone, String action, String captcha, String cookie, String buss)
            throws YunException {
        AccountReqBuilder builder = create(2);
        // No API alias is set here, unlike the other sms variants. The cookie argument becomes the
        // entire Cookie header as given, so the caller must pass it already formatted, for example
        // "wps_sid=abc".
        builder.addPath("/p/sms?buss=" + buss);

        builder.addBody("phone", phone);
        builder.addBody("action", action);
        if (!TextUtil.isEmpty(captcha)) {
            builder.addBody("captcha", captcha);
        }
        if (!TextUtil.isEmpty(cookie)) {
            builder.addHeader("Cookie", cookie);
        }
        execute(builder, this.ipRetry);
    }

    /**
     * 短信验证
     */
    public String smsVerify(String ssid, String phone, String smsCode, boolean keepOnline, String from) throws YunException {
        // Passes null for sid, so this overload never sends a wps_sid cookie.
        return smsVerify(ssid,phone,null,smsCode,keepOnline,from);
    }

    public String smsVerify(String ssid, String phone, String sid, String smsCode, boolean keepOnline, String from) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("smsVerify");
        builder.addPath("/api/v3/sms/verify");

        if (!TextUtil.isEmpty(ssid)) {
            builder.addBody("ssid", ssid);
        }
        if (!TextUtil.isEmpty(phone)) {
            builder.addBody("phone", phone);
        }
        // smscode is always sent. from is also added unconditionally, even when null, whereas
        // verify and the oauth methods skip an empty from.
        builder.addBody("smscode", smsCode);
        builder.addBody("keeponline", keepOnline ? 1 : 0);
        builder.addBody("from", from);
        if (!TextUtil.isEmpty(sid)) {
            builder.addHeader("Cookie", "wps_sid=" + sid);
        }
        JSONObject result = execute(builder, this.ipRetry);
        // Returns the response ssid, or "" if the field is missing.
        return result.optString("ssid");
    }

    @Deprecated
    public String getSsidByKingLogin(String appId, String token) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("kingOnepassVerify");
        builder.addPath("/api/v3/ksyun/onepass/verify");

        // appid and token are each optional, so if both are empty the body contains neither.
        if (!TextUtil.isEmpty(appId)) {
            builder.addBody("appid", appId);
        }
        if (!TextUtil.isEmpty(token)) {
            builder.addBody("token", token);
        }
        JSONObject result = execute(builder, this.ipRetry);
        return result.optString("ssid");
    }

    public String getSsidByTencentLogin(String appId, String token) throws YunException {
        // Has the same shape as getSsidByKingLogin; only the alias and path differ.
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("txOnepassVerify");
        builder.addPath("/api/v3/txcloud/onepass/verify");

        if (!TextUtil.isEmpty(appId)) {
            builder.addBody("appid", appId);
        }
        if (!TextUtil.isEmpty(token)) {
            builder.addBody("token", token);
        }
        JSONObject result = execute(builder, this.ipRetry);
        return result.optString("ssid");
    }

    public UnRegisterInfo getUnregisterInfo(String ssid) throws YunException {
        AccountReqBuilder builder = create(0);
        builder.addApiAlias("getUnregisterInfo");
        builder.addPath("/api/v3/oauth/unregister/info/");
        // ssid goes into the query string, and the path keeps its trailing slash.
        builder.addParameter("ssid", ssid);

        JSONObject response = execute(builder, this.ipRetry);

        return new UnRegisterInfo(response);
    }

    public AuthedUsers getAuthedUsers(String ssid) throws YunException {
        AccountReqBuilder builder = create(0);
        builder.addApiAlias("getAuthedUsers");
        builder.addPath("/api/v3/authed/users/");
        builder.addParameter("ssid", ssid);
        JSONObject result = execute(builder, this.ipRetry);
        try {
            // A JSONException from AuthedUsers.fromJsonObject is rethrown as YunException, so
            // callers handle a single exception type.
            return AuthedUsers.fromJsonObject(result);
        } catch (JSONException e) {
            throw new YunException(e);
        }
    }

    public AuthedUsersV1 getLoginUsers(String ssid, String sids, boolean separatingPersonAccount) throws YunException {
        AccountReqBuilder builder = create(0);
        builder.addApiAlias("loginUsers");
        builder.addPath("/api/v3/login/users/");
        builder.addParameter("ssid", ssid);
        // The boolean goes out as a query parameter. The sids list is sent as a wps_sids cookie
        // only when non-empty. Any exception from parsing is wrapped, not just JSONException.
        builder.addParameter("separating_person_account", separatingPersonAccount);
        if (!TextUtil.isEmpty(sids)) {
            builder.addHeader("Cookie", "wps_sids=" + sids);
        }

        JSONObject result = execute(builder, this.ipRetry);
        try {
            return AuthedUsersV1.fromJsonObject(result);
        } catch (Exception e) {
            throw new YunException(e);
        }
    }

    /**
     * 没有sid可用，使用该接口
     */
    public SwitchUsers getPreLoginUsers(String ssid, String filterRule, String ksoSid, String popToken) throws YunException {
        // Uses the same alias and path as getLoginUsers but parses the response as SwitchUsers.
        // Instead of wps_sids, it authenticates with optional kso_sid and X-Pop-Token cookies, and
        // it can add a filterRule query parameter.
        AccountReqBuilder builder = create(0);
        builder.addApiAlias("loginUsers");
        builder.addPath("/api/v3/login/users/");
        builder.addParameter("ssid", ssid);
        if (!TextUtil.isEmpty(filterRule)) {
            builder.addParameter("filterRule", filterRule);
        }
        if (!TextUtil.isEmpty(ksoSid)) {
            builder.addHeader("Cookie", "kso_sid=" + ksoSid);
        }
        if (!TextUtil.isEmpty(popToken)) {
            // Each token gets its own addHeader call under the Cookie name. When both are given,
            // the builder decides how the two values are combined.
            builder.addHeader("Cookie", "X-Pop-Token=" + popToken);
        }

        JSONObject result = execute(builder, this.ipRetry);
        try {
            //这里注意 返回的是SwitchUsers
            return SwitchUsers.fromJsonObject(result);
        } catch (Exception e) {
            throw new YunException(e);
        }
    }

    /**
     * 使用sid获取用户
     */
    @Deprecated
    public AuthedUsersV1 getMineUsers(String sid, boolean separatingPersonAccount) throws YunException {
        // Sends only a wps_sid cookie and skips it when sid is null. getLoginMineUsers, by
        // contrast, always sends both sid and sids.
        AccountReqBuilder builder = create(0);
        builder.addApiAlias("mineUsers");
        builder.addPath("/api/v3/mine/users/");
        builder.addParameter("separating_person_account", separatingPersonAccount);
        if(sid != null) {
            builder.addHeader("Cookie", "wps_sid=" + sid);
        }

        JSONObject result = execute(builder, this.ipRetry);
        try {
            return AuthedUsersV1.fromJsonObject(result);
        } catch (Exception e) {
            throw new YunException(e);
        }
    }

    public AuthedUsersV1 getLoginMineUsers(String sid, String sids, boolean separatingPersonAccount) throws YunException {
        AccountReqBuilder builder = create(0);
        builder.addApiAlias("mineAppUsers");
        builder.addPath("/api/v3/mine/app_users/");
        // Both values are joined into one cookie with no null or empty checks, so a null sid is
        // sent as the text "null", giving "wps_sid=null;wps_sids=...".
        builder.addHeader("Cookie", "wps_sid=" + sid+";wps_sids=" + sids);
        builder.addParameter("separating_person_account", separatingPersonAccount);
        JSONObject result = execute(builder, this.ipRetry);
        try {
            return AuthedUsersV1.fromJsonObject(result);
        } catch (Exception e) {
            throw new YunException(e);
        }
    }

    /**
     * 登录时 - 删除账号
     */
    public LoginResult delAccountLogin(String sid, String sids, String userId, String changeUserId) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("AppDelLogin");
        builder.addPath("/api/v3/mine/app_del_login/");
        // Sends userid, and change_userid only when non-empty, as query parameters on a path with
        // a trailing slash. appDelLogin calls the same route without the slash and puts userid in
        // the body instead.
        builder.addHeader("Cookie", "wps_sid=" + sid + ";wps_sids=" + sids);
        builder.addParameter("userid", userId);
        if (!TextUtil.isEmpty(changeUserId)) {
            builder.addParameter("change_userid", changeUserId);
        }
        JSONObject result = execute(builder, this.ipRetry);
        try {
            return LoginResult.fromJsonObject(result);
        } catch (Exception e) {
            throw new YunException(e);
        }
    }

    /**
     * 切换用户 - 二次验证
     */
    public SelectUserResult userTfa(String sid, String ssid, String userId, String checkType) throws YunException {
        AccountReqBuilder builder = create(0);
        builder.addApiAlias("userTfa");
        builder.addPath("/api/v3/login/user/tfa/");

        // userid and check_type are always query parameters. ssid and the wps_sid cookie are added
        // only when non-empty.
        builder.addParameter("userid", userId);
        if (!TextUtil.isEmpty(ssid)) {
            builder.addParameter("ssid", ssid);
        }
        builder.addParameter("check_type", checkType);
        if (!TextUtil.isEmpty(sid)) {
            builder.addHeader("Cookie", "wps_sid=" + sid);
        }

        JSONObject result = execute(builder, this.ipRetry);
        try {
            return SelectUserResult.fromJsonObject(result);
        } catch (JSONException e) {
            throw new YunException(e);
        }
    }

    /**
     * 切换用户 2
     */
    public LoginResult loginOrChangeUser(String sid, String sids, String userId, String ssid) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("appChangeLogin");
        builder.addPath("/api/v3/login/app_change_login");
        // The builder comes from create(2), yet userid and the optional ssid go out as query
        // parameters, while the current sid and sids travel in the cookie.
        builder.addParameter("userid", userId);
        if (!TextUtil.isEmpty(ssid)) {
            builder.addParameter("ssid", ssid);
        }
        builder.addHeader("Cookie", "wps_sid=" + sid + ";wps_sids=" + sids);
        JSONObject result = execute(builder, this.ipRetry);
        try {
            return LoginResult.fromJsonObject(result);
        } catch (JSONException e) {
            throw new YunException(e);
        }
    }

    /**
     * 账号切换 - 添加
     */
    public LoginResult appAddLogin(String ssid, String sid, String sids, String userIds) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("appLogin");
        builder.addPath("/api/v3/mine/app_add_login");
        // Uses the same appLogin alias as appLogin, but it posts to the mine route and also sends
        // the current sid and sids cookies alongside ssid and userids.
        builder.addHeader("Cookie", "wps_sid=" + sid + ";wps_sids=" + sids);
        builder.addBody("ssid", ssid);
        builder.addBody("userids", userIds);

        JSONObject result = execute(builder, this.ipRetry);
        try {
            return LoginResult.fromJsonObject(result);
        } catch (JSONException e) {
            throw new YunException(e);
        }
    }

    /**
     * 账号切换 - 删除
     */
    public LoginResult appDelLogin(String sid, String sids, String userId) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("appDelLogin");
        builder.addPath("/api/v3/mine/app_del_login");
        builder.addHeader("Cookie", "wps_sid=" + sid + ";wps_sids=" + sids);
        // userid goes in the body here, while delAccountLogin sends it as a query parameter.
        builder.addBody("userid", userId);

        JSONObject result = execute(builder, this.ipRetry);
        try {
            return LoginResult.fromJsonObject(result);
        } catch (JSONException e) {
            throw new YunException(e);
        }
    }

    /**
     * 账号切换 - 删除全部
     */
    public LogoutAllResult appLogoutAll(String sid, String sids) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("appLogout");
        builder.addPath("/api/v3/mine/app_logout");
        builder.addHeader("Cookie", "wps_sid=" + sid + ";wps_sids=" + sids);

        JSONObject result = execute(builder, this.ipRetry);
        // LogoutAllResult.fromJsonObject is called without the JSONException wrapping that the
        // other switch methods use.
        return LogoutAllResult.fromJsonObject(result);
    }

    public LoginResult appLogin(String ssid, String userIds) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("appLogin");
        builder.addPath("/api/v3/login/app_login");
        // Sends only ssid and userids in the body and attaches no session cookie.
        builder.addBody("ssid", ssid);
        builder.addBody("userids", userIds);

        JSONObject result = execute(builder, this.ipRetry);
        try {
            return LoginResult.fromJsonObject(result);
        } catch (JSONException e) {
            throw new YunException(e);
        }
    }

    /**
     * 使用cookie 获取切换账号
     */
    public LoginResult appCompatibleInfo(String ksoSid, String sid) throws YunException {
        AccountReqBuilder builder = create(0);
        builder.addApiAlias("appCompatibleInfo");
        builder.addPath("/api/v3/user/app_compatible_info");
        // kso_sid and wps_sid are joined into a single cookie with no empty checks.
        builder.addHeader("Cookie", "kso_sid=" + ksoSid + ";wps_sid=" + sid);
        JSONObject result = execute(builder, this.ipRetry);
        try {
            return LoginResult.fromJsonObject(result);
        } catch (JSONException e) {
            throw new YunException(e);
        }
    }

    public SelectUserResult selectUser(String ssid, String userId, String checkType) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("selectUser");
        builder.addPath("/api/v3/authed/select_user");

        builder.addBody("ssid", ssid);
        builder.addBody("userid", userId);
        // check_type is sent only when non-empty, while ssid and userid are always in the body.
        if (!TextUtil.isEmpty(checkType)) {
            builder.addBody("check_type", checkType);
        }

        JSONObject result = execute(builder, this.ipRetry);
        try {
            return SelectUserResult.fromJsonObject(result);
        } catch (JSONException e) {
            throw new YunException(e);
        }
    }

    public LoginResult login(String ssid) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("login");
        builder.addPath("/api/v3/app/login");

        // The ssid is the only input, and the JSON response is parsed into a LoginResult.
        builder.addBody("ssid", ssid);
        JSONObject result = execute(builder, this.ipRetry);
        try {
            return LoginResult.fromJsonObject(result);
        } catch (JSONException e) {
            throw new YunException(e);
        }
    }

    public Session oauthRegister(String ssid) throws YunException {
        // Passes an empty sids, which the isEmpty check in the two-argument overload treats as
        // absent, so no wps_sids cookie is sent.
        return oauthRegister(ssid, "");
    }

    public Session oauthRegister(String ssid, String sids) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("oauthRegister");
        builder.addPath("/api/v3/app/oauth/register");

        builder.addBody("ssid", ssid);
        if(!TextUtil.isEmpty(sids)) {
            builder.addHeader("Cookie", "wps_sids=" + sids);
        }
        JSONObject result = execute(builder, this.ipRetry);
        // The response JSON is turned directly into a Session.
        return Session.fromJson(result);
    }

    /**
     * 获取用户绑定的第三方账号
     */
    public BindStatus bindStatus(String sid) throws YunException {
        AccountReqBuilder builder = create(0);
        builder.addApiAlias("bindStatus");
        builder.addPath("/p/bind/status");
        builder.addHeader("WPS-Sid", sid);

        JSONObject result = execute(builder, this.ipRetry);
        return new BindStatus(result);
    }

    public String sessionRedirect(Session session, String cb, long expires, boolean syncStatus) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("sessionRedirect");
        builder.addPath("/p/session/redirect");

        // expires and syncStatus go into the body as a long and a boolean. session must be
        // non-null, because its wps sid is read for the cookie. The caller receives the url field,
        // or "" if it is missing.
        builder.addBody("cb", cb);
        builder.addBody("expires", expires);
        builder.addBody("syncStatus", syncStatus);
        builder.addHeader("Cookie", "wps_sid=" + session.getWpsSid());

        JSONObject result = execute(builder, this.ipRetry);
        return result.optString("url");
    }


    /**
     * 获取AuthCode(登录二维码)
     * @return 响应体
     */
    public String qr(String sid, String url, String channelId, Integer expireSec) throws YunException {
        AccountReqBuilder builder = create(0);
        builder.addApiAlias("qr");
        builder.addPath("/api/authcode/qr");
        builder.addParameter("url", url);
        builder.addParameter("channel_id", channelId);
        // qrcode_expire_sec is sent only when expireSec is non-null. The cookie header name is
        // lowercase here.
        if (expireSec != null) {
            builder.addParameter("qrcode_expire_sec", expireSec);
        }
        builder.addHeader("cookie", "wps_sid=" + sid);


        try {
            // Sends the built request through execute2 and returns the raw body text instead of
            // parsed JSON. An IOException is passed to ApiRequestResult.analyzeIOException, and
            // whatever that returns is thrown.
            return execute2(builder.buildRequest()).bodyString();
        } catch (IOException e) {
            throw ApiRequestResult.analyzeIOException(e);
        }
    }

    /**
     * authCode 登录
     * @return 响应数据
     */
    public String authCodeLogin(String authCode) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("authCodeLogin");
        builder.addPath("/api/authcode/login");
        builder.addBody("auth_code", authCode);

        // Hands the already built request to execute and returns the text form of what comes back.
        return execute(builder.buildRequest()).toString();
    }

    /**
     * 关联两个账号
     */
    public String relateAccounts(String ssid1, String ssid2) throws YunException {
        AccountReqBuilder builder = create(2);
        // No alias is set, and both ssids are sent as body fields. As with qr, the raw response
        // body is returned.
        builder.addPath("/api/v3/bind/combine");

        builder.addBody("ssid1", ssid1);
        builder.addBody("ssid2", ssid2);

        try {
            return execute2(builder.buildRequest()).bodyString();
        } catch (IOException e) {
            throw ApiRequestResult.analyzeIOException(e);
        }
    }

    /**
     * 根据ssid获取用户信息
     */
    public String getUserInfoBySSID(String ssid) throws YunException {
        AccountReqBuilder builder = create(0);
        // ssid goes in the query string, and the raw body text is returned without parsing.
        builder.addPath("/api/v3/verify/userinfo");
        builder.addParameter("ssid", ssid);

        try {
            return execute2(builder.buildRequest()).bodyString();
        } catch (IOException e) {
            throw ApiRequestResult.analyzeIOException(e);
        }
    }

    /**
     * 获取第三方账号验证信息
     */
    public String getVerifyInfo(String ssid) throws YunException {
        AccountReqBuilder builder = create(0);
        // This follows the same pattern as getUserInfoBySSID on the verify/info path.
        builder.addPath("/api/v3/verify/info");
        builder.addParameter("ssid", ssid);

        try {
            return execute2(builder.buildRequest()).bodyString();
        } catch (IOException e) {
            throw ApiRequestResult.analyzeIOException(e);
        }
    }

    /**
     * 绑定第三方账号注册
     */
    public Session oauthBindSignup(String ssid, String account, String country, String nickname, String password, String captcha) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("oauthBindSignup");
        builder.addPath("/api/v3/signup");

        builder.addBody("ssid", ssid);
        builder.addBody("account", account);
        builder.addBody("country", country);
        builder.addBody("nickname", nickname);
        // verifytype is fixed to oauth_bind. Every other field is added even when null or empty,
        // and the JSON that execute returns is not read.
        builder.addBody("verifytype", "oauth_bind");
        builder.addBody("password", password);
        builder.addBody("captcha", captcha);

        execute(builder, this.ipRetry);
        return null;
    }

    /**
     * 账号安全验证
     */
    public SafeVerify accountSafeVerify(String ssid, String account, String password) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addPath("/api/v3/account/safe_verify");
        builder.addBody("ssid", ssid);
        builder.addBody("account", account);
        builder.addBody("password", password);
        // keeponline is fixed at 1 and from is added as null. It calls the one-argument execute,
        // so ipRetry is not passed. SafeVerify.fromJsonObject parses the response without the
        // JSONException wrapping used elsewhere.
        builder.addBody("keeponline", 1);
        builder.addBody("from", null);

        JSONObject response = execute(builder);
        return SafeVerify.fromJsonObject(response);
    }

    /**
     * 用于短信验证的帐号注册
     */
    public Session smsRegister(String ssid) throws YunException {
        AccountReqBuilder builder = create(2);
        builder.addApiAlias("smsRegisterBySsid");
        builder.addPath("/api/v3/sms/register");

        builder.addBody("ssid", ssid);
        // Sends the ssid and turns the response directly into a Session.
        JSONObject result = execute(builder, this.ipRetry);
        return Session.fromJson(result);
    }

}
