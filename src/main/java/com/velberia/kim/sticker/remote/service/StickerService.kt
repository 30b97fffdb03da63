/*
 * Declares the two sticker HTTP endpoints: one returns the version of each sticker collection, and
 * the other returns full details for the requested collection ids. Both return a WResult that the
 * caller subscribes to, and both are marked with WCallbackOnWorkerThread. A single implementation
 * comes from WWebServiceManager.
 */
package com.velberia.kim.sticker.remote.service

import com.velberia.kim.sticker.remote.service.entity.StickerCollection
import com.velberia.kim.sticker.remote.service.entity.VersionList
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WCallbackOnWorkerThread
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 表情相关接口
 */
@WWebService(name = "woa", config = CommonWebServiceConfig::class)
interface StickerService {

    /**
     * The lazy delegate builds the service on first access and hands every later caller the same
     * instance; JvmStatic exposes it as a static getter to Java.
     */
    companion object {
        @JvmStatic
        val instance: StickerService by lazy {
            WWebServiceManager.getService(
                StickerService::class.java
            )
        }
    }

    /**
     * 表情集版本
     */
    @WCallbackOnWorkerThread
    @GET("api/v1/chat/sticker/version")
    fun stickerVersion(): WResult<VersionList>

    /**
     * 表情集详情
     */
    @WCallbackOnWorkerThread
    @GET("api/v1/chat/sticker/collection")
    fun stickerCollection(
        @Query("collection_ids")
        collectionIds: String
    ): WResult<StickerCollection>
}
