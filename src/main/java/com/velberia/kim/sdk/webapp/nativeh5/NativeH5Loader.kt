/*
 * Shows one app's offline H5 package in a WebView and keeps that package installed and up to date
 * on disk. init picks one of three paths. If a staged upgrade directory exists, it moves it into
 * place and loads it. Otherwise it loads an existing install. Failing both, it downloads the zip
 * if none is present, unzips it on the IO dispatcher and loads index.html on Main. After each
 * successful load, checkUpgrade may fetch a newer package into the upgrade directory and write an
 * "_upgrade.json" record, which the next init renames into place. getWebResourceResponse serves
 * files from the app directory for http or https URLs on the loader's host.
 */
package com.velberia.kim.sdk.webapp.nativeh5

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.velberia.kim.api.webapp.KIMSdkWorkSpaceService
import com.velberia.kim.api.webapp.interf.KIMDownloadListener
import com.velberia.kim.api.webapp.interf.PackageInfo
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.webapp.api.NativeH5Service
import com.velberia.kim.sdk.webapp.api.model.PackageInfoResp
import com.velberia.kim.sdk.webapp.util.OfflineH5StoragePathUtil
import com.velberia.kim.sdk.webapp.util.VersionUtil
import com.velberia.kim.sdk.webapp.util.WebUtils
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCachePathUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.util.concurrent.CountDownLatch
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * host is parsed once and used for two things: as the base URL given to the WebView, and as the
 * Uri that getFile matches requests against.
 */
