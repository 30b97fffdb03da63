/*
 * Shows a paged list of external contacts that loads more pages as the user scrolls. onViewCreated
 * builds the title bar, list and error view, then calls fetchData with offset 0. fetchData asks
 * the overridable getWResult for a page; on success the contacts are appended to mDatas,
 * de-duplicated by userId, handed to the adapter, and one of three UI modes is chosen. mOffset,
 * mIsLoading and mHasNext are shared by fetchData, its callbacks and the scroll listener, and
 * offset 0 marks a first-page load. initRecyclerView and initErrorView must run before fetchData,
 * because it reads mMyAdapter and its callbacks can touch mErrorView.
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
import com.velberia.kim.kit.contacts.databinding.FragmentContactExternalBinding
import com.velberia.kim.kit.contacts.databinding.ItemContactUserinfoBinding
import com.velberia.kim.kit.contacts.model.ContactExternalResult
import com.velberia.kim.kit.contacts.model.ExternalContactInfo
import com.velberia.kim.kit.contacts.stat.ContactStatUtil
import com.velberia.kim.kit.contacts.util.AvatarLoaderUtil
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.velberia.kim.kit.utils.PrivateUtil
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
import com.norvavio.woa.sdk.net.WWebServiceManager

/**
 * 企业外部联系人页面
 */
@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_4)
open class ExternalContactsFragment : BaseFragment() {
    /**
     * Created in onCreateView; every other method reads it, so none of them may run before the
     * view exists.
     */
    protected lateinit var mBinding: FragmentContactExternalBinding
    private lateinit var mMyAdapter: MyAdapter
    private lateinit var mErrorView: View
    private lateinit var mRetryView: TextView
    /**
     * Holds the raw pages in arrival order, duplicates included; it is cleared only when a
     * first-page request succeeds.
     */
    private val mDatas: MutableList<ExternalContactInfo> = mutableListOf()
    /**
     * Set for the whole request so the bottom-scroll listener cannot start a second overlapping
     * load.
     */
    private var mIsLoading = false
    private var mHasNext = false

    @IntDef(UIMODE_NORMAL, UIMODE_ERROR, UIMODE_EMPTY)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class UIMode

    @UIMode
    private var mCurrentUIMode = UIMODE_NORMAL
    /**
     * 0 means the next request is a first page; after a success it holds the server's next offset,
     * or -1 when the server returns 0, so later callbacks skip the first-page branches.
     */
    private var mOffset = 0L

