package localserver

import android.os.Looper
import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMSearchCallback
import com.velberia.kim.api.search.ex.KIMSearchResult
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMergeMessages
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.contacts.api.WoaWebService as ShareWebService
import com.velberia.kim.sdk.collect.api.KIMCollectMsgService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.info.KUserRepository
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KDocsAbilityManager
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KEMainSearchChatFileTab
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KEMainSearchCloudDocTab
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KEMainSearchRobotTab
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KEMainSearchSeatsTab
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchSeatsResultItem
import com.velberia.kim.sdk.search.ui.model.data.SearchDataHelper
import com.velberia.kim.sdk.search.util.VideoMsgUtil
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.autocloud.KDocsRepository
import com.velberia.kim.sdk.docs.kit.model.YunModel
import com.velberia.kim.api.search.config.SearchConst
import com.norvavio.woa.sdk.msgtransform.model.file.FileInfo
import com.norvavio.woa.sdk.msgtransform.parser.KFileMsgParser
import com.norvavio.woa.sdk.msgtransform.parser.KImageMsgParser
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import com.norvavio.woa.lib.utils.LiveDataResult
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import androidx.lifecycle.LiveData
import java.util.concurrent.Executors
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The global search's other tabs (robots, which the apps search shows alone; chat files; service seats), the
 * search inside one chat (files and links by sender and date, pictures and videos, cloud documents; a file's online
 * preview, also of a file inside a chat record), the search in the favourites, the cloud-docs tab and the docs
 * search privilege, run by the search module as the app starts it, against the local server's chats, messages,
 * favourites, robots, seats and cloud documents.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTabsServerTest {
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

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        running!!.use(app)
        loginAs("zhangsan", "zs123456")
        KIM.getControl().autoLogin()
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }
        // A hit's sender is named from the kit's user store: the senders are known there, as the chat list leaves them.
        // (Unknown users are fetched with their online status, api/v1/online_status, which the server does not serve;
        // the kit's blocking lookup then waits on a clock Robolectric holds still.)
        Executors.newSingleThreadExecutor().submit {
            listOf("10001" to "张三", "10002" to "李四", "10003" to "王五").forEach { (uid, name) ->
                KUserRepository.getInstance().updateUser(KIMUserInfo(uid, name, "", type = 0))
            }
        }.get()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    private fun loginAs(account: String, password: String) {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        val cookie = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setSid(cookie.removePrefix("wps_sid="))
        LoginDataCache.setCookie(cookie)
    }

    private inline fun <reified T : KIMExpSearchTab<*>> tab(): T =
        KIM.getService().getMeatsOnBone(KIMExpSearchTab::class.java).filterIsInstance<T>().single()

    /** A tab's first page for a keyword, as the search page asks for it. */
    private fun <T : KIMBaseSearchResultItem> search(tab: KIMExpSearchTab<T>, keyword: String): List<T> {
        var found: List<T>? = null
        tab.search(keyword, null, object : KIMSearchCallback<T> {
            override fun onSuccess(result: KIMSearchResult<T>) {
                found = result.items
            }

            override fun onFailed(code: String, msg: String?) = fail("$code $msg")
        })
        waitFor { found != null }
        return found!!
    }

    /** The value a search's live data posts, or null when it posts an error. */
    private fun <T> valueOf(data: LiveData<LiveDataResult<T>>): T? {
        var result: LiveDataResult<T>? = null
        data.observeForever { result = it }
        waitFor { result != null }
        var value: T? = null
        result!!.handle(object : LiveDataResult.ResultHandler<T> {
            override fun onSuccess(data: T?) { value = data }
            override fun onError(error: Throwable?) {}
        })
        return value
    }

    @Test
    fun theRobotTabFindsTheCompanysRobotsByName() {
        val robots = search(tab<KEMainSearchRobotTab>(), "教务").map { it.robot }
        assertEquals(listOf("jwc"), robots.map { it.appId })
        assertEquals("教务通知", robots.single().robotName)
    }

    @Test
    fun theFilesTabFindsTheFilesOfTheUsersChatsOnly() {
        // the exam files were sent in 课程资料群 (503), lisi's and wangwu's, not zhangsan's
        assertEquals(emptyList<Any>(), search(tab<KEMainSearchChatFileTab>(), "考试"))
        loginAs("lisi", "ls123456")
        val files = search(tab<KEMainSearchChatFileTab>(), "考试").map { it.file }
        assertEquals(listOf(900006L, 900004L), files.map { it.id })
        assertEquals(listOf("考试座位表.xlsx", "期末考试安排.pdf"), files.map { it.highlight!!.fileName!!.single() })
        assertEquals("课程资料群", files.first().chatName)
        assertEquals("王五", files.first().senderName)
    }

    @Test
    fun aChatsFilesAndLinksAreFoundBySenderAndDate() {
        val data = SearchDataHelper.getInstance()
        // as the chat page's file tab asks: every file of 503 (no keyword), then narrowed by sender or by date
        fun files(sender: Long, to: Long) =
            valueOf(data.searchFileData.searchFileInChat("", "12,21", 503, "", 0, 0, to, sender, false))?.chats?.flatMap { it.msgList.orEmpty() }?.map { it.id }
        assertEquals(null, files(0, 0)) // refused: zhangsan is not in 503
        loginAs("lisi", "ls123456")
        assertEquals(listOf(900006L, 900004L), files(0, 0))
        assertEquals(listOf(900006L), files(10003, 0))
        assertEquals(emptyList<Long>(), files(10003, 1765846900000_000000)) // wangwu's file came later (the page sends nanoseconds)
        val links = valueOf(data.searchMessageData.searchURLMessage("", 503, "", 0, 0, 0, 0, false))!!.chats!!.single().msgList!!
        assertEquals(listOf(900005L), links.map { it!!.id })
    }

    private fun <T> get(call: () -> WResult<T>): T = try {
        Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(call()) }).get()
    } catch (e: ExecutionException) {
        throw e.cause!!
    }

    @Test
    fun aChatsPicturesAndVideosAreFoundBySenderAndDate() {
        loginAs("lisi", "ls123456")
        // as the chat page's media tab asks: a page of 503's pictures and videos, newest first, as grid cells read them
        fun media(sender: Long, to: Long) = valueOf(SearchDataHelper.getInstance().searchMessageData.searchMediaMsg(503, 0, 50, 0, to, sender))!!
            .chats!!.flatMap { it.msgList.orEmpty() }.map { m ->
                if (m.type == 17) "video:" + VideoMsgUtil.getVideoMsg(m.content)!!.store_key else KImageMsgParser.getImageKey(m.type, m.content)
            }
        assertEquals(listOf("seed-seat-map", "video:seed-exam-brief", "seed-exam-room"), media(0, 0))
        assertEquals(listOf("seed-seat-map", "video:seed-exam-brief"), media(10003, 0))
        assertEquals(listOf("seed-exam-room"), media(0, 1765900000000_000000)) // the video and the map came the next day
    }

    @Test
    fun aDocumentSharedIntoAChatIsFoundInItsCloudFiles() {
        // zhangsan shares his plan into 501 as a docs card; the chat's cloud-file tab then lists it
        get { WWebServiceManager.getService(WoaWebService::class.java).sendFileFromYun(YunModel.Req().apply { fileid = 7002; chatids = mutableListOf(501L) }) }
        fun cloud(keyword: String) = valueOf(SearchDataHelper.getInstance().searchFileData
            .searchFileInChat("", SearchConst.MsgType.CLOUD_FILE, 501, keyword, 0, 0, 0, 0, false))!!.chats!!.flatMap { it.msgList.orEmpty() }
        val card = KFileMsgParser.getFileInfo(cloud("").single().type, cloud("").single().content) as FileInfo.CloudFileInfo
        assertEquals(7002L to "学期工作计划.docx", card.fileID to card.fileName)
        assertEquals(1, cloud("计划").size)
        assertEquals(0, cloud("课程").size)
    }

    @Test
    fun aFileMessageOpensInTheOnlinePreviewOfItsChatsMembersOnly() {
        fun preview() = get { KDocsRepository.getInstance().getPreviewUrl("", "503", "900004")!! }!!
        try {
            preview()
            fail("not refused")
        } catch (e: WCommonError) {
            assertEquals("UserNotInThisChat", e.result) // zhangsan is not in 503
        }
        loginAs("lisi", "ls123456")
        val page = OkHttpClient().newCall(Request.Builder().url(preview().url!!).build()).execute().use { it.body!!.string() }
        assertTrue(page.contains("期末考试安排.pdf"))
    }

    @Test
    fun theFavouritesSearchFindsOnlyTheUsersCollectedMessages() {
        // as the favourites page opens it (KIMCollectFragment -> toSearchCollection): the search in its favourites chat
        val collect = WWebServiceManager.getService(KIMCollectMsgService::class.java)
        val chat = get { collect.getCollectChatDetail() }!!.id
        fun found(keyword: String) = valueOf(SearchDataHelper.getInstance().searchMessageData
            .searchMessageInChat("", chat, keyword, 0, 0, 0, 0, true))?.chats?.flatMap { it.msgList.orEmpty() }?.map { it!!.favorite!!.src!!.msgId }
        assertEquals(listOf(900002L), found("下午")) // 本周五下午开会 (502, 900003) is not collected
        get { collect.msgCollectSingle(502, "900003") }
        assertEquals(listOf(900003L, 900002L), found("下午"))
        loginAs("lisi", "ls123456")
        assertEquals(null, found("下午")) // zhangsan's favourites chat is not lisi's
    }

    @Test
    fun aFileInAChatRecordOpensInTheOnlinePreviewOfTheRecordsReaders() {
        fun preview(chat: String, msg: String) = get { KDocsRepository.getInstance().getPreviewUrl("", chat, msg)!! }!!
        try {
            preview("503", "900006")
            fail("not refused")
        } catch (e: WCommonError) {
            assertEquals("UserNotInThisChat", e.result) // zhangsan is not in 503
        }
        // lisi forwards the seat map from 503 into 501 as a chat record; zhangsan opens the record and its file
        loginAs("lisi", "ls123456")
        val record = get { WWebServiceManager.getService(ShareWebService::class.java).batchForwardMerge("", 503, "900006", "", "501") }.msgs.single()
        loginAs("zhangsan", "zs123456")
        var records: KIMCoreMergeMessages? = null
        KIMCore.instance().getForwardMergeMessages("", "501", record.id.toString(), "0", object : IResultCallback<KIMCoreMergeMessages> {
            override fun onSuccess(result: KIMCoreMergeMessages?) { records = result }
            override fun onError(e: ErrorCode?) = fail("refused: ${e?.code}")
        })
        waitFor { records != null }
        val file = records!!.mergeList.single()
        val page = OkHttpClient().newCall(Request.Builder().url(preview(file.chatId, file.msgId).url!!).build()).execute().use { it.body!!.string() }
        assertTrue(page.contains("考试座位表.xlsx"))
    }

    @Test
    fun theCloudDocsTabFindsTheDocumentsTheUserMaySee() {
        // 教学日历 is in zhangsan's team, 课程表 was shared into a chat of his; wangwu sees only his own 课程表
        assertEquals(listOf(7004L, 7001L), search(tab<KEMainSearchCloudDocTab>(), "xlsx").map { it.file.id })
        loginAs("wangwu", "ww123456")
        assertEquals(listOf("课程表.xlsx"), search(tab<KEMainSearchCloudDocTab>(), "xlsx").map { it.file.fname })
    }

    @Test
    fun theSeatsTabFindsTheCompanysSeatsByName() {
        val seats = search(tab<KEMainSearchSeatsTab>(), "咨询").map { it.seat }
        assertEquals(listOf("3001"), seats.map { it.id })
        assertEquals("教务咨询", seats.single().name)
    }

    @Test
    fun theSeatsTabHasNoFurtherPageWhenAllSeatsFitInTheFirst() {
        // one seat matches 咨询, well under a page of 50: the tab must not offer a second page
        var page: KIMSearchResult<KSearchSeatsResultItem>? = null
        tab<KEMainSearchSeatsTab>().search("咨询", null, object : KIMSearchCallback<KSearchSeatsResultItem> {
            override fun onSuccess(result: KIMSearchResult<KSearchSeatsResultItem>) {
                page = result
            }

            override fun onFailed(code: String, msg: String?) = fail("$code $msg")
        })
        waitFor { page != null }
        assertEquals(listOf("3001"), page!!.items.map { it.seat.id })
        assertEquals(false, page!!.hasMore)
    }

    @Test
    fun theDocsSearchPrivilegeIsKeptOnceTheChatConnects() {
        // KSearchSdkApplication asks for it when the chat core connects (again here, whichever test connected it first);
        // zhangsan holds full_text_search
        KIMCore.instance().disconnect()
        KIM.getControl().autoLogin()
        waitFor { KDocsAbilityManager().cacheFullTextSearchEnable() }
        assertTrue(tab<KEMainSearchCloudDocTab>().filterData != null)
    }
}
