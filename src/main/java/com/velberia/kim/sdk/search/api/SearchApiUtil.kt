/*
 * Wraps SearchApiService for the search module. Most methods fetch the service from
 * WWebServiceManager, build one request and pass the WResult to WResultUtil.blockingGetOrNull.
 * Their own docs describe this as synchronous and blocking, so they belong on a worker thread. Any
 * Exception thrown inside these methods is turned into null, which leaves callers with a single
 * null check. Two methods are asynchronous instead: previewFileOnLine looks up a preview URL and
 * opens it through the docs link-up service, and getChatFirstMsgTime reads a chat's first message
 * under a lifecycle-bound subscription. The object holds only constants and no mutable state.
 */
package com.velberia.kim.sdk.search.api

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.api.docs.model.KPreviewFileInfo
import com.velberia.kim.api.search.resp.SearchChatResult
import com.velberia.kim.api.search.resp.SearchCloudFileResult
import com.velberia.kim.api.search.resp.SearchMsgFileResult
import com.velberia.kim.api.search.resp.SearchMsgResult
import com.velberia.kim.api.search.resp.SearchSeatsResp
import com.velberia.kim.api.search.resp.data.SearchMsgFile
import com.velberia.kim.api.search.resp.data.SearchParams
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.search.api.result.FilePreviewResult
import com.velberia.kim.sdk.search.api.result.SearchMsgRsp
import com.velberia.kim.sdk.search.api.result.SearchRobotResult
import com.velberia.kim.sdk.search.util.APICallback
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.msgtransform.model.file.MsgFile
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager

internal object SearchApiUtil {

    /**
     * The only user of this tag is the WLog call in searchContactSeatsInThread.
     */
    private const val TAG = "SearchApiSupportImpl"

    //1=本公司，2=跨公司
    private const val SOURCE_COMPANY = "1"
    /**
     * The v1 and v2 chat searches join both constants into the search_source query as "1,2", so
     * those searches always cover both sources together.
     */
    private const val SOURCE_RELATE_ORG = "2"

    /**
     * 本地搜索 接口v3 同步 阻塞
     */
    fun searchV3ContactChatsInThread(
        param: SearchParams
    ): SearchChatResult? {
        return try {
            val service = WWebServiceManager.getService(SearchApiService::class.java)
            // The service declares page_token as a non-null String, so a null pageToken is sent as
            // an empty page_token rather than omitted. The null list arguments, a null count and a
            // null relatedCompId are left out of the URL.
            WResultUtil.blockingGetOrNull(
                service.searchV3ContactChats(
                    param.assumerId,
                    param.keyword,
                    param.searchType,
                    param.pageToken ?: "",
                    param.count,
                    param.searchFields,
                    param.searchScope,
                    param.relatedCompId,
                    param.status
                )
            )
        } catch (e: Exception) {
            // Errors are dropped without logging, so the caller cannot tell a thrown error apart
            // from a null returned by blockingGetOrNull.
            null
        }
    }

