/*
 * Searches one chat's messages for files and cloud documents, lists them page by page, and reports
 * show and click statistics. Each SearchParam emitted by the inherited mLiveData clears the list
 * and starts performSearch. performSearch observes the LiveData returned by SearchFileData and
 * stores it in the RecyclerView's tag, which removes the observers of the request stored there
 * before. Results are appended to the adapter and the title shows the reported total.
 * Cloud-document entries are prefetched under this fragment's hashCode until onDestroyView
 * unregisters them, and scrolling to the last row while idle loads the next page as long as
 * mOffset is positive.
 */
package com.velberia.kim.sdk.search.ui.fragment.chat.sub

import android.os.Bundle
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
import com.velberia.kim.api.search.resp.data.SearchMessage
import com.velberia.kim.api.search.resp.data.SearchMsgCloudFile
import com.velberia.kim.api.search.resp.data.SearchMsgFile
import com.velberia.kim.kit.uiconfig.UIConfigCompat
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.databinding.SearchFragmentChatSearchFileBinding
import com.velberia.kim.sdk.search.ui.fragment.adapter.SearchChatFileAdapter
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchCloudDocItem
import com.velberia.kim.sdk.search.ui.listener.ISelection
import com.velberia.kim.sdk.search.ui.listener.SearchPageChangeListener
import com.velberia.kim.sdk.search.ui.model.data.SearchDataHelper
import com.velberia.kim.sdk.search.ui.model.data.SearchFileData
import com.velberia.kim.sdk.search.ui.model.stat.SearchStatUtil
import com.velberia.kim.sdk.search.ui.model.transfer.SearchParam
import com.velberia.kim.sdk.search.util.DocsAccelerateUtil
import com.velberia.kim.sdk.search.util.PageRouterUtil
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.util.KStingHighLightUtil
import com.norvavio.woa.sdk.msgtransform.model.file.FileInfo
import com.norvavio.woa.sdk.msgtransform.parser.KFileMsgParser

/**
 * 群内消息搜索 - 云文档 Fragment
 *
 */

