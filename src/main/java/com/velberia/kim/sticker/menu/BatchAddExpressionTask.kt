/*
 * Uploads a batch of images chosen by URI and registers each one as a user expression. Progress
 * goes out through a LiveData, and the outcome is summed up in a toast. run() hands the work to
 * the disk IO executor and posts START. It then filters the URIs through getValidFiles, uploads
 * and commits each remaining file in turn inside runBlocking, and posts FINISHED. Only an upload
 * that returns both store and storeKey reaches commitSingleMedia, which sends a JSON add request.
 * Failures at either stage raise instance counters that showTips reads afterwards, and nothing
 * resets those counters between runs.
 */
package com.velberia.kim.sticker.menu

import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IMediaUploadCallback
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgSendDelegate
import com.velberia.kim.sticker.R
import com.velberia.kim.sticker.emotion.bean.EmojisResult
import com.velberia.kim.sticker.emotion.bean.SizeBean
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResultUtil
import java.io.File
import java.net.URLConnection
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * The callback gets START and then FINISHED through postValue, which is why it can be fed from the
 * background thread.
 */
class BatchAddExpressionTask(private val uris: List<Uri>, private val callback: MutableLiveData<Int>) : Runnable {
    private val TAG = BatchAddExpressionTask::class.simpleName
    private val mJsonMediaType = "application/json".toMediaTypeOrNull()
    /**
     * Counts every failed file, from the upload or the commit stage. repeatCount and exceedCount
     * count subsets of those failures, picked out by the server's message, and a single failure
     * adds to at most one of them.
     */
    private var failureCount = 0
    private var repeatCount = 0
    private var exceedCount = 0

    companion object {
        const val START = 0
        const val FINISHED = 1
        /**
         * The limit is in pixels and applies to width and height separately, so a 4000x6000 image
         * is rejected because its height is over 5000.
         */
        const val EXPRESS_IMAGE_MAX_SIDE_WIDTH = 5000
        /**
         * The limit is in bytes: 10 * 1024 * 1024.
         */
        const val EXPRESSION_IMAGE_MAX_SIZE = 10485760 // 10M
    }

    /**
     * Returns at once, because the work runs on the disk IO executor.
     */
    override fun run() {
        ThreadManager.getInstance().diskIO().execute {
            callback.postValue(START)
            val validFiles = getValidFiles()
            // An empty list skips both the upload and the toast, but FINISHED is still posted.
            if (validFiles.isNotEmpty()) {
                batchUploadMedia(validFiles)
                showTips(validFiles)
            }
            callback.postValue(FINISHED)
        }
    }

    /**
     * Successes are worked out as valid minus failed. For example, 5 valid files with 2 failures
     * show "3" succeeded, "2" failed, and one reason string chosen from exceedCount and
     * repeatCount.
     */
    private fun showTips(validFiles: ArrayList<Pair<File, BitmapFactory.Options>>) {
        if (failureCount > 0){
            WToastUtil.show(
                WResourcesUtil.getString(R.string.kim_expression_success, (validFiles.size-failureCount).toString()) + " " +
                        WResourcesUtil.getString(R.string.kim_expression_error, failureCount.toString()) + " " +
                        WResourcesUtil.getString(R.string.kim_expression_error_reason) + ":" +
                        getFailureReasonStr(exceedCount, repeatCount)
            )
        } else {
            WToastUtil.show(
                WAppRuntime.getApplication().getString(R.string.kim_expression_success_format, validFiles.size.toString())
            )
        }
    }

    /**
     * Every method here is empty, so the anonymous subclass in uploadSingleMedia overrides only
     * the outcomes it needs, and progress is ignored.
     */
    open class SimpleCallback: IMediaUploadCallback{
        override fun onProgress(progress: Int) {
        }
        override fun onCanceled() {
        }
        override fun onSuss(store: String, storeKey: String) {
        }
        override fun onError(errorCode: ErrorCode) {
        }
    }
    /**
     * Success means store and storeKey are both non-null. errorCode is set only by onError, so a
     * cancelled upload gives all nulls and counts as a failure with no known reason.
     */
    data class Result(
        val storeKey: String?,
        val store: String?,
        val errorCode: ErrorCode? = null
    )

