/*
 * Binds a service interface to the same web-service config and name as KIMHttpApiService and
 * fetches its instance privately through WWebServiceManager.
 */
package com.velberia.kim.core.service.http

import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager

@WWebService(config = CommonWebServiceConfig::class,name = "woa")
interface KIMSeatsService {
    companion object {
        private val service = WWebServiceManager.getService(KIMSeatsService::class.java)
    }
}
