/*
 * Opens a web app's page in the app's browser under Robolectric and calls its woa JavaScript
 * bridge directly, as the page's script would. Each test signs in as lisi and opens the page. It
 * then hands the signed config embedded in the page's HTML to the bridge's config method before
 * other calls. call reads each answer out of the last JavaScript the WebView was asked to
 * evaluate, matching it by callback name. The server is started once for the class, and its
 * address is published through the woa.server property before any test's setup runs.
 */
package localserver

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.norvavio.woa.sdk.browser.KimBrowser
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.JsBridge
import com.norvavio.woa.sdk.browser.ui.browser.KimBrowserActivity
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

/**
 * A web app's page in the app's browser calling the `woa` JS bridge that XzJsapiExtension registers: its signed
 * config, the user's info and an auth code that the app's own server takes once; and its share to the outside
 * messaging app (BusinessBridge -> WxShareUtils), refused while that app is not installed.
 */
@RunWith(RobolectricTestRunner::class)
class JsapiServerTest {
    companion object {
        private var running: TaskCenterServer? = null

        @BeforeClass
        @JvmStatic
        fun startTheServer() {
            // The property is set before any test runs and cleared in stop, so it holds only while
            // this class runs.
            running = TaskCenterServer().also { System.setProperty("woa.server", it.woaServer) }
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            running?.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val http = OkHttpClient.Builder().followRedirects(false).build()
    /**
     * Counts bridge calls to make callback names unique. JUnit makes a new instance for each test,
     * so it starts again at zero in every test.
     */
    private var calls = 0

    @Before
    fun signIn() {
        // Logs in as lisi with redirects off, so the login answer's own Set-Cookie is read. The
        // session is stored bare as the sid and whole as the cookie, both before the chat kit's
        // automatic login.
        running!!.use(app)
        val form = FormBody.Builder().add("account", "lisi").add("password", "ls123456").build()
        val cookie = http.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setSid(cookie.removePrefix("wps_sid="))
        LoginDataCache.setCookie(cookie)
        KIM.getControl().autoLogin()
        // Setup ends only when the chat kit knows lisi's uid, 10002.
        waitFor { KIMLoginDataCache.getBizUid() == "10002" }
    }

    /**
     * A plain GET on the test's own client, outside the browser; an answer without a body throws.
     */
    private fun fetch(url: String): String = http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    /**
     * Lazily yields the view and then every descendant, depth first, each parent before its
     * children.
     */
    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** The timetable app's page opened in the app's browser (as a link opens it), with its `woa` bridge and its signed config. */
    private fun openPage(): Triple<ShadowWebView, JsBridge, JsonObject> {
        // Robolectric does not launch the activity the browser asks for, so the browser activity
        // is built from the next intent the app started.
        KimBrowser.from(app).start(running!!.url + "webapp/timetable")
        val browser = Robolectric.buildActivity(KimBrowserActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // a plain-http address asks first; the user goes on
        shadowOf(Looper.getMainLooper()).idle()
        // Clicks the positive button of the latest dialog only if one is showing; with no dialog
        // the chain ends in null and nothing is clicked.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(com.norvavio.woa.lib.wui.R.id.tv_positive)?.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the first WebView anywhere under the activity's window decor.
        val web = shadowOf(views(browser.window.decorView).filterIsInstance<WebView>().first())
        // Fetches the loaded URL again over HTTP, because the shadow WebView only records what it
        // was asked to load. The regex's dot doesn't match newlines, so the config JSON must sit
        // on one line inside its script tag, or the !! throws.
        val config = Regex("<script type=\"application/json\" id=\"woa-config\">(.*?)</script>").find(fetch(web.lastLoadedUrl))!!.groupValues[1]
        // The bridge is the object the page registered under the name woa.
        return Triple(web, web.getJavascriptInterface("woa") as JsBridge, JsonParser.parseString(config).asJsonObject)
    }

    /** Calls the bridge as the page's script does (woa.invoke) and reads the answer it hands to WOA_Sdk.callback. */
    private fun call(web: ShadowWebView, bridge: JsBridge, method: String, params: JsonObject): JsonObject {
        // Each call gets its own callback name, for example cb2 for a test's second call. An older
        // answer still held as the last evaluated script is therefore never taken for this one.
        val name = "cb${++calls}"
        bridge.invoke(JsonObject().apply { addProperty("methodName", method); addProperty("callbackName", name); add("params", params) }.toString())
        var answer: JsonObject? = null
        waitFor {
            // Keeps only scripts wrapped as javascript:WOA_Sdk.callback('…') and strips that
            // wrapper. It then halves doubled backslashes so the payload parses as JSON, and
            // accepts it only if its callbackName matches.
            answer = web.lastEvaluatedJavascript?.takeIf { it.startsWith("javascript:WOA_Sdk.callback('") }
                ?.removePrefix("javascript:WOA_Sdk.callback('")?.removeSuffix("')")?.replace("\\\\", "\\")
                ?.let { JsonParser.parseString(it).asJsonObject }?.takeIf { it.get("callbackName").asString == name }
            answer != null
        }
        return answer!!
    }

    @Test
    fun aSignedPageGetsTheUserAndACodeItsServerTakesOnce() {
        val (web, bridge, config) = openPage()
        // The config as the page embeds it is accepted unchanged.
        assertEquals("success", call(web, bridge, "config", config)["status"].asString)

        val user = call(web, bridge, "getUserInfo", JsonObject()).getAsJsonObject("params").getAsJsonObject("userInfo")
        assertEquals("李四", user["name"].asString)
        assertEquals("10002", user["xzUserId"].asString)
        assertEquals("13800000002", user["phone"].asString)

        val scopes = JsonArray().apply { add("userinfo") }
        // Asks for the userinfo scope for app_id timetable; the answer's params carry the code.
        val access = call(web, bridge, "requestAccess", JsonObject().apply { addProperty("app_id", "timetable"); add("scope_list", scopes) })
        val code = access.getAsJsonObject("params")["code"].asString
        // the app's server takes the code once and knows the user by it
        assertTrue(fetch(running!!.url + "webapp/timetable?code=$code").contains("欢迎，李四"))
        // The same code fetched a second time gets the page's invalid-or-used message instead of
        // the greeting.
        assertTrue(fetch(running!!.url + "webapp/timetable?code=$code").contains("授权码无效或已使用"))
    }

    @Test
    fun aShareToTheMessagingAppIsRefusedWhileItIsNotInstalled() {
        // the app's id with the messaging platform, as the host's manifest meta-data gives it
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo
        (info.metaData ?: Bundle().also { info.metaData = it }).putString("WECHAT_APP_ID", "wx5f1c2b7a9d3e4f60")
        val (web, bridge, config) = openPage()
        assertEquals("success", call(web, bridge, "config", config)["status"].asString)

        // The channel object goes as a JSON string property, not as a nested object.
        val share = JsonObject().apply {
            addProperty("type", "text")
            add("channelType", JsonArray().apply { add("wx") })
            addProperty("channelObject", "{\"text\":\"本周课表已更新\"}")
        }
        // Refused with status fail, and the toast asks for the app to be installed first.
        assertEquals("fail", call(web, bridge, "shareMessage", share)["status"].asString)
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aConfigNotSignedForThePageIsRefused() {
        val (web, bridge, config) = openPage()
        // Changing nonceStr after the server signed the config leaves the signature not matching
        // the values sent.
        config.addProperty("nonceStr", "another")
        val answer = call(web, bridge, "config", config)
        assertEquals("fail", answer["status"].asString)
        assertEquals("InvalidSignature", answer.getAsJsonObject("params")["result"].asString)
    }
}
