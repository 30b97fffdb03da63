/*
 * A deprecated ICacheCleaner that delegates to an ICleaner built from the application. It turns
 * that cleaner's asynchronous size and clean results into CacheCleanCallback calls, passing the
 * completion flag first.
 */
package com.velberia.kim.kit.cache.cleaner

import com.velberia.kim.kit.cache.cleaner.impl.CacheCleaner
import com.velberia.kim.kit.cache.cleaner.impl.abs.ICleaner
import com.norvavio.woa.lib.utils.WAppRuntime

@Deprecated("该类已经废弃 请使用最新的KIMSetting来完成项目设置的配置")
class KIMCacheCleaner : ICacheCleaner {

    companion object Instance {
        val instance: KIMCacheCleaner by lazy { KIMCacheCleaner() }
    }

    private var mCleanDelegate: ICleaner =
        CacheCleaner.with(WAppRuntime.getApplication()) as ICleaner

    override fun clean(callback: CacheCleanCallback) {
        // The clean result is converted with toLong before it reaches the callback, whereas the
        // size result is passed on as it is.
        mCleanDelegate.cleanAsync { value, completed ->
            callback.onResult(completed, value.toLong())
        }
    }

    override fun getCacheSize(callback: CacheCleanCallback) {
        mCleanDelegate.getTotalSizeAsync { size, completed ->
            callback.onResult(completed, size)
        }
    }

}
