/*
 * Searches for files inside one chat, shows the hits in a paged list, and reports show and click
 * statistics for the "file" tab. Each SearchParam emitted by the shared MediatorLiveData resets
 * the list and calls performSearch, which gets a LiveData request from SearchDataHelper and merges
 * each reply into the adapter. Scrolling to the end fetches the next page. mOffset is shared
 * paging state: 0 means a fresh search, a positive value counts the items already loaded, and -1
 * means no further pages. The RecyclerView's tag holds the LiveData of the newest request, so
 * older requests can be detached.
 */
package com.velberia.kim.sdk.search.ui.fragment.chat.sub

import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.search.resp.SearchMsgFileResult
import com.velberia.kim.api.search.resp.data.SearchMsgFile
import com.velberia.kim.api.search.resp.data.SearchMessage
import com.velberia.kim.kit.uiconfig.UIConfigCompat
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.databinding.SearchFragmentChatSearchFileBinding
import com.velberia.kim.sdk.search.ui.fragment.adapter.SearchChatFileAdapter
import com.velberia.kim.sdk.search.ui.listener.ISelection
import com.velberia.kim.sdk.search.ui.listener.SearchPageChangeListener
import com.velberia.kim.sdk.search.ui.model.data.SearchDataHelper
import com.velberia.kim.sdk.search.ui.model.stat.SearchStatUtil
import com.velberia.kim.sdk.search.ui.model.transfer.SearchParam
import com.velberia.kim.sdk.search.util.PageRouterUtil
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.util.KStingHighLightUtil

