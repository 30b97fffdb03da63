/*
 * Contract for showing and hiding a WebView's full-screen custom view, used for video playback.
 */
package com.norvavio.woa.sdk.browser.widget.webview;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * WebView自定义Window
 * 横竖屏播放视频使用
 */
public interface CustomWindowDelegate {

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();
}
