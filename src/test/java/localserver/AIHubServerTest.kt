/*
 * Checks the AI chat hub's list, the AI search tab's results and the robot chat repository's meta
 * and AI info for chat 504, as wangwu against a local TaskCenterServer. The server starts before
 * any test and publishes its woa address as the woa.server system property. Before each test, the
 * app is pointed at the server and signs in by posting the account form and storing the wps_sid
 * cookie; no chat connection is opened here. waitFor drains the main looper between checks, so
 * fragment, adapter and LiveData work posted there runs while it waits.
 */
package localserver

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.webapp.data.RobotChatRepository
import com.velberia.kim.sdk.webapp.extension.search.ai.KMainSearchAITab
import com.velberia.kim.sdk.webapp.extension.search.ai.KSearchAIItem
import com.velberia.kim.sdk.webapp.ui.ai.chathub.KAIChatHubFragment
import com.velberia.kim.sdk.webapp.ui.ai.chathub.KAIChatHubItemBean
import com.velberia.kim.sdk.webapp.ui.ai.chathub.KAIChatHubTitleBean
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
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
 * The AI chat hub and the AI search tab (stubs/localserver/AIHubServer.kt), and an AI chat's meta (the
 * AI part of stubs/localserver/AppChatServer.kt) reaching the assistant's AI info, as wangwu, whose AI chat 504 has the
 * assistant 730001.
 */
@RunWith(RobolectricTestRunner::class)
class AIHubServerTest {
    companion object {
        /**
         * Null until startTheServer runs, and reset by nothing, so stop uses a safe call.
         */
        private var running: TaskCenterServer? = null

        /** Before the program starts: the kit's service-entry table takes the server's address at KIM.init. */
        @BeforeClass
        @JvmStatic
        fun startTheServer() {
            // The property is set before anything else in the class runs, at the point where the
            // server is made.
            running = TaskCenterServer().also { System.setProperty("woa.server", it.woaServer) }
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            // A null server, left when startTheServer did not complete, is skipped; the property
            // is cleared either way.
            running?.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // Runs before each test, so every test starts pointed at the same running server.
        running!!.use(app)
        val form = FormBody.Builder().add("account", "wangwu").add("password", "ww123456").build()
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // Only the name=value part of wps_sid is stored, as in "wps_sid=abc; Path=/" becoming
        // "wps_sid=abc".
        LoginDataCache.setCookie(login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') })
    }

    /**
     * Returns the first non-null value of done, draining the main looper before each try, and
     * fails after 40 s.
     */
    private fun <T> waitFor(done: () -> T?): T {
        val end = System.currentTimeMillis() + 40_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    @Test
    fun theHubListsTheOfficialAndSelfBuiltAssistantsTheUserSees() {
        // the hub as KAITitleBarFloatView opens it: its list, official section first, each item the chat it opens
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        KAIChatHubFragment.showFloatListFragment(activity.supportFragmentManager)
        val list = waitFor { activity.supportFragmentManager.findFragmentByTag(KAIChatHubFragment.TAG)?.view?.findViewById<RecyclerView>(R.id.kim_ai_chathub_float_list) }
        // Waits for exactly four items, so a list still filling keeps the loop going.
        val items = waitFor { (list.adapter as MultiTypeAdapter).items.takeIf { it.size == 4 } }
        // Title rows are rendered as their pos and assistant rows as "name userId", so the
        // expected list reads: title 0, its assistant, title 1, its assistant.
        assertEquals(listOf("0", "公文写作助手 -730002", "1", "AI 助手 -730001"), items.map {
            if (it is KAIChatHubItemBean) "${it.name} ${it.userId}" else "${(it as KAIChatHubTitleBean).pos}"
        })
        // Index 3 is the row for "AI 助手" (-730001), whose description comes from the server.
        assertEquals("回答工作中的问题", (items[3] as KAIChatHubItemBean).desc)
    }

    @Test
    fun theAISearchTabFindsTheAssistantsByName() {
        // Exactly one of the registered search tabs must be the AI tab; single() fails on none or
        // several.
        val tab = KIM.getService().getMeatsOnBone(KIMExpSearchTab::class.java).filterIsInstance<KMainSearchAITab>().single()
        var found: List<KSearchAIItem>? = null
        tab.search("助手", null, object : KIMSearchCallback<KSearchAIItem> {
            override fun onSuccess(result: KIMSearchResult<KSearchAIItem>) { found = result.items }
            // Any failure ends the test with the server's code and message.
            override fun onFailed(code: String, msg: String?) = fail("$code $msg")
        })
        // the user's AI chat first (opened by its chat), then the assistant without one (opened by its robot)
        assertEquals(
            listOf(Triple(730001L, 504L, "AI <em>助手</em>"), Triple(730002L, 0L, "公文写作<em>助手</em>")),
            waitFor { found }.map { Triple(it.robot.id, it.robot.chatId, it.robot.highlight.single()) })
    }

    @Test
    fun theAIChatsMetaLeadsThePageToTheAssistantsAIInfo() {
        // KERobotMessageList: the chat's meta, then (chatBotFeatureHandle, for the AI user type) the AI info of its robot
        RobotChatRepository.instance().loadChatInfo("", "504")
        // Waits until the repository's cache holds chat 504's meta, which loadChatInfo fills.
        val meta = waitFor { RobotChatRepository.instance().getChatInfoFromCache("504") }
        // Chat 504 has user type 3 and an app robot marked as an AI assistant with robot id
        // 730001.
        assertEquals(Triple(3, true, 730001L), Triple(meta.userType, meta.appRobot?.aiAssistant, meta.appRobot?.robotID))
        // The AI info is asked for with the chat id and robot id as strings, here "504" and
        // "730001".
        RobotChatRepository.instance().loadAIChatInfo(meta.chatId.toString(), "${meta.appRobot?.robotID}")
        val info = waitFor { RobotChatRepository.instance().getAIChatInfoLiveData("504").value }
        // The robot's AI info for the chat reads status 0 and role "normal".
        assertEquals(0 to "normal", info.status to info.role)
    }
}
