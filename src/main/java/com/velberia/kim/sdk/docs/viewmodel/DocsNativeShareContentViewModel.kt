/*
 * Backs a list of shared documents: it loads the first page and later pages of shared items, sets
 * or clears star marks, updates a cache of shared items, rewrites shortcut-link URLs before an
 * item is opened, and checks file permissions. Each request is passed through
 * RxLifecycleConvert.bindLifecycle with the lifecycle owner and ON_DESTROY, and its result is
 * pushed into a private PublishSubject that is exposed as a Flowable with LATEST backpressure.
 * Most failures are turned into ordinary emissions (empty wrapper beans, error maps, a default
 * permission bean) instead of onError, so the subjects stay open. replaceLinkInfoMap is written by
 * replaceLinkId during fetchJumpDocsUrl and read by acquireReplaceId.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.model.DocsNativeCheckFileBean
import com.velberia.kim.sdk.docs.model.DocsNativeHomeShareBean
import com.velberia.kim.sdk.docs.model.DocsNativeStarBean
import com.velberia.kim.sdk.docs.model.GroupTeamLinkBean
import com.velberia.kim.sdk.docs.model.error.UpdateStarErrorMapper
import com.velberia.kim.sdk.docs.model.request.DocStarMarkReq
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryDocumentRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryGroupTeamRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeRecentMoreRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeShareContentRepository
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
 * The Disposables returned by subscribe are never stored; each stream is instead bound to the
 * lifecycle owner with ON_DESTROY.
 */
