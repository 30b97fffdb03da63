/*
 * Builds a thread-safe map from indices 0 to 5 to multipliers that fall from 1.0667 to 0.6957,
 * with index 1 as 1.0.
 */
package com.norvavio.woa.lib.wui.font

import java.util.concurrent.ConcurrentHashMap

internal object DefaultRatioMapInitializer : () -> ConcurrentHashMap<Int, Float> {
    override fun invoke(): ConcurrentHashMap<Int, Float> {
        // A new map is created on every call.
        val defaultRatioMap = ConcurrentHashMap<Int, Float>()
        defaultRatioMap[0] = 1.0667f
        defaultRatioMap[1] = 1.0f
        defaultRatioMap[2] = 0.9411f
        defaultRatioMap[3] = 0.8421f
        defaultRatioMap[4] = 0.7619f
        defaultRatioMap[5] = 0.6957f
        return defaultRatioMap
    }
}
