/*
 * Shows a web login flow inside a dialog-hosted WebView and reports how it ends. The constructor
 * inflates the layout and sets up the WebView: an optional app user agent, the chrome and view
 * clients, and a JS bridge that calls back into this dialog. load adds request headers and loads a
 * URL, and the view client turns that page into the start of back history. When the view client
 * sees the check-login URL, it reads the session cookie, broadcasts login success or failure, and
 * closes the dialog. Back presses step through web history before closing, and every dismiss
 * restores the soft-input mode and clears cache, plus cookies if requested.
 */
package com.norvavio.woa.sdk.login.ui.core.impl.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.norvavio.yunkit.model.session.Session;

import com.norvavio.woa.lib.utils.WCookieUtil;
import com.norvavio.woa.lib.utils.WExceptionUtils;
import com.norvavio.woa.lib.utils.WKeyboardUtil;
import com.norvavio.woa.lib.utils.WStatusBarUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.sdk.entry.WpsServiceEntry;
import com.norvavio.woa.sdk.login.KIMLoginFuncConfig;
import com.norvavio.woa.sdk.login.LoginEntrance;
import com.norvavio.woa.sdk.login.R;
import com.norvavio.woa.sdk.login.internal.LoginConstant;
import com.norvavio.woa.sdk.login.internal.LoginOptions;
import com.norvavio.woa.sdk.login.internal.api.LoginCoreYunApiProxy;
import com.norvavio.woa.sdk.login.jsbridge.base.KIMLoginBaseJsSdk;
import com.norvavio.woa.sdk.login.jsbridge.base.KIMLoginBrideCallBack;
import com.norvavio.woa.sdk.login.ui.BindCompanyNewSuccessActivity;
import com.norvavio.woa.sdk.login.ui.core.ILoginCore;
import com.norvavio.woa.sdk.login.utils.BroadcastMsgUtil;
import com.norvavio.woa.sdk.login.utils.DeviceInfoUtil;
import com.norvavio.woa.sdk.login.utils.UrlParamsUtil;
import com.norvavio.woa.sdk.login.utils.WebViewUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the bridge callback so the page's JS bridge can dismiss the dialog or hand off to the
 * bind-company screen through onMethodJsCallBack.
 */
public class LoginWebViewDialog extends Dialog implements KIMLoginBrideCallBack {
    private static final String TAG = "LoginWebViewDialog";
    private WebView mWebView;
    private View mRootView;
    private View mProgressBar;

    private String mCustomTitle;

    private ILoginCore mLoginCore;
    private Activity mActivity;

    /**
     * Only takes effect through setShowTitleBar, which re-runs setupTitleBar.
     */
    private boolean mShowTitleBar;
    private boolean mIsRegistSuccess;
    /**
     * Set by the view client when a load fails and consumed by refresh on the next onStart, which
     * then reloads the page.
     */
    private boolean mHasError;
    /**
     * Overwritten in onCreate with the window's real mode and restored on dismiss; the ADJUST_PAN
     * default is what gets restored if onCreate never ran.
     */
    private int mOldSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    /**
     * When false, canBack skips the history walk, so back closes the dialog unless a pending
     * registration success is consumed first.
     */
    private boolean mWebViewGoBack = true;
    /**
     * setProgressBar also writes this flag, so once a page reaches 100% the flag stays false and
     * later page starts keep the bar hidden until setProgressBar(true) is called again.
     */
    private boolean mShowProgressBar = true;
    /**
     * Chooses between cache-only and cache-plus-cookie cleanup in dismiss.
     */
    private boolean mCleanCookies;
    /**
     * Armed by load and disarmed by the first visited-history update.
     */
    private boolean mClearHistoryOnUpdate;
    private boolean isTwiceVerify;

    /**
     * 是否应该添加自定义的UA，应添加为true，否则为false，默认添加
     */
    private final boolean shouldAddUA;

    private KIMLoginBaseJsSdk mLoginJsSdk;

    /**
     * Delegates with shouldAddUA true, so the app user agent and request headers are added by
     * default.
     */
    public LoginWebViewDialog(Activity activity, ILoginCore mLoginCore, String mCustomTitle) {
        this(activity, mLoginCore, mCustomTitle, true);
    }

