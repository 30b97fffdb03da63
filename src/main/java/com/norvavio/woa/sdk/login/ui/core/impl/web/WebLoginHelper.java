/*
 * Opens and drives one login web dialog for a host activity, and builds account-server URLs with
 * extra query parameters before loading them. Every opening overload ends in the six-argument
 * doWebOpenUrl, which creates the dialog lazily, applies its flags, shows it and then loads the
 * URL. The other instance methods forward to the dialog only while it exists. A dismiss listener
 * clears the reference and notifies the native login view, so the next open builds a fresh dialog.
 * A static synchronized map, shared by all instances, keys third-party login URLs by account and
 * is emptied by destroy.
 */
package com.norvavio.woa.sdk.login.ui.core.impl.web;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;

import com.norvavio.woa.lib.utils.WExceptionUtils;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.login.R;
import com.norvavio.woa.sdk.login.internal.LoginConstant;
import com.norvavio.woa.sdk.login.ui.core.ILoginCore;
import com.norvavio.woa.sdk.login.ui.ivew.QingLoginNativeView;
import com.norvavio.woa.sdk.login.utils.UrlParamsUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class WebLoginHelper {

    private Activity mActivity;
    /**
     * Holds at most one dialog; null means none is open. It is reset on dismissal, on a failed
     * open and in closeWebLoginDialog.
     */
    private LoginWebViewDialog mLoginWebViewDialog;
    private ILoginCore mLoginCore;

    /**
     * Static, so an entry put through one instance is visible to every instance and stays until
     * some instance calls destroy; the synchronized wrapper lets different threads put and get
     * without extra locking.
     */
    private static Map<String, String> mThirdPartyUrlMap = Collections.synchronizedMap(new HashMap<>());

    public static String get3rdLoginUrl(String account) {
        return mThirdPartyUrlMap.get(account);
    }

    public static void put3rdLoginUrl(String account, String url) {
        mThirdPartyUrlMap.put(account, url);
    }


    public WebLoginHelper(Activity mActivity, ILoginCore mLoginCore) {
        this.mActivity = mActivity;
        this.mLoginCore = mLoginCore;
    }

    public void doWebOpenUrl(String url, boolean twiceVerity) {
        doWebOpenUrl(url, twiceVerity, false);
    }

    public void doWebOpenUrl(String url, boolean twiceVerity, boolean showTitle) {
        doWebOpenUrl(url, twiceVerity, showTitle, true, false);
    }

    public void doWebOpenUrl(String url, boolean twiceVerity, boolean showTitle, boolean openGoBack, boolean isCleanCookies) {
        doWebOpenUrl(url, "", twiceVerity, showTitle, openGoBack, isCleanCookies);
    }

    /**
     * When a dialog already exists it is reused, and needGoPageId then has no effect because it is
     * only passed to the constructor; the four flags are applied again on every call.
     */
    public void doWebOpenUrl(String url, String needGoPageId, boolean twiceVerity, boolean showTitle, boolean openGoBack, boolean isCleanCookies) {
        try {
            if (mLoginWebViewDialog == null) {
                mLoginWebViewDialog = new LoginWebViewDialog(mActivity, mLoginCore, needGoPageId);
                // The listener is attached only when the dialog is created, so each dialog gets
                // exactly one.
                mLoginWebViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clearing the reference first means the next open creates a new dialog
                        // instead of showing the dismissed one.
                        mLoginWebViewDialog = null;
                        // The native view is looked up in the activity's decor view at dismiss
                        // time; if it is not attached, the lookup gives null and no callback runs.
                        QingLoginNativeView qingLoginNativeView = (QingLoginNativeView) (mActivity.getWindow().getDecorView().findViewById(R.id.wpsyunsdk_login_view));
                        if (qingLoginNativeView != null) {
                            qingLoginNativeView.onLoginWebViewDismiss();
                        }
                    }
                });
            }
            mLoginWebViewDialog.setTwiceVerify(twiceVerity);
            mLoginWebViewDialog.setShowTitleBar(showTitle);
            mLoginWebViewDialog.openWebViewGoBack(openGoBack);
            mLoginWebViewDialog.setCleanCookies(isCleanCookies);
            mLoginWebViewDialog.show();
            mLoginWebViewDialog.load(url);
        } catch (Exception e) {
            WLog.logError("login-WebLoginHelper", WExceptionUtils.Companion.getStackTrace(e));
            WLog.log("LOGIN_LOGIC", "doWebOpenUrl exception:" + e.getMessage());
            // A failure in construction, configuration, show or load is logged and the reference
            // is dropped, so a later call starts over with a new dialog rather than reusing a
            // partly set-up one.
            mLoginWebViewDialog = null;
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (mLoginWebViewDialog != null) {
            mLoginWebViewDialog.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Prefixes the path with the account server and adds the shared query parameters; only a path
     * ending in the SSO login action skips the trailing "&logintype=applogin".
     */
    public String getUrlWhitParameter(String url) {
        if (url.endsWith(LoginConstant.getSsoLoginAction())) {
            return UrlParamsUtil.appendQingParameter(LoginConstant.ACCOUNT_SERVER + url);
        }
        return UrlParamsUtil.appendQingParameter(LoginConstant.ACCOUNT_SERVER + url) + "&logintype=applogin";
    }

    /**
     * Private and reached only through destroy.
     */
    private void closeWebLoginDialog() {
        if (mLoginWebViewDialog != null) {
            mLoginWebViewDialog.dismiss();
            mLoginWebViewDialog = null;
        }
    }

    public void goWebOauthLogin() {
        // Like the other forwarders below, does nothing when no dialog is open.
        if (mLoginWebViewDialog != null) {
            mLoginWebViewDialog.goWebViewLogin();
        }
    }

    public void setProgressBar(boolean show) {
        if (mLoginWebViewDialog != null) {
            mLoginWebViewDialog.setProgressBar(show);
        }
    }

    public void oauthVerifyCallback(String status, String message) {
        if (mLoginWebViewDialog != null) {
            mLoginWebViewDialog.oauthVerifyCallback(status, message);
        }
    }

    public void doWebOpenUrlWhitParameter(String url) {
        doWebOpenUrlWhitParameter(url, false);
    }

    public void doWebOpenUrlWhitParameter(String accountHostPath, boolean twiceVerity) {
        doWebOpenUrl(getUrlWhitParameter(accountHostPath), twiceVerity);
    }

    public void doWebOpenUrlWhitParameter(String accountHostPath, boolean twiceVerity, boolean showTitle) {
        doWebOpenUrl(getUrlWhitParameter(accountHostPath), twiceVerity, showTitle);
    }

    public void doWebOpenUrlWhitParameter(String accountHostPath, String needGoPageId, boolean twiceVerity, boolean showTitle, boolean openGoBack) {
        doWebOpenUrl(getUrlWhitParameter(accountHostPath), needGoPageId, false, twiceVerity, showTitle, openGoBack);
    }

    /**
     * Extra pairs are added after those from getUrlWhitParameter through Uri.Builder, which
     * percent-encodes keys and values: {"a":"1 2"} adds "&a=1%202". A null or empty map leaves the
     * URL unchanged.
     */
    public void doWebOpenUrlWhitParameter(String accountHostPath, Map<String, String> parameters, boolean twiceVerity) {
        String url = getUrlWhitParameter(accountHostPath);
        if (parameters != null && parameters.size() > 0) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            Set<Map.Entry<String, String>> entries = parameters.entrySet();
            Iterator<Map.Entry<String, String>> iterable = entries.iterator();
            while (iterable.hasNext()) {
                Map.Entry<String, String> next = iterable.next();
                builder.appendQueryParameter(next.getKey(), next.getValue());
            }
            url = builder.toString();
        }
        doWebOpenUrl(url, twiceVerity);
    }

    /**
     * Builds the URL the same way as the three-argument version, but passes needGoPageId,
     * openGoBack and isCleanCookies on to the full open.
     */
    public void doWebOpenUrlWhitParameter(String accountHostPath, Map<String, String> parameters, boolean twiceVerity, boolean showTitle, String needGoPageId, boolean openGoBack, boolean isCleanCookies) {
        String url = getUrlWhitParameter(accountHostPath);
        if (parameters != null && parameters.size() > 0) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            Set<Map.Entry<String, String>> entries = parameters.entrySet();
            Iterator<Map.Entry<String, String>> iterable = entries.iterator();
            while (iterable.hasNext()) {
                Map.Entry<String, String> next = iterable.next();
                builder.appendQueryParameter(next.getKey(), next.getValue());
            }
            url = builder.toString();
        }
        doWebOpenUrl(url, needGoPageId, twiceVerity, showTitle, openGoBack, isCleanCookies);
    }

    /**
     * Dismisses this instance's dialog and also clears the static map, which removes the URLs
     * stored through every instance.
     */
    public void destroy() {
        closeWebLoginDialog();
        mThirdPartyUrlMap.clear();
    }
}
