/*
 * Declares the Retrofit endpoints for AI tip-off reports and dislike-feedback labels, registered
 * under the "woa" web service with CommonWebServiceConfig.
 */
package com.velberia.kim.kit.api

import com.velberia.kim.kit.api.model.AITipOffBodyParams
import com.velberia.kim.kit.api.model.AITipOffLabelsResp
import com.velberia.kim.kit.api.model.AIUnlikeFeedbackLabelsResp
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface AIService {

    companion object {
        /**
         * Built once, when the companion initializes, through WWebServiceManager.getService;
         * callers share this instance.
         */
        val INSTANCE: AIService = WWebServiceManager.getService(AIService::class.java)
    }

    @GET("api/v1/gpt/chats/text/warn")
    fun getTipOffContent(): WResult<AITipOffLabelsResp>

    @GET("api/v2/gpt/assistant/feedback_content")
    fun getUnlikeFeedbackLabels(): WResult<AIUnlikeFeedbackLabelsResp>

    /**
     * This uses the same path as getTipOffContent: GET reads the labels and POST submits a report
     * body.
     */
    @POST("api/v1/gpt/chats/text/warn")
    fun tipOffCommit(@Body body: AITipOffBodyParams): WResult<String>
}
