/*
 * Loads the user's share list (files the user sent when isMine is true, files received otherwise)
 * from a web service and from a cached JSON copy, and keeps that copy in step with local edits.
 * fetchShareContentDataList subscribes to the server request and the cache read together: the
 * cached list is shown first and is cut off as soon as the server answers. The server path turns
 * each returned share into a display bean, prefetches plain files and rewrites the cache from the
 * first page. updateShareContentCache edits the same cached JSON in place for a rename/star change
 * or a removal. The isMine flag picks the same cache key pair everywhere it appears in this
 * object.
 */
package com.velberia.kim.sdk.docs.repository

import androidx.annotation.IntDef
import com.google.gson.reflect.TypeToken
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeHomeShareBean.DocsNativeHomeShareItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeHomeShareBean.DocsNativeHomeShareSpecialItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeHomeShareBean.DocsNativeHomeShareWrapperBean
import com.velberia.kim.sdk.docs.util.DiffUtilItem
import com.velberia.kim.sdk.docs.util.DocsAccelerateSdkUtil
import com.velberia.kim.sdk.docs.util.DocsDateTime
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.manager.DocsNativeShareContentDataCacheManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Stateless singleton; all persisted state lives in DocsNativeShareContentDataCacheManager under
 * two fixed key pairs, one per list.
 */
object DocsNativeShareContentRepository {

    const val TAG = "DocsNativeShareContentRepository"

    /**
     * Sent to the server as the founder argument; isMine false selects this value and isMine true
     * selects SHARE_CONTENT_SEND.
     */
    private const val SHARE_CONTENT_RECEIVE = 1

    private const val SHARE_CONTENT_SEND = 2


    /**
     * Page size passed on every server request; paging continues from the nextOffset returned with
     * each page.
     */
    const val PAGE_COUNT = 30

