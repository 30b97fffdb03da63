/*
 * Connects the download engine's events to the local download table and to an optional JS-side
 * callback. Each of progress, paused, completed and error first queues a database write through
 * notifyDownloadToDB. The three final events then drop the task's web task ID from the shared
 * TaskRecord, and all four report to the callback if one was given. Per-task metadata (app ID, web
 * task ID, recommended folder, chosen name, start time) travels in the task's tags under
 * DownloadParams.Key. The stored file name is chosen once per task by getSuggestFileName, which
 * adds a numbered suffix when a same-named file already exists.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download

import android.text.TextUtils
import com.google.gson.Gson
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.DownloadTask
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.db.BrowserDatabase
import com.norvavio.woa.sdk.browser.db.entity.DownloadEntity
import com.norvavio.woa.sdk.browser.openplatform.util.FileUtil
import java.io.File
import com.liulishuo.filedownloader.exception.FileDownloadHttpException

class DownloadListenerImpl(callBack: DownloadCallBack?, taskRecord: TaskRecord) :
    DownloadListener() {
    
    /**
     * May be null; every event then only updates the database and the task record.
     */
    private var mCallBack: DownloadCallBack? = callBack
    private var mTaskRecord: TaskRecord = taskRecord

    /**
     * Fires repeatedly while bytes arrive; each call queues a PENDING write with the bytes
     * received so far, so the table tracks live progress.
     */
    override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        notifyDownloadToDB(
            soFarBytes.toLong(),
            DownloadParams.Status.PENDING,
            task.targetFilePath,
            task
        )
        // For the JS SDK callback, progress is not forwarded unless isProgressCallback is set,
        // though the database write above still happens.
        if (mCallBack is WoaJSSDKDownloadCallBack && !isProgressCallback) {
            return
        }
        mCallBack?.let {
            it.onDownloadProgress(
                getWebTaskID(task),
                task.url,
                soFarBytes.toLong(),
                totalBytes.toLong(),
                task.targetFilePath
            )
        }
    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        // A pause is stored with zero written bytes, and the callback sees it as a failure
        // carrying ERROR_PAUSE.
        notifyDownloadToDB(0, "cancel", task.targetFilePath, task)
        mTaskRecord.remove(getWebTaskID(task))
        mCallBack?.let {
            it.onFailed(getWebTaskID(task), task.url, DownloadParams.Code.ERROR_PAUSE)
        }
    }

    override fun completed(task: BaseDownloadTask) {
        // The file is moved before anything is recorded, so both the row and onComplete carry the
        // final path rather than targetFilePath.
        val destFile = FileUtil.moveToPath(getAppID(task), task)
        notifyDownloadToDB(
            task.largeFileTotalBytes,
            DownloadParams.Status.SUCCESS,
            destFile.absolutePath,
            task
        )
        mTaskRecord.remove(getWebTaskID(task))
        mCallBack?.let {
            it.onComplete(
                getAppID(task),
                task.id,
                getWebTaskID(task),
                task.url,
                task.filename,
                destFile.absolutePath,
                task.largeFileTotalBytes
            )
        }
    }

    override fun error(task: BaseDownloadTask, e: Throwable) {
        notifyDownloadToDB(0, DownloadParams.Status.FAIL, task.targetFilePath, task)
        // HTTP failures pass the status as the code, e.g. a 404 response yields "404"; any other
        // throwable yields ERROR_DEFAULT.
        val code = if (e is FileDownloadHttpException) {
            e.code.toString()
        } else {
            DownloadParams.Code.ERROR_DEFAULT
        }
        mTaskRecord.remove(getWebTaskID(task))
        mCallBack?.let {
            it.onFailed(getWebTaskID(task), task.url, code)
        }
    }
    
    /**
     * Runs on the disk I/O executor, so callers never block and the write may finish after this
     * returns; the current user ID selects which database is used.
     */
    fun notifyDownloadToDB(
        writtenBytes: Long,
        downloadStatus: String,
        filePath: String?,
        task: BaseDownloadTask
    ) {
        ThreadManager.getInstance().diskIO().execute {
            var itemEntity =
                BrowserDatabase.getInstance(WBrowser.operationCallback.currentUserId())
                    .downloadDao()
                    .findAppDownloadByTaskId(task.id)
            // An existing row for this engine task ID is loaded so its fields are overwritten; a
            // fresh entity is built only when none is found.
            if (itemEntity == null) {
                itemEntity = DownloadEntity()
            }

            val appId = getAppID(task)
            // Despite the variable name this is a file name, possibly suffixed, not a path; it is
            // computed once and then cached in the task's NAME tag.
            val targetFilePath = getSuggestFileName(appId, task)
            val recommendPath = getRecommendPath(task)
            val headerStr = getHeaders(task)
            val downloadedTimestamp = getTimeStamp(task)

            itemEntity.apply {
                taskID = task.id
                fileName = targetFilePath
                this.filePath = filePath
                fileSize = task.largeFileTotalBytes
                this.writtenBytes = writtenBytes
                this.downloadStatus = downloadStatus
                downloadUrl = task.url
                downloadHeadJson = headerStr
                this.recommendPath = recommendPath
                this.downloadedTimestamp = downloadedTimestamp
                source = appId
                sourceType = 1
            }
            BrowserDatabase.getInstance(WBrowser.operationCallback.currentUserId())
                .downloadDao()
                .insert(itemEntity)
        }

    }
    
    /**
     * Turns the task's request headers into a JSON object of name to value; when a header has
     * several values only the last one is kept. Returns an empty string for non-DownloadTask
     * tasks, absent headers, or headers whose value lists are all null.
     */
    private fun getHeaders(task: BaseDownloadTask): String {
        var headersJson = ""
        if (task is DownloadTask) {
            val curHeader = task.header
            val headers = curHeader?.headers

            if (headers != null && !headers.isEmpty()) {
                val headersMap = HashMap<String, String>()
                val it = headers.entries.iterator()
                while (it.hasNext()) {
                    val next = it.next()
                    val key = next.key
                    val values = next.value ?: continue
                    for (s in values) {
                        headersMap[key] = s
                    }
                }
                if (!headersMap.isEmpty()) {
                    headersJson = Gson().toJson(headersMap)
                }
            }
        }
        return headersJson
    }
    
    /**
     * Falls back to DEFAULT_APP_ID when the tag is absent, not a String, or empty.
     */
    private fun getAppID(task: BaseDownloadTask): String {
        val appID = task.getTag(DownloadParams.Key.APP_ID)
        return if (appID !is String || TextUtils.isEmpty(appID)) {
            DownloadParams.Default.DEFAULT_APP_ID
        } else {
            appID
        }
    }

    /**
     * The first call stamps the current time into the tag, so every later event for the task
     * stores the same start time.
     */
    private fun getTimeStamp(task: BaseDownloadTask): Long {
        val timeStamp = task.getTag(DownloadParams.Key.START_TIME_STAMP)
        val startTime = if (timeStamp is Long) {
            timeStamp
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            task.setTag(DownloadParams.Key.START_TIME_STAMP, currentTimeMillis)
            currentTimeMillis
        }
        return startTime
    }

    /**
     * A missing or non-String tag gives an empty string, which is then used for TaskRecord.remove
     * and sent to the callback.
     */
    private fun getWebTaskID(task: BaseDownloadTask): String {
        val webTaskID = task.getTag(DownloadParams.Key.WEB_TASK_ID)
        return if (webTaskID !is String) {
            ""
        } else {
            webTaskID
        }
    }

    /**
     * An empty result makes getActualFileName check for clashes in the app's receive directory
     * instead.
     */
    private fun getRecommendPath(task: BaseDownloadTask): String {
        val recommendPath = task.getTag(DownloadParams.Key.RECOMMEND_PATH)
        return if (recommendPath !is String) {
            ""
        } else {
            recommendPath
        }
    }

    /**
     * Synchronized so that two concurrent calls on this listener do not both run the clash search;
     * the first result is cached in the NAME tag and returned afterwards. A null task or an empty
     * engine file name yields a temp name, which is not cached.
     */
    @Synchronized
    fun getSuggestFileName(appID: String, task: BaseDownloadTask?): String {
        if (task == null) {
            return FileUtil.getTempFileName()
        }
        val name: String =
            if (task.getTag(DownloadParams.Key.NAME) is String) {
                task.getTag(DownloadParams.Key.NAME) as String
            } else {
                val fileName = task.filename
                if (TextUtils.isEmpty(fileName)) {
                    FileUtil.getTempFileName()
                } else {
                    val recommendPath =
                        getRecommendPath(task)
                    val actualFileName: String = getActualFileName(appID, recommendPath, fileName)
                    task.setTag(DownloadParams.Key.NAME, actualFileName)
                    actualFileName
                }
            }
        return name!!
    }

    /**
     * Returns taskFileName unchanged unless the database lookup yields a value from 0 to
     * MAX_RENAME_TIME - 1; from there it tries successive suffixes until it finds a name that no
     * file on disk uses.
     */
    fun getActualFileName(appId:String, parent: String, taskFileName: String): String {
        var taskFileName = taskFileName
        val fileNameAndExt = FileUtil.getFileNameAndExt(taskFileName)

        // The result is used as the last suffix number already taken; values below zero or at the
        // cap leave the name unchanged.
        val itemRecord = FileUtil.getLastedFileRecord(
            BrowserDatabase.getInstance(WBrowser.operationCallback.currentUserId())
                .downloadDao()
                .getAppDownloadLikesName(fileNameAndExt.first),
            fileNameAndExt
        )

        if (itemRecord <= -1 || itemRecord >= DownloadParams.MAX_RENAME_TIME) {
            return taskFileName
        }

        var reRenameCount = itemRecord
        var reName: String
        // Example: base "report", extension "pdf", itemRecord 2 gives "report(3).pdf", then
        // "report(4).pdf" while each exists, stopping after "report(256).pdf"; if all of them
        // exist, the unsuffixed name is returned.
        do {
            reName =
                if (!TextUtils.isEmpty(fileNameAndExt.second)) {
                    java.lang.String.format(
                        "%s(%s).%s",
                        fileNameAndExt.first,
                        ++reRenameCount,
                        fileNameAndExt.second
                    )
                } else {
                    // Without an extension the suffix goes at the end, e.g. "notes(3)".
                    java.lang.String.format(
                        "%s(%s)",
                        fileNameAndExt.first,
                        ++reRenameCount
                    )
                }

            // Clashes are checked in parent when it is given, otherwise in the app's receive
            // directory for appId.
            val dir =
                if (TextUtils.isEmpty(parent)) WBrowser.operationCallback.getAppRecvDirectoryFile(
                    appId
                )?.path else parent
            val file = File(dir, reName)
            if (!file.exists()) {
                taskFileName = reName
                break
            }
        } while (reRenameCount < DownloadParams.MAX_RENAME_TIME)
        return taskFileName
    }
}
