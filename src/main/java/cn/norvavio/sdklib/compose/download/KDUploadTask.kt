/*
 * Uploads one file as a multipart POST request inside a caller-supplied scope and reports the
 * outcome to a Listener on the main dispatcher. Construction starts a collector that throttles
 * progress values held in a state flow. download() starts the request, and its finally block stops
 * that collector. cancel() stops both jobs and detaches the listener.
 */
package cn.norvavio.sdklib.compose.download

import cn.norvavio.sdklib.basicability.network.http.KDHttpClient
import cn.norvavio.sdklib.basicability.network.http.KDHttpRequestBuilder
import cn.norvavio.sdklib.config.IKDHttpConfig
import cn.norvavio.sdklib.error.KDException
import cn.norvavio.sdklib.error.KDHttpException
import cn.norvavio.sdklib.error.KDIllegalArgumentException
import cn.norvavio.sdklib.utils.KDDebugLog
import java.io.File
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
 * 上传任务
 *
 */
class KDUploadTask(
    private val scope: CoroutineScope,
    private val taskId: String = "",
    private val url: String?,
    private val uploadFile: File,
    private val fileRequestKey: String? = null,
    private val extraParams: HashMap<String, String>? = null,
    private val extraHeaders: HashMap<String, String>? = null
) {

    companion object {
        const val PROGRESS_NOTIFY_TIME = 300L
    }

    var listener: Listener? = null
    var isLoading: Boolean = false
        private set
    private var taskJob: Job? = null
    /**
     * Holds only the latest progress value; the collector skips the initial null.
     */
    private val progressFlow = MutableStateFlow<ProgressModel?>(null)
    private var progressJob: Job? = null

    init {
        // Started once per instance; sample passes on at most the newest value in each 300 ms
        // window, so updates arriving at 10, 50 and 90 ms reach the listener once, as the last
        // one.
        progressJob = progressFlow
            .sample(PROGRESS_NOTIFY_TIME)
            .onEach { if (it != null) notifyProgress(it, false) }
            .launchIn(scope)
    }

    @Throws(KDException::class)
    fun download() {
        // Validation comes before the busy flag changes, so a bad URL leaves the task idle.
        if (url.isNullOrEmpty()) throw KDIllegalArgumentException()
        // Calls made while a request is running are ignored.
        if (isLoading) return
        isLoading = true
        // Launched on Main so every listener callback runs there.
        taskJob = scope.launch(Dispatchers.Main) {
            try {
                val builder = KDHttpRequestBuilder()
                    .setRequestType(IKDHttpConfig.KDRequestType.post)
                    .setHost(url)
                    .setRequestOption(IKDHttpConfig.KDRequestOption(0, 0, 0))
                    .setFile(uploadFile)
                    .setFileRequestKey(fileRequestKey)

                if (!extraHeaders.isNullOrEmpty()) {
                    builder.setHeaders(extraHeaders)
                }

                if (!extraParams.isNullOrEmpty()) {
                    builder.setParams(extraParams)
                }


                // Only the network call runs on IO; an unsuccessful response, such as status 404,
                // becomes KDHttpException("404").
                withContext(Dispatchers.IO) {
                    val response = KDHttpClient.multiformUpload(builder.build())
                    if (!response.isSuccessful()) {
                        throw KDHttpException(response.code().toString())
                    }
                }
                listener?.onSuccess(this@KDUploadTask)
            } catch (exception: KDException) {
                listener?.onFailed(this@KDUploadTask, exception)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other error is wrapped in KDException before reaching the listener.
                listener?.onFailed(this@KDUploadTask, KDException(e))
            } finally {
                // Runs on every exit path; a later download() does not restart the progress
                // collector stopped here.
                isLoading = false
                onFinish()
            }
        }
    }


    @Throws(Exception::class)
    suspend fun wait() {
        try {
            // Exceptions from join, including cancellation of the waiting caller, are logged and
            // not rethrown.
            taskJob?.join()
        } catch (e: Exception) {
            KDDebugLog.d(e)
        }
    }

    fun cancel() {
        taskJob?.cancel()
        progressJob?.cancel()
        // Cleared so later callbacks find no listener.
        listener = null
        isLoading = false
    }

    private fun onFinish() {
        progressJob?.cancel()
    }

    /**
     * With sample true the value goes into the throttled flow; with false it goes straight to the
     * listener on Main, which is how the collector passes values on.
     */
    private suspend fun notifyProgress(progress: ProgressModel, sample: Boolean = true) {
        if (sample) {
            progressFlow.tryEmit(progress)
        } else {
            withContext(Dispatchers.Main) {
                listener?.onProgressUpdate(task = this@KDUploadTask, progress = progress)
            }
        }
    }

    private fun progressModel(progress: Int) = ProgressModel(taskId, progress)

    interface Listener {
        fun onProgressUpdate(task: KDUploadTask, progress: ProgressModel)
        fun onSuccess(task: KDUploadTask)
        fun onFailed(task: KDUploadTask, e: Exception)
    }
}
