/*
 * Shows a drill-down picker for work chat groups inside a FrameLayout: a fixed root of three
 * categories, then the groups of a chosen category, then the members of a chosen group. Clicking a
 * row pushes a breadcrumb item, clears the list and fetches page 0 through fetchGroup
 * (WoaWebService) or fetchMember (KIMCoreChatGetDelegate, then ContactsService). Scrolling to the
 * bottom requests the next page of the level held in currentLevel. Each loaded level is kept in
 * levelCacheMap under its node id, so breadcrumb taps and the title-bar back button restore a
 * level from the cache instead of refetching. init must run first, since it fills the lateinit
 * views, selection, fragment and adapter; the public methods check mHasInit and do nothing before
 * it.
 */
package com.velberia.kim.kit.contacts.fragment.panel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.contacts.ISelection
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.api.ContactsService
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.api.model.Contact
import com.velberia.kim.kit.contacts.api.model.GroupsResp
import com.velberia.kim.kit.contacts.databinding.ItemContactsChatGroupPanelBinding
import com.velberia.kim.kit.contacts.databinding.ItemContactsCompanyBinding
import com.velberia.kim.kit.contacts.ui.breadcrumb.BaseBreadcrumbView
import com.velberia.kim.kit.contacts.util.AvatarLoaderUtil
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wrecycler.base.RecyclerSlideHelper
import com.norvavio.woa.lib.wrecycler.v2.viewbinding.BaseViewBindingRecyclerAdapter
import com.norvavio.woa.lib.wrecycler.viewbinding.BaseViewBindingBindView
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * 选择器工作群
 */
class ChatGroupPanel : FrameLayout {
    /**
     * The three constructors only forward to FrameLayout; all setup happens in init, which callers
     * must invoke after construction.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(
        context, attributeSet
    )

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context, attributeSet, defStyleAttr
    )

    /**
     * Receives row clicks and navigation events; while null, every event is dropped because each
     * call goes through ?.
     */
    private var mCallback: Callback? = null
    /**
     * Queried on every group and member bind for isSelected and changeable; assigned in init.
     */
    private lateinit var mSelection: ISelection
    /**
     * When true, group and member rows show their checkbox; category rows always hide it. Changed
     * by updateMultiSelectStatus.
     */
    private var mCheckable = false
    /**
     * Inflated at construction and attached to this panel, so the child views already exist when
     * init looks up the error view and retry button.
     */
    private val mBinding: ItemContactsChatGroupPanelBinding = ItemContactsChatGroupPanelBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    /**
     * Pixel sizes are converted from dp once per panel and applied on every bind, because all
     * three row types share one layout whose recycled views keep earlier params.
     */
    private val mDividerMarginStartRoot = WDisplayUtil.dip2px(16f)
    private val mTextMarginStartDirectDepart = WDisplayUtil.dip2px(9f)
    private val mIconRootSize = WDisplayUtil.dip2px(38f)
    /**
     * True while the breadcrumb shows only the root; onClickTitleBarBackBtn uses it to decide
     * whether back is consumed. It is set false on every drill-down and true again only when
     * handleBreadcrumbBack reaches root or reset runs.
     */
    private var mIsRootNode = true
    private var mHasInit = false
    /**
     * When true, tapping a group row opens its members and the checkbox selects the group; when
     * false the whole row selects the group and members cannot be opened.
     */
    private var mSelectGroupMemberEnabled = true
    private lateinit var mAttachFragment: Fragment
    private lateinit var mViewLifecycleOwner: LifecycleOwner
    private lateinit var mErrorView: View
    private lateinit var mRetryView: TextView

    private lateinit var mAdapter: BaseViewBindingRecyclerAdapter
    /**
     * Set true when a page request starts and false when it ends in any branch; onSlideBottom
     * skips requests while it is true, so scrolling does not start a second page request while one
     * is pending.
     */
    var mIsLoading: Boolean = false
    /**
     * The level whose rows are on screen; its nodeId decides which fetch onSlideBottom calls, and
     * its nextSeq and hasNext drive paging. It is replaced, not mutated, when page 0 of a new
     * level arrives.
     */
    private var currentLevel: LevelCache = LevelCache()
    /**
     * Maps a node id to its loaded level, including the root; read by handleBreadcrumbBack. Later
     * pages mutate the same LevelCache object stored here, so the cache stays in step. reset does
     * not clear it.
     */
    val levelCacheMap: HashMap<String, LevelCache> = HashMap()
    /**
     * Passed as the first argument of every fetchMember call; set at the end of init.
     */
    private var assumerId: String = ""

