/*
 * Hosts a web login page for the account service inside a KWebView and turns the session cookie it
 * leaves behind into an app login. initView builds the login URL with a cb pointing at the
 * service's /checklogin path, seeds cookies and loads the page. When the WebView navigates to that
 * callback, the client reads wps_sid from the account domain's cookies and calls loginPreAction.
 * loginPreAction may replace the sid from its Set-Cookie headers, then on success or HTTP 404
 * calls checkLogin, which verifies the session and either hands a LoginResult to LaunchHelper or
 * returns it as the activity result. Sid, cookie and login type are shared through LoginDataCache,
 * and the bind-company splash re-enters the flow through onActivityResult with request code 10002.
 */
package com.norvavio.woa.sdk.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvavio.koa.BaseActivity;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WCookieUtil;
import com.norvavio.woa.lib.utils.WExceptionUtils;
import com.norvavio.woa.lib.utils.WJsonUtil;
import com.norvavio.woa.lib.utils.WResourcesUtil;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment;
import com.norvavio.woa.sdk.browser.util.JsapiUtil;
import com.norvavio.woa.sdk.browser.widget.webview.KWebView;
import com.norvavio.woa.sdk.entry.WpsServiceEntry;
import com.norvavio.woa.sdk.login.LoginResult;
import com.norvavio.woa.sdk.login.R;
import com.norvavio.woa.sdk.login.internal.LaunchHelper;
import com.norvavio.woa.sdk.login.internal.LoginConstant;
import com.norvavio.woa.sdk.login.internal.LoginDataCache;
import com.norvavio.woa.sdk.login.internal.LoginOptions;
import com.norvavio.woa.sdk.login.internal.api.LoginCoreYunApiProxy;
import com.norvavio.woa.sdk.login.internal.api.RequestApiService;
import com.norvavio.woa.sdk.login.internal.model.CheckInResult;
import com.norvavio.woa.sdk.login.internal.model.LoginPreActionResult;
import com.norvavio.woa.sdk.login.internal.model.PreActionParam;
import com.norvavio.woa.sdk.login.utils.DeviceInfoUtil;
import com.norvavio.woa.sdk.login.utils.TipUtil;
import com.norvavio.woa.sdk.login.utils.WebViewUtil;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;
import com.norvavio.woa.sdk.net.WWebServiceManager;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivzLoginActivity extends BaseActivity {
    /**
     * Raw query string spliced into the login URL as-is. handleUrl also appends it once to the
     * first navigation that starts with general_xt_woa_auth_url, then sets it to null so it is not
     * added again.
     */
    private String mExtraParam;

    /**
     * Intent extra read by parseIntent; its value must already be in query-string form because
     * getLoginUrl inserts it unchanged.
     */
    public static final String EXTRA_PARAM = "extra_param";

    /**
     * Set from the isOtherAccountLogin boolean extra; when true, getLoginUrl appends
     * oauthDumpDisable=true.
     */
    private boolean isOtherAccountLogin = false;

    private KWebView mWebView;

    /**
     * Name of the session cookie read from the WebView cookie store and rebuilt as "wps_sid=<sid>"
     * for LoginDataCache.
     */
    private static final String WPS_SID = "wps_sid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdklogin_activity_login_privatization);
        // parseIntent must run before initView, because getLoginUrl reads mExtraParam and
        // isOtherAccountLogin.
        parseIntent();
        initView();
        Window window = getWindow();
        // FLAG_SECURE blocks screenshots and capture of the window, and is applied only when
        // DeviceInfoUtil reports the official build.
        if (window != null && DeviceInfoUtil.isOfficialVersion()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * With no intent or an absent extra, the fields keep their defaults of null and false.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_PARAM)) {
            mExtraParam = intent.getStringExtra(EXTRA_PARAM);
        }
        if (intent != null && intent.hasExtra("isOtherAccountLogin")) {
            isOtherAccountLogin = intent.getBooleanExtra("isOtherAccountLogin", false);
        }
    }

    /**
     * Passed to the login page as cb. handleUrl intercepts any navigation whose URL starts with
     * this value.
     */
    private String woaCheckinUrl() {
        return WpsServiceEntry.INSTANCE.woa().baseUrl() + "/checklogin";
    }

    /**
     * Builds "<account base>?<extra>&cb=<checkin>&code=<corp>", dropping the extra part when
     * mExtraParam is empty. For example, mExtraParam "a=1" and corp code "c7" give base +
     * "?a=1&cb=" + checkin + "&code=c7". The cb and code values are appended as-is.
     */
    private String getLoginUrl() {
        String url = WpsServiceEntry.INSTANCE.account().baseUrl();
        if (!TextUtils.isEmpty(mExtraParam)) {
            url += "?" + mExtraParam + "&cb=" + woaCheckinUrl();
        } else {
            url += "?cb=" + woaCheckinUrl();
        }
        String code = LoginOptions.operationCallback.corpCode();
        url += "&code=" + code;
        if (isOtherAccountLogin) {
            url += "&oauthDumpDisable=true";
        }
        return url;
    }

    /**
     * The JS API extension, the WebView client and the login cookies are all set up before
     * loadUrl, so the first request already carries them.
     */
    private void initView() {
        mWebView = findViewById(R.id.webview);
        JsapiUtil.INSTANCE.initJsapiExtension(this, mWebView);
        setupWebView(mWebView);
        String loginUrl = getLoginUrl();
        addPrivateLoginCookie(loginUrl);
        mWebView.loadUrl(loginUrl);
    }

    /**
     * Copies the headers from getKsoSpecHeaders into a new map, which stays empty if that call
     * returns null. It then passes them with the login URL to WebViewUtil.addPrivateLoginCookie.
     */
    private void addPrivateLoginCookie(String loginUrl) {
        Map<String, String> defHeaders = LoginCoreYunApiProxy.Companion.getKsoSpecHeaders();
        Map<String, String> headers = new HashMap<>();
        if (defHeaders != null) {
            headers.putAll(defHeaders);
        }
        WebViewUtil.addPrivateLoginCookie(loginUrl, headers);
    }

    private void setupWebView(WebView webView) {
        WebViewUtil.initWebView(webView);
        WebViewUtil.addAppUa(webView, LoginOptions.operationCallback.uaForApp(this));
        // Without LoginWebViewClient the checkin callback would never be intercepted and login
        // could not complete.
        webView.setWebViewClient(new LoginWebViewClient());
        webView.requestFocus();
        // clearCache(true) also drops disk-cached files, so the login page is fetched fresh.
        webView.clearCache(true);
    }

    /**
     * Reads the cookies for the account base URL, not for the callback URL. A missing cookie
     * string and a cookie string without wps_sid both end in the login_fail toast, with no request
     * made.
     */
    private void processWpsSid() {
        String wpsUrl = WpsServiceEntry.INSTANCE.account().baseUrl();
        CookieManager cookieManager = CookieManager.getInstance();
        //表示返回当前URL下指定的Cookie字符串
        String cookieStr = cookieManager.getCookie(wpsUrl);

        if (!TextUtils.isEmpty(cookieStr)) {
            //把cookie字符串切割解析
            Map<String, String> cookieMap = WCookieUtil.parseCookies(cookieStr);
            WLog.debugLog("私有化登录网页回调携带的cookie: " + cookieMap);
            if (cookieMap.containsKey(WPS_SID)) {
                String sid = cookieMap.get(WPS_SID);
                // The web login always enters the pre-action step with login type "default".
                loginPreAction(sid, "default");
            } else {
                WToastUtil.show(R.string.login_fail);
            }
        } else {
            WToastUtil.show(R.string.login_fail);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mWebView is assigned in initView during onCreate, and its cache is cleaned after the
        // base class teardown.
        WebViewUtil.cleanCache(mWebView);
    }

    /**
     * Routes navigation. mailto links go to an external mail app, the checkin callback triggers
     * processWpsSid, and the first auth URL gets mExtraParam appended. Every other URL loads
     * normally in the WebView.
     */
    private class LoginWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each URL and its cookies are logged only in debuggable builds.
            if (WAppRuntime.isDebugable()) {
                WLog.log("PRI_DEBUG", url);
                WLog.log("PRI_DEBUG", "cookie:" + CookieManager.getInstance().getCookie(url));
            }
            return handleUrl(view, url);
        }

        private boolean handleUrl(WebView view, String url) {
            // Returns true even when no app handles ACTION_SENDTO, since that exception is
            // ignored, so the WebView never tries to load the mailto URL itself.
            if (url.startsWith("mailto:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (Exception ignored) {
                }
                return true;
            }
            // Returning true keeps the WebView from loading the callback page; login continues
            // natively from the cookie store.
            if (url != null && url.startsWith(woaCheckinUrl())) {
                //解析wps_sid
                processWpsSid();
                return true;
            } else if (url.startsWith(view.getContext().getString(R.string.general_xt_woa_auth_url)) &&
                    !TextUtils.isEmpty(mExtraParam)) {
                // For example, "auth?x=1" reloads as "auth?x=1&a=1". Clearing mExtraParam
                // afterwards means that reload, which has the same prefix, falls through and loads
                // normally instead of looping.
                mWebView.loadUrl(url + "&" + mExtraParam);
                mExtraParam = null;
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (LoginOptions.operationCallback.allowUnsafeHttps()) {
                handler.proceed();
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Writes the in-memory cookie store to persistent storage after every page, so cookies
            // set during login are kept.
            CookieManager.getInstance().flush();
            super.onPageFinished(view, url);
        }
    }


    @Override
    public boolean enableCreatePage() {
        return false;
    }

    /**
     * Caches "wps_sid=<sid>" and the sid before checkIn is issued. If the response reports
     * isLogin, a single Set-Cookie value is appended to the cookie; for example, sid "abc" and
     * Set-Cookie "k=v" give "wps_sid=abc;k=v".
     */
    private void checkLogin(String sid, String preLoginType) {
        final String cookie = WPS_SID + "=" + sid;
        LoginDataCache.setCookie(cookie);
        LoginDataCache.setSid(sid);
        //判断wps_sid是否有效
        final String loginType = preLoginType;
        WWebServiceManager.getService(RequestApiService.class)
                .checkIn(new CheckInResult.Rep(false))
                .subscribe(new WResult.Callback<Response<CheckInResult>>() {
                    @Override
                    public void onSuccess(Response<CheckInResult> res) {
                        CheckInResult data = res.body();
                        if (data != null && data.isLogin) {
                            //登录成功
                            String valueSetCookie = res.headers().get("Set-Cookie");
                            String fullCookie = valueSetCookie == null ? cookie : cookie + ";" + valueSetCookie;
                            LoginResult loginResult = new LoginResult(true, loginType, data.userId,
                                    fullCookie, data.key, data.companyId, null);
                            // directEnterPrivateLoginPage decides how the result is delivered.
                            // Either LaunchHelper.putResult receives it and this method does not
                            // finish the activity, or it goes back to the caller as a "login_info"
                            // extra with RESULT_OK.
                            if (LoginOptions.operationCallback.directEnterPrivateLoginPage()) {
                                LaunchHelper.putResult(PrivzLoginActivity.this, loginResult);
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("login_info", loginResult);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        } else {
                            // A missing body or an isLogin of false shows the corp-user error
                            // toast and leaves the activity open.
                            WToastUtil.showLong(TipUtil.getFormatStringWithAppName(getString(R.string.sdklogin_corp_user_error)));
                        }
                    }

                    @Override
                    public void onFailure(WCommonError error) {
                        // Both company-limit results open the bind-company splash with request
                        // code 10002. Its RESULT_OK comes back to onActivityResult, which re-runs
                        // loginPreAction with the cached sid.
                        if ("NotCompanyUser".equals(error.getResult()) || "userCompanyLimited".equals(error.getResult())) {
                            LoginDataCache.setLoginType(loginType);
                            LoginDataCache.setSid(sid);
                            BindCompanySplashActivity.startBindCompanySplashActivity(PrivzLoginActivity.this, sid, false, 10002);
                        } else if ("InvalidCorpPrivileges".equals(error.getResult())) {
                            //提示企业效期已到期
                            new CommonDialogFragment.Builder()
                                    .setTitle(getString(R.string.wps_overdue_title))
                                    .setContent(getString(R.string.wps_overdue_content))
                                    .setCancelable(false)
                                    .setPositiveButton(getString(R.string.wps_overdue_text_ok), getResources().getColor(R.color.wps_overdue_confirm_btn), (dialog, which) -> {
                                        // Unlike showOverDueDialog, confirming this dialog also
                                        // finishes the activity.
                                        dialog.dismiss();
                                        if (PrivzLoginActivity.this != null) {
                                            PrivzLoginActivity.this.finish();
                                        }
                                    })
                                    .create()
                                    .show(getSupportFragmentManager(), "");

                        } else if ("PersonalUser".equals(error.getResult())) {
                            WToastUtil.showLong(R.string.sdklogin_not_support_personal_account_login);
                        } else if ("unknown".equals(error.getResult()) || "upgradeMaintenance".equals(error.getResult())) {
                            if ("upgradeMaintenance".equals(error.getResult())) {
                                WToastUtil.showLong(R.string.sdklogin_upgrade_error);
                            } else {
                                WToastUtil.showLong(R.string.sdklogin_network_fail);
                            }
                        } else {
                            WToastUtil.showLong(TipUtil.getFormatStringWithAppName(getString(R.string.sdklogin_corp_user_error)));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10002 matches the request code given to BindCompanySplashActivity in checkLogin, and
        // other codes or non-OK results are ignored. The sid comes from LoginDataCache, where
        // checkLogin stored it before starting the splash.
        if (10002 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                String sid = LoginDataCache.getSid();
                String loginType = "default";
                loginPreAction(sid, loginType);
            }
        }
    }

    /**
     * Caches "wps_sid=<sid>" and sends the pre-action request, adding the cached user id unless it
     * is -1. It calls checkLogin on a successful response whose body is null or has result "ok",
     * or on HTTP 404. Otherwise it maps the result code to a toast, the bind-company page or the
     * overdue dialog.
     */
    public void loginPreAction(final String sid, final String loginType) {
        final String cookie = WPS_SID + "=" + sid;
        LoginDataCache.setCookie(cookie);
        PreActionParam param = new PreActionParam();
        if (LoginDataCache.getUserId() != -1L) {
            param.setClientHolderWoaUid(LoginDataCache.getUserId());
        }
        WWebServiceManager.getService(RequestApiService.class).loginPreAction(param)
                .enqueue(new Callback<LoginPreActionResult>() {
                    @Override
                    public void onResponse(Call<LoginPreActionResult> call, Response<LoginPreActionResult> response) {
                        // Starts as the sid from the web login and is replaced by any non-empty
                        // wps_sid in Set-Cookie. This way checkLogin and gotoBindCompany use the
                        // newest session.
                        String savePreActionSid = sid;
                        try {
                            String wpsSid = null;
                            String wpsSids = null;
                            //更新wps_sid,wps_sids的cookie
                            Headers headers = response.headers();
                            Map<String, List<String>> multimap = headers.toMultimap();
                            // OkHttp's toMultimap lowercases header names, so "set-cookie" matches
                            // any capitalisation.
                            List<String> cookies = multimap.get("set-cookie");
                            if (null != cookies) {
                                for (int i = 0; i < cookies.size(); i++) {
                                    WLog.debugLog("set-cookie" + i + "=" + cookies.get(i));
                                    // Only the first cookie parsed from each header value is
                                    // checked. A value HttpCookie.parse cannot read throws, and
                                    // the catch below ends the scan while response handling
                                    // continues.
                                    List<HttpCookie> list = HttpCookie.parse(cookies.get(i));
                                    if ("wps_sid".equals(list.get(0).getName())) {
                                        wpsSid = list.get(0).getValue();
                                        if (!TextUtils.isEmpty(wpsSid)) {
                                            savePreActionSid = wpsSid;
                                            WLog.log("LOGIN_LOGIC", "pre_actions接口响应头返回凭证");
                                            // The new sid is injected through LoginConstant and
                                            // written to LoginDataCache at once, so both hold it
                                            // before checkLogin runs.
                                            LoginConstant.injectCookie(wpsSid, null);
                                            LoginDataCache.setCookie("wps_sid=" + wpsSid);
                                            LoginDataCache.setSid(wpsSid);
                                        }
                                    }

                                    if ("wps_sids".equals(list.get(0).getName())) {
                                        wpsSids = list.get(0).getValue();
                                        if (!TextUtils.isEmpty(wpsSids)) {
                                            WLog.log("LOGIN_LOGIC", "pre_actions接口响应头返回凭证组");
                                            // wps_sids is injected with a null sid and cached on
                                            // its own; it does not change savePreActionSid.
                                            LoginConstant.injectCookie(null, wpsSids);
                                            LoginDataCache.setSids(wpsSids);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            WLog.logError("login-" +PrivzLoginActivity.class.getSimpleName(), WExceptionUtils.Companion.getStackTrace(e));
                        }

                        if (response.isSuccessful()) {
                            LoginPreActionResult preActionResult = response.body();
                            // A successful response with no body counts as success. Any result
                            // other than "ok" falls through to the error handling below.
                            if (preActionResult == null || "ok".equals(preActionResult.result)) {
                                //调用LoginPreAction成功再调用checkIn
                                checkLogin(savePreActionSid, loginType);
                                return;
                            }
                        }

                        LoginPreActionResult loginPreActionResult = null;
                        try {
                            // For error responses the result is parsed from the error body as
                            // JSON. A missing or unparsable body is logged and leaves
                            // loginPreActionResult null.
                            loginPreActionResult = response.isSuccessful() ? response.body()
                                    : WJsonUtil.fromJson(response.errorBody().string(), LoginPreActionResult.class);
                        } catch (Exception e) {
                            WLog.logError("login-" +PrivzLoginActivity.class.getSimpleName(), WExceptionUtils.Companion.getStackTrace(e));
                        }

                        WLog.log("LOGIN_LOGIC", "后端接口pre_actions返回的响应码：" + response.code());
                        // HTTP 404 proceeds to checkLogin as if the pre-action had succeeded,
                        // using the possibly updated sid.
                        if (response.code() == 404) {
                            //更新wpssid后，再调用checkIn
                            checkLogin(savePreActionSid, loginType);
                        } else {
                            // Without a parsed result code, only the generic login_fail toast is
                            // shown.
                            if (loginPreActionResult == null || loginPreActionResult.result == null) {
                                WToastUtil.showLong(R.string.login_fail);
                                return;
                            }
                            WLog.log("LOGIN_LOGIC", "后端接口pre_actions返回的错误码：" + loginPreActionResult.result);
                            switch (loginPreActionResult.result) {
                                case "CompanyAccountSuspend":
                                case "UserSuspend":
                                    WToastUtil.showLong(R.string.sdklogin_account_suspend);
                                    break;
                                case "AccountUpgrading":
                                    WToastUtil.showLong(R.string.sdklogin_account_upgrading);
                                    break;
                                case "userCompanyLimited":
                                    // Opens the bind-company page through LaunchHelper, not
                                    // through the BindCompanySplashActivity path that checkLogin
                                    // uses.
                                    gotoBindCompany(savePreActionSid, loginType);
                                    break;
                                case "InvalidCorpPrivileges":
                                    showOverDueDialog();
                                    break;
                                case "AllCompanyLimited":
                                    WToastUtil.showLong(TipUtil.getFormatStringWithAppName(WResourcesUtil.getString(R.string.sdklogin_all_company_limited)));
                                    break;
                                case "upgradeMaintenance":
                                    WToastUtil.showLong(R.string.sdklogin_upgrade_error);
                                    break;
                                case "userNotLogin":
                                    WToastUtil.showLong(R.string.sdklogin_user_not_login);
                                    break;
                                case "SessionIDNotExist":
                                    WToastUtil.showLong(R.string.sdklogin_sessionid_not_exist);
                                    break;
                                default:
                                    // Any result code not listed above falls back to the
                                    // network-failure toast.
                                    WToastUtil.showLong(R.string.sdklogin_network_fail);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginPreActionResult> call, Throwable t) {
                        // Failures with no HTTP response are only logged and shown as a toast; the
                        // activity stays open.
                        WLog.logError("login-" +PrivzLoginActivity.class.getSimpleName(), WExceptionUtils.Companion.getStackTrace(t));
                        WToastUtil.showLong(R.string.login_fail);
                    }
                });
    }

    /**
     * Shows the same expiry dialog as checkLogin, but confirming it only dismisses the dialog.
     */
    protected void showOverDueDialog() {
        //提示企业效期已到期
        new CommonDialogFragment.Builder()
                .setTitle(getString(R.string.wps_overdue_title))
                .setContent(getString(R.string.wps_overdue_content))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.wps_overdue_text_ok), getResources().getColor(R.color.wps_overdue_confirm_btn), (dialog, which) -> {
                    dialog.dismiss();
                })
                .create()
                .show(getSupportFragmentManager(), "");
    }

    protected void gotoBindCompany(String sid, String loginType) {
        // Caches the login type, sid and cookie before launching, matching what checkLogin caches
        // on its splash path.
        LoginDataCache.setLoginType(loginType);
        LoginDataCache.setSid(sid);
        LoginDataCache.setCookie(WPS_SID + "=" + sid);
        LaunchHelper.gotoBindCompany(this, sid, false);
    }

}
