/*
 * Keeps one JSON-cached copy of the docs category list (pinned groups, normal groups, next page
 * token, default group and drive id) and serves it alongside server results. getCategoryList
 * subscribes once to the server page and merges it with a single cache read, and the cache read is
 * cut off once the server emits. Server pages are written back to the same cache entry when
 * needCache is set, and updateCategoryListCache rewrites that entry for local edits. Every read
 * and write addresses the entry through the same two arguments to
 * DocsNativeCategoryDataCacheManager, so they all share it.
 */
package com.velberia.kim.sdk.docs.repository

import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryStatusBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryTransformServerDataWrapper
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryGroup
import com.velberia.kim.sdk.docs.util.DocsDateTime
import com.velberia.kim.sdk.docs.util.manager.DocsNativeCategoryDataCacheManager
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
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object DocsNativeCategoryRepository {
    private const val TAG = "DocsNativeCategoryRepository"
    private const val DOCS_NATIVE_CATEGORY_CACHE_KEY = "categoryCacheKey"

    /**
     * Caps pinned plus cached normal groups when items are merged into the cache without a match.
     */
    const val PAGE_COUNT = 30

    /**
     * Work runs only when the Completable is subscribed, on the subscriber's thread, since no
     * scheduler is set here; an exception while parsing or writing is passed to the subscriber as
     * an error.
     */
    fun updateCategoryListCache(
        docsNativeRecentItemList: List<DocsNativeCategoryBean>?,
        @DocsNativeCategoryOperateType operateType: Int
    ): Completable {
        return Completable.create { emitter ->
            val cache =
                DocsNativeCategoryDataCacheManager.getCache(
                    10000,
                    678458011L
                )
            val updatedPinnedGroupList = mutableListOf<DocsNativeCategoryBean>()
            val updatedNormalGroupList = mutableListOf<DocsNativeCategoryBean>()
            // With no cache, the given items become the normal list of a fresh wrapper with an
            // empty token and default group -1.
            val dataWrapper = if (cache.isNullOrBlank()) {
                if (docsNativeRecentItemList != null)
                    updatedNormalGroupList.addAll(docsNativeRecentItemList)
                DocsNativeCategoryTransformServerDataWrapper(
                    nextPageToken = "",
                    defaultGroupId = -1L,
                    defaultDriveId = "",
                    pinnedGroupList = listOf(),
                    normalGroupList = updatedNormalGroupList
                )
            } else {
                val locationArray = WJsonUtil.fromJson(
                    cache,
                    DocsNativeCategoryTransformServerDataWrapper::class.java
                )
                // pinnedItemIndex stays -1 when nothing matched; pinned tells which cached list
                // the index points into.
                var pinned = true
                var pinnedItemIndex = -1
                // The first cached group matching any of the given items (pinned groups first) gets updated
                run search@{
                    // Items are tried from last to first, so the last given item that matches
                    // wins; the matched cached bean is changed in place, always taking the title
                    // and taking timeDes only when the new one is non-empty.
                    docsNativeRecentItemList?.reversed()?.forEach { bean ->
                        locationArray.pinnedGroupList?.forEachIndexed { index, reBean ->
                            if (bean.groupId == reBean.groupId) {
                                if (!bean.timeDes.isNullOrEmpty()) {
                                    reBean.timeDes = bean.timeDes
                                }
                                reBean.title = bean.title
                                pinnedItemIndex = index
                                return@search
                            }
                        }
                        locationArray.normalGroupList?.forEachIndexed { index, reBean ->
                            if (bean.groupId == reBean.groupId) {
                                if (!bean.timeDes.isNullOrEmpty()) {
                                    reBean.timeDes = bean.timeDes
                                }
                                reBean.title = bean.title
                                pinnedItemIndex = index
                                pinned = false
                                return@search
                            }
                        }
                    }
                    // Reached only when no item matched, because each match leaves the block
                    // before this line.
                    pinned = false
                }
                // A mutable copy, so removeAt below does not touch the parsed wrapper's own list.
                val list = locationArray.normalGroupList?.toMutableList() ?: mutableListOf()
                updatedPinnedGroupList.addAll(locationArray.pinnedGroupList ?: mutableListOf())
                // A match keeps the cached order with the in-place edits; only
                // NATIVE_CATEGORY_DELETE also drops the matched entry, e.g. a normal match at
                // index 2 removes list[2].
                if (pinnedItemIndex > -1) {
                    if (operateType == DocsNativeCategoryOperateType.NATIVE_CATEGORY_DELETE) {
                        if (pinned) {
                            updatedPinnedGroupList.removeAt(pinnedItemIndex)
                            updatedNormalGroupList.addAll(list)
                        } else {
                            list.removeAt(pinnedItemIndex)
                            updatedNormalGroupList.addAll(list)
                        }
                    } else {
                        updatedNormalGroupList.addAll(list)
                    }
                } else {
                    // This branch runs for every operate type when nothing matched: the given
                    // items go first, then cached normal groups trimmed so pinned plus trimmed
                    // normal fits PAGE_COUNT. Example: 5 pinned and 40 normal gives total 45,
                    // capped to 30, so 25 normal are kept; 35 pinned gives 30-35, coerced to 0; 3
                    // pinned and 10 normal keeps all 10.
                    if (docsNativeRecentItemList != null)
                        updatedNormalGroupList.addAll(0, docsNativeRecentItemList)
                    val totalCount = list.size + updatedPinnedGroupList.size
                    updatedNormalGroupList.addAll(
                        list.subList(
                            0,
                            ((if (totalCount > PAGE_COUNT) PAGE_COUNT else totalCount) - updatedPinnedGroupList.size).coerceAtLeast(0)
                        )
                    )
                }
                DocsNativeCategoryTransformServerDataWrapper(
                    nextPageToken = locationArray.nextPageToken,
                    defaultGroupId = locationArray.defaultGroupId,
                    defaultDriveId = locationArray.defaultDriveId,
                    pinnedGroupList = updatedPinnedGroupList.toList(),
                    normalGroupList = updatedNormalGroupList.toList()
                )
            }
            // Overwrites the whole cache entry with the rebuilt wrapper.
            val finalDataJson = WJsonUtil.toJson(dataWrapper)
            DocsNativeCategoryDataCacheManager.putCache(
                10000,
                678458011L,
                finalDataJson
            )
            emitter.onComplete()
        }
    }

    /**
     * Emits exactly one value and never completes; the Boolean true marks it as cache data,
     * against false for server data. The inner Triple holds that flag, the next token and the
     * (default group id, default drive id) pair, then come the pinned and normal lists.
     */
    private fun getCategoryListCache(): Flowable<Triple<Triple<Boolean, String, Pair<Long, String>>, List<Any>, List<Any>>> =
        Flowable.create<Triple<Triple<Boolean, String, Pair<Long, String>>, List<Any>, List<Any>>>({ emitter ->
            val cache =
                DocsNativeCategoryDataCacheManager.getCache(
                    10000,
                    678458011L
                )
            // The cached wrapper's lists are copied into List<Any> so they match the server
            // result's type.
            val value = if (cache.isNotEmpty()) {
                val dataWrapper = WJsonUtil.fromJson(
                    cache,
                    DocsNativeCategoryTransformServerDataWrapper::class.java
                )
                Triple(
                    first = Triple(
                        first = true,
                        second = dataWrapper.nextPageToken ?: "",
                        third = Pair(dataWrapper.defaultGroupId, dataWrapper.defaultDriveId ?: "")
                    ),
                    second = mutableListOf<Any>().apply {
                        dataWrapper.pinnedGroupList?.forEach {
                            add(it)
                        }
                    }.toList(),
                    third = mutableListOf<Any>().apply {
                        dataWrapper.normalGroupList?.forEach {
                            add(it)
                        }
                    }.toList()
                )
            } else {
                // With no cache, the only item is a status bean in the normal-list slot: 2 when
                // the network is available, else 1; the pinned slot is empty.
                val recentList = mutableListOf<Any>()
                val statusList = mutableListOf<Any>()
                recentList.add(
                    if (WNetworkUtil.isNetworkAvailable())
                        DocsNativeCategoryStatusBean(2)
                    else
                        DocsNativeCategoryStatusBean(1)
                )
                Triple(
                    first = Triple(
                        first = true,
                        second = "",
                        third = -1L to ""
                    ),
                    second = statusList,
                    third = recentList
                )
            }
            emitter.onNext(value)
        }, BackpressureStrategy.LATEST)
            .flatMap {
                // Data with an empty token and default group -1, which always includes the
                // no-cache placeholder, is held back 250 ms; if the server emits first, takeUntil
                // in getCategoryList drops it.
                if (!(it.first.second.isEmpty() && it.first.third.first == -1L))
                    Flowable.just(it)
                else
                    Flowable.just(it).delay(250, TimeUnit.MILLISECONDS)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Fetches one page, splits it into pinned and normal groups, optionally caches it and emits it
     * in the same Triple shape as the cache, with the flag false.
     */
    fun getCategoryListServer(
        nextPageToken: String,
        pageSize: Int,
        withSpecial: Boolean = false,
        needCache: Boolean = true,
        needError: Boolean = false
    ) = WWebServiceManager.getService(WoaAppWebService::class.java)
        .fetchCategoryList(nextPageToken, pageSize, withSpecial)
        .map {
            transformData(
                it.nextPageToken ?: "",
                it.defaultGroupId,
                it.defaultDriveId ?: "",
                it.groupList
            )
        }
        .map {
            // Each call with needCache overwrites the single cache entry, whatever page token was
            // asked for.
            if (needCache) {
                val dataJson = WJsonUtil.toJson(it)
                DocsNativeCategoryDataCacheManager.putCache(
                    10000,
                    678458011L,
                    dataJson
                )
            }
            it
        }
        .map {
            Triple(
                Triple(
                    false,
                    it.nextPageToken ?: "",
                    (it.defaultGroupId to (it.defaultDriveId ?: ""))
                ),
                mutableListOf<Any>().apply {
                    it.pinnedGroupList?.forEach { pin ->
                        add(pin)
                    }
                }.toList(),
                mutableListOf<Any>().apply {
                    it.normalGroupList?.forEach { normal ->
                        add(normal)
                    }
                }.toList()
            )
        }
        .onErrorResumeNext {
            // With needError false, a failure turns into a stream that never emits or ends, so
            // subscribers see no error.
            if (needError)
                Flowable.error(it)
            else
                Flowable.never()
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Converts server groups into DocsNativeCategoryBean items with type 3 and the ".teamsfolder"
     * file type, keeping server order within each list.
     */
    @Suppress("DuplicatedCode")
    private fun transformData(
        nextPageToken: String,
        defaultGroupId: Long,
        defaultDriveId: String,
        groups: List<DocsNativeCategoryGroup.DocsNativeCategoryGroupItemBean>?
    ): DocsNativeCategoryTransformServerDataWrapper {
        val pinnedGroupList = mutableListOf<DocsNativeCategoryBean>()
        val normalGroupList = mutableListOf<DocsNativeCategoryBean>()
        // A null or empty group list still keeps the page token and default ids.
        if (groups.isNullOrEmpty())
            return DocsNativeCategoryTransformServerDataWrapper(
                nextPageToken = nextPageToken,
                defaultGroupId = defaultGroupId,
                defaultDriveId = defaultDriveId,
                pinnedGroupList = pinnedGroupList,
                normalGroupList = normalGroupList
            )
        groups.forEach {
            // mTime is used as seconds: now 1,000,100 and mTime 1,000,000 pass 100 seconds elapsed
            // and 1,000,000,000 ms.
            val timeDes = DocsDateTime.get(System.currentTimeMillis() / 1000 - it.mTime, it.mTime * 1000)
            val recentBean = DocsNativeCategoryBean(
                3,
                it.id,
                it.driveId ?: "",
                it.name,
                timeDes,
                it.pinned,
                it.userRole,
                it.secure,
                it.groupType,
                it.corpId,
                KFileTypeUtil.getFileType(".teamsfolder", false)
            )
            if (it.pinned)
                pinnedGroupList.add(recentBean)
            else
                normalGroupList.add(recentBean)
        }
        return DocsNativeCategoryTransformServerDataWrapper(
            nextPageToken = nextPageToken,
            defaultGroupId = defaultGroupId,
            defaultDriveId = defaultDriveId,
            pinnedGroupList = pinnedGroupList,
            normalGroupList = normalGroupList
        )
    }

    /**
     * publish shares one server subscription between the merged stream and takeUntil, so the cache
     * value shows only until the server emits. distinct compares whole Triples, and the flag
     * differs between cache and server values, so one never drops the other. Because the defaults
     * map errors to never, a failed request leaves only the cache value.
     */
    fun getCategoryList(
        nextPageToken: String,
        pageSize: Int,
        withSpecial: Boolean = false
    ): Flowable<Triple<Triple<Boolean, String, Pair<Long, String>>, List<Any>, List<Any>>> =
        getCategoryListServer(nextPageToken, pageSize, withSpecial)
            .publish { sharedObservable ->
                Flowable.merge(
                    sharedObservable,
                    getCategoryListCache().takeUntil(sharedObservable)
                )
            }
            .distinct()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Used as an Int marker for operateType; updateCategoryListCache checks only
     * NATIVE_CATEGORY_DELETE, so UPDATE and INSERT take the same paths.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DocsNativeCategoryOperateType {
        companion object {
            const val NATIVE_CATEGORY_UPDATE = 1
            const val NATIVE_CATEGORY_DELETE = 2
            const val NATIVE_CATEGORY_INSERT = 3
        }
    }
}
