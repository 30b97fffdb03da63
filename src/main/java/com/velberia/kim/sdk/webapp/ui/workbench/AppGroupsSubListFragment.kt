/*
 * Shows one app group's apps as a paged list whose pages are fetched by an outside
 * AppGroupsSubListListener. The host must call setData, the click setters and
 * setAppGroupsSubListListener before onViewCreated, because that method reads them once when it
 * builds the adapter, binder and observers, and then starts the first refresh. loadAppList asks
 * the listener for a page at mDataOffset. Its callback only updates loadStatusLD, mDataOffset and
 * isFullPage, so rows appear only when the LiveData given to setData emits and refreshData redraws
 * the adapter. loadStatusLD lets only one request run at a time, and its observer drives the
 * spinner, the load-more footer and the toasts.
 */
package com.velberia.kim.sdk.webapp.ui.workbench

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.webapp.model.KIMAppBrief
import com.velberia.kim.api.webapp.model.KIMAppBriefData
import com.velberia.kim.sdk.webapp.constant.WoaConstant
import com.velberia.kim.sdk.webapp.util.TabIndexHelper
import com.velberia.kim.sdk.webapp.widget.page.PageMultiTypeAdapter
import com.velberia.kim.sdk.webapp.widget.page.PageRecyclerView
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.ChatFragmentAllAppSubPageBinding
import com.velberia.kim.sdk.workbench.databinding.ErrorPageLayoutBinding
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.recyclerview.listener.OnItemClickListener
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * 应用列表二级页面
 */
@Container(
    containerIndex = ContainerIndex.INDEX_FULL,
    tabIndex = TabIndex.TAB_3,
)
class AppGroupsSubListFragment : BaseFragment() {

    companion object {

        /**
         * Marks that no further page exists: loadAppList refuses a load-more while mDataOffset
         * holds this value, but a refresh resets it to FIRST_PAGE_OFFSET.
         */
        const val NO_MORE_PAGE_OFFSET = -1L
        const val FIRST_PAGE_OFFSET = 0L


        /**
         * Values kept in loadStatusLD; only FINISH, LOAD_FAIL and NO_MORE count as idle and allow
         * a new request.
         */
        const val REFRESH_STATUS = 0
        const val LOAD_MORE_STATUS = 1
        const val FINISH_LOAD_STATUS = 2
        const val LOAD_FAIL_STATUS = 3
        const val NO_MORE_LOAD_STATUS = 4

        /**
         * The id goes under WoaConstant.ID and is read back in onCreateView, where a missing value
         * becomes 0.
         */
        fun newInstance(id: Long): AppGroupsSubListFragment {
            return AppGroupsSubListFragment().apply {
                arguments = Bundle().apply {
                    putLong(WoaConstant.ID, id)
                }
            }
        }
    }


    private lateinit var mViewBinding: ChatFragmentAllAppSubPageBinding
    /**
     * Offset sent with the next request; set from result.nextOffset on success, left unchanged on
     * failure, so the next load-more asks for the same page again.
     */
    private var mDataOffset = FIRST_PAGE_OFFSET
    private var mID = 0L
    private lateinit var mAdapter: PageMultiTypeAdapter

    /**
     * Starts at FINISH_LOAD_STATUS so the first loadAppList call passes the idle check.
     */
    var loadStatusLD = MutableLiveData(FINISH_LOAD_STATUS) //记录整个加载状态

    private lateinit var mEmptyView: View

    /**
     * Held weakly, like the listeners below: once the host object is collected, each ?.get() call
     * here quietly does nothing.
     */
    private var mAppDataList: WeakReference<MutableLiveData<MutableList<KIMAppBrief>?>>? = null

    private var mAppGroupsSubListDataCL: WeakReference<AppGroupsSubListListener>? = null

    private var mOnItemClickListener: WeakReference<OnItemClickListener<KIMAppBrief>>? = null


    private var mOnCommonBtnClickListener: WeakReference<OnItemClickListener<KIMAppBrief>>? = null

