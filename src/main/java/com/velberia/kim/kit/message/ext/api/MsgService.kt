/*
 * Declares an HTTP interface registered under the "woa" web service with CommonWebServiceConfig.
 * Each call returns a WResult that callers subscribe to, as KH5WhiteListManager does for the
 * domain list.
 */
package com.velberia.kim.kit.message.ext.api

import com.velberia.kim.kit.group.api.model.ActionReq
import com.velberia.kim.kit.message.ext.api.response.WhiteListResponse
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

@WWebService(name = "woa", config = CommonWebServiceConfig::class)
interface MsgService {

    /**
     * Sends the action body as a PUT to the message addressed by both chat and message IDs.
     */
    @PUT("api/v1/chats/{chatId}/messages/{msgId}/actions")
    fun taskMsgAction(
        @Path("chatId") chatId:Long,
        @Path("msgId") msgId:Long,
        @Body actionReq: ActionReq):WResult<CommonResult>

    /**
     * Takes no parameters; the response body maps to WhiteListResponse.
     */
    @GET("api/v1/domain_list")
    fun whiteList():WResult<WhiteListResponse>

}
