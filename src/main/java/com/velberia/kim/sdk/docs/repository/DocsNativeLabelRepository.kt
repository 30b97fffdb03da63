/*
 * Serves the label list by racing a server request against a JSON copy kept through
 * DocsNativeLabelDataCacheManager, and keeps that copy in step with server pages and local edits.
 * getLabelList shares one server subscription and merges it with a cache read that stops as soon
 * as the server emits. Cached or online-default results wait 250 ms, so a quick server reply ends
 * the cache stream before it shows anything. getLabelListServer and updateLabelListCache both
 * overwrite the same cache entry, under the same key pair. createLabel returns the new label as
 * JSON in the same item shape that the cache stores.
 */
package com.velberia.kim.sdk.docs.repository

import com.google.gson.reflect.TypeToken
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryStatusBean
import com.velberia.kim.sdk.docs.model.DocsNativeLabelItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeLabelWrapper
import com.velberia.kim.sdk.docs.model.response.DocsNativeLabelListServerBean
import com.velberia.kim.sdk.docs.util.manager.DocsNativeLabelDataCacheManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object DocsNativeLabelRepository {

    /**
     * Caps the count reported for cached data: 45 cached labels give 30, and 12 give 12.
     */
    const val PAGE_COUNT = 30

    private const val DOCS_NATIVE_CATEGORY_LABEL_CACHE_KEY = "labelCacheKey"

    fun getLabelList(
        offset: Int,
        count: Int
    ): Flowable<DocsNativeLabelWrapper> {
        // publish lets the merge and takeUntil share a single server call. The cache stream ends
        // once the server emits, and any wrapper equal to one already emitted is dropped by
        // distinct.
        return getLabelListServer(offset, count).publish {
            Flowable.merge(it, getLabelListCache().takeUntil(it))
        }
            .distinct()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getLabelListCache(): Flowable<DocsNativeLabelWrapper> {
        return Flowable.create<DocsNativeLabelWrapper>({
            // An empty string means nothing is cached, and the code falls back to a placeholder
            // wrapper.
            val labelCache = DocsNativeLabelDataCacheManager.getCache(1000, 1627315857)
            val docsLabelWrapper: DocsNativeLabelWrapper = if (labelCache.isNotEmpty()) {
                val labelList: List<DocsNativeLabelItemBean> =
                    WJsonUtil.fromJson<List<DocsNativeLabelItemBean>>(
                        labelCache,
                        object : TypeToken<List<DocsNativeLabelItemBean>>() {}.type
                    )
                if (labelList.isNotEmpty()) {
                    // A cached list is reported with status 3, the same status used for server
                    // data.
                    val count = if (labelList.size < PAGE_COUNT) labelList.size else PAGE_COUNT
                    val labelWrapper = DocsNativeLabelWrapper(
                        3,
                        true,
                        count,
                        labelList
                    )
                    labelWrapper
                } else {
                    generateDefaultLabelData()
                }
            } else {
                generateDefaultLabelData()
            }

            // Emits exactly once and never completes on its own; the stream is ended by takeUntil
            // in getLabelList.
            it.onNext(docsLabelWrapper)
        }, BackpressureStrategy.LATEST)
            .flatMap {
                // Cached data (status 3) and the online placeholder (status 2) are delayed by 250
                // ms. The offline placeholder (status 1) is emitted at once.
                if (it.statusType == 2 ||
                    it.statusType == 3
                ) {
                    Flowable.just(it).delay(250, TimeUnit.MILLISECONDS)
                } else {
                    Flowable.just(it)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns a one-item placeholder list whose status bean matches the wrapper status: 2 when a
     * network is available, 1 otherwise. The count field is -1.
     */
    private fun generateDefaultLabelData(): DocsNativeLabelWrapper {
        val defaultDataList = mutableListOf<DocsNativeCategoryStatusBean>()
        val labelWrapper = if (WNetworkUtil.isNetworkAvailable()) {
            defaultDataList.add(
                DocsNativeCategoryStatusBean(2)
            )
            DocsNativeLabelWrapper(
                2,
                true,
                -1,
                defaultDataList
            )
        } else {
            defaultDataList.add(
                DocsNativeCategoryStatusBean(1)
            )
            DocsNativeLabelWrapper(
                1,
                true,
                -1,
                defaultDataList
            )
        }
        return labelWrapper
    }

    /**
     * Each page is wrapped with status 3 and the server's nextOffset. Its items are converted by
     * transformData.
     */
    fun getLabelListServer(
        offset: Int, count: Int, needCache: Boolean = true
    ): Flowable<DocsNativeLabelWrapper> {
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .fetchLabelList(offset, count)
            .map {
                DocsNativeLabelWrapper(
                    3,
                    false,
                    it.nextOffset,
                    transformData(it.labels)
                )
            }
            .map {
                // With needCache, the whole cache entry is replaced by this page's items only,
                // whatever the offset.
                if (needCache) {
                    val dataJson: String = WJsonUtil.toJson(it.dataList)
                    DocsNativeLabelDataCacheManager.putCache(
                        1000,
                        1627315857,
                        dataJson
                    )
                }
                it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 更新标签缓存
     */
    fun updateLabelListCache(
        docsNativeLabelItemList: List<DocsNativeLabelItemBean>?,
        @DocsNativeLabelOperateType operateType: Int
    ): Completable {
        // Reads the cache and rewrites it synchronously on whichever thread subscribes, since no
        // scheduler is applied.
        return Completable.create {
            val labelCache = DocsNativeLabelDataCacheManager.getCache(1000, 1627315857)
            // Falls back to an empty list when the cache is empty or parses to null.
            val labelPatchList: MutableList<DocsNativeLabelItemBean> = if (labelCache.isNotEmpty()) {
                WJsonUtil.fromJson<MutableList<DocsNativeLabelItemBean>>(
                    labelCache,
                    object : TypeToken<List<DocsNativeLabelItemBean>>() {}.type
                ) ?: mutableListOf()
            } else {
                mutableListOf()
            }
            val labelItemList = mutableListOf<DocsNativeLabelItemBean>()
            var updateIndex = -1
            //如果该项存在，需要更新
            if (docsNativeLabelItemList != null) {
                // Finds the first incoming item whose tagId matches a cached one, copies its title
                // onto the cached entry, and stops there; later incoming items are ignored.
                outer@ for (item in docsNativeLabelItemList) {
                    for ((index, patchItem) in labelPatchList.withIndex()) {
                        if (item.tagId == patchItem.tagId) {
                            patchItem.title = item.title
                            updateIndex = index
                            break@outer
                        }
                    }
                }
            }
            // Example: cache [A(1), B(2)] with incoming [B'(2) titled "x"]. An update gives [A, B
            // titled "x"], while a delete removes B and gives [A].
            if (updateIndex > -1) {
                //更新逻辑
                if (operateType == DocsNativeLabelOperateType.NATIVE_LABEL_DELETE) {
                    //先删除，然后整合
                    labelPatchList.removeAt(updateIndex)
                    labelItemList.addAll(labelPatchList)
                } else {
                    labelItemList.addAll(labelPatchList)
                }
            } else {
                //不存在
                labelItemList.addAll(labelPatchList)
                // With no match and no delete, every incoming item goes in front of the cached
                // ones, in the given order. A null list rewrites the cache unchanged.
                if (operateType != DocsNativeLabelOperateType.NATIVE_LABEL_DELETE) docsNativeLabelItemList?.let { items ->
                    labelItemList.addAll(0, items)
                }
            }
            // The result always replaces the stored entry, even when nothing changed.
            val json = WJsonUtil.toJson(labelItemList)
            DocsNativeLabelDataCacheManager.putCache(1000, 1627315857, json)
            it.onComplete()
        }
    }

    /**
     * A null server list yields an empty list. A missing or empty icon is replaced by the file
     * type that KFileTypeUtil returns for ".tagsfolder".
     */
    private fun transformData(labelList: List<DocsNativeLabelListServerBean.DocsLabelItemServerBean>?)
            : List<DocsNativeLabelItemBean> {
        val dataList = mutableListOf<DocsNativeLabelItemBean>()
        labelList?.let {
            for (item in labelList) {
                val bean = DocsNativeLabelItemBean(
                    2,
                    if (item.icon.isNullOrEmpty()) {
                        KFileTypeUtil.getFileType(
                            ".tagsfolder",
                            false
                        )
                    } else {
                        item.icon
                    },
                    item.mTime,
                    item.ownType,
                    item.tagId,
                    item.title
                )
                dataList.add(bean)
            }
        }
        return dataList
    }

    /**
     * On success the map holds result "ok" and data, the created label as JSON. Unlike
     * transformData, the server's icon is used here as given, without a fallback.
     */
    fun createLabel(name: String): Flowable<Map<String, String>> {
        return WWebServiceManager.getService(WoaAppWebService::class.java)
            .createLabel(mapOf("name" to name))
            .map {
                val nameMap = mutableMapOf("result" to "ok")
                val json: String = WJsonUtil.toJson(
                    DocsNativeLabelItemBean(
                        2,
                        it.icon,
                        it.mTime,
                        it.ownType,
                        it.tagId,
                        it.title
                    )
                )
                nameMap["data"] = json
                nameMap.toMap()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Operation codes for updateLabelListCache. Only NATIVE_LABEL_DELETE is checked there, so
     * every other value takes the same path.
     */
    @Retention
    annotation class DocsNativeLabelOperateType {
        companion object {
            const val NATIVE_LABEL_UPDATE = 1
            const val NATIVE_LABEL_DELETE = 2
            const val NATIVE_LABEL_INSERT = 3
        }
    }

}
