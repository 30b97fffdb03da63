/*
 * Runs message searches on the network IO thread and hands each result back through a LiveData of
 * LiveDataResult. A failed or empty API call is posted as an error result. The main-screen search
 * pages through chats and merges the pages into one result, while the in-chat, URL and media
 * searches each make a single call. onHandleMainAllSearchData turns a merged result into list rows
 * and places them before the file section when one is present. Media results are reshaped so that
 * each image in a rich-text message becomes its own message.
 */
package com.velberia.kim.sdk.search.ui.model.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.api.search.resp.SearchMsgFileResult
import com.velberia.kim.api.search.resp.SearchMsgResult
import com.velberia.kim.api.search.resp.data.SearchFileMsgChat
import com.velberia.kim.api.search.resp.data.SearchMsgFile
import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.api.SearchApiUtil
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.SearchDivViewBinder
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.SearchMoreViewBinder
import com.velberia.kim.sdk.search.ui.fragment.adapter.binder.SearchTitleViewBinder
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.ItemsSafe
import com.norvavio.woa.sdk.msgtransform.model.msg.RichTextMsg
import com.norvavio.woa.sdk.msgtransform.model.tag.ElementBean

class SearchMessageData : BaseSearchData<SearchMsgResult>() {

    fun getSearchMsgDataInMain(assumerId: String, keyWord: String, nextChatId: Long,
                               maxLimit: Int, fromFavorites: Boolean?): LiveData<LiveDataResult<SearchMsgResult>> {
        val msgResult = MutableLiveData<LiveDataResult<SearchMsgResult>>()
        ThreadManager.getInstance().networkIO().execute {
            try {
                var totalResult: SearchMsgResult? = null
                // Shadows the parameter so each loop pass can move the cursor forward to the next
                // page.
                var nextChatId: Long = nextChatId
                var total = 0
                // total counts the chats received so far. With 100 chats requested per page and
                // maxLimit 5, one page of 5 or more chats ends the loop. If maxLimit is zero or
                // less, the loop never runs and success is posted with a null result.
                while (total < maxLimit) {
                    // A failure on the first page posts an error and stops. A failure on a later
                    // page breaks out and keeps the chats merged so far.
                    val msgChatResult = searchMessage(assumerId, "1,3,4,6,10", -1, nextChatId, keyWord,
                            100, 0, 0, 0, 0, fromFavorites)
                            ?: if (totalResult == null) {
                                msgResult.postValue(LiveDataResult.error(null))
                                return@execute
                            } else break
                    totalResult = merge(totalResult, msgChatResult)
                    // merge copies the new page's nextChatID into the merged result, so 0 here
                    // means the server has no further page.
                    if (totalResult.nextChatID == 0L) {
                        break
                    }

                    nextChatId = msgChatResult.nextChatID
                    // A page with null chats adds nothing to total, so only nextChatID or a
                    // failure can end the loop in that case.
                    total += msgChatResult.chats?.size ?: 0
                }

                msgResult.postValue(LiveDataResult(LiveDataResult.SUCCESS, totalResult, null))
            } catch (e: Exception) {
                msgResult.postValue(LiveDataResult.error(e))
            }
        }

        return msgResult
    }

    fun searchMessageInChat(assumerId: String, searchChatId: Long, keyWord: String, offset: Int
                            , timeFrom: Long, timeTo: Long, sendId: Long, fromFavorites: Boolean?)
    : LiveData<LiveDataResult<SearchMsgResult>> {
        val msgResult = MutableLiveData<LiveDataResult<SearchMsgResult>>()
        ThreadManager.getInstance().networkIO().execute {
            try {
                val result =
                    searchMessage(assumerId, "1,3,4,6,10", searchChatId, -1, keyWord, 50, offset , timeFrom, timeTo, sendId, fromFavorites)
                if (result == null) {
                    msgResult.postValue(LiveDataResult.error(null))
                } else {
                    // map is used only to run initUserInfo on each chat's message list before the
                    // result is posted.
                    result.chats?.map {
                        initUserInfo(it.msgList)
                    }
                    msgResult.postValue(LiveDataResult(LiveDataResult.SUCCESS, result, null))
                }

            } catch (e: Exception) {
                msgResult.postValue(LiveDataResult.error(e))
            }
        }

        return msgResult
    }