    /**
     * 本地搜索 接口v2 同步 阻塞
     */
    fun searchV2ContactChatsInThread(
        chatType: String?,
        name: String?,
        searchFields: String?,
        offset: Long,
        count: Int,
    ): SearchChatResult? {
        return try {
            // The arguments are reordered. This helper takes offset before count, but the service
            // takes count before offset, so the positional call passes count first. Example:
            // offset=20 and count=10 send count=10&offset=20. The service method is marked
            // deprecated in favour of v3.
            WResultUtil.blockingGetOrNull(
                WWebServiceManager.getService(SearchApiService::class.java).searchV2ContactChats(
                    chatType,
                    name,
                    searchFields,
                    count,
                    offset,
                    "$SOURCE_COMPANY,$SOURCE_RELATE_ORG"
                )
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 本地搜索 接口v1 同步 阻塞
     */
    fun searchV1ContactChatsInThread(
        chatType: String?,
        name: String?,
        searchFields: String?,
        offset: Long,
        count: Int,
    ): SearchChatResult? {
        return try {
            // Same count/offset swap as the v2 helper, against the v1 path.
            WResultUtil.blockingGetOrNull(
                WWebServiceManager.getService(SearchApiService::class.java).searchV1ContactChats(
                    chatType,
                    name,
                    searchFields,
                    count,
                    offset,
                    "$SOURCE_COMPANY,$SOURCE_RELATE_ORG"
                )
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 搜索消息(同步)
     */
    fun searchMsgListInThread(
        assumerId: String,
        filterMsgTags: String?,
        highlightLen: Int,
        searchChatid: Long,
        keyword: String?,
        nextChatid: Long,
        count: Int,
        offset: Int,
        timeFrom: Long,
        timeTo: Long,
        sendId: Long,
        fromFavorites: Boolean,
    ): SearchMsgResult? {
        try {
            // fromFavorites is non-null here, so from_favorites is always sent as true or false.
            // The service's default of null is never used from this helper, while the file
            // searches below can pass null and omit the parameter.
            return WResultUtil.blockingGetOrNull(
                WWebServiceManager.getService(SearchApiService::class.java).searchMessage(
                    assumerId,
                    filterMsgTags,
                    highlightLen,
                    searchChatid,
                    keyword,
                    nextChatid,
                    count,
                    offset,
                    timeFrom,
                    timeTo,
                    sendId,
                    fromFavorites
                )
            )
        } catch (e: Exception) {
            // Only this helper prints the stack trace. searchContactSeatsInThread logs through
            // WLog, and the others return null silently.
            e.printStackTrace()
            return null
        }
    }

    /**
     *  聊天内搜索文件,同步阻塞
     */
    fun searchFileInChatInThread(
        assumerId: String,
        searchMsgTypes: String?,
        filterMsgTags: String?,
        searchChatID: Long,
        highlightLen: Int,
        keyword: String?,
        nextChatID: Long,
        count: Int,
        offset: Int,
        timeFrom: Long,
        timeTo: Long,
        sendId: Long,
        fromFavorites: Boolean?,
    ): SearchMsgFileResult? {
        return try {
            // Uses the same api/v3/search/messages path as searchMsgListInThread but adds
            // search_msg_types. A null searchMsgTypes, filterMsgTags, keyword or fromFavorites is
            // left out of the URL.
            WResultUtil.blockingGetOrNull(
                WWebServiceManager.getService(SearchApiService::class.java).searchFileInChat(
                    assumerId,
                    searchMsgTypes,
                    filterMsgTags,
                    searchChatID,
                    highlightLen,
                    keyword,
                    nextChatID,
                    count,
                    offset,
                    timeFrom,
                    timeTo,
                    sendId,
                    fromFavorites
                )
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     *  搜索文件,同步阻塞
     */
    fun searchFileInMainInThread(
        assumerId: String,
        filterMsgTags: String?,
        highlightLen: Int,
        keyword: String?,
        nextChatId: Long,
        nextSeq: Long,
        pageSize: Int,
        aggCount: Int,
        fromFavorites: Boolean?,
    ): SearchMsgFileResult? {
        return try {
            // Pages by the next_chatid and next_seq pair with page_size and agg_count instead of
            // count and offset, and sends no search_chatid, unlike the in-chat variant.
            WResultUtil.blockingGetOrNull(
                WWebServiceManager.getService(SearchApiService::class.java).searchFileInMain(
                    assumerId,
                    filterMsgTags,
                    highlightLen,
                    keyword,
                    nextChatId,
                    nextSeq,
                    pageSize,
                    aggCount,
                    fromFavorites
                )
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Blocking robot search. The keyword travels as the "name" query parameter, and any thrown
     * Exception yields null.
     */
    fun searchRobotInMainInThread(
        assumerId: String,
        searchType: Int,
        keyword: String?,
        offset: Long,
        count: Int,
    ): SearchRobotResult? {
        return try {
            WResultUtil.blockingGetOrNull(
                WWebServiceManager.getService(SearchApiService::class.java).searchRobotInMain(
                    assumerId, searchType, keyword, offset, count
                )
            )
        } catch (e: Exception) {
            null
        }
    }

    fun searchCloudFileInMainInThread(
        highlightLen: Int,
        keyword: String?,
        offset: Long,
        count: Int,
        withLink: Boolean,
        includeFolder: Boolean,
        searchFileContent: Boolean,
        order: String?,
        sortBy: String?,
        isPlus: Boolean,
        includeFirstLetter: Boolean,
    ): SearchCloudFileResult? {
        return try {
            // There is no searchFileName parameter. It is always the negation of
            // searchFileContent, so exactly one match mode is requested. Example:
            // searchFileContent=false sends search_file_name=true&search_file_content=false, and
            // true sends the reverse.
            WResultUtil.blockingGetOrNull(
                WWebServiceManager.getService(SearchApiService::class.java).searchCloudFileInMain(
                    highlightLen,
                    keyword,
                    offset,
                    count,
                    withLink,
                    includeFolder,
                    !searchFileContent,
                    searchFileContent,
                    order,
                    sortBy,
                    isPlus,
                    includeFirstLetter
                )
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Calls searchMediaInChat on api/v2/search/messages for one chat. filterType is sent as
     * filter_msg_tags, and count again precedes offset in the service call.
     */
    fun searchFileMsgInMainInThread(
        filterType: String?,
        searchChatId: Long,
        offset: Int,
        count: Int,
        timeFrom: Long,
        timeTo: Long,
        sendId: Long,
    ): SearchMsgFileResult? {
        return try {
            WResultUtil.blockingGetOrNull(
                WWebServiceManager.getService(SearchApiService::class.java).searchMediaInChat(
                    filterType,
                    searchChatId,
                    count,
                    offset,
                    timeFrom,
                    timeTo,
                    sendId
                )
            )
        } catch (e: Exception) {
            null
        }
    }

    fun searchContactSeatsInThread(
        assumerId: String,
        offset: Int,
        limit: Int,
        name: String?,
    ): SearchSeatsResp? {
        return try {
            WResultUtil.blockingGetOrNull(
                WWebServiceManager.getService(SearchApiService::class.java)
                    .searchContactSeats(assumerId, offset, limit, name)
            )
        } catch (e: Exception) {
            // This is the only failure path in the object that is logged with its full stack trace
            // before it returns null.
            WLog.debugErrorLog(TAG, "searchContactSeatsInThread, ERROR:" + Log.getStackTraceString(e))
            null
        }
    }

    /**
     * Starts an asynchronous lookup of the file's preview URL and, if a URL comes back, opens it
     * through startPreviewOnline. A failed request and an empty URL both call the callback with 0,
     * so the callback cannot tell them apart. When the activity is gone, or the file has no
     * storage key, nothing is reported at all.
     */
    fun previewFileOnLine(
        activity: Activity?,
        searchFile: SearchMsgFile,
        msgFile: MsgFile,
        callback: FailCallback<Int?>?
    ) {
        // A missing or finishing activity returns before any request is made, and the callback is
        // not invoked.
        if (activity == null || activity.isFinishing) return
        // These values are read once here and captured by the response callback below.
        val msgID = searchFile.id
        val chatID = searchFile.chatId
        val keyPath = msgFile.key
        val fileName = msgFile.name
        val fileSize = msgFile.size
        // mergeId is null, so the mergeid query parameter is omitted. This subscribe has no
        // LifecycleOwner, unlike getChatFirstMsgTime, so the callback can run after the activity
        // finishes. startPreviewOnline rechecks for that case.
        WWebServiceManager.getService(SearchApiService::class.java).getFilePreviewUrl(chatID, msgID, null)
            .subscribe(object : WResult.Callback<FilePreviewResult> {
                override fun onFailure(error: WCommonError) {
                    // The WCommonError detail is dropped, and 0 is the only code this method ever
                    // passes.
                    callback?.onFail(0)
                }

                override fun onSuccess(result: FilePreviewResult) {
                    val url = result.url
                    // TextUtils.isEmpty treats both a null URL and an empty one as missing.
                    if (TextUtils.isEmpty(url)) {
                        callback?.onFail(0)
                        return
                    }
                    // The activity is passed as a Context, and startPreviewOnline acts only if it
                    // is a FragmentActivity; any other Activity subclass opens nothing and reports
                    // nothing.
                    startPreviewOnline(
                        activity,
                        chatID,
                        msgID,
                        url,
                        keyPath,
                        fileName,
                        fileSize
                    )
                }
            })
    }

    /**
     * 在线预览
     */
    private fun startPreviewOnline(
        context: Context?,
        chatID: Long,
        msgID: Long,
        url: String?,
        storeKey: String?,
        fileName: String?,
        fileSize: Long
    ) {
        (context as? FragmentActivity)?.let {
            // This is checked again because the activity may have started finishing while the URL
            // request was in flight.
            if (!it.isFinishing) {
                // Without a storage key no preview is opened, and no failure reaches the caller's
                // FailCallback.
                if (!storeKey.isNullOrEmpty()) {
                    // The IDs are passed as decimal strings and a null file name becomes empty;
                    // fileSize is passed unchanged.
                    val previewFileInfo = KPreviewFileInfo(
                        chatID.toString(),
                        msgID.toString(),
                        storeKey,
                        fileName.orEmpty(),
                        fileSize
                    )
                    // getLinkUpService may return null, in which case the ?. call skips the
                    // preview without any report.
                    KIM.getService()
                        .getLinkUpService(KIMISdkDocsService::class.java)
                        ?.previewLocalFile(it, url, previewFileInfo)
                }
            }
        }
    }

    /**
     * Finds the ctime of a chat's first message asynchronously. Delivery is tied to lifecycleOwner
     * through the subscribe overload that takes it.
     */
    fun getChatFirstMsgTime(
        lifecycleOwner: LifecycleOwner,
        chatID: Long,
        callback: APICallback.Callback<Long>?
    ) {
        // Asks for a single message (count 1) in ascending order starting at next_seq 0, so the
        // one returned entry is the first in that order.
        WWebServiceManager.getService(SearchApiService::class.java)
            .getMsgList(chatID, 0, "asc", 1)
            .subscribe(lifecycleOwner, object : WResult.Callback<SearchMsgRsp> {
                // Request errors are forwarded unchanged to the caller.
                override fun onFailure(error: WCommonError) {
                    callback?.onFailure(error)
                }

                override fun onSuccess(result: SearchMsgRsp) {
                    val msgList = result.getMsgList()
                    // A null or empty list is reported through onSuccess with -1, not through
                    // onFailure.
                    if (msgList.isNullOrEmpty()) {
                        callback?.onSuccess(-1)
                    } else {
                        // Example: if the list holds one message with ctime 1000, the callback
                        // receives 1000. Any further entries would be ignored.
                        callback?.onSuccess(msgList[0].ctime)
                    }
                }
            })
    }
}
