/*
 * Drives the docs module's repositories and view models against a local TaskCenterServer, signing
 * in by posting a form to the account service and keeping only the session cookie in
 * LoginDataCache, so every later call in a test runs as the last account logged in. One server
 * serves the whole class. Before each test it is installed into the app, and the service entries
 * and the chat kit are initialised again. Repository streams, LiveData and blocking web-service
 * calls are each turned into plain values by helpers that pump the main looper until an answer
 * comes or 40 seconds pass. A refusal is read back as the server's result string, taken either
 * from an HTTP error body or from a WCommonError.
 */
package localserver

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.kit.model.YunModel
import com.velberia.kim.sdk.docs.model.DocRoamingResp
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryBean
import com.velberia.kim.sdk.docs.model.DocsNativeHomeShareBean.DocsNativeHomeShareItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeLabelItemBean
import com.velberia.kim.sdk.docs.model.request.DocStarMarkReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeCreateFolderReq
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryGroupTeamRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryNewGroupRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeLabelFileRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeLabelMoreRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeLabelRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeRecentMoreOperateRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeRecentMoreRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeRecentRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeShareContentRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeStarRepository
import com.velberia.kim.sdk.docs.viewmodel.ChatFileViewModel
import com.velberia.kim.sdk.docs.viewmodel.DocRecentCloudFileViewModel
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeSearchContentItemModel
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.google.gson.JsonParser
import io.reactivex.rxjava3.core.Flowable
import retrofit2.HttpException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The cloud-docs pages against the local server, through the module's repositories and view models: the recent
 * list, spaces and folders, files shared with me, stars, tags, search by name, a file's rename and delete, my chat
 * files (with a cloud document shared into a chat) and picking a recent document for a chat.
 * The tests share one server, so each uses its own documents.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocsBrowseServerTest {

    /**
     * The server is a property of the companion, so it starts once when the class is first used,
     * not once per test.
     */
    companion object {
        /** One server for the class: the service-entry table keeps its address for the process. */
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test, so each test finds the app pointed at the shared server and the
     * entries and kit set up the same way, whichever test ran before.
     */
    @Before
    fun start() {
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIM.init(app, "test-app", KIMInitConfig())
    }

    /**
     * Redirects are off, so the Set-Cookie of the login answer itself is read. Only the wps_sid
     * pair before the first ';' is kept, and first throws if no such cookie comes, which fails the
     * test.
     */
    private fun loginAs(account: String, password: String) {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        LoginDataCache.setCookie(answer.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') })
    }

    /**
     * Each round idles the main looper so queued main-thread callbacks can deliver their answers.
     * For example, a condition that holds at the third check returns after about 40 ms of sleep,
     * and one that never holds fails after 40 seconds.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The first item of a repository's stream (they answer on the main thread); its error is thrown. */
    private fun <T : Any> first(flow: Flowable<T>): T {
        var value: T? = null
        var error: Throwable? = null
        // Only the first emission is kept, so a stream that emits again before disposal does not
        // overwrite it.
        val d = flow.subscribe({ if (value == null) value = it }, { error = it })
        waitFor { value != null || error != null }
        // Disposed as soon as an answer came, so the subscription does not outlive this call.
        d.dispose()
        // An error is rethrown as it is, which lets refusal catch the HttpException directly.
        error?.let { throw it }
        return value!!
    }

    /** The server's refusal (its result) of a repository's call. */
    private fun refusal(flow: Flowable<*>): String = try {
        first(flow)
        // fail throws an AssertionError, which the catch below does not take, so a call that
        // succeeds fails the test.
        fail("not refused")
        ""
    } catch (e: HttpException) {
        // Parses the HTTP error body as JSON and returns its result field, for example
        // permissionDenied.
        JsonParser.parseString(e.response()!!.errorBody()!!.string()).asJsonObject.get("result").asString
    }

    /**
     * Returns the first non-null value. A test that needs a fresh answer must set the value back
     * to null first, as the chat-files test does.
     */
    private fun <T> valueOf(data: LiveData<T>): T {
        waitFor { data.value != null }
        return data.value!!
    }

    private fun <T> get(call: () -> WResult<T>): T = try {
        // Runs call() and its blocking result on a separate thread and waits there.
        // ExecutionException is unwrapped so callers can catch the real error, such as
        // WCommonError.
        Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(call()) }).get()
    } catch (e: ExecutionException) {
        throw e.cause!!
    }

    @Test
    fun theRecentListIsWhatTheUserOpenedNewestFirst() {
        loginAs("zhangsan", "zs123456")
        // Marks 7005 as read now, which puts it first in the recent list, ahead of the seeded 7002
        // and 7001. blockingAwait waits until the update is done.
        DocsNativeRecentRepository.updateRecentReadTime(7005, "答辩安排.docx", "", "dev-1", "测试机", 16384).blockingAwait()
        val recent = first(DocsNativeRecentRepository.fetchRecentDataFromServer("", 30, needError = true)).dataList
        assertEquals(listOf(7005L, 7002L, 7001L), recent.map { it.fileId })
        assertEquals("答辩安排", recent[0].showFileName)

        // Removes only the record of 7001, and the next fetch keeps the other two in the same
        // order.
        first(DocsNativeRecentMoreRepository.deleteRecentFileRecord(listOf(7001L)))
        assertEquals(listOf(7005L, 7002L), first(DocsNativeRecentRepository.fetchRecentDataFromServer("", 30, needError = true)).dataList.map { it.fileId })
        // the grid's "my documents" is the user's own space, also when it comes from the cache first
        assertEquals(10001L to "10001", first(DocsNativeRecentRepository.acquireMyDocumentGroupId()))
        assertEquals(10001L to "10001", first(DocsNativeRecentRepository.acquireMyDocumentGroupId()))
    }

    @Test
    fun aNewTeamAndItsFolderAreListedAndATeamOpensOnlyToItsMembers() {
        loginAs("zhangsan", "zs123456")
        val team = first(DocsNativeCategoryNewGroupRepository.createGroupTeam("毕业设计"))
        // The third part of the answer is the list of spaces, and the new team is listed before
        // the seeded 教务处资料.
        val spaces = first(DocsNativeCategoryRepository.getCategoryListServer("", 30, needCache = false, needError = true)).third
        assertEquals(listOf("毕业设计", "教务处资料"), spaces.map { (it as DocsNativeCategoryBean).title })
        // Creates 开题报告 at the root (parent 0) of the new team, using the groupId and driveId from
        // the create answer.
        first(DocsNativeCategoryNewGroupRepository.createGroupFolder(DocsNativeCreateFolderReq(team.groupId, team.driveId, "开题报告", 0)))
        // Lists a folder of a group, passing the group id both as a number and as a string, with
        // mtime and desc as the sort.
        fun open(group: Long, parent: Long) = DocsNativeCategoryGroupTeamRepository.getCategoryGroupTeamListServerWithCustomCount(
            0, group, group.toString(), parent, "mtime", "desc", "", 30, "")
        assertEquals(listOf("开题报告"), first(open(team.groupId, 0)).dataFolderList.map { it.fileName })
        // a folder of the seeded team opens with its file
        assertEquals(listOf(7004L), first(open(20001, 7003)).dataFileList.map { it.fileId })

        loginAs("wangwu", "ww123456")
        // wangwu is outside team 20001, so the same folder request that worked for zhangsan is
        // refused.
        assertEquals("permissionDenied", refusal(open(20001, 7003)))
    }

    @Test
    fun filesSharedWithTheUserAreListed() {
        loginAs("zhangsan", "zs123456")
        // Only the entries that are DocsNativeHomeShareItemBean are compared, so other kinds of
        // entries in the list do not count.
        val shared = first(DocsNativeShareContentRepository.fetchShareContentDataFromServer(0, false, "", "")).dataList
            .filterIsInstance<DocsNativeHomeShareItemBean>()
        assertEquals(listOf(7005L), shared.map { it.fileId })
    }

    @Test
    fun aStarredDocumentIsInTheStarListUntilUnstarred() {
        loginAs("zhangsan", "zs123456")
        // Once starred, 7005 comes before the seeded 7002 in the star list.
        first(DocsNativeRecentMoreRepository.updateStarStatus(DocStarMarkReq(7005, 10002, "file", "on")))
        assertEquals(listOf(7005L, 7002L), first(DocsNativeStarRepository.fetchStarDataFromServer(0, "")).dataList.map { it.fileId })
        assertTrue(first(DocsNativeRecentMoreRepository.queryNativeYunDocStarServer(7005)))

        // The unstar is checked through the single-file query, not through the list.
        first(DocsNativeRecentMoreRepository.updateStarStatus(DocStarMarkReq(7005, 10002, "file", "off")))
        assertFalse(first(DocsNativeRecentMoreRepository.queryNativeYunDocStarServer(7005)))
    }

    @Test
    fun tagsAreCreatedRenamedAndDeletedAndListTheirFiles() {
        loginAs("zhangsan", "zs123456")
        fun titles() = first(DocsNativeLabelRepository.getLabelListServer(0, 30, false)).dataList
            .filterIsInstance<DocsNativeLabelItemBean>().map { it.title }
        first(DocsNativeLabelRepository.createLabel("期末"))
        assertEquals(listOf("教学", "期末"), titles())
        // The new tag's id is looked up by its title, because the answer of createLabel is not
        // used.
        val tag = first(DocsNativeLabelRepository.getLabelListServer(0, 30, false)).dataList
            .filterIsInstance<DocsNativeLabelItemBean>().first { it.title == "期末" }.tagId
        assertEquals("ok", first(DocsNativeLabelMoreRepository.renameLabelName(tag, "期末复习"))["result"])
        first(DocsNativeLabelMoreRepository.deleteLabel(tag))
        assertEquals(listOf("教学"), titles())
        // The seeded tag 30001 still lists its files 7002 and 7004 after the other tag is created
        // and deleted.
        assertEquals(listOf(7002L, 7004L), first(DocsNativeLabelFileRepository.getLabelFileListServer(0, 30001, 0, 30)).dataList.map { it.fileId })

        // another's tag is not theirs to rename
        loginAs("lisi", "ls123456")
        assertEquals("invalidTagOwner", refusal(DocsNativeLabelMoreRepository.renameLabelName(30001, "我的")))
    }

    @Test
    fun aFileIsRenamedAndDeletedByAMemberOfItsSpaceOnly() {
        loginAs("lisi", "ls123456")
        // Lists folder 7003 of team 20001 and gives back the names with folders before files.
        fun names() = first(DocsNativeCategoryGroupTeamRepository.getCategoryGroupTeamListServerWithCustomCount(
            0, 20001, "20001", 7003, "mtime", "desc", "", 30, "")).let { it.dataFolderList + it.dataFileList }.map { it.fileName }
        // lisi, a member of the team, creates 旧资料 inside 7003 and renames 7004 before the list is
        // read.
        first(DocsNativeCategoryNewGroupRepository.createGroupFolder(DocsNativeCreateFolderReq(20001, "20001", "旧资料", 7003)))
        first(DocsNativeRecentMoreOperateRepository.renameRecentFileName("教学日历2026.xlsx", 7004, 20001, "20001"))
        assertEquals(listOf("旧资料", "教学日历2026.xlsx"), names())
        // After the check above, 旧资料 is the only folder in 7003, so first() picks it for deletion.
        val folder = first(DocsNativeCategoryGroupTeamRepository.getCategoryGroupTeamListServerWithCustomCount(
            0, 20001, "20001", 7003, "mtime", "desc", "", 30, "")).dataFolderList.first().fileId
        first(DocsNativeRecentMoreOperateRepository.deleteFile(20001, folder, "20001"))
        assertEquals(listOf("教学日历2026.xlsx"), names())

        loginAs("wangwu", "ww123456")
        // wangwu is not a member of the space, so deleting 7004 is refused even though lisi could
        // delete a folder there.
        assertEquals("permissionDenied", refusal(DocsNativeRecentMoreOperateRepository.deleteFile(20001, 7004, "20001")))
    }

    @Test
    fun searchingFindsTheDocumentsTheUserSeesByName() {
        loginAs("zhangsan", "zs123456")
        // A minimal owner that is held in the RESUMED state, handed to the search model.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle(): Lifecycle = registry
        }
        val found = first(DocsNativeSearchContentItemModel(1, app, owner)
            .fetchSearchItemList("教学", DocsNativeSearchContentItemModel.TITLE_TYPE, -1L, -1L, "", null))
        // the team's file and folder, newest first; the folder opens as a folder row (4)
        assertEquals(listOf(7004L, 7003L), found.searchContentItemList.map { it.fileId })
        // The second hit is folder 7003, and its row type is checked here.
        assertEquals(4, found.searchContentItemList[1].itemType)
    }

    @Test
    fun theChatFilesListShowsTheFilesOfTheUsersChatsUntilRemoved() {
        // zhangsan shares a cloud document into chat 501 (and not into 503, which he is not in)
        loginAs("zhangsan", "zs123456")
        // Shares 7002 into both chats at once. The answer splits the chats into successes and
        // failures, one entry for each chat.
        val shared = get { WWebServiceManager.getService(WoaWebService::class.java).sendFileFromYun(
            YunModel.Req().apply { fileid = 7002; chatids = mutableListOf(501L, 503L) }) }!!
        assertEquals(listOf(501L), shared.successes!!.map { it.chatid })
        assertEquals("UserNotInThisChat", shared.failures!!.single().result)

        loginAs("lisi", "ls123456")
        val model = ChatFileViewModel(app)
        model.fetchFiles(0)
        val files = valueOf(model.fileResLiveData).fileList.map { it.chatFile }
        assertEquals(listOf("学期工作计划.docx", "考试座位表.xlsx", "期末考试安排.pdf"), files.map { it.name })
        // the card is a cloud document (2) naming its file, the others chat files (1) from their senders
        assertEquals(listOf(2, 1, 1), files.map { it.type })
        assertEquals(7002L, files[0].msg!!.getContent()!!.fileid)
        assertEquals("王五", files[1].sender?.name)

        get { WWebServiceManager.getService(WoaWebService::class.java).removeChatFile(files[1].id) }
        // Cleared so that valueOf waits for the refetch instead of returning the earlier list.
        model.fileResLiveData.value = null
        model.fetchFiles(0)
        assertEquals(listOf("学期工作计划.docx", "期末考试安排.pdf"), valueOf(model.fileResLiveData).fileList.map { it.chatFile.name })
    }

    @Test
    fun aRecentDocumentIsPickedToShareIntoAChat() {
        loginAs("lisi", "ls123456")
        // lisi reads 7004, so it is among the recent documents offered for picking.
        DocsNativeRecentRepository.updateRecentReadTime(7004, "教学日历.xlsx", "", "dev-1", "测试机", 8192).blockingAwait()
        val model = DocRecentCloudFileViewModel(app)
        model.fetchRoamingDoc()
        val picked = valueOf(model.roamingDocListLiveData)
        assertEquals(listOf(7004L), picked.filterIsInstance<DocRoamingResp>().map { it.fileId })
        // The pick list ends with the PICK_FROM_LIB entry, placed after the documents.
        assertEquals(DocRecentCloudFileViewModel.PICK_FROM_LIB, picked.last())
        // the page asks for the document's link in the chat, which goes into the message
        val info = get { WWebServiceManager.getService(WoaWebService::class.java).getDocsInfoInChat(null, 503, 7004, 503) }
        assertEquals(server.woaServer + "/l/lk7004", info?.kDocsShareInfo?.linkUrl)

        // wangwu is in the chat but not in the team: the document is not his to share
        loginAs("wangwu", "ww123456")
        try {
            // get rethrows the cause it unwraps from the executor, so the WCommonError is caught
            // below.
            get { WWebServiceManager.getService(WoaWebService::class.java).getDocsInfoInChat(null, 503, 7004, 503) }
            fail("not refused")
        } catch (e: WCommonError) {
            assertEquals("fileNotExists", e.result)
        }
    }
}
