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
        val fileId = request.paramsObject?.optString("fileId", null)
            ?: return KDJsSdkResponse.failed()
        val checkDocsInfo: KDBridgeV3DocsInfo? =
            KDDocsDbStorageOptFeature.fileIdSwapBridgeDocsInfo(fileId)
        if (checkDocsInfo != null) {
            return KDJsSdkResponse.success().copy(data = checkDocsInfo)
        }
        val localId = KDDocsDbStorageOptFeature.fileIdSwapLocalId(fileId)
        return KDJsSdkResponse.success().copy(
            data = KDDocsDbStorageOptFeature.localInfoUpdateFromWeb(
                KDBridgeV3DocsUpdateData(
                    requestId = localId.toString(),
                    beforeLocalId = null
                )
            )
        )
    }

    override fun getCmdName(): String {
        return "docs.storage.info.create"
    }
}
