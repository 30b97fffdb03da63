package localserver

import android.app.Application
import android.os.Looper
import chat.category.viewmodel.CategoryManageViewModel
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreXZApi
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.ext.KIMEventStreamCallback
import com.velberia.kim.core.api.callback.ext.KIMEventStreamMaxOffsetCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.ChatCategoryService
import com.velberia.kim.kit.api.ChatTagService
import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.api.model.CategorySort
import com.velberia.kim.kit.api.model.CategorySortListReq
import com.velberia.kim.kit.api.model.NewTag
import com.velberia.kim.kit.cache.KIMCategoryCacheManager
import com.velberia.kim.kit.contacts.api.ContactsService
import com.velberia.kim.kit.contacts.api.model.SetNickNameParam
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.group.api.GroupService
import com.velberia.kim.kit.group.setting.GroupSettingRep
import com.velberia.kim.kit.group.ui.manager.KGroupManagerViewModel
import com.velberia.kim.kit.info.KUserRepository
import com.velberia.kim.proto.event.v3.ChatEvent
import com.velberia.kim.proto.event.v3.EventType
import com.velberia.kim.proto.event.v3.OpType
import com.velberia.kim.proto.event.v3.QueryEventsReply
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The core's catching up with the events it missed (EventsServer): wangwu's own chat changes made while his chat core
 * is off the long connection come to it by the chat list sync's personal events, and so do those the chat kit keeps (his
 * tags, chat-list categories and remarks, made on his other device through the kit's own calls); a chat's events are
 * read by its members only.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventsServerTest {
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
    private lateinit var sid: String

    @Before
    fun signInWangwu() {
        WAppRuntime.init(app)
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIMCore.instance().init("ak-test")
        val form = FormBody.Builder().add("account", "wangwu").add("password", "ww123456").build()
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        sid = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(sid)
    }

    private fun connect() { // the core outlives a test: a new connect follows a disconnect
        KIMLoginDataCache.setAuthSessionId("")
        KIMCore.instance().disconnect()
        KIMCore.instance().connectWithKimSid(sid.removePrefix("wps_sid="), null)
        waitFor { server.longConnection.online().contains("wangwu") && KIMLoginDataCache.getAuthSessionId().isNotEmpty() }
    }

    private fun offline() {
        KIMCore.instance().disconnect()
        waitFor { !server.longConnection.online().contains("wangwu") }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Runs [call] off the main thread (the stores and the kits' blocking calls), waiting on the main looper. */
    private fun <T> off(call: () -> T): T {
        val future = Executors.newSingleThreadExecutor().submit(Callable { call() })
        waitFor { future.isDone }
        return future.get()
    }

    private fun setting(setting: String) = off { WResultUtil.blockingGet(GroupService.INSTANCE.updateGroupChatSetting("", 503, GroupSettingRep().apply { this.setting = setting })) }

    /** The personal event offset the core has stored for the user. */
    private fun storedOffset() = off { KIMDependencies.getChatRepository().getEventOffsetByType("", EventType.EVENT_TYPE_PERSONAL.number)?.offset }

    private fun localChat(id: String): KIMCoreChat? {
        var chat: KIMCoreChat? = null
        var done = false
        KIMCore.instance().getChat("", id, object : IResultCallback<KIMCoreChat> {
            override fun onSuccess(result: KIMCoreChat?) { chat = result; done = true }
            override fun onError(e: ErrorCode?) { done = true }
        })
        waitFor { done }
        return chat
    }

    /** The core's events of a chat after [offset] (KIMCoreXZApi.fetchEvent, as the kit's event stream asks them), or the refusal. */
    private fun fetch(chatId: String, offset: Long): Pair<QueryEventsReply?, String?> {
        var answer: Pair<QueryEventsReply?, String?>? = null
        KIMCoreXZApi.instance().fetchEvent("", chatId, offset, 20, object : KIMEventStreamCallback<QueryEventsReply> {
            override fun onSuccess(replay: QueryEventsReply) { answer = replay to null }
            override fun onError(error: ErrorCode) { answer = null to error.code }
        })
        waitFor { answer != null }
        return answer!!
    }

    @Test
    fun hisOwnChatChangeMadeWhileOfflineReachesTheCoreByTheChatListSyncsPersonalEvents() {
        offline() // (a core left connected by another test would get the push at once)
        setting("disturb") // an earlier change, which the first sync takes
        connect()
        val first = maxOffset()
        waitFor { storedOffset() == first }
        offline()
        setting("sticky") // on his other device while this one is off the long connection
        connect()
        assertEquals(first + 1, maxOffset())
        waitFor { storedOffset() == first + 1 && localChat("503")?.isStick() == true }
    }

    /** His personal stream's latest offset, as the core asks it. */
    private fun maxOffset(): Long {
        var max: Long? = null
        KIMCoreXZApi.instance().getEventMaxOffset("", "0", object : KIMEventStreamMaxOffsetCallback {
            override fun onSuccess(maxOffset: Long) { max = maxOffset }
            override fun onError(error: ErrorCode) = fail("refused: ${error.code}")
        })
        waitFor { max != null }
        return max!!
    }

    /**
     * With the chat kit set up and its personal stream synced (a first sync starts at the stream's latest offset: an
     * earlier change gives it one), [change] is made as on his other device while this one is off the long connection.
     */
    private fun changedOnHisOtherDevice(change: () -> Unit) {
        KIM.init(app, "ak-test", KIMInitConfig())
        setting("disturb")
        connect()
        val latest = maxOffset()
        waitFor { off { KitDatabase.getInstance(app).eventVersionDao().findPersonEventVersion(EventType.EVENT_TYPE_PERSONAL.number)?.lastOffset } == latest }
        offline()
        off(change)
        connect()
    }

    @Test
    fun aTagHeMadeForAChatOnHisOtherDeviceReachesTheKitsTagsAfterHeReconnects() {
        var made = 0L
        changedOnHisOtherDevice {
            made = WResultUtil.blockingGet(WWebServiceManager.getService(ChatTagService::class.java).createTag(NewTag("课件").apply { chatId = 503L })).id
        }
        val kit = KitDatabase.getInstance(app)
        waitFor { off { kit.chatTagDao().getAllTagsSync() }.any { it.id == made && it.name == "课件" } }
        assertEquals(listOf("503"), off { kit.chatTagRelationDao().getChatListByTagIdSync(made) })
    }

    @Test
    fun hisChatListCategoriesReorderedOnHisOtherDeviceReachTheKitAfterHeReconnects() {
        KIM.init(app, "ak-test", KIMInitConfig())
        connect()
        CategoryManageViewModel().fetchCategories() // the categories this device keeps
        waitFor { KIMCategoryCacheManager.getCacheSync() != null }
        val order = listOf(1L to true, 3L to true, 6L to true, 7L to true, 8L to false, 4L to false) // 单聊 hidden, last
        changedOnHisOtherDevice {
            val sorts = order.mapIndexed { i, (id, shown) -> CategorySort(id, order.getOrNull(i - 1)?.first ?: 0L, order.getOrNull(i + 1)?.first ?: 0L, shown) }
            WResultUtil.blockingGet(WWebServiceManager.getService(ChatCategoryService::class.java).saveCategory(CategorySortListReq(sorts)))
        }
        waitFor { KIMCategoryCacheManager.getCacheSync()?.map { it.id to it.isShow } == order }
    }

    @Test
    fun aRemarkHeGaveOnHisOtherDeviceReachesTheKitsUserAfterHeReconnects() {
        off { KUserRepository.getInstance().updateUser(KIMUserInfo("10002", "李四", "", type = 0)) } // known here, as the chat list leaves him
        changedOnHisOtherDevice { WResultUtil.blockingGet(ContactsService.INSTANCE.setNickName(SetNickNameParam.getSetUserRemarkNameParam(10002L, "李老师"))) }
        waitFor { off { KUserRepository.getInstance().findUser("10002")?.markName } == "李老师" }
    }

    @Test
    fun aChatsEventsAfterAnOffsetAreGivenToItsMembersOnly() {
        connect()
        var set = false
        KGroupManagerViewModel("").updateMemberRoleOpt("502", "10002", KGroupManagerViewModel.AdminOptType.set_admin.name) { set = true }
        waitFor { set }
        val (reply, _) = fetch("502", 0)
        val event = reply!!.eventsList.single()
        assertEquals(OpType.OP_TYPE_SET_ADMIN to 502L, event.opType to ChatEvent.parseFrom(event.opData.value).chatId)
        assertEquals(event.offset, reply.nextOffset)
        assertEquals(0, fetch("502", event.offset).first!!.eventsCount)
        assertEquals("UserNotInThisChat", fetch("501", 0).second) // zhangsan and lisi's chat
    }
}
