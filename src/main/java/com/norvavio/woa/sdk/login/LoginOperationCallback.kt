/*
 * Contract the login module uses to query the host app. It covers environment, platform and flavor
 * strings, the EULA, service-use and privacy protocols, switches for each login method, and the
 * default login mode. It also builds agreement report bodies, receives the user's privacy choice
 * through acceptPrivacyPolicy, and can open debug information.
 */
package com.norvavio.woa.sdk.login

import android.app.Activity
import android.content.Context
import com.norvavio.woa.sdk.login.constant.LoginMode
import com.norvavio.woa.sdk.login.internal.model.AgreementReportBody

interface LoginOperationCallback{
    fun appPlatform(): String
    fun grayScaleEnvRequestEnv(): String
    fun getProductFlavors(): String
    fun corpCode(): String
    fun appEulaAgreement(): Protocol

    fun appServiceUseAgreement(): Protocol

    fun appPrivacyPolicy(): Protocol

    fun openDebugInfo(context: Context)

    fun isClusterAEnv(): Boolean
    fun isGrayScaleEnv(): Boolean
    fun uaForApp(activity: Activity): String

    fun phoneLoginEnable(): Boolean
    fun loginAgreementEnable(): Boolean
    fun eulaPolicyEnable(): Boolean
    fun accountLoginEnable(): Boolean
    fun loginServiceAgreement(): Protocol

    fun loginPrivacyPolicy(): Protocol

    fun acceptPrivacyPolicy(accepted: Boolean)

    fun ssoLoginEnable(): Boolean

    fun wechatLoginEnable(): Boolean

    fun directEnterPrivateLoginPage(): Boolean

    fun allowSSOAccountLogin(): Boolean

    fun companyLoginEnable(): Boolean

    fun allowUnsafeHttps(): Boolean

    /**
     * The returned string is constrained by the LoginMode annotation.
     */
    @LoginMode
    fun defaultLoginMode(): String

    /**
     * ntls请求使用的errquid
     */
    val xRequestSvr: String?
        get() = null


    /**
     * Called with one of the AgreementBodyType values; null is an allowed result.
     */
    fun createAgreementReportBody(type: AgreementBodyType): AgreementReportBody?
}
