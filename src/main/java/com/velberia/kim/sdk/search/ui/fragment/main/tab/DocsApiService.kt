/*
 * Declares a Retrofit GET endpoint on the woa-app web service, configured by
 * CommonWebServiceConfig, that sends privilege ids as one query string and receives a map keyed by
 * string with Boolean values.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.tab

import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 文档
 */
@WWebService(
    config = CommonWebServiceConfig::class,
    name = "woa-app"
)
interface DocsApiService {
    /**
     * 查询权限
     */
    @GET("api/v1/nativedoc/user/privilege")
    fun queryPrivilege(@Query("privilege_ids") privilegeIds: String?): WResult<Map<String, Boolean>>
}
