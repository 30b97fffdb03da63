/*
 * Shows a three-column grid of document-type tags and search-history entries, and turns taps and
 * keyword changes into navigation or view-model calls. onViewCreated calls initViewAndListener
 * before initData. The first registers the item binders, attaches the adapter and subscribes to
 * the activity-scoped search view model. The second creates the fragment-scoped tag view model,
 * starts the tag fetch and subscribes to its data. The adapter's item list is the shared state:
 * each data emission replaces it, and the span lookup and click handler both index into it by
 * position.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeSearchTagBinding
import com.velberia.kim.sdk.docs.model.DocsNativeSearchTagBean
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeSearchTagDocTypeBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeSearchTagHistoryBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeSearchTagPlaceHolderBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeSearchTagTitleBinderView
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeSearchTagViewModel
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeSearchViewModel
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

class DocsNativeSearchTagFragment : DocsNativeBaseFragment<DocsFragmentNativeSearchTagBinding>() {
    companion object {
        const val TAG = "DocsNativeSearchTagFragment"
        /**
         * Bundle key sent to the parent fragment manager under COMMUNICATION_OUTER_REQUEST_KEY; a
         * doc-type tap always sets it to false.
         */
        const val PARAM_NEED_POP = "needPop"
        const val COMMUNICATION_OUTER_REQUEST_KEY = "communicationRequestOuterKey"
    }

    /**
     * Obtained from the host activity's ViewModelProvider, so fragments of that activity that
     * request this class through the same store get the same instance.
     */
    private var mDocsNativeSearchViewModel: DocsNativeSearchViewModel? = null
    /**
     * Scoped to this fragment and built with the view lifecycle owner; it stays null until
     * initData runs.
     */
    private var mDocsNativeSearchTagViewModel: DocsNativeSearchTagViewModel? = null
    /**
     * Holds the current tag items in display order; positions from the grid and the click listener
     * are resolved against its items.
     */
    private val mAdapter: MultiTypeAdapter = MultiTypeAdapter()

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeSearchTagBinding {
        mBinding = DocsFragmentNativeSearchTagBinding.inflate(inflater, container, false)
        return mBinding
    }

    /**
     * The binders must be registered and the adapter attached before initData starts the fetch
     * whose emissions fill the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndListener()
        initData()
    }

    override fun watermarkGroup(): String {
        return ""
    }

    private fun initData() {
        val app = WAppRuntime.getApplication()
        mDocsNativeSearchTagViewModel = ViewModelProvider(
            this,
            DocsNativeSearchTagViewModel.Factory(
                app, viewLifecycleOwner
            )
        ).get(DocsNativeSearchTagViewModel::class.java)
        mDocsNativeSearchTagViewModel?.fetchSearchTagInfo()
        // Each emission rebuilds the whole list with doc types first, then history. For example, 2
        // doc-type entries and 3 history entries give positions 0–1 and 2–4.
        mDocsNativeSearchTagViewModel?.docsNativeSearchData?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)?.subscribe({ wrapper: DocsNativeSearchTagBean.DocsNativeSearchTagWrapperBean ->
                val dataList = mutableListOf<Any>()

                dataList.addAll(wrapper.docTypeList)
                dataList.addAll(wrapper.historyList)

                // Compares the adapter's current items with the new list, so only changed rows get
                // notified instead of the whole grid refreshing.
                val diff = DiffUtil.calculateDiff(
                    DiffUtilItemCallback(
                        mAdapter.items,
                        dataList,
                    )
                )
                diff.dispatchUpdatesTo(mAdapter)
                mAdapter.setItems(dataList)
            })
        }
    }

    private fun initViewAndListener() {
        val app = WAppRuntime.getApplication()
        mDocsNativeSearchViewModel = ViewModelProvider(
            requireActivity(),
            DocsNativeSearchViewModel.Factory(
                app, this
            )
        ).get(DocsNativeSearchViewModel::class.java)

        // The grid has three columns. The span lookup below lets a bean declare its own width; a
        // spanCount of 3 takes a full row.
        val layoutManager = GridLayoutManager(context, 3)
        mBinding.docsNativeSearchTagList.layoutManager = layoutManager
        // With no item animator, the updates dispatched by DiffUtil apply without add, remove or
        // change animations.
        mBinding.docsNativeSearchTagList.itemAnimator = null
        mAdapter.register(
            DocsNativeSearchTagBean.DocsNativeSearchTagTitleBean::class.java,
            DocsNativeSearchTagTitleBinderView()
        )
        mAdapter.register(
            DocsNativeSearchTagBean.DocsNativeSearchTagDocTypeBean::class.java,
            DocsNativeSearchTagDocTypeBinderView()
        )
        mAdapter.register(
            DocsNativeSearchTagBean.DocsNativeSearchTagPlaceHolderBean::class.java,
            DocsNativeSearchTagPlaceHolderBinderView()
        )
        mAdapter.register(
            DocsNativeSearchTagBean.DocsNativeSearchTagHistoryBean::class.java,
            DocsNativeSearchTagHistoryBinderView()
        )
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = mAdapter.items[position]
                if (item is DocsNativeSearchTagBean.DocsNativeBaseSearchTagBean) {
                    return item.spanCount
                }
                // Items that are not DocsNativeBaseSearchTagBean take one column.
                return 1
            }
        }
        mBinding.docsNativeSearchTagList.adapter = mAdapter

        // Navigation happens only for a non-empty keyword and only when the current destination
        // has no previous back-stack entry. The search-content action is called with an empty
        // argument bundle.
        mDocsNativeSearchViewModel?.docsNativeInputKeyWord?.let { // 监听关键词变化
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)?.subscribe { searchWord ->
                val shouldNavigateToDocsNativeSearchContentFragment =
                    findNavController().previousBackStackEntry == null
                if (searchWord.isNotEmpty() && shouldNavigateToDocsNativeSearchContentFragment) {
                    val navigateArgs = Bundle()
                    WLog.log(TAG, "trigger to search")
                    findNavController().navigate(
                        R.id.docs_native_search_content_action, navigateArgs
                    )
                }
            }
        }

        // History words published by the shared search view model are handed to the tag view model
        // for caching.
        mDocsNativeSearchViewModel?.docsNativeHistoryCacheData?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)?.subscribe { historyWord ->
                mDocsNativeSearchTagViewModel?.cacheNativeHistoryCache(historyWord)

            }
        }

        // Positions of -1 or beyond the item count return true without touching the items. Handled
        // positions return false.
        mBinding.docsNativeSearchTagList.setOnItemClickListener { itemView, position, x, y ->
            if (position != -1 && position < mAdapter.items.size) {
                val clickItem = mAdapter.items[position]
                // The parent is notified first, and then navigation passes the tag's docType and
                // docTypeName as docTypeParam and docNameParam.
                if (clickItem is DocsNativeSearchTagBean.DocsNativeSearchTagDocTypeBean) {
                    val communicationBundle = Bundle()
                    communicationBundle.putBoolean(PARAM_NEED_POP, false)
                    parentFragmentManager.setFragmentResult(
                        COMMUNICATION_OUTER_REQUEST_KEY, communicationBundle
                    )

                    val navigateArgs = Bundle()
                    navigateArgs.putString(
                        "docTypeParam", clickItem.docType
                    )
                    navigateArgs.putString(
                        "docNameParam", clickItem.docTypeName
                    )
                    findNavController().navigate(
                        R.id.docs_native_search_content_action, navigateArgs
                    )
                } else if (clickItem is DocsNativeSearchTagBean.DocsNativeSearchTagHistoryBean) {
                    // A history tap only hands the word back to the shared search view model.
                    mDocsNativeSearchViewModel?.updateHistoryWord(clickItem.historyName)
                } else if (clickItem is DocsNativeSearchTagBean.DocsNativeSearchTagTitleBean) {
                    // Only a tap inside the delete icon of a title row clears history. The icon's
                    // rect is taken relative to the item view, and only while the icon is VISIBLE.
                    // Otherwise an empty Rect is used, and an empty Rect contains no point.
                    val deleteIconId = R.id.docs_native_search_tag_item_icon
                    val clearHistoryClickRectList = listOf(
                        find(itemView, deleteIconId)?.let { deleteIconView ->
                            if (deleteIconView.visibility == View.VISIBLE) deleteIconView else null
                        }?.getRelativeRectTo(itemView)?.also { rect ->
                            rect.contains(x.toInt(), y.toInt())
                        } ?: Rect()
                    )
                    // Union of the hit areas. An empty Rect added to an empty Rect leaves it
                    // empty. For example, with the icon at (300,10)-(348,58), a tap at (320,30)
                    // clears history and a tap at (100,30) does nothing.
                    val fullClearHistoryRect = Rect()

                    clearHistoryClickRectList.forEach { rect ->
                        fullClearHistoryRect.union(rect)
                    }

                    if (fullClearHistoryRect.contains(x.toInt(), y.toInt())) {
                        mDocsNativeSearchTagViewModel?.clearHistory()
                    }
                } else {
                    WLog.log(TAG, "invalid click event")
                }
                false
            } else {
                true
            }
        }
    }
}
