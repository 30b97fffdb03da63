/*
 * Cleans four development log directories, keeping anything modified in the last seven days. Three
 * of them sit under the external files dir and one under the external cache dir. getFiles builds
 * the directory list on its first call and reuses it after that. The filter rejects missing files
 * and recent files, and rejects every file once the task is terminated. clean rebuilds the same
 * four directories itself and hands them to deleteFiles.
 */
package com.velberia.kim.kit.cache.cleaner.impl.tasks

import com.velberia.kim.kit.cache.cleaner.impl.abs.AbsCleanTask
import java.io.File
import java.io.FileFilter

/**
 * 开发-运行日志清理器
 */
class DevLogCleanTask : AbsCleanTask() {

    companion object {
        const val CACHE_DAYS = 7
    }

    private var mFiles: MutableList<File>? = null


    override fun getFiles(): MutableList<File> {
        return mFiles ?: run {
            mutableListOf<File>().apply {
                // checkNotNull throws IllegalStateException when appContext is null, so this list
                // can only be built after a context is set.
                add(File(checkNotNull(appContext).getExternalFilesDir(null), "sdk_log"))
                add(File(checkNotNull(appContext).getExternalFilesDir(null), "rong_log"))
                add(File(checkNotNull(appContext).getExternalFilesDir(null), "RLog"))
                add(File(checkNotNull(appContext).externalCacheDir, "Agora"))
            }
        }.also {
            mFiles = it
        }
    }

    override fun getThresholdBaseTimeMs(): Long {
        // Recomputed for each filtered file, so every file is compared against the current time
        // minus 7 × 86,400,000 = 604,800,000 ms.
        return System.currentTimeMillis() - (CACHE_DAYS * (24 * 60 * 60 * 1000L))
    }

    override fun getFileFilterStrategy(): FileFilter {
        return FileFilter { file ->
            if (isTerminated()) {
                false
            } else {
                if (file == null) {
                    false
                } else {
                    file.exists() && file.lastModified() < getThresholdBaseTimeMs()
                }
            }
        }
    }

    override fun clean() {
        val files = mutableListOf(
            File(checkNotNull(appContext).getExternalFilesDir(null), "sdk_log"),
            File(checkNotNull(appContext).getExternalFilesDir(null), "rong_log"),
            File(checkNotNull(appContext).getExternalFilesDir(null), "RLog"),
            File(checkNotNull(appContext).externalCacheDir, "Agora")
        )
        deleteFiles(files)
    }

}
