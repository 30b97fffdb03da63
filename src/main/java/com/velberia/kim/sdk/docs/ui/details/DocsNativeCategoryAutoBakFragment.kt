/*
 * Shows a paged list of auto-backup entries loaded through a view model, with a delayed loading
 * page, pull-to-refresh and load-more. initViewAndListener sets up the page-status manager, the
 * adapter and two view model streams. The first stream replaces the list and chooses the loading,
 * empty, error or data page; the second appends further pages. Each result sets mNextOffset, the
 * cursor that load-more sends back, and an empty value ends paging. The fragment is itself the
 * Runnable posted 500 ms after the first fetch, so any result that arrives sooner cancels the
 * loading page, and onDestroyView removes it as well.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeCategoryDocumentAutoBakBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryDocumentAutoBakWrapperBean.DocsNativeCategoryDocumentAutoBakBean
import com.velberia.kim.sdk.docs.model.DocsRecentLoaderMoreBean
import com.velberia.kim.sdk.docs.ui.DocsNativeErrorPageStatus
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.ui.base.page.MultiTypeAdapterDelegate
import com.velberia.kim.sdk.docs.ui.base.status.NormalPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryDocumentAutoBakItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsRecentFileLoadMoreEmptyBinderView
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.invisible
import com.velberia.kim.sdk.docs.util.visible
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeCategoryDocumentAutoBakViewModel
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.velberia.kim.sdk.docs.widget.decoration.DocsAllCategoryLinearLayoutManager
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

class DocsNativeCategoryAutoBakFragment : DocsNativeBaseFragment<DocsFragmentNativeCategoryDocumentAutoBakBinding>(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MultiTypeAdapterDelegate.OnLoadMoreListener, Runnable {

    /**
     * Holds both the item beans and the load-more bean; the size of its items list decides whether
     * a failure replaces the screen with the error page.
     */
    private var mAdapter = MultiTypeAdapter()

    private var mDocsNativeCategoryDocumentAutoBakViewModel: DocsNativeCategoryDocumentAutoBakViewModel? = null
    private var mPageStatusManager: PageStatusManager? = null
    private var mLoadMoreDelegate: MultiTypeAdapterDelegate? = null
    private var mLinearLayoutManager: DocsAllCategoryLinearLayoutManager? = null
    /**
     * Starts empty, so a load-more before the first result ends paging at once instead of sending
     * a request.
     */
    private var mNextOffset = ""

    /**
     * The back button and the setting icon both send clicks to onClick.
     */
    override fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): DocsFragmentNativeCategoryDocumentAutoBakBinding {
        mBinding = DocsFragmentNativeCategoryDocumentAutoBakBinding.inflate(inflater, container, false)
        mBinding.docsNativeCategoryDocumentAutoBakTitleBar.ivBack.setOnClickListener(this)
        mBinding.docsNativeCategoryDocumentAutoBakTitleBar.docsCategoryIvSearch.invisible()
        mBinding.docsNativeCategoryDocumentAutoBakTitleBar.docsCategoryIvSetting.visible()
        mBinding.docsNativeCategoryDocumentAutoBakTitleBar.docsCategoryIvSetting.setOnClickListener(this)
        return mBinding
    }

    /**
     * initTitleBar and initViewAndListener both read mBinding, so they must run after
     * onCreateViewDataBinding has set it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
        initViewAndListener()
    }

    override fun onDestroyView() {
        // Removing the pending run stops it from switching to the loading page after the view has
        // gone.
        ThreadManager.getInstance().mainThreadHandler().removeCallbacks(this)
        super.onDestroyView()
    }

    private fun initViewAndListener() {
        // The view model is scoped to this fragment, and its factory is given the view lifecycle
        // owner.
        mDocsNativeCategoryDocumentAutoBakViewModel = ViewModelProvider(this, DocsNativeCategoryDocumentAutoBakViewModel.Factory(WAppRuntime.getApplication(), viewLifecycleOwner)).get(DocsNativeCategoryDocumentAutoBakViewModel::class.java)


        // The keys "Loading", "empty", "error" and "Data arrive" must match the strings passed to
        // transformPage exactly, or the page will not switch.
        mPageStatusManager = PageStatusManager.newInstance(this, mBinding.docsFragmentNativeCategoryDocumentAutoBakList) {
            invoke("Loading") {
                object : ReplacePageStatus() {
                    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
                        return inflate.inflate(
                            R.layout.docs_fragment_doc_native_status_loading,
                            parent,
                            false
                        )
                    }
                }
            }
            invoke("empty") {
                object : ReplacePageStatus() {
                    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
                        return inflate.inflate(
                            R.layout.docs_empty_auto_bak_page_layout,
                            parent,
                            false
                        )
                    }
                }
            }
            invoke("error") {
                DocsNativeErrorPageStatus(
                    {
                        // Retry only reloads when the network is available, and it calls fetchData
                        // without needLoading, so no delayed loading page is scheduled.
                        if (WNetworkUtil.isNetworkAvailable()) {
                            fetchData()
                        }
                    }
                )
            }
            invoke("Data arrive") {
                NormalPageStatus(contentView)
            }
        }

        mLinearLayoutManager = DocsAllCategoryLinearLayoutManager(requireContext())
        mBinding.docsNativeCategoryDocumentAutoBakRefresh.setOnRefreshListener(this)
        mBinding.docsFragmentNativeCategoryDocumentAutoBakList.layoutManager = mLinearLayoutManager
        // Rejects -1 and any position past the end of the adapter items before indexing into them.
        mBinding.docsFragmentNativeCategoryDocumentAutoBakList.setOnItemClickListener { _, position, _, _ ->
            if (-1 != position && position < mAdapter.items.size && mAdapter.items[position] is DocsNativeCategoryDocumentAutoBakBean) {
                val data = Bundle()
                val item = mAdapter.items[position]
                // Only folder items navigate; other items, such as the load-more footer, are
                // logged and ignored.
                data.putString("autoBakName", (item as? DocsNativeCategoryDocumentAutoBakBean)?.name ?: "")
                // Missing values fall back to empty strings and -1L.
                data.putLong("groupId", (item as? DocsNativeCategoryDocumentAutoBakBean)?.groupId ?: -1L)
                data.putString("driveId", (item as? DocsNativeCategoryDocumentAutoBakBean)?.driveId ?: "")
                data.putLong("parentId", (item as? DocsNativeCategoryDocumentAutoBakBean)?.folderId ?: -1L)
                findNavController().navigate(R.id.docs_native_category_document_auto_bak_detail_action, data)
            } else {
                WLog.log(TAG, "invalid click position:$position")
            }
            false
        }
        mAdapter.register(
            DocsNativeCategoryDocumentAutoBakBean::class.java, DocsNativeCategoryDocumentAutoBakItemBinderView()
        )

        mAdapter.register(
            DocsRecentLoaderMoreBean::class.java, DocsRecentFileLoadMoreEmptyBinderView()
        )

        // With no item animator, updates from refreshData and addDataAfter appear without
        // animation.
        mBinding.docsFragmentNativeCategoryDocumentAutoBakList.setItemAnimator(null)
        mBinding.docsFragmentNativeCategoryDocumentAutoBakList.adapter = mAdapter

        // The delegate gets this fragment as its OnLoadMoreListener, so it calls onLoadMore and
        // onScroll.
        mLoadMoreDelegate = MultiTypeAdapterDelegate(mAdapter, this, true)
        mLoadMoreDelegate?.attach(mBinding.docsFragmentNativeCategoryDocumentAutoBakList)

        // The first load uses the non-refresh call and schedules the delayed loading page.
        fetchData(true)

        // The subscription is bound to the view lifecycle and ends at ON_DESTROY.
        mDocsNativeCategoryDocumentAutoBakViewModel?.docsDocumentAutoBakListData?.let { listData ->
            RxLifecycleConvert.bindLifecycle(listData, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe({
                // Any result, whether error or data, cancels the loading page if it has not been
                // shown yet.
                ThreadManager.getInstance().mainThreadHandler().removeCallbacks(this)
                if (it.isError) {
                    // An error result stops the spinner and keeps mNextOffset; the error page is
                    // shown only when nothing is on screen yet.
                    mBinding.docsNativeCategoryDocumentAutoBakRefresh.isRefreshing = false
                    if (mAdapter.items.size <= 0) {
                        mPageStatusManager?.transformPage("error")
                    }
                } else {
                    // The offset is stored before the list is checked, so an empty result with an
                    // empty offset also stops load-more.
                    mNextOffset = it.nextOffset
                    // An empty list switches to the empty page without calling refreshData.
                    if (it.dataList.isEmpty()) {
                        mPageStatusManager?.transformPage("empty")
                    } else {
                        val items = Items()
                        items.addAll(it.dataList)
                        // refreshData replaces the current items with this page.
                        mLoadMoreDelegate?.refreshData(items)
                        mPageStatusManager?.transformPage("Data arrive")
                    }
                    // A cached result keeps the spinner running, so it stops only when a result
                    // that is not from the cache arrives. For example, a cache emission followed
                    // by a network emission fills the list twice and stops the spinner on the
                    // second.
                    if (!it.fromCache) {
                        mBinding.docsNativeCategoryDocumentAutoBakRefresh.isRefreshing = false
                    }
                }
            }, {
                // A stream failure is handled like an isError result: the spinner stops, and the
                // error page appears only if the list is empty.
                ThreadManager.getInstance().mainThreadHandler().removeCallbacks(this)
                mBinding.docsNativeCategoryDocumentAutoBakRefresh.isRefreshing = false

                if (mAdapter.items.size <= 0) {
                    mPageStatusManager?.transformPage("error")
                }
            }
        )

        // Each extra page updates the cursor and is appended to the list.
        mDocsNativeCategoryDocumentAutoBakViewModel?.docsDocumentAutoBakMoreListData?.let { moreListData ->
            RxLifecycleConvert.bindLifecycle(moreListData, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe { it ->
            mNextOffset = it.nextOffset
            addDataAfter(it.dataList)
        }
    }

    /**
     * For example, fetchData(true) schedules the loading page and calls fetchDocumentAutoBakList,
     * while onRefresh calls fetchDocumentRefreshAutoBakList with no loading page. Both calls pass
     * the same arguments.
     */
    private fun fetchData(needLoading: Boolean = false, isRefresh: Boolean = false) {
        if (needLoading) {
            // The loading page is only shown if no data has arrived within the delay
            ThreadManager.getInstance().mainThreadHandler().postDelayed(this, 500)
        }
        if (isRefresh) {
            mDocsNativeCategoryDocumentAutoBakViewModel?.fetchDocumentRefreshAutoBakList("", 30)
        } else {
            mDocsNativeCategoryDocumentAutoBakViewModel?.fetchDocumentAutoBakList("", 30)
        }
    }

    private fun initTitleBar() {
        KIMSdkDisplayUtils.adapterDrawable(mBinding.docsNativeCategoryDocumentAutoBakTitleBar.ivBack, R.drawable.ic_titlebar_back)
        KIMSdkDisplayUtils.adapterDrawable(mBinding.docsNativeCategoryDocumentAutoBakTitleBar.ivAiDoc, R.drawable.docs_ic_doc_ai)
        KIMSdkDisplayUtils.adapterDrawable(mBinding.docsNativeCategoryDocumentAutoBakTitleBar.docsCategoryIvSetting, R.drawable.docs_ic_category_more_setting)
        KIMSdkDisplayUtils.adapterDrawable(mBinding.docsNativeCategoryDocumentAutoBakTitleBar.docsCategoryIvSearch, R.drawable.docs_ic_titlebar_search)
        // Top padding equal to the status bar height keeps the title bar below the status bar.
        mBinding.docsNativeCategoryDocumentAutoBakTitleBar.root.setPadding(0, WStatusBarUtil.getStatusBarHeight(requireContext()), 0, 0)
        mBinding.docsNativeCategoryDocumentAutoBakTitleBar.tvTitle.text = WResourcesUtil.getString(R.string.docs_native_category_document_auto_bak_title)
        mBinding.docsNativeCategoryDocumentAutoBakTitleBar.docsCategoryRightContainer.invisible()

    }

    /**
     * Only the back button is handled here; navigateUp returns to the previous destination.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                findNavController().navigateUp()
            }
        }
    }

    /**
     * The spinner started by the gesture stops when the first stream delivers an error or a result
     * that is not from the cache.
     */
    override fun onRefresh() {
        fetchData(isRefresh = true)
    }

    /**
     * With no cursor, loadDataComplete tells the delegate that there is nothing more to load.
     */
    override fun onLoadMore() {
        if (mNextOffset.isNotEmpty()) {
            fetchLoadMoreData()
        } else {
            mLoadMoreDelegate?.loadDataComplete()
        }
    }

    /**
     * When online, the request uses the stored cursor, and its result comes back through the
     * second stream to addDataAfter. When offline, the load-more state is ended and a
     * network-failure toast is shown.
     */
    private fun fetchLoadMoreData() {
        if (WNetworkUtil.isNetworkAvailable()) {
            mDocsNativeCategoryDocumentAutoBakViewModel?.fetchDocumentAutoBakListMore(mNextOffset)
        } else {
            mLoadMoreDelegate?.loadMoreComplete()
            WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_network_fail))
        }
    }

    /**
     * Appends the page after the existing items, then ends the load-more state so the delegate can
     * ask for another page.
     */
    private fun addDataAfter(dataList: List<DocsNativeCategoryDocumentAutoBakBean>) {
        val items = Items()
        items.addAll(dataList)
        mLoadMoreDelegate?.addDataAfter(items)
        mLoadMoreDelegate?.loadMoreComplete()
    }

    override fun onScroll(isBottom: Boolean) {
    }

    /**
     * Runs 500 ms after the first fetchData(true) unless a result or onDestroyView has removed it
     * first.
     */
    override fun run() {
        mPageStatusManager?.transformPage("Loading")
    }

    companion object {
        private const val TAG = "DocsNativeCategoryAutoBakFragment"
    }

}
