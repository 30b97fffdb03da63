/*
 * Shows the cloud-file messages of one chat as a paged list, fetched through the search service 50
 * at a time, and lets the user open, pin, bookmark, forward, locate or copy the link of an entry.
 * onCreateView reads the chat identity from the arguments, builds the adapter, observes the chat's
 * pinned items and starts the first search. Scrolling to the last row while mOffset is positive
 * fetches the next page. Every result page and every change in pinned items goes through
 * getStickStateAndFilterMsgs, which marks pinned entries and drops repeated file ids before the
 * adapter is refilled. The RecyclerView's tag holds the current search LiveData, so starting a new
 * request removes the observers of the previous one.
 */
package com.velberia.kim.sdk.collect.bookmark

import android.content.Context
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.api.docs.KIMSdkDocsFileService
import com.velberia.kim.api.search.KIMISdkSearchService
import com.velberia.kim.api.search.resp.SearchMsgFileResult
import com.velberia.kim.api.search.resp.data.SearchFileMsgChat
import com.velberia.kim.api.search.resp.data.SearchMsgFile
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.utils.KFastClick
import com.velberia.kim.kit.utils.span.KCopyUtil
import com.velberia.kim.sdk.collect.KSRouter
import com.velberia.kim.sdk.collect.api.KBookMarkService
import com.velberia.kim.sdk.collect.api.KStickService
import com.velberia.kim.sdk.collect.api.model.bookmark.BookmarksResp
import com.velberia.kim.sdk.collect.api.model.util.isDocCard
import com.velberia.kim.sdk.collect.bookmark.adapter.KBookMarkCloudFileAdapter
import com.velberia.kim.sdk.collect.bookmark.util.KBookMarkState
import com.velberia.kim.sdk.collect.bookmark.vm.KBookMarkViewModel
import com.velberia.kim.sdk.collect.databinding.CollectBookMarkCloudFileActivityBinding
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickItem
import com.velberia.kim.sdk.collect.stick.vm.KStickyVM
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.ui.util.KStatUtil
import com.norvavio.woa.lib.media.utils.image.ImageUtils
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WCollectionUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialog
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.msgtransform.model.msg.YunFileMsg
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.velberia.kim.kit.utils.AbsResponse

/**
 * Hosted in the right container. At runtime the tab comes from getTabIndex, which returns the
 * message tab index.
 */
@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_0)
class KIMBookMarkCloudFileFragment : BaseFragment() {

    /**
     * Inflated in onCreateView, so any method that touches the views must run after it.
     */
    internal lateinit var mBinding: CollectBookMarkCloudFileActivityBinding

    /**
     * Assigned in initBookmarkCloudFileView. The pinned-items observer registered before that call
     * uses it, but LiveData delivers nothing until the view lifecycle is started, which is after
     * the assignment.
     */
    internal lateinit var mFileAdapter: KBookMarkCloudFileAdapter

    internal lateinit var mDocRecyclerView: RecyclerView

    /**
     * Kept as a string. Calls that need a number convert it with toLongOrNull and use 0 when it is
     * not numeric.
     */
    private var mChatId: String = "0"

    private var mAssumerId: String = ""

    private var mChatType: Int = 0

    private var mChatName: String? = null

    private var mMessageListViewModel: KStickyVM? = null

    /**
     * Pinned items of the chat whose message is a doc card. It is null until the first delivery,
     * and it supplies both the pinned flags and the stick entity id needed to unpin.
     */
    private var mStickMsgItems: List<KIMExpStickItem>? = null

    private var mid: String = "0"

    /**
     * Paging cursor. It is 0 before the first page and grows by SEARCH_IN_CHAT_COUNT for each page
     * that carries a message list, so two pages give 100. It is set to -1 when a page has no chat
     * or no list, and the scroll listener then stops loading because it requires a value above 0.
     */
    internal var mOffset: Long = 0

    private var mBookMarkViewModel: KBookMarkViewModel? = null

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreate(savedInstanceState)
        mBinding = CollectBookMarkCloudFileActivityBinding.inflate(inflater, container, false)
        initTitleBar()

