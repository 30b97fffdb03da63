/*
 * Runs the login flows and the second-step verification for one activity. Account, account-lookup,
 * SMS and verification calls each start a task bound to this core, and page openers go through the
 * web helper with "/v1" prepended. Third-party logins pass through the shared ThirdLoginHelper
 * with a Login3rdCallbackImpl that holds this core weakly and calls back into it later. mLoginType
 * remembers the last chosen entry for getLoginType. destroy releases the activity, dismisses the
 * dialog and tears down the helper, so a later third-party call would hand ThirdLoginHelper a null
 * activity.
 */
package com.norvavio.woa.sdk.login.ui.core.impl;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.norvavio.woa.sdk.login.R;
import com.norvavio.woa.sdk.login.internal.LoginConstant;
import com.norvavio.woa.sdk.login.ui.core.impl.third.Login3rdCallbackImpl;
import com.norvavio.woa.sdk.login.ui.core.impl.third.ThirdLoginHelper;
import com.norvavio.woa.sdk.login.ui.dialog.TwiceVerifyDialog;
import com.norvavio.woa.sdk.login.ui.task.GetAuthedUsersTask;
import com.norvavio.woa.sdk.login.ui.task.SendSmsTask;
import com.norvavio.woa.sdk.login.ui.task.SmsVerifyTask;
import com.norvavio.woa.sdk.login.ui.task.VerifyTask;
import com.norvavio.woa.sdk.login.utils.BroadcastMsgUtil;
import com.norvavio.woa.sdk.login.utils.CheckUtil;
import com.norvavio.woa.sdk.login.utils.TipUtil;

import java.util.Map;

public class TwiceLoginCore extends ILoginCoreImpl implements TwiceVerifyDialog.TwiceVerifyCallback {
    /*
     *登陆的类别 三种情况
     */

    private int mLoginType;
    /**
     * Values kept in mLoginType: loginByThirdParty sets 1, openAccountPhoneCodePageUrl sets 2,
     * openAccountLoginPageUrl sets 3.
     */
    public final static int THIRD_PARTY_LOGIN = 1;

    public final static int PHONE_LOGIN = 2;

    public final static int ACCOUNT_LOGIN = 3;



    /**
     * Checked for null before each use, so every path works without a dialog.
     */
    private TwiceVerifyDialog mTwiceVerifyDialog;

    public TwiceLoginCore(Activity activity) {
        super(activity);
        // A fresh core reports a third-party login until another entry point changes it.
        mLoginType = THIRD_PARTY_LOGIN;
    }

    /**
     * 帐号密码 登陆 请求VerifyTask
     * @param account
     * @param password
     */
    @Override
    public void login(String account, String password) {
        // Starts VerifyTask with the tag "account_login". Login3rdCallbackImpl starts the same
        // task with "third_party_login" followed by token fields.
        new VerifyTask(this).doPostExecute("account_login", account, password);
    }

    @Override
    public void loginByThirdParty(String uType, boolean isFromWeb) {
        // Set before the network check, so the type changes even when no login starts.
        mLoginType = THIRD_PARTY_LOGIN;
        // With no network this returns silently and starts no callback or task.
        if (!CheckUtil.checkNetwork()) {
            return;
        }
        // From.loginByThirdParty makes the callback either resume web OAuth or run
        // Open3rdWebLoginTask, or send the token to VerifyTask.
        Login3rdCallbackImpl login3rdCallback = new Login3rdCallbackImpl(uType, isFromWeb, this, Login3rdCallbackImpl.From.loginByThirdParty);
        // ThirdLoginHelper drops calls made within two seconds of its last accepted one.
        ThirdLoginHelper.getInstance().doLogin(mActivity, uType, login3rdCallback);
    }


    @Override
    public void openAccountLoginPageUrl() {
        mLoginType = ACCOUNT_LOGIN;
        // "/v1" is prepended to the action path. For example, a path "/login" would load
        // "/v1/login".
        mWebLoginHelper.doWebOpenUrlWhitParameter("/v1" + LoginConstant.getAccountLoginAction());
    }

    @Override
    public void openAccountPhoneCodePageUrl() {
        mLoginType = PHONE_LOGIN;
        mWebLoginHelper.doWebOpenUrlWhitParameter("/v1" + LoginConstant.getAccountPhoneCodeLoginAction());
    }


