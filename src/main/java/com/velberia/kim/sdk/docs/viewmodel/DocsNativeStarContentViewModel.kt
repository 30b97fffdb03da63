/*
 * Backs a list of starred documents: it loads the first page and later pages, unstars a file,
 * resolves shortcut links before a jump, and checks file permissions. Each request is wrapped by
 * RxLifecycleConvert.bindLifecycle against the owner's ON_DESTROY event. Its outcome, including
 * most failures, is pushed as an ordinary item into a PublishSubject, exposed as a Flowable that
 * keeps only the latest item. Because these subjects do not replay, observers must subscribe
 * before the fetch methods are called. Two maps hold state between calls: clicked items keyed by
 * fileId, and resolved shortcut-link info that replaceLinkId fills and fetchJumpDocsUrl reads.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import android.net.Uri

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velberia.kim.sdk.docs.model.DocsNativeCheckFileBean
import com.velberia.kim.sdk.docs.model.DocsNativeStarBean
import com.velberia.kim.sdk.docs.model.GroupTeamLinkBean
import com.velberia.kim.sdk.docs.model.error.UpdateStarErrorMapper
import com.velberia.kim.sdk.docs.model.request.DocStarMarkReq
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryDocumentRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryGroupTeamRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeRecentMoreRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeStarRepository
import com.velberia.kim.sdk.docs.util.DocsAccelerateSdkUtil
import com.velberia.kim.sdk.docs.util.DocsErrorHandler
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.wlog.WLog

import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * The LifecycleOwner passed in is the one every request in this class is bound to.
 */
