/*
 * Shows search results for one tab type inside the main search screen. The tab type comes from the
 * fragment arguments and is matched against the registered KIMExpSearchTab instances, then paired
 * with an optional tab config. A view model keyed on that tab runs the searches, and its state
 * LiveData switches the page between loading, error, empty, no-keyword and result views. Keyword
 * and retry events from the shared view model are forwarded into it. The tab may supply its own
 * header, content view and filter handling, and header height changes are pushed as top margins
 * onto the content and loading views.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.sub

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMFilterItemSelectedCallback
import com.velberia.kim.api.search.ex.KIMSearchContentView
import com.velberia.kim.api.search.ex.KIMSearchFilterGroup
import com.velberia.kim.api.search.ex.KIMSearchFilterItem
import com.velberia.kim.api.search.ex.KIMSearchPageConfig
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.getSearchModule
import com.velberia.kim.sdk.search.model.KSearchTabInfo
import com.velberia.kim.sdk.search.ui.fragment.main.dialog.KIMSearchFilterSelectDialog
import com.velberia.kim.sdk.search.ui.model.stat.SearchStatUtil
import com.velberia.kim.sdk.search.ui.widget.KIMSearchFilterView
import com.velberia.kim.sdk.search.widget.PaginationScrollListener
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.wlog.WLog
import kotlinx.coroutines.flow.collect
import kotlin.math.max

/**
 * Create it through newInstance so the arguments carry the tab type, because searchTabInfo throws
 * without it.
 */
class KMainSearchTypeFragment : BaseSearchResultFragment() {

    /**
     * Set only when the status view for uiStatus 1 is inflated, so later header layout changes can
     * shift it below the header as well.
     */
    private var loadingView: View? = null

    /**
     * Resolved lazily on first use in onViewCreated. It throws if the type argument is missing or
     * no registered tab has a matching type. Config stays null when no searchTabConfigs entry has
     * the same tabType.
     */
    private val searchTabInfo: KSearchTabInfo by lazy {
        val type = arguments?.getString(ARG_TYPE)
        if (type != null) {
            val tabExp = KIM.getService()
                .getMeatsOnBone(KIMExpSearchTab::class.java)
                .find {
                    it.type() == type
                } ?: throw RuntimeException("$javaClass not found matched KIMExpSearchTab")
            // The resolved tab gets this fragment's assumerId before it is wrapped, so later tab
            // calls see it.
            tabExp.assumerId = assumerId
            KSearchTabInfo(
                tab = tabExp,
                config = KIM.getSearchModule().searchConfig.searchTabConfigs?.find {
                    it.tabType == type
                })
        } else {
            throw IllegalArgumentException("$javaClass must has arguments with '$ARG_TYPE'")
        }
    }

    /**
     * Scoped to this fragment's ViewModelStore, so the factory builds the model from the tab once
     * and the same instance survives view recreation.
     */
    private val viewModel: KMainSearchTypeViewModel<*> by lazy {
        ViewModelProvider(
            this,
            KMainSearchTypeViewModel.Factory(searchTabInfo.tab)
        )[KMainSearchTypeViewModel::class.java]
    }

    private var customContentView: KIMSearchContentView? = null

