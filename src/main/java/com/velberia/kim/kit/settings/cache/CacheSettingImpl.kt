/*
 * Adapts a cache cleaner to ICacheSetting's simpler callbacks. The cleaner is built lazily, so the
 * application is first fetched on the first size or clean request.
 */
package com.velberia.kim.kit.settings.cache

import com.velberia.kim.kit.cache.cleaner.impl.CacheCleaner
import com.velberia.kim.kit.cache.cleaner.impl.abs.ICleaner
import com.norvavio.woa.lib.utils.WAppRuntime

internal class CacheSettingImpl : ICacheSetting {

    private val mCleanDelegate: ICleaner by lazy {
        CacheCleaner.with(WAppRuntime.getApplication())
    }

    override fun getCacheSizeAsync(onCalculateSize: (Long) -> Unit) {
        // Only the size argument is forwarded to the caller; the second callback argument is
        // dropped.
        mCleanDelegate.getTotalSizeAsync { size, _ ->
            onCalculateSize(size)
        }
    }

    override fun cleanAsync(onClean: () -> Unit) {
        mCleanDelegate.cleanAsync { _, _ ->
            onClean()
        }
    }
}
