/*
 * Handles the web bridge's remove command by deleting the stored document info for the localId
 * given by the page.
 */
package cn.norvavio.sdklib.bridge.docsapi

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.compose.documentinfo.KDDocsDbStorageOptFeature
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

/**
 * 删除文档信息
 */
internal class KDDocsInfoDeleteCommand : IKDBridgeV3Command {

    override suspend fun receiveCmd(
        request: KDJsSdkRequest,
        init: KDJsSdkInit
    ): KDJsSdkResponse {
        // A missing localId fails without an error message.
        val localId = request.paramsObject?.optString("localId", null)
                ?: return KDJsSdkResponse.failed()
        // A non-numeric id such as "abc" is not rejected here; toLongOrNull hands deleteDocsInfo a
        // null.
        val result = KDDocsDbStorageOptFeature.deleteDocsInfo(localId.toLongOrNull())
        return if(result){
            KDJsSdkResponse.success().copy(result = true)
        }else{
            KDJsSdkResponse.failed().copy(result = false, err = "update params err")
        }
    }

    override val cmdName: String
        get() = "docs.storage.info.remove"

}