class DocsNativeStarContentViewModel (
    application: Application,
    private val mLifeOwner: LifecycleOwner
) : BaseAndroidViewModel(application) {

    /**
     * Items reach only observers already subscribed when onNext runs.
     */
    private val docsNativeStarContentItemListMoreDataInner = PublishSubject.create<DocsNativeStarBean.DocsNativeStarWrapperBean>()

    /**
     * SchedulerSupport is a marker annotation only; nothing here moves emissions to a particular
     * thread.
     */
    @get:SchedulerSupport("mainThread")
    val docsNativeStarContentItemListMoreData: Flowable<DocsNativeStarBean.DocsNativeStarWrapperBean> =
        docsNativeStarContentItemListMoreDataInner.toFlowable(BackpressureStrategy.LATEST)


    private val docsNativeStarContentItemListDataInner = PublishSubject.create<DocsNativeStarBean.DocsNativeStarWrapperBean>()

    @get:SchedulerSupport("mainThread")
    val docsNativeStarContentItemListData: Flowable<DocsNativeStarBean.DocsNativeStarWrapperBean> =
        docsNativeStarContentItemListDataInner.toFlowable(BackpressureStrategy.LATEST)

    private val docsStarContentItemJumpDataInner = PublishSubject.create<DocsNativeStarBean.DocsNativeStarItemBean>()

    @get:SchedulerSupport("mainThread")
    val docsStarContentItemJumpData : Flowable<DocsNativeStarBean.DocsNativeStarItemBean> =
        docsStarContentItemJumpDataInner.toFlowable(BackpressureStrategy.LATEST)

    private val docsStarContentItemPermissionInner = PublishSubject.create<DocsNativeCheckFileBean>()

    @get:SchedulerSupport("mainThread")
    val docsStarContentItemPermission : Flowable<DocsNativeCheckFileBean> =
        docsStarContentItemPermissionInner.toFlowable(BackpressureStrategy.LATEST)

    private val starStarDataInner = PublishSubject.create<DocsNativeStarBean.DocsNativeStarItemStarOperateBean>()

    @get:SchedulerSupport("mainThread")
    val starStarData : Flowable<DocsNativeStarBean.DocsNativeStarItemStarOperateBean> =
        starStarDataInner.toFlowable(BackpressureStrategy.LATEST)


    /**
     * Maps fileId to the last clicked item; a second put with the same fileId replaces the first.
     * The map is created on first use without locking.
     */
    private val starMapClicked by lazy (LazyThreadSafetyMode.NONE){
        mutableMapOf<Long, DocsNativeStarBean.DocsNativeStarItemBean>()
    }

    private val replaceLinkInfoMap by lazy (LazyThreadSafetyMode.NONE){
        // Maps a starred item's own fileId to the link info resolved for it.
        ConcurrentHashMap<Long, GroupTeamLinkBean>()
    }

    /**
     * A failure is turned into a wrapper carrying the same nextPageToken, false, an empty list and
     * the throwable, so observers get the error on the data stream and still hold the token to ask
     * again.
     */
    fun fetchStarItemListMore(nextPageToken: String){
        RxLifecycleConvert.bindLifecycle(
            DocsNativeStarRepository.fetchStarDataFromServer(this.hashCode(), nextPageToken),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe ({
            // Uses the same hashCode key that was passed to the repository call.
            DocsAccelerateSdkUtil.prefetchWithSyncByKSDocsLib(this.hashCode())
            docsNativeStarContentItemListMoreDataInner.onNext(it)
        }, {
            docsNativeStarContentItemListMoreDataInner.onNext(
                DocsNativeStarBean.DocsNativeStarWrapperBean(
                    nextPageToken, false, listOf(), it
                )
            )
        })
    }

    /**
     * Loads the first page by passing an empty page token; on failure, the wrapper emitted also
     * carries that empty token.
     */
    fun fetchStarItemList(){
        RxLifecycleConvert.bindLifecycle(
            DocsNativeStarRepository.fetchStarDataList(this.hashCode(), ""),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe ({
            DocsAccelerateSdkUtil.prefetchWithSyncByKSDocsLib(this.hashCode())
            docsNativeStarContentItemListDataInner.onNext(it)
        }, {
            docsNativeStarContentItemListDataInner.onNext(
                DocsNativeStarBean.DocsNativeStarWrapperBean(
                    "", false, listOf(), it
                )
            )
        })
    }

    fun updateStarMap(starItemBean: DocsNativeStarBean.DocsNativeStarItemBean?){
        // A null item is ignored, so the map never holds null values.
        if (starItemBean == null) {
            return
        }
        starMapClicked[starItemBean.fileId] = starItemBean
    }

    /**
     * Removes the entry as it reads it, so a second call with the same fileId returns null.
     */
    fun popStarMap (fileId: Long): DocsNativeStarBean.DocsNativeStarItemBean? {
        return starMapClicked.remove(fileId)
    }

    fun updateStarStatus(fileId: Long, groupId: Long, itemPosition: Int){
        // The request is built with the fixed values "file" and "off" every time.
        val req = DocStarMarkReq(fileId, groupId, "file", "off")
        RxLifecycleConvert.bindLifecycle(
            DocsNativeRecentMoreRepository.updateStarStatus(
                req
            ),
            mLifeOwner, Lifecycle.Event.ON_DESTROY
        ).subscribe( {
            val bean = DocsNativeStarBean.DocsNativeStarItemStarOperateBean(
                itemPosition,
                fileId,
                groupId,
                it
            )

            starStarDataInner.onNext(bean)
        }, {
            WLog.log(TAG, "updateStarStatus fail:${it.message}")
            val map = mutableMapOf<String, String>()
            val pair = DocsErrorHandler.acquireExceptionKey(it, UpdateStarErrorMapper::class)
            // Example: an error key of "del_tag_item_failed" yields {result=ok,
            // msg=<pair.second>}; any key other than the two listed yields result "no".
            when(pair.first){
                "tag_item_duplicated","del_tag_item_failed"->{
                    map["result"] = "ok"
                }
                else->{
                    map["result"] = "no"
                }
            }
            map["msg"] = pair.second
            val bean = DocsNativeStarBean.DocsNativeStarItemStarOperateBean(
                itemPosition,
                fileId,
                groupId,
                map
            )

            // Success and failure both emit on starStarData, so each call that completes produces
            // exactly one item carrying itemPosition.
            starStarDataInner.onNext(bean)
        })
    }


    fun updateStarCache(@DocsNativeStarRepository.StarCacheOperateType operateType: Int, position: Int,
                        docsStarContentItemBean: DocsNativeStarBean.DocsNativeStarItemBean?){
        DocsNativeStarRepository.updateStarCache(mLifeOwner, operateType, position, docsStarContentItemBean)
    }

    /**
     * Emits the item on docsStarContentItemJumpData in every non-null case. Non-shortcut items are
     * emitted unchanged. Shortcut items have their linkUrl rewritten in place, using cached info
     * when present or fetched info otherwise. If the fetch fails, the item is emitted with its
     * original URL.
     */
    fun fetchJumpDocsUrl(docsStarContentItemBean: DocsNativeStarBean.DocsNativeStarItemBean?){
        if (docsStarContentItemBean == null){
            WLog.log(TAG, "fetchShortCutLinkSid param is null")
            return
        }
        if (DocsUtils.isShortCutLink(docsStarContentItemBean.fileName)){
            val mutableHash = replaceLinkInfoMap.keys()
            // Membership is checked on a snapshot of the keys; if the entry is gone by the time of
            // the lookup, data is null and the item is emitted without rewriting.
            val temIdList = Collections.list(mutableHash)
            if (temIdList.contains(docsStarContentItemBean.fileId)){
                val data:GroupTeamLinkBean? = replaceLinkInfoMap[docsStarContentItemBean.fileId]
                data?.let { replaceLinkId(docsStarContentItemBean, data.linkId, data.fileId, data.groupId, data.driveId) }
                docsStarContentItemJumpDataInner.onNext(docsStarContentItemBean)
            }else{
                RxLifecycleConvert.bindLifecycle(
                    DocsNativeCategoryDocumentRepository.fetchShortCutLinkInfo(docsStarContentItemBean.fileId),
                    mLifeOwner, Lifecycle.Event.ON_DESTROY
                ).subscribe( {
                    // The response's srcFileId is what gets cached as the GroupTeamLinkBean
                    // fileId.
                    replaceLinkId(docsStarContentItemBean, it.linkId, it.srcFileId, it.groupId, it.driveId)
                    docsStarContentItemJumpDataInner.onNext(docsStarContentItemBean)
                }, {
                    // 快捷方式链接解析失败，外返原始url
                    docsStarContentItemJumpDataInner.onNext(docsStarContentItemBean)
                    WLog.log(TAG, "fetchJumpDocsUrl fail:${it.message}")
                })
            }
        }else{
            docsStarContentItemJumpDataInner.onNext(docsStarContentItemBean)
        }
    }

    /**
     * Does nothing when linkUrl is null or linkId is null or empty. String.replace swaps every
     * occurrence of the last path segment's text, not just the final one. Example: ".../l/abc"
     * with linkId "xyz" becomes ".../l/xyz".
     */
    private fun replaceLinkId(starContentItemBean: DocsNativeStarBean.DocsNativeStarItemBean,
                              linkId: String?, fileId: Long?, groupId: Long?, driveId: String?){
        val uri = starContentItemBean.linkUrl?.let {
            Uri.parse(it)
        }
        uri?.run {
            if (!linkId.isNullOrEmpty()){
                val lastSegment = lastPathSegment
                if (!lastSegment.isNullOrEmpty()) {
                    starContentItemBean.linkUrl = starContentItemBean.linkUrl?.replace(
                        lastSegment, linkId!!
                    )
                }
                // The cache entry is stored even when the URL had no last path segment to replace.
                replaceLinkInfoMap[starContentItemBean.fileId] = GroupTeamLinkBean(linkId!!, fileId, groupId, driveId)
            }
        }
    }

    /**
     * Returns null for a fileId whose link was never resolved.
     */
    fun acquireReplaceId(fileId: Long) = replaceLinkInfoMap[fileId]


    fun checkFilePermission(sid: String, fileId: Long, cropId: Long, groupId: Long, driveid: String){
        RxLifecycleConvert.bindLifecycle(
            DocsNativeCategoryGroupTeamRepository
                .checkFilePermission(sid, fileId, cropId, groupId, driveid),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe ({
            docsStarContentItemPermissionInner.onNext(it)
        },{
            // 只有在网络可用的时候，发生错误才回传给页面
            if (WNetworkUtil.isNetworkAvailable()){
                docsStarContentItemPermissionInner.onNext(DocsNativeCheckFileBean(false, true, 0L,
                    "", true))
            }
            WLog.log(TAG, "star content checkFilePermission fail:${it.message}")
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Repeats the prefetch call with the same hashCode key used by the list fetches.
        DocsAccelerateSdkUtil.prefetchWithSyncByKSDocsLib(this.hashCode())
    }

    /**
     * Swaps types 2 and 3 and passes every other value through, so applying it twice gives back
     * the input. Example: 3 gives 2, 5 gives 5.
     */
    fun acquireNewItemTypeData(@DocsNativeStarBean.DocsNativeStarItemType starItemType: Int): Int{
        return when(starItemType){
            3 -> 2
            2 -> 3
            else -> starItemType
        }
    }



    /**
     * Builds this view model for any requested modelClass; the cast to T is unchecked.
     */
    class Factory(private val mApplication: Application, private val lifeOwner: LifecycleOwner): ViewModelProvider.NewInstanceFactory(){
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            modelClass: Class<T>
        ): T {
            return DocsNativeStarContentViewModel(mApplication, lifeOwner) as T
        }
    }

    companion object{
        /**
         * Log tag used by every WLog call in this class.
         */
        const val TAG :String = "DocsNativeStarContentViewModel"
    }

}
