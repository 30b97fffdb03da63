/*
 * Pairs a URL with an AbsBrowserFragment.UnsafePromoptListener in two public fields.
 */
package com.norvavio.woa.sdk.browser.web.browser;

public class UnsafePrompt {
    public String url;
    public AbsBrowserFragment.UnsafePromoptListener listener;

    public UnsafePrompt(String url, AbsBrowserFragment.UnsafePromoptListener listener) {
        this.url = url;
        this.listener = listener;
    }
}
