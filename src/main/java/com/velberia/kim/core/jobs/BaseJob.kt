/*
 * Wraps the job library's Job so that subclasses only implement doWork, shouldRetry and
 * serializeData. run turns the outcome of doWork into a success, fatal failure, retry or failure
 * result. It also records in a shared Data builder whether the next run is a retry. serialize adds
 * the subclass fields to that same builder, and the two-argument constructor reads the flag back
 * into isOnRetry.
 */
package com.velberia.kim.core.jobs

import android.util.Log
import com.velberia.kim.core.jobs.constraint.LocalMsgSendAlreadyConstraint
import com.norvavio.woa.lib.jobmanager.Data
import com.norvavio.woa.lib.jobmanager.Job
import com.norvavio.woa.lib.jobmanager.JobCanceled
import com.norvavio.woa.lib.jobmanager.JobLogger
import com.norvavio.woa.lib.wlog.WLog

abstract class BaseJob : Job {

    companion object {
        private const val TAG = "BaseJob"
    }

    /**
     * Shared by run and serialize. run writes the isOnRetry flag here and serialize adds the
     * subclass fields to the same builder, so serialized data carries whatever flag the latest run
     * wrote.
     */
    private val serializeDataBuilder = Data.Builder()

    private var resultData: Data? = null

    private var onRetry = false

    constructor(parameters: Parameters) : super(parameters)

    constructor(parameters: Parameters, data: Data) : this(parameters) {
        // Restores the flag that run saved. Any exception from reading it, such as a missing key,
        // counts as not a retry.
        onRetry = try {
            data.getBoolean("isOnRetry")
        } catch (e: Exception) {
            false
        }
    }

    protected abstract fun serializeData(dataBuilder: Data.Builder)

    @Throws(Exception::class)
    protected abstract fun doWork()

    protected abstract fun shouldRetry(e: Exception): Boolean

    /**
     * RuntimeException is caught before Exception, so unchecked errors become fatal failures
     * without asking shouldRetry. Only checked exceptions reach shouldRetry, which chooses between
     * a retry (flag true) and a plain failure (flag false).
     */
    override fun run(): Result {
        val result = try {
            doWork()
            serializeDataBuilder.putBoolean("isOnRetry", false)
            Result.success(resultData)
        } catch (e: RuntimeException) {
            logJobMessage(TAG, "Encountered a fatal exception. Crash imminent." + Log.getStackTraceString(e))
            serializeDataBuilder.putBoolean("isOnRetry", false)
            Result.fatalFailure(e)
        } catch (e: Exception) {
            if (shouldRetry(e)) {
                logJobMessage(TAG, JobLogger.format(this, "Encountered a retryable exception.") + Log.getStackTraceString(e))
                serializeDataBuilder.putBoolean("isOnRetry", true)
                Result.retry(e)
            } else {
                serializeDataBuilder.putBoolean("isOnRetry", false)
                // A cancelled job is logged with a short message and no stack trace.
                if (isCanceled) {
                    logJobMessage(TAG, JobLogger.format(this, "Job canceled."))
                } else {
                    logJobMessage(TAG, JobLogger.format(this, "Encountered a failing exception.") + Log.getStackTraceString(e))
                }
                Result.failure(e)
            }
        }
        // A retry result on the final attempt would leave the flag set to true, so it is cleared
        // once no further attempt is allowed.
        if (isLastAttempt()) {
            serializeDataBuilder.putBoolean("isOnRetry", false)
        }
        return result
    }

    private fun isLastAttempt(): Boolean {
        // For example, with maxAttempts 3 and runAttempt 2, the check is 2 + 1 >= 3, which is
        // true. With maxAttempts -1, no attempt ever counts as the last.
        return runAttempt + 1 >= parameters.maxAttempts && parameters.maxAttempts != -1
    }

    override fun serialize(): Data {
        serializeData(serializeDataBuilder)
        return serializeDataBuilder.build()
    }

    protected fun logJobMessage(tag: String, message: String) {
        logWithTag(tag, "", JobLogger.format(this, message))
    }

    protected fun logWithTag(tag: String, extra: String, message: String) {
        WLog.log(tag, JobLogger.format(this, extra, message))
    }

    /**
     * Lets a subclass recognise cancellation, either by the job's own canceled state or by the
     * exception being a JobCanceled.
     */
    protected fun isCanceledException(e: Throwable?): Boolean {
        return isCanceled || e is JobCanceled

    }

    protected val isOnRetry : Boolean
    get() {
        return onRetry
    }

    /**
     * Builds the constraint from the three ids and evaluates it once, at the moment of the call.
     */
    protected fun isLocalMsgSendAlreadyMet(chatId: String, senderId: String, localMsgId: String) : Boolean {
        return LocalMsgSendAlreadyConstraint.Factory(chatId, senderId, localMsgId).create().isMet()
    }
}
