/*
 * Posts each task to the Android main looper, so it runs later on the UI thread even when execute
 * is called from that thread. INSTANCE is the shared instance.
 */
package com.norvavio.woa.sdk.net

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

internal class MainThreadExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(r: Runnable) {
        handler.post(r)
    }

    companion object {
        val INSTANCE = MainThreadExecutor()
    }
}
