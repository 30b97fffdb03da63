/*
 * Lets the user pick members of one group chat, or just browse them, and hands the picks back to
 * whoever opened the page. The arguments supply a chat ID, an acting user ID, a department ID and
 * a PickMemberConfig. Members come from a MemberViewModel's LiveData; they are filtered and shown
 * in one list, and the same list feeds a PhonemeSearchHelper that fills a separate search result
 * list. Every selection change writes the HashMap mSelectedUsers and then posts a copy to
 * mLiveSelectedUser, whose observer redraws the chip row, the title count, the member check marks
 * and the select-all icon. Finishing builds MemberParams, adds the fixed default users, and either
 * sets an activity result or broadcasts PickMemberEvent and closes the page. A long-press can kick
 * a member through GroupService.
 */
package com.velberia.kim.kit.group.member

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.KIMGroupEventListener
import com.velberia.kim.core.api.event.KIMCoreEventResult
import com.velberia.kim.core.api.event.KIMCoreGroupDisbandResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberKickedResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberLeaveResult
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.api.GroupService
import com.velberia.kim.kit.group.api.response.SearchResult
import com.velberia.kim.kit.group.member.event.PickMemberEvent
import com.velberia.kim.kit.group.member.model.GroupPickMember
import com.velberia.kim.kit.group.member.model.ISelection
import com.velberia.kim.kit.group.member.model.MemberViewModel
import com.velberia.kim.kit.group.member.vb.GroupMemberItemViewBinder
import com.velberia.kim.kit.group.member.vb.OnItemClickListener
import com.velberia.kim.kit.group.member.vb.PhonemeSearchHelper
import com.velberia.kim.kit.group.member.vb.SearchGroupMemberItemViewBinder
import com.velberia.kim.kit.group.member.vb.SelectedUserViewBinder
import com.velberia.kim.kit.group.service.params.MemberParams
import com.velberia.kim.kit.group.service.params.PickMemberConfig
import com.velberia.kim.kit.group.service.params.PickMemberMessage
import com.velberia.kim.kit.group.ui.LoadingHintPopupWindow
import com.velberia.kim.kit.group.util.HighlightKeywordUtil
import com.velberia.kim.kit.group.util.WoaStatChatUtil
import com.velberia.kim.kit.group.util.isMissingLocalString
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WCollectionUtil
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.dialog.KMenuPopupWindow
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.lib.wui.widget.KConfirmDialog
import com.norvavio.woa.lib.wui.widget.SearchBarView
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.io.Serializable

/**
 * 选择群成员
 */
@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_0)
class GroupMemberPickerFragment : BaseFragment(), ISelection {

    /**
     * Group chat ID from the arguments. An empty or missing value makes onCreateView close the
     * page. It is parsed to Long, with 0 when parsing fails, wherever a server call or the profile
     * page needs it.
     */
    private var mChatID: String? = null

    /**
     * 选择配置，maxSelectCount 决定非选择模式、单选模式或多选模式
     */
    private var mConfig: PickMemberConfig? = null
    private var mTitleBar: CommonTitleBar? = null
    private var mSelectedUserContainer: RecyclerView? = null
    private var mSelectedUserAdapter: MultiTypeAdapter? = null
    private var mSearchBar: SearchBarView? = null
    private var mSearchResult: RecyclerView? = null
    private var mGroupMemberAdapter: MultiTypeAdapter? = null
    private var mItemViewBinder: GroupMemberItemViewBinder? = null
    private var mSearchItemViewBinder: SearchGroupMemberItemViewBinder? = null
    private var mSearchListAdapter: MultiTypeAdapter? = null
    /**
     * Acting user ID. When it is empty, the member filter and the long-press permission check fall
     * back to KIMCore's current user ID. It is passed as-is to the kick and profile calls, and it
     * decides whether a kick or leave event concerns this user.
     */
    private var mAssumerID = ""
    private var mDepartmentId: String? = null
    private var mLoadingDialogFragment: LoadingHintPopupWindow? = null
    private var mSearchCallback: SearchBarView.Callback? = null
    private var mDataEmptyTv: TextView? = null
    private var mSearchEmptyTv: TextView? = null
    private var mSelectedDiv: View? = null
    private var mSearchBarDiv: View? = null
    private var mRoot: View? = null
    private var mIconSelectAll: ImageView? = null
    /**
     * Carries a fresh copy of the selection to the observer set up in initSelectedView. Values are
     * posted, so several changes in one main-thread pass reach the observer only as the last copy.
     */
    private val mLiveSelectedUser = MutableLiveData<Collection<GroupPickMember>>()
    /**
     * Current selection keyed by uid, so a member can appear at most once. As a HashMap it makes
     * the chip order follow hashing, not the order in which members were picked.
     */
    private val mSelectedUsers = HashMap<String, GroupPickMember>()

    private var mMemberViewModel: MemberViewModel? = null
    /**
     * Stays false until the phoneme helper calls transferFinish. While it is false, entering
     * search or typing shows a loading hint instead of searching. onDestroyView resets it.
     */
    private var mIsAbleToSearch = false

    /**
     * Built from the latest filtered member list whenever the view model reports the phoneme data
     * ready. The previous helper is closed before each rebuild.
     */
    private var mPhoneHelper: PhonemeSearchHelper<GroupPickMember, SearchResult.Member>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mRoot = inflater.inflate(R.layout.group_fragment_contacts_picker, container, false)

