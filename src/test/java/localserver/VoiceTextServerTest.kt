package localserver

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.message.ext.p.message.api.WoaWebService
import com.velberia.kim.message.ext.p.message.audio.KVoiceToTextManager
import com.velberia.kim.message.ext.p.message.menu.voice.VoiceToTextMenuItem
import com.velberia.kim.message.ext.p.message.menu.voice.VoiceToTextMessageProcessor
import com.velberia.kim.message.ext.p.message.ui.list.adapter.KVoiceItemView
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResultUtil
import com.google.gson.JsonParser
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
 * A chat's voice message turned into text (the long-press menu's 转文字) against the local server: the
 * menu's action starts the task and, after the handler's wait, reads its result, which the kit keeps in its voice_text
 * table and shows under the voice cell; a message that is not a voice message is refused.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceTextServerTest {
    companion object {
        private var running: TaskCenterServer? = null

        /** Before the program starts: the kit's service-entry table takes the server's address at KIM.init. */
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
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    private fun login(account: String, password: String): String {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        return http.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
    }

    /** Waits, moving the main looper's clock a second a round (the handler reads the task's result after 15 s). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
    }

    private fun <T> offMain(call: () -> T): T = try {
        Executors.newSingleThreadExecutor().submit(Callable { call() }).get()
    } catch (e: ExecutionException) {
        throw e.cause!!
    }

    private fun <T : View> find(type: Class<T>, view: View): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(type, view.getChildAt(it)) }
        else -> null
    }

    @Before
    fun signIn() {
        running!!.use(app)
        val sid = login("zhangsan", "zs123456")
        LoginDataCache.setSid(sid)
        LoginDataCache.setCookie("wps_sid=$sid") // the kits' woa calls send it
        KIM.getControl().autoLogin()
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }
    }

    @Test
    fun aVoiceMessageIsTurnedIntoTextKeptAndShownUnderItsCell() {
        // lisi sends a 5-second voice into chat 501 (zhangsan's with him), as the kit sends one from his device
        val voice = """{"cid":"vt-voice","msg_type":"kim-voice","voice_msg":{"store_key":"vt-voice","format":"amr","codec":"amr","size":"4096","duration":"5"}}"""
        val msgId = http.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v3/chats/501/messages/create")
            .header("Cookie", "wps_sid=" + login("lisi", "ls123456")).post(voice.toRequestBody("application/json".toMediaType())).build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.get("msg_id").asString }
        KitNavigator.openMessageList(app, "501", "李四", null, null)
        val activity = Robolectric.buildActivity(KIMMessageListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<KIMMessageListFragment>().single()
        val list = fragment.getMessageListView()
        waitFor { list.getCurrentList().any { it.msgId == msgId } && find(KVoiceItemView::class.java, list) != null }
        // the long-press menu's 转文字 on the voice cell
        val cell = find(KVoiceItemView::class.java, list)!!
        VoiceToTextMessageProcessor().onMenuItemClick(VoiceToTextMenuItem, list.getCurrentList().first { it.msgId == msgId }, cell, null)
        waitFor { offMain { KVoiceToTextManager.find(msgId) }?.text == "[语音 5 秒]" }
        waitFor { (find(KVoiceItemView::class.java, list)!!.getVoiceToTextBar() as TextView).text.toString() == "[语音 5 秒]" }
    }

    @Test
    fun aMessageThatIsNotAVoiceIsRefused() {
        val refused = try {
            offMain { WResultUtil.blockingGet(WoaWebService.INSTANCE.voiceToTextTask("", "", "501", "900001")) }
            fail("not refused")
        } catch (e: WCommonError) {
            e.result
        }
        assertEquals("InvalidArgument", refused)
    }
}
