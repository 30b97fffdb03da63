/*
 * Shows a paged, pull-to-refresh list of KIMAppBrief items for one id taken from the arguments,
 * whose rows can be added to the bottom navigation. Fetching is handed to an
 * AddMainTabBarItemSubListListener. Rows are rendered only from the MutableLiveData passed to
 * setData, which the fragment observes. The fetch callback only updates loadStatusLD, the paging
 * offset and isFullPage. loadStatusLD works as a small state machine: a new request starts only
 * from a finished, failed or no-more state. setData, setAddClickListener and setItemDataCallback
 * must be called before onViewCreated, because the observer and the row binder read them there.
 */
package com.velberia.kim.sdk.webapp.ui.navigation.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.kim.api.webapp.model.KIMAppBrief
import com.velberia.kim.api.webapp.model.KIMAppBriefData
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.talk.KIMTalkReceiver
import com.velberia.kim.sdk.webapp.constant.WoaConstant
import com.velberia.kim.sdk.webapp.ui.navigation.add.event.AddedAppMainTabBarItemEvent
import com.velberia.kim.sdk.webapp.util.TabIndexHelper
import com.velberia.kim.sdk.webapp.widget.page.PageMultiTypeAdapter
import com.velberia.kim.sdk.webapp.widget.page.PageRecyclerView
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.ChatFragmentAllAppSubPageBinding
import com.velberia.kim.sdk.workbench.databinding.ErrorPageLayoutBinding
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.lang.ref.WeakReference

/**
 * 底部导航-二级列表界面
 */
class AddMainTabBarItemSubListFragment : BaseFragment(), KIMTalkReceiver {
    /**
     * Values of loadStatusLD; REFRESH_STATUS and LOAD_MORE_STATUS mean a request is in flight and
     * block any new load.
     */
    companion object {
        const val LOAD_MORE_STATUS = 1  //loading
        const val FINISH_LOAD_STATUS = 2 //加载完成
        const val LOAD_FAIL_STATUS = 3  //loading fail
        const val NO_MORE_LOAD_STATUS = 4  //没有更多数据了
        const val REFRESH_STATUS = 0
        const val FIRST_PAGE_OFFSET: Long = 0
        /**
         * A nextOffset equal to this value stops load-more; a refresh resets the offset to
         * FIRST_PAGE_OFFSET anyway.
         */
        const val NO_MORE_PAGE_OFFSET: Long = -1

        /**
         * The id goes into the arguments so that onCreateView can read it back into mID.
         */
        fun newInstance(id: Long): AddMainTabBarItemSubListFragment {
            val fragment = AddMainTabBarItemSubListFragment()
            val bundle = Bundle()
            bundle.putLong(WoaConstant.ID, id)
            fragment.arguments = bundle
            return fragment
        }
    }

    protected lateinit var mAdapter: PageMultiTypeAdapter


    private var mDataOffset = FIRST_PAGE_OFFSET
    private lateinit var mViewBinding: ChatFragmentAllAppSubPageBinding
    private lateinit var mEmptyView: View
    /**
     * Held weakly, so the caller must keep its own reference; if the referent is gone when the
     * view is created, no observer is registered and no rows appear.
     */
    private var mAppDataList: WeakReference<MutableLiveData<MutableList<KIMAppBrief>>>? = null  //标签数据
    protected var mAppGroupsSubListDataCL: AddMainTabBarItemSubListListener? = null  //一级标签数据接口
    protected var mAddClickListener: AddClickListener? = null  //添加应用到底部导航回调
    /**
     * Starts as FINISH_LOAD_STATUS so that the first loadAppList call passes the canLoad check.
     */
    var loadStatusLD: MutableLiveData<Int> = MutableLiveData(FINISH_LOAD_STATUS)
    protected var mItemDataCallback: ItemDataCallback? = null
    /**
     * Set from the size of the last fetched page and passed to setNewData when rows are redrawn.
     */
    var isFullPage = false  //是否是满页

