/*
 * Supplies the docs "new file" picker list and create-file results to the UI as RxJava streams.
 * getDocsNativeNewFileInfo races a server request against a SharedPreferences cache, or a built-in
 * default list when the cache is empty. Both sources build the same flat list: title, grid items,
 * a divider, then linear items, plus the index where the linear part starts. A successful server
 * response also overwrites the cache. createFileServer pushes each create-file outcome into a
 * shared BehaviorSubject that createFileCache exposes, and clearCreateFile pushes a reset marker
 * into the same subject.
 */
package com.velberia.kim.sdk.docs.repository

import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeCreateFileBean
import com.velberia.kim.sdk.docs.model.DocsNativeCreateFileWrapper
import com.velberia.kim.sdk.docs.model.DocsNativeCreateFileWrapperBean
import com.velberia.kim.sdk.docs.model.DocsNativeNewBean
import com.velberia.kim.sdk.docs.model.DocsNativeNewCacheBean
import com.velberia.kim.sdk.docs.model.DocsNativeNewDividerBean
import com.velberia.kim.sdk.docs.model.DocsNativeNewItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeNewRootBean
import com.velberia.kim.sdk.docs.model.DocsNativeNewTitleBean
import com.velberia.kim.sdk.docs.model.DocsNativeNewWrapperBean
import com.velberia.kim.sdk.docs.model.request.DocsNativeCreateFileReq
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

object DocsNativeNewFileRepository {

    /**
     * Holds only the latest create-file wrapper and replays it to every new subscriber. Its only
     * writers are createFileServer and clearCreateFile.
     */
    private val mCreateFileInner = BehaviorSubject.create<DocsNativeCreateFileWrapper>()
    /**
     * LATEST backpressure means a slow consumer sees only the newest wrapper and skips the ones in
     * between.
     */
    private val mCreateFile = mCreateFileInner.toFlowable(BackpressureStrategy.LATEST)

    private const val TAG = "DocsNativeNewFileRepository"

    /**
     * Cache reads and writes share this preferences file and key. The stored value is the JSON of
     * a DocsNativeNewCacheBean.
     */
    private const val CACHE_FILE_NAME = "docs_cache_new_file"
    private const val CACHE_KEY = "docs_cache_new_file_key"

