/*
 * Builds account-service HTTP requests and turns their JSON replies into model objects. Most
 * public methods get a builder from the inherited create(...). The rest construct an
 * AccountNotSignReqBuilder with EMPTY_KEYPAIR or a PlussvrReqBuilder. Each method then sets an API
 * alias, path, parameters, headers or body fields, runs it through an inherited execute overload,
 * and maps the JSONObject with fromJson or a model's own parser. The caller's session travels on
 * each call as a builder argument, a WPS-Sid header, a wps_sid cookie or a path segment. The only
 * mutable state is a lazily created AccountConfigApi that custom-domain lookups reuse.
 */
package cn.norvavio.yunkit.api.account;

import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.yunkit.ApiFactory;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.YunContext;
import cn.norvavio.yunkit.YunQing;
import cn.norvavio.yunkit.api.sign.AccountNotSignReqBuilder;
import cn.norvavio.yunkit.api.sign.AccountReqBuilder;
import cn.norvavio.yunkit.api.sign.PlussvrReqBuilder;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.entry.EntryConfig;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.account.AccountTipsInfo;
import cn.norvavio.yunkit.model.account.AccountTipsRecode;
import cn.norvavio.yunkit.model.account.AccountVips;
import cn.norvavio.yunkit.model.account.AvatarQiNiuToken;
import cn.norvavio.yunkit.model.account.CDKeyInfo;
import cn.norvavio.yunkit.model.account.DeviceInfo;
import cn.norvavio.yunkit.model.account.DeviceInfos;
import cn.norvavio.yunkit.model.account.LabelInfoResult;
import cn.norvavio.yunkit.model.account.LicenseInfo;
import cn.norvavio.yunkit.model.account.LoginStatusInfo;
import cn.norvavio.yunkit.model.account.MemPrivileges;
import cn.norvavio.yunkit.model.account.MemberPrivilegeInfo;
import cn.norvavio.yunkit.model.account.MemberPrivilegeInfos;
import cn.norvavio.yunkit.model.account.PhoneEmail;
import cn.norvavio.yunkit.model.account.Privilege;
import cn.norvavio.yunkit.model.account.S3Auth;
import cn.norvavio.yunkit.model.account.S3AuthInfo;
import cn.norvavio.yunkit.model.account.SpaceInfo;
import cn.norvavio.yunkit.model.account.UserInfo;
import cn.norvavio.yunkit.model.account.UserInfos;
import cn.norvavio.yunkit.model.account.UserProfile;
import cn.norvavio.yunkit.model.account.VipInfo;
import cn.norvavio.yunkit.model.entry.HostEntryConfig;
import cn.norvavio.yunkit.model.qing.AvatarUploadAuthInfo;
import cn.norvavio.yunkit.model.session.KsoHeaderInfo;
import cn.norvavio.yunkit.model.session.SignKeyPair;
import cn.norvavio.yunkit.model.v5.CompaniesAppliesCount;
import cn.norvavio.yunkit.model.v5.CompanyInfo;
import cn.norvavio.yunkit.model.v5.CompanyListInfo;
import cn.norvavio.yunkit.model.v5.CompanyUserInfo;
import cn.norvavio.yunkit.util.Base64;
import cn.norvavio.yunkit.util.Codec;
import cn.norvavio.yunkit.util.TextUtil;
import cn.norvavio.yunkit.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountQueryApi extends AccountBaseApi {
    /**
     * One shared instance is handed to every AccountNotSignReqBuilder in this class. Those
     * requests therefore carry KSO headers and the wpsua cookie instead of a signature.
     */
    public static final EmptyKeyPair EMPTY_KEYPAIR = new EmptyKeyPair();

    // Key pair without secrets: only adds the KSO headers and the user agent, no signature.
    public static class EmptyKeyPair extends SignKeyPair {

        public EmptyKeyPair() {
            // Key id and secret are empty strings because neither sign nor signKso below reads
            // them.
            super("", "");
        }

        /**
         * All three string arguments are ignored. Signing here means KSO headers first, then the
         * user agent set by Util.setUserAgent.
         */
        @Override
        public void sign(Request request, RequestBody body, String daySuffix, String sign) {
            signKso(request);
            Util.setUserAgent(request);
        }

        @Override
        protected void signKso(Request request) {
            // Header info is read from the global YunConfig context at signing time, so a context
            // change affects every later request signed with this key pair.
            YunContext context = YunConfig.instance().getContext();
            KsoHeaderInfo headerInfo = context.getKsoHeaderInfo();
            // With no header info configured, all x-kso headers are skipped, but the wpsua cookie
            // below is still appended.
            if (headerInfo != null) {
                request.addHeader("x-kso-app-name", headerInfo.appName);
                request.addHeader("x-kso-app-version", headerInfo.appVersion);
                request.addHeader("x-kso-platform-type", headerInfo.platformType);
                request.addHeader("x-kso-platform-version", headerInfo.platformVersion);
                request.addHeader("x-kso-device-id", headerInfo.deviceId);
                // Only the device name and the app channel go through Base64.encodeToString; the
                // other header info fields are sent as they are.
                request.addHeader("x-kso-device-name", Base64.encodeToString(headerInfo.deviceName, 2));
                request.addHeader("x-kso-device-trademark", headerInfo.deviceTrademark);
                request.addHeader("x-kso-device-version", headerInfo.deviceVersion);
                request.addHeader("x-kso-app-channel", Base64.encodeToString(headerInfo.appChannel, 2));
            }
            // Uses appendHeader, unlike the addHeader calls above, to put the user agent into the
            // Cookie header as a wpsua entry.
            request.appendHeader("Cookie", "wpsua=" + context.getUserAgent());
        }
    }

    public AccountQueryApi() {
        this(null);
    }

    public AccountQueryApi(String alias) {
        super(alias);
    }

    /**
     * Sends the code as the body field serial and maps the reply into CDKeyInfo.
     */
    public CDKeyInfo checkCdKey(String cdKey) throws YunException {
        AccountReqBuilder reqBuilder = create(1);
        reqBuilder.addApiAlias("checkCdKey");
        reqBuilder.addPath("/api/cdkeys");
        reqBuilder.addBody("serial", cdKey);
        return fromJson(CDKeyInfo.class, execute(reqBuilder));
    }

    public LicenseInfo getLicense(String sid) throws YunException {
        AccountReqBuilder reqBuilder = create(0);
        reqBuilder.addApiAlias("getLicense");
        // The sid becomes the last path segment; sid "abc" gives /api/license/person/abc.
        reqBuilder.addPath("/api/license/person/").addPath(sid);
        return fromJson(LicenseInfo.class, execute(reqBuilder));
    }

    /**
     * This method and the next two call the same /api/user/{userId}/avatar/uptoken path. This one
     * returns only the token field parsed through AvatarQiNiuToken.
     */
    public String requestUploadAvatar(String userId) throws YunException {
        AccountReqBuilder reqBuilder = create(0);
        reqBuilder.addApiAlias("requestUploadAvatar");
        reqBuilder.addPath("/api/user/").addPath(userId);
        reqBuilder.addPath("/avatar/uptoken");

        AvatarQiNiuToken result = fromJson(AvatarQiNiuToken.class, execute(reqBuilder));
        return result.token;
    }

    /**
     * Same endpoint as requestUploadAvatar, but the reply is read as S3Auth and only its uptoken
     * part is returned.
     */
    public S3AuthInfo requestUploadAvatarS3(String userId) throws YunException {
        AccountReqBuilder reqBuilder = create(0);
        reqBuilder.addApiAlias("requestUploadAvatarS3");
        reqBuilder.addPath("/api/user/").addPath(userId);
        reqBuilder.addPath("/avatar/uptoken");

        S3Auth s3auth = fromJson(S3Auth.class, execute(reqBuilder));
        return s3auth.uptoken;
    }

    /**
     * Same endpoint again, with the store query parameter set to the given platform; the whole
     * reply is parsed by AvatarUploadAuthInfo.fromJsonObject.
     */
    public AvatarUploadAuthInfo requestAvatarUploadAuthInfo(String userId, String platform) throws YunException {
        AccountReqBuilder reqBuilder = create(0);
        reqBuilder.addApiAlias("requestAvatarUploadAuthInfo");
        reqBuilder.addPath("/api/user/").addPath(userId);
        reqBuilder.addPath("/avatar/uptoken");
        reqBuilder.addParameter("store", platform);

        return AvatarUploadAuthInfo.fromJsonObject(execute(reqBuilder));
    }

    /**
     * The redirect URL is encrypted with this builder's own secret key and sent as a path segment,
     * while rcb goes in the body as cb. The result is optString("url"), so a reply without url
     * yields an empty string.
     */
    public String reqestRedirectUrlForLogin(String redirectUrl, String rcb) throws YunException {
        AccountReqBuilder reqBuilder = create(2);
        reqBuilder.addApiAlias("reqestRedirectUrlForLogin");
        String encodeStr = Codec.encrypt(redirectUrl, reqBuilder.getKeyPair().getSecretKey());
        // A null from Codec.encrypt becomes an empty segment rather than the text "null".
        if (encodeStr == null) {
            encodeStr = "";
        }
        // Newlines are removed because the ciphertext has to sit inside a single URL path segment.
        encodeStr = encodeStr.replace("\n", "");
        reqBuilder.addPath("/api/session/redirect/").addPath(encodeStr);
        reqBuilder.addBody("cb", rcb);

        JSONObject result = execute(reqBuilder);
        return result.optString("url");
    }

    public UserProfile getUserProfile(String sid) throws YunException {
        return getUserProfile(sid, null);
    }

    /**
     * The sid goes in a WPS-Sid header. The extra cookie is added only when it is non-null and
     * non-empty; the one-argument overload passes null and so never adds it.
     */
    public UserProfile getUserProfile(String sid, String extraCookie) throws YunException {
        AccountReqBuilder reqBuilder = create(0);
        if (null != extraCookie && extraCookie.length() > 0) {
            reqBuilder.addHeader("Cookie", extraCookie);
        }
        reqBuilder.addApiAlias("getUserProfile");
        reqBuilder.addPath("/api/v3/mine").addParameter("attrs", "profile");
        reqBuilder.addHeader("WPS-Sid", sid);

        JSONObject result = execute(reqBuilder, true);
        return fromJson(UserProfile.class, result);
    }

    public String getCompanyName(long companyId) throws YunException {
        return getCompanyName(companyId, null);
    }

    public String getCompanyName(long companyId, String extraCookie) throws YunException {

        // Ids of zero or below return an empty string without any network call; for example,
        // companyId 0 gives "".
        if (companyId <= 0) {
            return "";
        }

        AccountReqBuilder reqBuilder = create(0);
        reqBuilder.addApiAlias("getCompanyName");
        if (null != extraCookie && extraCookie.length() > 0) {
            reqBuilder.addHeader("Cookie", extraCookie);
        }
        // The numeric id is appended as its own path segment after /api/company/.
        reqBuilder.addPath("/api/company/").addPath(companyId);

        JSONObject result = execute(reqBuilder, true);
        return result.optString("name");
    }


    public Map<String, String> getPhoneAndEmail(String sid) throws YunException {
        AccountReqBuilder reqBuilder = create(0);
        reqBuilder.addApiAlias("getPhoneAndEmail");
        reqBuilder.addPath("/api/v3/bind/status").addParameter("userid", sid);

        // The sid is sent as the userid query parameter; only the detail map of the parsed
        // PhoneEmail is returned.
        PhoneEmail result = fromJson(PhoneEmail.class, execute(reqBuilder, false));
        return result.detail;
    }

    public VipInfo getVipInfo(String sid) throws YunException {
        return getVipInfo(sid, true);
    }

    /**
     * checkResp is forwarded to setRespCheck; the one-argument overload passes true.
     */
    public VipInfo getVipInfo(String sid, boolean checkResp) throws YunException {
        AccountReqBuilder reqBuilder = create(0);
        reqBuilder.addApiAlias("getVipInfo");
        reqBuilder.addPath("/api/users/").addPath(sid);
        reqBuilder.addPath("/overview");
        reqBuilder.setRespCheck(checkResp);

        // Adds an X-API-Extra header holding the JSON {"v":"1.0.0"}. If put throws, the exception
        // is swallowed and the request is sent without this header.
        try {
            JSONObject extra = new JSONObject();
            extra.put("v", "1.0.0");
            reqBuilder.addHeader("X-API-Extra", extra.toString());
        } catch (JSONException ignored) {
        }

        JSONObject result = execute(reqBuilder, true);
        return fromJson(VipInfo.class, result);
    }

    public AccountVips getAccountVips(String wpsSid) throws YunException {
        return getAccountVips(wpsSid, true);
    }

    /**
     * Session goes in the WPS-Sid header; the one-argument overload passes checkResp true.
     */
    public AccountVips getAccountVips(String wpsSid, boolean checkResp) throws YunException {
        AccountReqBuilder reqBuilder = create(0);
        reqBuilder.addApiAlias("getAccountVips");
        reqBuilder.addPath("/api/v3/mine/vips");
        reqBuilder.addHeader("WPS-Sid", wpsSid);
        reqBuilder.setRespCheck(checkResp);
        return fromJson(AccountVips.class, execute(reqBuilder));
    }

    public SpaceInfo getSpaceInfo(String sid) throws YunException {
        AccountReqBuilder reqBuilder = create(0);
        reqBuilder.addApiAlias("getSpaceInfo");
        reqBuilder.addPath("/api/space/user/").addPath(sid);

        JSONObject result = execute(reqBuilder, true);
        return fromJson(SpaceInfo.class, result);
    }

    public Privilege queryPrivilege(String sid, String wpsSid, String productInfo) throws YunException {
        // Built without create(): the builder takes the sid and the shared empty key pair. The
        // session is carried as a wps_sid cookie and productInfo as the partner-name header.
        SignReqBuilder reqBuilder = new AccountNotSignReqBuilder(sid, EMPTY_KEYPAIR, 0);
        reqBuilder.addApiAlias("queryPrivilege");
        reqBuilder.addHeader("Cookie", "wps_sid=" + wpsSid);
        reqBuilder.addHeader("partner-name", productInfo);

        JSONObject result = execute(reqBuilder);
        return fromJson(Privilege.class, result);
    }

    public CompanyInfo getCompanyDetail(String sid, String wpsSid, long companyId) throws YunException {
        // Uses PlussvrReqBuilder, and the company id is concatenated into a single path string
        // such as /api/v1/company/42/detail. The reply is parsed by
        // CompanyInfo.fromJsonObjectForDetail.
        PlussvrReqBuilder reqBuilder = new PlussvrReqBuilder(sid, 0);
        reqBuilder.addApiAlias("getCompanyDetail");
        reqBuilder.addPath("/api/v1/company/" + companyId + "/detail");

        JSONObject result = execute(reqBuilder);
        return CompanyInfo.fromJsonObjectForDetail(result);
    }

    public CompanyUserInfo getCompanyUserInfo(String sid, String wpsSid, String companyId) throws YunException {
        SignReqBuilder reqBuilder = new AccountNotSignReqBuilder(sid, EMPTY_KEYPAIR, 0);
        reqBuilder.addApiAlias("getCompanyUserInfo");
        reqBuilder.addPath("/api/user/userinfo");
        reqBuilder.addHeader("Cookie", "wps_sid=" + wpsSid);

        // comp_id is sent only when TextUtil.isEmpty reports the id as non-empty; otherwise the
        // request carries only the cookie.
        if (!TextUtil.isEmpty(companyId)) {
            reqBuilder.addParameter("comp_id", companyId);
        }

        JSONObject result = execute(reqBuilder);
        return fromJson(CompanyUserInfo.class, result);
    }

    public List<CompanyInfo> getUserCompanyInfo(String sid, String boundType,
                                                String[] compDisplay, int[] roleIds)
            throws YunException {
        PlussvrReqBuilder reqBuilder = new PlussvrReqBuilder(sid, 0);
        reqBuilder.addApiAlias("getUserCompanyInfo");
        reqBuilder.addPath("/api/company");

        // A null or zero-length array leaves its parameter out entirely. Otherwise the values are
        // passed to Util.join with a comma separator.
        if (compDisplay != null && compDisplay.length != 0) {
            reqBuilder.addParameter("comp_display", Util.join(',', compDisplay));
        }

        if (roleIds != null && roleIds.length != 0) {
            reqBuilder.addParameter("role_ids", Util.join(',', roleIds));
        }

        JSONObject result = execute(reqBuilder);
        // Only the companies list of the parsed CompanyListInfo is returned.
        return fromJson(CompanyListInfo.class, result).companies;
    }

    public MemberPrivilegeInfos getMemberPrivilegeInfos(String sid, long chinaIp) throws YunException {
        SignReqBuilder reqBuilder = new AccountNotSignReqBuilder(sid, EMPTY_KEYPAIR, 0);
        reqBuilder.addApiAlias("getMemberPrivilegeInfos");
        // The host header is set only when EntryConfig supplies a drive service, and it takes that
        // service's host().
        if (EntryConfig.instance().driveService() != null) {
            reqBuilder.addHeader("host", EntryConfig.instance().driveService().host());
        }
        reqBuilder.addPath("/api/config/member_privileges");

        // The builder is turned into a Request first and that Request is executed. The reply is
        // mapped together with chinaIp by MemPrivileges.getMemPrivileges.
        JSONObject result = execute(reqBuilder.buildRequest(), true);
        return MemPrivileges.getMemPrivileges(result, chinaIp);
    }

    /**
     * Same endpoint and alias as the no-argument overload below, but the reply is parsed by
     * MemPrivileges.getMemPrivilegesV2 using chinaIp.
     */
    public MemberPrivilegeInfos getMemberPrivilegeInfosV2(String sid, long chinaIp) throws YunException {

        AccountReqBuilder reqBuilder = create(0);
        reqBuilder.addApiAlias("getMemberPrivilegeInfosV2");
        reqBuilder.addPath("/api/vas/personal_vip_config");
        JSONObject result = execute(reqBuilder.buildRequest(), true);
        return MemPrivileges.getMemPrivilegesV2(result, chinaIp);
    }

    /**
     * Returns the raw JSON reply of the personal VIP config endpoint and leaves parsing to the
     * caller.
     */
    public JSONObject getMemberPrivilegeInfosV2() throws YunException {

        AccountReqBuilder reqBuilder = create(0);
        reqBuilder.addApiAlias("getMemberPrivilegeInfosV2");
        reqBuilder.addPath("/api/vas/personal_vip_config");
        return execute(reqBuilder.buildRequest(), true);
    }

    public CompaniesAppliesCount getCompaniesAppliesCount(
            String sid, String wpsSid, String compId, String[] status) throws YunException {
        SignReqBuilder reqBuilder = new AccountNotSignReqBuilder(sid, EMPTY_KEYPAIR, 0);
        reqBuilder.addApiAlias("getCompaniesAppliesCount");
        // compId is placed directly into the path, and the session goes in the wps_sid cookie. The
        // status values are comma-joined only when the array is non-null and non-empty.
        reqBuilder.addPath("/inv/v1/companies/" + compId + "/applies/count");
        reqBuilder.addHeader("Cookie", "wps_sid=" + wpsSid);
        if (status != null && status.length != 0) {
            reqBuilder.addParameter("status", Util.join(',', status));
        }

        JSONObject result = execute(reqBuilder.buildRequest());
        return fromJson(CompaniesAppliesCount.class, result);
    }

    /**
     * trusted_device is sent as a boolean query parameter; the one-argument overload below sends
     * false. Only the list inside DeviceInfos is returned.
     */
    public ArrayList<DeviceInfo> getUserDevices(String wpsSid, boolean trustedOnly) throws YunException {
        AccountReqBuilder reqBuilder = create(0);
        reqBuilder.addApiAlias("getUserDevices");
        reqBuilder.addPath("/p/user/me/devices");
        reqBuilder.addHeader("WPS-Sid", wpsSid);
        reqBuilder.addParameter("trusted_device", trustedOnly);

        JSONObject result = execute(reqBuilder, false);
        DeviceInfos deviceInfo = fromJson(DeviceInfos.class, result);
        return deviceInfo.deviceInfos;
    }

    public ArrayList<DeviceInfo> getUserDevices(String wpsSid) throws YunException {
        return getUserDevices(wpsSid, false);
    }

    public boolean isTrustDevice(String wpsSid, String deviceId) throws YunException {
        AccountReqBuilder reqBuilder = create(0);
        reqBuilder.addApiAlias("isTrustDevice");
        reqBuilder.addPath("/api/v3/device/trust/check");
        reqBuilder.addHeader("WPS-Sid", wpsSid);
        // device_id is sent only when it is non-null and non-empty. optBoolean yields false when
        // is_trust_device is missing or not a boolean.
        if (deviceId != null && !deviceId.isEmpty()) {
            reqBuilder.addParameter("device_id", deviceId);
        }

        JSONObject result = execute(reqBuilder);
        return result.optBoolean("is_trust_device");
    }

    /**
     * The boxed Booleans let callers leave fields out: a null value skips that body field, and so
     * does an empty deviceId. The reply is discarded.
     */
    public void trustDevice(String wpsSid, String deviceId, Boolean trusted, Boolean isLoginAction) throws YunException {
        AccountReqBuilder reqBuilder = create(2);
        reqBuilder.addApiAlias("trustDevice");
        reqBuilder.addPath("/api/v3/device/trust");
        reqBuilder.addHeader("WPS-Sid", wpsSid);
        if (deviceId != null && !deviceId.isEmpty()) {
            reqBuilder.addBody("device_id", deviceId);
        }
        if (trusted != null) {
            reqBuilder.addBody("trusted", trusted);
        }
        if (isLoginAction != null) {
            reqBuilder.addBody("is_login_action", isLoginAction);
        }
        execute(reqBuilder);
    }

    public ArrayList<UserInfo> getUserInfos(String wpsSid, String[] userIds) throws YunException {
        // The variable is typed as SignReqBuilder although it comes from create(0). User ids are
        // comma-joined into the userids parameter, and the list inside UserInfos is returned.
        SignReqBuilder reqBuilder = create(0);
        reqBuilder.addApiAlias("getUserInfos");
        reqBuilder.addPath("/api/users/compact");
        reqBuilder.addHeader("WPS-Sid", wpsSid);
        reqBuilder.addParameter("userids", Util.join(',', userIds));

        JSONObject result = execute(reqBuilder, false);
        UserInfos userInfos = fromJson(UserInfos.class, result);
        return userInfos.userinfos;
    }

    public LoginStatusInfo getLoginStatusInfo(String appSign) throws YunException {
        AccountReqBuilder reqBuilder = create(0);
        reqBuilder.addApiAlias("getLoginStatusInfo");
        reqBuilder.addPath("/api/v3/islogin");
        // The wps_sid cookie is added only for a non-empty appSign, so the status can also be
        // queried without a session.
        if (!TextUtil.isEmpty(appSign)) {
            reqBuilder.addHeader("Cookie", "wps_sid=" + appSign);
        }

        JSONObject resObj = execute(reqBuilder.buildRequest());
        return LoginStatusInfo.fromJson(resObj, LoginStatusInfo.class);
    }

    public AccountTipsInfo getLoginAccountTips(String appSign, String fromClient) throws YunException {
        AccountReqBuilder reqBuilder = create(0);
        reqBuilder.addApiAlias("accountTips");
        reqBuilder.addPath("/api/v3/login/account_tips");
        // Unlike getLoginStatusInfo, the cookie is added unconditionally, and from_client goes in
        // the query string.
        reqBuilder.addHeader("Cookie", "wps_sid=" + appSign);
        reqBuilder.addParameter("from_client", fromClient);

        JSONObject resObj = execute(reqBuilder.buildRequest());
        return AccountTipsInfo.fromJson(resObj, AccountTipsInfo.class);
    }

    public AccountTipsRecode loginAccountTipsRecode(String appSign, String fromClient, String scene) throws YunException {
        // Uses create(2) like the other write calls, but from_client and scene are added as query
        // parameters rather than body fields.
        AccountReqBuilder reqBuilder = create(2);
        reqBuilder.addApiAlias("accountTipsRecord");
        reqBuilder.addPath("/api/v3/login/account_tips_record");
        reqBuilder.addHeader("Cookie", "wps_sid=" + appSign);
        reqBuilder.addParameter("from_client", fromClient);
        reqBuilder.addParameter("scene", scene);

        JSONObject resObj = execute(reqBuilder.buildRequest());
        return AccountTipsRecode.fromJson(resObj, AccountTipsRecode.class);
    }

    public HostEntryConfig getCustomDomain(String mailAddress) throws YunException {
        return getConfigApi().getCustomDomain(mailAddress);
    }

    /**
     * Created on the first getCustomDomain call and reused for later calls on this instance.
     */
    private AccountConfigApi mConfigApi;

    private AccountConfigApi getConfigApi() {
        if (mConfigApi == null) {
            // The config API is built through ApiFactory on a YunQing that carries this API's
            // module alias, so both APIs share that alias.
            mConfigApi = new ApiFactory(new YunQing(getModuleAlias())).createApi(AccountConfigApi.class);
        }
        return mConfigApi;
    }

    public Map<Long, MemberPrivilegeInfo> getOverseaMemberPrivilegeInfo() throws YunException {

        AccountReqBuilder reqBuilder = create(0);
        reqBuilder.addApiAlias("getOverseaMemberPrivilegeInfo");
        reqBuilder.addPath("/api/vips/config");

        JSONObject result = execute(reqBuilder.buildRequest(), true);
        // Parsed by MemPrivileges.getOverseaMemPrivileges into a map keyed by Long.
        return MemPrivileges.getOverseaMemPrivileges(result);
    }

    public LabelInfoResult getRegionList() throws YunException {

        AccountReqBuilder builder = create(0);
        builder.addApiAlias("getRegionList");
        builder.addPath("/api/v4/phone/region/list");
        // The region list reply is mapped straight into LabelInfoResult by its fromJson helper.
        JSONObject result = execute(builder.buildRequest(), true);
        return LabelInfoResult.fromJson(result, LabelInfoResult.class);

    }
}