    private var mID = 0L  //标签id

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_FULL
    }

    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.appIndex()
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setSwitchStatusBarModeEnable(false)
        mViewBinding = ChatFragmentAllAppSubPageBinding.inflate(layoutInflater, container, false)
        // Falls back to 0 when the fragment was built without arguments.
        mID = arguments?.getLong(WoaConstant.ID) ?: 0
        return mViewBinding.root
    }

    fun setData(model: MutableLiveData<MutableList<KIMAppBrief>>) {
        mAppDataList = WeakReference(model)
    }



    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached before the stub is inflated, so it runs during the inflate call
        // on the next statement. The empty view therefore exists from the start and refreshData
        // only switches its visibility.
        mViewBinding.viewStubEmpty.setOnInflateListener { _, inflated ->
            val errorPageBinding = ErrorPageLayoutBinding.bind(inflated)
            errorPageBinding.errorImg.setImageResource(R.drawable.pic_app_empty)
            errorPageBinding.tvError.text = resources.getString(R.string.app_not_app)
        }
        mEmptyView = mViewBinding.viewStubEmpty.inflate()
        initRecyclerView()
        // Observers are registered before the first load so that the status changes and data from
        // that load are handled.
        initDataListener()

        KIMTalkManager.registerReceiver(this)

        loadAppList(true)
        // Turns the spinner on directly; the data observer and each non-refresh status turn it off
        // again.
        mViewBinding.swipeRefresher.isRefreshing = true
    }

    private fun initRecyclerView() {
        mAdapter = PageMultiTypeAdapter(object : PageMultiTypeAdapter.OnItemChangeCallBack {
            // Rows count as the same item only when both are KIMAppBrief with equal appId.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem is KIMAppBrief && newItem is KIMAppBrief && oldItem.appId == newItem.appId
            }

            // Only these five fields decide whether a row's content changed; changes to any other
            // field are not detected here.
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem is KIMAppBrief && newItem is KIMAppBrief
                        && oldItem.icon == newItem.icon
                        && oldItem.name == newItem.name
                        && oldItem.homePage == newItem.homePage
                        && oldItem.favoriteStatus == newItem.favoriteStatus
                        && oldItem.badgeCount == newItem.badgeCount
            }

            // When only isFavorite flips for the same app, a Bundle carrying "updateCommonBtn"
            // lets the binder do a partial update; returning null asks for a full rebind.
            override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
                // 当是应用并且(不)被收藏的标识发生改变
                if (oldItem is KIMAppBrief && newItem is KIMAppBrief
                    && oldItem.appId == newItem.appId && oldItem.isFavorite != newItem.isFavorite
                ) {
                    val bundle = Bundle()
                    bundle.putBoolean("updateCommonBtn", newItem.isFavorite)
                    return bundle
                }
                return null
            }
        })
        // Must run after mAdapter is assigned, because it registers the binder on it.
        initBinder()

        mViewBinding.recyclerview.layoutManager =
            RecyclerViewNoBugLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mViewBinding.recyclerview.adapter = mAdapter
        // Scrolling to the page end asks for the next page with isRefresh false.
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
        KIMTalkManager.unRegisterReceiver(this)
        // This clears the caller's list object itself, not a copy, before the reference is
        // dropped.
        mAppDataList?.get()?.value?.clear()
        mAppDataList?.clear()
        mAppDataList = null
        // Calls the listener once with a zero id and offset and a null callback before releasing
        // it.
        mAppGroupsSubListDataCL?.getAddMainTabBarItemSubList(0L, false, 0L, null)
        mAppGroupsSubListDataCL = null
        mViewBinding.recyclerview.close()
        mViewBinding.swipeRefresher.setOnRefreshListener(null)
        mViewBinding.swipeRefresher.removeAllViews()
        mAdapter.clear()
    }

    /**
     * 初始化绑定类
     */
    private fun initBinder() {
        // The binder receives the listener values current at this moment; setter calls made
        // afterwards do not reach it.
        mAdapter.register(
            KIMAppBrief::class.java, AddMainTabBarItemBinder(
                mAddClickListener,
                mItemDataCallback,
                this
            )
        )
    }

    /**
     * 初始化数据监听
     */
    private fun initDataListener() {
        // Each emission stops the spinner and redraws the whole list.
        mAppDataList?.get()?.observe(viewLifecycleOwner) {
            mViewBinding.swipeRefresher.isRefreshing = false
            refreshData(it)
        }
        // Maps each status to the spinner and footer state; the no-more and failed states also
        // show a toast.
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
                NO_MORE_LOAD_STATUS -> {
                    mViewBinding.swipeRefresher.isRefreshing = false
                    mAdapter.hideLoadMoreView()
                    WToastUtil.show(R.string.no_more_data)
                }
                LOAD_FAIL_STATUS -> {
                    mViewBinding.swipeRefresher.isRefreshing = false
                    mAdapter.hideLoadMoreView()
                    WToastUtil.show(R.string.load_more_fail)
                }
            }
        }
    }

    /**
     * 加载一级标签下应用数据
     * @param isRefresh true:隐藏底部加载中加载布局，不显示提示，false反之
     */
    private fun loadAppList(isRefresh: Boolean) {
        // A pull-to-refresh that arrives while a load-more is running is ignored, because
        // LOAD_MORE_STATUS is not in this set.
        val canLoad = loadStatusLD.value == FINISH_LOAD_STATUS
                || loadStatusLD.value == LOAD_FAIL_STATUS
                || loadStatusLD.value == NO_MORE_LOAD_STATUS
        // Only load-more is stopped at the last page. For example, with mDataOffset at -1, a
        // scroll-triggered call is skipped, while a refresh resets the offset to 0 and fetches
        // again.
        val noMore = !isRefresh && mDataOffset == NO_MORE_PAGE_OFFSET
        if (canLoad && !noMore) {
            if (isRefresh) {
                loadStatusLD.value = REFRESH_STATUS
                mDataOffset = FIRST_PAGE_OFFSET
            } else
                loadStatusLD.value = LOAD_MORE_STATUS

            mAppGroupsSubListDataCL?.getAddMainTabBarItemSubList(mID, isRefresh, mDataOffset,
                object : WResult.Callback<KIMAppBriefData> {
                    // The fetched apps are not added here; they reach the screen through the
                    // observed LiveData.
                    override fun onSuccess(result: KIMAppBriefData) {
                        loadStatusLD.value = FINISH_LOAD_STATUS
                        mDataOffset = result.nextOffset
                        // A page of 20 or more apps counts as full: 20 gives true, 19 gives false.
                        isFullPage = result.apps.size >= 20
                    }

                    override fun onFailure(error: WCommonError) {
                        // mDataOffset is left unchanged, so the next load-more asks for the same
                        // page again.
                        loadStatusLD.value = LOAD_FAIL_STATUS
                    }
                })
        }
    }

    /**
     * 刷新数据
     */
    private fun refreshData(newData: List<Any>) {
        // A fresh list is handed to the adapter rather than the observed list itself.
        val dataList = mutableListOf<Any>()
        // With no data, the empty view replaces the list and the adapter receives an empty list.
        if (newData.size == 0) {
            mEmptyView.visibility = View.VISIBLE
            mViewBinding.recyclerview.visibility = View.GONE
        } else {
            mEmptyView.visibility = View.GONE
            mViewBinding.recyclerview.visibility = View.VISIBLE
            dataList.addAll(newData)
        }
        mAdapter.setNewData(dataList, isFullPage)
        mAdapter.notifyDataSetChanged()
    }

    @Override
    override fun onReceiveEvent(event: KIMEvent) {
        when (event) {
            is AddedAppMainTabBarItemEvent -> {
                // If the adapter has no items, the event is ignored. Otherwise only the first
                // KIMAppBrief whose appId matches event.itemKey is redrawn.
                val items = mAdapter.items ?: return
                for (index in 0 until items.size) {
                    val item = items[index]
                    if (item != null && item is KIMAppBrief && item.appId == event.itemKey) {
                        mAdapter.notifyItemChanged(index)
                        break
                    }
                }
            }
        }
    }

    /**
     * 设置添加应用到底部导航回调
     */
    fun setAddClickListener(listener: AddClickListener) {
        this.mAddClickListener = listener
    }

    /**
     * Unlike the other two listeners, this one is read on every load, so it can be set any time
     * before the first fetch.
     */
    fun setAddMainTabBarItemSubListListener(listener: AddMainTabBarItemSubListListener) {
        this.mAppGroupsSubListDataCL = listener
    }

    fun setItemDataCallback(callback: ItemDataCallback) {
        mItemDataCallback = callback
    }

    /**
     * resultCB only drives status and paging, and onDestroy passes null for it; rows must arrive
     * through the LiveData given to setData.
     */
    interface AddMainTabBarItemSubListListener {
        fun getAddMainTabBarItemSubList(
            id: Long,
            isRefresh: Boolean,
            offset: Long,
            resultCB: WResult.Callback<KIMAppBriefData>?
        )
    }

    @Override
    override fun watermarkGroup(): String {
        return "group_workbench"
    }
}
