/*
 * Loads the auto-backup device folder list for a paged screen. The list call starts a server
 * request and a cache read together. The server path maps each device entry to a local bean and
 * writes the wrapper to the category cache as JSON. The cache path reads that JSON back and marks
 * it fromCache. Cached output stops once the server emits, and a server error is either raised or
 * hidden depending on needError and on whether a cache exists. Every path subscribes on the IO
 * scheduler and delivers on the main thread.
 */
package com.velberia.kim.sdk.docs.repository

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryDocumentAutoBakWrapperBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryDocumentAutoBakServerBean
import com.velberia.kim.sdk.docs.util.DocsDateTime
import com.velberia.kim.sdk.docs.util.manager.DocsNativeCategoryDataCacheManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import com.norvavio.woa.sdk.net.WWebServiceManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

object DocsNativeCategoryDocumentAutoBakRepository {

    private const val TAG = "DocsNativeCategoryAutoBakRepository"

    const val PAGE_SIZE = 30

    // 自动备份文件列表缓存 key
    private const val DOCS_NATIVE_CATEGORY_DOCUMENT_AUTO_BAK_CACHE_KEY =
        "categoryDocumentAutoBakCacheKey"

    /**
     * 获取自动备份文件列表
     */
    fun fetchAutoBakFileList(
        nextPageToken: String,
        pageCount: Int
    ): Flowable<DocsNativeCategoryDocumentAutoBakWrapperBean> {
        // publish shares one server subscription between merge and takeUntil, so the request runs
        // once rather than once per consumer. This call uses the defaults needCache true and
        // needError false.
        return fetchAutoBakFileListFromServer(nextPageToken, pageCount)
            .publish {
                Flowable.merge(
                    it,// 同时订阅远程数据
                    fetchAutoBakFileListFromCache()// 同时订阅缓存数据
                        .takeUntil(it) // 缓存数据要 takeUntil 远程数据
                )
            }
            .distinct()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 从网络获取自动备份文件列表
     */
    fun fetchAutoBakFileListFromServer(
        nextPageToken: String,
        pageCount: Int,
        needCache: Boolean = true,// 是否需要缓存，默认缓存
        // 异常分场景处理,本地之前无数据，需要展示异常状态，那么此次给true进行抛出异常,如果直接需要静态缓存数据，则此次给false，不抛异常
        needError: Boolean = false
    ): Flowable<DocsNativeCategoryDocumentAutoBakWrapperBean> {
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .fetchAutoBakFileList(nextPageToken, pageCount)
            .map { serverBean ->
                // 服务端返回数据包装
                val dataList =
                    mutableListOf<DocsNativeCategoryDocumentAutoBakWrapperBean.DocsNativeCategoryDocumentAutoBakBean>()
                // A null deviceList still yields a wrapper that carries nextPageToken, with an
                // empty dataList.
                val deviceList = serverBean.deviceList
                if (deviceList != null) {
                    for (backupFileEntity in deviceList) {
                        // Device type, icon and file type all depend only on whether the name
                        // starts with the same prefix. Any other name is treated as a phone, and
                        // its file type comes from the mobile pseudo-extension.
                        val name: String = backupFileEntity.name
                        // 映射 deviceType：1 为电脑，2 为手机
                        val deviceType =
                            if (name.startsWith(
                                    "我的电脑"
                                )
                            ) 1 else 2
                        // 映射 iconRes
                        val iconRes =
                            if (name.startsWith("我的电脑")) R.drawable.folder_computer_format else R.drawable.folder_mobile_format
                        var fileType: String? = null
                        if (name.startsWith("我的电脑")) {
                            fileType = KFileTypeUtil.getFileType(".devicesfolder", false)
                        } else {
                            fileType = KFileTypeUtil.getFileType(".devicesfolderM", false)
                        }
                        // 映射时间
                        val updateTime = DocsDateTime.get(
                            System.currentTimeMillis() / 1000 - backupFileEntity.mTime,
                            backupFileEntity.mTime * 1000
                        )
                        // A missing driveId becomes an empty string. The update time above gets
                        // the seconds elapsed since mTime and mTime in milliseconds; for example,
                        // now 1,000,100 s and mTime 1,000,000 s give 100 and 1,000,000,000.
                        val driveId = backupFileEntity.driveId ?: ""
                        // 映射为自有实体类
                        val docsBean =
                            DocsNativeCategoryDocumentAutoBakWrapperBean.DocsNativeCategoryDocumentAutoBakBean(
                                deviceType,
                                backupFileEntity.groupId,
                                driveId,
                                backupFileEntity.folderId,
                                backupFileEntity.cropId,
                                backupFileEntity.name,
                                updateTime,
                                iconRes,
                                backupFileEntity.detail,
                                fileType
                            )
                        // Entries keep server order, and none are filtered out.
                        dataList.add(docsBean)
                    }
                }
                // 包装列表的翻页 token
                DocsNativeCategoryDocumentAutoBakWrapperBean(serverBean.nextPageToken, dataList)
            }
            .map {
                // 需要将此次数据进行缓存
                if (needCache) {
                    // The whole wrapper, including nextPageToken, is serialized. Every page is
                    // written with the same two fixed arguments, whatever the page token.
                    val dataJson = WJsonUtil.toJson(it)
                    // 缓存类型与缓存 key
                    DocsNativeCategoryDataCacheManager.putCache(
                        1007,
                        -158563071,
                        dataJson
                    )
                }
                // The bean passes through unchanged; caching is only a side effect of this map.
                it
            }
            .onErrorResumeNext { throwable ->
                if (needError) {// 本地之前无数据，直接需要展示异常状态
                    // With delayError true, the error itself is also held for 500 ms before it
                    // reaches subscribers.
                    Flowable.error<DocsNativeCategoryDocumentAutoBakWrapperBean>(throwable)
                        .delay(500, TimeUnit.MILLISECONDS, true)// 做个时间差
                } else {
                    // 有缓存的情况下，不需要发起 error 信号，静默忽略
                    if (DocsNativeCategoryDataCacheManager.getCache(
                            1007,
                            -158563071
                        ).isEmpty()
                    ) {// 确认缓存数据为空
                        // Without a cache, the error still propagates; otherwise the caller would
                        // get neither data nor an error.
                        Flowable.error<DocsNativeCategoryDocumentAutoBakWrapperBean>(throwable)
                    } else {
                        // never emits nothing and never terminates. In the merged list stream, the
                        // cached item stays shown and the merge does not complete.
                        Flowable.never<DocsNativeCategoryDocumentAutoBakWrapperBean>()
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 从缓存获取自动备份文件列表
     */
    private fun fetchAutoBakFileListFromCache(): Flowable<DocsNativeCategoryDocumentAutoBakWrapperBean> {
        // Emits at most one item and then completes. An empty cache string completes without
        // emitting anything.
        return Flowable.create<DocsNativeCategoryDocumentAutoBakWrapperBean>({ emitter ->
            val dataJson = DocsNativeCategoryDataCacheManager.getCache(
                1007, -158563071
            )
            if (dataJson.isNotEmpty()) {
                // If the JSON parses to null, nothing is emitted.
                val dataBean = WJsonUtil.fromJson(
                    dataJson,
                    DocsNativeCategoryDocumentAutoBakWrapperBean::class.java
                )
                // 还原 iconRes
                dataBean?.dataList?.let {
                    for (bakBean in it) {
                        // Icon ids are rebuilt from deviceType instead of being read from the
                        // stored JSON. Any value other than 2 gets the computer icon, and fileType
                        // keeps its stored value.
                        if (bakBean.deviceType == 2) {
                            bakBean.iconRes = R.drawable.folder_mobile_format
                        } else {
                            bakBean.iconRes = R.drawable.folder_computer_format
                        }
                    }
                }
                dataBean?.let {
                    // fromCache lets observers tell cached results apart from server results.
                    it.fromCache = true
                    emitter.onNext(it)
                }
            }
            // Completion happens on every path, so the cache side of the merge always finishes.
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