    /**
     * First tries IMMediaUtil, then a guess from the file extension, and finally falls back to
     * "image/jpg".
     */
    internal fun getMimeType(file: File): String {
        val mimeType: String? = IMMediaUtil.getMimeType(file)
        return mimeType
            ?: (URLConnection.guessContentTypeFromName(WFileUtil.getFileExtension(file.name))
                ?: "image/jpg")
    }

    /**
     * Files are handled one at a time. runBlocking holds the disk IO thread until every upload and
     * commit has finished, and commitSingleMedia blocks as well.
     */
    private fun batchUploadMedia(validFiles: ArrayList<Pair<File, BitmapFactory.Options>>) {
        runBlocking {
            for (file in validFiles) {
                val mimeType = getMimeType(file.first)
                val ret = uploadSingleMedia(file.first)
                if (ret.store != null && ret.storeKey != null){
                    commitSingleMedia(file, ret, mimeType ,
                        {
                            WLog.log(TAG, "batchUploadMedia(${ret.storeKey}), success.")
                        },
                        {
                            WLog.log(TAG, "batchUploadMedia(${ret.storeKey}), failed.")
                            counterFailure(it)
                        })
                } else {
                    counterFailure(ret.errorCode)
                }
            }
        }
    }

    /**
     * Handles upload-stage failures. A null code, as from a cancel, still counts as a failure but
     * adds to neither reason counter.
     */
    private fun counterFailure(errorCode: ErrorCode?) {
        failureCount ++
        errorCode?.let {
            if (isEmojiAlreadyExists(it)) {
                repeatCount ++
            }
            if (isEmojiExceededLimit(it)){
                exceedCount ++
            }
        }
    }

    /**
     * Handles commit-stage failures. A null error (a non-"ok" reply) or any exception other than
     * WCommonError counts only toward failureCount.
     */
    private fun counterFailure(it: Exception?) {
        failureCount ++
        if (it is WCommonError){
            if (isEmojiAlreadyExists(it)) {
                repeatCount ++
            }
            if (isEmojiExceededLimit(it)){
                exceedCount ++
            }
        }
    }

    /**
     * These checks match the server's message strings exactly.
     */
    private fun isEmojiAlreadyExists(errorCode: ErrorCode) = TextUtils.equals("userEmojiAlreadyExists", errorCode.msg)
    private fun isEmojiExceededLimit(errorCode: ErrorCode) = TextUtils.equals("userEmojiExceedLimit", errorCode.msg)
    private fun isEmojiAlreadyExists(errorCode: WCommonError) = TextUtils.equals("userEmojiAlreadyExists", errorCode.result)
    private fun isEmojiExceededLimit(errorCode: WCommonError) = TextUtils.equals("userEmojiExceedLimit", errorCode.result)

    /**
     * Reasons are chosen in this order: both reasons together, then the limit being exceeded, then
     * a duplicate, and otherwise a generic upload error.
     */
    private fun getFailureReasonStr(exceedCount: Int, repeatCount: Int): String{
        return WResourcesUtil.getString(
            when {
                exceedCount > 0 && repeatCount > 0 -> {
                    R.string.kim_expression_failure_exceed_limit_and_redundent
                }
                exceedCount > 0 -> {
                    R.string.kim_expression_failure_exceed_limit
                }
                repeatCount > 0 -> {
                    R.string.kim_expression_failure_redundent
                }
                else -> {
                    R.string.kim_expression_failure_upload_error
                }
            }
        )
    }

