// Replacement for Longan's thread helpers (com.dylanc:longan is served by no registry here).
@file:JvmName("ThreadKt")

package com.dylanc.longan

import android.os.Handler
import android.os.Looper

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Runs [block] on the main thread: at once when already there, else posted after [delayMillis]. */
fun mainThread(delayMillis: Long = 0, block: () -> Unit) {
  if (delayMillis <= 0 && Looper.myLooper() == Looper.getMainLooper()) block()
  else mainHandler.postDelayed(block, delayMillis)
}
