/*
 * Shows a paged list of incoming contact applications, lets the user approve pending ones, and
 * switches among the list, an error view and an empty hint. onViewCreated builds the title bar,
 * list and error view, then fetchData loads the first page at offset 0; scrolling to the bottom
 * loads further pages while the server reports more and no request is running. mDatas collects
 * every loaded entry, and each submission to the adapter drops repeated apply ids. Approving calls
 * the web service and updateApprove swaps in a copy of the entry with its new status before
 * resubmitting.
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
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.databinding.FragmentContactNewBinding
import com.velberia.kim.kit.contacts.databinding.ItemContactUserinfoBinding
import com.velberia.kim.kit.contacts.model.AbsResponse
import com.velberia.kim.kit.contacts.model.ApplyContactInfo
import com.velberia.kim.kit.contacts.model.ApproveContactReqParam
import com.velberia.kim.kit.contacts.model.Constant
import com.velberia.kim.kit.contacts.model.ContactApplyResult
import com.velberia.kim.kit.contacts.stat.ContactStatUtil
import com.velberia.kim.kit.contacts.util.AvatarLoaderUtil
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wrecycler.base.RecyclerSlideHelper
import com.norvavio.woa.lib.wrecycler.v2.viewbinding.BaseSingleViewBindingRecyclerAdapter
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder
import com.norvavio.woa.module.contacts.util.TabIndexHelper
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_4)
open class NewContactsFragment : BaseFragment() {
    /**
     * The UIMODE values are the only ones UIMode allows; the RESULT strings are compared with
     * error.result from the web service.
     */
    companion object {
        const val UIMODE_NORMAL = 0
        const val UIMODE_ERROR = 1
        const val UIMODE_EMPTY = 2

        const val RESULT_CORP_PACKAGE_IS_BASIC = "CorpPackageIsBasic"

        const val KEY_APPLY_ID = "apply_id"
        const val KEY_USER_ID = "detail_user_id"

        const val RESULT_ALREADY_CONTACT = "AlreadyContact"
        const val RESULT_APPLY_ID_INVALID = "ApplyIDInvalid"
    }

    private lateinit var mBinding: FragmentContactNewBinding
    /**
     * Every entry loaded so far, in server order; unlike the adapter's list it may hold several
     * entries with the same apply id.
     */
    private val mDatas = mutableListOf<ApplyContactInfo>()
    private var mHasNext = false
    /**
     * 0 means the next request is for the first page, which clears mDatas on success and shows the
     * error view on failure; other values are the server's next offset, or -1 once it returns 0.
     */
    private var mOffset = 0L
    /**
     * Set before each request and cleared in both callbacks, so a bottom slide cannot start a
     * second request while one is running.
     */
    private var mIsLoading = false
    private val mPageSize = 20
    private lateinit var mMyAdapter: MyAdapter

    private lateinit var mErrorView: View

    private lateinit var mRetryView: TextView

    /**
     * Last mode applied by updateUIMode.
     */
    @UIMode
    private var mCurrentUIMode = UIMODE_NORMAL

    override fun getContainerIndex() = ContainerIndex.INDEX_RIGHT
    override fun getTabIndex() = TabIndexHelper.meIndex()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentContactNewBinding.inflate(
            inflater, container, false
        )
        return mBinding.root
    }


    /**
     * initRecyclerView and initErrorView must run before fetchData, which reads
     * mMyAdapter.itemCount and whose callbacks touch mErrorView; both are lateinit and would throw
     * if read first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
        initRecyclerView()
        initErrorView()
        mOffset = 0
        fetchData()
    }

    private fun initErrorView() {
        mErrorView = mBinding.root.findViewById(R.id.errorView)
        mRetryView = mBinding.root.findViewById(R.id.error_view_retry)
        // Retry restarts at offset 0, so a successful reload replaces mDatas rather than appending
        // to it.
        mRetryView.setOnClickListener {
            mOffset = 0
            fetchData()
        }
    }

    private fun fetchData() {
        mIsLoading = true
        // The spinner only shows while the list is empty, so loading a later page leaves the
        // visible rows uncovered.
        if (mMyAdapter.itemCount == 0) {
            mBinding.loading.visibility = View.VISIBLE
        }
        val result = WoaWebService.INSTANCE.getContactApplys(mPageSize, mOffset)
        result.subscribe(viewLifecycleOwner, object : WResult.Callback<ContactApplyResult> {
            override fun onFailure(error: WCommonError) {
                mIsLoading = false
                mBinding.loading.visibility = View.GONE
                // Failures on later pages only hide the spinner; the rows already shown stay, and
                // the next bottom slide can try again.
                if (mOffset == 0L) {
                    updateUIMode(UIMODE_ERROR)
                    if (error.result == RESULT_CORP_PACKAGE_IS_BASIC) {
                        WToastUtil.show(R.string.user_hint_external_contact_basic_limit)
                    }
                }
            }

            override fun onSuccess(result: ContactApplyResult) {
                mIsLoading = false
                mBinding.loading.visibility = View.GONE
                // A null list on the first page counts as an error, whereas an empty list reaches
                // updateListView and shows the empty hint.
                if (mOffset == 0L && result.list == null) {
                    updateUIMode(UIMODE_ERROR)
                    return
                }
                if (mOffset == 0L) {
                    mDatas.clear()
                }

                // For example, nextOffset 40 makes the next page request offset 40; nextOffset 0
                // stores -1 so this state is not mistaken for the first page.
                mOffset = if (result.nextOffset == 0L) {
                    -1
                } else {
                    result.nextOffset
                }
                mHasNext = result.hasNext
                // Entries are appended to mDatas unfiltered; only the list handed to the adapter
                // is deduplicated.
                result.list?.let { mDatas.addAll(it) }
                // keep only the first entry for each apply id
                val set = HashSet<Long>()
                updateListView(mDatas.filter { set.add(it.id) })
            }
        })
    }

    /**
     * The mode is chosen from the filtered list, so a page with only repeated ids still counts by
     * unique entries.
     */
    private fun updateListView(datas: List<ApplyContactInfo>) {
        mMyAdapter.forceSubmitList(datas)
        if (datas.isNotEmpty()) {
            updateUIMode(UIMODE_NORMAL)
        } else {
            updateUIMode(UIMODE_EMPTY)
        }
    }

    /**
     * Each mode makes exactly one of the error view, empty hint and list visible and hides the
     * other two.
     */
    private fun updateUIMode(@UIMode mode: Int) {
        mCurrentUIMode = mode
        if (mode == UIMODE_NORMAL) {
            mErrorView.visibility = View.GONE
            mBinding.emptyHintLayout.emptyHintLayout.visibility = View.GONE
            mBinding.recyclerView.visibility = View.VISIBLE
        } else if (mode == UIMODE_ERROR) {
            mErrorView.visibility = View.VISIBLE
            mBinding.emptyHintLayout.emptyHintLayout.visibility = View.GONE
            mBinding.recyclerView.visibility = View.GONE
        } else if (mode == UIMODE_EMPTY) {
            mErrorView.visibility = View.GONE
            mBinding.emptyHintLayout.emptyHintLayout.visibility = View.VISIBLE
            mBinding.recyclerView.visibility = View.GONE
        }
    }


    private fun initRecyclerView() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.setHasFixedSize(true)

        mMyAdapter = MyAdapter()
        mBinding.recyclerView.adapter = mMyAdapter
        // Opens the applicant's detail page with the user id and apply id; if the service lookup
        // returns null, the click does nothing.
        mMyAdapter.setOnItemClickLitener { view, i, info ->
            KIM.getService()
                .getLinkUpService(KIMISdkUserInfoService::class.java)?.openUserDetailPage(
                    context,
                    info.userId, 0, info.id
                )
        }

        RecyclerSlideHelper(mBinding.recyclerView).addOnSlideListener(object :
            RecyclerSlideHelper.SimpleOnSlideListener() {
            // Loads the next page only when no request is running and the last response set
            // hasNext.
            override fun onSlideBottom(recyclerView: RecyclerView) {
                if (!mIsLoading && mHasNext) {
                    fetchData()
                }
            }
        })
    }

    fun initTitleBar() {
        val appBar = mBinding.appbar
        // Position 0 closes the page; positions 1 and 3 both open the invite page and log an
        // "invite" click; any other position is ignored.
        appBar?.setClickListener { position, _ ->
            if (position == 0) {
                finishFragment()
            } else if (1 == position) {
                gotoInviteExternalContactPage()
                ContactStatUtil.trackingNewClick("invite")
            } else if (3 == position) {
                gotoInviteExternalContactPage()
                ContactStatUtil.trackingNewClick("invite")
            }
        }
    }

    /**
     * Open so a subclass can send the invite action to another page.
     */
    protected open fun gotoInviteExternalContactPage() {
        KIM.getService().goPage(
            InviteExternalContactsFragment::class.java.getPageName(),
            activity,
            Bundle()
        )
    }

    override fun showDebugToast(text: String) {
        // Runs the toast on the UI thread, so this can be called from any thread while the
        // fragment has an activity.
        activity?.runOnUiThread {
            WToastUtil.show("debug:$text")
        }
    }

    inner class MyAdapter :
        BaseSingleViewBindingRecyclerAdapter<ApplyContactInfo, ItemContactUserinfoBinding>(object :
            DiffUtil.ItemCallback<ApplyContactInfo>() {
            override fun areItemsTheSame(
                oldItem: ApplyContactInfo,
                newItem: ApplyContactInfo
            ): Boolean {
                // Rows are matched by user id, while deduplication uses the apply id; two
                // applications from one user count as the same row for diffing.
                return oldItem.userId == newItem.userId
            }

            override fun areContentsTheSame(
                oldItem: ApplyContactInfo,
                newItem: ApplyContactInfo
            ): Boolean {
                // ApplyContactInfo supports copy(), so == compares fields and a copy with a
                // changed approve value counts as new content.
                return oldItem == newItem
            }
        }) {
        override fun onBindView(
            holder: ViewBindingViewHolder<ItemContactUserinfoBinding>,
            position: Int,
            item: ApplyContactInfo,
            payloads: MutableList<Any>
        ) {
            AvatarLoaderUtil.autoLoad(
                this@NewContactsFragment,
                item.userAvatar,
                holder.binding.ivAvatar
            )
            holder.binding.tvName.text = item.userName
            holder.binding.tvDesc.text = item.note
            // The label and colour come from the status; the view is made visible on every bind,
            // whatever the status.
            handleFunc(holder.binding.tvFunc, item.approve)
            holder.binding.tvFunc.visibility = View.VISIBLE
            holder.binding.tvFunc.setOnClickListener {
                // Only pending entries (approve 0) react to a click; other statuses ignore it.
                if (item.approve == 0) {
                    agreeApply(item.id)
                }
            }
        }

        private fun handleFunc(textView: TextView, @Constant.ApplyStatus status: Int) {
            // 0 is pending and shows the agree action in link colour; 1, 2 and 3 show agreed,
            // rejected and invalid in the muted colour; any other value clears the text.
            when (status) {
                0 -> {
                    textView.setText(R.string.contact_to_agree)
                    textView.setTextColor(textView.context.resources.getColor(R.color.mui_funcLink))
                }
                1 -> {
                    textView.setText(R.string.contact_has_agree)
                    textView.setTextColor(textView.context.resources.getColor(R.color.mui_label3))
                }
                2 -> {
                    textView.setText(R.string.message_call_reject)
                    textView.setTextColor(textView.context.resources.getColor(R.color.mui_label3))
                }
                3 -> {
                    textView.setText(R.string.contact_has_invalid)
                    textView.setTextColor(textView.context.resources.getColor(R.color.mui_label3))
                }
                else -> textView.setText("")
            }
        }
    }

    @IntDef(UIMODE_NORMAL, UIMODE_ERROR, UIMODE_EMPTY)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class UIMode

    private fun agreeApply(applyId: Long) {
        // Sends approval (status 1) for this apply id; the click is logged as "add" right after
        // the request is sent, before any result comes back.
        WoaWebService.INSTANCE.approveContactApply(applyId, ApproveContactReqParam(1))
            .subscribe(object : WResult.Callback<AbsResponse> {
                override fun onSuccess(result: AbsResponse) {
                    updateApprove(applyId, 1)
                }

                override fun onFailure(error: WCommonError) {
                    when (error.result) {
                        // Already being a contact counts as a successful approval, so the row
                        // shows agreed.
                        RESULT_ALREADY_CONTACT -> {
                            updateApprove(applyId, 1)
                        }
                        RESULT_APPLY_ID_INVALID -> {
                            // An invalid apply id marks the row with status 3 and tells the user.
                            updateApprove(applyId, 3)
                            WToastUtil.show(R.string.contact_apply_has_invalid)
                        }
                        RESULT_CORP_PACKAGE_IS_BASIC -> {
                            // The basic-package limit only shows a hint; the row stays pending and
                            // can be tapped again.
                            WToastUtil.show(R.string.user_hint_external_contact_basic_limit)
                        }
                        else -> {
                            // Any other error shows the server's local message, or nothing when
                            // that message is empty.
                            if (error.localString.isNullOrEmpty()) {
                                return
                            }
                            WToastUtil.show(error.localString)
                        }
                    }
                }
            })
        ContactStatUtil.trackingNewClick("add")
    }

    /**
     * Rewrites every entry in mDatas with this apply id, then resubmits the same first-per-id
     * filter fetchData uses, so the adapter sees the same rows with one status changed.
     */
    private fun updateApprove(applyId: Long, @Constant.ApplyStatus status: Int) {
        val collection = mDatas.map {
            if (it.id == applyId) {
                it.copy(approve = status)
            } else {
                it
            }
        }
        // The item is copied with its new status rather than changed in place, so
        // areContentsTheSame sees a difference and the row rebinds. mDatas keeps the copy, so the
        // next approval builds on this one.
        mDatas.clear()
        mDatas.addAll(collection)
        val set = HashSet<Long>()
        mMyAdapter.submitList(collection.filter { set.add(it.id) })
    }

    /**
     * Names the watermark group this page belongs to.
     */
    override fun watermarkGroup(): String {
        return "group_contacts"
    }
}
