/*
 * Declares a GET of the configuration endpoint whose raw body string feeds the link template sync.
 */
package com.velberia.kim.sdk.docs.recognize.server

import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import retrofit2.http.GET

@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface KServerRecognizeService {
    @GET("api/v1/conf/all")
    fun getConfLinkTemplates(): WResult<String>
}
