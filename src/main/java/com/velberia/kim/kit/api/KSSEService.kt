/*
 * Retrofit interface for the "woa" web service configured by CommonWebServiceConfig, covering tip
 * prompts, new topics and control of a server-sent-event task. Each call returns a WResult
 * wrapper, and newInstance obtains the implementation from WWebServiceManager. newTopic sends its
 * chat id as a query parameter, as in ?chat_id=c1.
 */
package com.velberia.kim.kit.api

import com.velberia.kim.kit.api.model.sse.SSEGetTipBody
import com.velberia.kim.kit.api.model.sse.SSEGetTipRsp
import com.velberia.kim.kit.api.model.sse.SSETipBodyParams
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@WWebService(
    config = CommonWebServiceConfig::class,
    name = "woa"
)
interface KSSEService {
    /***
     * 批量获取提示词
     */
    @POST("api/v2/gpt/tips/batch_get")
    fun batchGetTips(@Body body: SSEGetTipBody): WResult<SSEGetTipRsp>

    /***
     * 新建话题
     */
    @POST("api/v2/apps/topic")
    fun newTopic(@Query("chat_id") chatId: String): WResult<CommonResponse>


    /**
     * Path placeholders are filled from the arguments: chatId "c1", msgId "m2" and taskId "t3"
     * give api/v2/gpt/chats/c1/messages/m2/tasks/t3/tips.
     */
    @POST("api/v2/gpt/chats/{chatId}/messages/{msgId}/tasks/{taskId}/tips")
    fun tip(
        @Path("chatId") chatId: String,
        @Path("msgId") msgId: String,
        @Path("taskId") taskId: String,
        @Body body: SSETipBodyParams
    ): WResult<CommonResponse>

    @POST("api/v2/gpt/chats/{chatId}/messages/{msgId}/tasks/{taskId}/retry")
    fun retrySSE(
        @Path("chatId") chatId: String,
        @Path("msgId") msgId: String,
        @Path("taskId") taskId: String
    ): WResult<CommonResponse>

    /**
     * Stopping addresses the task by its id alone, with no chat or message id.
     */
    @POST("api/v2/gpt/tasks/{taskId}/sse/stop")
    fun stopSSE(
        @Path("taskId") taskId: String,
    ): WResult<CommonResponse>


    companion object {
        fun newInstance(): KSSEService {
            return WWebServiceManager.getService(KSSEService::class.java)
        }
    }
}
