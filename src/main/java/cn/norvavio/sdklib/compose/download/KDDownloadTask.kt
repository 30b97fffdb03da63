/*
 * Downloads one URL into a folder through a temp file, resuming from the bytes already on disk
 * with an HTTP Range header, then checks the SHA-1 and copies the bytes to their final name.
 * download launches a coroutine on the scope's Main dispatcher that does network and file work on
 * IO, stores a KDDownLoadResult and reports to the Listener. A separate collector job samples
 * progressFlow, so per-chunk progress from writeFile reaches the listener at most once per
 * PROGRESS_NOTIFY_TIME. download, cancel and onFinish share the loading flag, taskJob and
 * progressJob; wait suspends on taskJob and only has a file to return after download has run.
 */
package cn.norvavio.sdklib.compose.download

import android.webkit.URLUtil

import cn.norvavio.sdklib.basicability.network.http.KDHttpClient
import cn.norvavio.sdklib.basicability.network.http.KDHttpRequestBuilder
import cn.norvavio.sdklib.commonutils.util.KDEncodeUtils
import cn.norvavio.sdklib.commonutils.util.KDEncryptUtils
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.config.IKDHttpConfig
import cn.norvavio.sdklib.error.KDContentVerificationException
import cn.norvavio.sdklib.error.KDException
import cn.norvavio.sdklib.error.KDHttpException
import cn.norvavio.sdklib.error.KDIllegalArgumentException
import cn.norvavio.sdklib.utils.KDDebugLog
import cn.norvavio.sdklib.utils.KDFileEncryptUtils
import cn.norvavio.sdklib.utils.isPositive

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample

/**
 * When sha1 is given, it names the temp file and is the fallback final name, and the downloaded
 * content must match it; a positive fileLength lets a temp file of exactly that length skip the
 * network request.
 */
