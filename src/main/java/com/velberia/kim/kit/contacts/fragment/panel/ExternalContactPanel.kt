/*
 * Shows a paged list of external contacts inside a FrameLayout, with loading, empty and error
 * states and per-row checkboxes whose state comes from an ISelection. The constructors only
 * inflate the layout, and init must run before anything else because it fills the lateinit fields
 * and builds the adapter. fetchData requests one page at mExternalContactOffset and, on success,
 * appends it to mExternalContanctDatas, stores the next offset and hasNext, and resubmits the
 * list. Scrolling to the bottom calls fetchData again while no request is running and hasNext is
 * true. For example, a first page of 20 with nextOffset 20 leads to the next request (20, 20).
 */
package com.velberia.kim.kit.contacts.fragment.panel

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.contacts.ISelection
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.databinding.ItemContactsContactinfoBinding
import com.velberia.kim.kit.contacts.databinding.ItemContactsExternalPanelBinding
import com.velberia.kim.kit.contacts.model.ContactExternalResult
import com.velberia.kim.kit.contacts.model.ExternalContactInfo
import com.velberia.kim.kit.contacts.util.AvatarLoaderUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wrecycler.base.RecyclerSlideHelper
import com.norvavio.woa.lib.wrecycler.v2.viewbinding.BaseSingleViewBindingRecyclerAdapter
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

open class ExternalContactPanel : FrameLayout {

    /**
     * Page size sent as the count of every request.
     */
    protected val mExternalContactPageSize = 20
    protected val mExternalContanctDatas = ArrayList<ExternalContactInfo>() //外部联系人
    /**
     * A value of 0 marks the next request as a first page, which clears the list on success; a
     * nextOffset of 0 from the server is stored as -1.
     */
    protected var mExternalContactOffset: Long = 0
    protected var mHasInit: Boolean = false
    protected var mHasNext: Boolean = false
    /**
     * Set while a request is running, so bottom-slide events cannot start a second request at the
     * same time.
     */
    protected var mIsLoadingExternalContact: Boolean = false

    /**
     * 容器
     */
    protected var mBinding: ItemContactsExternalPanelBinding
    protected lateinit var mErrorView: View
    protected  lateinit var mRetryView: TextView
    protected lateinit var mExternalContactsAdapter: ExternalContactAdapter
    protected lateinit var mAttachFragment: Fragment
    protected lateinit var mSelection: ISelection
    protected  lateinit var mViewLifecycleOwner: LifecycleOwner

