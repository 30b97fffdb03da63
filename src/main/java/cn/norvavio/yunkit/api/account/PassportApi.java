package cn.norvavio.yunkit.api.account;

import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.CommonResult;
import cn.norvavio.yunkit.model.account.AuthorizeData;
import cn.norvavio.yunkit.model.account.PassportLoginOrSwitch;
import cn.norvavio.yunkit.model.account.SwitchUsers;
import cn.norvavio.yunkit.runtime.Alias;
import cn.norvavio.yunkit.runtime.Api;
import cn.norvavio.yunkit.runtime.Body;
import cn.norvavio.yunkit.runtime.Cookie;
import cn.norvavio.yunkit.runtime.CookieField;
import cn.norvavio.yunkit.runtime.Get;
import cn.norvavio.yunkit.runtime.Header;
import cn.norvavio.yunkit.runtime.Path;
import cn.norvavio.yunkit.runtime.Post;
import cn.norvavio.yunkit.runtime.SignVersion;

/**
 * Every method here is bound to the "{account}" host under "/passport", and the class-level
 * SignVersion 5 applies to all of them.
 */
@Api(host = "{account}", path = "/passport")
@SignVersion(version = 5)
public interface PassportApi {

    /**
     * retrieve the sign-in history.
     *
     * @throws YunException yunException
     */
    @Alias("passportHistory")
    @Get
    @Path("/api/history")
    @Cookie({"itk_{uid}", "{kso_sid}", "uid", "{uid}"})
    CommonResult<Void> loginHistory(
            @Header(base64 = false, value = "X-Pop-Token") String token,
            @CookieField("kso_sid") String ksoSid, @CookieField("uid") String uid)
            throws YunException;

    /**
     * Sign in the given users with a signed ssid
     *
     * @param ssid          ssid sent to the server
     * @param user_ids      the user id need to auth
     * @param publicKey     public key
     * @param ssid_sign     signature of the ssid
     * @return passportLoginOrSwitch success  or error msg
     * @throws YunException yunException
     */
    @Alias("passportLogin")
    @Post
    @Path("/secure/api/login")
    PassportLoginOrSwitch login(@Body("ssid") String ssid,
                         @Body("user_ids") long[] user_ids,
                         @Body("public_key") String publicKey,
                         @Body("ssid_sign") String ssid_sign) throws YunException;

    /**
     * Switch account to switch which user has two or more bound accounts.
     * @throws YunException yunException
     */
    @Alias("passportSwitchUser")
    @Post
    @Path("/secure/api/switch_user")
    @Cookie({"kso_sid", "{kso_sid}", "wps_sid", "{wps_sid}", "itk", "{itk}"
            , "rtk_p", "{rtkP}", "rtk_s", "{rtkS}", "uid", "{uid}", "cid", "{cid}"})
    PassportLoginOrSwitch switchUser(
            @Header(base64 = false, value = "X-Pop-Token") String token,
            @CookieField("kso_sid") String ksoSid,
            @CookieField("wps_sid") String wpsSid,
            @CookieField("itk") String itk,
            @Body("mode") String mode, @Body("dst_user") long dstUser,
            @CookieField("rtkP") String rtkP, @CookieField("rtkS") String rtkS,
            @CookieField("uid") String uid, @CookieField("cid") String cid)
            throws YunException;

    /**
     * 获取切换账号列表
     *
     * @throws YunException yunException
     */
    @Alias("passportGetSwitchUser")
    @Get
    @Path("/api/switch_users")
    @Cookie({"kso_sid", "{kso_sid}", "wps_sid", "{wps_sid}", "rtk_p", "{rtkP}", "rtk_s", "{rtkS}", "uid", "{uid}", "cid", "{cid}"})
    CommonResult<SwitchUsers> getSwitchUsers(
            @Header(base64 = false, value = "X-Pop-Token") String token,
            @CookieField("kso_sid") String ksoSid,
            @CookieField("wps_sid") String wpsSid,
            @CookieField("rtkP") String rtkP, @CookieField("rtkS") String rtkS,
            @CookieField("uid") String uid, @CookieField("cid") String cid)
            throws YunException;

