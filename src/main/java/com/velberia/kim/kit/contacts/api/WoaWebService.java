/*
 * Declares the Retrofit endpoints for the contacts kit: user status and contact lookups,
 * organisation and department browsing, group and recent-chat lists, external contact applications
 * and invite codes, chat creation, message forwarding, and sending files, app cards and task cards
 * into chats. One shared instance from WWebServiceManager serves every caller, and each method
 * maps its arguments to path segments, query parameters, headers or a request body and returns a
 * WResult. Calls made on behalf of a company pass its id in the Virtual-Identity-Token header.
 * Lists page in several ways: a cursor such as next_id, next_seq or max_seq, count with offset,
 * limit with offset, or page with count. The two users overloads differ only in repeating the
 * status query, which Retrofit sends as two status parameters.
 */
package com.velberia.kim.kit.contacts.api;

import com.velberia.kim.kit.contacts.api.model.ChatExistResult;
import com.velberia.kim.kit.contacts.api.model.CompanyUidDecodeBody;
import com.velberia.kim.kit.contacts.api.model.CompanyUidDecodeResult;
import com.velberia.kim.kit.contacts.api.model.GroupChatCreateInfo;
import com.velberia.kim.kit.contacts.api.model.GroupsResp;
import com.velberia.kim.kit.contacts.model.AbsResponse;
import com.velberia.kim.kit.contacts.model.ApproveContactReqParam;
import com.velberia.kim.kit.contacts.model.AssociateGroupNodeResult;
import com.velberia.kim.kit.contacts.model.AssociateGroupResult;
import com.velberia.kim.kit.contacts.model.Companies;
import com.velberia.kim.kit.contacts.model.CompanyInviteInfoResult;
import com.velberia.kim.kit.contacts.model.Contact;
import com.velberia.kim.kit.contacts.model.ContactApplyResult;
import com.velberia.kim.kit.contacts.model.ContactExternalResult;
import com.velberia.kim.kit.contacts.model.ContactUserStatus;
import com.velberia.kim.kit.contacts.model.Contacts;
import com.velberia.kim.kit.contacts.model.DepartmentInfos;
import com.velberia.kim.kit.contacts.model.DepartmentUsers;
import com.velberia.kim.kit.contacts.model.GetMultiTenantSwitchResult;
import com.velberia.kim.kit.contacts.model.InviteLinkResult;
import com.velberia.kim.kit.contacts.model.InviteTeamMemberAllowResult;
import com.velberia.kim.kit.contacts.model.InviterInfoResult;
import com.velberia.kim.kit.contacts.model.Levels;
import com.velberia.kim.kit.contacts.model.MemberCount;
import com.velberia.kim.kit.contacts.model.RelateOrganizeSourceRequestType;
import com.velberia.kim.kit.contacts.model.RootLevelViewResult;
import com.velberia.kim.kit.contacts.model.SelfResult;
import com.velberia.kim.kit.contacts.model.UserDirectDepartmentInfo;
import com.velberia.kim.kit.contacts.model.Users;
import com.velberia.kim.kit.contacts.share.api.model.ChatCreateResponse;
import com.velberia.kim.kit.contacts.share.api.model.ChatList;
import com.velberia.kim.kit.contacts.share.api.model.TodoModel;
import com.velberia.kim.kit.contacts.share.api.model.YunModel;
import com.velberia.kim.kit.contacts.share.bean.AppCardMsgRsp;
import com.velberia.kim.kit.contacts.share.bean.AppCardReq;
import com.velberia.kim.kit.contacts.share.bean.ForwardBatchResult;
import com.norvavio.woa.sdk.login.CommonWebServiceConfig;
import com.norvavio.woa.sdk.net.WResult;
import com.norvavio.woa.sdk.net.WWebService;
import com.norvavio.woa.sdk.net.WWebServiceManager;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Carries the same service name and config class as ContactsService.
 */
@WWebService(config = CommonWebServiceConfig.class, name = "woa")
public interface WoaWebService {
    /**
     * Role codes are kept as strings; getGroupList likewise takes its roles filter as a single
     * String query value.
     */
    String ROLE_OWNER = "1";//群主
    String ROLE_MANAGER = "10";//管理员
    String ROLE_MEMBER = "0";//成员
    String VIRTUAL_IDENTITY_TOKEN = "Virtual-Identity-Token";

    /**
     * Implicitly static final, so it is fetched once on interface initialisation and shared by all
     * callers.
     */
    WoaWebService INSTANCE = WWebServiceManager.getService(WoaWebService.class);

    /**
     * 查询用户状态
     * @param uids:逗号拼接的多个uid，或者单个uid
     */
    @GET("api/v1/users/status")
    WResult<List<ContactUserStatus>> checkUserStatus(@Query("userids") String uids);

    /**
     * Department ids are sent as one dept_ids string rather than a list, while the company id is a
     * path segment.
     */
    @GET("api/v1/3rd/plussvr/{companyId}/department/infos")
    WResult<DepartmentInfos> departmentInfos(
            @Path("companyId") long companyId,
            @Query("dept_ids") String deptIds
    );

