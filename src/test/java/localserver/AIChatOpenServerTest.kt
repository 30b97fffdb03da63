/*
 * Drives the AI chat hub and the contact picker's confirm against a local TaskCenterServer, signed
 * in as wangwu (biz uid 10003), and checks which chat each one opens or offers. openFromHub hosts
 * the hub in a fresh Robolectric activity, waits for its list and the assistant's item, then binds
 * and clicks that item and reads the chat id from the started activity's extras. recentChat reads
 * the server's recent chat list off the main thread, to confirm that a made chat is listed with
 * its type and name. The picker test feeds KShareHelper.gotoExistedChatPage a callback that
 * creates a group when asked, then checks the group's members and the groups offered afterwards.
 */
package localserver

import android.app.Application
import android.os.Looper
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.contacts.api.model.ChatExistResult
import com.velberia.kim.kit.contacts.fragment.exist.ChatExistFragment
import com.velberia.kim.kit.contacts.service.CreateGroupCallback
import com.velberia.kim.kit.contacts.service.KExistedChatCallback
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.util.share.KChatClient
import com.velberia.kim.kit.contacts.util.share.KShareHelper
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.sdk.webapp.ui.ai.chathub.KAIChatHubFragment
import com.velberia.kim.sdk.webapp.ui.ai.chathub.KAIChatHubItemBean
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Opening an AI assistant's chat by its robot user from the AI chat hub (POST api/v1/chats, AIChatOpenServer). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AIChatOpenServerTest {
    /**
     * Both tests share one server; it is stopped once after the class, and the woa.server property
     * is cleared with it.
     */
    companion object {
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls until done returns non-null, draining the main looper before each check so that posted
     * UI work and callbacks run, and returns that value or fails after 40 s. For example, the list
     * lookup yields null until the hub's view exists, then the RecyclerView.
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

    /** The hub as the title bar opens it; a tap on the assistant's item (no url): the chat id of the page it opens. */
    private fun openFromHub(userId: Long): String {
        // Each open builds a fresh activity, so its started-activity queue holds only what this
        // open starts.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        KAIChatHubFragment.showFloatListFragment(activity.supportFragmentManager)
        val list = waitFor { activity.supportFragmentManager.findFragmentByTag(KAIChatHubFragment.TAG)?.view?.findViewById<RecyclerView>(R.id.kim_ai_chathub_float_list) }
        val adapter = list.adapter as MultiTypeAdapter
        // The adapter also holds non-assistant entries, so the position is found by type and
        // userId; the hub lists an assistant by a negative userId such as -730001, and a miss (-1)
        // becomes null to keep waiting.
        val pos = waitFor { adapter.items.indexOfFirst { it is KAIChatHubItemBean && it.userId == userId }.takeIf { it >= 0 } }
        // The holder is created and bound by hand, so the click reaches the listener the adapter
        // binds without needing a layout pass.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(pos))
        adapter.bindViewHolder(holder, pos)
        holder.itemView.performClick()
        // Peeking does not consume the intent, so the next line can still take it with
        // nextStartedActivity.
        waitFor { shadowOf(activity).peekNextStartedActivity() }
        return shadowOf(activity).nextStartedActivity.getBundleExtra(Router.EXTRA_DATA)!!.getString(KIMMessageListFragment.ARG_CHAT_ID)!!
    }

    /**
     * Order matters: the app is pointed at the server before the service entry, dependencies and
     * kit are initialized. After that, an account login with redirects turned off exposes the
     * Set-Cookie that carries wps_sid.
     */
    private fun signInAsWangwu() {
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIM.init(app, "ak-test", KIMInitConfig())
        val form = FormBody.Builder().add("account", "wangwu").add("password", "ww123456").build()
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // Keeps the name=value part before the first ';': "wps_sid=abc; Path=/" becomes
        // "wps_sid=abc". The chat core then gets the bare value after "wps_sid=".
        val cookie = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(cookie)
        KIMCore.instance().connectWithKimSid(cookie.removePrefix("wps_sid="), null)
        // Sign-in counts as done only once the core has cached wangwu's biz uid, 10003.
        waitFor { KIMLoginDataCache.getBizUid().takeIf { it == "10003" } }
    }

    /**
     * The request blocks, so it runs on its own thread and get() waits for it; single() fails
     * unless exactly one listed chat has the id.
     */
    private fun recentChat(id: String) = Executors.newSingleThreadExecutor().submit(Callable {
        KIMRequestService.getInstance().getFullRecentChatList(KIMLoginDataCache.getSid(), 0, 100, false, "", 0)
    }).get().chats!!.single { it.chatId.toString() == id }

    @Test
    fun theHubOpensTheUsersAIChatWithAnAssistantFoundOrMade() {
        signInAsWangwu()
        // wangwu's AI chat with the assistant 730001 is seed chat 504; the one with 730002 is made, then listed
        assertEquals("504", openFromHub(-730001L))
        // The first open for 730002 has no seed chat, so the id it returns belongs to a chat made
        // by this click.
        val made = openFromHub(-730002L)
        val listed = recentChat(made)
        // A made AI chat is listed with chat type 3 and the assistant's name as its chat name.
        assertEquals(3 to "公文写作助手", listed.chatType to listed.chatName)
        // A second open must return the same id, which shows the made chat is found again rather
        // than made anew.
        assertEquals(made, openFromHub(-730002L))
    }

    /**
     * The contact picker's confirm asks for a group of the same members (KShareHelper.gotoExistedChatPage,
     * api/v1/joined/chats): it offers the seed's group of wangwu, zhangsan and lisi; for zhangsan alone there is none,
     * so it makes one (KChatClient.createGroupChat), which it offers the next time.
     */
    @Test
    fun thePickersConfirmMakesAGroupOfTheCreatorAndTheChosenUsers() {
        signInAsWangwu()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val users = arrayOf(ContactUser(10001, "张三"))
        var made: Long? = null
        val confirm = object : KExistedChatCallback {
            // Failing here means this flow must never choose an existing chat through the
            // callback; it only offers chats on a page or asks to create one.
            override fun onExistedChatSelected(fragment: Fragment?, assumerId: String, chatId: String?) = fail()
            override fun onCreateChat(fragment: Fragment?, selectUsers: Array<out ContactUser>?, isOldChatExisted: Boolean) {
                // A null chat id is stored as -1, so the wait below still ends and the lookup of
                // that chat fails instead of timing out.
                KChatClient(activity).createGroupChat("", selectUsers!!, object : CreateGroupCallback {
                    override fun onResult(chatId: Long?) { made = chatId ?: -1 }
                })
            }
        }
        // Starts the picker's confirm for the chosen users and returns the chat ids listed on the
        // offer page it opens.
        fun offered(chosen: Array<ContactUser>): List<Long> {
            KShareHelper().gotoExistedChatPage(activity, "", chosen, KShareHelper.FUNC_CREATE_GROUP, null, confirm)
            // the chat page that the made group opens may start late, so only the offer page is taken
            val page = waitFor {
                // Drains the started activities in order until one has extras with the offer;
                // activities without the offer are consumed and dropped.
                generateSequence { shadowOf(activity).nextStartedActivity }.mapNotNull { it.getBundleExtra(Router.EXTRA_DATA) }
                    .firstOrNull { it.containsKey(ChatExistFragment.PARAMS_EXIST_CHAT) }
            }
            return BundleCompat.getParcelable(page, ChatExistFragment.PARAMS_EXIST_CHAT, ChatExistResult::class.java)!!.chats.map { it.chatId }
        }
        // For zhangsan and lisi, the seed's group 502 (with wangwu) is the only offer.
        assertEquals(listOf(502L), offered(arrayOf(ContactUser(10001, "张三"), ContactUser(10002, "李四"))))
        // For zhangsan alone no group exists yet, so the confirm calls onCreateChat and the group
        // is made.
        KShareHelper().gotoExistedChatPage(activity, "", users, KShareHelper.FUNC_CREATE_GROUP, null, confirm)
        val id = waitFor { made }.toString()
        val listed = recentChat(id)
        // The made group is listed with chat type 2 and the name "与张三的聊天".
        assertEquals(2 to "与张三的聊天", listed.chatType to listed.chatName)
        var members: List<KIMCoreChatMember>? = null
        // An error is mapped to an empty list, so the wait ends and the member assert fails
        // instead of timing out.
        KIMCore.instance().getChatMember("", id, 0, 20, object : IResultCallback<List<KIMCoreChatMember>> {
            override fun onSuccess(result: List<KIMCoreChatMember>?) { members = result.orEmpty() }
            override fun onError(e: ErrorCode?) { members = emptyList() }
        })
        waitFor { members }.let { m ->
            assertEquals(listOf("10001", "10003"), m.map { it.userId }.sorted())
            // Exactly one member has role 1, and it is the creator, wangwu (10003).
            assertEquals("10003", m.single { it.role == 1 }.userId)
        }
        // The next confirm for zhangsan alone offers the group made above.
        assertEquals(listOf(id.toLong()), offered(users))
    }
}
