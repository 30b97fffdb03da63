/*
 * Routes a third-party login by platform name. "wechat" goes to a WechatApi that is created lazily
 * and then reused. ThirdLoginHelper forwards activity and permission results here.
 */
package com.norvavio.woa.sdk.login.ui.core.impl.third;

import android.app.Activity;
import android.content.Intent;

import com.norvavio.woa.sdk.login.ui.core.BaseLoginApi;
import com.norvavio.woa.sdk.login.ui.core.IQing3rdLogin;
import com.norvavio.woa.sdk.login.ui.core.Qing3rdLoginCallback;

public class Qing3rdLogin implements IQing3rdLogin {


    /**
     * Created on the first wechat login and kept for later ones on this instance.
     */
    private BaseLoginApi mWeChatApi;


    @Override
    public void login(Activity activity, String platform, final Qing3rdLoginCallback qing3rdLoginCallback) {

        // A switch on a String throws NullPointerException when platform is null.
        switch (platform) {
            case "qq":
                break;
            case "wechat":
                getWeChatApi().login(activity, qing3rdLoginCallback);
                break;
            case "dingtalk":
                break;
            default:

        }
    }


    @Override
    public void onQing3rdActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    private BaseLoginApi getWeChatApi() {
        if (mWeChatApi == null) {
            // Built only on first use, so no WeChat setup runs until a wechat login is requested.
            mWeChatApi = new WechatApi();
        }
        return mWeChatApi;
    }

}
