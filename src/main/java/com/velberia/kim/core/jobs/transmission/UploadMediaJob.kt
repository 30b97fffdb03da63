/*
 * Uploads one local media file as a persistent job, keeps its progress in the core database and
 * reports the outcome through the job callback. A job is built either from call arguments or,
 * through Factory, from the Data that serializeData wrote, and both paths create an uploader whose
 * notifier feeds updateProgress. onAdded inserts a status row at progress 0; doWork uploads,
 * stores the result JSON and then reports the store key; onFailure maps errors onto the callback.
 * Progress writes run on a background executor, are throttled by refreshTime and are forwarded to
 * the message status row.
 */
package com.velberia.kim.core.jobs.transmission

import android.text.TextUtils
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.client.SendStatusManager
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.entity.MediaUploadUrlEntity
import com.velberia.kim.core.db.entity.UploadStatusEntity
import com.velberia.kim.core.jobs.BaseJob
import com.velberia.kim.core.jobs.error.JobError
import com.velberia.kim.core.service.http.CommonErrorException
import com.velberia.kim.core.upload.BaseUploader
import com.velberia.kim.core.upload.IUploader
import com.velberia.kim.core.upload.UploadFactory
import com.velberia.kim.core.upload.UploadResult
import com.velberia.kim.core.utils.KIMJsonUtil
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.jobmanager.CommonResult
import com.norvavio.woa.lib.jobmanager.Data
import com.norvavio.woa.lib.jobmanager.Job
import com.norvavio.woa.lib.jobmanager.JobCanceled
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.min

open class UploadMediaJob : BaseJob {
    private lateinit var reqId: String
    private lateinit var msgId: String
    private lateinit var localPath: String
    private lateinit var sourceType: String
    private var sourceSize = 0L
    /**
     * Minimum gap in milliseconds between progress writes in saveProgress; both constructors
     * replace zero or negative values with 1000.
     */
    private var refreshTime = 0

    // 本次上传任务最新的上次更新时间,用于控制更新频率
    private var lastUpdateTime: Long = -1
    /**
     * Set in every constructor by UploadFactory for the source type; doWork dereferences it with
     * !!, so a null uploader makes doWork throw.
     */
    private var uploader: BaseUploader? = null

    /**
     * 构造函数
     * @param msgId String 消息本地id
     * @param reqId String 任务id
     * @param sourceSize Long 源大小
     * @param sourceType String 源类型
     * @param localPath String 文件本地地址
     * @param refreshTime Int 更新进度的间隔
     */
    constructor(
        msgId: String?,
        reqId: String,
        sourceSize: Long,
        sourceType: String,
        localPath: String,
        refreshTime: Int,
    ) : this(
        parameters = Job.Parameters.Builder().addConstraint("RetryWhenWsConnectedConstraint")
            .setQueue("$reqId")
            .setLifespan(TimeUnit.DAYS.toMillis(1))
            .setMaxAttempts(5).build(),
        msgId,
        reqId,
        sourceSize,
        sourceType,
        localPath,
        refreshTime
    )

    /**
     * The public constructor calls this one with parameters that wait for
     * RetryWhenWsConnectedConstraint, queue by reqId, expire after one day and allow five
     * attempts.
     */
    protected constructor(
        parameters: Job.Parameters,
        msgId: String?,
        reqId: String,
        sourceSize: Long,
        sourceType: String,
        localPath: String,
        refreshTime: Int,
    ) : super(parameters) {
        // A null message id becomes an empty string, so the field and the serialized msg_id always
        // hold a value.
        this.msgId = msgId ?: ""
        this.reqId = reqId
        this.localPath = localPath
        this.refreshTime = refreshTime
        this.sourceSize = sourceSize
        this.sourceType = sourceType
        // Example: a refreshTime of 0 or -5 becomes 1000, so progress is written at most about
        // once a second unless finish is set.
        if (refreshTime <= 0)
            this.refreshTime = 1000

        // The notifier forwards every uploader progress callback to updateProgress.
        uploader =
            UploadFactory.instance.createUploader(this.msgId, reqId, sourceType,object : IUploader.Notifier {
                override fun onProgress(total: Long, finish: Boolean) {
                    updateProgress(total, finish)
                }
            })
    }

