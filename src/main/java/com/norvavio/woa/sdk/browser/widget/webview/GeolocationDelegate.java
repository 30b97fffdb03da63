/*
 * Set on KWebView, this delegate gets location prompts before any custom chrome client.
 */
package com.norvavio.woa.sdk.browser.widget.webview;

import android.webkit.GeolocationPermissions;

/**
 * 网页请求定位权限
 */
public interface GeolocationDelegate {
    void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);

    void onGeolocationPermissionsHidePrompt();
}
