/*
 * Declares one POST call to the "cloud" web service that requests a digital watermark. It sends
 * CreateDigitalWatermarkParams as the request body and returns CreateDigitalWatermarkResp wrapped
 * in WResult2.
 */
package com.velberia.kim.kit.provider.api

import com.velberia.kim.kit.provider.api.model.CreateDigitalWatermarkParams
import com.velberia.kim.kit.provider.api.model.CreateDigitalWatermarkResp
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult2
import com.norvavio.woa.sdk.net.WWebService

import retrofit2.http.Body
import retrofit2.http.POST

@WWebService(config = CommonWebServiceConfig::class, name = "cloud")
interface K365ApiService {

    /* 请求数字水印 */
    @POST("v7/access/digitalwatermark/create")
    fun createDigitalWatermark(@Body params: CreateDigitalWatermarkParams): WResult2<CreateDigitalWatermarkResp>
}
