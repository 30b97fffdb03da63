/*
 * Holds the state of the share-link permission screen. Four PublishSubjects carry the permission
 * list, the link validity period, the new-file share URL and the tips shown after an update. Each
 * subject is exposed as a Flowable that keeps only the latest item under backpressure. Fetch and
 * update calls go through DocsNativePermissionRepository, are bound to the owner's ON_DESTROY
 * event via bindLifecycle, and push their results into those subjects. The subjects do not replay,
 * so a screen must subscribe to the Flowables before calling the fetch or update methods, or it
 * misses those emissions.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application

import androidx.annotation.NonNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeShareLinkPeriodBean
import com.velberia.kim.sdk.docs.model.DocsNativeSharePermissionBean
import com.velberia.kim.sdk.docs.model.DocsNativeSharePermissionWrapperBean
import com.velberia.kim.sdk.docs.model.FetchShareGroupsRangesParams
import com.velberia.kim.sdk.docs.model.error.UpdateFilePermissionErrorMapper
import com.velberia.kim.sdk.docs.model.request.DocsNativeShareUpdatePermissionReq
import com.velberia.kim.sdk.docs.repository.DocsNativePermissionRepository
import com.velberia.kim.sdk.docs.util.DocsErrorHandler
import com.velberia.kim.sdk.docs.util.bindLifecycle
import com.velberia.kim.sdk.docs.util.SharePermissionUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Description：在线文档分享链接权限
 */
