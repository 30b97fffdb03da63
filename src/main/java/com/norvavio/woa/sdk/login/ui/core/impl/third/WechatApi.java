/*
 * Starts a WeChat authorization request for the snsapi_userinfo scope through the WeChat Open SDK.
 * A missing app id, WeChat not being installed, or any exception all end with onLoginFinish, the
 * last two after a toast. When the request is sent, no callback runs here, and the outcome has to
 * be reported later from outside this method.
 */
package com.norvavio.woa.sdk.login.ui.core.impl.third;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvavio.woa.lib.utils.WExceptionUtils;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.login.R;
import com.norvavio.woa.sdk.login.internal.SdkAgent;
import com.norvavio.woa.sdk.login.ui.core.BaseLoginApi;
import com.norvavio.woa.sdk.login.ui.core.Qing3rdLoginCallback;

/**
 * @desc: 微信
 */
public class WechatApi extends BaseLoginApi {

    /**
     * Read once when the class loads. An empty value stops every WeChat login at the first check.
     */
    private static final String APP_ID = SdkAgent.getWechatAppId();


    @Override
    public void login(Activity activity, final Qing3rdLoginCallback loginCallback) {
        // Calls loginCallback before returning, so the caller's progress is cleared here.
        if(TextUtils.isEmpty(APP_ID)){
            WLog.log("LOGIN_LOGIC", "WechatAppId is empty");
            loginCallback.onLoginFinish();
            return;
        }
        try {
            // The third argument, true, asks the SDK to check the app signature.
            IWXAPI iwxApi = WXAPIFactory.createWXAPI(activity, APP_ID, true);

            // Registers the app id with WeChat before any request is sent.
            iwxApi.registerApp(APP_ID);

            // This is the only branch that leaves the callback uncalled.
            if (iwxApi.isWXAppInstalled()) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                iwxApi.sendReq(req);
            } else {
                WToastUtil.show(activity.getString(R.string.wpsyunsdk_login_please_install_wechat));
                // Ends the login so the caller's progress indicators are hidden.
                loginCallback.onLoginFinish();
            }

        } catch (Exception e) {
            // Any exception from the SDK calls is logged, shown as an unsupported-version toast,
            // and ends the login.
            WLog.debugErrorLog("login-WechatApi", WExceptionUtils.Companion.getStackTrace(e));
            WToastUtil.show(activity.getString(R.string.wpsyunsdk_login_current_version_cannot_support_wechat));
            loginCallback.onLoginFinish();
        }
    }


}
