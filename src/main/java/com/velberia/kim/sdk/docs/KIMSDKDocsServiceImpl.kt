/*
 * Implements the docs service interface as a thin facade: most methods forward their arguments to
 * note requests, the in-app browser builder, page routing, config utilities, the docs database or
 * the docs library. Nullable arguments are either replaced with empty values or end the call
 * early. Network results arrive through WResult.Callback and are handed to the caller's
 * DocsRequestCallback as strings. The title-bar float entrance is shared view state:
 * showFloatEntrance creates it inside a LinearLayout under the id R.id.tag_page_title_float. The
 * other float methods find it by that id and do nothing when it is absent, so showFloatEntrance
 * has to run first.
 */
package com.velberia.kim.sdk.docs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import cn.norvavio.moffice.documentmanager.PreStartActivity2
import com.velberia.kim.api.docs.DocsRequestCallback
import com.velberia.kim.api.docs.DocsSelectFileCallback
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.api.docs.model.KDocsMessageBean
import com.velberia.kim.api.docs.model.KPreviewFileInfo
import com.velberia.kim.api.docs.model.NotesDataBean
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.uiconfig.UIConfigCompat
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.autocloud.KDocsConfig
import com.velberia.kim.sdk.docs.db.KDocsDatabase
import com.velberia.kim.sdk.docs.db.entity.DocsShareInfoEntity
import com.velberia.kim.sdk.docs.extension.exp.KDocAssistantChatHandler
import com.velberia.kim.sdk.docs.ipc.DocTransactionManager
import com.velberia.kim.sdk.docs.kit.message.KAIDocSummaryManager
import com.velberia.kim.sdk.docs.kit.message.ai.DocToAISupportHandler
import com.velberia.kim.sdk.docs.kit.open.KIMChatFileListFragment
import com.velberia.kim.sdk.docs.kit.open.KIMDownloadListActivity
import com.velberia.kim.sdk.docs.kit.open.KIMRecentCloudDocsFragment
import com.velberia.kim.sdk.docs.kit.open.SelectEndResult
import com.velberia.kim.sdk.docs.kit.open.SelectResultEvent
import com.velberia.kim.sdk.docs.kit.model.YunModel
import com.velberia.kim.sdk.docs.ksdoclib.KDFileBean
import com.velberia.kim.sdk.docs.ksdoclib.KSDocsLibInit
import com.velberia.kim.sdk.docs.model.request.CreateDocParams
import com.velberia.kim.sdk.docs.model.response.CreateDocResp
import com.velberia.kim.sdk.docs.recognize.KDocsRecognizeUtil
import com.velberia.kim.sdk.docs.ui.DocsTitleBarFloatView
import com.velberia.kim.sdk.docs.ui.DoubleClickBean
import com.velberia.kim.sdk.docs.ui.KIMDocumentNativeFragment
import com.velberia.kim.sdk.docs.ui.KIMDocumentTabFragment
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.ui.certification.KIMCertificationFragment
import com.velberia.kim.sdk.docs.ui.details.KIMDocumentWebViewDetailActivity
import com.velberia.kim.sdk.docs.util.CopyReplaceableSpanUtil
import com.velberia.kim.sdk.docs.util.DocsAccelerateSdkUtil
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.sdk.docs.util.KDocRouter
import com.velberia.kim.sdk.docs.util.KIMDocsConfigUtils
import com.velberia.kim.sdk.docs.web.preview.KPreviewOnlineActivity
import com.velberia.kim.sdk.note.api.NoteRequest
import com.velberia.kim.sdk.note.ui.KIMNoteHomeFragment
import com.velberia.kim.sdk.note.ui.base.KIMNoteBaseFragment
import com.velberia.kim.sdk.note.ui.detail.KIMNoteDetailsActivity
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.security.WSafeInfoProvider
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.sdk.browser.KimBrowser
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.velberia.kim.kit.UrlRouter
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class KIMSDKDocsServiceImpl : KIMISdkDocsService {

    private val mPrefetchDataMap = ConcurrentHashMap<Int, MutableList<KDFileBean>>()
    private val mPrefetchUnique = CopyOnWriteArrayList<Int>()

    companion object {
        private const val TAG = "KIMSDKDocsServiceImpl"
    }

    override fun onRelease() {
        // 取消所有注册
        DocTransactionManager.getInstance().unRegisterAllKeyValue()
    }

    /**
     * 获取文档版TabFragment实例
     */
    override fun getDocsTabFragment() = KIMDocumentTabFragment()

    /**
     * 同步请求笔记信息
     * @param sId 笔记参数
     * @return 返回笔记信息
     */
    override fun getNoteInfo(sId: String?) = sId?.let { NoteRequest().getNoteInfo(it) }

    /**
     * 发送笔记给人
     * @param fileid 笔记id
     * @param chatIds 群聊id列表
     * @param userids 私聊userid列表
     * @param permission 协作权限
     * @param link 笔记链接
     */
    override fun sendNoteFile(fileid: Long, chatIds: MutableList<Long>?, userids: MutableList<Long>?, permission: String?, link: String?, noteCallback: DocsRequestCallback?) {
        // Null chat and user lists become new empty lists, and a null permission becomes an empty
        // string. The link is passed through woaApp().urlWithHolder; if woaApp() or its result is
        // null, an empty string is sent instead.
        NoteRequest.sendNoteFile(
            fileid,
            chatIds ?: mutableListOf(),
            userids ?: mutableListOf(),
            permission.orEmpty(),
            WpsServiceEntry.woaApp()?.urlWithHolder(link.orEmpty()).orEmpty(),
            object : WResult.Callback<YunModel.Resp?> {
                override fun onSuccess(result: YunModel.Resp?) {
                    // The success result is serialized to JSON before it reaches the caller, so
                    // the callback always receives a string.
                    noteCallback?.onSuccess(WJsonUtil.toJson(result))
                }

                override fun onFailure(error: WCommonError) {
                    // Only the error message is forwarded here, while msgSaveNotes forwards the
                    // whole error serialized as JSON.
                    noteCallback?.onFailure(error.msg)
                }
            })
    }

    override fun msgSaveNotes(params: NotesDataBean.Req?, noteCallback: DocsRequestCallback?) {
        // With null params the method returns before any request is made, and noteCallback is
        // never invoked.
        NoteRequest().msgSaveNotes(params ?: return, object : WResult.Callback<NotesDataBean?> {
            override fun onSuccess(result: NotesDataBean?) {
                noteCallback?.onSuccess(WJsonUtil.toJson(result))
            }

            override fun onFailure(error: WCommonError) {
                noteCallback?.onFailure(WJsonUtil.toJson(error))
            }
        })
    }

    /**
     * 打开文档详情页面
     */
    override fun openDocsDetailActivity(activity: Activity, url: String?, rect: Rect?, title: String?, bundle: Bundle) {
        // All routing decisions are left to KDocRouter.openDoc; this method adds no checks of its
        // own.
        KDocRouter.openDoc(activity, url, rect, title, bundle)
    }

    /**
     * 打开笔记详情页面
     */
    override fun openNoteDetailActivity(activity: Activity, url: String?, rect: Rect?, title: String?) {
        // A destroyed activity cannot host the browser launch, so the call returns without opening
        // anything.
        if (activity == null || activity.isDestroyed) return
        // Each optional setting applies only when its value is present: a rect sets the float end
        // position, and a non-empty title becomes both the pre-title and the title.
        KimBrowser.from(activity)
            .setActivityClass(KIMNoteDetailsActivity::class.java)
            .apply {
                rect?.apply {
                    setFloatEndPosition(this)
                }
            }
            .apply {
                if (!TextUtils.isEmpty(title)) {
                    setPreTitle(title)
                    setTitle(title)
                }
            }
            .singleTaskStack()
            .setFloatingVisible(true)
            .setOrientation(0)
            .start(url)
    }

    /**
     * A new DoubleClickBean is created on every call, so callers never share an instance.
     */
    override fun fetchDoubleClickData() = DoubleClickBean()

    override fun showFloatEntrance(
        parent: LinearLayout?,
        fragment: Fragment?,
        initFloatGlobalRect: Boolean
    ) {
        if (parent == null || fragment == null) return
        // The font-fit flag comes from a tag on the parent; when the tag is missing or is not a
        // Boolean, it defaults to true.
        val needFit = parent.getTag(R.id.wui_kim_font_need_fit_app_font_tag) as? Boolean ?: true
        var float =
            parent.findViewById<DocsTitleBarFloatView?>(R.id.tag_page_title_float)
        // The float view is created only once per parent. Later calls reuse it and only reapply
        // the icon colour through initUIConfig.
        if (null == float) {
            float = DocsTitleBarFloatView(parent.context).apply {
                id = R.id.tag_page_title_float
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            // With fitting on, the side is a fixed 40 dp converted by dip2px; with fitting off, it
            // is the standard-font size for 40.
            val size = if (needFit) {
                WDisplayUtil.dip2px(40f)
            } else {
                KIMSdkDisplayUtils.standFontDpSize(40, true)
            }
            float.layoutParams = LinearLayout.LayoutParams(size, size).apply {
                gravity = Gravity.CENTER
            }.also {
                // The view model is set up with the fragment before the view is added. The view is
                // inserted at index 0, so it becomes the parent's first child.
                float.initViewModel(fragment, initFloatGlobalRect)
                parent.addView(float, 0, it)
                // Padding and drawable follow the same flag as the size: the standard-font
                // variants when fitting is off, the adaptive variants when it is on. Both use an 8
                // dp base.
                if (!needFit) {
                    val simple = KIMSdkDisplayUtils.standFontDpSize(8, true)
                    float.setPadding(simple, simple, simple, simple)
                    KIMSdkDisplayUtils.standDrawable(float, R.drawable.docs_ic_titlebar_float)
                } else {
                    val simple = KIMSdkDisplayUtils.adaptFontDpSize(8, true)
                    float.setPadding(simple, simple, simple, simple)
                    KIMSdkDisplayUtils.adapterDrawable(float, R.drawable.docs_ic_titlebar_float)
                }
            }
            val finalTitleBarFloatView = float
            // The listener is attached only when the view is created. It therefore always uses the
            // fragment from the first call, and shows the float list through that fragment's
            // childFragmentManager.
            finalTitleBarFloatView.setOnClickListener {
                finalTitleBarFloatView.showFloatList(fragment.childFragmentManager, fragment)
            }
        }
        // Runs for both new and existing views, so a changed title-bar icon colour is picked up on
        // every call.
        initUIConfig(float)
    }

    override fun standFloatEntrance(parent: LinearLayout?) {
        parent ?: return
        val float =
            parent.findViewById<DocsTitleBarFloatView?>(R.id.tag_page_title_float)
        float ?: return
        // Only the drawable is switched to the standard variant; padding and size keep whatever
        // showFloatEntrance set.
        KIMSdkDisplayUtils.standDrawable(float, R.drawable.docs_ic_titlebar_float)
    }

    /**
     * 初始化UI配置
     * @param floatingView 点击触发的float
     */
    private fun initUIConfig(floatingView: AppCompatImageView) {
        val iconColor = UIConfigCompat.titleBarIconColor
        // With no configured colour, any existing colour filter on the view stays in place.
        if (null != iconColor) {
            floatingView.setColorFilter(WResourcesUtil.getColor(iconColor))
        }
    }

    override fun acquireFloatEntrancePosition(parent: LinearLayout?): Rect? {
        parent ?: return null
        val float =
            parent.findViewById<DocsTitleBarFloatView?>(R.id.tag_page_title_float)
        float ?: return null
        // An INVISIBLE or GONE entrance has no usable position, so null is returned the same way
        // as for a missing view.
        if (float.visibility != View.VISIBLE) return null
        val location = IntArray(2)
        val rect = Rect()
        float.getLocationInWindow(location)
        rect.left = location[0]
        rect.top = location[1]
        // The rect is in window coordinates. For example, location (100, 50) with width and height
        // 40 gives left 100, top 50, right 140, bottom 90.
        rect.right = rect.left + float.width
        rect.bottom = rect.top + float.height
        return rect
    }

    override fun updateFloatGlobalRect(parent: LinearLayout?, forceUpdateGlobalPosition: Boolean) {
        parent ?: return
        val float =
            parent.findViewById<DocsTitleBarFloatView?>(R.id.tag_page_title_float)
        float ?: return
        // This only records the flag as a tag on the view; nothing is recalculated in this method.
        float.setTag(R.id.tag_page_title_float_update_global_position, forceUpdateGlobalPosition)
    }

    override fun configFloatGlobalRect() {
        // All float-rect configuration is handled by DocsUtils; this class keeps no rect state.
        DocsUtils.configFloatGlobalRect()
    }

    override fun configFloatDefaultRect() {
        DocsUtils.configFloatDefaultRect()
    }

    override fun resetFloatRect(
        isDefault: Boolean,
        isGlobal: Boolean
    ) {
        DocsUtils.resetFloatRect(isDefault, isGlobal)
    }

    override fun openNotesHomePage(activity: Activity) {
        // The cast to FrameAbility below depends on this check: the fragment is started only for a
        // non-finishing multi-frame activity.
        if (activity == null || activity.isFinishing || !MultiFrameHelper.isMultiFrameType(activity)) return

        (activity as FrameAbility).startFragment(
            KIMNoteHomeFragment::class.java,
            LaunchMode.SINGLE_TOP,
            null
        )
    }

    override fun previewLocalFile(activity: FragmentActivity, url: String?, previewFileInfo: KPreviewFileInfo?) {
        // The file info travels to the preview activity as the extra "preview_file_info". There is
        // no lifecycle check here, unlike openNoteDetailActivity.
        KimBrowser.from(activity)
            .setActivityClass(KPreviewOnlineActivity::class.java)
            .singleTaskStack()
            .putExtra("preview_file_info", previewFileInfo)
            .start(url)
    }

    override fun loadDocsIcon(imageView: ImageView, fileType: String?, size: Int) {
        // Picks the icon from the file type and size through ImageUtils.yunPicInto.
        ImageUtils.yunPicInto(fileType, imageView, size)
    }

    override fun init() {
        // Registration with the docs library happens here, so it runs whenever the service is
        // initialised.
        KSDocsLibInit.register()
    }

    override fun prefetchWithSyncByKSDocsLib(uniqueId: Int) {
        // The prefetch methods key everything by uniqueId and delegate to DocsAccelerateSdkUtil.
        // The same id has to be used for register, prefetch and unregister.
        DocsAccelerateSdkUtil.prefetchWithSyncByKSDocsLib(uniqueId)
    }

    override fun registerPrefetchDataByKSDocsLib(uniqueId: Int, fileId: Long, fileName: String?, url: String?) {
        DocsAccelerateSdkUtil.registerPrefetchDataByKSDocsLib(uniqueId, fileId, fileName, url)
    }

    override fun unregisterPrefetchDataByKSDocsLib(uniqueId: Int) {
        DocsAccelerateSdkUtil.unregisterPrefetchDataByKSDocsLib(uniqueId)
    }

    override fun isDocAssistantChat(chatId: String?): Boolean {
        // A null chat id is checked as an empty string.
        return KDocAssistantChatHandler.instance.isDocAssistantChat(chatId.orEmpty())
    }

    override fun onDocShareInfoUpdated(chatId: String?, msgId: String?, shareInfo: KDocsMessageBean?) {
        // The database write runs on the small background executor, so the caller's thread is not
        // blocked.
        ThreadManager.getInstance().smallEx().execute {
            // A missing shareInfo, or a fileId that does not parse as a Long, ends the task
            // without writing anything.
            val fileLogId =
                shareInfo?.fileId?.toLongOrNull() ?: return@execute
            // A missing sender id is stored as -1.
            val senderId = shareInfo?.senderId ?: -1
            val entity = DocsShareInfoEntity(
                chatId.orEmpty(),
                fileLogId,
                senderId,
                null,
                shareInfo
            )
            // The database is opened with the application context, so it does not hold on to any
            // caller's context.
            KDocsDatabase.getInstance(WAppRuntime.getApplication())
                .docsDao()
                .addDocsShareInfo(entity)
        }
    }

    override fun updateChatDocAssistant(chatId: String?, isDocAssistant: Boolean) {
        // A null chat id is stored under an empty string.
        KDocAssistantChatHandler.instance.updateDocAssistantChat(chatId.orEmpty(), isDocAssistant)
    }

    override fun acquireShowingFragmentList(fragmentManager: FragmentManager): MutableList<Fragment> {
        val fragmentList = ArrayList<Fragment>()
        fragmentManager ?: return fragmentList
        // Keeps docs-native and note fragments but excludes KIMDocumentNativeFragment, preserving
        // the manager's fragment order. A new list is returned each time.
        fragmentManager.fragments.forEach {
            (it is KIMDocumentNativeFragment).let { isNative ->
                if (!isNative && (it is DocsNativeBaseFragment<*> || it is KIMNoteBaseFragment)) {
                    fragmentList.add(it)
                }
            }
        }
        return fragmentList
    }

    override fun replaceDocTextToUrl(text: CharSequence?): String {
        // A null result from the span utility is turned into an empty string.
        return CopyReplaceableSpanUtil.replaceDocTextToUrl(text) ?: ""
    }

    override fun openChatFileListPage(context: Context, args: Bundle) {
        // Falls back to an empty Bundle so the page always receives arguments.
        val arg = args ?: Bundle()
        KIM.service.goPage(
            KIMChatFileListFragment::class.java.getPageName(),
            context,
            arg
        )
    }

    override fun openDownloadFileListPage(activity: Activity?) {
        activity ?: return
        // Nothing happens without an activity to start from.
        KIMDownloadListActivity.start(activity)
    }

    override fun setMobileNetworkAllowDownload(enable: Boolean) {
        KDocsConfig.getInstance().setMobileNetworkAllowDownload(enable)
    }

    override fun isNoteUrl(url: String): Boolean {
        // An empty URL returns false immediately.
        if (url.isNullOrEmpty()) return false
        // Placeholders are replaced before matching. isYunUrl, by contrast, matches the raw URL.
        val parseUrl = WpsUrlUtil.replacePlaceholder(url)
        val matchResult = KDocsRecognizeUtil.isNoteUrl(parseUrl)
        return matchResult
    }

    override fun isYunUrl(url: String): Boolean {
        if (url.isNullOrEmpty()) return false
        return KDocsRecognizeUtil.isYunUrl(url)
    }

    override fun selectDocFile(context: Context, assumerId: String?, chatId: Long, callback: DocsSelectFileCallback?) {
        // The listener is registered before the page opens. Every SelectResultEvent is forwarded
        // to the callback, and the listener is removed only when a SelectEndResult arrives. Every
        // event returns false.
        KIMTalkHelper.registerPage(object : KIMPage {
            override fun onMsgEvent(event: KIMEvent): Boolean {
                if (event is SelectResultEvent) {
                    callback?.onResult(event.result)
                } else if (event is SelectEndResult) {
                    KIMTalkHelper.unRegisterPage(this)
                }
                return false
            }
        })

        KIM.service.goPage(
            KIMRecentCloudDocsFragment::class.java.getPageName(),
            context,
            KIMRecentCloudDocsFragment.defaultArguments(assumerId.orEmpty(), chatId)
        )
    }

    override fun openCertificationPage(activity: Activity) {
        // The activity state is only logged; navigation goes ahead whatever it shows.
        WLog.log(
            TAG,
            "openCertificationPage activity is null:" + (activity == null) +
                " isFinishing:" + activity?.isFinishing +
                " activityPageMode:" + Router.activityPageMode
        )
        val bundle = Bundle()
        // The certification page is opened with "isMoreVisible" set to false.
        bundle.putBoolean("isMoreVisible", false)
        KIM.service.goPage(
            KIMCertificationFragment::class.java.getPageName(),
            activity,
            bundle
        )
    }

    /**
     * Each feature flag is read from KIMDocsConfigUtils on every access rather than cached.
     */
    override val isDBSheetEnable: Boolean
        get() = KIMDocsConfigUtils.isDbSheetEnable()

    override val isAirPageEnable: Boolean
        get() = KIMDocsConfigUtils.isAirPageEnable()

    override val isProcessonEnable: Boolean
        get() = KIMDocsConfigUtils.isPeocessonEnable()

    override fun createDBSheet(name: String?) {
        createNewDoc("dbt", name)
    }

    override fun createAirPage(name: String?) {
        createNewDoc("otl", name)
    }

    override fun createProcesson(name: String?) {
        createNewDoc("dbt", name)
    }

    /**
     * A null name is sent as an empty string. On success, the returned linkUrl is opened with the
     * application context, and a null response is ignored. Any failure shows the generic failure
     * toast.
     */
    private fun createNewDoc(docType: String, name: String?) {
        WWebServiceManager.getService(WoaWebService::class.java)
            .createDocs(CreateDocParams(docType, name.orEmpty()))
            .subscribe(object : WResult.Callback<CreateDocResp?> {
                override fun onSuccess(result: CreateDocResp?) {
                    result ?: return
                    UrlRouter.with(WAppRuntime.getApplication()).url(result.linkUrl).start()
                }

                override fun onFailure(error: WCommonError) {
                    WToastUtil.show(R.string.doc_star_fail_default_msg)
                }
            })
    }

    override fun aiDocSummaryProcessing(): Boolean {
        // Reports whether KAIDocSummaryManager has a summary in its processing state.
        return KAIDocSummaryManager.hasProcessingState()
    }

    override fun isSupportDocSummary(fileType: String?): Boolean {
        // A null file type is checked as an empty string.
        return DocToAISupportHandler.isSupportDocToAI(fileType.orEmpty())
    }

    /**
     * 通过wps office打开本地文档
     */
    override fun openDocumentNative(context: Context?, filePath: String?) {
        val intent = Intent(context, PreStartActivity2::class.java)
        // FLAG_ACTIVITY_NEW_TASK is added so the activity can be started from a context that is
        // not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("WPS_LITE_DEBUG_TAG", false)
        // The extras configure the launch: the debug tag is off, the app key comes from
        // WSafeInfoProvider, the dex is loaded from the bundled asset zip, and the local path goes
        // in "FILEPATH".
        intent.putExtra(
            "WPS_LITE_APP_KEY",
            WSafeInfoProvider.getWPSLiteSDKKey(context)
        )
        intent.putExtra("WPS_LITE_MODULE_TOTAL_DEX", true)
        intent.putExtra(
            "WPS_LOAD_DEX_CUSTOM_PATH",
            "assets/total_international.zip"
        )
        intent.putExtra("FILEPATH", filePath)
        context?.startActivity(intent)
    }

    override fun fetchDocsDetailActivity(): Class<out Activity> {
        // Callers that need the detail page's class, rather than opening it, get
        // KIMDocumentWebViewDetailActivity.
        return KIMDocumentWebViewDetailActivity::class.java
    }


}
