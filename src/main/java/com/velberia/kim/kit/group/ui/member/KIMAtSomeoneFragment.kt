/*
 * Shows a page for picking whom to @-mention in a group chat: a group member, the "all" entry, or
 * an outside contact found by keyword search. Every pick builds an AtSomeoneResult, broadcasts it
 * as AtResultEvent to all pages through KIMTalkHelper and finishes the page; finishing or pressing
 * back also broadcasts AtEndEvent. Search runs in two stages: a local phoneme search over the
 * group members, then a paged remote contact search whose hits are appended after dropping current
 * members and ids already shown. The local stage can only run once the phoneme helper has finished
 * preparing, which mIsAbleToSearch records. Disbanding the chat, or the assumer being kicked or
 * leaving, closes the page.
 */
package com.velberia.kim.kit.group.ui.member

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.search.KIMISdkSearchService
import com.velberia.kim.api.search.resp.SearchChatResult
import com.velberia.kim.api.search.resp.data.SearchParams
import com.velberia.kim.core.api.callback.KIMGroupEventListener
import com.velberia.kim.core.api.event.KIMCoreEventResult
import com.velberia.kim.core.api.event.KIMCoreGroupDisbandResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberKickedResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberLeaveResult
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.api.response.SearchResult
import com.velberia.kim.kit.group.databinding.KimUiFragmentAtContactsBinding
import com.velberia.kim.kit.group.member.model.GroupPickMember
import com.velberia.kim.kit.group.member.model.ISelection
import com.velberia.kim.kit.group.member.model.MemberViewModel
import com.velberia.kim.kit.group.member.vb.GroupSearchTips
import com.velberia.kim.kit.group.member.vb.GroupSearchTipsItemViewBinder
import com.velberia.kim.kit.group.member.vb.OnItemClickListener
import com.velberia.kim.kit.group.member.vb.PhonemeSearchHelper
import com.velberia.kim.kit.group.member.vb.SearchGroupMemberItemViewBinder
import com.velberia.kim.kit.group.member.vb.SearchOutItemViewBinder
import com.velberia.kim.kit.group.service.model.AtSomeoneResult
import com.velberia.kim.kit.group.ui.LoadingHintPopupWindow
import com.velberia.kim.kit.group.ui.member.list.KMemberListView
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem
import com.velberia.kim.kit.group.ui.member.viewmodel.KMemberListViewModel
import com.velberia.kim.kit.group.ui.member.viewmodel.bindView
import com.velberia.kim.kit.group.ui.member.viewmodel.factory.KMemberListViewModelFactory
import com.velberia.kim.kit.group.util.HighlightKeywordUtil
import com.velberia.kim.kit.group.util.WoaStatChatUtil
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.widget.SearchBarView
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

/**
 * Acts as its own ISelection for the search binders, with fixed answers: every user is changeable,
 * nothing is selected, selectable is 0 and the page mode is 1.
 */
class KIMAtSomeoneFragment : BaseFragment(), ISelection {

    /**
     * Set in onCreateView; the binding getter throws if it is read before that.
     */
    private var _binding: KimUiFragmentAtContactsBinding? = null
    /**
     * Built by initPhoneme when the member list asks for it; a replaced helper is closed first,
     * and onDestroyView closes and nulls it.
     */
    private var mPhoneHelper: PhonemeSearchHelper<GroupPickMember, SearchResult.Member>? = null
    private var mSearchItemViewBinder: SearchGroupMemberItemViewBinder? = null

    private var mOffset = 0L
    /**
     * Paging cursor for the remote contact search: reset to "" on a fresh search, then replaced by
     * each response's nextPageToken; only a non-empty value lets the scroll listener load more.
     */
    private var mPageToken: String? = null
    /**
     * Stays false until the phoneme helper calls transferFinish; until then entering search or
     * typing shows a loading hint and hides the keyboard.
     */
    private var mIsAbleToSearch = false
    private var mDepartmentId: String? = null
    private var mSearchCallback: SearchBarView.Callback? = null
    private var mLoadingDialogFragment: LoadingHintPopupWindow? = null
    private var mSearchListAdapter: MultiTypeAdapter? = null
    /**
     * Last non-empty keyword passed to doSearch, reused when a later page is loaded on scroll.
     */
    private var mKeyword = ""

