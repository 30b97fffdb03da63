/*
 * Declares the single Retrofit call that creates a chat by POSTing a ChatCreateInfo body to
 * api/v1/chats and getting back ChatCreateResponse wrapped in WResult.
 */
package com.velberia.kim.kit.api

import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService

import retrofit2.http.Body
import retrofit2.http.POST

@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface ChatService {

    /**
     * 创建会话
     * @param info 请求体对象
     * @return ChatCreateResponse 会话创建相应信息
     */
    @POST("api/v1/chats")
    fun createChat(@Body info: ChatCreateInfo): WResult<ChatCreateResponse>

}
