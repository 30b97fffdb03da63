/*
 * Handles bridge requests for an unpacked archive and picks the action from the top-level "name":
 * open one file, show a file picker, or save a folder. Each "localPath" is resolved against the
 * archive's decompress directory and refused if it lands outside that directory. An unknown name,
 * an empty path or an outside path gives null instead of a response. Any other exception becomes a
 * failed response carrying its message, while cancellation is rethrown.
 */
package cn.norvavio.sdklib.bridge.compress

import android.content.Context
import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.function.compress.ArchiveHolder
import cn.norvavio.sdklib.function.compress.KDCompressPreviewFunction
import cn.norvavio.sdklib.utils.optStringOrNull
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class KDCompressRouteApiOld(
    private val config: KDCompressPreviewFunction.Config,
    private val archiveHolder: ArchiveHolder
) {
    suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse? {
        try {
            // "name" is read from the top level of the params, while "localPath", "query" and
            // "targetPath" are read from the nested "data" object.
            val topLevelName = request.paramsObject?.optStringOrNull("name")
            val dataParams = request.paramsObject?.optJSONObject("data")
            val localPath = dataParams?.optStringOrNull("localPath")
            val query = dataParams?.optStringOrNull("query")

            val decompressPath = config.getCompatDecompressPath(archiveHolder)
            return when (topLevelName) {
                "file" -> {
                    if (localPath.isNullOrEmpty()) return null
                    val selectedFile = resolveInDecompressDir(decompressPath, localPath) ?: return null
                    // With no listener this check defaults to true, so the request succeeds even
                    // though the open call below is skipped.
                    val isOfficeDoc = config.listener?.isOfficeDocFileType(selectedFile.name) ?: true
                    if (!isOfficeDoc) {
                        return KDJsSdkResponse.failed().copy(
                            err = "isOfficeDocFileType=false",
                            extra = "文件类型不支持打开"
                        )
                    }
                    config.listener?.openLocalFile(init.context.context, selectedFile)
                    analyticsCollector.sendEvent { it.compressOpenLocalFile(selectedFile) }
                    KDJsSdkResponse.success().copy(result = "")
                }

                "fileSelect" -> {
                    openFileSelect(init.context.context, query)
                }

                "folder" -> {
                    if (localPath.isNullOrEmpty()) return null
                    val targetPath = dataParams?.optStringOrNull("targetPath")
                    val selectedFile = resolveInDecompressDir(decompressPath, localPath) ?: return null
                    // The split temp folder is removed before listing, so when the chosen folder
                    // holds it, its files are neither counted nor saved.
                    deleteSplitTempFolder(decompressPath)
                    val pendingSavedFiles = KDFileUtils.listFilesInDir(selectedFile, true)
                    // An empty or null listing gives a failed response rather than null.
                    if (pendingSavedFiles.isNullOrEmpty()) return KDJsSdkResponse.failed().copy(err = "pending saved files is empty", extra = "保存的文件为空")
                    config.listener?.saveAllFile(init.context.context, selectedFile, targetPath)
                    analyticsCollector.sendEvent { it.compressSaveAllFile(selectedFile, targetPath) }
                    KDJsSdkResponse.success().copy(result = "")
                }

                else -> null
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine still propagates instead of turning into a
            // failed response.
            throw e
        } catch (e: Exception) {
            return KDJsSdkResponse.failed().copy(result = e.message)
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks. With base /d, "a/b" gives /d/a/b and is accepted,
     * while "../x" gives /x and is rejected. Adding the separator keeps /d2 from passing as inside
     * /d. The returned file is the non-canonical one.
     */
    private fun resolveInDecompressDir(decompressPath: String, localPath: String): File? {
        val file = File(decompressPath, localPath)
        val basePath = File(decompressPath).canonicalPath
        val filePath = file.canonicalPath
        val inside = filePath == basePath || filePath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
        return if (inside) file else null
    }

    /**
     * Suspends until the listener's callback delivers a selection. The query decides which picker
     * method is called. With no listener it resumes at once with null, so the response is a
     * success with a null result.
     */
    private suspend fun openFileSelect(context: Context?, query: String?): KDJsSdkResponse {
        val result = suspendCancellableCoroutine<Any?> { continuation ->
            if (config.listener == null) {
                continuation.resume(null)
            } else if (query.isNullOrEmpty()) {
                config.listener?.openFileSelect(context) {
                    continuation.resume(it)
                }
            } else {
                config.listener?.openFileSelectByQuery(context, KDCompressPreviewFunction.FileSelectQuery(query)) {
                    continuation.resume(it)
                }
            }
            analyticsCollector.sendEvent { it.compressOpenFileSelect() }
        }
        analyticsCollector.sendEvent { it.compressOpenFileSelectResult(result) }
        return KDJsSdkResponse.success().copy(result = result)
    }
}