    /**
     * Required argument; a missing chat id throws IllegalArgumentException on first access, which
     * happens during view setup. NONE mode skips locking, so access is expected from the main
     * thread only.
     */
    private val mChatID by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(EXTRA_CHAT_ID)
            ?: throw IllegalArgumentException("Chat id must not be null")
    }
    /**
     * Falls back to "" when absent; defaultArguments never puts this key, so pages built from it
     * get "".
     */
    private val mAssumerID by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(EXTRA_ASSUMER_ID) ?: ""
    }
    private val factory: KMemberListViewModelFactory by lazy(LazyThreadSafetyMode.NONE) {
        // The at-all limit defaults to 0 when the argument is missing.
        KMemberListViewModelFactory(mAssumerID, mChatID, arguments?.getInt(EXTRA_AT_ALL_LIMIT) ?: 0, 2)
    }
    /**
     * Scoped to this fragment, so the view model outlives view recreation but not the fragment.
     */
    private val memberListViewModel: KMemberListViewModel by viewModels { factory }

    private val binding: KimUiFragmentAtContactsBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the root is returned to the framework below.
        _binding = KimUiFragmentAtContactsBinding.inflate(inflater, container, false)
        // Setup order: every step reads binding, so inflation must come first, and the search
        // adapter exists before the member observer, which only reaches it through safe calls.
        initTitleBar()
        setupMemberList(binding.memberListView)
        initSearchView()
        initContactsView()
        listenChatEvent()
        return binding.root
    }

    /**
     * Turns member-list clicks into picks: a person row becomes a GroupPickMember marked internal,
     * the all row counts only when not disabled, and every other row kind is ignored.
     */
    private fun setupMemberList(memberListView: KMemberListView) {
        memberListView.assumerId = mAssumerID
        memberListViewModel.bindView(memberListView, this)
        memberListView.setMemberClickListener {
            when (it) {
                is KMemberListItem.AtSomeoneItem -> {
                    val member = with(GroupPickMember()) {
                        uid = it.member.userId
                        isExternal = false
                        robotType = it.robotType
                        return@with this
                    }
                    onAtSomeoneClicked(member)
                }
                is KMemberListItem.AtAllItem -> {
                    if(!it.disable) {
                        onAtAllClicked()
                    }
                }
                else -> {}
            }
        }
    }

    private fun listenChatEvent() {
        // Tied to the view lifecycle, so the listener stops with the view; events for other chats
        // return at once, and each matching case closes the page.
        KIMCoreEventDelegate.addChatEventListener(viewLifecycleOwner, object : KIMGroupEventListener<KIMCoreEventResult>{
            override fun process(result: KIMCoreEventResult) {
                if (mChatID != result.chatId) return
                if(result is KIMCoreGroupDisbandResult){
                    finishFragment()
                }
                //被踢
                if(result is KIMCoreGroupMemberKickedResult && result.meIsKicked(mAssumerID)){
                    finishFragment()
                }
                //自己离开
                if(result is KIMCoreGroupMemberLeaveResult && result.meIsLeaved(mAssumerID)){
                    finishFragment()
                }
            }
        })
    }

    /**
     * Builds the search result list: one adapter with binders for member hits, section headers and
     * outside contacts, plus paging on scroll and the search bar callbacks.
     */
    private fun initSearchView() {
        mLoadingDialogFragment = LoadingHintPopupWindow(requireContext())
        mSearchListAdapter = MultiTypeAdapter()
        mSearchItemViewBinder = SearchGroupMemberItemViewBinder(
            mChatID,
            this,
            object : OnItemClickListener<GroupPickMember> {
                override fun onLongClick(view: View,
                    motionX: Float,
                    motionY: Float,
                    item: GroupPickMember
                ): Boolean {
                    return false
                }

                // Clears and hides search before the pick, then routes through performMemberClick
                // so a uid of "-1" counts as at-all.
                override fun onClick(item: GroupPickMember) {
                    exitSearch()
                    performMemberClick(item)
                }
            })
        mSearchListAdapter!!.register(
            SearchResult.Member::class.java,
            mSearchItemViewBinder!!
        )
        mSearchListAdapter!!.register(
            GroupSearchTips::class.java,
            GroupSearchTipsItemViewBinder()
        )
        val contactListener = object : OnItemClickListener<SearchChatResult.Chat> {
            override fun onLongClick(view: View,
                motionX: Float,
                motionY: Float,
                item: SearchChatResult.Chat
            ): Boolean {
                return false
            }

            override fun onClick(item: SearchChatResult.Chat) {
                performContactClick(item)
            }
        }
        mSearchListAdapter!!.register(
            SearchChatResult.Chat::class.java,
            SearchOutItemViewBinder(this, contactListener)
        )
        val layoutManager = RecyclerViewNoBugLinearLayoutManager(requireContext())
        binding.searchResult.layoutManager = layoutManager
        binding.searchResult.adapter = mSearchListAdapter
        // Returning false leaves the normal fling in place; the listener only hides the keyboard.
        binding.searchResult.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                hideInputState()
                return false
            }
        }
        // Loads the next page when scrolling stops with the last adapter item visible and a page
        // token remains; mUserIds serves as the set of ids already shown.
        binding.searchResult.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    if (lastVisibleItemPosition != mSearchListAdapter!!.itemCount - 1) return
                    if (mPageToken != null && mPageToken!!.isNotEmpty()) {
                        searchContacts(mKeyword, mSearchListAdapter!!.items as Items, mUserIds, true)
                    }
                }
            }
        })
        mSearchCallback = object : SearchBarView.Callback {
            override fun enterSearchState() {
                WoaStatChatUtil.trackingEnterGroupMemberPage("search")
                enterSearch()
            }

            // Same gate as enterSearch, since a search can arrive before the phoneme helper is
            // ready.
            override fun doSearch(keyword: String) {
                if (!mIsAbleToSearch) {
                    mLoadingDialogFragment?.showHint(
                        binding.searchBar.rootView,
                        R.string.group_loading
                    )
                    hideInputState()
                    return
                }
                val newKeyword = keyword ?: ""
                this@KIMAtSomeoneFragment.doSearch(newKeyword)
            }
        }
        binding.searchBar.setCallback(mSearchCallback)
    }

    /**
     * Uids of every group member seen so far, filled by the observer below and never cleared; used
     * to keep members out of the outside-contact results.
     */
    private val mMemberIds = HashSet<String>()
    private fun initContactsView() {
        var memberViewModel =
            getShareViewModel(MemberViewModel.getKey(mChatID)) as MemberViewModel?
        if (null == memberViewModel) {
            memberViewModel = ViewModelProvider(
                this,
                MemberViewModel.Factory(
                    viewLifecycleOwner, false, requireActivity().application, mAssumerID, mChatID,
                    true
                )
            ).get(MemberViewModel::class.java)
        }
        // On each member-list update the uids are recorded and member hits whose uid is no longer
        // in the list are removed from the shown results. Non-member rows survive the filter
        // because the safe-call chain yields null, not false; a refresh is issued only when
        // something was removed.
        memberViewModel.memberListLiveData.observe(viewLifecycleOwner, Observer {
            val memberUids = it.memberList.map { item -> item.uid }
            for (member in it.memberList) {
                mMemberIds.add(member.uid)
                if(mSearchListAdapter?.items?.removeAll { result ->
                        ((result as? SearchResult.Member)?.member?.uid?.let { uid -> memberUids.contains(uid) } == false)
                    } == true) {
                    mSearchListAdapter?.notifyDataSetChanged()
                }
            }
            // The update itself says whether to (re)build the phoneme helper from this list.
            if (it.isInitPhoneUtil) {
                initPhoneme(it.memberList)
            }
        })
    }

    /**
     * Builds the local search helper over the given members; transferFinish marks the helper ready
     * and enables search.
     */
    private fun initPhoneme(members: List<GroupPickMember>) {
        mPhoneHelper?.close()
        mPhoneHelper = object :
            PhonemeSearchHelper<GroupPickMember, SearchResult.Member>(members) {
            override fun getItemText(item: GroupPickMember): String? {
                // Matches against the search-name source text when the member has one, else the
                // display name.
                return item.displaySearchNameSource?.getSearchNameSourceStr() ?: item.displayName
            }

            // matchIndex is read as a start and end pair; a null array or a start past the end
            // sets no highlight.
            override fun highLight(member: SearchResult.Member, matchIndex: IntArray?) {
                matchIndex?: return
                if (matchIndex[0] <= matchIndex[1]) {
                    // Without a search-name source the display name is used with range 0..0, which
                    // passes the check below.
                    val highlightPair = member.member?.displaySearchNameSource?.getDisplaySearchHighlight(matchIndex) ?: ((member.member?.displayName ?: "") to 0..0)
                    if (highlightPair.second.first <= highlightPair.second.last) {
                        member.highlight =
                            HighlightKeywordUtil.getHighLightBean(highlightPair.first, highlightPair.second.first, highlightPair.second.last)
                    }
                }
            }

            override fun transfer2Target(
                item: GroupPickMember,
                matchIndex: IntArray?
            ): SearchResult.Member {
                return SearchResult.Member().apply {
                    member = item
                }
            }

            // The dismiss is posted to the main thread so the popup is touched only there,
            // whichever thread calls this.
            override fun transferFinish() {
                mIsAbleToSearch = true
                ThreadManager.getInstance().mainThread().execute {
                    mLoadingDialogFragment?.dismiss()
                }
            }
        }
    }

    /**
     * An empty keyword hides the results and empty text but keeps the adapter items; a non-empty
     * one runs the local search and then the remote one.
     */
    private fun doSearch(newKeyword: String) {
        if (TextUtils.isEmpty(newKeyword)) {
            binding.searchResult.visibility = View.GONE
            binding.tvSearchEmpty.visibility = View.GONE
        } else {
            binding.searchResult.visibility = View.VISIBLE
            mKeyword = newKeyword
            // The !! relies on the mIsAbleToSearch gate: this point is reached only after the
            // helper has finished preparing.
            mPhoneHelper!!.search(newKeyword,
                object : PhonemeSearchHelper.SearchListener<SearchResult.Member> {
                    override fun onSearchComplete(result: List<SearchResult.Member>?) {
                        // The callback can arrive after the host activity is gone or finishing;
                        // nothing is shown then.
                        if (activity == null || activity!!.isFinishing) {
                            return
                        }
                        val listItems = Items()
                        if (!result.isNullOrEmpty()) {
                            // Member hits get a header row first, so two hits give three rows.
                            GroupSearchTips().apply {
                                WAppRuntime.getApplication()
                                    .getString(R.string.message_setting_group_menbers)
                                    .also { tips = it }
                            }.also { listItems.add(it) }

                            listItems.addAll(result)
                            for (data in result) {
                                if (data.member != null) {
                                    // Shown member uids go into mUserIds, which later pages use to
                                    // avoid repeats.
                                    mUserIds.add(data.member!!.uid)
                                }
                            }
                            binding.searchResult.post {
                                mSearchListAdapter!!.items = listItems
                                mSearchListAdapter!!.notifyDataSetChanged()
                            }
                        } else {
                            // Both branches post to the same view, so these updates run before the
                            // remote search below.
                            binding.searchResult.post {
                                mSearchListAdapter!!.items = emptyList<Any>()
                                mSearchListAdapter!!.notifyDataSetChanged()
                            }
                        }
                        binding.searchResult.post {
                            // A fresh search starts with an empty id set, so the first remote page
                            // is filtered only against group members and itself. Passing listItems
                            // also means the adapter ends up holding an Items list even after an
                            // empty local result, which the scroll listener's cast depends on.
                            searchContacts(newKeyword, listItems, HashSet(), false);
                        }
                    }
                })
        }
    }

    private val mUserIds = HashSet<String>()
    /**
     * Requests one page of outside contacts and appends the new ones to listItems. A fresh search
     * resets the list, offset and token first; loadMore keeps them and sends the stored token.
     */
    internal fun searchContacts(key: String?, listItems: Items, userIds: HashSet<String>, loadMore: Boolean){

        lateinit var searchRequest: LiveData<LiveDataResult<SearchChatResult>>
        if (!loadMore) {
            mSearchListAdapter!!.items = listItems
            mSearchListAdapter!!.notifyDataSetChanged()
            mOffset = 0L
            mPageToken = ""
        }
        // The !! throws if the search service is unavailable.
        searchRequest = KIM.getService().getLinkUpService(
            KIMISdkSearchService::class.java
        )
            ?.searchContactsV3(
                SearchParams(
                    key ?: "",
                    mAssumerID,
                    104,
                    mPageToken,
                    20,
                    listOf("1", "2"),
                    listOf("1", "2", "3", "4"),
                    null,
                    null
                )
            )!!
        // Detaches observers from the previous request kept in the view tag, so a slower response
        // for an older keyword cannot write into the list.
        binding.searchResult.clearAndSetNewRequest(searchRequest)
        searchRequest.observe(viewLifecycleOwner, Observer {
            it.handle(object : LiveDataResult.ResultHandler<SearchChatResult> {
                override fun onSuccess(result: SearchChatResult?) {
                    if (result != null && result.contacts != null && result.contacts!!.list != null) {
                        val tempResult = ArrayList<SearchChatResult.Chat>()
                        result.contacts!!.list?.forEach { user ->
                            val userIdStr = user.id.toString()
                            // Drops contacts already shown or already in the group, and records
                            // each kept id so repeats in the same page are dropped too: ids 7, 9,
                            // 7 with 9 a member keep only the first 7.
                            if (!userIds.contains(userIdStr) && !mMemberIds.contains(userIdStr)) {
                                userIds.add(userIdStr)
                                tempResult.add(user)
                            }
                        }
                        // The outside-contact header goes in only on the first page and only when
                        // something is kept; it gets a margin when local member rows are above it.
                        if (!loadMore && tempResult.size > 0) {
                            val groupSearchTips = GroupSearchTips()
                            groupSearchTips.tips = searchTip
                            groupSearchTips.isShowMargin = listItems.size > 0
                            listItems.add(groupSearchTips)
                        }
                        if (tempResult.isNotEmpty()) {
                            listItems.addAll(tempResult)
                        }
                        mSearchListAdapter!!.items = listItems
                        mOffset = result.contacts!!.nextOffset
                        mPageToken = result.contacts!!.nextPageToken
                        binding.searchResult.post {
                            mSearchListAdapter!!.notifyDataSetChanged()
                            // The empty text appears only when neither stage produced any row.
                            binding.tvSearchEmpty.visibility =
                                if (mSearchListAdapter!!.items.isEmpty()) View.VISIBLE else View.GONE
                        }
                    } else {
                        // A response without a contact list just detaches observers from this same
                        // request.
                        binding.searchResult.clearAndSetNewRequest(searchRequest)
                    }
                }

                // On failure only the empty text is hidden; rows already shown stay.
                override fun onError(error: Throwable?) {
                    binding.tvSearchEmpty.visibility = View.GONE
                }
            })
        })
    }

    /**
     * Every finish, including after a pick, also broadcasts AtEndEvent once the base finish has
     * run.
     */
    override fun finishFragment(animation: Boolean, data: TransferMessage?) {
        super.finishFragment(animation, data)
        KIMTalkHelper.sendEvent2AllPage(AtEndEvent())
    }

    /**
     * Back sends AtEndEvent before the base handling, whose answer says whether back was consumed.
     */
    override fun onBackPressed(): Boolean {
        KIMTalkHelper.sendEvent2AllPage(AtEndEvent())
        return super.onBackPressed()
    }

    /**
     * Header text for outside contacts; Bundle.getString returns the default both when the key is
     * missing and when it maps to null, as a null tip from defaultArguments does.
     */
    private val searchTip: String
        get() = requireArguments().getString(
            EXTRA_WARNING_TIP,
            WAppRuntime.getApplication().getString(R.string.group_outside_member)
        )


    /**
     * The view tag holds the request currently observed, so at most one search request feeds this
     * list.
     */
    private fun View.clearAndSetNewRequest(newRequest: LiveData<*>) {
        val oldRequest = tag
        if (null != oldRequest) {
            (oldRequest as LiveData<*>).removeObservers(viewLifecycleOwner)
        }
        tag = newRequest
    }

    /**
     * Before the helper is ready this only shows the loading hint; afterwards the result list
     * shows only if the search box already has text.
     */
    private fun enterSearch() {
        if (!mIsAbleToSearch) {
            mLoadingDialogFragment?.showHint(
                binding.searchBar.rootView, R.string.group_loading
            )
            hideInputState()
            return
        }
        val query = binding.searchBar.getSearchInput()?.text.toString()
        if (TextUtils.isEmpty(query)) {
            binding.searchResult.visibility = View.GONE
        } else {
            binding.searchResult.visibility = View.VISIBLE
        }
    }

    /**
     * Resets search state: hides the result and empty views, drops the keyboard and clears the
     * input.
     */
    private fun exitSearch() {
        binding.tvSearchEmpty.visibility = View.GONE
        binding.searchResult.visibility = View.GONE
        hideInputState()
        binding.searchBar.getSearchInput()?.setText(null)
    }

    /**
     * A uid of "-1" marks the at-all entry in search results; any other uid is a single person.
     */
    private fun performMemberClick(selectPerson: GroupPickMember) {
        if (selectPerson.uid == "-1") { // @所有人
            onAtAllClicked()
        } else { // 选择某人
            onAtSomeoneClicked(selectPerson)
        }
    }

    /**
     * Sends the picked member's uid with this chat id, then closes the page.
     */
    private fun onAtSomeoneClicked(selectPerson: GroupPickMember) {
        val result = AtSomeoneResult().apply {
            chatId = mChatID
            userId = selectPerson.uid
        }
        KIMTalkHelper.sendEvent2AllPage(AtResultEvent(result))
        finishFragment()
    }

    /**
     * Sends an at-all result with no user id, then closes the page.
     */
    private fun onAtAllClicked() {
        val result = AtSomeoneResult().apply {
            chatId = mChatID
            isAtAll = true
        }
        KIMTalkHelper.sendEvent2AllPage(AtResultEvent(result))
        finishFragment()
    }

    /**
     * Outside contacts are sent with outSide set, their numeric id as a string and their corpid.
     */
    private fun performContactClick(selectPerson: SearchChatResult.Chat) {
        val result = AtSomeoneResult().apply {
            chatId = mChatID
            outSide = true
            userId = selectPerson.id.toString()
            corpid = selectPerson.corpid
        }
        KIMTalkHelper.sendEvent2AllPage(AtResultEvent(result))
        finishFragment()
    }

    /**
     * Hides the soft keyboard and drops focus so it does not reopen.
     */
    private fun hideInputState() {
        WKeyboardUtil.hideSoftInput(binding.searchBar.getSearchInput())
        binding.searchBar.getSearchInput()?.clearFocus()
    }

    override fun getTabIndex() = KIMTabIndex.noneIndex()

    /**
     * Shown in the dialog container and tied to no tab.
     */
    override fun getContainerIndex() = ContainerIndex.INDEX_DIALOG

    /**
     * These overrides give the ISelection binders the chat id and the view lifecycle.
     */
    override fun getChatID() = mChatID

    override fun getLifecycleOwner() = viewLifecycleOwner

    private fun initTitleBar() {
        binding.appbar.setTitleText(R.string.kim_ui_at_someone_list_title)
            .setClickListener { index: Int, _: View? ->
                if (index == 0) { // back
                    finishFragment()
                }
            }
    }

    /**
     * Closing and nulling the helper here means a later initPhoneme on a new view has no stale
     * helper to close.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPhoneHelper?.close()
        mPhoneHelper = null
    }

    override fun changeable(userId: String) = true

    override fun getDepartmentId() = mDepartmentId

    override fun isSelectable() = 0

    override fun isSelected(userId: String) = false

    override fun pageSelectMode() = 1

    companion object {
        const val EXTRA_CHAT_ID = "extra_chat_id"
        const val EXTRA_WARNING_TIP = "extra_tip"
        const val EXTRA_ASSUMER_ID = "assumerId"
        const val EXTRA_AT_ALL_LIMIT = "extra_at_all_limit"

        /**
         * Builds the arguments this page reads, except the assumer id, which it leaves out.
         */
        @JvmStatic
        fun defaultArguments(chatId: String, atAllLimit: Int, tip: String?) = bundleOf(EXTRA_CHAT_ID to chatId, EXTRA_AT_ALL_LIMIT to atAllLimit, EXTRA_WARNING_TIP to tip)
    }
}
