/*
 * Backs one search-result list, keyed by mUniqueId, by turning a search word, tab, location and
 * filter conditions into request maps for the search repository. fetchSearchItemList returns the
 * first page as a Flowable. Later pages, item clicks and permission checks are published through
 * PublishSubject-backed Flowables that the view subscribes to. A click on a shortcut item first
 * resolves the real link, from replaceLinkInfoMap or the network, and rewrites the item's linkUrl
 * before emitting it. Every subscription is disposed at the owner's ON_DESTROY, and onCleared
 * releases the prefetch that prefetchWithSyncByKSDocsLib registered under the same mUniqueId.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.model.DocsNativeCheckFileBean
import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean
import com.velberia.kim.sdk.docs.model.GroupTeamLinkBean
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryDocumentRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryGroupTeamRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeSearchContentItemRepository
import com.velberia.kim.sdk.docs.util.DocsErrorHandler
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * 搜索内容item
 */
class DocsNativeSearchContentItemModel(private val mUniqueId: Int, application: Application, private val mLifeOwner: LifecycleOwner) : BaseAndroidViewModel(application) {
    
    companion object {
        const val TAG = "DocsNativeSearchContentItemModel"
        /**
         * 页大小
         */
        private const val PAGE_COUNT = 30

        /**
         * 默认的默认类型
         */
        const val DEFAULT_TYPE = 0

        /**
         * 标题的type
         */
        const val TITLE_TYPE = 1

        /**
         * 内容的type
         */
        const val TEXT_TYPE = 2
        
        /**
         * Keys of the map that generateRequestParam builds and hands to the repository; keys that
         * are never set are simply absent from the request.
         */
        private const val PARAM_SEARCH_WORD = "search_name"
        private const val PARAM_SEARCH_TYPE = "search_tab"
        private const val PARAM_SEARCH_OFFSET = "offset"
        private const val PARAM_SEARCH_COUNT = "count"
        private const val PARAM_SEARCH_SORT_BY = "sort_by"
        private const val PARAM_ORDER = "order"
        private const val PARAM_GROUP_ID = "filter_group_id"
        private const val PARAM_DRIVE_ID = "filter_drive_id"
        private const val PARAM_PARENT_ID = "filter_parent_id"
        private const val PARAM_SEARCH_DOCS_TYPE = "include_exts"
        private const val PARAM_FILTER_USER_ID = "filter_user_id"
        /**
         * The value under this key is a cutoff in Unix seconds, so the period constants below are
         * in seconds too: ONE_MONTH_TIME is 2,592,000 and SEVEN_DAY_TIME is 604,800.
         */
        private const val PARAM_RECENT_TIME = "filter_recent_time"


        /**
         * s * 60(秒) * 60(分) * 24(小时) * 30(天) = 1个月
         */
        private const val ONE_MONTH_TIME = 60 * 60 * 24 * 30
        /**
         * s * 60(秒) * 60(分) * 24(小时) * 60(天) = 2个月
         */
        private const val TWO_MONTH_TIME = 60 * 60 * 24 * 60
        /**
         * 7 days
         */
        private const val SEVEN_DAY_TIME = 60 * 60 * 24 * 7
    }

    /**
     * listMore数据
     */
    private val docsNativeSearchContentItemListMoreDataInner = PublishSubject.create<DocsNativeSearchContentBean.DocsNativeSearchContentItemWrapperBean?>()
    /**
     * A PublishSubject only delivers to current subscribers, so the view must subscribe before
     * calling fetchSearchItemListMore. With LATEST, a slow consumer sees only the newest page
     * wrapper.
     */
    @get:SchedulerSupport("mainThread")
    val docsNativeSearchContentItemListMoreData = docsNativeSearchContentItemListMoreDataInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * 点击某条item 指定跳转
     */
    private val docsSearchContentItemJumpDataInner = PublishSubject.create<DocsNativeSearchContentBean.DocsNativeSearchContentItemBean?>()
    /**
     * Carries the clicked item after any link rewrite; fetchJumpDocsUrl returns before emitting
     * when its argument is null.
     */
    @get:SchedulerSupport("mainThread")
    val docsSearchContentItemJumpData = docsSearchContentItemJumpDataInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * 权限检测
     */
    private val searchContentItemPermissionInner = PublishSubject.create<DocsNativeCheckFileBean>()
    /**
     * Carries either the repository's permission result or, on an error while the network is up, a
     * fallback bean built in checkFilePermission.
     */
    @get:SchedulerSupport("mainThread")
    val searchContentItemPermission = searchContentItemPermissionInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * 短链替换map
     */
    private val replaceLinkInfoMap by lazy(LazyThreadSafetyMode.NONE) {
        // Keyed by the shortcut item's own fileId and filled only by replaceLinkId. The map type
        // is concurrent, while the lazy initializer itself is not synchronized.
        ConcurrentHashMap<Long, GroupTeamLinkBean>()
    }

