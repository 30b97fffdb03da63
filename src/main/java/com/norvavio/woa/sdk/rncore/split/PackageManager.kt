/*
 * Keeps one JavaScript bundle per package in local storage. getLocalBundle returns the installed
 * index.js path. needUpdate compares the version stored in shared preferences with the version
 * offered. downloadBundle fetches the zip, checks its MD5, unzips it in the temp download folder
 * and then moves it into the files folder. downloadStatusMap is shared by all callers, so only one
 * coroutine downloads a given pkgName at a time while the others poll. The version is written only
 * after the move, so needUpdate keeps returning true until an install completes.
 */
package com.norvavio.woa.sdk.rncore.split

import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCachePathUtil
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.WZipUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.rncore.R
import com.norvavio.woa.sdk.rncore.utils.DownLoadUtil
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay

object PackageManager {
    /**
     * 日志tag
     */
    private const val TAG = "sdkRNCore-PackageManager"

    /**
     * sp文件名称
     */
    private const val SP_NAME = "sp_blocks_version"

    /**
     * 下载的zip包缓存目录
     */
    private const val CACHE_DIR = "blocks_cache"

    /**
     * 主入口js文件名
     */
    private const val JS_NAME = "index.js"

    /**
     * 正在下载中的包，防止并发下载和同时多个轮询
     */
    private val downloadStatusMap = ConcurrentHashMap<String, Boolean>()

    /**
     * js文件存放目录
     */
    private fun getPackageDir(): File {
        // The folder is created on demand, so callers get a path that already exists under
        // filesDir.
        val dir = File(WAppRuntime.getApplication().filesDir, CACHE_DIR)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * 校验下载包的MD5
     */
    private fun isPackageIntact(file: File, expectedMd5: String): Boolean {
        // A blank expected hash skips the check, so a package with no pkgMD5 is accepted as it is.
        if (expectedMd5.isBlank()) {
            return true
        }
        val digest = MessageDigest.getInstance("MD5")
        // Reads in 8 KB chunks, so the zip is never held in memory all at once.
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read != -1) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        // Each digest byte becomes two lowercase hex digits, for example 0x0A gives "0a", which
        // yields a 32-character string. The comparison ignores case and trims the expected value.
        val actualMd5 = digest.digest().joinToString("") { "%02x".format(it) }
        return actualMd5.equals(expectedMd5.trim(), ignoreCase = true)
    }

    /**
     * 获取本地包文件路径
     */
    fun getLocalBundle(bundleInfo: WBundlePackage): String {
        // Resolves to <filesDir>/blocks_cache/<pkgName>/index.js, so pkgName "home" gives
        // .../blocks_cache/home/index.js.
        val file = File(getPackageDir(), bundleInfo.pkgName + File.separator + JS_NAME)
        WLog.debugLog(TAG, "getLocalBundle: ${file.absolutePath}")
        // An empty string, rather than null, signals that no bundle is installed.
        return if (file.exists()) file.absolutePath else ""
    }


    /**
     * 下载bundle包文件
     */
    suspend fun downloadBundle(bundleInfo: WBundlePackage) {
        //防止重复下载，使用flag判断
        if (downloadStatusMap.put(bundleInfo.pkgName, true) != true) {
            // Getting here means put returned null or false, so no download of this pkgName was in
            // progress. This caller now holds the flag until the finally block clears it.
            try {
            // The zip and the unzip staging folder sit in the temp download folder, apart from the
            // installed copy in filesDir.
            val downloadFileDir = File(
                WCachePathUtil.getFileTmpDownloadDir(WAppRuntime.getApplication()),
                CACHE_DIR
            )
            if (!downloadFileDir.exists()) {
                downloadFileDir.mkdirs()
            }
            val downloadFile = File(
                downloadFileDir,
                bundleInfo.pkgName + ".zip"
            )
            //下载文件
            DownLoadUtil.downloadFile(bundleInfo.pkgUrl, downloadFile)
            // A missing file means the download failed, because DownLoadUtil deletes it on error.
            // In that case nothing else happens and no toast is shown.
            if (downloadFile.exists() && isPackageIntact(downloadFile, bundleInfo.pkgMD5)) {
                    //解压
                    val bundleUnzipDir = File(
                        downloadFileDir,
                        bundleInfo.pkgName
                    )
                    // Unzips into <tmpDownloadDir>/blocks_cache/<pkgName>, next to the zip.
                    WZipUtil.unzipFile(downloadFile, bundleUnzipDir)
                    if (bundleUnzipDir.exists()) {
                        //删除zip文件
                        downloadFile.delete()
                        //删除旧的版本的bundle包,更新新的bundle包
                        val oldDir = File(getPackageDir(), bundleInfo.pkgName)
                        // Removing the old folder first makes the new one replace it instead of
                        // mixing with files left from the previous version.
                        if (oldDir.exists())
                            oldDir.deleteRecursively()
                        //上面解压的目录位于cache目录下，但是包目录位于files目录下，所以需要移动过去
                        WFileUtil.moveDir(
                            bundleUnzipDir,
                            File(getPackageDir(), bundleInfo.pkgName)
                        )
                        //增加该版本缓存
                        WSharedPreferences.get(SP_NAME).edit()
                            .putString(bundleInfo.pkgName, bundleInfo.pkgVersion).commit()
                    } else {
                        WToastUtil.show(R.string.rncore_workbench_block_loaderror)
                        WLog.log("PackageManger downloadBundle bundleUnzipDir unExists!")
                    }
            } else if (downloadFile.exists()) {
                // On an MD5 mismatch the zip is deleted and the stored version is left as it was,
                // so needUpdate still reports an update and the next call downloads again.
                downloadFile.delete()
                WToastUtil.show(R.string.rncore_workbench_block_loaderror)
                WLog.log("PackageManger downloadBundle md5 mismatch!")
            }
            } finally {
                // The flag is cleared even when an exception is thrown, which releases any callers
                // waiting in the polling loop below.
                downloadStatusMap[bundleInfo.pkgName] = false
            }
        } else {
            //等待下载完成
            while (downloadStatusMap[bundleInfo.pkgName] == true) {
                // Waiters return once the owner finishes, whether it succeeded or not. They can
                // only learn the result afterwards, through getLocalBundle or needUpdate.
                delay(100)
            }
        }
    }

    /*
    * 最新版本不相同，需要更新
    * */
    fun needUpdate(newBundleInfo: WBundlePackage): Boolean {
        // A package that was never installed reads as "", so it needs an update unless pkgVersion
        // is also empty. Any difference counts, including a lower version.
        val preferences = WSharedPreferences.get(SP_NAME)
        //获取本地缓存版本
        val lastLocalVersion = preferences.getString(newBundleInfo.pkgName, "")
        //对比最新版本
        return lastLocalVersion != newBundleInfo.pkgVersion
    }
}
