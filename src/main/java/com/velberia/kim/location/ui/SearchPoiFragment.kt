/*
 * Runs a keyword search for points of interest in the current city and returns the one the user
 * picks. Editing the text or pressing the search key calls searchPoi, which gets a new searcher
 * from the map factory, loads page 1 and replaces the list. Scrolling lets
 * PaginationScrollListener call moreSearchPoi, which asks the same searcher for the next page and
 * appends it. Both paths share isSearching, page, hasMore and poiSearcher, and a success result is
 * dropped unless its searcher is still the one in poiSearcher. Tapping a result posts it to
 * SelectLocationFragment and closes this screen.
 */
package com.velberia.kim.location.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.location.map.IPoiSearcher
import com.velberia.kim.kit.location.model.LocationPoi
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.location.R
import com.velberia.kim.location.databinding.KimUiFragmentSearchPoiBinding
import com.velberia.kim.location.map.MapFactoryHolder
import com.velberia.kim.location.message.SearchPoiEvent
import com.velberia.kim.location.ui.adapter.LocationPoiAdapter
import com.velberia.kim.location.ui.widget.PaginationScrollListener
import com.velberia.kim.location.util.TabIndexHelper
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil

@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_0)
class SearchPoiFragment : BaseFragment() {

    /**
     * Null until onCreateView inflates the layout, so every use goes through a safe call.
     */
    private var viewBinding: KimUiFragmentSearchPoiBinding? = null

    /**
     * Set while a request is out and cleared by its success or failure callback; the pagination
     * listener reads it through isRequesting.
     */
    private var isSearching = false

    /**
     * Last page loaded for the current searcher: 0 before any first-page result, 1 after one, then
     * one higher after each appended page.
     */
    private var page = 0

    private val searchPoiListAdapter = LocationPoiAdapter()

    /**
     * Passed to every new keyword search; an empty string when the argument is missing.
     */
    private var currentCityCode = ""

    /**
     * The searcher whose results are still wanted; clearing the keyword sets it to null, so the
     * identity checks discard any late results.
     */
    private var poiSearcher: IPoiSearcher? = null

    /**
     * Copied from the last successful response; moreSearchPoi stops once it is false.
     */
    private var hasMore = true

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.messageIndex()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = KimUiFragmentSearchPoiBinding.inflate(layoutInflater, container, false)
        initView()
        // Only shows a toast; the view is still built and returned.
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(resources.getString(R.string.wui_network_unavailable_tips))
        }
        return viewBinding?.root
    }

    private fun initView() {
        currentCityCode = arguments?.getString("location_city_code").orEmpty()
        viewBinding?.apply {
            commonTitlebar.setClickListener { action: Int, _: View? ->
                if (EditorInfo.IME_ACTION_SEARCH == action) {
                    finishFragment()
                }
            }
            commonTitlebar.getInputView().imeOptions = EditorInfo.IME_ACTION_SEARCH
            commonTitlebar.getInputView().addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Every edit with non-blank text starts a fresh search, and each new searcher
                // makes results from earlier keystrokes stale.
                override fun afterTextChanged(edit: Editable?) {
                    val keyword = edit.toString().trim()
                    if (keyword.isNotEmpty()) {
                        searchPoi(keyword)
                    } else {
                        // Dropping the searcher also blocks moreSearchPoi, which returns when
                        // poiSearcher is null.
                        poiSearcher = null
                        searchPoiListAdapter.submitList(listOf())
                    }
                }
            })

            commonTitlebar.getInputView()
                .setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        val keyword = commonTitlebar.getInputView().text.toString().trim()
                        if (keyword.isNotEmpty()) {
                            searchPoi(keyword)
                        } else {
                            WToastUtil.show(R.string.kim_ui_location_hint_search_keyword)
                        }
                    }
                    // Returning false leaves the action unconsumed, so the default editor handling
                    // still runs.
                    return@setOnEditorActionListener false
                }

            rcvSearchPoi.layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
            rcvSearchPoi.adapter = searchPoiListAdapter

            searchPoiListAdapter.onItemClickListener = (object :
                LocationPoiAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, item: LocationPoi) {
                    //发送给显示地图的页面
                    KIMTalkManager.sendEvent2TopReceiver(
                        SelectLocationFragment::class.java,
                        SearchPoiEvent(item)
                    )
                    finishFragment()
                }
            })
            rcvSearchPoi.addOnScrollListener(PaginationScrollListener(object :
                PaginationScrollListener.ICallback {
                override fun loadNextPage() {
                    moreSearchPoi()
                }

                override fun isRequesting(): Boolean {
                    return isSearching
                }

                override fun hasMore(): Boolean {
                    return hasMore
                }

            }))
        }
    }

    /**
     * 获取poi的列表
     */
    private fun searchPoi(keyword: String) {
        isSearching = true
        // A new searcher is made for every keyword; the !! throws if the factory returns null.
        val poiSearcher = MapFactoryHolder.getMapFactory().newKeywordSearch(currentCityCode, keyword)!!
        poiSearcher.search(1, object : IPoiSearcher.OnPoiListCallback {
            override fun onSuccess(list: List<LocationPoi>, hasMore: Boolean) {
                // Identity check: a response from a searcher that has since been replaced or
                // cleared changes nothing.
                if (this@SearchPoiFragment.poiSearcher !== poiSearcher) return
                this@SearchPoiFragment.hasMore = hasMore
                isSearching = false
                // Resets paging, so the next scroll load asks for page 2.
                page = 1
                // The empty view is shown only when the first page has no results.
                viewBinding?.llEmptyView?.visibility = if (list.isNotEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                searchPoiListAdapter.submitList(list)
            }

            // Failure clears isSearching and shows the message only when it is not empty.
            override fun onFailed(tip: String) {
                isSearching = false
                if (tip.isNotEmpty()) {
                    WToastUtil.show(tip)
                }
            }
        })
        // Stored as the current searcher, the one the success callbacks compare against.
        this.poiSearcher = poiSearcher
    }

    /**
     * 获取poi的列表
     */
    private fun moreSearchPoi() {
        if (!hasMore) return
        val poiSearcher = poiSearcher ?: return
        // Nothing is loaded until a first page has arrived. For example, with page 1 this requests
        // page 2, and the field is raised only on success.
        val page = if (page == 0) return else page + 1
        isSearching = true
        poiSearcher.search(page, object : IPoiSearcher.OnPoiListCallback {
            override fun onSuccess(list: List<LocationPoi>, hasMore: Boolean) {
                if (this@SearchPoiFragment.poiSearcher !== poiSearcher) return
                this@SearchPoiFragment.hasMore = hasMore
                isSearching = false
                // The local page shadows the field, so the field is raised through the qualified
                // name. For example, it goes from 1 to 2 after page 2 arrives.
                page.apply {
                    this@SearchPoiFragment.page++
                }
                addPoiList(list)
            }

            override fun onFailed(tip: String) {
                isSearching = false
                if (tip.isNotEmpty()) {
                    WToastUtil.show(tip)
                }
            }
        })
    }

    /**
     * Builds a new list because ListAdapter diffs against the list it already holds, and
     * resubmitting that same list would not update the rows.
     */
    fun addPoiList(list: List<LocationPoi>) {
        val poiList = mutableListOf<LocationPoi>()
        poiList.addAll(searchPoiListAdapter.currentList)
        poiList.addAll(list)
        searchPoiListAdapter.submitList(poiList)
    }
}
