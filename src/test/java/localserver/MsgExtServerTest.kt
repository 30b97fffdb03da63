/*
 * Exercises the sticker, vote and customer-service seat modules against one local server, shared
 * by the whole class and pointed at the app before each test. Each test first logs in through the
 * account service and stores that session's cookie, so later module calls act as that account. The
 * modules' calls run on worker threads. get blocks until a WResult finishes, and await waits on a
 * suspending call while the test thread keeps idling the main looper. Refusals come back as
 * WCommonError, whose result string refusal returns for comparison. Live data is read through
 * valueOf, which idles the main looper until a value meets its condition.
 */
package localserver

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import com.velberia.kim.api.vote.model.bean.GroupVoteMsg
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.kit.contacts.ext.LiveDataResult
import com.velberia.kim.sdk.seats.KSdkSeatsServiceImpl
import com.velberia.kim.sdk.seats.repo.IResultCallback
import com.velberia.kim.sdk.seats.repo.KSeatsRepo
import com.velberia.kim.sdk.vote.model.bean.CreateVoteBean
import com.velberia.kim.sdk.vote.model.repository.WoaVoteRepository
import com.velberia.kim.sdk.vote2.model.bean.KVote2Message
import com.velberia.kim.sdk.vote2.model.repository.Vote2Repository
import com.velberia.kim.sdk.vote2.viewmodel.CreateGroupVoteViewModel
import com.velberia.kim.sticker.KIMISdkStickerServiceImpl
import com.velberia.kim.sticker.menu.ExpressionService
import com.velberia.kim.sticker.remote.manager.StickerInfoStore
import com.velberia.kim.sticker.remote.vm.StickerVM
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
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
 * The message extensions against the local server, through the modules' own callers: the sticker panel (sticker
 * packs, my stickers added from a received image and deleted), group votes (v2 from the input panel, v1) with their
 * detail and voting, and the customer-service seats' duty list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MsgExtServerTest {
    companion object {
        /** One server for the class: the service-entry table keeps its address for the process. */
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            // Clears the woa.server property after the last test, so later classes in the same JVM
            // do not inherit this server's address.
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Runs before each test so the app points at this server. The service entries are then
        // initialised again from it.
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
    }

    /** Logs in on the account service's page and makes its session the kits' cookie. */
    private fun loginAs(account: String, password: String) {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // Keeps only "wps_sid=<value>" from the first such Set-Cookie header, dropping its
        // attributes after ';'. first throws when the login response sets no wps_sid.
        LoginDataCache.setCookie(answer.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') })
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            // The main looper is idled before each check of the deadline, so posted deliveries can
            // land while the test waits (up to 40 s, polling every 20 ms).
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    private fun <T> valueOf(data: LiveData<T>, ready: (T) -> Boolean = { true }): T {
        // A null value makes the let yield null, which is not true, so the loop keeps waiting
        // until a value exists and ready accepts it.
        waitFor { data.value?.let(ready) == true }
        return data.value!!
    }

    /** A service call answered off the main thread, as the modules make it; a refusal comes back as its WCommonError. */
    private fun <T> get(call: () -> WResult<T>): T = try {
        // The call is built on the test thread but run to completion on a worker. Unwrapping
        // ExecutionException rethrows the module's own exception, such as WCommonError, for
        // refusal to catch.
        Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(call()) }).get()
    } catch (e: ExecutionException) {
        throw e.cause!!
    }

    /** A suspending repository call made off the main thread, whose looper delivers its answer. */
    private fun <T> await(call: suspend () -> T): T {
        // The worker blocks in runBlocking while the test thread idles the main looper through
        // waitFor, because the answer is delivered on that looper.
        val answer = Executors.newSingleThreadExecutor().submit(Callable { runBlocking { call() } })
        waitFor { answer.isDone }
        return try { answer.get() } catch (e: ExecutionException) { throw e.cause!! }
    }

    /**
     * A call that succeeds hits fail, whose AssertionError is not a WCommonError and so passes
     * through. Any other exception propagates too.
     */
    private fun refusal(call: () -> Any?): String = try {
        call()
        fail("not refused")
        ""
    } catch (e: WCommonError) {
        e.result
    }

    /**
     * Deadline in epoch seconds two days ahead: now/1000 + 172800.
     */
    private fun in2Days() = System.currentTimeMillis() / 1000 + 2 * 86400

    @Test
    fun theStickerPanelLoadsTheServersStickerPacks() {
        loginAs("zhangsan", "zs123456")
        // the panel asks for versions at most every 5 s of uptime, which starts near 0 here
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        StickerVM().fetchStickerVersions()
        // The store is keyed by the logged-in user's id; the wait ends once that user's pack list
        // is non-empty.
        val packs = valueOf(StickerInfoStore.getStickersLiveData(LoginDataProvider.getUserId())) { it.isNotEmpty() }
        assertEquals(listOf("校园日常", "小熊"), packs.map { it.title })
        assertEquals(listOf("收到", "加油"), packs[0].stickers!!.map { it.name })
    }

    @Test
    fun aReceivedImageAddedToMyStickersIsListedUntilDeleted() {
        loginAs("lisi", "ls123456")
        // Lists the ids of up to 30 of this user's stickers, newest first.
        fun mine() = get { ExpressionService.INSTANCE.getEmojis(mapOf("offset" to "0", "limit" to "30", "order" to "desc")) }.emojis.map { it.id }
        KIMISdkStickerServiceImpl().addExpression("chat/501/photo-1.png", "image/png", 640, 480)
        waitFor { mine() == listOf("chat/501/photo-1.png") }
        val again = """{"emojis":[{"id":"chat/501/photo-1.png","type":"image/png","size":{"w":640,"h":480}}]}"""
        // Adding the same id again is refused with userEmojiAlreadyExists.
        assertEquals("userEmojiAlreadyExists", refusal { get { ExpressionService.INSTANCE.addExpression(again.toRequestBody()) } })

        assertTrue(get { ExpressionService.INSTANCE.delEmoji("chat/501/photo-1.png") }.ok())
        assertTrue(mine().isEmpty())
    }

    @Test
    fun aVoteCreatedFromTheInputPanelIsSentToTheGroup() {
        loginAs("zhangsan", "zs123456")
        val draft = """{"title":"期末复习时间","selections":[{"item_id":"1","text":"周六上午"},{"item_id":"2","text":"周日下午"}],
            "settings":{"deadline":${in2Days()},"multi_select":false,"cryptonym":false}}"""
        val create = CreateGroupVoteViewModel(app)
        create.setChatIdOrVoteData("", "502", draft)
        // The create view model builds a list from the draft; creation waits until that list holds
        // 5 entries.
        valueOf(create.dataListLiveData) { it.size == 5 }
        create.createGroupVote()
        valueOf(create.createLiveData) { it == CreateGroupVoteViewModel.VOTE_CREATE_SUC }
        // a single chat holds no votes
        val bean = WJsonUtil.fromJson(draft, com.velberia.kim.sdk.vote2.model.bean.CreateVoteBean::class.java)
        assertEquals("NonsupportChatType", refusal { get { Vote2Repository.createGroupVote2("", "501", bean) } })
    }

    @Test
    fun membersVoteOnceAndTheDetailCountsTheirChoices() {
        loginAs("wangwu", "ww123456")
        val bean = WJsonUtil.fromJson("""{"title":"团建地点","selections":[{"item_id":"1","text":"植物园"},{"item_id":"2","text":"博物馆"},
            {"item_id":"3","text":"科技馆"}],"settings":{"deadline":${in2Days()},"multi_select":true}}""",
            com.velberia.kim.sdk.vote2.model.bean.CreateVoteBean::class.java)
        val sent = get { Vote2Repository.createGroupVote2("", "502", bean) }
        // The vote's id is read from the content of the message that was sent.
        val voteId = WJsonUtil.fromJson(sent.contentStr, KVote2Message::class.java)!!.voteId

        loginAs("lisi", "ls123456")
        get { Vote2Repository.doGroupVote2("", "502", voteId, arrayOf("1", "3")) }
        // The first vote chose items 1 and 3, allowed since multi_select is true; a second vote by
        // the same member is refused as duplicateVote.
        assertEquals("duplicateVote", refusal { get { Vote2Repository.doGroupVote2("", "502", voteId, arrayOf("2")) } })
        loginAs("zhangsan", "zs123456")
        get { Vote2Repository.doGroupVote2("", "502", voteId, arrayOf("1")) }
        val detail = await { Vote2Repository.getGroupVote2Detail("", "502", voteId) }
        assertEquals(2, detail.voteCnt)
        assertEquals(3, detail.totalUser)
        // Counts per item come to item 1: two voters, item 2: none, item 3: one voter, which gives
        // [2, 0, 1]; voteCnt counts 2 voters, not 3 choices.
        assertEquals(listOf(2, 0, 1), detail.selections!!.map { it.count })
        assertTrue(detail.isUserVoted(10001))
    }

    @Test
    fun aV1GroupVoteIsCreatedAndChosen() {
        loginAs("lisi", "ls123456")
        val param = WJsonUtil.fromJson("""{"title":"教研活动","selections":[{"item_id":"1","text":"参加"},{"item_id":"2","text":"不参加"}],
            "settings":{"deadline":${in2Days()}}}""", CreateVoteBean::class.java)
        val voteId = get { WoaVoteRepository.createGroupVote("502", param) }.let { WJsonUtil.fromJson(it.contentStr, GroupVoteMsg::class.java)!!.voteId }
        get { WoaVoteRepository.doGroupVote("502", voteId, arrayOf("2")) }
        val detail = await { WoaVoteRepository.getGroupVoteDetail("502", voteId) }
        assertEquals("教研活动", detail.title)
        // Item 1 has no choosers and item 2 has one, user id 10002.
        assertEquals(listOf(listOf(), listOf(10002L)), detail.selections!!.map { it.choosers })
    }

    @Test
    fun anAgentGoesOnAndOffDutyAtTheSeatsItServes() {
        loginAs("lisi", "ls123456")
        val seats = KSdkSeatsServiceImpl()
        fun mine(onDuty: Boolean): List<String> =
            valueOf(seats.fetchSeats(20, "", onDuty, true, true)) { it.status == LiveDataResult.SUCCESS }.data!!.items.map { it.seatName!! }
        assertEquals(setOf("教务咨询", "后勤报修", "信息中心服务台"), mine(false).toSet())
        assertTrue(mine(true).isEmpty())

        // Holds the callback's Boolean on success or its ErrorCode on failure; it is reset to null
        // before each call so each wait sees only that call's answer.
        var answer: Any? = null
        val callback = object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean) { answer = result }
            override fun onError(errorCode: ErrorCode?) { answer = errorCode }
        }
        KSeatsRepo.instance().updateDutyStatus(listOf(3001L, 3002L), false, callback)
        waitFor { answer != null }
        assertEquals(true, answer)
        // After the call with false for 3001 and 3002, those two seats are the on-duty list.
        assertEquals(setOf("教务咨询", "后勤报修"), mine(true).toSet())
        // at most two seats at once
        answer = null
        KSeatsRepo.instance().updateDutyStatus(listOf(3003L), false, callback)
        waitFor { answer != null }
        // With two seats already on duty, the same call for a third seat fails with an ErrorCode.
        assertTrue(answer is ErrorCode)
        answer = null
        KSeatsRepo.instance().updateDutyStatus(listOf(3002L), true, callback)
        waitFor { answer != null }
        // The call with true for 3002 leaves only the first seat on duty.
        assertEquals(listOf("教务咨询"), mine(true))
    }
}