    /**
     * Paging state for one breadcrumb node: nodeId is a category id, a group id or "root"; datas
     * holds the rows shown; nextSeq is the cursor or offset for the next page; hasNext says
     * whether another page may exist.
     */
    data class LevelCache(
        var nodeId: String = "root",
        var datas: MutableList<Any> = mutableListOf(),
        var nextSeq: Long = 0L,
        var hasNext: Boolean = false
    ) {
        /**
         * True for the three category ids, whose pages come from fetchGroup; any other id except
         * root is a group, whose members come from fetchMember.
         */
        fun isCategory(): Boolean {
            return nodeId == NODE_ID_OWN || nodeId == NODE_ID_MANAGE || nodeId == NODE_ID_PARTICIPATE
        }
    }

    /**
     * Must be called once before the other public methods. It reads the fragment's
     * viewLifecycleOwner, which Fragment only provides once its view exists, so call this after
     * the fragment's view is created. It also builds the list and breadcrumb and keeps assumserId
     * for member requests.
     */
    fun init(selection: ISelection, attachFragment: Fragment, assumserId: String) {
        mErrorView = mBinding.root.findViewById(R.id.errorView)
        mRetryView = mBinding.root.findViewById(R.id.error_view_retry)
        mSelection = selection
        mAttachFragment = attachFragment
        mViewLifecycleOwner = mAttachFragment.viewLifecycleOwner
        initRecyclerView()
        initBreadcrumbView()
        mHasInit = true
        this.assumerId = assumserId
    }

    /**
     * Returns true when the back press was consumed by going up one breadcrumb level, and false
     * before init or at the root, so the caller can handle back itself. After backOne, the new
     * last level is restored from the cache.
     */
    fun onClickTitleBarBackBtn(): Boolean {
        if (!mHasInit) {
            return false
        }
        if (!mIsRootNode) {
            mBinding.breadcrumb.backOne()
            mBinding.breadcrumb.getLastestLevel()?.let {
                handleBreadcrumbBack(it.id)
            }
            return true
        }
        return false
    }

    /**
     * Registers one binder per row type (category, group, member) and attaches a bottom-scroll
     * listener that loads the next page of currentLevel.
     */
    private fun initRecyclerView() {
        mBinding.list.setHasFixedSize(true)
        mBinding.list.layoutManager = LinearLayoutManager(context)
        mAdapter = ChatGroupAdapter()
        mBinding.list.adapter = mAdapter
        mAdapter.register(BindViewCategory())
        mAdapter.register(BindViewGroup())
        mAdapter.register(BindViewMember())
        RecyclerSlideHelper(mBinding.list)
            .addOnSlideListener(object : RecyclerSlideHelper.SimpleOnSlideListener() {
                override fun onSlideBottom(recyclerView: RecyclerView) {
                    WLog.debugLog(
                        "123456",
                        "mIsLoading=${mIsLoading},hasNext=${currentLevel.hasNext}"
                    )
                    // Pages only when no request is pending and the last response reported more.
                    // The root level keeps hasNext false, so scrolling there does nothing.
                    // Category levels page through fetchGroup with nextSeq as the cursor, and
                    // group levels through fetchMember with nextSeq as the offset.
                    if (!mIsLoading && currentLevel.hasNext) {
                        if (currentLevel.isCategory()) {
                            fetchGroup(currentLevel.nodeId, currentLevel.nextSeq)
                        } else {
                            fetchMember(assumerId, currentLevel.nodeId, currentLevel.nextSeq)
                        }
                    }
                }
            })
    }

