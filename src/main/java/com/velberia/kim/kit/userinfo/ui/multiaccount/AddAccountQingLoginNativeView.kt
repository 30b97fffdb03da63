/*
 * A login view for adding another account: it keeps the existing web cookies, opens the phone-code
 * or account login page in the web login helper under the add-account title, and when check-in
 * completes it switches locally to the new account. Both login entry points run inside onPreLogin
 * and return quietly when there is no network.
 */
package com.velberia.kim.kit.userinfo.ui.multiaccount

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import com.velberia.kim.kit.userinfo.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.internal.LoginConstant
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.login.internal.model.CheckInResult
import com.norvavio.woa.sdk.login.ui.core.impl.TwiceLoginCore
import com.norvavio.woa.sdk.login.ui.ivew.QingLoginNativeView
import com.norvavio.woa.sdk.login.utils.CheckUtil
import com.norvavio.woa.sdk.login.utils.StatWpsPlusUtil
import retrofit2.Response

class AddAccountQingLoginNativeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : QingLoginNativeView(context, attrs, defStyleAttr) {

    init {
        // 登录前不清除 cookie
        clearCookiesBeforeLogin = false
    }

    override fun oneLogin(view: View) {
        // Logs the cookies for the login domain before the page opens, so the log shows what the
        // web page will receive.
        WLog.debugLog("进入手机号登录页前网页cookie=${ CookieManager.getInstance().getCookie("https://.office.example/")}")
        onPreLogin {
            if (!CheckUtil.checkNetwork()) {
                return@onPreLogin
            }
            // The button is made clickable again before the web page opens.
            view.isClickable = true
            StatWpsPlusUtil.wpsPlusActivateClick("message")
            val mWebLoginHelper =
                (mLoginHelper.loginCore as TwiceLoginCore).mWebLoginHelper
            val url = mWebLoginHelper.getUrlWhitParameter("/v1" + LoginConstant.getAccountPhoneCodeLoginAction())
            mWebLoginHelper.doWebOpenUrl(url, WResourcesUtil.getString(R.string.userinfo_add_account),true,true,true,false)
        }
    }

    override fun accountLogin() {
        WLog.debugLog("进入账号登录页前网页cookie=${ CookieManager.getInstance().getCookie("https://.office.example/")}")
        onPreLogin {
            if (!CheckUtil.checkNetwork()) {
                return@onPreLogin
            }
            // Only the account path clears mSsoLogin; the phone-code path leaves it as it was.
            mSsoLogin = false
            val mWebLoginHelper =
                (mLoginHelper.loginCore as TwiceLoginCore).mWebLoginHelper
            val url = mWebLoginHelper.getUrlWhitParameter("/v1" + LoginConstant.getAccountLoginAction())
            // The flags match the phone-code call except the first, which is false here and true
            // there.
            mWebLoginHelper.doWebOpenUrl(
                url,
                WResourcesUtil.getString(R.string.userinfo_add_account),
                false,
                true,
                true,
                false,
            )
            StatWpsPlusUtil.wpsPlusActivateClick("account")
        }
    }

    override fun handleCheckinResult(
        response: Response<CheckInResult>, result: CheckInResult, cookie: String, loginType: String
    ) {
        // The add flow is marked finished before mActivity is checked, so it is marked even when
        // no switch starts.
        MultiAccountUtil.onAddNewAccountFinish(true)
        if (mActivity != null) {
            // 切换到新登录的账号
            MultiAccountUtil.startLocalToggleToNewAccount(
                result.userId,
                result.companyId,
                LoginDataCache.getSid(),
                LoginDataCache.getSids()
            )
        } else {
            WLog.log("获取不到MainActivity")
        }
    }
}
