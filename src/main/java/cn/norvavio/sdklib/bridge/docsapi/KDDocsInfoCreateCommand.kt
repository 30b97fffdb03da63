/*
 * Handles the web bridge's document create command: it looks up the document by fileId and returns
 * the stored info if one exists. Otherwise it maps the fileId to a local id and returns what the
 * database update from web produces for that id with no data.
 */
package cn.norvavio.sdklib.bridge.docsapi

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.bridge.docsapi.data.KDBridgeV3DocsInfo
import cn.norvavio.sdklib.bridge.docsapi.data.KDBridgeV3DocsUpdateData
import cn.norvavio.sdklib.compose.documentinfo.KDDocsDbStorageOptFeature
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

/**
 * 创建文档
 */
internal class KDDocsInfoCreateCommand : IKDBridgeV3Command {

    override suspend fun receiveCmd(
        request: KDJsSdkRequest,
        init: KDJsSdkInit
    ): KDJsSdkResponse {
        // A missing fileId or params object fails with no error text.
        val fileId = request.paramsObject?.optString("fileId", null)
            ?: return KDJsSdkResponse.failed()
        val checkDocsInfo: KDBridgeV3DocsInfo? =
            KDDocsDbStorageOptFeature.fileIdSwapBridgeDocsInfo(fileId)
        // An existing record is returned as is, so repeating the call with the same fileId does
        // not run the update below.
        if (checkDocsInfo != null) {
            return KDJsSdkResponse.success().copy(result = checkDocsInfo)
        }
        val localId = KDDocsDbStorageOptFeature.fileIdSwapLocalId(fileId)
        return KDJsSdkResponse.success().copy(
            result = KDDocsDbStorageOptFeature.localInfoUpdateFromWeb(
                KDBridgeV3DocsUpdateData(
                    localId = localId.toString(),
                    data = null
                )
            )
        )
    }

    override val cmdName: String
        get() = "docs.storage.info.create"
}
