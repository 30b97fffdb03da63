/*
 * Handles docs.storage.file.read by parsing the params into a KDBridgeV3DocsFile. That file goes,
 * with the WebView and the context's coroutine scope, to KDDocsFileStorageOptFeature.readDocsFile,
 * and the returned boolean picks the response.
 */
package cn.norvavio.sdklib.bridge.docsapi

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.bridge.docsapi.data.KDBridgeV3DocsFile
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.compose.documentinfo.KDDocsFileStorageOptFeature
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import kotlinx.coroutines.CoroutineScope

class KDDocsFileReadCommand : IKDBridgeV3Command {

    override val cmdName = "docs.storage.file.read"

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse? {
        val file =
            KDGsonUtils.fromJson(request.paramsObject.toString(), KDBridgeV3DocsFile::class.java)
        // If there is no lifecycle scope, or it is not a CoroutineScope, the call fails before any
        // read starts.
        val scope = init.context.lifeScope as? CoroutineScope
            ?: return KDJsSdkResponse.failed().copy(err = "read scope err")
        // Unlike the create and remove handlers, these responses leave result unset.
        return if (KDDocsFileStorageOptFeature.readDocsFile(file, init.webView, scope)) KDJsSdkResponse.success().copy()
        else KDJsSdkResponse.failed().copy(err = "read params err")
    }
}
