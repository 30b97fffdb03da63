/*
 * Declares the Retrofit endpoints the docs features call on the woa service: chat file lists and
 * removal, link-file share details, document roles and permissions, sending documents and
 * messages, cloud-document upload, download and star state, processed-message state and roaming
 * lists. Most methods return WResult. getDocsShareInfo, getDocsShareInfo2, getCardLinkInfo and
 * requestFileCloud instead return a Retrofit Call, which sends nothing until it is executed or
 * enqueued. Many methods take an assumerId that is sent as the VIRTUAL_IDENTITY_TOKEN header, and
 * where that parameter is nullable, Retrofit leaves the header out for null. getDocsMessage,
 * checkFileToCloud and commitFileId accept only a non-null value. Paging differs by endpoint:
 * getChatFiles uses count with next_seq, while getRoamingDoc and getUnprocessedMsgs use count with
 * offset.
 */
package com.velberia.kim.sdk.docs.api

import com.velberia.kim.api.docs.model.KDocsShareInfo
import com.velberia.kim.api.docs.model.NotesDataBean
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.docs.autocloud.model.CloudDocBody
import com.velberia.kim.sdk.docs.autocloud.model.CommitCloudBody
import com.velberia.kim.sdk.docs.autocloud.model.CommitCloudResult
import com.velberia.kim.sdk.docs.autocloud.model.SendCloudDocResponse
import com.velberia.kim.sdk.docs.autocloud.model.UploadFileCloudInfo
import com.velberia.kim.sdk.docs.autocloud.model.UploadFileCloudReqBody
import com.velberia.kim.sdk.docs.kit.model.ActionReq
import com.velberia.kim.sdk.docs.kit.model.ApplyRoleReq
import com.velberia.kim.sdk.docs.kit.model.DocsApplyRolesResp
import com.velberia.kim.sdk.docs.kit.model.DocsAuthListResp
import com.velberia.kim.sdk.docs.kit.model.DocsChatShareInfo
import com.velberia.kim.sdk.docs.kit.model.DocsMessageResp
import com.velberia.kim.sdk.docs.kit.model.DocsModel
import com.velberia.kim.sdk.docs.kit.model.DocsRoleReq
import com.velberia.kim.sdk.docs.kit.model.FilePreviewResult
import com.velberia.kim.sdk.docs.kit.model.Messages
import com.velberia.kim.sdk.docs.ksdoclib.ConfFPSdkBean
import com.velberia.kim.sdk.docs.model.ChatFilesBean
import com.velberia.kim.sdk.docs.model.DocPrivilegesResp
import com.velberia.kim.sdk.docs.model.DocRoamingResp
import com.velberia.kim.sdk.docs.model.DocsYunDocDownloadBean
import com.velberia.kim.sdk.docs.model.error.UpdateStarErrorMapper
import com.velberia.kim.sdk.docs.model.error.YunDocDownloadErrorMapper
import com.velberia.kim.sdk.docs.model.request.CreateDocParams
import com.velberia.kim.sdk.docs.model.request.DocStarMarkReq
import com.velberia.kim.sdk.docs.model.request.DocsMarkAllDocMessageProcessedReq
import com.velberia.kim.sdk.docs.model.response.ChatFileListServerBean
import com.velberia.kim.sdk.docs.model.response.CreateDocResp
import com.velberia.kim.sdk.docs.model.response.DocsMessagesPageServerBean
import com.velberia.kim.sdk.docs.model.temp.Contact
import com.velberia.kim.sdk.docs.viewmodel.DocsMoreViewModel
import com.norvavio.woa.lib.wui.recognize.YunModel
import com.norvavio.woa.lib.wui.recognize.serverregex.CardLinkInfoResult
import com.norvavio.woa.sdk.browser.model.FreeAuthUrl
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WErrorBinding
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths below have no leading slash, so Retrofit appends them to the client's base URL for this
 * woa registration and keeps any path the base already carries when that base ends in a slash.
 */
@WWebService(name = "woa", config = CommonWebServiceConfig::class)
interface WoaWebService {
    /**
     * 获取聊天中的所有文档
     */
    @GET("api/v1/mine/files")
    fun getChatFiles(
        @Query("count") count: Int, @Query("next_seq") nexSeq: Long
    ): WResult<ChatFilesBean>