    /**
     * Blocks through blockingGet. Success requires the result field to equal "ok"; any other value
     * calls failed with null, and thrown errors are passed on to failed.
     */
    internal fun commitSingleMedia(
        file: Pair<File, BitmapFactory.Options>,
        ret: Result,
        mimeType: String,
        success: () -> Unit,
        failed: (error: Exception?) -> Unit
    ) {
        try {
            val result = WResultUtil.blockingGet(
                ExpressionService.INSTANCE.addExpression(
                    formEmojisRequestInfo(
                        file,
                        ret,
                        mimeType
                    )
                )
            )

            if (TextUtils.equals("ok", result.result)) {
                success.invoke()
            } else {
                failed.invoke(null)
            }
        } catch (e: WCommonError) {
            failed.invoke(e)
        } catch (e: Exception) {
            if (WAppRuntime.isDebugable()) {
                e.printStackTrace()
            }
            failed.invoke(e)
        }
    }

    /**
     * Builds a one-element emojis list whose id is the storeKey, with the dimensions read by
     * decodeBounds and the MIME type, and serializes it to a JSON body.
     */
    private fun formEmojisRequestInfo(
        file: Pair<File, BitmapFactory.Options>,
        ret: Result,
        mimeType: String
    ): RequestBody {
        val emojisBean = EmojisResult.EmojisBean()
        emojisBean.id = ret.storeKey
        emojisBean.size = SizeBean(file.second.outWidth, file.second.outHeight)
        emojisBean.type = mimeType

        val addInfo = AddEmojisRequestInfo()
        addInfo.emojis = ArrayList()
        addInfo.emojis.add(emojisBean)
        val json = WJsonUtil.toJson(addInfo)
        return RequestBody.create(mJsonMediaType, json)
    }

    /**
     * Suspends until onCanceled, onSuss or onError resumes it. onProgress never resumes the
     * coroutine.
     */
    internal suspend fun uploadSingleMedia(file: File) = suspendCoroutine { continuation ->
        KIMCoreMsgSendDelegate.uploadMedia(
            file,
            "pic",
            1000,
            object : SimpleCallback() {
                override fun onCanceled() {
                    continuation.resume(Result(null, null, null))
                }
                override fun onSuss(store: String, storeKey: String) {
                    // The order is reversed on purpose, because Result takes storeKey first.
                    continuation.resume(Result(storeKey, store))
                }
                override fun onError(errorCode: ErrorCode) {
                    continuation.resume(Result(null, null, errorCode))
                }
        } )
    }

    /**
     * Acceptance is all or nothing. The first oversize file throws away every file accepted so far
     * and stops the loop, while URIs that resolve to no file are skipped without a message.
     */
    private fun getValidFiles(): ArrayList<Pair<File, BitmapFactory.Options>> {
        var validFiles: ArrayList<Pair<File, BitmapFactory.Options>> = ArrayList(uris.size)
        for (uri in uris) {
            val file = IMMediaUtil.getFile(
                WAppRuntime.getApplication(),
                uri
            ) ?: continue
            val options = decodeBounds(file)
            if (options.outWidth > EXPRESS_IMAGE_MAX_SIDE_WIDTH
                || options.outHeight > EXPRESS_IMAGE_MAX_SIDE_WIDTH
                || file.length() > EXPRESSION_IMAGE_MAX_SIZE
            ) {
                WToastUtil.show(R.string.kim_expression_add_failed_with_invalid_size)
                validFiles = ArrayList(0)
                break
            }else{
                validFiles.add(file to options)
            }
        }
        return validFiles
    }

    /**
     * inJustDecodeBounds fills only the size fields and does not allocate pixels. Errors are
     * logged and swallowed, and the options are returned either way.
     */
    fun decodeBounds(imageFile: File): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        try {
            BitmapFactory.decodeFile(imageFile.absolutePath, options)
        }catch (err: Throwable){
            WLog.log(TAG, "decode failed. " + imageFile.absolutePath)
        }
        return options
    }
}
