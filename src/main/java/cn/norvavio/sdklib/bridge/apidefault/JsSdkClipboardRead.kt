/*
 * Reads the first clip item and returns a map keyed by the text, html and kdocs-info format names.
 * When the item's uri resolves to the JSON MIME type, the clip came from an oversized write, so
 * the file behind the uri is parsed and each field is taken from its keys. Otherwise html and text
 * come straight from the item, and kdocs-info comes from a string extra on its intent.
 */
package cn.norvavio.sdklib.bridge.apidefault

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.commonutils.util.KDConvertUtils
import cn.norvavio.sdklib.commonutils.util.KDUtils
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.utils.KDDebugLog

/**
 * 读取剪切板 API
 */
class JsSdkClipboardRead : IKDBridgeV3Command {

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        return try {
            val clipboardManager =
                KDUtils.app.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    ?: return KDJsSdkResponse.failed().copy(err = "ClipboardManager is null")
            var html: String
            var text: CharSequence
            var kdocsInfo: String?

            // 检查当前剪贴板是否包含数据
            val clip = clipboardManager.primaryClip
            // An empty or missing clip is not an error: it answers success with an empty map.
            if (clip == null || clip.itemCount == 0) {
                return KDJsSdkResponse.success().copy(
                    result = emptyMap<String, String>()
                )
            }
            val item = clip.getItemAt(0)
            // The content resolver comes from the calling activity; if it is null, mimeType stays
            // null and the item is read as a small clip.
            val activity = init.context.activity as Activity?
            val mimeType = item.uri?.let { activity?.contentResolver?.getType(it) }
            if (mimeType == JsSdkClipboardFormat.KDOCS_INFO.mimeType) {
                val jsObj =
                    activity?.contentResolver?.openInputStream(item.uri)?.use { inputStream ->
                        val json = inputStream.readBytes()
                        KDConvertUtils.bytes2JSONObject(json)
                    }
                if (jsObj == null) {
                    html = ""
                    text = ""
                    kdocsInfo = ""
                } else {
                    // optString yields an empty string for a missing key, so absent fields come
                    // back as "" rather than null.
                    html =
                        jsObj.optString(JsSdkClipboardFormat.HTML.format)
                    text =
                        jsObj.optString(JsSdkClipboardFormat.TEXT.format)
                    kdocsInfo =
                        jsObj.optString(JsSdkClipboardFormat.KDOCS_INFO.format)
                }
            } else {
                html = item.htmlText ?: ""
                text = item.text ?: ""
                // Unlike the other two fields, kdocsInfo can be null here when the item has no
                // intent or extra, so the map may hold a null value.
                kdocsInfo = item.intent?.getStringExtra(JsSdkClipboardFormat.KDOCS_INFO.format)
            }
            val data = mapOf(
                JsSdkClipboardFormat.HTML.format to html,
                JsSdkClipboardFormat.TEXT.format to text.toString(),
                JsSdkClipboardFormat.KDOCS_INFO.format to kdocsInfo,
            )
            KDJsSdkResponse.success().copy(
                result = data
            )
        } catch (ex: Exception) {
            // Any failure, such as a refused uri read or bad JSON, is logged and reported as
            // internalError.
            KDDebugLog.e(ex)
            KDJsSdkResponse.internalError
        }
    }

    override val cmdName: String
        get() = "system.clipboard.read"
}
