/*
 * Declares two GET endpoints for sticker data, one returning a version list and one returning
 * collections for the given collection_ids value, as an interface whose implementation
 * WWebServiceManager supplies.
 */
package com.norvavio.woa.sdk.sticker.service

import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WCallbackOnWorkerThread
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.norvavio.woa.sdk.sticker.service.entity.StickerCollection
import com.norvavio.woa.sdk.sticker.service.entity.VersionList
import retrofit2.http.GET
import retrofit2.http.Query

@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface StickerService {

    @WCallbackOnWorkerThread
    @GET("api/v1/chat/sticker/version")
    fun stickerVersion(): WResult<VersionList>

    @WCallbackOnWorkerThread
    @GET("api/v1/chat/sticker/collection")
    fun stickerCollection(@Query("collection_ids") collectionIds:String): WResult<StickerCollection>

    companion object {

        @JvmStatic
        val instance: StickerService by lazy {
            WWebServiceManager.getService(StickerService::class.java)
        }
    }
}
