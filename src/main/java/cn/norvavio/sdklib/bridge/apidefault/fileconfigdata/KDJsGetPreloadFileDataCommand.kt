/*
 * Handles webview.preload.prefetch by reading key and dataCallbackName from the request params and
 * rejecting keys that KDPrefetchConfigFeature does not support. For a supported key it starts a
 * prefetch in the page's lifecycle scope and returns success with result true at once, without
 * waiting for that prefetch. The prefetch channel gets the file's local id, the key, the callback
 * name, a WeakReference to the WebView and the file's event id.
 */
package cn.norvavio.sdklib.bridge.apidefault.fileconfigdata

import cn.norvavio.sdklib.basicability.dbstorage.extensions.createLocalId
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.compose.prefetchconfig.KDPrefetchConfigFeature
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import com.google.gson.annotations.SerializedName
import java.lang.ref.WeakReference
import kotlinx.coroutines.async

class KDJsGetPreloadFileDataCommand(val kdFile: KDFile? = null) : IKDBridgeV3Command {
    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        // Params are turned back into a string and parsed into GetPreloadFile; missing fields stay
        // null and are used as empty strings below.
        val p = KDGsonUtils.fromJson(
            request.paramsObject.toString(),
            GetPreloadFile::class.java
        )
        val config = KDPrefetchConfigFeature.instance
        // A null key is checked as an empty string.
        if (!config.checkSupportCmd(p.key.orEmpty())) {
            return KDJsSdkResponse.failed().copy(result = false, err = "key not support")
        }
        // If lifeScope is null, no prefetch is started but success is still returned.
        init.context.lifeScope?.async {
            // With no kdFile, localId is null and localId.toString() gives the string "null",
            // while eventId falls back to 0.
            val localId = kdFile?.createLocalId()
            KDPrefetchConfigFeature.instance.prefetchData(
                KDPrefetchConfigFeature.KDPrefetchConfigChannel(
                    localId.toString(),
                    p.key.orEmpty(),
                    p.callBack.orEmpty(),
                    WeakReference(init.webView),
                    kdFile?.eventId ?: 0L
                )
            )
        }
        return KDJsSdkResponse.success().copy(result = true)
    }

    override val cmdName: String
        get() = "webview.preload.prefetch"

    private data class GetPreloadFile(
        @SerializedName("key")
        val key: String?,
        @SerializedName("dataCallbackName")
        val callBack: String?
    )

}
