/*
 * Backs a native document share screen. It asks DocsNativeShareRepository for a file's permission
 * info, its sharing link and its cooperators, and republishes the results through three Flowables
 * that the screen observes. The permission pair in addCooperatorOrLinkPermission is written by
 * fetchFileSecureInfo and read later by updateSpecialItem, canShowPermissionToast and
 * canAddCooperator. Those answers therefore follow the latest fetch, or the predicted value until
 * it returns. All four subscribing methods add their subscriptions to one CompositeDisposable,
 * which onCleared clears before the repository data is cleared. Clipboard copy and link sharing
 * call platform and contacts services directly and touch none of the stream state.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.share.ShareCloudDocModel
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperatorWrapperBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareCreateBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareNormalBeanWithDes
import com.velberia.kim.sdk.docs.model.DocsNativeShareSpecialBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareWrapperBean
import com.velberia.kim.sdk.docs.repository.DocsNativeShareRepository
import com.velberia.kim.sdk.docs.ui.DocsNativeShareFragment
import com.velberia.kim.sdk.docs.util.DocsErrorHandler
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.manager.DocsNativeShareDataCacheManager
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

import java.net.ConnectException

import retrofit2.HttpException

/**
 * Built through Factory below. The screen gets results only by subscribing to fileFileSecure,
 * cooperatorInfo and openShareInfo, and it calls the fetch methods to start each request.
 */
