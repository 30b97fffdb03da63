/*
 * Selects only the WebView folder under the app's internal cache directory and reuses that list
 * after the first call. The filter and the cleaning come from the base class.
 */
package com.velberia.kim.kit.cache.cleaner.impl.tasks

import com.velberia.kim.kit.cache.cleaner.impl.abs.AbsCleanTask
import java.io.File

/**
 * Webview缓存清理器
 */
class WebCacheCleanTask : AbsCleanTask() {

    private var mFiles: MutableList<File>? = null

    override fun getFiles(): MutableList<File> {
        val context = checkNotNull(appContext)
        return (mFiles ?: mutableListOf(File(context.cacheDir, "WebView"))).also {
            mFiles = it
        }
    }

}
