/*
 * Turns a link found in shared text into a stored document by picking a submission route from the
 * link's host, running a server conversion job and delivering the outcome to a live-data channel
 * and a one-shot handler keyed by the same scissorStorageId. A caller gets the id and URL from
 * checkUrl, creates the live data and registers a handler under that id, then calls
 * submitUrlConvertDocs; reopenTask retries with the same id. Most routes end in submitTask, whose
 * result goes to register, which posts it and, on success, fires analytics and consumes the
 * handler. Both maps live for the process and are cleared only by destroyLivaDat and
 * removeTaskHandler or by a successful register.
 */
package cn.norvavio.sdklib.scissorstorage.scissorstorage

import android.os.Parcelable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.basicability.clientinfo.KDClient
import cn.norvavio.sdklib.basicability.event.KDLiveEvent
import cn.norvavio.sdklib.basicability.network.api.KDVasApi
import cn.norvavio.sdklib.basicability.network.model.KDVasApiConvertType
import cn.norvavio.sdklib.basicability.network.model.KDVasApiJobQueryResponse
import cn.norvavio.sdklib.basicability.network.model.KDVasApiJobQueryStatus
import cn.norvavio.sdklib.commonutils.util.KDEncryptUtils
import cn.norvavio.sdklib.commonutils.util.KDFileUtils
import cn.norvavio.sdklib.config.logW
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.error.KDHttpException
import cn.norvavio.sdklib.function.scissorstorage.KDScissorStorageFunction.IKDScissorStorageHandler
import cn.norvavio.sdklib.function.scissorstorage.KDScissorStorageFunction.ScissorStorageResult.SuccessBackground
import cn.norvavio.sdklib.function.scissorstorage.KDScissorStorageFunction.ScissorStorageResult.SuccessForeground
import cn.norvavio.sdklib.scissorstorage.thirdpartybrowser.KDHtmlOptHandler.HtmlOptResult
import cn.norvavio.sdklib.scissorstorage.thirdpartybrowser.KDIThirdInsertView
import cn.norvavio.sdklib.scissorstorage.thirdpartybrowser.KDThirdPartyBrowserWebViewWarp
import cn.norvavio.sdklib.utils.kdAppScope

import java.io.File
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

object KDScissorStorageManage {

    private const val urkPattern =
        "(?i)((?:https?|http):)\\S+\\b" //匹配有http或者https连接的字符串

    /**
     * One live-data channel per scissorStorageId; an entry exists only between createLiveData and
     * destroyLivaDat.
     */
    private val submitLiveDatas by lazy {
        hashMapOf<String, MutableLiveData<ScissorStorageTaskResult>>()
    }
    /**
     * Handlers wait here until a successful register removes them, so each is called at most once;
     * a failed result leaves its handler in place.
     */
    private val scissorStorageHandlers by lazy {
        hashMapOf<String, IKDScissorStorageHandler>()
    }

    /**
     * Returns null when the text holds no link; otherwise the id is the MD5 string of the whole
     * text followed by the current millisecond count, so the same text shared twice gets two ids.
     */
    fun checkUrl(textPlain: String): ScissorStorageOpenData? {
        //从中提取http开头的链接
        val url = checkScissorStorageUrl(textPlain)
        return if (!url.isNullOrEmpty()) {
            //用原文本的md5和时间戳生成id，用来标记这次文件剪存的操作
            val scissorStorageId =
                KDEncryptUtils.encryptMD5ToString(textPlain) + System.currentTimeMillis()
            return ScissorStorageOpenData(url, scissorStorageId)
        } else {
            null
        }
    }

    //检查文本中是否有剪存链接
    private fun checkScissorStorageUrl(textPlain: String): String? {
        // find() takes only the first link in the text; any later links are ignored.
        val pattern: Pattern = Pattern.compile(urkPattern, 0)
        val matcher: Matcher = pattern.matcher(textPlain)
        return if (matcher.find()) {
            matcher.group()
        } else null
    }

