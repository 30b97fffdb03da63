/*
 * Shows one merged search result list for the "all" tab. The fragment's own view model turns
 * research results into states, and the fragment renders each state as loading, empty, error,
 * content or no-keyword. Keyword changes and retry events from the shared view model go to that
 * view model and to one sub view model per extension that KIM.service returns. Each sub's non-null
 * research results are passed back to the main view model, so extension results appear in the same
 * list. All subscriptions are set up in onViewCreated and are tied to the view lifecycle.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.sub

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.velberia.kim.api.search.ex.KIMExpSearchAddition
import com.velberia.kim.api.search.ex.KIMExpSearchMergeSubItem
import com.velberia.kim.api.search.ex.KIMSearchPageConfig
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.search.getSearchModule
import com.norvavio.woa.lib.utils.WNetworkUtil
import kotlinx.coroutines.flow.collect

/**
 * Description:合并展示的fragment，用于全部list等场景
 *
 */
class KMainSearchMergeFragment : BaseSearchResultFragment() {

    private val viewModel: KMainSearchMergeViewModel by viewModels()

    // Registration order of merge subs, used to tell apart subs of the same class.
    private var mergeSubIndex = 0

    override fun getScene(): String {
        return "merge_list"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subscribeUI()

        // 监听父fragment的事件
        collectData()

        // 处理外部扩展通道
        initMergeSubs()
    }

    private fun subscribeUI() {
        viewModel.state.observe(viewLifecycleOwner, { state ->
            when (state) {
                is KSearchState.Loading -> {
                    // Loading, Empty and NoKeyword clear stale items first, while Error leaves the
                    // old list in place behind the error screen.
                    cleanOldData()
                    showLoading()
                }
                is KSearchState.Empty -> {
                    cleanOldData()
                    showEmpty()
                }
                is KSearchState.Error -> {
                    showError()
                }
                is KSearchState.Result -> {
                    showContent()
                    // The scroll position is saved before new items are submitted and restored in
                    // the submitItems callback, so merged updates do not reset the scroll.
                    val parcelable = binding?.searchResult?.layoutManager?.onSaveInstanceState()
                    submitItems(state.data.items) {
                        binding?.searchResult?.layoutManager?.onRestoreInstanceState(parcelable)
                    }
                }
                is KSearchState.NoKeyword -> {
                    cleanOldData()
                    showNoKeyword()
                }
            }
        })
    }

    override val tabPageConfig: KIMSearchPageConfig? get() {
        // Uses the first tab config whose tabType is "kim-all", and gives null when no such tab
        // exists or there are no tab configs.
        return KIM.getSearchModule().searchConfig.searchTabConfigs?.firstOrNull {
            it.tabType == "kim-all"
        }?.pageConfig
    }

    private fun collectData() {
        // launchWhenStarted pauses each collector while the view is below STARTED and cancels it
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            shareViewModel.researchResultEvent.collect {
                // Posting to the root view delays handling to a later message on the main thread,
                // and the result is dropped if the binding is already gone.
                binding?.root?.post { viewModel.onNewResearchResult(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            shareViewModel.searchKeyState.collect {
                viewModel.research(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            shareViewModel.singleRetryEvent.collect {
                viewModel.singleTabRetry()
            }
        }
    }

    override fun onRetry() {
        // Without a network, retry does nothing and the current screen stays.
        if (!WNetworkUtil.isNetworkAvailable()) {
            return
        }
        showLoading()
        viewModel.onRetry()

        shareViewModel.allRetry()
    }

    private fun initMergeSubs() {
        // The index is reset so that a recreated view builds the same keys and gets back the sub
        // view models the fragment already holds, rather than new ones.
        mergeSubIndex = 0
        val additions: List<KIMExpSearchAddition> = KIM.service.getMeatsOnBone(
            KIMExpSearchAddition::class.java)
        additions.forEach {
            // Additions are wrapped so they can be used as merge sub items, and they are
            // registered before direct sub items, so they take the lower indices.
            val wrapperMergeSub = KSearchAdditionWrapper(it)
            wrapperMergeSub.assumerId = assumerId
            initForMergeSub(wrapperMergeSub)
        }

        val mergeSubItems: List<KIMExpSearchMergeSubItem> = KIM.service.getMeatsOnBone(
            KIMExpSearchMergeSubItem::class.java)
        mergeSubItems.forEach {
            it.assumerId = assumerId
            initForMergeSub(it)
        }
    }

    private fun initForMergeSub(mergeSub: KIMExpSearchMergeSubItem) {
        val factory = KMainSearchMergeSubViewModel.Factory(mergeSub)
        // Each merge sub gets its own ViewModel, keyed by its class name and registration order,
        // so subs of the same class each get their own instance.
        val key = mergeSub::class.qualifiedName + ":" + (mergeSubIndex++) + ":" +
            KMainSearchMergeSubViewModel::class.java.canonicalName
        val mergeSubViewModel = ViewModelProvider(this, factory).get(key,
            KMainSearchMergeSubViewModel::class.java)

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            shareViewModel.searchKeyState.collect {
                mergeSubViewModel.research(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            shareViewModel.allRetryEvent.collect {
                mergeSubViewModel.retry()
            }
        }
        mergeSubViewModel.researchStateEvent.observe(viewLifecycleOwner, {
            // Null states are skipped, and each state is paired with its sub so the main view
            // model can tell which sub it came from.
            viewModel.onNewResearchResult(KMergeSubResearchResult(mergeSub, it ?: return@observe))
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(assumerId: String): KMainSearchMergeFragment {
            return KMainSearchMergeFragment().apply {
                // assumerId is stored in the arguments so it is kept when the fragment is
                // recreated.
                arguments = bundleOf("assumerId" to assumerId)
            }
        }
    }
}
