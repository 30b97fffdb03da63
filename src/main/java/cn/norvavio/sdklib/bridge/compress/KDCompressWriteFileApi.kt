/*
 * Handles a bridge command that writes file entries from a JSON request into an archive's
 * decompress directory. Whole entries are written straight to their path, while split entries go
 * to temporary part files. The instance remembers part metadata across calls, and once every index
 * of a uuid has arrived it merges the parts into the real file. All paths pass through
 * resolveInDir, so writes stay inside the decompress directory.
 */
package cn.norvavio.sdklib.bridge.compress

import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.basicability.filechannel.KDFileReceiveChannel
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.bridge.docsapi.data.KDBridgeV3DocsFile
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.config.logW
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.function.compress.ArchiveHolder
import cn.norvavio.sdklib.function.compress.KDCompressPreviewFunction
import cn.norvavio.sdklib.utils.optStringOrNull
import com.google.gson.annotations.SerializedName
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KDCompressWriteFileApi(
    private val kdFile: KDFile,
    private val config: KDCompressPreviewFunction.Config,
    private val archiveHolder: ArchiveHolder,
) : IKDBridgeV3Command {
    /**
     * Part metadata collected across calls on this instance, keyed later by uuid; it is
     * copy-on-write because calls can run concurrently.
     */
    private val splitFiles = CopyOnWriteArrayList<JsFile>()

    /**
     * A group counts as complete when its size equals the first entry's splitSize and some index
     * equals splitSize minus one; a null index counts as 0. For example, splitSize 3 with indices
     * 0, 1, 2 gives size 3 and 2+1=3, so it is complete.
     */
    private fun isSplitSizeComplete(files: List<JsFile>): Boolean {
        val first = files.firstOrNull()
        val splitSize = first?.splitSize ?: 0
        return files.isNotEmpty() &&
            files.size == splitSize && files.any { (it.index ?: 0) + 1 == splitSize }
    }

    /**
     * Failures become a failed response carrying the exception message. A write error in the
     * non-split batch ends the call before any split entries are written.
     */
    override suspend fun receiveCmd(
        request: KDJsSdkRequest,
        init: KDJsSdkInit,
    ): KDJsSdkResponse {
        return try {
            val options = request.paramsObject?.optStringOrNull("option")
            val files = request.paramsObject?.optStringOrNull("files")?.let {
                KDGsonUtils.fromJson<List<JsFile>>(it, KDGsonUtils.getListType(JsFile::class.java))
            }
            analyticsCollector.sendEvent {
                it.compressWriteFile(files?.map { file -> "${file.path}-${file.index ?: ""}-${file.uuid}" }.toString())
            }
            // An absent or empty "files" list is rejected after the analytics event has already
            // been sent.
            if (files.isNullOrEmpty()) {
                return KDJsSdkResponse.failed().copy(err = "files is empty")
            }
            return withContext(Dispatchers.IO) {
                val decompressPath = config.getCompatDecompressPath(archiveHolder)
                writeFiles(decompressPath, files.filter { !it.isSplit() })

                val splitFiles = files.filter { it.isSplit() }
                writeFiles(decompressPath, splitFiles)
                // Split parts are kept (without data) until every index of a uuid has arrived, then merged
                val allSplitFiles = this@KDCompressWriteFileApi.splitFiles
                // Data is dropped so the shared list holds no payload. Equal copies also let
                // removeAll match them later.
                allSplitFiles.addAll(splitFiles.map { it.copy(data = null) })
                // Entries with a null uuid all fall into one group.
                val groupByFiles = allSplitFiles.groupBy { it.uuid }
                groupByFiles.values.forEach { split ->
                    val sortedSplit = split.distinctBy { it.index }
                        .sortedBy { it.index }
                    if (isSplitSizeComplete(sortedSplit)) {
                        // The group is removed before merging so a later call cannot merge it
                        // again.
                        // Only the call whose removal succeeds merges the group.
                        if (this@KDCompressWriteFileApi.splitFiles.removeAll(split)) {
                            mergeSplitFile(sortedSplit, decompressPath)
                        }
                    }
                }
                KDJsSdkResponse.success()
            }
        } catch (e: Exception) {
            KDJsSdkResponse.failed().copy(err = e.message)
        }
    }

    /**
     * Entries with an empty path are skipped. A split entry goes to its own temp file rather than
     * its path.
     */
    private suspend fun writeFiles(decompressPath: String, files: List<JsFile>) {
        var error: Exception? = null
        files.forEach { file ->
            val filePath = file.path
            val isDir = file.isFolder ?: false
            val isCreate = file.isCreate()
            val data = file.data
            if (filePath.isNullOrEmpty()) return@forEach
            try {
                val writeFile = if (file.isSplit()) {
                    resolveInDir(decompressPath, getSplitTempName(file))
                } else {
                    resolveInDir(decompressPath, filePath)
                }
                if (isDir) {
                    KDFileUtils.createOrExistsDir(writeFile)
                } else {
                    // Only index null or 0 deletes and recreates the file, so later chunks for the
                    // same path are handed to the receive channel without clearing it.
                    if (isCreate) {
                        KDFileUtils.createFileByDeleteOldFile(writeFile)
                    }
                    if (!data.isNullOrEmpty()) {
                        KDFileReceiveChannel(writeFile).receive(
                            data,
                            true,
                            KDBridgeV3DocsFile.KDCryptoType.no,
                        )
                    }
                }
            } catch (e: Exception) {
                // Failures are logged per entry, so one bad file does not stop the rest; the first
                // one is rethrown after all entries are handled.
                logW(TAG, (e.message ?: "writeFile error"))
                // Only the first exception is kept and rethrown after the loop, and receiveCmd
                // turns it into a failed response.
                error = error ?: e
            }
        }
        error?.let { throw it }
    }

    /**
     * Errors are only logged here, so the command still reports success when a merge fails.
     */
    private fun mergeSplitFile(split: List<JsFile>, decompressPath: String) {
        try {
            val splitFiles = split.map { resolveInDir(decompressPath, getSplitTempName(it)) }
                .filter { KDFileUtils.isFileExists(it) }
            // When no part file exists, the method returns silently and the group is already gone
            // from splitFiles.
            if (splitFiles.isEmpty()) return
            // If any part file is missing, the target is left untouched rather than merged partly.
            if (splitFiles.size != split.size) throw IOException("split part file is missing")
            // The target path comes from the first part after sorting, i.e. the lowest index.
            val target = resolveInDir(decompressPath, split.first().path ?: "")
            KDFileUtils.createFileByDeleteOldFile(target)
            FileOutputStream(target).channel.use { outputChannel ->
                splitFiles.forEach { inputFile ->
                    FileInputStream(inputFile).channel.use { inputChannel ->
                        var bytesLeft = inputChannel.size()
                        val total: Long = bytesLeft
                        // transferTo may copy fewer bytes than asked, so it loops. The position is
                        // total minus bytesLeft, e.g. 100 total with 40 left resumes at 60.
                        while (bytesLeft > 0) {
                            val bytesCopied =
                                inputChannel.transferTo(total - bytesLeft, bytesLeft, outputChannel)
                            bytesLeft -= bytesCopied
                        }
                    }
                }
            }
            // Part files are deleted only after every part has been appended.
            splitFiles.forEach { KDFileUtils.delete(it) }
        } catch (e: Exception) {
            logW(TAG, (e.message ?: "mergeSplitFile error"))
        }
    }

    /**
     * Both paths are compared in canonical form, so "../" segments and links are resolved before
     * the check. The returned File is the non-canonical one.
     */
    private fun resolveInDir(baseDir: String, child: String): File {
        val base = File(baseDir).canonicalFile
        val target = File(baseDir, child)
        val canonicalTarget = target.canonicalFile
        // Appending the separator stops a sibling such as "/data/dir2" from passing for base
        // "/data/dir". A child like "../x" resolves outside and throws.
        if (canonicalTarget != base && !canonicalTarget.path.startsWith(base.path + File.separator)) {
            throw IOException("path is outside of decompress directory: $child")
        }
        return target
    }

    private fun getSplitTempName(file: JsFile): String {
        // Parts are grouped per path hash, then named by uuid and index, e.g. uuid "u", index 2
        // gives "u.split2". A null index is written as "null".
        return "split_temp${File.separatorChar}${file.path?.hashCode() ?: 0}${File.separatorChar}${file.uuid}.split${file.index}"
    }

    override val cmdName: String
        get() = "file.write.compress"

    data class JsFile(
        @SerializedName("uuid")
        val uuid: String? = null,
        @SerializedName("path")
        val path: String? = null,
        @SerializedName("isFolder")
        val isFolder: Boolean? = null,
        @SerializedName("index")
        val index: Int? = null,
        @SerializedName("data")
        val data: String? = null,
        @SerializedName("splitSize")
        val splitSize: Int? = null,
    ) {
        fun isCreate(): Boolean {
            return index == null || index == 0
        }

        /**
         * Any splitSize above zero routes the entry through the temp-part and merge path.
         */
        fun isSplit() = (splitSize ?: 0) > 0
    }

    companion object {
        private const val TAG = "KDCompressWrite"
    }
}