    /**
     * init runs here rather than in onCreate, so the views exist and load can be called before the
     * dialog is shown.
     */
    public LoginWebViewDialog(Activity activity, ILoginCore mLoginCore, String mCustomTitle, boolean shouldAddUA) {
        super(activity, R.style.wpsyunsdk_dialog_translucent_push_animations);
        mActivity = activity;
        this.mLoginCore = mLoginCore;
        this.mCustomTitle = mCustomTitle;
        this.shouldAddUA = shouldAddUA;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mRootView);
        Window window = getWindow();
        if (window != null) {
            // In official builds, FLAG_SECURE keeps the login page out of screenshots and screen
            // recordings.
            if (DeviceInfoUtil.isOfficialVersion()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        // Runs after the content is set, so it records the window's mode before replacing it.
        initSoftInputMode();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the page only if the last load reported an error; a blank page just has its
        // error flag cleared.
        refresh();
        resetStatusBarPadding();
    }

    @Override
    public void onBackPressed() {
        // canBack navigates as a side effect, so a true result means the back press was already
        // handled inside the page.
        if (canBack()) {
            // 向上返回
        } else {
            // 关闭登录界面
            dismiss(true);
        }
    }

    /**
     * Not a Dialog override, so it only runs if the host forwards configuration changes to it.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        resetStatusBarPadding();
    }

    /**
     * When needShowProgress is true and a login core exists, all of the core's progress bars are
     * hidden; the soft-input mode is restored before the window goes away.
     */
    public void dismiss(boolean needShowProgress) {
        resetSoftInputMode();
        if (mCleanCookies) {
            WebViewUtil.cleanCacheAndCookie(mWebView);
        } else {
            WebViewUtil.cleanCache(mWebView);
        }
        if (needShowProgress && mLoginCore != null) {
            mLoginCore.setAllProgressBarShow(false);
        }
        super.dismiss();
    }

    /**
     * The headers map is handed only to addWPSUACookie together with the final URL; loadUrl itself
     * receives no extra headers.
     */
    public void load(String url) {
        String urlStr = url;
        StringBuilder builder = new StringBuilder(url);
        if (shouldAddUA) {
            String cropId;
            KIMLoginFuncConfig config = LoginEntrance.loginFuncConfig();
            Map<String, String> headers = new HashMap<>();
            // Extra headers from the API proxy are added only when the URL's host is the account
            // host; a null map is skipped.
            if (isAccountUrl(urlStr)) {
                Map<String, String> ksoSpecHeaders = LoginCoreYunApiProxy.Companion.getKsoSpecHeaders();
                if (ksoSpecHeaders != null) {
                    headers.putAll(ksoSpecHeaders);
                }
            }

            // Example: with injection on, cropUniqueMark false and an empty cropId, nothing is
            // injected; with cropId "x" and cropUniqueMark false, only the app-name and platform
            // headers are added; with both set, the company-id headers are added and
            // "&hidelogo=true" is appended.
            if (config.getShouldInject()) {
                cropId = config.getCropId();
                if (!config.getCropUniqueMark() && TextUtils.isEmpty(cropId)) {
                    WLog.log("No need to inject Info");
                } else {
                    headers.put("x-kso-app-name", "android-woa");
                    headers.put("x-kso-platform-type", "android");
                    if (config.getCropUniqueMark() && !TextUtils.isEmpty(cropId)) {
                        headers.put("x-kso-app-company-id", cropId);
                        headers.put("login_policy_company_id", cropId);
                        // The suffix starts with '&', so it extends the query string the URL
                        // already carries.
                        builder.append("&hidelogo=true");
                    }
                }
            }

            urlStr = builder.toString();
            WebViewUtil.addWPSUACookie(urlStr, headers);
        }

        WLog.debugLog("url=" + url + "realUrl="+urlStr);
        // History is cleared right away and again at the first history update after the load, so
        // earlier pages cannot be reached by going back.
        mWebView.clearHistory();
        mClearHistoryOnUpdate = true;
        mWebView.loadUrl(urlStr);
    }

    public void setShowTitleBar(boolean showTitleBar) {
        mShowTitleBar = showTitleBar;
        setupTitleBar(mCustomTitle);
    }

    private void init() {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.wpsyunsdk_login_webview_dialog, null);
        mProgressBar = mRootView.findViewById(R.id.wpsyunsdk_login_progressBar);
        mWebView = mRootView.findViewById(R.id.wpsyunsdk_login_webview);
        // Runs from the constructor, so the user agent is read from the activity passed in.
        setupWebView(mWebView);
    }

