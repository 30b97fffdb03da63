/*
 * Looks up company users through one GET on the "woa" service. All requested ids go in the single
 * user_ids query string, so combining several ids into it is up to the caller.
 */
package com.velberia.kim.sdk.webapp.api

import com.velberia.kim.sdk.webapp.api.model.UsersResp
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.GET
import retrofit2.http.Query

@WWebService(name = "woa", config = CommonWebServiceConfig::class)
interface UserService {
    @GET("api/v1/company/users")
    fun getUserInfo(@Query("user_ids") userIds: String): WResult<UsersResp>

    companion object {
        val INSTANCE: UserService = WWebServiceManager.getService(UserService::class.java)
    }
}