        // The department ID stays null when absent, while the chat and assumer IDs default to
        // empty strings.
        arguments?.let {
            mChatID = it.getString("chat_id", "")
            mAssumerID = it.getString("assumerId", "")
            mDepartmentId = it.getString("department_chat_id", null)
            mConfig = arguments?.getSerializable("params_config") as PickMemberConfig?
        }

        // Nearly every method dereferences mConfig with !!, so without a chat ID or config nothing
        // below can run. The page closes and returns the bare inflated layout with no listeners
        // set.
        if (arguments == null || mChatID.isNullOrEmpty() || mConfig == null) {
            finishFragment()
            return mRoot as View
        }

        // The order matters. The view model must exist before initContactsView observes it.
        // initSelectedView looks up the search bar divider that initSearchView hides when the
        // config turns the search bar off.
        initViewModel()
        initTitleBar()
        initSelectedView()
        initSearchView()
        initContactsView()
        initSelectAll()
        listenChatEvent()
        return mRoot as View
    }

    /**
     * Reuses a view model shared under the chat-ID key when one exists, so the member data is not
     * loaded again. Otherwise it creates one scoped to this fragment and tells the factory whether
     * the page is in a select mode, meaning a maxSelectCount of 1 or more.
     */
    private fun initViewModel() {
        mMemberViewModel =
            getShareViewModel(MemberViewModel.getKey(mChatID!!)) as MemberViewModel?
        if (mMemberViewModel == null) {
            val isSelectMode = pageSelectMode() != 0
            mMemberViewModel = ViewModelProvider(
                this,
                MemberViewModel.Factory(
                    viewLifecycleOwner,
                    isSelectMode,
                    requireActivity().application,
                    mAssumerID,
                    mChatID!!
                )
            ).get(MemberViewModel::class.java)
        }
    }

    private fun initTitleBar() {
        mTitleBar = mRoot!!.findViewById(R.id.appbar)
        PageGlobalUtil.configTitlebar(this@GroupMemberPickerFragment, mTitleBar!!)
        // Click index 0 closes the page. Index 3 finishes with whatever mSelectedUsers holds at
        // that moment, which can be nothing.
        mTitleBar!!
            .setTitleText(mConfig!!.title)
            .setClickListener { i, _ ->
                if (i == 0) {
                    // 返回
                    requestBack()
                } else if (3 == i) {
                    // 完成选择
                    selectedFinish(mSelectedUsers.values)
                }
            }
    }

    /**
     * 初始化搜索页面
     */
    private fun initSearchView() {
        // One hint popup is shared by enterSearch and the search callback to show a loading hint
        // until the phoneme helper is ready; transferFinish dismisses it.
        mLoadingDialogFragment = LoadingHintPopupWindow(requireContext())
        mSearchEmptyTv = mRoot!!.findViewById(R.id.tv_search_empty)

        mSearchResult = mRoot!!.findViewById(R.id.search_result)
        mSearchListAdapter = MultiTypeAdapter()
        //点击搜索结果后先退出搜索状态，再处理选择
        mSearchItemViewBinder = SearchGroupMemberItemViewBinder(
            mChatID,
            mSelection = this,
            mListener = object : OnItemClickListener<GroupPickMember> {
                // The new state is read before exitSearch runs. exitSearch then clears the query
                // and hides the result list, so the member list is back in view before the click
                // is applied. In single-select mode that click may close the page.
                override fun onClick(item: GroupPickMember) {
                    val select = !isSelected(item.uid)
                    exitSearch()
                    performUserClick(select, item)
                }

                override fun onLongClick(
                    view: View,
                    x: Float,
                    y: Float,
                    item: GroupPickMember
                ): Boolean {
                    return itemOnLongClick(view, x, y, item)
                }
            })
        mSearchListAdapter!!.register(
            SearchResult.Member::class.java, mSearchItemViewBinder!!
        )
        mSearchResult!!.layoutManager = RecyclerViewNoBugLinearLayoutManager(requireContext())
        mSearchResult!!.adapter = mSearchListAdapter
        // A fling on the result list only hides the keyboard. Returning false lets the
        // RecyclerView carry out the fling itself.
        mSearchResult!!.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                hideInputState()
                return false
            }
        }

        mSearchBar = mRoot!!.findViewById(R.id.search_bar)
        if (mSearchBar != null) {
            // When the config turns the search bar off, the bar and its divider are hidden and no
            // callback is installed, so no search can ever start. mSearchBarDiv was already found
            // by initSelectedView, which runs first.
            if (mConfig!!.isShowSearchBar == false) {
                mSearchBar!!.visibility = View.GONE
                mSearchBarDiv?.visibility = View.GONE
            } else {
                mSearchCallback = object : SearchBarView.Callback {
                    override fun enterSearchState() {
                        /**
                         * 进入搜索埋点
                         */
                        WoaStatChatUtil.trackingEnterGroupMemberPage(
                            "search"
                        )
                        enterSearch()
                    }

                    override fun doSearch(keyword: String) {
                        // Typing before the phoneme index is built gets the same loading hint as
                        // entering search. The keyboard is also hidden, so the user waits instead
                        // of typing further.
                        if (!mIsAbleToSearch) {
                            // 拼音搜索尚未就绪时提示加载中
                            mLoadingDialogFragment?.showHint(
                                mSearchBar!!.rootView,
                                R.string.group_loading
                            )
                            hideInputState()
                        } else {
                            this@GroupMemberPickerFragment.doSearch(keyword ?: "")
                        }
                    }
                }
                mSearchBar!!.setCallback(mSearchCallback)
            }
        }

    }

    /**
     * 初始化群成员列表
     */
    private fun initContactsView() {
        mDataEmptyTv = mRoot!!.findViewById(R.id.tv_data_empty)
        val recyclerView = mRoot!!.findViewById<RecyclerView>(R.id.list_contacts)
        recyclerView.layoutManager = RecyclerViewNoBugLinearLayoutManager(requireContext())
        mGroupMemberAdapter = MultiTypeAdapter()

        mItemViewBinder = GroupMemberItemViewBinder(this,
            object : OnItemClickListener<GroupPickMember> {
                override fun onClick(item: GroupPickMember) {
                    val select = !isSelected(item.uid)
                    performUserClick(select, item)
                }

                override fun onLongClick(
                    view: View,
                    x: Float,
                    y: Float,
                    item: GroupPickMember
                ): Boolean {
                    return itemOnLongClick(view, x, y, item)
                }

            })
        mGroupMemberAdapter!!.register(GroupPickMember::class.java, mItemViewBinder!!)
        recyclerView.adapter = mGroupMemberAdapter
        // Each member list update is filtered. The viewer (the assumer, else the current user) is
        // dropped when excludeMe is set, and role 10 members are dropped when excludeAdmin is set.
        // The result is paired with the flag that says the phoneme data can be built. Example:
        // members [me, a with role 10, b] with both flags on give [b].
        Transformations.map(mMemberViewModel!!.memberListLiveData) { memberData ->
                val members = ArrayList<GroupPickMember>()
                val viewId = if (!mAssumerID.isNotEmpty()) KIMCore.instance()
                    .userId else mAssumerID
                memberData.memberList.forEach { member ->
                    if (!mConfig!!.excludeMe || member.uid != viewId) {
                        if (mConfig != null && mConfig!!.excludeAdmin
                            && member.role == 10
                        ) {
                            //移除管理员
                        } else {
                            members.add(member)
                        }
                    }
                }
                Pair<Boolean, ArrayList<GroupPickMember>>(memberData.isInitPhoneUtil, members)
            }
            .observe(viewLifecycleOwner) { memberData ->
                if (mConfig!!.isSupportAtALL){
                    //添加 @所有人
                    memberData.second.add(0,
                        (GroupPickMember(
                            "-1",
                            WResourcesUtil.getString(R.string.group_selected_someone_all),
                            WResourcesUtil.resIdToUriStr(R.drawable.group_ic_at_all)
                        )))
                }

                // When isSupportAtALL is set, a synthetic entry with uid "-1" has just been put
                // first. Preset picks are applied before the adapter gets the list, so the first
                // drawing already shows them checked.
                initSelectedUser(memberData.second)
                val items=Items()
                items.addAll(memberData.second)
                // The adapter receives a new Items copy on each update and is redrawn in full. The
                // empty hint follows the filtered list, and that list includes the "-1" entry when
                // it is present.
                mGroupMemberAdapter!!.items = items
                mGroupMemberAdapter!!.notifyDataSetChanged()
                if (items.isEmpty()){
                    mDataEmptyTv?.visibility = View.VISIBLE
                } else{
                    mDataEmptyTv?.visibility = View.GONE
                }

                // Selected members the view model no longer knows, for example after a kick, are
                // dropped so they cannot be returned. The "-1" entry is exempt because it is not a
                // real member. The selection is re-posted even if nothing was removed.
                if (mSelectedUsers.isNotEmpty()) {
                    //防止user 都不存在了，还在幽灵状态
                    val iterator = mSelectedUsers.values.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (item.uid != "-1") {
                            if ( mMemberViewModel?.getMember(item.uid)== null) {
                                iterator.remove()
                            }
                        }
                    }

                    mLiveSelectedUser.postValue(ArrayList(mSelectedUsers.values))
                }

                // Search results whose member is gone are removed the same way. removeAll returns
                // true only when something was removed, and only then is the search list redrawn.
                val needPost = mSearchListAdapter?.items?.removeAll { item ->
                    if( item is SearchResult.Member && item.member?.uid!=null){
                        mMemberViewModel?.getMember(item.member!!.uid)== null
                    }else{
                        false
                    }
                }

                if (needPost == true) {
                    mSearchListAdapter?.notifyDataSetChanged()
                }

                // The phoneme helper is rebuilt only on updates flagged ready. It is built from
                // the list exactly as shown, including any "-1" entry, so search matches what the
                // member list displays.
                if (memberData.first) {
                    initPhoneme(memberData.second)
                }

            }
    }
