/*
 * Base sender keeping a volatile cancel flag that onCanceled sets and isCanceled reads;
 * notifyProgress forwards to notifier, which must be assigned before it is called.
 */
package com.velberia.kim.core.api.config

abstract class KIMCoreBaseCustomSender : ICustomMessageSender{
    @Volatile
    private var mCanceled: Boolean = false
    override lateinit var notifier: ICustomMessageSender.Notifier

    protected fun notifyProgress(progress: Int, isFinished: Boolean) {
        notifier.onProgress(progress, isFinished)
    }

    val isCanceled: Boolean
        get() = mCanceled

    override fun onCanceled() {
        mCanceled = true
    }

}
