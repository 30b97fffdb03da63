/*
 * A FrameLayout panel that shows a paged, selectable list of seats. Call init first: it builds the
 * RecyclerView and adapter and sets mHasInit. Then call initFirstDataIfEmpty to load the first
 * page; the public methods return early before init. fetchData gets a LiveData page from
 * getWResult and observes it on the fragment's view lifecycle. It adds the items to mDatas and
 * submits the whole list again. Reaching the bottom asks for the next page while a next-page token
 * exists, and row clicks go to the Callback.
 */
package com.velberia.kim.kit.contacts.fragment.panel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.seats.KIMISdkSeatsService
import com.velberia.kim.api.seats.model.KSeat
import com.velberia.kim.api.seats.model.KSeats
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.ISelection
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.databinding.ItemContactsContactinfoBinding
import com.velberia.kim.kit.contacts.databinding.ItemContactsExternalPanelBinding
import com.velberia.kim.kit.contacts.util.AvatarLoaderUtil
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.wrecycler.base.RecyclerSlideHelper
import com.norvavio.woa.lib.wrecycler.v2.viewbinding.BaseSingleViewBindingRecyclerAdapter
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder

open class SeatsPanel : FrameLayout {

    constructor(context: Context) : super(context) {
        mBinding = ItemContactsExternalPanelBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        mBinding = ItemContactsExternalPanelBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet, defStyle
    ) {
        mBinding = ItemContactsExternalPanelBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Every constructor inflates this binding and attaches it to the panel, so it exists before
     * init runs.
     */
    protected var mBinding: ItemContactsExternalPanelBinding
    protected lateinit var mSelection: ISelection
    protected lateinit var mAdapter: SeatsAdapter
    protected lateinit var mAttachFragment: Fragment
    protected lateinit var mViewLifecycleOwner: LifecycleOwner

    /**
     * The public methods check this flag because mAdapter and the other lateinit fields would
     * throw if read before init.
     */
    protected var mHasInit = false

    protected var mHasNext = false
    protected val mPageSize = 20
    /**
     * An empty token marks the next fetch as a first page, and fetchData then clears mDatas before
     * adding the response.
     */
    protected var mNextPageToken = ""

    /**
     * Holds the items of every loaded page, and the same list instance goes to forceSubmitList
     * each time.
     */
    protected val mDatas = arrayListOf<KSeat>()

    protected var mCallback: Callback? = null

    protected lateinit var mErrorView: View
    protected lateinit var mRetryView: TextView
    /**
     * Set while a request is in flight, so the bottom-slide listener does not start a second
     * request.
     */
    protected var mIsLoading = false

    private var mAssumerId = ""


    open fun init(
        selection: ISelection,
        attachFragment: Fragment,
        assumerId: String
    ) {

        mAssumerId = assumerId
        mErrorView = mBinding.root.findViewById(R.id.errorView)
        mRetryView = mBinding.root.findViewById(R.id.error_view_retry)
        mSelection = selection
        mAttachFragment = attachFragment
        // Reading viewLifecycleOwner throws if the fragment has no view yet, so init must run
        // after the fragment's view is created.
        mViewLifecycleOwner = mAttachFragment.viewLifecycleOwner
        initSeatsView()
        mHasInit = true
    }

    open fun initFirstDataIfEmpty() {
        if (!mHasInit) {
            return
        }
        // Loads only when the list is empty, and resets the token so the response replaces mDatas
        // instead of adding to it.
        if (mAdapter.itemCount == 0) {
            mNextPageToken = ""
            fetchData()
        }
    }

    open fun refresh() {
        if (!mHasInit) {
            return
        }
        // Rebinds all rows so each checkbox reads its state from mSelection again.
        mAdapter.notifyDataSetChanged()
    }

    open fun updateMultiSelectStatus(multiSelect: Boolean) {
        if (!mHasInit) {
            return
        }
        mAdapter.updateCheckStatus(multiSelect)
    }

    private fun initSeatsView() {
        mBinding.externalContact.setHasFixedSize(true)
        mBinding.externalContact.layoutManager = LinearLayoutManager(context)
        mAdapter = SeatsAdapter(mSelection)
        mBinding.externalContact.adapter = mAdapter
        RecyclerSlideHelper(mBinding.externalContact).addOnSlideListener(object :
            RecyclerSlideHelper.SimpleOnSlideListener() {
            override fun onSlideBottom(recyclerView: RecyclerView) {
                //滑动到底部，加载下一页数据
                if (!mIsLoading) {
                    if (mHasNext) {
                        fetchData()
                    }
                }
            }
        })

        // Row clicks reach the callback only when one has been set through setCallback.
        mAdapter.setOnItemClickLitener { item, position, data ->
            mCallback?.onItemClick(item, position, data)
        }
    }

    protected fun hideErrorView() {
        mErrorView.isVisible = false

    }

    protected fun showErrorView(retryClickListener: View.OnClickListener?) {
        mErrorView.isVisible = true
        // When the network is unavailable, a retry tap does nothing and the error view stays
        // visible.
        mRetryView.setOnClickListener {
            if (!WNetworkUtil.isNetworkAvailable()) {
                return@setOnClickListener
            }
            retryClickListener?.onClick(it)
        }
    }

    protected fun showEmptyView(show: Boolean) {
        if (show) {
            mBinding.emptyHintLayout.emptyHint.setText(R.string.kim_contacts_common_no_data)
            mBinding.emptyHintLayout.emptyHintLayout.isVisible = true

        } else {
            mBinding.emptyHintLayout.emptyHintLayout.isVisible = false
        }
    }

    open fun fetchData() {
        mIsLoading = true
        // The spinner shows only for the first page, and later pages load without it.
        if (mAdapter.itemCount == 0) {
            mBinding.loading.isVisible = true
        }
        val wResult: LiveData<LiveDataResult<KSeats>>? = getWResult(mPageSize, mNextPageToken)
        // If no service is available, the flags are reset and no error or empty view is shown.
        if (wResult == null) {
            mBinding.loading.isVisible = false
            mIsLoading = false
            return
        }
        wResult?.observe(mViewLifecycleOwner) { result->
            mBinding.loading.isVisible = false
            mIsLoading = false
            // Status 1 takes the success path, and any other status is treated as a failure.
            if (result.status == 1) {
                mBinding.externalContact.isVisible = true
                // A success status with no data shows the error view, whose retry calls fetchData
                // again with the current token.
                if (result.data == null) {
                    showEmptyView(false)
                    showErrorView {
                        fetchData()
                    }
                    return@observe
                } else {
                    // For example, the first page returns 20 items and a token, so mHasNext
                    // becomes true. At the bottom, the next fetch sends that token and its items
                    // are added after the first 20. A response with an empty token sets mHasNext
                    // to false, which stops further loads.
                    if (mNextPageToken.isEmpty()) {
                        mDatas.clear()
                    }
                    mNextPageToken = result.data?.nextPageToken ?: ""
                    mHasNext = mNextPageToken.isNotEmpty()
                    result.data?.items?.let(mDatas::addAll)
                    mAdapter.forceSubmitList(mDatas)
                    if (mAdapter.getItemCount() != 0) {
                        showEmptyView(false)
                        hideErrorView()
                    } else {
                        showEmptyView(true)
                        hideErrorView()
                    }
                }
            } else {
                // A failed later page shows no error and leaves the list and token as they were,
                // so reaching the bottom again repeats the same request.
                if (mNextPageToken.isEmpty()) {
                    showEmptyView(false)
                    showErrorView {
                        fetchData()
                    }
                }
            }
        }

    }

    /**
     * Returns null when the seats service cannot be obtained, which fetchData handles by stopping
     * the load.
     */
    fun getWResult(count: Int, nextPageToken: String): LiveData<LiveDataResult<KSeats>>? {
        val linkUpService = KIM.getService().getLinkUpService(KIMISdkSeatsService::class.java)
        return linkUpService?.fetchSeats(count, nextPageToken, false, false,false)
    }

    open fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    /**
     * Declared inner so onBindView can pass the panel's mAttachFragment to the avatar loader.
     */
    inner class SeatsAdapter(
        private val mSelection: ISelection,
        private var mIsCheck: Boolean = false
    ) : BaseSingleViewBindingRecyclerAdapter<KSeat, ItemContactsContactinfoBinding>(object :
        DiffUtil.ItemCallback<KSeat>() {
        /**
         * Rows are matched by seatId, and their contents are compared with equals.
         */
        override fun areItemsTheSame(oldItem: KSeat, newItem: KSeat): Boolean {
            return oldItem.seatId == newItem.seatId
        }

        override fun areContentsTheSame(oldItem: KSeat, newItem: KSeat): Boolean {
            return oldItem == newItem
        }
    }) {

        // Switches checkbox visibility for every row at once by rebinding the whole list.
        fun updateCheckStatus(isCheck: Boolean) {
            mIsCheck = isCheck
            notifyDataSetChanged()
        }

        override fun onBindView(
            holder: ViewBindingViewHolder<ItemContactsContactinfoBinding>,
            position: Int,
            item: KSeat,
            payloads: List<Any>
        ) {
            holder.binding.text.text = item.seatName
            holder.binding.lastMsg.isVisible = false
            AvatarLoaderUtil.autoLoad(
                mAttachFragment,
                item.seatAvatar,
                holder.binding.addExpressionBtn
            )
            // A missing or non-numeric seatId becomes 0, so all such seats share id 0 in both
            // selection checks below.
            val id = item.seatId?.toLongOrNull() ?: 0L
            holder.binding.checkbox.setImageResource(
                if (mSelection.isSelected(
                        1,
                        id
                    )
                ) {
                    R.drawable.ic_checkbox_checked
                } else {
                    R.drawable.ic_checkbox_uncheck
                }
            )
            // A seat that cannot be changed gets the banned icon in place of the checked or
            // unchecked one, and its row is made non-clickable.
            if (mSelection.changeable(1, id)) {
                holder.itemView.isClickable = true
            } else {
                holder.binding.checkbox.setImageResource(R.drawable.ic_checkbox_checked_banned)
                holder.itemView.isClickable = false
            }
            // Checkbox visibility depends only on multi-select mode, not on the seat's selection
            // state.
            holder.binding.checkbox.isVisible = mIsCheck
        }

    }


    /**
     * The panel's click listener, receiving the clicked view, the adapter position and the seat.
     */
    interface Callback {
        fun onItemClick(v: View, position: Int, item: KSeat)
    }

}