    @GET("api/v1/3rd/drive/companies")
    WResult<Companies> getCompanies();

    /**
     * The company id travels in the Virtual-Identity-Token header and the lookup criteria go in
     * the POST body; createGroupChat and the three forwarding calls below pass their company id
     * the same way.
     */
    @POST("api/v1/joined/chats")
    WResult<ChatExistResult> findExistChat(@Header(VIRTUAL_IDENTITY_TOKEN) String virtualCompanyId, @Body ChatExistResult.ChatExistReq requestBody);

    /**
     * 查询用户直属部门等相关信息
     */
    @GET("api/v1/contacts/{user_id}/dept")
    WResult<UserDirectDepartmentInfo> findUserDirectDepartment(@Path("user_id") long userId);

    /**
     * 创建群聊
     */
    @POST("api/v1/chats")
    WResult<ChatCreateResponse> createGroupChat(
            @Header(VIRTUAL_IDENTITY_TOKEN) String companyId,
            @Body GroupChatCreateInfo requestBody
    );

    /**
     * 合并转发
     */
    @POST("api/v1/messages/batch/forward/merge")
    WResult<ForwardBatchResult> batchForwardMerge(
            @Header(VIRTUAL_IDENTITY_TOKEN) String companyId,
            @Query("from_chatid") long fromChatId,
            @Query("msgids") String msgIds,
            @Query("userids") String userIds,
            @Query("chatids") String chatIds
    );
    /**
     * 合并转发
     * @param atMessageSeq 从该消息id开始往后转发
     */
    @POST("api/v2/messages/batch/forward/merge/onebyone")
    WResult<ForwardBatchResult> batchForwardMergeOneByOne(
            @Header(VIRTUAL_IDENTITY_TOKEN) String companyId,
            @Query("from_chatid") long fromChatId,
            @Query("from_msgid") long atMessageSeq,
            @Query("msgids") String msgIds,
            @Query("userids") String userIds,
            @Query("chatids") String chatIds
    );

    /**
     * 逐条转发
     */
    @POST("api/v2/messages/batch/forward/onebyone")
    WResult<ForwardBatchResult> batchForwardOneByOne(
            @Header(VIRTUAL_IDENTITY_TOKEN) String companyId,
            @Query("from_chatid") long fromChatId,
            @Query("msgids") String msgIds,
            @Query("userids") String userIds,
            @Query("chatids") String chatIds
    );

    /**
     * 创建群可以添加成员（并排序）的部门列表
     */
    @GET("api/v1/company/partners")
    WResult<AssociateGroupResult> getAssociateGroups(
            @Query("next_id") String nextId,
            @Query("limit") int size,
            @RelateOrganizeSourceRequestType @Query("source") int source
    );

    /**
     * 用于首页沟通-联系人-组织列表
     */
    @GET("api/v1/company/partners/view")
    WResult<RootLevelViewResult> getRootLevelView();

    /**
     * 创建群可以添加成员（并排序）的部门中的成员列表
     *
     * @param type 节点类型
     */
    @GET("api/v1/company/{comp_uid}/depts/{dept_id}/organization")
    WResult<AssociateGroupNodeResult> getAssociateGroupNodes(
            @Path("comp_uid") String compUid,
            @Path("dept_id") String deptId,
            @Query("next_id") String nextId,
            @Query("type") int type,
            @Query("limit") int size
    );

    /**
     * 获取扩展联系人列表
     *
     * @return 数据
     */
    @GET("api/v1/extcontacts")
    WResult<ContactExternalResult> getExternalContacts(
            @Query("count") int count,
            @Query("offset") long offset,
            @Query("corpid") Long corpId
    );

    /**
     * 获取外部联系人
     */
    @GET("api/v1/company/contacts")
    WResult<ContactExternalResult> getV7ExternalContacts(
            @Query("count") int count,
            @Query("offset") long offset
    );

    /**
     * 获取扩展联系人申请列表
     */
    @GET("api/v1/extcontacts/applications")
    WResult<ContactApplyResult> getContactApplys(
            @Query("count") int count,
            @Query("offset") long ts
    );

    /**
     * 审批扩展联系人
     */
    @PUT("api/v1/extcontacts/applies/{apply_id}")
    WResult<AbsResponse> approveContactApply(@Path("apply_id") long applyId, @Body ApproveContactReqParam requestBody);

    /**
     * 按条件查询server配置
     */
    @GET("api/v1/serverdesc")
    WResult<GetMultiTenantSwitchResult> getMultiTenantSwitch();

    /**
     * 生成扩展联系人邀请码
     */
    @POST("api/v1/extcontacts/invitations")
    WResult<InviteLinkResult> genInviteLink();

    /**
     * 重置扩展联系人邀请码
     */
    @PUT("api/v1/extcontacts/invitations/{invite_code}")
    WResult<InviteLinkResult> resetInviteLink(@Path("invite_code") String invitecode);

    /**
     * 查询是否允许团队成员邀请扩展联系人
     */
    @GET("/api/v1/companies/invite_allow")
    WResult<InviteTeamMemberAllowResult> isAllowInviteTeamMember();

