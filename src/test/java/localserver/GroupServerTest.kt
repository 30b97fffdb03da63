/*
 * Drives the group module's service calls against one local server shared by the whole class.
 * Within a test it switches the signed-in account by logging in over HTTP and storing the session
 * cookie. Each WResult call goes through get, which blocks off the test thread and rethrows the
 * server's WCommonError so that refusal can read its result code. Values that arrive on the main
 * looper are polled with waitFor. Because chat 502 outlives each test, a test that removes a
 * member puts that member back before it ends.
 */
package localserver

import android.app.Application
import android.os.Looper
import com.velberia.kim.kit.api.model.ChatPlacard
import com.velberia.kim.kit.group.api.GroupService
import com.velberia.kim.kit.group.setting.GroupSettingRep
import com.velberia.kim.kit.group.ui.manager.forbid.ForbidSettingConst
import com.velberia.kim.kit.group.ui.placard.PlacardModel
import com.velberia.kim.kit.group.ui.placard.groupNoticeList
import com.velberia.kim.kit.group.upload.UploadBody
import com.velberia.kim.kit.group.upload.UploadService
import com.velberia.kim.kit.group.util.GroupUtils
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The group pages' woa calls against the local server, through the group module's own callers: a chat's settings,
 * its members leaving and joining, and its placards.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupServerTest {
    companion object {
        /** One server for the class: GroupService keeps the address it was made with. */
        private val server = TaskCenterServer()

        /**
         * Stops the shared server once the class is done and clears the woa.server property, so
         * that address doesn't outlast this class in the JVM.
         */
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
        // Runs before every test. Only the server object is shared, so data one test changes on it
        // is still there for the next.
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
    }

    /**
     * Posts the form with redirects off, so the Set-Cookie read belongs to the login answer
     * itself. The first wps_sid cookie, cut at its first ';' (for example 'wps_sid=abc; Path=/'
     * gives 'wps_sid=abc'), becomes the cookie the group calls send, and first throws if there is
     * none.
     */
    private fun loginAs(account: String, password: String) {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        LoginDataCache.setCookie(answer.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') })
    }

    /**
     * Idles the main looper so callbacks posted there run, then checks again every 20 ms. Fails
     * the test once 40 seconds pass without done turning true.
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
     * Blocks on the WResult on a fresh single-thread executor rather than on the test thread.
     * ExecutionException is unwrapped so the server's WCommonError reaches the caller as itself.
     */
    private fun <T> get(call: () -> WResult<T>): T = try {
        Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(call()) }).get()
    } catch (e: ExecutionException) {
        throw e.cause!!
    }

    /**
     * Returns the result code of the WCommonError the call throws, and a call that succeeds fails
     * the test. The empty string after fail is never reached and only gives the expression its
     * type.
     */
    private fun refusal(call: () -> Any?): String = try {
        call()
        fail("not refused")
        ""
    } catch (e: WCommonError) {
        e.result
    }

    /**
     * Polls chat 502's send-permission setting, as the signed-in account sees it, until a value is
     * loaded.
     */
    private fun silencing(): Int {
        val setting = GroupUtils.getForbidSendMsgSetting("", 502)
        waitFor { setting.value != null }
        return setting.value!!
    }

    @Test
    fun aSettingIsStoredAndAMemberRemovedLeavesTheChatUntilInvited() {
        loginAs("wangwu", "ww123456")
        assertEquals(ForbidSettingConst.Setting.AllSpeak, silencing())
        get { GroupService.INSTANCE.updateGroupChatSetting("", 502, GroupSettingRep().apply {
            setting = ForbidSettingConst.ActionChange.changeSettingToAction(ForbidSettingConst.Setting.AllForbid)
        }) }
        assertEquals(ForbidSettingConst.Setting.AllForbid, silencing())

        // only the owner removes others
        loginAs("lisi", "ls123456")
        // lisi is a member but is refused the kick of 10001 with permissionDenied.
        assertEquals("permissionDenied", refusal { get { GroupService.INSTANCE.kickMember("", 502, 10001) } })
        loginAs("wangwu", "ww123456")
        get { GroupService.INSTANCE.kickMember("", 502, 10002) }
        loginAs("lisi", "ls123456")
        assertEquals("UserNotInThisChat", refusal { get { GroupService.INSTANCE.getGroupSetting("", 502) } })
        loginAs("wangwu", "ww123456")
        // 10001 is still a member, so inviting it again is refused outright rather than reported
        // among failures.
        assertEquals("chatMemberExists", refusal { get { GroupService.INSTANCE.inviteUser("", 502, mapOf("mids" to longArrayOf(10001))) } })
        // Inviting the kicked 10002 answers with an empty failures list.
        assertEquals(0, get { GroupService.INSTANCE.inviteUser("", 502, mapOf("mids" to longArrayOf(10002))) }.failures.size)
        loginAs("lisi", "ls123456")
        assertEquals(ForbidSettingConst.Setting.AllForbid, silencing())
        get { GroupService.INSTANCE.quitGroup("", 502) }
        assertEquals("UserNotInThisChat", refusal { get { GroupService.INSTANCE.getGroupSetting("", 502) } })
        // back in for the other test (the server is the class's)
        loginAs("wangwu", "ww123456")
        // Restores lisi's membership so tests run after this one find chat 502 with her in it.
        get { GroupService.INSTANCE.inviteUser("", 502, mapOf("mids" to longArrayOf(10002))) }
    }

    @Test
    fun aPlacardCreatedIsListedForItsCreatorAndForAllOncePublished() {
        // A null data becomes an empty list so that an empty answer also ends the wait, while
        // found staying null still means no answer yet.
        fun listed(): List<ChatPlacard> {
            var found: List<ChatPlacard>? = null
            groupNoticeList("", 502, 0) { data, _ -> found = data ?: emptyList() }
            waitFor { found != null }
            return found!!
        }
        loginAs("zhangsan", "zs123456")
        val placard = get { GroupService.INSTANCE.noticeNew("", 502) }
        // The creator's new placard comes back with operationLevel 10.
        assertEquals(10, placard.operationLevel)
        assertEquals(listOf(placard.id), listed().map { it.noticeId })
        assertEquals(placard.id, get { GroupService.INSTANCE.noticeDetail("", 502, placard.id) }.id)

        // a draft stays the creator's until published
        loginAs("lisi", "ls123456")
        // An unpublished placard is not listed for another member.
        assertTrue(listed().isEmpty())
        loginAs("zhangsan", "zs123456")
        get { GroupService.INSTANCE.noticePublish("", 502, placard.id, PlacardModel.Publish().apply { publish = true }) }
        loginAs("lisi", "ls123456")
        val seen = listed().single()
        assertEquals(placard.id, seen.noticeId)
        // Once published, lisi sees it with zhangsan (10001) as creator and without operation
        // permission.
        assertEquals(10001L, seen.creatorId)
        assertTrue(!seen.hasOptPerm())
    }

    @Test
    fun anAvatarIsSetOnlyFromAStoredUploadByAMember() {
        loginAs("wangwu", "ww123456")
        // Asks for upload units and keeps the first unit's ukey, without putting anything to it.
        val ukey = get { UploadService.INSTANCE.getUploadInfo(1, UploadBody(3)) }.units[0].ukey
        // Sends that ukey as the chat's avatar and returns the refusal code. In 502 wangwu is a
        // member, so the refusal there comes from the empty unit, while 501, which he is not in,
        // gives permissionDenied.
        fun refusedAvatar(chat: Long) = refusal {
            get { GroupService.INSTANCE.updateAvatar("", chat, """{"avatar":"$ukey"}""".toRequestBody("application/json".toMediaType())) }
        }
        // nothing was put to the unit yet
        assertEquals("InvalidArgument", refusedAvatar(502))
        // 501 is zhangsan's and lisi's
        assertEquals("permissionDenied", refusedAvatar(501))
    }
}
