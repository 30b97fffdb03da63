/*
 * Shows keyword search results for robots in a paged list, fetching pages of 20 from RobotService
 * as the user scrolls to the last row. A caller starts a query through search, which resets paging
 * and calls fetchPageData. The scroll listener set up in init calls fetchPageData again for later
 * pages. mKeyword, mNextOffset, mIsLoading and mRequestSeq are shared by these paths and decide
 * whether a request may start and whether a response still applies.
 */
package com.velberia.kim.sdk.webapp.ui.navigation.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.webapp.api.RobotService
import com.velberia.kim.sdk.webapp.api.model.SearchRobotResultResp
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.KimUiLayoutAddmoreSearchBinding
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

class SearchFragment : Fragment() {
    private lateinit var mBinding: KimUiLayoutAddmoreSearchBinding

    private val mAdapter = SearchAdapter(this)

    private var mAssumerId: String = ""

    private var mKeyword: String? = null

    private var mIsLoading: Boolean = false
    /**
     * Offset of the next page: null blocks any request (before the first search or after an empty
     * page), and -1 stops loads triggered by scrolling.
     */
    private var mNextOffset: Long? = null
    /**
     * Incremented by each search; responses tagged with an older value are ignored.
     */
    private var mRequestSeq: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = KimUiLayoutAddmoreSearchBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        mBinding.rvSearchResult.layoutManager = LinearLayoutManager(context)
        mBinding.rvSearchResult.adapter = mAdapter
        mBinding.rvSearchResult.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lastPos =
                    (recyclerView.layoutManager as? LinearLayoutManager?)?.findLastVisibleItemPosition()

                // With an empty adapter, itemCount - 1 is -1, which equals the NO_POSITION
                // returned when no row is visible, so this can fire before results arrive; the
                // guards in fetchPageData decide whether a request starts.
                if (lastPos == mAdapter.itemCount - 1) {
                    if (mNextOffset != null && mNextOffset == -1L) {
                        return
                    }

                    fetchPageData()
                }
            }
        })
    }

    fun search(keyword: String?) {
        mKeyword = keyword
        mNextOffset = 0L
        // Bumping the sequence and clearing mIsLoading lets a new query start at once even while
        // an older request is in flight, whose result is then discarded.
        mRequestSeq++
        mIsLoading = false
        mAdapter.clearData()
        hideDefaultView()
        fetchPageData()
    }

    private fun fetchPageData() {
        // Calls before the first search, after the last page, or while a request is pending do
        // nothing.
        if (mKeyword == null || mNextOffset == null || mIsLoading) {
            return
        }

        mIsLoading = true

        // The full progress layer covers only the first page; later pages load beneath the
        // existing rows.
        if (mAdapter.itemCount == 0) {
            showProgressLayer()
        }

        // Captured so the callbacks can tell whether search ran again in between.
        val requestSeq = mRequestSeq
        WWebServiceManager.getService(RobotService::class.java)
            .searchRobots(mAssumerId, mKeyword!!, mNextOffset!!, PAGE_COUNT).subscribe(viewLifecycleOwner,
                object : WResult.Callback<SearchRobotResultResp> {
                    override fun onSuccess(data: SearchRobotResultResp) {
                        if (requestSeq != mRequestSeq) return
                        hideProgressLayer()
                        mIsLoading = false
                        mNextOffset = data.nextOffset
                        // An empty or null robot list ends paging by nulling the offset, even if
                        // the server sent one; the empty state appears only if nothing was loaded
                        // earlier.
                        if (data.robots.isNullOrEmpty()) {
                            mNextOffset = null
                            if (mAdapter.itemCount == 0) {
                                showEmpty()
                            }
                            return
                        }
                        mAdapter.addData(data.robots!!)
                    }

                    override fun onFailure(error: WCommonError) {
                        // The offset is left as it was, so the next scroll to the end retries the
                        // same page; the error view replaces only an empty list.
                        if (requestSeq != mRequestSeq) return
                        hideProgressLayer()
                        mIsLoading = false
                        if (mAdapter.itemCount == 0) {
                            showNetworkError()
                        }
                    }
                })
    }

    private fun showEmpty() {
        mBinding.defaultView.root.visibility = View.VISIBLE
        mBinding.defaultView.tvRetrySearch.visibility = View.GONE
        mBinding.defaultView.icon.setImageResource(R.drawable.kim_ui_ic_search_result_empty)
        mBinding.defaultView.hint.text = WResourcesUtil.getString(R.string.kim_ui_search_result_empty)
    }

    private fun showNetworkError() {
        mBinding.defaultView.root.visibility = View.VISIBLE
        mBinding.defaultView.tvRetrySearch.visibility = View.VISIBLE
        mBinding.defaultView.icon.setImageResource(R.drawable.pic_network_error)
        mBinding.defaultView.hint.setText(R.string.search_network_error)
    }

    private fun hideDefaultView() {
        mBinding.defaultView.root.visibility = View.GONE
        mBinding.defaultView.tvRetrySearch
    }

    private fun showProgressLayer() {
        // The change is posted to the view's queue rather than applied at once, so show and hide
        // calls take effect in the order they were made.
        mBinding.layerProgress.post {
            mBinding.layerProgress.visibility = View.VISIBLE
        }
    }

    private fun hideProgressLayer() {
        mBinding.layerProgress.post {
            mBinding.layerProgress.visibility = View.GONE
        }
    }

    fun setItemDataCallback(callback: ItemDataCallback) {
        mAdapter.setItemDataCallback(callback)
    }

    fun setAddClickListener(listener: AddClickListener) {
        mAdapter.setAddClickListener(listener)
    }

    companion object {
        private const val PAGE_COUNT = 20
    }
}
