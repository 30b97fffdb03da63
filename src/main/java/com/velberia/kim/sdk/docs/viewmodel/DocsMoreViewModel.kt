/*
 * Backs a document's "more" panel: it holds the panel's action items and title line as LiveData,
 * and exposes secure-document and watermark state as RxJava Flowables. getShareInfo loads the
 * file's metadata through DocsRepository on viewModelScope, rebuilds the item list and title from
 * it, and stores the YunFileContent that star marking, downloading and acquireFileContent later
 * read, so those calls depend on a load having succeeded first. judgeDocIsSecure and
 * updateDocsWaterApplyType feed two BehaviorSubjects that triggerShowDocWaterMark combines into
 * the watermark flag. Rx subscriptions are bound to the injected LifecycleOwner's ON_DESTROY event
 * through RxLifecycleConvert.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import android.webkit.CookieManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.IDocBinder
import com.velberia.kim.sdk.docs.KDocsConfig
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.kit.model.YunModel
import com.velberia.kim.sdk.docs.model.DocsMoreHeadItemBean
import com.velberia.kim.sdk.docs.model.DocsMoreHeadTitleBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryDocumentAutoBakWrapperBean
import com.velberia.kim.sdk.docs.model.DocsNativeFloatInsertBean
import com.velberia.kim.sdk.docs.model.request.DocStarMarkReq
import com.velberia.kim.sdk.docs.model.temp.Contact
import com.velberia.kim.sdk.docs.repository.DocsRepository
import com.velberia.kim.sdk.docs.util.DocsSingLiveEvent
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.norvavio.woa.lib.res.WRes
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wpermission.WPermission
import com.norvavio.woa.sdk.browser.KIMBrowserConfig
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.download.TaskDownloadMgr
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The LifecycleOwner passed in is kept for the ViewModel's whole life and is used only to bind Rx
 * subscriptions; Factory is how it gets supplied.
 */
