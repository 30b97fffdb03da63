/*
 * Tests the chat kit's account switching, chat tags, chat categories, watermark and screenshot
 * ban, chat boxes, cross-company reminder and login devices against one local server shared by the
 * class. Accounts change by logging in over HTTP and storing the wps_sid cookie. Tests that need
 * the chat core also initialise its dependencies and connect it with the bare session id. View
 * models answer through LiveData read by valueOf, WResult calls run through get, and raw blocking
 * calls run through off, on a separate thread. waitFor idles the main looper every 20 ms and fails
 * after 40 seconds.
 */
package localserver

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.WindowManager
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.ui.chat.KIMChatListInBoxFragment
import com.velberia.kim.kit.ui.chat.list.KChatListView
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel
import androidx.lifecycle.LiveData
import app.chat.tag.MarkTagItem
import chat.category.viewmodel.CategoryManageViewModel
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.kit.api.ChatTagService
import com.velberia.kim.kit.api.KIMLoginDevice
import com.velberia.kim.kit.common.callback.KIMResultCallback0
import com.velberia.kim.kit.common.callback.KIMResultCallback1
import com.velberia.kim.kit.common.err.KIMError
import com.velberia.kim.proto.comet.protocol.v3.AuthRequest
import com.velberia.kim.kit.api.KExpandProvider
import com.velberia.kim.kit.security.SecurityControlManager
import com.velberia.kim.kit.ui.tag.viewmodel.ChatTagCreateViewModel
import com.velberia.kim.kit.ui.tag.viewmodel.ChatTagRenameViewModel
import com.velberia.kim.kit.ui.tag.viewmodel.ChatTagSelectViewModel
import com.velberia.kim.kit.ui.tag.viewmodel.TagManageViewModel
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService
import com.velberia.kim.kit.userinfo.multiaccount.model.AccountInfo
import com.velberia.kim.kit.userinfo.multiaccount.model.LogoutAccountResult
import com.velberia.kim.kit.userinfo.multiaccount.model.ToggleAccountReqBody
import com.velberia.kim.kit.userinfo.ui.multiaccount.MultiAccountConfig
import com.velberia.kim.kit.userinfo.ui.multiaccount.MultiAccountUnreadManager
import com.velberia.kim.kit.userinfo.ui.multiaccount.MultiAccountUtil
import com.velberia.kim.kit.watermark.WatermarkController
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** A chat-list page hosted in an activity (the kit set up and its chat core connected): the ids of the chats it lists. */
internal fun chatsListedBy(page: Fragment, waitFor: (() -> Boolean) -> Unit, until: (Set<String>) -> Boolean): Set<String> {
    // Hosts the page in a fresh FragmentActivity under android.R.id.content. commitNow adds it
    // synchronously, so page.view exists when the list is searched.
    Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager.beginTransaction()
        .add(android.R.id.content, page).commitNow()
    // Depth-first search for the first KChatListView under v. With none, the result is null and
    // shown is empty.
    fun list(v: View?): KChatListView? = v as? KChatListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
    // Reads the chat ids anew on each call; list entries that are not BaseChatItem are left out.
    val shown = { list(page.view)?.getChats().orEmpty().filterIsInstance<BaseChatItem>().map { it.item.chat.chatId }.toSet() }
    // Waits with the caller's waitFor until until accepts the shown ids, then returns a fresh
    // reading.
    waitFor { until(shown()) }
    return shown()
}

