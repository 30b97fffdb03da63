/*
 * Shows a paged, searchable list of process items with pull-to-refresh and load-more, backed by
 * DoneViewModel. Every user action (search submit, text change, refresh, load-more, either filter
 * checkbox) sets isRefresh or isLoadmore and then calls launchProcessTask. The doneLiveData
 * observer reads those flags to decide whether to clear the lists, which refresh-layout animation
 * to finish and whether more pages exist, and then resets the flags. Fetched rows go into allList;
 * rows that pass the local owner and status filters also go into processList, which the adapter
 * displays. The same filter flags are sent to the server as sep (inverted filterMine) and onGoing.
 */
package cn.edu.elvevel.taskcenter.tasks

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFrag
import cn.edu.elvevel.base.data.retrofit.launchAndCollect
import cn.edu.elvevel.base.data.retrofit.observeState
import cn.edu.elvevel.taskcenter.bean.TaskBeans.ProcessPo
import cn.edu.elvevel.taskcenter.databinding.FragmentDoneBinding
import cn.edu.elvevel.taskcenter.util.AppDataStore
import cn.edu.elvevel.taskcenter.util.Global
import cn.edu.elvevel.taskcenter.util.TimeUtils
import cn.edu.elvevel.taskcenter.widget.RateDialog
import com.dylanc.longan.hideKeyboard
import com.dylanc.longan.toast
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader

class DoneFragment : BaseFrag() {
    companion object {
        fun newInstance(): DoneFragment {
            return DoneFragment()
        }
    }

    private val mViewModel by viewModels<DoneViewModel>()

    /**
     * Makes onStart trigger autoRefresh only once, so returning to the fragment does not reload
     * the list.
     */
    private var first = true
    private var mAdapter: HomeProcessAdapter? = null
    /**
     * Handed to HomeProcessAdapter and only ever cleared or appended, never reassigned, so
     * notifyDataSetChanged shows its current contents.
     */
    private val processList = ArrayList<ProcessPo>()
    /**
     * Holds every row received, including rows hidden by the local filters; its size is both the
     * next page offset and the count compared with the server total.
     */
    private val allList = ArrayList<ProcessPo>()
    private lateinit var binding: FragmentDoneBinding
    private var filterMine = false
    private var filterDoing: Boolean = false

    private val rateDialog = RateDialog()