    //根据不同类型的任务去完成把剪存链接剪存成文件的操作
    fun submitUrlConvertDocs(
        url: String, scissorStorageId: String,
        insertView: KDIThirdInsertView?
    ) {
        // The handler choice depends only on the URL's host and path, so the same link always
        // takes the same route.
        val handler = SubmitTaskHandler.createHandler(url)
        handler.handler(url, insertView, scissorStorageId)
    }

    internal fun register(result: ScissorStorageTaskResult) {
        val submitLiveData = submitLiveDatas[result.scissorStorageId]
        submitLiveData?.postValue(result)
        // A missing live-data entry counts as "no active observers", so success without a channel
        // is still reported as background. A failure only reaches posted live data, with no
        // analytics or handler call.
        if (submitLiveData?.hasActiveObservers() != true && result.type == ResultType.success) {
            //已经不在前台，且剪存成功，发送事件
            val file = KDFile.build(
                fileId = result.response?.fileId,
                url = result.openUrl,
                fileName = result.response?.fileName,
                fileKind = result.response?.fileName?.let { KDFile.kindBuild(it) } ?: KDFile.Kind.unknown
            )
            analyticsCollector.sendEvent { it.onClipSuccess(file) }
            scissorStorageHandlers.remove(result.scissorStorageId)?.let { handler ->
                handler.scissorStorageSuccess(SuccessBackground(file))
            }
        } else if (submitLiveData?.hasActiveObservers() == true && result.type == ResultType.success) {
            val file = KDFile.build(
                fileId = result.response?.fileId,
                url = result.openUrl,
                fileName = result.response?.fileName,
                fileKind = result.response?.fileName?.let { KDFile.kindBuild(it) } ?: KDFile.Kind.unknown
            )
            analyticsCollector.sendEvent { it.onClipSuccess(file) }
            scissorStorageHandlers.remove(result.scissorStorageId)?.let { handler ->
                handler.scissorStorageSuccess(SuccessForeground(file))
            }
        }
    }

    fun createLiveData(scissorStorageId: String): MutableLiveData<ScissorStorageTaskResult> {
        // getOrPut makes repeated calls for one id return the same instance, so an observer
        // attached earlier keeps receiving results.
        return submitLiveDatas.getOrPut(scissorStorageId) {
            KDLiveEvent<ScissorStorageTaskResult>()
        }
    }

    fun destroyLivaDat(scissorStorageId: String) {
        submitLiveDatas.remove(scissorStorageId)
    }

    fun registerTaskHandle(
        handler: IKDScissorStorageHandler,
        scissorStorageId: String
    ) {
        scissorStorageHandlers[scissorStorageId] = handler
    }

    fun removeTaskHandler(scissorStorageId: String) {
        scissorStorageHandlers.remove(scissorStorageId)
    }

