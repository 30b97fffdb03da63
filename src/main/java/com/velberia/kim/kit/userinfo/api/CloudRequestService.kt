/*
 * Retrofit interface for the avatar upload, built through the WWebService annotation with the
 * common config.
 */
package com.velberia.kim.kit.userinfo.api

import com.norvavio.woa.module.userinfo.model.UploadAvatarResultV7
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * V7 环境下的头像上传，走 "cloud" 服务
 */
@WWebService(config = CommonWebServiceConfig::class, name = "cloud")
interface CloudRequestService {

    /**
     * The caller builds the RequestBody, media type included; it is posted as is and parsed into
     * WResult.
     */
    @POST("api/v3/user/avatar")
    fun uplaodAvatarFile(@Body body: RequestBody): WResult<UploadAvatarResultV7>
}
