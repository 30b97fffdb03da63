/*
 * Shows link-type message search results inside one chat, starting a fresh query whenever the
 * shared search-parameter LiveData changes and loading further pages when the list is scrolled to
 * its end. Each query's LiveData is kept in the RecyclerView's tag, so the previous request's
 * observers are dropped before a new one is tracked. A successful page either replaces or extends
 * the adapter items, advances mOffset by the number of messages received and rewrites the title
 * with the total count. The show* helpers switch between the loading, empty, error and title
 * views. The adapter data observer and onResume both report an exposure stat, taking the count
 * from the title text when it can be parsed.
 */
package com.velberia.kim.sdk.search.ui.fragment.chat.sub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.search.resp.SearchMsgResult
import com.velberia.kim.api.search.resp.data.SearchMessage
import com.velberia.kim.kit.uiconfig.UIConfigCompat
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.ui.fragment.adapter.SearchDetailAdapter
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.ChatMsgDetailItemViewBinder
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.SearchDivViewBinder
import com.velberia.kim.sdk.search.ui.listener.ISelection
import com.velberia.kim.sdk.search.ui.listener.SearchPageChangeListener
import com.velberia.kim.sdk.search.ui.model.data.SearchDataHelper
import com.velberia.kim.sdk.search.ui.model.stat.SearchStatUtil
import com.velberia.kim.sdk.search.ui.model.transfer.SearchParam
import com.velberia.kim.sdk.search.util.MsgCollectUtil
import com.velberia.kim.sdk.search.util.PageRouterUtil
import com.velberia.kim.sdk.search.widget.IArgumentProvider
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.util.KStingHighLightUtil
import com.norvavio.woa.lib.wui.widget.multitype.Items

class SearchInChatUrlFragment(
    private val mChangeListener: SearchPageChangeListener,
    searchLiveData: MediatorLiveData<SearchParam>
) : SearchInChatBaseFragment(searchLiveData), ISelection {
    /**
     * Chat identity is read from the listener once, when the fragment is constructed; mChatType
     * and mChatName may later be overwritten from search results.
     */
    private val mChatID: Long = mChangeListener.getChatID()
    internal var mChatType: Int = mChangeListener.getChatType()
    internal var mChatName: String = mChangeListener.getChatName() ?: ""
    private val mAssumerId: String = mChangeListener.getAssumerId().orEmpty()

    internal lateinit var mSearchListAdapter: SearchDetailAdapter
    internal lateinit var mSearchResult: RecyclerView
    private lateinit var mEmptyView: View
    private lateinit var mErrorView: View
    internal lateinit var mLoad: View
    internal lateinit var mSearchTitle: View
    /**
     * Number of messages already loaded, used as the paging offset. It is reset to 0 on a fresh
     * search and grows by each page's size; only a positive value allows scroll-triggered paging.
     */
    internal var mOffset: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUIConfig()
    }

    private fun initUIConfig() {
        UIConfigCompat.titleBarStatusBarStyle?.let {
            setStatusBarMode(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // mSearchListAdapter is assigned in onCreateView, which the fragment lifecycle runs before
        // onResume.
        dwShowInit(mSearchListAdapter.itemCount)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.search_fragment_search_in_chat_all, container, false)
        initSearchResultView(view)
        // Each new parameter value clears the list and starts a first page with needClear set. A
        // null value shows the loading view only briefly, since showEmptyView hides it again at
        // once.
        mLiveData.observe(viewLifecycleOwner) {
            showLoadView()
            if (it == null) {
                showEmptyView()
            } else {
                mSearchListAdapter.clear()
                mSearchListAdapter.notifyDataSetChanged()
                performSearch(it, true)
            }
        }
        return view
    }

    /**
     * True when there is no parameter, or when key is empty and both senderId and startTime are
     * -1. For example, key "" with senderId -1 and startTime -1 gives true, while key "a" gives
     * false.
     */
    internal fun isNeedShowDefault(): Boolean {
        return mLiveData.value?.let { searchParam ->
            !(searchParam.key.isNotEmpty() || searchParam.senderId != -1L || searchParam.startTime != -1L)
        } ?: true
    }

    private fun initSearchResultView(view: View) {
        mSearchResult = view.findViewById(R.id.search_result)
        mEmptyView = view.findViewById(R.id.empty_view)
        mErrorView = view.findViewById(R.id.error_view)
        mLoad = view.findViewById(R.id.search_loading)
        mSearchTitle = view.findViewById(R.id.search_title)
        mSearchListAdapter = SearchDetailAdapter().apply {
            register(
                SearchDivViewBinder.Obj::class.java,
                SearchDivViewBinder(),
            )
            register(
                SearchMessage::class.java,
                ChatMsgDetailItemViewBinder(this@SearchInChatUrlFragment, {
                    // The binder passes back the clicked view, whose tag carries the bound item;
                    // tags of any other type are ignored.
                    when (val tag = it.tag) {
                        is SearchMessage -> {
                            onChatClicked(tag)
                        }
                    }
                }, this@SearchInChatUrlFragment),
            )
            // Fires on every notifyDataSetChanged. When the list has become empty and no filter is
            // set, all state views are hidden rather than the empty view being shown.
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    if (itemCount == 0 && isNeedShowDefault()) {
                        showDefaultView()
                    }
                    dwShowInit(itemCount)
                }
            })
        }
        mSearchResult.adapter = mSearchListAdapter
        mSearchResult.layoutManager = RecyclerViewNoBugLinearLayoutManager(requireContext())
        mSearchResult.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.layoutManager !is LinearLayoutManager) {
                        return
                    }
                    val linearLayoutManager =
                        recyclerView.layoutManager as LinearLayoutManager
                    val lastCompletelyVisibleItemPosition =
                        linearLayoutManager.findLastVisibleItemPosition()
                    // Loads the next page with the current parameter, without clearing, when
                    // scrolling stops at the last item. For example, with 20 items and position 19
                    // visible, the next request starts at mOffset.
                    if(lastCompletelyVisibleItemPosition == mSearchListAdapter.itemCount -1){
                        if(mOffset > 0){
                            performSearch(mLiveData.value,false)
                        }
                    }
                }
            }
        })
