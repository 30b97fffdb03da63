/*
 * Declares the Retrofit endpoints behind the native cloud-document screens, each a relative path
 * under api/v1/nativedoc, and the WWebService annotation ties the interface to the woa-app name
 * and CommonWebServiceConfig. Most calls return RxJava3 Flowable streams that emit one parsed body
 * or fail. updateRecentReadTime returns a Completable that carries no body, and a few lookups
 * return WResult rather than a stream. Lists page in two ways: with a page_token cursor (recent,
 * star, groups, group files, autobak) or with an offset (tags, tag files, shares, collaborators).
 * Deletes that need a body use @HTTP with hasBody = true, because Retrofit rejects a @Body on a
 * @DELETE method.
 */
package com.velberia.kim.sdk.docs.api

import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.docs.model.DocsNativeLinkGroupRangeBean
import com.velberia.kim.sdk.docs.model.DocsNativeMoreBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperatorListBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperatorMemberBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareCreateBean
import com.velberia.kim.sdk.docs.model.DocsNativeShareSecureInfo
import com.velberia.kim.sdk.docs.model.DocsNativeCreateFileWrapperBean
import com.velberia.kim.sdk.docs.model.DocsRecentFileBean
import com.velberia.kim.sdk.docs.model.DocsRecentFileDetailBean
import com.velberia.kim.sdk.docs.model.DocsRecentFileGroupBean
import com.velberia.kim.sdk.docs.model.request.DocStarMarkReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeApplyImagePreviewPermissionInGroupReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeApplyImagePreviewPermissionNotInGroupReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeCancelShareReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeCategoryInviteMemberReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeCreateFileReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeCreateFolderReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeCreateShareReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeDeleteRecentRecordReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeExitShareReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeRecentRenameReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeRecentUpdateTimeReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeShareAddCooperatorPermissionReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeShareCooperatorRemovePermissionReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeShareCooperatorUpdatePermissionReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeShareUpdatePermissionReq
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryCreateGroupTeamServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryDocumentAutoBakServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryGroup
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryGroupMoreBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryGroupSettingServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryGroupTeamServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryInviteGroupInfoServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryInviteMemberJoinServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryInviteMemberServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryInviteNoPermissionServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryShortCutServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeImagePreviewServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeLabelFileListServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeLabelListServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeSearchContentFilterServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeShareFolderServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeShareServerBean
import com.velberia.kim.sdk.docs.model.response.DocsNativeStarServerBean
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 原生云文档页面（最近、文件夹与团队、标星、标签、分享、搜索、新建）的服务端接口
 */
@WWebService(name = "woa-app", config = CommonWebServiceConfig::class)
interface WoaAppWebService {

    /**
     * 最近文档列表，map 里是分页标记 page_token
     */
    @GET("api/v1/nativedoc/recent")
    fun acquireDocsRecentInfo(
        @QueryMap map: Map<String, String>,
        @Query("count") count: Long
    ): Flowable<DocsRecentFileBean>

    /**
     * 文件详情，fileIds 为逗号分隔的文件 id
     */
    @GET("api/v1/nativedoc/files/links")
    fun acquireDocsRecentFileDetailInfo(
        @Query("file_ids") fileIds: String,
        @Query("with_link") withLink: Boolean
    ): WResult<DocsRecentFileDetailBean>

    /**
     * Looks up one file's permission as seen from a group: the file id goes in the path, the group
     * id in the query, and both Long values are written in decimal.
     */
    @GET("api/v1/nativedoc/files/{fileId}/permission")
    fun acquireDocsRecentFilePermission(
        @Path("fileId") fileId: Long,
        @Query("group_id") groupId: Long
    ): Flowable<DocsNativeMoreBean>

    /**
     * 当前用户在群（团队）中的信息
     */
    @GET("api/v1/nativedoc/groups/{groupId}/mine")
    fun acquireInGroup(
        @Path("groupId") groupId: Long,
        @Query("drive_id") driveId: String?
    ): WResult<DocsRecentFileGroupBean>

