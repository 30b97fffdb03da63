/*
 * Maps an app id to paths under the offline H5 cache root: for "abc", abc.json, abc.zip,
 * abc_preview.zip and abc_upgrade.zip, plus directories abc, abc_preview and abc_upgrade.
 */
package com.velberia.kim.sdk.webapp.util

import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCachePathUtil
import java.io.File

object OfflineH5StoragePathUtil {


    fun getPackageInfoFile(appId: String): File {
        return File(getRootDirectoryPath(), "$appId.json")
    }
    fun getPackageFile(appId: String): File {
        return File(getRootDirectoryPath(), "$appId.zip")
    }
    fun getPreviewPackageFile(appId: String): File {
        return File(getRootDirectoryPath(), "${appId}_preview.zip")
    }
    fun getUpgradePackageFile(appId: String): File {
        return File(getRootDirectoryPath(), "${appId}_upgrade.zip")
    }
    fun getAppDirectory(appId: String): File {
        return File(getRootDirectoryPath(), appId)
    }
    fun getPreviewAppDirectory(appId: String): File {
        return File(getRootDirectoryPath(), "${appId}_preview")
    }
    fun getUpgradeAppDirectory(appId: String): File {
        return File(getRootDirectoryPath(), "${appId}_upgrade")
    }


    private fun getRootDirectoryPath(): String {
        // The root is looked up on each call; the File objects only name paths and nothing is
        // created on disk here.
        return WCachePathUtil.getOfflineH5CacheRootDir(WAppRuntime.getApplication())
    }


}
