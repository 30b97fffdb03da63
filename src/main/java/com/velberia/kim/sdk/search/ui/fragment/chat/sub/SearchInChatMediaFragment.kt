/*
 * Shows the images and videos found in one chat as a four-column grid grouped by day, loads them
 * page by page, and opens a preview or starts a download when an item is tapped. A change in the
 * shared mLiveData search parameters clears the grid and requests page one. Scrolling to the
 * bottom requests the next page from mOffset. Each request's LiveData result is turned into date
 * headers, picture objects and video items, which are stored in mAdapter. The RecyclerView's tag
 * holds the latest request so older request observers can be detached. A download listener
 * registered in onCreateView pushes per-item status payloads into matching video rows until
 * onDestroy removes it.
 */
package com.velberia.kim.sdk.search.ui.fragment.chat.sub

import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.richtext.KIMISdkRichTextService
import com.velberia.kim.api.search.resp.SearchMsgFileResult
import com.velberia.kim.api.search.resp.data.SearchMessage
import com.velberia.kim.api.search.resp.data.SearchMsgFile
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.service.KIMKitLinkupService
import com.velberia.kim.kit.service.model.KitMediaBean
import com.velberia.kim.kit.uiconfig.UIConfigCompat
import com.velberia.kim.kit.utils.KOpenFileUtil
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.databinding.SearchFragmentSearchInChatMediaBinding
import com.velberia.kim.sdk.search.ui.fragment.chat.holder.DownloadStatus
import com.velberia.kim.sdk.search.ui.fragment.chat.holder.SearchInChatMediaTimeViewBinder
import com.velberia.kim.sdk.search.ui.fragment.chat.holder.SearchInChatMediaViewBinder
import com.velberia.kim.sdk.search.ui.fragment.chat.holder.SearchInChatPicViewBinder
import com.velberia.kim.sdk.search.ui.listener.SearchPageChangeListener
import com.velberia.kim.sdk.search.ui.model.data.SearchDataHelper
import com.velberia.kim.sdk.search.ui.model.stat.SearchStatUtil
import com.velberia.kim.sdk.search.ui.model.transfer.SearchParam
import com.velberia.kim.sdk.search.util.DateUtil
import com.velberia.kim.sdk.search.util.DownloadListener
import com.velberia.kim.sdk.search.util.DownloadUtil
import com.velberia.kim.sdk.search.util.MsgCollectUtil
import com.velberia.kim.sdk.search.util.VideoMsgUtil
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.media.utils.image.MediaUtil
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WTimeUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wrecycler.base.RecyclerItemClickListener
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialog
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.msgtransform.parser.KImageMsgParser
import java.io.File
import java.util.TreeMap

/**
 * mChangeListener supplies the chat ID, the assumer ID, the current tab key and keyboard hiding.
 * liveData is handed to the base class, and this class reads the search parameters from mLiveData.
 */
