/*
 * Runs file searches for the search screens and turns the results into list items and click
 * actions. The main search pages through results on the network thread pool, merging pages until
 * at least 20 results are counted or the server cursor ends. searchFileInChat makes one request
 * within a single chat. Both hand their outcome back through a LiveData posted from the worker
 * thread. onHandleMainAllSearchData turns a main result into a short summary section, and
 * clickItem routes a tapped file to online preview, a local download-and-open flow or a cloud
 * link, depending on its type and the network.
 */
package com.velberia.kim.sdk.search.ui.model.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.api.search.resp.SearchMsgFileResult
import com.velberia.kim.api.search.resp.data.SearchMsgFile
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.security.SecurityControlConfig
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.api.FailCallback
import com.velberia.kim.sdk.search.api.SearchApiUtil
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.SearchDivViewBinder
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.SearchMoreViewBinder
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.SearchTitleViewBinder
import com.velberia.kim.sdk.search.util.DownloadUtil
import com.velberia.kim.sdk.search.util.FileUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.ItemsSafe
import com.norvavio.woa.sdk.msgtransform.model.file.FileInfo
import com.norvavio.woa.sdk.msgtransform.parser.KFileMsgParser

/**
 * 文件搜索结果数据分发
 */
class SearchFileData : BaseSearchData<SearchMsgFileResult>() {

    /**
     * 主页面获取所有文件记录
     */
    fun getMainPageSearchData(assumerId: String, keyWord: String, nextChatId: Long, nextSeq: Long, fromFavorites: Boolean?): LiveData<LiveDataResult<SearchMsgFileResult>> {
        // Fixes the target count at 20, while each request still asks for a page of 50, so the
        // merged result can hold more than 20.
        return getMainSearch(assumerId, keyWord, 20, nextChatId, nextSeq, fromFavorites)
    }

    /**
     * 主页面搜索
     */
    private fun getMainSearch(
        assumerId: String, keyWord: String,
        limit: Int, nextChatId: Long, nextSeq: Long, fromFavorites: Boolean?
    ): LiveData<LiveDataResult<SearchMsgFileResult>> {
        val mutableLiveData: MutableLiveData<LiveDataResult<SearchMsgFileResult>> = MutableLiveData()
        ThreadManager.getInstance().networkIO().execute {
            var totalResult: SearchMsgFileResult? = null
            var chatId: Long = nextChatId
            var seq: Long = nextSeq
            try {
                var currentTotal = 0
                // Stops once the summed currentTotal reaches limit: for example, pages counting 12
                // and then 10 give 22, so the loop ends after the second request.
                while (currentTotal < limit) {
                    val curResult = searchFileInMain(assumerId, keyWord, seq, chatId, fromFavorites)
                    totalResult = merge(totalResult, curResult)
                    // searchFileInMain turns a failed request into null, so a failure ends paging
                    // and keeps whatever pages were already merged.
                    if (totalResult == null || curResult == null) break
                    //需要继续拉取的场景：从头开始拉取，服务器未返回 0！=offset && 0==seq
                    // 或者处于循环拉取中，总结果中不为空的情况下（! (拉取到头了:0==seq && 0==offset)）
                    if (!((totalResult.nextChatID == 0L && curResult.nextSeq == 0L))) {
                        // Paging goes on unless the latest page returns zero for both nextChatID
                        // and nextSeq; after merge, totalResult already holds that page's
                        // nextChatID.
                        chatId = curResult.nextChatID
                        seq = curResult.nextSeq
                        // A zero seq paired with a nonzero chat id is sent as -1 on the next
                        // request: nextChatID 9 with nextSeq 0 leads to a request with chat id 9
                        // and seq -1.
                        if (totalResult.nextChatID != 0L && seq == 0L){
                            seq = -1
                        }
                        currentTotal += curResult.currentTotal
                    } else {
                        break
                    }
                }
                totalResult?.chats?.forEach { result ->
                    initUserInfo(result.msgList)
                }
                // postValue hands the result to the main thread; when no page came back at all, an
                // error result is posted right after this one.
                mutableLiveData.postValue(LiveDataResult(LiveDataResult.SUCCESS, totalResult, null))
                totalResult ?: run {
                    mutableLiveData.postValue(LiveDataResult.error(null))
                }
            } catch (e: Exception) {
                // Only exceptions thrown outside searchFileInMain reach here, since it catches its
                // own.
                mutableLiveData.postValue(LiveDataResult.error(e))
            }
        }
        return mutableLiveData
    }

