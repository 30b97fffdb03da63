/*
 * Loads category lists from DocsNativeCategoryRepository and pushes them to the UI through three
 * subject-backed streams: the first page or refresh, the next page, and a list cut short at a
 * given group. Each load is passed to RxLifecycleConvert.bindLifecycle with mLifeOwner and
 * ON_DESTROY. combineData then shapes each result into header, middle and bottom lists, wrapped in
 * a DocsNativeCategoryWrapper whose first argument marks the outcome: 1 on failure, 2 for an empty
 * first page or any paging result, and 3 for a filled first page. updateCategoryListCache writes
 * back to the repository cache and only logs the outcome, and Factory is how instances receive the
 * lifecycle owner.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryStatusBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryWrapper
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryRepository
import com.velberia.kim.sdk.docs.util.DocsErrorHandler
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * mLifeOwner is the owner whose ON_DESTROY event every request below is bound to.
 */
class DocsNativeCategoryViewModel(application: Application, private val mLifeOwner: LifecycleOwner) :
    BaseAndroidViewModel(application) {

    companion object {
        const val TAG = "DocsNativeCategoryViewModel"
        /**
         * getCategoryListMore always asks for this page size; the other loads take pageSize from
         * the caller.
         */
        const val PAGE_COUNT = 30
        const val PAGE_CUSTOM_COUNT = 30
    }

    /**
     * A PublishSubject keeps no past value, so a collector that subscribes after a load finishes
     * misses that result; both the first-page and refresh loads emit here.
     */
    private val docsCategoryListInner = PublishSubject.create<DocsNativeCategoryWrapper>()

    /**
     * LATEST backpressure means that if the collector falls behind, only the newest wrapper is
     * kept and older ones are dropped.
     */
    @get:SchedulerSupport("mainThread")
    val docsCategoryListData: Flowable<DocsNativeCategoryWrapper> =
        docsCategoryListInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Receives next-page results, including the failure wrapper that carries the requested token
     * back.
     */
    private val docsCategoryListMoreInner = PublishSubject.create<DocsNativeCategoryWrapper>()

    @get:SchedulerSupport("mainThread")
    val docsCategoryListMoreData: Flowable<DocsNativeCategoryWrapper> =
        docsCategoryListMoreInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Receives only successful results of getCategoryListWithCustomCount, because its failures are
     * logged and nothing is emitted.
     */
    private val docsCategoryListWithCustomCountInner =
        PublishSubject.create<DocsNativeCategoryWrapper>()

    @get:SchedulerSupport("mainThread")
    val docsCategoryListWithCustomCountData: Flowable<DocsNativeCategoryWrapper> =
        docsCategoryListWithCustomCountInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * 获取文档目录列表
     */
    fun getCategoryList(nextPageToken: String, pageSize: Int) {
        // The first element of each repository result is a nested triple whose third part is a
        // pair, and its four values are copied into the wrapper unchanged.
        RxLifecycleConvert.bindLifecycle(
            DocsNativeCategoryRepository
                .getCategoryList(nextPageToken, pageSize, false),
            mLifeOwner, Lifecycle.Event.ON_DESTROY
        )
            .subscribe({
                // Passing true puts the new-group entry in the header list, which the empty check
                // below does not count.
                val triple = combineData(true, it.second to it.third)
                // Empty means the middle and bottom lists hold exactly one item and it is a status
                // bean at the head of the bottom list. For example, middle empty and bottom
                // [status] gives 0 + 1 = 1, so outcome 2, while a single real group gives outcome
                // 3.
                if (triple.second.size + triple.third.size == 1 &&
                    triple.third.firstOrNull() is DocsNativeCategoryStatusBean
                ) {
                    //全部为空，应该显示空状态页面
                    docsCategoryListInner.onNext(
                        DocsNativeCategoryWrapper(
                            2,
                            it.first.first,
                            it.first.second,
                            it.first.third.first,
                            it.first.third.second,
                            triple
                        )
                    )
                } else {
                    //显示目录列表
                    docsCategoryListInner.onNext(
                        DocsNativeCategoryWrapper(
                            3,
                            it.first.first,
                            it.first.second,
                            it.first.third.first,
                            it.first.third.second,
                            triple
                        )
                    )
                }
            }, {
                // A null server pair makes combineData return the header plus a lone status bean,
                // so the failure wrapper still shows the new-group entry and a status row, with
                // false, empty strings and -1 in the other fields.
                val triple = combineData(true, null)
                docsCategoryListInner.onNext(
                    DocsNativeCategoryWrapper(
                        1,
                        false,
                        "",
                        -1,
                        "",
                        triple
                    )
                )
                WLog.log(TAG, "getCategoryList fail:${it.message}")
            })
    }

    /**
     * Same flow as getCategoryList, but it reads through getCategoryListServer with two extra true
     * flags and handles failure differently.
     */
    fun getCategoryRefreshList(nextPageToken: String, pageSize: Int) {
        RxLifecycleConvert.bindLifecycle(
            DocsNativeCategoryRepository
                .getCategoryListServer(nextPageToken, pageSize, false, true, true),
            mLifeOwner, Lifecycle.Event.ON_DESTROY
        )
            .subscribe({
                val triple = combineData(true, it.second to it.third)
                if (triple.second.size + triple.third.size == 1 &&
                    triple.third.firstOrNull() is DocsNativeCategoryStatusBean
                ) {
                    //全部为空，应该显示空状态页面
                    docsCategoryListInner.onNext(
                        DocsNativeCategoryWrapper(
                            2,
                            it.first.first,
                            it.first.second,
                            it.first.third.first,
                            it.first.third.second,
                            triple
                        )
                    )
                } else {
                    //显示目录列表
                    docsCategoryListInner.onNext(
                        DocsNativeCategoryWrapper(
                            3,
                            it.first.first,
                            it.first.second,
                            it.first.third.first,
                            it.first.third.second,
                            triple
                        )
                    )
                }
            }, {
                // Only the refresh path shows a toast, using the second part of the pair
                // DocsErrorHandler derives from the error.
                WToastUtil.show(DocsErrorHandler.acquireExceptionKey(it).second)
                // Unlike the failure in getCategoryList, all three lists are empty here, so
                // neither the new-group header nor a status row appears.
                val triple =
                    Triple(arrayListOf<Any>(), arrayListOf<Any>(), arrayListOf<Any>())
                docsCategoryListInner.onNext(
                    DocsNativeCategoryWrapper(
                        1,
                        false,
                        "",
                        -1,
                        "",
                        triple
                    )
                )
                WLog.log(TAG, "getCategoryList fail:${it.message}")
            })
    }

    /**
     * 获取带自定义数量的分组列表，截取到指定分组之前
     */
    fun getCategoryListWithCustomCount(
        nextPageToken: String,
        pageSize: Int,
        insertPositionGroupId: Long
    ) {
        // The cut happens inside map, before the lifecycle binding, so subscribers only ever see
        // the shortened lists.
        RxLifecycleConvert.bindLifecycle(
            DocsNativeCategoryRepository
                .getCategoryListServer(
                    nextPageToken,
                    pageSize,
                    false,
                    false
                )
                .map {
                    // The middle and bottom lists are searched as one sequence so a single index
                    // can address both.
                    val totalList: MutableList<Any> = mutableListOf()
                    totalList.addAll(it.second)
                    totalList.addAll(it.third)
                    var index = -1
                    // forEachIndexed does not stop at a match, so index ends at the last bean
                    // whose groupId equals insertPositionGroupId.
                    totalList.forEachIndexed { index1, object1 ->
                        if (object1 is DocsNativeCategoryBean
                            && object1.groupId == insertPositionGroupId
                        ) {
                            index = index1
                        }
                    }
                    var second = it.second
                    var third = it.third
                    // With a middle list of 3 and a bottom list of 4, index 1 keeps middle item 0
                    // and drops the whole bottom list. Index 5 keeps the whole middle list and
                    // bottom items 0 and 1, and index -1 (no match) leaves both lists whole. The
                    // matched group itself is never kept.
                    if (index > -1 && index < it.second.size) {
                        // subList returns a view backed by the repository's list, not a copy.
                        second = it.second.subList(0, index)
                        third = listOf()
                    } else if (index >= it.second.size && index < it.second.size + it.third.size) {
                        second = it.second
                        third = it.third.subList(0, index - it.second.size)
                    }
                    return@map Triple(it.first, second, third)
                },
            mLifeOwner, Lifecycle.Event.ON_DESTROY
        )
            .subscribe({
                // Passing false leaves the header list empty, and the outcome is 2 however many
                // items remain.
                val triple = combineData(false, it.second to it.third)
                docsCategoryListWithCustomCountInner.onNext(
                    DocsNativeCategoryWrapper(
                        2,
                        it.first.first,
                        it.first.second,
                        it.first.third.first,
                        it.first.third.second,
                        triple
                    )
                )
            }, {
                // On failure nothing is emitted, so collectors of this stream get no signal.
                WLog.log(
                    TAG,
                    "getCategoryListWithCustomCount fail:${it.message}"
                )
            })
    }

    /**
     * 获取分组列表更多数据
     */
    fun getCategoryListMore(nextPageToken: String) {
        // The page size is fixed at PAGE_COUNT (30) for every next-page request.
        RxLifecycleConvert.bindLifecycle(
            DocsNativeCategoryRepository
                .getCategoryListServer(
                    nextPageToken,
                    PAGE_COUNT,
                    false,
                    false
                ),
            mLifeOwner, Lifecycle.Event.ON_DESTROY
        )
            .subscribe({
                val triple = combineData(false, it.second to it.third)
                docsCategoryListMoreInner.onNext(
                    DocsNativeCategoryWrapper(
                        2,
                        it.first.first,
                        it.first.second,
                        it.first.third.first,
                        it.first.third.second,
                        triple
                    )
                )
            }, {
                // The failure wrapper returns the requested nextPageToken instead of an empty one,
                // so the caller still holds the token of the page that failed.
                docsCategoryListMoreInner.onNext(
                    DocsNativeCategoryWrapper(
                        1,
                        false,
                        nextPageToken,
                        -1,
                        "",
                        Triple(arrayListOf<Any>(), arrayListOf<Any>(), arrayListOf<Any>())
                    )
                )
                WLog.log(
                    TAG,
                    "getCategoryListMore fail:${it.message}"
                )
            })
    }


    /**
     * 更新分组列表缓存
     *
     * @param docsNativeGroupItemList
     * @param operateType
     */
    fun updateCategoryListCache(
        docsNativeGroupItemList: List<DocsNativeCategoryBean>,
        @DocsNativeCategoryRepository.DocsNativeCategoryOperateType operateType: Int
    ) {
        // Only this call sets its own threads: it subscribes on the IO scheduler and delivers
        // results on the main thread.
        RxLifecycleConvert.bindLifecycle(
            DocsNativeCategoryRepository
                .updateCategoryListCache(docsNativeGroupItemList, operateType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
            mLifeOwner, Lifecycle.Event.ON_DESTROY
        )
            .subscribe({
                //更新缓存成功
                WLog.log(TAG, "updateCategoryListCache success")
            }, {
                WLog.log(TAG, "updateCategoryListCache fail:${it.message}")
            })
    }

    /**
     * 处理原生目录数据，为了列表显示
     */
    private fun combineData(
        refresh: Boolean,
        serverData: Pair<List<Any>, List<Any>>?
    ): Triple<List<Any>, List<Any>, List<Any>> {
        // Header holds the new-group entry only when refresh is true, the middle is the server's
        // first list as given, and the bottom is the server's second list. When serverData is
        // null, the bottom instead holds a lone DocsNativeCategoryStatusBean(1) that marks the
        // failure.
        var triple: Triple<List<Any>, List<Any>, List<Any>>
        var headerUnGroup: MutableList<Any> = arrayListOf()
        var bottomList: MutableList<Any> = arrayListOf()
        if (refresh) {
            // The new-group entry uses type 2, -1 ids and the localized new-group label, with the
            // remaining fields blank or false.
            headerUnGroup.add(
                DocsNativeCategoryBean(
                    2,
                    -1L,
                    "",
                    WResourcesUtil.getString(R.string.docs_native_category_new_group),
                    "",
                    false,
                    "",
                    false,
                    "",
                    -1L
                )
            )
        }
        if (serverData == null) {
            //null表示获取失败，添加状态项
            bottomList.add(DocsNativeCategoryStatusBean(1))
            triple = Triple(headerUnGroup.toList(), listOf(), bottomList)
        } else {
            // Copying into bottomList gives the third list a fresh mutable list even when the
            // server's list is empty.
            if (serverData.second.isNotEmpty()) bottomList.addAll(serverData.second)
            triple = Triple(headerUnGroup.toList(), serverData.first, bottomList)
        }
        return triple
    }

    /**
     * NewInstanceFactory can only call a no-argument constructor, so this factory passes the
     * application and lifecycle owner itself. create builds a DocsNativeCategoryViewModel whatever
     * modelClass is, through an unchecked cast to T.
     */
    class Factory(private val mApplication: Application, private val lifeOwner: LifecycleOwner) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DocsNativeCategoryViewModel(mApplication, lifeOwner) as T
        }
    }
}