    /**
     * 搜索接口
     */
    fun fetchSearchItemList(searchWord: String, searchType: Int, parentId: Long, groupId: Long, driveId: String, conditionDataList: List<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>?): Flowable<DocsNativeSearchContentBean.DocsNativeSearchContentItemWrapperBean> {
        // Offset 0 requests the first page of PAGE_COUNT items.
        val map = generateRequestParam(searchWord, searchType, 0, groupId, parentId, driveId, conditionDataList)
        // Errors become a wrapper with zero counts, an empty list and the throwable, so
        // subscribers get a value instead of onError and must check the carried error.
        val flowable = DocsNativeSearchContentItemRepository.fetchSearchItemList(mUniqueId, map).onErrorReturn {
            DocsNativeSearchContentBean.DocsNativeSearchContentItemWrapperBean(0, 0, emptyList(), it)
        }
        return RxLifecycleConvert.bindLifecycle(flowable, mLifeOwner, Lifecycle.Event.ON_DESTROY)
    }
    
    /**
     * Example: word "a", type 1, offset 30, groupId -1, parentId 5 gives a map with search_name,
     * search_tab, offset 30, count 30, sort_by mtime, order desc, filter_parent_id 5 and
     * filter_drive_id, but no filter_group_id.
     */
    private fun generateRequestParam(searchWord: String, searchType: Int, offset: Int, groupId: Long, parentId: Long, driveId: String, conditionDataList: List<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>?): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        map[PARAM_SEARCH_WORD] = searchWord
        map[PARAM_SEARCH_TYPE] = searchType
        map[PARAM_SEARCH_OFFSET] = offset
        map[PARAM_SEARCH_COUNT] = PAGE_COUNT
        map[PARAM_SEARCH_SORT_BY] = "mtime"
        map[PARAM_ORDER] = "desc"
        // -1 means no group filter, so the key is left out. driveId, by contrast, is always sent.
        if (groupId != (-1).toLong()) {
            map[PARAM_GROUP_ID] = groupId
        }
        if (parentId != (-1).toLong()) {
            map[PARAM_PARENT_ID] = parentId
        }
        map[PARAM_DRIVE_ID] = driveId
        