open class NativeH5Loader(
    protected val appId: String,
    host: String,
) {
    
    protected val host: Uri = Uri.parse(host)
    /**
     * Resolved once during construction through the open getAppDirectoryFile, so every later
     * install, load and upgrade uses this same directory.
     */
    protected val appDirectory = getAppDirectoryFile()
    /**
     * Stays true until a load follows a successful upgrade or first install; checkUpgrade does
     * nothing while it is false.
     */
    protected var mIsNeedCheckUpgrade: Boolean = true
    
    /**
     * A staged upgrade is tried before isInstalled on purpose, so a pending upgrade replaces the
     * old copy before it is loaded. upgrade deletes appDirectory first, so if the rename then
     * fails, isInstalled is false and control falls through to the download and install path.
     */
    fun init(lifecycle: Lifecycle, webView: WebView, callback: Callback) {
        if (needUpgrade()) {
            if (upgrade()) {
                mIsNeedCheckUpgrade = false
                loadIndexAndCallback(lifecycle, webView, callback)
                WLog.log(TAG, "托管包升级成功，加载新包成功")
                return
            }
        }
        if (isInstalled()) {
            loadIndexAndCallback(lifecycle, webView, callback)
            WLog.log(TAG, "已存在已安装的托管包，直接加载成功")
            return
        }
        // Downloading and unzipping block, so they run on IO inside the lifecycle's scope. Every
        // callback and WebView call switches back to Main.
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            // A zip already on disk is installed with a null PackageInfo, so its record holds a
            // null version. needDownloadUpgrade then returns false for this install on later
            // checks.
            val packageInfo = if (hasPackage()) {
                null
            } else {
                val packageInfoTemp = downloadPackage()
                if (packageInfoTemp == null) {
                    withContext(Dispatchers.Main) {
                        callback.onFailed()
                    }
                    WLog.log(TAG, "托管包下载失败")
                    return@launch
                }
                WLog.log(TAG, "托管包下载成功")
                packageInfoTemp
            }
            val result = installFormal(packageInfo)
            if (result.not()) {
                withContext(Dispatchers.Main) {
                    callback.onFailed()
                }
                return@launch
            }
            withContext(Dispatchers.Main) {
                mIsNeedCheckUpgrade = false
                loadIndexAndCallback(lifecycle, webView, callback)
                WLog.log(TAG, "首次安装托管包加载成功")
            }
        }
    }
    
    /**
     * install deletes the upgrade directory on any failure, so the directory normally exists only
     * after a complete, validated unzip.
     */
    protected open fun needUpgrade(): Boolean {
        return OfflineH5StoragePathUtil.getUpgradeAppDirectory(appId).exists()
    }
    
    /**
     * The current directory is deleted before the rename and cannot be restored. The result of
     * renaming the version record is ignored, so only the directory rename decides the result.
     */
    private fun upgrade(): Boolean {
        try {
            appDirectory.deleteRecursively()
            if (OfflineH5StoragePathUtil.getUpgradeAppDirectory(appId).renameTo(appDirectory).not()) {
                return false
            }
            getUpgradeLocalPackageInfoFile().renameTo(getCurrentLocalPackageInfoFile())
        } catch (e: Exception) {
            return false
        }
        return true
    }
    
    /**
     * Reads index.html into a string. A missing or empty page shows a toast and calls onFailed.
     * Otherwise relative URLs in the page resolve against host, which is the form getFile accepts.
     */
    fun loadIndexAndCallback(lifecycle: Lifecycle, webView: WebView, callback: Callback) {
        val pageContent = getPageContent()
        if(TextUtils.isEmpty(pageContent)){
            WToastUtil.show(R.string.offline_package_invalid)
            callback.onFailed()
            return
        }
        webView.loadDataWithBaseURL(host.toString(), pageContent!!, MIME_TYPE_HTML, ENCODING_UTF8, null)
        callback.onSuccess()
        checkUpgrade(lifecycle)
    }
    
    /**
     * A failed server request is ignored, so the page stays on the installed version until a later
     * load checks again.
     */
    protected open fun checkUpgrade(lifecycle: Lifecycle) {
        if(mIsNeedCheckUpgrade.not()) {
            return
        }
        NativeH5Service.INSTANCE.getPackageInfo(appId)
            .subscribe(lifecycle, object : WResult.Callback<PackageInfoResp> {
                override fun onSuccess(result: PackageInfoResp) {
                    compareVersionAndUpgrade(lifecycle, result)
                }
    
                override fun onFailure(error: WCommonError) {
         
                }
            })
    }
    
    /**
     * The download is skipped when VersionUtil.isBigger reports the server package's version as
     * bigger than the app's version name. Otherwise the upgrade is fetched and staged on IO
     * without touching the running page.
     */
    private fun compareVersionAndUpgrade(lifecycle: Lifecycle, lastPackageInfo: PackageInfoResp) {
        if(VersionUtil.isBigger(lastPackageInfo.info?.version, WAppRuntime.getVersionName())){
            return
        }
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            val currentLocalPackageInfo = getLocalPackageInfo(getCurrentLocalPackageInfoFile())
            if (needDownloadUpgrade(currentLocalPackageInfo?.version, lastPackageInfo.info?.version).not()) {
                return@launch
            }
            val packageInfo = downloadUpdatePackage(lastPackageInfo) ?: return@launch
            val result = installUpdate(packageInfo)
            if(result.not())
                return@launch
            // Writes the same upgrade record that install just wrote, again with the downloaded
            // package's version.
            val upgradeLocalPackageInfoResp = LocalPackageInfoResp(packageInfo.version)
            recordLocalPackageInfo(getUpgradeLocalPackageInfoFile(), upgradeLocalPackageInfoResp)
        }
    
    }
    
    /**
     * Replaces the whole file with one JSON line, so each record holds only the latest version.
     */
    private fun recordLocalPackageInfo(file: File, localPackageInfoResp: LocalPackageInfoResp) {
        val json = WJsonUtil.toJson(localPackageInfoResp)
        file.printWriter().use {
            it.println(json)
        }
    }
    
    /**
     * Returns null when no record exists. getLocalPackageInfo then yields a null version, which
     * needDownloadUpgrade treats as no upgrade.
     */
    private fun getLocalPackageInfo(file: File): LocalPackageInfoResp? {
        if (file.exists().not()) {
            return null
        }
        val string = file.readText()
        return WJsonUtil.fromJson(string, LocalPackageInfoResp::class.java)
    }
    
    private fun getCurrentLocalPackageInfoFile(): File {
        return File(getRootDirectoryPath(), "$appId.json")
    }
    
    private fun getUpgradeLocalPackageInfoFile(): File {
        return File(getRootDirectoryPath(), "${appId}_upgrade.json")
    }
    
    /**
     * Compares dot-separated numeric parts from left to right, treating missing or non-numeric
     * parts as 0. For example, "1.2" against "1.10" gives 2 < 10, so true. "1.2" against "1.2.0"
     * has all parts equal, so false. A null or empty version on either side gives false.
     */
    private fun needDownloadUpgrade(currentVersion: String?, lastVersion: String?): Boolean {
        if(currentVersion.isNullOrEmpty() || lastVersion.isNullOrEmpty()) {
            return false
        }
        val current = currentVersion.split(".")
        val last = lastVersion.split(".")
        for(i in 0 until maxOf(current.size, last.size)) {
            val c = current.getOrNull(i)?.toIntOrNull() ?: 0
            val l = last.getOrNull(i)?.toIntOrNull() ?: 0
            if(c != l) {
                return c < l
            }
        }
        return false
    }
    
    /**
     * Returns null only when the file is missing. Each line is rejoined with CRLF, so an empty
     * file yields "", which the caller rejects.
     */
    private fun getPageContent(uri: Uri? = null): String? {
        val file = getFile(uri) ?: return null
        val reader = BufferedReader(InputStreamReader(file.inputStream()))
        val stringBuilder = StringBuilder()
        while (true) {
            val line = reader.readLine()?.also {
                stringBuilder.append(it).append("\r\n")
            } ?: break
        }
        reader.close()
        return stringBuilder.toString()
    }
    
    /**
     * Returns null for any URL that getFile does not map to a local file. The stream opened here
     * is handed to the WebView to read.
     */
    fun getWebResourceResponse(uri: Uri): WebResourceResponse? {
        val file = getFile(uri) ?: return null
        val mimeTypeFromUrl = WebUtils.getMimeTypeFromUrl(uri.toString())
        return WebResourceResponse(mimeTypeFromUrl, ENCODING_UTF8, file.inputStream())
    }
    
    /**
     * A null uri, or one equal to host, means index.html. Other URLs must be http or https on the
     * same host. Their path is resolved under appDirectory, and the canonical-path check rejects
     * paths that leave it. For example, "/../x" is rejected, while "/js/a.js" maps to
     * appDirectory/js/a.js.
     */
    private fun getFile(uri: Uri? = null): File? {
        return if (uri == null || uri == host) {
            File(appDirectory, "index.html").takeIf {
                it.exists() && it.isFile
            }
        } else {
            val schemeMatch = uri.scheme == "https" || uri.scheme == "http"
            val domainMatch = host.host == uri.host
            if (schemeMatch && domainMatch) {
                File(appDirectory, uri.path!!).takeIf {
                    it.isFile && it.exists() &&
                        it.canonicalPath.startsWith(appDirectory.canonicalPath + File.separator)
                }
            } else {
                null
            }
        }
    }
    
    /**
     * First install: unzips the package file from getPackage into appDirectory and records the
     * version in "<appId>.json".
     */
    private fun installFormal(packageInfo: PackageInfo?): Boolean {
        WLog.log(TAG, "开始安装正式包（首次安装）")
        return install(getPackage(), appDirectory, getCurrentLocalPackageInfoFile(), packageInfo)
    }
    
    /**
     * Upgrade: unzips into the upgrade directory and records the version in
     * "<appId>_upgrade.json", ready for upgrade() to rename both later.
     */
    private fun installUpdate(packageInfo: PackageInfo?): Boolean {
        WLog.log(TAG, "开始安装升级包")
        return install(OfflineH5StoragePathUtil.getUpgradePackageFile(appId), OfflineH5StoragePathUtil.getUpgradeAppDirectory(appId), getUpgradeLocalPackageInfoFile(), packageInfo)
    }
    
    /**
     * Clears the target, extracts every zip entry, requires index.html at the top level and only
     * then writes the version record. Any failure removes the target directory. The zip is deleted
     * in finally whether or not the install succeeds, so a failed install needs a fresh download.
     */
    private fun install(packageFile: File, installDirectory: File, packageInfoFile: File ,packageInfo: PackageInfo?): Boolean {
        try {
            if(installDirectory.exists()){
                if (installDirectory.deleteRecursively().not()) {
                    return false
                }
            }
            installDirectory.mkdirs()
            ZipInputStream(packageFile.inputStream()).use { zipInputStream ->
                var entry = zipInputStream.nextEntry
                val buffer = ByteArray(1024)
                while (entry != null) {
                    val file = File(installDirectory, "/${entry.name}")
                    // Reject entries that would be extracted outside the install directory
                    if (!file.canonicalPath.startsWith(installDirectory.canonicalPath + File.separator)) {
                        throw SecurityException("Illegal zip entry: ${entry.name}")
                    }
                    // Only directory entries create directories. A file entry whose directory
                    // entry was not listed earlier makes FileOutputStream throw, and the whole
                    // install is rolled back.
                    if (entry.isDirectory.not()) {
                        FileOutputStream(file).use { fos ->
                            var len: Int
                            while (zipInputStream.read(buffer).also { len = it } != -1) {
                                fos.write(buffer, 0, len)
                            }
                        }
                    } else {
                        file.mkdir()
                    }
                    entry = zipInputStream.nextEntry
                }
            }
        } catch (e: Exception) {
            installDirectory.deleteRecursively()
            WToastUtil.show(R.string.offline_package_unzip_fail)
            WLog.log(TAG, "托管包安装失败：${e.message}")
            return false
        } finally {
            packageFile.delete()
        }
        // A zip that unpacks cleanly but has no top-level index.html is treated as invalid and
        // removed.
        if (File(installDirectory, "index.html").exists().not()) {
            installDirectory.deleteRecursively()
            WToastUtil.show(R.string.offline_package_invalid)
            WLog.log(TAG, "安装校验失败")
            return false
        }
        recordLocalPackageInfo(packageInfoFile,LocalPackageInfoResp(packageInfo?.version))
        WLog.log(TAG, "托管包安装成功")
        return true
    }
    
    /**
     * Blocks the calling thread until the listener fires, so it must run off the main thread, as
     * init does on IO. It returns null when the workspace service is unavailable or the download
     * fails.
     */
    protected open fun downloadPackage(): PackageInfo? {
        val latch = CountDownLatch(1)
        // Set on the listener's thread. It is read after await, and countDown happens-before the
        // return from await.
        var pi: PackageInfo? = null
        val service = KIM.getService().getLinkUpService(KIMSdkWorkSpaceService::class.java) ?: return null
        service.downloadPackage(appId, WAppRuntime.getVersionName())
            ?.setListener(object : KIMDownloadListener<PackageInfo> {
                override fun onSuss(packageInfo: PackageInfo) {
                    pi = packageInfo
                    latch.countDown()
                }
    
                override fun onFail(error: KIMISdkLinkupService.Error?) {
                    latch.countDown()
                    if(error?.code == "CurrentAppVersionUnsupported") {
                        WToastUtil.show(R.string.offline_package_incompatible)
                    }
                }
    
                override fun onProgress(downloaded: Int, total: Int) {
         
                }
      
            })
        latch.await()
        return pi
    }
    
    /**
     * Works the same way as downloadPackage but uses KIMUpdatePackageDownloadTask for the
     * server-reported update. It returns null on failure.
     */
    private fun downloadUpdatePackage(info: PackageInfoResp): PackageInfo? {
        val latch = CountDownLatch(1)
        var pi: PackageInfo? = null
        KIMUpdatePackageDownloadTask(appId, info)
            .setListener(object : KIMDownloadListener<PackageInfo> {
                override fun onSuss(packageInfo: PackageInfo) {
                    pi = packageInfo
                    latch.countDown()
                }

                override fun onFail(error: KIMISdkLinkupService.Error?) {
                    latch.countDown()
                }

                override fun onProgress(downloaded: Int, total: Int) {

                }

            })
        latch.await()
        return pi
    }
    
    /**
     * A zip still present means an install has not finished, so the directory alone does not count
     * as installed.
     */
    protected open fun isInstalled(): Boolean {
        return appDirectory.exists() && hasPackage().not()
    }
    
    protected open fun hasPackage(): Boolean {
        return getPackage().exists()
    }
    
    protected open fun getAppDirectoryFile(): File {
        return OfflineH5StoragePathUtil.getAppDirectory(appId)
    }
    
    protected open fun getPackage(): File {
        return OfflineH5StoragePathUtil.getPackageFile(appId)
    }
    
    /**
     * Both version records are stored directly in this root directory, next to the app
     * directories.
     */
    protected fun getRootDirectoryPath(): String {
        return WCachePathUtil.getOfflineH5CacheRootDir(WAppRuntime.getApplication())
    }
    
    private fun getInstallTempDirectory(): File {
        return File(getRootDirectoryPath(), "${appId}_TEMP")
    }
    
    companion object {
        
        private const val MIME_TYPE_HTML = "text/html"
        
        private const val ENCODING_UTF8 = "UTF-8"
        
        private const val TAG = "NativeLoader"
        
        private const val TEST_MODE = false
        
    }
    
    /**
     * In init's background path both methods are called on Main. onFailed can also come from
     * loadIndexAndCallback when the page is missing or empty.
     */
    interface Callback {
    
        fun onSuccess()
        
        fun onFailed()
    }
    
}