    /**
     * chatId fills the path, while fileid and cid go into the query string. With a null assumerId
     * the request goes out without the identity header. Callers must also handle a null
     * DocsChatShareInfo inside the returned WResult.
     */
    @GET("api/v1/chats/{chatId}/file/permission")
    fun getDocsInfoInChat(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String?,
        @Path("chatId") chatId: Long,
        @Query("fileid") fileId: Long,
        @Query("cid") cid: Long
    ): WResult<DocsChatShareInfo?>

    /**
     * getYunShareInfo, getDocsShareInfo and getDocsShareInfo2 all GET the same linkfiles/{linkid}
     * path and differ only in the type the response is read into and how it is returned. This one
     * spells out the kit.model YunModel in full because the imported YunModel comes from a
     * different package, so the two YunFileContent types are distinct classes.
     */
    @GET("api/v1/linkfiles/{linkid}")
    fun getYunShareInfo(@Path("linkid") linkId: String): WResult<com.velberia.kim.sdk.docs.kit.model.YunModel.YunFileContent?>

    /**
     * Returns a Call whose body is read into the imported YunModel.YunFileContent. A Call instance
     * can be executed or enqueued only once, so a retry needs clone().
     */
    @GET("api/v1/linkfiles/{linkid}")
    fun getDocsShareInfo(@Path("linkid") linkId: String): Call<YunModel.YunFileContent>

    /**
     * Same request again, with the body read into KDocsShareInfo; the converter maps the one
     * response onto whichever type is declared, so the fields a caller gets depend on that class.
     */
    @GET("api/v1/linkfiles/{linkid}")
    fun getDocsShareInfo2(@Path("linkid") linkId: String): Call<KDocsShareInfo>

    /**
     * The converter writes the map as the request body, so each entry becomes a field with a
     * string value. An empty map still sends a body.
     */
    @POST("api/v1/linkinfo/card")
    fun getCardLinkInfo(@Body body: MutableMap<String, String>): Call<CardLinkInfoResult>

    /**
     * 获取发送消息的docs信息
     */
    @GET("api/v2/chats/{chatId}/files/summary")
    fun getDocsMessage(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Path("chatId") chatId: Long, @Query("msg_ids") msgId: String
    ): WResult<DocsMessageResp?>

    /**
     * 获取申请权限的角色
     * 对文档授权时，文档拥有者可配置可分配权限列表。
     */
    @GET("api/v2/chats/{chatId}/linkfiles/{linkId}/roles/authorizable")
    fun getAuthList(
        @Path("chatId") chatId: Long, @Path("linkId") linkId: String
    ): WResult<DocsAuthListResp?>


    /**
     * 对文档授权时，文档拥有者可配置可分配权限列表。
     */
    @GET("api/v2/chats/{chatId}/linkfiles/{linkId}/roles/apply")
    fun getApplyRoles(
        @Path("chatId") chatId: Long, @Path("linkId") linkId: String, @Query("with_approver") withApprover: Boolean? = true
    ): WResult<DocsApplyRolesResp?>

    /**
     * 发送文档
     */
    @POST("api/v1/chats/{chatId}/files")
    fun sendDocs(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String?,
        @Path("chatId") chatId: Long,
        @Body req: DocsModel.ReqChat?
    ): WResult<DocsModel.Resp?>


    /**
     * 新建文档
     */
    @POST("api/v1/drive/files/create_empty")
    fun createDocs(@Body createDocsParam: CreateDocParams?): WResult<CreateDocResp?>

    /**
     * 申请权限
     */
    @POST("api/v2/chats/{chatId}/linkfiles/{linkId}/role/apply")
    fun applyRole(
        @Path("chatId") chatId: Long,
        @Path("linkId") linkId: String,
        @Body req: ApplyRoleReq?
    ): WResult<CommonResult?>

    /**
     * 修改权限
     */
    @PUT("api/v1/chats/{chatId}/linkfiles/{linkId}")
    fun changePermission(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String?,
        @Path("chatId") chatId: Long,
        @Path("linkId") linkid: String,
        @Query("permission") permission: String,
        @Query("range") range: String,
        @Query("from_msg") fromMsgId: Long,
        @Body req: DocsModel.AddMemberReq?
    ): WResult<CommonResult?>

