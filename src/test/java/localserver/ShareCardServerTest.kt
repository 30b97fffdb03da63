/*
 * Signs lisi in against a local TaskCenterServer, connects the chat core with her session, then
 * drives the share page's card handler with two group contacts and checks both its forward result
 * and the chat history read back from the cloud. One server lives in the companion for the whole
 * class and is stopped once after all tests. Each test's setUp points the server at the
 * application before the runtime, service entry, dependencies and KIM are initialised.
 * Asynchronous answers are awaited with waitFor, which keeps draining the main looper so callbacks
 * posted there can run.
 */
package localserver

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.ShareTemplateCardModel
import com.velberia.kim.kit.contacts.share.handler.ShareTemplateCardHandler
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Sharing an app's web page card into chats from the share page's handler (ShareCardServer). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareCardServerTest {
    companion object {
        /**
         * Held by the companion, so every test in the class shares this one server; stop() ends it
         * after the last test.
         */
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.use(app)
        WAppRuntime.init(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIM.init(app, "ak-test", KIMInitConfig())
    }

    /** Signs in on the account page, makes the session the kits' cookie and connects the chat core. */
    private fun signIn(account: String, password: String, uid: String) {
        // Redirects are off so the login answer's own Set-Cookie headers are read, not those of a
        // page it would redirect to.
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // Cuts each cookie's attributes at the first ';', so "wps_sid=abc; Path=/" becomes
        // "wps_sid=abc"; first throws and fails the test if no wps_sid cookie was set.
        val sid = answer.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(sid)
        // The cookie cache keeps the "wps_sid=abc" form, while the chat core is given only the
        // bare "abc".
        KIMCore.instance().connectWithKimSid(sid.removePrefix("wps_sid="), null)
        // The sign-in is confirmed only once the core reports the expected business uid, which
        // also proves it connected as the right account.
        waitFor { KIMLoginDataCache.getBizUid() == uid }
    }

    /**
     * Polls up to 40 s in 20 ms steps, idling the main looper on each round so work posted to it
     * gets to run; the condition is checked before each idle, the deadline after it.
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
     * The AppCompat theme is set before setup(), because setup() runs onCreate and an
     * AppCompatActivity refuses to start without an AppCompat theme.
     */
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()

    /** The titles of the card messages in a chat, read back from the cloud. */
    private fun cardTitles(chatId: String): List<String> {
        // Null means no answer yet; onError sets an empty list so the wait ends on failure too,
        // and the title check then fails.
        var titles: List<String>? = null
        KIMCore.instance().getHistoryMessagesFromCloud("", chatId, 0, 50, object : IResultCallback<List<KIMCoreMessage>> {
            override fun onSuccess(result: List<KIMCoreMessage>?) {
                // Keeps only card messages whose header has a title text; every other message is
                // dropped.
                titles = result.orEmpty().mapNotNull { (it.content as? KIMCoreCardMessage)?.getHeader()?.title?.content?.text }
            }
            override fun onError(e: ErrorCode?) { titles = emptyList() }
        })
        waitFor { titles != null }
        return titles!!
    }

    /**
     * Both contacts are built with the same trailing values; only the id and the name differ.
     */
    private fun group(id: Long, name: String) = ContactUser(id, name, "", true, 2)

    @Test
    fun theShareHandlerSendsAnAppCardIntoTheChosenChatsAndListsTheChatTheUserIsNotIn() {
        signIn("lisi", "ls123456", "10002")
        val handler = ShareTemplateCardHandler(activity(), Fragment(), null)
        handler.setModel(ShareTemplateCardModel("app-jw", "教务系统",
            ShareTemplateCardModel.ShareWebPage().apply { title = "期末考试安排"; text = "第17周起"; url = "https://jw.example/exam" }))
        // her course group (503) and wangwu's AI chat, which she is not in (504)
        val users = listOf(group(503, "课程资料群"), group(504, "AI 助手"))
        handler.onSelectedFinish(users)
        shadowOf(Looper.getMainLooper()).idle()
        handler.handleShare(users)
        // The result field stays null until the forward answers, so it is polled.
        waitFor { handler.mAppCardForwardResult != null }
        val rsp = handler.mAppCardForwardResult!!
        assertEquals(listOf(503L), rsp.successes.map { it.chatId })
        // 504 fails with the reason UserNotInThisChat instead of failing the whole share.
        assertEquals(listOf(504L to "UserNotInThisChat"), rsp.failures.map { it.chatId to it.error })
        // Reading the history confirms the card was stored with the title of the model's web page.
        assertTrue("期末考试安排" in cardTitles("503"))
    }
}
