/*
 * Lets a host take WebView resource requests before KWebView's custom client does.
 */
package com.norvavio.woa.sdk.browser.widget.webview;

import android.webkit.PermissionRequest;

import androidx.annotation.NonNull;

/**
 * 网页请求麦克风、摄像头等资源
 */
public interface RecorderDelegate {
    /**
     * @return true 表示已接管该请求，稍后授予或拒绝
     */
    boolean onPermissionRequest(@NonNull PermissionRequest request);

    /**
     * Returning true stops KWebView from passing the cancellation on.
     */
    boolean onPermissionRequestCanceled(@NonNull PermissionRequest request);
}