    /**
     * 添加联系人至云文档
     */
    @PUT("api/v1/chats/{chatId}/linkfiles/{linkId}/members")
    fun addMember2YunDocPerm(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String?,
        @Path("chatId") chatId: Long,
        @Path("linkId") linkId: String,
        @Body req: DocsModel.AddMemberReq?
    ): WResult<CommonResult?>

    /**
     * 修改发送人权限
     */
    @PUT("api/v2/chats/{chatId}/linkfiles/{linkId}/role")
    fun changeReceiverPermission(
        @Path("chatId") chatId: Long,
        @Path("linkId") linkid: String,
        @Body req: DocsRoleReq?
    ): WResult<CommonResult?>


    /**
     * 获取联系人详情
     */
    @GET("api/v2/contacts")
    fun getContacts(@Query("userids") userids: String?): WResult<Contact?>?

    @GET("api/v1/notes/{id}")
    fun getNoteInfo(@Path("id") id: String?): WResult<NotesDataBean?>

    /**
     * 获取文件预览链接
     */
    @GET("api/v1/chat/{chatid}/msg/{msgid}/preview")
    fun getFilePreviewUrl(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String?, @Path("chatid") chatId: Long, @Path("msgid") msgId: Long
    ): WResult<FilePreviewResult?>

    /**
     * chat_id, msg_id and key all travel as query parameters, with key URL-encoded by Retrofit.
     * The answer is read into a nullable ChatFileListServerBean.ResUrl.
     */
    @GET("api/v4/mime/download")
    fun getResUrl(
        @Query("chat_id") chatId: Long, @Query("msg_id") msgId: Long, @Query("key") key: String
    ): WResult<ChatFileListServerBean.ResUrl?>

    /**
     * 删除群文档
     */
    @DELETE("api/v1/mine/files/{fileId}")
    fun removeChatFile(@Path("fileId") fileId: Long): WResult<AbsResponse?>

    /**
     * 获取无界权限
     */
    @GET("api/v1/session/authcode/url")
    fun getFreeAuthUrl(@Query("cb") url: String?): WResult<FreeAuthUrl?>

    /**
     * 获取文档权限信息
     */
    @GET("api/v1/drive/privileges")
    fun getDocPrivileges(): WResult<DocPrivilegesResp?>

    /**
     * 获取漫游
     */
    @GET("api/v1/roaming")
    fun getRoamingDoc(
        @Query("count") count: Int,
        @Query("offset") offset: Int,
        @Query("without_sid") withoutSid: Boolean
    ): WResult<MutableList<DocRoamingResp?>?>

    /**
     * 获取发送消息
     */
    @GET("api/v1/chats/{chatId}/messages")
    fun getDocsInfo(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String?, @Path("chatId") chatId: Long, @Query("msg_ids") msgId: String
    ): WResult<Messages?>


    /**
     * 获取云文档下载链接
     */
    @GET("api/v1/clouddocs/download")
    fun acquireYunDocDownloadUrl(
        @Query("group_id") groupID: Long, @Query("file_id") fileID: Long
    ): WResult<DocsMoreViewModel.ResponseMsgData>

    /**
     * 获取云文档下载链接
     */
    @WErrorBinding(mapper = YunDocDownloadErrorMapper::class)
    @GET("api/v1/chats/{chatId}/clouddocs/download/{linkId}")
    fun getYunDocDownloadUrl(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String?, @Path("chatId") chatId: String?, @Path("linkId") linkId: String?
    ): WResult<DocsYunDocDownloadBean?>

    /**
     * 查询云文档星标状态
     */
    @GET("api/v1/drive/files/star")
    fun queryYunDocStar(@Query("fileids") fileId: String?): WResult<MutableMap<String?, String?>?>

    /**
     * 更新云文档星标状态
     */
    @WErrorBinding(mapper = UpdateStarErrorMapper::class)
    @POST("api/v1/drive/files/star")
    fun updateDocStarMark(@Body docStarMakeReq: DocStarMarkReq?): WResult<MutableMap<String?, String?>?>

