/*
 * Runs a document home page: a grid of category entries above a paged list of recent files, with
 * pull-to-refresh and a floating create button. Data flows from the DocsNativeRecentFileModel
 * streams subscribed in initViewAndListener, through MultiTypeAdapterDelegate, into the
 * MultiTypeAdapter, while PageStatusManager switches between the Loading, empty, error and Data
 * arrive pages. User actions open detail pages, as in-frame fragments when the host activity is a
 * FrameAbility and as activities otherwise. Results come back through the activity result
 * launcher, child fragment result keys and DocTransactionManager codes. Shared fields such as
 * mLastClickPosition, mHitCache and mGridItemUiNeedGroupIdClicked carry the clicked row or grid
 * entry from the tap to the asynchronous reply, which uses them and then resets them.
 */
package com.velberia.kim.sdk.docs.ui

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.api.docs.config.KIMDocsFunConfig
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.WatermarkConst
import com.velberia.kim.sdk.docs.databinding.KimFragmentDocsNativeLayoutBinding
import com.velberia.kim.sdk.docs.ipc.DocHandleCallBack
import com.velberia.kim.sdk.docs.ipc.DocTransactionManager
import com.velberia.kim.sdk.docs.kit.KDefaultDocsConfig
import com.velberia.kim.sdk.docs.model.DocsRecentFileBean
import com.velberia.kim.sdk.docs.model.DocsRecentFileItemBean
import com.velberia.kim.sdk.docs.model.DocsRecentLoaderMoreBean
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.ui.base.page.MultiTypeAdapterDelegate
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager
import com.velberia.kim.sdk.docs.ui.binder.DocsRecentFileItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsRecentFileLoadMoreBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsRecentFileLoadMoreEmptyBinderView
import com.velberia.kim.sdk.docs.ui.details.DocsNativeCategoryActivity
import com.velberia.kim.sdk.docs.ui.details.DocsNativeCategoryDocumentActivity
import com.velberia.kim.sdk.docs.ui.details.DocsNativeCategoryDocumentMainFragment
import com.velberia.kim.sdk.docs.ui.details.DocsNativeCategoryFragment
import com.velberia.kim.sdk.docs.ui.details.DocsNativeCategoryNewGroupActivity
import com.velberia.kim.sdk.docs.ui.details.DocsNativeImagePreviewActivity
import com.velberia.kim.sdk.docs.ui.details.DocsNativeLabelActivity
import com.velberia.kim.sdk.docs.ui.details.DocsNativeLabelFragment
import com.velberia.kim.sdk.docs.ui.details.DocsNativeShareActivity
import com.velberia.kim.sdk.docs.ui.details.DocsNativeShareMainFragment
import com.velberia.kim.sdk.docs.ui.details.DocsNativeStarActivity
import com.velberia.kim.sdk.docs.ui.details.DocsNativeStarMainFragment
import com.velberia.kim.sdk.docs.ui.details.KIMDocumentWebViewDetailActivity
import com.velberia.kim.sdk.docs.util.DocsDateTime
import com.velberia.kim.sdk.docs.util.DocsNetworkReceiver
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.KDocsWoaBrowser
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.visible
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeRecentFileModel
import com.velberia.kim.sdk.docs.widget.AnimationFloatTextView
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.stat.apm.ApmLogger
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.apm.WApmStatManager
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.zhihu.matisse.internal.utils.XClickUtil

import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy

/**
 *
 * 功能描述 	文档原生首页
 *
 */