@SuppressLint("CheckResult")
class DocsNativeShareContentViewModel(
    application: Application,
    private val mLifeOwner: LifecycleOwner
) : BaseAndroidViewModel(application) {
    companion object {
        const val TAG = "DocsNativeShareContentViewModel"

        /**
         * Default filters, used on first load and when load-more gets an empty nextFilter:
         * "linkfileandfolder" when isMine is true, otherwise "link".
         */
        private const val NEXT_LINK_FILTER = "link"
        private const val NEXT_LINK_FOLDER_FILTER = "linkfileandfolder"

    }
    /**
     * PublishSubject does not replay, so a page emitted before a subscriber attaches is lost;
     * LATEST keeps only the newest value when the subscriber falls behind.
     */
    private val docsNativeShareContentItemListMoreDataInner: PublishSubject<DocsNativeHomeShareBean.DocsNativeHomeShareWrapperBean> =
        PublishSubject.create()
    @get:SchedulerSupport("mainThread")
    val docsNativeShareContentItemListMoreData: Flowable<DocsNativeHomeShareBean.DocsNativeHomeShareWrapperBean> =
        docsNativeShareContentItemListMoreDataInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Carries first-page results from fetchShareItemList, including failures wrapped in an empty
     * bean.
     */
    private val docsNativeShareContentItemListDataInner: PublishSubject<DocsNativeHomeShareBean.DocsNativeHomeShareWrapperBean> =
        PublishSubject.create()
    @get:SchedulerSupport("mainThread")
    val docsNativeShareContentItemListData: Flowable<DocsNativeHomeShareBean.DocsNativeHomeShareWrapperBean> =
        docsNativeShareContentItemListDataInner.toFlowable(BackpressureStrategy.LATEST)


    /**
     * Carries the item to open once fetchJumpDocsUrl has finished any link rewriting; the same
     * bean instance is emitted, possibly with a changed linkUrl.
     */
    private val docsShareContentItemJumpDataInner: PublishSubject<DocsNativeHomeShareBean.DocsNativeHomeShareItemBean> =
        PublishSubject.create()
    @get:SchedulerSupport("mainThread")
    val docsShareContentItemJumpData: Flowable<DocsNativeHomeShareBean.DocsNativeHomeShareItemBean> =
        docsShareContentItemJumpDataInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Carries permission results from checkFilePermission, or a default bean after a failure while
     * the network is up.
     */
    private val docsShareContentItemPermissionInner: PublishSubject<DocsNativeCheckFileBean> =
        PublishSubject.create()
    @get:SchedulerSupport("mainThread")
    val docsShareContentItemPermission: Flowable<DocsNativeCheckFileBean> =
        docsShareContentItemPermissionInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Carries the outcome of each star request, whether it succeeded or failed, tagged with the
     * list position so the caller can update that row.
     */
    private val shareContentStarDataInner: PublishSubject<DocsNativeStarBean.DocsNativeStarItemStarOperateBean> =
        PublishSubject.create()
    @get:SchedulerSupport("mainThread")
    val shareContentStarData: Flowable<DocsNativeStarBean.DocsNativeStarItemStarOperateBean> =
        shareContentStarDataInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Keyed by the shortcut item's own fileId; each value holds the resolved linkId plus the
     * target fileId, groupId and driveId. Lazy initialization is unsynchronized (NONE), while the
     * map itself is concurrent.
     */
    private val replaceLinkInfoMap: ConcurrentHashMap<Long, GroupTeamLinkBean> by lazy(LazyThreadSafetyMode.NONE) {
        ConcurrentHashMap()
    }

    /**
     * 星标操作
     */
    fun updateStarStatus(
        updateStarStatus: Boolean,
        fileId: Long,
        groupId: Long,
        itemPosition: Int
    ) {
        // Sends switch "on" when updateStarStatus is true and "off" otherwise, always with source
        // "file".
        RxLifecycleConvert.bindLifecycle(
            DocsNativeRecentMoreRepository.updateStarStatus(
                DocStarMarkReq(
                    fileid = fileId,
                    groupid = groupId,
                    source = "file",
                    switch = if (updateStarStatus) "on" else "off"
                )
            ), mLifeOwner, Lifecycle.Event.ON_DESTROY
        ).subscribe({
            // The response map is copied into a mutable map so starBehavior can be added: true
            // gives "open", false gives "close".
            val paramMap = mutableMapOf<String, String>()
            paramMap.putAll(it)
            paramMap["starBehavior"] =
                if (updateStarStatus) "open"
                else "close"
            val starBean =
                DocsNativeStarBean.DocsNativeStarItemStarOperateBean(itemPosition, fileId, groupId, paramMap)
            shareContentStarDataInner.onNext(starBean)
        }, {
            WLog.log(TAG, "updateStarStatus fail:${it.message}")
            val errorMap = mutableMapOf<String, String>()
            errorMap["starBehavior"] =
                if (updateStarStatus) "open"
                else "close"
            // The first element of the pair is an error key, used to choose the result; the second
            // is the message stored under "msg".
            val error = DocsErrorHandler.acquireExceptionKey(it, UpdateStarErrorMapper::class)
            // Only these two keys give result "ok"; every other key, including an unmapped error,
            // gives "no".
            when (error.first) {
                "tag_item_duplicated",
                "del_tag_item_failed" -> {
                    errorMap["result"] = "ok"
                }
                else -> {
                    errorMap["result"] = "no"
                }
            }
            errorMap["msg"] = error.second
            val starErrBean = DocsNativeStarBean.DocsNativeStarItemStarOperateBean(
                itemPosition,
                fileId,
                groupId,
                errorMap
            )
            // Errors are emitted as normal values on the same subject, so it never terminates and
            // later star requests still reach subscribers.
            shareContentStarDataInner.onNext(starErrBean)

        })
    }

    /**
     * 数据缓存
     */
    fun updateShareContentCache(
        @DocsNativeShareContentRepository.ShareContentCacheOperateType operateType: Int,
        isMine: Boolean,
        docsShareContentItemBean: DocsNativeHomeShareBean.DocsNativeHomeShareItemBean?
    ) {
        // Results are only logged; nothing is emitted to subscribers on success or on failure.
        RxLifecycleConvert.bindLifecycle(
            DocsNativeShareContentRepository.updateShareContentCache(
                operateType,
                isMine,
                docsShareContentItemBean
            ),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe({
            WLog.log(TAG, "updateShareContentCache success")
        }, {
            WLog.log(TAG, "updateShareContentCache fail:${it.message}")
        })
    }

    /**
     * 加载更多
     */
    fun fetchShareItemListMore(isMine: Boolean, offset: String, nextFilter: String) {

        // Example: isMine false and nextFilter "" gives "link"; a non-empty nextFilter from the
        // previous page is passed through unchanged.
        val tempFilterStr  = if (nextFilter.isEmpty()) {
            if (isMine) NEXT_LINK_FOLDER_FILTER else NEXT_LINK_FILTER
        } else {
            nextFilter
        }

        // The view model's hashCode() identifies this screen to both the repository and the
        // prefetch call, so both receive the same key.
        RxLifecycleConvert.bindLifecycle(
            DocsNativeShareContentRepository.fetchShareContentDataFromServer(
                hashCode(),
                isMine,
                offset,
                tempFilterStr
            ),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe({
            // Prefetch runs after every successful page, before subscribers get the data.
            DocsAccelerateSdkUtil.prefetchWithSyncByKSDocsLib(hashCode())
            docsNativeShareContentItemListMoreDataInner.onNext(it)
        }, {
            // The error is wrapped in an empty wrapper bean instead of calling onError. This keeps
            // the subject open for later load-more requests.
            docsNativeShareContentItemListMoreDataInner.onNext(
                DocsNativeHomeShareBean.DocsNativeHomeShareWrapperBean(offset, nextFilter, false, emptyList(), it)
            )
        })
    }

    /**
     * 首次加载显示
     */
    fun fetchShareItemList(isMine: Boolean) {
        // The first load always starts at offset "" with the default filter, and it uses
        // fetchShareContentDataList, whereas load-more uses fetchShareContentDataFromServer.
        val filterStr = if (isMine) NEXT_LINK_FOLDER_FILTER else NEXT_LINK_FILTER
        RxLifecycleConvert.bindLifecycle(
            DocsNativeShareContentRepository.fetchShareContentDataList(
                hashCode(),
                isMine,
                "",
                filterStr
            ),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe({
            DocsAccelerateSdkUtil.prefetchWithSyncByKSDocsLib(hashCode())
            docsNativeShareContentItemListDataInner.onNext(it)
        }, {
            // Unlike load-more, the error wrapper carries empty offset and filter strings, since
            // no page position exists yet.
            docsNativeShareContentItemListDataInner.onNext(
                DocsNativeHomeShareBean.DocsNativeHomeShareWrapperBean("", "", false, emptyList(), it)
            )
        })
    }

    /**
     * 文件快捷跳转获取并替换url
     */
    fun fetchJumpDocsUrl(
        docsShareContentItemBean: DocsNativeHomeShareBean.DocsNativeHomeShareItemBean?
    ) {
        // A null item is only logged and nothing is emitted, so no jump happens.
        docsShareContentItemBean ?: run {
            WLog.log(TAG, "fetchShortCutLinkSid param is null")
            return
        }
        //判定链接快捷方式
        val isShortCutLink = DocsUtils.isShortCutLink(docsShareContentItemBean.fileName)
        // Three outcomes: a cached shortcut is rewritten at once, an uncached shortcut is resolved
        // over the network, and a non-shortcut is emitted unchanged.
        if (isShortCutLink) {
            val replaceKeys = replaceLinkInfoMap.keys()
            // The key enumeration is copied into a list so contains can test for this item's
            // fileId.
            val replaceKeyList = Collections.list(replaceKeys)
            if (replaceKeyList.contains(docsShareContentItemBean.fileId)) {  //内存缓存
                // If the entry is missing when read, the item is still emitted below, with its
                // linkUrl unchanged.
                val linkReplaceBean = replaceLinkInfoMap[docsShareContentItemBean.fileId]
                linkReplaceBean?.let {
                    replaceLinkId(
                        docsShareContentItemBean,
                        it.linkId,
                        it.fileId,
                        it.groupId,
                        it.driveId
                    )
                }
                // The cached path emits synchronously within this call; the network path below
                // emits later.
                docsShareContentItemJumpDataInner.onNext(docsShareContentItemBean)

            } else {  //内存没有，则server优先，数据失败，以当前地址为主
                RxLifecycleConvert.bindLifecycle(
                    DocsNativeCategoryDocumentRepository.fetchShortCutLinkInfo(docsShareContentItemBean.fileId),
                    mLifeOwner, Lifecycle.Event.ON_DESTROY
                ).subscribe({
                    // The server's srcFileId is stored as the target fileId, and the map key stays
                    // the shortcut's own fileId.
                    replaceLinkId(
                        docsShareContentItemBean,
                        it.linkId,
                        it.srcFileId,
                        it.groupId,
                        it.driveId
                    )
                    docsShareContentItemJumpDataInner.onNext(docsShareContentItemBean)

                }, {
                    // On failure the item is still emitted with its current linkUrl, so opening
                    // the item is never blocked by the lookup.
                    docsShareContentItemJumpDataInner.onNext(docsShareContentItemBean)
                    WLog.log(TAG, "fetchJumpDocsUrl fail:${it.message}")
                })

            }
        } else {
            // 无短链直接跳转
            docsShareContentItemJumpDataInner.onNext(docsShareContentItemBean)
        }
    }

    /**
     * 缓存fileId 和读取 加入缓存
     */

    private fun replaceLinkId(
        shareContentItemBean: DocsNativeHomeShareBean.DocsNativeHomeShareItemBean,
        linkId: String?,
        fileId: Long?,
        groupId: Long?,
        driveId: String?
    ) {

        // Nothing changes and nothing is cached unless linkUrl parses and linkId is non-empty.
        val uri = shareContentItemBean.linkUrl?.let { Uri.parse(it) }
        if (uri != null && linkId != null && linkId.isNotEmpty()) {
            val lastSegment = uri.lastPathSegment
            // String.replace swaps every occurrence of the last segment's text, not only the final
            // segment; a URL ending in /l/abc with linkId xyz becomes one ending in /l/xyz. When
            // the segment is null or empty the URL is kept, but the mapping is still cached. The
            // caller's bean is changed in place.
            val linkSId = if (lastSegment.isNullOrEmpty()) shareContentItemBean.linkUrl
            else shareContentItemBean.linkUrl?.replace(
                lastSegment,
                linkId
            )
            //更新链接
            shareContentItemBean.linkUrl = linkSId
            // 缓存映射关系
            replaceLinkInfoMap[shareContentItemBean.fileId] = GroupTeamLinkBean(linkId, fileId, groupId, driveId)

        }
    }

    /**
     * Returns null for any fileId that fetchJumpDocsUrl has not yet resolved through this view
     * model instance.
     */
    fun acquireReplaceId(fileId: Long): GroupTeamLinkBean? {
        return replaceLinkInfoMap[fileId]
    }

    /**
     * On error a default bean (false, false, 0L, "", false) is emitted only while the network is
     * available; offline, the failure is only logged and subscribers get nothing.
     */
    fun checkFilePermission(sid: String, fileId: Long, cropId: Long, groupId: Long) {
        RxLifecycleConvert.bindLifecycle(
            DocsNativeCategoryGroupTeamRepository.checkFilePermission(sid, fileId, cropId, groupId),
            mLifeOwner, Lifecycle.Event.ON_DESTROY
        ).subscribe({ checkFile ->
            docsShareContentItemPermissionInner.onNext(checkFile)
        }, { err ->
            if (WNetworkUtil.isNetworkAvailable()) {
                docsShareContentItemPermissionInner.onNext(
                    DocsNativeCheckFileBean(
                        false,
                        false,
                        0L,
                        "",
                        false
                    )
                )
            }
            WLog.log(TAG, "star content checkFilePermission fail:${err.message}")
        })
    }

    /**
     * Ignores modelClass and always builds this view model with the given application and
     * lifecycle owner, so the cast is unchecked.
     */
    class Factory(
        private val mApplication: Application,
        private val lifeOwner: LifecycleOwner
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return DocsNativeShareContentViewModel(
                mApplication,
                lifeOwner
            ) as T
        }
    }

}
