/*
 * Registers a host callback, registers a login launcher on an AppCompatActivity, launches it, and
 * checks that LoginActivity is started for result. The test then hands back a RESULT_OK intent
 * carrying a LoginResult under LaunchHelper.KEY_LOGIN_INFO. The launcher's callback must receive
 * exactly one result with user id 42. The host object answers every LoginOperationCallback
 * question with a fixed value.
 */
package com.norvavio.woa.sdk.login

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.norvavio.woa.sdk.login.constant.LoginMode
import com.norvavio.woa.sdk.login.internal.LaunchHelper
import com.norvavio.woa.sdk.login.internal.model.AgreementReportBody
import com.norvavio.woa.sdk.login.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The login entry: the registered launcher opens the native login page and hands its result back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginEntranceTest {

    /** What the host app hands in; only the page choice matters here. */
    private object Host : LoginOperationCallback {
        /**
         * One Protocol value is shared by every agreement and policy answer below; its strings are
         * used as given.
         */
        private val protocol = Protocol("协议", "用户协议", "http://localhost:8080/agreement", 1)
        override fun appPlatform() = "android"
        override fun grayScaleEnvRequestEnv() = ""
        override fun getProductFlavors() = ""
        override fun corpCode() = ""
        override fun appEulaAgreement() = protocol
        override fun appServiceUseAgreement() = protocol
        override fun appPrivacyPolicy() = protocol
        override fun openDebugInfo(context: Context) {}
        override fun isClusterAEnv() = false
        override fun isGrayScaleEnv() = false
        override fun uaForApp(activity: Activity) = ""
        override fun phoneLoginEnable() = true
        override fun loginAgreementEnable() = true
        override fun eulaPolicyEnable() = true
        override fun accountLoginEnable() = true
        override fun loginServiceAgreement() = protocol
        override fun loginPrivacyPolicy() = protocol
        override fun acceptPrivacyPolicy(accepted: Boolean) {}
        override fun ssoLoginEnable() = false
        override fun wechatLoginEnable() = false
        override fun directEnterPrivateLoginPage() = false
        override fun allowSSOAccountLogin() = false
        override fun companyLoginEnable() = false
        override fun allowUnsafeHttps() = false
        /**
         * Phone login is enabled and is the default mode, matching the PHONE mode in the result
         * handed back below.
         */
        override fun defaultLoginMode() = LoginMode.PHONE
        override fun createAgreementReportBody(type: AgreementBodyType): AgreementReportBody? = null
    }

    @Test
    fun launcherOpensTheLoginPageAndReturnsItsResult() {
        LoginEntrance.registerOperationCallback(Host)
        // The AppCompat theme is set before create, because an AppCompatActivity needs an
        // AppCompat theme when it is created.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        // the launcher is registered before the activity starts, as AndroidX asks
        val activity = controller.create().get()
        // Collects every callback result, so single() below also proves the callback ran exactly
        // once.
        val results = mutableListOf<LoginResult?>()
        val launcher = LoginEntrance.registerForLaunch(activity, object : ILoginResultCallback {
            override fun onResult(loginResult: LoginResult?) { results += loginResult }
        })
        controller.start().resume()

        launcher.launch()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, started.intent.component!!.className)

        val answer = LoginResult(true, LoginMode.PHONE, 42L, "wps_sid=abc", null, 7L, null)
        // receiveResult matches the result to the pending request by its intent, which routes it
        // through the registered launcher to the callback.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra(LaunchHelper.KEY_LOGIN_INFO, answer))
        assertEquals(42L, results.single()!!.userId)
    }
}
