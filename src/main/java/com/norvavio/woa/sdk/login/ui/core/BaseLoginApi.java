/*
 * Default third-party login: login immediately sends the caller to web login through
 * onGoWebViewLogin, and permission results are ignored.
 */
package com.norvavio.woa.sdk.login.ui.core;

import android.app.Activity;

/**
 * @desc: 登陆Api
 */
public class BaseLoginApi {

    public void login(Activity activity, Qing3rdLoginCallback callback) {
        callback.onGoWebViewLogin();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
