/*
 * Supplies the search-tag screen with two sections, file types and recent searches, and records or
 * clears the search history. fetchSearchTagDataList joins a history stream, read from per-user
 * cache slot 1001, with a file-type stream that races a server request against per-user cache slot
 * 1000. Both sections are rebuilt whenever either stream emits. A server list that is read
 * successfully is written back to slot 1000 and clears needFetchSever, so later calls in the same
 * process read only the cache. The history and type streams and both write methods subscribe on
 * the IO scheduler and deliver on the Android main thread.
 */
package com.velberia.kim.sdk.docs.repository

import com.google.gson.reflect.TypeToken
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaAppWebService
import com.velberia.kim.sdk.docs.model.DocsNativeSearchTagBean.DocsNativeBaseSearchTagBean
import com.velberia.kim.sdk.docs.model.DocsNativeSearchTagBean
import com.velberia.kim.sdk.docs.model.DocsNativeSearchTagBean.DocsNativeSearchTagDocTypeBean
import com.velberia.kim.sdk.docs.model.DocsNativeSearchTagBean.DocsNativeSearchTagHistoryBean
import com.velberia.kim.sdk.docs.model.DocsNativeSearchTagBean.DocsNativeSearchTagWrapperBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeSearchContentFilterServerBean
import com.velberia.kim.sdk.docs.util.getDp
import com.velberia.kim.sdk.docs.util.manager.DocsNativeSearchTagDataCacheManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WWebServiceManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * As a singleton, this object's only mutable state is the needFetchSever flag, which every caller
 * in the process shares.
 */
object DocsNativeSearchTagRepository {

    @JvmField
    val TAG_SPAN_COUNT = 3

    /**
     * Upper bound on stored history entries; docsNativeHistoryWordCache trims the newest-first
     * list to this length.
     */
    private val HISTORY_CACHE_MAX : Int = 10

    /**
     * Starts true and is set false once a server file-type list has been mapped; after that
     * fetchDocTypeListFromServer returns a stream that never emits, so only the cache feeds the
     * type section.
     */
    private var needFetchSever : Boolean = true

    fun fetchSearchTagDataList(): Flowable<DocsNativeSearchTagWrapperBean> {
        // combineLatest waits until both sources have emitted once, then rebuilds the wrapper each
        // time either emits; the type stream can emit twice (cache, then server), so the combiner
        // may run twice with the same history.
        return Flowable.combineLatest(fetchHistoryList(), fetchDocTypeList()) { historyList, docTypeList ->
            val typeList = mutableListOf<DocsNativeBaseSearchTagBean>()

            // An empty type list gives an empty first section, with no title and no trailing
            // placeholder.
            if (docTypeList.isNotEmpty()) {
                // 标题
                typeList.add(
                    DocsNativeSearchTagBean.DocsNativeSearchTagTitleBean(
                        1,
                        WResourcesUtil.getString(R.string.docs_native_search_tag_title_text),
                        TAG_SPAN_COUNT,
                        -1
                    )
                )
                // 类型列表
                typeList.addAll(docTypeList)
                // placeHolder
                typeList.add(
                    DocsNativeSearchTagBean.DocsNativeSearchTagPlaceHolderBean(
                        3, getDp(18 ) )
                )
            }

            val historyTypeList = mutableListOf<DocsNativeBaseSearchTagBean>()

            // The history section follows the type section's pattern, but its title carries the
            // delete icon instead of -1 and no placeholder follows it.
            if (historyList.isNotEmpty()) {
                // 标题
                historyTypeList.add(
                    DocsNativeSearchTagBean.DocsNativeSearchTagTitleBean(
                        2,
                        WResourcesUtil.getString(R.string.docs_native_search_tag_history_text),
                        TAG_SPAN_COUNT,
                        R.drawable.docs_ic_search_tag_history_delete
                    )
                )
                // 历史搜索列表
                historyTypeList.addAll(historyList)
            }

            DocsNativeSearchTagWrapperBean(
                typeList,
                historyTypeList
            )
        }
    }