    // 分页个数
    private val mPageSize = 20

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        // The tab index comes from TabIndexHelper at runtime, not from the TAB_4 value in the
        // class annotation.
        return TabIndexHelper.meIndex()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentContactExternalBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
        initRecyclerView()
        initErrorView()
        // Resetting to 0 lets the first response clear any rows left in mDatas if the view is
        // recreated.
        mOffset = 0L
        fetchData()
    }

    private fun initErrorView() {
        mErrorView = mBinding.root.findViewById(R.id.errorView)
        mRetryView = mBinding.root.findViewById(R.id.error_view_retry)
        mRetryView.setOnClickListener {
            // Retry always restarts from the first page.
            mOffset = 0L
            fetchData()
        }
    }

    private fun fetchData() {
        mIsLoading = true
        // The spinner is shown only while the list is empty, so loading a later page keeps the
        // current rows on screen.
        if (mMyAdapter.itemCount == 0) {
            mBinding.loading.visibility = View.VISIBLE
        }
        getWResult(mPageSize, mOffset, null).subscribe(viewLifecycleOwner, object :
            WResult.Callback<ContactExternalResult> {
            override fun onSuccess(result: ContactExternalResult) {
                mBinding.loading.visibility = View.GONE
                mIsLoading = false
                // A null contact list on the first page counts as an error, while an empty
                // non-null list reaches updateListView and shows the empty hint.
                if (mOffset == 0L && result.contacts == null) {
                    updateUIMode(UIMODE_ERROR)
                    return
                }

                if (mOffset == 0L) {
                    mDatas.clear()
                }
                // For example, nextOffset 40 becomes the next request's offset, and nextOffset 0
                // becomes -1.
                mOffset = if (result.nextOffset == 0L) -1 else result.nextOffset
                mHasNext = result.hasNext
                result.contacts?.let {
                    mDatas.addAll(it)
                }
                // De-duplication runs over the whole accumulated list each time, so a contact
                // repeated across pages is shown once.
                updateListView(distinct(mDatas))
            }

            override fun onFailure(error: WCommonError) {
                mIsLoading = false
                mBinding.loading.visibility = View.GONE
                // A failure on a later page leaves the list as it is; because mIsLoading is
                // cleared, the next scroll to the bottom tries again.
                if (mOffset == 0L) {
                    updateUIMode(UIMODE_ERROR)
                    // When the error result equals this code, a toast about the limit is shown in
                    // addition to the error view.
                    if (error.result == "CorpPackageIsBasic") {
                        WToastUtil.show(R.string.user_hint_external_contact_basic_limit)
                    }
                }
            }
        })
    }

    /**
     * Open so that subclasses can supply another source; fetchData always passes null for corpId.
     */
    open fun getWResult(
        count: Int,
        offset: Long,
        corpId: Long? = null
    ): WResult<ContactExternalResult> {
        return WWebServiceManager.getService(WoaWebService::class.java)
            .getExternalContacts(count, offset, corpId)
    }

    // 数据去重，根据userid
    private fun distinct(datas: MutableList<ExternalContactInfo>): List<ExternalContactInfo> {
        // The first entry wins for each userId: [A(u1), B(u2), C(u1)] gives [A, B].
        val set = HashSet<Any>()
        val newList = ArrayList<ExternalContactInfo>()
        for (cd in datas) {
            if (set.add(cd.userId)) {
                newList.add(cd)
            }
        }
        return newList
    }

    private fun updateListView(datas: List<ExternalContactInfo>) {
        // The adapter receives the de-duplicated list, and its emptiness decides between the
        // normal and empty modes.
        mMyAdapter.forceSubmitList(datas)
        if (datas.isNotEmpty()) {
            // 有数据
            updateUIMode(UIMODE_NORMAL)
        } else {
            // 无数据
            updateUIMode(UIMODE_EMPTY)
        }
    }

    /**
     * Each mode makes exactly one of the error view, the empty hint and the recycler view visible.
     */
    private fun updateUIMode(@UIMode mode: Int) {
        mCurrentUIMode = mode
        when(mode){
            UIMODE_ERROR-> {
                mErrorView.visibility = View.VISIBLE
                mBinding.emptyHintLayout.emptyHintLayout.visibility = View.GONE
                mBinding.recyclerView.visibility = View.GONE
            }
            UIMODE_EMPTY -> {
                mErrorView.visibility = View.GONE
                mBinding.emptyHintLayout.emptyHintLayout.visibility = View.VISIBLE
                mBinding.recyclerView.visibility = View.GONE
            }
            UIMODE_NORMAL -> {
                mErrorView.visibility = View.GONE
                mBinding.emptyHintLayout.emptyHintLayout.visibility = View.GONE
                mBinding.recyclerView.visibility = View.VISIBLE
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@ExternalContactsFragment.context)
            setHasFixedSize(true)
        }
        mMyAdapter = MyAdapter()
        mBinding.recyclerView.adapter = mMyAdapter
        // The detail page opens only when the user info service is found; a null lookup does
        // nothing because of the safe call.
        mMyAdapter.setOnItemClickLitener { _, _, info ->
            // 打开个人名片页
            KIM.getService().getLinkUpService(KIMISdkUserInfoService::class.java)
                ?.openUserDetailPage(context, info.userId, 0, 0)
        }
        RecyclerSlideHelper(mBinding.recyclerView).addOnSlideListener(
            object : RecyclerSlideHelper.SimpleOnSlideListener() {
                override fun onSlideBottom(recyclerView: RecyclerView) {
                    // Loads the next page only when no request is in flight and the last response
                    // reported more data.
                    if (!mIsLoading && mHasNext) {
                        fetchData()
                    }
                }
            }
        )
    }

    open fun initTitleBar() {
        // Group 0 closes the page, 1 opens the invite page and records a tracking event, 3 opens
        // new contacts; any other group is ignored.
        mBinding.appbar?.setClickListener { group, visibility ->
            if (0 == group) {
                finishFragment()
            }else if (1== group){
                gotoInviteExternalContactPage()
                ContactStatUtil.trackingExternalClick("invite") // 邀请按钮点击打点
            }else if(3 == group){ // 新的联系人入口
                val bundle = Bundle()
                KIM.getService().goPage(NewContactsFragment::class.java.name, context, bundle)
                ContactStatUtil.trackingNewShow()
            }
        }
        // On V7 the title text is replaced with the personal contacts string.
        if (PrivateUtil.isV7) {
            mBinding.appbar.setTitleText(R.string.group_contact_personal_contact)
        }
    }

    /**
     * Protected and open so that subclasses can send the invite button somewhere else.
     */
    protected open fun gotoInviteExternalContactPage(){
        KIM.getService().goPage(InviteExternalContactsFragment::class.java.getPageName(), activity, Bundle())
    }

    /**
     * Inner so that avatar loading can be tied to this fragment; rows are matched by userId and
     * redrawn when the items are no longer equal.
     */
    inner class MyAdapter :
        BaseSingleViewBindingRecyclerAdapter<ExternalContactInfo, ItemContactUserinfoBinding>(
            object : DiffUtil.ItemCallback<ExternalContactInfo>() {
                override fun areItemsTheSame(
                    oldItem: ExternalContactInfo,
                    newItem: ExternalContactInfo
                ): Boolean {
                    return oldItem.userId == newItem.userId
                }

                override fun areContentsTheSame(
                    oldItem: ExternalContactInfo,
                    newItem: ExternalContactInfo
                ): Boolean {
                    return oldItem == newItem
                }
            }
        ) {
        override fun onBindView(
            holder: ViewBindingViewHolder<ItemContactUserinfoBinding>,
            position: Int,
            item: ExternalContactInfo,
            payloads: MutableList<Any>
        ) {
            AvatarLoaderUtil.autoLoad(
                this@ExternalContactsFragment,
                item.userAvatar,
                holder.binding.ivAvatar
            )
            holder.binding.tvName.text = item.userName
            holder.binding.tvDesc.text = item.corpName
            // The company line is hidden when corpName is null or empty, and tvFunc is always
            // hidden in this list.
            holder.binding.tvDesc.visibility =
                if (item.corpName.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.binding.tvFunc.visibility = View.GONE
        }
    }

    override fun watermarkGroup(): String = "group_contacts"

    /**
     * Values allowed by the UIMode IntDef and passed to updateUIMode.
     */
    companion object {
        const val UIMODE_NORMAL = 0

        // 请求失败页面
        const val UIMODE_ERROR = 1
        const val UIMODE_EMPTY = 2
    }
}
