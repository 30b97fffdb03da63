/*
 * Shows a paged list of seats from the seats service, with loading, error and empty states.
 * onViewCreated sets up the title bar, list and error view, then calls fetchData. fetchData
 * observes one page, adds it to mDatas, drops repeated seatIds and passes the result to the
 * adapter. updateUIMode then picks which of the list, error view and empty hint is visible.
 * Scrolling to the bottom asks for the next page, guarded by mIsLoading and mHasNext, and an empty
 * mNextPageToken marks a first-page load.
 */
package com.velberia.kim.kit.contacts.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.seats.KIMISdkSeatsService
import com.velberia.kim.api.seats.model.KSeat
import com.velberia.kim.api.seats.model.KSeats
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.databinding.FragmentContactNewBinding
import com.velberia.kim.kit.contacts.databinding.ItemContactUserinfoBinding
import com.velberia.kim.kit.contacts.util.AvatarLoaderUtil
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wrecycler.base.RecyclerSlideHelper
import com.norvavio.woa.lib.wrecycler.v2.viewbinding.BaseSingleViewBindingRecyclerAdapter
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder
import com.norvavio.woa.module.contacts.util.TabIndexHelper

/**
 * Description: 客服列表
 */
class KIMSeatsFragment : BaseFragment() {

    /**
     * Pages received since the last first-page load, in arrival order and possibly with repeated
     * seatIds; the adapter only gets a deduplicated copy.
     */
    private val mDatas = mutableListOf<KSeat>()
    private val mPageSize = 20
    private var mHasNext = false
    /**
     * An empty token means the next fetch is a first-page load: on success mDatas is cleared, and
     * on failure the error view is shown.
     */
    private var mNextPageToken = ""
    /**
     * Set when a request starts and cleared only inside the observer, so scroll-triggered loads
     * cannot overlap a pending one.
     */
    private var mIsLoading = false
    private lateinit var mMyAdapter: MyAdapter
    private lateinit var mBinding: FragmentContactNewBinding
    private lateinit var mErrorView: View
    private lateinit var mRetryView: TextView
    @UIMode
    private var mCurrentUIMode = 0

    companion object {
        const val UIMODE_NORMAL = 0
        const val UIMODE_ERROR = 1
        const val UIMODE_EMPTY = 2
    }