/**
 * The chat kit's account switching, chat tags and categories, company watermark and screenshot ban, and chat boxes
 * against the local server (KitExtrasServer), through the kit's own view models, utilities and clients.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KitExtrasServerTest {
    companion object {
        /** One server for the class: the service-entry table keeps its address for the process. */
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            // Also clears woa.server, so the address doesn't outlast this class.
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // WAppRuntime gets the application before the server and the service entries are set up.
        WAppRuntime.init(app)
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
    }

    /** Logs in on the account service's page and makes its session the kits' cookie; returns the session id. */
    private fun loginAs(account: String, password: String): String {
        // Redirects are off, so the Set-Cookie read belongs to the login answer itself. The stored
        // cookie keeps the prefix while the returned id drops it: 'wps_sid=abc; Path=/' stores
        // 'wps_sid=abc' and returns 'abc'.
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        val sid = answer.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(sid)
        return sid.removePrefix("wps_sid=")
    }

    /**
     * Idles the main looper, then checks again every 20 ms; fails once 40 seconds pass.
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
     * Waits for the LiveData to hold a non-null value and reads it directly, without an observer.
     */
    private fun <T> valueOf(data: LiveData<T>): T {
        waitFor { data.value != null }
        return data.value!!
    }

    /** A blocking call made off the main thread, as the kit makes it; a refusal comes back as its error. */
    private fun <T> off(call: () -> T): T = try {
        // ExecutionException is unwrapped so a WCommonError, or any other failure, is thrown as
        // itself.
        Executors.newSingleThreadExecutor().submit(Callable { call() }).get()
    } catch (e: ExecutionException) {
        throw e.cause!!
    }

    /**
     * Blocks on the WResult through off.
     */
    private fun <T> get(call: () -> WResult<T>): T = off { WResultUtil.blockingGet(call()) }

    /** The account list as the account page fetches it. */
    private fun accounts(): List<AccountInfo> {
        var users: List<AccountInfo>? = null
        // The wait ends once any list arrives, an empty one included.
        MultiAccountUtil.getAccountList(true, false, null) { users = it }
        waitFor { users != null }
        return users!!
    }

    @Test
    fun accountsSignedInOnOneDeviceAreSwitchedBetweenAndSignedOut() {
        // Account switching is turned on in the global config, and the stored sids are emptied so
        // only sessions made in this test count.
        MultiAccountConfig.enableAccountToggle = true
        LoginDataCache.setSids("")
        val first = loginAs("zhangsan", "zs123456")
        assertEquals(listOf("张三"), accounts().map { it.nickname })
        // another account signed in on the same device joins its sessions
        loginAs("lisi", "ls123456")
        // Called with lisi's cookie, getWpsSids brings both sessions into the account list, with
        // lisi current.
        get { UserInfoRequestService.INSTANCE.getWpsSids() }
        assertEquals(listOf("李四" to true, "张三" to false), accounts().map { it.nickname to it.isCurrent })
        MultiAccountUnreadManager.refresh()
        // After a refresh, zhangsan's (10001) unread count reaches 2.
        waitFor { MultiAccountUnreadManager.getUnread(10001) == 2 }

        // Switches to 10001 with a raw call, and the session in the answer's headers is zhangsan's
        // first one.
        val toggled = off { UserInfoRequestService.INSTANCE.toggleAccount(ToggleAccountReqBody(10001)).execute() }
        assertEquals(first, MultiAccountUtil.handleWpsSidWithResponseHeader(toggled.headers()).first)
        // The local login cache takes 10001 and that session before the list shows zhangsan as
        // current.
        MultiAccountUtil.updateLoginDataCache(10001, 8001, first)
        assertEquals(listOf("张三" to true, "李四" to false), accounts().map { it.nickname to it.isCurrent })

        var removed: LogoutAccountResult? = null
        // Signing lisi out answers with the session to go on with, zhangsan's. onFailure fails the
        // test with the server's code.
        MultiAccountUtil.logoutAccount(null, 10002, object : WResult.Callback<LogoutAccountResult> {
            override fun onSuccess(result: LogoutAccountResult) { removed = result }
            override fun onFailure(error: WCommonError) = fail(error.result)
        })
        waitFor { removed != null }
        assertEquals(first, removed!!.session!!.wpsSid)
        assertEquals(listOf("张三"), accounts().map { it.nickname })
        // a signed-out account can no longer be switched to
        assertFalse(off { UserInfoRequestService.INSTANCE.toggleAccount(ToggleAccountReqBody(10002)).execute() }.isSuccessful)
    }

    @Test
    fun signingOutTheLastAccountOnTheDeviceReportsItsSuccess() {
        // zhangsan is the only account here, so signing him out leaves none to switch to.
        MultiAccountConfig.enableAccountToggle = true
        LoginDataCache.setSids("")
        loginAs("zhangsan", "zs123456")
        assertEquals(listOf("张三"), accounts().map { it.nickname })
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // no account is left to take over, so the session comes back with an empty wps_sid
        var signedOut: Boolean? = null
        // logoutCurrentAccount takes an activity and its fragment manager; the callback's first
        // value says whether sign-out succeeded.
        MultiAccountUtil.logoutCurrentAccount(page, 10001, page.supportFragmentManager) { ok, _ -> signedOut = ok }
        waitFor { signedOut != null }
        assertTrue(signedOut!!)
    }

    @Test
    fun chatTagsAreCreatedPutOnChatsOrderedAndKeepTheirNamesApart() {
        loginAs("zhangsan", "zs123456")
        val create = ChatTagCreateViewModel()
        // Creates the tag 课程; the result carries its tagId.
        create.createTag("课程", null)
        val made = valueOf(create.createTagResult)!!

        val select = ChatTagSelectViewModel()
        select.loadChatTags("501")
        val tags = valueOf(select.tags)
        // For chat 501 both tags are listed, 教务 first, and neither is on the chat yet.
        assertEquals(listOf("教务" to false, "课程" to false), tags.map { it.tag.name to it.selected })
        // Saves the tags for 501 with only the new one selected.
        select.saveChatTags("501", tags.map { MarkTagItem(it.tag, it.tag.tagId == made.tagId) })
        assertTrue(valueOf(select.markResult))

        val manage = TagManageViewModel()
        manage.fetchAllTags()
        // Reverses the fetched order and saves it.
        val sorted = valueOf(manage.tags).reversed()
        manage.sortTags2(sorted)
        assertTrue(valueOf(manage.sortResult))
        val groups = get { WWebServiceManager.getService(ChatTagService::class.java).getAllChatTagsWithChat() }.list!!
        // The tags with their chats then come in the saved order, 课程 with 501 and 教务 with 502.
        assertEquals(listOf("课程" to listOf(501L), "教务" to listOf(502L)), groups.map { it.name to it.chatIds })

        val rename = ChatTagRenameViewModel()
        // Renaming the new tag to 教务, a name another tag already has, is refused.
        rename.renameTag2(made.tagId, "教务")
        assertFalse(valueOf(rename.renameResult)!!)
    }

    @Test
    fun chatCategoriesKeepTheUsersOrderAndVisibility() {
        loginAs("lisi", "ls123456")
        val manage = CategoryManageViewModel()
        manage.fetchCategories()
        val shown = valueOf(manage.getCategories())
        // lisi's categories come in this order.
        assertEquals(listOf("全部", "@我", "单聊", "文件", "标签", "服务台"), shown.map { it.name })
        // Hides 单聊 and puts it after the other shown categories but before the hidden ones. For
        // the list above, 服务台 is already hidden, so the saved order is 全部, @我, 文件, 标签, 单聊, 服务台.
        val single = shown.first { it.name == "单聊" }.copy(isShow = false)
        manage.saveCategories(shown.filter { it.name != "单聊" && it.isShow } + single + shown.filter { !it.isShow })
        assertTrue(valueOf(manage.getSaveResult()))

        val again = CategoryManageViewModel()
        // A new view model reads the saved order and visibility back from the server.
        again.fetchCategories()
        assertEquals(listOf("全部" to true, "@我" to true, "文件" to true, "标签" to true, "单聊" to false, "服务台" to false),
            valueOf(again.getCategories()).map { it.name to it.isShow })
        // "all" cannot be hidden
        again.saveCategories(valueOf(again.getCategories()).map { it.copy(isShow = false) })
        // The refusal comes as a false save result, not as an error.
        assertFalse(valueOf(again.getSaveResult()))
    }

    @Test
    fun theCompanyWatermarkAndScreenshotBanReachThePages() {
        loginAs("zhangsan", "zs123456")
        val watermark = WatermarkController.getInstance()
        watermark.getWatermarkInfoFromWeb()
        // The watermark text arrives as a single line.
        waitFor { watermark.getSignature()?.content == listOf("张三/20230001") }
        assertTrue(watermark.chatIsOpen())

        SecurityControlManager.register()
        KExpandProvider.initGlobalSettingInfo()
        // getMsgReadEnable turning true is taken as the sign that the global settings have
        // arrived.
        waitFor { KExpandProvider.getMsgReadEnable() }
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Kotlin's infix and binds tighter than !=, so this tests the FLAG_SECURE bit of an
        // activity created after registration.
        assertTrue(page.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        // Unregistered at the end so the registration doesn't outlast this test.
        SecurityControlManager.unregister()
    }

    @Test
    fun theBoxListComesWithItsContentAndKeepsItsSettings() {
        val sid = loginAs("lisi", "ls123456")
        // Only the chat core is set up here, connected with lisi's bare session id.
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIMCore.instance().init("ak-test")
        KIMCore.instance().connectWithKimSid(sid, null)
        fun boxes(): List<KIMCoreBox> {
            var list: List<KIMCoreBox>? = null
            // An error counts as an empty list, so a caller waiting for a non-empty list simply
            // polls again.
            KIMCore.instance().getBoxList("", object : IResultCallback<List<KIMCoreBox>> {
                override fun onSuccess(result: List<KIMCoreBox>?) { list = result.orEmpty() }
                override fun onError(error: ErrorCode?) { list = emptyList() }
            })
            waitFor { list != null }
            return list!!
        }
        // The list may be empty until the core has synced it, so it is polled until it isn't.
        waitFor { boxes().isNotEmpty() }
        val box = boxes().single()
        // lisi has one box, 助手 of type 2, with its content summary and not stickied.
        assertEquals("助手" to 2, box.name to box.boxType)
        assertEquals("日程助手：明天 10:00 教研室会议", box.abstractContent)
        assertFalse(box.isStickied)

        // Sets the sticky property on the server off the main thread, then syncs the box list so
        // the local box picks the property up.
        off { KIMRequestService.getInstance().setBoxProp(KIMLoginDataCache.getSid(), "sticky", box.boxId) }
        KIMDependencies.getChatRepository().syncBoxList("")
        waitFor { boxes().singleOrNull()?.isStickied == true }
    }

    @Test
    fun theAssistantBoxListsTheChatsFoldedIntoIt() {
        val sid = loginAs("lisi", "ls123456")
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        // The whole kit is initialised here with KIM.init, not only the core.
        KIM.init(app, "ak-test", KIMInitConfig())
        KIMCore.instance().connectWithKimSid(sid, null)
        waitFor { KIMLoginDataCache.getBizUid() == "10002" }
        // the box opened from the chat list lists only lisi's chats whose setting folds them into it
        val page = KIMChatListInBoxFragment().apply { arguments = KIMChatListInBoxFragment.defaultArguments(2, "助手") }
        // Waits until any chat is listed, then expects exactly 505.
        assertEquals(setOf("505"), chatsListedBy(page, ::waitFor) { it.isNotEmpty() })
    }

    @Test
    fun aSingleChatWithAnotherCompanysMemberOpensWithItsSecurityReminder() {
        val sid = loginAs("lisi", "ls123456")
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIM.init(app, "ak-test", KIMInitConfig())
        KIMCore.instance().connectWithKimSid(sid, null)
        waitFor { KIMLoginDataCache.getBizUid() == "10002" }
        // zhaoliu is of the affiliated school, not of lisi's university: her chat with him opens with that tip
        val list = KMessageListViewModel("", "506", 0L)
        list.loadFirstPage()
        assertEquals("remind_with_diff_company", valueOf(list.fraudInfoLiveData()))
        // a chat she is not in is refused
        var refused: CommonResult? = null
        // Asked directly for chat 504, which lisi is not in, the request service answers through
        // onError.
        KIMRequestService.getInstance().getChatFraudInfo(KIMLoginDataCache.getSid(), 504, object : KIMService.InvokeCallback<String> {
            override fun onResult(payload: String) = fail(payload)
            override fun onError(error: CommonResult) { refused = error }
        })
        waitFor { refused != null }
        assertEquals("UserNotInThisChat", refused!!.result)
    }

    @Test
    fun anotherDeviceOfTheUserIsListedAndKickedOut() {
        val sid = loginAs("wangwu", "ww123456")
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIM.init(app, "ak-test", KIMInitConfig())
        KIMCore.instance().connectWithKimSid(sid, null)
        waitFor { KIMLoginDataCache.getBizUid() == "10003" }
        // wangwu signs in on a PC too: its own session, chat token and long connection with the PC's device
        val http = OkHttpClient()
        // Logs in a second time to get the PC's own session, then puts the phone's session back as
        // the cookie, since loginAs replaced it.
        val pcSid = loginAs("wangwu", "ww123456").also { LoginDataCache.setCookie("wps_sid=$sid") }
        // Fetches a chat token with the PC's cookie and keeps characters 2 to 41 of its token
        // field.
        val token = http.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v1/users/token").header("Cookie", "wps_sid=$pcSid").build())
            .execute().use { com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject.get("token").asString.substring(2, 42) }
        var authed = false
        var closed = false
        // Opens the long connection as the PC with its cookie. On opening, it sends an auth
        // request with the token and the PC's device id, platform and model, wrapped by
        // LongConnection.frame.
        http.newWebSocket(Request.Builder().url(server.url + "woa-sub").header("Cookie", "wps_sid=$pcSid").build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                val auth = AuthRequest.newBuilder().setToken(token).setDeviceId("pc-wangwu").setPlatform("windows").setDeviceModel("ThinkPad").build()
                webSocket.send(LongConnection.frame(7, 3, ByteArray(16), auth.toByteArray()).toByteString())
            }
            // Any binary message counts as the auth answer, and a closing or a failure both set
            // closed.
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) { authed = true }
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { closed = true }
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) { closed = true }
        })
        waitFor { authed }
        // the phone's kit lists the PC, not itself
        var devices: Array<KIMLoginDevice>? = null
        // The phone's device list holds only the PC.
        KIM.userModule.getLoginDevices(object : KIMResultCallback1<Array<KIMLoginDevice>?> {
            override fun onSuccess(data: Array<KIMLoginDevice>?) { devices = data }
            override fun onFailed(error: KIMError) = fail(error.toString())
        })
        waitFor { devices != null }
        assertEquals(listOf("pc-wangwu" to "ThinkPad"), devices!!.map { it.deviceId to it.name })
        // kicked out: its connection closes and its session is refused; a second kick finds no such device
        var kicked = false
        KIM.userModule.kickLoginDevice("pc-wangwu", object : KIMResultCallback0 {
            override fun onSuccess() { kicked = true }
            override fun onFailed(error: KIMError) = fail(error.toString())
        })
        waitFor { kicked && closed }
        // After the kick, the PC's session itself is refused with 403.
        http.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v1/users/devices").header("Cookie", "wps_sid=$pcSid").build())
            .execute().use { assertEquals(403, it.code) }
        var refused = false
        // A second kick of the same device fails.
        KIM.userModule.kickLoginDevice("pc-wangwu", object : KIMResultCallback0 {
            override fun onSuccess() = fail("kicked twice")
            override fun onFailed(error: KIMError) { refused = true }
        })
        waitFor { refused }
    }
}