    /**
     * The custom content view must be created before subscribeUI, so that the first Result state
     * goes to it instead of the default list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        initCustomContentView(view.context)
        subscribeUI()
        iniCustomHeader()
        initFilterView()
        layoutContentView()
    }

    private fun initUI() {
        binding?.searchResult?.apply {
            // The callbacks let the scroll listener skip paging while a search is in flight or
            // when the view model reports no further pages.
            PaginationScrollListener(object : PaginationScrollListener.ICallback {

                override fun loadNextPage() {
                    viewModel.searchMore()
                }

                override fun isRequesting() = viewModel.isSearching

                override fun hasMore() = viewModel.hasMore()

            }, triggerOffset = 3).let(this::addOnScrollListener)
        }
        // Lets the tab trigger this fragment's retry. It is cleared in onDestroyView so the tab
        // stops calling into a fragment without a view.
        searchTabInfo.tab.retryCallback = {
            onRetry()
        }
    }

    private fun subscribeUI() {
        // state is nullable, and when it is null nothing is observed and the page never changes
        // status.
        viewModel.state?.observe(viewLifecycleOwner) { state ->
            when (state) {
                is KSearchState.Loading -> {
                    // Loading and NoKeyword both clear the previous items first, so stale results
                    // are not left under the status view.
                    cleanOldData()
                    showLoading()
                }
                is KSearchState.Error -> {
                    showError()
                }
                is KSearchState.Empty -> {
                    showEmpty()
                    // The empty state is recorded for statistics as a count of 0 for this tab
                    // type.
                    SearchStatUtil.saveMainTabData(0, searchTabInfo.type)
                }
                is KSearchState.Result -> {
                    showContent()
                    // Results go to the tab's custom content view when one was installed, and
                    // otherwise to the default list via submitItems.
                    customContentView?.let {
                        it.submitResult(state.data)
                    } ?: run {
                        submitItems(state.data.items)
                    }
                    SearchStatUtil.saveMainTabData(state.data.items.size, searchTabInfo.type)
                }
                is KSearchState.NoKeyword -> {
                    cleanOldData()
                    showNoKeyword()
                }
            }
        }



        // Only tabs shown in the merged view report re-search outcomes to the shared view model,
        // wrapped together with this tab's info.
        if (searchTabInfo.showInMerge) {
            viewModel.researchStateEvent?.observe(viewLifecycleOwner) {
                shareViewModel.onTabResearchResult(
                    KTabResearchResult(
                        searchTabInfo,
                        it
                    )
                )
            }
        }

        // 监听搜索关键词变化
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            shareViewModel.searchKeyState.collect {
                // Each keyword emission re-runs the search with the currently selected filters
                // (null when none are selected), then tells the tab about the new key.
                viewModel.research(it, getSelectedFilterItems())
                searchTabInfo.tab.onSearchKeyChange(key = it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Unlike onRetry, a global retry only retries this tab and does not call
            // shareViewModel.tabRetry again.
            shareViewModel.allRetryEvent.collect {
                viewModel.retry()
            }
        }
    }


    override val tabPageConfig: KIMSearchPageConfig get() {
        val searchTabConfig = searchTabInfo.config
        val tabConfig = searchTabInfo.tab.pageConfig()
        // combine is called on a possibly null receiver, so a tab with no matching config still
        // yields a page config.
        return searchTabConfig?.pageConfig.combine(tabConfig)
    }

    override val innerPageConfig: KIMSearchPageConfig get() {
        // The empty layout depends on the type: "kim-group" and "kim-robot" reuse the contact
        // layout, "kim-cloud-doc" reuses the file layout, and unknown types get the generic one.
        return KIMSearchPageConfig(
            emptyLayoutRes = when (searchTabInfo.type) {
                "kim-message-file" -> R.layout.search_item_layout_file_empty
                "kim-contact" -> R.layout.search_item_layout_contact_empty
                "kim-cloud-doc" -> R.layout.search_item_layout_file_empty
                "kim-group" -> R.layout.search_item_layout_contact_empty
                "kim-robot" -> R.layout.search_item_layout_contact_empty
                else -> R.layout.search_item_layout_empty
            },
            loadingLayoutRes = R.layout.search_item_layout_loading,
            errorLayoutRes = R.layout.search_item_layout_error,
            errorRetryId = R.id.tv_retry_search,
            emptyInputLayoutRes = R.layout.search_item_layout_no_key
        )
    }

    override fun onRetry() {
        // Without a network the retry is dropped silently. Otherwise both this tab's model and the
        // shared model are told to retry.
        if (!WNetworkUtil.isNetworkAvailable()) return

        viewModel.retry()
        shareViewModel.tabRetry()
    }

    private fun iniCustomHeader() {
        binding?.headerView?.let {
            // The header is added only if the fragment has a context and the tab returns a view.
            // It is added full width and wrap-content high.
            val view = context?.let { context -> searchTabInfo.tab.configureHeaderView(context) }
            if (view != null) {
                WLog.log(TAG, "iniCustomHeader view:$view")
                it.addView(view, ViewGroup.LayoutParams(-1, -2))
            }
        }
    }

    private fun initFilterView() {
        binding?.headerView?.let {
            val tab = searchTabInfo.tab
            // Each emission reuses the KIMSearchFilterView already in the header if there is one,
            // so repeated emissions resubmit groups instead of stacking filter bars.
            tab.filterData?.observe(viewLifecycleOwner) { groups ->
                val filterView =
                    it.children.find { view -> view is KIMSearchFilterView } as? KIMSearchFilterView
                filterView?.apply {
                    submitItems(groups)
                } ?: run {
                    KIMSearchFilterView(it.context).apply {
                        onFilterGroupClickedListener = object :
                            KIMSearchFilterView.OnFilterGroupClickedListener {
                            override fun onFilterGroupClicked(
                                group: KIMSearchFilterGroup,
                                callback: (KIMSearchFilterItem) -> Unit
                            ) {
                                // Wraps the filter view's callback so it runs first, then the
                                // interceptor, which defaults to a no-op and which the tab may
                                // replace.
                                val realCallback = object : KIMFilterItemSelectedCallback {

                                    override var interceptor: (KIMSearchFilterItem) -> Unit = {}

                                    override fun onFilterItemSelected(item: KIMSearchFilterItem) {
                                        callback(item)
                                        interceptor.invoke(item)
                                    }
                                }
                                // The tab gets the first chance to handle the click. A false
                                // return means it did not handle it, and the built-in dialog is
                                // shown.
                                if (!tab.onFilterGroupClicked(
                                        this@KMainSearchTypeFragment,
                                        group,
                                        realCallback
                                    )
                                ) {
                                    showFilterPop(group, realCallback)
                                }
                            }
                        }
                        onFilterChangedListener = object : KIMSearchFilterView.OnFilterChangedListener {
                            override fun onFilterChanged(items: List<KIMSearchFilterItem>?) {
                                // Any filter change starts a filtered search through the view
                                // model.
                                viewModel.filerSearch(items)
                            }
                        }
                        it.addView(this, ViewGroup.LayoutParams(-1, -2))
                        submitItems(groups)
                    }
                }
            }
        }
    }

    override fun onStatusViewInflated(uiStatus: Int, view: View) {
        when (uiStatus) {
            // Status 1 is treated as the loading view. Its top margin becomes the header height,
            // clamped to 0 if the header is missing.
            1 -> {
                loadingView = view
                view.layoutParams?.let {
                    if (it is ViewGroup.MarginLayoutParams) {
                        val topMargin = binding?.headerView?.height ?: 0
                        val validTopMargin = max(0, topMargin)
                        if (it.topMargin != validTopMargin) {
                            it.topMargin = validTopMargin
                            loadingView?.requestLayout()
                            WLog.debugLog("onStatusViewInflated loading margin to:$validTopMargin")
                        }
                    }
                } ?: return
            }
            else -> {
            }
        }
        // Every other status, and a loading view that has params, is passed on to the tab.
        searchTabInfo.tab.onPageConfigViewInflated(uiStatus, view)
    }

    private fun initCustomContentView(context: Context) {
        searchTabInfo.tab.contentView(context)?.let {
            // A content view that is not a View is rejected. Otherwise the default list is hidden,
            // the custom view fills flContent, and its load-more drives paging.
            if (it is View) {
                it.loadMoreCallback = {
                    viewModel.searchMore()
                }
                binding?.searchResult?.gone()
                binding?.flContent?.addView(it, ViewGroup.LayoutParams(-1, -1))
                customContentView = it
            } else {
                throw IllegalArgumentException("custom view must a subclass of android.view.View")
            }
        }
    }

    private fun layoutContentView() {
        binding?.headerView?.apply {
            addOnLayoutChangeListener { _, _, top, _, bottom: Int, _, _, _, _ ->
                val height = bottom - top
                binding?.flContent?.layoutParams?.let {
                    if (it is ViewGroup.MarginLayoutParams) {
                        if (it.topMargin != height) {
                            it.topMargin = height
                            binding?.flContent?.requestLayout()
                            WLog.debugLog("layoutContentView search margin to:$height")
                        }
                    }
                } ?: return@addOnLayoutChangeListener
                loadingView?.layoutParams?.let {
                    if (it is ViewGroup.MarginLayoutParams) {
                        if (it.topMargin != height) {
                            it.topMargin = height
                            loadingView?.requestLayout()
                            WLog.debugLog("layoutContentView loading margin to:$height")
                        }
                    }
                }
            }
        }
    }

    private fun showFilterPop(
        filterGroup: KIMSearchFilterGroup,
        callback: KIMFilterItemSelectedCallback
    ) {
        // The dialog is not shown when the fragment has no context or is detached.
        val actContext = context ?: return
        if (isDetached) return
        KIMSearchFilterSelectDialog(actContext).show(
            group = filterGroup,
            selectedCallback = { callback.onFilterItemSelected(it) }
        )
    }

    private fun getSelectedFilterItems(): List<KIMSearchFilterItem>? {
        // Returns null rather than an empty list when nothing is selected, so searches treat "no
        // filters" uniformly.
        return binding?.headerView?.children?.find {
            it is KIMSearchFilterView
        }?.let {
            (it as? KIMSearchFilterView)?.getSelectedFilters()
        }?.takeIf {
            it.isNotEmpty()
        }
    }

    override fun getScene(): String {
        return "tab_list"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the tab's reference to this fragment's retry handler when the view goes away.
        searchTabInfo.tab.retryCallback = null
    }

    companion object {

        private const val ARG_TYPE = "arg_type"

        private const val TAG = "KMainSearchTypeFragment"

        fun newInstance(type: String, assumerId: String) =
            KMainSearchTypeFragment().apply {
                // The type is stored under ARG_TYPE, which searchTabInfo reads, and assumerId is
                // stored under a literal key.
                arguments = bundleOf(ARG_TYPE to type, "assumerId" to assumerId)
            }
    }
}
