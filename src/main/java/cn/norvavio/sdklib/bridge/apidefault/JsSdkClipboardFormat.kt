/*
 * Pairs each clipboard format key used in bridge JSON with the MIME type declared on the clip.
 */
package cn.norvavio.sdklib.bridge.apidefault

enum class JsSdkClipboardFormat(val format: String, val mimeType: String) {
    TEXT("text", "text/plain"),
    HTML("html", "text/html"),
    KDOCS_INFO("kdocs-info", "application/json")
}
