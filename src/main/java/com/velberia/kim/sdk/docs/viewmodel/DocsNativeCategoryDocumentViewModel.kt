/*
 * Loads group/team document lists, resolves the real link behind shortcut files, toggles star
 * status, checks shortcut permission and updates the list cache, each by calling a repository and
 * binding the stream to the lifecycle owner until ON_DESTROY. Each result is pushed into a private
 * PublishSubject, and the view observes that subject through a Flowable with LATEST backpressure.
 * Because these are PublishSubjects, observers must subscribe before a request starts or they miss
 * its emission. Most failures are turned into an empty wrapper, a result map or a substitute bean,
 * so observers still receive an answer. The only shared state is the shortcut link cache, which
 * replaceLinkId fills and which fetchJumpDocsUrl and acquireReplaceId read.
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
import java.util.concurrent.ConcurrentHashMap

/**
 * mLifeOwner binds every request made here, so pending work is disposed when the owner reaches
 * ON_DESTROY, not when this ViewModel is cleared.
 */
class DocsNativeCategoryDocumentViewModel(
    application: Application,
    private val mLifeOwner: LifecycleOwner
) : BaseAndroidViewModel(application) {

    // 文档列表默认数据
    private val docsDocumentListInner: PublishSubject<DocsNativeCategoryGroupTeamWrapper> = PublishSubject.create()
    /**
     * The SchedulerSupport annotation only documents the scheduler. The list methods add no
     * observeOn here, so the emitting thread is whatever the repository stream and bindLifecycle
     * deliver on.
     */
    @get:SchedulerSupport("mainThread")
    val docsDocumentListData: Flowable<DocsNativeCategoryGroupTeamWrapper> = docsDocumentListInner.toFlowable(BackpressureStrategy.LATEST)

    // 文档列表加载更多数据
    private val docsDocumentListMoreInner: PublishSubject<DocsNativeCategoryGroupTeamWrapper> = PublishSubject.create()
    /**
     * Load-more pages go to their own stream, so the view can append them instead of replacing the
     * first page.
     */
    @get:SchedulerSupport("mainThread")
    val docsDocumentListMoreListData: Flowable<DocsNativeCategoryGroupTeamWrapper> = docsDocumentListMoreInner.toFlowable(BackpressureStrategy.LATEST)

    // 截取到指定文件之前的文档列表数据
    private val docsDocumentListWithCustomCountInner: PublishSubject<DocsNativeCategoryGroupTeamWrapper> = PublishSubject.create()
    /**
     * Carries the list trimmed by getCategoryDocumentWithCustomCount; it emits nothing when that
     * request fails.
     */
    @get:SchedulerSupport("mainThread")
    val docsDocumentListWithCustomCountListData: Flowable<DocsNativeCategoryGroupTeamWrapper> = docsDocumentListWithCustomCountInner.toFlowable(BackpressureStrategy.LATEST)

    // 更新收藏态数据
    private val docsDocumentStarDataInner: PublishSubject<Map<String, String>> = PublishSubject.create()
    /**
     * On failure the map holds "result" ("ok" or "no") and "msg". On success it holds whatever map
     * the repository returned.
     */
    @get:SchedulerSupport("mainThread")
    val docsDocumentStarData: Flowable<Map<String, String>> = docsDocumentStarDataInner.toFlowable(BackpressureStrategy.LATEST)

    //判断快捷方式是否有权限
    private val documentCheckFilePermissionInner: PublishSubject<DocsNativeCheckFileBean> = PublishSubject.create()
    /**
     * Also receives a substitute bean when the check fails while the network is available.
     */
    @get:SchedulerSupport("mainThread")
    val documentCheckFilePermission: Flowable<DocsNativeCheckFileBean> = documentCheckFilePermissionInner.toFlowable(BackpressureStrategy.LATEST)

    // 群文件快捷方式跳转信息数据
    private val groupTeamJumpDataInner: PublishSubject<DocsNativeCategoryGroupTeamBean> = PublishSubject.create()
    /**
     * Emits the same bean instance that was passed in, with linkUrl rewritten in place when a
     * shortcut link id was resolved.
     */
    @get:SchedulerSupport("mainThread")
    val groupTeamJumpUrlData: Flowable<DocsNativeCategoryGroupTeamBean> = groupTeamJumpDataInner.toFlowable(BackpressureStrategy.LATEST)

    // 缓存代理链接的对应的linkId
    private val replaceLinkInfoMap by lazy(LazyThreadSafetyMode.NONE) { ConcurrentHashMap<Long, GroupTeamLinkBean>() }

    // 群/团队文件列表获取的默认方法
    fun getCategoryDocumentList(
        needFake: Boolean,
        groupId: Long,
        driveId: String,
        parentId: Long,
        orderName: String,
        orderBy: String,
        order: String,
        nextPageToken: String,
        count: Int,
        filter: String,
        needCache: Boolean = true
    ) {
        // This ViewModel's hashCode() goes to the repository and, on success, to the prefetch
        // call, so both refer to the same instance key.
        RxLifecycleConvert.bindLifecycle(
            DocsNativeCategoryDocumentRepository.getCategoryDocumentList(
                hashCode(), needFake, groupId, driveId, parentId, orderName, orderBy, order, nextPageToken, count, filter, needCache
            ),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe({
            // Prefetch is triggered before the page is handed to observers.
            DocsAccelerateSdkUtil.prefetchWithSyncByKSDocsLib(hashCode())
            docsDocumentListInner.onNext(it)
        }, {
            // Only GroupTeamInfoErrorWrapException is shown to the user and passed along in the
            // wrapper. Any other error yields a null exception and is only logged.
            val exception = if (it is GroupTeamInfoErrorMapper.GroupTeamInfoErrorWrapException) {
                it.showError = true
                WToastUtil.show(it.message)
                it
            } else {
                null
            }
            // The empty wrapper echoes the requested nextPageToken and filter with empty lists and
            // false, so the view can stop loading without receiving data.
            docsDocumentListInner.onNext(
                DocsNativeCategoryGroupTeamWrapper(
                    nextPageToken, filter, arrayListOf(), arrayListOf(), arrayListOf(), null, false, exception
                )
            )
            WLog.log(TAG, "getCategoryDocumentList fail:${it.message}")
        })
    }

    // 群/团队文件列表刷新
    fun getCategoryRefreshDocumentList(
        needFake: Boolean,
        groupId: Long,
        driveId: String,
        parentId: Long,
        orderName: String,
        orderBy: String,
        order: String,
        nextPageToken: String,
        count: Int,
        filter: String,
        needCache: Boolean = true
    ) {
        // The refresh path always asks the server-side repository method, with a trailing true,
        // and emits on the same stream as the default load.
        RxLifecycleConvert.bindLifecycle(
            DocsNativeCategoryDocumentRepository.getCategoryDocumentListServer(
                hashCode(), needFake, groupId, driveId, parentId, orderName, orderBy, order, nextPageToken, count, filter, needCache, true
            ),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe({
            DocsAccelerateSdkUtil.prefetchWithSyncByKSDocsLib(hashCode())
            docsDocumentListInner.onNext(it)
        }, {
            val exception = if (it is GroupTeamInfoErrorMapper.GroupTeamInfoErrorWrapException) {
                // Unlike the default load, showError is false here, although the toast is still
                // shown.
                it.showError = false
                WToastUtil.show(it.message)
                it
            } else {
                null
            }
            docsDocumentListInner.onNext(
                DocsNativeCategoryGroupTeamWrapper(
                    nextPageToken, filter, arrayListOf(), arrayListOf(), arrayListOf(), null, false, exception
                )
            )
            WLog.log(TAG, "getCategoryRefreshDocumentList fail:${it.message}")
        })
    }

    // 获取跳转url接口
    fun fetchJumpDocsUrl(
        groupTeamBean: DocsNativeCategoryGroupTeamBean?
    ) {
        // A null bean is logged and dropped, so no jump emission happens for it.
        if (groupTeamBean == null) {
            WLog.log(TAG, "fetchShortCutLinkSid param is null")
            return
        }
        // Only shortcut file names need link resolution. Other files are emitted unchanged at the
        // end.
        if (DocsUtils.isShortCutLink(groupTeamBean.fileName)) {
            val keysList = replaceLinkInfoMap.keys()
            val fileIdList = keysList.toList()
            // A fileId already in the cache skips the network and reuses the stored link info.
            if (fileIdList.contains(groupTeamBean.fileId)) {
                // If the lookup yields null, the bean is still emitted, with its URL unchanged.
                val linkInfo = replaceLinkInfoMap[groupTeamBean.fileId]
                linkInfo?.let {
                    replaceLinkId(
                        groupTeamBean,
                        it.linkId,
                        it.fileId,
                        it.groupId,
                        it.driveId
                    )
                }
                groupTeamJumpDataInner.onNext(groupTeamBean)
            } else {
                // On a cache miss, the shortcut's link info is fetched, and replaceLinkId rewrites
                // the URL and caches the result before the emission.
                RxLifecycleConvert.bindLifecycle(
                    DocsNativeCategoryDocumentRepository.fetchShortCutLinkInfo(groupTeamBean.fileId),
                    mLifeOwner,
                    Lifecycle.Event.ON_DESTROY
                ).subscribe({ bean ->
                    replaceLinkId(
                        groupTeamBean,
                        bean.linkId,
                        bean.srcFileId,
                        bean.groupId,
                        bean.driveId
                    )
                    groupTeamJumpDataInner.onNext(groupTeamBean)
                }, {
                    // On a failed fetch the bean still goes out with its original linkUrl, so the
                    // jump is not blocked.
                    groupTeamJumpDataInner.onNext(
                        groupTeamBean
                    )
                    WLog.log(TAG, "fetchJumpDocsUrl fail:${it.message}")
                })
            }
        } else {
            groupTeamJumpDataInner.onNext(groupTeamBean)
        }
    }

    // 替换链接中的linkId，并缓存替换信息
    private fun replaceLinkId(groupTeamBean: DocsNativeCategoryGroupTeamBean, linkId: String?, fileId: Long?, groupId: Long?, driveId: String?) {
        val originQueryId = Uri.parse(groupTeamBean.linkUrl)
        // A null or empty linkId leaves the URL as it is and caches nothing, so the next call
        // fetches again.
        if (linkId?.isNotEmpty() == true) {
            val lastSegment = originQueryId.lastPathSegment
            if (!lastSegment.isNullOrEmpty()) {
                // When a cached entry is reapplied to a bean that was already rewritten, the
                // segment equals linkId, so the replace changes nothing.
                groupTeamBean.linkUrl = groupTeamBean.linkUrl.replace(lastSegment, linkId)
            }
            // The key is the shortcut's own fileId. The value stores the target ids, which are
            // srcFileId on the fetch path.
            replaceLinkInfoMap[groupTeamBean.fileId] = GroupTeamLinkBean(linkId, fileId, groupId, driveId)
        }
    }

    /**
     * Returns null until fetchJumpDocsUrl has resolved a non-empty linkId for this fileId.
     */
    fun acquireReplaceId(fileId: Long): GroupTeamLinkBean? {
        return replaceLinkInfoMap[fileId]
    }

    // 更新收藏态
    fun updateCategoryDocumentStar(fileId: Long, groupId: Long, open: Boolean) {
        // open maps to "on" and false maps to "off". The request always marks the item as type
        // "file".
        val statusStr = if (open) "on" else "off"
        val docsRecentMoreReq =
            DocStarMarkReq(fileId, groupId, "file", statusStr)
        RxLifecycleConvert.bindLifecycle(
            DocsNativeRecentMoreRepository.updateStarStatus(docsRecentMoreReq),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe({
            docsDocumentStarDataInner.onNext(it)
        }, {
            WLog.log(TAG, "updateStarStatus fail:${it.message}")
            val result = mutableMapOf<String, String>()
            val exceptionKey = DocsErrorHandler.acquireExceptionKey(it, UpdateStarErrorMapper::class)
            // These two error keys are reported as "ok", with the error message attached. Every
            // other failure reports "no".
            if (exceptionKey.first == "tag_item_duplicated" || exceptionKey.first == "del_tag_item_failed") {
                result["result"] = "ok"
            } else {
                result["result"] = "no"
            }
            result["msg"] = exceptionKey.second
            docsDocumentStarDataInner.onNext(result)
        })
    }

    // 群/团队文件列表更多拉取
    fun getCategoryDocumentListMore(
        needFake: Boolean,
        groupId: Long,
        driveId: String,
        parentId: Long,
        orderName: String,
        orderBy: String,
        order: String,
        nextPageToken: String,
        count: Int,
        filter: String
    ) {
        // A load-more request passes false for the cache flag, and it has no refresh argument.
        RxLifecycleConvert.bindLifecycle(
            DocsNativeCategoryDocumentRepository.getCategoryDocumentListServer(
                hashCode(), needFake, groupId, driveId, parentId, orderName, orderBy, order, nextPageToken, count, filter, false
            ),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe({
            DocsAccelerateSdkUtil.prefetchWithSyncByKSDocsLib(hashCode())
            docsDocumentListMoreInner.onNext(it)
        }, {
            // A failed page emits an empty wrapper with a null exception and shows no toast.
            docsDocumentListMoreInner.onNext(
                DocsNativeCategoryGroupTeamWrapper(
                    nextPageToken, filter, arrayListOf(), arrayListOf(), arrayListOf(), null, false, null
                )
            )
            WLog.log(TAG, "getCategoryDocumentListMore fail:${it.message}")
        })
    }

    // 拉取文档列表，并截取到指定id的文件之前
    fun getCategoryDocumentWithCustomCount(
        needFake: Boolean,
        id: Long,
        groupId: Long,
        driveId: String,
        parentId: Long,
        orderBy: String,
        order: String,
        nextPageToken: String,
        count: Int,
        filter: String
    ) {
        RxLifecycleConvert.bindLifecycle(
            DocsNativeCategoryDocumentRepository.getCategoryDocumentListServerWithCustomCount(
                hashCode(), needFake, groupId, driveId, parentId, orderBy, order, nextPageToken, count, filter
            ),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        ).map {
            // The search runs over reversed lists, so each position counts from the end. Folders
            // are searched first, and files only if no folder matches.
            val folderListSize = it.dataFolderList.size
            val reverseFolderList = it.dataFolderList.reversed()
            val fileListSize = it.dataFileList.size
            val reverseFileList = it.dataFileList.reversed()
            // With id -1 nothing is trimmed. An id that is not found starts at 0, so the last file
            // is dropped, unless the list has exactly one file, in which case it is kept.
            var removePosition = if (id == -1L) -1 else 0
            var hasDeleteFolder = false
            val folderPosition = reverseFolderList.indexOfFirst { fileInfo ->
                fileInfo.fileId == id
            }
            if (folderPosition >= 0) {
                removePosition = folderPosition
                hasDeleteFolder = true
            }
            if (!hasDeleteFolder) {
                val position = reverseFileList.indexOfFirst { fileInfo ->
                    fileInfo.fileId == id
                }
                if (position >= 0) {
                    removePosition = position
                }
            }

            if (hasDeleteFolder) {
                // Folder example: for [A,B,C,D] with id C, the reversed index is 1 and
                // isRemoveLast is 1, so subList(0, 2) keeps [A,B]. For id A the index is 3, which
                // equals size-1, so A itself is kept.
                val isRemoveLast = if (removePosition == it.dataFolderList.size - 1) {
                    0
                } else {
                    1
                }
                DocsNativeCategoryGroupTeamWrapper(
                    it.nextPageToken,
                    it.nextFilter,
                    it.dataFolderList.subList(0, folderListSize - (removePosition + isRemoveLast)),
                    it.dataFileList
                )
            } else {
                // File example: for [F1..F5] with id F4, the index is 1, so subList(0, 5-2) keeps
                // [F1,F2,F3] and leaves the folder list whole.
                val isRemoveLast = if (removePosition == it.dataFileList.size - 1) {
                    0
                } else {
                    1
                }
                if (removePosition > -1) {
                    DocsNativeCategoryGroupTeamWrapper(
                        it.nextPageToken,
                        it.nextFilter,
                        it.dataFolderList,
                        it.dataFileList.subList(0, (fileListSize - (removePosition + isRemoveLast)).coerceIn(0, fileListSize))
                    )
                } else {
                    // This branch runs only for id -1 and keeps nativeFakeList. For an empty list
                    // the end index becomes 1, and coerceIn clamps it to 0.
                    DocsNativeCategoryGroupTeamWrapper(
                        it.nextPageToken,
                        it.nextFilter,
                        it.dataFolderList,
                        it.dataFileList.subList(0, (fileListSize - (removePosition + isRemoveLast)).coerceIn(0, fileListSize)),
                        it.nativeFakeList
                    )
                }
            }
        }.subscribe({
            DocsAccelerateSdkUtil.prefetchWithSyncByKSDocsLib(hashCode())
            docsDocumentListWithCustomCountInner.onNext(it)
        }, {
            // A failure here is only logged, so the custom-count stream emits nothing.
            WLog.log(TAG, "getCategoryDocumentWithCustomCount fail:${it.message}")
        })
    }

    // 检查快捷方式是否有权限
    fun checkFilePermission(
        sid: String,
        fileId: Long,
        cropId: Long,
        groupId: Long,
        driveId: String
    ) {
        RxLifecycleConvert.bindLifecycle(
            DocsNativeCategoryGroupTeamRepository.checkFilePermission(
                sid,
                fileId,
                cropId,
                groupId,
                driveId
            ),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe({
            documentCheckFilePermissionInner.onNext(it)
        }, {
            // A failure with the network available still emits a bean meant to show the shortcut
            // as permitted. With no network, nothing is emitted.
            if (WNetworkUtil.isNetworkAvailable()){
                //服务端没返回也显示有权限
                documentCheckFilePermissionInner.onNext(DocsNativeCheckFileBean(false, true, 0L, "", true));
            }
            WLog.log("DocsNativeCategoryGroupTeamViewModel", "checkFilePermission fail:${it.message}")
        })
    }

    // 更新文档列表缓存
    fun updateDocumentItemCache(
        nextPageToken: String, groupId: Long, driveId: String, parentId: Long, isFolder: Boolean,
        filter: String, order: String, docsNativeGroupItemList: List<DocsNativeCategoryGroupTeamBean>, @DocsNativeCategoryGroupTeamRepository.DocsNativeGroupTeamOperateType operateType: Int
    ) {
        // The stream is bound to the lifecycle both before and after the thread switch, runs on
        // the io scheduler and reports back on the main thread. The result is only logged.
        RxLifecycleConvert.bindLifecycle(
            DocsNativeCategoryDocumentRepository.updateDocumentListCache(
                nextPageToken, groupId, driveId, parentId, isFolder, filter, order, docsNativeGroupItemList, operateType
            ),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let {
                RxLifecycleConvert.bindLifecycle(
                    it,
                    mLifeOwner,
                    Lifecycle.Event.ON_DESTROY
                )
            }
            .subscribe({
                WLog.log(TAG, "updateGroupItemCache success")
            }, {
                WLog.log(TAG, "updateDocumentItemCache fail:${it.message}")
            })
    }

    /**
     * A custom factory is needed because the constructor takes a LifecycleOwner, which
     * NewInstanceFactory cannot supply.
     */
    class Factory(
        private val mApplication: Application,
        private val lifeOwner: LifecycleOwner
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The factory ignores modelClass and always builds this ViewModel, so the cast holds
            // only when this class is requested.
            @Suppress("UNCHECKED_CAST")
            return DocsNativeCategoryDocumentViewModel(
                mApplication,
                lifeOwner
            ) as T
        }
    }

    /**
     * The paging constants give callers a page size of 30 and the "DESC" and "mtime" values, which
     * they can pass as count, order and orderName.
     */
    companion object {
        const val TAG = "DocsNativeCategoryDocumentViewModel"

        // 群/团队文件分页参数
        const val PAGE_COUNT = 30

        // 群/团队文件分页排序参数
        const val ORDER_BY_DESC = "DESC"

        // 群/团队文件分页排序参数
        const val ORDER_TIME = "mtime"
    }
}
