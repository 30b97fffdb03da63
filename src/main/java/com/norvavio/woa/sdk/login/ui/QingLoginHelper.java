/*
 * A thin facade over an ILoginCore that is always a TwiceLoginCore built for the given activity.
 * Each login and page-opening method passes its arguments unchanged to that core. destroy calls
 * ThirdLoginHelper.destroy before destroying the core. Two static helpers cover turning off the
 * HTTP DNS setting of YunConfig.
 */
package com.norvavio.woa.sdk.login.ui;

import android.app.Activity;
import android.content.res.Configuration;

import cn.norvavio.yunkit.YunConfig;

import com.norvavio.woa.sdk.login.internal.SdkAgent;
import com.norvavio.woa.sdk.login.ui.core.ILoginCore;
import com.norvavio.woa.sdk.login.ui.core.impl.TwiceLoginCore;
import com.norvavio.woa.sdk.login.ui.core.impl.third.ThirdLoginHelper;

public class QingLoginHelper {
    private ILoginCore mLoginCore;

    public QingLoginHelper(Activity activity) {
        mLoginCore = new TwiceLoginCore(activity);
    }

    public void do3rdLogin(String loginThirdPartyType, boolean logined) {
        mLoginCore.loginByThirdParty(loginThirdPartyType, logined);
    }

    public void login(String account, String pwd) {
        mLoginCore.login(account, pwd);
    }

    public void openPageUrl(String url) {
        mLoginCore.openPageUrl(url);
    }

    public void openPageUrl(String url, String title, boolean hideBrowser, boolean hideBack,
                            boolean showMenu, boolean fullScreenInLandscape) {
        mLoginCore.openPageUrl(url, title, hideBrowser, hideBack, showMenu, fullScreenInLandscape);
    }

    public void openAccountLoginPageUrl() {
        mLoginCore.openAccountLoginPageUrl();
    }

    public void openAccountPhoneCodePageUrl() {
        mLoginCore.openAccountPhoneCodePageUrl();
    }

    public void login(String accauntPaaswordName) {
        mLoginCore.login(accauntPaaswordName);
    }

    public void openSsoLoginPageUrl() {
        mLoginCore.openSsoLoginPageUrl();
    }

    public void destroy() {
        ThirdLoginHelper.destroy();
        mLoginCore.destroy();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // mLoginCore is only ever assigned a TwiceLoginCore in the constructor, so this check
        // passes for every instance.
        if (mLoginCore instanceof TwiceLoginCore) {
            ((TwiceLoginCore) mLoginCore).onConfigurationChanged(newConfig);
        }
    }


    public static void cancelIPLogin() {
        // Turns off usehttpDnsServer on the shared YunConfig instance. It does not check
        // isCancelIPLoginEnable itself.
        YunConfig.instance().usehttpDnsServer = false;
    }

    /**
     * 是否可以取消IP调度服务，true 表示可以，false 表示不可以
     */
    public static boolean isCancelIPLoginEnable() {
        // True only when the app channel starts with "inner00".
        return SdkAgent.getAppChannel().startsWith("inner00");
    }

    public ILoginCore getLoginCore() {
        return mLoginCore;
    }
}