    /**
     * @param url 执行剪存任务的链接
     * @param htmlName 不为空，则表示使用本地网页往服务端提交，为空则直接执行剪存任务
     * @param scissorStorageId 标记任务的id
     * @param lastTaskId 上次执行的任务的id，如果不为空，则表示要继续查询，而不是新建任务
     */
    suspend fun submitTask(
        url: String?,
        htmlName: String? = null,
        lastTaskId: String? = null,
        scissorStorageId: String,
    ): ScissorStorageTaskResult {
        var errCode: String? = null
        var jobId: String? = null
        try {
            // A non-empty lastTaskId skips job creation and resumes polling an existing job, which
            // is how reopenTask continues without starting over.
            jobId = if (!lastTaskId.isNullOrEmpty()) {
                lastTaskId
            } else {
                val htmlRes = KDVasApi().convertHtml(
                    url ?: "", KDVasApiConvertType.ConverUnknow,
                    content = if (htmlName != null) {
                        // The local page is read and then deleted before the request, so a retry
                        // cannot reuse it; a read failure lands in the catch below as a non-HTTP
                        // error.
                        val file = File(htmlName)
                        val text = file.readText()
                        KDFileUtils.delete(file)
                        text
                    } else null,
                    from = KDClient.instance.channel?.getCommentHeader()?.clientType ?: "app"
                )
                // No job id from the server ends the task as a plain failure with no message;
                // jobId is still null here, so the result carries no task id to resume.
                htmlRes?.data?.jobID ?: return getResult(
                    false,
                    url,
                    lastTaskId = jobId,
                    scissorStorageId = scissorStorageId
                )
            }
            var isQuerying = true
            var jobData: KDVasApiJobQueryResponse? = null
            //轮询任务状态，直到不再是处理中
            while (isQuerying) {
                jobData = KDVasApi().jobHtmlQuery(jobId)?.data
                // A null response also stops the loop, and since its status is not success it
                // becomes a failure.
                if (jobData?.jobStatus != KDVasApiJobQueryStatus.doing) {
                    isQuerying = false
                } else {
                    delay(1000)
                }
            }
            return if (jobData?.jobStatus == KDVasApiJobQueryStatus.success) {
                getResult(
                    true,
                    url,
                    response = jobData,
                    scissorStorageId = scissorStorageId
                )
            } else {
                // A finished but unsuccessful job returns without a task id, so reopenTask will
                // start a new job instead of polling this one.
                getResult(
                    false,
                    url,
                    scissorStorageId = scissorStorageId
                )
            }
        } catch (error: Exception) {
            logW(
                "KDScissorStorageManage",
                "submitTask : error = $error",
            )
            // Only HTTP errors with a code clear jobId; other exceptions, such as network drops
            // during polling, keep it so a retry resumes the same job.
            errCode = (error as? KDHttpException)?.ecode?.toString()
            if (errCode != null) {
                jobId = null
            }
            val errMsg = if (errCode != null) {
                // Each known server code maps to its own user message; any other code shares the
                // timeout message, and errors without a code get the network message.
                when (errCode) {
                    ("10000") -> "该链接暂不支持转换"
                    "14" -> "云空间已满，请清理空间后重试"
                    ("10002"), ("10003") -> "文件转换超时，请稍后重试"
                    else -> "文件转换超时，请稍后重试"
                }
            } else {
                "网络链接异常，请稍后重试"
            }
            return getResult(
                false,
                url,
                errMsg,
                lastTaskId = jobId,
                scissorStorageId = scissorStorageId
            )
        }
    }

    private fun getResult(
        isSuccess: Boolean,
        url: String?,
        errorMsg: String? = null,
        lastTaskId: String? = null,
        response: KDVasApiJobQueryResponse? = null,
        scissorStorageId: String
    ): ScissorStorageTaskResult {
        // openUrl is never set on this path, so results from submitTask reach register with a null
        // url in the built KDFile.
        return ScissorStorageTaskResult(
            url,
            response,
            if (isSuccess) ResultType.success else ResultType.fail,
            errorMsg = errorMsg,
            taskId = lastTaskId,
            scissorStorageId = scissorStorageId
        )
    }

    /**
     * url is the source link; taskId is present only when a retry can resume polling that job
     * instead of creating a new one.
     */
    data class ScissorStorageTaskResult(
        val url: String?,
        val response: KDVasApiJobQueryResponse?,
        val type: ResultType,
        val openUrl: String? = null,//剪存成功，是weburl，给用户打开用的
        val errorMsg: String? = null,
        val taskId: String? = null, //上个任务的id
        //用来让外面和当前任务的入口保持统一
        val scissorStorageId: String
    )

    enum class ResultType {
        fail, success
    }

    @Parcelize
    data class ScissorStorageOpenData(
        val url: String?,
        val scissorStorageId: String
    ) : Parcelable

