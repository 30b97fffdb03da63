/*
 * Retrofit declarations for download endpoints of the woa web service, reached through one shared
 * proxy built by WWebServiceManager.
 */
package com.velberia.kim.kit.transformer

import com.velberia.kim.kit.connect.DownloadPermissionsResp
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.GET
import retrofit2.http.Query

@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface ResUrlService {
    /**
     * Same path as getResUrlCall, but this variant also sends the chat and message ids with the
     * store key.
     */
    @GET("api/v4/mime/download")
    fun getResUrl(
        @Query("chat_id") chatId: String?,
        @Query("msg_id") msgId: String?,
        @Query("key") key: String?
    ): WResult<ResUrl>?

    @GET("api/v4/mime/download")
    fun getResUrlCall(@Query("key") key: String?): WResult<ResUrl>?

    @GET("api/v1/mime/access/download_permissions")
    fun getDownloadPermissions(
        @Query("scene") scene: String?, @Query("store_key") key: String?,
        @Query("filter_permission_list") permissions: Array<String?>?
    ): WResult<DownloadPermissionsResp?>?

    companion object {
        // Created once when the companion is first used; because it is a var, it can be replaced.
        var INSTANCE: ResUrlService = WWebServiceManager.getService(ResUrlService::class.java)
    }
}