    @IntDef(flag = false, value = [UIMODE_NORMAL, UIMODE_ERROR, UIMODE_EMPTY])
    @Retention(AnnotationRetention.RUNTIME)
    annotation class UIMode

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.meIndex()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentContactNewBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
        initRecyclerView()
        initErrorView()
        // Must run after initRecyclerView and initErrorView, because it reads mMyAdapter.itemCount
        // and may call updateUIMode, which touches mErrorView; otherwise the lateinit fields would
        // throw.
        fetchData()
    }

    private fun initErrorView() {
        mErrorView = mBinding.root.findViewById(R.id.errorView)
        mRetryView = mBinding.root.findViewById(R.id.error_view_retry) as TextView
        mRetryView.setOnClickListener {
            // Resetting the token turns the retry into a first-page load, so a successful result
            // replaces the list instead of appending to it.
            mNextPageToken = ""
            fetchData()
        }
    }

    /**
     * 获取列表
     */
    private fun fetchData() {
        mIsLoading = true
        // The spinner appears only while the list is empty, so loading later pages shows no
        // spinner.
        if (mMyAdapter.itemCount == 0) mBinding.loading.visibility = View.VISIBLE
        val seatsService = KIM.getService().getLinkUpService(KIMISdkSeatsService::class.java)
        if (seatsService != null) {
            seatsService.fetchSeats(mPageSize, mNextPageToken, false, false, false)?.observe(
                viewLifecycleOwner
            ) {
                mIsLoading = false
                mBinding.loading.visibility = View.GONE
                // 1: success
                if (it.status == 1) {
                    // A success status with null data shows the error view even when a list is
                    // already on screen.
                    if (it.data == null) {
                        updateUIMode(UIMODE_ERROR)
                        return@observe
                    }
                    // Checked before the token is replaced below, so it reflects the token this
                    // request was sent with.
                    if (mNextPageToken.isEmpty()) {
                        mDatas.clear()
                    }
                    mNextPageToken = (it.data as KSeats?)?.nextPageToken.orEmpty()
                    // Paging stops once the server sends an empty token; for example, the last
                    // page's empty token keeps onSlideBottom from fetching again.
                    mHasNext = mNextPageToken.isNotEmpty()
                    (it.data as KSeats?)?.items?.let {
                        mDatas.addAll(it)
                    }
                    // Keeps the first seat for each seatId and preserves order, so seatIds A, B, A
                    // become A, B. A null seatId counts as one key, so only the first seat without
                    // an id is kept.
                    val list = mutableListOf<KSeat>()
                    val linkList = mutableSetOf<Any?>()
                    mDatas.forEach { element ->
                        if (linkList.add(element.seatId)) {
                            list.add(element)
                        }
                    }
                    updateListView(list)
                } else {
                    // A failed later page leaves the shown list and the token as they are, so the
                    // next scroll to the bottom requests the same page again.
                    if (mNextPageToken.isEmpty()) {
                        updateUIMode(UIMODE_ERROR)
                    }
                }
            }
        }
    }

    private fun updateListView(userInfos: List<KSeat>) {
        mMyAdapter.forceSubmitList(userInfos)
        // A successful load that yields no seats shows the empty hint instead of a blank list.
        if (userInfos.isEmpty()) {
            updateUIMode(UIMODE_EMPTY)
        } else {
            updateUIMode(UIMODE_NORMAL)
        }
    }

    private fun updateUIMode(@UIMode mode: Int) {
        mCurrentUIMode = mode
        when (mode) {
            UIMODE_NORMAL -> {
                mErrorView.visibility = View.GONE
                mBinding.emptyHintLayout.emptyHintLayout.visibility = View.GONE
                mBinding.recyclerView.visibility = View.VISIBLE
            }

            UIMODE_ERROR -> {
                mErrorView.visibility = View.VISIBLE
                mBinding.emptyHintLayout.emptyHintLayout.visibility = View.GONE
                mBinding.recyclerView.visibility = View.GONE
            }

            UIMODE_EMPTY -> {
                // The hint text is set on every switch to this mode.
                mBinding.emptyHintLayout.emptyHint.setText(R.string.kim_contacts_common_no_data)
                mErrorView.visibility = View.GONE
                mBinding.emptyHintLayout.emptyHintLayout.visibility = View.VISIBLE
                mBinding.recyclerView.visibility = View.GONE
            }

            else -> {}
        }
    }

    private fun initRecyclerView() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.setHasFixedSize(true)
        mMyAdapter = MyAdapter()
        mBinding.recyclerView.adapter = mMyAdapter
        // The seat id is parsed as a Long, and a null or non-numeric id opens the page with 0.
        mMyAdapter.setOnItemClickLitener { view, position, data ->
            val userInfoService =
                KIM.getService().getLinkUpService(KIMISdkUserInfoService::class.java)
            if (userInfoService != null) {
                userInfoService.openUserDetailPage(
                    context,
                    data.seatId?.toLongOrNull() ?: 0L,
                    0L,
                    0L
                )
            }
        }

        RecyclerSlideHelper(mBinding.recyclerView).addOnSlideListener(object :
            RecyclerSlideHelper.SimpleOnSlideListener() {

            override fun onSlideBottom(recyclerView: RecyclerView) {
                // Both checks are needed: without mIsLoading, repeated bottom events would send
                // duplicate requests for the same token.
                if (!mIsLoading && mHasNext) {
                    fetchData()
                }
            }

        })
    }

    inner class MyAdapter :
        BaseSingleViewBindingRecyclerAdapter<KSeat, ItemContactUserinfoBinding>(object :
            DiffUtil.ItemCallback<KSeat>() {
            /**
             * Rows are matched by seatId and redrawn only when KSeat equality reports a change.
             */
            override fun areItemsTheSame(oldItem: KSeat, newItem: KSeat): Boolean {
                return oldItem.seatId == newItem.seatId
            }

            override fun areContentsTheSame(oldItem: KSeat, newItem: KSeat): Boolean {
                return oldItem == newItem
            }
        }) {

        override fun onBindView(
            holder: ViewBindingViewHolder<ItemContactUserinfoBinding>,
            position: Int,
            item: KSeat, payloads: MutableList<Any>
        ) {
            // The fragment is passed so avatar loading is tied to this fragment.
            AvatarLoaderUtil.autoLoad(
                this@KIMSeatsFragment,
                item.seatAvatar,
                holder.binding.ivAvatar)
            holder.binding.tvName.text = item.seatName
            // Every seat row hides the description view and shows the function view.
            holder.binding.tvDesc.setVisibility(View.GONE)
            holder.binding.tvFunc.setVisibility(View.VISIBLE)
        }
    }

    fun initTitleBar() {
        mBinding.appbar.setClickListener { position, data ->
            // 0: left (back) button
            if (position == 0) {
                finishFragment()
            }
        }
        mBinding.appbar.setTitleText(R.string.kim_contacts_seat_service_title)
        mBinding.appbar.setActionRightTextVisibility(View.GONE)
    }

    override fun showDebugToast(text: String) {
        // Runs through the activity, so nothing is shown while the fragment has no activity.
        activity?.runOnUiThread {
            WToastUtil.show("debug:$text")
        }
    }

    override fun watermarkGroup(): String {
        // Fixed key that groups this screen's watermark with the other contacts screens.
        return "group_contacts"
    }
}
