/*
 * Runs the private-deployment login against a local TaskCenterServer. The test sets the installed
 * version and the APP_ID and SECRET_KEY metadata, initialises the service entry, and registers a
 * host. It launches the login to start PrivzLoginActivity, then checks the first URL the web view
 * loads. It logs in over HTTP to get the session cookie and stores it for the account address.
 * Finally it lets the web client take over the check-login address. The page must finish with
 * RESULT_OK and a LoginResult, which the launcher's callback also receives.
 */
package com.norvavio.woa.sdk.login.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.AgreementBodyType
import com.norvavio.woa.sdk.login.ILoginResultCallback
import com.norvavio.woa.sdk.login.LoginEntrance
import com.norvavio.woa.sdk.login.LoginOperationCallback
import com.norvavio.woa.sdk.login.LoginResult
import com.norvavio.woa.sdk.login.Protocol
import com.norvavio.woa.sdk.login.R
import com.norvavio.woa.sdk.login.constant.LoginMode
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.login.internal.model.AgreementReportBody
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The private-deployment login, as the login launcher opens it when the host asks for it: the web page's
 * session cookie passes the woa service's pre_actions and checkin, and the page returns the login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivzLoginActivityTest {
    /**
     * One server is shared by every test in the class; the after-class hook stops it and clears
     * the woa.server system property.
     */
    companion object {
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    /**
     * Each test instance passes the Robolectric application to the shared server as soon as the
     * instance is created.
     */
    private val app = RuntimeEnvironment.getApplication().also { server.use(it) }

    /** The host's login settings: a private deployment goes straight to its web login page. */
    private object Host : LoginOperationCallback {
        private val protocol = Protocol("协议", "用户协议", "http://localhost/agreement", 1)
        override fun appPlatform() = "android"
        override fun grayScaleEnvRequestEnv() = ""
        override fun getProductFlavors() = ""
        /**
         * The corp code "edu" comes back as the code query parameter of the first URL the web view
         * loads.
         */
        override fun corpCode() = "edu"
        override fun appEulaAgreement() = protocol
        override fun appServiceUseAgreement() = protocol
        override fun appPrivacyPolicy() = protocol
        override fun openDebugInfo(context: Context) {}
        override fun isClusterAEnv() = false
        override fun isGrayScaleEnv() = false
        override fun uaForApp(activity: Activity) = ""
        override fun phoneLoginEnable() = false
        override fun loginAgreementEnable() = false
        override fun eulaPolicyEnable() = false
        override fun accountLoginEnable() = true
        override fun loginServiceAgreement() = protocol
        override fun loginPrivacyPolicy() = protocol
        override fun acceptPrivacyPolicy(accepted: Boolean) {}
        override fun ssoLoginEnable() = false
        override fun wechatLoginEnable() = false
        override fun directEnterPrivateLoginPage() = true
        override fun allowSSOAccountLogin() = false
        override fun companyLoginEnable() = false
        override fun allowUnsafeHttps() = false
        override fun defaultLoginMode() = LoginMode.PHONE
        override fun createAgreementReportBody(type: AgreementBodyType): AgreementReportBody? = null
    }

    /**
     * Polls on the test thread. Each pass idles the main looper so posted callbacks run, then
     * sleeps 20 ms. After 40 seconds without success the test fails.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    @Test
    fun theWebPagesSessionCookieLogsIn() {
        // the installed app's version and the host's account-SDK app id and key (its manifest meta-data)
        val installed = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        // Set before WpsServiceEntry.init and the launch, so any later read of this package info
        // sees them.
        installed.versionName = "1.0.0"
        installed.applicationInfo!!.metaData = Bundle().apply {
            putString("APP_ID", "taskcenter-test")
            putString("SECRET_KEY", "taskcenter-test-key")
        }
        WpsServiceEntry.init(app, EntryConfig())
        LoginEntrance.registerOperationCallback(Host)
        val results = mutableListOf<LoginResult?>()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val launcher = LoginEntrance.registerForLaunch(host.get(), object : ILoginResultCallback {
            override fun onResult(loginResult: LoginResult?) {
                results += loginResult
            }
        })
        host.start().resume()
        launcher.launch()

        val started = shadowOf(host.get()).nextStartedActivityForResult
        val page = Robolectric.buildActivity(PrivzLoginActivity::class.java, started.intent).setup().get()
        val web = page.findViewById<WebView>(R.id.webview)
        val checkLogin = WpsServiceEntry.woa().baseUrl() + "/checklogin"
        // The expected URL is the account base URL with cb set to the woa base URL plus
        // /checklogin, and code set to the corp code.
        assertEquals(WpsServiceEntry.account().baseUrl() + "?cb=$checkLogin&code=edu", shadowOf(web).lastLoadedUrl)

        // the user logs in on the account page, which sets the session cookie and goes back to the check-login address
        val form = FormBody.Builder().add("account", "lisi").add("password", "ls123456").add("cb", checkLogin).build()
        // Redirects are turned off so the Set-Cookie header of the login response itself can be
        // read. The session cookie's value is cut at the first ';' and its name prefix is removed.
        val sid = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
        // The cookie goes into CookieManager for the account address, where the web page would
        // have set it.
        CookieManager.getInstance().setCookie(WpsServiceEntry.account().baseUrl(), "wps_sid=$sid")
        // Calling shouldOverrideUrlLoading with the check-login address replays the page's
        // navigation. A true result means the client takes that address over instead of loading
        // it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, checkLogin))

        // The page finishes only after work that outlasts this call, so the test polls with
        // waitFor.
        waitFor { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val login = shadowOf(page).resultIntent.getParcelableExtra<LoginResult>("login_info")!!
        assertTrue(login.isLogin)
        // 10002 and 8001 are the ids the test expects for the posted account. The same user id
        // must also be held in LoginDataCache.
        assertEquals(10002L, login.userId)
        assertEquals(8001L, login.companyId)
        assertEquals(10002L, LoginDataCache.getUserId())
        // the launcher's caller gets the login back
        shadowOf(host.get()).receiveResult(started.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertEquals(10002L, results.single()!!.userId)
    }
}