    /**
     * 设置文档业务状态值
     */
    @POST("api/v1/docapp/chat/messages/operation/all")
    fun markAllDocMessageProcessed(@Body req: DocsMarkAllDocMessageProcessedReq?): WResult<AbsResponse>

    /**
     * 设置提及状态
     */
    @PUT("api/v1/docapp/chat/messages/operation?status=processed")
    fun markMsgAsProcessed(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String?, @Query("chat_id") chatId: Long, @Query("msg_id") msgId: Long
    ): WResult<CommonResult?>

    /**
     * 获取提及
     */
    @GET("api/v1/docapp/chat/messages/unprocess")
    fun getUnprocessedMsgs(
        @Query("chat_id") chatId: Long, @Query("offset") offset: Long, @Query("count") count: Long
    ): WResult<DocsMessagesPageServerBean?>

    /**
     * 保存云文档到云空间
     */
    @PUT("api/v1/chats/{chatid}/clouddocs/{fileid}")
    fun sendCloudDoc(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String?,
        @Path("chatid") chatId: Long,
        @Path("fileid") fieldId: Long,
        @Body body: CloudDocBody?
    ): WResult<SendCloudDocResponse?>

    /**
     * 获取文件上传云文档返回的URL
     */
    @PUT("api/v2/chats/{chatid}/clouddocs/upload")
    fun requestFileCloud(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String?, @Path("chatid") chatId: Long, @Body body: UploadFileCloudReqBody?
    ): Call<UploadFileCloudInfo?>


    /**
     * 手动同步此消息里的所有文件到云文档
     */
    @PUT("api/v2/chats/{chatid}/messages/{msgid}/upload")
    fun requestManuallyFileCloud(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String?,
        @Path("chatid") chatId: Long,
        @Path("msgid") msgId: Long,
        @Body body: UploadFileCloudReqBody?
    ): WResult<UploadFileCloudInfo>

    /**
     * 向指定会话发送消息
     */
    @POST("api/v1/chats/{chatId}/messages")
    fun sendMessage(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String?, @Path("chatId") chatId: Long, @Body body: Any?
    ): WResult<CommonResult?>?

    /**
     * 通知消息回执
     */
    @PUT("api/v1/chats/{chatId}/messages/{msgId}/actions")
    fun taskMsgAction(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String?, @Path("chatId") chatId: Long, @Path("msgId") msgId: Long, @Body actionReq: ActionReq
    ): WResult<CommonResult?>

    /**
     * 检查文件是否转云同步文档
     */
    @GET("api/v1/chats/{chatid}/messages/{msgid}/clouddocs/precheck")
    fun checkFileToCloud(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Path("chatid") chatId: Long,
        @Path("msgid") msgId: Long,
        @Query("file_name") file_name: String,
        @Query("size") size: Long,
        @Query("file_id") fileId: String,
        @Query("sha1") sha1: String,
        @Query("parent_id") parentId: Long,
        @Query("group_id") groupId: Long
    ): WResult<CommonResult?>


    /**
     * Shares the chats/{chatid}/messages/{msgid}/clouddocs prefix with the precheck GET of
     * checkFileToCloud, and like that call it requires a non-null assumerId. It posts a
     * CommitCloudBody and declares a non-null CommitCloudResult inside the WResult.
     */
    @POST("api/v1/chats/{chatid}/messages/{msgid}/clouddocs/update")
    fun commitFileId(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Path("chatid") chatid: Long,
        @Path("msgid") msgid: Long,
        @Body body: CommitCloudBody,
    ): WResult<CommitCloudResult>

    /**
     * Request and response both use the kit.model YunModel, written in full because the imported
     * YunModel is a different class.
     */
    @POST("api/v1/files/chats")
    fun sendFileFromYun(@Body req: com.velberia.kim.sdk.docs.kit.model.YunModel.Req?): WResult<com.velberia.kim.sdk.docs.kit.model.YunModel.Resp?>

    /**
     * 获取打开文档需要用到的配置
     */
    @GET("api/v1/conf/fpsdk")
    fun acquireConfFPSDK(): WResult<ConfFPSdkBean>
}
