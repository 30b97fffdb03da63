/*
 * Keeps up to six cleared Bundles for reuse; acquire falls back to a new Bundle when the pool is
 * empty.
 */
package com.velberia.kim.kit.remote.event

import android.os.Bundle
import androidx.core.util.Pools

/**
 * Des: Bundle 池
 *
 */
object KBundlePool {

    private val sBundlePool = Pools.SynchronizedPool<Bundle>(6)

    @JvmStatic
    fun acquire(): Bundle {
        return (sBundlePool.acquire() ?: Bundle())
    }

    @JvmStatic
    fun recycle(bundle: Bundle?) {
        if (bundle == null) {
            return
        }
        try {
            // Cleared first so the next acquirer gets an empty Bundle.
            bundle.clear()
            sBundlePool.release(bundle)
        } catch (e: Exception) {
            // ignore
        }
    }

}
