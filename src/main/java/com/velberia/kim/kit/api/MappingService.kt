/*
 * Declares lookups between woa and wps user ids, plus two corp-wide settings reads, each result
 * wrapped in WResult and reached through INSTANCE.
 */
package com.velberia.kim.kit.api

import com.velberia.kim.kit.api.model.UserDisableSettingResp
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.GET
import retrofit2.http.Query

@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface MappingService{

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for queryOld
     * sends only wps_user.
     */
    @GET("api/v1/usermapping/woauid")
    fun getWoaUid(@Query("wps_user") json:String, @Query("query_old") queryOld:Boolean?):WResult<UidResult>

    @GET("api/v1/usermapping/wpsuid")
    fun getWpsUid(@Query("woa_uid") woaUids:String):WResult<UidResult>

    /**
     * 获取群聊组织禁言设置
     */
    @GET("api/v1/chats/disable_msg_settings")
    fun getCorpForbidState(): WResult<UserDisableSettingResp>

    @GET("api/v1/corp/setting_info")
    fun getGlobalSettingInfo(): WResult<GlobalSettingDataResp>

    companion object {
        var INSTANCE: MappingService = WWebServiceManager.getService(MappingService::class.java)
    }
}
