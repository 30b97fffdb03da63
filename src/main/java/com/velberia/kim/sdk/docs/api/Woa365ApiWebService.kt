/*
 * Declares two Retrofit GETs for file metadata, each emitting an RxJava Flowable: one looks a file
 * up by drive and file id, the other by link id alone.
 */
package com.velberia.kim.sdk.docs.api

import com.velberia.kim.sdk.docs.model.response.DocsDetailInfoServerBean
import com.velberia.kim.sdk.docs.model.response.DocsMetaInfoWithLinkIdServerBean
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WWebService
import io.reactivex.rxjava3.core.Flowable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Unlike the other services in this package, this one is registered under the name cloud.
 */
@WWebService(name = "cloud", config = CommonWebServiceConfig::class)
interface Woa365ApiWebService {

    /**
     * Kotlin callers that omit withExtAttrs send with_ext_attrs=true.
     */
    @GET("v7/drives/{drive_id}/files/{file_id}/meta")
    fun acquireFileMDetailInfo(@Path("drive_id") driveId: String,
                               @Path("file_id") fileId: String,
                               @Query("with_ext_attrs") withExtAttrs: Boolean = true,
    ): Flowable<DocsDetailInfoServerBean>

    @GET("v7/links/{link_id}/meta")
    fun acquireFileMetaInfoWithLinkId(@Path("link_id") linkId: String): Flowable<DocsMetaInfoWithLinkIdServerBean>
}