class DocsNativeSharePermissionViewModel(
    application: Application,
    private val mLifeOwner: LifecycleOwner,
) : BaseAndroidViewModel(application) {
    companion object {
        const val TAG = "DocsNativeSharePermissionViewModel"
    }

    /**
     * 获取文档当前分享链接权限及有效期
     */
    private val linksGroupsRangesDataInner:
            PublishSubject<DocsNativeSharePermissionWrapperBean> =
        PublishSubject.create()

    /**
     * With LATEST, a subscriber that falls behind receives only the newest wrapper instead of a
     * queue of stale lists.
     */
    @get:SchedulerSupport("mainThread")
    val mLinksGroupsRangesData: Flowable<DocsNativeSharePermissionWrapperBean> =
        linksGroupsRangesDataInner
            .toFlowable(BackpressureStrategy.LATEST)

    /**
     * 当前文档分享链接的有效期时间
     */
    private val linksExpirePeriodInner:
            PublishSubject<DocsNativeShareLinkPeriodBean> = PublishSubject.create()

    @get:SchedulerSupport("mainThread")
    val mLinksExpirePeriodInner: Flowable<DocsNativeShareLinkPeriodBean> =
        linksExpirePeriodInner
            .toFlowable(BackpressureStrategy.LATEST)

    /**
     * 创建新文档后的文档连接
     */
    private val shareFileUrl: PublishSubject<String> = PublishSubject.create()

    @get:SchedulerSupport("mainThread")
    val mShareFileUrlInner: Flowable<String> =
        shareFileUrl
            .toFlowable(BackpressureStrategy.LATEST)

    /**
     * 权限修改后更新当前页提示tips
     */
    private val updatePermissionTips: PublishSubject<String> = PublishSubject.create()

    @get:SchedulerSupport("mainThread")
    val mUpdatePermissionTipsInner: Flowable<String> =
        updatePermissionTips
            .toFlowable(BackpressureStrategy.LATEST)

    /**
     * Emits a locally built list straight away. Only when groupRangeReason is null or empty does
     * it also request the server list and emit that when it arrives, so observers can receive two
     * wrappers one after the other.
     */
    fun fetchLinksGroupsRangesData(
        params: FetchShareGroupsRangesParams,
        groupRangeReason: String?
    ) {
        fetchLinksGroupsRangesByLocal(params, groupRangeReason);
        // The gate uses isNullOrEmpty while the local build uses isNullOrBlank. A reason of "  "
        // builds the local list from "default_range" yet skips the server call. Null or "" does
        // both, and "x" builds locally from "x" only.
        if (groupRangeReason.isNullOrEmpty()) {
            val fetchPersistent =
                DocsNativePermissionRepository.fetchLinksGroupsRangesPermissionsFromServer(params)
                    .bindLifecycle(
                        mLifeOwner, Lifecycle.Event.ON_DESTROY
                    )

            // The server result is delivered on the main thread. A failure is only logged, so the
            // local list stays the last emitted value.
            fetchPersistent
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    linksGroupsRangesDataInner.onNext(data)
                }, { error ->
                    WLog.log(TAG, "fetchLinksGroupsRangesData fail:" + error.message)
                })
        }
    }

    /**
     * Builds the list synchronously from the current permission key, the range and the file name,
     * with no network call.
     */
    fun fetchLinksGroupsRangesByLocal(
        params: FetchShareGroupsRangesParams,
        groupRangeReason: String?
    ) {
        linksGroupsRangesDataInner.onNext(
            DocsNativeSharePermissionWrapperBean(
                SharePermissionUtil.getPermissionListByRanges(
                    params.curPermissionKey,
                    if (groupRangeReason.isNullOrBlank()) "default_range" else groupRangeReason,
                    params.fileName
                )
            )
        )
    }

    /**
     * Sends the change to the server. On success it re-emits the list with only the item at
     * position selected, then that item's tips, then a period bean built from params, and finally
     * shows a success toast. position indexes the whole dataList: in [header, A, B], position 2
     * selects B. A position that hits no permission bean leaves every item unselected and the tips
     * empty.
     */
    fun updateLinksPermission(
        data: DocsNativeSharePermissionWrapperBean,
        position: Int,
        params: DocsNativeShareUpdatePermissionReq
    ) {
        val updatePermission =
            DocsNativePermissionRepository.updatePermissionStatus(params)
                .bindLifecycle(
                    mLifeOwner, Lifecycle.Event.ON_DESTROY
                )

        updatePermission.subscribe({
            var showTips = ""
            val dataList = mutableListOf<Any?>()
            data.dataList.forEachIndexed { index, item ->
                if (item is DocsNativeSharePermissionBean) {
                    // A new bean is built for each entry, starting unselected, so the beans inside
                    // the wrapper passed in keep their old select flags.
                    val currentItem = DocsNativeSharePermissionBean(
                        item.permissionTips, false,
                        item.permission, item.extPermList,
                        item.range, item.period
                    )
                    currentItem.select = (index == position)
                    if (currentItem.select) {
                        showTips = item.permissionTips ?: ""
                    }
                    dataList.add(currentItem)
                } else {
                    // Items that are not permission beans, such as headers, keep their place and
                    // are reused as they are.
                    dataList.add(item)
                }
            }

            linksGroupsRangesDataInner.onNext(DocsNativeSharePermissionWrapperBean(dataList))
            // Tips are emitted before the period bean. The period bean shows the more icon unless
            // params.range equals "only".
            updatePermissionTips.onNext(showTips)
            //用户权限修改实体，更新链接有效期tips
            linksExpirePeriodInner.onNext(
                DocsNativeShareLinkPeriodBean(
                    SharePermissionUtil.getLinkEffectiveTimeStringTips(params.period),
                    params.period,
                    hasShowMoreIcon = params.range != "only"
                )
            )
            WToastUtil.show(
                WAppRuntime.getApplication().getString(
                    R.string.docs_native_share_link_permission_update_success
                )
            )
        }, {
            // On failure the error is mapped to a message through UpdateFilePermissionErrorMapper
            // and toasted. No subject emits, so the screen keeps its previous selection.
            WToastUtil.show(
                DocsErrorHandler.handleException(
                    it, UpdateFilePermissionErrorMapper::class
                ).message
            )
            WLog.log(TAG, "updateLinksPermission fail:" + it.message)
        })
    }

    /**
     * Requests new-file info and emits result.company, after WpsUrlUtil.replacePlaceholder, as the
     * share URL on the main thread. A failure is logged and shows a generic server-failure toast.
     */
    fun fetchDocsNativeNewFileInfo() {
        val fetchRequest =
            DocsNativePermissionRepository
                .fetchDocsNativeNewFileInfoFromServer()
                .bindLifecycle(mLifeOwner, Lifecycle.Event.ON_DESTROY)

        fetchRequest
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                shareFileUrl.onNext(WpsUrlUtil.replacePlaceholder(result.company))
            }, { error ->
                WLog.log(TAG, "fetchDocsNativeNewFileInfo fail:" + error.message)
                WToastUtil.show(
                    WAppRuntime.getApplication().getString(R.string.docs_native_server_fail)
                )
            })
    }

    class Factory(private val mApplication: Application, private val lifeOwner: LifecycleOwner) :
        ViewModelProvider.NewInstanceFactory() {
        @NonNull
        override fun <T : ViewModel> create(@NonNull modelClass: Class<T>): T {
            // modelClass is ignored and this view model is always returned through an unchecked
            // cast, so this factory must only be used to obtain this class.
            return DocsNativeSharePermissionViewModel(
                mApplication,
                lifeOwner
            ) as T
        }
    }
}