        // Keys match buildArguments. The defaults apply when a key is missing, and getInt gives 0
        // for an absent chat_type.
        mid = requireArguments().getString("mid", "0")
        mChatId = requireArguments().getString("chat_id", "0")
        mAssumerId = requireArguments().getString("assumerId", "")
        mChatType = requireArguments().getInt("chat_type")
        mChatName = requireArguments().getString("chat_name")

        // 置顶文件MessageVn
        mMessageListViewModel =
            ViewModelProvider(this, KStickyVM.Factory()).get(KStickyVM::class.java)
        // Each time the pinned list changes, the entries already shown are marked again, so pin
        // labels and flags follow pins made elsewhere.
        mMessageListViewModel?.getMsgSticks(mChatId)?.observe(viewLifecycleOwner,
            Observer<List<KIMExpStickItem>> {
                mStickMsgItems = it.filter {
                    it.item.message.isDocCard()
                }
                mFileAdapter.setFileList(getStickStateAndFilterMsgs(mFileAdapter.getFileList()).toMutableList())
            })

        initBookmarkCloudFileView()
        initMyRoleInGroup()
        showLoadingView()
        // State is reset before the first search, which also runs with needClear set to true.
        mOffset = 0
        mFileAdapter.clear()
        mFileAdapter.notifyDataSetChanged()
        // Paging trigger. It is checked only when scrolling stops, so a fling loads at most one
        // page.
        mBinding.rvDoc.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager: LinearLayoutManager =
                        recyclerView.layoutManager as LinearLayoutManager
                    val lastCompletelyVisibleItemPosition =
                        layoutManager.findLastVisibleItemPosition()
                    // With 50 rows, the last visible position 49 equals itemCount - 1. If mOffset
                    // is 50, the next page is requested from offset 50.
                    if (lastCompletelyVisibleItemPosition == mFileAdapter.itemCount - 1 && mOffset > 0) {
                        performSearch(false)
                    }
                    WLog.log(TAG, "onScrollStateChanged")
                }
            }
        })
        performSearch(true)
        return mBinding.root
    }

    private fun initMyRoleInGroup() {
        mBookMarkViewModel = ViewModelProvider(this, KBookMarkViewModel.Factory(
            WAppRuntime.getApplication()
        )).get(KBookMarkViewModel::class.java)
        // The role is resolved first, and the change registration keeps it current for the view
        // lifetime. isGroupBookMarkEditable in showBottomMenu depends on this state.
        mBookMarkViewModel!!.initMyRoleInGroup(mAssumerId, mChatId, mChatType, null)

        mBookMarkViewModel!!.registerMyRoleInGroupChange(viewLifecycleOwner, mAssumerId, mChatId.toLongOrNull() ?: 0L, mChatType, null)
    }

    private fun initBookmarkCloudFileView() {
        // A tap opens only entries of type 6. A long press shows the menu for any entry.
        mFileAdapter = object : KBookMarkCloudFileAdapter() {
            override fun onItemClick(file: SearchMsgFile) {
                if (file?.type == 6) {
                    openCloudFile(file!!)
                }
                WLog.log(TAG, "onItemClick")
            }

            override fun onItemLongClick(file: SearchMsgFile) {
                showBottomMenu(file)
                WLog.log(TAG, "onItemLongClick")
            }
        }

        mDocRecyclerView = mBinding.rvDoc
        // The scroll listener casts the layout manager to LinearLayoutManager, so whatever is set
        // here has to be one.
        mDocRecyclerView.layoutManager = RecyclerViewNoBugLinearLayoutManager(requireContext())
        mDocRecyclerView.adapter = mFileAdapter
    }

    private fun showBottomMenu(file: SearchMsgFile?) {
        // Entries of type 21 get only the locate and copy-link items. The copy item copies
        // something only for type 6, so for these entries it just records the operation.
        if (file?.type == 21) {
            WBottomSheetDialog.showMenu(requireActivity(),
                jump2ChatItem(file),
                copyFileLinkItem(file)
            )
        } else {
            // A missing view model gives null, which falls into the branch without the
            // add-bookmark item.
            val isBookMarkEditable = mBookMarkViewModel?.isGroupBookMarkEditable(mChatId.toLongOrNull() ?:0L,mChatType)
            if (isBookMarkEditable == true) {
                WBottomSheetDialog.showMenu(requireActivity(),
                    stickToTop(mAssumerId, file),
                    addToBookMark(file),
                    jump2ChatItem(file),
                    forwardFileItem(file),
                    copyFileLinkItem(file)
                )
            } else {
                WBottomSheetDialog.showMenu(requireActivity(),
                    stickToTop(mAssumerId, file),
                    jump2ChatItem(file),
                    forwardFileItem(file),
                    copyFileLinkItem(file)
                )
            }
        }
    }

    /**
     * Matches by message id string. It returns null when pinned items have not arrived or none
     * matches.
     */
    private fun getStickDocItem(msgID: String?): KIMExpStickItem? {
        return mStickMsgItems?.find { it.item?.message?.msgId == msgID }
    }

    /**
     * 文档置顶
     */
    private fun stickToTop(
        assumerId: String?,
        file: SearchMsgFile?
    ): Pair<String, View.OnClickListener> {
        // The pinned state is captured when the menu is built. The label and the action both use
        // this snapshot, even if the flag changes while the menu is open.
        val isSticked = file?.sticked == true
        return Pair(
            WResourcesUtil.getString(if (isSticked) R.string.unstick else R.string.stick),
            View.OnClickListener {
                if (file != null && file.type == 6) {
                    var result: WResult<Any>? = null
                    if (isSticked) {
                        // Unpinning needs the stick entity id from mStickMsgItems. If no match is
                        // found, result stays null and the tap does nothing, showing no toast.
                        val expStickItem: KIMExpStickItem? = getStickDocItem(file.id.toString())
                        if (expStickItem != null) {
                            result = KStickService.INSTANCE.removeStick(
                                assumerId ?: "", file.chatId,
                                expStickItem.item.stickEntity.id
                            )
                        }
                    } else {
                        // The pin payload uses the message id and the file id parsed from the
                        // message content. A missing file id becomes 0.
                        val logMsg = WJsonUtil.fromJson(file.content, YunFileMsg::class.java)
                        result = KStickService.INSTANCE.addStick(
                            mAssumerId, file.chatId, hashMapOf<String, Any>(
                                "msgid" to file.id,
                                "fileid" to (logMsg.fileid ?: 0L),
                                "support" to "file"
                            )
                        )
                    }
                    // Bound to the view lifecycle, so no callback reaches a destroyed view.
                    result?.subscribe(
                        viewLifecycleOwner,
                        object : WResult.Callback<Any> {
                            override fun onFailure(error: WCommonError) {
                                // Connectivity is checked first, so an offline failure shows the
                                // network message even if the server error was a permission error.
                                when {
                                    !WNetworkUtil.isNetworkAvailable() -> {
                                        WToastUtil.show(R.string.network_error)
                                    }

                                    error.isError("PermissionDenied") -> {
                                        WToastUtil.show(R.string.you_do_not_have_this_permission)
                                    }

                                    else ->
                                        WToastUtil.show(
                                            if (isSticked) R.string.unstick_failed
                                            else R.string.stick_failed
                                        )
                                }
                            }

                            override fun onSuccess(result: Any) {
                                WToastUtil.show(
                                    if (isSticked) R.string.chatroom_notice_un_stick_success
                                    else R.string.chatroom_notice_stick_success
                                )
                                mFileAdapter.notifyItemChanged(
                                    file.id,
                                    !isSticked
                                )
                            }
                        })
                }
            }
        )
    }

    /**
     * Shows the outcome as a toast. Failures map to a network, limit, permission or generic
     * message in that order of checks.
     */
    private fun addFileToBookMark(chatID: Long, markType: Int, title: String, data: String) {
        KBookMarkService.INSTANCE.addBookMarks(
            chatID,
            BookmarksResp.Data().apply {
                this.chatID = chatID
                this.markType = markType
                this.title = title
                this.data = data
            }
        ).subscribe(object : WResult.Callback<AbsResponse> {
            override fun onFailure(error: WCommonError) {
                when {
                    !WNetworkUtil.isNetworkAvailable() -> {
                        WToastUtil.show(R.string.network_error)
                    }

                    error.isError("ErrBookmarkOutOffLen") -> {
                        // The limit hint is formatted with 20 as its argument.
                        WToastUtil.show(
                            String.format(
                                WResourcesUtil.getString(R.string.book_mark_max_add_hint),
                                20
                            )
                        )
                    }

                    error.isError("PermissionDenied") -> {
                        WToastUtil.show(R.string.you_do_not_have_this_permission)
                    }

                    else -> {
                        WToastUtil.show(R.string.book_mark_add_fail)
                    }
                }
            }

            override fun onSuccess(result: AbsResponse) {
                WToastUtil.show(R.string.book_mark_add_success)
            }
        })
    }

    /**
     * 文件加入书签
     */
    private fun addToBookMark(file: SearchMsgFile?): Pair<String, View.OnClickListener> {
        // Type 6 entries are bookmarked with markType 4, the file name as title and the link URL
        // as data. Missing values become empty strings.
        return Pair(
            WResourcesUtil.getString(R.string.book_mark_title_add),
            View.OnClickListener {
                if (file != null && file.type == 6) {
                    val logMsg = WJsonUtil.fromJson(file.content, YunFileMsg::class.java)
                    addFileToBookMark(
                        file.chatId,
                        4,
                        logMsg.fileName ?: "",
                        logMsg.linkUrl ?: ""
                    )
                }
            }
        )
    }

    private fun jump2ChatItem(file: SearchMsgFile?): Pair<String, View.OnClickListener> {
        return Pair(
            resources.getString(R.string.local_to),
            View.OnClickListener {
                // Opens the chat positioned at the entry's message seq.
                KSRouter.enterChatBySearch(requireContext(), mChatId, mChatName, file!!.seq)
                KBookMarkState.operate("cloudfiledialog")
                WLog.log(TAG, "jump2ChatItem")
            }
        )
    }

    private fun forwardFileItem(file: SearchMsgFile?): Pair<String, View.OnClickListener> {
        return Pair(
            resources.getString(R.string.send_to_chat),
            View.OnClickListener {
                if (file != null && file.type == 6) {
                    val logMsg = WJsonUtil.fromJson(file.content, YunFileMsg::class.java)
                    KSRouter.share(requireContext(), mAssumerId, logMsg)
                    KBookMarkState.operate("cloudfilesend")
                    WLog.log(TAG, "forwardFileItem")
                }
            }
        )
    }

    private fun copyFileLinkItem(file: SearchMsgFile?): Pair<String, View.OnClickListener> {
        return Pair(
            resources.getString(R.string.public_copy_link),
            View.OnClickListener {
                // Placeholders in the link are replaced before copying. Nothing is copied when the
                // link is null or empty, but the operation is still recorded.
                if (file?.type == 6) {
                    val logMsg: YunFileMsg? = WJsonUtil.fromJson(file.content, YunFileMsg::class.java)
                    if (!logMsg?.linkUrl.isNullOrEmpty()) {
                        KCopyUtil.copyText(
                            WpsUrlUtil.replacePlaceholder(
                                logMsg?.linkUrl
                            )
                        )
                    }
                }
                KBookMarkState.operate("cloudfilecopy")
                WLog.log(TAG, "copyFileLinkItem")
            }
        )
    }

    /**
     * needClear restarts paging from offset 0. If the search service is unavailable, the method
     * returns and any loading view stays as it was.
     */
    private fun performSearch(needClear: Boolean) {
        if (needClear) {
            mOffset = 0
        }
        val searchService = KIM.getService().getLinkUpService(KIMISdkSearchService::class.java)
        if (searchService == null) {
            return
        }
        val result: LiveData<LiveDataResult<SearchMsgFileResult>> =
            searchService.searchFileInChat(mAssumerId, mChatId, null, "", SEARCH_IN_CHAT_COUNT, mOffset, 0L, 0L)
        // Results are handled per emission. Observers are removed when clearAndSetNewRequest swaps
        // this request out.
        result.observe(viewLifecycleOwner) { searchResult ->
            searchResult.handle(object :
                LiveDataResult.ResultHandler<SearchMsgFileResult> {
                override fun onSuccess(data: SearchMsgFileResult?) {
                    WLog.log("search", "searchResult handle  onSuccess = " + (data != null))
                    // A null page leaves the list untouched. Because this request is still in the
                    // tag, the call below removes its own observer, so later emissions are
                    // ignored.
                    if (data == null) {
                        clearAndSetNewRequest(mDocRecyclerView, result)
                        mBinding.searchLoading.visibility = View.GONE
                        return
                    }
                    val contents: ArrayList<SearchMsgFile> = ArrayList()
                    // Appending keeps the rows already shown and adds the new page, for example 50
                    // + 50 = 100 before duplicates are dropped. With needClear, the old rows are
                    // discarded and this request's observer is detached after this delivery.
                    if (mFileAdapter.itemCount != 0) {
                        if (!needClear) {
                            contents.addAll(mFileAdapter.getFileList())
                        } else {
                            clearAndSetNewRequest(mDocRecyclerView, result)
                        }
                    }
                    val chats: ArrayList<SearchFileMsgChat>? = data.chats
                    // Only the first chat of the result is read. No chat or a null message list
                    // ends paging by setting mOffset to -1.
                    if (chats != null && chats.size > 0) {
                        val chat = chats[0]
                        if (chat.msgList != null) {
                            mOffset += SEARCH_IN_CHAT_COUNT
                            contents.addAll(chat.msgList!!)
                        } else {
                            mOffset = -1
                        }
                    } else {
                        mOffset = -1
                    }

                    // Pinned flags and duplicate removal are applied to the merged list, so a
                    // repeat of a file already shown on an earlier page is dropped.
                    val list = getStickStateAndFilterMsgs(contents)
                    mFileAdapter.setFileList(list.toMutableList())

                    // The empty view appears only when nothing is left after filtering. Otherwise
                    // both the error and loading views are hidden.
                    if (mFileAdapter.itemCount <= 0) {
                        showEmptyView()
                    } else {
                        hiddenEmptyView()
                    }
                    mFileAdapter.notifyDataSetChanged()
                    //do prefetch
                    val docsService = KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
                    if(docsService != null){
                        list.filter {
                            it.type == 6
                        }.forEach {
                            WJsonUtil.fromJson(it.content,YunFileMsg::class.java)?.let {logMsg->
                                docsService.registerPrefetchDataByKSDocsLib(154871787, logMsg.fileid?:0L,logMsg.fileName,logMsg.linkUrl)
                            }
                        }
                        docsService.prefetchWithSyncByKSDocsLib(154871787)
                    }

                }

                // Error display depends on whether rows are already shown, as decided in the
                // fragment's onError.
                override fun onError(t: Throwable?) {
                    this@KIMBookMarkCloudFileFragment.onError()
                    WLog.log(TAG, "searchResult handle  onError = $t")
                }

            })
        }

        // Makes this request the current one and removes the observers of the previous request, so
        // a slower earlier page cannot overwrite newer results.
        clearAndSetNewRequest(mDocRecyclerView, result)
        WLog.log(TAG, "performSearch needClear = $needClear")
    }

    /**
     * Removes duplicates by file id, and the first occurrence wins. The linked map keeps the input
     * order. Entries not of type 6, and type 6 entries without a file id, all share key 0, so only
     * the first of them survives. For example, [A file 7, B type 21, C file 7, D type 21] becomes
     * [A, B].
     */
    internal fun getStickStateAndFilterMsgs(msgs: List<SearchMsgFile>): List<SearchMsgFile> {
        val result = linkedMapOf<Long, SearchMsgFile>()
        val stickFileIds = WCollectionUtil.toSet(mStickMsgItems) { it.item.stickEntity.fileId }
        msgs.forEach {
            val fileId = if (it.type == 6) {
                val logMsg: YunFileMsg? = WJsonUtil.fromJson(it.content, YunFileMsg::class.java)
                logMsg?.fileid ?: 0L
            } else 0L
            // The flag is set on every input, including entries that are then dropped as
            // duplicates.
            it.sticked = stickFileIds.contains(fileId)
            if (result[fileId] == null) {
                result[fileId] = it
            }
        }
        val ret = arrayListOf<SearchMsgFile>()
        result.forEach { ret.add(it.value) }
        return ret
    }

    private fun showLoadingView() {
        mBinding.llError.visibility = View.GONE
        mBinding.searchLoading.visibility = View.VISIBLE
    }

    internal fun showEmptyView() {
        mBinding.searchLoading.visibility = View.GONE
        mBinding.llError.visibility = View.VISIBLE
        mBinding.ivError.setImageResource(R.drawable.pic_file_empty)
        mBinding.tvError.setText(R.string.file_empty)
    }

    internal fun hiddenEmptyView() {
        mBinding.llError.visibility = View.GONE
        mBinding.searchLoading.visibility = View.GONE
    }

    /**
     * The view's tag holds the request currently being observed. Swapping it removes all observers
     * of the old LiveData that belong to the view lifecycle owner.
     */
    internal fun clearAndSetNewRequest(view: View?, newRequest: LiveData<*>) {
        (view?.tag as? LiveData<*>)?.removeObservers(viewLifecycleOwner)
        view?.tag = newRequest
    }

    private fun openCloudFile(file: SearchMsgFile) {
        val logMsg: YunFileMsg? = WJsonUtil.fromJson(file.content, YunFileMsg::class.java)
        // Without a link in the parsed content, nothing is opened and nothing is tracked.
        if (logMsg?.linkUrl == null) {
            return
        }
        KSRouter.openScheme(requireActivity() as Context, logMsg.linkUrl, logMsg.fileName)
        KBookMarkState.operate("cloudfilehit")

        var chaid = mChatId.toString()
        var chatmid = null
        var chattype = mChatType.toString()
        var from = "bookmark"

        val service: KIMSdkDocsFileService? = KIM.getService()
            .getLinkUpService(KIMSdkDocsFileService::class.java)
        // The extension comes from the docs file service when it is present and returns one, and
        // from ImageUtils otherwise.
        val ext = service?.getExt(logMsg.fileName) ?: ImageUtils.getExt(logMsg.fileName)
        KStatUtil.trackingViewCloudFile(
            mAssumerId,
            chaid,
            chatmid,
            chattype,
            from,
            ext
        )
        WLog.log(TAG, "openCloudFile")
    }

    /**
     * With no rows shown, the full network error view replaces the list. With rows shown, the list
     * is kept and only a toast appears.
     */
    internal fun onError() {
        if (mFileAdapter.itemCount <= 0) {
            mBinding.searchLoading.visibility = View.GONE
            mBinding.llError.visibility = View.VISIBLE
            mBinding.ivError.setImageResource(R.drawable.pic_network_error)
            mBinding.tvError.setText(R.string.network_error)
        } else {
            WToastUtil.show(R.string.network_error)
            mBinding.llError.visibility = View.GONE
            mBinding.searchLoading.visibility = View.GONE
        }
    }

    private fun initTitleBar() {
        // Only button index 0 acts. Taps within 1000 ms of the previous one are ignored before the
        // fragment is closed.
        mBinding.appbar.setClickListener { index, v ->
            if (index == 0) {
                if (KFastClick.isFastDoubleClick(v!!, 1000)) {
                    return@setClickListener
                }
                finishFragment()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the prefetch data registered under the same key in performSearch.
        val docsService = KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
        docsService?.unregisterPrefetchDataByKSDocsLib(154871787)
    }

    companion object {

        /**
         * Page size of each search request, and also the step added to mOffset per page.
         */
        const val SEARCH_IN_CHAT_COUNT = 50
        const val TAG = "BookMarkCloudFileFragment"

        /**
         * The keys written here are the ones onCreateView reads back.
         */
        @JvmStatic
        fun buildArguments(
            mid: String,
            assumerId: String,
            chatId: String,
            chatType: Int,
            chatName: String
        ): Bundle {
            val args = Bundle()
            args.putString("mid", mid)
            args.putString("chat_id", chatId)
            args.putInt("chat_type", chatType)
            args.putString("chat_name", chatName)
            args.putString("assumerId", assumerId)
            return args
        }

        /**
         * Opens the fragment by its page name with arguments from buildArguments. Note that the
         * order of the mid and assumerId parameters differs from buildArguments.
         */
        @JvmStatic
        fun launch(
            context: Context,
            assumerId: String,
            mid: String,
            chatId: String,
            chatType: Int,
            chatName: String
        ) {
            KIM.getService().goPage(
                KIMBookMarkCloudFileFragment::class.java.getPageName(), context, buildArguments(mid, assumerId, chatId, chatType, chatName)
            )
        }
    }
}
