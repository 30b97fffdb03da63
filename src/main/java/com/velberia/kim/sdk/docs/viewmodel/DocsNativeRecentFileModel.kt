/*
 * Feeds the recent-documents screen through pairs of fields: each fetch method subscribes to a
 * DocsNativeRecentRepository call bound to the owner's ON_DESTROY event, then pushes the result,
 * or a fallback value, into a private PublishSubject whose Flowable view the UI observes.
 * Successful recent-list fetches also register every file for prefetching with the docs link-up
 * service under one fixed id, which onCleared unregisters. Page-status codes and a document-opened
 * flag feed two subjects that checkOpenDocs combines to decide when the list should reload after a
 * document was opened. A logout listener added at construction deletes the cached recent data.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.docs.model.DocsRecentFileBean
import com.velberia.kim.sdk.docs.model.DocsRecentFileItemBean
import com.velberia.kim.sdk.docs.repository.DocsNativeRecentMoreRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeRecentRepository
import com.velberia.kim.sdk.docs.util.DocsErrorHandler
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import retrofit2.HttpException

/**
 * 用来请求网络、然后通过响应操作使UI进行更新
 *
 */
class DocsNativeRecentFileModel(application: Application, private val mLifeOwner: LifecycleOwner) :
    BaseAndroidViewModel(application) {
    /**
     * The page codes are reused: updatePageStatusChange receives them, and checkFileInfo also tags
     * its results with PAGE_ON_RESUME or PAGE_ON_PAUSE to tell whether the share state needs
     * updating.
     */
    companion object {
        //onresume 触发的时候
        const val PAGE_ON_RESUME = 0x01
        const val PAGE_ON_PAUSE = 0x02
        /**
         * checkOpenDocs treats PAGE_ON_HIDDEN the same as PAGE_ON_RESUME; PAGE_ON_PAUSE, or any
         * other value, never triggers a refresh.
         */
        const val PAGE_ON_HIDDEN = 0x03

        const val TAG = "DocsNativeRecentFileModel"
    }

    /**
     * Set when a document is opened and cleared by checkOpenDocs once it signals a refresh; while
     * it is true, updateDocOpenStatus ignores new values.
     */
    private var mDocOpen = false

    /**
     * Kotlin runs initializers in declaration order, so this block runs before the subjects below
     * exist; it is fine only because the listener touches just mLifeOwner and the repository.
     */
    init {
        //登出 清空缓存
        logoutListener()
    }

    //获取最近文档
    private val recentFileDataInner = PublishSubject.create<DocsRecentFileBean>()

    //查看更多：最新的30条
    private val recentFileLoadMoreDataInner = PublishSubject.create<DocsRecentFileBean>()

    //只加载指定数目的数据
    private val recentFileWithCustomCountDataInner = PublishSubject.create<DocsRecentFileBean>()

    //单个
    private val recentFileSingleDataInner = PublishSubject.create<DocsRecentFileItemBean>()

    //文档权限
    private val recentFileSecureInner =
        PublishSubject.create<Pair<Int, Triple<Boolean, DocsRecentFileItemBean, Boolean>>>()

    //历史文档更多
    private val mCheckMoreDataInner = PublishSubject.create<Triple<Boolean, Int, DocsRecentFileItemBean>>()

    //我的文档的groupId
    private val mMyDocumentGroupIdDataInner = PublishSubject.create<Pair<Long,String>>()

    //页面状态触发
    var mPageIsHidden = false

    //页面Doc文档打开的状态
    private val mDocPageOpenStatusInner = PublishSubject.create<Boolean>()
    /**
     * Private, like its Flowable, so page status reaches it only through updatePageStatusChange
     * and forceRefreshData.
     */
    private val mPageStatusChangedInner = PublishSubject.create<Int>()

    /**
     * A PublishSubject replays nothing, so a subscriber sees only values emitted after it
     * subscribes; LATEST keeps just the newest value when downstream falls behind.
     */
    @get:SchedulerSupport("mainThread")
    val mRecentFileData = recentFileDataInner.toFlowable(BackpressureStrategy.LATEST)

    @get:SchedulerSupport("mainThread")
    val mRecentFileLoadMoreData = recentFileLoadMoreDataInner.toFlowable(BackpressureStrategy.LATEST)

    @get:SchedulerSupport("mainThread")
    val mRecentFileWithCustomCountFileLoadMoreData = recentFileWithCustomCountDataInner.toFlowable(BackpressureStrategy.LATEST)

    @get:SchedulerSupport("mainThread")
    val mRecentFileSingleData = recentFileSingleDataInner.toFlowable(BackpressureStrategy.LATEST)

    @get:SchedulerSupport("mainThread")
    val mRecentFileSecure = recentFileSecureInner.toFlowable(BackpressureStrategy.LATEST)

    @get:SchedulerSupport("mainThread")
    val mCheckMoreData = mCheckMoreDataInner.toFlowable(BackpressureStrategy.LATEST)

    @get:SchedulerSupport("mainThread")
    val mMyDocumentGroupIdData = mMyDocumentGroupIdDataInner.toFlowable(BackpressureStrategy.LATEST)

    @get:SchedulerSupport("mainThread")
    val mDocPageOpenStatus = mDocPageOpenStatusInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Read only by checkOpenDocs, where it is combined with mDocPageOpenStatus.
     */
    private val mPageStatusChanged = mPageStatusChangedInner.toFlowable(BackpressureStrategy.LATEST)

    //初始化文档：下拉刷新
    fun fetchRecentData(maxTime: String, count: Int=30) {
        // No observeOn here, so subscribers are called on whatever thread the repository Flowable
        // emits on.
        RxLifecycleConvert.bindLifecycle(
            DocsNativeRecentRepository.fetchRecentData(
                maxTime,
                count.toLong()
            ), mLifeOwner, Lifecycle.Event.ON_DESTROY
        )
            .subscribe({
                recentFileDataInner.onNext(it)
                //缓存数据 with sync by KSDocsLib
                prefetchWithSyncByKSDocsLib(it)
            }, {
                WLog.log(TAG, "fetchRecentData fail:${it.message}")
                // On failure an empty bean carrying the requested maxTime is emitted instead of an
                // error, so subscribers stay attached and later fetches still reach them.
                recentFileDataInner.onNext(DocsRecentFileBean(ArrayList(),maxTime,true,false))
            })
    }

    //重新刷新本地的原始数据，且免除缓存
    fun fetchRecentRefreshData(maxTime: String, count: Int=30) {
        // Emits into the same subject as fetchRecentData, so pull-to-refresh and this reload reach
        // the same subscribers.
        RxLifecycleConvert.bindLifecycle(
            DocsNativeRecentRepository.fetchRecentDataFromServer(
                maxTime,
                count.toLong(),
                true,
                true
            ), mLifeOwner, Lifecycle.Event.ON_DESTROY
        )
            .subscribe({
                recentFileDataInner.onNext(it)
                //缓存数据 with sync by KSDocsLib
                prefetchWithSyncByKSDocsLib(it)
            }, {
                WLog.log(TAG, "fetchRecentData fail:${it.message}")
                // Unlike fetchRecentData, a failure here also shows a toast, using the second half
                // of the pair DocsErrorHandler maps the error to, before emitting the empty
                // fallback bean.
                WToastUtil.show(DocsErrorHandler.acquireExceptionKey(it).second)
                recentFileDataInner.onNext(DocsRecentFileBean(ArrayList(),maxTime,true,false))
            })
    }


    fun fetchRecentLoadMoreData(maxTime: String, count: Int=30) {
        // Results go to a separate subject from the first page; on failure the error is only
        // logged and nothing is emitted, so subscribers get no signal.
        RxLifecycleConvert.bindLifecycle(
            DocsNativeRecentRepository.fetchRecentDataFromServer(
                maxTime,
                count.toLong()
            ), mLifeOwner, Lifecycle.Event.ON_DESTROY
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                recentFileLoadMoreDataInner.onNext(it)
                //缓存数据 with sync by KSDocsLib
                prefetchWithSyncByKSDocsLib(it)
            }, {
                WLog.log(TAG, "fetchRecentData fail:${it.message}")
            })
    }

    /**
     * Emits a pair of a Long and a String taken as the repository returns it; failures are only
     * logged.
     */
    fun fetchMyDocumentGroupId(){
        RxLifecycleConvert.bindLifecycle(
            DocsNativeRecentRepository.acquireMyDocumentGroupId(),
            mLifeOwner, Lifecycle.Event.ON_DESTROY
        ).subscribe({
            mMyDocumentGroupIdDataInner.onNext(it)
        },{
            WLog.log(TAG, "fetchMyDocumentGroupId fail:${DocsErrorHandler.acquireExceptionKey(it).second}")
        })
    }


    /**
     * 登出监听 清理文档缓存
     */
    private fun logoutListener(){
        // Tied to mLifeOwner; on logout the cache deletion runs, and its success or failure is
        // only logged.
        KIM.getControl().addOnLogoutListener(mLifeOwner, object :Control.OnLogoutListener{
            override fun onLogout(context: Context, quitByUser: Boolean, reason: String) {
                //登出：删除历史记录
                RxLifecycleConvert.bindLifecycle(
                    DocsNativeRecentRepository.deleteCacheData(), mLifeOwner,
                    Lifecycle.Event.ON_DESTROY
                )
                    .subscribe({
                        WLog.log(TAG, "deleteCacheData success")
                    }, {
                        WLog.log(TAG, "deleteCacheData fail")
                    })
            }
        })
    }

    /**
     * Refetches count items from maxTime and picks the entry whose fileId matches fileItemBean.
     * Example: server fileIds [5, 9, 12] with fileItemBean.fileId 9 emits the server's item at
     * index 1; with fileId 7 the passed-in item is emitted unchanged.
     */
    fun fetchRecentSingleFile(fileItemBean:DocsRecentFileItemBean, maxTime: String, count: Long){
        RxLifecycleConvert.bindLifecycle(
            DocsNativeRecentRepository.fetchRecentDataFromServer(
                maxTime,
                count
            ), mLifeOwner, Lifecycle.Event.ON_DESTROY
        ).map {
            // The loop does not stop at the first match, so with duplicate fileIds the last
            // matching index wins.
            var index = -1
            it.dataList.forEachIndexed { ids, it ->
                if (it.fileId == fileItemBean.fileId) {
                    index = ids
                }
            }
            if (index > -1) {
                it.dataList[index]
            } else {
                //使用原采用
                fileItemBean
            }
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            recentFileSingleDataInner.onNext(it)
        },{
            WLog.log(TAG,"fetchRecentFileWithCustomCount fail:${it.message}")
        })
    }

    /**
     * Keeps only the items that come before firstFileId. Example: fileIds [3, 8, 5, 1] with
     * firstFileId 5 gives index 2 and the list [3, 8]; if firstFileId is the first item the list
     * is empty; if it is absent the fetched bean passes through unchanged.
     */
    fun fetchRecentFileWithCustomCount(firstFileId: Long, maxTime: String, count: Long){
        RxLifecycleConvert.bindLifecycle(
            DocsNativeRecentRepository.fetchRecentDataFromServer(
                maxTime,
                count
            ), mLifeOwner, Lifecycle.Event.ON_DESTROY
        ).map {
            var index = -1
            it.dataList.forEachIndexed { ids, it ->
                if (it.fileId == firstFileId) {
                    index = ids
                }
            }
            if (index > -1) {
                // subList is a view backed by the fetched dataList rather than a copy, and the new
                // bean is built only from it and nextPageToken.
                val newList = it.dataList.subList(0, index)
                DocsRecentFileBean(newList, it.nextPageToken)
            } else {
                //使用原采用
                it
            }
        }
        .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                recentFileWithCustomCountDataInner.onNext(it)
            },{
                WLog.log(TAG,"fetchRecentFileWithCustomCount fail:${it.message}")
            })
    }

    /**
     * 更新最近文档的阅读时间
     */
    fun updateRecentReadTime(
        docsNativeRecentItem: DocsRecentFileItemBean,
        appType: String?,
        deviceTypeId: String,
        deviceName: String,
        size: Long
    ) {
        // Runs on the io scheduler and delivers on the main thread; only on success is the item
        // written to the local cache, as an update rather than a delete.
        val subscribe = DocsNativeRecentRepository.updateRecentReadTime(
            docsNativeRecentItem.fileId,
            docsNativeRecentItem.fileName,
            appType,
            deviceTypeId,
            deviceName,
            size
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        RxLifecycleConvert.bindLifecycle(subscribe,mLifeOwner, Lifecycle.Event.ON_DESTROY).subscribe({
            //更新缓存
            updateCacheData(listOf(docsNativeRecentItem))
            WLog.log(TAG,"updateRecentReadTime success")
        }, {
            WLog.log(TAG,"updateRecentReadTime fail:${it.message}")
        })
    }


    /**
     * 页面恢复或隐藏时，若文档曾被打开，则需要刷新
     */
    fun checkOpenDocs(): Flowable<Boolean> {
        // combineLatest emits only after both subjects have emitted at least once, and the
        // combiner reads the mDocOpen field rather than docOpenStatus. Example: PAGE_ON_RESUME
        // with mDocOpen true yields true and resets mDocOpen, so the next resume yields false.
        // Each subscription runs the combiner on its own but all share mDocOpen, so one
        // subscriber's refresh clears the flag for the others. distinctUntilChanged drops repeats
        // of the same result.
        return Flowable.combineLatest(mPageStatusChanged, mDocPageOpenStatus){
                pageStatusChange:Int,docOpenStatus:Boolean ->
            val docOpen = mDocOpen
            val pageResume = pageStatusChange == PAGE_ON_RESUME||pageStatusChange==PAGE_ON_HIDDEN
            WLog.debugLog(TAG, "pageStatusChange:$pageResume  docOpenStatus:$docOpen")
            val needRefresh = pageResume&&docOpen
            if (needRefresh) {
                mDocOpen = false
            }
            needRefresh
        }.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The order matters: the page code goes out while mDocOpen is still unchanged, then the flag
     * is set and true is emitted, so the combiner sees resume with an open document on the last
     * step and yields true.
     */
    fun forceRefreshData(){
        mPageStatusChangedInner.onNext(PAGE_ON_RESUME)
        mDocOpen = true
        mDocPageOpenStatusInner.onNext(true)
    }

    /**
     * While mDocOpen is true, calls are ignored, so a later false cannot cancel a pending refresh.
     * Example: true then false leaves mDocOpen true, and only true is emitted.
     */
    fun updateDocOpenStatus(openDoc:Boolean){
        if(!mDocOpen){
            mDocOpen = openDoc
            mDocPageOpenStatusInner.onNext(openDoc)
        }
    }

    /**
     * Any Int is passed through; checkOpenDocs gives meaning only to PAGE_ON_RESUME and
     * PAGE_ON_HIDDEN.
     */
    fun updatePageStatusChange(pageStatusChange:Int){
        mPageStatusChangedInner.onNext(pageStatusChange)
    }

    /**
     * A null item is logged and dropped. The first element of the emitted triple is true only when
     * the repository answers false and no network is available; otherwise it is false. position is
     * passed back unchanged.
     */
    fun checkMoreData(recentFileItemBean: DocsRecentFileItemBean?,position: Int) {
        if (recentFileItemBean == null) {
            WLog.log(TAG,"checkMoreData fail recentFileItemBean is null")
            return
        }
        RxLifecycleConvert.bindLifecycle(
            DocsNativeRecentRepository.checkMoreData(recentFileItemBean.fileId),mLifeOwner, Lifecycle.Event.ON_DESTROY
        ).subscribe({
            if (it) {
                //yes
                mCheckMoreDataInner.onNext(Triple(false,position,recentFileItemBean))
            } else {
                //no
                if(WNetworkUtil.isNetworkAvailable()){
                    mCheckMoreDataInner.onNext(Triple(false,position,recentFileItemBean))
                }else{
                    mCheckMoreDataInner.onNext(Triple(true,position,recentFileItemBean))
                }
            }
        }){
            WLog.log(TAG,"checkMoreData fail:${it.message}")
        }
    }

    //获得详细的文档信息 是否私密文档 是否有分享权限
    fun checkFileInfo(recentFileItemBean: DocsRecentFileItemBean?){
        // A null item is logged and nothing is emitted, so subscribers get no answer for that
        // call.
        if (recentFileItemBean == null) {
            WLog.log(TAG,"checkFileSecure fail recentFileItemBean is null")
            return
        }
        //如果可以预加载的 可以直接预加载
        if (recentFileItemBean.mPredictPermission) {
            // Only items with mPredictPermission set hit the repository; a null driveId is sent as
            // an empty string.
            RxLifecycleConvert.bindLifecycle(
                DocsNativeRecentRepository.checkFileInfo(
                    recentFileItemBean.mSid,
                    recentFileItemBean.fileId,
                    recentFileItemBean.mCropId,
                    recentFileItemBean.groupId,
                    recentFileItemBean.driveId ?: ""
                ), mLifeOwner, Lifecycle.Event.ON_DESTROY
            )
                .subscribe({
                    // Every emitted triple carries the permission flag, the item (updated in
                    // place), and a third flag that is true when the repository answered.
                    val secure = it.isSecure
                    val hasSharePermission = it.hasSharePermission

                    //优化兼容老接口数据
                    if (it.cropId != 0L) {
                        recentFileItemBean.mCropId = it.cropId
                    }

                    if (it.sid.isNotEmpty()) {
                        recentFileItemBean.mSid = it.sid
                    }

                    WLog.log(TAG,"checkFileSecure success: secure:$secure hasSharePermission:$hasSharePermission sid:${it.sid} cropId:${it.cropId}")
                    //预测成功
                    recentFileItemBean.mPredictPermission = !secure && hasSharePermission
                    //State:1 需要更新
                    if (it.hasOpenShare && hasSharePermission) {
                        //hasPermission 和 需要更新
                        recentFileSecureInner.onNext(
                            Pair(
                                PAGE_ON_RESUME, Triple(
                                    recentFileItemBean.mPredictPermission, recentFileItemBean, true
                                )
                            )
                        )
                    } else {
                        // Reached when the response lacks hasOpenShare or hasSharePermission; the
                        // same triple is tagged PAGE_ON_PAUSE instead of PAGE_ON_RESUME.
                        recentFileSecureInner.onNext(
                            Pair(
                                PAGE_ON_PAUSE, Triple(
                                    recentFileItemBean.mPredictPermission, recentFileItemBean, true
                                )
                            )
                        )
                    }
                }, { throwable ->
                    //预测失败
                    recentFileItemBean.mPredictPermission = !(throwable is HttpException)
                    // After an HttpException, mPredictPermission becomes false, so later calls
                    // skip the request; any other error keeps it true, so the next call retries.
                    // The emitted triple has true as its first value and false as its third.
                    recentFileSecureInner.onNext(
                        Pair(
                            PAGE_ON_PAUSE, Triple(
                                true, recentFileItemBean, false
                            )
                        )
                    )
                    WLog.log(TAG, "checkFileSecure fail:${throwable.message}")
                })
        } else {
            // Without a request, the permission is reported as false, and the third flag mirrors
            // whether a network is available.
            if(WNetworkUtil.isNetworkAvailable()){
                recentFileSecureInner.onNext(
                    Pair(
                        PAGE_ON_PAUSE, Triple(
                            false, recentFileItemBean, true
                        )
                    )
                )
            }else{
                recentFileSecureInner.onNext(
                    Pair(
                        PAGE_ON_PAUSE, Triple(
                            false, recentFileItemBean, false
                        )
                    )
                )
            }
        }
    }


    fun removeDocShareCache(fileId:Long){
        // A fileId of 0 is logged and rejected before the repository is called.
        if (fileId == 0L) {
            WLog.log(TAG,"removeDocShareCache fail fileId=0")
            return
        }
        RxLifecycleConvert.bindLifecycle(
            DocsNativeRecentRepository.removeDocShareCache(fileId), mLifeOwner, Lifecycle.Event.ON_DESTROY
        ).subscribe({}, {
            WLog.log(TAG, "removeDocShareCache fail:${it.message}")
        })
    }

    /**
     * 更新本地缓存的数据
     */
    fun updateCacheData(docsNativeRecentItemList: List<DocsRecentFileItemBean>?, isDelete: Boolean = false) {
        // isDelete defaults to false, and the list, which may be null, goes to the repository as
        // given; work runs on io, and only the result is logged on the main thread.
        val updateCacheData = DocsNativeRecentRepository.updateCacheData(docsNativeRecentItemList, isDelete)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        RxLifecycleConvert.bindLifecycle(updateCacheData,mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                WLog.log(TAG, "updateCacheData success")
            }, {
                WLog.log(TAG, "updateCacheData fail:${it.message}")
            })
    }

    /**
     * 每次有数据变动，均进行一次数据的prefetch
     */
    private fun prefetchWithSyncByKSDocsLib(
        docsRecentFileBean: DocsRecentFileBean
    ) {
        // If no link-up service is found, nothing is registered, but the log line below is still
        // written.
        val linkUpService = KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
        if (linkUpService != null) {
            val dataList =
                docsRecentFileBean.dataList.map {
                    // Each file is registered under the same fixed id, then one sync call is made
                    // for that id; onCleared unregisters it.
                    linkUpService.registerPrefetchDataByKSDocsLib(
                        396761664,
                        it.fileId, it.fileName, it.mShareUrl)
                }
            linkUpService.prefetchWithSyncByKSDocsLib(396761664)
        }
        WLog.log(TAG, "prefetchWithSyncByKSDocsLib")
    }

    override fun onCleared() {
        super.onCleared()

        // Unregisters the prefetch id used in prefetchWithSyncByKSDocsLib, so registrations do not
        // outlive this model.
        val linkUpService = KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
        if (linkUpService != null) {
            linkUpService.unregisterPrefetchDataByKSDocsLib(396761664)
        }
    }

    /**
     * 预测下一次更多数据带来的情况
     */
    @DocsNativeRecentMoreRepository.DocsNativeMoreDataPredict
    fun acquirePredictData(@DocsNativeRecentMoreRepository.DocsNativeMoreDataPredict predictData: Int): Int {
        // Swaps 10001 and 10002 and returns every other value unchanged. Example: 10002 gives
        // 10001, and 5 gives 5.
        return when(predictData){
            10002 -> {
                10001
            }
            10001 -> {
                10002
            }
            else -> {
                predictData
            }
        }
    }

    /**
     * NewInstanceFactory's default create needs a no-argument constructor, which this class lacks;
     * this factory ignores modelClass and always builds this model with the given application and
     * lifecycle owner.
     */
    class Factory(private val mApplication: Application, private val lifeOwner: LifecycleOwner) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DocsNativeRecentFileModel(mApplication, lifeOwner) as T
        }
    }
}
