/*
 * Declares a Retrofit GET for the web service registered under the name woa, using
 * CommonWebServiceConfig.
 */
package com.velberia.kim.sdk.docs.kit.message.ai

import com.velberia.kim.sdk.docs.kit.message.model.FileTypeResp
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import retrofit2.http.GET

@WWebService(name = "woa", config = CommonWebServiceConfig::class)
interface WoaWebAIService {

    /**
     * The relative path resolves against that service's base URL, and the body arrives wrapped in
     * WResult.
     */
    @GET("api/v2/gpt/assistants/doc_reader")
    fun getFileType(): WResult<FileTypeResp?>
}
