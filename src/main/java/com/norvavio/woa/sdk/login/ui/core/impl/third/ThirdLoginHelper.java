/*
 * Process-wide entry point for third-party logins. doLogin throttles requests, remembers the
 * callback and hands off to Qing3rdLogin. Static hooks later deliver token, completion, activity
 * and permission results to that callback or login object. Each hook does nothing before
 * getInstance has first run or after destroy.
 */
package com.norvavio.woa.sdk.login.ui.core.impl.third;

import android.app.Activity;
import android.content.Intent;

import com.norvavio.woa.sdk.login.ui.core.IQing3rdLogin;
import com.norvavio.woa.sdk.login.ui.core.Qing3rdLoginCallback;

public class ThirdLoginHelper {

    private static ThirdLoginHelper mInstance;
    /**
     * Only the most recent doLogin's callback is kept, so results go to the latest login alone.
     */
    private Qing3rdLoginCallback mQing3rdLoginCallback;
    /**
     * Time of the last accepted doLogin. It starts at zero, so the first call always passes.
     */
    private long mLastTime = 0l;
    private IQing3rdLogin mQing3rdLogin;

    public static ThirdLoginHelper getInstance() {
        if (mInstance == null) {
            synchronized (ThirdLoginHelper.class) {
                if (mInstance == null) {
                    mInstance = new ThirdLoginHelper();
                }
            }
        }
        return mInstance;
    }

    private ThirdLoginHelper() {
        mQing3rdLogin = new Qing3rdLogin();
    }

    public void doLogin(Activity activity, String platform, final Qing3rdLoginCallback callback) {
        // Calls less than 2000 ms after the last accepted one are dropped with no callback. For
        // example, with the last call at 10000 ms, a call at 11500 gives 1500 < 2000 and returns.
        if (System.currentTimeMillis() - mLastTime < 2000) {
            return;
        }
        // Updated only for accepted calls, so dropped calls do not extend the window.
        mLastTime = System.currentTimeMillis();
        mQing3rdLoginCallback = callback;
        mQing3rdLogin.login(activity, platform, callback);
    }


    public static void onGetTokenBack(String accessToken, String openId, String expiresIn, String utype) {
        if (mInstance != null && mInstance.mQing3rdLoginCallback != null) {
            mInstance.mQing3rdLoginCallback.onGoQingLogin(accessToken, expiresIn, openId, utype);
        }
    }


    public static void onGetTokenFinish() {
        if (mInstance != null && mInstance.mQing3rdLoginCallback != null) {
            // Leads to hiding all progress bars through the core that the callback holds.
            mInstance.mQing3rdLoginCallback.onLoginFinish();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mInstance != null && mInstance.mQing3rdLogin != null) {
            mInstance.mQing3rdLogin.onQing3rdActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mInstance != null && mInstance.mQing3rdLogin != null) {
            mInstance.mQing3rdLogin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The next getInstance builds a fresh helper with a zero timestamp and a new Qing3rdLogin.
     */
    public static void destroy() {
        if (mInstance != null) {
            mInstance.mQing3rdLoginCallback = null;
            mInstance = null;
        }
    }

}
