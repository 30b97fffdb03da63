/*
 * Turns folder-more data from the category-group repository into search-side beans and pushes them
 * to the UI, and toggles a file's star mark while reporting the outcome as a string map. Each
 * public method subscribes a repository stream bound to the lifecycle owner's ON_DESTROY event and
 * forwards results into a private PublishSubject, exposed as a Flowable that keeps only the latest
 * item under backpressure. A PublishSubject does not replay, so observers must subscribe to
 * searchFolderMoreInfo or searchFolderMoreInfoStar before calling the matching method, or that
 * emission is missed. Fetch failures are only logged, so observers receive nothing in that case.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velberia.kim.sdk.docs.model.DocsCategoryGroupTeamFolderMoreBean
import com.velberia.kim.sdk.docs.model.DocsNativeSearchMoreBean
import com.velberia.kim.sdk.docs.model.error.UpdateStarErrorMapper
import com.velberia.kim.sdk.docs.model.request.DocStarMarkReq
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryGroupItemFolderMoreRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeRecentMoreRepository
import com.velberia.kim.sdk.docs.util.DocsErrorHandler
import com.velberia.kim.sdk.docs.util.bindLifecycle
import com.norvavio.woa.lib.wlog.WLog

import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Every subscription is tied to the owner given here, and the nested Factory supplies it because
 * the plain NewInstanceFactory can only call a no-argument constructor.
 */
class DocsNativeSearchFolderMoreViewModel(application: Application, private val mLifeOwner: LifecycleOwner) :
    BaseAndroidViewModel(application) {
    /**
     * Typed as List<*> because one emitted list mixes title beans and item beans.
     */
    private val searchFolderMoreInfoInfoDataInner = PublishSubject.create<List<*>>()
    @get:SchedulerSupport("mainThread")
    val searchFolderMoreInfo: Flowable<List<*>> =
        searchFolderMoreInfoInfoDataInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Carries star results, either the server response keys plus starBehavior, or on failure
     * starBehavior, result and msg.
     */
    private val searchFolderMoreInfoStarInner = PublishSubject.create<Map<String, String>>()
    @get:SchedulerSupport("mainThread")
    val searchFolderMoreInfoStar: Flowable<Map<String, String>> =
        searchFolderMoreInfoStarInner.toFlowable(BackpressureStrategy.LATEST)

    fun fetchSearchFolderMoreInfo(
        groupId: Long, driverId: String, fileId: Long,
        folderName: String, creatorName: String
    ) {
        val folderMoreWrapperSingle = DocsNativeCategoryGroupItemFolderMoreRepository
            .getCategoryGroupItemFolderMoreData(
                groupId, driverId, fileId, folderName,
                creatorName, "linkfolder"
            ).map {
                // Builds a new list in input order; entries of any other subtype map to null and
                // are skipped, so the output can be shorter than the input and an empty input
                // emits an empty list.
                val list = ArrayList<Any>();
                for (item in it) {

                    val bean = when (item) {
                        is DocsCategoryGroupTeamFolderMoreBean.DocsCategoryGroupTeamFolderMoreTitleBean -> {
                            DocsNativeSearchMoreBean.DocsNativeSearchMoreFolderMoreTitleBean(
                                item.title, item.desc, item.iconUrl
                            )
                        }
                        is DocsCategoryGroupTeamFolderMoreBean.DocsCategoryGroupTeamFolderMoreItemBean -> {
                            DocsNativeSearchMoreBean.DocsNativeSearchMoreFolderMoreItemBean(
                                // map the folder item type to the search item type
                                when (item.itemType) {
                                    // Only item types 1, 2 and 7 are recognised, with 7 renumbered
                                    // to 3 (an item with itemType 7 arrives as type 3), and any
                                    // other value becomes -1 instead of failing.
                                    1 -> 1
                                    2 -> 2
                                    7 -> 3
                                    else -> {
                                        -1
                                    }
                                }, item.resIcon, item.selectResIcon, item.name,
                                item.gray, item.isSelect
                            )
                        }
                        else -> {
                            WLog.log(TAG, "no map data")
                            null
                        }
                    }

                    bean?.let { it1 -> list.add(it1) }
                }
                list
            }

        // Only successful results reach observers; on error nothing is emitted, so the UI keeps
        // whatever it last showed.
        folderMoreWrapperSingle.bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                searchFolderMoreInfoInfoDataInner.onNext(it)
            }, {
                WLog.log(TAG, "fetchSearchFolderMoreInfo fail:${it.message}")
            })

    }

    fun updateSearchFolderMoreStar(fileId: Long,
                                   groupId: Long,
                                   open: Boolean) {
        // The same flag becomes "on"/"off" in the request but "open"/"close" in the emitted map.
        val starStr = if (open) "on" else "off"
        val marReq = DocStarMarkReq(fileId, groupId, "file", starStr)

        // This cache update and the server call below start independently with no ordering between
        // them, and only the server call's outcome is emitted.
        DocsNativeCategoryGroupItemFolderMoreRepository
            .updateCategoryGroupItemFolderDataCache(fileId, open).bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                WLog.log(TAG, "updateSearchFolderMoreStar success")
            }, {
                WLog.log(TAG, "updateSearchFolderMoreStar fail:${it.message}")
            })

        DocsNativeRecentMoreRepository.updateStarStatus(marReq).bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                // Copies the response map so starBehavior can be added, overwriting any
                // starBehavior key the response already held.
                val map = it.toMutableMap()
                map["starBehavior"] = if (open) "open" else "close"
                searchFolderMoreInfoStarInner.onNext(map.toMap())
            }, {
                WLog.log(TAG, "updateStarStatus fail:${it.message}")
                val map = mutableMapOf<String, String>()
                map["starBehavior"] = if (open) "open" else "close"
                // UpdateStarErrorMapper turns the error into a key and message pair; for example
                // open=false with key del_tag_item_failed emits starBehavior=close, result=ok,
                // while any key other than the two below gives result=no.
                val pair = DocsErrorHandler.acquireExceptionKey(it, UpdateStarErrorMapper::class)
                if (pair.first == "tag_item_duplicated" || pair.first == "del_tag_item_failed") {
                    map["result"] = "ok";
                } else {
                    map["result"] = "no";
                }
                map["msg"] = pair.second;
                searchFolderMoreInfoStarInner.onNext(map)
            })
    }

    companion object {
        const val TAG = "DocsNativeSearchFolderMoreViewModel"
    }

    class Factory(private val mApplication: Application, private val lifeOwner: LifecycleOwner)
        : ViewModelProvider.NewInstanceFactory(){
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Always builds this view model with the stored application and owner, whatever
            // modelClass is requested.
            return DocsNativeSearchFolderMoreViewModel(mApplication, lifeOwner) as T
        }
    }
}
