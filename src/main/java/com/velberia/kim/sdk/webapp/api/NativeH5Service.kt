/*
 * Fetches download information for an app's package from the "woa" service, either for a published
 * version or for a preview identified by a numeric token.
 */
package com.velberia.kim.sdk.webapp.api

import com.velberia.kim.sdk.webapp.api.model.PackageInfoResp
import com.velberia.kim.sdk.webapp.api.model.PreviewPackageInfoResp
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResult2
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

@WWebService(name = "woa", config = CommonWebServiceConfig::class)
interface NativeH5Service {

    /**
     * version defaults to null, and Retrofit leaves null query values out. So getPackageInfo("42")
     * requests v1/package/apps/42/versions/download with no version parameter.
     */
    @GET("v1/package/apps/{appId}/versions/download")
    fun getPackageInfo(
        @Path("appId") appId: String,
        @Query("version") version: String? = null
    ): WResult<PackageInfoResp>

    @GET("admin/v1/package/preview")
    fun getPreviewPackageInfo(@Query("token") token: Long): WResult2<PreviewPackageInfoResp>

    companion object {
        val INSTANCE: NativeH5Service = WWebServiceManager.getService(NativeH5Service::class.java)
    }
}