    /**
     * Restricts operateType in updateShareContentCache to the delete and update codes; any other
     * int leaves the cached list emptied of items, because neither branch adds to cacheList.
     */
    @IntDef(ShareContentCacheOperateType.SHARE_CONTENT_OPERATE_DELETE, ShareContentCacheOperateType.SHARE_CONTENT_OPERATE_UPDATE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ShareContentCacheOperateType {
        companion object {
            const val SHARE_CONTENT_OPERATE_DELETE = 1
            const val SHARE_CONTENT_OPERATE_UPDATE = 2
        }
    }


    /**
     * 获取最新的分享列表
     */
    fun fetchShareContentDataList(
        uniqueId: Int,
        isMine: Boolean,
        offset:String,
        nextFilter:String,
    ): Flowable<DocsNativeHomeShareWrapperBean> {
        // publish shares one server subscription between the merged output and the takeUntil
        // trigger, so the request is made only once; the cache stream stops the moment the server
        // emits an item, and if it has not emitted yet, it simply ends after its single item.
        return fetchShareContentDataFromServer(
            uniqueId,
            isMine,
            offset,
            nextFilter
        )
            .publish { shareServerDataResultFlow ->
                Flowable.merge(
                    shareServerDataResultFlow,
                    fetchShareContentDataFromCache(isMine,offset).takeUntil(
                        shareServerDataResultFlow
                    )
                )
            }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }




    /**
     * 更新分享缓存
     */
    fun updateShareContentCache(
        @ShareContentCacheOperateType operateType: Int,
        isMine: Boolean,
        docsShareContentItemBean: DocsNativeHomeShareItemBean?
    ): Completable {
        // No scheduler is applied here, so the read, edit and write run on whichever thread
        // subscribes; exceptions thrown inside create are delivered as onError.
        return Completable.create {
            // isMine chooses the key pair for the sent list, otherwise the received list; these
            // must match the pairs used by the two fetch paths.
            val operateShareContentCache = if (isMine) {
                DocsNativeShareContentDataCacheManager.getCache(
                    1001,
                    -548876433
                )
            } else {
                DocsNativeShareContentDataCacheManager.getCache(
                    1000,
                    1908959068
                )
            }

            // With no cached JSON there is nothing to edit, and the Completable still completes
            // normally.
            if (!operateShareContentCache.isNullOrEmpty()) {
                // Parsed as a nullable list; a null result leaves cacheList empty.
                val list = WJsonUtil.fromJson<List<DocsNativeHomeShareItemBean>>(
                    operateShareContentCache,
                    object : TypeToken<List<DocsNativeHomeShareItemBean?>?>() {}.type
                )

                // The new list is built by copying instead of editing the parsed list in place, so
                // DELETE can drop entries while iterating.
                val cacheList = mutableListOf<DocsNativeHomeShareItemBean>()
                list?.let {
                    when (operateType) {
                        ShareContentCacheOperateType.SHARE_CONTENT_OPERATE_UPDATE -> {
                            // Every entry is kept, in the same order; only entries whose fileId
                            // matches get the new fileName, starMark and showFileName. With a null
                            // item bean the comparison is against -1L, and nothing is changed.
                            it.forEach { cache ->
                                if (cache.fileId == (docsShareContentItemBean?.fileId
                                        ?: -1L)
                                ) {
                                    docsShareContentItemBean?.let {
                                        cache.fileName = it.fileName
                                        cache.starMark = it.starMark
                                        cache.showFileName = it.showFileName
                                    }
                                }
                                cacheList.add(cache)
                            }
                        }

                        // Keeps every entry whose fileId differs, so all entries sharing the
                        // target fileId are dropped; with a null item bean only entries with
                        // fileId -1 are removed.
                        ShareContentCacheOperateType.SHARE_CONTENT_OPERATE_DELETE -> {
                            it.forEach { cache ->
                                if (cache.fileId != (docsShareContentItemBean?.fileId ?: -1L)) {
                                    cacheList.add(cache)
                                }
                            }
                        }
                    }
                }
                // The written JSON replaces the whole cached value for that key pair; an empty
                // serialization result leaves the old cache untouched.
                val cacheJson = WJsonUtil.toJson(cacheList)
                if (cacheJson.isNotEmpty()) {
                    if (isMine) {
                        DocsNativeShareContentDataCacheManager.putCache(
                            1001,
                            -548876433,
                            cacheJson
                        )
                    } else {
                        DocsNativeShareContentDataCacheManager.putCache(
                            1000,
                            1908959068,
                            cacheJson
                        )
                    }
                }
            }
            // Reached on every path, including an empty cache, so callers always get completion
            // rather than waiting.
            it.onComplete()
        }
    }


    /**
     * 从本地缓存获取分享列表
     */
    private fun fetchShareContentDataFromCache(isMine: Boolean,nextOffset: String): Flowable<DocsNativeHomeShareWrapperBean> {
        // Emits at most one wrapper and then completes; the labelled run block lets the early
        // returns skip onNext while still reaching onComplete.
        return Flowable.create({ emitter: FlowableEmitter<DocsNativeHomeShareWrapperBean> ->
            run bulidCacheWrapperBean@ {
                val cache = if (isMine) {
                    DocsNativeShareContentDataCacheManager.getCache(
                        1001,
                        -548876433
                    )
                } else {
                    DocsNativeShareContentDataCacheManager.getCache(
                        1000,
                        1908959068
                    )
                }
                // No cache yields an empty stream, so the merged output just waits for the server
                // result.
                if (cache.isNullOrEmpty()) {
                    return@bulidCacheWrapperBean
                }
                val itemList = mutableListOf<DiffUtilItem>()
                // The received list gets the same fixed header row the server path adds on its
                // first page, so cached and fresh lists line up when diffed.
                if(!isMine){
                    val headerItem= DocsNativeHomeShareSpecialItemBean(
                        WResourcesUtil.getString(R.string.docs_native_share_review_mine_send_share_file),
                        KFileTypeUtil.getFileType(".sharefolder", true),
                    )
                    itemList.add(headerItem)
                }
                // A null parse result exits without emitting, just like an empty cache.
                val operateShareContentCache: List<DocsNativeHomeShareItemBean> =
                    WJsonUtil.fromJson(
                        cache,
                        object : TypeToken<List<DocsNativeHomeShareItemBean?>?>() {}.type
                    )?:return@bulidCacheWrapperBean
                itemList.addAll(operateShareContentCache)
                // The offset passed in is returned unchanged, the filter is a fixed string, and
                // the third argument is true here while the server path always passes false.
                emitter.onNext(
                    DocsNativeHomeShareWrapperBean(
                        nextOffset,"link",
                        true,
                        itemList
                    )
                )
            }
            // Placed after the labelled block so completion is signalled whether or not an item
            // was emitted.
            emitter.onComplete()
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
    }


    /**
     * 从服务端获取分享列表
     */
    fun fetchShareContentDataFromServer(
        uniqueId: Int,
        isMine: Boolean,
        offset: String,
        nextFilter: String
    ): Flowable<DocsNativeHomeShareWrapperBean> {

        // isMine asks the server for shares the user created (SHARE_CONTENT_SEND); otherwise for
        // shares the user received.
        val founder = if (isMine) {
            SHARE_CONTENT_SEND
        } else {
            SHARE_CONTENT_RECEIVE
        }

        // Requests one page of PAGE_COUNT items sorted by ctime in descending order, starting at
        // offset and using the caller's nextFilter.
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .fetchShareList(
                offset,
                PAGE_COUNT,
                founder,
                nextFilter,
                "ctime",
                "desc",
                true
            )
            .map {
                // These shadow the parameters; the response's own paging values are what the
                // returned wrapper carries forward.
                val nextOffset = it.nextOffset
                val nextFilter = it.nextFilter
                val itemList = mutableListOf<DiffUtilItem>()
                val docsNativeHomeShareItemBeans = mutableListOf<DocsNativeHomeShareItemBean>()
                // A null itemList yields an empty page, but on the first page the cache is still
                // rewritten and the header is still added.
                it.itemList?.forEach {
                    val fileName =
                        it.fileInfo?.fName ?: it.shareName
                    // For example "plan.docx.link" becomes "plan.docx" for the icon lookup and the
                    // display name, while the bean and the shortcut check keep the full name.
                    val fileNameWithoutLink = fileName.removeSuffix(".link")
                    val operateTimeShowContent =
                        "${it.shareCreator?.name ?: ""} ${WResourcesUtil.getString(R.string.doc_category_share)}"
                    // shareCreateTime is treated as seconds: with now at 1600 s and a creation
                    // time of 1000 s, this passes 600 seconds elapsed and 1_000_000 ms.
                    val lastTimeShowContent =
                        DocsDateTime.get(
                            System.currentTimeMillis() / 1000 - it.shareCreateTime,
                            1000 * it.shareCreateTime,
                        )
                    val showFileType =
                        it.fileInfo?.fType ?: it.shareType
                    var showFileIcon = ""
                    var startIndex = -1
                    var hasStar = false
                    var driverId = ""
                    // Folder types get a folder or shared-folder icon depending on the list; any
                    // other type uses an icon derived from the file name.
                    showFileType.let { fileType ->
                        when (fileType) {
                            "folder", "linkfolder", "sharefolder" -> {
                                if (isMine) {
                                    showFileIcon =
                                        KFileTypeUtil.getFileType(
                                            ".folder",
                                            true
                                        )
                                    // Folder rows use 4 in the sent list and 3 in the received
                                    // list; other rows use 2 and 1. This value is the first
                                    // constructor argument of the bean.
                                    startIndex = 4
                                } else {
                                    showFileIcon =
                                        KFileTypeUtil.getFileType(
                                            ".sharefolder",
                                            true
                                        )
                                    startIndex = 3
                                }
                            }

                            else -> {
                                showFileIcon = KFileTypeUtil.getFileType(fileNameWithoutLink, true)
                                // Only non-shortcut files are registered for prefetch with this
                                // uniqueId; folders are never registered.
                                if (!DocsUtils.isShortCutLink(fileName)) {
                                    DocsAccelerateSdkUtil.registerPrefetchDataByKSDocsLib(
                                        uniqueId,
                                        it.fileInfo?.fileId ?: -1,
                                        fileName,
                                        it.linkUrl
                                    )
                                }
                                startIndex = if (isMine) {
                                    2
                                } else {
                                    1
                                }
                            }
                        }

                        // Only the exact tag value "on" marks a star; a missing tag or any other
                        // value leaves hasStar false.
                        if (it.tag?.star == "on") {
                            hasStar = true
                        }
                        driverId=it.driveId ?: ""
                        // Fields missing from fileInfo fall back to -1 for ids, "file" for the
                        // type and an empty creator name.
                        val homeShareItemBean =
                            DocsNativeHomeShareItemBean(
                                startIndex,
                                3,
                                isMine,
                                it.fileInfo?.parentId ?: -1,
                                it.fileInfo?.fileId ?: -1,
                                it.fileInfo?.groupId ?: -1,
                                it.fileInfo?.creator?.corpid ?: -1,
                                fileName,
                                DocsUtils.acquireFileShowName(fileNameWithoutLink),
                                it.fileInfo?.fType ?: "file",
                                lastTimeShowContent,
                                operateTimeShowContent,
                                showFileIcon,
                                it.fileInfo?.creator?.name ?: "",
                                hasStar,
                                it.linkId,
                                it.linkUrl,
                                driverId
                            )
                        itemList.add(homeShareItemBean)
                        docsNativeHomeShareItemBeans.add(
                            homeShareItemBean
                        )
                    }
                }

                // Only the first page (empty offset) overwrites the cache, so the cache holds just
                // that page's item beans and never the header.
                if(offset.isEmpty()){
                    val cacheJson =
                        WJsonUtil.toJson(docsNativeHomeShareItemBeans)
                    if (cacheJson.isNotEmpty()) {
                        if (isMine) {
                            DocsNativeShareContentDataCacheManager.putCache(
                                1001,
                                -548876433,
                                cacheJson
                            )
                        } else {
                            DocsNativeShareContentDataCacheManager.putCache(
                                1000,
                                1908959068,
                                cacheJson
                            )
                        }
                    }
                }
                // The header is inserted at index 0 only on the first received page, so later
                // pages append without repeating it.
                if(!isMine&&offset.isEmpty()){
                    val headerItem= DocsNativeHomeShareSpecialItemBean(
                        WResourcesUtil.getString(R.string.docs_native_share_review_mine_send_share_file),
                        KFileTypeUtil.getFileType(".sharefolder", true),
                    )
                    itemList.add(0,headerItem)
                }
                // The third argument is false here and true on the cache path.
                DocsNativeHomeShareWrapperBean(nextOffset,nextFilter,false, itemList)
            }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext {
                // Errors from the request or from the mapping above both end up here and are
                // logged before the branch below.
                WLog.log(TAG, "fetchShareContentDataFromServer fail:${it.message}")
                // 首页请求失败时延迟抛出错误，分页请求失败时不再发射数据
                if(offset.isEmpty()){
                    // delayError true holds the error back 500 ms, so items from the cache path
                    // can still reach the subscriber before the stream fails.
                    Flowable.error<DocsNativeHomeShareWrapperBean>(it)
                        .delay(500,TimeUnit.MILLISECONDS,true)
                }else{
                    // On later pages the failure is swallowed: never() emits nothing and never
                    // terminates, so the subscriber gets no error and no completion.
                    Flowable.never()
                }
            }
    }
}