    override fun watermarkGroup(): String {
        return "group_workbench"
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_FULL
    }

    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.appIndex()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setSwitchStatusBarModeEnable(false)
        mViewBinding = ChatFragmentAllAppSubPageBinding.inflate(layoutInflater, container, false)
        mID = arguments?.getLong(WoaConstant.ID)?:0L
        return mViewBinding.root
    }

    /**
     * Only observed in initDataListener during onViewCreated, so a list set after that is never
     * watched.
     */
    fun setData(model: MutableLiveData<MutableList<KIMAppBrief>?>) {
        mAppDataList = WeakReference(model)
    }

    /**
     * Read once when AllAppBinder is built in initRecyclerView; setting a listener later does not
     * reach the binder.
     */
    fun setItemClick(listener: OnItemClickListener<KIMAppBrief>) {
        mOnItemClickListener = WeakReference(listener)
    }

    fun setCommonOptItemClick(listener: OnItemClickListener<KIMAppBrief>) {
        mOnCommonBtnClickListener = WeakReference(listener)
    }

    fun setAppGroupsSubListListener(listener: AppGroupsSubListListener) {
        mAppGroupsSubListDataCL = WeakReference(listener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached before inflate() so the empty image and text are filled in on
        // inflation; the view stays inflated and refreshData only toggles its visibility.
        mViewBinding.viewStubEmpty.setOnInflateListener { _, inflated ->
            ErrorPageLayoutBinding.bind(inflated).let {
                it.errorImg.setImageResource(R.drawable.pic_app_empty)
                it.tvError.text = resources.getString(R.string.app_not_app)
            }
        }
        mEmptyView = mViewBinding.viewStubEmpty.inflate()
        initRecyclerView()
        initDataListener()
        loadAppList(true)
        mViewBinding.swipeRefresher.isRefreshing = true
    }

    private fun initRecyclerView() {
        mAdapter = PageMultiTypeAdapter(
            object : PageMultiTypeAdapter.OnItemChangeCallBack {
                // Any difference in these five fields makes the row rebind.
                override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                    return if (oldItem is KIMAppBrief && newItem is KIMAppBrief) {
                        oldItem.icon == newItem.icon
                                && oldItem.name == newItem.name
                                && oldItem.homePage == newItem.homePage
                                && oldItem.favoriteStatus == newItem.favoriteStatus
                                && oldItem.badgeCount == newItem.badgeCount
                    } else false
                }

                override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                    return if (oldItem is KIMAppBrief && newItem is KIMAppBrief) {
                        oldItem.appId == newItem.appId
                    } else false
                }

                // A payload is produced only for the same appId with a changed isFavorite; for
                // example, false to true gives a Bundle with updateCommonBtn=true. Every other
                // case returns null and gets a full rebind.
                override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
                    return if (oldItem is KIMAppBrief && newItem is KIMAppBrief) {
                        if (oldItem.appId == newItem.appId && oldItem.isFavorite != newItem.isFavorite) {
                            Bundle().also {
                                it.putBoolean("updateCommonBtn", newItem.isFavorite)
                            }
                        } else null
                    } else null
                }
            }
        )



        mAdapter.register(
            KIMAppBrief::class.java,
            AllAppBinder(
                mOnItemClickListener = mOnItemClickListener?.get(),
                mOnCommonBtnClickListener = mOnCommonBtnClickListener?.get(),
                fragment = this
            )
        )

        mViewBinding.recyclerview.layoutManager =
            RecyclerViewNoBugLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mViewBinding.recyclerview.adapter = mAdapter
        // Reaching the end of the list calls loadAppList(false), which may still be ignored by its
        // idle and last-page checks.
        mViewBinding.recyclerview.initGestureDetector(object : PageRecyclerView.OnPageLoadListener {
            override fun startLoadMore() {
                loadAppList(false)
            }
        })

        mViewBinding.swipeRefresher.setOnRefreshListener {
            loadAppList(true)
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        // Empties the shared list in place, without posting a new value, before the reference is
        // dropped.
        mAppDataList?.get()?.value?.clear()
        mAppDataList?.clear()
        mAppDataList = null


        // Made before the listener reference is cleared; because the callback is null, nothing can
        // report back into this destroyed fragment.
        mAppGroupsSubListDataCL?.get()?.getAppGroupsSubList(0L, false, 0L, null)

        mAppGroupsSubListDataCL?.clear()
        mAppGroupsSubListDataCL = null

        mOnItemClickListener?.clear()
        mOnItemClickListener = null

        mOnCommonBtnClickListener?.clear()
        mOnCommonBtnClickListener = null

        mViewBinding.recyclerview.close()
        mViewBinding.swipeRefresher.setOnRefreshListener(null)
        mViewBinding.swipeRefresher.removeAllViews()
        mAdapter.clear()
    }

    interface AppGroupsSubListListener {
        fun getAppGroupsSubList(
            id: Long,
            isRefresh: Boolean,
            offset: Long,
            resultCB: WResult.Callback<KIMAppBriefData>?
        )
    }


    /**
     * 加载数据监听
     */
    private fun initDataListener() {
        // Any emission stops the spinner; a null list is drawn as empty, which shows the empty
        // view.
        mAppDataList?.get()?.observe(viewLifecycleOwner) {
            mViewBinding.swipeRefresher.isRefreshing = false
            refreshData(it ?: mutableListOf())
        }
        // Maps each load state to spinner and footer visibility; the fail and no-more states also
        // show a toast on every emission.
        loadStatusLD.observe(viewLifecycleOwner) {
            when (it) {
                REFRESH_STATUS -> {
                    mViewBinding.swipeRefresher.isRefreshing = true
                    mAdapter.hideLoadMoreView()
                }

                LOAD_MORE_STATUS -> {
                    mViewBinding.swipeRefresher.isRefreshing = false
                    mAdapter.showLoadMoreView()
                }

                FINISH_LOAD_STATUS -> {
                    mViewBinding.swipeRefresher.isRefreshing = false
                    mAdapter.hideLoadMoreView()
                }

                LOAD_FAIL_STATUS -> {
                    mViewBinding.swipeRefresher.isRefreshing = false
                    mAdapter.hideLoadMoreView()
                    WToastUtil.show(R.string.load_more_fail)
                }

                NO_MORE_LOAD_STATUS -> {
                    mViewBinding.swipeRefresher.isRefreshing = false
                    mAdapter.hideLoadMoreView()
                    WToastUtil.show(R.string.no_more_data)
                }
            }
        }
    }


    /**
     * Example: a status of LOAD_MORE_STATUS returns at once. A status of FINISH with isRefresh
     * false and mDataOffset -1 also returns. A refresh with offset -1 proceeds and resets the
     * offset to 0. The status is set before the request, so a second call made while it runs is
     * rejected.
     */
    private fun loadAppList(isRefresh: Boolean) {
        val value = loadStatusLD.value
        val isLoadFinish = value == FINISH_LOAD_STATUS || value == LOAD_FAIL_STATUS ||
                value == NO_MORE_LOAD_STATUS
        val isLoadFull = !isRefresh && mDataOffset == NO_MORE_PAGE_OFFSET
        if (!isLoadFinish || isLoadFull) {
            //如果没有加载完成或者已经加载到最后一页的话,直接返回
            return
        }
        if (isRefresh) {
            loadStatusLD.value = REFRESH_STATUS
            mDataOffset = FIRST_PAGE_OFFSET
        } else {
            loadStatusLD.value = LOAD_MORE_STATUS
        }
        mAppGroupsSubListDataCL?.get()?.getAppGroupsSubList(
            mID,
            isRefresh, mDataOffset, object : WResult.Callback<KIMAppBriefData> {
                override fun onSuccess(result: KIMAppBriefData) {
                    loadStatusLD.value = FINISH_LOAD_STATUS
                    // A nextOffset of -1 blocks any further load-more until the next refresh.
                    mDataOffset = result.nextOffset
                    // Twenty or more apps counts as a full page, so 20 gives true and 12 gives
                    // false. refreshData passes whatever value this holds when the list next
                    // emits.
                    isFullPage = result.apps.size >= 20
                }

                override fun onFailure(error: WCommonError) {
                    // The offset stays as it was, so a retry repeats the same page.
                    loadStatusLD.value = LOAD_FAIL_STATUS
                }
            })
    }

    var isFullPage = false


    /**
     * Copies the items into a fresh list. When the input is empty, the adapter gets an empty list,
     * the empty view is shown and the RecyclerView is hidden.
     */
    private fun refreshData(newData: MutableList<out Any>) {
        val data: MutableList<Any> = ArrayList()
        val size = newData.size
        if (size == 0) {
            mEmptyView.visibility = View.VISIBLE
            mViewBinding.recyclerview.visibility = View.GONE
        } else {
            mEmptyView.visibility = View.GONE
            mViewBinding.recyclerview.visibility = View.VISIBLE
            data.addAll(newData)
        }
        mAdapter.setNewData(data,isFullPage)
        // Redraws every row after setNewData, even where the item callback above could have
        // matched rows.
        mAdapter.notifyDataSetChanged()
    }


}
