/*
 * Defines the string ids of the browser menu entries, one constant per entry, each a distinct,
 * case-sensitive value.
 */
package com.norvavio.woa.sdk.browser.constant;

public class BrowserMenuId {
    /**
     * 刷新
     */
    public static final String REFRESH = "Refresh";
    /**
     * 浏览器打开
     */
    public static final String SYSTEM_BROWSER = "Browser";
    /**
     * 分享
     */
    public static final String SHARE = "Share";
    /**
     * 复制链接
     */
    public static final String COPY_URL = "CopyUrl";

    public static final String FLOATING = "Floating";
}
