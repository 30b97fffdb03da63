/*
 * Uploads one media file for a local message in two blocking steps. It first asks KIMService for
 * store units and parks the calling thread on a latch until the callback delivers either a result
 * or an error. It then sends the file to the first unit through an OkHttp call, which execute()
 * runs synchronously on the same thread. The call is kept in a field so that cancel() and the
 * progress callback can abort it from other threads. Success returns the unit's storeKey; failures
 * surface as JobError, CommonErrorException, or JobCanceled once the uploader is cancelled.
 */
package com.velberia.kim.core.upload.http

import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.jobs.error.JobError
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonErrorException
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.model.StoreUnits
import com.velberia.kim.core.upload.BaseUploader
import com.velberia.kim.core.upload.IUploader
import com.velberia.kim.core.upload.UploadResult
import com.velberia.kim.core.utils.KIMJsonUtil
import com.velberia.kim.core.utils.KIMMediaUtil
import com.norvavio.woa.lib.jobmanager.JobCanceled
import com.norvavio.woa.lib.wlog.WLog
import okhttp3.Call
import java.io.File
import java.util.concurrent.CountDownLatch

class KIMCoreUploader(msgId: String, reqId: String, mediaType: String, notifier: IUploader.Notifier)
    :BaseUploader(msgId, reqId, mediaType, notifier) {

    companion object {
        private const val TAG = "KIMCoreUploader"
    }

    /**
     * Stays null until the store units arrive and the request is built, so both cancel paths check
     * it before aborting.
     */
    private var uploadCall: Call? = null

    override fun upload(file: File): UploadResult {
        val fileSize = file.length()

        WLog.log(TAG, "req:"+reqId+" file size:"+fileSize)

        // The one-element arrays let the anonymous callback hand values back to this thread. Each
        // callback counts down once, so whichever of the two runs first releases the await below.
        val countDownLatch = CountDownLatch(1)
        val storeUnitsRef: Array<StoreUnits?> = arrayOfNulls(1)
        val errorRef: Array<CommonResult?> = arrayOfNulls(1)

        val db = CoreDatabase.getInstance(KIMDependencies.getApplication())
        val msgEntry = db.getMsgDao().getMsgByLocalId(msgId)
        val fileName = getFileName(msgEntry)
        val fileFormat = KIMMediaUtil.getFileExtension(fileName)
        // needStrategy is true only when the local message exists and its msgType is 1; a missing
        // message leaves it false.
        var needStrategy = false
        if (msgEntry != null) {
            needStrategy = msgEntry.msgType == 1
        }

        KIMService.getInstance().uploadApply(fileSize.toInt(),
                mediaType, fileFormat, fileName, needStrategy, object : KIMService.InvokeCallback<StoreUnits> {
            override fun onResult(result: StoreUnits) {
                storeUnitsRef[0] = result
                countDownLatch.countDown()
            }

            override fun onError(error: CommonResult) {
                WLog.log(TAG, "onError:"+ error)
                errorRef[0] = error
                countDownLatch.countDown()
            }
        })

        // Blocks until onResult or onError has run; after that, exactly one of the two slots is
        // filled.
        countDownLatch.await()

        // A reported error is thrown before the units are looked at, even if units were also set.
        if (errorRef[0] != null) {
            throw JobError.fromResult(errorRef[0]!!)
        }

        val storeUnits = storeUnitsRef[0]
        if (storeUnits == null) {
            throw JobError.noStoreUnits()
        }else{
            val storeUnitList = storeUnits.storeUnitList
            if (storeUnitList == null || storeUnitList.isEmpty()) {
                WLog.log(TAG, "onRun FetchUploadUrlJob error, can't find StoreUnits")
                throw JobError.noStoreUnits()
            }

            // Only the first unit is used, and its storeKey becomes the upload result.
            val unit = storeUnitList[0]

            try {
                uploadCall = KIMService.getInstance().uploadMedia(unit, file
                ) { writes, total, done -> reportProgress(this@KIMCoreUploader, writes, total, done) }

                // execute() blocks for the whole transfer while reportProgress is invoked with
                // byte counts.
                val response = uploadCall!!.execute()
                if (response.isSuccessful) {
                    WLog.log(TAG, "onRun response success:")
                    response.close()
                    return UploadResult(unit.storeKey)
                } else {
                    // A failed response after cancellation is reported as JobCanceled instead of
                    // parsing the body as a server error.
                    if (!isCancelled) {
                        WLog.log(TAG, "onRun response error")
                        val body = response.body
                        throw buildErrorFromBody(body?.string())
                    } else {
                        WLog.log(TAG, "onRun canceled~")
                        throw JobCanceled()
                    }
                }
            } catch (e: Exception) {
                if (isCancelled) {
                    WLog.log(TAG, "onRun canceled~")
                    throw JobCanceled()
                } else {
                    WLog.log(TAG, "onRun exception:" + e.message)
                    if (e is CommonErrorException) {
                        throw e
                    }
                    throw JobError.unknownError()
                }
            }

        }
    }

    /**
     * If this runs before uploadCall is assigned, only the base cancel takes effect here; the
     * request is then stopped by the isCancelled checks in upload and reportProgress.
     */
    override fun cancel() {
        super.cancel()
        if (uploadCall != null && !uploadCall!!.isCanceled()) {
            uploadCall?.cancel()
        }
    }

    /**
     * Once done, total replaces written so the last notice reports the full size; e.g. written
     * 900, total 1000, done true reports 1000. Every progress tick also re-checks isCancelled and
     * aborts the live call.
     */
    private fun reportProgress(uploader: KIMCoreUploader, written: Long, total: Long, done: Boolean) {
        val writeProgress = if (done) total else written
        uploader.notifier.onProgress(writeProgress, done)

        if (uploader.isCancelled) {
            if (null != uploader.uploadCall && !uploader.uploadCall!!.isCanceled()) {
                uploader.uploadCall!!.cancel()
            }
        }
    }

    /**
     * The body is parsed as CommonResult; a missing result code becomes "Unknown", and a null
     * parse gives JobError.unknownError().
     */
    private fun buildErrorFromBody(bodyString: String?): Exception {
        val errorResult = KIMJsonUtil.fromJson(bodyString, CommonResult::class.java)
        return if (errorResult != null) {
            CommonErrorException(
                errorResult.result ?: "Unknown",
                errorResult.msg
            )
        }else{
            JobError.unknownError()
        }
    }
}
