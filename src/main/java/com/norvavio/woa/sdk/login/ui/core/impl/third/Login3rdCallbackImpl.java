/*
 * Carries a third-party login result back into a login core and picks the next request from the
 * From value fixed at construction. onGoWebViewLogin chooses a web path, onGoQingLogin sends the
 * received credentials to a verify task, and onLoginFinish hides all progress bars. Once the
 * weakly held core has been collected, every callback returns without acting. A collected dialog
 * is passed on to the tasks as null.
 */
package com.norvavio.woa.sdk.login.ui.core.impl.third;

import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.login.ui.core.ILoginCore;
import com.norvavio.woa.sdk.login.ui.core.Qing3rdLoginCallback;
import com.norvavio.woa.sdk.login.ui.dialog.TwiceVerifyDialog;
import com.norvavio.woa.sdk.login.ui.task.OauthVerifyTask;
import com.norvavio.woa.sdk.login.ui.task.Open3rdWebLoginByTwiceVerifyTask;
import com.norvavio.woa.sdk.login.ui.task.Open3rdWebLoginTask;
import com.norvavio.woa.sdk.login.ui.task.TwiceVerifyTask;
import com.norvavio.woa.sdk.login.ui.task.VerifyTask;

import java.lang.ref.WeakReference;

public class Login3rdCallbackImpl implements Qing3rdLoginCallback {
    private String mUType;
    private boolean mIsFromWeb;
    private String mSSID;
    /**
     * Weak because ThirdLoginHelper's singleton keeps the latest callback; a strong reference
     * would keep the core alive with it.
     */
    private WeakReference<ILoginCore> mLoginCoreRef;
    private WeakReference<TwiceVerifyDialog> mTwiceVerifyDialogRef;
    /**
     * Chooses the switch branch in both onGoWebViewLogin and onGoQingLogin.
     */
    private From mFrom;



    /**
     * Used by loginByThirdParty. mSSID and the dialog stay null.
     */
    public Login3rdCallbackImpl(String uType, boolean isFromWeb, ILoginCore loginCore, From from) {
        this.mUType = uType;
        this.mIsFromWeb = isFromWeb;
        this.mLoginCoreRef = new WeakReference<>(loginCore);
        this.mFrom = from;
    }

    /**
     * Sets neither mIsFromWeb nor mSSID, so they stay false and null.
     */
    public Login3rdCallbackImpl(String uType, ILoginCore loginCore, From from) {
        this.mUType = uType;
        this.mLoginCoreRef = new WeakReference<>(loginCore);
        this.mFrom = from;
    }

    /**
     * Takes an ssid but no dialog, so getTwiceVerifyDialog yields null.
     */
    public Login3rdCallbackImpl(String uType, String mSSID, ILoginCore loginCore, From from) {
        this.mUType = uType;
        this.mSSID = mSSID;
        this.mLoginCoreRef = new WeakReference<>(loginCore);
        this.mFrom = from;
    }

    /**
     * Used by verify3rd. It is the only constructor that keeps a dialog.
     */
    public Login3rdCallbackImpl(String uType, String ssid, ILoginCore loginCore, TwiceVerifyDialog twiceVerifyDialog, From from) {
        this.mUType = uType;
        this.mSSID = ssid;
        this.mLoginCoreRef = new WeakReference<>(loginCore);
        this.mTwiceVerifyDialogRef = new WeakReference<>(twiceVerifyDialog);
        this.mFrom = from;
    }

    /**
     * Null when no dialog was given or when it has been collected.
     */
    private TwiceVerifyDialog getTwiceVerifyDialog() {
        return mTwiceVerifyDialogRef == null ? null : mTwiceVerifyDialogRef.get();
    }

    @Override
    public void onLoginFinish() {
        WLog.log("LOGIN_LOGIC", "onLoginFinish");
        ILoginCore core = mLoginCoreRef.get();
        if (core == null) {
            return;
        }
        // Clears the broadcast wait screen, the dialog's bar and the web helper's bar through the
        // core.
        core.setAllProgressBarShow(false);
    }

    @Override
    public void onGoWebViewLogin() {
        WLog.log("LOGIN_LOGIC", "onGoWebViewLogin:mFrom=" + mFrom);
        ILoginCore core = mLoginCoreRef.get();
        if (core == null) {
            return;
        }
        switch (mFrom) {
            case verify3rd:
                new Open3rdWebLoginByTwiceVerifyTask(core, getTwiceVerifyDialog()).doPostExecute(mUType, mSSID);
                break;
            case loginByThirdParty:
                WLog.log("LOGIN_LOGIC", "loginByThirdParty：mIsFromWeb=" + mIsFromWeb);

                // When the login came from the web, resume the web OAuth flow. Otherwise open the
                // third-party web login with the type.
                if (mIsFromWeb) {
                    core.goWebOauthLogin();
                } else {
                    new Open3rdWebLoginTask(core).doPostExecute(mUType);
                }
                break;
            case oauthVerify:
                // Always resumes web OAuth, whatever mIsFromWeb holds.
                core.goWebOauthLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGoQingLogin(String type, String baseUId, String username, String token) {
        WLog.log("LOGIN_LOGIC", "onGoQingLogin：mFrom=" + mFrom);

        ILoginCore core = mLoginCoreRef.get();
        if (core == null) {
            return;
        }
        // Each branch passes type, baseUId, username, token in that order. verify3rd puts the ssid
        // in front, and loginByThirdParty puts "third_party_login" in front.
        switch (mFrom) {
            case verify3rd:
                new TwiceVerifyTask(core, getTwiceVerifyDialog()).doPostExecute(mSSID, type, baseUId, username, token);
                break;
            case loginByThirdParty:
                new VerifyTask(core).doPostExecute("third_party_login", type, baseUId, username, token);
                break;
            case oauthVerify:
                new OauthVerifyTask(core).doPostExecute(type, baseUId, username, token);
                break;
            default:
                break;
        }
    }

    /**
     * Tells the callbacks which flow created them.
     */
    public enum From {
        /**
         * 二次验证
         */
        verify3rd,
        /**
         * 第三方登录
         */
        loginByThirdParty,
        /**
         * 从第三方页面跳转
         */
        oauthVerify,
    }

}
