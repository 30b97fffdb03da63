package localserver

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.message.ext.p.message.audio.KVoiceDownloader
import com.velberia.kim.message.ext.p.message.audio.KVoiceMessagePlayer
import com.velberia.kim.message.ext.p.message.audio.KVoiceState
import com.velberia.kim.message.ext.p.message.ui.list.adapter.KAnimationImageView
import com.velberia.kim.message.ext.p.message.ui.list.adapter.KVoiceItemView
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Duration
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/**
 * Playing a chat's voice message against the local server: lisi's voice in chat 501 is tapped
 * in zhangsan's opened message list, its file is downloaded from the server's object store and played, the cell
 * animating while it plays and stopping when it completes; a voice whose file cannot be had shows the failure.
 */
@RunWith(RobolectricTestRunner::class)
class VoicePlayTest {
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
    private val http = OkHttpClient.Builder().followRedirects(false).build()
    private val woa get() = WpsServiceEntry.woa().baseUrl()

    private fun login(account: String, password: String): String {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        return http.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
    }

    private fun lisi(request: Request.Builder): JsonObject = http.newCall(request.header("Cookie", "wps_sid=" + login("lisi", "ls123456")).build())
        .execute().use { r -> r.body!!.string().let { if (it.isEmpty()) JsonObject() else JsonParser.parseString(it).asJsonObject } }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
    }

    /** The voice cell showing [seconds] (its duration text), as the list shows it now. */
    private fun cellOf(view: View, seconds: Int): KVoiceItemView? = when {
        view is KVoiceItemView && view.findViewById<TextView>(R.id.durationView).text == "$seconds″" -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { cellOf(view.getChildAt(it), seconds) }
        else -> null
    }

    /** lisi sends a voice of [seconds] naming its file by [storeKey] into chat 501; zhangsan opens the chat as the kit does and taps its cell. */
    private fun tapVoiceSentWith(storeKey: String, seconds: Int): Pair<String, View> {
        val voice = JsonObject().apply {
            addProperty("cid", "vp-" + System.nanoTime())
            addProperty("msg_type", "kim-voice")
            add("voice_msg", JsonParser.parseString("""{"format":"amr","codec":"amr","size":"2048","duration":"$seconds"}""").asJsonObject
                .apply { addProperty("store_key", storeKey) })
        }.toString()
        val msgId = lisi(Request.Builder().url("$woa/api/v3/chats/501/messages/create").post(voice.toRequestBody("application/json".toMediaType())))
            .get("msg_id").asString
        KitNavigator.openMessageList(app, "501", "李四", null, null)
        val activity = Robolectric.buildActivity(KIMMessageListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<KIMMessageListFragment>().single().getMessageListView()
        waitFor { list.getCurrentList().any { it.msgId == msgId } && cellOf(list, seconds) != null }
        cellOf(list, seconds)!!.performClick()
        return msgId to list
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
    fun aTappedVoiceIsDownloadedPlayedAndShownPlayingUntilItCompletes() {
        // lisi's kit uploads the recording to the object store; the voice names it by its store key (ukey), whose url the
        // downloader asks for (api/v4/mime/download)
        val bytes = "#!AMR\n".toByteArray() + ByteArray(2042) { (it % 251).toByte() }
        val unit = lisi(Request.Builder().url("$woa/api/v4/mime/upload/apply")
            .post("""{"size":${bytes.size},"checksum":"vp"}""".toRequestBody("application/json".toMediaType())))
            .getAsJsonArray("units")[0].asJsonObject
        val ukey = unit.get("ukey").asString
        lisi(Request.Builder().url(unit.getAsJsonObject("upload_entry").get("url").asString).put(bytes.toRequestBody("audio/amr".toMediaType())))
        // the player knows a 3-second voice only for the file the downloader wrote for this voice
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            KVoiceDownloader.instance.findDownloadedFile(ukey)
                ?.takeIf { source == DataSource.toDataSource(app, Uri.fromFile(it)) }
                ?.let { ShadowMediaPlayer.MediaInfo(3000, 0) }
        }
        val (msgId, list) = tapVoiceSentWith(ukey, 3)
        val state = KVoiceMessagePlayer.instance.getPlayState(msgId)
        // the cell starts its voice animation while playing and stops it when done (Robolectric leaves this activity's
        // window not visible, so the AnimationDrawable itself is kept from running: the view's own started flag is read)
        val animating = { KAnimationImageView::class.java.getDeclaredField("isStart").apply { isAccessible = true }
            .getBoolean(cellOf(list, 3)!!.findViewById<KAnimationImageView>(R.id.animationVoiceView)) }
        waitFor { state.value == KVoiceState.PLAYING && animating() }
        assertArrayEquals(bytes, KVoiceDownloader.instance.findDownloadedFile(ukey)!!.readBytes())
        assertEquals(msgId, KVoiceMessagePlayer.instance.playingVoice?.first)
        waitFor { state.value == KVoiceState.COMPLETE && !animating() }
        assertEquals(null, KVoiceMessagePlayer.instance.playingVoice)
    }

    @Test
    fun aVoiceWhoseFileCannotBeHadShowsTheFailure() {
        val (msgId, _) = tapVoiceSentWith("vp-never-uploaded", 7)
        waitFor { KVoiceMessagePlayer.instance.getPlayState(msgId).value == KVoiceState.ERROR }
        assertEquals("语音播放失败", ShadowToast.getTextOfLatestToast())
    }
}
