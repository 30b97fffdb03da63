/*
 * Answers the page's getUserInfo call, which needs the "userinfo" scope. It reads the logged-in
 * user's id from LoginDataCache and queries UserService for it. The first returned user is mapped
 * into a GetUserInfoCbParam and sent back with "success". An empty response yields error 1043102.
 * A network or server failure is passed to JsapiUtil.doServerApiError. Each outcome reaches the
 * callback exactly once, from inside the asynchronous result.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.user

import com.velberia.kim.sdk.webapp.api.UserService
import com.velberia.kim.sdk.webapp.api.model.UsersResp
import com.velberia.kim.sdk.webapp.jsapi.JsapiUtil
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.user.param.GetUserInfoCbParam
import com.norvavio.processor.annotation.BridgeMethod
import com.norvavio.processor.annotation.NativeBridge
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.BaseBridge
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

@NativeBridge
class UserBridge(bridgeable: Bridgeable) : BaseBridge(bridgeable) {

    @BridgeMethod(name = "getUserInfo", scopes = ["userinfo"])
    fun getUserInfo(callback: Callback<Any>) {
        // The same id string is used for the request and echoed back as xzUserId.
        val xzUserId = LoginDataCache.getUserId().toString()
        WWebServiceManager.getService(UserService::class.java).getUserInfo(xzUserId).subscribe(object : WResult.Callback<UsersResp> {
            override fun onSuccess(result: UsersResp) {
                // A null list and an empty list are both treated as an error, even though the
                // request itself succeeded.
                if (result.users != null && result.users!!.isNotEmpty())  {
                    // 只查一个人
                    val userInfo = result.users!![0]
                    // Missing text fields become "" so that every field in the payload is a
                    // non-null string. The ids corpId and userId are sent in their toString form.
                    val param = GetUserInfoCbParam(
                        GetUserInfoCbParam.UserInfo(
                            name = userInfo.name ?: "",
                            avatar = userInfo.avatar ?: "",
                            phone = userInfo.phone ?: "",
                            corpId = userInfo.corpId.toString(),
                            corpUserId = userInfo.corpUserId ?: "",
                            userId = userInfo.userId.toString(),
                            thirdUnionId = userInfo.thirdUnionId ?: "",
                            xzUserId = xzUserId
                        )
                    )
                    callback.call("success", param)
                } else {
                    val error = Error()
                    // This fixed code separates "request succeeded but no user" from failures that
                    // go through onFailure.
                    error.errno = "1043102"
                    error.msg = "Server api error"
                    error.log = "Get user info is success, but data is empty"
                    callback.error(error)
                }
            }

            override fun onFailure(error: WCommonError) {
                // Transport and server errors are mapped by the shared helper instead of building
                // an Error here.
                JsapiUtil.doServerApiError(error, callback)
            }
        })
    }
}
