/*
 * Builds a thread-safe map from indices 0 to 5 to preview multipliers that rise steadily, from
 * 0.9375 at index 0 to 1.4375 at index 5.
 */
package com.norvavio.woa.lib.wui.font

import java.util.concurrent.ConcurrentHashMap

internal object DefaultPreviewRatioMapInitializer : () -> ConcurrentHashMap<Int, Float> {
    override fun invoke(): ConcurrentHashMap<Int, Float> {
        // Each call builds a new map, so a caller's changes don't reach other callers.
        val defaultPreviewRatioMap = ConcurrentHashMap<Int, Float>()
        defaultPreviewRatioMap[0] = 0.9375f
        defaultPreviewRatioMap[1] = 1.0f
        defaultPreviewRatioMap[2] = 1.0625f
        defaultPreviewRatioMap[3] = 1.1875f
        defaultPreviewRatioMap[4] = 1.3125f
        defaultPreviewRatioMap[5] = 1.4375f
        return defaultPreviewRatioMap
    }
}
