/*
 * Pairs each clipboard key used in JS requests and results with its Android MIME type.
 */
package com.norvavio.woa.sdk.browser.docs.js.jssdk.method

/**
 * description: 剪切板内容类型
 */
enum class JsSdkClipboardFormat(val format: String, val mimeType: String) {
    TEXT("text", "text/plain"),
    HTML("html", "text/html"),
    KDOCS_INFO("kdocs-info", "application/json"),

    ;
}
