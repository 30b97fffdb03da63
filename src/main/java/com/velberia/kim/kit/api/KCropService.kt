/*
 * Retrofit interface, registered under the woa service name, that fetches the company watermark
 * configuration. newInstance gets the implementation from WWebServiceManager instead of building
 * Retrofit directly.
 */
package com.velberia.kim.kit.api

import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.GET

@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface KCropService {

    /**
     * 企业水印信息获取
     */
    @GET("api/v1/corp/watermark")
    fun getWatermarkInfo(): WResult<WaterMarkCfgInfo>

    companion object {
        fun newInstance(): KCropService {
            return WWebServiceManager.getService(KCropService::class.java)
        }
    }
}
