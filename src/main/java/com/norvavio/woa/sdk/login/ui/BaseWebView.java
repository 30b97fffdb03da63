/*
 * WebView subclass whose four constructors all pass the incoming Context through getFixedContext
 * first; that hook returns the context unchanged, so it behaves like a plain WebView.
 */
package com.norvavio.woa.sdk.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(getFixedContext(context));
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Single place to change the context each constructor hands to WebView; any substitution here
     * applies to all four constructors at once.
     */
    private static Context getFixedContext(Context context) {
        return context;
    }
}
