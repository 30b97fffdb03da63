package com.velberia.kim.core.jobs.error

import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.utils.KIMJsonUtil

/**
 * A send or upload job's own failure. The message is the CommonResult as JSON, which the jobs read
 * back when they report the error to their callback. It is a checked exception, so the job runner
 * ends the job as failed (or retries it) instead of treating it as a crash.
 */
class JobError(val result: CommonResult) : Exception(KIMJsonUtil.toJson(result)) {

    val isNetError: Boolean
        get() = result.result == CommonResult.CommonResults.network_error

    val isServerBusy: Boolean
        get() = result.result == SERVER_BUSY

    /**
     * A network failure or a busy server may pass on a later attempt.
     */
    val isRetryable: Boolean
        get() = isNetError || isServerBusy

    /**
     * The wait for the server's answer was interrupted.
     */
    val isTransient: Boolean
        get() = result.result == INTERRUPTED

    class Factory {
        fun missingMessage(): JobError = JobError.missingMessage()

        fun missingFactory(): JobError = of("SenderFactoryNotFound")
    }

    companion object {
        private const val SERVER_BUSY = "ServerBusy"
        private const val INTERRUPTED = "Interrupted"

        @JvmField
        val factory = Factory()

        private fun of(code: String): JobError = JobError(CommonResult(code, code))

        @JvmStatic
        fun fromResult(result: CommonResult?): JobError = JobError(result ?: CommonResult.unknownError())

        @JvmStatic
        fun missingMessage(): JobError = of("MsgNotFound")

        @JvmStatic
        fun sendInProgress(): JobError = of("MsgSending")

        @JvmStatic
        fun unsupportedType(): JobError = of("MsgTypeNotSupported")

        @JvmStatic
        fun interrupted(): JobError = of(INTERRUPTED)

        @JvmStatic
        fun fileNotFound(): JobError = of("FileNotFound")

        @JvmStatic
        fun emptyResult(): JobError = of("EmptyUploadResult")

        @JvmStatic
        fun unknownError(): JobError = JobError(CommonResult.unknownError())

        @JvmStatic
        fun noStoreUnits(): JobError = of("NoStoreUnits")

        @JvmStatic
        fun uploadError(): JobError = of("UploadError")
    }
}
