/*
 * Loads the admin- and member-visible directory of a group's documents, resolves shortcut links,
 * toggles favourites, checks file permissions and updates the list cache through repository
 * streams. Results reach the UI through PublishSubjects exposed as Flowables that keep only the
 * latest item. Each public method subscribes to a repository stream bound to mLifeOwner until
 * ON_DESTROY and pushes either data or a fallback value into one subject. A PublishSubject does
 * not replay, so observers must subscribe before a load is started. hashCode() keys both the
 * repository requests and prefetch registration, and onCleared releases the prefetch registration.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamWrapper
import com.velberia.kim.sdk.docs.model.DocsNativeCheckFileBean
import com.velberia.kim.sdk.docs.model.GroupTeamLinkBean
import com.velberia.kim.sdk.docs.model.error.GroupTeamInfoErrorMapper
import com.velberia.kim.sdk.docs.model.error.UpdateStarErrorMapper
import com.velberia.kim.sdk.docs.model.request.DocStarMarkReq
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryShortCutServerBean
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryDocumentRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryGroupTeamRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeRecentMoreRepository
import com.velberia.kim.sdk.docs.util.DocsAccelerateSdkUtil
import com.velberia.kim.sdk.docs.util.DocsErrorHandler
import com.velberia.kim.sdk.docs.util.DocsUtils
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
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.LazyThreadSafetyMode

/**
 *  管理员和成员个人可见目录
 * @Description: 群详情-文档-管理员和成员个人可见目录列表页 viewModel
 */
