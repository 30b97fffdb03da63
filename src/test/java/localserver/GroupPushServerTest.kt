/*
 * Checks what the server pushes about group chat 503 to a member whose chat core stays on the long
 * connection, while the group's owner acts through the kits' woa calls. connectWangwu connects the
 * core with the member's session and then switches only the cookie to the owner's. From then on,
 * every woa call is made as the owner, while the core keeps receiving as the member. Reads go
 * through core() for the core's API, blocking() for woa results and storedMembers() for the
 * member's local repository. Each result is waited for with waitFor, because the pushes arrive
 * asynchronously.
 */
package localserver

import android.app.Application
import android.os.Looper
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.model.KIMChatMember
import com.velberia.kim.core.repository.callback.IResultCallback as RepositoryCallback
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.kit.group.api.GroupService
import com.velberia.kim.kit.group.msg.MessageUtil
import com.velberia.kim.kit.group.service.params.MemberParams
import com.velberia.kim.kit.group.ui.manager.KGroupManagerViewModel
import com.velberia.kim.kit.group.ui.manager.forbid.ChatroomForbidSettingViewModel
import com.velberia.kim.kit.group.ui.manager.forbid.ForbidMember
import com.velberia.kim.kit.group.ui.manager.forbid.ForbidSettingConst
import com.velberia.kim.kit.group.ui.placard.PlacardModel
import com.velberia.kim.message.ext.p.input.KMessageInputPanelViewModel
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * What the server pushes of group chat 503 (owner lisi) to wangwu, its other member, whose chat core is on the long
 * connection while lisi acts on the group pages' calls: a published notice's message (KitPagesServer), his admin role
 * and muting as chat events (GroupManageServer), and the chat meta's silencing that his input panel reads, ended for
 * his open panel by the pushed chat setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupPushServerTest {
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

    @Before
    fun connectWangwu() {
        WAppRuntime.init(app)
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIMCore.instance().init("ak-test")
        // Keeps the bare session value for the core; signIn itself has already set the prefixed
        // cookie.
        val sid = signIn("wangwu", "ww123456").removePrefix("wps_sid=")
        // The auth session id is emptied and the core disconnected before reconnecting, so the
        // wait below sees a session id set by this connection and not one left over from earlier.
        KIMLoginDataCache.setAuthSessionId("")
        KIMCore.instance().disconnect()
        KIMCore.instance().connectWithKimSid(sid, null)
        // Pushes need the member to be online: the wait lasts until the server's long connection
        // lists the account and the core holds a new auth session id.
        waitFor { server.longConnection.online().contains("wangwu") && KIMLoginDataCache.getAuthSessionId().isNotEmpty() }
        signIn("lisi", "ls123456") // the kits' calls from here on are lisi's
    }

    /** Signs in on the account page; its session becomes the kits' cookie. */
    private fun signIn(account: String, password: String): String {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        return login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
            .also { LoginDataCache.setCookie(it) }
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
     * Errors and null successes both fail as "refused", so callers always receive a non-null
     * value.
     */
    private fun <T> core(call: (IResultCallback<T>) -> Unit): T {
        val done = CountDownLatch(1)
        var value: T? = null
        call(object : IResultCallback<T> {
            override fun onSuccess(result: T?) { value = result; done.countDown() }
            override fun onError(e: ErrorCode?) { done.countDown() }
        })
        waitFor { done.await(20, TimeUnit.MILLISECONDS) }
        return value ?: throw AssertionError("refused")
    }

    /**
     * Each call runs blockingGet on a new single-thread executor; a failure reaches the test still
     * wrapped in an ExecutionException.
     */
    private fun <T> blocking(call: () -> WResult<T>): T = Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(call()) }).get()

    /** Wangwu's stored members of chat 503 (no fetch while there are some): user id (KIMChatMember's nickname) to (role, state). */
    private fun storedMembers(): Map<String, Pair<Int, Int>> {
        var stored: List<KIMChatMember>? = null
        // The submitted task is not waited on; the test thread instead polls stored until the
        // callback fills it.
        Executors.newSingleThreadExecutor().submit { // the stored ones are read off the main thread
            KIMDependencies.getChatRepository().getChatMemberList("", "503", object : RepositoryCallback<List<KIMChatMember>> {
                override fun onSuccess(result: List<KIMChatMember>) { stored = result }
                override fun onError(error: CommonResult?) = fail("refused")
            }, false)
        }
        waitFor { stored != null }
        // Maps each stored member to (role, status); after the admin set and the mute, for
        // example, 10003 maps to (10, 2).
        return stored!!.associate { it.nickname to (it.role to it.status) }
    }

    @Test
    fun aPublishedNoticePostsItsNoticeMessageIntoTheChat() {
        // The notice is created, named and published in three separate steps, all as the owner;
        // the message is looked for only after publishing.
        val id = blocking { GroupService.INSTANCE.noticeNew("", 503) }.id
        blocking { GroupService.INSTANCE.noticeUpdateName("", 503, id, PlacardModel.Name().apply { name = "下周一交课程资料" }) }
        blocking { GroupService.INSTANCE.noticePublish("", 503, id, PlacardModel.Publish().apply { publish = true }) }
        // Reads the first 20 messages of the member's local history, keeps only notice messages
        // and maps each one to (notice id, name); a notice whose content does not parse maps to
        // null.
        fun notices() = core<List<KIMCoreMessage>> { KIMCore.instance().getHistoryMessagesFromLocal("", "503", 0, 20, it) }
            .filter { MessageUtil.isPlacard(it) }.map { MessageUtil.getPlacardContent(it)?.let { p -> p.noticeId to p.name } }
        // The wait ends only when exactly one notice message, with this id and name, is in the
        // member's local history, which the member never asked the server for.
        waitFor { notices() == listOf(id to "下周一交课程资料") }
    }

    @Test
    fun anAdminSetAndAMuteReachTheOtherMembersStoredMember() {
        // Fetching first fills the member's stored list, so storedMembers then reads without
        // fetching, and the later changes it sees come from pushes.
        core<List<KIMCoreChatMember>> { KIMCore.instance().getChatMember("", "503", it, true) } // the member list he has open
        var set = false
        KGroupManagerViewModel("").updateMemberRoleOpt("503", "10003", KGroupManagerViewModel.AdminOptType.set_admin.name) { set = true }
        // Role 10 is the admin role; the wait needs both the owner's completion callback and the
        // member's stored copy to show it.
        waitFor { set && storedMembers()["10003"]?.first == 10 }
        val forbid = ChatroomForbidSettingViewModel()
        var loaded = false
        forbid.initMemberListByCore("", "503") { loaded = true }
        waitFor { loaded }
        forbid.changeForbidMember(arrayListOf(MemberParams("10003")), object : ChatroomForbidSettingViewModel.Callback {
            override fun onCall(members: List<ForbidMember>) {}
        })
        // PartForbid mutes the selected 10003; the stored pair becomes (10, 2), so the admin role
        // is kept and only the state changes.
        forbid.setGroupForbidSetting("", "503", ForbidSettingConst.Setting.PartForbid)
        waitFor { storedMembers()["10003"] == (10 to 2) }
    }

    @Test
    fun aChatSilencedForAllSilencesAMembersInputPanel() {
        fun meta() = core<KIMCoreChatMeta> { KIMCore.instance().getChatMetaInfo("", "503", it) }
        // AllForbid silences the whole chat; the member's core must then report isDisableAll in
        // the chat meta.
        ChatroomForbidSettingViewModel().setGroupForbidSetting("", "503", ForbidSettingConst.Setting.AllForbid)
        waitFor { meta().isDisableAll }
        // The panel is created after the meta shows the silencing, so its state is expected to
        // report silentAll true.
        val panel = KMessageInputPanelViewModel("", "503")
        waitFor { panel.silentState.value?.silentAll == true }
        // AllSpeak ends the silencing for everyone.
        ChatroomForbidSettingViewModel().setGroupForbidSetting("", "503", ForbidSettingConst.Setting.AllSpeak)
        waitFor { !meta().isDisableAll && panel.silentState.value?.silentAll == false } // the open panel learns it by the pushed setting
    }
}
