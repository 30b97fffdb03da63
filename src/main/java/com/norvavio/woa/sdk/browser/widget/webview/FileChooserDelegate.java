/*
 * Contract for answering a WebView file-upload request, through either a single-Uri callback with
 * accept type and capture hint, or a Uri-array callback with chooser parameters.
 */
package com.norvavio.woa.sdk.browser.widget.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * 文件选择回调使用
 */
public interface FileChooserDelegate {
    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

    boolean openFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) ;

}
