/*
 * Drives card actions end to end against a local TaskCenterServer under Robolectric. Each test
 * signs in over HTTP for a session id, hands that id to the chat core's long connection, and then
 * acts on chat 502's cards through the card repository. Every wait goes through waitFor, which
 * pumps the main looper so that callbacks posted there can run, and gives up after 40 s. The core
 * helper turns the callback API into a plain return value. cloud and stored build on core so a
 * test can compare the server's copy of a card with the locally stored one. The server sits in the
 * companion object, so all tests share one instance.
 */
package localserver

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sdk.cardmessage.KCardMessageRepository
import com.velberia.kim.sdk.cardmessage.message.cell.CardItem
import com.velberia.kim.sdk.cardmessage.message.cell.KEMessageCardCell
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import java.util.concurrent.CountDownLatch
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
 * Interactive card messages against the local server: a member of chat 502 chooses an option of its card's
 * selection and presses its button through the card module's repository as the action layouts call it; the changed
 * card reaches the user's stored copy over the long connection and its cell shows the choice. An update_single card
 * changes only the acting member's copy. A stranger is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardActionServerTest {
    /**
     * Shared by every test in the class, and stopped once after the last test has run.
     */
    companion object {
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            // Clears the address property so that a later test class in the same JVM does not read
            // this server's address.
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls done every 20 ms and idles the main looper before each sleep, so work posted to that
     * looper runs on the test thread. After 40 s it fails the test with the given label. done is
     * checked first, so a condition that is already true returns without idling.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The order matters. The server is attached to the app before the service entry and the kits
     * are initialised, so that they read its address. The login post must not follow redirects,
     * because the session cookie is read from the login response itself.
     */
    private fun connectAs(account: String, password: String) {
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIM.init(app, "ak-test", KIMInitConfig())
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        // Takes the value of the first wps_sid cookie, so 'wps_sid=abc; Path=/' gives 'abc'. first
        // throws when the login sets no such cookie, which fails the test.
        val sid = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
        LoginDataCache.setCookie("wps_sid=$sid")
        // Clearing the auth session id first means the wait below can only be satisfied by the new
        // authentication, not by one left over from an earlier connection.
        KIMLoginDataCache.setAuthSessionId("")
        // Disconnecting before connecting makes the core start a fresh connection under the new
        // account. This matters when one test signs in twice.
        KIMCore.instance().disconnect()
        KIMCore.instance().connectWithKimSid(sid, null)
        // The connection counts as ready only when the server lists the account as online and the
        // core has stored a non-empty auth session id.
        waitFor("auth on the long connection") { server.longConnection.online().contains(account) && KIMLoginDataCache.getAuthSessionId().isNotEmpty() }
    }

    /** An action as the card's action layouts send it; answers the repository's (success, error code). */
    private fun act(message: KIMCoreMessage, type: String, hash: Int, key: String, value: String): Pair<Boolean, String> {
        // The repository returns a holder whose value stays null until the answer arrives. The
        // pair is (success, error code), and the tests expect an empty code on success.
        val answer = KCardMessageRepository.instance.onCardAction(message, type, hash, key, value)
        waitFor("the action's answer") { answer.value != null }
        return answer.value!!
    }

    /**
     * Adapts a callback API to a return value. The latch is released on either outcome, so an
     * error gives null rather than a timeout. waitFor pumps the looper in case the callback is
     * posted to it.
     */
    private fun <T> core(call: (IResultCallback<T>) -> Unit): T? {
        val done = CountDownLatch(1)
        var value: T? = null
        call(object : IResultCallback<T> {
            override fun onSuccess(result: T?) { value = result; done.countDown() }
            // The error itself is dropped and callers only see null. In cloud, the !! turns that
            // null into a test failure.
            override fun onError(e: ErrorCode?) = done.countDown()
        })
        waitFor("the core's answer") { done.count == 0L }
        return value
    }

    /** A card of chat 502 as the user's core holds it: from the cloud, or the stored copy the message list shows. */
    private fun cloud(msg: String = "900010") = core<KIMCoreMessage> { KIMCore.instance().getMessageFromCloud("", "502", msg, it) }!!
    /**
     * Reads the first 20 locally stored messages of chat 502 from offset 0 and picks the one with
     * the given id. It gives null if the message is not among them or the read fails.
     */
    private fun stored(msg: String = "900010") = core<List<KIMCoreMessage>> { KIMCore.instance().getHistoryMessagesFromLocal("", "502", 0, 20, it) }
        .orEmpty().firstOrNull { it.msgId == msg }

    /**
     * Requires exactly one element with an action, because single throws otherwise. The tests
     * below use index 0 of the result as the selection and index 1 as the button.
     */
    private fun KIMCoreMessage.actions() = (content as KIMCoreCardMessage).getElementList().mapNotNull { it.action }.single().actions!!

    /**
     * Collects the text of every TextView under view, depth first in child order, so a test can
     * search the rendered card without knowing its layout.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aMembersChoiceAndConfirmationComeBackInTheStoredCardAndItsCell() {
        connectAs("zhangsan", "zs123456")
        val card = cloud()
        // The hash passed to act is the hashCode of the selection or button object as parsed from
        // this cloud copy.
        val selection = card.actions().first { it.tag == "selection" }.selection
        val button = card.actions().first { it.tag == "button" }.button
        // The selection is sent with the value 'pm'. The button sends its own key as the value of
        // 'action'.
        assertEquals(true to "", act(card, "selection", selection.hashCode(), selection.key, "pm"))
        assertEquals(true to "", act(card, "button", button.hashCode(), "action", button.key))
        // Polls the local store until the copy pushed over the long connection shows both the
        // chosen value and the disabled button.
        waitFor("the changed card in the user's store") {
            stored()?.actions()?.let { it[0].selection?.content?.value == "pm" && it[1].button?.style == "disable" } == true
        }
        // the card's cell in the message list shows the chosen option
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The theme is set before the cell's view is created, so inflation uses it.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val cell = KEMessageCardCell()
        val view = cell.onCreateView(parent)
        // Binds the stored copy rather than the cloud one, so the cell renders what arrived over
        // the connection.
        cell.onBindData(view, CardItem().apply { item = MessageItem(stored()!!, isMine = false, chatType = 2) }, emptyList())
        parent.addView(view.itemView)
        // The cell is expected to show the option's label text, not the raw value 'pm' that is
        // stored in the card.
        waitFor("the choice in the cell") { texts(view.binding.kCardMessageView).any { it.contains("下午场") } }
    }

    @Test
    fun anUpdateSingleCardIsAnsweredOnlyInTheActingMembersOwnCopy() {
        connectAs("zhangsan", "zs123456")
        // The button's hash and key come from this first cloud read and are reused later for the
        // second account. That reuse relies on both members' copies carrying the same button.
        val button = cloud("900011").actions().single().button
        assertEquals(true to "", act(cloud("900011"), "button", button.hashCode(), "action", button.key))
        waitFor("the user's own copy in his store") { stored("900011")?.actions()?.single()?.button?.style == "disable" }
        // The cloud read for the acting account also shows the button disabled, so the server
        // keeps the change for this member.
        assertEquals("disable", cloud("900011").actions().single().button.style)
        // another member still has the card as it was and answers it himself
        connectAs("lisi", "ls123456")
        // The second member's copy is unchanged, so the update_single answer touched only the
        // first member's copy.
        assertNotEquals("disable", cloud("900011").actions().single().button.style)
        assertEquals(true to "", act(cloud("900011"), "button", button.hashCode(), "action", button.key))
    }

    @Test
    fun aStrangersActionIsRefusedAsTheCardExpects() {
        connectAs("zhaoliu", "zl123456")
        // Only the chat and message ids are set, which are the ids the action is addressed by. No
        // card content is read for this account.
        val card = KIMCoreMessage().apply { chatId = "502"; msgId = "900010" }
        assertEquals(false to "permissionDenied", act(card, "button", 1, "action", "confirm"))
        // Besides returning the error code, the refusal shows a toast, which Robolectric records.
        assertEquals("你没有操作此卡片的权限", ShadowToast.getTextOfLatestToast())
    }
}
