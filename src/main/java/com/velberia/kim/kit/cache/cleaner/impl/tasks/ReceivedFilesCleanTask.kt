/*
 * Targets the received-files cache root from WCachePathUtil, using the application from
 * WAppRuntime rather than appContext, and stores that one-entry list for reuse. Its filter has no
 * age limit and rejects .temp files, and after termination it rejects every file.
 */
package com.velberia.kim.kit.cache.cleaner.impl.tasks

import com.velberia.kim.kit.cache.cleaner.impl.abs.AbsCleanTask
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCachePathUtil
import java.io.File
import java.io.FileFilter

/**
 * 已接收文件缓存清理器
 */
class ReceivedFilesCleanTask : AbsCleanTask() {

    private var mFiles: MutableList<File>? = null


    override fun getFiles(): MutableList<File> {
        return mFiles ?: run {
            mutableListOf<File>().apply {
                //已接收文件缓存目录
                add(File(WCachePathUtil.getFileCacheRootDir(WAppRuntime.getApplication())))
            }
        }.also {
            mFiles = it
        }
    }

    override fun getFileFilterStrategy(): FileFilter {
        return FileFilter { file ->
            if (isTerminated()) {
                false
            } else {
                // A null or missing file is rejected before its name is read.
                if (file == null || !file.exists()) {
                    false
                } else {
                    //跳过 .temp 临时文件
                    !file.name.endsWith(".temp")
                }
            }
        }
    }

}