    /**
     * Kdocs user registration without a signed-in session
     *
     * @param ssid                ssid sent to the server
     * @param registerParams      fill in information on site, json string
     * @param clientPublicKey      public key
     * @param clientSsidSign         signature的数据内容
     * @param disableHttpOnly     if true then http-only is disabled
     * @throws YunException yunException
     */
    @Alias("registerNotLoginStatus")
    @Post
    @Path("/secure/api/register")
    PassportLoginOrSwitch registerNotLoginStatus(@Body("ssid") String ssid,
                                          @Body("register_params") String registerParams,
                                          @Body("public_key") String clientPublicKey,
                                          @Body("ssid_sign") String clientSsidSign,
                                          @Body("disable_http_only") boolean disableHttpOnly)
            throws YunException;

    /**
     * Kdocs user registration with a signed-in session
     *
     * @throws YunException yunException
     */
    @Alias("registerHaveLoginStatus")
    @Post
    @Path("/secure/api/register")
    @Cookie({"kso_sid", "{kso_sid}", "wps_sid", "{wps_sid}", "itk", "{itk}"
            , "rtk_p", "{rtkP}", "rtk_s", "{rtkS}", "uid", "{uid}", "cid", "{cid}"})
    PassportLoginOrSwitch registerHaveLoginStatus(
            @CookieField("kso_sid") String ksoSid,
            @CookieField("wps_sid") String wpsSid,
            @CookieField("itk") String itk,
            @Body("ssid") String ssid,
            @Body("register_params") String registerParams,
            @Body("public_key") String clientPublicKey,
            @Body("ssid_sign") String clientSsidSign,
            @Body("disable_http_only") boolean disableHttpOnly,
            @CookieField("rtkP") String rtkP, @CookieField("rtkS") String rtkS,
            @Header(base64 = false, value = "X-Pop-Token") String token,
            @CookieField("uid") String uid, @CookieField("cid") String cid)
            throws YunException;

    /**
     * Request an authorization code for the signed-in session
     *
     * @throws YunException yunException
     */
    @Alias("passportGrantAuthCode")
    @Post
    @Path("/secure/api/grant_authorize_code")
    @Cookie({"kso_sid", "{kso_sid}", "wps_sid", "{wps_sid}", "itk", "{itk}"
            , "rtk_p", "{rtkP}", "rtk_s", "{rtkS}", "uid", "{uid}", "cid", "{cid}"})
    CommonResult<AuthorizeData> grantAuthorizeCode(
            @Header(base64 = false, value = "X-Pop-Token") String token,
            @CookieField("kso_sid") String ksoSid,
            @CookieField("wps_sid") String wpsSid,
            @CookieField("itk") String itk,
            @Body("mode") String mode, @Body("code_challenge") String codeChallenge,
            @CookieField("rtkP") String rtkP, @CookieField("rtkS") String rtkS,
            @CookieField("uid") String uid, @CookieField("cid") String cid)
            throws YunException;

    /**
     * Token:auth_code to access_token,refresh_token
     *
     * @param grant_type    grant type
     * @param code_verifier code verifier matching the code challenge
     * @param authcode      authentication code, as input parameter
     * @param signature     signature
     * @param publicKey     public key
     * @return account info
     * @throws YunException yunException
     */
    @Alias("grantTokenByAuthCodeNotIdk")
    @Post
    @Path("/secure/api/grant_token")
    PassportLoginOrSwitch grantTokenByAuthCodeNotItk(@Body("grant_type") String grant_type,
                                              @Body("code_verifier") String code_verifier,
                                              @Body("code") String authcode,
                                              @Body("code_sign") String signature,
                                              @Body("public_key") String publicKey
    ) throws YunException;

    /**
     * Token:auth_code to access_token,refresh_token, sent with the session cookies
     *
     * @param grant_type    grant type
     * @param code_verifier code verifier matching the code challenge
     * @param authcode      authentication code, as input parameter
     * @param signature     signature
     * @param publicKey     public key
     * @return account info
     * @throws YunException yunException
     */
    @Alias("grantTokenByAuthCodeWithIdk")
    @Post
    @Path("/secure/api/grant_token")
    @Cookie({"kso_sid", "{kso_sid}", "wps_sid", "{wps_sid}", "itk",
            "{itk}", "rtk_p", "{rtkP}", "rtk_s", "{rtkS}", "uid", "{uid}",
            "cid", "{cid}"
    })
    PassportLoginOrSwitch grantTokenByAuthCodeWithItk(
            @Body("grant_type") String grant_type,
            @Body("code_verifier") String code_verifier,
            @Body("code") String authcode,
            @Body("code_sign") String signature,
            @Body("public_key") String publicKey,
            @CookieField("kso_sid") String ksoSid,
            @CookieField("wps_sid") String wpsSid,
            @CookieField("itk") String itk,
            @Header(base64 = false, value = "X-Pop-Token") String token,
            @CookieField("rtkP") String rtkP, @CookieField("rtkS") String rtkS,
            @CookieField("uid") String uid, @CookieField("cid") String cid
    ) throws YunException;


