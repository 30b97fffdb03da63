/*
 * Declares three Retrofit GET calls on the "woa" service: a paged list of AI assistants for a
 * scene, a paged search of chat robots by name, and a configuration fetch. Callers reach them
 * through the single INSTANCE proxy.
 */
package com.velberia.kim.sdk.webapp.api

import com.velberia.kim.sdk.webapp.api.model.AIChatHubResp
import com.velberia.kim.sdk.webapp.api.model.AIV7PriResp
import com.velberia.kim.sdk.webapp.extension.search.ai.model.AISearchRsp
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.GET
import retrofit2.http.Query

@WWebService(name = "woa", config = CommonWebServiceConfig::class)
interface AIService {

    // 获取AI对话列表
    @GET("api/v2/gpt/assistants")
    fun getAIChatHubList(@Query("scene") scene: String,
                         @Query("count") count: Int,
                         @Query("offset") offset: Int): WResult<AIChatHubResp>

    /**
     * This search pages with a Long offset and a limit, while getAIChatHubList uses an Int offset
     * and a count. Callers cannot share one paging helper without converting between them.
     */
    @GET("api/v1/search/chatrobot")
    fun searchAIChatRobot(@Query("name") name: String,
                         @Query("offset") offset: Long,
                         @Query("limit") limit: Int): WResult<AISearchRsp>

    //配置信息
    @GET("api/v1/conf/all")
    fun getConfV7AISummarySwitch(): WResult<AIV7PriResp>

    companion object {
        val INSTANCE: AIService = WWebServiceManager.getService(AIService::class.java)
    }
}
