package com.norvavio.woa.sdk.login.ui.core;

import android.app.Activity;
import android.content.Intent;

/**
 * Platform-level third-party login; the host Activity must forward its result and permission
 * callbacks here.
 */
public interface IQing3rdLogin {

    /**
     * 登陆第三方
     * @param activity
     * @param platform
     */
    void login(Activity activity, String platform, Qing3rdLoginCallback callback);

    /**
     * onActivityResult回调到这
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onQing3rdActivityResult(int requestCode, int resultCode, Intent data);


    /**
     * Activity的onRequestPermissionsResult回调到这里
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