open class KIMDocumentNativeFragment : BaseFragment(), View.OnClickListener, DocHandleCallBack,
                                  MultiTypeAdapterDelegate.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, Runnable {
    // 是否需要刷新数据
    private var mNeedRefreshData = false

    // 是否首次创建视图，首次onResume不通知页面状态变化
    private var mFirstCreateView = false

    // 当前item的ViewId，可以根据不同的id进行数据的请求
    private var mCurrentViewId = -1

    // 是否命中缓存
    private var mHitCache = false

    //  viewModel
    private var mDocsNativeRecentFileViewModel: DocsNativeRecentFileModel? = null

    // adapter
    private var mAdapter = MultiTypeAdapter()

    //  加载更多代理
    private var mLoadMoreDelegate: MultiTypeAdapterDelegate? = null

    // 状态管理器
    private var mPageStatusManager: PageStatusManager? = null

    // 头部是否完全展开
    private var mCanRefresh = true

    // 加载更多的nextTime
    private var mNextTime = ""

    // 是否还有下一页
    private var mHasNextData = true

    // 上一次点击的position
    private var mLastClickPosition = -1

    /**
     * Built late in initViewAndListener with the fragment's context. A "1100" fragment result with
     * business key 1000 shows it over the activity's decor view with the returned text and span
     * range. Tapping its span opens the star list as a frame fragment or as an activity.
     */
    private var mAnimationFloatTextView: AnimationFloatTextView? = null

    // 我的文档id
    private var mMyDocumentGroupId = -1L

    // 我的文档 drive id
    private var mMyDocumentDriveId = ""

    // 当前点击 grid ui type id
    @DocsNativeRecentGridItemType
    private var mGridItemUiNeedGroupIdClicked = DocsNativeRecentGridItemType.NATIVE_CATEGORY_NO_CLICKED

    /**
     * Assigned only in initRoot, which onCreateView calls. initViewAndListener, the ViewModel
     * subscribers and most handlers read it, so a subclass that overrides initRoot must still
     * assign it or the first access throws UninitializedPropertyAccessException.
     */
    protected lateinit var mBinding: KimFragmentDocsNativeLayoutBinding

    /**
     * Created in initViewAndListener. After a refresh, an insert at the head or a delete, the code
     * checks findFirstVisibleItemPosition() == 0 on it. The list is then scrolled back only for a
     * user who was already looking at the first row.
     */
    private var mLinearLayoutManager: LinearLayoutManager? = null

    override fun getContainerIndex(): ContainerIndex? {
        return null
    }

    override fun getTabIndex(): TabIndex? {
        return null
    }

    /**
     * 采用registerForActivityResult接收页面返回结果
     */
    private var mActivityLaunch: ActivityResultLauncher<Intent>? = null

    /**
     * The launcher is registered here, before onCreate, because AndroidX requires
     * registerForActivityResult to be called before the fragment is created and throws
     * IllegalStateException otherwise. The same launcher is passed to every activity started from
     * this page, so all their result codes arrive in this one callback.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Result codes 10001 and 1000001 only raise mNeedRefreshData. Code 10002 raises it and
        // also runs the DOC_STAR_MARK branch of onHandleCallBack, which opens the star list. Any
        // other code, including a cancel, is only logged.
        mActivityLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                10001 -> {
                    mNeedRefreshData = true
                }

                10002 -> {
                    mNeedRefreshData = true
                    onHandleCallBack(DOC_STAR_MARK, "")
                }

                1000001 -> {
                    mNeedRefreshData = true
                }

                else -> {
                    WLog.log(TAG, "onActivityResult:" + it.resultCode)
                }
            }
        }
    }

    override fun watermarkGroup(): String {
        return WatermarkConst.GROUP_DOC
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The views are inflated first. Then this fragment is registered with
        // DocTransactionManager, and five string keys are mapped to the numeric codes that
        // onHandleCallBack switches on. DOC_NEED_REFRESH_RECENT_FILE_LIST and DOC_OPEN are also
        // handled there but get no key mapping here.
        val rootView: View? = initRoot(inflater, container)
        //  注册回调
        DocTransactionManager.getInstance().registerCallBack(this)
        //  注册key与回调码的对应关系
        DocTransactionManager.getInstance().registerKeyValue(DOC_STAR_MARK_KEY, DOC_STAR_MARK)
        DocTransactionManager.getInstance().registerKeyValue(DOC_READ_UPDATE_KEY, DOC_READ_UPDATE)
        DocTransactionManager.getInstance().registerKeyValue(DOC_MOVE_SHOR_CUT_SUCCESS_KEY, DOC_MOVE_SHOR_CUT_SUCCESS)
        DocTransactionManager.getInstance().registerKeyValue(DOC_DOCUMENT_KEY, DOC_DOCUMENT)
        DocTransactionManager.getInstance().registerKeyValue(DOC_AUTO_SHARE_KEY, DOC_AUTO_SHARE)
        // Set last, so the onResume that directly follows creation consumes the flag instead of
        // reporting a resume.
        mFirstCreateView = true
        return rootView
    }

    /**
     * Open so that a subclass can inflate its own root. Whatever it returns, mBinding must hold
     * the KimFragmentDocsNativeLayoutBinding that initViewAndListener wires up.
     */
    protected open fun initRoot(
        inflater: LayoutInflater, container: ViewGroup?
    ): View {
        mBinding = KimFragmentDocsNativeLayoutBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All wiring waits until the view exists, because it needs mBinding, viewLifecycleOwner
        // and child fragment result listeners bound to the view lifecycle.
        initViewAndListener()
    }

    /**
     * The status codes sent to the ViewModel are 1 on resume, 2 on pause and 3 when the page is
     * un-hidden. Example: after the view is created, the first onResume only clears
     * mFirstCreateView; a pause then sends 2, and the next resume sends 1.
     */
    override fun onResume() {
        super.onResume()
        if (!mFirstCreateView) {
            mDocsNativeRecentFileViewModel?.updatePageStatusChange(1)
        } else {
            mFirstCreateView = false
        }
    }

    override fun onPause() {
        super.onPause()
        mDocsNativeRecentFileViewModel?.updatePageStatusChange(2)
    }

    /**
     * Undoes the registerCallBack from onCreateView, so DocTransactionManager stops delivering
     * codes to this fragment once the view is torn down. A recreated view registers again in
     * onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        DocTransactionManager.getInstance().unRegisterCallBack(this)
    }

    /**
     * Posted from the checkOpenDocs subscriber 500 ms after it emits true. It requests recent
     * files with three arguments: the head row's fileId (0 if the list is empty or the head is not
     * a file row), an empty string, and 10L. The answer lands in the
     * mRecentFileWithCustomCountFileLoadMoreData subscriber, which either moves the last-clicked
     * row to the top or inserts the new rows.
     */
    override fun run() {
        // The size check also passes for mLastClickPosition = -1, so the fetch still runs when no
        // row was clicked. Only a detached fragment, or a stale position beyond the list, skips
        // it.
        if (!isDetached && mLastClickPosition < mAdapter.items.size) {
            mDocsNativeRecentFileViewModel?.fetchRecentFileWithCustomCount(
                if(mAdapter.items.size> 0 && mAdapter.items[0] is DocsRecentFileItemBean) (mAdapter.items[0] as DocsRecentFileItemBean?)!!.fileId else 0,
                "",
                10L
            )
        }
    }

    /**
     * Wiring order matters: click and refresh listeners come first, then adapter type registration
     * before setAdapter, then the ViewModel before its streams are subscribed, then the
     * page-status manager before fetchData(true) and the final Loading state.
     */
    private fun initViewAndListener() {
        mBinding.docsDocGridCategoryView.docsDocGridFileItem.setOnClickListener(this)
        mBinding.docsDocGridCategoryView.docsDocGridMyDocumentItem.setOnClickListener(this)
        mBinding.docsDocGridCategoryView.docsDocGridShareItem.setOnClickListener(this)
        mBinding.docsDocGridCategoryView.docsDocGridStarItem.setOnClickListener(this)
        mBinding.docsDocGridCategoryView.docsDocGridLabelItem.setOnClickListener(this)
        mBinding.docsDocGridCategoryView.docsDocGridStencilItem.setOnClickListener(this)
        mBinding.docsDocGridCategoryView.docsDocGridAiDocItem.setOnClickListener(this)
        // Each grid entry gets the same font-scale padding adjustment. An entry removed below, for
        // v7 or for a disabled AI doc, still receives it but is no longer in the layout.
        KIMSdkDisplayUtils.standFontDpPadding(mBinding.docsDocGridCategoryView.docsDocGridFileItem);
        KIMSdkDisplayUtils.standFontDpPadding(mBinding.docsDocGridCategoryView.docsDocGridMyDocumentItem);
        KIMSdkDisplayUtils.standFontDpPadding(mBinding.docsDocGridCategoryView.docsDocGridShareItem);
        KIMSdkDisplayUtils.standFontDpPadding(mBinding.docsDocGridCategoryView.docsDocGridStarItem);
        KIMSdkDisplayUtils.standFontDpPadding(mBinding.docsDocGridCategoryView.docsDocGridLabelItem);
        KIMSdkDisplayUtils.standFontDpPadding(mBinding.docsDocGridCategoryView.docsDocGridStencilItem);
        KIMSdkDisplayUtils.standFontDpPadding(mBinding.docsDocGridCategoryView.docsDocGridAiDocItem);
        mBinding.docsDocIvCreate.setOnClickListener(this)
        mLinearLayoutManager = LinearLayoutManager(context)
        mBinding.docsDocRefreshRoot.setOnRefreshListener(this)
        mBinding.docsDocRvList.setLayoutManager(mLinearLayoutManager)

        // v7 版本隐藏高速模板和 aidoc 入口
        if (PrivateUtil.isV7) {
            // The views are removed rather than hidden, so on v7 onClick can never receive the
            // stencil or AI doc ids.
            mBinding.docsDocGridCategoryView.docsDocGridCategory.removeView(mBinding.docsDocGridCategoryView.docsDocGridStencilItem)
            mBinding.docsDocGridCategoryView.docsDocGridCategory.removeView(mBinding.docsDocGridCategoryView.docsDocGridAiDocItem)
        } else {
            // Outside v7 the stencil entry stays in every case. The AI doc entry is made visible
            // only when the web app service exists and reports isAiDocEnable(); in every other
            // case, including a null service, it is removed.
            val service: KIMISdkWebAppService? =
                KIM.service.getLinkUpService(KIMISdkWebAppService::class.java)
            if (service != null && service.isAiDocEnable()) {
                mBinding.docsDocGridCategoryView.docsDocGridAiDocItem.visible()
            } else {
                mBinding.docsDocGridCategoryView.docsDocGridCategory.removeView(mBinding.docsDocGridCategoryView.docsDocGridAiDocItem)
            }
        }

        // 列表条目点击，区分更多按钮、分享按钮与条目本身
        mBinding.docsDocRvList.setOnItemClickListener { view: View, position: Int, x: Float, y: Float ->
            var handleClick = false

            // 更多按钮
            val viewMore: View? = view.find(R.id.docs_iv_file_item_more)
            // The listener receives the tapped row view and the touch point in that row's
            // coordinates. An empty Rect contains no point. Each button Rect therefore starts
            // empty and is reset to empty when the touch misses it, which turns the contains()
            // checks below into plain hit tests.
            var rectMoreView = Rect()
            var rectShareView = Rect()
            if (viewMore != null && viewMore.visibility == View.VISIBLE) {
                // getRelativeRectTo gives the button bounds relative to the row, in the same
                // coordinate space as x and y. Example: a more button spanning 600..660
                // horizontally and 20..80 vertically is hit by a touch at (630, 50) but not by one
                // at (500, 50).
                rectMoreView = viewMore.getRelativeRectTo(view)
                if (!rectMoreView.contains(x.toInt(), y.toInt())) {
                    rectMoreView = Rect()
                }
            }

            // The more path clears mCurrentViewId, so a later DOC_DOCUMENT callback does not act
            // on an old grid tap. It remembers the row position for the sheet's results.
            // checkMoreData answers through the mCheckMoreData subscriber, which opens
            // DocsNativeMoreFragment.
            if (rectMoreView.contains(x.toInt(), y.toInt())) {
                try {
                    resetCurrentViewId()
                    val currentItem = acquireCurrentItem(position)
                    mLastClickPosition = position
                    mDocsNativeRecentFileViewModel?.checkMoreData(currentItem, position)
                    WLog.debugLog(
                        TAG,
                        "current click View Id:" + WAppRuntime.getApplication().resources
                            .getResourceEntryName(viewMore?.id ?: 0)
                    )
                    // 上报统计
                    DocsStat.trackingDocsCloudNativeClick(DocsUtils.getFileExt(currentItem?.fileName), "more")
                } catch (e: Exception) {
                    WLog.log(TAG, "close fragment fail:" + e.message)
                }
                // Marks the touch as consumed, so the row-body path at the end does not also open
                // the document.
                handleClick = true
            }

            // 分享
            val viewShare: View? = view.find(R.id.docs_iv_file_item_share)
            if (viewShare != null && viewShare.visibility == View.VISIBLE) {
                rectShareView = viewShare.getRelativeRectTo(view)
                if (!rectShareView.contains(x.toInt(), y.toInt())) {
                    rectShareView = Rect()
                }
            }

            // The share path ignores a fast second tap on the share button. Returning from the
            // lambda in that case also skips the row-body path.
            if (rectShareView.contains(x.toInt(), y.toInt())) {
                try {
                    if (viewShare == null || XClickUtil.isFastDoubleClick(
                            viewShare
                        )
                    ) {
                        WLog.log(TAG, "item share click fail because speed so fast or view is null")
                        return@setOnItemClickListener false
                    }
                    handleClick = true
                    resetCurrentViewId()
                    val currentItem = acquireCurrentItem(position)
                    mLastClickPosition = position
                    // The docs feature config is read from KIM.kFun.configMaps. When none is
                    // registered and the class is concrete, a new instance is created
                    // reflectively. When both fail, KDefaultDocsConfig supplies supportCache.
                    val kimDocsFunConfig = KIM.kFun.configMaps[KIMDocsFunConfig::class.java] as? KIMDocsFunConfig
                    val actualConfig =
                        kimDocsFunConfig ?: if (!KIMDocsFunConfig::class.isAbstract) {
                            KIMDocsFunConfig::class.java.newInstance()
                        } else null
                    // Without cache support and outside v7, sharing opens a web page whose URL is
                    // built by formatting doc_head_item_share_url with the row's fileId, with URL
                    // interception on and no more-title. Otherwise checkFileInfo replies through
                    // mRecentFileSecure, whose subscriber shows the native share sheet. Only that
                    // second branch records the sharepage statistic.
                    if (!(actualConfig ?: KDefaultDocsConfig).supportCache && !PrivateUtil.isV7) {
                        val docUrl = String.format(
                            WResourcesUtil.getString(R.string.doc_head_item_share_url),
                            currentItem?.fileId
                        )
                        openDocUrl(currentItem?.fileName, docUrl, needInterceptorUrl = true, needMoreTitle = false)
                    } else {
                        mDocsNativeRecentFileViewModel?.checkFileInfo(currentItem)
                        DocsStat.trackingDocsCloudNativeClick(DocsUtils.getFileExt(currentItem?.fileName), "sharepage")
                    }
                } catch (e: Exception) {
                    WLog.log(TAG, "close fragment fail:" + e.message)
                }
            }
            // Taps on the row body split by file type. Image files open the native preview with
            // the share URL, the fileId and groupId (both -1 when missing), and the
            // floating-entrance rect as the animation end. Every other file opens through
            // openDocUrl, which does nothing for an empty share URL.
            if (!handleClick) {
                resetCurrentViewId()
                mLastClickPosition = position
                val currentItem = acquireCurrentItem(position)
                if (DocsUtils.isDocsImage(requireContext(), currentItem?.fileName)) {
                    DocsNativeImagePreviewActivity.startNativeImagePreviewActivity(
                        requireContext(),
                        mActivityLaunch,
                        currentItem?.mShareUrl ?: "",
                        currentItem?.fileId ?: -1L,
                        currentItem?.fileName ?: "",
                        onFloatEndPosition(),
                        currentItem?.groupId ?: -1L
                    )
                } else {
                    openDocUrl(currentItem?.fileName, currentItem?.mShareUrl)
                }
                DocsStat.trackingDocsCloudNativeClick(DocsUtils.getFileExt(currentItem?.fileName), "latest")
                WLog.debugLog(
                    TAG, "current position:" + position +
                            " data is:" + currentItem?.fileName
                )
            }
            false
        }
        // DocsRecentLoaderMoreBean maps to two binders, and the linker's return value indexes them
        // in the order given to to(). A useEmpty bean selects index 0, the empty footer; any other
        // bean selects index 1, the load-more footer. Reordering the binders without changing the
        // linker swaps the footers.
        mAdapter.register(DocsRecentFileItemBean::class.java, DocsRecentFileItemBinderView())
        mAdapter.register(DocsRecentLoaderMoreBean::class.java).to(
            DocsRecentFileLoadMoreEmptyBinderView(),
            DocsRecentFileLoadMoreBinderView()
        )
            .withLinker { _: Int, data ->
                if (data.useEmpty) {
                    0
                } else {
                    1
                }
            }
        // With no item animator, the notifyItemChanged and notifyItemRangeChanged calls made when
        // a row moves to the top rebind rows in place without change animations.
        mBinding.docsDocRvList.setItemAnimator(null)
        mBinding.docsDocRvList.setAdapter(mAdapter)

        // 监听头部缩小
        mBinding.appbarLayout.addOnOffsetChangedListener { _: AppBarLayout?, i: Int ->
            mBinding.docsDocRefreshRoot.isEnabled = i >= 0
            // i is the AppBarLayout vertical offset: 0 when fully expanded and negative while
            // collapsing. The line above allows pull-to-refresh only at i >= 0, so a drag inside a
            // partly collapsed header scrolls instead of refreshing. Example: i = -40 disables
            // refreshing until the header is expanded again.
            mCanRefresh = 0 == i
        }
        // Passing this registers onLoadMore as the load-more callback. refreshData, addDataAfter
        // and addDataBefore on this delegate are the paths used below to change the adapter items.
        mLoadMoreDelegate =
            MultiTypeAdapterDelegate(mAdapter, this, true)
        mLoadMoreDelegate?.attach(mBinding.docsDocRvList)
        // The ViewModel is scoped to this fragment, so it outlives a destroyed view, while its
        // streams are subscribed again on each initViewAndListener. The factory receives the
        // application and viewLifecycleOwner.
        mDocsNativeRecentFileViewModel = ViewModelProvider(
            this, DocsNativeRecentFileModel.Factory(
                WAppRuntime.getApplication(),
                viewLifecycleOwner
            )
        ).get(
            DocsNativeRecentFileModel::class.java
        )
        // Main list stream, with three outcomes. A network error only stops the spinner, and shows
        // the error page only when nothing is listed, so cached rows stay visible. An empty list
        // replaces the adapter data and shows the empty page. Any other list replaces the data and
        // shows the Data arrive page.
        mDocsNativeRecentFileViewModel?.mRecentFileData?.subscribe({
            if (it.netError) {
                mBinding.docsDocRefreshRoot.isRefreshing = false
                if (mAdapter.items.size <= 0) {
                    mPageStatusManager?.transformPage("error")
                }
            } else if (it.dataList.isEmpty()) {
                refreshUiData(it)
                mPageStatusManager?.transformPage("empty")
            } else {
                refreshUiData(it)
                // Only a user already at the first row is scrolled to 0, so a reader further down
                // keeps their place while the data is swapped.
                if (mLinearLayoutManager?.findFirstVisibleItemPosition() == 0) {
                    mBinding.docsDocRvList.scrollToPosition(0)
                }
                mPageStatusManager?.transformPage("Data arrive")
            }
            // A cache emission leaves the refresh spinner running. It stops only when a non-cache
            // result or the error callback arrives.
            if (!it.fromCache) {
                mBinding.docsDocRefreshRoot.isRefreshing = false
            }

        }, {
            mBinding.docsDocRefreshRoot.isRefreshing = false
        })
        // Load-more stream: new rows are appended after the current ones. An absent or empty
        // nextPageToken sets mHasNextData to false, so the next onLoadMore calls loadDataComplete
        // instead of fetching.
        mDocsNativeRecentFileViewModel?.mRecentFileLoadMoreData?.subscribe {
            val fileData = Items()
            fileData.addAll(it.dataList)
            mNextTime =
                it.nextPageToken ?: ""
            mHasNextData = mNextTime.isNotEmpty()
            mLoadMoreDelegate?.addDataAfter(fileData)
            mLoadMoreDelegate?.loadMoreComplete()
        }
        // This stream and the ones after it are bound to ON_DESTROY through RxLifecycleConvert.
        // For the custom-count result, a valid mLastClickPosition means the user came back from a
        // row; that row moves to the top with a fresh read time. With no valid click, the returned
        // rows are inserted at the head.
        mDocsNativeRecentFileViewModel?.mRecentFileWithCustomCountFileLoadMoreData?.let {
            RxLifecycleConvert.bindLifecycle(
                it,
                this,
                Lifecycle.Event.ON_DESTROY
            )
        }?.subscribe { it ->
            if (mLastClickPosition > -1 && mLastClickPosition < mAdapter.items.size) {
                val currentItem = mAdapter.items[mLastClickPosition] as? DocsRecentFileItemBean
                updateItemToTop(mLastClickPosition, 0, currentItem?.fileName)
            } else {
                updateOrInsertItem(0, true, it.dataList)
            }
            if (it.dataList.isNotEmpty()) {
                mPageStatusManager?.transformPage("Data arrive")
            }
            // Cleared after either branch, so a later callback cannot act on the same row again.
            mLastClickPosition = -1
        }
        // checkOpenDocs emits whether the list needs refreshing. On true, any pending run() is
        // removed before a new one is posted 500 ms later, so bursts collapse into one fetch.
        // Example: two true emissions 200 ms apart give a single run() 500 ms after the second.
        mDocsNativeRecentFileViewModel?.checkOpenDocs()
            ?.let {
                RxLifecycleConvert.bindLifecycle(
                    it,
                    this,
                    Lifecycle.Event.ON_DESTROY
                )
            }?.subscribe { it ->
                WLog.debugLog(TAG, "checkOpenDocs refreshData:$it")
                mNeedRefreshData = it
                if (it) {
                    mNeedRefreshData = false
                    mBinding.docsDocRvList.removeCallbacks(this)
                    mBinding.docsDocRvList.postDelayed(this, 500)
                }
            }
        mDocsNativeRecentFileViewModel?.mRecentFileSecure?.let {
            RxLifecycleConvert.bindLifecycle(
                it,
                this,
                Lifecycle.Event.ON_DESTROY
            )
        }?.subscribe { it ->
            val sharePermission = it.first
            val loadingResult = it.second
            // The pair's second element is a triple. If its third flag is false while offline,
            // only a toast is shown. Otherwise its second element is the row for the share sheet,
            // and its first element is the permission flag passed to the sheet.
            if (!loadingResult.third && !WNetworkUtil.isNetworkAvailable()) {
                WToastUtil.show(WResourcesUtil.getString(R.string.network_error))
            } else {
                val currentItem: DocsRecentFileItemBean = loadingResult.second
                DocsNativeShareFragment.showDocsNativeShareFragment(
                    childFragmentManager,
                    currentItem.driveId,
                    currentItem.fileId,
                    currentItem.fileName,
                    currentItem.groupId,
                    currentItem.mSid,
                    currentItem.mCropId,
                    loadingResult.first,
                    currentItem.mShareUrl
                )
            }
        }
        mDocsNativeRecentFileViewModel?.mCheckMoreData?.let {
            RxLifecycleConvert.bindLifecycle(
                it,
                this,
                Lifecycle.Event.ON_DESTROY
            )
        }?.subscribe { it ->
            if (it.first) {
                WToastUtil.show(WResourcesUtil.getString(R.string.network_error))
            } else {
                // A first flag of true means the check failed, and only a network toast is shown.
                // Otherwise the sheet receives the position, so its results under keys 1100 and
                // 1400 can find the row again. Missing file info falls back to 0 for the ids, -1
                // for deleted and 10002 for predictData.
                val position = it.second
                val fileInfo: DocsRecentFileItemBean? = it.third
                DocsNativeMoreFragment.showDocsNativeMoreFragment(
                    childFragmentManager,
                    fileInfo?.mSid,
                    fileInfo?.fileId ?: 0L,
                    fileInfo?.showFileName ?: "",
                    fileInfo?.fileName ?: "",
                    fileInfo?.groupId ?: 0L,
                    position,
                    fileInfo?.deleted ?: -1,
                    fileInfo?.mCropId ?: 0L,
                    fileInfo?.mShareUrl,
                    predictData = fileInfo?.mPredictData ?: 10002,
                    driveId = fileInfo?.driveId ?: ""
                )
            }
        }
        mDocsNativeRecentFileViewModel?.mMyDocumentGroupIdData?.let {
            RxLifecycleConvert.bindLifecycle(
                it,
                this,
                Lifecycle.Event.ON_DESTROY
            )
        }?.subscribe {
            // Stores both ids. A grid tap that could not jump because an id was missing left
            // mGridItemUiNeedGroupIdClicked set, so the jump is retried now.
            mMyDocumentGroupId = it.first
            mMyDocumentDriveId = it.second
            if (mGridItemUiNeedGroupIdClicked != DocsNativeRecentGridItemType.NATIVE_CATEGORY_NO_CLICKED) {
                jumpMyDocumentDetailPage()
            }
        }

        // 配置状态管理器
        mPageStatusManager = PageStatusManager.newInstance(
            this,
            mBinding.docsDocRvList
        ) {
            // The state names registered here must match the transformPage calls exactly,
            // including the capital L in Loading and the space in Data arrive.
            invoke(
                "Loading"
            ) { loadingPage() }
            invoke("empty") { emptyPage() }
            invoke("error") { errorPage(this@KIMDocumentNativeFragment) }
            invoke("Data arrive") { dataArrivePage(this) }
        }

        // 更多弹框结果监听
        childFragmentManager.setFragmentResultListener(
            "1100", viewLifecycleOwner
        ) { requestKey: String, result: Bundle ->
            if ("1100" == requestKey) {
                // For key 1100, business_key picks the action. Value 1000 shows the floating mark
                // text over the decor view, only while the fragment is added. Value 1002 deletes a
                // row, and 1003 opens the share sheet for a row. Other values are ignored.
                when(result.getInt("business_key")) {
                    1000 -> {
                        val mark = result.getString("mark_text_key")
                        val min = result.getInt("span_start_key")
                        val max = result.getInt("span_end_key")
                        if (isAdded) {
                            val decorView = requireActivity().window.decorView as FrameLayout
                            mAnimationFloatTextView?.show(decorView, mark, min, max)
                        }
                    }
                    
                    1002 -> {
                        // A missing position reads as -1, which deleteItem returns from
                        // immediately.
                        val position = result.getInt("fileItemPosition_key", -1)
                        deleteItem(position)
                    }
                    
                    1003 -> {
                        // There is no default here, so a missing position reads as Bundle's 0 and
                        // acquireCurrentItem resolves the head row. A position beyond the list
                        // gives a null item and a sheet with null fields.
                        val position = result.getInt("fileItemPosition_key")
                        val predictPermission = result.getBoolean("predict_permission_key")
                        val currentItem = acquireCurrentItem(position)
                        DocsNativeShareFragment.showDocsNativeShareFragment(
                            childFragmentManager,
                            currentItem?.driveId,
                            currentItem?.fileId,
                            currentItem?.fileName,
                            currentItem?.groupId,
                            currentItem?.mSid,
                            currentItem?.mCropId ?: 0L,
                            predictPermission,
                            currentItem?.mShareUrl
                        )
                    }
                }
            }
        }

        //监听重命名成功打开文档的业务
        childFragmentManager.setFragmentResultListener(
            "1200",
            viewLifecycleOwner
        ) { requestKey: String, result: Bundle ->
            if ("1200" == requestKey) {
                // Rename result: the title is rebuilt from the new name and the extension.
                // Example: new_file_key Report and file_ext docx give Report.docx; an empty
                // extension leaves Report.
                val newFileName = result.getString("new_file_key")
                val fileExt = result.getString("file_ext", "")
                var newFileTitle = newFileName
                if (fileExt.isNotEmpty()) {
                    newFileTitle = "$newFileTitle.$fileExt"
                }
                val filePosition = result.getInt("file_item_position")
                // Clearing mHitCache makes dealUpdateItemToTop write the new name and read time
                // before moving the row to the top.
                mHitCache = false
                updateItemToTop(filePosition, 0, newFileTitle)
            }
        }

        // 更多弹框操作结果监听
        childFragmentManager.setFragmentResultListener(
            "1400",
            viewLifecycleOwner
        ) { requestKey: String, result: Bundle ->
            if ("1400" == requestKey) {
                // The int stored under the same key, 1400, selects the action. Value 4096
                // recomputes predict data for the last clicked row; 4097 and 4098 delete the row
                // at file_position_key. These values arrive in a Bundle and are separate from the
                // DOC_STAR_MARK and DOC_READ_UPDATE codes handled in onHandleCallBack.
                when (result.getInt("1400")) {
                    4096 -> {
                        // 更新预测权限数据
                        updatePredictData(acquireCurrentItem(mLastClickPosition))
                        mLastClickPosition = -1
                    }

                    4097,
                    4098 -> {
                        val filePosition = result.getInt("file_position_key")
                        // 删除前重置缓存命中标记
                        mHitCache = false
                        deleteItem(filePosition)
                    }
                }
            }
        }
        // 新建文件夹结束回调
        childFragmentManager.setFragmentResultListener(
            "1300",
            viewLifecycleOwner
        ) { requestKey: String, result: Bundle ->
            if ("1300" == requestKey) {
                val showFolder =
                    result.getBoolean("groupFolder", false)
                // New-folder result: the defaults are -1 for the ids and an empty driveId. The
                // name dialog activity opens only when groupFolder is true, and its result returns
                // through mActivityLaunch.
                val groupId = result.getLong("groupId", -1)
                val parentId =
                    result.getLong("parentId", -1)
                val driveId =
                    result.getString("driveId", "")
                if (showFolder) {
                    DocsNativeCategoryNewGroupActivity.startDocsCategoryNewGroupActivity(
                        requireContext(),
                        mActivityLaunch,
                        WResourcesUtil.getString(R.string.doc_recent_item_root_new_file),
                        WResourcesUtil.getString(R.string.doc_native_category_more_rename_hint_content),
                        WResourcesUtil.getString(R.string.doc_native_category_more_rename_hint_content),
                        groupId,
                        driveId,
                        parentId
                    )
                }
                mNeedRefreshData = true
            }
        }
        // auto outlined 权限变更结果
        childFragmentManager.setFragmentResultListener(
            "autoCreateShare",
            viewLifecycleOwner
        ) { requestKey: String, result: Bundle ->
            if ("autoCreateShare" == requestKey) {
                val autoPrePermission =
                    result.getBoolean("autoCreateShareKey", false)
                val cropId = result.getLong("cropIdKey", 0L)
                // The auto-share result writes the permission and crop id onto the row remembered
                // from the last click. With no valid click, acquireCurrentItem returns null and
                // every write is skipped.
                val currentItem = acquireCurrentItem(mLastClickPosition)
                currentItem?.mPredictPermission = autoPrePermission
                updatePredictData(currentItem)
                currentItem?.mCropId = cropId
                mLastClickPosition = -1
            }
        }

        // 初始化的点亮的动画
        mAnimationFloatTextView =
            AnimationFloatTextView(requireContext())
        // A tap on the floating text's span opens the star list. Exceptions from starting it are
        // printed and dropped.
        mAnimationFloatTextView?.setSpanClickListener {
            try {
                if (isTabEmbed()) {
                    startFragment(
                        DocsNativeStarMainFragment::class.java,
                        LaunchMode.SINGLE_TOP, Bundle()
                    )
                } else {
                    DocsNativeStarActivity.startDocsNativeStarActivity(
                        requireContext(),
                        null
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // needFetchServer true skips the offline check, so the first load always reaches the
        // ViewModel. The Loading page is set only after this call.
        fetchData(true)

        // 注册网络监听
        DocsNetworkReceiver(context, viewLifecycleOwner) {
            // When the network comes back and the list is still empty, fetchData() runs with its
            // defaults. These re-check connectivity and then fetch the first page.
            if (it && mAdapter.items.size <= 0) {
                fetchData()
            }
        }
        mPageStatusManager?.transformPage("Loading")
    }

    /**
     * 数据刷新回调
     */
    private fun refreshUiData(it: DocsRecentFileBean) {
        // Replaces the whole list through the delegate and resets paging: an absent or empty
        // nextPageToken stops further load-more requests. Each call also ends the doc table APM
        // scene again.
        val fileData = Items()
        fileData.addAll(it.dataList)
        mNextTime = it.nextPageToken ?: ""
        mHasNextData = mNextTime.isNotEmpty()
        mLoadMoreDelegate?.refreshData(fileData)
        ApmLogger.logNoOverload("doc_table_show")
        WApmStatManager.sceneEnd(WApmStatManager.SceneType.CLICK_DOC_TABLE)
    }

    /**
     * Returns null for positions outside the list and for rows that are not file items, such as
     * the load-more footer. Example: -1 or items.size gives null.
     */
    private fun acquireCurrentItem(position: Int): DocsRecentFileItemBean? {
        return if (position > -1 && position < mAdapter.items.size) {
            mAdapter.items[position] as? DocsRecentFileItemBean
        } else null
    }

    /**
     * @param docUrl:文档分享链接
     * @param needInterceptorUrl: 是否需要拦截url
     */
    private fun openDocUrl(
        fileName: String?,
        docUrl: String?,
        needInterceptorUrl: Boolean = false,
        needMoreTitle: Boolean = true
    ) {
        // A null or empty URL is logged and ignored. Otherwise the detail page opens through the
        // docs service with the floating-entrance rect. A missing service, or any exception, opens
        // nothing.
        try {
            if (docUrl.isNullOrEmpty()) {
                WLog.log(TAG, "openDocUrl fail")
                return
            }
            val bundle = Bundle()
            bundle.putBoolean("need_interceptor_url", needInterceptorUrl)
            val service: KIMISdkDocsService? =
                KIM.service.getLinkUpService(KIMISdkDocsService::class.java)
            service?.openDocsDetailActivity(
                requireActivity(),
                docUrl,
                onFloatEndPosition(), fileName,
                bundle
            )
        } catch (e: Exception) {
        }
    }

    /**
     * 获取最近文档接口
     */
    internal fun fetchData(
        needFetchServer: Boolean = false,
        isRefresh: Boolean = false
    ) {
        // Offline, a fetch that is not forced only stops the spinner and shows a toast. Otherwise
        // paging is re-armed, and isRefresh picks the refresh request over the initial one, both
        // with an empty token. The my-document id is then requested when missing: v7 tests for an
        // empty driveId, other builds for groupId == -1.
        if (!needFetchServer && !WNetworkUtil.isNetworkAvailable()) {
            mBinding.docsDocRefreshRoot.isRefreshing = false
            WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_network_fail))
        } else {
            mHasNextData = true
            if (isRefresh) {
                mDocsNativeRecentFileViewModel?.fetchRecentRefreshData("")
            } else {
                mDocsNativeRecentFileViewModel?.fetchRecentData("")
            }

            // 获取我的文档id
            if (PrivateUtil.isV7) {      //v7
                if (mMyDocumentDriveId.isEmpty()) {
                    mDocsNativeRecentFileViewModel?.fetchMyDocumentGroupId()
                }
            } else {
                if (mMyDocumentGroupId == -1L) {
                    mDocsNativeRecentFileViewModel?.fetchMyDocumentGroupId()
                }
            }
        }
    }

    /**
     * Offline, loadMoreComplete ends the pending load-more without a request, and a toast is
     * shown.
     */
    private fun fetchLoadMoreData(maxTime: String) {
        if (WNetworkUtil.isNetworkAvailable()) {
            mDocsNativeRecentFileViewModel?.fetchRecentLoadMoreData(maxTime)
        } else {
            mLoadMoreDelegate?.loadMoreComplete()
            WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_network_fail))
        }
    }

    /**
     * Called by the delegate. mNextTime holds the token of the last page, and loadDataComplete
     * marks paging as finished when no token is left.
     */
    override fun onLoadMore() {
        if (mHasNextData) {
            fetchLoadMoreData(mNextTime)
        } else {
            mLoadMoreDelegate?.loadDataComplete()
        }
    }

    /**
     * isBottom true hides the create button: scale and alpha go from 1 to 0 about its centre over
     * 200 ms; false shows it again from 0 to 1. With fewer than 3 items the button is never
     * hidden. fillAfter keeps the end state, and clearAnimation first stops any running animation
     * so rapid flips restart from the new start values.
     */
    override fun onScroll(isBottom: Boolean) {
        try {
            if (isBottom && mAdapter.items.size < 3) {
                return
            }
            var alphaAnimation: Animation =
                AlphaAnimation(if (isBottom) 1F else 0F, if (isBottom) 0F else 1F)
            val scaleAnimation: Animation = ScaleAnimation(
                if (isBottom) 1F else 0F, if (isBottom) 0F else 1F,
                if (isBottom) 1F else 0F, if (isBottom) 0F else 1F,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            val animationSet = AnimationSet(true)
            animationSet.addAnimation(scaleAnimation)
            animationSet.addAnimation(alphaAnimation)
            animationSet.interpolator = AccelerateDecelerateInterpolator()
            animationSet.duration = 200
            animationSet.fillAfter = true
            mBinding.docsDocIvCreateContainer.clearAnimation()
            mBinding.docsDocIvCreateContainer.startAnimation(animationSet)
        } catch (e: Exception) {
        }
    }

    /**
     * 页面显隐变化时同步给viewModel
     */
    override fun onHiddenChanged(hidden: Boolean) {
        // The hidden flag is mirrored into the ViewModel, and status code 3 is sent on becoming
        // visible. Hiding sends no code.
        super.onHiddenChanged(hidden)
        mDocsNativeRecentFileViewModel?.mPageIsHidden = hidden
        if (!hidden) {
            mDocsNativeRecentFileViewModel?.updatePageStatusChange(3)
        }
    }

    /**
     * 主界面双击消息，列表回到顶部
     */
    override fun onMessageReceived(data: TransferMessage) {
        // A double-click message from the host frame returns the list to the top. Other messages
        // are ignored.
        if (data is DoubleClickBean) {
            scrollToTop()
        }
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh() {
        // Pull-to-refresh forces the request even when offline, and uses the refresh path.
        fetchData(true, true)
    }

    /**
     * Grid view ui的点击事件
     */
    override fun onClick(v: View?) {
        // Taps within the fast-click window are dropped. The view id is kept for the DOC_DOCUMENT
        // callback. The grid flag is reset before the switch, so a jump still waiting for the
        // my-document id is cancelled by any other tap.
        if (XClickUtil.isFastDoubleClick(v)) {
            WLog.log(TAG, "click so fast")
            return
        }
        mCurrentViewId = v?.id ?: -1
        mGridItemUiNeedGroupIdClicked = DocsNativeRecentGridItemType.NATIVE_CATEGORY_NO_CLICKED
        when (v?.id) {
            R.id.docs_doc_iv_create -> {
                // The create sheet has no row, so the last click is cleared. Its folder result
                // comes back under key 1300.
                mLastClickPosition = -1
                DocsNativeNewFileFragment.showDocsNativeNewFileFragment(childFragmentManager)
                DocsStat.trackingDocsCloudNativeNewClick()
            }

            R.id.docs_doc_grid_file_item -> {             //目录
                // Each entry opens as a SINGLE_TOP fragment inside a FrameAbility host, and as an
                // activity otherwise.
                if (isTabEmbed()) {
                    startFragment(
                        DocsNativeCategoryFragment::class.java,
                        LaunchMode.SINGLE_TOP,
                        Bundle()
                    )
                } else {
                    DocsNativeCategoryActivity.startDocsCategoryActivity(
                        requireContext(),
                        mActivityLaunch
                    )
                }
                DocsStat.trackingDocsCloudNativeClick(
                    targetId = "team"
                )
            }

            R.id.docs_doc_grid_my_document_item -> {        //我的文档
                // The flag tells jumpMyDocumentDetailPage which target to open. If the id is still
                // missing, the flag keeps the request pending for the mMyDocumentGroupIdData
                // subscriber.
                mGridItemUiNeedGroupIdClicked = DocsNativeRecentGridItemType.NATIVE_CATEGORY_MY_DOCUMENT_CLICKED
                jumpMyDocumentDetailPage()
            }

            R.id.docs_doc_grid_share_item -> {              //共享
                if (isTabEmbed()) {
                    startFragment(
                        DocsNativeShareMainFragment::class.java,
                        LaunchMode.SINGLE_TOP, Bundle()
                    )
                } else {
                    DocsNativeShareActivity.startDocsNativeShareActivity(
                        requireContext(),
                        null
                    )
                }
            }

            R.id.docs_doc_grid_star_item -> {               //星标
                if (isTabEmbed()) {
                    startFragment(
                        DocsNativeStarMainFragment::class.java,
                        LaunchMode.SINGLE_TOP, Bundle()
                    )
                } else {
                    DocsNativeStarActivity.startDocsNativeStarActivity(
                        requireContext(),
                        null
                    )
                }
            }

            R.id.docs_doc_grid_label_item -> {               //标签
                // On v7 the label page is a web page whose URL placeholders are replaced first.
                // Other builds open the native label page.
                if (PrivateUtil.isV7) {       //标签打开H5页面
                    openUrlPage(WpsUrlUtil.replacePlaceholder(WResourcesUtil.getString(R.string.docs_native_grid_category_label)), WResourcesUtil.getString(R.string.doc_category_label), needInterceptor = true, needSearch = true, needBack = true, needDealSpecialTitle = true, clickFrom = "tag")
                } else {
                    if (isTabEmbed()) {
                        startFragment(
                            DocsNativeLabelFragment::class.java,
                            LaunchMode.SINGLE_TOP, Bundle()
                        )
                    } else {
                        DocsNativeLabelActivity.startDocsLabelActivity(
                            requireContext(),
                            mActivityLaunch
                        )
                    }
                }
                DocsStat.trackingDocsCloudNativeClick(
                    targetId = "label"
                )
            }

            R.id.docs_doc_grid_stencil_item -> {            // 高速模板
                mGridItemUiNeedGroupIdClicked = DocsNativeRecentGridItemType.NATIVE_CATEGORY_STENCIL_CLICKED
                jumpMyDocumentDetailPage()
            }

            R.id.docs_doc_grid_ai_doc_item -> {             // aidoc
                mGridItemUiNeedGroupIdClicked = DocsNativeRecentGridItemType.NATIVE_CATEGORY_AI_DOC_CLICKED
                jumpMyDocumentDetailPage()
            }
        }
    }

    /**
     * True when the host activity implements FrameAbility; this decides between startFragment and
     * starting an activity.
     */
    private fun isTabEmbed(): Boolean {
        return activity is FrameAbility
    }

    private fun openUrlPage( pageUrl: String,
        title: String, needInterceptor: Boolean = false, needSearch: Boolean = false,
        needBack: Boolean = false, needConfirmTitle: Boolean = false,
        fileName: String = "", needDealSpecialTitle: Boolean = false,
        @DocsStat.Companion.AttrDocsNativeClick clickFrom: String) {
        // The flags travel in the Bundle to KIMDocumentWebViewDetailActivity, and the title is set
        // only when needConfirmTitle is true. Any exception is swallowed and also skips the
        // statistic, so it is recorded only after the page starts without throwing.
        try {
            val bundle = Bundle()
            bundle.putBoolean("need_interceptor_url", needInterceptor)
            bundle.putBoolean("need_search", needSearch)
            bundle.putBoolean("need_back", needBack)
            bundle.putString("doc_file_name", fileName)
            bundle.putBoolean("needDealSpecialTitle", needDealSpecialTitle)
            KDocsWoaBrowser.from(requireActivity()).setActivityClass(KIMDocumentWebViewDetailActivity::class.java)
                .setTitleBarType(3).setPreTitle(title).apply { if (needConfirmTitle) setTitle(title) }
                .setCloseVisible(false).setMoreVisible(false).setFloatingVisible(false).start(pageUrl, bundle)
            DocsStat.trackingDocsCloudNativeClick(targetId = clickFrom)
        } catch (e: Exception) {
        }
    }

    /**
     * 将指定位置的条目移动到目标位置并刷新阅读时间
     */
    private fun updateItemToTop(currentPosition: Int, destinationPosition: Int, fileName: String?) {
        // The display time comes from DocsDateTime.get(0, 0) and receiveTime from the current
        // clock. needCompareTime stays false, so the move is never skipped as unchanged.
        dealUpdateItemToTop(
            currentPosition,
            destinationPosition,
            fileName,
            DocsDateTime.get(0, 0),
            System.currentTimeMillis()
        )
    }

    /**
     * 宫格点击后根据点击类型跳转对应页面
     */
    private fun jumpMyDocumentDetailPage() {
        // Worked case, outside v7: a tap on My documents before the id arrives finds groupId -1,
        // shows a toast and returns before the reset at the end, so the flag stays set. When
        // mMyDocumentGroupIdData emits, its subscriber calls back here and the page opens. Every
        // path that does not return early resets the flag.
        when (mGridItemUiNeedGroupIdClicked) {
            DocsNativeRecentGridItemType.NATIVE_CATEGORY_MY_DOCUMENT_CLICKED -> {
                if (PrivateUtil.isV7) {           // v7 根据 drive id进行跳转
                    if (mMyDocumentDriveId.isEmpty()) {
                        WLog.log(TAG, "jumpMyDocumentDetailPage fail")
                        WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_grid_jump_my_document_fail))
                        return
                    }
                } else {        // 非v7 根据 group id跳转
                    if (mMyDocumentGroupId == -1L) {
                        WLog.log(TAG, "jumpMyDocumentDetailPage fail")
                        WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_grid_jump_my_document_fail))
                        return
                    }
                }
                val bundle = Bundle()
                bundle.putLong("groupId", mMyDocumentGroupId)
                bundle.putString("driveId", mMyDocumentDriveId)
                bundle.putLong("parentId", 0L)
                if (isTabEmbed()) {
                    startFragment(
                        DocsNativeCategoryDocumentMainFragment::class.java,
                        LaunchMode.SINGLE_TOP,
                        bundle
                    )
                } else {
                    DocsNativeCategoryDocumentActivity.startDocsCategoryDocumentActivity(
                        requireContext(),
                        mActivityLaunch,
                        mMyDocumentGroupId,
                        mMyDocumentDriveId,
                        0L
                    )
                }
                DocsStat.trackingDocsCloudNativeClick(
                    targetId = "document"
                )
            }

            DocsNativeRecentGridItemType.NATIVE_CATEGORY_STENCIL_CLICKED -> {
                // -1 becomes 0 for the template URL. The 0 stays in mMyDocumentGroupId, so later
                // non-v7 checks against -1 treat the id as known, and fetchData no longer requests
                // it.
                if (mMyDocumentGroupId == -1L) {
                    mMyDocumentGroupId = 0L
                }
                openUrlPage(String.format(
                    WResourcesUtil.getString(R.string.docs_native_grid_category_stencil),
                    mMyDocumentGroupId,
                    0
                ), WResourcesUtil.getString(R.string.doc_category_stencil), needInterceptor = true, needBack = true,
                    fileName = (WResourcesUtil.getString(R.string.docs_native_grid_category_stencil_title_0) + WResourcesUtil.getString(R.string.docs_native_grid_category_stencil_title_1)),
                    needDealSpecialTitle = true, clickFrom = "template"
                )
            }

            // The service base URL plus /wiki/home is URL-encoded and passed as the url parameter
            // of the router link.
            DocsNativeRecentGridItemType.NATIVE_CATEGORY_AI_DOC_CLICKED -> {
                // 通过 urlRouter 打开 ai 文档
                val encodeUrl =
                    WUrlUtil.encode(WpsServiceEntry.kdocs().baseUrl() + "/wiki/home")
                UrlRouter.with(requireActivity())
                    .url("ksoxz://xz.example/webapp?app_id=aidocs&url=" + encodeUrl)
                    .start()
            }

            else -> {
                WLog.log(TAG, "jumpMyDocumentDetailPage not support the type")
            }
        }
        mGridItemUiNeedGroupIdClicked = DocsNativeRecentGridItemType.NATIVE_CATEGORY_NO_CLICKED
    }

    /**
     * Updates one row and moves it. cacheAndIndexReceiveDate is true only when a comparison is
     * requested and receiveTime is unchanged; then nothing is written or moved. mHitCache true,
     * set by DOC_READ_UPDATE, skips the field writes and the cache update but still moves the row.
     * Example: currentPosition 5 and destination 0 remove the row, reinsert it at 0 and rebind
     * rows 0 through 5, a range of 6.
     */
    private fun dealUpdateItemToTop(
        currentPosition: Int,
        destinationPosition: Int,
        fileName: String?,
        time: String,
        receiveTime: Long,
        needCompareTime: Boolean = false
    ) {
        // The cast lets the list be edited in place. The adapter learns of the change only through
        // the notify calls below.
        val currentItem = mAdapter.items as? Items
        val itemView = currentItem?.get(currentPosition) as? DocsRecentFileItemBean
        val cacheAndIndexReceiveDate = needCompareTime && itemView != null && receiveTime == itemView.receiveTime
        if (!mHitCache && !cacheAndIndexReceiveDate) {
            // A blank name keeps the old one, and showFileName drops the extension.
            if (!fileName.isNullOrBlank()) {
                itemView?.fileName = fileName
                itemView?.showFileName = DocsUtils.removeFileNameExt(fileName)
            }
            itemView?.mTime = time
            itemView?.receiveTime = receiveTime
            // 缓存数据刷新
            if (itemView != null) {
                // The changed row is handed to the ViewModel's updateCacheData.
                mDocsNativeRecentFileViewModel?.updateCacheData(listOf(itemView))
            }
        }

        if (cacheAndIndexReceiveDate) {
            WLog.log(TAG, "file read time not changed")
        } else if (currentPosition == 0) {
            mAdapter.notifyItemChanged(0)
        } else {
            currentItem?.remove(itemView)
            currentItem?.add(destinationPosition, itemView)
            mAdapter.notifyItemRangeChanged(destinationPosition, currentPosition - destinationPosition + 1)
        }
        // Both markers are cleared on every path, so each click or read update affects one move
        // only.
        mLastClickPosition = -1
        mHitCache = false
    }

    private fun updateOrInsertItem(
        position: Int,
        insert: Boolean,
        recentFileItemList: List<DocsRecentFileItemBean>
    ) {
        // insert prepends the rows through the delegate, and scrolls to position only for a user
        // at the top. Otherwise exactly one row is copied onto the row at position, and lists of
        // any other size change nothing on screen. In every case the list is passed to
        // updateCacheData with false.
        if (insert) {
            val fileData = Items()
            fileData.addAll(recentFileItemList)
            mLoadMoreDelegate?.addDataBefore(fileData)
            if (mLinearLayoutManager?.findFirstVisibleItemPosition() == 0) {
                mBinding.docsDocRvList.scrollToPosition(position)
            }
        } else if (recentFileItemList.size == 1) {
            val recentFileItemBean = recentFileItemList[0]
            val originItem = mAdapter.items[position] as? DocsRecentFileItemBean
            originItem?.mTime = recentFileItemBean.mTime
            originItem?.receiveTime = recentFileItemBean.receiveTime
            originItem?.showFileName = recentFileItemBean.showFileName
            originItem?.fileName = recentFileItemBean.fileName
            mAdapter.notifyItemChanged(position)
        }
        mDocsNativeRecentFileViewModel?.updateCacheData(recentFileItemList, false)
    }

    private fun deleteItem(startPosition: Int) {
        // Negative positions, such as the -1 default from the 1100 result, are ignored.
        if(startPosition < 0) return
        val currentItem = mAdapter.items as? Items
        if (currentItem != null) {
            val deleteBean = currentItem[startPosition] as? DocsRecentFileItemBean
            // The row gets the current time as receiveTime before the cache update flagged true.
            // Only file rows are removed, but the empty check still runs for any position.
            deleteBean?.receiveTime = System.currentTimeMillis()
            if (deleteBean != null) {
                mDocsNativeRecentFileViewModel?.updateCacheData(listOf(deleteBean), true)
                currentItem.remove(mAdapter.items[startPosition])
                mAdapter.notifyItemRemoved(startPosition)
                if (mLinearLayoutManager?.findFirstVisibleItemPosition() == 0) {
                    mBinding.docsDocRvList.scrollToPosition(startPosition)
                }
            }
            // Removing the last file row switches to the empty page.
            if (currentItem.isEmpty()) {
                mPageStatusManager?.transformPage("empty")
            }
        }
    }

    private fun scrollToTop() {
        mBinding.docsDocRvList.scrollToPosition(0)
        mBinding.appbarLayout.setExpanded(true)
    }

    /**
     * 获取悬浮入口的位置
     */
    private fun onFloatEndPosition(): Rect? {
        // The floating entrance container is looked up in the activity's decor view. The docs
        // service turns it into the end rect for open animations. With no activity or no service,
        // the result is null.
        val layout = activity?.window?.decorView?.findViewById<LinearLayout>(R.id.ln_function_area_container)
        val service: KIMISdkDocsService? =
            KIM.service.getLinkUpService(KIMISdkDocsService::class.java)
        return service?.acquireFloatEntrancePosition(layout)
    }

    /**
     * The codes come from DocTransactionManager. UI work for the star, shortcut, document and
     * auto-share codes is posted through ThreadManager's main-thread executor. The refresh,
     * read-update and open codes call the ViewModel directly.
     */
    override fun onHandleCallBack(optCode: Int, value: String?) {
        when (optCode) {
            DOC_NEED_REFRESH_RECENT_FILE_LIST -> {
                mDocsNativeRecentFileViewModel?.forceRefreshData()
            }

            DOC_STAR_MARK -> {
                ThreadManager.getInstance().mainThread().execute {
                    // With cache support the native star list opens. Otherwise the star web page
                    // opens through openUrlPage.
                    if (WBrowser.docsCallback.supportCache()) {
                        if (isTabEmbed()) {
                            startFragment(
                                DocsNativeStarMainFragment::class.java,
                                LaunchMode.SINGLE_TOP, Bundle()
                            )
                        } else {
                            DocsNativeStarActivity.startDocsNativeStarActivity(
                                requireContext(),
                                null
                            )
                        }
                    } else {
                        openUrlPage(WResourcesUtil.getString(R.string.docs_native_grid_category_star), WResourcesUtil.getString(R.string.doc_category_star), needInterceptor = true, needSearch = true,
                            clickFrom = "webView_toast_star", needConfirmTitle = false, fileName = "", needDealSpecialTitle = false
                        )
                    }
                }
            }

            DOC_MOVE_SHOR_CUT_SUCCESS -> {
                ThreadManager.getInstance().mainThread().execute {
                    WToastUtil.show(WResourcesUtil.getString(R.string.doc_native_more_add_short_cut_success))
                }
            }

            DOC_DOCUMENT -> {
                ThreadManager.getInstance().mainThread().execute {
                    // Acts only when the last grid tap was the directory entry. Every row tap
                    // clears the id through resetCurrentViewId, which disables this branch.
                    if (mCurrentViewId == R.id.docs_doc_grid_file_item) {
                        openUrlPage(WResourcesUtil.getString(R.string.docs_native_grid_category_document), WResourcesUtil.getString(R.string.doc_category_file),
                            needInterceptor = true, needSearch = true,
                            clickFrom = "h5_inner_all"
                        )
                    }
                }
            }

            DOC_AUTO_SHARE -> {
                ThreadManager.getInstance().mainThread().execute {
                    // The posted block may run after the fragment is removed, so it stops when the
                    // fragment is not added.
                    if (!isAdded) {
                        return@execute
                    }
                    updatePredictData(acquireCurrentItem(mLastClickPosition))
                    mLastClickPosition = -1
                }
            }

            DOC_READ_UPDATE -> {
                // mHitCache makes the next dealUpdateItemToTop, from the custom-count result, keep
                // these already-updated fields and only move the row. updateRecentReadTime is
                // posted to the main thread, and a forced refresh follows at once.
                mHitCache = true
                if (mLastClickPosition < mAdapter.items.size && mLastClickPosition >= 0) {
                    val currentItem = mAdapter.items[mLastClickPosition] as? DocsRecentFileItemBean
                    currentItem?.mTime = DocsDateTime.get(0, 0)
                    // 数据库更新最后阅读时间
                    ThreadManager.getInstance().mainThread().execute {
                        if (currentItem != null) {
                            mDocsNativeRecentFileViewModel?.updateRecentReadTime(
                                currentItem,
                                currentItem.appType,
                                currentItem.deviceType,
                                currentItem.deviceName,
                                currentItem.size
                            )
                        }
                    }
                    mDocsNativeRecentFileViewModel?.forceRefreshData()
                } else {
                    WLog.log(TAG, "lastClickPosition is invalid")
                }
            }

            DOC_OPEN -> mDocsNativeRecentFileViewModel?.updateDocOpenStatus(true)

            else -> {}
        }
    }

    private fun updatePredictData(recentFileItemBean: DocsRecentFileItemBean?) {
        // A null bean or value reads as 0. acquirePredictData maps the old value to the new one;
        // without a ViewModel the old value is kept.
        val predictData = recentFileItemBean?.mPredictData ?: 0
        recentFileItemBean?.mPredictData =
            mDocsNativeRecentFileViewModel?.acquirePredictData(predictData) ?: predictData
    }

    private fun resetCurrentViewId() {
        mCurrentViewId = -1
    }

    /**
     * Codes 4097 to 4103 are DocTransactionManager operation codes, switched on in
     * onHandleCallBack. The *_KEY strings are paired with them by registerKeyValue in
     * onCreateView.
     */
    companion object {
        const val TAG = "DocsCloudNativeFragment"

        //刷新页面点亮星标
        const val DOC_STAR_MARK = 4097

        //刷新页面阅读时间
        const val DOC_READ_UPDATE = 4098

        //添加快捷方式成功
        const val DOC_MOVE_SHOR_CUT_SUCCESS = 4099

        //跳转文档页面
        const val DOC_DOCUMENT = 4100

        //自动共享结果
        const val DOC_AUTO_SHARE = 4101

        //更新数据
        const val DOC_NEED_REFRESH_RECENT_FILE_LIST = 4102

        //文档打开
        const val DOC_OPEN = 4103
        const val DOC_STAR_MARK_KEY = "DOC_STAR_MARK_KEY"
        const val DOC_READ_UPDATE_KEY = "DOC_READ_UPDATE_KEY"
        const val DOC_MOVE_SHOR_CUT_SUCCESS_KEY = "DOC_MOVE_SHOR_CUT_SUCCESS_KEY"
        const val DOC_DOCUMENT_KEY = "DOC_DOCUMENT_KEY"
        const val DOC_AUTO_SHARE_KEY = "DOC_AUTO_SHARE_KEY"

        /**
         * Runtime-retained marker for mGridItemUiNeedGroupIdClicked. 0 means no grid jump is
         * pending; 1 to 3 name the entry waiting in jumpMyDocumentDetailPage.
         */
        @Retention(RetentionPolicy.RUNTIME)
        annotation class DocsNativeRecentGridItemType {
            companion object {
                // 无点击
                const val NATIVE_CATEGORY_NO_CLICKED = 0

                // 我的文档 点击
                const val NATIVE_CATEGORY_MY_DOCUMENT_CLICKED = 1

                // 高速模板 点击
                const val NATIVE_CATEGORY_STENCIL_CLICKED = 2

                // aidoc 点击
                const val NATIVE_CATEGORY_AI_DOC_CLICKED = 3
            }
        }
    }
}
