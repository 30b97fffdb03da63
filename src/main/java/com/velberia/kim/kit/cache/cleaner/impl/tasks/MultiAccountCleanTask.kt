/*
 * Builds its file list by passing filterAllOtherMIdDirs the parent of the app's external cache
 * directory as the alive entry. It stores the result for reuse and logs it in debug builds. Its
 * filter accepts any existing file with no age check, and rejects everything once the task is
 * terminated.
 */
package com.velberia.kim.kit.cache.cleaner.impl.tasks

import android.content.Context
import com.velberia.kim.kit.cache.cleaner.impl.abs.AbsCleanTask
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.io.FileFilter

/**
 * 多账号数据缓存清理器
 */
class MultiAccountCleanTask : AbsCleanTask() {

    private var mIdDirs: MutableList<File>? = null
    private val TAG = "MultiAccountCleanTask"


    override fun getFileFilterStrategy(): FileFilter {
        return FileFilter { file ->
            if (isTerminated()) {
                false
            } else {
                if (file == null) {
                    false
                } else {
                    file.exists()
                }
            }
        }
    }

    override fun getFiles(): MutableList<File> {
        return mIdDirs ?: run {
            val context: Context = checkNotNull(appContext)
            // externalCacheDir can be null, and in that case this list holds a single null entry.
            val aliveDirs = listOf(context.externalCacheDir?.parentFile)
            filterAllOtherMIdDirs(aliveDirs).toMutableList()
        }.also {
            mIdDirs = it
        }.also {
            if (WAppRuntime.isDebugable()) {
                WLog.debugLog(TAG, "getFiles => ${it.size}, $it")
            }
        }
    }

}
