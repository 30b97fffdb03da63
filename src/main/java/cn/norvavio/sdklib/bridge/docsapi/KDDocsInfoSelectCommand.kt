/*
 * Answers the docs.storage.info.select bridge call by looking up a stored document record through
 * KDDocsDbStorageOptFeature. It looks up by fileId when one is given and otherwise by localId. The
 * lookup time is reported to analytics, and the record, which may be null, is returned in a
 * success response.
 */
package cn.norvavio.sdklib.bridge.docsapi

import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.bridge.docsapi.data.KDBridgeV3DocsInfo
import cn.norvavio.sdklib.compose.documentinfo.KDDocsDbStorageOptFeature
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

/**
 * 函数名:    docs.storage.info.select
 *
 * 参数: fileId 或 localId
 *
 * 返回: [KDBridgeV3DocsInfo]
 */
class KDDocsInfoSelectCommand : IKDBridgeV3Command {
    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        val startTime = System.currentTimeMillis()
        val fileId = request.paramsObject?.optString("fileId")
        val localId = request.paramsObject?.optString("localId")
        // Fails only when both identifiers are null or empty; when both are present, the fileId
        // takes priority.
        if (fileId.isNullOrEmpty() && localId.isNullOrEmpty()) return KDJsSdkResponse.failed().copy()
        val bridgeV3DocsInfo =
            if (fileId.isNullOrEmpty())
                // A localId that is not numeric, such as "abc", becomes null here.
                KDDocsDbStorageOptFeature.localIdSwapBridgeDocsInfo(localId?.toLongOrNull())
            else
                KDDocsDbStorageOptFeature.fileIdSwapBridgeDocsInfo(fileId)
        analyticsCollector.sendEvent {
            // The last argument flags whether a record was found: 1 when one was found and 0 when
            // the lookup gave null.
            it.ioUseTime("select_dop_data", System.currentTimeMillis() - startTime, if (bridgeV3DocsInfo == null) 0 else 1)
        }
        // A missing record still yields a success response, with a null result.
        return KDJsSdkResponse.success().copy(result = bridgeV3DocsInfo)
    }

    override val cmdName: String
        get() = "docs.storage.info.select"
}