    /**
     * Folds newOne into total in place and returns total: the cursor is taken from newOne and its
     * chats are appended. A null on either side returns the other, and if total has no chats list,
     * newOne's chats are dropped.
     */
    private fun merge(
        total: SearchMsgFileResult?,
        newOne: SearchMsgFileResult?
    ): SearchMsgFileResult? {
        total ?: return newOne
        newOne ?: return total
        total.nextChatID = newOne.nextChatID
        total.nextSeq = newOne.nextSeq
        newOne.chats?.forEach {
            total.chats?.add(it)
        }
        return total
    }

    /**
     * 在主页面中搜索文件
     */
    private fun searchFileInMain(
        assumerId: String,
        keyWord: String,
        nextSeq: Long,
        nextChatId: Long,
        fromFavorites: Boolean?
    ): SearchMsgFileResult? {
        // Each main request asks for 50 items with a highlight length of 256, no message tag
        // filter and aggCount -1; any exception is printed and reported as null.
        return try {
            SearchApiUtil.searchFileInMainInThread(
                assumerId = assumerId,
                filterMsgTags = null,
                highlightLen = 256,
                keyword = keyWord,
                nextChatId = nextChatId,
                nextSeq = nextSeq,
                pageSize = 50,
                aggCount = -1,
                fromFavorites = fromFavorites
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Makes a single request, not a paged loop, for one chat, always starting from chat id 0 and
     * moving by offset. A null result or an exception is posted as an error; a non-null one is
     * posted as success after initUserInfo runs on each chat's messages.
     */
    fun searchFileInChat(
        assumerId: String,
        msgFilterType: String?,
        searchChatID: Long,
        keyword: String?,
        offset: Int,
        timeFrom: Long,
        timeTo: Long,
        sendId: Long,
        fromFavorites: Boolean?
    ): LiveData<LiveDataResult<SearchMsgFileResult>> {
        val mutableLiveData: MutableLiveData<LiveDataResult<SearchMsgFileResult>> = MutableLiveData()
        ThreadManager.getInstance().networkIO().execute {

            try {
                val result = SearchApiUtil.searchFileInChatInThread(
                    assumerId = assumerId,
                    searchMsgTypes = null,
                    filterMsgTags = msgFilterType,
                    searchChatID = searchChatID,
                    highlightLen = 256,
                    keyword = keyword,
                    nextChatID = 0L,
                    count = 50,
                    offset = offset,
                    timeFrom = timeFrom,
                    timeTo = timeTo,
                    sendId = sendId,
                    fromFavorites = fromFavorites
                )
                result?.chats?.forEach { info ->
                    initUserInfo(info.msgList)
                }
                result?.let {
                    mutableLiveData.postValue(LiveDataResult(LiveDataResult.SUCCESS, it, null))
                } ?: run {
                    mutableLiveData.postValue(LiveDataResult.error(null))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mutableLiveData.postValue(LiveDataResult.error(e))
            }
        }
        return mutableLiveData
    }

    /**
     * Adds nothing for an empty or null chat list. Otherwise it adds a divider, a title and at
     * most 3 file items counted across all chats, then possibly a more row. For example, chats
     * holding 2 and 4 files give both files of the first chat and one of the second.
     */
    override fun onHandleMainAllSearchData(
        searchResult: SearchMsgFileResult,
        dataSafely: ItemsSafe
    ) {
        val chats = searchResult.chats
        if (chats?.isNotEmpty() == true) {
            dataSafely.add(SearchDivViewBinder.Obj())
            val label = WResourcesUtil.getString(R.string.search_main_tag_file)
            dataSafely.add(SearchTitleViewBinder.Obj(label))
            var count = 0
            // return@forEach only skips the current chat, so later chats are still visited but add
            // nothing once count reaches 3.
            chats.forEach { result ->
                if (count >= 3) return@forEach
                result.msgList?.let { msgList ->
                    val size = msgList.size
                    for (i in 0 until size) {
                        val item = msgList[i]
                        // The item takes the name and type of the chat it came from; this writes
                        // onto the SearchMsgFile object held in the result.
                        item.chatName = result.name  // 设置搜索结果源会话名称
                        item.chatType = result.chatType  // 设置搜索结果源会话类型
                        // 绑定文件数据
                        dataSafely.add(item)
                        count++
                        if (count >= 3) break
                    }
                }
            }
            // 会话数大于 3 或还有后续数据时显示更多
            if (chats.size <= 3 && searchResult.nextChatID <= 0) return
            // 绑定 "更多文件记录" 按钮--- 点击后可以跳转到更多文件记录
            val moreLabel =
                WResourcesUtil.getString(R.string.search_more_chat_file_record)
            // The more row is skipped only when there are at most 3 chats and nextChatID is zero
            // or negative; its first argument 4 equals the key SearchDataHelper stores this class
            // under.
            dataSafely.add(SearchMoreViewBinder.Obj(4, moreLabel))
        }
    }

    /**
     * Does nothing when either argument is null, and nothing for types other than 21, 0 and 6.
     */
    fun clickItem(fragment: BaseFragment?, searchMsgFile: SearchMsgFile?) {
        searchMsgFile ?: return
        fragment ?: return
        if (searchMsgFile.type == 21) {
            // The sender is compared with the current user id parsed as a long, defaulting to 0
            // when parsing fails, to choose between two hints; the file is not opened.
            if (searchMsgFile.sender == WConvertUtil.parseLong(KIMCore.instance().userId, 0L)) {
                // 发出的
                WToastUtil.show(R.string.search_lan_file_check_send_hint)
            } else {
                // 收到的
                WToastUtil.show(R.string.search_lan_file_check_recv_hint)
            }
            return
        }

        if (searchMsgFile.type == 0) {
            // Online preview needs both a network and content that KFileMsgParser accepts for
            // preview; otherwise the file goes straight to openLocalFile.
            if (WNetworkUtil.isNetworkAvailable() && KFileMsgParser.canPreviewOnline(searchMsgFile.content)) {
                // 判断文件支持在线预览且当前有网络则进入预览界面
                KFileMsgParser.getMsgFile(searchMsgFile.content)?.let {
                    SearchApiUtil.previewFileOnLine(
                        fragment.activity,
                        searchMsgFile,
                        it,
                        object : FailCallback<Int?> {
                            // A failed online preview falls back to the local download-and-open
                            // flow.
                            override fun onFail(errorCode: Int?) {
                                openLocalFile(fragment, searchMsgFile)
                            }
                        })
                } ?: run {
                    // Content that passed the preview check but cannot be parsed into a file is
                    // logged and also falls back to the local flow.
                    WLog.log("SearchFileData , searchMsgFile data was damaged !!!")
                    openLocalFile(fragment, searchMsgFile)
                }
                return
            }
            openLocalFile(fragment, searchMsgFile)
            return
        }

        if (searchMsgFile.type == 6) {

            // Type 6 is opened only with a network and only when its content parses as a
            // FileInfo.CloudFileInfo; a null linkUrl is passed on as an empty string.
            if (!WNetworkUtil.isNetworkAvailable()) {
                WToastUtil.show(R.string.search_network_fail)
                return
            }

            val fileInfo = KFileMsgParser.getFileInfo(6, searchMsgFile.content)
            if (fileInfo is FileInfo.CloudFileInfo) {
                FileUtil.openCloudFile(
                    fragment.activity,
                    fileInfo.linkUrl ?: "",
                    fileInfo.fileName
                )
            }
        }
    }

    /**
     * Checks the security setting first for every type. Only type 0 continues, and it stops
     * quietly when the fragment, the parsed common file info or the download status is null.
     */
    private fun openLocalFile(fragment: BaseFragment?, fileMsg: SearchMsgFile) {
        //若企业配置禁止下载则禁止下载文件和查看本地下载后的文件
        if (SecurityControlConfig.isForbidSaveOrOpenFile()) {
            WToastUtil.show(R.string.kim_ui_hint_forbid_download_or_open_file)
            return
        }
        if (fileMsg.type == 0) {
            // 处理普通文件时会用到上下文
            fragment ?: return
            // 解析普通文件类型
            val commonFileInfo = KFileMsgParser.getCommonFileInfo(fileMsg.content) ?: return
            // 获取下载状态
            val downloadStatusLiveData = DownloadUtil.getDownloadStatus(
                fileMsg.chatId,
                fileMsg.id, commonFileInfo.storeKey, commonFileInfo.fileName
            ) ?: return
            // The observer is bound to the fragment's view lifecycle, so it runs on each status
            // change while the view is active. Reading viewLifecycleOwner requires the fragment's
            // view to exist.
            downloadStatusLiveData.observe(fragment.viewLifecycleOwner) { downloadStatus ->
                //如果是已删除文件，下载时显示暂未保存到云端
                if (KFileMsgParser.isCloudDelete(fileMsg.type, fileMsg.content)
                    && "success" != downloadStatus.state
                ) {
                    // A file deleted from the cloud can be opened only after its download has
                    // succeeded; any other state shows this hint and stops.
                    WToastUtil.show(R.string.search_result_fileCloudDeleted)
                    return@observe
                }

                when (downloadStatus.state) {
                    "success" -> {
                        val fileInfo =
                            KFileMsgParser.getFileInfo(fileMsg.type, fileMsg.content)

                        // 将后端给出的文件路径保存到本地内存中
                        fileMsg.localPath = downloadStatus.localPath
                        if (fileInfo != null) {
                            FileUtil.openLocalFile(
                                fragment.activity,
                                fileMsg.localPath,
                                fileInfo.fileName
                            )
                        }
                    }
                    "progress" -> {
                        val fileInfo =
                            KFileMsgParser.getFileInfo(0, fileMsg.content)
                                ?: return@observe
                        if (fileInfo is FileInfo.CommonFileInfo) {
                            // A progress state cancels the transfer for this chat, message and
                            // store key instead of opening anything.
                            DownloadUtil.cancelDownloadFile(
                                fileMsg.chatId,
                                fileMsg.id,
                                fileInfo.storeKey,
                                fileInfo.fileName
                            )
                        }
                    }
                    else -> {
                        // 处理文件下载
                        val fileInfo =
                            KFileMsgParser.getFileInfo(0, fileMsg.content)
                                ?: return@observe
                        if (fileInfo is FileInfo.CommonFileInfo) {
                            // The store key, empty when the parsed info has none, is saved on the
                            // message and passed to startDownloadFile, which is bound to the view
                            // lifecycle owner.
                            fileMsg.storeKey = fileInfo.storeKey ?: ""
                            DownloadUtil.startDownloadFile(
                                fragment.viewLifecycleOwner,
                                fileMsg.storeKey,
                                fileMsg.chatId,
                                fileMsg.id, fileInfo.fileName, fileInfo.fileSize
                            )
                        }
                    }
                }
            }
        }
    }
}
