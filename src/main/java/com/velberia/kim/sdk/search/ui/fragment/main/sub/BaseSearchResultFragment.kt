/*
 * Base fragment for one search result page: it inflates a layout holding a status layout and a
 * RecyclerView, and sends item clicks and tab switches to a view model shared with the parent
 * fragment. Subclasses supply tabPageConfig and onRetry, then drive the page through submitItems,
 * currentItems, cleanOldData and the show helpers. onCreate reads assumerId before onViewCreated
 * builds the adapter, which copies assumerId, listenerGroup and this fragment as its info
 * provider. binding lives from onCreateView to onDestroyView, and every helper does nothing while
 * it is null.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.sub

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.kim.api.search.config.KIMSearchConfig
import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.api.search.ex.KIMSearchPageConfig
import com.velberia.kim.api.search.ex.base.KSearchListInfoProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.databinding.SearchMainResultFragmentBinding
import com.velberia.kim.sdk.search.getSearchModule
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.KMainSearchResultAdapter
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IOnUiModeChangeListener
import com.norvavio.woa.lib.wui.uistatus.UiStatus
import com.norvavio.woa.lib.wui.uistatus.UiStatusConfig

/**
 * 搜索结果page基类
 *
 */
abstract class BaseSearchResultFragment : Fragment(), KSearchListInfoProvider {
    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through safe calls.
     */
    protected var binding: SearchMainResultFragmentBinding? = null

    /**
     * Stays empty when the arguments lack "assumerId"; it is copied into the adapter once in
     * initRecyclerView, so a later change does not reach an adapter that already exists.
     */
    protected var assumerId = ""

    /**
     * Scoped to the parent fragment, so result fragments under the same parent share one instance;
     * requireParentFragment throws if this fragment is not nested in another fragment.
     */
    internal val shareViewModel: KSearchShareViewModel by viewModels(
        ownerProducer = { requireParentFragment() })

