/*
 * Shows a paged list of company groups, lets the user pick one, and saves that group as a bookmark
 * on the chat whose id arrives in the arguments. After the view is created, the app bar is set up
 * with its confirm action disabled, then the list, and then initData creates the backing list and
 * requests the first page. Scrolling to the bottom appends further pages at mOffset. Tapping an
 * item keeps at most one item selected and toggles the confirm action. Confirm sends the selected
 * group to the bookmark service and closes the page on success.
 */
package com.velberia.kim.sdk.collect.bookmark

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.api.KBookMarkService
import com.velberia.kim.sdk.collect.api.model.bookmark.BookMarkGroupBean
import com.velberia.kim.sdk.collect.api.model.bookmark.BookmarksResp
import com.velberia.kim.sdk.collect.bookmark.util.KBookMarkOnItemClickListener
import com.velberia.kim.sdk.collect.bookmark.viewbinder.KBookMarkGroupItemBinderView
import com.velberia.kim.sdk.collect.databinding.BookmarkFragmentAddGroupContentBinding
import com.velberia.kim.sdk.collect.util.TabIndexHelper
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class KIMBookMarkAddGroupFragment : BaseFragment() {

    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_RIGHT

    override fun getTabIndex(): TabIndex = TabIndexHelper.messageIndex()

    companion object {

        const val PARAMS_CHAT_ID = "PARAMS_CHAT_ID"

        // Used both as the page size for group requests and as the number formatted into the
        // bookmark limit hint.
        const val REQ_COUNT = 20

        @JvmStatic
        fun buildArguments(chatID: Long): Bundle {
            return bundleOf(
                PARAMS_CHAT_ID to chatID,
            )
        }

        @JvmStatic
        fun launch(baseFragment: BaseFragment, chatID: Long) {
            // Opens this page by its page name, passing the chat id through buildArguments.
            KIM.getService().goPage(
                KIMBookMarkAddGroupFragment::class.java.getPageName(),
                baseFragment.requireContext(),
                buildArguments(chatID)
            )
        }
    }

    private lateinit var mBinding: BookmarkFragmentAddGroupContentBinding

    private var mChatID: Long = 0

    /**
     * Stays null until initData runs, and both the click handler and loadGroupList dereference it
     * with !!, so initData must run before any load or tap.
     */
    private var mDataArray: ArrayList<BookMarkGroupBean.ItemBean>? = null

    /**
     * Offset of the next page request, equal to the number of items loaded so far.
     */
    private var mOffset = 0

    /**
     * Index of the last tapped item, or -1 before any tap, so the click handler can clear the old
     * selection.
     */
    private var mCurrentSelectedPosition = -1;

    /**
     * Set while a page request is in flight so that repeated scroll-end events do not start
     * overlapping requests.
     */
    private var mLoading = false

    private val mAdapter = MultiTypeAdapter()

    override fun watermarkGroup(): String {
        return "group_chat"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = BookmarkFragmentAddGroupContentBinding.inflate(inflater, container, false)
        // requireArguments throws if the page was opened with no arguments, and Bundle.getLong
        // gives 0 when the key is absent.
        mChatID = requireArguments().getLong(PARAMS_CHAT_ID)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAppBar()
        initRecycleView()
        initData()
    }

    /**
     * 初始化AppBar
     */
    private fun initAppBar() {
        mBinding.appbar.setClickListener { actionId, _ ->
            when (actionId) {
                // back
                0 -> finishFragment()

                // right text action
                3 -> {
                    getSelected()?.let {
                        addBookMarks(it)
                    }
                }
            }
        }

        // The confirm action stays off until an item is selected.
        enableConfirmBtn(false)

        mBinding.appbar.setBottomDividerVisibility(View.VISIBLE)

    }

    /**
     * A disabled action is also dimmed to 30% alpha, so its look matches whether it can be tapped.
     */
    private fun enableConfirmBtn(isEnable : Boolean) {
        if (isEnable) {
            mBinding.appbar.setActionRightTextAlpha(1.0f)
            mBinding.appbar.setActionRightTextEnabled(true)

        } else {
            mBinding.appbar.setActionRightTextAlpha(0.3f)
            mBinding.appbar.setActionRightTextEnabled(false)
        }
    }

    private fun addBookMarks(itemBean: BookMarkGroupBean.ItemBean) {
        val bean = BookmarksResp.Data()
        bean.chatID = mChatID
        // Saves a bookmark of mark type 2, with the group name as its title and the group id as
        // its data.
        bean.markType = 2
        bean.title = itemBean.name
        bean.data = itemBean.id

        KBookMarkService.INSTANCE.addBookMarks(mChatID, bean)
            .subscribe(object : WResult.Callback<AbsResponse> {
                override fun onFailure(error: WCommonError) {
                    // Without a network, a generic network toast replaces any server error code.
                    if (!WNetworkUtil.isNetworkAvailable()) {
                        WToastUtil.show(R.string.network_error)
                    } else {
                        if (error.isError("ErrBookmarkOutOffLen")) {
                            var string =
                                WResourcesUtil.getString(R.string.book_mark_max_add_hint)
                            // The hint string takes the limit as a format argument, which is
                            // filled with REQ_COUNT (20).
                            string = String.format(string, REQ_COUNT)
                            WToastUtil.show(string)
                        } else if (error.isError("PermissionDenied")) {
                            WToastUtil.show(R.string.you_do_not_have_this_permission)
                        } else {
                            WToastUtil.show(R.string.book_mark_add_fail)
                        }
                    }
                }

                override fun onSuccess(result: AbsResponse) {
                    WToastUtil.show(R.string.book_mark_add_success)
                    // The page closes only on success. On failure it stays open so the user can
                    // retry.
                    finishFragment()
                }
            })
    }

    /**
     * 初始化列表
     */
    private fun initRecycleView() {

        mAdapter.register(
            BookMarkGroupBean.ItemBean::class.java,
            KBookMarkGroupItemBinderView(object : KBookMarkOnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // Tapping the selected item again flips its flag. Because of the == false
                    // test, a null flag becomes false, false becomes true and true becomes false,
                    // and the confirm action follows the new value.
                    if(mCurrentSelectedPosition==position){
                        mDataArray!![mCurrentSelectedPosition].selected =  mDataArray!![mCurrentSelectedPosition].selected == false
                        enableConfirmBtn(mDataArray!![mCurrentSelectedPosition].selected == true  )
                    }else{
                        // When a different item is tapped, the old one is cleared first, which
                        // keeps at most one item selected.
                        if(mCurrentSelectedPosition>=0){
                            mDataArray!![mCurrentSelectedPosition].selected = false
                        }
                        mDataArray!![position].selected = true
                        mCurrentSelectedPosition = position
                        enableConfirmBtn(true)
                    }

                    // The whole list is rebound because two rows may have changed.
                    mAdapter.notifyDataSetChanged()
                }
            })
        )
        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // More data loads only when scrolling stops, the last visible position is the last
                // adapter item, the list can still scroll up, and it cannot scroll down. A list
                // shorter than the screen cannot scroll up, so it never asks for another page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = mBinding.recyclerView.layoutManager as LinearLayoutManager
                    val lastCompletelyVisibleItemPosition =
                        layoutManager.findLastVisibleItemPosition() //最后一个的position
                    if (lastCompletelyVisibleItemPosition == mAdapter.itemCount - 1) {
                        //表示是否能向上滚动 true表示能滚动 false表示已经滚动到顶部
                        if (mBinding.recyclerView.canScrollVertically(-1)) {
                            WLog.debugLog("devuser / 表示是否能向上滚动 result=")
                            if (!mBinding.recyclerView.canScrollVertically(1)) {
                                // 已经滚动到底部 加载更多数据
                                loadGroupList()
                            }
                        }
                    }
                }
            }
        })
        mBinding.recyclerView.layoutManager =
            RecyclerViewNoBugLinearLayoutManager(context)
        // Turning off the item animator stops notifyDataSetChanged from animating every row each
        // time the selection changes.
        mBinding.recyclerView.itemAnimator = null
        mBinding.recyclerView.adapter = mAdapter
    }

    /**
     * Returns the first item whose flag is true, or null if nothing is selected or the list is not
     * yet created.
     */
    private fun getSelected() : BookMarkGroupBean.ItemBean? {
        mDataArray?.forEach {
            if(it.selected==true){
                return it
            }
        }
        return null
    }

    private fun loadGroupList() {
        if (mLoading) {
            return
        }
        mLoading = true
        val result = KBookMarkService.INSTANCE.getCompanyGroupList(mOffset, REQ_COUNT)

        // The callback is tied to the view lifecycle, so it is not delivered after the view is
        // destroyed.
        result.subscribe(viewLifecycleOwner, object : WResult.Callback<BookMarkGroupBean> {
            override fun onFailure(error: WCommonError) {
                // The flag is cleared in both callbacks so that a failed page can be requested
                // again by scrolling.
                mLoading = false

                WLog.log("getCompanyGroupList onViewCreated onFailure")

                if (!WNetworkUtil.isNetworkAvailable()) {
                    showToast(R.string.network_error)
                }
            }

            override fun onSuccess(bookMarkGroupBean: BookMarkGroupBean) {
                mLoading = false
                // New groups are appended, so earlier items and their selection flags are kept. A
                // null groups list adds nothing.
                bookMarkGroupBean.groups?.forEach {
                    mDataArray!!.add(it)
                }
                mAdapter.items = mDataArray!!
                mAdapter.notifyDataSetChanged()

                // next page starts after all loaded items
                mOffset = mDataArray?.size ?: 0

            }
        })
    }

    /**
     * Starts with an empty list and clears the loading flag before requesting the first page at
     * the current mOffset.
     */
    fun initData() {
        mDataArray = ArrayList()
        mLoading = false
        loadGroupList()
    }
}
