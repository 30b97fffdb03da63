/*
 * Serves system.clipboard.read by reading only the first item of the primary clip and returning a
 * map keyed html, text and kdocs-info. Large clips from JsSdkClipboardWrite arrive as a content
 * uri of type application/json, and that file is parsed with bytes2JSONObject. Otherwise the
 * item's HTML, text and intent extra are used directly. Any exception is logged and returned as
 * InternalError, with the message in extra.
 */
package com.norvavio.woa.sdk.browser.docs.js.jssdk.method

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdk
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiRequest
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiResponse
import org.json.JSONObject

/**
 * description: 读取剪切板数据
 */
class JsSdkClipboardRead : KBaseJsSdkMethod {
    override fun getMethodName(): String =
        "system.clipboard.read"

    override fun onMethodInvoke(
        request: KBaseJsSdkApiRequest,
        sdk: KBaseJsSdk
    ): KBaseJsSdkApiResponse {
        try {
            val clipboardManager =
                WAppRuntime.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            if (clipboardManager == null) {
                return KBaseJsSdkApiResponse.InternalError.copy(extra = "ClipboardManager is null")
            }

            val clipData = clipboardManager.primaryClip
            // An empty clip (itemCount 0) and no clip at all both end in the same "clipData is
            // null" failure.
            val item: ClipData.Item? = if (clipData != null && clipData.itemCount > 0) {
                clipData.getItemAt(0)
            } else {
                null
            }
            if (item == null) {
                return KBaseJsSdkApiResponse.InternalError.copy(extra = "clipData is null")
            }

            // Without a WebView context the resolver is null, so the uri branch is skipped and the
            // item fields are read instead.
            val contentResolver = sdk.webView?.context?.contentResolver

            // These start as empty strings, so a missing stream or an unparsable file still yields
            // empty values rather than nulls.
            var htmlCache: String? = ""
            var textCache: CharSequence? = ""
            var kdocsInfoCache: Any? = ""

            if (item.uri != null && contentResolver?.getType(item.uri) == JsSdkClipboardFormat.KDOCS_INFO.mimeType) {
                contentResolver?.openInputStream(item.uri)?.use { steam ->
                    bytes2JSONObject(steam.readBytes())?.let { jsonObject ->
                        htmlCache = jsonObject.optString(JsSdkClipboardFormat.HTML.format)
                        // optString gives an empty string for absent keys, so a file holding
                        // {"text":"a"} yields html "" and kdocs-info "".
                        textCache = jsonObject.optString(JsSdkClipboardFormat.TEXT.format)
                        kdocsInfoCache = jsonObject.optString(JsSdkClipboardFormat.KDOCS_INFO.format)
                    }
                }
            } else {
                htmlCache = item.htmlText ?: ""
                textCache = item.text ?: ""
                // This is null when the item has no intent or no such extra, so kdocs-info can
                // come back as null on this path.
                kdocsInfoCache = item.intent?.getStringExtra(JsSdkClipboardFormat.KDOCS_INFO.format)
            }

            val resultMap = mapOf(
                JsSdkClipboardFormat.HTML.format to (htmlCache),
                JsSdkClipboardFormat.TEXT.format to (textCache.toString()),
                JsSdkClipboardFormat.KDOCS_INFO.format to (kdocsInfoCache),
            )

            return KBaseJsSdkApiResponse.success().copy(result = resultMap)
        } catch (e: Exception) {
            WLog.log("KBaseJsSdk", "JsSdkClipboardRead onMethodInvoke err:" + e.message)
            return KBaseJsSdkApiResponse.InternalError.copy(extra = e.message)
        }
    }


    /**
     * Decodes the bytes with the platform default charset. It prints the stack trace and returns
     * null when the text is not a JSON object.
     */
    private fun bytes2JSONObject(bytes: ByteArray?): JSONObject? {
        try {
            return bytes?.let { JSONObject(String(it)) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
