/*
 * Ties the preparation, locking and release of one KDFile's resources to a LifecycleOwner.
 * Construction prepares the document data and sends an analytics event. onCreate then locks the
 * file, creates a local id, starts a prefetch and requests the offline code package. onDestroy
 * unlocks the files, cancels any jobs held in requestJob and releases the document data using the
 * local id.
 */
package cn.norvavio.sdklib.compose.prefetchconfig

import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.basicability.dbstorage.extensions.createLocalId
import cn.norvavio.sdklib.basicability.storage.filesLockState
import cn.norvavio.sdklib.basicability.storage.forceLock
import cn.norvavio.sdklib.basicability.storage.upLockFiles
import cn.norvavio.sdklib.compose.documentinfo.KDDocumentPrefetch
import cn.norvavio.sdklib.compose.download.KDDownloadFeature
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.extend.extension
import cn.norvavio.sdklib.utils.kdAppScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 文档生命周期：对文档从创建到销毁的全过程负责任
 */
class KDPrefetchAndOfflineResLifecycle(
    val kdFile: KDFile,
    val openTime: Long
) : DefaultLifecycleObserver {

    companion object {
        // 最大文件大小为5M
        const val MAX_FILE_LENGTH = 5 * 1024 * 1024
    }

    /**
     * Stays null until the onCreate coroutine stores the created id; onDestroy falls back to a
     * default if it is still null.
     */
    var localId: String? = null
    val requestJob = ArrayList<Deferred<Unit>>()

    init {
        // Runs at construction, so data preparation happens before any lifecycle callback,
        // including the lock in onCreate.
        kdFile.fileKind.extension().dataPrepare(kdFile, openTime)
        analyticsCollector.sendEvent {
            it.loadFilePrefetchConfig(kdFile)
        }
    }


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // 锁定文件并创建 localId
        owner.lifecycleScope.launchWhenCreated {
            // The lock, id creation, prefetch and download request run in this order within one
            // coroutine.
            kdFile.forceLock()
            val localId = kdFile.createLocalId()
            logD("KDPrefetchConfigObserver", "createLocalId : = $localId")
            this@KDPrefetchAndOfflineResLifecycle.localId = localId.toString()

            // 文档opt预获取
            owner.lifecycleScope.async {
                KDDocumentPrefetch.kdFileOpt(kdFile)
            }

            // 下载CodeFile离线包
            KDDownloadFeature.downloadCodePackage(listOf(kdFile.fileKind))
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        owner.lifecycleScope.launchWhenCreated {
            logD("KDFile", "onStart : ${kdFile.filesLockState()}")
        }
    }


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        // Runs in the app-wide scope because the owner's lifecycleScope is cancelled on destroy,
        // which could stop the unlock.
        kdAppScope.launch {
            kdFile.upLockFiles()
            logD("KDFile", "onDestroy : ${kdFile.filesLockState()}")
        }

        // Exceptions are swallowed, so one failed cancel does not skip the rest or the release
        // below.
        requestJob.forEach {
            try {
                it.cancel()
            } catch (e: Exception) {
            }
        }

        // 释放文档数据
        kdFile.fileKind.extension().releaseDocData(kdFile, localId ?: "")
    }

    var initRegisterFileInfo: Boolean = false

    /**
     * Only the first call sets the flag; every later call returns at once.
     */
    fun onPageStartLoad(webView: WebView, scope: LifecycleCoroutineScope?) {
        if (initRegisterFileInfo) {
            return
        }
        initRegisterFileInfo = true
    }


}
