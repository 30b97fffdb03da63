package localserver

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.extension.msg.stick.StickService
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.velberia.kim.kit.ui.message.list.KMessageListView
import com.google.gson.JsonParser
import com.velberia.kim.sticker.R
import com.velberia.kim.sticker.service.ExpressionInfo
import com.velberia.kim.sticker.service.KIMISdkStickerService
import com.velberia.kim.sticker.ui.ExpressionPreviewActivity
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import java.time.Duration
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The message extensions in the signed-in app against the local server: a sticker of the server's packs shown in its
 * preview from the object store, and the hosts whose pages the app's browser gives the device-info cookies, which the
 * server lists (api/v1/domain_list: its own host) and the app asks for once the chat core connects; a message another
 * member pins, which the server pushes to the chat's open page (the favourites module's message-list hook).
 */
@RunWith(RobolectricTestRunner::class)
class MsgExtPagesTest {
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

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    private fun login(account: String, password: String): String {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        return OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
    }

    @Before
    fun signIn() {
        running!!.use(app)
        val sid = login("zhangsan", "zs123456")
        LoginDataCache.setSid(sid)
        LoginDataCache.setCookie("wps_sid=$sid")
        KIM.getControl().autoLogin()
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }
    }

    @Test
    fun aPackStickerOpenedInItsPreviewShowsItsImage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val info = ExpressionInfo(storeKey = "stickerpack/1/shoudao.png", type = "image/png", width = 120, height = 120, stickerName = "收到")
        KIM.getService().getLinkUpService(KIMISdkStickerService::class.java)!!.openExpressionPreview(activity, "", "501", "900002", info)

        val preview = Robolectric.buildActivity(ExpressionPreviewActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val photo = preview.findViewById<ImageView>(R.id.photoView)
        waitFor { photo.drawable != null }
    }

    @Test
    fun theConnectedAppKeepsTheServersOwnHostAsTheHostsOfItsDeviceInfoCookies() {
        // asked once the chat core connects (signIn); the browser matches each page's host against the kept list
        waitFor { WSharedPreferences.get("h5_white_list_name").getStringSet("h5_white_list_key", null) == setOf("localhost") }
    }

    @Test
    fun aMessagePinnedByAnotherMemberShowsPinnedInTheOpenChat() {
        waitFor { running!!.longConnection.online().contains("zhangsan") && KIMLoginDataCache.getAuthSessionId().isNotEmpty() }
        KitNavigator.openMessageList(app, "502", "教务处工作群", null, null)
        val chat = Robolectric.buildActivity(KIMMessageListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        fun list(v: View): KMessageListView? = v as? KMessageListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        waitFor { (list(chat.window.decorView)?.recyclerView?.adapter?.itemCount ?: 0) > 0 } // the page has loaded the chat and listens

        // lisi pins zhangsan's card on his own device
        val pin = Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v1/chats/502/favorites")
            .post("""{"msgid":"900010"}""".toRequestBody("application/json".toMediaType())).header("Cookie", "wps_sid=" + login("lisi", "ls123456")).build()
        val stickId = OkHttpClient().newCall(pin).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.get("id").asLong }
        val sticks = KIM.getService().getLinkUpService(StickService::class.java)!!
        waitFor { sticks.getMessageStickInfo("502", "900010").value?.stickId == stickId }
    }
}