class DocsNativeCategoryGroupTeamViewModel(
        application: Application,
        private val mLifeOwner: LifecycleOwner) : BaseAndroidViewModel(application) {

    /**
     * Receives first-page and refresh results, including the empty fallback wrapper emitted on
     * failure; both getCategoryGroupTeamList and getCategoryRefreshGroupTeamList publish here.
     */
    private val docsGroupTeamListInner = PublishSubject.create<DocsNativeCategoryGroupTeamWrapper>()
    @get:SchedulerSupport("mainThread")
    val docsGroupTeamListData: Flowable<DocsNativeCategoryGroupTeamWrapper> = docsGroupTeamListInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Receives only successful "load more" pages; failures of getCategoryGroupTeamListMore emit
     * nothing here.
     */
    private val docsGroupTeamListMoreInner = PublishSubject.create<DocsNativeCategoryGroupTeamWrapper>()
    @get:SchedulerSupport("mainThread")
    val docsGroupTeamListMoreListData: Flowable<DocsNativeCategoryGroupTeamWrapper> = docsGroupTeamListMoreInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Receives the truncated wrapper built by getCategoryGroupTeamWithCustomCount; failures are
     * only logged.
     */
    private val docsGroupTeamListWithCustomCountInner = PublishSubject.create<DocsNativeCategoryGroupTeamWrapper>()
    @get:SchedulerSupport("mainThread")
    val docsGroupTeamListWithCustomCountListData: Flowable<DocsNativeCategoryGroupTeamWrapper> = docsGroupTeamListWithCustomCountInner.toFlowable(BackpressureStrategy.LATEST)


    /**
     * Carries the star result: the repository's map on success, or a map with "result" set to "ok"
     * or "no" plus "msg" on failure.
     */
    private val groupTeamStarDataInner = PublishSubject.create<Map<String, String>>()
    @get:SchedulerSupport("mainThread")
    val groupTeamStarData: Flowable<Map<String, String>> = groupTeamStarDataInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Carries permission results, plus a fallback bean on failure only while the network is
     * available.
     */
    private val groupTeamCheckFilePermissionInner = PublishSubject.create<DocsNativeCheckFileBean>()
    @get:SchedulerSupport("mainThread")
    val groupTeamCheckFilePermission: Flowable<DocsNativeCheckFileBean> = groupTeamCheckFilePermissionInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Emits the bean to open, with its linkUrl rewritten when a shortcut link was resolved.
     */
    private val groupTeamJumpDataInner = PublishSubject.create<DocsNativeCategoryGroupTeamBean>()
    @get:SchedulerSupport("mainThread")
    val groupTeamJumpUrlData: Flowable<DocsNativeCategoryGroupTeamBean> = groupTeamJumpDataInner.toFlowable(BackpressureStrategy.LATEST)

    companion object{
        // Log tag for most messages written by this view model.
        const val TAG = "DocsNativeCategoryGroupTeamViewModel"

        const val PAGE_COUNT = 30

        const val ORDER_BY_DESC = "DESC"

        const val ORDER_TIME = "mtime"
    }


    /**
     * 快捷方式fileId -> 替换后的真实链接信息缓存
     */
    private val  replaceLinkInfoMap: ConcurrentHashMap<Long, GroupTeamLinkBean> by lazy(LazyThreadSafetyMode.NONE) {
        // Keyed by the shortcut item's own fileId; values hold the resolved linkId and the
        // target's fileId, groupId and driveId. LazyThreadSafetyMode.NONE does no locking on first
        // access, although the map itself is concurrent.
        ConcurrentHashMap<Long, GroupTeamLinkBean>()
    }

    /**
     * 获取管理员和成员个人可见目录文档列表
     */
    fun getCategoryGroupTeamList(
            groupId: Long,
            driveId: String,
            parentId: Long,
            orderName: String,
            orderBy: String,
            order: String,
            nextPageToken: String,
            count: Int,
            filter: String,
            needCache: Boolean = true) {
        // The same hashCode() is passed to the repository and to the prefetch call, so onCleared
        // can unregister what this instance registered.
        RxLifecycleConvert.bindLifecycle(
                DocsNativeCategoryGroupTeamRepository.getCategoryGroupTeamList(
                        hashCode(),
                        groupId,
                        driveId,
                        parentId,
                        orderName,
                        orderBy,
                        order,
                        nextPageToken,
                        count,
                        filter,
                        needCache),
                mLifeOwner,
                Lifecycle.Event.ON_DESTROY

        ).subscribe({
            DocsAccelerateSdkUtil.prefetchWithSyncByKSDocsLib(hashCode())
            //数据获取到了
            docsGroupTeamListInner.onNext(it)
        }) {
            //获取错误
            var _e: GroupTeamInfoErrorMapper.GroupTeamInfoErrorWrapException? = null
            // Only the wrapped group-team error gets showError = true and a toast; any other
            // throwable still produces an empty page but with a null error.
            if (it is GroupTeamInfoErrorMapper.GroupTeamInfoErrorWrapException) {
                _e = it
                _e.showError = true
                WToastUtil.show(it.message)
            }
            // A fallback page echoes the requested nextPageToken and filter with empty lists, so
            // the UI can render an empty state instead of waiting.
            docsGroupTeamListInner.onNext(
                    DocsNativeCategoryGroupTeamWrapper(
                            nextPageToken,
                            filter,
                            ArrayList(),
                            ArrayList(),
                            ArrayList(),
                            null,
                            false,
                            _e
                    ))
            WLog.log(TAG, "getCategoryList fail:${it.message}")
        }
    }

    /**
     * 获取管理员和成员个人可见目录文档刷新时，强制从服务器获取数据
     */
    fun getCategoryRefreshGroupTeamList(
            groupId: Long,
            driveId: String,
            parentId: Long,
            orderName: String,
            orderBy: String,
            order: String,
            nextPageToken: String,
            count: Int,
            include: String,
            filter: String,
            needCache: Boolean = true) {
        // Refresh forces a server fetch by passing true as the final argument; otherwise it
        // mirrors the first-page load.
        RxLifecycleConvert.bindLifecycle(
                DocsNativeCategoryGroupTeamRepository.getCategoryGroupTeamListServer(
                        hashCode(),
                        groupId,
                        driveId,
                        parentId,
                        orderName,
                        orderBy,
                        order,
                        nextPageToken,
                        count,
                        filter,
                        needCache,
                        true),
                mLifeOwner,
                Lifecycle.Event.ON_DESTROY
        ).subscribe({
            DocsAccelerateSdkUtil.prefetchWithSyncByKSDocsLib(hashCode())
            //数据获取到了
            docsGroupTeamListInner.onNext(it)
        }) {
            //获取错误
            var _e: GroupTeamInfoErrorMapper.GroupTeamInfoErrorWrapException? = null
            if (it is GroupTeamInfoErrorMapper.GroupTeamInfoErrorWrapException) {
                _e = it
                // Unlike the first-page load, the error is marked showError = false, although a
                // toast is still shown for this error type.
                _e.showError = false
                WToastUtil.show(it.message)
            }
            docsGroupTeamListInner.onNext(
                    DocsNativeCategoryGroupTeamWrapper(
                            nextPageToken,
                            filter,
                            ArrayList(),
                            ArrayList(),
                            ArrayList(),
                            null,
                            false,
                            _e
                    ))
            WLog.log(TAG, "getCategoryRefreshGroupTeamList fail:${it.message}")
        }
    }

    /**
     * Each non-null bean ends up in groupTeamJumpDataInner once: directly for ordinary items,
     * after a cache hit, or after the network lookup either succeeds or fails. A null bean is
     * logged and nothing is emitted.
     */
    fun fetchJumpDocsUrl(groupTeamBean: DocsNativeCategoryGroupTeamBean?) {
        if (groupTeamBean == null) {
            WLog.log(TAG, "fetchShortCutLinkSid param is null")
            return
        }
        // Only names that DocsUtils recognises as shortcuts go through link resolution; everything
        // else is emitted unchanged.
        if (DocsUtils.isShortCutLink(groupTeamBean.fileName)) {
            //判断一下缓存有数据，就不需要重新获取LinkId了
            val map: ConcurrentHashMap<Long, GroupTeamLinkBean> = replaceLinkInfoMap

            //取出map的key
            val keys = map.keys()
            // The key enumeration is copied into a list to test membership; a hit means this
            // shortcut was resolved before in this view model.
            val list = Collections.list(keys)
            if (list.contains(groupTeamBean.fileId)) {
                //缓存里有数据
                val linkInfo = map[groupTeamBean.fileId]
                linkInfo?.run {
                    // Re-applying the cached values is harmless: the URL's last segment already
                    // equals linkId, so the replace changes nothing and the same entry is stored
                    // again.
                    replaceLinkId(groupTeamBean, linkId, fileId, groupId, driveId)
                }
                groupTeamJumpDataInner.onNext(groupTeamBean)
            } else {
                //没在缓存中找到数据重新请求网络
                RxLifecycleConvert.bindLifecycle(
                        DocsNativeCategoryDocumentRepository.fetchShortCutLinkInfo(groupTeamBean.fileId),
                        mLifeOwner,
                        Lifecycle.Event.ON_DESTROY
                ).subscribe({ serverBean: DocsNativeCategoryShortCutServerBean ->
                    replaceLinkId(
                            groupTeamBean = groupTeamBean,
                            linkId = serverBean.linkId,
                            fileId = serverBean.srcFileId,
                            groupId = serverBean.groupId,
                            driveId = serverBean.driveId
                    )
                    groupTeamJumpDataInner.onNext(groupTeamBean)

                }, {
                    //获取失败直接跳转
                    groupTeamJumpDataInner.onNext(groupTeamBean)
                    // On failure the bean is emitted unmodified, so the caller still opens the
                    // original shortcut URL.
                    WLog.log("DocsNativeCategoryDocumentViewModel", "fetchJumpDocsUrl fail:${it.message}")
                })
            }
        } else {
            groupTeamJumpDataInner.onNext(groupTeamBean)
        }
    }

    /**
     * Mutates the passed bean in place. Every occurrence of the URL's last path segment is
     * replaced by linkId; for example a URL ending in /abc with linkId xyz ends in /xyz. An empty
     * or null linkId leaves the URL untouched and caches nothing.
     */
    private fun replaceLinkId(groupTeamBean: DocsNativeCategoryGroupTeamBean, linkId: String?, fileId: Long?, groupId: Long?, driveId: String?) {
        //替换掉一部分url的值
        val urlOld = Uri.parse(groupTeamBean.linkUrl)
        if (linkId != null && linkId.isNotEmpty()) {
            groupTeamBean.linkUrl = groupTeamBean.linkUrl.replace(urlOld.lastPathSegment
                    ?: "", linkId)

            //map保存一下数据，后续不再需要再次请求网络
            replaceLinkInfoMap.put(groupTeamBean.fileId, GroupTeamLinkBean(linkId, fileId, groupId, driveId))
        }
    }

    /**
     * Returns null for any fileId that has not been resolved through replaceLinkId in this
     * instance.
     */
    fun acquireReplaceId(fileId: Long) = replaceLinkInfoMap[fileId]

    /**
     * 添加/取消收藏
     */
    fun updateCategoryGroupTeamStar(fileId: Long, groupId: Long, open: Boolean) {
        // The request sends "on" to add a favourite and "off" to remove it, always with the item
        // type "file".
        val openStatusStr = if (open) "on" else "off"
        val docStarMarkReq = DocStarMarkReq(fileId, groupId, "file", openStatusStr)
        RxLifecycleConvert.bindLifecycle(
                DocsNativeRecentMoreRepository.updateStarStatus(docStarMarkReq),
                mLifeOwner,
                Lifecycle.Event.ON_DESTROY
        ).subscribe({
            groupTeamStarDataInner.onNext(it)
        }, {
            WLog.log("DocsNativeMoreViewModel", "updateStarStatus fail:${it.message}")
            val map = LinkedHashMap<String,String>()
            // Maps the throwable to a pair whose first value is an error key and whose second is
            // the message placed under "msg".
            val pairError = DocsErrorHandler.acquireExceptionKey(it, UpdateStarErrorMapper::class)
            // Duplicate-add and failed-delete keys count as success because the item is already in
            // the requested state; every other key reports "no".
            when(pairError.first){
                "tag_item_duplicated","del_tag_item_failed"->{
                    //已收藏/已取消收藏，按成功处理
                    map["result"] = "ok"
                }else->{
                map["result"] = "no"
            }
            }
            map["msg"] = pairError.second
            groupTeamStarDataInner.onNext(map)
        })
    }

    /**
     * 获取管理员和成员个人可见目录文档列表
     */
    fun getCategoryGroupTeamListMore(
            groupId: Long,
            driveId: String,
            parentId: Long,
            orderName: String,
            orderBy: String,
            order: String,
            nextPageToken: String,
            count: Int,
            include: String,
            filter: String) {
        // Always fetches from the server and passes false for caching, so extra pages go straight
        // to the UI.
        RxLifecycleConvert.bindLifecycle(
                DocsNativeCategoryGroupTeamRepository.getCategoryGroupTeamListServer(
                        hashCode(),
                        groupId,
                        driveId,
                        parentId,
                        orderName,
                        orderBy,
                        order,
                        nextPageToken,
                        count,
                        filter,
                        false),
                mLifeOwner,
                Lifecycle.Event.ON_DESTROY

        ).subscribe({
            DocsAccelerateSdkUtil.prefetchWithSyncByKSDocsLib(hashCode())
            //数据获取到了
            docsGroupTeamListMoreInner.onNext(it)
        }) {
            //查看更多，暂时不处理错误结果了
            WLog.log(TAG, "getCategoryGroupTeamListMore fail:${it.message}")
        }
    }

    /**
     * 按自定义数量获取列表，并截取到指定id所在的位置
     */
    fun getCategoryGroupTeamWithCustomCount(
            id: Long,
            groupId: Long,
            driveId: String,
            parentId: Long,
            orderBy: String,
            order: String,
            nextPageToken: String,
            count: Int,
            filter: String) {
        RxLifecycleConvert.bindLifecycle(
                DocsNativeCategoryGroupTeamRepository.getCategoryGroupTeamListServerWithCustomCount(
                        hashCode(),
                        groupId,
                        driveId,
                        parentId,
                        orderBy,
                        order,
                        nextPageToken,
                        count,
                        filter
                ),
                mLifeOwner,
                Lifecycle.Event.ON_DESTROY
        ).map {
            //自定义逻辑，滚动到指定position
            //先在文件夹列表中查找，找不到再查文件列表
            val sizeFolder: Int = it.dataFolderList.size
            // Both lists are searched in reverse, so count is an index from the end; a reversed
            // index r is the original index size - 1 - r.
            val reverseListFoloder: List<DocsNativeCategoryGroupTeamBean> = it.dataFolderList.reversed()

            val sizeFile: Int = it.dataFileList.size
            val reverseListFile: List<DocsNativeCategoryGroupTeamBean> = it.dataFileList.reversed()

            var isFolder = false
            // With id -1 the search is meant to match nothing and count starts at -1; otherwise an
            // unmatched id leaves count at 0.
            var count = if (id == -1L) -1 else 0

            for ((index, x) in reverseListFoloder.withIndex()) {
                if (x.fileId == id) {
                    count = index
                    isFolder = true
                    break
                }
            }

            if (!isFolder) {
                for ((index, x) in reverseListFile.withIndex()) {
                    if (x.fileId == id) {
                        count = index
                        break
                    }
                }
            }

            // Folder hit: with five folders and the target third, the reversed index is 2, i is 1
            // and subList(0, 2) keeps the two folders before it. When the target is the first
            // folder, count equals size - 1, i is 0 and subList(0, 1) keeps that folder. All files
            // are kept.
            val groupTeamWrapper = if (isFolder) {
                var i = 0
                if (count != it.dataFolderList.size - 1) {
                    i = 1
                }
                //目标id 在文件夹列表
                DocsNativeCategoryGroupTeamWrapper(it.nextPageToken, it.nextFilter,
                        it.dataFolderList.subList(0, sizeFolder - (count + i)), it.dataFileList)
            } else {
                // File branch: the folder list is kept whole. With id -1 and five files, count is
                // -1, i is 1 and all five files stay. coerceIn keeps the end index within
                // 0..sizeFile, which matters for an empty list where the arithmetic gives 1.
                var i = 0
                if (count != it.dataFileList.size - 1) {
                    i = 1
                }
                //目标id 在文件列表
                DocsNativeCategoryGroupTeamWrapper(it.nextPageToken, it.nextFilter,
                        it.dataFolderList, it.dataFileList.subList(0, (sizeFile - (count + i)).coerceIn(0, sizeFile)))
            }
            groupTeamWrapper
        }.subscribe({
            // Prefetch runs only after the truncated wrapper has been built and delivered
            // successfully.
            DocsAccelerateSdkUtil.prefetchWithSyncByKSDocsLib(hashCode())
            //数据获取到了
            docsGroupTeamListWithCustomCountInner.onNext(it)
        }) {
            WLog.log(TAG, "getCategoryGroupTeamWithCustomCount fail:${it.message}")
        }
    }

    /**
     * 检测文件权限
     */
    fun checkFilePermission(sid: String, fileId: Long, cropId: Long, groupId: Long) {
        RxLifecycleConvert.bindLifecycle(
                DocsNativeCategoryGroupTeamRepository.checkFilePermission(
                        sid, fileId, cropId, groupId),
                mLifeOwner,
                Lifecycle.Event.ON_DESTROY
        ).subscribe({
            //数据获取到了
            groupTeamCheckFilePermissionInner.onNext(it)
        }) {
            //获取错误
            if(WNetworkUtil.isNetworkAvailable()){
                //网络异常不走传入的错误地址
                groupTeamCheckFilePermissionInner.onNext(
                    DocsNativeCheckFileBean(false, true, 0L, "", true)
                )
            }
            // When the network is unavailable, the failure is only logged and no permission result
            // is emitted, so observers receive nothing.
            WLog.log(TAG, "checkFilePermission fail:${it.message}")
        }
    }

    /**
     * 更新群item的列表
     */
    fun updateGroupItemCache(
            nextPageToken: String,
            groupId: Long,
            parentId: Long,
            isFolder: Boolean,
            filter: String,
            order: String,
            docsNativeGroupItemList: List<DocsNativeCategoryGroupTeamBean>?,
            @DocsNativeCategoryGroupTeamRepository.DocsNativeGroupTeamOperateType operateType: Int) {
        // The cache update runs on the io scheduler, and its completion is observed on the main
        // thread.
        val completable = RxLifecycleConvert.bindLifecycle(
                DocsNativeCategoryGroupTeamRepository.updateGroupTeamListCache(
                        nextPageToken, groupId, parentId, isFolder, filter, order, docsNativeGroupItemList, operateType),
                mLifeOwner,
                Lifecycle.Event.ON_DESTROY
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // The outcome is only logged; callers get no signal about success or failure.
        RxLifecycleConvert.bindLifecycle(
                completable,
                mLifeOwner,
                Lifecycle.Event.ON_DESTROY
        ).subscribe({
            WLog.log(TAG, "updateGroupItemCache success")
        }) {
            WLog.log(TAG, "updateGroupItemCache fail:${it.message}")
        }
    }

    /**
     * Releases the prefetch registration made under this instance's hashCode() by the list loads.
     */
    override fun onCleared() {
        super.onCleared()
        //加速近端取消注册
        DocsAccelerateSdkUtil.unregisterPrefetchDataByKSDocsLib(hashCode())
    }

    /**
     * Injects the Application and the LifecycleOwner that every subscription binds to, because the
     * default factory cannot pass constructor arguments.
     */
    class Factory(private val mApplication: Application, private val lifeOwner: LifecycleOwner) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns this view model whatever modelClass is requested, through an unchecked cast.
            return DocsNativeCategoryGroupTeamViewModel(mApplication, lifeOwner) as T
        }
    }
}