    protected constructor(
        parameters: Job.Parameters,
        data: Data
    ) : super(parameters, data) {
        // Reads the six keys written by serializeData; the companion key names must stay identical
        // on both sides, or restored jobs lose these values.
        reqId = data.getString(KEY_REQ_ID)
        localPath = data.getString(KEY_MEDIA_LOCAL_PATH)
        refreshTime = data.getInt(KEY_SHOW_PROGRESS_TIME)
        msgId = data.getString(KEY_MSG_ID) ?: ""
        sourceSize = data.getLong(KEY_FILE_SIZE)
        sourceType = data.getString(KEY_SOURCE_TYPE)

        // Applied again because restored data may still carry 0.
        if (refreshTime <= 0)
            refreshTime = 1000
        uploader =
            UploadFactory.instance.createUploader(msgId, reqId, sourceType,object : IUploader.Notifier {
                override fun onProgress(total: Long, finish: Boolean) {
                    updateProgress(total, finish)
                }

            })
    }

    override fun doWork() {
        logJobMessage("UploadMediaJob", "onRun begin sourceType:$sourceType")
        val file = File(localPath)
        // A missing file fails the job with fileNotFound before any upload starts.
        if (!file.exists()) {
            // 文件不见了
            logJobMessage("UploadMediaJob", "onRun localPath:$localPath no exists")
            throw JobError.fileNotFound()
        }

        logJobMessage("UploadMediaJob", "req:$reqId file localPath:$localPath")

        // If the job was canceled meanwhile, for example after onCancel stopped the uploader, any
        // uploader exception is replaced by JobCanceled; otherwise it propagates unchanged.
        val result: UploadResult? = try {
            uploader!!.upload(file)
        } catch (e: Exception) {
            if (isCanceled) {
                throw JobCanceled()
            }
            throw e
        }

        // TextUtils.isEmpty also treats a null storeKey as empty, so the callback is only reached
        // with a usable key.
        if (result == null || TextUtils.isEmpty(result.storeKey)) {
            throw JobError.emptyResult()
        }

        val db = CoreDatabase.getInstance(KIMDependencies.getApplication())
        val entity = MediaUploadUrlEntity()
        entity.reqId = reqId
        entity.msgId = msgId
        // The full UploadResult is saved as JSON under reqId and msgId before onSuss runs, so the
        // stored row exists when listeners react.
        entity.resultJson = KIMJsonUtil.toJson(result)
        db.getUploadMediaUrlDao().insert(entity)

        // Only storeKey is passed on; store is always an empty string here.
        val model = UploadModel().apply {
            store = ""
            storeKey = result.storeKey
        }
        jobCallback?.onSuss(model)
        logJobMessage("UploadMediaJob", "onRun end sourceType:$sourceType")
    }

    /**
     * Creates the row that saveProgress later updates by reqId and reads by msgId.
     */
    override fun onAdded() {
        val db = CoreDatabase.getInstance(KIMDependencies.getApplication())
        val entity = UploadStatusEntity(
            msgId = msgId,
            reqId = reqId,
            localPath = localPath,
            sourceSize = sourceSize,
            progress = 0
        )
        db.getUploadStatusDao().insert(entity)
    }

    override fun onFailure(e: Throwable) {
        // Nothing is reported when jobCallback is null. JobError uses its message for both
        // CommonResult fields, CommonErrorException keeps its result, and anything else maps to
        // unknownError.
        if (isCanceledException(e) && jobCallback != null) {
            jobCallback?.onCancel()
        } else if (jobCallback != null) {
            if (e is JobError) {
                jobCallback?.onError(
                    CommonResult(
                        e.message,
                        e.message
                    )
                )
            } else if (e is CommonErrorException) {
                jobCallback?.onError(
                    CommonResult(
                        e.result,
                        e.message
                    )
                )
            } else {
                jobCallback?.onError(CommonResult.unknownError())
            }
        }
    }

