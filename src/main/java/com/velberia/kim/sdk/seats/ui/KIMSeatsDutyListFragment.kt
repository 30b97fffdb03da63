/*
 * Shows, in a dialog fragment, the seats the current user can sit duty on, loads them page by page
 * and changes a seat's duty status when it is tapped. onViewCreated builds the view model, title
 * bar and list, requests the first page and then subscribes to pushed transparent messages.
 * fetchSeat asks the view model for one page using mSeatPageToken, and handleSeatsRsp merges the
 * page into the adapter, skipping ids already held in seatIds and numbering new seats. Scrolling
 * to the last row requests the next page while a token remains. Duty results from the view model
 * and pushed status changes both update the KSeat items in place.
 */
package com.velberia.kim.sdk.seats.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.seats.model.KSeat
import com.velberia.kim.api.seats.model.KSeats
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.velberia.kim.sdk.seats.R
import com.velberia.kim.sdk.seats.databinding.KimUiSeatsDutyListFragmentBinding
import com.velberia.kim.sdk.seats.model.cmd.KSeatsCmdEventParser
import com.velberia.kim.sdk.seats.model.cmd.SeatDutyStatusChangeResp
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WCollectionUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.recyclerview.listener.OnItemClickListener
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import java.util.concurrent.atomic.AtomicInteger

/**
 * 属于"我"的可坐班的客服座席列表
 */
class KIMSeatsDutyListFragment: MockedBaseDialogFragment() {
    companion object {
        private const val TAG = "KSeatsDutyListFragment"
        private const val SEAT_PAGE_SIZE = 20
        /**
         * The check is strictly greater than, so an on-duty count of 11 triggers the hint and 10
         * does not.
         */
        private const val SEAT_DUTY_NUM_LIMIT = 10 //坐班人数 >10 时提示
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_4
    }

    private lateinit var mBinding: KimUiSeatsDutyListFragmentBinding
    private lateinit var mSeatsAdapter: MultiTypeAdapter
    private lateinit var mViewModel: KSeatsDutyViewModel
    private var mErrorView: View? = null
    private var mRetryView: TextView? = null

