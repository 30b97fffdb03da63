/*
 * Handles the web bridge's file update command by decoding the parameters into KDBridgeV3DocsFile
 * and passing them to the storage feature's write.
 */
package cn.norvavio.sdklib.bridge.docsapi

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.bridge.docsapi.data.KDBridgeV3DocsFile
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.compose.documentinfo.KDDocsFileStorageOptFeature
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

/**
 * 写入文档文件
 */
internal class KDDocsFileWriteCommand : IKDBridgeV3Command {

    override suspend fun receiveCmd(
        request: KDJsSdkRequest,
        init: KDJsSdkInit
    ): KDJsSdkResponse {
        val file: KDBridgeV3DocsFile =
            KDGsonUtils.fromJson(request.paramsObject.toString(), KDBridgeV3DocsFile::class.java)
        // The write returns only a boolean, so every failure maps to the same parameter error
        // text.
        val result = KDDocsFileStorageOptFeature.writeDocsFile(file)
        return if (result) {
            KDJsSdkResponse.success().copy(result = true)
        } else {
            KDJsSdkResponse.failed().copy(result = false, err = "update params err")
        }
    }

    override val cmdName: String
        get() = "docs.storage.file.update"
}