    /**
     * Loads one page of groups for a category node. When currentLevel.nextSeq is 0 the result
     * replaces currentLevel; otherwise it is appended. The spinner shows only when the list is
     * empty, as right after a drill-down cleared it, and not while paging.
     */
    private fun fetchGroup(nodeId: String, nextSeq: Long = 0L) {
        mIsLoading = true
        if (mAdapter.itemCount == 0) {
            mBinding.loading.visibility = View.VISIBLE
        }
        // Maps the category to the request's type string: Own gives "1", Manage gives "10", and
        // Participate or any other id gives "0".
        val type: String = when (nodeId) {
            NODE_ID_OWN -> "1"
            NODE_ID_MANAGE -> "10"
            else -> "0"
        }
        val groupList = WoaWebService.INSTANCE.getGroupList(nextSeq, DEFAULT_PAGE_SIZE, type)
        groupList.subscribe(mViewLifecycleOwner, object : WResult.Callback<GroupsResp> {
            override fun onSuccess(result: GroupsResp) {
                // The loading state is cleared before the stale check, so a dropped response does
                // not block later paging.
                mIsLoading = false
                mBinding.loading.visibility = View.GONE
                // Drops the response when its node is no longer the last breadcrumb item, e.g. the
                // user pressed back before it arrived; otherwise a late page would replace the
                // level now shown.
                if (mBinding.breadcrumb.getLastestLevel()?.id != nodeId) {
                    return
                }
                showEmptyView(false)
                hideErrorView()

                // currentLevel.nextSeq is still 0 on a first-page load, because currentLevel is
                // then the root level, which never sets it, or a level just reset. An empty first
                // page shows the empty hint and caches nothing.
                if (currentLevel.nextSeq == 0L) {
                    if (result.list.isNullOrEmpty()) {
                        showEmptyView(true)
                        hideErrorView()
                    } else {
                        // Builds a fresh level for the category and caches it under nodeId. For
                        // example, 20 groups with nextSeq 37 and hasNext true give a level whose
                        // next bottom scroll calls fetchGroup(nodeId, 37).
                        currentLevel = LevelCache()
                        currentLevel.datas = mutableListOf()
                        currentLevel.nextSeq = result.nextSeq
                        currentLevel.nodeId = nodeId
                        currentLevel.datas.addAll(result.list!!)
                        currentLevel.hasNext = result.hasNext()
                        levelCacheMap[nodeId] = currentLevel
                        mAdapter.forceSubmitList(currentLevel.datas)
                    }
                } else if (!result.list.isNullOrEmpty()) {
                    currentLevel.datas.addAll(result.list!!)
                    // Removes duplicates that overlapping pages may bring: category items by
                    // nodeId, other rows by their toString() text. The first occurrence wins, so
                    // existing rows keep their place.
                    currentLevel.datas = currentLevel.datas.distinctBy {
                        if (it is ChatGroupCategoryItem) {
                            it.nodeId
                        } else {
                            it.toString()
                        }
                    }.toMutableList()
                    currentLevel.nextSeq = result.nextSeq
                    currentLevel.hasNext = result.hasNext()
                    mAdapter.forceSubmitList(currentLevel.datas)
                }
            }

            // Only a first-page failure shows the error view, with a retry that reloads page 0. A
            // failed later page shows nothing, and because hasNext is unchanged the next bottom
            // scroll asks for the same page again.
            override fun onFailure(error: WCommonError) {
                mIsLoading = false
                mBinding.loading.visibility = View.GONE
                if (mBinding.breadcrumb.getLastestLevel()?.id != nodeId) {
                    return
                }
                if (currentLevel.nextSeq == 0L) {
                    showEmptyView(false)
                    showErrorView {
                        fetchGroup(nodeId)
                    }
                }
            }
        })
    }

