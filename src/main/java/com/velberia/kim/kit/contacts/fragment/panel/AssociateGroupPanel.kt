/*
 * Drives a drill-down list for picking associated groups: a first level of companies and units,
 * then department and member nodes inside one company, with a breadcrumb trail recording the path.
 * init must run before any other public method, because it wires the list, breadcrumb and error
 * views and then sets mHasInit; initFirstData resets state and loads the first level either from a
 * passed list or from the web service. Clicking a row pushes a breadcrumb item, empties the list
 * and loads that level through fetchNodeDatas (remote, paged) or fetchMyCompanyLevel (repository,
 * one shot). Each loaded level is kept as a LevelCache in levelCacheMap under the same key its
 * breadcrumb item uses, so going back through the breadcrumb or the title-bar back button restores
 * the list from the cache without a request. The three row binders share one item layout and style
 * it by item class, type, selection support and multi-select state.
 */
package com.velberia.kim.kit.contacts.fragment.panel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.contacts.ISelection
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.databinding.ItemContactsAssociateGroupPanelBinding
import com.velberia.kim.kit.contacts.databinding.ItemContactsCompanyBinding
import com.velberia.kim.kit.contacts.model.AssociateGroupItem
import com.velberia.kim.kit.contacts.model.AssociateGroupNodeResult
import com.velberia.kim.kit.contacts.model.AssociateGroupResult
import com.velberia.kim.kit.contacts.model.BreadcrumbLevel
import com.velberia.kim.kit.contacts.model.Levels
import com.velberia.kim.kit.contacts.model.NodeType
import com.velberia.kim.kit.contacts.model.RelateOrganizeSourceRequestType
import com.velberia.kim.kit.contacts.model.Users
import com.velberia.kim.kit.contacts.repository.ContactsDataRepository
import com.velberia.kim.kit.contacts.stat.ContactStatUtil
import com.velberia.kim.kit.contacts.ui.breadcrumb.BaseBreadcrumbView
import com.velberia.kim.kit.contacts.util.AvatarLoaderUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wrecycler.base.RecyclerSlideHelper
import com.norvavio.woa.lib.wrecycler.v2.viewbinding.BaseViewBindingRecyclerAdapter
import com.norvavio.woa.lib.wrecycler.viewbinding.BaseViewBindingBindView
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 关联群组面板
 */
class AssociateGroupPanel : FrameLayout {
    /**
     * 选择类型改变回调
     */
    interface Callback {
        /**
         * 事件回调
         *
         * @param type
         * @param data
         */
        fun onEvent(@RequestType type: Int, data: Any?)

        /**
         * 点击item回调
         *
         * @param v
         * @param position
         * @return true 表示不处理默认的点击逻辑
         */
        fun onItemClick(v: View, position: Int, item: AssociateGroupNodeItem): Boolean

        /**
         * 部门选择状态改变监听
         *
         * @param isSelected
         */
        fun onDepartmentSelected(isSelected: Boolean, level: Levels.Level)

        /**
         * 点击部门直属点后，回传部门解析map，用于初始化面包屑的层级
         *
         * breadcrumbLevelMap 从能直属点对应的部门进入这次进入的部门id,解析层级
         */
        fun onBreadCrumbLevelMap() : Map<String, Array<BreadcrumbLevel>>?
    }