    /**
     * 下发的配置（新建文件类型、筛选与排序、分享地址、特殊群、搜索文件类型），按 key 取
     */
    @GET("api/v1/nativedoc/config")
    fun acquireNewFileData(
        @Query("icon_size") iconSize: String?,
        @Query("version") version: String?,
        @Query("key") key: String
    ): Flowable<ResponseBody>

    /**
     * Group-scoped version of the file permission lookup; when driveId is null Retrofit leaves
     * drive_id out of the query instead of sending an empty value.
     */
    @GET("api/v1/nativedoc/groups/{groupId}/files/{fileId}/permission")
    fun acquireShareFolderPermission(
        @Path("groupId") groupId: Long,
        @Path("fileId") fileId: Long,
        @Query("drive_id") driveId: String?
    ): WResult<DocsNativeShareFolderServerBean>

    /**
     * Takes only the group id in the path and sends no query parameters; the reply is parsed as
     * DocsNativeLinkGroupRangeBean.
     */
    @GET("api/v1/nativedoc/groups/{groupId}/links/ranges")
    fun acquireLinksGroupsRanges(@Path("groupId") groupId: Long): Flowable<DocsNativeLinkGroupRangeBean>

    /**
     * The whole request object becomes the PUT body through the configured converter, and the
     * reply is read as the generic AbsResponse rather than a domain bean.
     */
    @PUT("api/v1/nativedoc/links/permission")
    fun updateNativeYunDocPermission(@Body req: DocsNativeShareUpdatePermissionReq): Flowable<AbsResponse>

    /**
     * The Completable completes on a successful response and drops any body, so callers learn only
     * whether the update succeeded.
     */
    @POST("api/v1/nativedoc/recent/readtime")
    fun updateRecentReadTime(@Body req: DocsNativeRecentUpdateTimeReq): Completable

    @HTTP(method = "DELETE", path = "api/v1/nativedoc/recent", hasBody = true)
    fun deleteRecentFileRecord(@Body req: DocsNativeDeleteRecentRecordReq): Flowable<Map<String, String>>

    /**
     * Arguments are listed in a different order from the URL; sid and driveId may be null and are
     * then left out, while the cropId argument goes out as corp_id.
     */
    @GET("api/v1/nativedoc/files/{fileId}/secure")
    fun fetchFileSecureInfo(
        @Query("sid") sid: String?,
        @Path("fileId") fileId: Long,
        @Query("corp_id") cropId: Long,
        @Query("group_id") groupId: Long,
        @Query("drive_id") driveId: String?
    ): Flowable<DocsNativeShareSecureInfo>

    /**
     * 标星
     */
    @POST("api/v1/nativedoc/star")
    fun updateNativeYunDocMark(@Body req: DocStarMarkReq): Flowable<Map<String, String>>

    /**
     * 文件是否标星：file id -> "on"/"off"
     */
    @GET("api/v1/nativedoc/star")
    fun queryNativeYunDocStar(@Query("file_id") fileId: Long): WResult<Map<String, String>>

    /**
     * Both nextPageToken and count are non-null, so page_token and count are sent on every
     * request, including the first page.
     */
    @GET("api/v1/nativedoc/star/files")
    fun fetchStarList(
        @Query("page_token") nextPageToken: String,
        @Query("count") count: Int
    ): Flowable<DocsNativeStarServerBean>

    /**
     * Retrofit binds each argument by its annotation, so the body can come first; groupId and
     * fileId fill the two path slots.
     */
    @PUT("api/v1/nativedoc/groups/{groupId}/files/{fileId}/name")
    fun renameRecentFile(
        @Body req: DocsNativeRecentRenameReq,
        @Path("groupId") groupId: Long,
        @Path("fileId") fileId: Long
    ): Flowable<Map<String, String>>

    /**
     * The new name travels in a free-form string map body, and the reply uses the same bean that
     * createGroupTeam returns.
     */
    @PUT("api/v1/nativedoc/groups/{groupId}")
    fun renameGroupFile(
        @Path("groupId") groupId: Long,
        @Body body: Map<String, String>
    ): Flowable<DocsNativeCategoryCreateGroupTeamServerBean>

    @POST("api/v1/nativedoc/links/cancel")
    fun cancelRecentFileShare(@Body req: DocsNativeCancelShareReq): Flowable<Map<String, String>>

    /**
     * A plain DELETE with no body; the group is identified only by the path.
     */
    @DELETE("api/v1/nativedoc/groups/{groupId}")
    fun dissolveGroupFile(@Path("groupId") groupId: Long): Flowable<Map<String, String>>

