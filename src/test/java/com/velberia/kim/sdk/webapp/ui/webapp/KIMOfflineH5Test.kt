package com.velberia.kim.sdk.webapp.ui.webapp

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.liulishuo.filedownloader.MessageSnapshotGate
import com.liulishuo.filedownloader.message.MessageSnapshotFlow
import com.liulishuo.filedownloader.services.FileDownloadService
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.sdk.webapp.nativeh5.KIMOfflineH5Activity
import com.velberia.kim.sdk.webapp.util.OfflineH5StoragePathUtil
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * A packaged (offline) app opened by its app link: its package (the local server's h5Packages, latest version) is
 * downloaded, checked against its MD5, installed, and its pages are served from the installed files.
 */
@RunWith(RobolectricTestRunner::class)
class KIMOfflineH5Test {
    companion object {
        private var running: TaskCenterServer? = null

        @BeforeClass
        @JvmStatic
        fun startTheServer() {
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

    @Before
    fun signIn() {
        running!!.use(app)
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val cookie = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setSid(cookie.removePrefix("wps_sid="))
        LoginDataCache.setCookie(cookie)
        KIM.getControl().autoLogin()
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // the file downloader hands its callbacks to the main thread 10 ms later
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** A request of the page for one of its files, as the web view makes it. */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /** Opens the packaged app by its app link, as a chat's link does; the offline page's web view once it loaded a page. */
    private fun openLibrary(): WebView {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        }.setup().get()

        UrlRouter.with(host).url("kim://chat.example/webapp?app_id=library").start()
        var started: Intent? = null
        waitFor { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        assertEquals(KIMOfflineH5Activity::class.java.name, started!!.component!!.className)

        val page = Robolectric.buildActivity(KIMOfflineH5Activity::class.java, started).create().start().get() // not shown: its window's animations never settle
        val web = views(page.window.decorView).filterIsInstance<WebView>().first()
        waitFor { shadowOf(web).lastLoadDataWithBaseURL != null }
        return web
    }

    @Test
    fun aPackagedAppsLinkDownloadsInstallsAndServesItsPackage() {
        // Robolectric runs no bound service itself: the package downloader gets the file downloader's own binder
        val service = Intent(app, FileDownloadService.SeparateProcessService::class.java)
        val binder = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java, service).create().get().onBind(service)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, service.component, binder)
        // both processes share this JVM: the service's handler took the process-wide message flow that the downloader's
        // tasks listen on (in a run it has its own process); the tasks' gate gets it back
        MessageSnapshotFlow.getImpl().setReceiver(MessageSnapshotGate())
        val web = openLibrary()
        // the latest version's page, on the app's home page as its base
        val loaded = shadowOf(web).lastLoadDataWithBaseURL
        assertEquals("https://library.app.example/", loaded.baseUrl)
        assertTrue(loaded.data, loaded.data.contains("馆藏检索与借阅"))
        // its script, asked for on the app's host, comes from the installed package
        val script = shadowOf(web).webViewClient.shouldInterceptRequest(web, request("https://library.app.example/js/app.js"))!!
        assertTrue(script.data.reader().readText().contains("（离线）"))
    }

    @Test
    fun aPackageLeftFromAnEarlierDownloadIsInstalledOverTheOldInstall() {
        // an earlier open downloaded version 1.1.0 but did not install it; the install before it is still there
        OkHttpClient().newCall(Request.Builder().url(running!!.url + "woa/v1/package/apps/library/versions/1.1.0/package").build()).execute()
            .use { OfflineH5StoragePathUtil.getPackageFile("library").writeBytes(it.body!!.bytes()) }
        val old = File(OfflineH5StoragePathUtil.getAppDirectory("library"), "old.js").apply { parentFile!!.mkdirs(); writeText("") }

        val loaded = shadowOf(openLibrary()).lastLoadDataWithBaseURL
        assertTrue(loaded.data, loaded.data.contains("馆藏检索") && !loaded.data.contains("与借阅"))
        assertFalse(old.exists())
    }
}
