package localserver

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel
import com.velberia.kim.sdk.docs.extension.exp.KDocAssistantChatHandler
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.viewmodel.MessageCreator
import com.velberia.kim.sdk.docs.extension.message.viewmodel.DocAssistantViewModel
import com.velberia.kim.sdk.docs.kit.message.DocAssistantItem
import com.velberia.kim.sdk.docs.kit.message.KEMessageDocAssistantCell
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryMoreHeadBean
import com.velberia.kim.sdk.docs.model.request.DocsNativeCategoryInviteMemberReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeShareAddCooperatorPermissionReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeShareCooperatorRemovePermissionReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeShareCooperatorUpdatePermissionReq
import com.velberia.kim.sdk.docs.model.request.DocsNativeShareUpdatePermissionReq
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryInviteRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryMoreRepository
import com.velberia.kim.sdk.docs.repository.DocsNativePermissionRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeRecentMoreOperateRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeShareCooperatorRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeShareRepository
import com.velberia.kim.sdk.docs.ui.DocsNativeShareFragment
import com.velberia.kim.sdk.docs.KIMSDKDocsServiceImpl
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.kit.model.ActionReq
import com.velberia.kim.sdk.docs.kit.model.ApplyRoleReq
import com.velberia.kim.sdk.docs.kit.model.DocsModel
import com.velberia.kim.sdk.docs.kit.model.DocsRoleReq
import com.velberia.kim.sdk.collect.SdkCollectService
import com.velberia.kim.sdk.collect.api.KIMCollectMsgService
import com.velberia.kim.sdk.docs.kit.model.YunModel
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeShareViewModel
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import com.google.gson.JsonParser
import io.reactivex.rxjava3.core.Flowable
import retrofit2.HttpException
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * Sharing a cloud document and a team space's page against the local server, through the docs module's view models
 * and repositories: the share sheet (the share opened for a document, its link's permission, range and validity
 * period; collaborators added, listed, changed, removed and leaving) and the team page (details, members invited,
 * the invitation and settings), a docs card in a chat (its roles, applications answered by its creator from his doc
 * assistant's notice, and download) and a note's details where a card or favourite opens a note; a cloud doc sent
 * into a chat as a card and a cloud-doc link collected into favourites. The tests share one server, so each uses its
 * own documents.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocsShareServerTest {

    companion object {
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Before
    fun start() {
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIM.init(app, "test-app", KIMInitConfig())
    }

    private fun loginAs(account: String, password: String) {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        LoginDataCache.setCookie(answer.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') })
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The first item of a stream that matches (the repositories answer on the main thread); its error is thrown. */
    private fun <T : Any> first(flow: Flowable<T>, match: (T) -> Boolean = { true }): T {
        var value: T? = null
        var error: Throwable? = null
        val d = flow.subscribe({ if (value == null && match(it)) value = it }, { error = it })
        waitFor { value != null || error != null }
        d.dispose()
        error?.let { throw it }
        return value!!
    }

    /** The last item of a stream that ends (a server answer after the cache's). */
    private fun <T : Any> last(flow: Flowable<T>): T {
        val values = mutableListOf<T>()
        var done = false
        var error: Throwable? = null
        flow.subscribe({ values.add(it) }, { error = it }, { done = true })
        waitFor { done || error != null }
        error?.let { throw it }
        return values.last()
    }

    private fun refusal(flow: Flowable<*>): String = try {
        first(flow)
        fail("not refused")
        ""
    } catch (e: HttpException) {
        JsonParser.parseString(e.response()!!.errorBody()!!.string()).asJsonObject.get("result").asString
    }

    /** A blocking call of the docs module's web service, off the main thread; its error is thrown. */
    private fun <T> get(call: () -> WResult<T>): T = try {
        Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(call()) }).get()
    } catch (e: ExecutionException) {
        throw e.cause!!
    }

    private fun <T> refused(call: () -> WResult<T>): String = try {
        get(call)
        fail("not refused")
        ""
    } catch (e: WCommonError) {
        e.result
    }

    @Test
    fun theShareSheetOpensTheShareAndItsManagerSetsTheLink() {
        loginAs("zhangsan", "zs123456")
        val model = DocsNativeShareViewModel(app, owner)
        // the sheet of an unshared document of the user's own space asks to open the share, which gives its link
        model.fetchFileSecureInfo(DocsNativeShareFragment.Companion.DataRefreshBehavior.SERVER_WITH_UI,
            "10001", "", 7002, 8001, 10001, "", true, true)
        val sheet = first(model.fileFileSecure) { it.second.autoOpenShare }.second
        DocsNativeShareRepository.clearData()
        model.openFileShare(7002, 10001, sheet.cropId, sheet, "10001")
        val opened = first(model.openShareInfo).first
        assertEquals("lk7002", opened.sid)
        assertEquals(server.woaServer + "/l/lk7002", opened.linkUrl)
        assertEquals(8001L, opened.cropId)

        // anyone with the link may edit, for seven days
        val week = 7 * 24 * 3600L
        assertEquals("ok", first(DocsNativePermissionRepository.updatePermissionStatus(
            DocsNativeShareUpdatePermissionReq("10001", "lk7002", 7002, 10001, "write", null, "anyone", week))).result)
        val link = last(DocsNativeShareRepository.fetchPermission(7002, 10001, "", true))
        assertEquals(listOf("open", "write", "anyone"), listOf(link.status, link.linkPermission, link.ranges))
        assertEquals(week, link.expirePeriod)
    }

    @Test
    fun collaboratorsAreAddedChangedRemovedAndLeave() {
        // lisi's document is shared with zhangsan; she adds wangwu and her course chat
        loginAs("lisi", "ls123456")
        val added = first(DocsNativeShareRepository.addCooperatorPermission(
            DocsNativeShareAddCooperatorPermissionReq("lk7005", longArrayOf(10003), longArrayOf(503))))
        assertEquals(listOf("王五"), added.collaborators!!.map { it.name })
        assertEquals(listOf("课程资料群"), added.teamCollaborator!!.map { it.name })

        first(DocsNativeShareCooperatorRepository.updateCooperatorPermission(
            DocsNativeShareCooperatorUpdatePermissionReq("10002", 7005, 10002, "lk7005", userid = 10003, permission = "write")))
        first(DocsNativeShareCooperatorRepository.removeCooperatorPermission(DocsNativeShareCooperatorRemovePermissionReq("lk7005", 10001)))
        val list = first(DocsNativeShareRepository.fetchCooperatorList("lk7005", 0))
        assertEquals(listOf("王五" to "write"), list.collaborators!!.map { it.name to it.permission })
        assertEquals(-1, list.next)

        // a collaborator does not manage the share, but may leave it
        loginAs("wangwu", "ww123456")
        assertEquals("permissionDenied", refusal(DocsNativeShareRepository.addCooperatorPermission(
            DocsNativeShareAddCooperatorPermissionReq("lk7005", longArrayOf(10001), null))))
        first(DocsNativeRecentMoreOperateRepository.exitRecentFileShare("lk7005", 7005))
        val members = first(DocsNativeShareRepository.fetchCooperatorMemberUserIdFromServer("10002", "lk7005", 7005, 10002))
        assertEquals(emptyList<Long>(), members.users!!.map { it.userId })
        assertEquals(listOf(503L), members.chats!!.toList())
    }

    @Test
    fun aTeamPageShowsItsMembersWhomItsCreatorInvites() {
        loginAs("lisi", "ls123456")
        val page = first(DocsNativeCategoryMoreRepository.getCategoryMoreDateServer("", 20001, "20001", "creator", true))
        assertEquals("creator", page.userRole)
        val head = page.dataList.filterIsInstance<DocsNativeCategoryMoreHeadBean>().single()
        assertEquals(listOf(10002L, 10001L), head.userIdList)

        fun invite(vararg uid: Long) = DocsNativeCategoryInviteRepository.addMemberOrDepartment(20001, "20001",
            DocsNativeCategoryInviteMemberReq(uid.map { mapOf("userid" to it, "corpid" to 8001L) }.toTypedArray()))
        val joined = first(invite(10003, 10001))
        assertEquals(listOf("王五"), joined.members.map { it.name })
        assertEquals(listOf(10001L to "memberExists"), joined.failList.map { it.userId to it.result })
        assertEquals(listOf(10002L, 10001L, 10003L), first(DocsNativeCategoryInviteRepository.fetchContactInfo(20001, "20001")).second)
        val creator = first(DocsNativeCategoryInviteRepository.fetchPermissionAndGroupLink(20001, "20001", false))
        assertTrue(creator.hasPermission)
        assertEquals(20001L, creator.groupLink.groupId)

        // a member of a team that does not let members invite sees no invitation and may not invite
        loginAs("zhangsan", "zs123456")
        val member = first(DocsNativeCategoryInviteRepository.fetchPermissionAndGroupLink(20001, "20001", true))
        assertEquals(false to -1L, member.hasPermission to member.groupLink.groupId)
        assertEquals("permissionDenied", refusal(invite(10003)))
    }

    @Test
    fun aDocsCardsSenderGivesTheChatARoleOthersApplyForAHigherOneTheCreatorApprovesAndDownload() {
        // wangwu shares his document into the group as a card; its link is not shared, the chat has no role yet
        loginAs("wangwu", "ww123456")
        val docs = WWebServiceManager.getService(WoaWebService::class.java)
        val card = get { docs.sendFileFromYun(YunModel.Req().apply { fileid = 7001; chatids = mutableListOf(502L) }) }!!.successes!!.single().id
        fun summary() = get { docs.getDocsMessage("", 502, card.toString()) }!!.files!!.single()
        val mine = summary()
        assertEquals(listOf(true, "closed", ""), listOf(mine.senderCanAuth, mine.linkPermission?.status, mine.receiverPermission?.roleName))
        assertEquals(listOf("可查看", "可评论", "可编辑"), get { docs.getAuthList(502, "lk7001") }!!.roles!!.map { it.roleName })
        get { docs.changeReceiverPermission(502, "lk7001", DocsRoleReq().apply { roleId = "read"; roleName = "可查看" }) }

        // a member reads with the chat's role, may not give roles, and applies once to the creator for more
        loginAs("zhangsan", "zs123456")
        assertEquals("可查看", summary().receiverPermission?.roleName)
        assertEquals("permissionDenied", refused { docs.getAuthList(502, "lk7001") })
        val apply = get { docs.getApplyRoles(502, "lk7001", true) }!!
        assertEquals(listOf("可评论", "可编辑"), apply.roles!!.map { it.name })
        assertEquals(listOf("王五"), apply.approver!!.items!!.map { it.name })
        val req = ApplyRoleReq().apply { name = "可编辑"; remark = "需要补充课程表" }
        get { docs.applyRole(502, "lk7001", req) }
        assertEquals("applyExists", refused { docs.applyRole(502, "lk7001", req) })

        // the card's download, and the document's own (by its space): each address serves the document once
        fun fetch(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.code to it.body!!.string() }
        val url = get { docs.getYunDocDownloadUrl(null, "502", "lk7001") }!!.downloadItem!!.url!!
        assertEquals(200 to "星期一,高等数学,8:00\n星期二,大学英语,10:00\n", fetch(url))
        assertEquals(404, fetch(url).first)
        assertEquals(200, fetch(get { docs.acquireYunDocDownloadUrl(10003, 7001) }.msg!!.url!!).first)
        assertEquals("fileNotExists", refused { docs.acquireYunDocDownloadUrl(10001, 7001) })

        // the creator's doc assistant shows the notice as a task with two buttons; he approves it there, once:
        // the applicant now edits as a collaborator
        loginAs("wangwu", "ww123456")
        val connected = CompletableFuture<Boolean>()
        KIMCore.instance().connectWithKimSid(LoginDataCache.getCookie().substringAfter("wps_sid=").substringBefore(';'), object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) { connected.complete(true) }
            override fun onError(e: ErrorCode?) { connected.complete(false) }
        })
        waitFor { connected.isDone }
        KMessageListViewModel("", "511", 0L).loadFirstPage() // the open chat's meta names it the doc assistant
        waitFor { KDocAssistantChatHandler.instance.isDocAssistantChat("511") }
        val notices = DocAssistantViewModel(app).loadUnProcessedMessages(0, 511)
        waitFor { notices.value != null }
        val notice = notices.value!!.data!!.single()
        val row = MessageCreator.createMessageItem(notice, MessageItem(notice, isMine = false, chatType = 3)) as DocAssistantItem
        val cell = KIM.getService().getMeatsOnBone(KIMExpMessageBaseCell::class.java).filterIsInstance<KEMessageDocAssistantCell>().single()
        val view = cell.onCreateView(FrameLayout(ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light)))
        cell.onBindData(view, row, emptyList())
        val buttons = (0 until view.binding.llButtons.childCount).map { view.binding.llButtons.getChildAt(it) as TextView }
        assertEquals(listOf("同意", "拒绝"), buttons.map { it.text.toString() })
        buttons[0].performClick()
        waitFor { get { docs.getUnprocessedMsgs(511, 0, 20) }!!.msgs.isNullOrEmpty() }
        assertEquals("applyHandled", refused { docs.taskMsgAction(null, 511, notice.msgId.toLong(), ActionReq().apply { action = "reject" }) })
        loginAs("zhangsan", "zs123456")
        assertEquals("可编辑", summary().receiverPermission?.roleName)
    }

    @Test
    fun aNotesDetailsAreReadByItsShareIdByThoseItIsSharedWith() {
        loginAs("lisi", "ls123456")
        val docs = KIMSDKDocsServiceImpl()
        val note = Executors.newSingleThreadExecutor().submit(Callable { docs.getNoteInfo("nz31002") }).get()!!.data!!
        assertEquals(listOf<Any?>("课程笔记", 32002L, 10001L), listOf(note.name, note.fileId, note.userid))
        // zhangsan's other note is not shared with her
        assertNull(Executors.newSingleThreadExecutor().submit(Callable { docs.getNoteInfo("nz31001") }).get())
    }

    @Test
    fun aPickedCloudDocIsSentIntoAChatAsACard() {
        // lisi sends her team's document into the course chat as the input panel does; wangwu there reads its card
        loginAs("lisi", "ls123456")
        val docs = WWebServiceManager.getService(WoaWebService::class.java)
        val sent = get { docs.sendDocs("", 503, DocsModel.ReqChat(7004, "", "")) }!!.successes!!.single()
        assertEquals(listOf<Any?>(503L, 6, "教学日历.xlsx"), listOf(sent.chatid, sent.type, sent.content?.fileName))
        loginAs("wangwu", "ww123456")
        assertEquals("教学日历.xlsx", get { docs.getDocsMessage("", 503, sent.id.toString()) }!!.files!!.single().fileName)
        // a document he cannot see is a failure the panel reads
        assertEquals("fileNotExists", get { docs.sendDocs("", 503, DocsModel.ReqChat(9999, "", "")) }!!.failures!!.single().getResult())
    }

    @Test
    fun aCloudDocLinkIsCollectedIntoFavourites() {
        loginAs("zhangsan", "zs123456")
        var done = false
        SdkCollectService().collectYunDocByUrl(server.woaServer + "/l/lk7001") { done = true }
        waitFor { done }
        val saved = get { KIMCollectMsgService.INSTANCE.getCollectList(0, KIMCollectMsgService.ORDER_DESC, 20) }!!.msgs!!.first()
        assertEquals(6, saved.type)
        assertEquals(7001L, JsonParser.parseString(saved.contentStr).asJsonObject.get("fileid").asLong)
    }
}