class SearchInChatMediaFragment(
    private val mChangeListener: SearchPageChangeListener,
    liveData: MediatorLiveData<SearchParam>
) : SearchInChatBaseFragment(liveData) {

    companion object {
        /**
         * Date headers take all four spans, so each header fills a row of its own and the media
         * under it start on a fresh row.
         */
        private const val GRID_SPAN_COUNT = 4
    }

    /**
     * Read once at construction and reused for every page request, stat event and preview bean.
     */
    private val mChatID: Long = mChangeListener.getChatID()

    /**
     * A null assumer ID becomes an empty string; the value is copied into every KitMediaBean built
     * by getAllMediaData.
     */
    private var mAssumerId: String = mChangeListener.getAssumerId().orEmpty()

    /**
     * Set from the search parameters only when the scroll listener requests a further page; load
     * receives its time range through its own arguments.
     */
    private var mStartTime: Long = 0
    private var mEndTime: Long = 0

    //游标
    var mOffset: Int = 0

    /**
     * Created in onCreateView, so nothing that touches views may run before the view exists.
     */
    lateinit var mBinding: SearchFragmentSearchInChatMediaBinding
    /**
     * Holds a mixed list: date headers, picture objects and video items, or whatever updateList
     * puts in.
     */
    lateinit var mAdapter: MultiTypeAdapter
    private lateinit var mDownloadListener: DownloadListener

    /**
     * Set to true when load sends a request and back to false in each result branch, so a failed
     * or empty page does not block later scroll loads.
     */
    @Volatile
    var mIsLoading = false

    /**
     * When no status bar style is configured, the status bar is left as it is.
     */
    private fun initUIConfig() {
        UIConfigCompat.titleBarStatusBarStyle?.let {
            setStatusBarMode(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUIConfig()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = SearchFragmentSearchInChatMediaBinding.inflate(layoutInflater)
        // The grid and adapter must be set up before initLiveData, because the observer clears
        // mAdapter and toggles views as soon as parameters arrive.
        initSearchResultView()
        initLiveData()
        initDownloadListener()
        return mBinding.root
    }

    private fun initDownloadListener() {
        // If the view is created again, the old listener is removed first so download events are
        // not handled twice.
        if (::mDownloadListener.isInitialized) {
            DownloadUtil.removeDownloadListener(mDownloadListener)
        }
        mDownloadListener = object : DownloadListener {
            // The state strings passed here ("progress", "success", "fail", "not_download") are
            // the same ones previewVideo switches on. Completion reports progress 1.0 with the
            // destination path, and error or cancel report 0.
            override fun onProgress(msgID: Long, storeKey: String, progress: Float) {
                updateVideoItemUI(msgID, storeKey ?: "", "progress", progress, "")
            }

            override fun onComplete(msgID: Long, storeKey: String, dist: String?, fileName: String?) {
                updateVideoItemUI(msgID, storeKey ?: "", "success", 1.0f, dist ?: "")
            }

            override fun onError(msgID: Long, storeKey: String) {
                updateVideoItemUI(msgID, storeKey ?: "", "fail", 0f, "")
            }

            override fun onCancel(msgID: Long, storeKey: String) {
                updateVideoItemUI(msgID, storeKey ?: "", "not_download", 0f, "")
            }

        }
        DownloadUtil.addDownloadListener(mDownloadListener)
    }

    private fun getRecyclerItemClickListener(): RecyclerItemClickListener {
        return object : RecyclerItemClickListener(mBinding.rvDoc) {
            override fun onItemClick(event: MotionEvent, view: View, position: Int) {
                // Videos go to download or preview and picture objects go to image preview. Date
                // headers do nothing, but the click stat is still sent.
                val data = mAdapter.items[position]
                if (data is SearchMsgFile.SearchMsgMedia) {
                    previewVideo(data, position)
                } else if (data is SearchInChatPicViewBinder.Obj) {
                    previewImage(data, position)
                }
                // getPosition removes the header rows before the tapped row, so the stat counts
                // media only.
                SearchStatUtil.dwChatClick(getPosition(position), mChatID, "image")

            }

            override fun onItemLongClick(event: MotionEvent, view: View, position: Int) {
                // Guards the item lookup against positions outside the adapter.
                val positionLabel = position >= 0 && position < mAdapter.itemCount

                // The long-press menu is offered only in favorites mode while the activity is
                // alive. Only SearchMessage rows get the entry that opens the collected message
                // detail.
                if (isFavorites() && activity != null && !requireActivity().isFinishing) {
                    if (positionLabel) {
                        val item = mAdapter.items[position]
                        if (item is SearchMessage)
                            WBottomSheetDialog.showMenu(
                                requireActivity(),
                                Pair<String, View.OnClickListener>(
                                    WResourcesUtil.getString(R.string.search_menu_goto_collect_detail),
                                    View.OnClickListener { MsgCollectUtil.openMessageDetail(activity, item) })
                            )
                        else {
                            showDebugToast("非SearchMessage")
                        }
                    }
                }
            }

            override fun isInterceptChildClickEvent(): Boolean {
                return false
            }
        }
    }

    private fun getGridLayoutManager(): GridLayoutManager {
        val layoutManager = GridLayoutManager(requireContext(), GRID_SPAN_COUNT)
        // Example: for [header, p1, p2, p3, p4, p5], the header fills row one, p1 to p4 fill row
        // two and p5 wraps to row three.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (mAdapter.items[position]) {
                    is SearchInChatMediaTimeViewBinder.Obj -> GRID_SPAN_COUNT
                    else -> 1
                }
            }
        }

        return layoutManager
    }

    private fun getOnScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Checked only once scrolling settles. GridLayoutManager extends
                // LinearLayoutManager, so the grid passes this type check.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        // mOffset is 0 before the first page and again after load reaches the
                        // total, so at the end of the results a scroll to the bottom sends no
                        // further request.
                        if (layoutManager.findLastVisibleItemPosition() == mAdapter.itemCount - 1 && mOffset > 0) {
                            //滑到底部了
                            mLiveData.value?.let {
                                mStartTime = it.startTime
                                mEndTime = it.endTime
                                load(mOffset, it.startTime, it.endTime, it.senderId, false)
                            } ?: run {
                                load(
                                    mOffset, 0, 0, 0, false
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initSearchResultView() {
        // Each row class gets its own binder; an item of a class not registered here has no binder
        // to draw it.
        val adapter = MultiTypeAdapter()
        adapter.register(SearchInChatPicViewBinder.Obj::class.java, SearchInChatPicViewBinder(this))
        adapter.register(SearchMsgFile.SearchMsgMedia::class.java, SearchInChatMediaViewBinder(this))
        adapter.register(
            SearchInChatMediaTimeViewBinder.Obj::class.java,
            SearchInChatMediaTimeViewBinder(
            )
        )
        mAdapter = adapter

        mBinding.rvDoc.apply {
            addOnItemTouchListener(getRecyclerItemClickListener())
            layoutManager = getGridLayoutManager()
            setAdapter(adapter)
            addOnScrollListener(getOnScrollListener())
            // A fling hides the soft keyboard. Returning false leaves the normal fling scroll in
            // place.
            onFlingListener = object : RecyclerView.OnFlingListener() {
                override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                    mChangeListener.hideSoftInput()
                    return false
                }
            }
        }
    }

    private fun previewVideo(videoData: SearchMsgFile.SearchMsgMedia, position: Int) {
        var task: LiveData<DownloadStatus>? = null
        // Returns silently if the content does not parse into a video message or has no store key,
        // so such items react to nothing.
        val videoMsg = VideoMsgUtil.getVideoMsg(videoData.content) ?: return
        videoMsg.store_key ?: return
        val videoName = VideoMsgUtil.getVideoName(videoMsg)

        //如果有预览，则跳转预览页面
        task =
            DownloadUtil.getDownloadStatus(
                videoData.chatId,
                videoData.id,
                videoData.storeKey,
                videoName
            )
        // The block runs for each status value the returned LiveData emits while the view
        // lifecycle is active.
        task?.apply {
            this.observe(viewLifecycleOwner) {
                when {
                    // No record, never downloaded or failed: a download starts, but only when the
                    // network is available.
                    it == null || it.state == "not_download" || it.state == "fail" -> {
                        //开始下载
                        if (!WNetworkUtil.isNetworkAvailable()) {
                            WToastUtil.show(R.string.search_network_error)
                            return@observe
                        }
                        DownloadUtil.startDownloadFile(
                            viewLifecycleOwner,
                            videoData.storeKey,
                            videoData.chatId,
                            videoData.id,
                            videoName,
                            0L
                        )
                    }

                    // A tap while the download is in progress cancels it.
                    it.state == "progress" -> {
                        //停止下载
                        DownloadUtil.cancelDownloadFile(videoData.chatId, videoData.id, videoData.storeKey, "")
                    }

                    // Once downloaded, the video is previewed unless the activity is gone or
                    // finishing.
                    it.state == "success" -> {
                        //下载完成, 预览视频
                        if (activity == null || activity?.isFinishing == true) {
                            return@observe
                        }
                        val videoFormat = videoMsg.media?.format ?: ""
                        // Formats that MediaUtil reports as unsupported are opened as a file from
                        // the downloaded local path instead of in the media previewer.
                        if (MediaUtil.isNotSupportFormat(videoFormat)) {
                            //不支持播放的格式单独处理
                            val file = File(it.localPath)
                            KOpenFileUtil.openFile(requireActivity(), file, videoName)
                            return@observe
                        }
                        // The whole media list is passed so the previewer can page across all
                        // images and videos, starting at the tapped one.
                        val allMediaData = getAllMediaData(position)
                        if (allMediaData.second.isNullOrEmpty()) {
                            return@observe
                        }
                        KIM.getService().getLinkUpService(KIMKitLinkupService.MediaPreviewService::class.java)
                            ?.previewMedia(
                                requireActivity(),
                                allMediaData.second,
                                allMediaData.first
                            )
                    }
                }
            }
        }
    }

    /**
     * Walks the adapter rows in display order and builds a bean for each video and picture that
     * has a store key, skipping headers and keyless rows. The first value is the tapped row's
     * index within this filtered list. Example: for [header, picA, video without key, picB] and
     * position 3, the list is [A, B] and the index is 1. If the tapped row itself is skipped, the
     * index stays 0.
     */
    private fun getAllMediaData(position: Int): Pair<Int, ArrayList<KitMediaBean>> {
        val mediaList = ArrayList<KitMediaBean>()
        var tempIndex = 0
        for (i in 0 until mAdapter.items.size) {
            when (val tempData = mAdapter.items[i]) {
                is SearchMsgFile.SearchMsgMedia -> {
                    val videoMsg = VideoMsgUtil.getVideoMsg(tempData.content) ?: continue
                    if (videoMsg.store_key.isNullOrEmpty()) {
                        //存在store为空的情况
                        continue
                    }
                    val bean = KitMediaBean(
                        assumerId = mAssumerId,
                        chatId = mChatID.toString(),
                        msgId = tempData.id.toString(),
                        key = videoMsg.store_key,
                        name = VideoMsgUtil.getVideoName(videoMsg),
                        thumbnailKey = videoMsg.media?.video?.cover_store_key ?: "",
                        contentType = videoMsg.media?.format ?: "",
                        type = 2,
                        isCollected = isFavorites()
                    )
                    // The index is taken before adding, so it equals the bean's place in
                    // mediaList.
                    if (i == position) {
                        tempIndex = mediaList.size
                    }
                    mediaList.add(bean)
                }

                is SearchInChatPicViewBinder.Obj -> {
                    val storeKey = tempData.storeKey
                    if (storeKey.isNullOrEmpty()) {
                        //存在store为空的情况
                        continue
                    }

                    val bean = KitMediaBean(
                        assumerId = mAssumerId,
                        chatId = mChatID.toString(),
                        msgId = tempData.msgID.toString(),
                        key = storeKey,
                        name = null,
                        thumbnailKey = "",
                        contentType = "image/*",
                        type = 1,
                        isCollected = isFavorites()
                    )
                    if (i == position) {
                        tempIndex = mediaList.size
                    }
                    mediaList.add(bean)
                }
            }
        }
        return Pair(tempIndex, mediaList)
    }

    private fun previewImage(picData: SearchInChatPicViewBinder.Obj, position: Int) {
        val storeKey = picData.storeKey
        val id = picData.msgID
        // Nothing opens for a picture without a store key or message ID.
        if (storeKey.isNullOrEmpty() || id == null) {
            return
        }

        val allMediaData = getAllMediaData(position)

        // Checked after the list is built but before requireActivity, which would throw without an
        // activity.
        if (activity == null || activity?.isFinishing == true) {
            return
        }

        if (allMediaData.second.isNullOrEmpty()) {
            return
        }
        KIM.getService().getLinkUpService(KIMKitLinkupService.MediaPreviewService::class.java)
            ?.previewMedia(
                requireActivity(),
                allMediaData.second,
                allMediaData.first
            )
    }

    private fun initLiveData() {
        // Each new search parameter value resets the grid to a loading state with offset 0. A
        // non-empty keyword shows the empty view without any request, because media are not
        // searched by keyword here. Otherwise page one is requested with the given time range and
        // sender, or with zeros when the value is null.
        mLiveData.observe(viewLifecycleOwner) {
            showLoadingView()
            mAdapter.items = emptyList<Any>()
            mAdapter.notifyDataSetChanged()
            mOffset = 0//每个时间片都重新加载第一页
            if (it != null && !TextUtils.isEmpty(it.key)) {
                //传了关键字，则显示无内容
                showEmptyView()
                // showEmptyView hides the loading indicator first, so dwShow is not skipped here.
                dwShow(0)
            } else if (it != null) {
                load(0, it.startTime, it.endTime, it.senderId, true)
            } else {
                load(0, 0, 0, 0, true)
            }
        }
    }

    private fun showLoadingView() {
        mBinding.llMeetingError.isVisible = false
        mBinding.searchLoading.isVisible = true
    }

    /**
     * Shows the "no search results" text when a keyword or a start time is set, and the general
     * empty text otherwise.
     */
    fun showEmptyView() {
        mBinding.searchLoading.isVisible = false
        mBinding.llMeetingError.isVisible = true
        mBinding.ivError.setImageResource(R.drawable.search_media_file_empty)
        mLiveData.value?.let {
            if ((it.key.isNotEmpty()) || it.startTime != 0L) {
                mBinding.tvError.setText(R.string.search_media_search_empty)
                return
            }
        }
        mBinding.tvError.setText(R.string.search_media_empty)
    }

    fun hiddenEmptyView() {
        mBinding.searchLoading.isVisible = false
        mBinding.llMeetingError.isVisible = false
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.rvDoc.onFlingListener = null
        // Stops DownloadUtil from calling back into a fragment that is being destroyed.
        DownloadUtil.removeDownloadListener(mDownloadListener)
    }

    /**
     * 按页加载数据
     * @param offset 加载游标
     * @param isRefresh 是否刷新
     */
    private fun load(offset: Int, startTime: Long, endTime: Long, senderId: Long, isRefresh: Boolean) {
        // Only one load-more request runs at a time. Scroll events that arrive while a page is
        // loading are dropped, not queued; a refresh is always sent.
        if (mIsLoading && !isRefresh) {
            return
        }
        mIsLoading = true
        // Each request asks for 50 messages from offset onward, filtered by time range and sender.
        val request = SearchDataHelper.getInstance().searchMessageData.searchMediaMsg(
            mChatID,
            offset,
            50,
            startTime,
            endTime,
            senderId
        )
        // The observer is tied to viewLifecycleOwner, so results that arrive after the view is
        // destroyed are not delivered.
        request.observe(viewLifecycleOwner) { result ->
            result.handle(object : LiveDataResult.ResultHandler<SearchMsgFileResult> {
                override fun onSuccess(data: SearchMsgFileResult?) {
                    val list = Items()
                    data?.chats?.let { chats ->
                        if (chats.isNotEmpty()) {
                            // A load-more request copies the existing rows first, and the new page
                            // is appended. On refresh they are not copied, so the new page
                            // replaces them.
                            if (mAdapter.itemCount > 0) {
                                if (!isRefresh) {
                                    //追加数据
                                    list.addAll(mAdapter.items)
                                } else {
                                    //刷新view
                                    clearAndSetNewRequest(mBinding.rvDoc, request)
                                }
                            }

                            // Only the first chat entry in the result is used.
                            chats[0]?.apply {
                                // Each day group gets one header row, followed by that day's
                                // media.
                                val gridResultList = parse2Grid(msgList)
                                gridResultList.entries.forEach {
                                    list.add(SearchInChatMediaTimeViewBinder.Obj(DateUtil.getSearchDate(it.key)))
                                    it.value.map { msg ->
                                        val content = WJsonUtil.toJson(msg)
                                        // Messages whose rich text contains images produce one
                                        // picture row per image. Otherwise, type 17 messages are
                                        // re-parsed as SearchMsgMedia video rows, and any other
                                        // message becomes a single picture row with the key from
                                        // KImageMsgParser.
                                        val localData = parserImageData(content)
                                        if (localData.isNullOrEmpty()) {
                                            //非富文本，但可能是视频
                                            if (msg.type == 17) {
                                                val media = WJsonUtil.fromJson(
                                                    content,
                                                    SearchMsgFile.SearchMsgMedia::class.java
                                                )
                                                list.add(VideoMsgUtil.parseStoreKey(media))
                                            } else {
                                                list.add(
                                                    SearchInChatPicViewBinder.Obj(
                                                        msg.id,
                                                        storeKey = KImageMsgParser.getImageKey(msg.type, msg.content)
                                                    )
                                                )
                                            }
                                        } else {
                                            localData.map { storeKey ->
                                                list.add(
                                                    SearchInChatPicViewBinder.Obj(
                                                        msg.id,
                                                        storeKey = storeKey
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                                // Example with total 120 and pages of 50: the offset goes 50, then
                                // 100, then 150, which is at least 120, so it becomes 0 and
                                // further scroll loads stop.
                                mOffset += resultCount
                                if (mOffset >= total) {
                                    mOffset = 0
                                }
                                mAdapter.items = list
                                if (mAdapter.itemCount == 0) {
                                    showEmptyView()
                                } else {
                                    hiddenEmptyView()
                                }
                                mAdapter.notifyDataSetChanged()
                                dwShow(mAdapter.itemCount)
                                mIsLoading = false
                                return
                            } ?: run {
                                mIsLoading = false
                                if (mAdapter.itemCount == 0) {
                                    showEmptyView()
                                } else {
                                    hiddenEmptyView()
                                }
                                return
                            }
                        }
                    }

                    // Reached when the result has no data or no chats. The grid keeps its rows
                    // (after a parameter change it was already cleared), and the empty view shows
                    // if nothing is left.
                    clearAndSetNewRequest(mBinding.rvDoc, request)
                    if (mAdapter.itemCount == 0) {
                        showEmptyView()
                    } else {
                        hiddenEmptyView()
                    }
                    dwShow(mAdapter.itemCount)
                    mIsLoading = false
                }

                // Clearing the flag lets the next bottom scroll retry the page at the same offset.
                override fun onError(error: Throwable?) {
                    dwShow(0)
                    mIsLoading = false
                    if (mAdapter.itemCount == 0) {
                        showEmptyView()
                    } else {
                        hiddenEmptyView()
                    }
                }
            })
        }
        // Stores this request in the tag. The next load call then removes all observers this view
        // lifecycle holds on it, so a superseded request cannot write into the adapter.
        clearAndSetNewRequest(mBinding.rvDoc, request)
    }

    /**
     * Serializes the message and parses it back into a SearchMessage. It returns null when that
     * fails, when the rich-text service is not available or when there is no content. Otherwise it
     * returns the image URLs the service finds in the rich text.
     */
    fun parserImageData(msgData: String?): List<String>? {
        val message =
            WJsonUtil.fromJson(msgData, SearchMessage::class.java) ?: return null
        val richTextService = KIM.getService()
            .getLinkUpService(KIMISdkRichTextService::class.java) ?: return null
        val content = message.content ?: return null
        return richTextService
            .richTextContainImageUrl(message.type, content)
    }

    /**
     * 按日期降序排序
     */
    fun parse2Grid(msgList: ArrayList<SearchMsgFile>?): Map<Long, List<SearchMsgFile>> {
        // The reversed comparator orders day keys from newest to oldest. Within a day, items keep
        // the order produced by sorting msgList, and that sort changes the caller's list in place.
        val result: TreeMap<Long, MutableList<SearchMsgFile>> = TreeMap { o1, o2 -> o2.compareTo(o1) }

        msgList ?: return result
        msgList.sort()

        for (item in msgList) {
            // Items from the same calendar day, for example one at 09:00 and one at 18:00, share
            // the same key and end up in one group.
            val key = WTimeUtil.getFirstMomentOfDay(item.ctime)
            if (result.containsKey(key)) {
                val list = result[key]
                list?.add(item)
            } else {
                val list = ArrayList<SearchMsgFile>()
                list.add(item)
                result[key] = list
            }
        }
        return result
    }

    /**
     * 这个方法是用来清除之前挂的ld的
     */
    fun clearAndSetNewRequest(view: View, newRequest: LiveData<*>) {
        // The tag is only ever set by this method, so it always holds a LiveData when present.
        view.tag?.let {
            (it as LiveData<*>).removeObservers(viewLifecycleOwner)
        }
        view.tag = newRequest
    }

    /**
     * Notifies every video row whose message ID and store key both match, passing a DownloadStatus
     * payload so the row can update in part. An empty store key matches no row.
     */
    private fun updateVideoItemUI(msgID: Long, storeKey: String, state: String, progress: Float, path: String) {
        for (i in 0 until mAdapter.items.size) {
            val item = mAdapter.items[i]
            if (item is SearchMsgFile.SearchMsgMedia) {
                if (item.id == msgID && storeKey.isNotEmpty() && storeKey == item.storeKey) {
                    mAdapter.notifyItemChanged(i, DownloadStatus(state, progress, path, ""))
                }
            }
        }
    }

    //开始埋点
    override fun onResume() {
        // Re-sends the show stat each time the page returns to the foreground.
        super.onResume()
        dwShow(mAdapter.itemCount)
    }

    /**
     * Nothing is reported while the loading indicator is visible or when "media" is not the
     * current tab.
     */
    fun dwShow(num: Int) {
        val visibility = mBinding.searchLoading.isVisible
        if (visibility) return
        if ("media" != mChangeListener.getCurrentKey()) return
        SearchStatUtil.dwChatShow(num, mChatID, "image")
    }

    /**
     * Converts an adapter position to a media-only index by subtracting the headers at or before
     * it. Example: for [header, a, b, header, c], position 4 counts 2 headers and gives 2. A
     * header at position 0 gives -1, which is raised to 0.
     */
    private fun getPosition(position: Int): Int {
        var temp = 0
        for (i in 0 until mAdapter.items.size) {
            val item = mAdapter.items[i]
            if (item is SearchInChatMediaTimeViewBinder.Obj) {
                temp++
            }
            if (i == position) {
                break
            }
        }
        return (position - temp).coerceAtLeast(0)
    }

    /**
     * Returns a new list with only the SearchMessage rows; other row types are left out.
     */
    override val data: List<SearchMessage> get() {
        val data = ArrayList<SearchMessage>()
        data.addAll(mAdapter.items.filterIsInstance(SearchMessage::class.java))
        return data
    }

    override val chatId: String get() {
        return mChatID.toString()
    }

    /**
     * Replaces all rows with the given list and shows the empty view when it is empty.
     */
    override fun updateList(news: List<SearchMessage?>) {
        mAdapter.items = news
        if (mAdapter.itemCount == 0) {
            showEmptyView()
        } else {
            hiddenEmptyView()
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Places this page in the right-hand container, on the first tab and in the "group_search"
     * watermark group.
     */
    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_0
    }

    override fun watermarkGroup(): String {
        return "group_search"
    }
}