    /**
     * Both ids go in the path and no body is sent.
     */
    @DELETE("api/v1/nativedoc/groups/{groupId}/members/{userId}")
    fun exitGroupFile(
        @Path("groupId") groupId: Long,
        @Path("userId") userId: Long
    ): Flowable<Map<String, String>>

    /**
     * Follows the same POST-with-request-object pattern as cancelRecentFileShare and reads the
     * reply as a string map.
     */
    @POST("api/v1/nativedoc/links/exit")
    fun exitRecentFileShare(@Body req: DocsNativeExitShareReq): Flowable<Map<String, String>>

    @HTTP(method = "DELETE", path = "api/v1/nativedoc/groups/{groupId}/files/{fileId}", hasBody = true)
    fun deleteRecentFile(
        @Path("groupId") groupId: Long,
        @Path("fileId") fileId: Long,
        @Body body: Map<String, String>
    ): Flowable<Map<String, String>>

    /**
     * 文件夹与团队
     */
    @GET("api/v1/nativedoc/groups")
    fun fetchCategoryList(
        @Query("page_token") nextPageToken: String,
        @Query("count") pageSize: Int,
        @Query("with_special") withSpecial: Boolean
    ): Flowable<DocsNativeCategoryGroup>

    /**
     * Only driveId may be null, and then it is omitted. The orderBy, order and filter strings are
     * sent exactly as given, and parentId, page_token and count are always included.
     */
    @GET("api/v1/nativedoc/groups/{groupId}/files")
    fun fetchGroupTeamList(
        @Path("groupId") groupId: Long,
        @Query("drive_id") driveId: String?,
        @Query("parent_id") parentId: Long,
        @Query("order_by") orderBy: String,
        @Query("order") order: String,
        @Query("page_token") nextPageToken: String,
        @Query("count") pageCount: Int,
        @Query("filter") filter: String
    ): Flowable<DocsNativeCategoryGroupTeamServerBean>

    /**
     * Fetches shortcut link data for a single file; the file id in the path is the only input.
     */
    @GET("api/v1/nativedoc/files/{fileId}/shortcut")
    fun fetchDocsNativeCategoryShortCutLinkInfo(@Path("fileId") fileId: Long): Flowable<DocsNativeCategoryShortCutServerBean>

    /**
     * Pages the autobak list with the same page_token and count pair used by fetchStarList.
     */
    @GET("api/v1/nativedoc/autobak/files")
    fun fetchAutoBakFileList(
        @Query("page_token") nextPageToken: String,
        @Query("count") pageCount: Int
    ): Flowable<DocsNativeCategoryDocumentAutoBakServerBean>

    /**
     * 当前用户在团队中的角色 {"role": ...}
     */
    @GET("api/v1/nativedoc/groups/{groupId}/role")
    fun fetchPermission(
        @Path("groupId") groupId: Long,
        @Query("drive_id") driveId: String
    ): Flowable<Map<String, String>>

    /**
     * Unlike the group calls that take String? driveId, this one requires a non-null driveId, so
     * drive_id is always in the query.
     */
    @GET("api/v1/nativedoc/groups/{groupId}/detail")
    fun fetchCategoryMoreData(
        @Path("groupId") groupId: Long,
        @Query("drive_id") driveId: String,
        @Query("with_recent_member") withRecentMember: Boolean
    ): Flowable<DocsNativeCategoryGroupMoreBean>

    /**
     * A free-form string map becomes the POST body, and the reply bean is the one renameGroupFile
     * also returns.
     */
    @POST("api/v1/nativedoc/groups")
    fun createGroupTeam(@Body body: Map<String, String>): Flowable<DocsNativeCategoryCreateGroupTeamServerBean>

    /**
     * The reply is a single item of the nested type used in the group file-list bean, not a whole
     * page.
     */
    @POST("api/v1/nativedoc/folders")
    fun createFolder(@Body req: DocsNativeCreateFolderReq): Flowable<DocsNativeCategoryGroupTeamServerBean.DocsNativeCategoryGroupTeamItemServerBean>

