/*
 * Keeps a list of document links to prefetch for each caller-chosen uniqueId, then passes them to
 * the KDFacade prefetch function. Callers register links first, then call
 * prefetchWithSyncByKSDocsLib, and unregister when done. The map and the id list are concurrent
 * collections shared by every caller of this object. Unregistering empties a list but leaves its
 * map entry in place. prepareFileBySDK does not use this state: it checks a single link and
 * prepares it at once.
 */
package com.velberia.kim.sdk.docs.util

import android.text.TextUtils
import cn.norvavio.sdklib.KDFacade
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.extend.prepare
import cn.norvavio.sdklib.function.document.KDDocumentFunction
import com.velberia.kim.sdk.docs.ksdoclib.KDFileBean
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.WBrowser
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object DocsAccelerateSdkUtil {

    /**
     * 预拉取数据
     * key：uniqueId
     */
    private val mPrefetchDataMap: MutableMap<Int, MutableList<KDFileBean>> = ConcurrentHashMap()

    /**
     * 预拉取数据key唯一标识
     */
    private val mPrefetchUnique: MutableList<Int> = CopyOnWriteArrayList()

    /**
     * 注册文档预拉取
     * @param uniqueId Int 唯一的id
     * @param fileId 文档fileId
     * @param fileName 文档名称
     * @param url 文档链接
     */
    fun registerPrefetchDataByKSDocsLib(
        uniqueId: Int, fileId: Long, fileName: String?, url: String?,
    ) {
        // Any exception is only logged, so registration fails quietly.
        try {
            if (WBrowser.docsCallback.supportCache() && !TextUtils.isEmpty(url)) {
                // A registration creates the list of a uniqueId if missing and records the id in
                // mPrefetchUnique if absent.
                var fileList: MutableList<KDFileBean>? = mPrefetchDataMap[uniqueId]
                if (fileList == null) {
                    fileList = CopyOnWriteArrayList()
                    mPrefetchDataMap[uniqueId] = fileList
                }
                if (!mPrefetchUnique.contains(uniqueId)) {
                    mPrefetchUnique.add(uniqueId)
                }
                // A link already in the list ends the call early and skips the log line. By then
                // the list has already been created and the id recorded.
                fileList.forEach {
                    if (!TextUtils.isEmpty(url) && url == it.url) {
                        return
                    }
                }
                // A fileId of 0 means no local id. For example, 0L gives null and 42L gives "42".
                val localFileId = if (fileId == 0L) null else fileId.toString()
                val file: KDFile = KDFile.build(
                    localFileId,
                    DocsUtils.getYunDocLinkId(url),
                    url,
                    fileName,
                    KDFile.kindBuild(fileName)
                )
                val can = KDDocumentFunction().can(
                    file,
                    KDDocumentFunction.KDDocumentOperation.open
                )
                // Only links that KDDocumentFunction reports as openable are kept. A null fileName
                // makes the `!!` throw, and the catch below only logs it.
                if (can) {
                    fileList.add(KDFileBean(localFileId, fileName!!, url!!))
                }
                WLog.log("registerPrefetchDataByKSDocsLib")
            }
        } catch (e: Exception) {
            WLog.log("prefetchWithSyncByKSDocsLib err" + e.message)
        }
    }

    /**
     * 注销文档预取
     */
    fun unregisterPrefetchDataByKSDocsLib(uniqueId: Int) {
        // The list is cleared in place rather than removed from the map. Removing the id from
        // mPrefetchUnique keeps its files out of the merged fallback in
        // prefetchWithSyncByKSDocsLib. An id that was never registered changes nothing.
        val fileList: MutableList<KDFileBean>? = mPrefetchDataMap[uniqueId]
        if (fileList != null) {
            fileList.clear()
            if (mPrefetchUnique.contains(uniqueId)) {
                mPrefetchUnique.remove(uniqueId)
            }
        }
        WLog.log("unregisterPrefetchDataByKSDocsLib")
    }

    /**
     * 通过ksdocslib 预拉取文档数据
     */
    fun prefetchWithSyncByKSDocsLib(uniqueId: Int) {
        if (WBrowser.docsCallback.supportCache()) {
            try {
                // Entries are copied into a local list, so the KDFile list below is built from
                // that copy.
                val fileList: MutableList<KDFileBean> = ArrayList()
                val prefetchList: MutableList<KDFileBean>? = mPrefetchDataMap[uniqueId]
                // A non-empty list for this id is prefetched alone. Otherwise the lists of every
                // id still in mPrefetchUnique are merged. For example, if id 3 is empty while ids
                // 1 and 2 hold 2 and 1 files, 3 files are sent.
                if (prefetchList != null && prefetchList.isNotEmpty()) {
                    fileList.addAll(prefetchList)
                } else {
                    for (item: Int in mPrefetchUnique) {
                        val list: MutableList<KDFileBean>? = mPrefetchDataMap[item]
                        if (list != null) {
                            fileList.addAll(list)
                        }
                    }
                }
                if (fileList.size > 0) {
                    val fmFile: MutableList<KDFile> = ArrayList()
                    for ((fileId, fileName, url) in fileList) {
                        fmFile.add(
                            KDFile.build(
                                fileId,
                                DocsUtils.getYunDocLinkId(url),
                                url,
                                fileName,
                                KDFile.kindBuild(fileName)
                            )
                        )
                    }
                    // This is reached only when at least one file was collected.
                    KDFacade.prefetchFunction(null).prefetchWithSync(fmFile)
                    WLog.log("prefetchWithSyncByKSDocsLib")
                }
            } catch (e: Exception) {
                WLog.log("prefetchWithSyncByKSDocsLib err" + e.message)
            }
        }
    }

    /**
     * 通过sdk预拉取文档（顺便看看符不符合预拉取条件）
     * @param url 文档链接
     * @param title 文档名称
     */
    fun prepareFileBySDK(
        url: String, title: String?,
    ): Boolean {
        try {
            // Returns true only when caching is supported, the link is a valid yun doc and it can
            // be opened; in that case prepare() has been started. Any other path, or an exception,
            // returns false.
            if (WBrowser.docsCallback.supportCache()) {
                if (DocsUtils.isValidYunDoc(url)) {
                    // The global KDFacade enable state is refreshed before the file is checked.
                    KDocsPrepareUtil.updateKDFacadeGlobalEnable()
                    val file: KDFile = KDFile.build(
                        "",
                        DocsUtils.getYunDocLinkId(url),
                        url,
                        title,
                        KDFile.kindBuild(title)
                    )
                    val can = KDDocumentFunction().can(
                        file,
                        KDDocumentFunction.KDDocumentOperation.open
                    )
                    if (can) {
                        file.prepare()
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            WLog.log("prepareFileBySDK err" + e.message)
        }
        return false
    }
}
