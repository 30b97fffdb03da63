/*
 * Receives SDK callbacks after a WX authorization request and exchanges the returned code for an
 * openid and access token through the backend wxAccessToken call. On success the pair goes to
 * ThirdLoginHelper.onGetTokenBack as a "wechat" login. A non-OK auth response, a request failure
 * or a malformed reply calls ThirdLoginHelper.onGetTokenFinish instead. The activity finishes
 * right after dispatching any response, without waiting for the token request.
 */
package com.norvavio.woa.sdk.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvavio.woa.lib.utils.WToastUtil;
import com.norvavio.woa.sdk.login.internal.SdkAgent;
import com.norvavio.woa.sdk.login.internal.api.RequestApiService;
import com.norvavio.woa.sdk.login.ui.core.impl.third.ThirdLoginHelper;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;
import com.norvavio.woa.sdk.net.WWebServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WX WebLogin
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Recreated in onCreate and onNewIntent, and left null when no app id is configured.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no app id nothing is handled, and the activity stays open because finish is only
        // called from onResp.
        if(TextUtils.isEmpty(SdkAgent.getWechatAppId())){
            return;
        }

        api = WXAPIFactory.createWXAPI(this, SdkAgent.getWechatAppId(), true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery before it is handled.
        setIntent(intent);

        if(TextUtils.isEmpty(SdkAgent.getWechatAppId())){
            return;
        }

        api = WXAPIFactory.createWXAPI(this, SdkAgent.getWechatAppId(), true);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp resp) {
        if (BaseResp.ErrCode.ERR_OK == resp.errCode) {
            if (resp instanceof SendAuth.Resp) {
                Bundle bundle = new Bundle();
                // Round-trips the response through a Bundle to get a SendAuth.Resp whose code
                // field is then read.
                resp.toBundle(bundle);
                SendAuth.Resp authResp = new SendAuth.Resp(bundle);
                WWebServiceManager.getService(RequestApiService.class)
                        .wxAccessToken(authResp.code, getApplicationContext().getPackageName())
                        .subscribe(new WResult.Callback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    // optString does not throw on missing keys, so only JSON that
                                    // cannot be parsed reaches the catch.
                                    String openId = jsonObject.optString("openid");
                                    String accessToken = jsonObject.optString("access_token");
                                    ThirdLoginHelper.onGetTokenBack("wechat", openId, accessToken, null);
                                } catch (JSONException e) {
                                    ThirdLoginHelper.onGetTokenFinish();
                                }
                            }

                            @Override
                            public void onFailure(WCommonError error) {
                                // Shows the server error message, then releases ThirdLoginHelper's
                                // pending token request.
                                WToastUtil.show(error.getMsg());
                                ThirdLoginHelper.onGetTokenFinish();
                            }
                        });
            }
        } else {
            // Non-OK responses notify ThirdLoginHelper only when they are auth responses.
            if (resp instanceof SendAuth.Resp) {
                ThirdLoginHelper.onGetTokenFinish();
            }
        }
        // Runs for every response, including after subscribe, so the token callbacks must not
        // depend on this activity.
        finish();
    }
}
