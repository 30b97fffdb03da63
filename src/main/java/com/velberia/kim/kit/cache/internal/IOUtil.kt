package com.velberia.kim.kit.cache.internal

import android.os.Looper

/**
 * Thread checks of the cache code: work that touches files must not run on the main thread.
 */
object IOUtil {
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
