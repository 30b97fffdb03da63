/*
 * Shows one folder level of a group's shared space as a single list, with fake folders first, then
 * real folders, then files, backed by DocsNativeCategoryDocumentViewModel. The view model's Rx
 * streams drive the list: the docsDocumentListData subscriber replaces the whole list,
 * docsDocumentListMoreListData appends pages, and docsDocumentListWithCustomCountListData inserts
 * rows in place. Those in-place inserts happen after run() is posted from the activity result or
 * onResume. Child bottom sheets report back through fragment result keys and edit single rows by
 * adapter position, and mClickPosition ties a tap to the asynchronous results that follow it.
 * mNativeFakeSize and mFolderSize mark where the fake-folder and folder blocks end, so inserts
 * land in the right block, and row inserts, removals and star toggles are also written to the view
 * model's item cache.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.reflect.TypeToken
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeCategoryDocumentBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamBean
import com.velberia.kim.sdk.docs.model.DocsRecentLoaderMoreBean
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryGroupTeamRepository
import com.velberia.kim.sdk.docs.ui.DocsNativeCategoryGroupTeamFilterFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeCategoryGroupTeamFolderMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeCategoryGroupTeamOrderFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeNewFileFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeShareFragment
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.ui.base.page.MultiTypeAdapterDelegate
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryDocumentFakeItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryGroupTeamItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsRecentFileLoadMoreEmptyBinderView
import com.velberia.kim.sdk.docs.util.DocsNetworkReceiver
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.KDocsWoaBrowser
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.invisible
import com.velberia.kim.sdk.docs.util.visible as makeVisible
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeCategoryDocumentViewModel
import com.velberia.kim.sdk.docs.widget.AnimationFloatTextView
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.velberia.kim.sdk.docs.widget.decoration.DocsAllCategoryLinearLayoutManager
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlin.LazyThreadSafetyMode
import kotlin.text.removeSuffix

/**
 * @description 群共享空间分类展示文档文件夹混合列表
 */