    private sealed class SubmitTaskHandler {
        companion object {
            /**
             * The first pattern is checked first, so a URL matching both lists goes to Kdocs;
             * anything matching neither goes to Commons.
             */
            fun createHandler(url: String): SubmitTaskHandler {
                return when {
                    "^(http(s)?://)?(([a-zA-Z0-9]+\\.)?(wps.cn|kdocs.cn))(/view){0,1}/(l|p|form-drive)/".toRegex()
                        .containsMatchIn(url) -> Kdocs // kdocs打开链接就直接返回成功就好
                    "^(http(s)?://)?(([a-zA-Z0-9]+\\.)?(zhihu.com|xiaohongshu.com|xhslink.com|qq.com/doc|shimo.im/docs))/".toRegex()
                        .containsMatchIn(url) -> OptHtml //用本地加载的网页，改写它的内容，提交给服务端
                    else -> Commons //可以直接执行剪存任务
                }
            }
        }

        abstract fun handler(
            url: String,
            insertView: KDIThirdInsertView?,
            scissorStorageId: String
        )

        /**
         * Needs no server job: the link itself is reported as the successful open URL.
         */
        object Kdocs : SubmitTaskHandler() {
            override fun handler(
                url: String,
                insertView: KDIThirdInsertView?,
                scissorStorageId: String
            ) {
                //打开网页提示剪存成功
                val submitLiveData = submitLiveDatas[scissorStorageId] ?: return
                submitLiveData.postValue(
                    ScissorStorageTaskResult(
                        url,
                        null,
                        ResultType.success,
                        url,
                        scissorStorageId = scissorStorageId
                    )
                )
            }
        }

        /**
         * Loads the page in a local web view, waits for its rewritten HTML file, then submits that
         * content instead of letting the server fetch the URL.
         */
        object OptHtml : SubmitTaskHandler() {
            override fun handler(
                url: String,
                insertView: KDIThirdInsertView?,
                scissorStorageId: String
            ) {
                val htmlOptResult = KDLiveEvent<HtmlOptResult>()
                htmlOptResult.observeForever(object : Observer<HtmlOptResult> {
                    override fun onChanged(t: HtmlOptResult) {
                        // Removing the observer on the first emission means one page load triggers
                        // exactly one submission, even if the event fires again.
                        htmlOptResult.removeObserver(this)
                        kdAppScope.launch {
                            // A non-Success result gives a null htmlPath, so the task falls back
                            // to a plain URL submission.
                            register(
                                submitTask(
                                    url, (t as? HtmlOptResult.Success)?.htmlPath,
                                    scissorStorageId = scissorStorageId
                                )
                            )
                        }
                    }
                })
                // Observing is set up before the web view is built so the first result cannot be
                // missed.
                KDThirdPartyBrowserWebViewWarp(htmlOptResult).obtainWebView(url, insertView)
            }
        }

        /**
         * Lets the server fetch and convert the URL directly with no local page work.
         */
        object Commons : SubmitTaskHandler() {
            override fun handler(
                url: String,
                insertView: KDIThirdInsertView?,
                scissorStorageId: String
            ) {
                kdAppScope.launch {
                    register(
                        submitTask(
                            url,
                            scissorStorageId = scissorStorageId
                        )
                    )
                }
            }
        }
    }

    //重新剪存
    fun reopenTask(
        url: String, taskId: String?,
        insertView: KDIThirdInsertView?, scissorStorageId: String
    ) {
        // A non-empty taskId resumes polling that job under the same id; a null or empty one
        // re-runs route selection as on the first attempt, which for Kdocs and OptHtml again
        // depends on live data and the insert view.
        taskId?.takeIf { it.isNotEmpty() }?.let {
            kdAppScope.launch {
                register(
                    submitTask(url, null, taskId, scissorStorageId = scissorStorageId) //剪存时要用原来的id，不然会重新生成id
                )
            }
        } ?: submitUrlConvertDocs(url, scissorStorageId, insertView)
    }
}