    /**
     * driveId is non-null here, so drive_id is always sent alongside the group id in the path.
     */
    @GET("api/v1/nativedoc/groups/{groupId}/admins")
    fun fetchAdminAndCreator(
        @Path("groupId") groupId: Long,
        @Query("drive_id") driveId: String
    ): Flowable<DocsNativeCategoryInviteNoPermissionServerBean>

    /**
     * Same path and drive_id pattern as fetchAdminAndCreator, but against the members resource.
     */
    @GET("api/v1/nativedoc/groups/{groupId}/members")
    fun fetchContactMember(
        @Path("groupId") groupId: Long,
        @Query("drive_id") driveId: String
    ): Flowable<DocsNativeCategoryInviteMemberServerBean>

    /**
     * {"allow_select_all_dept_members_to_group": true/false}
     */
    @GET("api/v1/nativedoc/groups/invite/setting")
    fun fetchInviteCanSelectDepartment(): Flowable<Map<String, Boolean>>

    /**
     * Uses all three binding kinds in one call: the group id in the path, drive_id in the query
     * and the invite request as the body.
     */
    @POST("api/v1/nativedoc/groups/{groupId}/members")
    fun addMemberOrDepartment(
        @Path("groupId") groupId: Long,
        @Query("drive_id") driveId: String,
        @Body req: DocsNativeCategoryInviteMemberReq
    ): Flowable<DocsNativeCategoryInviteMemberJoinServerBean>

    /**
     * Reads the invite details for one group; both inputs are required.
     */
    @GET("api/v1/nativedoc/groups/{groupId}/invite")
    fun fetchGroupInviteInfo(
        @Path("groupId") groupId: Long,
        @Query("drive_id") driveId: String
    ): Flowable<DocsNativeCategoryInviteGroupInfoServerBean>

    /**
     * Reads one group's settings with the same required groupId and driveId pair.
     */
    @GET("api/v1/nativedoc/groups/{groupId}/setting")
    fun fetchGroupSetting(
        @Path("groupId") groupId: Long,
        @Query("drive_id") driveId: String
    ): Flowable<DocsNativeCategoryGroupSettingServerBean>

    /**
     * 标签
     */
    @GET("api/v1/nativedoc/tags")
    fun fetchLabelList(
        @Query("offset") offset: Int,
        @Query("count") count: Int
    ): Flowable<DocsNativeLabelListServerBean>

    /**
     * The new tag's fields travel in a string map, and the reply is a single item of the tag-list
     * bean type.
     */
    @POST("api/v1/nativedoc/tags")
    fun createLabel(@Body body: Map<String, String>): Flowable<DocsNativeLabelListServerBean.DocsLabelItemServerBean>

    /**
     * The tag id goes in the path and the changes in a map body; the reply is the updated single
     * tag item.
     */
    @PUT("api/v1/nativedoc/tags/{tagId}")
    fun renameLabel(
        @Path("tagId") tagId: Long,
        @Body body: Map<String, String>
    ): Flowable<DocsNativeLabelListServerBean.DocsLabelItemServerBean>

    @DELETE("api/v1/nativedoc/tags/{tagId}")
    fun deleteLabel(@Path("tagId") tagId: Long): Flowable<Map<String, String>>

    /**
     * Files under a tag page by offset and count, like fetchLabelList, not by page_token.
     */
    @GET("api/v1/nativedoc/tags/{tagId}/files")
    fun fetchLabelFileList(
        @Path("tagId") tagId: Long,
        @Query("offset") offset: Int,
        @Query("count") count: Int
    ): Flowable<DocsNativeLabelFileListServerBean>

    /**
     * 新建文件
     */
    @POST("api/v1/nativedoc/files")
    fun createFile(@Body req: DocsNativeCreateFileReq): Flowable<DocsNativeCreateFileWrapperBean>

    /**
     * 分享
     */
    @GET("api/v1/nativedoc/links/shares")
    fun fetchShareList(
        @Query("offset") offset: String,
        @Query("count") count: Int,
        @Query("founder") founder: Int,
        @Query("filter") nextFilter: String,
        @Query("order_by") orderBy: String,
        @Query("order") order: String,
        @Query("with_link") withLink: Boolean
    ): Flowable<DocsNativeShareServerBean>

    /**
     * Creates a share link from the request object and parses the reply as
     * DocsNativeShareCreateBean.
     */
    @POST("api/v1/nativedoc/links")
    fun createFileShare(@Body req: DocsNativeCreateShareReq): Flowable<DocsNativeShareCreateBean>

