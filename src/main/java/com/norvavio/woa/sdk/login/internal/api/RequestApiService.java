/*
 * Declares the login flow's HTTP endpoints as a Retrofit interface: token exchange, authorized and
 * login user lists, user selection, single sign-on config, pre-login actions, company creation and
 * joining, check-in and agreement reporting. The implementation is not written by hand. YunApi
 * gets it from WWebServiceManager.getService(RequestApiService.class) and calls methods on it.
 * Each endpoint's return type decides how its caller consumes it. WResult values are passed to
 * blockingGet in YunApi, while a Call still has to be executed or enqueued by whoever receives it.
 */
package com.norvavio.woa.sdk.login.internal.api;

import cn.norvavio.yunkit.model.account.AuthedUsers;
import cn.norvavio.yunkit.model.account.SelectUserResult;

import com.norvavio.woa.sdk.login.internal.RequestServiceConfig;
import com.norvavio.woa.sdk.login.internal.model.AgreementReportBody;
import com.norvavio.woa.sdk.login.internal.model.AuthedSelectUserParam;
import com.norvavio.woa.sdk.login.internal.model.CheckInResult;
import com.norvavio.woa.sdk.login.internal.model.CommonResult;
import com.norvavio.woa.sdk.login.internal.model.Crops;
import com.norvavio.woa.sdk.login.internal.model.CropsVerifyResult;
import com.norvavio.woa.sdk.login.internal.model.JoinCompanyParam;
import com.norvavio.woa.sdk.login.internal.model.LoginPreActionResult;
import com.norvavio.woa.sdk.login.internal.model.PreActionParam;
import com.norvavio.woa.sdk.login.internal.model.RspLoginUsers;
import com.norvavio.woa.sdk.login.internal.model.SingleSignOnTotal;
import com.norvavio.woa.sdk.login.internal.model.request.BindCompanySplashNewLoginReq;
import com.norvavio.woa.sdk.login.internal.model.response.BindCompanySplashNewLoginRsp;
import com.norvavio.woa.sdk.login.internal.model.response.BindCompanySplashServerRsp;
import com.norvavio.woa.sdk.net.WNetLog;
import com.norvavio.woa.sdk.net.WResult;
import com.norvavio.woa.sdk.net.WResult2;
import com.norvavio.woa.sdk.net.WWebService;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@WWebService(config = RequestServiceConfig.class, name = "woa")
public interface RequestApiService {

    /**
     * 换取 Token
     *
     * @param code
     * @param pkg
     * @return
     */
    @GET("api/v1/wx/access_token")
    WResult<String> wxAccessToken(@Query("code") String code, @Query("pkg") String pkg);

    /**
     * 查询已授权用户列表
     *
     * @param ssid
     * @return
     */
    @GET("api/v1/3rd/account/authed/users")
    WResult<AuthedUsers> getAuthedUsers(@Query("ssid") String ssid);

    /**
     * 选择已授权用户
     *
     * @return
     */
    @POST("api/v1/3rd/account/authed/select_user")
    WResult<SelectUserResult> selectUser(@Body AuthedSelectUserParam userParam);

    /**
     * 获取登录用户列表
     * @param ssid
     * @return
     */
    @GET("api/v1/3rd/account/login/users")
    WResult<RspLoginUsers> getLoginUsers(@Query("ssid") String ssid, @Query("separating_person_account") boolean separate_person_account);

    /**
     * 查询是否支持单点登录功能
     *
     * @return
     */
    @GET("api/v1/sso/config")
    WResult2<SingleSignOnTotal> checkIsSupportSingleSingOn();

    /**
     * 登录前操作接口
     *
     * @param request
     * @return
     */
    @WNetLog
    @POST("api/v1/login/pre_actions")
    Call<LoginPreActionResult> loginPreAction(@Body PreActionParam request);

    /**
     * 查询当前登录用户是否能够创建公司组织。
     * @return
     */
    @GET("api/v1/3rd/account/user/permissions/create_company")
    Flowable<BindCompanySplashServerRsp> queryCanCreateCompany();

    /**
     * 创建/登录的接口。
     * @param param
     * @return
     */
    @WNetLog
    @POST("api/v1/3rd/account/api/v3/login/app_add_login")
    Flowable<BindCompanySplashNewLoginRsp> appLoginUseCreateCompany(@Body BindCompanySplashNewLoginReq param);

    /**
     * 获取可以加入的企业列表
     *
     * @param ssid
     * @param token
     * @return
     */
    @GET("/api/v1/users/inactive_corps")
    WResult<List<Crops.Crop>> companyList(@Query("token") String ssid,
                                          @Query("code") String token);

    /**
     * 获取验证码
     *
     * @return
     */
    @GET("api/v1/users/corps/auth")
    WResult<CropsVerifyResult> getCropsVerifyCode(@Query("phone") String phone,
                                                  @Query("companyName") String companyName);

    /**
     * 加入企业
     *
     * @param cropsParam
     * @return
     */
    @POST("api/v1/users/corps")
    WResult<retrofit2.Response<CommonResult>> joinCompany(@Body JoinCompanyParam cropsParam);

    /**
     * 打卡接口
     *
     * @param body
     * @return
     */
    @WNetLog
    @POST("api/v2/checkin")
    WResult<retrofit2.Response<CheckInResult>> checkIn(@Body CheckInResult.Rep body);

    /**
     * 上报协议内容
     *
     * @param request
     * @return
     */
    @POST("api/v1/agreement/user")
    WResult<CommonResult> reportAgreement(@Body AgreementReportBody request);
}