    private void setupWebView(WebView webView) {
        WebViewUtil.initWebView(webView);
        if (shouldAddUA) {
            String UA = LoginOptions.operationCallback.uaForApp(mActivity);
            WebViewUtil.addAppUa(webView, UA);
        }
        webView.setWebChromeClient(new LoginWebViewChromeClient());
        webView.setWebViewClient(new LoginWebViewClient());
        webView.requestFocus();
        webView.clearCache(true);
        // The bridge is built with this dialog as its callback, so page calls arrive in
        // onMethodJsCallBack.
        KIMLoginBaseJsSdk jsSdk = new KIMLoginBaseJsSdk(webView, this);
        WLog.log(TAG, "setupWebView finish" + jsSdk);
        KIMSdkDisplayUtils.setScreenConfig(getContext());
    }

    /**
     * A null title keeps the current text; the click listener is attached only while the bar is
     * shown, and position 0 dismisses without touching the core's progress bars.
     */
    private void setupTitleBar(String webTitle) {
        final CommonTitleBar titleBar = mRootView.findViewById(R.id.appbar);
        if (webTitle != null) {
            titleBar.setTitleText(webTitle);
        }

        titleBar.setVisibility(mShowTitleBar ? View.VISIBLE : View.GONE);
        if (!mShowTitleBar) {
            return;
        }
        titleBar.setClickListener((pos, view) -> {
            if (pos == 0) {
                dismiss(false);
            }
        });
    }

    /**
     * A missing URL or the blank data page counts as nothing loaded: the error flag is cleared
     * without a reload.
     */
    private void refresh() {
        String url = mWebView.getUrl();
        if (!TextUtils.isEmpty(url) && !url.equals("data:text/html;charset=utf-8")) {
            if (mHasError) {
                mHasError = false;
                mWebView.reload();
            }
        } else {
            mHasError = false;
        }
    }

    private void start() {
        mHasError = false;
        String url = getLoginUrl();
        WebViewUtil.addWPSUACookie(url);
        mWebView.loadUrl(url);
    }

    private String getLoginUrl() {
        return UrlParamsUtil.getMobileLoginUrl();
    }

    /**
     * Example: history [blank data page, A, B] at index 2 goes back to A and returns true; at
     * index 1 it goes back to the blank page and returns false, so onBackPressed also dismisses.
     */
    private boolean canBack() {
        // A pending registration success takes priority: the page's own back handler is invoked
        // instead of the history walk.
        if (doCreateSuccess()) {
            return true;
        }
        String url = mWebView.getUrl();
        if (!TextUtils.isEmpty(url)
                && !url.equals("data:text/html;charset=utf-8")
                && mWebView.canGoBack() && mWebViewGoBack) {
            WebBackForwardList list = mWebView.copyBackForwardList();
            if (list.getSize() > 0) {
                int listIdx = list.getCurrentIndex();
                WebHistoryItem firstPage = list.getItemAtIndex(0);

                if (firstPage != null) {
                    String firstUrl = firstPage.getOriginalUrl();
                    // 首页是空白数据页时，只有在其后还有不止一页时才算作已返回
                    if (!TextUtils.isEmpty(firstUrl) && firstUrl.contains("data:text/html;charset=utf-8")) {
                        mWebView.goBack();
                        return listIdx > 1;
                    } else {
                        mWebView.goBack();
                        return true;
                    }
                } else {
                    mWebView.goBack();
                    return true;
                }
            } else {
                mWebView.goBack();
                return true;
            }
        }
        return false;
    }