    /**
     * 事件类型
     *
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class RequestType{
        /**
         * Event codes passed to Callback.onEvent: the show code is sent whenever the panel drills
         * below the first level, the hide code when breadcrumb navigation returns to LEVEL_ROOT.
         */
        companion object {
            const val REQUEST_SHOW_SUB_CLOSE_BUTTON = 0x01
            const val REQUEST_HIDE_SUB_CLOSE_BUTTON = 0x02
        }
    }

    /**
     * Set only at the end of init; the public entry points return early, or return false, while it
     * is false, because the lateinit views, adapter and lifecycle owner do not exist yet.
     */
    private var mHasInit: Boolean = false

    /**
     * 是否加载中
     */
    internal var mIsLoading: Boolean = false

    /**
     * 当前来源
     */
    @RelateOrganizeSourceRequestType
    private var currentSource: Int = 0

    /**
     * 绑定
     */
    internal lateinit var mBinding: ItemContactsAssociateGroupPanelBinding

    /**
     * viewLifecycleOwner
     */
    private lateinit var mViewLifecycleOwner: LifecycleOwner

    /**
     * fragment
     */
    private lateinit var mAttachFragment: Fragment

    /**
     * 选择接口
     */
    private lateinit var mSelection: ISelection

    /**
     * 是否是第一层
     */
    private var mIsRootLevel = true

    /**
     * 错误页
     */
    private lateinit var mErrorView: View

    /**
     * 错误页重试
     */
    private lateinit var mRetryView: TextView

    /**
     * 选择回调
     */
    private var mCallback: Callback? = null

    /**
     * 顶部直属单位分割线左边距
     */
    private val mDividerMarginStartRoot = WDisplayUtil.dip2px(16f)

    /**
     * 第一层直属部门分割线左边距
     */
    private val mDividerMarginStartDirectDepart = WDisplayUtil.dip2px(50f)

    /**
     * 第一层直属部门文本左边距
     */
    private val mTextMarginStartDirectDepart = WDisplayUtil.dip2px(9f)

    /**
     * 第一层直属部门左边图标大小
     */
    private val mIconDirectDepartSize = WDisplayUtil.dip2px(24f)

    /**
     * 顶部直属单位图标大小
     */
    private val mIconRootSize = WDisplayUtil.dip2px(38f)

    /**
     * 当前单位的id
     */
    private var mCurrentCompUid: String = ""

    /**
     * 当前层的所有部门数据
     */
    private var currentLevel = LevelCache()

    /**
     * 缓存每层的情况，为了回退判断，如果item去重，当回退时可能出现重复问题
     */
    private val levelCacheMap = HashMap<String, LevelCache>()

    /**
     * 仓库
     */
    internal val mContactsDataRepository = ContactsDataRepository()

    /**
     * 适配器
     */
    private lateinit var mAdapter: AssociateGroupAdapter

    /**
     * Each constructor inflates the panel layout attached to this view, so mBinding exists before
     * init looks up the error views inside it.
     */
    constructor(context: Context) : super(context) {
        mBinding = ItemContactsAssociateGroupPanelBinding.inflate(LayoutInflater.from(context), this, true);
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        mBinding = ItemContactsAssociateGroupPanelBinding.inflate(LayoutInflater.from(context), this, true);
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        mBinding = ItemContactsAssociateGroupPanelBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 初始化
     *
     * @param attachFragment
     */
    fun init(selection: ISelection, attachFragment: Fragment){
        mErrorView = mBinding.root.findViewById(R.id.errorView)
        mRetryView = mBinding.root.findViewById(R.id.error_view_retry)
        mSelection = selection
        mAttachFragment = attachFragment
        // The fragment's view lifecycle owner must already exist when init is called; it scopes
        // the web-service subscriptions and the coroutine in fetchMyCompanyLevel.
        mViewLifecycleOwner = attachFragment.viewLifecycleOwner
        // The binders registered here receive mSelection, so selection has to be assigned before
        // this call.
        initRecyclerView()
        initBreadcrumbView()
        mHasInit = true
    }

    /**
     * 点击返回按钮
     *
     * @return 返回true代表消费事件,false不消费
     */
    fun onClickTitleBarBackBtn(): Boolean {
        // Before init there is no level to go back from, so the back press is left to the host.
        if (!mHasInit) {
            return false
        }
        //如果是第一层，不做处理
        if (!mIsRootLevel) {
            // Below the first level the last breadcrumb item is dropped and the list is restored
            // from the cache of the item now on top; at the first level false lets the host handle
            // the press.
            mBinding.breadcrumb.backOne()
            //回退后刷新自己
            val lastestLevel = mBinding.breadcrumb.getLastestLevel()
            // If the breadcrumb has no item left, nothing is restored, but the press still counts
            // as consumed.
            if (lastestLevel != null) {
                handleBreadcrumbBack(lastestLevel.id)
            }
            return true
        }
        return false
    }

    /**
     * 切换显示直属单位
     *
     * @param source 请求来源
     */
    fun initFirstData(@RelateOrganizeSourceRequestType source: Int, mySubCompanys: List<Levels.Level>, associateTitle: String) {
        // Without init the call is dropped, tracking event included.
        if (!mHasInit) {
            return
        }
        //上报埋点
        ContactStatUtil.trackingAssociateGroupShow()
        // reset clears the breadcrumb and replaces currentLevel with a fresh LevelCache whose
        // nextId is FIRST_PAGE_NEXTID, so the fetch below is handled as a first page.
        reset()
        //因为没有父单位的id，所以设置默认值为"root"
        //这样进行直属单位加载更多逻辑时，表示第一次拉取，需要加mySubCompanys
        mBinding.breadcrumb.pushItem(BaseBreadcrumbView.BaseItem(LEVEL_ROOT, associateTitle))
        // Source 0 shows only the passed units with no request; any other source fetches remote
        // groups and puts the passed units in front of them on the first page.
        if(source == 0){
            showSubCompany(mySubCompanys)
        }else {
            fetchRootDatas(source, mySubCompanys)
        }
    }

    /**
     * The passed units form a complete level: hasNext false keeps the bottom-scroll listener from
     * paging, and caching under LEVEL_ROOT lets breadcrumb navigation restore it.
     */
    private fun showSubCompany(mySubCompanys: List<Levels.Level>) {
        currentLevel.datas = mutableListOf()
        currentLevel.datas.addAll(mySubCompanys as Collection<Any>)
        currentLevel.hasNext = false
        levelCacheMap[LEVEL_ROOT] = currentLevel
        mAdapter.forceSubmitList(currentLevel.datas)
    }

    /**
     * 刷新适配器
     */
    fun refresh() {
        if (!mHasInit) {
            return
        }
        // A full rebind makes every visible row reread its selection state from mSelection.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 更新多选选择状态
     *
     * @param multiSelect 是否多选
     */
    fun updateMultiSelectStatus(multiSelect: Boolean) {
        if (!mHasInit) {
            return
        }
        // BindViewNode reads mCheckable: when false, row checkboxes stay hidden even for
        // selectable rows; the full rebind applies a change to all visible rows at once.
        mCheckable = multiSelect
        mAdapter.notifyDataSetChanged()
    }

    private var mCheckable: Boolean = false

    /**
     * 重置
     */
    private fun reset() {
        // Clearing the flag keeps the bottom-scroll listener from being blocked by a request left
        // over from the previous session.
        mIsLoading = false
        mIsRootLevel = true
        mBinding.breadcrumb.clearItem()
        currentLevel = LevelCache()
        // Only the shown list is emptied; levelCacheMap keeps its entries, and the first-level
        // entry is replaced when the new first level is stored.
        mAdapter.submitList(null)
        showEmptyView(false)
        hideErrorView()
    }

    /**
     * 初始化面包屑头部
     */
    private fun initBreadcrumbView() {
        // The cast allows a typed click listener on the breadcrumb; a tapped item pops every level
        // after it, then the list is restored from that item's cache.
        @Suppress("UNCHECKED_CAST")
        (mBinding.breadcrumb as BaseBreadcrumbView<BaseBreadcrumbView.BaseItem>).onItemClickListener = {
            val item = it as BaseBreadcrumbView.BaseItem
            //移除在改id后面的所有层级
            mBinding.breadcrumb.popupToLevel(item.id)
            //左上角图标处理
            handleBreadcrumbBack(item.id)
        }
    }

    /**
     * 回退处理
     *
     * @param levelId
     */
    private fun handleBreadcrumbBack(levelId: String) {
        //回到第一层
        if (levelId == LEVEL_ROOT) {
            // Only reaching LEVEL_ROOT marks the panel as first level again, which is what lets
            // onClickTitleBarBackBtn return false to the host.
            mIsRootLevel = true
            mCallback?.onEvent(RequestType.REQUEST_HIDE_SUB_CLOSE_BUTTON, null)
        }
        //回到level,显示对应的层级
        val cache = levelCacheMap[levelId]
        // The breadcrumb id doubles as the cache key, LEVEL_ROOT for the first level and
        // getLevelKey output below it; a level whose load failed, or whose first web-service page
        // was empty, was never stored and is only logged.
        if (cache != null) {
            // currentLevel now refers to the cached object itself, so later paging on this level
            // keeps updating the cache entry.
            currentLevel = cache
            mAdapter.submitList(currentLevel.datas)
        } else {
            WLog.log("Contacts-AssociateGroupPanel", "handleBreadcrumbBack:levelId=$levelId")
        }
        // Error and empty views of the level just left are hidden whether or not a cache entry was
        // found.
        hideErrorView()
        showEmptyView(false)
    }

    /**
     * 拼接层级缓存的key  "compId,levelId"
     *
     * @param compId 单位id
     * @param levelId 当前层级id
     * @return
     */
    private fun getLevelKey(compId: String, levelId: String): String {
        // For example compId "88" and levelId "0" give "88,0"; including the company keeps the
        // same department id in two companies in separate cache entries.
        return "$compId,$levelId"
    }

    /**
     * 列表初始化
     */
    private fun initRecyclerView() {
        mBinding.list.setHasFixedSize(true)
        mBinding.list.layoutManager = LinearLayoutManager(context)
        mAdapter = AssociateGroupAdapter()
        mBinding.list.adapter = mAdapter
        // Binders are registered per item class: AssociateGroupItem rows for remote first-level
        // groups, Levels.Level rows for the caller's own units, AssociateGroupNodeItem rows for
        // departments and members.
        mAdapter.register(BindViewRoot(mSelection))
        mAdapter.register(BindViewMyCompany())
        mAdapter.register(BindViewNode(mSelection))
        //滚动事件监听
        RecyclerSlideHelper(mBinding.list).addOnSlideListener(object : RecyclerSlideHelper.SimpleOnSlideListener() {
            // Fires when the list reaches its bottom and loads the next page of whatever level
            // currentLevel describes.
            override fun onSlideBottom(recyclerView: RecyclerView) {
                //防止重复触发
                WLog.debugLog("123456","mIsLoading="+mIsLoading+",hasNext="+currentLevel.hasNext)
                // mIsLoading blocks a second page request while one is in flight, and hasNext
                // false marks a level as fully loaded, as levels from showSubCompany and
                // fetchMyCompanyLevel always are.
                if (mIsLoading || !currentLevel.hasNext) {
                    return
                }
                //底部加载
                if (currentLevel.nodeId == LEVEL_ROOT) {
                    //第一层直属单位
                    fetchRootDatas(currentSource, emptyList())
                } else {
                    //后面层级集合
                    //nextType传当前最后一条数据的type,用于判断继续拉取成员还是部门
                    fetchNodeDatas(currentLevel.nodeId, currentLevel.nextId, currentLevel.nextType)
                }
            }
        })
        // Row clicks dispatch on the item class; each drill-down pushes a breadcrumb item whose id
        // equals the cache key the following load stores under, then empties the list before
        // loading.
        mAdapter.setOnItemClickLitener { v, position, obj ->
            when (obj) {
                is AssociateGroupItem -> {
                    // A remote group switches the company context: mCurrentCompUid is sent by
                    // fetchNodeDatas and used in every cache key built afterwards.
                    mCurrentCompUid = obj.compUid
                    mCallback?.onEvent(RequestType.REQUEST_SHOW_SUB_CLOSE_BUTTON, null)
                    mIsRootLevel = false
                    //面包屑记录选择，这里记录单位id当做是第一层的id
                    mBinding.breadcrumb.pushItem(
                            BaseBreadcrumbView.BaseItem(getLevelKey(mCurrentCompUid, "0"), obj.name))
                    clearRecyclerViewItems()
                    // Node id "0" with nextId "0" and type 0 requests the first page of the
                    // company's top level, cached under getLevelKey(mCurrentCompUid, "0") to match
                    // the breadcrumb item just pushed.
                    fetchNodeDatas("0", "0", 0)
                }
                is AssociateGroupNodeItem -> {
                    // With no callback, null == false is false and node clicks do nothing; the
                    // default handling runs only when the callback returns false.
                    if (mCallback?.onItemClick(v, position, obj) == false) {
                        // Only type 0 (department) drills down; any other type needs no navigation
                        // here.
                        when (obj.type) {
                            0 -> {
                                mBinding.breadcrumb.pushItem(
                                        BaseBreadcrumbView.BaseItem(getLevelKey(mCurrentCompUid, obj.id), obj.name))
                                clearRecyclerViewItems()
                                // Nodes that carry a Levels.Level keep loading through the
                                // repository with that level's company and id; nodes without one
                                // stay on the paged web service.
                                if(obj.isMyCompanyNode()){
                                    fetchMyCompanyLevel(obj.level!!.compId, obj.level!!.id.toString())
                                }else {
                                    fetchNodeDatas(obj.id, "0", 0)
                                }
                            }
                            else -> {}
                        }
                    }
                }
                is Levels.Level -> {
                    // For the caller's own unit the numeric compId becomes mCurrentCompUid, so its
                    // cache keys are built from the level's own company and id.
                    val compId = obj.compId
                    val deptId = obj.id.toString()
                    mCurrentCompUid = obj.compId.toString()
                    mCallback?.onEvent(RequestType.REQUEST_SHOW_SUB_CLOSE_BUTTON, null)
                    mIsRootLevel = false
                    //面包屑记录
                    if (obj.parentId == "-1") {
                        //解析对应的层级
                       val map= mCallback?.onBreadCrumbLevelMap()
                        // A unit with parentId "-1", drawn with the direct-department icon, takes
                        // its whole breadcrumb path from the host's map keyed by the unit id; with
                        // no map or no entry nothing is pushed.
                        if(map!=null){
                            updateBreadcrumbLevel(map[obj.id.toString()])
                        }
                    } else {
                        // Any other unit pushes one breadcrumb item, keyed the same way
                        // fetchMyCompanyLevel caches its result.
                        mBinding.breadcrumb.pushItem(
                            BaseBreadcrumbView.BaseItem(getLevelKey(mCurrentCompUid, obj.id.toString()), obj.name)
                        )
                    }
                    clearRecyclerViewItems()
                    fetchMyCompanyLevel(compId, deptId)
                }
                else -> {}
            }
        }
    }

    /**
     * A null array leaves the breadcrumb unchanged; otherwise all levels are pushed in array
     * order.
     */
    private fun updateBreadcrumbLevel(breadcrumbLevels: Array<BreadcrumbLevel>?) {
        if(breadcrumbLevels!=null){
            mBinding.breadcrumb.pushItems(breadcrumbLevels.toList())
        }
    }

    private fun clearRecyclerViewItems() {
        mAdapter.submitList(null)
    }

    private fun hideErrorView() {
        mErrorView.visibility = View.GONE
    }

    /**
     * The retry listener is replaced on every call, so only the latest failed load is retried;
     * taps while no network is available are ignored and the error view stays.
     */
    internal fun showErrorView(retryClickListener: View.OnClickListener?) {
        mErrorView.visibility = View.VISIBLE
        mRetryView.setOnClickListener { view ->
            if (!WNetworkUtil.isNetworkAvailable()) {
                return@setOnClickListener
            }
            retryClickListener?.onClick(view)
        }
    }

    internal fun showEmptyView(show: Boolean) {
        mBinding.emptyHintLayout.emptyHintLayout.visibility = if (show) VISIBLE else View.GONE
    }

    /**
     * 获取面包屑的最后一层
     */
    private fun currentLevel(): BaseBreadcrumbView.BaseItem {
        return mBinding.breadcrumb.getLastItem()!!
    }

    /**
     * 请求直属子单位和部门
     *
     * @param source
     */
    private fun fetchRootDatas(@RelateOrganizeSourceRequestType source: Int, mySubCompanys: List<Levels.Level>?) {
        // The source is remembered so bottom-scroll paging and retries ask for the same source.
        currentSource = source
        mIsLoading = true
        // The full-screen loading indicator appears only while the list is empty, so paging at the
        // bottom leaves shown rows uncovered.
        if (mAdapter.itemCount == 0) {
            mBinding.loading.visibility = VISIBLE
        }
        // The page cursor is currentLevel.nextId, so whether this is a first page depends on
        // currentLevel rather than on the arguments; page size is DEFAULT_PAGE_SIZE.
        WoaWebService.INSTANCE.getAssociateGroups(currentLevel.nextId, DEFAULT_PAGE_SIZE, currentSource).subscribe(mViewLifecycleOwner, object : WResult.Callback<AssociateGroupResult> {
            override fun onFailure(error: WCommonError) {
                mIsLoading = false
                mBinding.loading.visibility = View.GONE
                // Only a first-page failure shows the error view with a retry of the same load; a
                // later page failure just clears the loading flag so the next bottom scroll tries
                // again.
                if (currentLevel.nextId == FIRST_PAGE_NEXTID) {
                    showEmptyView(false)
                    showErrorView {
                        fetchRootDatas(currentSource, mySubCompanys)
                    }
                }
            }

            override fun onSuccess(result: AssociateGroupResult) {
                mIsLoading = false
                mBinding.loading.visibility = View.GONE
                showEmptyView(false)
                hideErrorView()
                //第一页，拼接部门
                if (currentLevel.nextId == FIRST_PAGE_NEXTID) {
                    // Empty means no remote groups and no passed units; the empty view is shown
                    // and nothing new is cached.
                    if (result.infos.isNullOrEmpty() &&
                            (mySubCompanys==null || mySubCompanys.isNullOrEmpty())) {
                        showEmptyView(true)
                        hideErrorView()
                        return
                    }
                    // On the first page the passed units come first and the remote groups follow;
                    // for example 2 units and 20 groups give 22 rows, with the groups' nextId kept
                    // for the next page.
                    currentLevel.datas = mutableListOf()
                    if(mySubCompanys!=null) {
                        currentLevel.datas.addAll(mySubCompanys as Collection<Any>)
                    }
                    currentLevel.nextId = result.nextId
                    currentLevel.datas.addAll(result.infos.orEmpty())
                    currentLevel.hasNext = result.hasNext
                    // currentLevel itself is cached, so pages appended later show up through the
                    // same cache entry.
                    levelCacheMap[LEVEL_ROOT] = currentLevel
                    mAdapter.forceSubmitList(currentLevel.datas)
                } else {
                    // An empty later page leaves rows, cursor and hasNext as they were.
                    if (!result.infos.isNullOrEmpty()) {
                        currentLevel.datas.addAll(result.infos!!)
                        //去重
                        currentLevel.datas = currentLevel.datas.distinctBy {
                            if (it is AssociateGroupItem) "${it.compId}_${it.compUid}" else it.toString()
                        }.toMutableList()
                        // Cursor and hasNext come from the latest page, and the merged list
                        // replaces the shown one.
                        currentLevel.nextId = result.nextId
                        currentLevel.hasNext = result.hasNext
                        mAdapter.forceSubmitList(currentLevel.datas)
                    }
                }
            }
        })
    }

    /**
     * 请求子节点数据，部门或者成员
     *
     * @param nodeId 节点id
     * @param nextId 分页id
     * @param type 子节点类型，部门还是成员
     */
    private fun fetchNodeDatas(nodeId: String, nextId: String, @NodeType type: Int) {
        // Unlike fetchRootDatas, the cursor comes from the nextId argument: "0" for a level's
        // first page, currentLevel.nextId when paging.
        mIsLoading = true
        if (mAdapter.itemCount == 0) {
            mBinding.loading.visibility = VISIBLE
        }
        // The request carries mCurrentCompUid, so the click that led here must have set the
        // company context first.
        WoaWebService.INSTANCE.getAssociateGroupNodes(mCurrentCompUid, nodeId, nextId, type, DEFAULT_PAGE_SIZE)
            .subscribe(mViewLifecycleOwner, object : WResult.Callback<AssociateGroupNodeResult> {
            override fun onFailure(error: WCommonError) {
                mIsLoading = false
                mBinding.loading.visibility = View.GONE
                // As on the first level, only a failed first page offers a retry, which repeats
                // the call with the same node, cursor and type.
                if (nextId == FIRST_PAGE_NEXTID) {
                    showEmptyView(false)
                    showErrorView {
                        fetchNodeDatas(nodeId, nextId, type)
                    }
                }
            }

            override fun onSuccess(result: AssociateGroupNodeResult) {
                showEmptyView(false)
                hideErrorView()
                mIsLoading = false
                mBinding.loading.visibility = View.GONE
                if (nextId == FIRST_PAGE_NEXTID) {
                    // An empty first page shows the empty view and returns before currentLevel is
                    // replaced or anything is cached.
                    if (result.infos.isNullOrEmpty()) {
                        hideErrorView()
                        showEmptyView(true)
                        return
                    }
                    // Each level gets a new LevelCache, so the level being left keeps its own
                    // cached object for back navigation.
                    currentLevel = LevelCache()
                    currentLevel.nodeId = nodeId
                    currentLevel.datas =
                        result.infos!!.map { AssociateGroupNodeItem(null, it.id, it.type,it.avatar, it.name) }.toMutableList<Any>()
                    currentLevel.nextId = result.nextId
                    // The type of the last row becomes nextType; e.g. a page ending in a member
                    // row (type 1) makes the next page request type 1.
                    currentLevel.nextType = result.infos!!.last().type
                    currentLevel.hasNext = result.hasNext
                    // Cached under getLevelKey(mCurrentCompUid, nodeId), the same id the
                    // breadcrumb item for this node was pushed with.
                    levelCacheMap[getLevelKey(mCurrentCompUid, nodeId)] = currentLevel
                    mAdapter.forceSubmitList(currentLevel.datas)
                } else {
                    if (!result.infos.isNullOrEmpty()) {
                        currentLevel.datas.addAll(result.infos!!
                            .map { AssociateGroupNodeItem(null, it.id, it.type,it.avatar, it.name) })
                        //去重
                        currentLevel.datas = currentLevel.datas.distinctBy {
                            // Rows are keyed by type and id, e.g. department 305 gives "0_305" and
                            // member 305 gives "1_305", so equal ids of different types both stay.
                            if (it is AssociateGroupNodeItem) "${it.type}_${it.id}" else it.toString()
                        }.toMutableList()
                        currentLevel.nextId = result.nextId
                        currentLevel.nextType = result.infos!!.last().type
                        currentLevel.hasNext = result.hasNext
                        mAdapter.forceSubmitList(currentLevel.datas)
                    }
                }
            }
        })
    }

    /**
     * 从层级接口拉取我的单位的层级
     *
     */
    internal fun fetchMyCompanyLevel(companyId: Long, pathId: String) {
        // Reads the departments under pathId and their members from the repository in one
        // coroutine and shows them as a single complete level.
        mIsLoading = true
        if (mAdapter.itemCount == 0) {
            mBinding.loading.visibility = VISIBLE
        }
        // Exceptions thrown during the load reach this handler, which clears loading and shows the
        // error view whose retry repeats the load with the same company and path.
        mViewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _: CoroutineContext, ex: Throwable ->
            run {
                mIsLoading = false
                mBinding.loading.visibility = View.GONE
                showEmptyView(false)
                //访问失败，显示错误视图
                showErrorView {
                    fetchMyCompanyLevel(companyId, pathId)
                }
            }
        }) {
            // Repository calls run on the network IO executor wrapped as a dispatcher; code after
            // withContext resumes on the lifecycle scope's main dispatcher, where views are
            // touched.
            val list = withContext(ThreadManager.getInstance().networkIO().asCoroutineDispatcher()) {
                val list = arrayListOf<Any>()
                val levels = mContactsDataRepository.getLevels2(companyId, pathId)
                // Members are read as page 1 with size 500 in one call, and this level is never
                // paged further.
                val users: Users? = mContactsDataRepository.getUsers2(companyId, pathId, 1, 500)
                // Departments come first as type 0 nodes carrying their Levels.Level, which makes
                // them my-company nodes with an empty avatar.
                levels?.infos?.forEach { item ->
                    list.add(AssociateGroupNodeItem(item, item.id.toString(), 0, "", item.name))
                }
                // Members follow as type 1 with a null level; a null avatar or user name becomes
                // an empty string.
                users?.userlist?.forEach { item->
                    list.add(AssociateGroupNodeItem(null, item.userid.toString(), 1, item.avatar?:"", item.userName?:""))
                }
                list
            }
            // An empty result shows the empty view, yet unlike fetchNodeDatas the empty level is
            // still cached and submitted below.
            if (!list.isNullOrEmpty()) {
                showEmptyView(false)
                //访问成功，隐藏错误视图
                hideErrorView()
            } else {
                hideErrorView()
                showEmptyView(true)
            }
            mIsLoading = false
            mBinding.loading.visibility = View.GONE
            // The level is complete on arrival: hasNext false stops the bottom-scroll listener,
            // and nodeId is the path id, never LEVEL_ROOT.
            currentLevel = LevelCache()
            currentLevel.nodeId = pathId
            currentLevel.datas = list
            currentLevel.nextId = FIRST_PAGE_NEXTID
            currentLevel.nextType = 1
            currentLevel.hasNext = false
            // The key matches the breadcrumb item pushed for a department node click or a
            // single-item unit click, so those levels restore from the cache.
            levelCacheMap[getLevelKey(mCurrentCompUid, pathId)] = currentLevel
            mAdapter.forceSubmitList(list)
        }
    }

    /**
     * 设置选中回调
     *
     * @param callback
     */
    fun setCallback(callback: Callback?) {
        // Passing null detaches the host; events, default node-click handling and department
        // selection reports then stop.
        mCallback = callback
    }

    /**
     * 单位列表适配器
     */
    inner class AssociateGroupAdapter : BaseViewBindingRecyclerAdapter(object : DiffUtil.ItemCallback<Any>() {
        /**
         * Items of different classes never match; groups match on compUid plus compId, nodes on
         * type plus id, and any other class, such as Levels.Level, is always treated as a new
         * item.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem::class != newItem::class) return false
            return when {
                oldItem is AssociateGroupItem && newItem is AssociateGroupItem ->
                    oldItem.compUid == newItem.compUid &&
                            oldItem.compId == newItem.compId
                oldItem is AssociateGroupNodeItem && newItem is AssociateGroupNodeItem ->
                    oldItem.type == newItem.type && oldItem.id == newItem.id
                else -> false
            }
        }

        /**
         * Contents are compared with equals, which for the AssociateGroupNodeItem data class
         * covers level, id, type, avatar and name; other classes never count as unchanged.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                oldItem is AssociateGroupItem && newItem is AssociateGroupItem -> oldItem == newItem
                oldItem is AssociateGroupNodeItem && newItem is AssociateGroupNodeItem -> oldItem == newItem
                else -> false
            }
        }
    })

    /**
     * 顶部直属单位展示
     *
     * @property mSelection
     */
    inner class BindViewRoot(private val mSelection: ISelection) :
        BaseViewBindingBindView<AssociateGroupItem, ItemContactsCompanyBinding>() {

        // Remote group rows show only the name and the more arrow; the icon is hidden yet sized to
        // the 38dp root size, the name starts at 0 and the divider is inset 16dp.
        override fun bindViewDataWithFull(holder: ViewBindingViewHolder<ItemContactsCompanyBinding>, position: Int, data: AssociateGroupItem) {
            holder.binding.text.text = data.name
            holder.binding.checkbox.visibility = GONE
            holder.binding.ivIcon.visibility = GONE
            holder.binding.ivMore.visibility = VISIBLE
            val layoutParams = holder.binding.ivIcon.layoutParams
            // Sizes and margins are only written when the parent gives the expected layout params
            // type.
            if (layoutParams is LinearLayout.LayoutParams) {
                layoutParams.width = mIconRootSize
                layoutParams.height = mIconRootSize
                holder.binding.ivIcon.layoutParams = layoutParams
            }
            //设置左边距
            var params = holder.binding.text.layoutParams
            if (params is LinearLayout.LayoutParams) {
                params.marginStart = 0
                holder.binding.text.layoutParams = params
            }
            params = holder.binding.ivDivider.layoutParams
            if (params is LayoutParams) {
                params.marginStart = mDividerMarginStartRoot
                holder.binding.ivDivider.layoutParams = params
            }
        }

    }

    /**
     * 我的单位展示
     */
    inner class BindViewMyCompany():
        BaseViewBindingBindView<Levels.Level, ItemContactsCompanyBinding>() {
        /**
         * A parentId of "-1" marks a direct department, drawn with its icon at 24dp, the name 9dp
         * after it and the divider 50dp in; any other unit hides the icon, keeps the name at 0 and
         * insets the divider 16dp.
         */
        override fun bindViewDataWithFull(holder: ViewBindingViewHolder<ItemContactsCompanyBinding>, position: Int, data: Levels.Level) {
            holder.binding.text.text = data.name
            // The checkbox is always hidden, so these units are only navigated into, never
            // selected, from this list.
            holder.binding.checkbox.visibility = GONE

            var dividerMarginMargin = 0
            var nameMarginStart = 0
            var iconSize = 0
            if(data.parentId == "-1"){
                //直属部门，显示图标
                holder.binding.ivIcon.visibility = VISIBLE
                dividerMarginMargin = mDividerMarginStartDirectDepart
                nameMarginStart = mTextMarginStartDirectDepart
                iconSize = mIconDirectDepartSize
                holder.binding.ivIcon.setImageResource(R.drawable.ic_contact_direct_department)
            }else {
                dividerMarginMargin = mDividerMarginStartRoot
                iconSize = mIconRootSize
                holder.binding.ivIcon.visibility = GONE
            }
            //设置图标大小
            val layoutParams = holder.binding.ivIcon.layoutParams
            if (layoutParams is LinearLayout.LayoutParams) {
                layoutParams.width = iconSize
                layoutParams.height = iconSize
                holder.binding.ivIcon.layoutParams = layoutParams
            }
            //设置分割线边距
            var params = holder.binding.ivDivider.layoutParams
            if (params is LayoutParams) {
                params.marginStart = dividerMarginMargin
                holder.binding.ivDivider.layoutParams = params
            }
            //设置左边距
            params = holder.binding.text.layoutParams
            if (params is LinearLayout.LayoutParams) {
                params.marginStart = nameMarginStart
                holder.binding.text.layoutParams = params
            }
            holder.binding.ivMore.visibility = VISIBLE
        }
    }

    /**
     * 部门/成员展示
     *
     * @property mSelection
     */
    inner class BindViewNode(private val mSelection: ISelection) :
        BaseViewBindingBindView<AssociateGroupNodeItem, ItemContactsCompanyBinding>() {
        /**
         * The layout follows the node type, the checkbox follows type, my-company origin and
         * selection support, and clickability follows whether mSelection lets the item change.
         */
        override fun bindViewDataWithFull(holder: ViewBindingViewHolder<ItemContactsCompanyBinding>, position: Int, data: AssociateGroupNodeItem) {
            holder.binding.text.text = data.name
            //重置透明度
            holder.binding.text.alpha = 1f
            holder.binding.ivMore.alpha = 1f
            var nameMarginStart = 0
            when {
                // Type 0 rows show the more arrow for drilling down, type 1 rows show the avatar
                // loaded through the attached fragment, other types show neither.
                data.type == 0 -> {
                    holder.binding.ivMore.visibility = View.VISIBLE
                    holder.binding.ivIcon.visibility = View.GONE
                }
                data.type == 1 -> {
                    holder.binding.ivMore.visibility = View.GONE
                    holder.binding.ivIcon.visibility = View.VISIBLE
                    AvatarLoaderUtil.autoLoad(mAttachFragment ,data.avatar, holder.binding.ivIcon)
                }
                //其他类型，不显示图标
                else -> {
                    holder.binding.ivMore.visibility = View.GONE
                    holder.binding.ivIcon.visibility = View.GONE
                }
            }
            //单选不让选择，多选选择部门的情况显示
            if (data.type != 1 && (!data.isMyCompanyNode() || !mSelection.isSupportSelectDepartment())) {
                holder.binding.checkbox.visibility = GONE
                holder.itemView.isClickable = true
            } else {
                // Inside the branch the checkbox is only visible in multi-select mode, but state,
                // listener and clickability are still set.
                holder.binding.checkbox.visibility = if (mCheckable) VISIBLE else GONE
                //0是部门，1是人
                val itemId = data.id.toLong()
                if (data.type == 1) {
                    val isSelected = mSelection.isSelected(1, itemId)
                    // A member's checkbox only displays state: a listener left by a department
                    // that used this holder is removed and the box is made non-clickable, so taps
                    // reach the row.
                    holder.binding.checkbox.setOnClickListener(null)
                    holder.binding.checkbox.isClickable = false
                    holder.binding.checkbox.setImageResource(
                        if (isSelected) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_uncheck)
                    holder.binding.checkbox.isSelected = isSelected
                }else if(data.type == 0 && data.level != null){
                    // The initial state comes from mSelection; each tap flips the checkbox's
                    // isSelected flag, redraws the row and reports the new state with the
                    // department's Levels.Level to the callback.
                    val isSelected = mSelection.isDepartmentSelected(data.level!!.compId, data.level!!.id)
                    //绑定选择事件
                    holder.binding.checkbox.setOnClickListener {
                        val selected = !holder.binding.checkbox.isSelected
                        setMyCompanyDepartmentSelected(selected, holder)
                        mCallback?.onDepartmentSelected(selected, data.level!!)
                    }
                    setMyCompanyDepartmentSelected(isSelected, holder)
                }
                // When mSelection forbids a change, the banned icon overwrites the state icon set
                // above and the row view is made non-clickable.
                if (mSelection.changeable(data.type, itemId)) {
                    holder.itemView.isClickable = true
                } else {
                    holder.binding.checkbox.setImageResource(R.drawable.ic_checkbox_checked_banned)
                    holder.itemView.isClickable = false
                }
                // Only rows in the checkbox branch place the name 9dp from its start; the rest
                // keep it at 0.
                nameMarginStart = mTextMarginStartDirectDepart
            }
            //设置图标大小
            val layoutParams1 = holder.binding.ivIcon.layoutParams
            // The icon is 38dp and the divider inset 16dp for every node row, whatever its type.
            if (layoutParams1 is LinearLayout.LayoutParams) {
                layoutParams1.width = mIconRootSize
                layoutParams1.height = mIconRootSize
                holder.binding.ivIcon.layoutParams = layoutParams1
            }
            //设置名字左边距
            var params = holder.binding.text.layoutParams
            if (params is LinearLayout.LayoutParams) {
                params.marginStart = nameMarginStart
                holder.binding.text.layoutParams = params
            }
            //设置分割左边距
            params = holder.binding.ivDivider.layoutParams
            if (params is LayoutParams) {
                params.marginStart = mDividerMarginStartRoot
                holder.binding.ivDivider.layoutParams = params
            }
        }

        /**
         * Makes the checkbox clickable, shows the checked or unchecked icon, keeps the state in
         * isSelected for the next toggle, and dims the name and arrow to 0.2 alpha while selected.
         */
        fun setMyCompanyDepartmentSelected(isSelected: Boolean, holder: ViewBindingViewHolder<ItemContactsCompanyBinding>){
            holder.binding.checkbox.isClickable = true
            //选中状态
            holder.binding.checkbox.setImageResource(if (isSelected)R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_uncheck)
            holder.binding.checkbox.isSelected = isSelected
            //修改文本透明度，突出渲染效果
            holder.binding.text.alpha = if (isSelected) 0.2f else 1f
            holder.binding.ivMore.alpha = if (isSelected) 0.2f else 1f
        }
    }

    /**
     * 缓存每一层的数据
     */
    data class LevelCache(
        var nodeId: String = LEVEL_ROOT, var datas: MutableList<Any> = arrayListOf(),
        var nextId: String = FIRST_PAGE_NEXTID, var nextType: Int = 0, var hasNext:Boolean = false)

    /**
     * 部门/成员节点数据
     */
    data class AssociateGroupNodeItem(var level: Levels.Level?,
            var id: String, @NodeType var type: Int, var avatar:String, var name: String){
        /**
         * True when the node carries a Levels.Level, as the department nodes from
         * fetchMyCompanyLevel do; it decides how a department click loads children and whether a
         * department can show a checkbox.
         */
        fun isMyCompanyNode(): Boolean {
            return level != null
        }
    }

    /**
     * FIRST_PAGE_NEXTID is the cursor the loaders compare against to tell a first page from a
     * later one, LEVEL_ROOT is both the first level's breadcrumb id and its cache key, and
     * DEFAULT_PAGE_SIZE goes with every paged request.
     */
    companion object {
        /**
         * 默认每页拉取的数量
         */
        const val DEFAULT_PAGE_SIZE = 20

        /**
         * 第一页的部门id
         */
        const val FIRST_PAGE_DEPTID = "0"

        /**
         * 第一页的nextId
         */
        const val FIRST_PAGE_NEXTID = "0"

        /**
         * 根部门level
         */
        const val LEVEL_ROOT = "root"
    }
}