    /**
     * Sign out
     *
     * @throws YunException yunException
     */
    @Alias("passportLogout")
    @Post
    @Path("/secure/api/logout")
    @Cookie({"kso_sid", "{kso_sid}", "wps_sid", "{wps_sid}", "itk", "{itk}"
            , "rtk_p", "{rtkP}", "rtk_s", "{rtkS}", "uid", "{uid}", "cid", "{cid}"})
    PassportLoginOrSwitch logout(
            @Header(base64 = false, value = "X-Pop-Token") String token,
            @CookieField("kso_sid") String ksoSid,
            @CookieField("wps_sid") String wpsSid,
            @CookieField("itk") String itk,
            @Body("mode") String mode, @Body("callback") String callback,
            @Body("user_id") long uid, @Body("change_user_id") long cuid,
            @Body("code_challenge") String codeChallenge,
            @CookieField("rtkP") String rtkP, @CookieField("rtkS") String rtkS,
            @CookieField("uid") String passportUid, @CookieField("cid") String passportCid)
            throws YunException;

    /**
     * passport Refresh refresh_token to get the access_token。
     *
     * @throws YunException yunException
     */
    @Alias("refreshToken")
    @Post
    @Path("/secure/api/grant_token")
    @Cookie({"kso_sid", "{kso_sid}", "wps_sid", "{wps_sid}", "rtk", "{rtk}"
            , "rtk_p", "{rtkP}", "rtk_s", "{rtkS}", "uid", "{uid}", "cid", "{cid}"})
    PassportLoginOrSwitch refreshToken(
            @CookieField("kso_sid") String ksoSid,
            @CookieField("wps_sid") String wpsSid,
            @Body("grant_type") String grantType,
            @CookieField("rtk") String rtk,
            @Header(base64 = false, value = "X-Pop-Token") String token,
            @CookieField("rtkP") String rtkP, @CookieField("rtkS") String rtkS,
            @CookieField("uid") String uid, @CookieField("cid") String cid)
            throws YunException;


    /**
     * Sign in the given users while already signed in
     *
     * @return passportLoginOrSwitch success  or error msg
     * @throws YunException yunException
     */
    @Alias("passportLogin")
    @Post
    @Path("/secure/api/login")
    @Cookie({"kso_sid", "{kso_sid}", "wps_sid", "{wps_sid}", "itk", "{id_token}"
            , "rtk_p", "{rtkP}", "rtk_s", "{rtkS}", "uid", "{uid}", "cid", "{cid}"})
    PassportLoginOrSwitch multiLogin(@Body("ssid") String ssid,
                              @Body("user_ids") long[] user_ids,
                              @Body("public_key") String publicKey,
                              @Body("ssid_sign") String ssid_sign,
                              @CookieField("kso_sid") String ksoSid,
                              @CookieField("wps_sid") String wpsSid,
                              @CookieField("id_token") String idToken,
                              @Header(base64 = false, value = "X-Pop-Token") String token,
                              @CookieField("rtkP") String rtkP, @CookieField("rtkS") String rtkS,
                              @CookieField("uid") String uid, @CookieField("cid") String cid)
            throws YunException;

    /**
     * Fetch debug user info
     *
     * @return success  or error msg
     * @throws YunException yunException
     */
    @Alias("debugUserInfo")
    @Get
    @Path("/api/debug_userinfo")
    @Cookie({"kso_sid", "{kso_sid}"})
    CommonResult<Void> debugUserInfo(
            @Header(base64 = false, value = "X-Pop-Token") String token,
            @CookieField("kso_sid") String ksoSid)
            throws YunException;

    /**
     * wps_sid 升级
     *
     * @return passportLoginOrSwitch success  or error msg
     * @throws YunException yunException
     */
    @Alias("wpssidUpgrade")
    @Post
    @Path("/secure/api/upgrade")
    @Cookie({"wps_sid", "{wps_sid}", "wps_sids", "{wps_sids}"})
    PassportLoginOrSwitch upgrade(
            @CookieField("wps_sid") String wpsSid,
            @CookieField("wps_sids") String wpsSids,
            @Body("public_key") String publicKey,
            @Body("challenge") String challenge,
            @Body("sign") String sign)
            throws YunException;
}
