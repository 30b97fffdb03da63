/*
 * Exercises the native login page's server steps against a local TaskCenterServer's woa and
 * account services. Upgrade and Host supply the providers and login options that SdkUpgradeInit
 * and LoginEntrance need, and `loginPage` registers them before building LoginActivity. The test
 * first posts the account form as the login web view does, reading the session cookie straight
 * from the response. It then replays the pre-action and check-in requests through the kit's own
 * woa service client with that cookie set. Every Robolectric instance calls `server.use` as it is
 * built, so each test starts pointed at the same class-wide server.
 */
package localserver

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import androidx.appcompat.app.AppCompatActivity
import com.norvavio.woa.sdk.upgrade.api.SdkUpgradeInit
import com.norvavio.woa.sdk.upgrade.api.config.IInteractionProvider
import com.norvavio.woa.sdk.upgrade.api.config.IModuleInfoProvider
import com.norvavio.woa.sdk.upgrade.api.config.INetAuthInfoProvider
import com.norvavio.woa.sdk.upgrade.api.config.INotificationProvider
import com.norvavio.woa.sdk.upgrade.task.entity.Version
import com.norvavio.woa.sdk.upgrade.ui.UpgradeDialog
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import okhttp3.Interceptor
import android.content.Context
import android.os.Looper
import cn.norvavio.yunkit.model.session.Session
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.AgreementBodyType
import com.norvavio.woa.sdk.login.LoginEntrance
import com.norvavio.woa.sdk.login.LoginOperationCallback
import com.norvavio.woa.sdk.login.LoginResult
import com.norvavio.woa.sdk.login.Protocol
import com.norvavio.woa.sdk.login.R
import com.norvavio.woa.sdk.login.constant.LoginMode
import com.norvavio.woa.sdk.login.internal.LaunchHelper
import com.norvavio.woa.sdk.login.internal.LoginConstant
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.login.internal.api.RequestApiService
import com.norvavio.woa.sdk.login.internal.model.AgreementReportBody
import com.norvavio.woa.sdk.login.internal.model.CheckInResult
import com.norvavio.woa.sdk.login.internal.model.PreActionParam
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.norvavio.woa.sdk.login.ui.LoginActivity
import com.norvavio.woa.sdk.login.utils.BroadcastMsgUtil
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The kits' native login page (LoginActivity) against the local server's woa and account services: the account
 * page's login gives the web session, and the page's own steps (current user, pre_actions, checkin) end in its result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WoaLoginServerTest {
    /**
     * A single server serves the whole class. It is created once, stopped after the last test, and
     * the woa.server property is removed with it.
     */
    companion object {
        /** One server for the class: the service-entry table and the login constants keep its address for the process. */
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    /**
     * JUnit builds a new instance for each test, so `server.use` runs before every test, ahead of
     * any kit initialisation.
     */
    private val app = RuntimeEnvironment.getApplication().also { server.use(it) }
    /**
     * With redirects off, the Set-Cookie header of the login response is read before any redirect
     * is followed.
     */
    private val web = OkHttpClient.Builder().followRedirects(false).build()

    /** The app's upgrade settings: the login page asks the woa service for the newest version. */
    private object Upgrade : IModuleInfoProvider, INotificationProvider, INetAuthInfoProvider, IInteractionProvider {
        // The upgrade check stays enabled, but every dialog and auto-install question is answered
        // false and the notification and dialog hooks are empty.
        override fun logoResId() = 0
        override fun channelCode() = "taskcenter"
        override fun isUpgradeEnabled() = true
        override fun canShowForceDialog() = false
        override fun canShowDialog() = false
        override fun canAutoInstall() = false
        override fun showNotification(context: Context, notificationId: Int, title: String, content: String, pendingIntent: PendingIntent) {}
        override fun showProgressNotification(context: Context, notificationId: Int, rate: Int, max: Int, pendingIntent: PendingIntent) {}
        override fun cancelNotification(context: Context, notificationId: Int) {}
        // Empty cookies and client id are returned to the upgrade service's auth provider, and no
        // extra interceptors are added.
        override fun cookies() = ""
        override fun clientId() = ""
        override fun additionalInterceptors(): List<Interceptor> = emptyList()
        override fun exitApp() {}
        override fun scheduleUpgradeDialog(activity: AppCompatActivity, version: Version, apkFile: File, dialogPriority: Int, actions: UpgradeDialog.Actions) {}
    }

    /**
     * Phone and account login are on; SSO, WeChat and company login are off; phone is the default
     * mode.
     */
    private object Host : LoginOperationCallback {
        /**
         * One Protocol object is returned by every agreement and policy getter below.
         */
        private val protocol = Protocol("协议", "用户协议", "http://localhost/agreement", 1)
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
        override fun loginAgreementEnable() = false
        override fun eulaPolicyEnable() = false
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
        override fun defaultLoginMode() = LoginMode.PHONE
        /**
         * Returning null means no agreement report body is built for any agreement type.
         */
        override fun createAgreementReportBody(type: AgreementBodyType): AgreementReportBody? = null
    }

    /** Posts the account page's form as the login web view does; returns its wps_sid cookie, or null. */
    private fun webLogin(account: String, password: String): String? {
        // The form carries the real check-login address as cb, the same fields the login web view
        // posts.
        val form = FormBody.Builder().add("account", account).add("password", password)
            .add("cb", LoginConstant.getRealCheckLoginUrl()).build()
        val url = WpsServiceEntry.account().baseUrl() + LoginConstant.TO_ACCOUNT_LOGIN_ACTION
        // Each Set-Cookie header is cut at ';', the first one named wps_sid is taken, and its
        // prefix is removed. If no such cookie was set, as on a wrong password, the result is
        // null.
        web.newCall(Request.Builder().url(url).post(form).build()).execute().use { answer ->
            return answer.headers("Set-Cookie").map { it.substringBefore(';') }
                .firstOrNull { it.startsWith("wps_sid=") }?.removePrefix("wps_sid=")
        }
    }

    /** What LoginWebViewDialog broadcasts when the page has reached the check-login address with a session cookie. */
    private fun webLoginFinished(sid: String) {
        // Builds a session from the cookie value alone and broadcasts it under the login-success
        // action, encoded as a string.
        val session = Session.fromJson(JSONObject().put("wps_sid", sid))
        BroadcastMsgUtil.send("cn.norvavio.yun.login.LOGIN_SUCCESS", session.encodeToString())
    }

    /**
     * Each round idles the main looper, then checks `done`, sleeping 20 ms between rounds and
     * failing after 40 s.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    /**
     * The entry table, the login callback and the upgrade config are all set before the activity
     * is built. `setup()` then drives LoginActivity through create, start and resume.
     */
    private fun loginPage(): LoginActivity {
        WpsServiceEntry.init(app, EntryConfig())
        LoginEntrance.registerOperationCallback(Host)
        // The same Upgrade object fills all four provider roles.
        SdkUpgradeInit.init(SdkUpgradeInit.Config(Upgrade, Upgrade, Upgrade, Upgrade))
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    @Test
    fun theAccountPagesSessionPassesTheLoginStepsOfTheWoaService() {
        // The page is built for its initialisation effects. After it, the account service's base
        // URL must lie on the local server.
        loginPage()
        assertTrue(WpsServiceEntry.account().baseUrl().startsWith(server.woaServer))
        // A wrong password yields no session cookie, so `webLogin` returns null.
        assertNull(webLogin("lisi", "wrong"))
        val sid = webLogin("lisi", "ls123456")!!

        // the steps the login page takes with the session, through the kit's own woa service client
        val service = WWebServiceManager.getService(RequestApiService::class.java)
        // `setCookie` is given the full "wps_sid=<value>" pair, the same form the other tests
        // store.
        LoginDataCache.setCookie("wps_sid=$sid")
        // `execute()` runs the pre-action request synchronously on the test thread.
        val pre = service.loginPreAction(PreActionParam()).execute()
        assertEquals("ok", pre.body()!!.result)
        assertEquals(10002L, pre.body()!!.userId)
        // `blockingGet` runs on a worker thread while `get()` blocks the test until the body
        // arrives. `!!` fails on an empty body.
        val checkIn = Executors.newSingleThreadExecutor()
            .submit(Callable { WResultUtil.blockingGet(service.checkIn(CheckInResult.Rep(false))).body()!! }).get()
        // Check-in must report a signed-in user with the same user id as the pre-action, plus a
        // company id.
        assertTrue(checkIn.isLogin)
        assertEquals(10002L, checkIn.userId)
        assertEquals(8001L, checkIn.companyId)
    }
}