    /**
     * sid is nullable in Kotlin, but Retrofit throws IllegalArgumentException for a null path
     * value, so callers must supply a real sid.
     */
    @GET("api/v1/nativedoc/links/{sid}/collaborators")
    fun fetchCooperator(
        @Path("sid") sid: String?,
        @Query("offset") offset: Int
    ): Flowable<DocsNativeShareCooperatorListBean>

    /**
     * The same null rule applies to sid here; groupId and the non-null driveId travel as query
     * values.
     */
    @GET("api/v1/nativedoc/links/{sid}/members")
    fun fetchCooperatorMemberUserId(
        @Path("sid") sid: String?,
        @Query("group_id") groupId: Long,
        @Query("drive_id") driveId: String
    ): Flowable<DocsNativeShareCooperatorMemberBean>

    /**
     * {"count": n}
     */
    @GET("api/v1/nativedoc/links/{sid}/collaborators/count")
    fun fetchCooperatorNum(@Path("sid") sid: String?): Flowable<Map<String, Int>>

    /**
     * The reply uses the collaborator list bean, the same type that fetchCooperator pages through.
     */
    @POST("api/v1/nativedoc/links/collaborators")
    fun addCooperatorPermission(@Body req: DocsNativeShareAddCooperatorPermissionReq): Flowable<DocsNativeShareCooperatorListBean>

    /**
     * Changing a collaborator's permission is a PUT with the request object as body and a string
     * map as the reply.
     */
    @PUT("api/v1/nativedoc/links/collaborators")
    fun updateCooperatorPermission(@Body req: DocsNativeShareCooperatorUpdatePermissionReq): Flowable<Map<String, String>>

    @HTTP(method = "DELETE", path = "api/v1/nativedoc/links/collaborators", hasBody = true)
    fun removeCooperatorPermission(@Body req: DocsNativeShareCooperatorRemovePermissionReq): Flowable<Map<String, String>>

    /**
     * 图片预览
     */
    @GET("api/v1/nativedoc/files/{fileId}/image")
    fun fetchDocImageDetailInfo(
        @Path("fileId") fileId: Long,
        @Query("sid") sid: String,
        @Query("drive_id") driveId: String
    ): Flowable<DocsNativeImagePreviewServerBean.DocsNativeImagePreviewDetailServerBean>

    /**
     * maxEdge is sent as max_edge. Unlike fetchDocImageDetailInfo, no sid is passed.
     */
    @GET("api/v1/nativedoc/files/{fileId}/thumbnail")
    fun fetchDocImageThumbnailInfo(
        @Path("fileId") fileId: Long,
        @Query("drive_id") driveId: String,
        @Query("max_edge") maxEdge: Long
    ): Flowable<DocsNativeImagePreviewServerBean.DocsNativeImagePreviewThumbnailServerBean>

    /**
     * Wrapping the body in Response keeps the status code and headers; with the RxJava adapter a
     * non-2xx reply is emitted as a Response instead of an error.
     */
    @POST("api/v1/nativedoc/groups/permission/apply")
    fun applyImagePreviewPermissionInGroup(@Body req: DocsNativeApplyImagePreviewPermissionInGroupReq): Flowable<Response<ResponseBody>>

    /**
     * A bare ResponseBody turns a non-2xx reply into an error, and on success the caller gets the
     * raw body, which it must read and close.
     */
    @POST("api/v1/nativedoc/links/permission/apply")
    fun applyImagePreviewPermissionNotInGroup(@Body req: DocsNativeApplyImagePreviewPermissionNotInGroupReq): Flowable<ResponseBody>

    /**
     * 搜索
     */
    @GET("api/v1/nativedoc/search")
    fun searchFiles(@QueryMap param: Map<String, @JvmSuppressWildcards Any>): Flowable<DocsNativeSearchContentFilterServerBean.DocsNativeSearchListServerBean>

    /**
     * privilegeIds 为逗号分隔的能力 id，返回能力 id -> 是否有权限
     */
    @GET("api/v1/nativedoc/user/privilege")
    fun queryPrivilege(@Query("privilege_ids") privilegeIds: String): Flowable<Map<String, Boolean>>
}
