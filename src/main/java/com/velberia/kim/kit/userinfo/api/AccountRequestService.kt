/*
 * Declares the account web service calls: an avatar upload that posts a raw body, and an exam
 * avatar lookup; each returns a WResult. The annotation ties the interface to the common config
 * under the name account, and the shared INSTANCE comes from the service manager.
 */
package com.velberia.kim.kit.userinfo.api

import com.velberia.kim.kit.userinfo.api.model.ExamAvatarInfoResp
import com.velberia.kim.kit.userinfo.api.model.UploadAvatarResult
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

@WWebService(config = CommonWebServiceConfig::class, name = "account")
interface AccountRequestService {
    companion object {
        @JvmField
        val INSTANCE = WWebServiceManager.getService(AccountRequestService::class.java)
    }
    @POST("p/user/avatar")
    fun uploadAvatar(@Body body: RequestBody): WResult<UploadAvatarResult>

    /**
     * The caller supplies the whole Cookie header value as one string.
     */
    @GET("api/v3/user/exam_avatar")
    fun getExamAvatar(@Header("Cookie") cookies: String): WResult<ExamAvatarInfoResp>
}