    /**
     * Turns any exception from the API into null, which every caller reports as an error result. A
     * null fromFavorites is sent as false.
     */
    private fun searchMessage(
        assumerId: String,
        filterType: String, searchChatId: Long, nextChatId: Long, keyWord: String, count: Int, offset: Int,
        timeFrom: Long, timeTo: Long, sendId: Long, fromFavorites: Boolean?
    ): SearchMsgResult? {
        val msgChatResult: SearchMsgResult?
        try {
            // Calls the blocking API on the current thread, so callers run it from networkIO.
            msgChatResult = SearchApiUtil.searchMsgListInThread(assumerId, filterType, 1 shl 8, searchChatId, keyWord, nextChatId, count, offset, timeFrom, timeTo, sendId, fromFavorites  ?: false)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return msgChatResult
    }

    /**
     * Makes the same call with the same filter, page size and arguments as searchMessageInChat.
     */
    fun getMsgListDetail(assumerId: String, searchChatId: Long,offset:Int, keyWord: String,
    timeFrom: Long, timeTo: Long, sendId: Long, fromFavorites: Boolean?): LiveData<LiveDataResult<SearchMsgResult>>{
        val msgResult = MutableLiveData<LiveDataResult<SearchMsgResult>>()
        ThreadManager.getInstance().networkIO().execute {
            try {
                val result =
                    searchMessage(assumerId, "1,3,4,6,10", searchChatId, -1, keyWord, 50, offset , timeFrom, timeTo, sendId, fromFavorites)
                if (result == null) {
                    msgResult.postValue(LiveDataResult.error(null))
                } else {
                    result.chats?.map {
                        initUserInfo(it.msgList)
                    }
                    msgResult.postValue(LiveDataResult(LiveDataResult.SUCCESS, result, null))
                }

            } catch (e: Exception) {
                msgResult.postValue(LiveDataResult.error(e))
            }
        }

        return msgResult
    }

    fun searchURLMessage(assumerId: String, searchChatId: Long,keyWord: String, offset: Int
                         , timeFrom: Long, timeTo: Long, sendId: Long, fromFavorites: Boolean?): LiveData<LiveDataResult<SearchMsgResult>> {
        val msgResult = MutableLiveData<LiveDataResult<SearchMsgResult>>()
        ThreadManager.getInstance().networkIO().execute {
            try {
                // Differs from searchMessageInChat only in the filter string "8".
                val result = searchMessage(assumerId, "8", searchChatId, -1, keyWord, 50, offset, timeFrom, timeTo, sendId, fromFavorites)
                if (result == null) {
                    msgResult.postValue(LiveDataResult.error(null))
                } else {
                    result.chats?.map {
                        initUserInfo(it.msgList)
                    }
                    msgResult.postValue(LiveDataResult(LiveDataResult.SUCCESS, result, null))
                }

            } catch (e: Exception) {
                msgResult.postValue(LiveDataResult.error(e))
            }
        }

        return msgResult
    }

    /**
     * Blocks the calling thread and does not switch threads itself. It returns null on any
     * exception, and unlike searchMessage it takes no assumerId.
     */
    fun searchFileMessage(
        searchChatId: Long,
        offset: Int,
        count: Int, timeFrom: Long, timeTo: Long, sendId: Long
    ): SearchMsgFileResult? {
        val msgChatResult: SearchMsgFileResult? = try {
            SearchApiUtil.searchFileMsgInMainInThread(
                "3,5",
                searchChatId,
                offset,
                count,
                timeFrom,
                timeTo,
                sendId
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return msgChatResult
    }


    fun searchMediaMsg(chatId: Long, offset: Int, count: Int, timeFrom: Long, timeTo: Long, sendID: Long):
            LiveData<LiveDataResult<SearchMsgFileResult>>{

        val msgResult = MutableLiveData<LiveDataResult<SearchMsgFileResult>>()
        ThreadManager.getInstance().networkIO().execute {
           try {
               val result = searchFileMessage(chatId, offset, count, timeFrom, timeTo, sendID)
               if (result == null){
                   msgResult.postValue(LiveDataResult.error(null))
               }else {
                   // initResultCount runs before splitRichTextPic, so it sees the message list as
                   // the server returned it, before any image splitting.
                   result.initResultCount()
                   splitRichTextPic(result)
                   msgResult.postValue(LiveDataResult(LiveDataResult.SUCCESS, result, null))
               }
           } catch (e: Exception) {
               msgResult.postValue(LiveDataResult.error(e))
           }
        }

        return msgResult
    }

    override fun onHandleMainAllSearchData(result: SearchMsgResult, itemsSafe: ItemsSafe) {
        // Rows are built in a local list first so they can be inserted as one block at the
        // position findFileIndex gives.
        val items = Items()
        //聊天记录
        if (result.chats?.isNotEmpty() == true) {

            items.add(SearchDivViewBinder.Obj())
            //聊天记录
            val msgTitle = WResourcesUtil.getString(R.string.search_chat_msg_record)
            items.add(SearchTitleViewBinder.Obj(msgTitle))
            var count = 0
            result.chats?.let { chats ->
                for (chat in chats) {
                    // Only chats of type 1, 2 or 3 with a non-empty name become rows, and at most
                    // three are shown.
                    if (chat.chatType == 1
                            || chat.chatType == 2
                            || chat.chatType == 3) {
                        if (chat.name.isNullOrEmpty()) {
                            continue
                        }
                        items.add(chat)
                        count++
                        if (count >= 3) {
                            break
                        }
                    }
                }
            }
            // The test uses the size of the whole chats list, not the number of rows shown. For
            // example, 4 chats where one has an empty name show 3 rows and still add the "more"
            // row. The !! cannot fail here because this branch needs chats to be non-empty.
            if (result.chats!!.size > 3 || result.nextChatID > 0) {
                //查看更多聊天记录
                val moreMsgTitle = WResourcesUtil.getString(R.string.search_more_chat_msg_record)
                items.add(SearchMoreViewBinder.Obj(3, moreMsgTitle))
            }
        }

        val pos = findFileIndex(itemsSafe)
        if (pos < 0) {
            itemsSafe.addAll(items)
        } else {
            val count = items.size
            // Inserting at pos + i keeps the rows in their built order ahead of the item that was
            // at pos.
            for (i in 0 until count) {
                itemsSafe.add(pos + i, items[i])
            }
        }
    }

    /**
     * 拆分图文
     */
    private fun splitRichTextPic(result: SearchMsgFileResult?) {
        // Empty or null input is left unchanged.
        if (result == null) {
            return
        }
        val chats = result.chats
        if (chats.isNullOrEmpty()) {
            return
        }
        // Only the first chat's message list is reshaped, and any other chats are left as they
        // are.
        val chat: SearchFileMsgChat = chats[0]
        //消息列表
        var msgList = chat.msgList
        if (msgList.isNullOrEmpty()) {
            return
        }

        //新增列表
        val addList = ArrayList<SearchMsgFile>()
        for (i in msgList.indices) {
            val msgFile = msgList[i]
            val type = msgFile.type
            // A null content is passed on as an empty string to the element lookup.
            var content = msgFile.content
            if (content == null) {
                content = ""
            }
            //元素列表
            val elementBeanList = getElementBean(type, content)
            //无元素，不进行处理
            if (elementBeanList.isNullOrEmpty()) {
                // Messages without rich-text elements are kept unchanged and in their place.
                addList.add(msgFile)
                continue
            }

            // Every message with elements is replaced: its non-image elements are not kept, and a
            // message with no images simply disappears.
            // Images keep their order: a message [text, imgA, imgB]
            // becomes two copies, imgA then imgB.
            for (j in elementBeanList.indices) {
                val bean = elementBeanList[j]
                if ("img" != bean.tag) {
                    continue
                }

                //新增图片消息
                val msgListPic: MutableList<ElementBean> = ArrayList()
                msgListPic.add(bean)

                //复制消息
                val searchMsgFile = msgFile.clone()
                var contentPic: String = ""
                if (msgFile.type == 18 || msgFile.type == 7) {
                    // The content is parsed again for every image, so each copy's RichTextMsg is a
                    // separate instance and setting its elements does not affect the other copies.
                    val msg = WJsonUtil.fromJson(msgFile.content, RichTextMsg::class.java)

                    if (msg != null) {
                        msg.elements = msgListPic
                        contentPic = WJsonUtil.toJson(msg)
                    }
                }
                // If the message type is neither 18 nor 7, or parsing fails, the copy's content
                // stays empty.
                searchMsgFile.content = contentPic
                addList.add(searchMsgFile)
            }
        }
        // Replacements take the original message's position in the list.
        msgList.clear()
        msgList.addAll(addList)
        msgList.size
    }

    /**
     * 获取消息内容中的元素信息
     *
     * @param type    消息类型
     * @param content 消息内容
     * @return 消息内容中的元素信息
     */
    private fun getElementBean(type: Int, content: String?): List<ElementBean>? {
        //丰富文本(微文档消息)
        if (type == 7 || type == 18) {

            val msg = content?.let { WJsonUtil.fromJson(it, RichTextMsg::class.java) }
            if (msg == null || msg.elements.isNullOrEmpty()) {
                return null
            }
            return msg.elements
        }

        return null
    }

    /**
     * The first page becomes the accumulator as it is. Later pages move the cursor fields to the
     * newest page and append their chats to the accumulator's list.
     */
    private fun merge(total: SearchMsgResult?, newResult: SearchMsgResult): SearchMsgResult {
        if (total == null) {
            return newResult
        }

        total.nextChatID = newResult.nextChatID
        total.nextSeq = newResult.nextSeq
        // The cursor is still advanced when either chats list is null, but that page's chats are
        // dropped. For example, a first page with null chats never gains chats from later pages.
        if (total.chats == null || newResult.chats == null) {
            return total
        }

        newResult.chats?.map {
            total.chats?.add(it)
        }

        return total
    }

    /**
     * Finds the title row whose text equals the localized file-tag string and returns the index
     * just before it. That is 0 if the title is the first row, and -1 if it is absent, in which
     * case the caller appends at the end.
     */
    private fun findFileIndex(items: ItemsSafe) : Int {
        val count = items.size
        for (i in 0 until count) {
            val item = items[i]
            if (item is SearchTitleViewBinder.Obj) {
                val titleFile = WResourcesUtil.getString(R.string.search_main_tag_file)
                if (titleFile == item.title) {
                    return if (i > 0) i - 1 else 0
                }
            }
        }

        return -1
    }
}
