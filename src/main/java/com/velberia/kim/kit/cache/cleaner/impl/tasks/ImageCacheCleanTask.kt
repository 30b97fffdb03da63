/*
 * Clears the image disk cache through WImageLoader, then runs the base clean over the image cache
 * root directory.
 */
package com.velberia.kim.kit.cache.cleaner.impl.tasks

import com.velberia.kim.kit.cache.cleaner.impl.abs.AbsCleanTask
import com.norvavio.woa.lib.utils.WCachePathUtil
import com.norvavio.woa.sdk.imagecore.WImageLoader
import java.io.File

/**
 * 图片缓存清理器
 *
 */
class ImageCacheCleanTask : AbsCleanTask() {

    private var mFiles: MutableList<File>? = null

    override fun getFiles(): MutableList<File> {
        val context = checkNotNull(appContext)
        // The list is built once and reused, but checkNotNull(appContext) runs first on every
        // call, so a null context still throws after the list exists.
        return (mFiles ?: mutableListOf(File(WCachePathUtil.getImageCacheRootDir(context)))).also {
            mFiles = it
        }
    }

    override fun clean() {
        if (isTerminated()) {
            return
        }
        appContext?.let {
            WImageLoader.clearDiskCache(it)
        }
        super.clean()
    }

}
