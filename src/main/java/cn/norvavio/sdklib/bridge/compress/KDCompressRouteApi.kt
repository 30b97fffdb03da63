/*
 * Serves the "client.route.compress" bridge commands for an archive preview: it lists entries,
 * extracts one entry and opens it, extracts a selection for saving, checks a password, and opens a
 * file picker. The commands share state through ArchiveHolder. readEntries stores the entry list
 * that openFile, saveFile and setPassword look up, so it has to run first, and setPassword stores
 * the passwords that later reads use. Extraction goes through extractFileByLoading, which shows a
 * loading dialog only for slow work and passes throttled progress to it. Every destination is
 * checked with isInsideDir against the extraction folder before anything is written.
 */
package cn.norvavio.sdklib.bridge.compress

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.basicability.extensionapi.KDExtensionApiService
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.commonutils.util.KDNetworkUtils
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import cn.norvavio.sdklib.extensionfunction.decompress.newNameFile
import cn.norvavio.sdklib.function.compress.ArchiveHolder
import cn.norvavio.sdklib.function.compress.KDCompressPreviewFunction
import cn.norvavio.sdklib.function.compress.files
import cn.norvavio.sdklib.function.compress.folders
import cn.norvavio.sdklib.function.compress.toFrontEntry
import cn.norvavio.sdklib.function.compress.uniqueId
import cn.norvavio.sdklib.ui.loading.LoadingDialog
import cn.norvavio.sdklib.utils.KDDebugLog
import cn.norvavio.sdklib.utils.optStringOrNull
import com.google.gson.annotations.SerializedName
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import org.json.JSONObject

/**
 * kdFile supplies the local path that readEntries opens, and archiveHolder keeps the file, entries
 * and passwords between commands.
 */
