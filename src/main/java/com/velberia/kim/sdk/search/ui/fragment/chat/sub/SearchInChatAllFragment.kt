/*
 * Shows the "all messages" results of a search inside one chat, re-running a paged message search
 * each time the shared search parameter LiveData emits. A new parameter resets the offset and
 * starts a fresh search. Scrolling to the last row while at least one page is loaded fetches the
 * next page and appends it. Each request's LiveData is kept as the RecyclerView's tag, so the
 * previous request's observers can be removed when a new one is tracked. The show and hidden
 * helpers switch the loading, empty, error and title panels, and an exposure statistic is reported
 * from onResume and after every full adapter refresh.
 */
package com.velberia.kim.sdk.search.ui.fragment.chat.sub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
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
import com.norvavio.woa.lib.wui.widget.multitype.Items

/**
 * Chat id, type, name and assumer id are read from the page listener once, at construction, and
 * are used as the fixed scope of every search and of click navigation.
 */
class SearchInChatAllFragment(
    private val mChangeListener: SearchPageChangeListener,
    liveData: MediatorLiveData<SearchParam>
) : SearchInChatBaseFragment(liveData), ISelection {

    lateinit var mSearchListAdapter: SearchDetailAdapter
    lateinit var mSearchResult: RecyclerView
    private lateinit var mEmptyView: View
    private lateinit var mErrorView: View

    /**
     * mChatType and mChatName start from the listener but are overwritten from the first chat of
     * each successful result, the name only while it is still empty.
     */
    var mChatType = mChangeListener.getChatType()
    private val mChatID = mChangeListener.getChatID()
    var mChatName = mChangeListener.getChatName() ?: ""
    private var mAssumerId = mChangeListener.getAssumerId().orEmpty()
    lateinit var mLoad: View

    lateinit var mSearchTitle: View

    /**
     * Set on the first parameter emission, so onResume reports exposure only after a search has
     * been started.
     */
    private var mIsHadInit = false

    /**
     * Count of messages loaded so far, sent as the request offset. It is reset to 0 by a fresh
     * search and grows by each page's size; paging runs only while it is above 0.
     */
    var mOffset = 0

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
        if (mIsHadInit) {
            dwShowInit(mSearchListAdapter.itemCount)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.search_fragment_search_in_chat_all, container, false)
        initSearchView(view)
        initSearchResultView(view)
        // For each emission, loading is shown first; a null parameter switches straight to the
        // empty panel, otherwise the old rows are cleared and a fresh search runs.
        mLiveData.observe(viewLifecycleOwner) {
            mIsHadInit = true
            showLoadView()
            if (it == null) {
                showEmptyView()
                return@observe
            }
            // The clear and notify call fires the adapter observer below, which may show the
            // default panel and report exposure before the new results arrive.
            if (mSearchListAdapter.itemCount != 0) {
                mSearchListAdapter.clear()
                mSearchListAdapter.notifyDataSetChanged()
            }
            performSearch(it, true)
        }
        return view
    }

    /**
     * The default panel applies when there is no parameter, or when the key is empty and both
     * senderId and startTime are -1, that is, no filter is set.
     */
    private fun isNeedShowDefault(): Boolean {
        val param = mLiveData.value
        if (param == null || param.key.isEmpty() && param.senderId == -1L && param.startTime == -1L) {
            return true
        }
        return false
    }

    private fun initSearchView(root: View) {
        mEmptyView = root.findViewById(R.id.empty_view)
        mErrorView = root.findViewById(R.id.error_view)
        mLoad = root.findViewById(R.id.search_loading)
        mSearchTitle = root.findViewById(R.id.search_title)
    }


    private fun initSearchResultView(root: View) {
        mSearchListAdapter = SearchDetailAdapter()
        mSearchListAdapter.register(SearchDivViewBinder.Obj::class.java, SearchDivViewBinder())
        mSearchListAdapter.register(
            SearchMessage::class.java,
            ChatMsgDetailItemViewBinder(this, {
                val data = it.tag
                if (data is SearchMessage) {
                    onChatClicked(data)
                }
            }, this)
        )
        val itemAdapter = mSearchListAdapter
        // Only onChanged is overridden, so this runs on notifyDataSetChanged and not on item-range
        // updates.
        itemAdapter.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                val itemCount = itemAdapter.itemCount
                if (itemCount == 0 && isNeedShowDefault()) {
                    showDefaultView()
                }
                dwShowInit(itemCount)
            }
        })
        mSearchResult = root.findViewById<RecyclerView>(R.id.search_result).apply {
            layoutManager = RecyclerViewNoBugLinearLayoutManager(
                requireContext()
            )
            adapter = mSearchListAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Paging triggers when scrolling stops with the last adapter row visible,
                    // reusing the current parameter with isClear false so the offset is kept.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager =
                            recyclerView.layoutManager as LinearLayoutManager? ?: return
                        val lastVisibleItemPosition: Int =
                            layoutManager.findLastVisibleItemPosition()
                        //用户滑动到最后一个item，进行翻页
                        if (lastVisibleItemPosition == mSearchListAdapter.itemCount - 1 && mOffset > 0) {
                            performSearch(mLiveData.value, false)
                        }
                    }
                }
            })
            // 滚动的时候，收起键盘
            setOnFlingListener(object : RecyclerView.OnFlingListener() {
                // Returning false leaves the fling to RecyclerView; the listener only hides the
                // soft keyboard.
                override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                    mChangeListener.hideSoftInput()
                    return false
                }
            })
        }
    }

    /**
     * If the title text contains the resource string, the digits before it are parsed as the
     * count: a title of "25" followed by that string reports 25 instead of the adapter count. When
     * the string is absent, the count is 0 or parsing fails, the passed count is used.
     */
    internal fun dwShowInit(itemCount: Int) {
        var itemCount1 = itemCount
        val title = mSearchTitle.findViewById<TextView>(R.id.title)
        val regex = WResourcesUtil.getString(R.string.search_in_chat_msg_record_title_with_regex)
        val content: String = title.text.toString()
        val formatIndex: Int = content.indexOf(regex)
        if (formatIndex != -1 && itemCount1 != 0) {
            try {
                itemCount1 = content.substring(0, formatIndex).toInt()
            } catch (e: Exception) {
            }
        }
        dwShow(itemCount1)
    }

    /**
     * Reports only while this tab's key is "all" and the loading indicator is hidden, so nothing
     * is counted mid-search.
     */
    private fun dwShow(itemCount: Int) {
        if ("all" != mChangeListener.getCurrentKey()) {
            return
        }
        if (mLoad.visibility == View.VISIBLE) {
            return
        }
        SearchStatUtil.dwChatShow(itemCount, mChatID, "all")
    }

    private fun showLoadView() {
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

    /**
     * Results state: the title row is shown except in favorites mode.
     */
    internal fun hiddenView() {
        mEmptyView.visibility = View.GONE
        mErrorView.visibility = View.GONE
        mSearchTitle.visibility = if (isFavorites()) View.GONE else View.VISIBLE
        mLoad.visibility = View.GONE
    }

    private fun onChatClicked(searchMessage: SearchMessage) {
        // The position comes from getPosition, which returns 0 for an unmatched message. Favorites
        // open the message detail. Otherwise the chat is opened at the message's seq, but only
        // when hosted in a parent fragment and the activity is not finishing.
        SearchStatUtil.dwChatClick(getPosition(searchMessage), mChatID, "all")
        if (isFavorites()) {
            MsgCollectUtil.openMessageDetail(activity, searchMessage)
            return
        }
        if (parentFragment != null) {
            if (activity?.isFinishing != true) {
                PageRouterUtil.gotoChatMsg(
                    requireActivity(),
                    mAssumerId,
                    mChatID.toString(),
                    mChatName,
                    searchMessage.seq
                )
            }
        }
    }

    /**
     * Linear scan by message id; divider rows count toward the returned index.
     */
    private fun getPosition(searchMessage: SearchMessage): Int {
        val size = mSearchListAdapter.items.size
        for (i in 0 until size) {
            val obj = mSearchListAdapter.items[i]
            if (obj is SearchMessage && obj.id == searchMessage.id) {
                return i
            }
        }
        return 0
    }

    /**
     * Sender and time filters are sent only when startTime is above 0 or senderId is not 0;
     * otherwise all three stay 0. With senderId 5 and startTime -1, the -1 start time is passed
     * along too.
     */
    private fun performSearch(searchParam: SearchParam?, isClear: Boolean) {
        val key = searchParam?.key ?: ""
        var startTime: Long = 0
        var endTime: Long = 0
        var senderId: Long = 0
        if (searchParam != null && (searchParam.startTime > 0 || searchParam.senderId != 0L)) {
            startTime = searchParam.startTime
            endTime = searchParam.endTime
            senderId = searchParam.senderId
        }
        if (isClear) {
            mOffset = 0
        }
        val data = SearchDataHelper.getInstance().searchMessageData.searchMessageInChat(
            mAssumerId,
            mChatID,
            key,
            mOffset,
            startTime,
            endTime,
            senderId,
            isFavorites()
        )
        // Observed before the request is stored in the tag at the end of this method, so the next
        // call to clearAndSetNewRequest detaches this observer.
        data.observe(viewLifecycleOwner) {
            it.handle(object : LiveDataResult.ResultHandler<SearchMsgResult> {
                override fun onSuccess(msgResult: SearchMsgResult?) {
                    val dataList: Items = Items()
                    // A null result detaches the observers of whichever request the tag holds,
                    // then re-tags this one; only the loading indicator is hidden.
                    if (msgResult == null) {
                        clearAndSetNewRequest(mSearchResult, data)
                        mLoad.visibility = View.GONE
                        return
                    }
                    val originData = mSearchListAdapter.items
                    // Paging keeps the existing rows and appends the new page. A fresh search
                    // drops them and detaches the tagged request's observers, so later emissions
                    // are not processed.
                    if (originData.isNotEmpty()) {
                        if (!isClear) {
                            dataList.addAll(originData)
                        } else {
                            clearAndSetNewRequest(mSearchResult, data)
                        }
                    }
                    msgResult.chats?.let { chats ->
                        if (chats.isNotEmpty()) {
                            // Only the first chat is used. Its total fills the title, and its
                            // message count advances the offset: offset 20 plus a page of 20
                            // becomes 40.
                            val chat = chats[0]
                            mChatType = chat.chatType
                            if (mChatName.isEmpty()) {
                                mChatName = chat.name ?: ""
                            }
                            val title = mSearchTitle.findViewById<TextView>(R.id.title)
                            val format: String =
                                WResourcesUtil.getString(R.string.search_in_chat_msg_record_title_with_regex)
                            val s: String = java.lang.String.format(format, chat.total.toString())
                            title.text = s
                            chat.msgList?.let { msgList ->
                                mOffset += msgList.size
                                dataList.addAll(msgList)
                            }
                        }
                    }
                    // Items are replaced as a whole; an empty list shows the empty panel,
                    // otherwise the results state.
                    mSearchListAdapter.items = dataList
                    if (mSearchListAdapter.items.isEmpty()) {
                        showEmptyView()
                    } else {
                        hiddenView()
                    }
                    // This full refresh fires the adapter observer, which reports exposure with
                    // the new count.
                    mSearchListAdapter.notifyDataSetChanged()
                    mSearchListAdapter.asyncGetUpdateSummary()
                }

                override fun onError(error: Throwable?) {
                    // Any failure replaces the result panels with the error panel and hides
                    // loading.
                    showErrorView()
                }
            })
        }
        clearAndSetNewRequest(mSearchResult, data)
    }

    /**
     * The view's tag holds the current request, so at most one request is tracked per view; its
     * observers for this view lifecycle are removed before the new one is stored.
     */
    internal fun clearAndSetNewRequest(view: View, newRequest: LiveData<*>?) {
        val request: LiveData<*>? = view.tag as LiveData<*>?
        if (request != null) {
            request.removeObservers(viewLifecycleOwner)
        }
        view.tag = newRequest
    }

    /**
     * Exposes the adapter rows to the selection logic as SearchMessage items.
     */
    override val data: List<SearchMessage> get() {
        return mSearchListAdapter.items as List<SearchMessage>
    }

    override val chatId: String get() {
        return mChatID.toString()
    }

    /**
     * Replaces the rows from the selection side and refreshes; like the search path, this triggers
     * the adapter observer.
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

    /**
     * Selection hooks: single-selection mode, every user is changeable, none is preselected, and
     * no tab or container index is given.
     */
    override fun singleMode(): Boolean = true

    override fun changeable(userId: Long): Boolean = true

    override fun getTabIndex(): TabIndex? = null

    override fun getContainerIndex(): ContainerIndex? = null

    override fun watermarkGroup(): String = "group_search"

    override fun isSelected(userId: Long): Boolean {
        return false;
    }
}
