package com.velberia.kim.sdk.vote2.extension

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.sdk.vote2.view.CreateGroupVoteFragment
import com.velberia.kim.sdk.vote2.view.FragmentContainerActivity
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The 'vote' button of a group chat's input panel (VB1), as KVote2SdkApplication binds it: offered in group chats
 * only; a tap asks the local server for the group's members and opens the create-vote page for the group.
 */
@RunWith(RobolectricTestRunner::class)
class KVote2InputPanelExtensionTest {
    private val app = RuntimeEnvironment.getApplication()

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

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    private fun login() {
        running!!.use(app)
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        val sid = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
        LoginDataCache.setSid(sid)
        KIM.getControl().autoLogin()
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }
    }

    @Test
    fun theVoteButtonOfAGroupChatOpensTheCreateVotePage() {
        login()
        val vote = KIM.getService().getMeatsOnBone(KIMExpInputFactory::class.java)
            .filterIsInstance<KEVote2InputFactory>().single().newExtensions().single()
        assertFalse(vote.isSupported(1, "501", null))
        vote.init(2, "502", null)
        assertTrue(vote.isSupported(2, "502", null))

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val input = Fragment()
        host.supportFragmentManager.beginTransaction().add(input, "input").commitNow()
        vote.onClicked(input)

        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        val started = shadowOf(host).nextStartedActivity
        assertEquals(FragmentContainerActivity::class.java.name, started.component?.className)
        assertEquals(CreateGroupVoteFragment::class.java, started.getSerializableExtra(FragmentContainerActivity.FRAGMENT_CLAZZ_KEY))
        assertEquals("502", started.getStringExtra(CreateGroupVoteFragment.CHAT_ID))
    }
}
