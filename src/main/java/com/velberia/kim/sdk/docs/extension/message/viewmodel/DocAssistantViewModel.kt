package com.velberia.kim.sdk.docs.extension.message.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.model.common.ApiResultWrapper
import com.velberia.kim.sdk.docs.model.request.DocsMarkAllDocMessageProcessedReq
import com.velberia.kim.sdk.docs.model.response.DocsMessagesPageServerBean
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.sdk.msgtransform.KMsgTransformer
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

/**
 * 小助手页面VM处理
 *
 */
class DocAssistantViewModel(application: Application) : AndroidViewModel(application) {

    private val types = arrayListOf("101", "100")

    private val messageChangedLiveData = MutableLiveData<KIMCoreMessage>()
    /**
     * Paging state shared by loadUnProcessedMessages and loadMore. Each successful response
     * overwrites it from its callback.
     */
    private var pageOffset: Long = 0
    private var hasMore = true

    /**
     * 将消息标记成已读
     */
    fun markAllProcessed(mid: Long, chatId: Long): LiveData<ApiResultWrapper<AbsResponse>> {
        // Each call returns a new LiveData that receives exactly one success or error value.
        return MutableLiveData<ApiResultWrapper<AbsResponse>>().also { data ->
            markAllDocMessageProcessed(chatId, object : WResult.Callback<AbsResponse> {
                override fun onSuccess(result: AbsResponse) {
                    data.postValue(ApiResultWrapper.success(result))
                }

                override fun onFailure(error: WCommonError) {
                    data.postValue(ApiResultWrapper.error(error))
                }
            })
        }
    }

    /**
     * 加载未读消息
     */
    fun loadUnProcessedMessages(
        mid: Long,
        chatId: Long
    ): LiveData<ApiResultWrapper<List<KIMCoreMessage>>> {
        val resultLiveData = MutableLiveData<ApiResultWrapper<List<KIMCoreMessage>>>()
        //重置分页状态
        hasMore = true
        // The first page always starts at offset 0 with a page size of 20. The response's
        // nextOffset and hasNext then drive loadMore.
        WWebServiceManager.getService(WoaWebService::class.java).getUnprocessedMsgs(
            chatId,
            0,
            20
        ).subscribe(object : WResult.Callback<DocsMessagesPageServerBean?> {
            override fun onSuccess(result: DocsMessagesPageServerBean?) {
                result ?: return
                // Paging state is saved before the null check, so a page with no msgs can still
                // end paging when hasNext is false.
                pageOffset = result.nextOffset
                hasMore = result.hasNext
                //没有未读消息
                if (null == result.msgs) {
                    resultLiveData.postValue(
                        ApiResultWrapper.success(
                            emptyList()
                        )
                    )
                    return
                }
                // Each server message is converted, then the list is sorted by KIMCoreMessage's
                // own ordering before it is posted.
                val kimMessageList = ArrayList<KIMCoreMessage>(result.msgs.size)
                for (msg in result.msgs) {
                    kimMessageList.add(KMsgTransformer.toKIMMessage(msg))
                }
                //排序
                kimMessageList.sort()
                //刷新UI显示
                resultLiveData.postValue(ApiResultWrapper.success(kimMessageList))
            }

            override fun onFailure(error: WCommonError) {
                resultLiveData.postValue(ApiResultWrapper.error(error))
            }

        })
        return resultLiveData
    }

    /**
     * 加载更多未读消息
     */
    fun loadMore(
        mid: Long,
        chatId: Long
    ): LiveData<ApiResultWrapper<List<KIMCoreMessage>>> {
        val resultLiveData = MutableLiveData<ApiResultWrapper<List<KIMCoreMessage>>>()
        //没有更多了
        if (!hasMore) {
            // Once the server reports no next page, no request is made. An empty success is posted
            // so callers still get a value.
            resultLiveData.postValue(
                ApiResultWrapper.success(
                    emptyList()
                )
            )
            return resultLiveData
        }
        // Continues from the offset saved by the previous response, 20 messages at a time.
        WWebServiceManager.getService(WoaWebService::class.java).getUnprocessedMsgs(
            chatId,
            pageOffset,
            20
        ).subscribe(object : WResult.Callback<DocsMessagesPageServerBean?> {
            override fun onSuccess(result: DocsMessagesPageServerBean?) {
                result ?: return
                pageOffset = result.nextOffset
                hasMore = result.hasNext
                //没有未读消息
                if (null == result.msgs) {
                    resultLiveData.postValue(
                        ApiResultWrapper.success(
                            emptyList()
                        )
                    )
                    return
                }
                val kimMessageList = ArrayList<KIMCoreMessage>(result.msgs.size)
                for (msg in result.msgs) {
                    kimMessageList.add(KMsgTransformer.toKIMMessage(msg))
                }
                //排序
                kimMessageList.sort()
                //刷新UI显示
                resultLiveData.postValue(ApiResultWrapper.success(kimMessageList))
            }

            override fun onFailure(error: WCommonError) {
                resultLiveData.postValue(ApiResultWrapper.error(error))
            }

        })
        return resultLiveData
    }

    /**
     * 接受消息
     */
    fun onWebSocketMessage(kimCoreMessage: KIMCoreMessage) {
        // Posting from a background executor means several messages posted before the main thread
        // runs can collapse into the last one.
        ThreadManager.getInstance().smallEx().execute {
            messageChangedLiveData.postValue(kimCoreMessage)
        }
    }

    fun getChatMessageChangedLiveData(): LiveData<KIMCoreMessage> = messageChangedLiveData

    /**
     * 将消息标记成已读
     */
    private fun markAllDocMessageProcessed(chatId: Long, callback: WResult.Callback<AbsResponse>) {
        // Marks every doc message in the chat as processed, not a single message.
        val webService = WWebServiceManager.getService(
            WoaWebService::class.java
        )

        webService.markAllDocMessageProcessed(
            DocsMarkAllDocMessageProcessedReq(chatId)
        ).subscribe(callback)
    }
}
