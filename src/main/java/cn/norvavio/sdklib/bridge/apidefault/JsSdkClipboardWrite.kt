/*
 * Writes text, html and kdocs-info values from the request params to the system clipboard. The
 * params are first reduced to their non-empty string values and reserialized, and that JSON
 * decides the path. Up to CLIPBOARD_LIMIT_SIZE UTF-8 bytes, the values go inline into one clip
 * item with a MIME type for each field present, and kdocs-info travels as an intent extra. Larger
 * payloads are written whole to a cache file and shared as a FileProvider uri tagged with the JSON
 * MIME type, which the read command detects and parses.
 */
package cn.norvavio.sdklib.bridge.apidefault

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.commonutils.util.KDTimeUtils
import cn.norvavio.sdklib.commonutils.util.KDUtils
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.utils.KDDebugLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 写入剪切板 API
 */
class JsSdkClipboardWrite : IKDBridgeV3Command {

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        val params = request.paramsObject ?: return KDJsSdkResponse.failed()
            .copy(err = "request.params is null")
        return try {
            var paramsJson = params.toString()
            // Round-trips through a map to drop every entry that is not a non-empty string; for
            // example {"text":"hi","html":"","n":1} becomes {"text":"hi"}.
            val obj = KDGsonUtils.fromJson(paramsJson, HashMap::class.java)
            val clearObj =
                obj?.filter { it.value is String && (it.value as String).isNotEmpty() } ?: params
            paramsJson = KDGsonUtils.toJson(clearObj)
            val jsObj = JSONObject(paramsJson)
            // If nothing survives the filter, the request fails before the clipboard is touched.
            if (jsObj.length() == 0) {
                return KDJsSdkResponse.failed().copy(err = "paramsJson length == 0")
            }
            val formats = mutableListOf<String>()
            val clipboardManager =
                KDUtils.app.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    ?: return KDJsSdkResponse.failed().copy(err = "ClipboardManager is null")

            // The size is measured on the whole filtered JSON, not on any single field: 819,200
            // bytes still goes inline, and one byte more switches to the file path.
            val decoded = paramsJson.toByteArray(charset = Charsets.UTF_8)
            val clip = if (decoded.size <= CLIPBOARD_LIMIT_SIZE) {
                val html =
                    jsObj.optString(JsSdkClipboardFormat.HTML.format).ifEmpty { null }
                val text =
                    jsObj.optString(JsSdkClipboardFormat.TEXT.format).ifEmpty { null }
                val kdocsInfo =
                    jsObj.optString(JsSdkClipboardFormat.KDOCS_INFO.format).ifEmpty { null }

                if (!html.isNullOrEmpty()) {
                    formats.add(JsSdkClipboardFormat.HTML.mimeType)
                }
                if (!text.isNullOrEmpty()) {
                    formats.add(JsSdkClipboardFormat.TEXT.mimeType)
                }
                val intent = if (!kdocsInfo.isNullOrEmpty()) {
                    formats.add(JsSdkClipboardFormat.KDOCS_INFO.mimeType)
                    Intent().apply {
                        putExtra(JsSdkClipboardFormat.KDOCS_INFO.format, kdocsInfo)
                    }
                } else {
                    null
                }
                // A single item carries all fields; text falls back to an empty string, while html
                // and intent stay null when absent.
                val item = ClipData.Item(text ?: "", html, intent, null)
                ClipData(CLIP_CUSTOM_LABEL + "text", formats.toTypedArray(), item)
            } else {
                // 内容过大时写入缓存文件，通过 Uri 传递
                val uri = withContext(Dispatchers.IO) {
                    try {
                        // The millisecond timestamp gives each large write its own file name.
                        val fileName = JsSdkClipboardPrefix + KDTimeUtils.nowMills + ".json"
                        val cacheFile = File(
                            KDPathAbility.getRootCachePath() + File.separator + JsSdkClipboardCachePath,
                            fileName
                        )
                        KDFileUtils.createOrExistsFile(cacheFile)
                        cacheFile.writeBytes(decoded)
                        // On any IO failure the uri is null and the write fails.
                        FileProvider.getUriForFile(KDUtils.app, KDUtils.app.packageName + ".provider", cacheFile)
                    } catch (e: Exception) {
                        KDDebugLog.e(e)
                        null
                    }
                } ?: return KDJsSdkResponse.failed().copy(err = "write cache file failed")
                // This branch declares only the JSON MIME type, so formats is never empty here.
                formats.add(JsSdkClipboardFormat.KDOCS_INFO.mimeType)
                ClipData(CLIP_CUSTOM_LABEL + "text", formats.toTypedArray(), ClipData.Item(uri))
            }
            // Only the inline path can arrive with no formats, when none of the surviving keys is
            // one of the three format names; then success is returned and the clipboard is left
            // unchanged.
            if (formats.isNullOrEmpty()) {
                KDJsSdkResponse.success()
            } else {
                clipboardManager.setPrimaryClip(clip)
                KDJsSdkResponse.success()
            }
        } catch (ex: Exception) {
            KDDebugLog.e(ex)
            KDJsSdkResponse.internalError
        }
    }

    override val cmdName: String
        get() = "system.clipboard.write"
}
