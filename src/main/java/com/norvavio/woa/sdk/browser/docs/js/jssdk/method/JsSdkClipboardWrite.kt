/*
 * Serves system.clipboard.write by serializing the params to JSON and turning them into one
 * ClipData item. Payloads above the size limit are saved to a file and shared as a FileProvider
 * uri typed application/json, which JsSdkClipboardRead recognises. Smaller payloads put text, HTML
 * and the kdocs-info intent extra directly on the item. The MIME list is filled while the clip is
 * built, and an empty list means no known key was given.
 */
package com.norvavio.woa.sdk.browser.docs.js.jssdk.method

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCachePathUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdk
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiRequest
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiResponse
import org.json.JSONObject
import java.io.File

/**
 * description: 写入剪切板
 */
class JsSdkClipboardWrite : KBaseJsSdkMethod {
    override fun getMethodName(): String =
        "system.clipboard.write"

    override fun onMethodInvoke(
        request: KBaseJsSdkApiRequest,
        sdk: KBaseJsSdk
    ): KBaseJsSdkApiResponse {
        val params = request.params
        if (params == null) {
            return KBaseJsSdkApiResponse.IllegalArgument.copy(extra = "request.params == null")
        }
        try {
            // For example, {text:"a", html:"", n:1} becomes {text:"a"}, while params that are not
            // a map pass through unfiltered.
            val reqParams = params.takeIf { it is Map<*, *> }?.run {
                (this as Map<*, *>).filter { (_, value) ->
                    value is String && value.isNotEmpty()
                }
            } ?: params
            val reqParamsJson = WJsonUtil.toJson(reqParams)

            // If the serialized params are not a JSON object, this throws and the outer catch
            // returns InternalError.
            val paramJson = JSONObject(reqParamsJson)
            // An empty map, or one whose values were all dropped by the filter, stops here as
            // IllegalArgument.
            if (paramJson.length() == 0) {
                return KBaseJsSdkApiResponse.IllegalArgument.copy(extra = "paramJson.length() == 0")
            }

            val mimeTypes: MutableList<String> = mutableListOf()

            val clipboardManager =
                WAppRuntime.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            if (clipboardManager == null) {
                return KBaseJsSdkApiResponse.InternalError.copy(extra = "ClipboardManager is null")
            }

            // The limit is 800 * 1024 = 819200 bytes of the UTF-8 encoded JSON, counted in bytes
            // rather than characters.
            val byteArray = reqParamsJson.toByteArray()
            // Large payloads are written to a file and shared through a content uri
            val clipData: ClipData = if (byteArray.size > 800 * 1024) {
                val uri = try {
                    // The file holds the whole filtered JSON, keyed the way JsSdkClipboardRead
                    // parses it.
                    val filename = "js_sdk_clipboard_" + System.currentTimeMillis() + ".json"
                    val tmpDownloadDir =
                        WCachePathUtil.getFileTmpDownloadDir(WAppRuntime.getApplication())
                    val file = File(tmpDownloadDir, filename)
                    file.writeBytes(byteArray)

                    // The authority must match a FileProvider declared with this suffix, or
                    // getUriForFile throws and the catch below returns InternalError.
                    val authority = WAppRuntime.getApplication().packageName + ".provider"
                    FileProvider.getUriForFile(
                        WAppRuntime.getApplication(),
                        authority,
                        file
                    )
                } catch (e: Exception) {
                    WLog.log("KBaseJsSdk", "JsSdkClipboardWrite onMethodInvoke uri err:" + e.message)
                    return KBaseJsSdkApiResponse.InternalError.copy(extra = e.message)
                }
                val clipItem = ClipData.Item(uri)

                // Only the JSON MIME type is announced here, even when the payload also contains
                // text or HTML.
                mimeTypes.add(JsSdkClipboardFormat.KDOCS_INFO.mimeType)

                ClipData("clip_custom_label", mimeTypes.toTypedArray(), clipItem)
            } else {
                val textCache = paramJson.optString(JsSdkClipboardFormat.TEXT.format).let {
                    it.ifEmpty { null }
                }
                val htmlCache = paramJson.optString(JsSdkClipboardFormat.HTML.format).let {
                    it.ifEmpty { null }
                }
                var textHtml = textCache
                // With HTML but no text, the item text becomes "". For example, {html:"<b>a</b>"}
                // gives text "", HTML "<b>a</b>" and MIME list [text/html].
                if (htmlCache != null && textCache.isNullOrEmpty()) {
                    textHtml = ""
                }
                val kdocsInfoCache =
                    paramJson.optString(JsSdkClipboardFormat.KDOCS_INFO.format).let {
                        it.ifEmpty { null }
                    }

                if (!htmlCache.isNullOrEmpty()) {
                    mimeTypes.add(JsSdkClipboardFormat.HTML.mimeType)
                }
                if (!textCache.isNullOrEmpty()) {
                    mimeTypes.add(JsSdkClipboardFormat.TEXT.mimeType)
                }

                var intent: Intent? = null
                if (!kdocsInfoCache.isNullOrEmpty()) {
                    mimeTypes.add(JsSdkClipboardFormat.KDOCS_INFO.mimeType)
                    // The kdocs-info string travels as an intent extra under its format key, which
                    // is where JsSdkClipboardRead looks for it.
                    intent = Intent().also {
                        it.putExtra(JsSdkClipboardFormat.KDOCS_INFO.format, kdocsInfoCache)
                    }
                }

                val clipItem = ClipData.Item(textHtml, htmlCache, intent, null)

                @Suppress("DEPRECATION")
                ClipData("clip_custom_label", mimeTypes.toTypedArray(), clipItem)
            }

            // This is reached when params held only unknown keys, such as {foo:"x"}: the clip is
            // built but never set.
            if (mimeTypes.isEmpty()) {
                return KBaseJsSdkApiResponse.IllegalArgument.copy(extra = "mimeTypes  isEmpty")
            }

            clipboardManager.setPrimaryClip(clipData)

            return KBaseJsSdkApiResponse.success()
        } catch (e: Exception) {
            WLog.log("KBaseJsSdk", "JsSdkClipboardWrite onMethodInvoke err:" + e.message)
            return KBaseJsSdkApiResponse.InternalError.copy(extra = e.message)
        }
    }
}
