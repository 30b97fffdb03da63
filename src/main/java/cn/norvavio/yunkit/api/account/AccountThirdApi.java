/*
 * Wraps the account service's third-party login, exchange and verify endpoints. Each method builds
 * an AccountReqBuilder, tags it with an API alias, and adds path pieces plus query parameters,
 * body fields or headers. It then runs the request through the inherited execute and turns the
 * JSON reply into a model object or a single string field. Most requests come from the inherited
 * create, but loginFromThirdParty targets a caller-given server and the two dev endpoints build on
 * getServer() directly. The class keeps no fields of its own, so calls share no state here.
 */
package cn.norvavio.yunkit.api.account;

import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.api.sign.AccountReqBuilder;
import cn.norvavio.yunkit.api.strategy.CancelRooter;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.account.ChinaMobileVerify;
import cn.norvavio.yunkit.model.account.CompanyAccountInfo;
import cn.norvavio.yunkit.model.account.LoginResult;
import cn.norvavio.yunkit.model.account.Passkey;
import cn.norvavio.yunkit.model.account.SmsSafeRegister;
import cn.norvavio.yunkit.model.account.TelecomVerify;
import cn.norvavio.yunkit.model.account.WeChatAuthInfo;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.util.TextUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class AccountThirdApi extends AccountBaseApi {
    public AccountThirdApi() {
        this(null);
    }

    public AccountThirdApi(String server) {
        super(server);
    }

    /**
     * Appends the exchange token to the path as is, with no URL encoding, so it must already be
     * path-safe; the reply becomes a Session via Session.fromJson.
     */
    public Session getExchange(String token) throws YunException {
        AccountReqBuilder request = create(0);
        request.addApiAlias("getExchange");
        //使用交换码
        request.addPath("/api/session/exchange/");
        request.addPath(token);
        JSONObject object = execute(request, false);
        return Session.fromJson(object);
    }

    public LoginResult getAppExchange(String token, String encSids) throws YunException {
        AccountReqBuilder request = create(0);

        request.addApiAlias("getExchange");

        //使用交换码
        request.addHeader("Cookie", "wps_sids=" + encSids);
        request.addPath("/api/v3/session/app_exchange/");
        request.addPath(token);

        JSONObject object = execute(request, false);
        LoginResult result = null;
        // Any exception from parsing, checked or unchecked, is wrapped in YunException so callers
        // handle a single exception type.
        try {
            result = LoginResult.fromJsonObject(object);
        } catch (Exception e) {
            throw new YunException(e);
        }
        return result;
    }

    /**
     * Delegates with null action and cb, which reach the full overload as null, and an empty mark;
     * none of them is sent, so only the fixed parameters and utype go out.
     */
    public String getThirdPartyLoginUrl(String utype) throws YunException {
        return getThirdPartyLoginUrl(utype, null, null);
    }

    /**
     * Passes an empty mark, which the full overload skips, so no ssid parameter is added.
     */
    public String getThirdPartyLoginUrl(String utype, String action, String cb) throws YunException {
        return getThirdPartyLoginUrl(utype, action, cb, "");
    }

    public String getThirdPartyLoginUrl(
            String utype, String action, String cb, String mark) throws YunException {
        AccountReqBuilder request =
                create(0);
        request.addApiAlias("getThirdPartyLoginUrl");
        request.addPath("/api/v3/oauth/url");
        // keeponline, lt and wpsmobile are always sent with fixed values, and utype is added even
        // when it is empty.
        request.addParameter("keeponline", "1")
                .addParameter("lt", "applogin")
                .addParameter("wpsmobile", "true")
                .addParameter("utype", utype);
        // Optional parameters are left out entirely when null or empty rather than sent blank.
        if (!TextUtil.isEmpty(action)) {
            request.addParameter("action", action);
        }
        if (!TextUtil.isEmpty(cb)) {
            request.addParameter("cb", cb);
        }
        if (!TextUtil.isEmpty(mark)) {
            // The mark is URL-encoded only in the oversea version and passed raw otherwise, then
            // sent under the key ssid.
            if (YunConfig.instance().isOverseaVersion()) {
                try {
                    mark = URLEncoder.encode(mark, "UTF-8");
                } catch (Exception e) {
                    throw new YunException(e);
                }
            }
            request.addParameter("ssid", mark);
        }
        JSONObject object = execute(request, false);
        // optString yields an empty string, not null, when the reply has no url field.
        return object.optString("url");
    }

    public String getThirdPartyLoginUrlForBrowser(String utype, String cb) throws YunException {
        AccountReqBuilder request = create(0);
        request.addApiAlias("getThirdPartyLoginUrlForBrowser");
        request.addPath("/p/oauth/url?keeponline=1&lt=applogin&utype=");
        request.addPath(utype);
        if (!TextUtil.isEmpty(cb)) {
            try {
                cb = URLEncoder.encode(cb, "UTF-8");
                request.addPath("&cb=" + cb);
            } catch (Exception e) {
                throw new YunException(e);
            }
        }
        request.addPath("&extra=cross%3D1");
        JSONObject object = execute(request, false);
        return object.optString("url");
    }

    /**
     * Same URL as the two-argument overload, except the extra value comes from the caller and is
     * UTF-8 encoded, so passing cross=1 reproduces the fixed cross%3D1 suffix.
     */
    public String getThirdPartyLoginUrlForBrowser(String utype, String cb, String extraCross) throws YunException {
        AccountReqBuilder request = create(0);
        request.addApiAlias("getThirdPartyLoginUrlForBrowser");
        request.addPath("/p/oauth/url?keeponline=1&lt=applogin&utype=");
        request.addPath(utype);
        if (!TextUtil.isEmpty(cb)) {
            try {
                cb = URLEncoder.encode(cb, "UTF-8");
                request.addPath("&cb=" + cb);
            } catch (Exception e) {
                throw new YunException(e);
            }
        }
        try {
            request.addPath("&extra=" + URLEncoder.encode(extraCross, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            throw new YunException(e);
        }

        JSONObject object = execute(request, false);
        return object.optString("url");
    }

    /**
     * Same flow as getExchange but against the oauth exchange path; the token is again appended
     * unencoded.
     */
    public Session getOauthExchange(String token) throws YunException {
        AccountReqBuilder request = create(0);
        request.addApiAlias("getOauthExchange");
        //使用交换码
        request.addPath("/api/oauth/exchange/");
        request.addPath(token);
        JSONObject object = execute(request, false);
        return Session.fromJson(object);
    }

    public Session loginFromThirdParty(String server, String thirdName, String openId, String accessToken,
                                       String refreshToken, boolean needBind) throws YunException {
        // Uses CancelRooter.DEFAULT_ROOTER as the cancel strategy.
        return loginFromThirdParty(server, thirdName, openId, accessToken, refreshToken, needBind, CancelRooter.DEFAULT_ROOTER);
    }

    public Session loginFromThirdParty(String server, String thirdName, String openId, String accessToken,
                                       String refreshToken, boolean needBind, CancelRooter cancelRooter) throws YunException {
        // Built against the given server instead of through create, so the module is set
        // explicitly. openId goes out as thirdid, refreshToken as mac_key and needBind as
        // skip_register.
        AccountReqBuilder request = new AccountReqBuilder(server, 2);
        request.setModule(this);
        request.addApiAlias("loginFromThirdParty");

        request.addPath("/api/v3/oauth/mobile");
        request.addBody("utype", thirdName);
        request.addBody("access_token", accessToken);
        request.addBody("thirdid", openId);
        request.addBody("mac_key", refreshToken);
        request.addBody("skip_register", needBind);

        // The start time is taken before execute, so the duration recorded on success or failure
        // covers both the network call and the Session parse.
        long startTime = System.currentTimeMillis();
        try {
            JSONObject object = execute(request, true, cancelRooter);
            Session session = Session.fromJson(object);

            YunEventRecord.loginSuccess(false, startTime);
            return session;
        } catch (YunException e) {
            YunEventRecord.loginFail(true, startTime, e);
            throw e;
        }
    }

    /**
     * Sends the session id in the body as wps_sid with the same third-party keys as
     * loginFromThirdParty, and returns the result field, or an empty string when it is absent.
     */
    public String bindAccount(String sid, String thirdName, String openId,
                              String accessToken, String refreshToken)
            throws YunException {
        AccountReqBuilder request = create(2);
        request.addApiAlias("bindAccount");
        request.addPath("/api/v3/oauth/bind");
        request.addBody("wps_sid", sid);
        request.addBody("utype", thirdName);
        request.addBody("access_token", accessToken);
        request.addBody("thirdid", openId);
        request.addBody("mac_key", refreshToken);
        JSONObject object = execute(request, true);
        return object.optString("result");
    }

    public String chinaMobileVerify(String tempSsid, String loginToken, boolean keeponline, String from) throws YunException {
        AccountReqBuilder request = create(2);
        request.addApiAlias("chinaMobileVerify");
        request.addPath("/api/v3/chinamobile/verify");
        request.addBody("ssid", tempSsid);
        request.addBody("cm_token", loginToken);
        // The boolean is sent as 1 or 0.
        request.addBody("keeponline", keeponline ? 1 : 0);
        request.addBody("from", from);
        JSONObject object = execute(request);
        // Only the ssid of the parsed verify result is returned; the rest of the reply is dropped.
        ChinaMobileVerify verify = ChinaMobileVerify.fromJsonObject(object);
        return verify.ssid;
    }

    public SmsSafeRegister smsSafeRegister(String ssid, String verifycode, String clientSign) throws YunException {
        // Passes an empty sids, so no Cookie header is added.
        return smsSafeRegister(ssid, verifycode, clientSign, "");
    }

    public SmsSafeRegister smsSafeRegister(String ssid, String verifycode, String clientSign, String sids) throws YunException {
        AccountReqBuilder request = create(2);
        request.addApiAlias("smsSafeRegister");
        request.addPath("/api/v3/app/sms/safe_register");
        // The body keys differ from the parameter names: verifycode is sent as nickname and
        // clientSign as password.
        request.addBody("ssid", ssid);
        request.addBody("nickname", verifycode);
        request.addBody("password", clientSign);
        // The wps_sids cookie is attached only when sids is non-empty.
        if (!TextUtil.isEmpty(sids)) {
            request.addHeader("Cookie", "wps_sids=" + sids);
        }
        JSONObject object = execute(request);
        return SmsSafeRegister.fromJsonObject(object);
    }

    public SmsSafeRegister smsRegister(String ssid) throws YunException {
        // Passes an empty sids, so the request carries only the ssid body field.
        return smsRegister(ssid, "");
    }

    public SmsSafeRegister smsRegister(String ssid, String sids) throws YunException {
        AccountReqBuilder request = create(2);
        request.addApiAlias("smsRegister");
        request.addPath("/api/v3/app/sms/register");
        request.addBody("ssid", ssid);
        if (!TextUtil.isEmpty(sids)) {
            request.addHeader("Cookie", "wps_sids=" + sids);
        }
        JSONObject object = execute(request);
        return SmsSafeRegister.fromJsonObject(object);
    }

    public Passkey getPasskey(String ssid) throws YunException {
        AccountReqBuilder request = create(0);
        request.addApiAlias("getPasskey");
        request.addPath("/api/v3/passkey");
        // Here ssid is a query parameter, unlike the body field used by the register calls.
        request.addParameter("ssid", ssid);
        JSONObject object = execute(request);
        return Passkey.fromJsonObject(object);
    }

    /**
     * Maps arguments onto other keys: accessToken is sent as code, openId as ssid and refreshToken
     * as state. The last three parameters are omitted when empty. Returns the reply's ssid, or an
     * empty string if it is missing.
     */
    public String oauthVerify(String thirdName, String accessToken, String openId, String refreshToken, String from) throws YunException {
        AccountReqBuilder request = create(2);
        request.addApiAlias("oauthVerify");
        request.addPath("/api/v3/oauth/verify");
        request.addBody("utype", thirdName);
        request.addBody("code", accessToken);
        if (!TextUtil.isEmpty(openId)) {
            request.addBody("ssid", openId);
        }
        if (!TextUtil.isEmpty(refreshToken)) {
            request.addBody("state", refreshToken);
        }
        if (!TextUtil.isEmpty(from)) {
            request.addBody("from", from);
        }
        JSONObject object = execute(request);
        return object.optString("ssid");
    }

    public String telecomVerify(String accessCode, String authCode) throws YunException {
        AccountReqBuilder request = create(2);
        request.addApiAlias("telecomVerify");
        request.addPath("/api/v3/chinanet/verify");
        request.addBody("access_code", accessCode);
        request.addBody("auth_code", authCode);
        JSONObject object = execute(request);
        // As with chinaMobileVerify, only the parsed ssid is returned.
        TelecomVerify verify = TelecomVerify.fromJsonObject(object);
        return verify.ssid;
    }

    public WeChatAuthInfo wechatAuthInfo(String wechatID, String code) throws YunException {
        // Built directly on getServer() with the module set by hand rather than through create;
        // appid and code go in as query parameters.
        AccountReqBuilder request = new AccountReqBuilder(getServer(), 0);
        request.setModule(this);
        request.addApiAlias("wechatAuthInfo");
        request.addPath("/api/v3/dev/oauth/wechat/accesstoken");
        request.addParameter("appid", wechatID);
        request.addParameter("code", code);

        JSONObject object = execute(request);
        return WeChatAuthInfo.fromJsonObject(object);
    }

    public CompanyAccountInfo getCompanyAccount(String userId) throws YunException {
        // Same construction as wechatAuthInfo, with userId sent as the userid query parameter.
        AccountReqBuilder request = new AccountReqBuilder(getServer(), 0);
        request.setModule(this);
        request.addApiAlias("companyAccount");
        request.addPath("/api/v3/dev/company/account");
        request.addParameter("userid", userId);

        JSONObject object = execute(request);
        return CompanyAccountInfo.fromJsonObject(object);
    }

}
