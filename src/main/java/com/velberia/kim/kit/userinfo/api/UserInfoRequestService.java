/*
 * Declares Retrofit endpoints for user profile, work status, timezone, multi-account, online
 * status and privilege calls. The interface is annotated with WWebService naming
 * CommonWebServiceConfig and "woa", and WWebServiceManager builds the implementation. Callers
 * reach the endpoints through INSTANCE. Every method except toggleAccount returns a WResult;
 * toggleAccount returns a plain Retrofit Call that the caller must execute or enqueue itself.
 */
package com.velberia.kim.kit.userinfo.api;

import com.velberia.kim.kit.api.GetWpsSidsResult;
import com.velberia.kim.kit.api.UidResult;
import com.velberia.kim.kit.userinfo.api.model.ApplyForPriBody;
import com.velberia.kim.kit.userinfo.api.model.ApproveContactReqParam;
import com.velberia.kim.kit.userinfo.api.model.CommonNetResp;
import com.velberia.kim.kit.userinfo.api.model.CompanyUidDecodeResp;
import com.velberia.kim.kit.userinfo.api.model.PhoneInfo;
import com.velberia.kim.kit.userinfo.api.model.QueryWorkStatusResult;
import com.velberia.kim.kit.userinfo.api.model.ReportTimezoneParams;
import com.velberia.kim.kit.userinfo.api.model.ShowTimezoneParam;
import com.velberia.kim.kit.userinfo.api.model.ShowTimezoneResp;
import com.velberia.kim.kit.userinfo.api.model.UpdateSettingOpt;
import com.velberia.kim.kit.userinfo.api.model.UpdateSummaryFieldBody;
import com.velberia.kim.kit.userinfo.api.model.UserPrivilegeBody;
import com.velberia.kim.kit.userinfo.api.model.UserSwitch;
import com.velberia.kim.kit.userinfo.api.model.UserSwitchBody;
import com.velberia.kim.kit.userinfo.extension.CompanyUidDecodeParams;
import com.velberia.kim.kit.userinfo.multiaccount.model.AccountListResult;
import com.velberia.kim.kit.userinfo.multiaccount.model.AddAccountReqBody;
import com.velberia.kim.kit.userinfo.multiaccount.model.LogoutAccountResult;
import com.velberia.kim.kit.userinfo.multiaccount.model.MultiAccountUnreadResult;
import com.velberia.kim.kit.userinfo.multiaccount.model.SelfResult;
import com.velberia.kim.kit.userinfo.multiaccount.model.ToggleAccountReqBody;
import com.velberia.kim.kit.userinfo.multiaccount.model.ToggleAccountResult;
import com.velberia.kim.kit.userinfo.service.UserOnlineStatus;
import com.velberia.kim.kit.userinfo.service.UserP2PPrivilege;
import com.velberia.kim.kit.userinfo.service.UserPrivilegeBatch;
import com.velberia.kim.kit.userinfo.service.model.UserInfo;
import com.velberia.kim.kit.userinfo.service.model.WorkStatus;
import com.velberia.kim.kit.userinfo.workstatus.WorkStatusErrorCodeMapper;
import com.norvavio.woa.sdk.browser.api.model.CommonResponse;
import com.norvavio.woa.sdk.login.CommonWebServiceConfig;
import com.norvavio.woa.sdk.login.internal.model.CommonResult;
import com.norvavio.woa.sdk.net.WErrorBinding;
import com.norvavio.woa.sdk.net.WNetLog;
import com.norvavio.woa.sdk.net.WResult;
import com.norvavio.woa.sdk.net.WWebService;
import com.norvavio.woa.sdk.net.WWebServiceManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 用户相关的一些 RESTful API 定义在这里
 */
@WWebService(config = CommonWebServiceConfig.class, name = "woa")
public interface UserInfoRequestService {
    /**
     * Interface fields are implicitly static final, so this one service object is created when the
     * interface is initialised and shared by every caller.
     */
    UserInfoRequestService INSTANCE = WWebServiceManager.getService(UserInfoRequestService.class);

    /**
     * Sends a POST with no parameters and no body. WNetLog marks this call and the three
     * multi-account calls toggleAccount, logoutAccount and logoutAllAccounts.
     */
    @POST("api/v1/3rd/account/api/v3/user/app_add_sessions")
    @WNetLog
    WResult<GetWpsSidsResult> getWpsSids();


    /**
     * The query string is fixed inside the path, so query=permissions is sent on every call.
     */
    @GET("api/v1/users/self?query=permissions")
    WResult<SelfResult> selfPermissions();

    /**
     * Overloaded by the next method: with no argument the self endpoint is hit, and with a string
     * the shared endpoint is queried.
     */
    @GET("api/v1/users/work_status/self")
    WResult<WorkStatus> getWorkStatus();

    /**
     * userIds is sent unchanged as the single param query value, so any joining of several ids
     * must happen before the call.
     */
    @GET("api/v1/users/work_status")
    WResult<QueryWorkStatusResult> getWorkStatus(@Query("param") String userIds);


    /**
     * 设置自己的工作状态
     *
     * @param workStatus 新状态
     * @return 结果
     */
    @WErrorBinding(mapper = WorkStatusErrorCodeMapper.class)
    @PUT("api/v1/users/self_work_status")
    WResult<CommonNetResp> setWorkStatus(@Body WorkStatus workStatus);