//        监听输入法 收起
        mSearchResult.setOnFlingListener(object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                mChangeListener.hideSoftInput()
                // Returning false lets RecyclerView carry out its normal fling after the keyboard
                // is hidden.
                return false
            }
        })
    }

    /**
     *  从标题中解析出数量后上报
     */
    internal fun dwShowInit(itemCount: Int) {
        // Splits the title format resource at its placeholder and uses the third piece as a
        // marker. The text before the marker's first occurrence in the shown title is parsed as
        // the count. For example, if the title shows 35 before the marker while only 20 items are
        // loaded, 35 is reported. The passed count is kept when the marker is absent, when
        // itemCount is 0, or when parsing fails.
        var itemCount = itemCount
        val title = mSearchTitle.findViewById<TextView>(R.id.title)
        var regex =
            WResourcesUtil.getString(R.string.search_in_chat_url_record_title_with_regex)
//        按占位符分割文案
        val regexArray = KStingHighLightUtil.splitStringByPlaceholder(regex, 1)
        regex = if(regexArray.isNotEmpty() && regexArray.size > 2) regexArray[2] else ""
//        找到 数字 的下标，从而得到数字
        val titleContent = title.text.toString()
        val index = titleContent.indexOf(regex)
        if (index != -1 && itemCount != 0) {
            val substring = titleContent.substring(0, index)
            try {
                itemCount = substring.trim().toInt()
            } catch (_: Exception) {
            }
        }
        dwShow(itemCount)
    }

    private fun dwShow(num: Int) {
        // Reports only while the active tab key is "url" and the loading view is not visible, so a
        // report is not sent in the middle of a load.
        if("url" == mChangeListener.getCurrentKey()){
            if(mLoad.visibility != View.VISIBLE){
                SearchStatUtil.dwChatShow(
                    num,
                    mChatID,
                    "link"
                )
            }
        }
    }

    /**
     *  显示加载
     */
    private fun showLoadView() {
        // Empty and error views keep their current visibility here.
        mLoad.visibility = View.VISIBLE
        mSearchTitle.visibility = View.GONE
    }

    internal fun showEmptyView() {
        mEmptyView.visibility = View.VISIBLE
        mErrorView.visibility = View.GONE
        mLoad.visibility = View.GONE
        mSearchTitle.visibility = View.GONE
    }

    internal fun showDefaultView() {
        mEmptyView.visibility = View.GONE
        mErrorView.visibility = View.GONE
        mLoad.visibility = View.GONE
        mSearchTitle.visibility = View.GONE
    }

    internal fun showErrorView() {
        mEmptyView.visibility = View.GONE
        mErrorView.visibility = View.VISIBLE
        mSearchTitle.visibility = View.GONE
        mLoad.visibility = View.GONE
    }

    internal fun hiddenView() {
        mEmptyView.visibility = View.GONE
        mErrorView.visibility = View.GONE
        mLoad.visibility = View.GONE
        // The title stays hidden in favorites mode.
        if(isFavorites()){
            mSearchTitle.visibility = View.GONE
        }else{
            mSearchTitle.visibility = View.VISIBLE
        }

    }

    private fun onChatClicked(msg: SearchMessage) {
        // Favorites results open the message detail. Otherwise the click is reported with its
        // adapter position, and the chat is opened at the message's seq, but only when this
        // fragment sits inside a parent fragment.
        if(isFavorites()){
            showDebugToast("来自收藏")
            MsgCollectUtil.openMessageDetail(activity, msg)
        }else{
//            上报
            SearchStatUtil.dwChatClick(
                getPosition(msg),
                mChatID,
                "link"
            )
//            跳转聊天
            if (parentFragment != null) {
                PageRouterUtil.gotoChatMsg(
                    requireActivity(),
                    mAssumerId,
                    mChatID.toString(),
                    mChatName,
                    msg.seq
                )
            }
        }
    }

    /**
     * The position counts every adapter item, divider objects included, and falls back to 0 when
     * no message with the same id is found.
     */
    private fun getPosition(msg: SearchMessage): Int {
        for (i in 0 until mSearchListAdapter.items.size) {
            val item = mSearchListAdapter.items[i]
            if(item is SearchMessage && item.id == msg.id){
                return i
            }
        }
        return 0
    }

    private fun performSearch(searchParam: SearchParam?, needClear: Boolean) {
        val key = searchParam?.key
        val beginTime: Long
        val endTime: Long
        val authorId: Long
        // Time and sender filters are sent only when startTime is positive or senderId is nonzero.
        // For example, startTime 0 with senderId 0 sends 0 for all three values.
        if(searchParam != null && (searchParam.startTime > 0 || searchParam.senderId != 0L))
        {
            beginTime = searchParam.startTime
            endTime = searchParam.endTime
            authorId = searchParam.senderId
        }
        else {
            beginTime = 0
            endTime = 0
            authorId = 0
        }

        if(needClear){
            this.mOffset = 0;
        }
        // mOffset is the start offset of the requested page. A missing key is sent as an empty
        // string and a missing fromFavorites flag as false.
        val resultLiveData = SearchDataHelper.getInstance().searchMessageData
            .searchURLMessage(
                this.mAssumerId,
                this.mChatID,
                key?:"",
                this.mOffset,
                beginTime,
                endTime,
                authorId,
                searchParam?.fromFavorites?:false
            )
        resultLiveData.observe(viewLifecycleOwner,
            Observer<LiveDataResult<SearchMsgResult>> { result ->
                result.handle(object : LiveDataResult.ResultHandler<SearchMsgResult> {
                    override fun onSuccess(data: SearchMsgResult?) {
                        val items = Items()

                        // With no data, clearAndSetNewRequest removes this request's observers
                        // while it is the stored tag, so later emissions from it are ignored. The
                        // current items stay in place and the loading view is hidden.
                        if(data == null){
                            clearAndSetNewRequest(
                                mSearchResult,
                                resultLiveData
                            );
                            mLoad.visibility = View.GONE
                            return
                        }

                        // When paging, old items are kept and the new page is appended. On a fresh
                        // search with old items present, observers on the stored request are
                        // removed, so this observer handles only the emission already in progress.
                        val oldItems: List<*> = mSearchListAdapter.items
                        if (oldItems.isNotEmpty()) {
                            if (!needClear) {
                                items.addAll(oldItems)
                            } else {
                                clearAndSetNewRequest(
                                    mSearchResult,
                                    resultLiveData
                                )
                            }
                        }

                        data.let { result ->
                            val chats = result.chats
                            // Only the first chat entry is used. It supplies the chat type, fills
                            // the chat name only if it is still empty, and provides the total
                            // count written into the title.
                            if (chats != null && chats.isNotEmpty()) {
                                val chat = chats[0]
                                mChatType = chat.chatType
                                if (mChatName.isEmpty()) {
                                    mChatName = chat.name ?: ""
                                }
//                                更新title
                                val title = mSearchTitle.findViewById<TextView>(R.id.title)
                                val regex = WResourcesUtil.getString(R.string.search_in_chat_url_record_title_with_regex)
                                val str = String.format(regex, chat.total.toString())
                                title.text = str

                                val msgList = chat.msgList
                                if (msgList != null) {
                                    // For example, an offset of 20 plus a page of 15 messages
                                    // gives 35, which is where the next page request starts.
                                    mOffset += msgList.size
                                    items.addAll(msgList);
                                }
                            }
                        }

                        mSearchListAdapter.items = items
                        // The empty view is chosen from the combined list, so a page that adds
                        // nothing to existing items still leaves them visible.
                        if (mSearchListAdapter.items.isEmpty()) {
                            showEmptyView()
                        } else {
                            hiddenView()
                        }
                        mSearchListAdapter.notifyDataSetChanged()
                        mSearchListAdapter.asyncGetUpdateSummary()
                    }

                    override fun onError(error: Throwable?) {
                        showErrorView()
                    }
                })
            })

        // The request is stored after its observer is attached. Replacing the tag detaches the
        // previous request's observers, so a slower earlier search cannot overwrite newer results.
        clearAndSetNewRequest(mSearchResult, resultLiveData)

    }

    /**
     * The tag is treated as the single active request; any non-null tag is cast to LiveData before
     * its observers are removed.
     */
    internal fun clearAndSetNewRequest(view: View, newRequest: LiveData<*>) {
        if (view.tag != null) {
            val oldRequest =
                view.tag as LiveData<*>
            oldRequest.removeObservers(viewLifecycleOwner)
        }
        view.tag = newRequest
    }

    /**
     * Returns a new list holding only the message items, with divider objects filtered out.
     */
    override val data: List<SearchMessage> get() {
        val result = mutableListOf<SearchMessage>()
        result.addAll(mSearchListAdapter.items.filterIsInstance<SearchMessage>())
        return result;
    }

    override val chatId: String get() {
        return mChatID.toString()
    }

    /**
     * Replaces the items outright and leaves mOffset unchanged, so later scroll paging continues
     * from the last offset requested.
     */
    override fun updateList(news: List<SearchMessage?>) {
        mSearchListAdapter.items = news
        if (mSearchListAdapter.items.isEmpty()) {
            showEmptyView()
        } else {
            hiddenView()
        }
        mSearchListAdapter.notifyDataSetChanged()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_0
    }

    /**
     * ISelection answers are fixed: every user can be changed, none is selected, and single mode
     * is always on.
     */
    override fun changeable(userId: Long): Boolean {
        return true
    }

    override fun isSelected(userId: Long): Boolean {
        return false
    }

    override fun singleMode(): Boolean {
        return true
    }

    override fun watermarkGroup(): String {
        return "group_search"
    }
}