class SearchInChatCloudFileFragment(listener: SearchPageChangeListener, liveData: MediatorLiveData<SearchParam>) :
    SearchInChatBaseFragment(liveData), ISelection {

    /**
     * Supplies the chat identity, the current tab key and keyboard hiding; the chat values below
     * are read from it once, when the fragment is constructed.
     */
    private val mChangeListener = listener

    val mChatId = mChangeListener.getChatID()
    private val mChatType = mChangeListener.getChatType()
    /**
     * A missing chat name becomes an empty string, and a missing assumer id does the same on the
     * next line.
     */
    val mChatName = mChangeListener.getChatName() ?: ""
    val mAssumerId = mChangeListener.getAssumerId().orEmpty()

    private lateinit var mBinding: SearchFragmentChatSearchFileBinding
    private lateinit var mFileAdapter: SearchChatFileAdapter
    /**
     * Paging cursor: 0 before the first page of a search, the count of messages received so far
     * after a non-empty page, and -1 once a page comes back empty, which stops further loading.
     */
    private var mOffset = 0

    /**
     * The result RecyclerView; its tag holds the request currently being observed.
     */
    private lateinit var mSearchResult: RecyclerView
    private lateinit var mTitleTotalView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initUIConfig applies the title bar status bar style only when one is configured.
        initUIConfig()
    }

    private fun initUIConfig() {
        val searchUIConfig = UIConfigCompat.titleBarStatusBarStyle
        if (searchUIConfig != null) {
            setStatusBarMode(searchUIConfig)
        }
    }

    override fun onResume() {
        super.onResume()
        //页面展示埋点
        dwShowInit(mFileAdapter.itemCount)
    }

    override fun onDestroyView() {
        // Uses the same hashCode key that performSearch passes when it prefetches, so this
        // fragment's prefetch registrations are dropped together with the view.
        DocsAccelerateUtil.unRegisterPrefetchDataByKSDocsLib(this.hashCode())
        super.onDestroyView()
    }
    override fun onDestroy() {
        super.onDestroy()
        mFileAdapter.onDestroy()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = SearchFragmentChatSearchFileBinding.inflate(layoutInflater)

        // dwShowInit later reads the total back from this same title view.
        mTitleTotalView = mBinding.searchTitle.findViewById(R.id.title)
        initSearchResultView()
        initLiveData()
        return mBinding.root
    }

    private fun initLiveData() {
        // Every new parameter first shows the loading state, and a null parameter switches
        // straight to the empty view.
        mLiveData.observe(viewLifecycleOwner) { param ->
            showLoadingView()
            if (param == null) {
                showEmptyView()
                return@observe
            }
            // Resetting the offset and emptying the adapter before searching keeps rows from an
            // earlier query out of the new results.
            mOffset = 0
            mFileAdapter.clear()
            mFileAdapter.notifyDataSetChanged()
            performSearch(param, true)
        }
    }

    private fun initSearchResultView() {
        val isFavorites = isFavorites()
        // A recreated view builds a new adapter, so the old one's download listener is removed.
        if (::mFileAdapter.isInitialized) {
            mFileAdapter.onDestroy()
        }
        // The anonymous subclass ties each row to this chat: jumping opens the chat at the file's
        // message seq, and clicks report the row's position under the "cloudfile" key.
        mFileAdapter = object : SearchChatFileAdapter(this@SearchInChatCloudFileFragment, false, isFavorites, mAssumerId) {
            override fun jump2ChatItem(file: SearchMsgFile): Pair<String, View.OnClickListener> {
                val text = WResourcesUtil.getString(R.string.search_jump_to_chat)
                return Pair(text, View.OnClickListener {
                    val activity = requireActivity()
                    PageRouterUtil.gotoChatMsg(
                        activity, mAssumerId, mChatId.toString(), mChatName,
                        file.seq
                    )
                })
            }

            override fun getChatID(file: SearchMsgFile): Long  = mChatId

            override fun dwClick(item: SearchMsgFile) {
                item?.let {
                    SearchStatUtil.dwChatClick(getPosition(it), mChatId, "cloudfile")
                }
            }
        }
        mFileAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Every notifyDataSetChanged lands here, so the title is shown only when there are
            // rows and a show event is reported after each page.
            override fun onChanged() {
                val count = mFileAdapter.itemCount
                mBinding.searchTitle.visibility = if (count > 0) View.VISIBLE else View.GONE
                dwShowInit(count)
            }
        })
        val rvDoc = mBinding.rvDoc
        rvDoc.layoutManager = RecyclerViewNoBugLinearLayoutManager(requireContext())
        rvDoc.adapter = mFileAdapter
        // Any fling hides the soft keyboard; returning false lets the RecyclerView carry out the
        // fling as usual.
        rvDoc.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                mChangeListener.hideSoftInput()
                return false
            }
        }
        rvDoc.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                // The next page is requested only when scrolling stops on the last row, with the
                // last parameter from mLiveData.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager: LinearLayoutManager =
                        (recyclerView.layoutManager as LinearLayoutManager?) ?: return
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    if (lastVisibleItemPosition == mFileAdapter.itemCount - 1) {
                        // If mOffset is 0, no page has arrived yet; if it is -1, nothing more is
                        // left, so no request is sent in either case.
                        if (mOffset > 0) {
                            performSearch(mLiveData.value, false)
                        }
                    }
                }
            }
        })
        mSearchResult = rvDoc
    }

    /**
     * Tries to read the total from the title text and report that number instead of the row count.
     * Example: with the title "37 results" and the split piece "results", the text before it, "37
     * ", trims to 37. If the format splits into fewer than three pieces, the target is "" and is
     * found at index 0, so the prefix is empty, the parse fails, and elementNum is reported. A
     * count of 0 is always reported as 0.
     */
    private fun dwShowInit(elementNum: Int){
        var num =  elementNum
        // 从标题文本中解析总数，再进行页面可见埋点
        val title: TextView = mBinding.searchTitle.findViewById(R.id.title)
        val format = WResourcesUtil.getString(R.string.search_hint_count_msg_cloud_file_count)
        val strings = KStingHighLightUtil.splitStringByPlaceholder(format, 1)
        var target: String? = ""
        if (strings.isNotEmpty() && strings.size > 2) {
            target = strings[2]
        }
        val text = title.text.toString()
        val indexOf = text.indexOf(target!!)
        if (indexOf != -1 && num != 0) {
            val suffix = text.substring(0, indexOf)
            try {
                num = suffix.trim().toInt()
            } catch (e: Exception) {
            }
        }
        dwShow(num)
    }
    private fun dwShow(num: Int) {
        // Reports only while this tab is the current one, whose key is "cloud_file", and not while
        // loading is shown.
        if ("cloud_file" != mChangeListener.getCurrentKey()) {
            return
        }
        if (mBinding.searchLoading.visibility == View.VISIBLE) {
            //加载中，不埋点
            return
        }
        SearchStatUtil.dwChatShow(num, mChatId, "cloudfile")
    }

    private fun performSearch(searchParam: SearchParam?, needClear: Boolean) {
        // Null parameter fields fall back to an empty key and to 0 for the times and the sender.
        val key = searchParam?.key ?: ""
        val startTime = searchParam?.startTime ?: 0L
        val endTime = searchParam?.endTime ?: 0L
        val senderId = searchParam?.senderId ?: 0L
        if (needClear) {
            mOffset = 0
        }
        val searchFileData: SearchFileData = SearchDataHelper.getInstance().searchFileData
        val isFavorites = isFavorites()

        // The fixed type list, the chat, the filters and the current offset go into a request that
        // returns a LiveData of results.
        val data = searchFileData.searchFileInChat(
            mAssumerId,
            "0,6,7,10,18",
            mChatId, key, mOffset, startTime, endTime, senderId, isFavorites
        )
        data.observe(viewLifecycleOwner, { r ->
            r.handle(object : LiveDataResult.ResultHandler<SearchMsgFileResult> {
                override fun onSuccess(result: SearchMsgFileResult?) {
                    // A null result stops the loading indicator and leaves the list as it was.
                    if (result == null) {
                        clearAndSetNewRequest(mSearchResult, data)
                        mBinding.searchLoading.visibility = View.GONE
                        return
                    }
                    // When a next page arrives, the existing rows come first. Example: 20 shown
                    // plus 20 new gives 40 rows, and mOffset goes from 20 to 40. A fresh search
                    // starts from an empty list instead.
                    val list: MutableList<SearchMsgFile> = ArrayList()
                    if (mFileAdapter.itemCount > 0) {
                        val fileList = mFileAdapter.getFileList()
                        if (!needClear) {
                            list.addAll(fileList)
                        } else {
                            clearAndSetNewRequest(mSearchResult, data)
                        }
                    }
                    val chats = result.chats
                    // Only the first chat entry is used; if there is none, mOffset becomes -1,
                    // which ends paging.
                    if (chats.isNullOrEmpty()) {
                        mOffset = -1
                    } else {
                        val chat = chats[0]
                        mTitleTotalView.text = String.format(
                            WResourcesUtil.getString(R.string.search_hint_count_msg_cloud_file_count),
                            chat.total
                        )
                        val msgList = chat.msgList
                        if (msgList.isNullOrEmpty()) {
                            mOffset = -1
                        } else {
                            mOffset += msgList.size
                            // Only messages whose parsed file info is a cloud file become prefetch
                            // items, but every message in msgList is added to the list.
                            msgList.mapNotNull {
                                val fileInfo = KFileMsgParser.getFileInfo(it.type, it.content)
                                if (fileInfo is FileInfo.CloudFileInfo) {
                                    val cloudFile = SearchMsgCloudFile()
                                    cloudFile.id = fileInfo.fileID
                                    cloudFile.fname = fileInfo.fileName
                                    cloudFile.linkUrl = fileInfo.linkUrl
                                    KSearchCloudDocItem(cloudFile)
                                } else {
                                    null
                                }
                            }.let {
                                DocsAccelerateUtil.prefetchDocsData(this@SearchInChatCloudFileFragment.hashCode(), it)
                            }
                            list.addAll(msgList)
                        }
                    }
                    // notifyDataSetChanged reaches the adapter observer, which toggles the title
                    // and reports a show event.
                    mFileAdapter.setFileList(list)
                    if (mFileAdapter.itemCount == 0) {
                        showEmptyView()
                    } else {
                        hiddenEmptyView()
                    }
                    mFileAdapter.notifyDataSetChanged()
                }

                // Network errors fill the screen when the list is empty; otherwise a toast is
                // shown and the existing rows stay.
                override fun onError(error: Throwable?) {
                    this@SearchInChatCloudFileFragment.onError()
                }
            })
        })
        // Stores this request as the current one, removing the observers of the request held in
        // the tag before it.
        clearAndSetNewRequest(mSearchResult, data)
    }

    private fun showLoadingView() {
        mBinding.llMeetingError.visibility = View.GONE
        mBinding.searchLoading.visibility = View.VISIBLE
    }

    private fun showEmptyView() {
        mBinding.searchLoading.visibility = View.GONE
        mBinding.llMeetingError.visibility = View.VISIBLE
        mBinding.ivError.setImageResource(R.drawable.search_pic_file_empty)
        val messageList = mLiveData.value
        val key = messageList?.key ?: ""
        // An empty key gets the plain no-files message; a non-empty key gets the no-match message.
        mBinding.tvError.setText(if (key.isEmpty()) R.string.search_file_empty else R.string.search_media_search_empty)
    }

    private fun hiddenEmptyView() {
        mBinding.llMeetingError.visibility = View.GONE
        mBinding.searchLoading.visibility = View.GONE
    }

    /**
     * The tag is cast to LiveData, so only requests may be stored in it.
     */
    private fun clearAndSetNewRequest(view: View, newRequest: LiveData<*>) {
        val tag = view.tag
        if (tag != null) {
            (tag as LiveData<*>).removeObservers(viewLifecycleOwner)
        }
        view.tag = newRequest
    }

    private fun onError() {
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

    /**
     * Exposes the adapter's current rows and the chat id as strings to the base class and the
     * selection interface.
     */
    override val data: List<SearchMessage>
        get() = mFileAdapter.getFileList()

    override val chatId: String
        get() = mChatId.toString()

    /**
     * Every user counts as changeable and none as selected, so no selection state is kept here.
     */
    override fun changeable(userId: Long): Boolean = true

    override fun isSelected(userId: Long): Boolean = false

    /**
     * Replaces the rows with a list supplied from outside, with the same empty-view handling as a
     * search result.
     */
    override fun updateList(news: List<SearchMessage?>) {
        mFileAdapter.setFileList(news)
        if (mFileAdapter.itemCount == 0) {
            showEmptyView()
        } else {
            hiddenEmptyView()
        }
        mFileAdapter.notifyDataSetChanged()
    }

    /**
     * Fixed multi-screen placement: right container, first tab, single mode, and the
     * "group_search" watermark group.
     */
    override fun getContainerIndex(): ContainerIndex? = ContainerIndex.INDEX_RIGHT

    override fun getTabIndex(): TabIndex? = TabIndex.TAB_0

    override fun singleMode(): Boolean = true

    override fun watermarkGroup(): String = "group_search"
}