    /**
     * refreshTime is written after its 1000 fallback, so a restored job keeps the same interval.
     */
    override fun serializeData(serializeDataBuild: Data.Builder) {
        serializeDataBuild
            .putString(
                KEY_REQ_ID, reqId
            ).putString(
                KEY_MEDIA_LOCAL_PATH,
                localPath
            ).putInt(
                KEY_SHOW_PROGRESS_TIME,
                refreshTime
            ).putString(
                KEY_MSG_ID,
                msgId
            ).putLong(
                KEY_FILE_SIZE,
                sourceSize
            ).putString(
                KEY_SOURCE_TYPE,
                sourceType
            )
    }

    override fun onCancel() {
        // Stops the in-flight upload; the exception this raises inside doWork goes through its
        // isCanceled check.
        uploader?.cancel()
        logJobMessage("UploadMediaJob", "onCanceled")

    }

    override fun shouldRetry(e: Exception): Boolean {
        return false
    }

    override fun getFactoryKey(): String {
        return "UploadMediaJob"
    }

    /**
     * 更新本次上传任务的进度
     * @param total Long
     * @param finish Boolean
     */
    private fun updateProgress(total: Long, finish: Boolean) {
        // If smallThreadExecutor is null the update is skipped; otherwise the database work runs
        // on that executor under the tag updateProgress.
        KIMThreadManager.getInstance().smallThreadExecutor?.executeTagged("updateProgress") {
            saveProgress(finish, this@UploadMediaJob, total)
        }
    }

    /**
     * 更新 DB 的进度
     */
    private fun saveProgress(
        finish: Boolean,
        obj: UploadMediaJob,
        total: Long
    ) {
        val cur = System.currentTimeMillis()
        // lastUpdateTime starts at -1, so the first call always writes. With refreshTime 1000,
        // calls at 0 ms and 600 ms give one write, and a call at 1100 ms writes again.
        if (finish || abs(cur - obj.lastUpdateTime) > obj.refreshTime) {
            val db = CoreDatabase.getInstance(KIMDependencies.getApplication())
            // The reported total is capped at sourceSize: total 1200 with sourceSize 1000 stores
            // 1000.
            val minTotal = min(total, obj.sourceSize)
            db.getUploadStatusDao().updateProgress(obj.reqId, minTotal)
            // The stored progress is read back by msgId, multiplied by 100 and truncated, so 0.425
            // becomes 42.
            val progress = (db.getUploadStatusDao().getProgress(obj.msgId) * 100).toInt()
            obj.jobCallback?.onProgress(progress)
            obj.updateMsgProgress(progress)
            // Updated only after a write, so skipped calls do not push the next write further out.
            obj.lastUpdateTime = cur
        }
    }

    private fun updateMsgProgress(progress: Int) {
        if (isCanceled) {
            return
        }
        val db = CoreDatabase.getInstance(KIMDependencies.getApplication())
        // The message is found by its local id, but its status row is keyed by msg.serverTime;
        // nothing happens when no message matches.
        val msg = db.getMsgDao().getMsgByLocalId(msgId)
        if (null != msg) {
            val db = CoreDatabase.getInstance(KIMDependencies.getApplication())
            db.getMsgStatusDao().updateProgress(msg.serverTime, progress)
            var status = db.getMsgStatusDao().getById(msg.serverTime)
            status?.let {
                SendStatusManager.getInstance().dispatchStatus(it)
            }
        }
    }

    /**
     * Rebuilds a job from stored Parameters and Data through the protected Data constructor.
     */
    class Factory : Job.Factory<UploadMediaJob> {
        override fun create(
            parameters: Job.Parameters,
            data: Data
        ): UploadMediaJob {
            return UploadMediaJob(parameters, data)
        }
    }

    companion object {
        /**
         * Data keys shared by serializeData and the Data constructor; renaming one stops jobs
         * saved under the old key from restoring that value.
         */
        private const val KEY_REQ_ID = "req_id"
        private const val KEY_MEDIA_LOCAL_PATH = "media_local_path"
        private const val KEY_SHOW_PROGRESS_TIME = "refresh_time"
        private const val KEY_MSG_ID = "msg_id"
        private const val KEY_FILE_SIZE = "source_size"
        private const val KEY_SOURCE_TYPE = "source_type"
    }
}