    /**
     * Starts empty for the first page, then holds each page's nextPageToken; null or empty stops
     * scroll paging.
     */
    private var mSeatPageToken: String? = ""
    /**
     * Token of the request in flight, set by fetchSeat and cleared to null on success or error; it
     * blocks a second request for the same token.
     */
    internal var mCurrLoadingSeatPageToken: String? = ""
    /**
     * Ids already in the list, shared by every page so a seat returned twice appears once;
     * insertion order is kept.
     */
    private val seatIds: MutableSet<String> = LinkedHashSet()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = KimUiSeatsDutyListFragmentBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCanceledOnTouchOutside(true)
        // Scoped to this fragment, so the view model and its LiveData live as long as the
        // fragment.
        mViewModel = ViewModelProvider(this).get(KSeatsDutyViewModel::class.java)
        initTitleBar()
        initViews()
        enterFirstPage()
        observeCmdEvents()
    }

    private fun observeCmdEvents() {
        // Bound to viewLifecycleOwner, so messages are delivered only while the view exists.
        KIMCore.instance().addOnReceiveTransparentMessageListener(viewLifecycleOwner,
            object : OnReceiveTransparentMessageListener {
                override fun onReceived(type: String, message: ByteArray) {
                    // parse may give null or another payload type; only SeatDutyStatusChangeResp
                    // changes the list.
                    val data = KSeatsCmdEventParser.parse(type, message)?.data
                    if (data is SeatDutyStatusChangeResp) {
                        doUpdateSeatDutyStatus(data)
                    }
                }
            })
    }

    //更新座席状态
    private fun doUpdateSeatDutyStatus(seatDutyStatusChangeResp: SeatDutyStatusChangeResp) {
        // Maps each seat id in the pushed message to its entry, for a lookup per list row.
        val seatIdToSeatIndex = WCollectionUtil.toMapSelf(
            seatDutyStatusChangeResp.seatList,
            { it.id })

        // Iterates with the index so only the changed row is notified; non-seat rows and seats
        // absent from the message are skipped.
        for ((index, item) in mSeatsAdapter.items.withIndex()) {
            if (item !is KSeat) continue

            val seatItemRsp = seatIdToSeatIndex[item.seatId] ?: continue

            if (seatItemRsp.id == item.seatId) {
                item.seatName = seatItemRsp.name ?: ""
                item.seatAvatar = seatItemRsp.avatar ?: ""
                item.desc = seatItemRsp.desc ?: ""
                // Only dutyStatus 2 counts as on duty; any other value, including null, sets it
                // off.
                item.isOnDuty = seatItemRsp.dutyStatus == 2//是否在坐班
                // One notifyItemChanged is posted to the main thread for each matched row.
                ThreadManager.getInstance().mainThread().execute {
                    mSeatsAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    private fun initTitleBar() {
        mBinding.appbar.setClickListener { type, _ ->
            when (type) {
                // Type 0 closes the fragment; other click types are ignored.
                0 -> finishFragment()
            }
        }
        mBinding.appbar.setActionRightTextVisibility(View.VISIBLE)
    }

    /**
     * 正在坐班的数量是否 >10
     */
    private fun onDutyCountIsOverLimit(): Boolean {
        // Counts only KSeat rows marked on duty, across all loaded pages.
        val onDutyCount = mSeatsAdapter.items.filter { it is KSeat && it.isOnDuty }.size
        if (onDutyCount > SEAT_DUTY_NUM_LIMIT) {
            WToastUtil.show(WResourcesUtil.getString(R.string.seats_duty_num_limit_hint, SEAT_DUTY_NUM_LIMIT))
            return true
        }
        return false
    }

    private fun initViews() {
        mErrorView = mBinding.root.findViewById(R.id.errorView)
        mRetryView = mBinding.root.findViewById(R.id.error_view_retry)
        WClickDebounceUtil.debounce(mRetryView)
        mBinding.listSeats.layoutManager =
            RecyclerViewNoBugLinearLayoutManager(context)

        mSeatsAdapter = MultiTypeAdapter()
        mSeatsAdapter.register(KSeat::class.java,
            KSeatsDutyItemViewBinder(object : OnItemClickListener<KSeat> {
                override fun onClick(item: KSeat) {
                    // The limit is checked only for a seat whose isOnDuty is already true; over
                    // the limit the toast is shown and no request is sent.
                    if (item.isOnDuty) {
                        if (onDutyCountIsOverLimit()) {
                            WLog.log(TAG, "dutyIsOverLimit > $SEAT_DUTY_NUM_LIMIT")
                            return
                        }
                    }

                    // Passes the seat's current isOnDuty; the list is updated later from the
                    // LiveData in observeReqResult.
                    mViewModel.updateSeatStatus(listOf(item), item.isOnDuty)
                }
            }))

        mBinding.listSeats.adapter = mSeatsAdapter
        mBinding.listSeats.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Any layout manager other than LinearLayoutManager skips paging.
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    // 获取最后一个可见的 ItemPosition
                    val lastItemPosition = layoutManager.findLastVisibleItemPosition()
                    // 是否滚动到最后一个Item的位置
                    if (lastItemPosition == mSeatsAdapter.itemCount - 1) {
                        // With 20 rows loaded, the last visible position 19 equals itemCount - 1
                        // and the next page is requested if a token exists.
                        if (mSeatPageToken?.isNotEmpty() == true) {
                            WLog.log(TAG, "recentPage mSeatPageToken:$mSeatPageToken")
                            fetchSeat(seatIds)
                        }
                    }
                }
            }
        })
        observeReqResult()
    }

    private fun observeReqResult() {
        mViewModel.getUpdateDutyStatusLiveData().observe(viewLifecycleOwner) {
            // Only a successful result changes the list; a failed result leaves every seat as it
            // was.
            if (it.isOnDuty && it.result) {
                showToast(R.string.seats_tips_duty_started)
                // Each returned item is cast to KSeat and marked, then the whole list is redrawn.
                it.items.forEach { t -> (t as KSeat).isOnDuty = true }
                mSeatsAdapter.notifyDataSetChanged()
            } else if (!it.isOnDuty && it.result) {
                showToast(R.string.seats_tips_duty_stopped)
                it.items.forEach { t -> (t as KSeat).isOnDuty = false }
                mSeatsAdapter.notifyDataSetChanged()
            }
        }
    }


    private fun enterFirstPage() {
        mBinding.loadingBar.visibility = View.VISIBLE
        fetchSeat(seatIds)
    }

    private fun fetchSeat(seatIds: MutableSet<String>) {
        val pageToken = mSeatPageToken.orEmpty()
        // A request is dropped only when the same non-empty token is already loading; the first
        // page, with an empty token, is never blocked.
        if (!mCurrLoadingSeatPageToken.isNullOrEmpty() && pageToken.isNotEmpty() && mCurrLoadingSeatPageToken == pageToken) {
            WLog.log(TAG, "fetchSeat, loading token:$mCurrLoadingSeatPageToken, ignore.")
            return
        }
        mCurrLoadingSeatPageToken = pageToken
        // If the view model returns null, nothing is observed and the loading bar stays visible.
        mViewModel.fetchMineCanDutySeats(SEAT_PAGE_SIZE, pageToken)
            ?.observe(viewLifecycleOwner) { result ->
                result.handle(object : LiveDataResult.ResultHandler<KSeats> {
                    override fun onSuccess(t: KSeats?) {
                        mCurrLoadingSeatPageToken = null
                        mBinding.loadingBar.visibility = View.GONE
                        // An empty or null page leaves the list and mSeatPageToken unchanged.
                        if (t != null && t.items.isNotEmpty()) {
                            handleSeatsRsp(seatIds, t)
                        }
                    }

                    override fun onError(error: Throwable?) {
                        WToastUtil.show(R.string.kim_ui_common_network_error)
                        mCurrLoadingSeatPageToken = null
                        mBinding.loadingBar.visibility = View.GONE
                    }

                })
            }
    }

    internal fun handleSeatsRsp(seatIds: MutableSet<String>, t: KSeats) {
        val kSeats = Items()
        // The counter continues after the seats already shown, so the new seats from each page
        // follow on from the previous numbers.
        val mSeatNumber = AtomicInteger(mSeatsAdapter.items.count { it is KSeat } + 1)
        // For example, with 20 seats shown the counter starts at 21, so the next page is numbered
        // 21 onward.
        if (mSeatsAdapter.items.isNotEmpty()) {
            // The new list starts as a copy of the current rows, so pages are appended rather than
            // replaced.
            kSeats.addAll(mSeatsAdapter.items)
        }

        t.items.forEach {
            addItem(kSeats, seatIds, mSeatNumber, it)
        }

        // 座席分页信息
        mSeatPageToken = t.nextPageToken

        // Replaces the adapter's list with the merged one and redraws it all.
        mSeatsAdapter.setItems(kSeats)
        mSeatsAdapter.notifyDataSetChanged()
    }

    private fun addItem(
        items: Items,
        seatIds: MutableSet<String>,
        mSeatNumber: AtomicInteger,
        seat: KSeat
    ) {
        // A seat whose id is already known is dropped and uses no number; a seat with a null id is
        // not recorded in the set.
        if (!seatIds.contains(seat.seatId)) {
            seat.seatId?.let {
                seatIds.add(it)
            }
            // getAndIncrement assigns the current value and advances the counter, giving
            // consecutive numbers across the page.
            seat.num = mSeatNumber.getAndIncrement()
            items.add(seat)
        }
    }
}
