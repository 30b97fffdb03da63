/*
 * Parcelable carrying two WebView switches, JavaScript and gesture zoom, passed as an intent extra
 * under one key. Both default to on when no params were put.
 */
package com.norvavio.woa.sdk.browser.ui.webview.param;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * WebView 设置
 */
public class WebViewParams implements Parcelable {

    public static final String KEY_WEBVIEW_PARAMS = "WebViewParams";

    /**
     * 是否可执行JavaScript脚本
     */
    public boolean isJavaScriptEnable;

    /**
     * 是否可手势缩放
     */
    public boolean isGestureZoomEnable;

    public static Intent put(Intent intent, WebViewParams params) {
        return intent.putExtra(KEY_WEBVIEW_PARAMS, params);
    }

    /**
     * Absent extras or a missing key fall back to the no-arg constructor, so both flags are true.
     */
    public static WebViewParams get(Bundle extras) {
        if (extras == null || !extras.containsKey(KEY_WEBVIEW_PARAMS)) {
            return new WebViewParams();
        }
        return extras.getParcelable(KEY_WEBVIEW_PARAMS);
    }

    protected WebViewParams(Parcel in) {
        // Each boolean is stored as one byte, where any nonzero value means true, in the same
        // order writeToParcel uses.
        isJavaScriptEnable = in.readByte() != 0;
        isGestureZoomEnable = in.readByte() != 0;
    }

    /**
     * Defaults are true, so a caller must explicitly put params with a flag set to false to turn
     * that feature off.
     */
    public WebViewParams() {
        isJavaScriptEnable = true;
        isGestureZoomEnable = true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isJavaScriptEnable ? 1 : 0));
        dest.writeByte((byte) (isGestureZoomEnable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WebViewParams> CREATOR = new Creator<WebViewParams>() {
        @Override
        public WebViewParams createFromParcel(Parcel in) {
            return new WebViewParams(in);
        }

        @Override
        public WebViewParams[] newArray(int size) {
            return new WebViewParams[size];
        }
    };
}
