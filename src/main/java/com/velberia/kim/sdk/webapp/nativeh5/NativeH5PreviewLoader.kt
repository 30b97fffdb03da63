/*
 * Loader for previewing an app package. Its files live under the preview package and directory
 * paths. It always reports that no package is present and nothing is installed, and its upgrade
 * check does nothing. downloadPackage turns the asynchronous preview download task into a blocking
 * call that waits on a one-count latch.
 */
package com.velberia.kim.sdk.webapp.nativeh5

import androidx.lifecycle.Lifecycle
import com.velberia.kim.api.webapp.interf.KIMDownloadListener
import com.velberia.kim.api.webapp.interf.KIMIDownloadTask
import com.velberia.kim.api.webapp.interf.PackageInfo
import com.velberia.kim.sdk.webapp.util.OfflineH5StoragePathUtil
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService
import java.io.File
import java.util.concurrent.CountDownLatch

internal class NativeH5PreviewLoader(appId: String, host: String, val token: Long) : NativeH5Loader(appId, host) {
    override fun hasPackage(): Boolean {
        return false
    }

    override fun getPackage(): File {
        return OfflineH5StoragePathUtil.getPreviewPackageFile(appId)
    }

    override fun getAppDirectoryFile(): File {
        return OfflineH5StoragePathUtil.getPreviewAppDirectory(appId)
    }

    override fun checkUpgrade(lifecycle: Lifecycle) {
    }

    override fun isInstalled(): Boolean {
        return false
    }

    /**
     * Blocks the calling thread until the task reports, then returns the package on success or
     * null on failure. The write to packageInfo on the callback thread is visible here because
     * countDown happens-before await returns.
     */
    override fun downloadPackage(): PackageInfo? {
        var packageInfo: PackageInfo? = null
        val latch = CountDownLatch(1)
        val task = downloadPackageTask()
        task.setListener(object : KIMDownloadListener<PackageInfo> {
            override fun onSuss(info: PackageInfo) {
                packageInfo = info
                latch.countDown()
            }

            override fun onFail(error: KIMISdkLinkupService.Error?) {
                latch.countDown()
            }

            override fun onProgress(downloadedBytes: Int, totalBytes: Int) {
            }

        })
        // There is no timeout: if the task never calls onSuss or onFail, this call never returns.
        latch.await()
        return packageInfo
    }

    private fun downloadPackageTask(): KIMIDownloadTask {
        // Each call builds a new task from appId and the preview token.
        return KIMPreviewPackageDownloadTask(appId, token)
    }
}
