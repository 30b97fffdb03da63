/*
 * Checks single chats and chat privileges of the person card and share flows against the local
 * TaskCenterServer. signIn sets up the kits and stores the zhangsan account's session as the
 * cookie for each test. Calls that block on the network run through off, on a worker thread.
 * Callback-based and LiveData-style results are awaited with waitFor, which idles the main looper.
 * One test also connects the core's long connection, because starting a chat needs the core's
 * signed-in user.
 */
package localserver

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.share.api.IMChatService
import com.velberia.kim.kit.contacts.share.handler.BaseShareHandler
import com.velberia.kim.kit.contacts.share.handler.BatchCreateChatHelper
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.velberia.kim.kit.userinfo.util.startChatWith
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import java.util.concurrent.Callable
import java.util.concurrent.Executors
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

/** Single chats started from the person card or resolved for sharing, and the card's chat privilege (P2PChatServer). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class P2PChatServerTest {
    companion object {
        private val server = TaskCenterServer()

        /**
         * Stops the shared server and clears woa.server once all tests in the class are done.
         */
        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The bare session value, without the "wps_sid=" prefix, as connectWithKimSid takes it.
     */
    private var sid = ""

    /** zhangsan (10001) signed in on the account page, the kits set up. */
    @Before
    fun signIn() {
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIM.init(app, "ak-test", KIMInitConfig())
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        // Redirects stay off so the login's Set-Cookie is read from the first response.
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        val cookie = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(cookie)
        sid = cookie.removePrefix("wps_sid=")
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Runs the blocking call on a new single-thread executor and waits for its result; an
     * exception in the call is rethrown from get.
     */
    private fun <T> off(call: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable { call() }).get()

    @Test
    fun theCardsStartChatOpensANewSingleChatThatIsThenListedAndKept() {
        // Connects the core with the session, then waits until it reports zhangsan's business uid
        // (10001).
        KIMCore.instance().connectWithKimSid(sid, null)
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }
        // the detail card's chat button: the core knows no chat with wangwu, so the server makes one and it opens
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        startChatWith(activity, "", 10003L)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // The chat id travels in the bundle under Router.EXTRA_DATA of the started message-list
        // intent.
        val chatId = shadowOf(activity).nextStartedActivity.getBundleExtra(Router.EXTRA_DATA)!!.getString(KIMMessageListFragment.ARG_CHAT_ID)!!
        // Reads the full recent-chat list from the server and takes the entry for the new chat.
        val listed = off { KIMRequestService.getInstance().getFullRecentChatList(KIMLoginDataCache.getSid(), 0, 100, false, "", 0) }
            .chats!!.single { it.chatId.toString() == chatId }
        // The listed chat has type 1, wangwu's name and wangwu's business uid as its target.
        assertEquals(Triple(1, "王五", "10003"), Triple(listed.chatType, listed.chatName, listed.targetBizUid))
        // the same user again is the same chat
        assertEquals(chatId.toLong(), off { WResultUtil.blockingGet(IMChatService.INSTANCE.getUserChat("", "10003")) }.chatList!!.single().chatId)
    }

    @Test
    fun theShareHelperResolvesEachSelectedUsersSingleChatAndRefusesAnUnknownUser() {
        // Returns the selected users as (userId, chatId, chatName) triples on success, or the
        // error's result on failure. It waits until either callback has set the answer.
        fun resolve(vararg users: ContactUser): Any {
            var answer: Any? = null
            BatchCreateChatHelper.resolveChatIds("", users.toList(), object : WResult.Callback<List<BaseShareHandler.SelectChat>> {
                override fun onSuccess(result: List<BaseShareHandler.SelectChat>) { answer = result.map { Triple(it.userId, it.chatId, it.chatName) } }
                override fun onFailure(error: WCommonError) { answer = error.result }
            })
            waitFor { answer != null }
            return answer!!
        }
        // lisi's chat with zhangsan is seed chat 501; zhaoliu's is made now
        @Suppress("UNCHECKED_CAST")
        val chats = resolve(ContactUser(10002, "李四"), ContactUser(10004, "赵六")) as List<Triple<String?, String, String?>>
        // Results keep the order the users were selected in.
        assertEquals(listOf("10002" to "李四", "10004" to "赵六"), chats.map { it.first to it.third })
        assertEquals("501", chats[0].second)
        // zhaoliu's chat is new: a positive id that is not seed chat 501.
        assertTrue(chats[1].second.toLong() > 0 && chats[1].second != "501")
        assertEquals("UserNotExist", resolve(ContactUser(99999, "无此人")))
    }

    @Test
    fun theDetailPageReadsWhetherThePersonTakesChatsAndAnApplicationIsTaken() {
        val users = KIM.getService().getLinkUpService(KIMISdkUserInfoService::class.java)!!
        // lisi takes no direct chats but applications (the apply link), zhaoliu neither, wangwu denies nothing
        val lisi = off { users.getUserP2PPrivileges(10002) }!!
        val zhaoliu = off { users.getUserP2PPrivileges(10004) }!!
        val wangwu = off { users.getUserP2PPrivileges(10003) }!!
        // Each pair is (create-chat denied, apply-chat denied), for lisi, zhaoliu and wangwu in
        // that order.
        assertEquals(listOf(true to false, true to true, false to false),
            listOf(lisi, zhaoliu, wangwu).map { it.getCreateChatDeny() to it.getApplyChatDeny() })
        // Applying to lisi for a chat from chat 501 is answered "ok".
        assertEquals("ok", off { users.applyForChatPrivileges(501, 10002) }!!.result)
    }

    @Test
    fun theContactPickersBatchReadsWhoTakesNoDirectChats() {
        val users = KIM.getService().getLinkUpService(KIMISdkUserInfoService::class.java)!!
        // the pickers grey out (or drop) those whose create_chat_deny is set: lisi and zhaoliu; an unknown id is left out
        val batch = off { users.batchGetUserPrivileges(listOf(10002L, 10003L, 10004L, 99999L)) }!!
        assertEquals(mapOf(10002L to (true to false), 10003L to (false to false), 10004L to (true to true)),
            batch.data!!.associate { it.userId to (it.createChatDeny to it.applyChatDeny) })
    }
}
