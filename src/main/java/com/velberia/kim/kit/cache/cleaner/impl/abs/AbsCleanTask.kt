/*
 * Gives clean tasks shared sizing and deletion over the files a subclass lists, plus a stop flag
 * that each step checks. getSize and clean pass the same FileFilter to directory walks, and that
 * filter rejects every file once terminate() has run.
 */
package com.velberia.kim.kit.cache.cleaner.impl.abs

import android.content.Context
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.sdk.login.LoginDataProvider
import java.io.File
import java.io.FileFilter

/**
 * clean tasks' base
 *
 */
abstract class AbsCleanTask : ICleanTask {

    protected var appContext: Context? = null
        private set

    /**
     * The flag is volatile so that a terminate() from another thread is seen by the IO thread
     * running getSize or clean.
     */
    @Volatile
    private var terminated = false

    /**
     * This returns the task itself so it can be built and registered in one expression; appContext
     * stays null until this is called.
     */
    fun withContext(appContext: Context): ICleanTask {
        this.appContext = appContext
        return this
    }

    /**
     * it is a optional optimizing for this lib
     */
    open fun getFileFilterStrategy(): FileFilter =
        FileFilter { pathName -> !terminated && pathName != null && pathName.exists() }

    override fun getSize(): Long {
        val fileFilter = getFileFilterStrategy()
        return getFiles().filter { it.exists() }.sumOf {
            if (it.isDirectory) {
                WFileUtil.getDirSize(it, fileFilter)
            } else {
                // A top-level file counts only if the filter accepts it, so it counts as 0 after
                // termination.
                if (fileFilter.accept(it)) it.length() else 0L
            }
        }
    }


    /**
     * delete a list of files or folders
     */
    protected fun deleteFiles(files: List<File>) {
        if (terminated) {
            return
        }
        val fileFilter = getFileFilterStrategy()
        files.filter { it.exists() }.forEach {
            if (!terminated) {
                // runCatching keeps one failing entry from stopping the deletion of the rest.
                runCatching {
                    if (it.isDirectory) {
                        WFileUtil.deleteDirs(it, fileFilter)
                    } else {
                        if (fileFilter.accept(it)) {
                            it.delete()
                        }
                    }
                }
            }
        }
    }

    fun filterAllOtherMIdDirs(targetDirs: List<File?>): List<File> {
        val files = mutableListOf<File>()
        targetDirs.filter {
            it != null && it.exists() && it.isDirectory
        }.forEach {
            // This collects each child except those named cache, files or the current user id.
            // With children cache, files, 42 and 77 and user id 42, only 77 is returned; plain
            // files are kept as well.
            it?.listFiles()?.forEach { childDir ->
                if (childDir != null
                    && childDir.name != "cache"
                    && childDir.name != "files"
                    && childDir.name != "${LoginDataProvider.getUserId()}"
                ) {
                    files += childDir
                }
            }
        }
        return files
    }

    override fun clean() {
        deleteFiles(getFiles())
    }

    open fun getThresholdBaseTimeMs() = 0L

    override fun isTerminated(): Boolean {
        return terminated
    }

    override fun terminate() {
        terminated = true
    }

}