    /**
     * Loads one page of a group's members in two steps: KIMCoreChatGetDelegate returns members for
     * the offset and page size, then ContactsService resolves their ids to the users that are
     * shown. Offset 0 starts a new level for chatId; other offsets append to currentLevel.
     */
    private fun fetchMember(assumserId: String, chatId: String, offset: Long = 0L) {
        mIsLoading = true
        if (mAdapter.itemCount == 0) {
            mBinding.loading.visibility = View.VISIBLE
        }
        // offset is narrowed to Int for this call.
        KIMCoreChatGetDelegate.getChatMember(assumserId, chatId, offset.toInt(), DEFAULT_PAGE_SIZE,
            object : IResultCallback<List<KIMCoreChatMember>> {
                override fun onSuccess(coreList: List<KIMCoreChatMember>?) {
                    // Both outcomes post to the main-thread handler before touching views or panel
                    // state.
                    ThreadManager.getInstance().mainThreadHandler().post {
                        val userIDList = getUserIDList(coreList)
                        // An empty member page skips the contacts request and goes to the else
                        // branch below.
                        if (!coreList.isNullOrEmpty()) {
                            val contacts = ContactsService.INSTANCE.getContacts(userIDList)
                            contacts.subscribe(mViewLifecycleOwner, object : WResult.Callback<Contact> {
                                override fun onSuccess(result: Contact) {
                                    mIsLoading = false
                                    mBinding.loading.visibility = View.GONE
                                    // Here the first page is decided by the offset argument rather
                                    // than by currentLevel.nextSeq.
                                    if (offset == 0L) {
                                        if (coreList.isNullOrEmpty()) {
                                            showEmptyView(true)
                                            hideErrorView()
                                        } else {
                                            // nextSeq becomes the number of users returned and
                                            // serves as the next offset, while hasNext follows the
                                            // raw member page. For example, 20 members resolving
                                            // to 19 users give nextSeq 19 and hasNext true, and 12
                                            // members give hasNext false.
                                            currentLevel = LevelCache()
                                            currentLevel.nodeId = chatId
                                            currentLevel.datas = result.users.toMutableList()
                                            currentLevel.nextSeq = result.users.size.toLong()
                                            currentLevel.hasNext = coreList.size == DEFAULT_PAGE_SIZE
                                            levelCacheMap[chatId] = currentLevel
                                            mAdapter.forceSubmitList(currentLevel.datas)
                                        }
                                    } else {
                                        if (!result.users.isNullOrEmpty()) {
                                            // Appends, then removes repeats (KIMUserInfo items by
                                            // uid, anything else by toString()), keeping first
                                            // occurrences. nextSeq is then the deduplicated row
                                            // count: 20 rows plus 20 new, one of them a repeat,
                                            // leave 39 rows and nextSeq 39.
                                            currentLevel.datas.addAll(result.users)
                                            // 去重
                                            currentLevel.datas = currentLevel.datas.distinctBy {
                                                if (it is KIMUserInfo) {
                                                    it.uid
                                                } else {
                                                    it.toString()
                                                }
                                            }.toMutableList()
                                            currentLevel.nextSeq =
                                                currentLevel.datas.size.toLong()
                                            currentLevel.hasNext = coreList.size == DEFAULT_PAGE_SIZE

                                            mAdapter.forceSubmitList(currentLevel.datas)
                                        }
                                    }
                                }

                                // A contacts failure on the first page shows the error view; its
                                // retry repeats the whole two-step load with the same offset.
                                override fun onFailure(error: WCommonError) {
                                    mIsLoading = false
                                    mBinding.loading.visibility = View.GONE
                                    if (offset == 0L) {
                                        showEmptyView(false)
                                        showErrorView {
                                            fetchMember(assumserId, chatId, offset)
                                        }
                                    }
                                }
                            })
                        } else {
                            // No members: loading stops, and only a first page shows the empty
                            // hint; an empty later page leaves hasNext as it was.
                            mIsLoading = false
                            mBinding.loading.visibility = View.GONE
                            if (offset == 0L) {
                                showEmptyView(true)
                                hideErrorView()
                            }
                        }
                    }
                }

                // A member request error is handled like the contacts failure above, first page
                // only.
                override fun onError(errorCode: ErrorCode) {
                    ThreadManager.getInstance().mainThreadHandler().post {
                        mIsLoading = false
                        mBinding.loading.visibility = View.GONE
                        if (offset == 0L) {
                            showEmptyView(false)
                            showErrorView {
                                fetchMember(assumserId, chatId, offset)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Joins the members' userId values with commas and removes the trailing comma; for example,
     * ids a and b give "a,b". Null or empty input gives null.
     */
    private fun getUserIDList(result: List<KIMCoreChatMember>?): String? {
        var userIDList: String? = null
        if (!result.isNullOrEmpty()) {
            val builder = StringBuilder()
            result.forEach {
                builder.append(it.userId).append(",")
            }
            builder.deleteCharAt(builder.length - 1)
            userIDList = builder.toString()
        }
        return userIDList
    }

    private fun initBreadcrumbView() {
        // Tapping a breadcrumb item pops back to that level and restores it from the cache.
        @Suppress("UNCHECKED_CAST")
        (mBinding.breadcrumb as BaseBreadcrumbView<BaseBreadcrumbView.BaseItem>).onItemClickListener = {
            val item = it as BaseBreadcrumbView.BaseItem
            mBinding.breadcrumb.popupToLevel(item.id)
            handleBreadcrumbBack(item.id)
        }
    }

    /**
     * Restores a cached level after the breadcrumb has been popped. Reaching root sets mIsRootNode
     * and sends event 2 to the callback. A node with no cache entry, e.g. one whose first page
     * failed or was empty, is only logged and the list is left as is. Error and empty views are
     * hidden in both cases.
     */
    private fun handleBreadcrumbBack(nodeId: String) {
        if (nodeId == "root") {
            mIsRootNode = true
            mCallback?.onEvent(2, null)
        }
        if (levelCacheMap[nodeId] != null) {
            currentLevel = levelCacheMap[nodeId]!!
            mAdapter.submitList(currentLevel.datas)
        } else {
            WLog.log(
                "Contacts-AssociateGroupPanel",
                "handleBreadcrumbBack:levelId=$nodeId"
            )
        }
        hideErrorView()
        showEmptyView(false)
    }

    /**
     * Starts a fresh navigation: clears state, pushes the root breadcrumb titled chatGroupTitle,
     * and shows the three fixed categories, cached under "root". Does nothing before init.
     */
    fun initFirstData(chatGroupTitle: String) {
        if (!mHasInit) {
            return
        }
        reset()
        mBinding.breadcrumb.pushItem(BaseBreadcrumbView.BaseItem("root", chatGroupTitle))
        currentLevel.nodeId = "root"
        currentLevel.datas = getRootData().toMutableList()
        mAdapter.forceSubmitList(currentLevel.datas)
        levelCacheMap["root"] = currentLevel
    }

    /**
     * Rebinds every row, so selection state from ISelection is read again.
     */
    fun refresh() {
        if (!mHasInit) {
            return
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The fixed root rows in the order Own, Manage, Participate, with names from string resources;
     * their nodeIds are the ones LevelCache.isCategory accepts.
     */
    private fun getRootData(): MutableList<ChatGroupCategoryItem> {
        val list = ArrayList<ChatGroupCategoryItem>()
        val group1 = ChatGroupCategoryItem(
            NODE_ID_OWN,
            WResourcesUtil.getString(R.string.contact_my_group_own)
        )
        list.add(group1)
        val group2 = ChatGroupCategoryItem(
            NODE_ID_MANAGE,
            WResourcesUtil.getString(R.string.contact_my_group_manage)
        )
        list.add(group2)
        val group3 = ChatGroupCategoryItem(
            NODE_ID_PARTICIPATE,
            WResourcesUtil.getString(R.string.contact_my_group_participate)
        )
        list.add(group3)
        return list
    }

    /**
     * Toggles checkbox visibility for group and member rows and rebinds all rows to apply it.
     */
    fun updateMultiSelectStatus(multiSelect: Boolean) {
        if (!mHasInit) {
            return
        }
        mCheckable = multiSelect
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Clears the loading flag, breadcrumb, current level, list and status views; levelCacheMap is
     * left as is.
     */
    private fun reset() {
        mIsLoading = false
        mIsRootNode = true
        mBinding.breadcrumb.clearItem()
        currentLevel = LevelCache()
        mAdapter.submitList(null)
        showEmptyView(false)
        hideErrorView()
    }

    /**
     * Shows the error view and replaces the retry listener. A tap does nothing while no network is
     * available; otherwise it runs retryClickListener.
     */
    internal fun showErrorView(retryClickListener: View.OnClickListener?) {
        mErrorView.visibility = View.VISIBLE
        mRetryView.setOnClickListener { view: View? ->
            if (!WNetworkUtil.isNetworkAvailable()) {
                return@setOnClickListener
            }
            retryClickListener?.onClick(view)
        }
    }

    internal fun showEmptyView(show: Boolean) {
        if (show) {
            mBinding.emptyHintLayout.emptyHintLayout.visibility = View.VISIBLE
        } else {
            mBinding.emptyHintLayout.emptyHintLayout.visibility = View.GONE
        }
    }

    /**
     * Empties the list before a drill-down, so the next fetch sees itemCount 0 and shows the
     * spinner.
     */
    fun clearRecyclerViewItems() {
        mAdapter.submitList(null)
    }

    internal fun hideErrorView() {
        mErrorView.visibility = View.GONE
    }

    fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    fun setSelectGroupMemberEnabled(enabled: Boolean) {
        mSelectGroupMemberEnabled = enabled
    }

    /**
     * DiffUtil rules for the mixed row types: rows of different classes never match. Same-class
     * rows match by nodeId, group id or userid, and any other type never matches.
     */
    inner class ChatGroupAdapter : BaseViewBindingRecyclerAdapter(
        object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                if (oldItem::class != newItem::class) {
                    return false
                }

                return when {
                    oldItem is ChatGroupCategoryItem && newItem is ChatGroupCategoryItem -> oldItem.nodeId == newItem.nodeId
                    oldItem is GroupsResp.Group && newItem is GroupsResp.Group -> oldItem.id == newItem.id
                    oldItem is Contact.User && newItem is Contact.User -> oldItem.userid == newItem.userid
                    else -> false
                }
            }

            /**
             * Category and group rows compare by equals. Users compare only by userid, name,
             * companyid and pic, so changes in other fields do not rebind a row.
             */
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return when {
                    oldItem is ChatGroupCategoryItem && newItem is ChatGroupCategoryItem -> oldItem == newItem
                    oldItem is GroupsResp.Group && newItem is GroupsResp.Group -> oldItem == newItem
                    oldItem is Contact.User && newItem is Contact.User -> oldItem.userid == newItem.userid && oldItem.name == newItem.name && oldItem.companyid == newItem.companyid && oldItem.pic == newItem.pic
                    else -> false
                }
            }
        }) {
    }

    /**
     * Binds a root category row: no checkbox, a fixed icon, and a tap that drills into the
     * category.
     */
    inner class BindViewCategory : BaseViewBindingBindView<ChatGroupCategoryItem, ItemContactsCompanyBinding>() {
        override fun bindViewDataWithFull(
            holder: ViewBindingViewHolder<ItemContactsCompanyBinding>,
            position: Int,
            item: ChatGroupCategoryItem
        ) {
            holder.binding.checkbox.visibility = View.GONE
            holder.binding.ivIcon.visibility = View.VISIBLE
            holder.binding.ivIcon.setImageResource(R.drawable.kim_contact_ic_contact_chat_group)

            holder.binding.text.text = item.name
            holder.binding.ivMore.visibility = View.VISIBLE
            // 调整图标的尺寸为38dp
            val iconLayoutParams = holder.binding.ivIcon.layoutParams
            // Size, margin and divider are reset on each bind because the three row types share
            // one layout and a recycled view keeps its last values; params of another layout type
            // are left untouched.
            if (iconLayoutParams is LinearLayout.LayoutParams) {
                iconLayoutParams.width = mIconRootSize
                iconLayoutParams.height = mIconRootSize
                holder.binding.ivIcon.layoutParams = iconLayoutParams
            }
            // 调整左边距
            val textLayoutParams = holder.binding.text.layoutParams
            if (textLayoutParams is LinearLayout.LayoutParams) {
                textLayoutParams.marginStart = mTextMarginStartDirectDepart
                holder.binding.text.layoutParams = textLayoutParams
            }

            // 设置分割线
            val ivDividerLayoutParams = holder.binding.ivDivider.layoutParams
            if (ivDividerLayoutParams is FrameLayout.LayoutParams) {
                ivDividerLayoutParams.marginStart = mDividerMarginStartRoot
                holder.binding.ivDivider.layoutParams = ivDividerLayoutParams
            }

            val root = holder.binding.root
            // Drill-down: sends event 1, leaves root, pushes the category onto the breadcrumb,
            // clears the list and requests page 0. The push must come before fetchGroup, which
            // drops any response whose node is not the last breadcrumb item.
            root.setOnClickListener {
                mCallback?.onEvent(1, null)
                mIsRootNode = false
                mBinding.breadcrumb.pushItem(BaseBreadcrumbView.BaseItem(item.nodeId, item.name))
                // 清除 recyclerView 数据
                clearRecyclerViewItems()
                // 请求接口拿数据
                fetchGroup(item.nodeId)
            }
        }
    }

    /**
     * Binds a group row: name, avatar, selection checkbox, and the tap behaviour chosen by
     * mSelectGroupMemberEnabled.
     */
    inner class BindViewGroup : BaseViewBindingBindView<GroupsResp.Group, ItemContactsCompanyBinding>() {
        override fun bindViewDataWithFull(
            holder: ViewBindingViewHolder<ItemContactsCompanyBinding>,
            position: Int,
            item: GroupsResp.Group
        ) {
            if (mCheckable) {
                holder.binding.checkbox.visibility = View.VISIBLE
            } else {
                holder.binding.checkbox.visibility = View.GONE
            }
            holder.binding.text.text = item.name
            holder.binding.ivIcon.visibility = View.VISIBLE
            // When there is no avatar list, the icon keeps whatever the recycled view last showed.
            item.avatar?.list?.let {
                AvatarLoaderUtil.load(
                    mAttachFragment, it, holder.binding.ivIcon as ImageView, true
                )
            }
            // Selection lookups use kind 2 with the group id, or -1 when the id is null.
            setGroupSelected(mSelection.isSelected(2, (item.id ?: -1L)), holder)
            // A group that cannot be changed gets the banned checkbox image and a row that is not
            // clickable.
            if (mSelection.changeable(2, (item.id ?: -1L))) {
                holder.itemView.isClickable = true
            } else {
                holder.binding.checkbox.setImageResource(R.drawable.ic_checkbox_checked_banned)
                holder.itemView.isClickable = false
            }
            // Enabled: the checkbox reports the group via onGroupClick and the more arrow shows.
            // Disabled: the checkbox is made unclickable, the arrow is hidden, and the row tap
            // reports the group instead.
            if (mSelectGroupMemberEnabled) {
                // 点击 checkbox 选中该群聊
                holder.binding.checkbox.setOnClickListener {
                    mCallback?.onGroupClick(item)
                }
                holder.binding.ivMore.visibility = View.VISIBLE
            } else {
                // 不可点击 checkbox 选中该群聊
                holder.binding.checkbox.isClickable = false
                holder.binding.ivMore.visibility = View.GONE
            }
            // 调整图标的尺寸为38dp
            val iconLayoutParams = holder.binding.ivIcon.layoutParams
            if (iconLayoutParams is LinearLayout.LayoutParams) {
                iconLayoutParams.width = mIconRootSize
                iconLayoutParams.height = mIconRootSize
                holder.binding.ivIcon.layoutParams = iconLayoutParams
            }
            // 调整左边距
            val textLayoutParams = holder.binding.text.layoutParams
            if (textLayoutParams is LinearLayout.LayoutParams) {
                textLayoutParams.marginStart = mTextMarginStartDirectDepart
                holder.binding.text.layoutParams = textLayoutParams
            }
            // 设置分割线
            val ivDividerLayoutParams = holder.binding.ivDivider.layoutParams
            if (ivDividerLayoutParams is FrameLayout.LayoutParams) {
                ivDividerLayoutParams.marginStart = mDividerMarginStartRoot
                holder.binding.ivDivider.layoutParams = ivDividerLayoutParams
            }
            val root = holder.binding.root
            // Row tap: with member browsing off, it only reports the group. Otherwise a group with
            // no id or name is ignored; any other group sends event 1, is pushed as a breadcrumb
            // node by its id, clears the list and loads member page 0.
            root.setOnClickListener {
                if (!mSelectGroupMemberEnabled) {
                    mCallback?.onGroupClick(item)
                    return@setOnClickListener
                }
                if (item.id == null || item.name.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                mCallback?.onEvent(1, null)
                mIsRootNode = false
                mBinding.breadcrumb.pushItem(
                    BaseBreadcrumbView.BaseItem(item.id.toString(), item.name!!)
                )
                // 清除 recyclerView 数据
                clearRecyclerViewItems()
                fetchMember(assumerId, item.id.toString())
            }
            // Repeated after the listeners are set, because View.setOnClickListener makes a view
            // clickable again, which would undo the earlier isClickable = false.
            if (!mSelection.changeable(2, (item.id ?: -1L))) {
                holder.itemView.isClickable = false
                holder.binding.checkbox.isClickable = false
            }
        }

        /**
         * 更新群组checkbox的选择状态
         */
        fun setGroupSelected(
            isSelected: Boolean, holder: ViewBindingViewHolder<ItemContactsCompanyBinding>
        ) {
            // Resets the checkbox to clickable before the caller applies the changeable and
            // enabled rules, so a recycled row does not keep an old unclickable state.
            holder.binding.checkbox.isClickable = true
            holder.binding.checkbox.setImageResource(
                when (isSelected) {
                    true -> R.drawable.ic_checkbox_checked
                    else -> R.drawable.ic_checkbox_uncheck
                }
            )
            holder.binding.checkbox.isSelected = isSelected
        }
    }

    /**
     * Binds a member row: avatar, selection by kind 1 and userid, and a tap reported through
     * onMemberClick. Members have no further level, so the arrow is hidden.
     */
    inner class BindViewMember : BaseViewBindingBindView<Contact.User, ItemContactsCompanyBinding>() {
        override fun bindViewDataWithFull(
            holder: ViewBindingViewHolder<ItemContactsCompanyBinding>,
            position: Int,
            item: Contact.User
        ) {
            if (mCheckable) {
                holder.binding.checkbox.visibility = View.VISIBLE
            } else {
                holder.binding.checkbox.visibility = View.GONE
            }
            holder.binding.text.text = item.name
            holder.binding.ivIcon.visibility = View.VISIBLE
            AvatarLoaderUtil.autoLoad(
                mAttachFragment, item.pic, holder.binding.ivIcon as ImageView
            )
            val isSelected = mSelection.isSelected(1, item.userid)
            holder.binding.checkbox.setImageResource(
                when (isSelected) {
                    true -> R.drawable.ic_checkbox_checked
                    else -> R.drawable.ic_checkbox_uncheck
                }
            )
            holder.binding.checkbox.isSelected = isSelected
            if (mSelection.changeable(1, item.userid)) {
                holder.itemView.isClickable = true
            } else {
                holder.binding.checkbox.setImageResource(R.drawable.ic_checkbox_checked_banned)
                holder.itemView.isClickable = false
            }
            val root = holder.binding.root
            root.setOnClickListener {
                mCallback?.onMemberClick(item)
            }
            // Set again after setOnClickListener, which would otherwise leave the row clickable
            // even when changeable is false.
            holder.itemView.isClickable = mSelection.changeable(1, item.userid)
            holder.binding.ivMore.visibility = View.GONE
            // 调整图标的尺寸为38dp
            val iconLayoutParams = holder.binding.ivIcon.layoutParams
            if (iconLayoutParams is LinearLayout.LayoutParams) {
                iconLayoutParams.width = mIconRootSize
                iconLayoutParams.height = mIconRootSize
                holder.binding.ivIcon.layoutParams = iconLayoutParams
            }
            // 调整左边距
            val textLayoutParams = holder.binding.text.layoutParams
            if (textLayoutParams is LinearLayout.LayoutParams) {
                textLayoutParams.marginStart = mTextMarginStartDirectDepart
                holder.binding.text.layoutParams = textLayoutParams
            }

            // 设置分割线
            val ivDividerLayoutParams = holder.binding.ivDivider.layoutParams
            if (ivDividerLayoutParams is FrameLayout.LayoutParams) {
                ivDividerLayoutParams.marginStart = mDividerMarginStartRoot
                holder.binding.ivDivider.layoutParams = ivDividerLayoutParams
            }
        }
    }

    /**
     * Root row model; nodeId is one of the three category ids, and data-class equality drives the
     * DiffUtil content check.
     */
    data class ChatGroupCategoryItem(val nodeId: String, val name: String)

    /**
     * Implemented by the host. This panel sends onEvent 1 on each drill-down and 2 on returning to
     * root, and calls onGroupClick and onMemberClick from row and checkbox taps.
     */
    interface Callback {
        /**
         * 用户点击联系人或群聊时进行该回调
         */
        fun onMemberClick(member: Contact.User)

        /**
         * 用户点击联系人或群聊时进行该回调
         */
        fun onGroupClick(group: GroupsResp.Group)

        /**
         * 请求相关操作
         * @param type 请求类型
         */
        fun onEvent(@AssociateGroupPanel.RequestType type: Int, data: Any?)
    }

    /**
     * DEFAULT_PAGE_SIZE is both the request size and the hasNext test in fetchMember. The node ids
     * key levelCacheMap and the breadcrumb items, and NODE_ID_ROOT matches the literal "root" used
     * for the root level.
     */
    companion object {
        const val DEFAULT_PAGE_SIZE = 20
        const val FIRST_PAGE_NEXTID = "0"
        const val FIRST_PAGE_DEPTID = "0"
        const val NODE_ID_OWN = "Own"
        const val NODE_ID_MANAGE = "Manage"
        const val NODE_ID_PARTICIPATE = "Participate"
        const val NODE_ID_ROOT = "root"
    }
}
