package localserver

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.kit.model.ActionReq
import com.velberia.kim.sdk.docs.model.DocsNativeImagePreviewBean
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeImagePreviewViewModel
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.model.FreeAuthUrl
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The preview of an image in cloud docs, against the local server through the preview page's view model: its
 * thumbnail (a scaled copy of the stored image), the permission application of a user its link is not open to (as a
 * link's file, and as a group file under V7), approved by its creator from his doc assistant, and the page its link
 * opens in the browser (the preview's "open in browser", through its free-auth link). 7061 is zhangsan's 64x48 PNG.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocsImagesServerTest {

    companion object {
        /** One server for the class: the service-entry table keeps its address for the process. */
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    private val link get() = "${server.woaServer}/l/lk7061"
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Before
    fun start() {
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIM.init(app, "test-app", KIMInitConfig())
    }

    private fun loginAs(account: String, password: String) {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        LoginDataCache.setCookie(answer.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') })
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun <T> get(call: () -> WResult<T>): T = Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(call()) }).get()

    /** The preview page's view model, asked for 7061 by its link as the page asks (the thumbnail's edge given). */
    private fun preview(model: DocsNativeImagePreviewViewModel = DocsNativeImagePreviewViewModel(app, owner), edge: Long = 480): DocsNativeImagePreviewBean {
        var bean: DocsNativeImagePreviewBean? = null
        val d = model.docsNativeImagePreviewData.subscribe { bean = it }
        model.fetchDocsImagePreviewInfo(7061, "10001", edge, "", link)
        waitFor { bean != null }
        d.dispose()
        return bean!!
    }

    private fun apply(driveId: String): Boolean {
        val model = DocsNativeImagePreviewViewModel(app, owner)
        var applied = false
        model.docsNativeImagePreviewApplyPermissionData.subscribe { applied = it }
        model.applyImagePreviewPermission(driveId, 7061, -1, "lk7061")
        waitFor { applied }
        return applied
    }

    /** The newest application notice in zhangsan's doc assistant (chat 509). */
    private fun newestApplication() = get { WWebServiceManager.getService(WoaWebService::class.java).getUnprocessedMsgs(509, 0, 50) }!!
        .msgs!!.filter { it.type == 101 }.maxByOrNull { it.id }

    private fun fetch(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }

    @Test
    fun anImagesThumbnailIsAScaledCopyOfItsStoredImage() {
        loginAs("zhangsan", "zs123456")
        val image = preview(edge = 32)
        assertEquals("实验楼.png", image.fileName)
        val original = ImageIO.read(fetch(image.imageUrl).inputStream())
        val thumbnail = ImageIO.read(fetch(image.thumbnailUrl).inputStream())
        assertEquals(64 to 48, original.width to original.height)
        assertEquals(32 to 24, thumbnail.width to thumbnail.height)
        assertEquals(original.getRGB(0, 0), thumbnail.getRGB(0, 0))
    }

    @Test
    fun aUserTheLinkIsNotOpenToAppliesAndSeesTheImageOnceItsCreatorApproves() {
        loginAs("wangwu", "ww123456")
        assertEquals("permissionDenied", preview().errorInfo?.errorKey)
        assertTrue(apply(""))

        loginAs("zhangsan", "zs123456")
        val notice = newestApplication()!!
        assertTrue(notice.contentStr.contains("王五 申请《实验楼.png》的可编辑权限"))
        get { WWebServiceManager.getService(WoaWebService::class.java).taskMsgAction(null, 509, notice.id, ActionReq().apply { action = "approve" }) }

        loginAs("wangwu", "ww123456")
        val image = preview()
        assertEquals("实验楼.png" to 146L, image.fileName to image.fileSize)
        assertTrue(image.thumbnailUrl.isNotEmpty())
    }

    @Test
    fun underV7TheApplicationGoesAsAGroupFilesToItsCreator() {
        PrivateUtil.isV7 = true
        try {
            loginAs("lisi", "ls123456")
            assertTrue(apply("10001"))
        } finally {
            PrivateUtil.isV7 = false
        }
        loginAs("zhangsan", "zs123456")
        assertTrue(newestApplication()!!.contentStr.contains("李四 申请《实验楼.png》的可查看权限"))
    }

    @Test
    fun theLinkOpensTheImagesPageInTheBrowser() {
        loginAs("zhangsan", "zs123456")
        var answer: Any? = null
        WBrowser.docsCallback.getFreeAuthUrl(link)!!.subscribe(object : WResult.Callback<FreeAuthUrl> {
            override fun onSuccess(result: FreeAuthUrl) { answer = result }
            override fun onFailure(error: WCommonError) { answer = error }
        })
        waitFor { answer != null }
        // a browser of its own: signed in by the free-auth link, then on to the link's page
        val jar = mutableListOf<Cookie>()
        val browser = OkHttpClient.Builder().cookieJar(object : CookieJar {
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) { jar.addAll(cookies) }
            override fun loadForRequest(url: HttpUrl): List<Cookie> = jar.toList()
        }).build()
        val page = browser.newCall(Request.Builder().url((answer as FreeAuthUrl).url).build()).execute().use { it.request.url.toString() to it.body!!.string() }
        assertEquals(link, page.first)
        assertTrue(page.second.contains("<title>实验楼.png</title>") && page.second.contains("data:image/png;base64,"))
        // a browser not signed in is sent to the login page, which leads back to the link
        val login = OkHttpClient().newCall(Request.Builder().url(link).build()).execute().use { it.body!!.string() }
        assertTrue(login.contains("账号登录") && login.contains(link))
    }
}
