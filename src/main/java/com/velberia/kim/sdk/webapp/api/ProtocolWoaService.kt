/*
 * Declares one parameterless GET on the "woa" service whose reply is typed as AccountIdentity,
 * reached through the shared INSTANCE proxy.
 */
package com.velberia.kim.sdk.webapp.api

import com.velberia.kim.sdk.webapp.api.model.AccountIdentity
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.GET

@WWebService(name = "woa", config = CommonWebServiceConfig::class)
interface ProtocolWoaService {

    //获取是否已经 签署过电子协议
    @GET("api/v1/3rd/account/p/identity")
    fun hadCertification():WResult<AccountIdentity>

    companion object {
        // INSTANCE has no declared type, so its type is inferred from what getService returns.
        val INSTANCE = WWebServiceManager.getService(ProtocolWoaService::class.java)
    }
}