    constructor(context: Context) : super(context) {
        mBinding = ItemContactsExternalPanelBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet
    ) {
        mBinding = ItemContactsExternalPanelBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr : Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        mBinding = ItemContactsExternalPanelBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Must be called after the fragment's view exists, because reading viewLifecycleOwner fails
     * before then; requests are tied to that view lifecycle.
     */
    open fun init(selection: ISelection, attachFragment: Fragment){
        mErrorView = mBinding.root.findViewById(R.id.errorView)
        mRetryView = mBinding.root.findViewById(R.id.error_view_retry)

        mSelection = selection
        mAttachFragment = attachFragment
        mViewLifecycleOwner = attachFragment.viewLifecycleOwner
        initExternalContactsView()
        // Set last, so the guarded methods do nothing until the adapter has been created.
        mHasInit = true

    }

    /**
     * Loads only when the list shows nothing, so a panel that already has rows is not reloaded.
     */
    open fun initFirstDataIfEmpty(){
        if (!mHasInit) {
            return
        }

        if (mExternalContactsAdapter.itemCount == 0){
            // Resetting the offset makes the success path clear any old data before adding the new
            // page.
            mExternalContactOffset = 0
            fetchData()
        }
    }

    /**
     * 刷新界面
     */
    open fun refresh() {
        if (!mHasInit) {
            return
        }

        // Rebinds every row so that selection changes made elsewhere in the ISelection show up.
        mExternalContactsAdapter?.notifyDataSetChanged()

    }

    /**
     * 更改多选状态
     */
    open fun updateMultiSelectStatus(multiSelect: Boolean){
        if (!mHasInit) {
            return
        }

        // Shows or hides the checkbox column on every row.
        mExternalContactsAdapter?.updateCheckStatus(multiSelect)
    }

    private fun initExternalContactsView() {
        mBinding.externalContact.setHasFixedSize(true)
        mBinding.externalContact.layoutManager = LinearLayoutManager(context)
        // The adapter starts with checkboxes visible until updateMultiSelectStatus(false) is
        // called.
        mExternalContactsAdapter = ExternalContactAdapter(mSelection, true)
        mBinding.externalContact.adapter = mExternalContactsAdapter
        RecyclerSlideHelper(mBinding.externalContact).addOnSlideListener(object : RecyclerSlideHelper.SimpleOnSlideListener(){
            override fun onSlideBottom(recyclerView: RecyclerView) {
                if (!mIsLoadingExternalContact && mHasNext){
                    fetchData()
                }
            }
        })

        // Clicks are forwarded to mCallback and are dropped while no callback has been set.
        mExternalContactsAdapter?.setOnItemClickLitener { v: View, position: Int, item ->
            mCallback?.onItemClick(v, position, item)
        }
    }

    /**
     * 隐藏错误提示界面
     */
    protected fun hideErrorView() {
        mErrorView.visibility = View.GONE
    }

    /**
     * 显示错误提示界面
     */
    protected fun showErrorView(retryClickListener: OnClickListener?) {
        // The retry listener is replaced on each call, so only the latest retry action runs.
        mErrorView.visibility = View.VISIBLE
        mRetryView.setOnClickListener(OnClickListener { v ->
            if (!WNetworkUtil.isNetworkAvailable()) {
                return@OnClickListener
            }
            retryClickListener?.onClick(v)
        })
    }

    /**
     * 显示空布局
     */
    protected fun showEmptyView(show: Boolean) {
        if (show) {
            mBinding.emptyHintLayout.emptyHintLayout.visibility =
                View.VISIBLE
        } else {
            mBinding.emptyHintLayout.emptyHintLayout.visibility = View.GONE
        }
    }


    /**
     * 拉取外部联系人数据
     */
    open fun fetchData() {

        mIsLoadingExternalContact = true
        // The full-panel spinner appears only for an empty list, so loading further pages does not
        // cover rows already shown.
        if (mExternalContactsAdapter.itemCount == 0){
            mBinding.loading.visibility = View.VISIBLE
        }

        //拉取数据
        getWResult(mExternalContactPageSize, mExternalContactOffset, null)
            .subscribe(mViewLifecycleOwner, object : WResult.Callback<ContactExternalResult> {
                override fun onSuccess(result: ContactExternalResult) {
                    mBinding.externalContact.visibility = View.VISIBLE
                    mBinding.loading.setVisibility(View.GONE)
                    mIsLoadingExternalContact = false
                    // A null contact list on the first page counts as an error with retry, not as
                    // an empty result, and the old data is left untouched.
                    if (mExternalContactOffset == 0L && result.contacts == null) {
                        showEmptyView(false)
                        showErrorView { fetchData() }
                        return
                    }

                    if (mExternalContactOffset == 0L) {
                        // Old rows are dropped only when a first page arrives; later pages are
                        // appended.
                        mExternalContanctDatas.clear()
                    }
                    mExternalContactOffset = if (result.nextOffset == 0L) {
                        -1
                    } else {
                        result.nextOffset
                    }

                    mHasNext = result.hasNext
                    result.contacts?.let {
                        mExternalContanctDatas.addAll(it)
                    }

                    // The same mutable list is resubmitted after each in-place change.
                    mExternalContactsAdapter.forceSubmitList(mExternalContanctDatas)

                    // A non-null but empty first page ends up here with itemCount 0 and shows the
                    // empty view instead of the error.
                    if (mExternalContactsAdapter.itemCount != 0) {
                        showEmptyView(false)
                        hideErrorView()
                    } else {
                        showEmptyView(true)
                        hideErrorView()
                    }
                }

                override fun onFailure(wCommonError: WCommonError) {
                    mIsLoadingExternalContact = false
                    mBinding.loading.setVisibility(View.GONE)
                    when {
                        // When a later page fails, the rows and offset are kept, so the next
                        // bottom slide retries the same offset.
                        mExternalContactOffset != 0L -> {
                            //加载更多，不做处理
                        }
                        else -> {

                            showEmptyView(false)
                            showErrorView { fetchData() }
                            if (wCommonError.result == "CorpPackageIsBasic"){ //此为基础版企业威客成员，不能使用外部联系人功能
                                WToastUtil.show(R.string.user_hint_external_contact_basic_limit)
                            }

                        }
                    }
                }
            })

    }

    /**
     * Builds the request for one page; subclasses can override it to use a different source, and
     * corpId defaults to null.
     */
    open fun getWResult(
        count: Int,
        offset: Long,
        corpId: Long? = null
    ): WResult<ContactExternalResult> {
        return WWebServiceManager.getService(WoaWebService::class.java).getExternalContacts(count, offset, corpId)
    }

    protected var mCallback: Callback? = null
    open fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    /**
     * Receives taps on rows, with the adapter position and the bound contact.
     */
    public interface Callback{
        fun onItemClick(v: View?, position: Int, item: ExternalContactInfo)
    }

    /**
     * Being an inner class gives it access to mAttachFragment, which the avatar loader uses.
     */
    inner class ExternalContactAdapter(
        private val mSelection: ISelection,
        private var mIsCheck: Boolean = false
    ) :
        BaseSingleViewBindingRecyclerAdapter<ExternalContactInfo, ItemContactsContactinfoBinding>(object: DiffUtil.ItemCallback<ExternalContactInfo>(){
            override fun areItemsTheSame(
                oldItem: ExternalContactInfo,
                newItem: ExternalContactInfo
            ): Boolean {
                // Rows are matched by id and compared for changes by equals.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ExternalContactInfo,
                newItem: ExternalContactInfo
            ): Boolean {
                return oldItem == newItem
            }

        }) {

        fun updateCheckStatus(isCheck: Boolean){
            mIsCheck = isCheck
            notifyDataSetChanged()
        }

        override fun onBindView(
            holder: ViewBindingViewHolder<ItemContactsContactinfoBinding>,
            position: Int,
            item: ExternalContactInfo,
            payloads: List<Any>
        ) {
            holder.binding.text.setText(item.userName)

            // The company line is hidden when corpName is null or empty.
            if (TextUtils.isEmpty(item.corpName)){
                holder.binding.lastMsg.visibility = View.GONE
            }else{
                holder.binding.lastMsg.setText(item.corpName)
                holder.binding.lastMsg.setVisibility(View.VISIBLE)
            }

            AvatarLoaderUtil.autoLoad(
                mAttachFragment,
                item.userAvatar,
                holder.binding.addExpressionBtn
            )

            val userId = item.userId

            // The selection is looked up by userId, with the same first argument 1 used for both
            // isSelected and changeable.
            if (mSelection.isSelected(1, userId)) {
                holder.binding.checkbox.setImageResource(R.drawable.ic_checkbox_checked)
            } else {
                holder.binding.checkbox.setImageResource(R.drawable.ic_checkbox_uncheck)
            }

            if (mSelection.changeable(1, userId)) {
                holder.itemView.setClickable(true)
            } else {
                // A row that cannot be changed always shows the banned icon, overriding the
                // checked or unchecked icon set above, and stops taking clicks.
                holder.binding.checkbox.setImageResource(R.drawable.ic_checkbox_checked_banned)
                holder.itemView.setClickable(false)
            }

            // Visibility follows the flag set by updateCheckStatus, so rows keep their checkbox
            // state while it is hidden.
            holder.binding.checkbox.setVisibility(if (mIsCheck) View.VISIBLE else View.GONE)

        }
    }
}