    /**
     * 获取扩展联系人邀请码信息
     */
    @GET("api/v1/extcontacts/relation/{invite_code}")
    WResult<InviterInfoResult> getInviterInfo(@Path("invite_code") String invitecode);


    /**
     * Pages by a next_seq cursor plus count instead of an offset; the roles filter is a single
     * string query value.
     */
    @GET("api/v1/chats/mine")
    WResult<GroupsResp> getGroupList(@Query("next_seq") long nextSeq, @Query("count") int count, @Query("roles") String roles);

    /**
     * 获取单聊群id
     */
    @GET("api/v1/user/p2p/chats")
    WResult<ChatList> getUserChat(
            @Header(VIRTUAL_IDENTITY_TOKEN) String companyId,
            @Query("user_ids") String charList
    );

    /**
     * 获取部门下成员
     */
    @GET("api/v1/3rd/plussvr/{companyId}/dept/users?display=1")
    WResult<Users> getUsers(
            @Path("companyId") long companyId,
            @Query("dept_id") String deptIds,
            @Query("page") int page,
            @Query("count") int count
    );

    /**
     * 按照级别获取部门列表
     */
    @GET("api/v1/3rd/plussvr/{companyId}/department/curlevel")
    WResult<Levels> getCurLevel(
            @Path("companyId") long companyId,
            @Query("comp_id") long compId,
            @Query("parent_id") String deptId
    );


    /**
     * 获取最近会话信息
     * chatType - 会话类型 0-全部；1-单聊；2-群聊；
     */
    @GET("api/v2/recent/contacts")
    WResult<Contacts> getRecentContacts(
            @Query("chat_type") int chatType,
            @Query("max_seq") long maxSeq,
            @Query("count") int count,
            @Query("with_dept") boolean withDeptName,
            @Query("has_stickied") boolean hasTop
    );

    /**
     * 获取最近会话信息
     */
    @kotlin.Deprecated(message = "发现已无用，即将删除")
    @GET("api/v1/recent/contacts")
    WResult<Contacts> getRecentContactsNoStick(
            @Query("chat_type") int chatType,
            @Query("max_seq") long maxSeq,
            @Query("count") int count,
            @Query("with_dept") boolean withDeptName
    );

    /**
     * 获取当前用户身份信息
     */
    @GET("api/v1/users/self?query=permissions")
    WResult<SelfResult> selfPermissions();

    /**
     * 发送文件（应用卡片-文件消息）
     */
    @POST("api/v1/files/chats")
    WResult<YunModel.Resp> sendFileFromYun(
            @Body YunModel.Req body
    );

    /**
     * 发送消息卡片给Client服务端
     */
    @POST("api/v1/linkwebpage/chats")
    WResult<AppCardMsgRsp> sendAppCard(
            @Body AppCardReq body
    );

    /**
     * 获取公司发送协作任务的卡片信息
     */
    @POST("api/v2/3rd/todos/{taskId}/send_chats")
    WResult<TodoModel.Rsp> sendTodo(
            @Path("taskId") long taskId,
            @Body TodoModel.Req body
    );

    /**
     * 获取部门下成员
     */
    @GET("api/v1/3rd/plussvr/u/companies/{companyId}/depts/{departmentId}/users")
    WResult<DepartmentUsers> users(
        @Path("companyId") long companyId,
        @Path("departmentId") long departmentId,
        @Query("limit") int limit,
        @Query("offset") int offset,
        @Query("next_comp_uid") long nextCompUid,
        @Query("with_total") boolean withTotal,
        @Query("recursive") boolean recursive,
        @Query("status") String status
    );

    /**
     * 获取部门下成员，可传两个状态
     */
    @GET("api/v1/3rd/plussvr/u/companies/{companyId}/depts/{departmentId}/users")
    WResult<DepartmentUsers> users(
            @Path("companyId") long companyId,
            @Path("departmentId") long departmentId,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("next_comp_uid") long nextCompUid,
            @Query("with_total") boolean withTotal,
            @Query("recursive") boolean recursive,
            @Query("status") String status,
            @Query("status") String status2
    );

    /**
     * 获取部门成员数量
     */
    @POST("api/v1/3rd/plussvr/u/companies/{companyId}/departments/member/count")
    WResult<MemberCount> memberCount(
            @Path("companyId") long companyId,
            @Body MemberCount.Request body
    );

    /**
     * companyUid解析
     */
    @POST("api/v1/open/apps/{appId}/ids/decode")
    WResult<CompanyUidDecodeResult> companyUidDecode(
            @Path("appId") String appId,
            @Body CompanyUidDecodeBody body
    );

    /**
     * Takes no parameters, so nothing in the request narrows which company's invite information is
     * returned.
     */
    @GET("api/v1/companies/invite")
    WResult<CompanyInviteInfoResult> getCompanyInviteInfo();

    /**
     * Same path and userids query as ContactsService.getContacts, but without the
     * use_new_status_enum=true flag, and it maps to the Contact model in the model package rather
     * than the one in api.model.
     */
    @GET("api/v2/contacts")
    WResult<Contact> getContacts(@Query("userids") String userIds);

}
