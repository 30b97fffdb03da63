package com.velberia.kim.core.jobs.send

import com.velberia.kim.core.jobs.BaseJob
import com.norvavio.woa.lib.jobmanager.Data
import com.norvavio.woa.lib.jobmanager.Job

/**
 * A job that sends one message: doWork is the send, the job's data is filled by fillData, and
 * onShouldRetry decides which failures are tried again.
 */
abstract class SendJob : BaseJob {
    protected constructor(parameters: Job.Parameters, data: Data) : super(parameters, data)
    protected constructor(parameters: Job.Parameters) : super(parameters)

    @Throws(Exception::class)
    protected abstract fun onSend()

    @Throws(Exception::class)
    override fun doWork() {
        onSend()
    }

    override fun serializeData(dataBuilder: Data.Builder) {
        fillData(dataBuilder)
    }

    protected open fun fillData(data: Data.Builder) {
    }

    override fun shouldRetry(e: Exception): Boolean = onShouldRetry(e)

    protected open fun onShouldRetry(e: Exception): Boolean = false
}