    fun docsNativeHistoryWordCache(cacheHistoryWord : String) : Completable {
        return Completable.create {
            val userId = LoginDataProvider.getUserId()
            // Slot 1001 holds the history list as JSON; fetchHistoryList and clearHistory use the
            // same key.
            val key = 1001
            var currentCache = DocsNativeSearchTagDataCacheManager.getCache(key , LoginDataProvider.getUserId())
            var newHistoryList: MutableList<DocsNativeSearchTagHistoryBean>?

            if (currentCache.isEmpty()) {
                newHistoryList = mutableListOf(DocsNativeSearchTagBean.DocsNativeSearchTagHistoryBean(
                    cacheHistoryWord,
                    System.currentTimeMillis(),
                    TAG_SPAN_COUNT))
            } else {
                // The stored JSON is read back as a list of history beans; a word already present
                // keeps its entry and only gets a fresh timestamp.
                var cacheHistoryList : List<DocsNativeSearchTagHistoryBean>? = WJsonUtil.fromJson(currentCache, object : TypeToken<List<DocsNativeSearchTagHistoryBean>?>() {}.type)
                var existingItem : Boolean = false
                cacheHistoryList?.let { list ->
                    val matchingItem = list.find { item ->
                        item.historyName == cacheHistoryWord
                    }

                    matchingItem?.let { item ->
                        item.timeStamp = System.currentTimeMillis()
                        existingItem = true
                    }
                }
                // Sorting by descending timestamp puts a refreshed word first, because its
                // timestamp is now the largest; e.g. stored [b@200, a@100] and searching a gives
                // [a@now, b@200].
                newHistoryList = cacheHistoryList?.sortedByDescending { it.timeStamp }?.toMutableList()

                // 如果没有存过记录，加到第一位，如果已经存过记录,记录存到了缓存中，所以可以不用保存了
                if (!existingItem) {
                    newHistoryList?.add(0, DocsNativeSearchTagBean.DocsNativeSearchTagHistoryBean(
                        cacheHistoryWord,
                        System.currentTimeMillis(),
                        TAG_SPAN_COUNT))
                }

                // Keeps the ten most recent entries: with ten stored and a new word inserted at
                // index 0, the list holds 11 and subList(0, 10) drops the oldest one at the end.
                if ((newHistoryList?.size ?: 0) > HISTORY_CACHE_MAX) {
                    newHistoryList = newHistoryList?.subList(0 , HISTORY_CACHE_MAX)
                }
            }
            val newCacheJsonStr = WJsonUtil.toJson(newHistoryList)

            // An empty JSON string is not written, so the previous cache contents remain.
            if (newCacheJsonStr.isNotEmpty()) {
                DocsNativeSearchTagDataCacheManager.putCache(key, userId, newCacheJsonStr)
            }

            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Writing an empty string marks the history as cleared; fetchHistoryList and
     * docsNativeHistoryWordCache both treat an empty slot as having no history.
     */
    fun clearHistory(): Completable {
        return Completable.create {
            DocsNativeSearchTagDataCacheManager.putCache(1001, LoginDataProvider.getUserId(), "")
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //fetch 历史搜索列表
    private fun fetchHistoryList(): Flowable<List<DocsNativeSearchTagHistoryBean>> {
        // Emits exactly one list and then completes; a null parse result or any error becomes an
        // empty list, so combineLatest in fetchSearchTagDataList still receives a history value.
        return Flowable.create<List<DocsNativeSearchTagHistoryBean>>({
            val userId = LoginDataProvider.getUserId()
            val key = 1001
            val historyString = DocsNativeSearchTagDataCacheManager.getCache(key , userId)
            if (historyString.isEmpty()) {
                it.onNext(mutableListOf())
            } else {
                val list: List<DocsNativeSearchTagHistoryBean>? = WJsonUtil.fromJson(historyString, object : TypeToken<List<DocsNativeSearchTagHistoryBean>?>() {}.type)
                if (list != null) {
                    it.onNext(list)
                } else {
                    it.onNext(mutableListOf())
                }
            }
            it.onComplete()
        }, BackpressureStrategy.LATEST).onErrorReturn {
            mutableListOf()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //fetch 文件类型列表
    fun fetchDocTypeList(): Flowable<List<DocsNativeSearchTagDocTypeBean>> {
        // publish shares one server subscription between merge and takeUntil, so the cached list
        // passes only until the server stream emits, and the cache stream is then disposed.
        // distinct drops any list equal, by equals, to one already emitted.
        return fetchDocTypeListFromServer()
            .publish { f ->
                Flowable.merge(f ,
                    fetchDocTypeListFromCache().takeUntil(f))
            }
            .distinct()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun fetchDocTypeListFromServer(): Flowable<List<DocsNativeSearchTagBean.DocsNativeSearchTagDocTypeBean>> {
        // Once a fetch has succeeded the server is skipped; because never() emits nothing,
        // takeUntil never fires and the cached list is the only value.
        if (!needFetchSever) {
            return Flowable.never()
        } else {
            return WWebServiceManager.getService(WoaAppWebService::class.java)
                .acquireNewFileData("", "", "search_file_type")
                .onErrorResumeNext {
                    // A failed request turns into a stream that neither emits nor completes, so
                    // the cached list stays as the result.
                    Flowable.never()
                }
                .map {
                    val resultString = it.string()
                    WJsonUtil.fromJson(
                        resultString,
                        DocsNativeSearchContentFilterServerBean.DocsNativeSearchTagServerBean::class.java
                    )
                }
                .map {
                    mutableListOf<DocsNativeSearchTagDocTypeBean>().apply {
                        it.searchFileTypeList?.let { typeList ->
                            for (type in typeList) {
                                // Only the first extension in the comma-separated list picks the
                                // file type: includeExt "doc,docx" passes ".doc" to
                                // KFileTypeUtil.getFileType, while the bean keeps the full string.
                                val typeExt = type.includeExt.split(",").first()
                                val fileType = KFileTypeUtil.getFileType(".$typeExt", false)
                                add(
                                    DocsNativeSearchTagDocTypeBean(
                                        type.desc,
                                        type.includeExt,
                                        fileType,
                                        false
                                    )
                                )
                            }
                        }
                    }
                }
                .onErrorResumeNext {
                    // A response that cannot be read is also silent, so the cached list stays.
                    Flowable.never()
                }
                .map {
                        // Runs only for a list that mapped without error; the flag is cleared here
                        // even when the JSON is empty and nothing gets written.
                        val dataString = WJsonUtil.toJson(it)
                        needFetchSever = false

                        if (dataString.isNotEmpty()) {
                            val userId = LoginDataProvider.getUserId()
                        // Slot 1000 is the file-type cache that fetchDocTypeListFromCache reads.
                        val key = 1000
                            DocsNativeSearchTagDataCacheManager.putCache(key, userId, dataString)
                        }
                    it
                }
        }
    }

    //fetch 文件类型列表缓存
    private fun fetchDocTypeListFromCache(): Flowable<List<DocsNativeSearchTagBean.DocsNativeSearchTagDocTypeBean>> {
        return Flowable.create<List<DocsNativeSearchTagBean.DocsNativeSearchTagDocTypeBean>>(
            {
                val userId = LoginDataProvider.getUserId()
                val key = 1000
                val cacheString = DocsNativeSearchTagDataCacheManager.getCache(
                    key, userId
                )
                if (cacheString.isEmpty()) {
                    it.onNext(mutableListOf())
                } else {
                    val list: List<DocsNativeSearchTagDocTypeBean> = WJsonUtil.fromJson(
                        cacheString,
                        object : TypeToken<List<DocsNativeSearchTagDocTypeBean>?>() {}.type
                    )
                    // The cached list is used only if its first entry has a non-empty docTypeName;
                    // otherwise an empty list is emitted and the type section is left out.
                    if (list.isNotEmpty() && list[0].docTypeName?.isNotEmpty() == true) {
                        it.onNext(list)
                    } else {
                        it.onNext(mutableListOf())
                    }
                }
                it.onComplete()
            }, BackpressureStrategy.LATEST
        )
            .onErrorReturn {
                // A failed read or parse also yields an empty list instead of an error, so the
                // merged type stream still emits.
                mutableListOf()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
