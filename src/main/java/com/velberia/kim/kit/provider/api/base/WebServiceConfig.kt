/*
 * Registers ApiResponseCallAdapterFactory on the Retrofit builder, so services built from this
 * config can adapt calls through it.
 */
package com.velberia.kim.kit.provider.api.base

import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import retrofit2.Retrofit

/**
 * 网络服务配置器
 */
class WebServiceConfig : CommonWebServiceConfig() {

    override fun onConfigRetrofit(builder: Retrofit.Builder) {
        builder.addCallAdapterFactory(ApiResponseCallAdapterFactory())
    }

}
