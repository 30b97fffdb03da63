/*
 * Loads a folder's details and toggles its star mark, then publishes both results as streams. Each
 * call subscribes to a repository stream that stays bound to the lifecycle owner until ON_DESTROY.
 * It then pushes the result into a PublishSubject, which callers read through a Flowable that
 * keeps only the newest item. The subjects do not replay, so observers must subscribe before
 * calling a fetch or update method or they miss that emission. A failed info fetch is only logged,
 * while a failed star request is turned into a result map.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.model.error.UpdateStarErrorMapper
import com.velberia.kim.sdk.docs.model.request.DocStarMarkReq
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryGroupItemFolderMoreRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeRecentMoreRepository
import com.velberia.kim.sdk.docs.util.DocsErrorHandler
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject

class DocsNativeCategoryGroupTeamFolderMoreViewModel(application: Application, private val mLifeOwner: LifecycleOwner) : BaseAndroidViewModel(application) {


    /**
     * Only successful fetches reach this subject and errors are never forwarded, so the stream
     * stays open after a failed fetch.
     */
    private val groupTeamFolderMoreInfoDataInner = PublishSubject.create<List<*>>()
    /**
     * 返回团队空间文件夹更多 的信息
     */
    val groupTeamFolderMoreInfo : Flowable<List<*>> = groupTeamFolderMoreInfoDataInner.toFlowable(BackpressureStrategy.LATEST)
    @SchedulerSupport("mainThread")
    get


    /**
     * Gets one map per completed star request, from either the success or the failure branch, and
     * every emitted map carries a starBehavior key.
     */
    private val groupTeamFolderMoreInfoStarInner = PublishSubject.create<Map<String, String>>()
    /**
     * 返回团队空间文件夹更多 星标的信息
     */
    val groupTeamFolderMoreInfoStar : Flowable<Map<String, String>> = groupTeamFolderMoreInfoStarInner.toFlowable(BackpressureStrategy.LATEST)
        @SchedulerSupport("mainThread")
        get

    /**
     * Each call starts its own subscription, so overlapping calls emit in whatever order their
     * results arrive.
     */
    fun fetchCategoryGroupItemFolderMoreInfo(groupId: Long, driveId: String, fileId: Long, folderName: String, creatorName: String ) {
        RxLifecycleConvert.bindLifecycle(DocsNativeCategoryGroupItemFolderMoreRepository.getCategoryGroupItemFolderMoreData(groupId, driveId, fileId, folderName, creatorName) ,mLifeOwner, Lifecycle.Event.ON_DESTROY)
                .subscribe({ groupTeamFolderMoreInfoDataInner.onNext(it) }, { WLog.log(TAG, "fetchCategoryGroupItemFolderMoreInfo fail:" + it.message) })
    }



    /**
     * The cache update and the remote star request run as two independent subscriptions, and the
     * emitted map depends only on the remote result.
     */
    fun updateCategoryGroupTeamFolderMoreStar(fileId: Long, groupId: Long, open : Boolean ){
        // The request uses "on"/"off", while the emitted starBehavior uses "open"/"close".
        val str = if (open) "on" else "off"
        val docStarMarkReq = DocStarMarkReq(fileId, groupId, "file", str)

        RxLifecycleConvert.bindLifecycle(DocsNativeCategoryGroupItemFolderMoreRepository.updateCategoryGroupItemFolderDataCache(fileId, open) ,mLifeOwner, Lifecycle.Event.ON_DESTROY)
                .subscribe({WLog.log(TAG, "updateCategoryGroupItemFolderDataCache success")}, {WLog.log(TAG, "updateCategoryGroupItemFolderDataCache fail:" + it.message)})

        RxLifecycleConvert.bindLifecycle(DocsNativeRecentMoreRepository.updateStarStatus(docStarMarkReq),mLifeOwner, Lifecycle.Event.ON_DESTROY)
                .subscribe({

                    // Copies the server's map so starBehavior can be added to it; for example,
                    // open = true adds starBehavior = open.
                    val mutableMap = it.toMutableMap()
                    mutableMap["starBehavior"] = if (open) "open" else "close"
                    groupTeamFolderMoreInfoStarInner.onNext(mutableMap.toMap())
                }, {
                    WLog.log("DocsNativeMoreViewModel", "updateStarStatus fail:" + it.message)

                    val mutableMap = LinkedHashMap<String, String>()
                    mutableMap["starBehavior"] = if (open) "open" else "close"
                    val acquireExceptionKey = DocsErrorHandler.acquireExceptionKey(
                            it,
                            UpdateStarErrorMapper::class
                    )
                    val key = acquireExceptionKey.first
                    // Only these two error keys are reported as result ok; every other key gives
                    // no.
                    if (key == "tag_item_duplicated" || key == "del_tag_item_failed") {
                        mutableMap["result"] = "ok"
                    } else
                        mutableMap["result"] = "no"
                    // msg takes the second value of the pair returned with the key by
                    // DocsErrorHandler.
                    mutableMap["msg"] = acquireExceptionKey.second
                    groupTeamFolderMoreInfoStarInner.onNext(mutableMap)
                })
    }






    companion object {
        const val TAG = "DocsNativeCategoryGroupTeamFolderMoreViewModel"
    }

    /**
     * Ignores modelClass and always builds this ViewModel, so requesting any other class fails
     * with a cast error where the result is used.
     */
    class Factory (private val mApplication: Application, private val lifeOwner: LifecycleOwner): ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T: ViewModel> create(modelClass: Class<T>): T = DocsNativeCategoryGroupTeamFolderMoreViewModel(mApplication, lifeOwner) as T
    }
}
