/*
 * Declares the login and file upload calls of this service. Only appLogin takes an UpdateCookies
 * tag, so V7Interceptor rewrites cookies and csrf only for it and passes the upload requests
 * through unchanged.
 */
package com.velberia.kim.core.service.http

import com.velberia.kim.core.service.http.model.code.LoginBody
import com.velberia.kim.core.service.http.model.code.LoginInfo
import com.velberia.kim.core.upload.ks3.AllPartsUrlBody
import com.velberia.kim.core.upload.ks3.AllPartsUrlResult
import com.velberia.kim.core.upload.ks3.ApplyUploadBody
import com.velberia.kim.core.upload.ks3.ApplyUploadResult
import com.velberia.kim.core.upload.ks3.AssemblyUploadPartsBody
import com.velberia.kim.core.upload.ks3.AssemblyUploadPartsResult
import com.velberia.kim.core.upload.ks3.CommitUploadBody
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Tag

@WWebService(config = CoreWebServiceConfig::class, name = "woa")
interface CoreWoaWebService {

    companion object {
        /**
         * Created once on first use of the companion and shared by all callers.
         */
        @JvmField
        val service = beginService()

        private fun beginService(): CoreWoaWebService {
            return WWebServiceManager.getService(CoreWoaWebService::class.java)
        }
    }

    /**
     * The tag's entries are merged into the Cookie header, and its "csrf" entry also becomes
     * x-csrftoken.
     */
    @POST("api/v1/login/app_login")
    fun appLogin(@Body body: LoginBody, @Tag cookies: CoreCloudWebService.UpdateCookies): WResult<LoginInfo>

    /**
     * distinct is fixed at 1 in the path here, while applyUploadParts takes it as an argument.
     */
    @POST("api/v4/mime/upload/apply?distinct=1")
    fun applyUpload(@Body body: ApplyUploadBody): WResult<ApplyUploadResult>

    @POST("api/v4/mime/uploadparts/apply")
    fun applyUploadParts(@Body body: ApplyUploadBody, @Query("distinct") distinct: Int): WResult<ApplyUploadResult>

    @POST("api/v4/mime/parts/upload")
    fun getAllPartsUrl(@Body body: AllPartsUrlBody): WResult<AllPartsUrlResult>

    @PUT("api/v4/mime/uploadparts")
    fun assembleUploadParts(@Body assemblyUploadPartBody: AssemblyUploadPartsBody): WResult<AssemblyUploadPartsResult>

    /**
     * Typed with Unit, so the call yields no data of its own.
     */
    @POST("api/v2/mime/commit")
    fun commitUpload(@Body commitUploadBody: CommitUploadBody): WResult<Unit>
}