class DocsMoreViewModel(application: Application, private val mLifeOwner: LifecycleOwner) :
    BaseAndroidViewModel(application) {
    companion object {
        const val TAG = "DocsShareViewModel"
        private const val WRITE_PERMISSION = "write"
        /**
         * Extensions for which isAbleToAddDownload leaves out the doc_download item; the match is
         * exact and case-sensitive against what WFileUtil.getFileExtension returns.
         */
        private val UN_SUPPORT_DOWNLOAD = arrayOf(
            "otl", "kw", "ckt", "dbt", "pom", "pof", "ksheet", "woanote"
        )
    }

    /**
     * Set by getShareInfo: reset to false at the start of each load and raised only on the non-V7
     * path when sharePermission is non-zero and linkCreator is non-zero; read back through
     * acquirePredictPermission.
     */
    private var mPredictPermission: Boolean = false

    /**
     * Assigned only inside a successful getShareInfo map step; until then acquireFileContent
     * returns null, downloadFile returns early and isDataReady is false, while updateStarMark
     * reads it directly and needs it set.
     */
    private lateinit var mYunFileContent: YunModel.YunFileContent
    val mBinderReady = DocsSingLiveEvent<Boolean>()
    val mCacheHit = DocsSingLiveEvent<Boolean>()

    /**
     * Posted once per getShareInfo run that completes or fails: with file details and
     * hasPermission true on success, with hasPermission false on failure.
     */
    val mDocsFloatInsertLiveData = DocsSingLiveEvent<DocsNativeFloatInsertBean>()
    /**
     * Carries the map returned by updateDocStarMark, or a result "no" map built when that call
     * fails.
     */
    val mUpdateStarMarkDataLiveData = DocsSingLiveEvent<Map<String, String>>()
    /**
     * Starts with the default item list built in init and is replaced by postValue after each
     * successful getShareInfo; a failed load leaves the previous list in place.
     */
    val mDataLiveData: MutableLiveData<List<Any>>
    val mTitleDataLiveData: MutableLiveData<DocsMoreHeadTitleBean>

    /**
     * A PublishSubject keeps no value, so subscribers to docsCanShowWalkMark only see flags
     * computed after they subscribe.
     */
    private val docsCanShowWalkMarkInner = PublishSubject.create<Boolean>()

    @get:SchedulerSupport("mainThread")
    val docsCanShowWalkMark: Flowable<Boolean> =
        docsCanShowWalkMarkInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Volatile because it is written inside the coroutine and read at the top of getShareInfo;
     * while true it marks a load in flight and makes further getShareInfo calls return at once.
     */
    @Volatile
    private var preLoadSuccess = false

    /**
     * Builds the placeholder panel shown before metadata arrives: the same entries getShareInfo
     * produces except doc_download, with the star item unselected, plus a title bean with empty
     * strings.
     */
    init {
        val list = arrayListOf<Any>()
        list.add(
            DocsMoreHeadItemBean(
                "doc_share",
                R.drawable.docs_ic_more_item_share,
                R.drawable.docs_ic_more_item_share,
                WResourcesUtil.getString(R.string.doc_head_item_share),
                false
            )
        )

        list.add(
            DocsMoreHeadItemBean(
                "doc_mark",
                R.drawable.docs_ic_more_item_star_mark,
                R.drawable.docs_ic_more_item_star_select,
                WResourcesUtil.getString(R.string.doc_head_item_star_mark),
                false
            )
        )

        // The floating item is included only when floating is enabled in KIMBrowserConfig;
        // getShareInfo applies the same check, so both lists agree on it.
        if (KIMBrowserConfig.isFloatingEnable) {
            list.add(
                DocsMoreHeadItemBean(
                    "doc_floating",
                    R.drawable.docs_ic_more_item_float,
                    R.drawable.docs_ic_more_item_float,
                    WResourcesUtil.getString(R.string.doc_head_item_float),
                    false
                )
            )
        }

        list.add(
            DocsMoreHeadItemBean(
                "doc_download_list",
                R.drawable.docs_ic_more_item_download,
                R.drawable.docs_ic_more_item_download,
                WResourcesUtil.getString(R.string.doc_head_item_download_list),
                false
            )
        )
        // 刷新
        list.add(
            DocsMoreHeadItemBean(
                "doc_refresh",
                R.drawable.docs_ic_more_item_refresh,
                R.drawable.docs_ic_more_item_refresh,
                WResourcesUtil.getString(R.string.doc_head_item_refresh),
                false
            )
        )
        // 打开浏览器
        list.add(
            DocsMoreHeadItemBean(
                "doc_browser",
                R.drawable.docs_ic_more_item_browser,
                R.drawable.docs_ic_more_item_browser,
                WResourcesUtil.getString(R.string.doc_head_item_browser),
                false
            )
        )
        mDataLiveData = MutableLiveData(list)

        val bean = DocsMoreHeadTitleBean("", "", "", false)
        mTitleDataLiveData = MutableLiveData(bean)
    }


    /**
     * A BehaviorSubject replays its latest apply type to new subscribers, so
     * triggerShowDocWaterMark can be called before or after updateDocsWaterApplyType.
     */
    private val docsWaterMarkApplyTypeInner = BehaviorSubject.create<Int>()

    fun updateDocsWaterApplyType(docApplyType: Int) {
        docsWaterMarkApplyTypeInner.onNext(docApplyType)
    }

    @get:SchedulerSupport("mainThread")
    val docsWaterMarkApplyType: Flowable<Int> =
        docsWaterMarkApplyTypeInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Also a BehaviorSubject, fed by judgeDocIsSecure, which pushes false on an empty linkId or a
     * failed lookup, so every call to judgeDocIsSecure ends with one value on this subject.
     */
    private val docsIsSecureInner = BehaviorSubject.create<Boolean>()

    @get:SchedulerSupport("mainThread")
    val docsIsSecure: Flowable<Boolean> =
        docsIsSecureInner.toFlowable(BackpressureStrategy.LATEST)

    private val docsDocumentAutoBakListMoreInner =
        PublishSubject.create<DocsNativeCategoryDocumentAutoBakWrapperBean>()

    @get:SchedulerSupport("mainThread")
    val docsDocumentAutoBakMoreListData: Flowable<DocsNativeCategoryDocumentAutoBakWrapperBean> =
        docsDocumentAutoBakListMoreInner.toFlowable(BackpressureStrategy.LATEST)

    fun judgeDocIsSecure(linkId: String?) {
        if (!linkId.isNullOrEmpty()) {
            RxLifecycleConvert.bindLifecycle(
                DocsRepository.judgeDocIsSecure(linkId),
                mLifeOwner,
                Lifecycle.Event.ON_DESTROY
            )
                .subscribe({ isSecure: Boolean ->
                    docsIsSecureInner.onNext(isSecure)
                }, {
                    // A failed lookup is treated as not secure rather than left unanswered, so the
                    // combined watermark stream still receives a secure value.
                    docsIsSecureInner.onNext(false)
                    WLog.log(TAG, "judgeDocIsSecure fail")
                })
        } else {
            docsIsSecureInner.onNext(false)
            WLog.log(TAG, "linkId is empty")
        }
    }

    /**
     * combineLatest waits until both docsIsSecure and docsWaterMarkApplyType have emitted, then
     * recomputes on each new value; repeated identical apply types are dropped by
     * distinctUntilChanged. Each call adds another subscription, so calling it twice pushes the
     * flag twice per change.
     */
    fun triggerShowDocWaterMark() {
        val flowable =
            Flowable.combineLatest(
                docsIsSecure,
                docsWaterMarkApplyType.distinctUntilChanged()
            ) { isSecure, applyType ->
                val canShowDocWaterMark = applyType == 2 && isSecure || applyType == 3
                // The combiner's effective output is this side effect; it returns Unit, so the
                // value logged by the subscriber below is Unit, not the flag.
                docsCanShowWalkMarkInner.onNext(canShowDocWaterMark)
            }
        RxLifecycleConvert.bindLifecycle(flowable, mLifeOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                WLog.log(TAG, "canShowDocWaterMark:$it")
            }, {
                WLog.log(TAG, "canShowDocWaterMark fail:${it.message}")
            })
    }

    /**
     * Loads metadata for sid and republishes the float-insert bean, item list and title; url and
     * canInsert are copied into the float-insert bean, and docBinder, when present, supplies the
     * app name for the title.
     */
    fun getShareInfo(sid: String, url: String, canInsert: Boolean, docBinder: IDocBinder?) {
        // Calls made while a load is running are dropped, not queued.
        if (preLoadSuccess) return

        mPredictPermission = false
        preLoadSuccess = true
        // Both beans below are locals that the map step fills in and the collect or catch step
        // posts; they are shared only between the steps of this one flow.
        viewModelScope.launch {
            val docsNativeFloatInsertBean = DocsNativeFloatInsertBean()
            var headTitleBean = DocsMoreHeadTitleBean("", "", "", false)
            DocsRepository.getDocMoreInfo(sid).map {
                mYunFileContent = it
                val list = arrayListOf<Any>()
                // On V7 the line is only the creator text; off V7 a "|" separator is appended so
                // the permission text added below follows it.
                var familyStr = if (KDocsConfig.isV7) {
                    WResourcesUtil.getString(R.string.doc_create_by_V7)
                } else {
                    WResourcesUtil.getString(R.string.doc_create_by_V7) + "|"
                }
                val createName = getCreateName(it)
                // The creator string is a format pattern that takes the name from getCreateName,
                // which is empty when no creator can be resolved.
                familyStr = String.format(familyStr, createName)

                if (!KDocsConfig.isV7) {
                    // A zero sharePermission describes the user's own access: read with a
                    // "comment" ext permission gives the comment text, read without it gives the
                    // review text, and any other userPermission gives the write text.
                    if (it.sharePermission == 0L) {
                        familyStr += if (it.userPermission == "read") {
                            val userExtPermissions = it.userExtPermission
                            if (userExtPermissions.isNullOrEmpty() || !userExtPermissions.contains("comment")) {
                                WResourcesUtil.getString(R.string.doc_you_can_review)
                            } else {
                                WResourcesUtil.getString(R.string.doc_you_can_comment)
                            }
                        } else {
                            WResourcesUtil.getString(R.string.doc_you_can_write)
                        }
                    } else {
                        // 未开启分享
                        if (it.linkCreator == 0L) {
                            // With sharePermission non-zero, a zero linkCreator gives the no-share
                            // text and leaves mPredictPermission false; both other branches set it
                            // true.
                            familyStr += WResourcesUtil.getString(R.string.doc_no_share)
                        } else if (it.status == "open") {
                            mPredictPermission = true
                            // Range "company" names the organisation type from WRes, any other
                            // range uses the any-member text, and both append the link permission
                            // from acquireDocPermission.
                            familyStr += if (it.range == "company") {
                                WResourcesUtil.getString(
                                    R.string.doc_company_member,
                                    WRes.getOrgType(WAppRuntime.getApplication())
                                ) + acquireDocPermission(it)
                            } else {
                                //全部成员
                                WResourcesUtil.getString(R.string.doc_any_member) +
                                        acquireDocPermission(it)
                            }
                        } else {
                            mPredictPermission = true
                            familyStr += WResourcesUtil.getString(R.string.docs_native_someone_read_comment_edit)
                        }
                    }
                }
                // Star state is fetched on every load, keyed by the file id as a string; only the
                // value "on" under that key counts as starred, so a null map or missing key gives
                // false.
                val starMark = DocsRepository.queryDocStarMark(it.fileid.toString())
                val isStarMark = starMark?.get(it.fileid.toString()) == "on"
                var title = it.fileName
                // content drops a trailing .link so the dot search and the binder lookup see the
                // document name; title then cuts fileName at that dot. Example: "plan.docx.link"
                // gives content "plan.docx", index 4, title "plan"; "plan.link" gives content
                // "plan", no dot, and title stays "plan.link".
                val content = it.fileName.removeSuffix(".link")
                with(docsNativeFloatInsertBean) {
                    // fileName gets the full name because title is assigned here before it is
                    // shortened; showFileName receives the shortened title.
                    fileName = title
                    this.canInsert = canInsert
                    // hasPermission is true on this path and is cleared only in catch.
                    hasPermission = true
                    fileId = it.fileid
                    val index = content.lastIndexOf('.')
                    if (index != -1) {
                        title = it.fileName.substring(0, index)
                    }
                    showFileName = title
                    this.url = url
                }
                // queryInfo receives the numeric code as given and the .link-stripped name; a null
                // binder or a null result leaves the app name empty.
                val appName = docBinder?.queryInfo(10000, content) ?: ""
                // Shortcut detection is given the full fileName, .link suffix included.
                val isShortcut = DocsUtils.isShortCutLink(it.fileName)
                headTitleBean = DocsMoreHeadTitleBean(appName, title, familyStr, isShortcut)
                list.add(
                    DocsMoreHeadItemBean(
                        "doc_share",
                        R.drawable.docs_ic_more_item_share,
                        R.drawable.docs_ic_more_item_share,
                        WResourcesUtil.getString(R.string.doc_head_item_share),
                        false
                    )
                )
                // A starred file gets the "not" label, and the boolean passed last records the
                // current state as selected; unstarred files get the plain star label and false.
                list.add(
                    DocsMoreHeadItemBean(
                        "doc_mark",
                        R.drawable.docs_ic_more_item_star_mark,
                        R.drawable.docs_ic_more_item_star_select,
                        WResourcesUtil.getString(
                            if (isStarMark) {
                                R.string.doc_head_item_star_mark_not
                            } else {
                                R.string.doc_head_item_star_mark
                            }
                        ),
                        isStarMark
                    )
                )
                // doc_download appears only in loaded lists, and only for extensions outside
                // UN_SUPPORT_DOWNLOAD.
                if (isAbleToAddDownload(mYunFileContent.fileName)) {
                    list.add(
                        DocsMoreHeadItemBean(
                            "doc_download",
                            R.drawable.docs_ic_more_item_download_file,
                            R.drawable.docs_ic_more_item_download_file,
                            WResourcesUtil.getString(R.string.doc_head_item_download),
                            false
                        )
                    )
                }

                if (KIMBrowserConfig.isFloatingEnable) {
                    list.add(
                        DocsMoreHeadItemBean(
                            "doc_floating",
                            R.drawable.docs_ic_more_item_float,
                            R.drawable.docs_ic_more_item_float,
                            WResourcesUtil.getString(R.string.doc_head_item_float),
                            false
                        )
                    )
                }
                list.add(
                    DocsMoreHeadItemBean(
                        "doc_download_list",
                        R.drawable.docs_ic_more_item_download,
                        R.drawable.docs_ic_more_item_download,
                        WResourcesUtil.getString(R.string.doc_head_item_download_list),
                        false
                    )
                )
                // 刷新
                list.add(
                    DocsMoreHeadItemBean(
                        "doc_refresh",
                        R.drawable.docs_ic_more_item_refresh,
                        R.drawable.docs_ic_more_item_refresh,
                        WResourcesUtil.getString(R.string.doc_head_item_refresh),
                        false
                    )
                )
                // 打开浏览器
                list.add(
                    DocsMoreHeadItemBean(
                        "doc_browser",
                        R.drawable.docs_ic_more_item_browser,
                        R.drawable.docs_ic_more_item_browser,
                        WResourcesUtil.getString(R.string.doc_head_item_browser),
                        false
                    )
                )
                // Cleared on success as well as in catch, so the next getShareInfo call can run a
                // new load.
                preLoadSuccess = false
                return@map list
            }.catch {
                // On failure only the float-insert bean is posted, with hasPermission false; the
                // list and title LiveData keep their previous values, and mYunFileContent keeps
                // whatever it held before.
                preLoadSuccess = false
                with(docsNativeFloatInsertBean) {
                    hasPermission = false
                }
                mDocsFloatInsertLiveData.postValue(docsNativeFloatInsertBean)
                WLog.log(TAG, "getShareInfo fail:" + it.message)
            }.collect {
                // All three values come from the same successful map step, so observers get the
                // bean, list and title of one file.
                mDocsFloatInsertLiveData.postValue(docsNativeFloatInsertBean)
                mDataLiveData.postValue(it)
                mTitleDataLiveData.postValue(headTitleBean)
            }
        }
    }

    /**
     * The extension from WFileUtil.getFileExtension is compared with == to each entry; the first
     * match returns false, and no match, including an empty extension, returns true.
     */
    private fun isAbleToAddDownload(fileName: String): Boolean {
        val fileExtension = WFileUtil.getFileExtension(fileName)
        UN_SUPPORT_DOWNLOAD.forEach {
            if (fileExtension == it) {
                return false
            }
        }
        return true
    }

    /**
     * Looks the creator up by fileCreator, falling back to linkCreator when fileCreator is null or
     * empty and linkCreator is non-zero; if neither applies, no lookup runs and the name stays
     * empty.
     */
    private suspend fun getCreateName(it: YunModel.YunFileContent): String {
        var createName = ""
        try {
            var docCreateUser: Contact? = null
            val creator = it.fileCreator
            if (!creator.isNullOrEmpty()) {
                docCreateUser = DocsRepository.getDocCreateUser(creator)
            } else if (it.linkCreator != 0L) {
                docCreateUser = DocsRepository.getDocCreateUser(it.linkCreator.toString())
            }
            // Only the first user is read; a non-empty name wins, so nickName is used only when
            // name is missing or empty.
            val abbreviation = docCreateUser?.users?.get(0)?.name ?: ""
            val nickName = docCreateUser?.users?.get(0)?.nickName ?: ""
            createName = nickName
            if (abbreviation.isNotEmpty()) {
                createName = abbreviation
            }
        } catch (e: Exception) {
            // Any exception from the lookup is logged and swallowed, so the title falls back to an
            // empty creator name instead of failing the whole getShareInfo load.
            WLog.log(TAG, "getDocCreateUser fail:" + e.message)
        }
        return createName
    }

    /**
     * "write" gives the write text; otherwise any "comment" entry in extPermissions gives the
     * comment text, and a null list or one without "comment" gives the review text.
     */
    private fun acquireDocPermission(it: YunModel.YunFileContent): String {
        val permission: String
        if (it.permission == WRITE_PERMISSION) {
            permission = WResourcesUtil.getString(R.string.doc_can_write)
        } else {
            permission = if (!it.extPermissions?.filter { extPermission ->
                    extPermission == "comment"
                }.isNullOrEmpty()) {
                WResourcesUtil.getString(R.string.doc_can_comment)
            } else {
                WResourcesUtil.getString(R.string.doc_can_review)
            }
        }
        return permission
    }


    /**
     * Returns null and shows a toast when metadata has not loaded yet, so callers must handle null
     * instead of reading the field.
     */
    fun acquireFileContent(): YunModel.YunFileContent? {
        if (!::mYunFileContent.isInitialized) {
            WToastUtil.show(
                WResourcesUtil.getString(R.string.doc_star_fail_data_not_ready)
            )
            return null
        }
        return mYunFileContent
    }

    /**
     * Checks READ_EXTERNAL_STORAGE; if it is missing, it requests WRITE_EXTERNAL_STORAGE and
     * starts the download only from the grant callback, otherwise it downloads directly.
     */
    fun downloadYunFile(activity: FragmentActivity?) {
        val read = WPermission.hasPermissions(activity, "android.permission.READ_EXTERNAL_STORAGE")
        if (!read) {
            WPermission.with(activity!!)
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                .rationale(R.string.docs_permission_rationale_input_file)
                .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.docs_permission_denied_prompt_input_file))
                .callback(object : WPermission.PermissionCallback {
                    // Only the grant callback is overridden, so a denial starts no download.
                    override fun onPermissionsGranted(perms: List<String>) {
                        downloadFile(activity)
                    }
                })
                .request()
        } else {
            downloadFile(activity)
        }
    }

    /**
     * Returns without doing anything for a null or finishing activity or before metadata has
     * loaded; otherwise the URL request runs on the network IO executor.
     */
    fun downloadFile(activity: FragmentActivity?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        if (!::mYunFileContent.isInitialized) return
        ThreadManager.getInstance().networkIO()
            .execute {
                val service = WWebServiceManager.getService(
                    WoaWebService::class.java
                )
                // Uses the groupid and fileid from the last successful getShareInfo load; a null
                // return from the service skips the subscription entirely.
                service.acquireYunDocDownloadUrl(
                    mYunFileContent.groupid,
                    mYunFileContent.fileid
                )?.subscribe(object : WResult.Callback<ResponseMsgData> {
                    override fun onFailure(error: WCommonError) {
                        // Known result codes map to specific messages and any other code keeps the
                        // common error text; e.g. "fileNotExists" shows the file-not-exist string.
                        var errorRes = R.string.docs_error_common
                        when (error.result) {
                            "notCompanyMember" -> {
                                errorRes = R.string.docs_error_not_same_company
                            }

                            "fileNotExists" -> {
                                errorRes = R.string.docs_error_file_not_exist
                            }

                            "ErrForbidDownloadLinkFile" -> {
                                errorRes = R.string.docs_error_not_permission
                            }

                            "linkClosed" -> {
                                errorRes = R.string.docs_error_not_permission
                            }

                            "permissionDenied" -> {
                                errorRes = R.string.docs_error_close_share
                            }

                        }
                        WToastUtil.show(errorRes)
                    }

                    override fun onSuccess(data: ResponseMsgData) {
                        val url = data.msg?.url
                        // Cookies are read for the returned URL before its null check; the header
                        // map built from them is used only when the URL is non-empty.
                        val cookie = CookieManager.getInstance().getCookie(url)
                        val headers = if (PrivateUtil.isV7 && !cookie.isNullOrEmpty()) mapOf("Cookie" to cookie)
                        else emptyMap()
                        if (!url.isNullOrEmpty()) {
                            // The WebView cookies for the URL are forwarded only on V7 and only
                            // when present, so the download carries the same cookies as the page.
                            // Otherwise the header map is empty.
                            TaskDownloadMgr.docJSSDKDownloadFile(
                                activity,
                                null,
                                url,
                                headers,
                                100,
                                null
                            )
                        }
                    }
                })
            }
    }

    /**
     * Sends "on" or "off" for the loaded file and publishes the resulting map; it reads
     * mYunFileContent directly, so it must run only after a successful load, as isDataReady
     * reports.
     */
    fun updateStarMark(open: Boolean) {
        viewModelScope.launch {
            val action = if (open) "on" else "off"
            DocsRepository.updateDocStarMark(
                DocStarMarkReq(
                    mYunFileContent.fileid,
                    mYunFileContent.groupid,
                    "file",
                    action
                )
            ).catch {
                WLog.log(TAG, "updateDocStarMark fail:" + it.message)
                // A failure is reported in the same shape as a response, result "no" plus msg,
                // preferring WCommonError's localString; setting value directly works here because
                // viewModelScope runs on the main thread.
                mUpdateStarMarkDataLiveData.value = mapOf(
                    "result" to "no",
                    "msg" to if (it is WCommonError) it.localString else it.message.toString()
                )
            }.collect {
                mUpdateStarMarkDataLiveData.value = it
            }
        }
    }


    /**
     * Gson shapes for the download URL response: the URL is read from msg.url, and either level
     * may be null.
     */
    data class ResponseMsgData(@SerializedName("msg") val msg: ResponseData? = null)
    data class ResponseData(@SerializedName("url") val url: String? = "")

    class Factory(private val mApplication: Application, private val lifeOwner: LifecycleOwner) :
        ViewModelProvider.NewInstanceFactory() {

        /**
         * Ignores modelClass and always builds a DocsMoreViewModel, so it must only be used to
         * request that class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DocsMoreViewModel(mApplication, lifeOwner) as T
        }
    }

    /**
     * Reflects the latest getShareInfo run; it reads false from the start of a load until the map
     * step sets it.
     */
    fun acquirePredictPermission(): Boolean {
        return mPredictPermission
    }

    /**
     * True once any load has succeeded; a later failed load does not reset it.
     */
    fun isDataReady(): Boolean {
        return ::mYunFileContent.isInitialized
    }
}
