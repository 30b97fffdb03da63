/*
 * Loads the files under one label through the repositories and hands results to the UI as
 * Flowables built from PublishSubjects with LATEST backpressure. Short-link items are resolved to
 * their real ids before a jump event is emitted, and each resolution is cached in a map keyed by
 * the item's own fileId. Permission checks and star toggles follow the same pattern, turning
 * failures into beans so subscribers still get a value. Each request is bound to the lifecycle
 * owner's ON_DESTROY event. A PublishSubject does not replay, so the UI must subscribe before
 * calling these methods, or the emissions are lost.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import android.net.Uri

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velberia.kim.sdk.docs.model.DocsNativeCheckFileBean
import com.velberia.kim.sdk.docs.model.DocsNativeLabelFileItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeLabelFileItemStarOperateBean
import com.velberia.kim.sdk.docs.model.DocsNativeLabelFileItemType
import com.velberia.kim.sdk.docs.model.DocsNativeLabelFileWrapperBean
import com.velberia.kim.sdk.docs.model.GroupTeamLinkBean
import com.velberia.kim.sdk.docs.model.error.OperateLabelErrorMapper
import com.velberia.kim.sdk.docs.model.error.UpdateStarErrorMapper
import com.velberia.kim.sdk.docs.model.request.DocStarMarkReq
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryDocumentRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryGroupTeamRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeLabelFileRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeLabelRepository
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

import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

import kotlin.LazyThreadSafetyMode

/**
 * description：标签文件
 */
class DocsNativeLabelFileViewModel(application: Application, private val mLifeOwner: LifecycleOwner) : BaseAndroidViewModel(application) {

    companion object {
        /**
         * Used as the log tag for every WLog call in this class.
         */
        const val TAG = "DocsNativeLabelFileViewModel"
    }

    /**
     * Every jump path below, including a failed short-link lookup, ends by emitting on this
     * subject; only a null item emits nothing.
     */
    private val docsLabelFileItemJumpDataInner = PublishSubject.create<DocsNativeLabelFileItemBean>()

    /**
     * 跳转至文档的数据
     */
    @get:SchedulerSupport("mainThread")
    val docsLabelFileItemJumpData: Flowable<DocsNativeLabelFileItemBean> = docsLabelFileItemJumpDataInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Receives both real pages and the failure wrapper built in getLabelFileList.
     */
    private val docsLabelFileListInner = PublishSubject.create<DocsNativeLabelFileWrapperBean>()

    /**
     * 标签文件列表
     */
    @get:SchedulerSupport("mainThread")
    val docsLabelFileList: Flowable<DocsNativeLabelFileWrapperBean> = docsLabelFileListInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Kept apart from the first-page subject so subscribers can tell appended pages from a fresh
     * list.
     */
    private val docsLabelFileListMoreInner = PublishSubject.create<DocsNativeLabelFileWrapperBean>()

    /**
     * 拉取更多数据
     */
    @get:SchedulerSupport("mainThread")
    val docsLabelFileListMoreData: Flowable<DocsNativeLabelFileWrapperBean> = docsLabelFileListMoreInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * On a failed check this subject gets a fallback bean only while the network is available.
     */
    private val docsLabelFileItemPermissionInner = PublishSubject.create<DocsNativeCheckFileBean>()

    /**
     * 标签文件item权限
     */
    @get:SchedulerSupport("mainThread")
    val docsLabelFileItemPermission: Flowable<DocsNativeCheckFileBean> = docsLabelFileItemPermissionInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Each emission carries the item position, so a subscriber can update that single row.
     */
    private val labelFileStarDataInner = PublishSubject.create<DocsNativeLabelFileItemStarOperateBean>()