        val userId = LoginDataProvider.getUserId()
        // Seconds since the epoch, to match the second-based period constants.
        val currentTime = (System.currentTimeMillis()) / 1000
        // A null list adds no filters. Conditions are applied in order, so a later condition in
        // the same group overwrites an earlier one's key.
        conditionDataList?.forEach {
            when (it.groupNodeId) {
                "docTypeAlias" -> {
                    // 文件夹类型只在搜索类型为 1 时生效
                    if ("folder" != it.filterCondition || searchType == 1) {
                        map[PARAM_SEARCH_DOCS_TYPE] = it.filterCondition
                    }
                }
                "creatorAlias" -> {
                    //我创建的/其他人创建的
                    if (searchType != 2) {
                        if (it.filterCondition == "creatorMe") {
                            map[PARAM_FILTER_USER_ID] = userId
                        } else if (it.filterCondition == "creatorOther") {
                            // "Other people" is sent as the negated user id, e.g. 123 becomes
                            // -123. negateExact throws ArithmeticException only for
                            // Long.MIN_VALUE.
                            map[PARAM_FILTER_USER_ID] = Math.negateExact(userId.toLong())
                        }
                    }
                }
                "editTimeAlias" -> {
                    // Unknown edit-time values leave filter_recent_time unset.
                    when (it.filterCondition) {
                        "editTimeOneMonth" -> {
                            // Example: currentTime 1,000,000,000 gives a cutoff of 997,408,000.
                            map[PARAM_RECENT_TIME] = currentTime - ONE_MONTH_TIME
                        }
                        "editTimeTwoMonth" -> {
                            map[PARAM_RECENT_TIME] = currentTime - TWO_MONTH_TIME
                        }
                        "editTimeSevenDay" -> {
                            map[PARAM_RECENT_TIME] = currentTime - SEVEN_DAY_TIME
                        }
                    }
                }
            }
        }
        return map
    }

    /**
     * 点击之后 然后 判断该类型是否需要 做短链跳转处理
     * @param docsSearchContentItemBean DocsNativeSearchContentBean.DocsNativeSearchContentItemBean?
     */
    fun fetchJumpDocsUrl(docsSearchContentItemBean: DocsNativeSearchContentBean.DocsNativeSearchContentItemBean?) {
        // Nothing is emitted for a null item, so the click is dropped after logging.
        if (docsSearchContentItemBean == null) {
            WLog.log(TAG, "fetchShortCutLinkSid param is null")
            return
        }
        if (DocsUtils.isShortCutLink(docsSearchContentItemBean.fileName)) {
            val enumeration = replaceLinkInfoMap.keys()
            // Collections.list copies the keys into a list to test membership; a hit skips the
            // network call.
            val contains = Collections.list(enumeration).contains(docsSearchContentItemBean.fileId)
            if (contains) {
                // Re-applies the cached link info, so a different item object with the same fileId
                // gets the same rewrite without refetching.
                replaceLinkInfoMap[docsSearchContentItemBean.fileId]?.apply {
                    replaceLinkId(docsSearchContentItemBean, linkId, fileId, groupId, driveId)
                }
                docsSearchContentItemJumpDataInner.onNext(docsSearchContentItemBean)
                return
            }
            //点击的是短链
            //获取短链数据
            RxLifecycleConvert.bindLifecycle(DocsNativeCategoryDocumentRepository.fetchShortCutLinkInfo(docsSearchContentItemBean.fileId), mLifeOwner, Lifecycle.Event.ON_DESTROY)
                    .subscribe({
                        // replaceLinkId rewrites the URL and caches the info, and only then is the
                        // item emitted, so the subscriber sees the rewritten linkUrl.
                        replaceLinkId(docsSearchContentItemBean, it.linkId, it.srcFileId, it.groupId, it.driveId)
                        docsSearchContentItemJumpDataInner.onNext(docsSearchContentItemBean)
                    }, {
                        // On failure the item is still emitted with its original linkUrl, so the
                        // click goes on without the rewrite.
                        docsSearchContentItemJumpDataInner.onNext(docsSearchContentItemBean)
                        WLog.log("DocsNativeCategoryDocumentViewModel", "fetchJumpDocsUrl fail:${it.message}")
                    })
        } else {
            docsSearchContentItemJumpDataInner.onNext(docsSearchContentItemBean)
        }
    }


    /**
     * 替换短链的linkId
     */
    private fun replaceLinkId(searchContentItemBean: DocsNativeSearchContentBean.DocsNativeSearchContentItemBean, linkId: String?, fileId: Long?, groupId: Long?, driveId: String?) {
        // A null linkUrl gives a null uri, so nothing is rewritten or cached.
        val uri = searchContentItemBean.linkUrl?.run {
            Uri.parse(searchContentItemBean.linkUrl)
        }
        if (uri != null && linkId != null && linkId.isNotEmpty()) {
            //跳转对应的短链url
            val lastSegment = uri.lastPathSegment
            if (!lastSegment.isNullOrEmpty()) {
                // String.replace swaps every case-sensitive occurrence of the segment text, e.g.
                // ".../s/abc" with linkId "xyz" becomes ".../s/xyz".
                searchContentItemBean.linkUrl = searchContentItemBean.linkUrl?.replace(lastSegment, linkId, false)
            }
            // The link info is cached under the item's own fileId whenever linkId is non-empty,
            // even when the URL has no last segment to replace, so later clicks skip the network
            // call.
            replaceLinkInfoMap[searchContentItemBean.fileId] = GroupTeamLinkBean(linkId, fileId, groupId, driveId)
        }
    }

    /**
     * url预请求
     */
    fun prefetchWithSyncByKSDocsLib() {
        // Registers prefetch data under mUniqueId; onCleared unregisters the same id.
        DocsNativeSearchContentItemRepository.prefetchWithSyncByKSDocsLib(mUniqueId)
    }
    
    /**
     * Returns null until a shortcut with this fileId has been resolved with a non-empty linkId.
     */
    fun acquireReplaceId(fileId: Long): GroupTeamLinkBean? {
        return replaceLinkInfoMap[fileId]
    }
    
    

    /**
     * 搜索接口
     * @param searchWord String
     */
    fun fetchSearchItemListMore(searchWord: String, searchType: Int, offset: Int, parentId: Long, groupId: Long, driveId: String, conditionDataList: List<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>?) {
        // The caller supplies the offset, typically the number of items already loaded; all other
        // parameters follow the same rules as the first page.
        val map = generateRequestParam(searchWord, searchType, offset, groupId, parentId, driveId, conditionDataList)
        RxLifecycleConvert.bindLifecycle(DocsNativeSearchContentItemRepository.fetchSearchItemList(mUniqueId, map), mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                docsNativeSearchContentItemListMoreDataInner.onNext(it)
            }, {
                // After a toast with the handler's message, the same error-carrying wrapper shape
                // as fetchSearchItemList is emitted, so the view can stop its load-more state.
                WToastUtil.show(DocsErrorHandler.acquireExceptionKey(it).second as String)
                docsNativeSearchContentItemListMoreDataInner.onNext(DocsNativeSearchContentBean.DocsNativeSearchContentItemWrapperBean(0, 0, emptyList(), it))
                WLog.log(TAG, "fetchSearchItemListMore fail:${it.message}")
            })
    }

    /**
     * 检测文件的权限
     */
    fun checkFilePermission(sid: String, fileId: Long, cropId: Long, groupId: Long) {
        RxLifecycleConvert.bindLifecycle(DocsNativeCategoryGroupTeamRepository.checkFilePermission(sid, fileId, cropId, groupId), mLifeOwner, Lifecycle.Event.ON_DESTROY).subscribe({
            searchContentItemPermissionInner.onNext(it)
        }, {
            // When the network is down, no fallback bean is emitted and the failure is only
            // logged.
            if (WNetworkUtil.isNetworkAvailable()) {
                searchContentItemPermissionInner.onNext(DocsNativeCheckFileBean(false, true, 0, "", true))
            }
            WLog.log(TAG, "search content checkFilePermission fail:${it.message}")
        })
    }

    /**
     * clear
     */
    override fun onCleared() {
        // 销毁 pre_load 的数据
        DocsNativeSearchContentItemRepository.unregisterPrefetchDataByKSDocsLib(mUniqueId)
    }
    
    /**
     * Swaps types 2 and 3 and passes others through: 3 gives 2, 2 gives 3, 1 gives 1.
     */
    fun acquireNewItemTypeData(@DocsNativeSearchContentBean.DocsNativeSearchContentItemType searchItemType: Int): Int {
        // 类型 2 和 3 互换，其余保持不变
        return when (searchItemType) {
            3 -> {
                2
            }
            2 -> {
                3
            }
            else -> {
                searchItemType
            }
        }
    }
    
    /**
     * Needed because the default factory cannot supply mUniqueId and the LifecycleOwner. create
     * ignores modelClass and always builds this model.
     */
    class Factory(private val mUniqueId: Int, private val mApplication: Application, private val lifeOwner: LifecycleOwner) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DocsNativeSearchContentItemModel(mUniqueId, mApplication, lifeOwner) as T
        }
    }

}
