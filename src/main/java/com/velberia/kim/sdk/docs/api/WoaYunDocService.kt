/*
 * Declares calls to document drive services, and every path is an absolute URL, so Retrofit sends
 * each one as written rather than joining it to the client's base URL. The calls read a shared
 * folder path, read image detail and thumbnail information, and apply for image preview permission
 * inside or outside a group. The folder call returns WResult, and the rest return RxJava Flowable
 * streams.
 */
package com.velberia.kim.sdk.docs.api

import com.velberia.kim.sdk.docs.model.request.DocsNativeApplyImagePreviewPermissionInGroupReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeApplyImagePreviewPermissionNotInGroupReq
import com.velberia.kim.sdk.docs.model.response.DocsNativeImagePreviewServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeShareFolderServerBean
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import io.reactivex.rxjava3.core.Flowable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@WWebService(name = "woa", config = CommonWebServiceConfig::class)
interface WoaYunDocService {
    /**
     * 获取共享文件夹权限
     */
    @GET("https://drive.cloud-docs.example/api/v5/groups/{groupId}/files/{fileId}/path")
    fun acquireShareFolderPermission(
        @Path("groupId") groupId: Long, @Path("fileId") fileId: Long
    ): WResult<DocsNativeShareFolderServerBean?>?

    @GET("https://www.cloud-docs.example/cloud-docs/api/preview/v1/get_down_file_info")
    fun fetchDocImageDetailInfo(@Query("fid") fileId: Long): Flowable<DocsNativeImagePreviewServerBean.DocsNativeImagePreviewDetailServerBean>

    /**
     * fileids is typed as a single Long, so each request asks about exactly one file.
     */
    @GET("https://drive.office-suite.example/api/v5/files/pic/thumbnail")
    fun fetchDocImageThumbnailInfo(
        @Query("fileids") fileId: Long, @Query("max_edge") maxEdge: Long
    ): Flowable<DocsNativeImagePreviewServerBean.DocsNativeImagePreviewThumbnailServerBean>

    /**
     * Response<Void> discards any body. With the RxJava adapter, the Response is emitted even for
     * non-2xx codes, so callers must check isSuccessful, and only network failures reach onError.
     */
    @POST("https://plus.office-suite.example/drive/v1/user/group/file/permission/apply")
    fun applyImagePreviewPermissionInGroup(
        @Body applyPermissionInGroup: DocsNativeApplyImagePreviewPermissionInGroupReq?
    ): Flowable<Response<Void>>

    /**
     * Because this body is parsed, a non-2xx reply reaches subscribers as an HttpException error
     * instead of a Response to inspect.
     */
    @POST("https://drive.office-suite.example/api/v5/links/applications")
    fun applyImagePreviewPermissionNotInGroup(
        @Body applyPermissionNotInGroup: DocsNativeApplyImagePreviewPermissionNotInGroupReq?
    ): Flowable<DocsNativeImagePreviewServerBean.DocsNativeImagePreviewNotInGroupApplyPermissionServerBean>

}
