/*
 * Drives the group manager and mute view models against one TaskCenterServer shared by the class,
 * and reads the results back through the chat core. connect signs in as user 10003, the owner of
 * chat 502, and connects the core with that session, so meta() and the member reads fetch through
 * that connection. signIn can later replace the cookie that the kits' woa calls carry. core()
 * turns the core's callbacks into a value and fails on an error or a null result, and waitFor
 * polls while idling the main looper. One test promotes a member and has that new admin mute
 * another member; the other shows a plain member's role change being refused and not applied.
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
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.group.api.GroupService
import com.velberia.kim.kit.group.service.params.MemberParams
import com.velberia.kim.kit.group.ui.manager.KGroupManagerViewModel
import com.velberia.kim.kit.group.ui.manager.forbid.ChatroomForbidSettingViewModel
import com.velberia.kim.kit.group.ui.manager.forbid.ForbidMember
import com.velberia.kim.kit.group.ui.manager.forbid.ForbidSettingConst
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResultUtil
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The group manager pages against the local server (GroupManageServer): the owner of chat 502 (wangwu) makes a member
 * an admin, the admin mutes a member, and the core's members and chat meta read both back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupManageServerTest {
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
    fun connect() {
        WAppRuntime.init(app)
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIMCore.instance().init("ak-test")
        val sid = signIn("wangwu", "ww123456")
        // The core connects once, with the owner's session; later signIn calls only replace the
        // woa cookie and do not reconnect the core.
        KIMCore.instance().connectWithKimSid(sid.removePrefix("wps_sid="), null)
        // Connecting is asynchronous, so setup waits until the core has recorded user id 10003.
        waitFor { KIMLoginDataCache.getBizUid() == "10003" }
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
     * Any error and any null success both end in an AssertionError "refused", so callers always
     * receive a non-null value.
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

    /** Chat 502's members as the core reads them: user id to (role, state). */
    private fun members() = core<List<KIMCoreChatMember>> { KIMCore.instance().getChatMember("", "502", it, true) }
        .associate { it.userId to (it.role to it.state) }

    /**
     * Chat 502's meta as the core fetches it; both tests read its owner and admins from it.
     */
    private fun meta() = core<KIMCoreChatMeta> { KIMCore.instance().getChatMetaInfo("", "502", it) }

    @Test
    fun theOwnerSetsAnAdminWhoThenMutesAMember() {
        var set = false
        // The view model's callback only signals that the change is done; the meta read afterwards
        // checks that the owner is still 10003 and that 10001 is the only admin.
        KGroupManagerViewModel("").updateMemberRoleOpt("502", "10001", KGroupManagerViewModel.AdminOptType.set_admin.name) { set = true }
        waitFor { set }
        assertEquals("10003" to listOf("10001"), meta().let { it.owner to it.admins })
        // zhangsan, now an admin, mutes lisi on the forbid page
        signIn("zhangsan", "zs123456")
        // The forbid page has to load its member list through the core before a selection on it
        // can be changed.
        val forbid = ChatroomForbidSettingViewModel()
        var loaded = false
        forbid.initMemberListByCore("", "502") { loaded = true }
        waitFor { loaded }
        // Selects 10002, then applies PartForbid to the selection; the list passed to the callback
        // is ignored.
        forbid.changeForbidMember(arrayListOf(MemberParams("10002")), object : ChatroomForbidSettingViewModel.Callback {
            override fun onCall(members: List<ForbidMember>) {}
        })
        forbid.setGroupForbidSetting("", "502", ForbidSettingConst.Setting.PartForbid)
        // The mute reaches the core asynchronously, so the test waits for state 2 before comparing
        // the whole map. In that map, role 1 is the owner, 10 the admin and 0 a plain member;
        // state 1 is unmuted and 2 is muted.
        waitFor { members()["10002"]?.second == 2 }
        assertEquals(mapOf("10003" to (1 to 1), "10001" to (10 to 1), "10002" to (0 to 2)), members())
    }

    @Test
    fun aPlainMemberMayNotSetAdmins() {
        signIn("lisi", "ls123456")
        val refused = try {
            // Calls the woa service directly on a worker thread; a refusal arrives as an
            // ExecutionException wrapping a WCommonError, whose result code is what gets compared.
            Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(GroupService.INSTANCE.updateMemberRole("", 502, 10002, "set_admin")) }).get()
            "not refused"
        } catch (e: ExecutionException) {
            (e.cause as WCommonError).result
        }
        assertEquals("permissionDenied", refused)
        // The refused change left no trace: the meta, read through the owner's core connection,
        // lists no 10002 admin.
        assertFalse("10002" in meta().admins)
    }
}