    @GET("api/v2/contacts")
    WResult<UserInfo> getContacts(@Query("userids") String userIds);


    /**
     * corpId is a boxed Long, so passing null makes Retrofit omit corp_id, while userId is
     * primitive and is always sent.
     */
    @GET("api/v1/users/sync_setting")
    WResult<UserSwitch> getUserSwitch(@Query("corp_id") Long corpId, @Query("user_id") long userId, @Query("fields") String fields);

    /**
     * Shares the sync_setting path with getUserSwitch; GET reads and this PUT writes.
     */
    @PUT("api/v1/users/sync_setting")
    WResult<CommonNetResp> setUserSwitch(@Body UserSwitchBody userSwitch);

    @POST("api/v1/users/timezone")
    WResult<CommonResult> reportDeviceTimezone(@Body ReportTimezoneParams params);

    @GET("api/v1/users/show_timezone")
    WResult<ShowTimezoneResp> getShowTimezone();

    /**
     * Same response type as the no-argument overload, but the target user id fills the path
     * segment instead of querying the caller's own setting.
     */
    @GET("api/v1/users/show_timezone/{userid}")
    WResult<ShowTimezoneResp> getShowTimezone(@Path("userid") String userId);


    @POST("api/v1/users/show_timezone")
    WResult<CommonResult> setShowTimezone(@Body ShowTimezoneParam params);


    @GET("api/v1/usermapping/wpsuid")
    WResult<UidResult> getWpsUid(@Query("woa_uid") String woaUid);



    /**
     * ===================== 多账号 =====================
     */
    /**
     * 获取当前登录多账号列表
     *
     * @return 登录的多账号列表信息
     */
    @GET("api/v1/3rd/account/api/v3/mine/app_users")
    WResult<AccountListResult> getToggleAccountList();

    /**
     * 获取多账号的会话未读信息
     *
     * @return unread数量
     */
    @GET("api/v1/recent/chats/unread")
    WResult<MultiAccountUnreadResult> getMultiAccountChatUnread(@Query("type") Integer type);

    /**
     * 切换账号（登录）
     *
     * @param body 入参
     * @return 切换结果
     */
    @POST("api/v1/3rd/account/api/v3/login/app_change_login")
    @WNetLog
    Call<ToggleAccountResult> toggleAccount(@Body ToggleAccountReqBody body);

    /**
     * 退出某个账号的应用登录
     *
     * @param body 参数
     * @return 退出结果
     */
    @POST("api/v1/3rd/account/api/v3/mine/app_del_login")
    @WNetLog
    WResult<LogoutAccountResult> logoutAccount(@Body AddAccountReqBody body);


    /**
     * 退出全部 3rd 登录
     *
     * @return WResult<CommonResponse>
     */
    @POST("api/v1/3rd/account/api/v3/mine/app_logout")
    @WNetLog
    WResult<CommonResponse> logoutAllAccounts();

    /*
        =====================================
          用户在线状态与权限相关
        =====================================
     */

    @GET("api/v1/online_status")
    WResult<List<UserOnlineStatus>> getUserOnlineStatus(@Query("userids") String userIds);

    /**
     * Batch variant: the ids travel in the POST body, while getUserPrivileges below handles one
     * user through the path.
     */
    @POST("api/v2/users/privileges")
    WResult<UserPrivilegeBatch> batchGetUserPrivileges(@Body UserPrivilegeBody userPrivilegeBody);


    @GET("api/v2/users/privileges/{userid}")
    WResult<UserP2PPrivilege> getUserPrivileges(@Path(value = "userid") String userId);

    @PUT(value = "api/v2/users/privileges/applychat")
    WResult<CommonResult> applyForChatPrivileges(@Body ApplyForPriBody body);

    /**
     * applyId fills the path segment and the decision travels in the body, so both are needed for
     * the single PUT.
     */
    @PUT("api/v1/extcontacts/applies/{apply_id}")
    WResult<CommonResult> approveContactApply(@Path("apply_id") long applyId, @Body ApproveContactReqParam body);

    /**
     * 解码企业UID
     *
     * @param appId  应用ID
     * @param params 解码参数
     * @return 解码结果
     */
    @POST("api/v1/open/apps/{appId}/ids/decode")
    WResult<CompanyUidDecodeResp> companyUidDecode(@Path("appId") String appId, @Body CompanyUidDecodeParams params);

    /**
     * Two query parameters are fixed in the path. The summary comes back as a raw String rather
     * than a parsed model, so parsing is left to the caller.
     */
    @GET("api/v2/users/summary/{userId}?use_new_status_enum=true&relation_version=1")
    WResult<String> getUserSummary(@Path(value = "userId") long userId);

    @POST("api/v1/self/callback/update")
    WResult<CommonNetResp> updateAvatarSuccessCallback();

    /**
     * The whole list forms the request body.
     */
    @PUT("api/v1/users/setting")
    WResult<CommonNetResp> updateSetting(@Body List<UpdateSettingOpt> opts);

    @GET("api/v2/users/phone/{userId}")
    WResult<PhoneInfo> fetchPhoneInfo(@Path("userId") long userId);

    @POST("api/v1/users/field_value")
    WResult<CommonNetResp> updateSummaryField(@Body UpdateSummaryFieldBody body);

}