    private var keyword = ""
    /**
     * Tells the observer whether a response replaces the list (refresh) or extends it (load-more);
     * the listeners set at most one of the two before each request.
     */
    private var isRefresh = false
    private var isLoadmore = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDoneBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.apply {
            // Returning false lets the IME's default action handling continue after the search is
            // started.
            editSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    editSearch.hideKeyboard()
                    keyword = editSearch.text.toString()
                    isRefresh = true
                    launchProcessTask(start = 0, keyword, filterDoing, !filterMine)
                }
                return@setOnEditorActionListener false
            }

            editSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Every edit restarts from the first page with the trimmed keyword, so results
                    // follow typing without a search press.
                    keyword = s?.trim().toString()
                    isRefresh = true
                    launchProcessTask(start = 0, keyword, filterDoing, !filterMine)
                }

            })

            refreshLayout.setRefreshHeader(ClassicsHeader(refreshLayout.context))
            refreshLayout.setRefreshFooter(ClassicsFooter(refreshLayout.context))
            refreshLayout.setOnRefreshListener {
                // A refresh already in flight swallows the gesture; a pending load-more is dropped
                // so its response is handled as a refresh from offset 0.
                if (isRefresh) return@setOnRefreshListener
                if (isLoadmore)
                    isLoadmore = false
                isRefresh = true
                launchProcessTask(0, keyword, filterDoing, !filterMine)
            }
            refreshLayout.setOnLoadMoreListener {
                // Mirrors the refresh guard: ignores repeats while a page is pending and stops
                // treating the request as a refresh.
                if (isLoadmore) return@setOnLoadMoreListener
                if (isRefresh)
                    isRefresh = false
                isLoadmore = true
                // The next page's offset is the number of rows fetched (allList), not the number
                // of rows currently shown (processList).
                launchProcessTask(allList.size, keyword, filterDoing, !filterMine)
            }
            rvProcess.apply {
                layoutManager = LinearLayoutManager(context)
                // Prevents a second decoration, and doubled spacing, if initView runs again on the
                // same RecyclerView.
                if (itemDecorationCount == 0) {
                    addItemDecoration(ProcessItemDecoration())
                }
                val adapter = HomeProcessAdapter(context, processList, false).also {
                    it.setOnItemClickListener(ProcessItemClickListener(it, this@DoneFragment, this@apply))
                    it.setOnRateClickListener(object : HomeProcessAdapter.OnRateClickListener {
                        override fun onRateClick(v: View, position: Int) {
                            // The dialog's confirm listener is replaced on each click so it
                            // targets the row that was just tapped.
                            rateDialog.setOnConfirmListener(RateConfirmListener(this@DoneFragment, it, position))
                            rateDialog.show(childFragmentManager, "rate")
                        }
                    })
                    it.setOnClickBottomListener(object : HomeProcessAdapter.OnClickBottomListener {
                        override fun onClickBottom(v: View, position: Int, expand: Boolean) {
                            // Only expanding starts a load; collapsing does nothing here.
                            if (expand) {
                                (v as LinearLayout).apply {
                                    launchAndCollect(
                                        this@DoneFragment, ClickBottomLoad(this@DoneFragment, it, position),
                                        ClickBottomCollect(this@DoneFragment, it, position)
                                    )
                                }
                            }
                        }
                    })
                }
                mAdapter = adapter
                this.adapter = adapter
            }
            llFilter.setOnClickListener {
                if (clFilter.visibility != View.VISIBLE) {
                    clFilter.visibility = View.VISIBLE
                    ivFilter.isSelected = true
                    tvFilter.isSelected = true
                } else {
                    clFilter.visibility = View.GONE
                    ivFilter.isSelected = false
                    tvFilter.isSelected = false
                }
            }
            // The server receives the inverted flag as sep, while formatData applies filterMine to
            // incoming rows locally as well.
            cbFilterMe.setOnClickListener {
                filterMine = cbFilterMe.isChecked
                val value = !filterMine
                if(isLoadmore) isLoadmore=false
                isRefresh = true
                launchProcessTask(0, keyword, filterDoing, value)
            }
            cbFilterDoing.setOnClickListener {
                filterDoing = cbFilterDoing.isChecked
                val value = filterDoing
                if(isLoadmore) isLoadmore=false
                isRefresh = true
                launchProcessTask(0, keyword, value, !filterMine)
            }
        }
    }

    override fun initObserver() {
        mViewModel.apply {
            doneLiveData.observeState(viewLifecycleOwner) {
                onSuccess = { list, total ->
                    if (isRefresh) {
                        processList.clear()
                        allList.clear()
                    }
                    if (!list.isNullOrEmpty()) {
                        formatData(list)
                    }
                    mAdapter?.notifyDataSetChanged()
                    if ((total ?: 0) > allList.size) {
                        binding.refreshLayout.setEnableLoadMore(true)
                    }
                    if (isRefresh) {
                        binding.refreshLayout.finishRefresh()
                        isRefresh = false
                        // Only refresh responses are cached, so the stored "DONE" entry is always
                        // the raw first page, including rows hidden by the filters.
                        val json = Global.gson.toJson(list)
                        AppDataStore.putData("DONE", json)

                        if (processList.isEmpty()) {
                            binding.csLl.visibility = View.VISIBLE
                            binding.rvProcess.visibility = View.GONE
                        } else {
                            binding.csLl.visibility = View.GONE
                            binding.rvProcess.visibility = View.VISIBLE
                        }
                    }
                    if (isLoadmore) {
                        isLoadmore = false
                        // A null total never ends paging; only a known total at or below the
                        // fetched count shows "no more data".
                        if (total != null && total <= allList.size) {
                            binding.refreshLayout.finishLoadMoreWithNoMoreData()
                            binding.refreshLayout.setEnableLoadMore(false)
                        } else
                            binding.refreshLayout.finishLoadMore()
                    }
                }
                onFailed = { code, exception ->
                    if (isRefresh) {
                        // Finishing with false and clearing the flag keeps the guards in the
                        // refresh and load-more listeners from ignoring later gestures.
                        binding.refreshLayout.finishRefresh(false)
                        isRefresh = false
                    }
                    if (isLoadmore) {
                        binding.refreshLayout.finishLoadMore(false)
                        isLoadmore = false
                    }
                    toast(if (exception.isNullOrBlank()) "加载异常" else exception)
                }
                onError = observeErrorHandler(this@DoneFragment)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (first) {
            // Starts the refresh animation, which calls the refresh listener and so loads the
            // first page.
            binding.refreshLayout.autoRefresh()
            first = false
        }
    }

    private fun launchProcessTask(start: Int, keyword: String?, onGoing: Boolean = false, sep: Boolean = true) {
        // The page size is fixed at 20 and a null keyword is sent as an empty string.
        mViewModel.getDone(onGoing = onGoing, start = start, limit = 20, order = "auto", keyword = keyword.orEmpty(), sep = sep)
    }

    private fun formatData(list: List<ProcessPo>) {
        for (item in list) {
            item.updateFormatTime = TimeUtils.formatBetweenTime(context?.resources, item.sort)
            allList.add(item)
            // Filtered rows stay in allList, so paging offsets count fetched rows: 20 fetched with
            // 5 owned by others under filterMine shows 15, and the next page starts at 20.
            if ((filterMine && item.owner.account != Global.userAccount)
                || (filterDoing && item.status != "doing")
            ) {
                continue
            }
            processList.add(item)
        }
        // Toggles the empty-state view after each batch, so a load-more page where every row is
        // filtered out still shows it if nothing is displayed.
        if (processList.size == 0) {
            binding.csLl.visibility = View.VISIBLE
            binding.rvProcess.visibility = View.GONE
        } else {
            binding.csLl.visibility = View.GONE
            binding.rvProcess.visibility = View.VISIBLE
        }
    }
}
