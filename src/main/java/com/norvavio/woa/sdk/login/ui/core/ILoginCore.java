/*
 * Contract for a login controller. It covers account, password, SMS, SSO and third-party login,
 * opening web login pages with display options, resuming and answering OAuth verification,
 * toggling every progress indicator, teardown, and reporting which kind of login is active.
 */
package com.norvavio.woa.sdk.login.ui.core;

import java.util.Map;

public interface ILoginCore {

    /**
     * 第三方登陆
     *
     * @param uType
     * @param isFromWeb 有些的第三方登陆功能是从web来的
     */
    void loginByThirdParty(String uType, boolean isFromWeb);

    /**
     * 帐号密码登陆
     *
     * @param account
     * @param password
     */
    void login(String account, String password);

    /**
     * 帐号登陆
     *
     * @param account
     */
    void login(String account);

    /**
     * 帐号登陆Web页
     */
    void openAccountLoginPageUrl();

    /**
     * 短信登陆Web页
     */
    void openAccountPhoneCodePageUrl();

    /**
     * sso登录 Web页
     */
    void openSsoLoginPageUrl();


    /**
     * 进入到自定义Web页
     */
    void openPageUrl(String url);


    void openPageUrl(String url, String title, boolean showRightClose, boolean showLeftClose, boolean needReload, boolean firtTitle);

    /**
     * In TwiceLoginCore, url is loaded as given, without the "/v1" prefix the parameter variants
     * add.
     */
    void goWebOpenUrl(String url, boolean isFromWeb);

    /**
     * TwiceLoginCore prepends "/v1" to url, so callers pass the path without it.
     */
    void goWebOpenUrlWhitParameter(String url, Map<String, String> parameter, boolean needReload);

    void goWebOpenUrlWhitParameter(String url, Map<String, String> parameter, boolean needReload, boolean firtTitle, String title,
                                   boolean showRightClose, boolean showLeftClose);

    /**
     * Login3rdCallbackImpl calls this when a third-party login must continue in the web OAuth flow
     * rather than with a native token.
     */
    void goWebOauthLogin();

    /**
     * 认证回调
     */
    void oauthVerifyCallback(String ret, String code);

    /**
     * 有些有二次验证需要显示和隐藏ProgressBar
     */
    void setAllProgressBarShow(boolean show);

    /**
     * 销毁资源
     */
    void destroy();


    /**
     * TwiceLoginCore returns THIRD_PARTY_LOGIN, PHONE_LOGIN or ACCOUNT_LOGIN here.
     */
    int getLoginType();
}