class DocsNativeCategoryDocumentFragment : DocsNativeBaseFragment<DocsFragmentNativeCategoryDocumentBinding>(),
    View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener, MultiTypeAdapterDelegate.OnLoadMoreListener, Runnable{

    /**
     * Created in initFloatView and stays null until onViewCreated runs. It shows star and
     * operation messages over the activity's decor view, with an optional clickable span.
     */
    private var mAnimationFloatTextView: AnimationFloatTextView? = null

    /**
     * Set in initViewAndListener. Every call on it is null-safe, so calls made before that point
     * do nothing.
     */
    private var mDocsNativeCategoryDocumentViewModel: DocsNativeCategoryDocumentViewModel? = null

    /**
     * Registered in onAttach and handed to the browser and the new-folder activity, so their
     * result codes reach the callback in onAttach.
     */
    private var mActivityLaunch: ActivityResultLauncher<Intent>? = null

    /**
     * Wraps mAdapter and is attached to the list. Whole-list refreshes, appends, front inserts and
     * middle inserts all go through it, and it calls back onLoadMore and onScroll on this
     * fragment.
     */
    private var mLoadMoreDelegate: MultiTypeAdapterDelegate? = null
    /**
     * Positions in this adapter's items are the indices stored in mClickPosition and carried in
     * the child-sheet result bundles.
     */
    private val mAdapter: MultiTypeAdapter = MultiTypeAdapter()
    /**
     * Used to read the first and last visible positions, which decide whether the list is scrolled
     * after an insert, remove or star toggle.
     */
    private var mLinearLayoutManager: DocsAllCategoryLinearLayoutManager? = null

    /**
     * Switches between the keyed pages registered in initViewAndListener. Every transformPage call
     * must use one of those exact key strings.
     */
    private var mPageStatusManager: PageStatusManager? = null

    /**
     * 是否请求假文件夹数据
     */
    private var mNeedFake: Boolean = false

    /**
     * onResume 时是否需要拉取自定义数量的数据
     */
    private var mNeedFetchCustomCountData : Boolean = false

    /**
     * 是否是新建立的文件夹，如果是的话做增量插入
     */
    private var mNewFolder : Boolean = false

    /**
     * Navigation arguments read through argument(), falling back to the given defaults when a key
     * is missing. A tap on a child folder fills these keys from mBundle.
     */
    internal val mGroupId: Long by argument("groupId", -1L)
    private val mDriveId: String by argument("driveId", "")
    internal val mParentId: Long by argument("parentId", -1L)
    private val mGroupName: String by argument("groupName", "")
    private val mNeedSearch: Boolean by argument("needSearch", false)

    /**
     * Document type chosen in the filter sheet, with its display text kept in mFilterDesc. When
     * both are empty, an empty result shows the "empty" page instead of "no_result", and onRefresh
     * passes needTry as true.
     */
    private var mFilter: String = ""
    private var mFilterDesc: String = ""

    /**
     * Sort from the arguments. It seeds the live sort state and is the fallback when a first-page
     * response has no orderInfo.
     */
    private val mDefaultOrderName: String by argument("orderName", "")
    private val mDefaultOrder: String by argument("order", "")
    private val mDefaultOrderBy: String by argument("orderBy", "")
    /**
     * Defaults to true. Child folder navigation always passes false, and the filter listener only
     * restores fake folders when this is true.
     */
    private val mDefaultNeedFake: Boolean by argument(PARAM_NEED_FAKE, true)

    /**
     * Count of the leading fake-folder and folder rows, which is also the index of the first file.
     * For example, 1 fake folder and 3 folders give 4, so file inserts after the folders go to
     * index 4.
     */
    private var mFolderSize : Int = 0

    /**
     * Current sort field. Only "mtime", together with an empty next-page token, lets run() take
     * its incremental path.
     */
    private var mOrderBy = ""

    private var mOrderName = ""

    /**
     * Current sort direction. Only the exact value "DESC" makes isDescSort return true.
     */
    private var mOrder = ""

    /**
     * 用于和排序选择结果比较使用
     *  */
    private var mDefaultSelectOrderName = ""

    /**
     * Next-page token from the latest response. When it is empty, onLoadMore reports that there
     * are no more pages, and run() may use the incremental fetch.
     */
    private var mNextInt = ""

    private var mNextFilter = ""

    /**
     * Count of the leading fake-folder rows, replaced on every first-page response. In descending
     * order, a moved folder is reinserted at this index.
     */
    private var mNativeFakeSize = 1

    /**
     * 刷新需要的文件id
     */
    private var mNeedRefreshDataFileId : Long = -1L

    /**
     * 列表点击的位置 主要做操作之后更新单条数据使用
     */
    private var mClickPosition : Int = -1

    /**
     * 延迟显示加载页
     */
    private val mLoadingRunnable = Runnable {
        // The runnable is posted to the main handler with a 500 ms delay, so it can fire after the
        // fragment has been removed. The isAdded check stops a page switch on a detached view.
        if (isAdded) {
            mPageStatusManager?.transformPage("Loading")
        }
    }


    companion object {
        /**
         * Used for log lines and, together with hashCode, as the key passed to
         * registerNeedReloadListener.
         */
        private const val TAG = "DocsNativeCategoryDocumentFragment"
        /**
         * Public so that callers building this fragment's arguments can turn fake folders off.
         */
        const val PARAM_NEED_FAKE = "needFake"
    }

    /**
     * The result launcher is registered here because the Activity Result API requires registration
     * before the fragment reaches the STARTED state.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivityLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when(it.resultCode) {
                // Result code 1000001 sets mNewFolder, so the custom-count subscriber inserts
                // folders, and stores the returned fileId. removeCallbacks before postDelayed
                // merges repeated results into one run() call 250 ms later.
                1000001 -> {
                    //新的文件夹 延迟刷新
                    mNewFolder = true
                    mNeedRefreshDataFileId = it.data?.getLongExtra("fileId", -1L)?: -1L
                    mBinding.docsFragmentNativeCategoryGroupTeamList.removeCallbacks(this)
                    mBinding.docsFragmentNativeCategoryGroupTeamList.postDelayed(this, 250)
                }
                // Result code 10000001 reloads the first page without the delayed loading page,
                // keeping the current list on screen until the response arrives.
                10000001 -> {
                    fetchData(false)
                }
                else -> {
                    WLog.log(TAG, "onActivityResult not support resultCode:${it.resultCode}")
                }
            }
        }
    }

    /**
     * Only the back and search icons get listeners here. The filter bar, the sort views and the
     * create button are wired in initViewAndListener.
     */
    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeCategoryDocumentBinding {
        mBinding = DocsFragmentNativeCategoryDocumentBinding.inflate(inflater, container, false)
        mBinding.docsNativeCategoryTitleBar.ivBack.setOnClickListener(this)
        mBinding.docsNativeCategoryTitleBar.docsCategoryIvSearch.setOnClickListener(this)
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViewAndListener must run before initTitleBar, because it copies the argument sort
        // name into mOrderName, which initTitleBar then shows. It also starts the first fetch.
        initViewAndListener()
        initTitleBar()
        initFloatView()
    }
    /**
     * 初始化顶部标题
     */
    private fun initTitleBar() {
        KIMSdkDisplayUtils.adapterDrawable(mBinding.docsNativeCategoryTitleBar.ivBack, R.drawable.ic_titlebar_back)
        KIMSdkDisplayUtils.adapterDrawable(mBinding.docsNativeCategoryTitleBar.ivAiDoc, R.drawable.docs_ic_doc_ai)
        KIMSdkDisplayUtils.adapterDrawable(mBinding.docsNativeCategoryTitleBar.docsCategoryIvSetting, R.drawable.docs_ic_category_more_setting)
        KIMSdkDisplayUtils.adapterDrawable(mBinding.docsNativeCategoryTitleBar.docsCategoryIvSearch, R.drawable.docs_ic_titlebar_search)

        // Adds the status bar height as top padding so the title bar's content sits below the
        // status bar.
        mBinding.docsNativeCategoryTitleBar.root.setPadding(0, WStatusBarUtil.getStatusBarHeight(requireContext()), 0, 0)
        mBinding.docsNativeCategoryTitleBar.tvTitle.text = mGroupName

        // The sort label is set here only when the arguments supplied a name. Otherwise, the
        // first-page subscriber fills it from the server's orderInfo.
        if(mOrderName.isNotEmpty()) {
            mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamPriority.text = mOrderName
        }

        if(mNeedSearch) {
            mBinding.docsNativeCategoryTitleBar.docsCategoryIvSearch.makeVisible()
        }

        // The filter bar and create button stay hidden until a data, empty or no_result state
        // calls configFilterPanel(true).
        configFilterPanel(false)
    }

    /**
     * 加载中或者错误的时候需要隐藏筛选栏和创建按钮
     */
    private fun configFilterPanel(show : Boolean) {
        if(show) {
            mBinding.docsNativeCategoryGroupTeamTopFilter.root.makeVisible()
            mBinding.docsDocIvCreateContainer.makeVisible()
        } else {
            mBinding.docsNativeCategoryGroupTeamTopFilter.root.gone()
            mBinding.docsDocIvCreateContainer.invisible()
        }
    }

    /**
     * 初始化浮点提示 点击打开星标文件页面
     */
    private fun initFloatView() {
        // The float view is created once per view. Tapping its span opens the starred-files page,
        // and any exception from that start is caught and printed.
        mAnimationFloatTextView = AnimationFloatTextView(requireContext()).apply {
            setSpanClickListener {
                try {
                    DocsNativeStarActivity.startDocsNativeStarActivity(requireContext(), null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 打开h5页面
     */
    private fun openUrlPage(pageUrl: String, title: String, isInter: Boolean = false,
                            needConfirmTitle: Boolean = false, requestCode :Int = -1, docFileName : String = "") {
        // Builds the browser with title bar type 3 and the more and floating buttons hidden. It
        // starts through mActivityLaunch, so the opened page's result code reaches onAttach's
        // callback, and any failure is only logged.
        try {
            KDocsWoaBrowser.from(requireActivity())
                .setClass(KIMDocumentWebViewDetailActivity::class.java)
                .setTitleBarType(3)
                .setPreTitle(title)
                .apply {
                    // When needConfirmTitle is false, only the pre-title is set.
                    if (needConfirmTitle) {
                        setTitle(title)
                    }
                }
                .apply {
                    val bundle = Bundle().apply {
                        putBoolean("need_interceptor_url", isInter)
                    }
                    if(PrivateUtil.isV7) {
                        bundle.putBoolean("needDealSpecialTitle", true)
                    }
                    // The default requestCode of -1 and any non-positive value leave
                    // "request_code" out of the extras. An empty docFileName likewise omits
                    // "doc_file_name".
                    if(requestCode > 0) {
                        bundle.putInt("request_code", requestCode)
                    }
                    if(docFileName.isNotEmpty()) {
                        bundle.putString("doc_file_name", docFileName)
                    }
                    (setMoreVisible(false)
                        .setFloatingVisible(false) as KDocsWoaBrowser)
                        .start(pageUrl, bundle, mActivityLaunch)
                }
        } catch (e: Exception) {
            WLog.log(TAG, "openUrlPage fail: ${e.message}")
        }
    }

    /**
     * The isAdded guard comes first because requireActivity throws when the fragment is not
     * attached. The decor view is cast to FrameLayout to host the float view.
     */
    private fun showFloatView(markText: String, spanStart: Int, spanEnd: Int) {
        if (isAdded) {
            mAnimationFloatTextView?.show(requireActivity().window.decorView as FrameLayout, markText, spanStart, spanEnd)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                // navigateUp returns false when there is nothing left to pop in this navigation
                // graph. In that case an embedded tab closes the fragment, and otherwise the
                // hosting activity finishes.
                val result = findNavController().navigateUp()
                if (!result) {
                    if (isTabEmbed()) {
                        finishFragment(true)
                    } else {
                        requireActivity().finish()
                    }
                }
            }
            R.id.docs_native_category_group_team_filter_container -> {
                //底部弹窗 选择筛选类型点击
                mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamFilterIcon.isSelected = true
                DocsNativeCategoryGroupTeamFilterFragment.showDocsNativeCategoryGroupTeamFilterFragment(childFragmentManager, mFilter, mFilterDesc)
            }
            // The current group, drive and sort are passed so the sheet can mark the active
            // choice. The chosen sort comes back on "groupTeamOrderRequestKey".
            R.id.docs_native_category_group_team_priority_icon, R.id.docs_native_category_group_team_priority -> {
                //排序点击
                DocsNativeCategoryGroupTeamOrderFragment.showDocsNativeCategoryGroupTeamOrderFragment(childFragmentManager, mGroupId, mDriveId, mOrderName, mOrder, mOrderBy)
            }
            R.id.docs_doc_iv_create_container -> {
                //创建底部框
                DocsNativeNewFileFragment.showDocsNativeNewFileFragment(childFragmentManager, "", mGroupId, mParentId)
            }
            R.id.docs_category_iv_search -> {
                //文档搜索页
                DocsNativeSearchActivity.startDocsSearchActivity(requireContext(), null)
            }
            else -> WLog.log(TAG, "not support")
        }
    }

    /**
     * The "1300" listener sets the flag while a child screen covers this one. Clearing it first
     * means one resume schedules at most one run(), again merged by removeCallbacks.
     */
    override fun onResume() {
        super.onResume()
        if(mNeedFetchCustomCountData) {
            mNeedFetchCustomCountData = false
            mBinding.docsFragmentNativeCategoryGroupTeamList.removeCallbacks(this)
            mBinding.docsFragmentNativeCategoryGroupTeamList.postDelayed(this, 250)
        }
    }

    /**
     * Shared target of the 250 ms posts from the activity result and onResume. The incremental
     * branch asks for 30 rows sorted by mtime DESC from the first page, passing
     * mNeedRefreshDataFileId, and its result lands in the custom-count subscriber.
     */
    override fun run() {
        if(isDetached) return
        // The incremental path runs only when mOrderBy is "mtime" and no next-page token remains.
        // Any other case reloads from the first page without the loading page, using needTry true.
        if("mtime" != mOrderBy || !TextUtils.isEmpty(mNextInt)) {
            fetchData(false, true)
            return
        } else {
            //只处理最近修改时间排序 并且没有下一页的情况
            mDocsNativeCategoryDocumentViewModel?.getCategoryDocumentWithCustomCount(mNeedFake, mNeedRefreshDataFileId, mGroupId,
                mDriveId, mParentId, "mtime", "DESC", "", 30, mFilter)
        }
    }

    private fun initViewAndListener() {
        // The argument values are copied into mutable state before fetchData is called below, so
        // the first request uses the sort and fake-folder choice from the arguments.
        mNeedFake = mDefaultNeedFake
        mOrderName = mDefaultOrderName
        mOrder = mDefaultOrder
        mOrderBy = mDefaultOrderBy

        // This snapshot of the initial sort name is what the sort result listener compares against
        // to decide whether to highlight the sort views.
        mDefaultSelectOrderName = mDefaultOrderName

        val factory = DocsNativeCategoryDocumentViewModel.Factory(WAppRuntime.getApplication(), viewLifecycleOwner)
        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamFilterContainer.setOnClickListener(this)
        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamPriorityIcon.setOnClickListener(this)
        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamPriority.setOnClickListener(this)
        mBinding.docsDocIvCreateContainer.setOnClickListener(this)
        // Scoped to this fragment, so the provider returns the same instance for as long as the
        // fragment lives.
        mDocsNativeCategoryDocumentViewModel = ViewModelProvider(this, factory)[DocsNativeCategoryDocumentViewModel::class.java]
        // Each key maps to a page builder. "Data arrive" shows the list itself, and the other keys
        // show status pages in its place.
        mPageStatusManager =
            PageStatusManager.newInstance(this, mBinding.docsFragmentNativeCategoryGroupTeamList) {
                invoke("no_result") { noResultPage() }
                invoke("Loading") { loadingPage() }
                invoke("fileNotExist") { fileNotExistPage() }
                invoke("empty") { emptyPage() }
                invoke("error") { errorPage() }
                invoke("accessControlDenied") { accessControlDeniedPage() }
                invoke("Data arrive") {
                    dataArrivePage(this)
                }
            }
        mLinearLayoutManager = DocsAllCategoryLinearLayoutManager(requireContext())

        mBinding.docsNativeCategoryGroupTeamRefresh.setOnRefreshListener(this)
        mBinding.docsFragmentNativeCategoryGroupTeamList.layoutManager = mLinearLayoutManager
        mBinding.docsFragmentNativeCategoryGroupTeamList.setOnItemClickListener(mOnItemClickListener)
        // A DocsNativeCategoryGroupTeamBean can use two binders. The linker returns index 1, the
        // fake-folder binder, when groupTeamType is 2, and index 0, the regular item binder, for
        // any other value.
        mAdapter.register(DocsNativeCategoryGroupTeamBean::class.java)
            .to(DocsNativeCategoryGroupTeamItemBinderView(), DocsNativeCategoryDocumentFakeItemBinderView())
            .withLinker { _, item ->
                return@withLinker if(item.groupTeamType != 2) {
                    0
                } else {
                    1
                }
            }
        // Load-more footer rows are DocsRecentLoaderMoreBean items and use their own binder.
        mAdapter.register(DocsRecentLoaderMoreBean::class.java, DocsRecentFileLoadMoreEmptyBinderView())
        // With no item animator, the notify calls in operateItem and updateStarMark redraw rows
        // without move or fade animation.
        mBinding.docsFragmentNativeCategoryGroupTeamList.itemAnimator = null
        mBinding.docsFragmentNativeCategoryGroupTeamList.adapter = mAdapter

        mLoadMoreDelegate = MultiTypeAdapterDelegate(mAdapter, this, true)
        mLoadMoreDelegate?.attach(mBinding.docsFragmentNativeCategoryGroupTeamList)
        //初始化加载数据
        fetchData()
        // The receiver is bound to the view lifecycle. When the network comes back and the list
        // has no items, it fetches again with the loading page.
        DocsNetworkReceiver(context, viewLifecycleOwner) {
            if (it && mAdapter.items.size <= 0) {
                fetchData()
            }
        }



        /******************************** 订阅viewModel数据 ********************************************* */

        //操作添加数据
        mDocsNativeCategoryDocumentViewModel?.docsDocumentListData
            ?.let { RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) }
            ?.subscribe {
                // The pending loading page is cancelled first on every emission, including errors,
                // so a response within 500 ms never shows it.
                ThreadManager.getInstance().mainThreadHandler().removeCallbacks(mLoadingRunnable)
                // On error, the refresh spinner stops and the return leaves the current items in
                // place. When showError is false, the UI is left unchanged apart from the spinner.
                if(it.errorInfo != null) {
                    mBinding.docsNativeCategoryGroupTeamRefresh.isRefreshing = false
                    if(it.errorInfo!!.showError) {
                        when(it.errorInfo!!.errorKey) {
                            "groupNotExist", "fileNotExists" -> {
                                // The filter bar and create button are hidden only for the
                                // not-exist keys. Access-denied and generic errors leave the panel
                                // as it was.
                                configFilterPanel(false)
                                mPageStatusManager?.transformPage("fileNotExist")
                            }
                            "accessControlDenied" -> {
                                mPageStatusManager?.transformPage("accessControlDenied")
                            }
                            else -> mPageStatusManager?.transformPage("error")
                        }
                    } else {
                        WLog.debugLog(TAG, "no need show error UI")
                    }
                    return@subscribe
                }

                // Each sort field is filled only while it is empty, so a user choice or an
                // argument wins, then the server's orderInfo, then the argument default. For
                // example, an empty orderBy with a server value of "mtime" gives mOrderBy "mtime",
                // which enables run()'s incremental path.
                if(mOrder.isEmpty()) {
                    mOrder = it.orderInfo?.order?: mDefaultOrder
                }

                if(mOrderBy.isEmpty()) {
                    mOrderBy = it.orderInfo?.orderBy?: mDefaultOrderBy
                }

                if(mOrderName.isEmpty()) {
                    mOrderName = it.orderInfo?.orderName?: mDefaultOrderName
                    mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamPriority.text = mOrderName
                }

                // Set once from the first response that supplies a name, and then kept as the
                // baseline for sort highlighting.
                if(mDefaultSelectOrderName.isEmpty()) {
                    mDefaultSelectOrderName = it.orderInfo?.orderName?: mDefaultOrderName
                }

                // Each first-page response replaces the paging token, so later load-more calls
                // continue from this page.
                mNextInt = it.nextPageToken
                mNextFilter = it.nextFilter
                val docsData = ArrayList<DocsNativeCategoryGroupTeamBean>()
                // The list is built as fakes, then folders, then files, and the folder boundary is
                // computed to match. For example, 1 fake, 3 folders and 10 files give mFolderSize
                // 4, with the first file at index 4.
                mNativeFakeSize = it.nativeFakeList.size
                mFolderSize = it.dataFolderList.size + mNativeFakeSize
                docsData.addAll(it.nativeFakeList)
                docsData.addAll(it.dataFolderList)
                docsData.addAll(it.dataFileList)
                // fromCache arrives as hasCache. A cached emission leaves the pull-to-refresh
                // spinner running, while a non-cached one stops it.
                refreshUiData(docsData, it.fromCache)
            }

        //相同操作加载更多
        mDocsNativeCategoryDocumentViewModel?.docsDocumentListMoreListData
            ?.let { RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) }
            ?.subscribe {
                mNextInt = it.nextPageToken
                mNextFilter = it.nextFilter
                val docsData = ArrayList<DocsNativeCategoryGroupTeamBean>()
                // Each appended page adds its folder count to mFolderSize, and the page's folders
                // and files go to the end of the list in that order.
                mFolderSize += it.dataFolderList.size
                docsData.addAll(it.dataFolderList)
                docsData.addAll(it.dataFileList)
                addDataAfter(docsData)
            }

        //带文件夹预期的获取所有数据
        mDocsNativeCategoryDocumentViewModel?.docsDocumentListWithCustomCountListData
            ?.let { RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) }
            ?.subscribe {
                val docsData = ArrayList<DocsNativeCategoryGroupTeamBean>()
                // mNewFolder decides whether the response's folder list or its file list is
                // inserted. The other list is ignored.
                if(mNewFolder) {
                    docsData.addAll(it.dataFolderList)
                    // In descending order, the new folders go to the front. The list jumps to the
                    // top only if the user was already at the top, so a reader scrolled further
                    // down is not moved.
                    if(isDescSort()) {
                        //强制位置变化逻辑
                        addBefore(docsData)
                        val firstVisiblePosition = mLinearLayoutManager?.findFirstVisibleItemPosition()
                        if(firstVisiblePosition != null && firstVisiblePosition == 0) {
                            mBinding.docsFragmentNativeCategoryGroupTeamList.scrollToPosition(0)
                        }
                    } else {
                        // In ascending order, the new folders go right after the existing folder
                        // block, at index mFolderSize.
                        addMiddle(mFolderSize, docsData)
                    }
                    /**
                     * 上述文件夹添加完毕 需要更新文件夹偏移位置
                     */
                    mFolderSize += it.dataFolderList.size
                } else {
                    // File branch. In descending order, the new files go right after the folders.
                    // In ascending order, they go to the end of the list.
                    docsData.addAll(it.dataFileList)
                    if(isDescSort()) {
                        //倒排后需要插入在文件夹后
                        addMiddle(mFolderSize, docsData)
                    } else {
                        //正排后插入在列表尾部 原本在底部则保持滚动到底部
                        var needScroll = false
                        val lastVisibleItemPosition = mLinearLayoutManager?.findLastVisibleItemPosition()
                        // This is checked before the insert because addDataAfter changes the size.
                        // For example, with 20 items and the last visible at 19, adding 2 scrolls
                        // to 21.
                        if(lastVisibleItemPosition == mAdapter.items.size - 1) {
                            needScroll = true
                        }

                        addDataAfter(docsData)
                        if(needScroll) {
                            mBinding.docsFragmentNativeCategoryGroupTeamList.scrollToPosition(mAdapter.items.size - 1)
                        }
                    }
                }
                // This path also shows the list and the filter panel, even if an error page was
                // showing before.
                configFilterPanel(true)
                mPageStatusManager?.transformPage("Data arrive")
                // The inserted rows are written to the cache with type 3 and the current token,
                // filter and order, matching operateItem's middle-insert type.
                mDocsNativeCategoryDocumentViewModel?.updateDocumentItemCache(mNextInt, mGroupId, mDriveId, mParentId, mNewFolder,
                    mFilter, mOrder, docsData, 3)
            }

        //收藏后回调
        mDocsNativeCategoryDocumentViewModel?.docsDocumentStarData
            ?.let { RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) }
            ?.subscribe {
                // Server star results reuse the same message handling as the star result returned
                // by a child sheet.
                dealWithStarLogic(it)
            }

        //分享前先请求
        mDocsNativeCategoryDocumentViewModel?.documentCheckFilePermission
            ?.let { RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) }
            ?.subscribe {
                // The tapped position is checked again because the list may have changed between
                // the tap and this permission response.
                if(mClickPosition < 0 || mClickPosition >= mAdapter.items.size) {
                    WLog.log(TAG, "documentCheckFilePermission fail")
                    return@subscribe
                }

                val item = mAdapter.items[mClickPosition] as? DocsNativeCategoryGroupTeamBean
                // Share sheet type 1 requires both an open share and share permission. Any other
                // combination gives type 2.
                val type = if (it.hasOpenShare && it.hasSharePermission) {
                    1
                } else {
                    2
                }
                // acquireReplaceId may provide substitute file and group ids. Otherwise the row's
                // ids are used, then this fragment's group or -1, and the row's own ids are still
                // passed as the last two arguments.
                val rePlaceId = mDocsNativeCategoryDocumentViewModel?.acquireReplaceId(item?.fileId?: -1L)
                val fileId = rePlaceId?.fileId?: item?.fileId?: -1L
                val groupId = rePlaceId?.groupId?: item?.groupId?: mGroupId

                // On PrivateUtil.isV7, shortcut links show a toast instead of the share sheet.
                if(DocsUtils.isShortCutLink(item?.fileName) && PrivateUtil.isV7) {
                    WToastUtil.show(R.string.doc_mention_not_support_file_shortcut)
                    return@subscribe
                }

                DocsNativeShareFragment.showDocsNativeShareFragment(childFragmentManager,
                    item?.driveId?: "",
                    fileId,
                    item?.fileName,
                    groupId,
                    it.sid,
                    it.cropId,
                    it.hasSharePermission,
                    item?.linkUrl,
                    false,
                    "",
                    type,
                    item?.fileId?: -1L,
                    item?.groupId?: -1L
                )
            }

        // The returned bean keeps the operateType set by the click listener, which handleJumpUrl
        // uses to choose share, more or open.
        mDocsNativeCategoryDocumentViewModel?.groupTeamJumpUrlData
            ?.let { RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) }
            ?.subscribe {
                handleJumpUrl(it)
            }

        //星标结果回调
        childFragmentManager.setFragmentResultListener("requestResultKey", viewLifecycleOwner) { requestKey, bundle ->
            if("requestResultKey" == requestKey) {
                val jsonStr = bundle.getString("starResult", "")
                val map : Map<String, String> = WJsonUtil.fromJson(jsonStr, object : TypeToken<Map<String, String>>(){}.type)
                updateStarMark(mClickPosition, false)
                dealWithStarLogic(map)
            }
        }

        //文件夹更多 打开h5页面
        childFragmentManager.setFragmentResultListener("groupTeamFolderH5MoreResultKey", viewLifecycleOwner) {
                // Opens a page for the folder "more" sheet using the bundle's values, where
                // missing keys fall back to empty strings, false or -1.
                requestKey, bundle ->
            if("groupTeamFolderH5MoreResultKey" == requestKey) {
                openUrlPage(
                    bundle.getString("h5Url", ""),
                    bundle.getString("h5Title", ""),
                    bundle.getBoolean("h5Interceptor", false),
                    bundle.getBoolean("h5ConfirmTitle", false),
                    bundle.getInt("h5RequestCode", -1),
                    bundle.getString("folderName", "")
                )
            }
        }

        //新建文件夹回调
        childFragmentManager.setFragmentResultListener("1300", viewLifecycleOwner) { requestKey, bundle ->
            if("1300" == requestKey) {
                // When groupFolder is set, the new-folder activity is started through
                // mActivityLaunch, so its result reaches the callback in onAttach. The groupId
                // falls back to this fragment's group.
                if(bundle.getBoolean("groupFolder", false)) {
                    //跳转新建文件夹页面
                    val groupId = bundle.getLong("groupId", mGroupId)
                    DocsNativeCategoryNewGroupActivity.startDocsCategoryNewGroupActivity(requireContext(),
                        mActivityLaunch,
                        WResourcesUtil.getString(R.string.doc_recent_item_root_new_file),
                        WResourcesUtil.getString(R.string.doc_native_category_more_rename_hint_content),
                        WResourcesUtil.getString(R.string.doc_native_category_more_rename_hint_content),
                        groupId,
                        mDriveId,
                        mParentId
                        )
                } else {
                    //普通文件夹更新
                    mNewFolder = false
                    // For other updates, the fetch is deferred to onResume through run(). With
                    // mNewFolder false, the custom-count subscriber inserts files rather than
                    // folders.
                    mNeedFetchCustomCountData = true
                    mNeedRefreshDataFileId = bundle.getLong("fileId")
                }
            }
        }

        //筛选返回回调
        childFragmentManager.setFragmentResultListener("groupTeamRequestKey", viewLifecycleOwner) { requestKey, resultBundle ->
            when (requestKey) {
                "groupTeamRequestKey" -> {
                    // When both type and description are empty, only the highlight is cleared and
                    // no fetch is made.
                    mFilter = resultBundle.getString("docType", "")
                    mFilterDesc = resultBundle.getString("docDesc", "")
                    if(mFilter.isEmpty() && mFilterDesc.isEmpty()) {
                        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamFilterIcon.isSelected = false
                        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamFilter.isSelected = false
                        return@setFragmentResultListener
                    }

                    // needTry is true only when the type is cleared but a description came back.
                    // Choosing a type sends false.
                    var hasTry = false
                    if(mFilter.isEmpty()) {
                        // Fake folders come back only when the arguments allowed them and this is
                        // the first destination on the navigation back stack. Choosing a type
                        // always turns them off.
                        if(mDefaultNeedFake && findNavController().previousBackStackEntry == null) {
                            mNeedFake = true
                        }
                        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamFilter.text = ""
                        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamFilterIcon.isSelected = false
                        hasTry = true
                    } else {
                        mNeedFake = false
                        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamFilter.makeVisible()
                        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamFilter.text = mFilterDesc
                        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamFilter.isSelected = true
                    }
                    fetchData(false, hasTry)
                    mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamFilter.makeVisible()
                }
            }
        }
        //筛选底部排序
        childFragmentManager.setFragmentResultListener("groupTeamOrderRequestKey", viewLifecycleOwner) { requestKey, resultBundle ->
            when (requestKey) {
                "groupTeamOrderRequestKey" -> {
                    // When both order and orderBy are empty, the highlight is reset and the sort
                    // is left unchanged.
                    val orderName = resultBundle.getString("orderName", "")
                    val order = resultBundle.getString("order", "")
                    val orderBy = resultBundle.getString("orderBy", "")
                    if(orderBy.isEmpty() && order.isEmpty()) {
                        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamPriorityIcon.isSelected = false
                        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamPriority.isSelected = false
                        return@setFragmentResultListener
                    }

                    //与默认选中的排序比较
                    if(orderName != mDefaultSelectOrderName) {
                        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamPriority.isSelected = true
                        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamPriorityIcon.isSelected = true
                    } else {
                        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamPriority.isSelected = false
                        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamPriorityIcon.isSelected = false
                    }
                    mOrderName = orderName
                    mOrder = order
                    mOrderBy = orderBy
                    fetchData(false)
                    // The result bundle carries orderName, order and orderBy, the same keys that
                    // reloadData reads.
                    notifyNeedReloadData(resultBundle)
                    mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamPriority.text = mOrderName
                }
            }
        }

        /**
         * 创建文件回调
         */
        childFragmentManager.setFragmentResultListener("1200", viewLifecycleOwner) { requestKey, result->
            if("1200" == requestKey) {
                // Builds a local row from the sheet's input rather than from a server record. The
                // extension is appended when present, so "Plan" with "docx" gives "Plan.docx", and
                // a missing name falls back to mGroupName.
                val inputKey = result.getString("new_file_key", mGroupName)
                val itemPosition = result.getInt("file_item_position")
                val ext = result.getString("file_ext", "")
                //有扩展名时需要拼接
                val rawFileName = if(ext.isNotEmpty()) {
                    "${inputKey}.${ext}"
                } else {
                    inputKey
                }
                val createFolder = result.getBoolean("renameGroupKey")
                val fileId = result.getLong("fileID")
                val driveId = result.getString("driveID")?: ""
                val fileType = if(createFolder) 1 else 4
                val groupId = mGroupId
                val parentId = mParentId
                //这里不是真实数据 只是做mock
                val bean = DocsNativeCategoryGroupTeamBean(3, fileType,
                    createFolder,  groupId, driveId, parentId, "", "",
                    inputKey, rawFileName, WResourcesUtil.getString(R.string.doc_recent_item_now),
                    fileId, null, "", "", "", 0, -1
                )
                val docsGroupList : MutableList<DocsNativeCategoryGroupTeamBean> = ArrayList()
                docsGroupList.add(bean)
                // Type 1 uses only the mock's fileName and title. It removes the existing row at
                // itemPosition and reinserts it in the sort-dependent slot.
                operateItem(itemPosition, 1, docsGroupList)
            }
        }

        /**
         * 普通文档操作类的回调
         */
        childFragmentManager.setFragmentResultListener("1400", viewLifecycleOwner) { requestKey, result->
            if("1400" == requestKey) {
                // 4096 marks the row as "file" with cropId 0, which leaves the stored cropId
                // unchanged because only positive values are applied. 4097 and 4098 remove the
                // row.
                when(result.getInt("1400")) {
                    4096 -> {
                        updateItemFileType(result.getInt("file_position_key"), "file", 0L)
                    }
                    4097, 4098 -> dealWithResult(result.getInt("file_position_key"), 2)
                }
            }
        }

        /**
         * 更多点击一键分享
         */
        childFragmentManager.setFragmentResultListener("autoCreateShare", viewLifecycleOwner) { requestKey, result->
            if("autoCreateShare" == requestKey) {
                // The clicked row becomes "sharefile", so a later "more" tap on it uses request
                // code 10002. A cropId of -1 is not stored.
                val cropId = result.getLong("cropIdKey", -1L)
                updateItemFileType(mClickPosition, "sharefile", cropId)
            }
        }

        /**
         * 更多操作结果回调
         */
        childFragmentManager.setFragmentResultListener("1100", viewLifecycleOwner) { requestKey, result ->
            if ("1100" == requestKey) {
                // 1000 shows the float message with the given span. 1003 opens the share sheet for
                // the row with the predicted permission and replacement ids. 1002 removes the row,
                // and a position missing from the bundle falls back to -1.
                when (result.getInt("business_key")) {
                    1000 -> {
                        val markText = result.getString("mark_text_key")
                        val spanStart = result.getInt("span_start_key")
                        val spanEnd = result.getInt("span_end_key")
                        if (isAdded) {
                            mAnimationFloatTextView?.show(requireActivity().window.decorView as FrameLayout, markText, spanStart, spanEnd)
                        }
                    }
                    1003 -> {
                        val fileItemPosition = result.getInt("fileItemPosition_key")
                        val predictPermission = result.getBoolean("predict_permission_key")
                        val item = mAdapter.items.getOrNull(fileItemPosition) as? DocsNativeCategoryGroupTeamBean
                        if(item != null) {
                                val rePlaceId = mDocsNativeCategoryDocumentViewModel?.acquireReplaceId(item.fileId)
                                DocsNativeShareFragment.showDocsNativeShareFragment(childFragmentManager,
                                item.driveId?: "",
                                rePlaceId?.fileId ?: item.fileId,
                                item.fileName,
                                rePlaceId?.groupId ?: item.groupId,
                                item.linkId,
                                0,
                                predictPermission,
                                item.linkUrl, false, "",
                                0,
                                item.fileId, item.groupId)
                        }
                    }
                    1002 -> {
                        dealWithResult(result.getInt("fileItemPosition_key", -1), 2)
                    }
                }
            }
        }

        registerNeedReloadListener(TAG + hashCode(), mBundle)
    }

    /**
     * Dispatches on operateType: 1 checks share permission and continues in the
     * documentCheckFilePermission subscriber, 2 opens the more sheet, and 3 opens the item. Other
     * values do nothing.
     */
    private fun handleJumpUrl(bean: DocsNativeCategoryGroupTeamBean) {
        when(bean.operateType) {
            1 -> {
                val rePlaceId = mDocsNativeCategoryDocumentViewModel?.acquireReplaceId(bean.fileId)
                // The link id comes only from the replacement ids. When there are none, an empty
                // link id is sent.
                val linkId = rePlaceId?.linkId?: ""
                val fileId = rePlaceId?.fileId?: bean.fileId
                val groupId = rePlaceId?.groupId?: bean.groupId
                val rawCropId = bean.cropId
                val driveId = bean.driveId?: ""
                mDocsNativeCategoryDocumentViewModel?.checkFilePermission(linkId,
                    fileId,
                    rawCropId,
                    groupId,
                    driveId)
            }
            2 -> {
                val rePlaceId = mDocsNativeCategoryDocumentViewModel?.acquireReplaceId(bean.fileId)
                val linkId = rePlaceId?.linkId
                val fileId = rePlaceId?.fileId?: bean.fileId
                val groupId = rePlaceId?.groupId?: bean.groupId
                val driveId = rePlaceId?.driveId?: (bean.driveId ?: "")
                val fileTitle = bean.title?: ""
                val fileName = bean.fileName?: ""
                val position = mClickPosition
                val hasShare = bean.linkUrl
                // The request code depends only on whether the row's fileType is "sharefile", as
                // set by the "autoCreateShare" result.
                val requestCode = if("sharefile" .equals(bean.fileType)) 10002 else
                    10001
                val fileIdVal = bean.fileId
                val groupIdVal = bean.groupId
                val driveIdVal = bean.driveId?: ""
                val bizDriveIdVal = driveId
                DocsNativeMoreFragment.showDocsNativeMoreFragment(childFragmentManager,
                    linkId,
                    fileId,
                    fileTitle,
                    fileName,
                    groupId,
                    position,
                    0,
                    0L,
                    hasShare,
                    1000000,
                    requestCode,
                    fileIdVal,
                    groupIdVal,
                    driveIdVal,
                    bizDriveIdVal)
            }
            3 -> {
                // The ".link" suffix is stripped before the image check, so "a.png.link" is tested
                // as "a.png". The preview still receives the unstripped name.
                val fileOriName = bean.fileName?.removeSuffix(".link")?: ""
                if(DocsUtils.isDocsImage(requireContext(), fileOriName)) {
                    val rePlaceId = mDocsNativeCategoryDocumentViewModel?.acquireReplaceId(bean.fileId)
                    val fileId = rePlaceId?.fileId?: bean.fileId
                    val groupId = rePlaceId?.groupId?: bean.groupId
                    DocsNativeImagePreviewActivity.startNativeImagePreviewActivity(requireContext(), null, bean.linkUrl?: "", fileId, bean.fileName?:"",
                        null, groupId)
                } else {
                    openDocUrl(bean.fileName, bean.linkUrl)
                }
            }
        }
    }

    /**
     * Changes the bean in place. Position -1 or any position past the end is ignored, and the
     * cropId is replaced only when it is positive.
     */
    private fun updateItemFileType(fileItemPosition: Int, fileType : String, cropId: Long) {
        if(fileItemPosition != -1 && fileItemPosition < mAdapter.items.size) {
            val item = mAdapter.items[fileItemPosition] as? DocsNativeCategoryGroupTeamBean
            item?.fileType = fileType
            if(cropId > 0L && item != null) {
                item.cropId = cropId
            }
        }
    }

    /**
     * Positions past the end are ignored. A row that is not a bean gives an empty list, and
     * operateItem is still called with it.
     */
    private fun dealWithResult(fileItemPosition: Int, @DocsNativeCategoryGroupTeamRepository.DocsNativeGroupTeamOperateType type: Int) {
        if(fileItemPosition >= mAdapter.items.size) {
            //无效position 不做处理
            return
        }

        val docsGroupList = ArrayList<DocsNativeCategoryGroupTeamBean>()
        val item = mAdapter.items[fileItemPosition] as? DocsNativeCategoryGroupTeamBean
        if(item != null) {
            docsGroupList.add(item)
        }
        operateItem(fileItemPosition, type, docsGroupList)
    }

    /**
     * 收藏更多标志使用
     */
    private fun dealWithStarLogic(updateStarMap: Map<String, String>) {
        // Needs a non-empty map and a tapped position inside the list, otherwise it only logs.
        if(updateStarMap.isEmpty() || (mClickPosition < 0 || mClickPosition >= mAdapter.items.size)) {
            //无效position 不做处理
            WLog.log("DocsNativeMoreFragment", "updateStarStatus fail")
            return
        }
        val result = updateStarMap["result"]
        WLog.log(TAG, "updateStarStatus success")
        val item = mAdapter.items[mClickPosition] as? DocsNativeCategoryGroupTeamBean
        var float: String
        var markStart = 0
        var markEnd = 0

        // A successful star on a row now marked gets a clickable span over the review label. For
        // example, a 6-character success text gives markStart 7, and markEnd is the full text
        // length.
        if ("ok" == result) {
            if (item != null && item.starMark == true) {
                val successText: String = WResourcesUtil.getString(
                    R.string.doc_star_success
                )
                markStart = successText.length + 1
                float = successText + " ${WResourcesUtil.getString(R.string.doc_review)}"
                markEnd = float.length
            } else {
                float = WResourcesUtil.getString(R.string.doc_star_cancel_success)
            }
        } else {
            // On failure, the server message is used when present, otherwise a default text, and
            // the row's star mark is flipped again.
            float = updateStarMap["msg"]?: WResourcesUtil.getString(R.string.doc_star_fail_default_msg)
            updateStarMark(mClickPosition, false)
        }
        showFloatView(float, markStart, markEnd)
    }

    /**
     * 重置顶部筛选条
     */
    private fun resetTopFilterViewStatus() {
        // Clears only the selected states. The filter text and the sort label keep their values.
        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamPriorityIcon.isSelected = false
        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamPriority.isSelected = false
        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamFilterIcon.isSelected = false
        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamFilter.isSelected = false
    }

    /**
     * 刷新数据
     */
    private fun refreshUiData(dataList: MutableList<DocsNativeCategoryGroupTeamBean>, hasCache: Boolean) {
        // An empty result shows "empty" when no filter is active and "no_result" otherwise. Both
        // states show the filter panel so the user can change the filter.
        if(dataList.isEmpty()) {
            if(mFilter.isEmpty() && mFilterDesc.isEmpty()) {
                mPageStatusManager?.transformPage("empty")
            } else {
                mPageStatusManager?.transformPage("no_result")
            }
            configFilterPanel(true)
        } else {
            val multiTypes: Items = Items()
            multiTypes.addAll(dataList)
            mLoadMoreDelegate?.refreshData(multiTypes)
            configFilterPanel(true)
            mPageStatusManager?.transformPage("Data arrive")
        }

        // Only a non-cached result stops the spinner, so a cached first emission keeps it running.
        if(!hasCache) mBinding.docsNativeCategoryGroupTeamRefresh.isRefreshing = false
    }

    /**
     * 添加数据
     */
    private fun addDataAfter(dataList: MutableList<DocsNativeCategoryGroupTeamBean>) {
        // loadMoreComplete follows every append and resets the footer, so the next scroll to the
        // bottom can trigger onLoadMore again.
        val multiTypes: Items = Items()
        multiTypes.addAll(dataList)
        mLoadMoreDelegate?.addDataAfter(multiTypes)
        mLoadMoreDelegate?.loadMoreComplete()
    }

    /**
     * 在列表前面添加数据
     */
    private fun addBefore(dataList: MutableList<DocsNativeCategoryGroupTeamBean>) {
        val multiTypes: Items = Items()
        multiTypes.addAll(dataList)
        mLoadMoreDelegate?.addDataBefore(multiTypes)
    }

    /**
     * Inserts all rows starting at insertPosition, and the item count is passed along for the
     * range notification.
     */
    private fun addMiddle(insertPosition: Int, dataList: MutableList<DocsNativeCategoryGroupTeamBean>) {
        val multiTypes: Items = Items()
        multiTypes.addAll(dataList)
        mLoadMoreDelegate?.addDataMiddle(multiTypes, insertPosition, multiTypes.size)
    }

    /**
     * The sort is replaced from the bundle, with missing keys becoming empty, and the first page
     * is refetched without the loading page.
     */
    override fun reloadData(bundle: Bundle) {
        mOrderName = bundle.getString("orderName", "")
        mOrder = bundle.getString("order", "")
        mOrderBy = bundle.getString("orderBy", "")
        mBinding.docsNativeCategoryGroupTeamTopFilter.docsNativeCategoryGroupTeamPriority.text = mOrderName
        fetchData(false)
    }

    override fun onRefresh() {
        // needTry is true only when no filter is active. isRefresh routes the request to the
        // refresh call instead of the normal list call.
        fetchData(false, mFilter.isEmpty() && mFilterDesc.isEmpty(), true)
    }

    /**
     * Always asks for the first page, with an empty token and 30 rows, using the current
     * fake-folder flag, sort and filter. The loading page appears only if no response cancels
     * mLoadingRunnable within 500 ms.
     */
    internal fun fetchData(needShowLoading: Boolean = true, needTry: Boolean = true, isRefresh : Boolean = false) {
        if(needShowLoading) {
            ThreadManager.getInstance().mainThreadHandler().postDelayed(mLoadingRunnable, 500)
        }

        /**
         * 下拉刷新
         */
        if(isRefresh) {
            mDocsNativeCategoryDocumentViewModel?.getCategoryRefreshDocumentList(mNeedFake, mGroupId, mDriveId, mParentId,
                mOrderName, mOrderBy, mOrder,
                "", 30, mFilter, needTry)
        } else {
            mDocsNativeCategoryDocumentViewModel?.getCategoryDocumentList(mNeedFake, mGroupId, mDriveId, mParentId,
                mOrderName, mOrderBy, mOrder,
                "", 30, mFilter, needTry)
        }
    }

    private fun fetchLoadMoreData() {
        // Load-more never requests fake folders and continues from mNextInt. When offline, the
        // footer is completed so it does not keep spinning, and a toast is shown.
        if (WNetworkUtil.isNetworkAvailable()) {
            mDocsNativeCategoryDocumentViewModel?.getCategoryDocumentListMore(false, mGroupId, mDriveId, mParentId,
                mOrderName, mOrderBy, mOrder,
                mNextInt, 30, mFilter)
        } else {
            mLoadMoreDelegate?.loadMoreComplete()
            WToastUtil.show(
                WResourcesUtil.getString(
                    R.string.docs_native_network_fail
                )
            )
        }
    }

    override fun onLoadMore() {
        // An empty token means there are no more pages, so the delegate is told that loading has
        // finished.
        if (!TextUtils.isEmpty(mNextInt)) {
            fetchLoadMoreData()
        } else {
            mLoadMoreDelegate?.loadDataComplete()
        }
    }

    override fun onScroll(isBottom: Boolean) {
        WLog.debugLog(TAG, "onScroll isBottom:$isBottom")
    }

    private fun openDocUrl(fileName: String?, docUrl: String?) {
        try {
            // Opens the document detail page with an empty extras bundle, and any exception is
            // only logged.
            DocsUtils.openDocsDetailActivity(
                requireActivity(),
                docUrl,
                null,
                fileName, Bundle()
            )
        } catch (e: Exception) {
            WLog.log(TAG, "openDocUrl fail: ${e.message}")
        }
    }

    /**
     * 尝试更新星标状态
     */
    private fun updateStarMark(position: Int, needTry : Boolean = false) {
        // Position -1 or any position past the end is ignored. The toggle is based on the stored
        // star value, not on what the row currently shows.
        if(position == -1 || position >= mAdapter.items.size) {
            //无效position 不做处理
            WLog.log(TAG, "updateStarMark fail invalid position")
            return
        }

        val item = mAdapter.items[position] as? DocsNativeCategoryGroupTeamBean
        // Flips the star: true becomes false, false becomes true, and null becomes false.
        item?.starMark = item?.starMark?.let { !it } ?: false

        // Only a tap on the star icon passes true, which sends the new value to the server. Result
        // handlers only change the row locally.
        if(needTry) {
            mDocsNativeCategoryDocumentViewModel?.updateCategoryDocumentStar(item?.fileId?: -1L, mGroupId, item?.starMark?: false)
        }

        //更新界面状态
        mAdapter.notifyItemChanged(position)
        val firstVisiblePosition = mLinearLayoutManager?.findFirstVisibleItemPosition()
        // When the list was at the top, it is pinned there again after the row refresh, and the
        // changed row is written to the cache with type 1.
        if(firstVisiblePosition != null && firstVisiblePosition == 0) {
            mLinearLayoutManager?.scrollToPosition(0)
        }
        val docsGroupList = ArrayList<DocsNativeCategoryGroupTeamBean>()
        if (item != null) {
            docsGroupList.add(item)
        }
        mDocsNativeCategoryDocumentViewModel?.updateDocumentItemCache(mNextInt, mGroupId, mDriveId, mParentId,
            mNewFolder, mFilter, mOrder, docsGroupList, 1)
    }

    /**
     * 改变所有item的数据状态
     * 通用更新
     */
    private fun operateItem(position: Int, @DocsNativeCategoryGroupTeamRepository.DocsNativeGroupTeamOperateType type: Int, docsGroupList: MutableList<DocsNativeCategoryGroupTeamBean>) {
        // Type 1 moves a row to its sort slot, type 3 inserts rows after the folders, and type 2
        // removes a row. The cache update at the end runs for every type, including unsupported
        // ones.
        when(type) {
            1 -> {
                //先删除原始数据 然后添加在新的位置
                val docsData = if(docsGroupList.size == 1) docsGroupList[0] else null
                val mutableList = mAdapter.items as? Items
                val item = mutableList?.removeAt(position) as? DocsNativeCategoryGroupTeamBean

                item?.timeDesc = WResourcesUtil.getString(R.string.doc_recent_item_now)
                item?.fileName = docsData?.fileName?: ""
                item?.title = docsData?.title?: ""
                if(isDescSort()) {
                    //降序时 文件夹插入在假文件夹之后 文件插入在文件夹之后
                    val addPosition = if(item != null && item.isFolder) mNativeFakeSize else mFolderSize
                    mutableList?.add(addPosition, item)
                    mAdapter.notifyItemRangeChanged(addPosition, position + 1)
                } else {
                    //升序时 文件夹插入在文件夹末尾 文件插入在列表末尾
                    val addPosition = if(item != null && item.isFolder) (if(mFolderSize - 1 >= 0) mFolderSize - 1 else 0) else mAdapter.items.size
                    val rangeEnd = if(item != null && item.isFolder) mFolderSize else mAdapter.items.size
                    mutableList?.add(addPosition, item)
                    mAdapter.notifyItemRangeChanged(position, rangeEnd)
                }
            }
            3 -> {
                // The rows are inserted at the folder boundary. The list is pinned to the top only
                // if it was already there.
                addMiddle(mFolderSize, docsGroupList)
                val firstVisiblePosition = mLinearLayoutManager?.findFirstVisibleItemPosition()
                if(firstVisiblePosition != null && firstVisiblePosition == 0) {
                    mLinearLayoutManager?.scrollToPositionWithOffset(0, 0)
                }
            }
            2 -> {
                //删除文件 从列表中移除
                val item = mAdapter.items as? Items
                (item?.get(position) as? DocsNativeCategoryGroupTeamBean)?.let {
                    val data = it
                    data.timeDesc = WResourcesUtil.getString(R.string.doc_recent_item_now)
                    item.remove(data)
                    mAdapter.notifyItemRemoved(position)
                    if(data.isFolder) {
                        mFolderSize--
                    }
                }
                if(item?.isEmpty() == true) {
                    mPageStatusManager?.transformPage("empty")
                }

                val firstVisiblePosition = mLinearLayoutManager?.findFirstVisibleItemPosition()
                if(firstVisiblePosition != null && firstVisiblePosition == 0) {
                    mLinearLayoutManager?.scrollToPositionWithOffset(0, 0)
                }
            }
            else -> WLog.log(TAG, "not support operate type")
        }

        mDocsNativeCategoryDocumentViewModel?.updateDocumentItemCache(mNextInt, mGroupId, mDriveId, mParentId,
            mNewFolder, mFilter, mOrder, docsGroupList, type)
    }

    /**
     * 是否是降序排序状态
     */
    private fun isDescSort() : Boolean {
        // Only the exact value "DESC" counts. An empty or unknown order is treated as ascending.
        return "DESC" == mOrder
    }

    /**
     * One bundle is reused for every folder navigation and is also handed to
     * registerNeedReloadListener. Each tap overwrites the same keys. NONE mode skips
     * synchronization, which suits use on the main thread only.
     */
    private val mBundle: Bundle by lazy(mode = LazyThreadSafetyMode.NONE) {
        Bundle()
    }

    /**
     * 列表点击 根据点击区域分发星标、更多、分享和打开操作
     */
    private val mOnItemClickListener: ((view: View, pos: Int, x: Float, y: Float) -> Boolean) =
        { view, position, x, y ->
            if (position != RecyclerView.NO_POSITION && position < mAdapter.items.size) {
                // The position is stored before any dispatch so that later asynchronous results,
                // such as star, share permission or sheet results, can find the tapped row.
                mClickPosition = position
                val docsGroupList =
                    mAdapter.items[position] as? DocsNativeCategoryGroupTeamBean
                // Each hotspot is the visible child's rectangle relative to the item view,
                // compared with the tap point. A hidden or missing child gives an empty rectangle,
                // which never contains a point.
                val finalX = x.toInt()
                val finalY = y.toInt()
                var handled = false

                val starView: View? = view.find(R.id.docs_iv_group_team_item_star)
                val starRect = Rect()
                starRect.union(starView?.takeIf { it.visibility == View.VISIBLE }
                    ?.getRelativeRectTo(view)?.apply { contains(finalX, finalY) } ?: Rect())
                // A tap on the star toggles it locally and on the server, and it marks the tap as
                // handled so it does not also open the item.
                if (starRect.contains(finalX, finalY)) {
                    updateStarMark(position, true)
                    handled = true
                }

                val moreView: View? = view.find(R.id.docs_iv_group_team_item_more)
                val moreRect = Rect()
                moreRect.union(moreView?.takeIf { it.visibility == View.VISIBLE }
                    ?.getRelativeRectTo(view)?.apply { contains(finalX, finalY) } ?: Rect())
                if (moreRect.contains(finalX, finalY)) {
                    // Folders open the folder "more" sheet with their row position. Files go
                    // through fetchJumpDocsUrl with operateType 2, which ends in handleJumpUrl's
                    // more sheet.
                    if (docsGroupList != null && docsGroupList.isFolder == true) {
                        DocsNativeCategoryGroupTeamFolderMoreFragment.showDocsNativeCategoryGroupTeamFolderMoreFragment(childFragmentManager,
                            mGroupId,
                            docsGroupList.driveId,
                            docsGroupList.fileId,
                            docsGroupList.linkId,
                            docsGroupList.fileName,
                            docsGroupList.creatorName,
                            docsGroupList.cropId,
                            docsGroupList.parentId,
                            position
                        )
                    } else {
                        docsGroupList?.operateType = 2
                        mDocsNativeCategoryDocumentViewModel?.fetchJumpDocsUrl(docsGroupList)
                    }
                    handled = true
                }

                val shareView: View? = view.find(R.id.docs_iv_group_team_item_share)
                val shareRect = Rect()
                shareRect.union(shareView?.takeIf { it.visibility == View.VISIBLE }
                    ?.getRelativeRectTo(view)?.apply { contains(finalX, finalY) } ?: Rect())
                // The share hotspot is checked separately from the others. Setting operateType 1
                // routes the response to the permission check before the share sheet opens.
                if (shareRect.contains(finalX, finalY)) {
                    /**
                     * 分享先获取cropId
                     */
                    docsGroupList?.operateType = 1
                    mDocsNativeCategoryDocumentViewModel?.fetchJumpDocsUrl(docsGroupList)
                } else if (!handled) {
                    // A plain tap on a folder opens a new copy of this list for the child folder.
                    // Its arguments come from the row, the sort is carried over, and fake folders
                    // are always off.
                    if (docsGroupList != null && docsGroupList.isFolder == true) {
                        mBundle.putLong("groupId", docsGroupList.groupId)
                        mBundle.putLong("parentId", docsGroupList.fileId)
                        mBundle.putString("driveId",  docsGroupList.driveId)
                        mBundle.putString("groupName", docsGroupList.title)
                        mBundle.putString("orderName", mOrderName)
                        mBundle.putString("order", mOrder)
                        mBundle.putString("orderBy", mOrderBy)
                        mBundle.putBoolean(PARAM_NEED_FAKE, false)
                        // Rows with groupTeamType 2 use the navigation action. Other folders
                        // navigate to the list destination with slide animations and first reset
                        // the top filter highlight.
                        if (docsGroupList.groupTeamType == 2) {
                            findNavController().navigate(R.id.docs_native_category_document_action, mBundle)
                        } else {
                            val options = navOptions { buildListNavOptions(this) }
                            //跳转前先还原顶部筛选状态
                            resetTopFilterViewStatus()
                            findNavController().navigate(R.id.docs_native_category_document_list, mBundle, options)
                        }
                    } else {
                        // A plain tap on a file fetches its link with operateType 3, and
                        // handleJumpUrl then opens an image preview or the document page.
                        docsGroupList?.operateType = 3
                        mDocsNativeCategoryDocumentViewModel?.fetchJumpDocsUrl(docsGroupList)
                    }
                }
            } else {
                WLog.log(TAG, "setOnItemClickListener fail invalid position")
            }
            false
        }

    override fun getTabIndex(): TabIndex {
        KIM.getService().tabIndex
        // Always reports the document tab index.
        return KIMTabIndex.docIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        // Reports the full-screen container without a tab bar.
        return ContainerIndex.INDEX_FULL_NO_TAB
    }
}

/**
 * 进入下一级文件夹列表的切换动画，与共享页面一致
 */
private fun buildListNavOptions(builder: NavOptionsBuilder) {
    // The child list enters from the right while this screen stays in place. On back, this screen
    // stays and the child leaves toward the left.
    builder.anim {
        enter = R.anim.docs_native_common_enter_right
        exit = R.anim.docs_native_common_stay
        popEnter = R.anim.docs_native_common_stay
        popExit = R.anim.docs_native_common_exit_left
    }
}