    @Override
    public void openSsoLoginPageUrl() {
        // Unlike the account and phone pages, this leaves mLoginType unchanged. The title is the
        // login_sso string formatted with the app name.
        mWebLoginHelper.doWebOpenUrlWhitParameter("/v1" + LoginConstant.getSsoLoginAction(),
                TipUtil.getFormatStringWithAppName(mActivity.getString(R.string.login_sso)), true, false, true);
    }

    @Override
    public void goWebOpenUrl(String url, boolean isFromWeb) {
        mWebLoginHelper.doWebOpenUrl(url, isFromWeb);
    }

    @Override
    public void goWebOpenUrlWhitParameter(String url, Map<String, String> parameter, boolean needReload) {
        mWebLoginHelper.doWebOpenUrlWhitParameter("/v1" + url, parameter, needReload);
    }

    @Override
    public void goWebOpenUrlWhitParameter(String url, Map<String, String> parameter, boolean needReload, boolean firtTitle, String title, boolean showRightClose, boolean showLeftClose) {
        mWebLoginHelper.doWebOpenUrlWhitParameter("/v1" + url, parameter, needReload, firtTitle, title, showRightClose, showLeftClose);
    }

    @Override
    public void goWebOauthLogin() {
        mWebLoginHelper.goWebOauthLogin();
    }


    @Override
    public void oauthVerifyCallback(String ret, String code) {
        mWebLoginHelper.oauthVerifyCallback(ret, code);
    }

    @Override
    public void setAllProgressBarShow(boolean show) {
        // Broadcasts the wait-screen state, then shows the same state on the verification dialog
        // when there is one, and on the web helper.
        BroadcastMsgUtil.send("cn.norvavio.yun.login.WAIT_SCREEN", show);
        if (mTwiceVerifyDialog != null) {
            mTwiceVerifyDialog.setProgressBarVisibility(show ? View.VISIBLE : View.GONE);
        }
        mWebLoginHelper.setProgressBar(show);
    }

    @Override
    public void destroy() {
        // Drops the activity reference first, so this core no longer holds it after teardown.
        mActivity = null;
        if (mTwiceVerifyDialog != null) {
            mTwiceVerifyDialog.dismiss();
            mTwiceVerifyDialog = null;
        }
        mWebLoginHelper.destroy();
    }


    /**
     * 发送短信，开始前请求SendSmsTask
     */
    @Override
    public void sendSms(String ssid, TwiceVerifyDialog twiceVerifyDialog) {
        // Both this core and the dialog go to SendSmsTask, which is started with the ssid.
        new SendSmsTask(this, twiceVerifyDialog).doPostExecute(ssid);
    }

    /**
     * 第三方二次登录，开始请求Login3rdCallbackImpl
     *
     * @param uType
     * @param ssid
     * @param twiceVerifyDialog
     */
    @Override
    public void verify3rd(String uType, String ssid, TwiceVerifyDialog twiceVerifyDialog) {
        // Unlike loginByThirdParty, this leaves mLoginType as it was.
        if (!CheckUtil.checkNetwork()) {
            return;
        }
        // From.verify3rd sends a web fallback to Open3rdWebLoginByTwiceVerifyTask and a token to
        // TwiceVerifyTask, both with this ssid and dialog.
        Login3rdCallbackImpl login3rdCallback = new Login3rdCallbackImpl(uType, ssid, this, twiceVerifyDialog, Login3rdCallbackImpl.From.verify3rd);
        ThirdLoginHelper.getInstance().doLogin(mActivity, uType, login3rdCallback);
    }

    @Override
    public void verifySms(String verifyCode, String ssid, String errInfo, TwiceVerifyDialog twiceVerifyDialog) {
        // The task receives errInfo, verifyCode, ssid, which is a different order from this
        // method's parameters.
        new SmsVerifyTask(this, twiceVerifyDialog).doPostExecute(errInfo, verifyCode, ssid);
    }


    /**
     * Not part of ILoginCore, so the host must forward configuration changes itself.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (mWebLoginHelper != null) {
            mWebLoginHelper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void login(String account) {
        // 使用邮箱或者手机号进行登陆，获取该用户的授权用户
        new GetAuthedUsersTask(this).doPostExecute(account);
    }

    @Override
    public int getLoginType() {
        // THIRD_PARTY_LOGIN unless an account or phone page was opened more recently.
        return mLoginType;
    }
}