    /**
     * 标签文件-> 更新星标
     */
    @get:SchedulerSupport("mainThread")
    val labelFileStarData: Flowable<DocsNativeLabelFileItemStarOperateBean> = labelFileStarDataInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * 修改过短链的数据内容缓存
     */
    private val replaceLinkInfoMap: ConcurrentHashMap<Long, GroupTeamLinkBean> by lazy(LazyThreadSafetyMode.NONE) { ConcurrentHashMap<Long, GroupTeamLinkBean>() }

    /**
     * 获取标签文件列表
     * @param tagId 标签id
     * @param offset 拉取偏移量
     * @param count 拉去个数
     */
    fun getLabelFileList(tagId: Long, offset: Int, count: Int) {
        // The ViewModel's hashCode() is passed as the key, and the same key drives prefetching on
        // success and unregistering in onCleared.
        val source = DocsNativeLabelFileRepository.getLabelFileList(hashCode(), tagId, offset, count)
        RxLifecycleConvert.bindLifecycle(source, mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                // Prefetching runs after every successful page, under the same hashCode key that
                // onCleared releases.
                DocsAccelerateSdkUtil.prefetchWithSyncByKSDocsLib(hashCode())
                docsLabelFileListInner.onNext(it)
            }, {
                // The toast text is the second element of the pair the error mapper returns.
                WToastUtil.show(DocsErrorHandler.acquireExceptionKey(it, OperateLabelErrorMapper::class).second)
                // On failure this emits a wrapper of -1, false, an empty list and the throwable,
                // so the list subscriber still gets a value.
                docsLabelFileListInner.onNext(DocsNativeLabelFileWrapperBean(-1, false, emptyList(), it))
                WLog.log(TAG, "getLabelFileList fail:${it.message}")
            })
    }

    /**
     * 拉取更多标签文件列表数据（只走服务端）
     * @param tagId 标签id
     * @param offset 拉取偏移量
     */
    fun getLabelFileListMore(tagId: Long, offset: Int) {
        // Page size is fixed at 30, whatever count the first load used, and only the server source
        // is queried.
        val source = DocsNativeLabelFileRepository.getLabelFileListServer(hashCode(), tagId, offset, 30)
        RxLifecycleConvert.bindLifecycle(source, mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                DocsAccelerateSdkUtil.prefetchWithSyncByKSDocsLib(hashCode())
                docsLabelFileListMoreInner.onNext(it)
            }, {
                // Unlike the first load, a failure here shows no toast and writes no log; only the
                // failure wrapper is emitted.
                docsLabelFileListMoreInner.onNext(DocsNativeLabelFileWrapperBean(-1, false, emptyList(), it))
            })
    }

    /**
     * ViewModel清楚资源
     */
    override fun onCleared() {
        super.onCleared()
        // Releases the prefetch registration made under the same hashCode key in the two list
        // loaders.
        DocsAccelerateSdkUtil.unregisterPrefetchDataByKSDocsLib(hashCode())
    }

    /**
     * 更新本地标签文件列表缓存数据
     * @param docsNativeLabelItemList 修改的标签文件列表数据，
     * @param operateType 操作类型，添加｜删除
     * @param tagId 标签id
     */
    fun updateLabelFileListCache(docsNativeLabelItemList: List<DocsNativeLabelFileItemBean>?, @DocsNativeLabelRepository.DocsNativeLabelOperateType operateType: Int, tagId: Long) {
        // Only this call sets schedulers in this class: the work runs on io and the result is
        // observed on the main thread, where it is only logged.
        val source = DocsNativeLabelFileRepository.updateLabelFileListCache(docsNativeLabelItemList, operateType, tagId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        RxLifecycleConvert.bindLifecycle(source, mLifeOwner, Lifecycle.Event.ON_DESTROY).subscribe({
            WLog.log(TAG, "updateLabelFileListCache success")
        }, {
            WLog.log(TAG, "updateLabelFileListCache fail:${it.message}")
        })
    }

    /**
     * 获取短链id
     * @param docsLabelFileItemBean 标签item数据
     */
    fun fetchJumpDocsUrl(docsLabelFileItemBean: DocsNativeLabelFileItemBean?) {
        if (docsLabelFileItemBean == null) {
            WLog.log(TAG, "fetchShortCutLinkSid param is null")
            return
        }
        // Items whose fileName is not a short link skip resolution and are emitted as they are.
        if (DocsUtils.isShortCutLink(docsLabelFileItemBean.fileName)) {
            // A cache hit skips the network lookup entirely.
            if (replaceLinkInfoMap.keys().toList().contains(docsLabelFileItemBean.fileId)) {
                val linkBean = replaceLinkInfoMap[docsLabelFileItemBean.fileId]
                linkBean?.run {
                    // Applying the cached ids again is harmless: a URL already rewritten to end in
                    // "xyz", with linkId "xyz", stays the same.
                    replaceLinkId(labelFileItemBean = docsLabelFileItemBean, linkId = this@run.linkId, fileId = this@run.fileId, groupId = this@run.groupId, driveId = this@run.driveId)
                }
                // The item is emitted even if the cached entry is null and nothing was rewritten.
                docsLabelFileItemJumpDataInner.onNext(docsLabelFileItemBean)
            } else {
                val shortCutSource = DocsNativeCategoryDocumentRepository.fetchShortCutLinkInfo(docsLabelFileItemBean.fileId)
                RxLifecycleConvert.bindLifecycle(shortCutSource, mLifeOwner, Lifecycle.Event.ON_DESTROY).subscribe({
                    // The response's srcFileId is cached as the real file id, while the cache key
                    // stays the short-link item's fileId.
                    replaceLinkId(labelFileItemBean = docsLabelFileItemBean, linkId = it.linkId, fileId = it.srcFileId, groupId = it.groupId, driveId = it.driveId)
                    docsLabelFileItemJumpDataInner.onNext(docsLabelFileItemBean)
                }, {
                    // On failure the item is still emitted unchanged, so the jump goes ahead with
                    // the short-link URL it already had.
                    docsLabelFileItemJumpDataInner.onNext(docsLabelFileItemBean)
                    WLog.log(TAG, "fetchJumpDocsUrl fail:${it.message}")
                })
            }
        } else {
            docsLabelFileItemJumpDataInner.onNext(docsLabelFileItemBean)
        }
    }

    /**
     * 将短链的id替换成真实id
     * @param labelFileItemBean 要修改的数据
     * @param linkId 短链id
     * @param fileId 真实文档id
     * @param groupId 租户id
     * @param driveId drive id
     */
    private fun replaceLinkId(labelFileItemBean: DocsNativeLabelFileItemBean, linkId: String?, fileId: Long?, groupId: Long?, driveId: String?) {
        // Rewrites the item's linkUrl in place; the caller then emits that same mutated object.
        val fetchUrl = labelFileItemBean.linkUrl
        val uri = if (fetchUrl != null) Uri.parse(fetchUrl) else null
        // A null URL or a null or empty linkId leaves both the item and the cache untouched.
        if (uri != null && linkId != null && linkId.isNotEmpty()) {
            val lastSegment = uri.lastPathSegment
            // String.replace swaps every occurrence of the segment text, not just the tail, so
            // "a/b/a" with linkId "x" becomes "x/b/x".
            val linkUrl = if (lastSegment.isNullOrEmpty()) labelFileItemBean.linkUrl
            else labelFileItemBean.linkUrl?.replace(lastSegment, linkId)
            labelFileItemBean.linkUrl = linkUrl
            // Keyed by the short-link item's own fileId, and stored for any non-empty linkId, even
            // when the URL has no last segment to replace. Later taps on the same item then skip
            // the network lookup.
            replaceLinkInfoMap[labelFileItemBean.fileId] = GroupTeamLinkBean(linkId, fileId, groupId, driveId)
        }
    }

    /**
     * 获取修改后的真实id
     */
    fun acquireReplaceId(fileId: Long): GroupTeamLinkBean? {
        // Returns null for any item that has never been resolved, whether from the cache or the
        // network.
        return replaceLinkInfoMap[fileId]
    }

    /**
     * 检查文件权限
     * @param sid 文件id，docs格式
     * @param fileId 文件id，long格式
     * @param cropId 企业id
     * @param groupId 群id
     */
    fun checkFilePermission(sid: String, fileId: Long, cropId: Long, groupId: Long) {
        // On success the repository's bean is passed straight to the permission subject.
        val source = DocsNativeCategoryGroupTeamRepository.checkFilePermission(sid, fileId, cropId, groupId)
        RxLifecycleConvert.bindLifecycle(source, mLifeOwner, Lifecycle.Event.ON_DESTROY).subscribe({
            docsLabelFileItemPermissionInner.onNext(it)
        }, {
            if (WNetworkUtil.isNetworkAvailable()) {
                // While offline nothing is emitted, so the subscriber only hears about a failure
                // when a network is present.
                docsLabelFileItemPermissionInner.onNext(DocsNativeCheckFileBean(false, true, 0L, "", true))
            }
            WLog.log(TAG, "label file content checkFilePermission fail:${it.message}")
        })
    }

    /**
     * 更新文件item星标状态
     * @param starOpen 设置的星标状态，true 需要设置星标；false，不需要星标
     * @param fileId 文件id
     * @param groupId 群id
     * @param itemPosition item在列表中的下标
     */
    fun updateStarStatus(starOpen: Boolean?, fileId: Long, groupId: Long, itemPosition: Int) {
        // With a null starOpen there is no request and no emission on the star subject.
        if (starOpen == null) {
            WLog.log(TAG, "updateStarStatus param starOpen is null")
            return
        }
        val status = if (starOpen) "on" else "off"
        // Status is "on" when starOpen is true and "off" when it is false, and the target type is
        // always "file".
        val req = DocStarMarkReq(fileId, groupId, "file", status)
        val source = DocsNativeRecentMoreRepository.updateStarStatus(req)
        RxLifecycleConvert.bindLifecycle(source, mLifeOwner, Lifecycle.Event.ON_DESTROY).subscribe({
            //星标请求响应
            val labelFileItemState = DocsNativeLabelFileItemStarOperateBean(itemPosition, fileId, groupId, it)
            labelFileStarDataInner.onNext(labelFileItemState)
        }, {
            WLog.log(TAG, "updateStarStatus fail:${it.message}")
            val errorData = LinkedHashMap<String, String>()
            val result = DocsErrorHandler.acquireExceptionKey(it, UpdateStarErrorMapper::class)
            // These two error keys are reported with result "ok" and every other error with "no";
            // in both cases msg holds the mapper's message.
            if (result.first == "tag_item_duplicated" || result.first == "del_tag_item_failed") {
                errorData["result"] = "ok"
            } else {
                errorData["result"] = "no"
            }
            errorData["msg"] = result.second
            val labelFileItemState = DocsNativeLabelFileItemStarOperateBean(itemPosition, fileId, groupId, errorData)
            labelFileStarDataInner.onNext(labelFileItemState)
        })
    }

    /**
     * 获取新的item数据
     * @param labelFileItemType 原来item类型
     */
    fun acquireNewItemTypeData(@DocsNativeLabelFileItemType labelFileItemType: Int): Int {
        // Swaps item types 2 and 3 and passes every other value through, e.g. 3 gives 2, 2 gives 3
        // and 1 gives 1.
        return when(labelFileItemType) {
            3 -> 2
            2 -> 3
            else -> labelFileItemType
        }
    }

    /**
     * A factory is needed because the constructor takes an Application and a LifecycleOwner, which
     * the default factory cannot supply.
     */
    class Factory(private val mApplication: Application, private val lifeOwner: LifecycleOwner) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored and this type is always built, which is why the unchecked cast
            // is suppressed.
            return DocsNativeLabelFileViewModel(mApplication, lifeOwner) as T
        }
    }

}
