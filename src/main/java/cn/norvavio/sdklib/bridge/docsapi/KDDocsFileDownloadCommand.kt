/*
 * Downloads a server file into a document's folder for the bridge. The target path is built from
 * the document path of localId plus relativePos, and it must stay inside that folder. A
 * KDDownloadTask then fetches the file into the root cache folder, sending a cookie made from the
 * account's sid. On success, the cached file is copied to the target and deleted.
 */
package cn.norvavio.sdklib.bridge.docsapi

import cn.norvavio.sdklib.basicability.clientinfo.KDAccount
import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.compose.download.KDDownloadTask
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.utils.kdAppScope
import java.io.File

class KDDocsFileDownloadCommand : IKDBridgeV3Command {

    override val cmdName = "docs.storage.info.download"

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse? {
        val data = KDGsonUtils.fromJson(
            request.paramsObject.toString(),
            KDDocsFileTransferData::class.java
        )
        val localId = data.localId
            ?: return KDJsSdkResponse.failed().copy(result = false, err = "download params err")
        val filePath = KDPathAbility.getDocumentPath(localId)
        val targetPath = "${filePath}${File.separatorChar}${data.relativePos}"
        // Rejects targets that resolve outside the document folder, such as a relativePos
        // containing "..".
        if (!isInsideFolder("$filePath", targetPath)) {
            return KDJsSdkResponse.failed().copy(result = false, err = "download params err")
        }
        // Falls back to the app-wide scope when the page context has no lifecycle scope.
        val scope = init.context.lifeScope?:kdAppScope
        val downloadTask = KDDownloadTask(
            scope = scope,
            taskId = "",
            url = data.serverAddress,
            downloadFolder = File(KDPathAbility.getRootCachePath()),
            sha1 = null,
            headers = hashMapOf("Cookie" to "wps_sid=${KDAccount.getInstance().wpsSid}"),
        )
        downloadTask.download()
        // wait() suspends until the task ends; the outcome is read from result.
        val file = downloadTask.wait()
        return if (downloadTask.result?.isDownloadSuccess == true) {
            KDFileUtils.copy(
                file?.path ?: "",
                targetPath
            )
            KDFileUtils.delete(file)
            KDJsSdkResponse.success().copy(result = true)
        } else {
            KDJsSdkResponse.failed().copy(result = false, err = downloadTask.result?.message)
        }
    }

    /**
     * Compares canonical paths, so ".." and links are resolved first. Appending the separator
     * keeps /a/docs2 from matching a base of /a/docs, while /a/docs/x passes.
     */
    private fun isInsideFolder(base: String, target: String): Boolean {
        val basePath = File(base).canonicalPath
        val resolved = File(target).canonicalPath
        return resolved == basePath || resolved.startsWith(basePath + File.separator)
    }
}