    private void cancelWebView() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WKeyboardUtil.hideSoftInput(mRootView);
                dismiss(true);
            }
        });
    }

    /**
     * ADJUST_RESIZE lets the page shrink above the keyboard, and STATE_HIDDEN keeps the keyboard
     * closed when the dialog opens.
     */
    private void initSoftInputMode() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            mOldSoftInputMode = params.softInputMode;
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    private void resetSoftInputMode() {
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(mOldSoftInputMode);
        }
    }

    /**
     * Consumes the flag once, so only the first back press after a registration success goes to
     * the page's JS.
     */
    private boolean doCreateSuccess() {
        if (mIsRegistSuccess) {
            goAppJsBack();
            mIsRegistSuccess = false;
            return true;
        }
        return false;
    }

    /**
     * Also updates mShowProgressBar, which onPageStarted reuses for every later page.
     */
    public void setProgressBar(boolean isProgressShow) {
        mShowProgressBar = isProgressShow;
        mProgressBar.setVisibility(isProgressShow ? View.VISIBLE : View.GONE);
    }

    private class LoginWebViewChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            WLog.debugLog("login-ui-LoginWebViewDialog", "onProgressChanged: progress:" + newProgress);
            // At 100% the WebView is made visible in case the layout starts it hidden, and the bar
            // is hidden through setProgressBar.
            if (newProgress >= 100) {
                if (mWebView.getVisibility() != View.VISIBLE) {
                    mWebView.setVisibility(View.VISIBLE);
                }
                setProgressBar(false);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            setWebTitle(view);
        }

        /**
         * The title shown comes from the current history item rather than the callback's title
         * argument, and only when no custom title was given.
         */
        private void setWebTitle(WebView view) {
            WebHistoryItem historyItem = view.copyBackForwardList().getCurrentItem();
            if (mCustomTitle == null && historyItem != null) {
                setupTitleBar(historyItem.getTitle());
            }
        }
    }

    private class LoginWebViewClient extends WebViewClient {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // The super call runs before any clearing, so the normal history update always happens
            // first.
            super.doUpdateVisitedHistory(view, url, isReload);
            // Cleared on the first visited-history update after load, so the loaded page starts the
            // back list. canBack and its first-entry check depend on this.
            if (mClearHistoryOnUpdate) {
                mClearHistoryOnUpdate = false;
                view.clearHistory();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean override = handleUrl(view, url);
            WLog.debugLog("login-ui-LoginWebViewDialog", "shouldOverrideUrlLoading: override:" + override + " - " + url);
            return override;
        }

        /**
         * A mailto link opens an ACTION_SENDTO intent; if no app handles it, the exception is only
         * logged, and true is still returned so the WebView never tries to load it.
         */
        private boolean handleUrl(WebView view, String url) {
            if (url.startsWith("mailto:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    WLog.debugErrorLog("login-LoginWebViewDialog", WExceptionUtils.Companion.getStackTrace(e));
                }
                return true;
            }

            // Only an exact string match with the check-login URL triggers cookie processing, and
            // the page itself is never loaded.
            if (LoginConstant.getRealCheckLoginUrl().equals(url)) {
                processWpsSid();
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            WLog.debugLog("login-ui-LoginWebViewDialog", "start page: \n" + url);
            // Reuses the last setProgressBar choice rather than always showing the bar.
            setProgressBar(mShowProgressBar);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            WLog.debugLog("login-ui-LoginWebViewDialog", "finished page: \n" + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            WLog.debugLog("login-ui-LoginWebViewDialog", "error page: \n" + errorCode + ", description:" + description + " , failingUrl:" + failingUrl);
            // Only sets the flag; the error page stays until refresh reloads it on the next
            // onStart.
            mHasError = true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            WLog.debugLog("login-ui-LoginWebViewDialog", "SslErrorHandler \n");
            // The default WebViewClient behavior cancels the load on any certificate error.
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * Compares the whole authority exactly, so a URL with a port or another subdomain does not
     * match; any parse failure yields false.
     */
    private boolean isAccountUrl(String url) {
        try {
            return "account.login.example".equals(Uri.parse(url).getAuthority());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 从账号域名的cookie中读取wps_sid，广播登录成功或失败，然后关闭对话框
     */
    private void processWpsSid() {
        // 1.获取CookieManager实例
        CookieManager cookieManager = CookieManager.getInstance();
        // 2.获取指定Url所有的Cookie
        String cookie = cookieManager.getCookie(WpsServiceEntry.INSTANCE.account().baseUrl());
        // With no cookie at all, nothing is broadcast and the dialog simply closes below.
        if (!TextUtils.isEmpty(cookie)) {
            Map<String, String> cookieMap = WCookieUtil.parseCookies(cookie);
            WLog.debugLog("登录网页回调携带的cookie: " + cookieMap);
            if (cookieMap.containsKey("wps_sid")) {
                String ssid = cookieMap.get("wps_sid");
                // A missing wps_sids gives null, and JSONObject.put with a null value leaves the
                // key out of the session JSON.
                String sids = cookieMap.get("wps_sids");

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("wps_sid", ssid);
                    jsonObject.put("wps_sids", sids);
                } catch (JSONException ignored) {
                }
                Session session = Session.fromJson(jsonObject);
                WLog.log("LOGIN_LOGIC", getClass().getSimpleName() + ",获取到wpssid,广播登录成功");
                BroadcastMsgUtil.send("cn.norvavio.yun.login.LOGIN_SUCCESS", session.encodeToString());
            } else {
                WLog.log("LOGIN_LOGIC", getClass().getSimpleName() + ",获取不到wpssid,广播登录失败");
                BroadcastMsgUtil.send("cn.norvavio.yun.login.LOGIN_FAIL");
            }
        } else {
            WLog.log("LOGIN_LOGIC", getClass().getSimpleName() + ",获取不到cookie");
        }

        // The dialog closes in every branch without hiding the core's progress bars.
        dismiss(false);
    }

    @Override
    public JSONObject onMethodJsCallBack(String method, JSONObject params) {
        if ("doubleCheckCallback".equals(method)) {
            if (params != null) {
                boolean dismiss = params.optBoolean("dismiss", false);
                // The page's dismiss flag is passed as needShowProgress, so true also hides the
                // core's progress bars.
                dismiss(dismiss);
            }
        } else if ("loginChangeAccount".equals(method)) {
            if (params != null) {
                String ssid = params.optString("ssid", "");
                // The "-1" default is not empty, so a missing userId still passes the check below
                // and is parsed as -1.
                String userId = params.optString("userId", "-1");
                if (!ssid.isEmpty() && !userId.isEmpty()) {
                    BindCompanyNewSuccessActivity.startBindCompanyNewSuccessActivity(mActivity, ssid, Long.parseLong(userId));
                    dismiss(false);
                } else {
                    WLog.log(TAG, "loginChangeAccount fail because param is empty");
                }
            }
        }
        return null;
    }

    /**
     * Posted to the WebView's queue so the JS call runs on its thread after earlier posted work;
     * the page must define appJs_goWebsiteOauthLogin.
     */
    public void goWebViewLogin() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:appJs_goWebsiteOauthLogin()");
            }
        });
    }

    private void goAppJsBack() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:appJs_back()");
            }
        });
    }

    /**
     * Only on API 24 and later with a live activity: in multi-window mode, a visible title bar
     * takes status-bar padding, or else the placeholder view grows to the status-bar height;
     * outside multi-window the padding is off and the placeholder height is 0.
     */
    private void resetStatusBarPadding() {
        final CommonTitleBar titleBar = mRootView.findViewById(R.id.appbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && mActivity != null && !mActivity.isFinishing()) {
            if (mActivity.isInMultiWindowMode()) {
                if (titleBar != null && titleBar.getVisibility() == View.VISIBLE) {
                    titleBar.enableStatusBarPadding(true);
                } else {
                    View statusBarHolder = mRootView.findViewById(R.id.status_bar_holder);
                    ViewGroup.LayoutParams lp = statusBarHolder.getLayoutParams();
                    lp.height = WStatusBarUtil.getStatusBarHeight(getContext());
                    statusBarHolder.setLayoutParams(lp);
                    statusBarHolder.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            } else {
                if (titleBar != null && titleBar.getVisibility() == View.VISIBLE) {
                    titleBar.enableStatusBarPadding(false);
                } else {
                    View statusBarHolder = mRootView.findViewById(R.id.status_bar_holder);
                    ViewGroup.LayoutParams lp = statusBarHolder.getLayoutParams();
                    lp.height = 0;
                    statusBarHolder.setLayoutParams(lp);
                    statusBarHolder.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        }

    }

    /**
     * false makes back presses close the dialog instead of walking web history.
     */
    public void openWebViewGoBack(boolean canBack) {
        mWebViewGoBack = canBack;
    }

    /**
     * 关闭时是否同时清除cookie
     */
    public void setCleanCookies(boolean cleanCookies) {
        // Read only in dismiss, so it can change at any time before closing.
        mCleanCookies = cleanCookies;
    }

    /**
     * Both values are placed inside single-quoted JS string arguments, and the call is posted to
     * the WebView's queue.
     */
    public void oauthVerifyCallback(String ssid, String utype) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:appJs_oauthVerifyCallback('" + ssid + "','" + utype + "')");
            }
        });
    }

    public void setTwiceVerify(boolean isTwiceVerify) {
        this.isTwiceVerify = isTwiceVerify;
    }
}