class SearchInChatFileFragment(
    listener: SearchPageChangeListener,
    liveData: MediatorLiveData<SearchParam>
) : SearchInChatBaseFragment(liveData), ISelection {
    private lateinit var mSearchResult: RecyclerView
    /**
     * The chat identity is read once from the listener at construction and reused for the search,
     * the jump to the chat and the statistics.
     */
    private val mChatId = listener.getChatID()
    private val mChatType = listener.getChatType()
    private val mChatName = listener.getChatName() ?: ""
    private val mAssumerId = listener.getAssumerId().orEmpty()
    /**
     * Set to 0 by a new search, raised by each page size, and set to -1 once a reply has no chats
     * or no message list.
     */
    private var mOffset = 0
    private lateinit var mFileAdapter: SearchChatFileAdapter
    private lateinit var mBinding: SearchFragmentChatSearchFileBinding
    private val mChangeListener = listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUIConfig()
    }

    private fun initUIConfig() {
        UIConfigCompat.titleBarStatusBarStyle?.let {
            setStatusBarMode(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = SearchFragmentChatSearchFileBinding.inflate(layoutInflater)
        // Must run before initLiveData, because the observer and performSearch use mFileAdapter
        // and mSearchResult, which are only assigned here.
        initSearchResultView()
        initLiveData()
        return mBinding.root
    }

    private fun initLiveData() {
        mLiveData.observe(viewLifecycleOwner) {
            // The loading view is shown first, and showEmptyView hides it again when the parameter
            // is null.
            showLoadingView()
            if (it == null) {
                showEmptyView()
            } else {
                // A new parameter always restarts from the first page with an empty adapter.
                mOffset = 0
                mFileAdapter.clear()
                mFileAdapter.notifyDataSetChanged()
                performSearch(it, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports the shown count again whenever the page returns to the foreground.
        dwShowInit(mFileAdapter.itemCount)
    }

    private fun initSearchResultView() {
        val favorites = isFavorites()
        mFileAdapter =
            object : SearchChatFileAdapter(this@SearchInChatFileFragment, false, favorites, mAssumerId) {

                // Gives the adapter a label and a click action that opens this chat at the file's
                // seq.
                override fun jump2ChatItem(file: SearchMsgFile): Pair<String, View.OnClickListener> {
                    val string = WResourcesUtil.getString(R.string.search_jump_to_chat)
                    return Pair(
                        string,
                        object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                PageRouterUtil.gotoChatMsg(
                                    requireActivity(),
                                    mAssumerId,
                                    mChatId.toString(),
                                    mChatName,
                                    file.seq
                                )
                            }
                        })
                }

                override fun getChatID(file: SearchMsgFile): Long {
                  return mChatId
                }

                override fun dwClick(item: SearchMsgFile) {
                    item?.let {
                        SearchStatUtil.dwChatClick(getPosition(it), mChatId, "file")
                    }
                }
            }
        // Fires on every notifyDataSetChanged in this fragment, so the title follows the item
        // count and statistics are sent after each refresh.
        mFileAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                val itemCount = mFileAdapter.itemCount
                if (itemCount != 0) {
                    mBinding.searchTitle.visibility = View.VISIBLE
                } else {
                    mBinding.searchTitle.visibility = View.GONE
                }
                dwShowInit(itemCount)
            }
        })
        mBinding.rvDoc.apply {
            layoutManager = RecyclerViewNoBugLinearLayoutManager(requireContext())
            adapter = mFileAdapter
            onFlingListener = object : RecyclerView.OnFlingListener() {
                override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                    // Hides the keyboard on a fling, and returning false lets the RecyclerView
                    // still perform the fling itself.
                    mChangeListener.hideSoftInput()
                    return false
                }
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // A next page is loaded only when scrolling stops with the last item visible
                    // and mOffset > 0. For example, after 20 items mOffset is 20 and position 19
                    // is visible, so the next page starts at 20. With -1 or 0 nothing is
                    // requested.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                    val layoutManager =
                        recyclerView.layoutManager as LinearLayoutManager? ?: return
                    val lastEndVisibleItemPosition =
                        layoutManager.findLastVisibleItemPosition()
                    if (lastEndVisibleItemPosition == mFileAdapter.itemCount - 1 && mOffset > 0) {
                        performSearch(mLiveData.value, false)
                    }
                }
            })
            mSearchResult = this
        }
    }

    private fun performSearch(searchParam: SearchParam?, needClear: Boolean) {
        // Missing fields fall back to an empty key and 0 times and sender.
        val key = searchParam?.key ?: ""
        val startTime = searchParam?.startTime ?: 0L
        val endTime = searchParam?.endTime ?: 0L
        val senderId = searchParam?.senderId ?: 0L
        if (needClear) mOffset = 0
        val searchFileData = SearchDataHelper.getInstance().searchFileData
        val favorites = isFavorites()
        val liveData = searchFileData.searchFileInChat(
            mAssumerId,
            "12,21",
            mChatId,
            key,
            mOffset,
            startTime,
            endTime,
            senderId,
            favorites
        )
        // Observes with the view lifecycle. The call at the end of this method removes the
        // observers of the previous request, so only the newest request updates the list.
        liveData.observe(viewLifecycleOwner) { searchResult ->
            searchResult.handle(object : LiveDataResult.ResultHandler<SearchMsgFileResult> {
                override fun onSuccess(data: SearchMsgFileResult?) {
                    val newList = arrayListOf<SearchMsgFile>()
                    if (data == null) {
                        // The tag already holds this request, so this removes this request's own
                        // observers and stops further deliveries.
                        clearAndSetNewRequest(mSearchResult, liveData)
                        mBinding.searchLoading.visibility = View.GONE
                        return
                    }
                    // When paging, the loaded items are copied first so the new page is appended.
                    // When clearing, newList stays empty and this request's observers are removed
                    // after this delivery.
                    if (mFileAdapter.itemCount > 0) {
                        if (!needClear) {
                            newList.addAll(mFileAdapter.getFileList())
                        } else {
                            clearAndSetNewRequest(mSearchResult, liveData)
                        }
                    }
                    val chats = data.chats
                    if (chats == null || chats.isEmpty()) {
                        mOffset = -1
                    } else {
                        val title = mBinding.searchTitle.findViewById<TextView>(R.id.title)
                        val countLabel =
                            WResourcesUtil.getString(R.string.search_hint_count_msg_file_record_with_regex)
                        // The title shows the server total from the first chat, not the number of
                        // items loaded.
                        title.text = String.format(countLabel, chats[0].total.toString())
                        val msgList = chats[0].msgList
                        if (msgList != null) {
                            // Advances the offset by the page size, for example from 20 to 40
                            // after a page of 20.
                            mOffset += msgList.size
                            newList.addAll(msgList)
                        } else {
                            mOffset = -1
                        }
                    }
                    mFileAdapter.setFileList(newList)
                    if (mFileAdapter.itemCount == 0) {
                        showEmptyView()
                    } else {
                        hiddenEmptyView()
                    }
                    // Triggers the data observer, which updates the title visibility and sends the
                    // show statistic.
                    mFileAdapter.notifyDataSetChanged()
                }

                override fun onError(error: Throwable?) {
                    this@SearchInChatFileFragment.onError()
                }
            })
        }
        clearAndSetNewRequest(mSearchResult, liveData)
    }

    private fun showLoadingView() {
        mBinding.llMeetingError.visibility = View.GONE
        mBinding.searchLoading.visibility = View.VISIBLE
    }

    private fun showEmptyView() {
        mBinding.searchLoading.visibility = View.GONE
        mBinding.llMeetingError.visibility = View.VISIBLE
        mBinding.ivError.setImageResource(R.drawable.search_pic_file_empty)
        // Chooses between the "no files" text and the "no match" text, depending on whether a key
        // was typed.
        if (TextUtils.isEmpty(mLiveData.value?.key)) {
            mBinding.tvError.setText(R.string.search_file_empty)
        } else {
            mBinding.tvError.setText(R.string.search_media_search_empty)
        }
    }

    private fun dwShowInit(itemCount: Int) {
        // Works out the total to report from the title text instead of the loaded count. The label
        // is split at its placeholder, and the part after it is endLabel. If the title contains
        // endLabel and the list is not empty, the text before endLabel is parsed as the total; if
        // the title is "35" followed by endLabel, 35 is reported even with 20 items loaded. If
        // parsing fails, itemCount is kept.
        val title = mBinding.searchTitle.findViewById<TextView>(R.id.title)
        val countShowLabel =
            WResourcesUtil.getString(R.string.search_hint_count_msg_file_record_with_regex)
        val splitWithMatchContent =
            KStingHighLightUtil.splitStringByPlaceholder(countShowLabel, 1)
        val endLabel = if (splitWithMatchContent.size > 2) splitWithMatchContent[2] else ""
        var countText = title.text.toString()
        var total = itemCount
        val indexOf = countText.indexOf(endLabel)
        if (indexOf != -1 && itemCount != 0) {
            countText = countText.substring(0, indexOf)
            try {
                total = Integer.parseInt(countText.trim())
            } catch (e: Exception) {
                // keep the item count when the title holds no number
            }
        }
        dwShow(total)
    }

    private fun dwShow(total: Int) {
        // Reports only while the "file" tab is current and no load is in progress.
        if ("file" != mChangeListener.getCurrentKey()) return
        if (mBinding.searchLoading.visibility == View.VISIBLE) return
        SearchStatUtil.dwChatShow(total, mChatId, "file")
    }

    private fun hiddenEmptyView() {
        mBinding.llMeetingError.visibility = View.GONE
        mBinding.searchLoading.visibility = View.GONE
    }

    /**
     * The view tag is the single slot for the active request. All observers of the old request
     * owned by the view lifecycle are removed before the new one is stored.
     */
    private fun clearAndSetNewRequest(view: View, newRequest: LiveData<*>) {
        val tag = view.tag
        if (tag != null) {
            (tag as LiveData<*>).removeObservers(viewLifecycleOwner)
        }
        view.tag = newRequest
    }

    private fun onError() {
        // With nothing loaded the full-page network error is shown. Otherwise a toast is shown and
        // the existing list stays visible.
        if (mFileAdapter.itemCount <= 0) {
            mBinding.searchLoading.visibility = View.GONE
            mBinding.llMeetingError.visibility = View.VISIBLE
            mBinding.ivError.setImageResource(R.drawable.pic_network_error)
            mBinding.tvError.setText(R.string.search_network_error)
        } else {
            WToastUtil.show(R.string.search_network_error)
            mBinding.llMeetingError.visibility = View.GONE
            mBinding.searchLoading.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the adapter's items and resources when the view is torn down; the views are
        // inflated again in onCreateView.
        mFileAdapter.clear()
        mFileAdapter.onDestroy()
    }

    override val data: List<SearchMessage> get() {
        // Exposes the adapter's file list as the messages for the selection interface.
        return mFileAdapter.getFileList() as MutableList<out SearchMessage>
    }

    override val chatId: String get() {
        return mChatId.toString()
    }

    override fun updateList(news: List<SearchMessage?>) {
        // Replaces the adapter list from outside and refreshes the empty state the same way
        // onSuccess does.
        mFileAdapter.setFileList(news)
        if (mFileAdapter.itemCount == 0) {
            showEmptyView()
        } else {
            hiddenEmptyView()
        }
        mFileAdapter.notifyDataSetChanged()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_0
    }

    /**
     * Every user can be changed, none starts selected, and selection works in single mode.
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