/**
 *  根据配置的预选用户初始化已选集合
 */
    private fun initSelectedUser(users: List<GroupPickMember>) {
        // Preset uids are matched against the loaded list, and unknown ones are skipped. For
        // example, pickUsers [a, x] with only a loaded selects a alone. Setting pickUsers to null
        // afterwards makes this run once, so later list updates keep the user's own changes.
        if (mConfig!!.pickUsers != null && mConfig!!.pickUsers!!.isNotEmpty()) {
            mSelectedUsers.clear()
            mConfig!!.pickUsers!!.forEach { itemUserId ->
                val user: GroupPickMember? =
                    isContains(itemUserId, users)
                if (user != null) {
                    mSelectedUsers[user.uid] = user
                }
            }
            mConfig!!.pickUsers = null
        }
    }

    /**
     * Linear search that returns the first member with that uid, or null when none matches or the
     * list is null. It is run once for each preset uid.
     */
    private fun isContains(uid: String, users: List<GroupPickMember>?): GroupPickMember? {
         users?.forEach { user ->
             if (user.uid == uid) {
                 return user
             }
         }
        return null
    }

    /**
     * Lets both item binders release what they hold and detaches the chip adapter. The LiveData
     * observers and the chat event listener are registered with viewLifecycleOwner instead.
     */
    override fun onDestroy() {
        super.onDestroy()
        mItemViewBinder?.onDestroy()
        mSearchItemViewBinder?.onDestroy()
        mSelectedUserContainer?.adapter = null
        mItemViewBinder = null
        mSearchCallback = null

    }

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    /**
     * Sets up the horizontal chip row of picked members and its divider, both hidden until
     * something is picked. Tapping a chip always asks for a deselect, and performUserClick honors
     * that only in multi-select mode.
     */
    private fun initSelectedView() {
        mSelectedUserContainer = mRoot!!.findViewById(R.id.selected_user_list)
        mSelectedUserContainer!!.layoutManager =
            RecyclerViewNoBugLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        mSelectedUserAdapter = MultiTypeAdapter()
        mSelectedUserContainer!!.adapter = mSelectedUserAdapter
        mSelectedDiv = mRoot!!.findViewById(R.id.search_bar_div)
        mSearchBarDiv = mRoot!!.findViewById(R.id.search_bar_div1)
        mSelectedDiv!!.visibility = View.GONE


        mSelectedUserContainer = mRoot!!.findViewById(R.id.selected_user_list)
        mSelectedUserContainer!!.layoutManager =
            RecyclerViewNoBugLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        mSelectedUserAdapter = MultiTypeAdapter()
        // Chips use SelectedUserViewBinder. A long-press on a chip offers the same kick menu as
        // the member list.
        mSelectedUserAdapter!!.register(GroupPickMember::class.java,
            SelectedUserViewBinder(object : OnItemClickListener<GroupPickMember> {
                override fun onClick(item: GroupPickMember) {
                    performUserClick(false, item)
                }

                override fun onLongClick(
                    view: View,
                    x: Float,
                    y: Float,
                    item: GroupPickMember
                ): Boolean {
                    return itemOnLongClick(view, x, y, item)
                }
            }))
        mSelectedUserContainer!!.adapter = mSelectedUserAdapter


        // Every posted selection drives four refreshes: the chip row, the title-bar count, a
        // member list redraw so check marks match, and the select-all icon.
        mLiveSelectedUser.observe(viewLifecycleOwner) { users ->
            updateSelectedView(users)
            updateTitleBar(users.size)
            mGroupMemberAdapter!!.notifyDataSetChanged()
            updateSelectAll()

        }
    }

    /**
     * The select-all row stays hidden unless isSupportPickAll is set. Its click toggles between
     * clearing everything and selecting all changeable members, and it ignores an empty list.
     */
    private fun initSelectAll() {
        val selectAll = mRoot!!.findViewById<View>(R.id.layout_select_all)
        mIconSelectAll = mRoot!!.findViewById(R.id.checkbox)
        if (!mConfig!!.isSupportPickAll) {
            //未开启全选时不显示全选按钮
            return
        }

        selectAll.visibility = View.VISIBLE
        selectAll.setOnClickListener {
            if (mGroupMemberAdapter != null && mGroupMemberAdapter!!.itemCount != 0) { //空列表时不处理
                if (isSelectedAll()) {
                    unSelectAll()
                } else {
                    selectedAll()
                }
            }
        }
    }

    /**
     * Collects every list item whose uid is not a fixed default user, as new GroupPickMember
     * copies of its five fields. If that count breaks the limit, the toast from
     * checkMaxSelectCount is the only effect and the old selection stays. Otherwise the selection
     * is replaced, not merged.
     */
    private fun selectedAll() {
        if (mGroupMemberAdapter != null && mGroupMemberAdapter!!.itemCount != 0) { //空列表时不处理
            //先获取可选中集合
            val needSelected = ArrayList<GroupPickMember>()

            for (i in 0 until mGroupMemberAdapter!!.itemCount) {
                val item = mGroupMemberAdapter!!.items[i]
                if (item is GroupPickMember) {
                    if (changeable(item.uid)) {
                        val (uid, displayName, avatar, role, joinTime) = item
                        if (changeable(uid)) {
                            needSelected.add(
                                GroupPickMember(
                                    uid,
                                    displayName,
                                    avatar,
                                    role,
                                    joinTime
                                )
                            )
                        }
                    }
                }
            }
            if (checkMaxSelectCount(needSelected.size)) {
                return
            }
            mSelectedUsers.clear()
            for (item in needSelected){
                mSelectedUsers[item.uid]=item
            }
            mGroupMemberAdapter!!.notifyDataSetChanged()
            mLiveSelectedUser.postValue(ArrayList(mSelectedUsers.values))
        }
    }

    /**
     * Consumes the long-press and opens the kick menu only when all of these hold: long-press
     * deletion is on in the config, the chat ID and the target's display name are non-empty,
     * isAbleDeleteMember agrees, and the chat is not flagged all-staff. Otherwise it returns
     * false, so the press falls through.
     */
    private fun itemOnLongClick(
        view: View,
        x: Float,
        y: Float,
        item: GroupPickMember
    ): Boolean {
        /**
         * 如果有已存在成员权限，弹出菜单，踢出成员
         */
        val viewId = if (!mAssumerID.isNotEmpty()) KIMCore.instance()
            .userId else mAssumerID
        // This is null when the acting user is not in the loaded list, and isAbleDeleteMember then
        // refuses.
        val currentMember = mMemberViewModel?.getMember(viewId)
        if (mConfig != null && mConfig!!.isLongClickDeleteMember && !TextUtils.isEmpty(mChatID)
            && !TextUtils.isEmpty(item.displayName)
            && isAbleDeleteMember(currentMember, item)
            && (mConfig == null || mConfig!!.isAllStaffChat==false)
        ) {
            AppUtil.performVibrate(view)
            showDeleteMenu(view, x, y, item)
            return true
        }
        return false
    }

    /**
     * Shows a one-item popup at the touch point. Choosing the item asks for confirmation before
     * anything is sent.
     */
    private fun showDeleteMenu(
        view: View,
        x: Float,
        y: Float,
        member: GroupPickMember
    ) {

        val builder = KMenuPopupWindow.getDefaultBuilder(context)
        builder.setPopWindowBackgroundDrawable(R.drawable.wui_common_bg_shadow_chat_popup_with_color)
        val menuItem = KMenuPopupWindow.Item()
        menuItem.setTitle(R.string.group_kick_selected_member)
        menuItem.setClickListener {
            showKickDialog(
                member.uid,
                member.displayName
            )
        }
        builder.addItem(menuItem)
        builder.build()
            .showAtLocation(view, x, y)
    }

    /**
     * Returns quietly when the fragment has no context, since requireContext would throw. The
     * message fills the display name into group_kick_group_hit. Only the positive button acts, and
     * tapping outside dismisses the dialog.
     */
    private fun showKickDialog(uid: String, displayName: String) {
        if (null == context) {
            return
        }
        val string = WResourcesUtil.getString(R.string.group_kick_group_hit)
        val content = String.format(string, displayName)
        val dialog = KConfirmDialog(requireContext())
        dialog.setTitle(R.string.group_kick_selected_member)
        dialog.setMessage(content)
        dialog.setPositiveText(R.string.group_kick_ok)
        dialog.setPositiveColor(R.color.wui_color_brand_normal)
        dialog.setOnSelectedListener(object : KConfirmDialog.OnSelectedListener {
            override fun onPositive() {
                removeUser(uid)
            }
        })
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
    }

    /**
     * Both IDs are parsed to Long, with 0 when parsing fails, before the server kick call. On
     * success the member is removed from the view model. On failure the server's own message is
     * shown, or a generic kick-failed text when there is none.
     */
    private fun removeUser(uid: String) {
        val uidLong = WConvertUtil.parseLong(uid, 0)
        val chatID = WConvertUtil.parseLong(mChatID, 0)
        GroupService.INSTANCE.kickMember(mAssumerID, chatID, uidLong)
            .subscribe(object : WResult.Callback<Any> {
                override fun onSuccess(result: Any) {
               WoaStatChatUtil.trackingEnterGroupMemberPage(
                    "deletemember"
                )
                    mMemberViewModel?.removeMember(mutableListOf(uid))
                }

                override fun onFailure(e: WCommonError) {
                    if (e.isMissingLocalString()) {
                        WToastUtil.show(R.string.group_kick_failed)
                    } else {
                        WToastUtil.show(e.localString)
                    }
                }
            })
    }

    /**
     * Returns false when the acting user is unknown, when the target has role 1, or when the
     * acting user has role 0. It also returns false when any role other than 1 targets role 10.
     * Examples: acting 1 on target 10 gives true; acting 10 on target 10 gives false; acting 10 on
     * target 0 gives true.
     */
    private fun isAbleDeleteMember(
        currentMember: GroupPickMember?,
        targetMember: GroupPickMember
    ): Boolean {
        //普通成员不能踢人
        //群主不能被踢
        //非群主不能踢管理员
        return !(currentMember == null
                || targetMember.role == 1 || currentMember.role == 0
                || currentMember.role.let{ it != 1
                && targetMember.role==10 })
    }

    /**
     * Clears every pick, including preset ones. Fixed default users are never in this map;
     * selectedFinish adds them back.
     */
    private fun unSelectAll(){
        mSelectedUsers.clear()
        mGroupMemberAdapter!!.notifyDataSetChanged()
        mLiveSelectedUser.postValue(ArrayList(mSelectedUsers.values))
    }

    /**
     * 超出现有选择器最大选择数量限制，则直接取消选择操作
     */
    private fun checkMaxSelectCount(selectCount: Int): Boolean {
        // Returns true, after a toast, when selectCount would break the limit. With a custom hint
        // and defaultUsers, the count checked is selectCount + defaults - 1 against
        // maxSelectCount: 4 picks, 3 defaults and a max of 5 give 6 > 5, which is blocked with the
        // custom hint. The plain check then allows up to maxSelectCount: with a max of 5, 5 passes
        // and 6 shows the standard message.
        if (!TextUtils.isEmpty(mConfig!!.hintMaxSelectCount)) {
            //存在额外限制的情况下
            if (mConfig!!.defaultUsers != null &&
                selectCount + mConfig!!.defaultUsers!!.size - 1 > mConfig!!.maxSelectCount
            ) {
                WToastUtil.show(mConfig!!.hintMaxSelectCount)
                return true
            }
        }
        if (selectCount > mConfig!!.maxSelectCount) {
            WToastUtil.show(
                requireContext().getString(
                    R.string.group_hint_max_select_count,
                    mConfig!!.maxSelectCount.toString()
                )
            )
            return true
        }
        return false
    }

    /**
     * The icon's tag records what is drawn: null for unchecked and "" for checked. The image is
     * reset only when the state actually flips.
     */
    private fun updateSelectAll() {
        if (!mConfig!!.isSupportPickAll) {
            //未开启全选时不显示全选按钮
            return
        }
        val isAll = isSelectedAll()
        if (isAll && mIconSelectAll!!.tag == null) {
            mIconSelectAll!!.setImageResource(R.drawable.kim_ui_ic_checkbox_checked)
            mIconSelectAll!!.tag = ""
        } else if (!isAll && mIconSelectAll!!.tag != null) {
            mIconSelectAll!!.setImageResource(R.drawable.group_ic_checkbox_normal)
            mIconSelectAll!!.tag = null
        }
    }

    /**
     * Counts as all when the picks reach the list size minus the number of fixed default users,
     * since those cannot be picked. Example: 12 rows, 2 defaults and 10 picks give true; 9 picks
     * give false. It returns false before the adapter exists.
     */
    private fun isSelectedAll(): Boolean {
        if (mGroupMemberAdapter == null) {
            return false
        }
        //忽略掉禁用成员的情况
        var disableCount = 0
        if (mConfig!!.defaultUsers != null) {
            disableCount = mConfig!!.defaultUsers!!.size
        }
        return mSelectedUsers.size >= mGroupMemberAdapter!!.itemCount - disableCount
    }

    /**
     * Builds the search index over the given members. Each member is matched by its search-name
     * source text when it has one, else by its display name, and each hit is wrapped in a
     * SearchResult.Member.
     */
    private fun initPhoneme(items: List<GroupPickMember>) {
        mPhoneHelper?.close()
        mPhoneHelper = object :
            PhonemeSearchHelper<GroupPickMember, SearchResult.Member>(items) {
            override fun getItemText(item: GroupPickMember): String {
                return item.displaySearchNameSource?.getSearchNameSourceStr()
                    ?: item.displayName
            }

            override fun transfer2Target(
                item: GroupPickMember,
                matchIndex: IntArray?
            ): SearchResult.Member {
                val searchResultMember = SearchResult.Member()
                searchResultMember.member = item
                return searchResultMember
            }

            override fun highLight(
                dest: SearchResult.Member,
                matchIndex: IntArray?
            ) {
                // A match whose start is past its end is ignored. Members with a search-name
                // source map the match onto their own display text and range. Others fall back to
                // the plain display name with range 0..0. A mapped range whose first is past its
                // last leaves the row unhighlighted.
                if (matchIndex != null) {
                    if (matchIndex[0] > matchIndex[1]) {
                        return
                    }
                    val (displayName, range) = dest.member?.displaySearchNameSource?.getDisplaySearchHighlight(
                        matchIndex
                    ) ?: Pair(dest.member?.displayName ?: "", IntRange(0, 0))
                    if (range.first > range.last) {
                        return
                    }
                    dest.highlight =
                        HighlightKeywordUtil.getHighLightBean(
                            displayName!!, range.first, range.last
                        )
                }
            }

            // The flag is set directly. The hint dismissal is posted to the main thread, so the
            // popup is only touched there, whichever thread reports the end of the build.
            override fun transferFinish() {
                // 拼音搜索库初始化完毕
                mIsAbleToSearch = true
                ThreadManager.getInstance().mainThread().execute {
                    mLoadingDialogFragment?.dismiss()
                }
            }
        }
    }

    /**
     * 点击搜索框，进入搜索状态
     */
    private fun enterSearch() {
        // Before the index is ready, focusing the search bar only shows the loading hint and drops
        // the keyboard. Once it is ready, the result list is shown only if the box already holds
        // text, so entering search with an empty query keeps the member list in view.
        if (!mIsAbleToSearch) {
            mLoadingDialogFragment?.showHint(
                mSearchBar!!.rootView,
                R.string.group_loading
            )
            hideInputState()
            return
        }
        if (TextUtils.isEmpty(getSearchInput()?.text.toString())) {
            mSearchResult!!.visibility = View.GONE
        } else {
            mSearchResult!!.visibility = View.VISIBLE
        }
    }

    /**
     * 取消搜索状态
     *
     */
    private fun exitSearch() {
        // Hides the results and the empty hint, drops the keyboard and clears the query text.
        mSearchEmptyTv!!.visibility = View.GONE
        mSearchResult!!.visibility = View.GONE
        hideInputState()
        getSearchInput()?.setText(null)
    }

    /**
     * 执行搜索，根据关键字
     *
     */
    private fun doSearch(keyword: String?) {
        // An empty keyword hides both the result list and the empty hint without touching the
        // helper. Otherwise the list is shown at once and filled when the helper calls back. A
        // null result changes nothing, and a missing or finishing activity drops the result.
        if (TextUtils.isEmpty(keyword)) {
            mSearchResult!!.visibility = View.GONE
            mSearchEmptyTv!!.visibility = View.GONE
            return
        }
        mSearchResult!!.visibility = View.VISIBLE
        // The search callback only reaches this point after mIsAbleToSearch is true, and the
        // helper itself sets that flag once it is built.
        mPhoneHelper!!.search(keyword, object :
            PhonemeSearchHelper.SearchListener<SearchResult.Member> {
            override fun onSearchComplete(result: MutableList<SearchResult.Member>?) {
                if (result != null) {
                    if ( (activity ==null|| activity!!.isFinishing )) {
                        return

                    }
                    val items = Items()
                    items.addAll(result)
                    // The items are swapped, redrawn and the empty hint set together on the UI
                    // thread, so the list never holds rows it was not told of.
                    activity!!.runOnUiThread {
                        mSearchListAdapter!!.items = items
                        mSearchListAdapter!!.notifyDataSetChanged()
                        mSearchEmptyTv!!.visibility = if (result.isEmpty()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }

                }
            }
        })
    }

    private fun getSearchInput(): EditText? {
        return mSearchBar!!.getSearchInput()
    }

    /**
     * Hides the keyboard and clears focus from the search box. This is also how a fling or a
     * loading hint ends the typing state.
     */
    private fun hideInputState() {
        WKeyboardUtil.hideSoftInput(getSearchInput())
        getSearchInput()?.clearFocus()
    }

    /**
     * The chips and their divider are shown only while something is picked. The row is refilled
     * from a new Items copy and scrolled to its last chip.
     */
    private fun updateSelectedView(users: Collection<GroupPickMember>) {
        if (users.isEmpty()) {
            mSelectedUserContainer!!.visibility = View.GONE
            mSelectedDiv!!.visibility = View.GONE
        } else {
            mSelectedUserContainer!!.visibility = View.VISIBLE
            mSelectedDiv!!.visibility = View.VISIBLE
        }
        val items=Items()
        items.addAll(users)
        mSelectedUserAdapter!!.items = items
        mSelectedUserContainer!!.scrollToPosition(mSelectedUserAdapter!!.itemCount - 1)
        mSelectedUserAdapter!!.notifyDataSetChanged()
    }

    /**
     * With zero picks the right action text is hidden. In multi-select mode it shows the count
     * through the group_start_group_chat_ok format; for example, 3 picks fill it with 3. In other
     * modes a non-zero count leaves the title bar unchanged.
     */
    private fun updateTitleBar(selectedCount: Int) {
        if (selectedCount == 0) {
            mTitleBar!!.setActionRightTextVisibility(View.GONE)
        } else if (pageSelectMode() == 2) {
            mTitleBar!!.setActionRightTextVisibility(View.VISIBLE)
            val string = requireContext().getString(R.string.group_start_group_chat_ok)
            val text = String.format(string, selectedCount)
            mTitleBar!!.setActionRightText(text)
        }
    }

    /**
     * 0 非选择模式，1 单选模式，2 多选模式
     */
    override fun pageSelectMode(): Int {
        // Derived from maxSelectCount alone: 0 or less gives 0, exactly 1 gives 1, and anything
        // above gives 2 (for example, 9 gives 2).
        return if (mConfig!!.maxSelectCount < 1) {
            0
        } else if (mConfig!!.maxSelectCount == 1) {
            1
        } else {
            2
        }
    }

    /**
     * Looks only at mSelectedUsers, so a fixed default user reports false unless it has also been
     * picked.
     */
    override fun isSelected(userId: String): Boolean {
        return mSelectedUsers.containsKey(userId)
    }

    /**
     * Returns false for any uid in defaultUsers and true for all others, including when there are
     * no defaults. Those members cannot be toggled and are added on finish instead.
     */
    override fun changeable(userId: String): Boolean {
        if (mConfig!!.defaultUsers == null) {
            return true
        }
        for (uid in mConfig!!.defaultUsers!!) {
            if (uid == userId) {
                return false
            }
        }
        return true
    }

    /**
     * 返回成员可选类型
     */
    override fun isSelectable(): Int {
        return mConfig!!.selectableType
    }

    /**
     * Hands out the view's lifecycle owner, not the fragment's own.
     */
    override fun getLifecycleOwner(): LifecycleOwner {
        return viewLifecycleOwner
    }

    /**
     * Converts the picks to MemberParams, then appends each default uid not already picked as a
     * uid-only MemberParams, so every default is returned exactly once. Example: picks {a} with
     * defaults [a, b] give [a, b with uid only].
     */
    private fun selectedFinish(pickMemberList: Collection<GroupPickMember>) {
        val selectedUsers: ArrayList<MemberParams> = ArrayList()
        for (item in pickMemberList) {
            selectedUsers.add(
                MemberParams(
                    item.uid,
                    item.displayName,
                    item.avatar,
                    item.role
                )
            )
        }
        val defaultUsers = mConfig!!.defaultUsers
        if (defaultUsers is Collection<*> && defaultUsers!!.isNotEmpty()) {
            val selectUidSet = WCollectionUtil.toSet(
                pickMemberList
            ) { obj: GroupPickMember -> obj.uid }
            for (item in defaultUsers!!) {
                if (!selectUidSet.contains(item)) {
                    selectedUsers.add(MemberParams(item))
                }
            }
        }
        // Inside GroupMemberPickActivity, the list is returned both as activity result 1001,
        // carrying a JSON PickMemberMessage and a Serializable list, and as a PickMemberEvent
        // broadcast, and then the activity finishes. In any other host, only the event is sent and
        // the fragment closes.
        if (activity is GroupMemberPickActivity) {
            val intent = Intent()
            val pickMemberMessage = PickMemberMessage(selectedUsers)
            intent.putExtra("picked_member", WJsonUtil.toJson(pickMemberMessage))
            intent.putExtra(
                "selected_user", selectedUsers as Serializable
            )
            requireActivity().setResult(
                1001, intent
            )
            KIMTalkHelper.sendEvent2AllPage(
                PickMemberEvent(
                    mConfig?.from, selectedUsers
                )
            )
            requireActivity().finish()
        }  else {
            KIMTalkHelper.sendEvent2AllPage(
                PickMemberEvent(
                    mConfig?.from, selectedUsers
                )
            )
            requestBack()
        }
    }

    private fun requestBack() {
        finishFragment()
    }

    /**
     * @param isSelect true 选中，false 取消选择（一般出现在多选模式），单选模式下选中即完成选择
     */
    private fun performUserClick(isSelect: Boolean, user: GroupPickMember) {
        // Department members are refused before any mode logic whenever the config asks for that
        // check. So in browse mode they cannot even open a profile.
        if (mConfig?.checkRemoveDepartmentMember == true&&
                user.isDepartmentMember(mDepartmentId)
        ) {
            WToastUtil.show(R.string.result_DeptChatDisallowKickDeptMember)
            return
        }

        // Browse mode opens the profile page with both IDs parsed to Long, 0 when parsing fails.
        // Nothing happens if no UserInfoService is available.
        if (pageSelectMode() == 0) {
            //无选择状态下，点击跳转个人信息
             WoaStatChatUtil.trackingEnterGroupMemberPage(
                "view"
            )

            val uid = WConvertUtil.parseLong(user.uid, 0)
            val chatID = WConvertUtil.parseLong(mChatID, 0)
            KIM.getService().getLinkUpService(KIMKitLinkupService.UserInfoService::class.java)
                ?.openUserDetailPage(requireContext(), mAssumerID, uid, chatID)
        } else if (isSelect) {
            // Single-select finishes at once with this one user, and multi-select adds the user
            // subject to the limit. A deselect is ignored unless the page is in multi-select mode.
            if (pageSelectMode() == 1) {
                val used = ArrayList<GroupPickMember>()
                used.add(user)
                selectedFinish(used)
            } else {
                addSelectedUser(user)
            }
        } else if (pageSelectMode() == 2) {
            removeSelectedUser(user)
        }
    }

    private fun removeSelectedUser(used: GroupPickMember) {
        mSelectedUsers.remove(used.uid)
        mLiveSelectedUser.postValue(ArrayList(mSelectedUsers.values))
    }

    /**
     * Selecting someone already picked does nothing. Otherwise the would-be count (size + 1) is
     * checked, so with a max of 3 and 3 already picked, the fourth is refused with a toast.
     */
    private fun addSelectedUser(member: GroupPickMember) {
        if (isSelected(member.uid)) {
            return
        }

        val selectedCount = mSelectedUsers.size + 1
        if (checkMaxSelectCount(selectedCount)) {
            return
        }
        mSelectedUsers.put(member.uid,member)
        mLiveSelectedUser.postValue(ArrayList(mSelectedUsers.values))
    }

    /**
     * The helper is closed along with the view and the flag is reset, so a recreated view waits
     * for a new index before searching again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPhoneHelper?.close()
        mIsAbleToSearch = false
    }

    /**
     * Events for other chats are ignored. The page closes when this group is disbanded, or when
     * the acting user is kicked from it or leaves it. The listener is registered against
     * viewLifecycleOwner.
     */
    private fun listenChatEvent() {
        KIMCoreEventDelegate.addChatEventListener(viewLifecycleOwner, object :
            KIMGroupEventListener<KIMCoreEventResult> {
            override fun process(bean: KIMCoreEventResult) {
                if (mChatID != bean.chatId) {
                    return
                }
                if (bean is KIMCoreGroupDisbandResult) {
                    finishFragment()
                }
                if (bean is KIMCoreGroupMemberKickedResult && bean.meIsKicked( mAssumerID)) {
                    finishFragment()
                }
                if (bean is KIMCoreGroupMemberLeaveResult && bean.meIsLeaved(mAssumerID)) {
                    finishFragment()
                }
            }

        })
    }

    /**
     * Never returns null despite its type: a missing chat ID comes back as an empty string.
     */
    override fun getChatID(): String? {
        return mChatID?:""
    }

    /**
     * 返回当前选择部门ID
     *
     * @return 部门ID
     */
    override fun getDepartmentId(): String? {
        return mDepartmentId
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }

    companion object {

        /**
         * In multi-frame layouts, or when a sub-chat frame exists, the picker opens as a new
         * fragment with these arguments. Otherwise it starts GroupMemberPickActivity with the same
         * keys as extras. Nothing happens when the fragment has no context.
         */
        fun start(
            fragment: BaseFragment, chatId: String, assumerId: String,
            departmentId: String?, config: PickMemberConfig
        ) {
            if (MultiFrameHelper.isMultiFrameType(fragment.context) || MultiFrameHelper.hasSubChatFrame(
                   fragment.context
                )
            ) {
                val arguments = Bundle()
                arguments.putString("chat_id", chatId)
                arguments.putString("assumerId", assumerId)
                arguments.putString("department_chat_id", departmentId)
                arguments.putSerializable("params_config", config)
                fragment.startFragment(
                    GroupMemberPickerFragment::class.java,
                    LaunchMode.NEW,
                    arguments
                )
            } else {
                if (fragment.context != null) {
                    val intent =
                        Intent(fragment.context, GroupMemberPickActivity::class.java)
                    intent.putExtra("chat_id", chatId)
                    intent.putExtra("assumerId", assumerId)
                    intent.putExtra("department_chat_id", departmentId)
                    intent.putExtra("params_config", config)
                    fragment.startActivity(intent)
                }
            }
        }
    }
}