class DocsNativeShareViewModel(
    application: Application,
    mLifeOwner: LifecycleOwner
) :
    BaseAndroidViewModel(application) {

    /**
     * Holds the subscription from each fetch and open request. Clearing it in onCleared stops
     * callbacks from emitting into the subjects once the view model is gone.
     */
    private val disposables = CompositeDisposable()

    companion object {
        const val TAG = "DocsNativeShareViewModel"

        // Marker appended to a special item's avatar list when there are more collaborators than
        // fit. The adapter side must recognise this exact string.
        const val DEFAULT_AVATAR_ICON_MORE = "avatar_more"
    }

    /**
     * A PublishSubject does not replay, so a subscriber that attaches after a result was emitted
     * never sees it. The Triple holds the caller's autoCreateShare flag, the wrapper bean and a
     * success flag.
     */
    private val fileFileSecureInfoInner =
        PublishSubject.create<Triple<Boolean, DocsNativeShareWrapperBean, Boolean>>()
    /**
     * Values reach this stream on the main thread because both branches of fetchFileSecureInfo
     * call observeOn(mainThread) before onNext.
     */
    val fileFileSecure: Flowable<Triple<Boolean, DocsNativeShareWrapperBean, Boolean>> =
        fileFileSecureInfoInner.toFlowable(BackpressureStrategy.LATEST)
        @SchedulerSupport("mainThread")
        get

    /**
     * A BehaviorSubject replays the most recent cooperator page to each new subscriber, for
     * example when the screen re-subscribes. No observeOn is applied, so emissions arrive on the
     * repository stream's thread.
     */
    private val cooperatorInfoInner = BehaviorSubject.create<DocsNativeShareCooperatorWrapperBean>()
    val cooperatorInfo: Flowable<DocsNativeShareCooperatorWrapperBean> =
        cooperatorInfoInner.toFlowable(BackpressureStrategy.LATEST)
        @SchedulerSupport("mainThread")
        get

    /**
     * Pairs the create result with the wrapper bean given to openFileShare, so the observer has
     * both without keeping its own copy.
     */
    private val openShareInfoInner =
        BehaviorSubject.create<Pair<DocsNativeShareCreateBean, DocsNativeShareWrapperBean>>()
    val openShareInfo: Flowable<Pair<DocsNativeShareCreateBean, DocsNativeShareWrapperBean>> =
        openShareInfoInner.toFlowable(BackpressureStrategy.LATEST)
        @SchedulerSupport("mainThread")
        get

    /**
     * first is whether cooperators may be added, second is whether a link may be created. It
     * starts as (true, false), so canAddCooperator is true before any fetch.
     */
    private var addCooperatorOrLinkPermission: Pair<Boolean, Boolean> = Pair(true, false)

    fun fetchFileSecureInfo(
        @DocsNativeShareFragment.Companion.DataRefreshBehavior
        dataBehavior: Int,
        driveId: String?,
        sid: String?,
        fileId: Long,
        cropId: Long,
        groupId: Long,
        linkUrl: String?,
        predictPermission: Boolean,
        autoCreateShare: Boolean,
        linkPermission: String = ""
    ) {
        // Reset before the async call, so until a result arrives canAddCooperator reports the
        // prediction and link permission reads as false. If the request fails, the pair keeps
        // these values.
        addCooperatorOrLinkPermission = Pair(predictPermission, false)
        // dataBehavior 1 or 3 reads the cached copy, and every other value goes to the server.
        // Value 3 still emits the cached data but marks it unsuccessful.
        if (dataBehavior == 1 || dataBehavior == 3) {
            // Every subscription here is disposed when this view model is cleared, so late results
            // are not delivered after that point.
            DocsNativeShareRepository.fetchFileSecureCache(
                fileId,
                cropId,
                groupId,
                linkPermission,
                predictPermission = predictPermission
            )
                .observeOn(
                    AndroidSchedulers.mainThread()
                ).map {
                    // Runs after observeOn, so the field is written on the main thread before the
                    // subscriber emits. Anyone reacting to the emission sees the updated
                    // permissions.
                    addCooperatorOrLinkPermission = Pair(
                        it.addCooperatorPermission, it.hasCreateLinkPermission
                    )
                    it
                }
                .subscribe({
                    WLog.log(
                        TAG,
                        "fetchFileSecureCache success addCooperatorPermission:${it.addCooperatorPermission} hasLinkPermission:${it.hasCreateLinkPermission} autoOpenShare:${it.autoOpenShare} cropId:${it.cropId}"
                    )
                    // For example, dataBehavior 1 emits Triple(autoCreateShare, bean, true), while
                    // 3 shows a not-ready toast and emits Triple(autoCreateShare, bean, false).
                    val success = dataBehavior != 3
                    if (!success) {
                        WToastUtil.show(WResourcesUtil.getString(R.string.doc_star_fail_data_not_ready))
                    }
                    fileFileSecureInfoInner.onNext(Triple(autoCreateShare, it, success))
                }, {
                    // A failed cache read emits nothing, so observers get no value for this
                    // request.
                    WLog.log(TAG, "fetchFileSecureCache fail:${it.message}")
                }).also { disposables.add(it) }
        } else {
            DocsNativeShareRepository.fetchFileSecureInfo(
                driveId,
                sid,
                fileId,
                cropId,
                groupId,
                linkUrl,
                predictPermission,
                linkPermission
            )
                .observeOn(
                    AndroidSchedulers.mainThread()
                ).map {
                    addCooperatorOrLinkPermission = Pair(
                        it.addCooperatorPermission, it.hasCreateLinkPermission
                    )
                    it
                }
                .subscribe({
                    WLog.log(
                        TAG,
                        "fetchFileSecureInfo success addCooperatorPermission:${it.addCooperatorPermission} hasLinkPermission:${it.hasCreateLinkPermission} autoOpenShare:${it.autoOpenShare} cropId:${it.cropId}"
                    )
                    fileFileSecureInfoInner.onNext(Triple(autoCreateShare, it, true))
                }, {
                    // Only a ConnectException gets a fallback: a wrapper built from three false
                    // flags, the requested cropId and an empty list, emitted as successful so the
                    // screen can carry on. Every other error is only logged. Either way the map
                    // step never ran, so the permission pair stays at its predicted value.
                    if (it is ConnectException) {
                        val defaultBeanWrapper = DocsNativeShareWrapperBean(
                            false,
                            false,
                            false,
                            cropId,
                            emptyList()
                        )
                        fileFileSecureInfoInner.onNext(Triple(autoCreateShare, defaultBeanWrapper, true))
                    }
                    WLog.log(TAG, "fetchFileSecureInfo fail:${it.message}")
                }).also { disposables.add(it) }
        }
    }

    /**
     * No observeOn is applied, so the success and error handlers run on whatever thread the
     * repository stream delivers on.
     */
    fun openFileShare(
        fileId: Long,
        groupId: Long,
        cropId: Long,
        docsNativeShareWrapperBean: DocsNativeShareWrapperBean,
        driveId: String?,
    ) {
        DocsNativeShareRepository.openShare(fileId, groupId, cropId, driveId)
            .onErrorResumeNext {
                DocsNativeShareDataCacheManager.removeAllCache(fileId)
                if (it is HttpException) {
                    it.code()
                }
                val key = DocsErrorHandler.acquireExceptionKey(it)
                when (key.first) {
                    "userNotCert" -> {
                        Flowable.error(RuntimeException("userNotCert"))
                    }
                    "fileNotExists" -> {
                        Flowable.error(RuntimeException("fileNotExists"))
                    }
                    else -> {
                        Flowable.error(it)
                    }
                }
            }
            .subscribe({
                val linkUrl = it.linkUrl
                // A successful response with a null or empty link emits nothing, so the observer
                // gets no update for this attempt.
                if (linkUrl == null || linkUrl.isEmpty()) {
                    WLog.log(TAG, "openFileShare success link url is empty")
                } else {
                    openShareInfoInner.onNext(Pair(it, docsNativeShareWrapperBean))
                    WLog.log(TAG, "openFileShare success:${it}")
                }
            }, {
                WLog.log(TAG, "openFileShare fail:${it.message}")
                val errorMsg = it.message
                // Each error path emits exactly one pair. userNotCert carries "userNotCert" as a
                // seventh argument. fileNotExists and permissionDenied show a toast and pass false
                // as the fifth argument, and every other error passes true. "permissionDenied"
                // matches only when the original exception message is exactly that text, because
                // onErrorResumeNext does not map it.
                val createBean = when (errorMsg) {
                    "userNotCert" -> {
                        DocsNativeShareCreateBean(
                            "", "", "", "", false, 0, "userNotCert"
                        )
                    }
                    "fileNotExists" -> {
                        WToastUtil.show(WResourcesUtil.getString(R.string.doc_file_not_exist))
                        DocsNativeShareCreateBean("", "", "", "", false, 0)
                    }
                    "permissionDenied" -> {
                        WToastUtil.show(WResourcesUtil.getString(R.string.doc_star_fail_data_not_ready))
                        DocsNativeShareCreateBean("", "", "", "", false, 0)
                    }
                    else -> {
                        DocsNativeShareCreateBean(
                            "", "", "", "", true, 0
                        )
                    }
                }
                openShareInfoInner.onNext(Pair(createBean, docsNativeShareWrapperBean))
                WLog.log(TAG, "openFileShare fail:${it.message}")
            }).also { disposables.add(it) }
    }

    /**
     * Changes only the element at index 1, and only when it is a DocsNativeShareNormalBeanWithDes.
     * A null list or one shorter than two is left alone. The item is mutated in place, so the
     * caller must refresh the view itself.
     */
    fun updatePermissionItem(dataList: List<Any?>?) {
        if (dataList != null && dataList.size > 1) {
            val shareItem1 = dataList[1]
            if (shareItem1 is DocsNativeShareNormalBeanWithDes) {
                shareItem1.descriptionShow = WResourcesUtil.getString(R.string.doc_no_share)
            }
        }
    }

    /**
     * Returns the index of the last DocsNativeShareSpecialBean found, or -1 when the bean, the
     * list or its contents are missing. Every special bean in the list is updated, not just the
     * first.
     */
    fun updateSpecialItem(
        dataList: List<Any?>?,
        cooperatorWrapperBean: DocsNativeShareCooperatorWrapperBean?
    ): Int {
        var dataItemIndex = -1

        if (cooperatorWrapperBean == null || dataList == null || dataList.isEmpty()) {
            WLog.log(TAG, "updateSpecialItem fail dataItem is null or fetchFileSecureInfoSuccess is true")
            return dataItemIndex
        }
        dataList.forEachIndexed { index, item ->
            if (item is DocsNativeShareSpecialBean) {
                dataItemIndex = index
                // The collaborators list may be null. combineCooperatorData receives the link
                // permission as 1 or 0 and returns a flag used for the count plus an avatar list
                // that is extended below.
                val cooperatorList = cooperatorWrapperBean.cooperatorListBean?.collaborators
                val cooperatorData =
                    DocsUtils.combineCooperatorData(
                        cooperatorList,
                        if (addCooperatorOrLinkPermission.second) 1 else 0
                    )
                val defaultNum = cooperatorData.second

                // Without link permission the count text is empty and no "more" marker is added.
                val coopNum = if (addCooperatorOrLinkPermission.second) {
                    // A negative cooperatorNum, or PrivateUtil.isV7, yields no count text. When
                    // cooperatorData.first is true the count is raised by one. For example,
                    // cooperatorNum 3 gives "4" followed by the unit string.
                    val showNum = if (cooperatorWrapperBean.cooperatorNum >= 0 && !PrivateUtil.isV7) {
                        "${if (cooperatorData.first) cooperatorWrapperBean.cooperatorNum + 1 else cooperatorWrapperBean.cooperatorNum}${WResourcesUtil.getString(
                            R.string.docs_native_share_special_cooperator_num_unit
                        )}"
                    } else ""
                    // The marker is added only when there are at least two collaborators. For
                    // example, two collaborators give the combined avatar list plus "avatar_more".
                    if (cooperatorList != null && cooperatorList.size > 1) {
                        defaultNum.add(DEFAULT_AVATAR_ICON_MORE)
                    }
                    showNum
                } else {
                    ""
                }

                // If description is null, the safe calls skip all three writes and the item keeps
                // its old values.
                item.description?.avatarList = defaultNum
                item.description?.showNum = coopNum
                item.description?.num = cooperatorWrapperBean.cooperatorNum
            } else {
                WLog.log(TAG, "updateSpecialItem default")
            }
        }
        return dataItemIndex
    }

    /**
     * Only an empty sid aborts; a null sid is still passed to the repository. The result is only
     * logged and is not emitted to any stream.
     */
    fun fetchCooperatorMemberUserId(
        driveId: String,
        sid: String?,
        fileId: Long,
        groupId: Long,
    ) {
        // Checked before any request is made, so an empty sid never reaches the repository.
        if (sid?.isEmpty() == true){
            WLog.log(TAG, "fetchCooperatorMemberUserId sid is empty")
            return
        }
        DocsNativeShareRepository.fetchCooperatorMemberUserIdFromServer(
            driveId,
            sid,
            fileId,
            groupId
        )
            .subscribe({
                WLog.log(
                    TAG,
                    "fetchCooperatorMemberUserId success user size:${it.users?.size ?: 0} chat size:${it.chats?.size ?: 0}"
                )
            }, {
                WLog.log(TAG, "fetchCooperatorMemberUserId fail:${it.message}")
            }).also { disposables.add(it) }
    }

    /**
     * offset is forwarded for paging. Each successful page replaces the BehaviorSubject's latest
     * value instead of being merged with earlier pages, and failures are only logged.
     */
    fun fetchCooperatorInfo(
        driveId: String?,
        sid: String?,
        fileId: Long,
        groupId: Long,
        offset: Int,
    ) {
        DocsNativeShareRepository.fetchCooperatorInfo(
            driveId,
            sid,
            fileId,
            groupId,
            offset
        )
            .subscribe({
                cooperatorInfoInner.onNext(it)
            }, {
                WLog.log(TAG, "fetchCooperatorInfo fail:${it.message}")
            }).also { disposables.add(it) }
    }

    fun copy2Clipboard(label: CharSequence? = null, url: String?) {
        // A null or blank url shows the failure toast and returns from the whole function before
        // the clipboard is touched. label may be null.
        val clipData = if (url.isNullOrBlank())
            return run {
                WToastUtil.show(R.string.copy_file_fail)
            }
        else with(url) {
            ClipData.newPlainText(
                /* label = */ label,
                /* text = */ this
            )
        }
        (WAppRuntime.getApplication()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
            clipData
        )
        // Shown only after setPrimaryClip returns, so a failing clipboard call skips the success
        // toast.
        WToastUtil.show(R.string.copy_success)
    }

    fun shareLink(activity: FragmentActivity, fileId: Long, fileName: String, url: String?) {
        // A null or blank url shows a send-failure toast and opens no picker.
        if (url.isNullOrBlank()) {
            WToastUtil.show(R.string.docs_native_share_channel_item_sent_to_chat_fail)
            return
        }
        // When the activity is in a multi-frame layout or has a sub-chat frame, false is passed as
        // the third argument of share.
        val isMultiWindowTypeOrSubChat = MultiFrameHelper.isMultiFrameType(activity) || MultiFrameHelper.hasSubChatFrame(activity)
        val docShare =
            ShareCloudDocModel(fileId, fileName, url, "write")
        val docModel =
            KIMISdkContactsService.OpenContactSelectParam().apply { shareModel = docShare }
        // If the contacts service lookup returns null, nothing happens and the user sees no
        // message.
        KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)?.apply {
            share(activity, docModel, !isMultiWindowTypeOrSubChat, false, null)
        }
    }

    /**
     * True when either permission holds. Before any fetch this is true, because the default first
     * value is true.
     */
    fun canShowPermissionToast() =
        addCooperatorOrLinkPermission.first || addCooperatorOrLinkPermission.second

    fun canAddCooperator() = addCooperatorOrLinkPermission.first

    class Factory constructor(
        private val mApplication: Application,
        private val lifeOwner: LifecycleOwner
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored; this factory always builds a DocsNativeShareViewModel. Its
         * requests are disposed in onCleared, not tied to the given lifecycle owner.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return DocsNativeShareViewModel(mApplication, lifeOwner) as T
        }
    }

    /**
     * Order: the base cleanup runs first, then pending subscriptions are disposed, and only then
     * is the repository's data cleared, so no late callback can repopulate it.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        DocsNativeShareRepository.clearData()
    }


}