class KDDownloadTask constructor(
    private val scope: CoroutineScope,
    val taskId: String,
    private val url: String?,
    val downloadFolder: File,
    val sha1: String?,
    val extraObj: Any? = null,
    val headers: HashMap<String, String>? = null,
    val fileLength: Long? = null,
) {
    /**
     * onSuccess, onFailed and onFinish are called from the coroutine launched on Dispatchers.Main.
     */
    var listener: Listener? = null
    /**
     * Set in download and cleared in the coroutine's finally block and in cancel, so a second
     * download call while a run is active does nothing.
     */
    private var loading = false

    /**
     * Written once per run inside the launched coroutine, holding either the file or the error.
     */
    var result: KDDownLoadResult? = null
        private set

    var file: File? = null

    val isLoading: Boolean
        get() = loading

    private var taskJob: Job? = null
    /**
     * The null start value is skipped by the collector; as a StateFlow it keeps only the latest
     * progress, so fast chunks overwrite each other between samples.
     */
    private val progressFlow = MutableStateFlow<ProgressModel?>(null)
    var startTime = -1L
    var downEndTime = -1L

    /**
     * A null or empty url throws synchronously before any state changes.
     */
    fun download() {
        if (url.isNullOrEmpty()) {
            throw KDIllegalArgumentException()
        }
        if (isLoading) {
            return
        }
        loading = true
        // The collector starts before the launch so throttled emissions from the first chunks are
        // observed.
        startProgressCollector()
        taskJob = scope.launch(Dispatchers.Main) {
            val folder = this@KDDownloadTask.downloadFolder;
            try {
                startTime = System.currentTimeMillis()
                val builder = KDHttpRequestBuilder()
                    .setRequestType(IKDHttpConfig.KDRequestType.get)
                    .setHost(url)
                    .setRequestOption(IKDHttpConfig.KDRequestOption(0, 0, 0))
                if (!headers.isNullOrEmpty()) {
                    builder.setHeaders(headers)
                }
                // The name is stable across runs, for example "ab12.download" for sha1 "ab12", so
                // a later run finds and resumes the same partial file.
                val tempPath = File(folder, (this@KDDownloadTask.sha1 ?: this@KDDownloadTask.taskId) + ".download")

                // length() is 0 when the temp file does not exist, which leads to a request with
                // no Range header.
                val readSize = tempPath.length()
                // Example: with fileLength 5000 and a 5000-byte temp file, the file is only
                // verified and copied, without any request.
                if (this@KDDownloadTask.fileLength.isPositive() && this@KDDownloadTask.fileLength == readSize) {
                    file = withContext(Dispatchers.IO) {
                        checkFileSHA1(this@KDDownloadTask.sha1, tempPath)
                        // With no response, the final name falls back to the sha1 or the MD5 of
                        // the url.
                        saveFile(null, tempPath)
                    }
                } else {
                    var range: String? =
                        buildRangeRequestHeader(readSize, LENGTH_UNSET)
                    range?.let {
                        builder.addHeader(RANGE, it)
                    }
                    file = withContext(Dispatchers.IO) {
                        val response = KDHttpClient.execute(builder.build())
                        if (response.isSuccessful()) {
                            // A 200 to a ranged request carries the whole body, so the partial
                            // bytes are dropped and writing starts from zero.
                            if (range != null && response.code() == 200) {
                                KDFileUtils.delete(tempPath)
                            }
                            responseToFile(
                                response,
                                tempPath
                            )
                        } else {
                            // A 416 means the stored offset is not satisfiable, so the temp file
                            // is dropped and the next run starts from zero.
                            if (response.code() == CODE_416) {
                                KDFileUtils.delete(tempPath)
                            }
                            throw KDHttpException(response.code().toString())
                        }
                    }
                }
                result = KDDownLoadResult(
                    file = file,
                )
                listener?.onSuccess(this@KDDownloadTask)
            } catch (e: KDException) {
                result = KDDownLoadResult(
                    message = e.message,
                    error = e,
                )
                listener?.onFailed(this@KDDownloadTask, e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                result = KDDownLoadResult(
                    message = e.message,
                    error = e,
                )
                listener?.onFailed(this@KDDownloadTask, KDException(e))
            } finally {
                loading = false
                // cancel has already cleared the listener, so after a cancel onFinish reaches no
                // listener and only onCancel has been reported.
                onFinish()
            }
        }
    }


    /**
     * Returns null unless the run succeeded; an exception from join is logged rather than thrown.
     */
    suspend fun wait(): File? {
        try {
            taskJob?.join()
        } catch (e: Exception) {
            KDDebugLog.d(e)
        }
        return file
    }

    /**
     * onCancel is called on the caller's thread, and the listener is then cleared so later
     * progress or finish callbacks are not delivered.
     */
    fun cancel() {
        taskJob?.cancel()
        progressJob?.cancel()
        listener?.onCancel(this)
        listener = null
        loading = false
    }

    private var progressJob: Job? = null


    private fun onFinish() {
        progressJob?.cancel()
        downEndTime = System.currentTimeMillis();
        listener?.onFinish(this)
    }

    /**
     * Example: position 100 with length 50 gives "bytes=100-149"; with LENGTH_UNSET the range is
     * open-ended, "bytes=100-".
     */
    private fun buildRangeRequestHeader(position: Long, length: Long): String? {
        if ((position == 0L && length == LENGTH_UNSET)) {
            return null
        }
        val sb = java.lang.StringBuilder()
        sb.append("bytes=")
        sb.append(position)
        sb.append("-")
        if (length != LENGTH_UNSET) {
            sb.append((position + length) - 1)
        }
        return sb.toString()
    }

    /**
     * Appends when the temp file already holds bytes, so a resumed body continues after them. The
     * total is the bytes on disk plus this response's content length. Example: 400 on disk and 600
     * in the response give 1000 in total, starting at 40% and reaching 70% after 300 bytes are
     * read.
     */
    private suspend fun writeFile(response: IKDHttpConfig.IKDHttpResponse, tempFile: File) {
        val inputStream: InputStream = response.bodyByteStream()
            ?: throw KDException("bodyByteStream==null")
        KDFileUtils.createOrExistsFile(tempFile)
        var beginSize = tempFile.length()
        inputStream.use { input ->
            FileOutputStream(tempFile, beginSize > 0).use { fos ->
                val data = ByteArray(1024 * 8)
                var count: Int = input.read(data)
                var readCount = 0L
                var size = beginSize + response.contentLength()
                var progressModel = progressModel(((beginSize * 100 / size).toInt()))
                // The first and last reports bypass throttling, so the listener always sees the
                // start and end values.
                notifyProgress(progressModel, false)
                while (count >= 0) {
                    fos.write(data, 0, count)
                    readCount += count
                    // The next read comes before the progress update, so the update counts the
                    // chunk just written; a read of -1 ends the loop.
                    count = input.read(data)
                    progressModel = progressModel((((beginSize + readCount) * 100 / size).toInt()))
                    notifyProgress(progressModel)
                }
                progressModel = progressModel((((beginSize + readCount) * 100 / size).toInt()))
                notifyProgress(progressModel, false)

            }
        }
    }

    /**
     * Name precedence: MD5 of the url, then sha1, then the name URLUtil guesses from the url and
     * Content-Disposition when there is a response. If a file with that name already exists and
     * sha1 is set, sha1 is used as the name. The temp file is copied over any existing target and
     * then deleted.
     */
    private fun saveFile(
        response: IKDHttpConfig.IKDHttpResponse?,
        tempFile: File
    ): File {
        var filename: String = KDEncryptUtils.encryptMD5ToString(url)

        if (sha1 != null) {
            filename = sha1
        }

        response?.let {
            val fileName = URLUtil.guessFileName(
                url,
                it.header(CONTENT_DISPOSITION),
                null
            )
            if (fileName != null) {
                filename = fileName
            }
        }

        var file = File(downloadFolder, filename)
        if (KDFileUtils.isFileExists(file) && !sha1.isNullOrEmpty()) {
            file = File(downloadFolder, sha1)
        }
        tempFile.copyTo(file, overwrite = true)
        KDFileUtils.delete(tempFile)
        return file
    }

    /**
     * Compares the Base64 form of the raw MD5 digest with serverMD5; on a mismatch the temp file
     * is deleted so no bad bytes are resumed.
     */
    private fun checkFileMD5(serverMD5: String?, tempFile: File) {
        if (!serverMD5.isNullOrEmpty()) {
            val fileMD5 = KDEncryptUtils.encryptMD5File(tempFile)
            val toBase64String = KDEncodeUtils.base64Encode2String(fileMD5)
            if (toBase64String != serverMD5) {
                KDFileUtils.delete(tempFile)
                throw KDContentVerificationException("MD5 check failed")
            }
        }
    }

    /**
     * A null or empty expected value skips the check. The hex comparison ignores case, and on a
     * mismatch the temp file is deleted so the next run downloads from zero.
     */
    private fun checkFileSHA1(serverSHA1: String?, tempFile: File) {
        if (!serverSHA1.isNullOrEmpty()) {
            val fileSHA1 = KDFileEncryptUtils.encryptSHA1File2String(tempFile)
            if (!fileSHA1.equals(serverSHA1, ignoreCase = true)) {
                KDFileUtils.delete(tempFile)
                throw KDContentVerificationException("SHA1 check failed")
            }
        }
    }

    /**
     * Verification runs before saveFile, so content that fails the check never gets a final name.
     */
    internal suspend fun responseToFile(response: IKDHttpConfig.IKDHttpResponse, tempFile: File): File{
        writeFile(response, tempFile)
        checkFileSHA1(sha1, tempFile)
        return saveFile(response, tempFile)
    }

    data class KDDownLoadResult(
        val message: String? = null,
        val error: Throwable? = null,
        val file: File? = null
    ) {
        /**
         * Success depends only on whether a file is present.
         */
        val isDownloadSuccess: Boolean
            get() = file != null
    }


    /**
     * Every method has an empty default, so an implementer only overrides the callbacks it needs.
     */
    interface Listener {
        fun onSuccess(task: KDDownloadTask) {}
        fun onFailed(task: KDDownloadTask, e: Exception) {}
        fun onCancel(task: KDDownloadTask) {}
        fun onProgressUpdate(task: KDDownloadTask, progress: ProgressModel) {}
        fun onFinish(task: KDDownloadTask) {}
    }

    /**
     * The throttled path uses tryEmit, which never suspends on a StateFlow, and leaves delivery to
     * the collector; the unthrottled path switches to Main and calls the listener directly.
     */
    private suspend fun notifyProgress(
        progress: ProgressModel,
        throttle: Boolean = true
    ) {
        if (throttle) {
            progressFlow.tryEmit(progress)
            return
        }
        withContext(Dispatchers.Main) {
            listener?.onProgressUpdate(this@KDDownloadTask, progress)
        }

    }


    private fun progressModel(progress: Int): ProgressModel = ProgressModel(taskId, progress)

    /**
     * The progress collector starts when download runs. It stops only in onFinish or cancel.
     */
    private fun startProgressCollector() {
        // sample passes on the latest value once per period; the job runs in the task's scope
        // until progressJob is cancelled.
        progressJob = progressFlow
            .sample(PROGRESS_NOTIFY_TIME)
            .onEach { progress ->
                if (progress != null) {
                    withContext(Dispatchers.Main) {
                        listener?.onProgressUpdate(this@KDDownloadTask, progress)
                    }
                }
            }.launchIn(scope)
    }

    companion object {
        const val PROGRESS_NOTIFY_TIME: Long = 300 //毫秒 不论传输多快 不超过每300ms通知一次进度
        /**
         * Sentinel length meaning the range has no end, as used by buildRangeRequestHeader.
         */
        const val LENGTH_UNSET: Long = -1

        const val RANGE: String = "Range"
        const val CONTENT_DISPOSITION: String = "Content-Disposition"
        const val CONTENT_MD5: String = "Content-MD5"
        const val CODE_416: Int = 416
    }
}