class KDCompressRouteApi(
    private val kdFile: KDFile,
    internal val config: KDCompressPreviewFunction.Config,
    internal val archiveHolder: ArchiveHolder,
) : IKDBridgeV3Command {

    companion object {
        private const val SAVE_ALL_DELAY = 500L
        /**
         * openFile uses this to replace each of these characters with "_" in the name of the file
         * it opens.
         */
        internal val fileNameRegex = "[/*\\\\|<>:?+\"]".toRegex() // 文件名非法字符
    }

    /**
     * Pairs one entry that failed to extract with its exception message, or "" when the exception
     * has no message.
     */
    data class ExtractResult(
        @SerializedName("entry")
        val entry: ArchiveHolder.FrontEntry,
        @SerializedName("errorMessage")
        val errorMessage: String,
    )

    /** 解压进度 */
    data class ProgressInfo(
        val bytesCopied: Long,
        val total: Long,
        val time: Long
    )

    override val cmdName: String get() = "client.route.compress"

    internal val reader = archiveHolder.reader

    /**
     * The params "name" picks the handler and "data" carries its arguments; an unknown name gives
     * apiNotFound. Any Exception becomes a failed response carrying its message. The code is 1002
     * only for a CancellationException with the message "user dialog cancel", otherwise it stays
     * null.
     */
    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse {
        return try {
            val name = request.paramsObject?.optStringOrNull("name")
            val data = request.paramsObject?.optJSONObject("data")

            when (name) {
                "readEntries" -> readEntries()
                "openFile" -> openFile(init.context.activity, data?.optStringOrNull("uuid"))
                "saveFile" -> saveFile(
                    init.context.activity,
                    data?.optStringOrNull("uuids")?.split(","),
                    data?.optJSONObject("targetPath")
                )

                "setPassword" -> setPassword(
                    data?.optStringOrNull("password")
                )

                "openFileSelect" -> openFileSelect(
                    init.context.context,
                    data?.optStringOrNull("query")
                )

                else -> KDJsSdkResponse.apiNotFound
            }
        } catch (e: Exception) {
            KDJsSdkResponse.failed().copy(
                err = e.message,
                code = 1002.takeIf {
                    e is CancellationException && e.message == "user dialog cancel"
                }
            )
        }
    }

    /**
     * Offline, rar archives are refused with code 1003 unless the extension archive reader exists
     * and supports the file; other extensions are still read offline.
     */
    private suspend fun readEntries(): KDJsSdkResponse {
        val file = KDFileUtils.getFileByPath(kdFile.localFilePath)
            ?: return KDJsSdkResponse.failed().copy(err = "localFilePath is null")

        if (!KDNetworkUtils.isConnected()) {
            val ext = file.extension.lowercase()
            if (ext == "rar") {
                val archiveReaderApi = KDExtensionApiService.archiveReaderApi
                if (archiveReaderApi == null || !archiveReaderApi.isSupport(file)) {
                    return KDJsSdkResponse.failed().copy(
                        code = 1003,
                        err = "rar_network_error"
                    )
                }
            }
        }

        val passwords = archiveHolder.passwords
        // The entries are read with any passwords stored earlier, and only the first element of
        // the returned pair is used. In each entry, first holds the path and second holds the name
        // and encryption flag.
        val entries = reader.readEntries(file, passwords).first.toList()
        val frontEntries = entries.map { it.toFrontEntry() }

        // An empty list fails before the holder is touched, so entries from an earlier read stay
        // in place.
        if (frontEntries.isEmpty()) return KDJsSdkResponse.failed().copy(err = "file list is empty")

        archiveHolder.fileMD5()
        archiveHolder.entries = entries
        analyticsCollector.sendEvent(action = ReadEntriesNotifier)
        return KDJsSdkResponse.success().copy(result = frontEntries)
    }

    private suspend fun openFile(activity: AppCompatActivity?, uuid: String?): KDJsSdkResponse {
        if (activity == null) return KDJsSdkResponse.failed().copy(err = "activity is null")
        if (uuid.isNullOrEmpty()) return KDJsSdkResponse.failed().copy(err = "uuid is null")

        val originFile = archiveHolder.file
            ?: return KDJsSdkResponse.failed().copy(err = "origin file is null")
        val entries = archiveHolder.entries
            ?: return KDJsSdkResponse.failed().copy(err = "not found entry by id")

        val pendingOpenEntry = entries.firstOrNull {
            it.uniqueId() == uuid
        } ?: return KDJsSdkResponse.failed().copy(err = "not found entry by id")

        // The leading "/" is stripped so File(destDir, path) resolves under destDir: "/a/b.docx"
        // becomes "a/b.docx", and "/" becomes empty and is rejected.
        val path = pendingOpenEntry.first.path.removePrefix("/")
        if (path.isEmpty()) return KDJsSdkResponse.failed().copy(err = "entry path error")

        // This check runs only when a listener is set; the extra text is a hint for the user.
        config.listener?.let {
            val isOfficeDoc = it.isOfficeDocFileType(pendingOpenEntry.second.name)
            if (!isOfficeDoc) return KDJsSdkResponse.failed().copy(
                err = "isOfficeDocFileType=false",
                extra = "文件类型不支持打开"
            )
        }

        // The archive's name without its extension becomes the subfolder, so "docs.zip" extracts
        // into ".../docs".
        val destDir = File(config.getCompatDecompressPath(archiveHolder), originFile.nameWithoutExtension)
        // 替换文件名中的非法字符
        val fileNameMap: (String) -> String = { it.replace(fileNameRegex, "_") }
        val destFile = File(destDir, path)
        // The file given to the listener is newDestFile, built with fileNameMap, while extraction
        // writes under destDir using the entry path; both paths must pass the directory check.
        val newDestFile = destFile.newNameFile(fileNameMap)
        // An entry such as "../x.docx" resolves above destDir and is rejected before anything is
        // extracted.
        if (!isInsideDir(destDir, destFile) || !isInsideDir(destDir, newDestFile)) {
            return KDJsSdkResponse.failed().copy(err = "entry path error")
        }

        val result = extractFileByLoading(activity) { onProgress ->
            extractFilesWithProgress(listOf(pendingOpenEntry), destDir, onProgress)
        }
        // The result lists the entries that failed, so an empty list means success. When it is not
        // empty, each failure is returned with its message.
        if (result != null && result.isEmpty()) {
            config.listener?.openLocalFile(activity, newDestFile)
            analyticsCollector.sendEvent(action = OpenLocalFileNotifier(newDestFile))
            return KDJsSdkResponse.success()
        } else return KDJsSdkResponse.failed()
            .copy(
                err = "some file decompress failed",
                result = result?.map { (entry, e) ->
                    ExtractResult(entry.toFrontEntry(), e.message ?: "")
                }
            )
    }

    /**
     * Runs extractFile in the activity's lifecycleScope and waits for it. Progress goes into a
     * StateFlow sampled every 300 ms, so the dialog shows only the latest value in each window.
     */
    private suspend fun <T> extractFileByLoading(
        activity: AppCompatActivity,
        extractFile: suspend (onProgress: (ProgressInfo) -> Unit) -> T
    ): T {
        var result: T? = null
        val loadingDialog = LoadingDialog.newInstance(customHintText = "解压中...")
        val mutableProgressFlow = MutableStateFlow<ProgressInfo?>(null)
        val progressJob = mutableProgressFlow
            .sample(300L)
            .onEach { progress ->
                if (progress != null) {
                    updateExtractProgressHint(loadingDialog, progress)
                }
            }.launchIn(activity.lifecycleScope)
        var job: Job? = null
        var exception: Exception? = null
        var dialogJob: Job? = null
        try {
            // The failure is caught inside the child, because an exception thrown by launch would
            // go to the scope rather than back to this caller.
            job = activity.lifecycleScope.launch {
                try {
                    result = extractFile {
                        mutableProgressFlow.value = it
                    }
                } catch (e: Exception) {
                    exception = e
                }
            }
            dialogJob = activity.lifecycleScope.launch {
                // When the job joins within 500 ms, withTimeoutOrNull returns Unit, ?.let{} stays
                // non-null and the dialog is never shown. A timeout returns null, which shows the
                // dialog and then waits for the job.
                withTimeoutOrNull(500L) {
                    job?.join()
                }?.let {}
                    ?: loadingDialog.show(activity.supportFragmentManager, "KDCompressPreview").let { job?.join() }
            }
            job.join()
            // Rethrowing here, in the caller's coroutine, lets receiveCmd turn the failure into a
            // failed response.
            if (exception != null) throw exception!!
            @Suppress("UNCHECKED_CAST")
            return result as T
        } finally {
            // This cleanup also runs when the caller is cancelled: it stops the extraction and the
            // progress collector and dismisses the dialog even after state has been saved.
            dialogJob?.cancel()
            job?.cancel()
            progressJob.cancel()
            loadingDialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Null or empty uuids select every stored entry; ids that match no entry are dropped.
     */
    private suspend fun saveFile(activity: AppCompatActivity?, uuids: List<String>? = null, targetPath: JSONObject?): KDJsSdkResponse {
        if (activity == null) return KDJsSdkResponse.failed().copy(err = "activity is null")
        val originFile = archiveHolder.file
            ?: return KDJsSdkResponse.failed().copy(err = "origin file is null")

        archiveHolder.entries ?: return KDJsSdkResponse.failed().copy(err = "entries is null")

        val destDir = File(config.getCompatDecompressPath(archiveHolder), originFile.nameWithoutExtension)

        /** 需要解压的文件列表 */
        val pendingSavedFiles = if (uuids.isNullOrEmpty()) archiveHolder.entries
        else archiveHolder.entries?.filter { entry ->
            uuids.contains(entry.uniqueId())
        }

        if (pendingSavedFiles.isNullOrEmpty()) {
            return KDJsSdkResponse.failed().copy(
                err = "pending saved files is empty",
                extra = "保存的文件为空",
            )
        }

        // The folder is cleared first, so files left by an earlier openFile or saveFile are not
        // counted or saved again.
        KDFileUtils.delete(destDir)

        // 创建文件夹
        val folders = pendingSavedFiles.folders()
        // Folders are created before files, and a folder whose path resolves outside destDir is
        // skipped without an error.
        folders?.forEach { (entry, _) ->
            val folder = File(destDir, entry.path)
            if (isInsideDir(destDir, folder)) {
                KDFileUtils.createOrExistsDir(folder)
            }
        }
        val fileList = pendingSavedFiles.files()?.filter { entry ->
            isInsideDir(destDir, File(destDir, entry.first.path))
        }
        // When fileList is null, result is null and the call counts as having no failures.
        val result = fileList?.let {
            extractFileByLoading(activity) { onProgress ->
                extractFilesWithProgress(fileList, destDir, onProgress)
            }
        }
        // Success depends on what is actually present in destDir, searched recursively, not only
        // on the extraction result.
        val existFiles = KDFileUtils.listFilesInDir(destDir, true)

        if (existFiles.isNullOrEmpty()) {
            return KDJsSdkResponse.failed().copy(
                err = "pending saved files is empty",
                extra = "保存的文件为空",
            )
        }

        val absolutePath = targetPath?.optStringOrNull("absolutePath")
        val fileInfo = targetPath?.optStringOrNull("fileInfo")
        // absolutePath takes priority, then fileInfo, otherwise the name is "".
        val destDirName = if (!absolutePath.isNullOrEmpty()) absolutePath
        else if (!fileInfo.isNullOrEmpty()) fileInfo
        else ""

        // The save runs later in the lifecycle scope and is not awaited, so this response does not
        // reflect how the save ends.
        activity.lifecycleScope.launch {
            saveAllFileAfterDelay(this@KDCompressRouteApi, activity, destDir, destDirName)
        }

        analyticsCollector.sendEvent(action = compressSaveAllFileAction(destDir, destDirName))
        // Partial failures still return success, with the failed entries listed in result.
        return if (result.isNullOrEmpty()) KDJsSdkResponse.success()
        else KDJsSdkResponse.success()
            .copy(
                extra = "some file decompress failed",
                result = result.map { (entry, e) ->
                    ExtractResult(entry.toFrontEntry(), e.message ?: "")
                }
            )
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The separator suffix
     * keeps "/out/docs2" from counting as inside "/out/docs".
     */
    private fun isInsideDir(dir: File, target: File): Boolean {
        val base = dir.canonicalFile
        val resolved = target.canonicalFile
        return resolved == base || resolved.path.startsWith(base.path + File.separator)
    }

    private suspend fun setPassword(password: String?): KDJsSdkResponse {
        val file = archiveHolder.file
        val passwords = listOfNotNull(password)
        // The password is checked against the first encrypted entry. With no encrypted entries, or
        // no file or password, the call succeeds without checking anything.
        val encryptEntry = archiveHolder.entries?.firstOrNull {
            it.second.isEncrypted
        }?.second ?: return KDJsSdkResponse.success().copy(result = "no encrypt entry")

        if (file == null || passwords.isEmpty()) {
            return KDJsSdkResponse.success().copy(result = "file or password is empty")
        }

        try {
            reader.checkPassword(file, passwords, encryptEntry)
            // Only a password that passes the check is stored, and it replaces any earlier list.
            archiveHolder.passwords = passwords
            return KDJsSdkResponse.success()
        } catch (e: Exception) {
            KDDebugLog.e(e)
            return KDJsSdkResponse.failed().copy(
                err = e.message,
                code = 1001.takeIf { e.message?.contains("Incorrect passphrase") == true }
            )
        }
    }

    /**
     * Suspends until the listener's callback delivers the selection; a non-empty query picks the
     * query-based picker.
     */
    private suspend fun openFileSelect(context: Context?, query: String?): KDJsSdkResponse {
        if (config.listener == null) return KDJsSdkResponse.failed().copy(err = "listener is null")
        val result = suspendCancellableCoroutine<Any?> { continuation ->
            if (!query.isNullOrEmpty()) {
                config.listener?.openFileSelectByQuery(context, KDCompressPreviewFunction.FileSelectQuery(query),
                    object : ((Any?) -> Unit) {
                        override fun invoke(fileDataList: Any?) {
                            // The isActive check means a second callback, or a callback after
                            // cancellation, does not resume the continuation again.
                            if (continuation.isActive) {
                                continuation.resume(fileDataList)
                            }
                        }
                    })
            } else {
                config.listener?.openFileSelect(context, object : ((Any?) -> Unit) {
                    override fun invoke(fileData: Any?) {
                        if (continuation.isActive) {
                            continuation.resume(fileData)
                        }
                    }
                })
            }

            // This event is sent as soon as the picker is requested, before any selection arrives.
            analyticsCollector.sendEvent(action = FileSelectOpenedNotifier)
        }
        analyticsCollector.sendEvent(action = OpenFileSelectResultNotifier(result))
        // The selection is passed back to the front end as it is.
        return KDJsSdkResponse.success().copy(result = result)
    }

}
