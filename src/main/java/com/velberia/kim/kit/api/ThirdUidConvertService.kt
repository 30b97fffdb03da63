/*
 * Declares two conversions that share the api/v1/company/users endpoint, where the query key,
 * user_ids or third_union_ids, picks the direction; both parse into ThirdUidMapperBean, and there
 * is no companion INSTANCE.
 */
package com.velberia.kim.kit.api

import com.velberia.kim.kit.api.model.ThirdUidMapperBean
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import retrofit2.http.GET
import retrofit2.http.Query

@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface ThirdUidConvertService {


    @GET("api/v1/company/users")
    fun convertWoaUidTo3rdUid(@Query("user_ids") userIds:String):WResult<ThirdUidMapperBean>


    @GET("api/v1/company/users")
    fun convert3rdUidToWoaUid(@Query("third_union_ids") thirdUids:String):WResult<ThirdUidMapperBean>

}