    /**
     * Emits exactly one list on the io scheduler and then completes. The list has the same order
     * as the server path, so adapter positions match whichever source wins.
     */
    private fun getDocsNativeNewFileInfoFromCache(): Flowable<DocsNativeNewWrapperBean> {
        return Flowable.create<DocsNativeNewWrapperBean>({ emitter ->
            val cacheInfo = WSharedPreferences.get(CACHE_FILE_NAME).getString(CACHE_KEY, "") ?: ""
            // A missing or blank cache entry falls back to the hard-coded default list below.
            if (cacheInfo.isNotBlank()) {
                val cacheBean = WJsonUtil.fromJson(cacheInfo, DocsNativeNewCacheBean::class.java)
                val cacheList = mutableListOf<Any>()
                cacheList.add(cacheBean.titleBean)
                cacheBean.itemList?.apply {
                    cacheList.addAll(this)
                }
                cacheList.add(DocsNativeNewDividerBean(true))
                cacheBean.rootList?.apply {
                    cacheList.addAll(this)
                }
                // The stored first position is reused as is, not recounted, so it stays consistent
                // with the list the server path wrote.
                emitter.onNext(DocsNativeNewWrapperBean(cacheBean.linearItemFirstPosition, cacheList))
            } else {
                // The default list is one title, six grid items, one divider and one folder root
                // entry.
                val cacheList = mutableListOf<Any>()
                cacheList.add(DocsNativeNewTitleBean(WResourcesUtil.getString(R.string.doc_native_new_file_title)))
                cacheList.add(DocsNativeNewItemBean(KFileTypeUtil.getFileType(".otl", false), R.drawable.ap_format).apply {
                    itemName = WResourcesUtil.getString(R.string.nav_docs)
                    needMoreVisible = true
                })
                cacheList.add(DocsNativeNewItemBean(KFileTypeUtil.getFileType(".ksheet", false), R.drawable.ksheet_format).apply {
                    itemName = WResourcesUtil.getString(R.string.tab_doc_alert_airsheet)
                    needMoreVisible = true
                })
                cacheList.add(DocsNativeNewItemBean(KFileTypeUtil.getFileType(".pptx", false), R.drawable.wpp_format).apply {
                    itemName = WResourcesUtil.getString(R.string.doc_native_new_file_item_ppt)
                    needMoreVisible = true
                })
                cacheList.add(DocsNativeNewItemBean(KFileTypeUtil.getFileType(".dbt", false), R.drawable.dbs_format).apply {
                    itemName = WResourcesUtil.getString(R.string.doc_native_new_file_item_dbt)
                    needMoreVisible = true
                })
                cacheList.add(DocsNativeNewItemBean(KFileTypeUtil.getFileType(".docx", false), R.drawable.wps_format).apply {
                    itemName = WResourcesUtil.getString(R.string.doc_native_new_file_item_word)
                    needMoreVisible = true
                })
                cacheList.add(DocsNativeNewItemBean(KFileTypeUtil.getFileType(".xlsx", false), R.drawable.et_format).apply {
                    itemName = WResourcesUtil.getString(R.string.doc_native_new_file_item_xls)
                    needMoreVisible = true
                })
                cacheList.add(DocsNativeNewDividerBean(true))
                cacheList.add(DocsNativeNewRootBean(KFileTypeUtil.getFileType(".folder", false), R.drawable.folder_format).apply {
                    itemName = WResourcesUtil.getString(R.string.doc_recent_item_root_new_file)
                })
                // 8 is one title, plus six grid items, plus one divider, which is the index of the
                // folder root entry.
                emitter.onNext(DocsNativeNewWrapperBean(8, cacheList))
            }

            emitter.onComplete()
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
    }

    private fun getDocsNativeNewFileInfoFromServer(driveId: String, groupId: Long, iconSize: String?, version: String, fileFolder: String): Flowable<DocsNativeNewWrapperBean> {
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .acquireNewFileData(iconSize, version, "new_doc")
            .map {
                // The raw response body is parsed by hand into DocsNativeNewBean before the list
                // is built.
                WJsonUtil.fromJson(it.string(), DocsNativeNewBean::class.java)
            }.map { bean ->
                val newList = mutableListOf<Any>()
                val titleBean = DocsNativeNewTitleBean(WResourcesUtil.getString(R.string.doc_native_new_file_title))
                newList.add(titleBean)
                bean.gridItemList?.forEach {
                    // The icon is derived from the extension. defaultIcon picks a local drawable
                    // by extension, and any extension not matched falls back to ap_format.
                    it.itemIcon = KFileTypeUtil.getFileType("." + it.fileExt, false)
                    when (it.fileExt) {
                        "ksheet" -> it.defaultIcon = R.drawable.ksheet_format
                        "dbt" -> it.defaultIcon = R.drawable.dbs_format
                        "docx" -> it.defaultIcon = R.drawable.wps_format
                        "pptx" -> it.defaultIcon = R.drawable.wpp_format
                        "xlsx" -> it.defaultIcon = R.drawable.et_format
                        else -> it.defaultIcon = R.drawable.ap_format
                    }
                    it.needMoreVisible = true
                    it.createUrl = WpsUrlUtil.replacePlaceholder(it.createUrl)
                    // A positive caller groupId wins; otherwise it is 0 when PrivateUtil.isV7,
                    // else the server's defaultGroupId. For example, a groupId of 0 on a non-V7
                    // build takes bean.defaultGroupId.
                    it.groupId = if (groupId > 0L) groupId else if (PrivateUtil.isV7) 0L else bean.defaultGroupId
                    // An empty caller driveId falls back to the server's driveId, or to an empty
                    // string if that is null.
                    it.driveId = driveId.ifEmpty { bean.driveId ?: "" }
                }
                bean.gridItemList?.apply { newList.addAll(this) }
                newList.add(DocsNativeNewDividerBean(true))
                bean.linearItemList?.apply {
                    forEach { linear ->
                        if (linear.rootIcon.isNullOrEmpty()) {
                            linear.rootIcon = KFileTypeUtil.getFileType("." + linear.fileExt, false)
                        }
                        if (linear.fileExt == "folder") {
                            linear.defaultIcon = R.drawable.folder_format
                        }
                        // Linear items follow the same groupId precedence as the grid items.
                        linear.groupId = if (groupId > 0L) groupId else if (PrivateUtil.isV7) 0L else bean.defaultGroupId
                    }
                }
                bean.linearItemList?.apply { newList.addAll(this) }

                // The linear section starts after the title, the grid items and the divider.
                val linearItemFirstPosition = 2 + (bean.gridItemList?.size ?: 0)
                // With four grid items the first position is 6: the title is at 0, the items at
                // 1–4 and the divider at 5. The value is stored so the cache path can restore it
                // without counting.
                val cacheBean = DocsNativeNewCacheBean(
                    linearItemFirstPosition = linearItemFirstPosition,
                    titleBean = titleBean,
                    itemList = bean.gridItemList,
                    rootList = bean.linearItemList
                )
                // commit() writes synchronously on the current io thread, so the cache is updated
                // before this list is emitted.
                WSharedPreferences.get(CACHE_FILE_NAME).edit()
                    .putString(CACHE_KEY, WJsonUtil.toJson(cacheBean))
                    .commit()

                DocsNativeNewWrapperBean(linearItemFirstPosition, newList.toList())
            }.onErrorResumeNext { e ->
                WLog.log(TAG, "getDocsNativeNewFileInfoFromServer fail:" + e.message)
                // Any failure is logged and replaced by a stream that never emits, never completes
                // and never errors. The caller then keeps showing the cached list instead of
                // receiving onError.
                return@onErrorResumeNext Flowable.never<DocsNativeNewWrapperBean>()
            }
    }

    /**
     * publish shares one server subscription between the merge and takeUntil, so the request is
     * made once.
     */
    fun getDocsNativeNewFileInfo(driveId: String, groupId: Long, iconSize: String?, version: String, fileFolder: String): Flowable<DocsNativeNewWrapperBean> {
        // The cached list is emitted until the server result arrives
        return getDocsNativeNewFileInfoFromServer(driveId, groupId, iconSize, version, fileFolder)
            .publish {
                // The cache emission is cut off as soon as the server emits. If the server emits
                // first, the cached list is never delivered. If the server path fails, takeUntil
                // never fires and the cached list stands.
                Flowable.merge(it, getDocsNativeNewFileInfoFromCache().takeUntil(it))
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Because the source is a BehaviorSubject, each new subscriber immediately gets the last
     * create result or clear marker, then later ones on the main thread.
     */
    fun createFileCache(): Flowable<DocsNativeCreateFileWrapper> {
        return mCreateFile.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The result is published to createFileCache listeners as a side effect. The returned Flowable
     * still delivers the result, or the error, to this caller.
     */
    fun createFileServer(reqDocsCreateFile: DocsNativeCreateFileReq, position: Int, moreVisible: Boolean, itemName: String, createFileUrl: String, docType: String): Flowable<DocsNativeCreateFileWrapperBean> {
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .createFile(reqDocsCreateFile)
            .doOnNext {
                // position, itemName and the other arguments are passed through so listeners can
                // tie the result back to the tapped item.
                mCreateFileInner.onNext(DocsNativeCreateFileWrapper(position, itemName, moreVisible, docType, createFileUrl, it))
            }.doOnError {
                // On failure, listeners get a wrapper whose bean has code -1 and empty fields.
                // doOnError does not swallow the error, so the caller still receives it.
                mCreateFileInner.onNext(
                    DocsNativeCreateFileWrapper(
                        position,
                        itemName,
                        moreVisible,
                        docType,
                        createFileUrl,
                        DocsNativeCreateFileWrapperBean(-1, "mock data", DocsNativeCreateFileBean("", -1, "", "", ""))
                    )
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun performOpenFile(docType: String, groupId: Long): Flowable<Pair<String, Long>> {
        // Emits the pair once after a 100 ms delay, then completes. The delay runs on RxJava's
        // computation scheduler, and delivery happens on the main thread.
        return Flowable.just(docType to groupId).delay(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun clearCreateFile() {
        // Position -1 with a null bean marks a reset. Since the subject replays its latest value,
        // later createFileCache subscribers receive this marker instead of the previous real
        // result.
        mCreateFileInner.onNext(DocsNativeCreateFileWrapper(-1, "clear data", false, "", "", null))
    }
}