    /**
     * The lambdas read shareViewModel only when they are invoked, so building this group during
     * construction does not touch the view model.
     */
    protected val listenerGroup: KSearchListListenerGroupImp = KSearchListListenerGroupImp()  .also { imp ->
        imp.setSwitchToTabListener { tab ->
            shareViewModel.switchToTab(tab)
            true
        }
        imp.setItemClickListener { itemView, data ->
            // On a large layout, clicking the item that is already shown does nothing
            val activity = activity
            if (activity is BaseActivity && !activity.isSmallSize() && shareViewModel.isItemTargetShowing(data)) {
                return@setItemClickListener true
            } else {
                // Every other case forwards the click and returns false, including a host activity
                // that is not a BaseActivity.
                shareViewModel.onSearchItemClick(data)
                false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        assumerId = arguments?.getString("assumerId") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding =
            SearchMainResultFragmentBinding.inflate(inflater, container, false).also {
                binding = it
            }
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusLayout(view.context)
        initRecyclerView(view.context)
        // The listener is keyed on the RecyclerView and reads the decoration back through binding
        // when the UI mode changes.
        UiModeHelper.registerUiModeChangeListener(binding?.searchResult, uiModeChangeListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding is cleared only after this, so this unregisters the same view that onViewCreated
        // registered.
        UiModeHelper.unregisterUiModeChangeListener(binding?.searchResult)
        binding = null
    }

    protected fun initStatusLayout(context: Context) {
        // Returns early when called while no view exists.
        val statusLayout = binding?.uiStatus ?: return
        // The status layouts come from tabPageConfig combined with a default, which is itself the
        // module default combined with innerPageConfig.
        val defaultPageConfig = getDefaultPageConfig()
        val pageConfig =
            tabPageConfig.combine(other = defaultPageConfig)

        // Codes 1, 2 and 3 map to the loading, empty and error layouts, and -1 maps to the
        // no-keyword layout that showNoKeyword shows; each resource must be present after
        // combining, or the !! throws.
        statusLayout.setUiStatusConfig(
            1,
            UiStatusConfig(1, pageConfig.loadingLayoutRes!!)
        )
        statusLayout.setUiStatusConfig(
            2,
            UiStatusConfig(2, pageConfig.emptyLayoutRes!!)
        )
        statusLayout.setUiStatusConfig(
            3,
            UiStatusConfig(3, pageConfig.errorLayoutRes!!)
        )
        statusLayout.setUiStatusConfig(
            -1,
            UiStatusConfig(-1, pageConfig.emptyInputLayoutRes!!)
        )
        // For status 3, the configured retry id, if set and found in the inflated view, gets a
        // debounced click that calls onRetry; every status view is then handed to
        // onStatusViewInflated.
        statusLayout.setOnStatusViewInflateListener { uiStatus, view ->
            when (uiStatus) {
                3 -> {
                    pageConfig.errorRetryId?.let {
                        view.findViewById<View>(it)?.debounceClickListener {
                            onRetry()
                        }
                    }
                }
            }

            onStatusViewInflated(uiStatus, view)
        }
        // Keeps status switches from running layout animations on the ancestors of the status
        // layout.
        statusLayout.layoutTransition.setAnimateParentHierarchy(false)
    }

    abstract fun onRetry()

    protected open fun onStatusViewInflated(@UiStatus uiStatus: Int, view: View) {}

    protected abstract val tabPageConfig: KIMSearchPageConfig?

    private fun getDefaultPageConfig(): KIMSearchPageConfig {
        return KIM.getSearchModule().searchConfig.defaultPageConfig.combine(other = innerPageConfig)
    }

    /**
     * 页面默认配置
     */
    protected open val innerPageConfig: KIMSearchPageConfig
        get() = KIMSearchPageConfig(
            R.layout.search_item_layout_empty,
            R.layout.search_item_layout_loading,
            R.layout.search_item_layout_error,
            R.id.tv_retry_search,
            R.layout.search_item_layout_no_key
        )

    override fun getSearchConfig(): KIMSearchConfig = KIM.getSearchModule().searchConfig


    /**
     * When the view or the adapter is missing the items are dropped and callback is never run;
     * otherwise callback is passed through to the adapter's submitList.
     */
    protected fun submitItems(items: List<KIMBaseSearchResultItem>, callback: Runnable? = null) {
        ((binding?.searchResult?.adapter as? KMainSearchResultAdapter) ?: return).submitList(
            items,
            callback
        )
    }

    /**
     * null means there is no view or adapter, which is not the same as an empty list.
     */
    protected fun currentItems(): List<KIMBaseSearchResultItem>? {
        return ((binding?.searchResult?.adapter as? KMainSearchResultAdapter)
            ?: return null).currentList
    }

    protected fun cleanOldData() {
        ((binding?.searchResult?.adapter as? KMainSearchResultAdapter) ?: return)
            .submitList(emptyList())
    }

    protected fun showLoading() {
        binding?.uiStatus?.showLoadingNow()
    }

    protected fun showEmpty() {
        binding?.uiStatus?.showEmpty()
    }

    protected fun showError() {
        binding?.uiStatus?.showError()
    }

    protected fun showContent() {
        binding?.uiStatus?.showContent()
    }

    protected fun showNoKeyword() {
        // -1 is the status that initStatusLayout registers with emptyInputLayoutRes.
        binding?.uiStatus?.showUiStatus(-1)
    }

    private fun initRecyclerView(context: Context) {
        val recyclerView = binding?.searchResult ?: return
        // With no item animator, list updates are applied without change animations.
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        // A new adapter is built for each view, taking the current assumerId, listenerGroup and
        // this fragment as info provider.
        recyclerView.adapter = KMainSearchResultAdapter(shareViewModel).apply {
            assumerId = this@BaseSearchResultFragment.assumerId
            listenerGroup = this@BaseSearchResultFragment.listenerGroup
            infoProvider = this@BaseSearchResultFragment
        }
        recyclerView.addItemDecoration(KSearchItemDecoration(context))
    }

    /**
     * After a UI mode change this resets the color of the first KSearchItemDecoration found, which
     * is the one added in initRecyclerView; it returns early once onDestroyView has cleared
     * binding.
     */
    private val uiModeChangeListener = object : IOnUiModeChangeListener {
        override fun onUiModeChange(view: View) {
            val binding = binding ?: return
            val recyclerView = binding.searchResult ?: return
            WLog.debugLog("SearchResultFragment:${javaClass.simpleName} onUiModeChange")
            val count = recyclerView.itemDecorationCount
            if (count <= 0) {
                return
            }
            for (i in 0 until count) {
                val d = recyclerView.getItemDecorationAt(i)
                if (d is KSearchItemDecoration) {
                    d.resetColor()
                    break
                }
            }
        }
    }
}
