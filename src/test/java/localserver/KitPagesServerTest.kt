/*
 * Opens the chat kit's pages in Robolectric against one local TaskCenterServer, which is started
 * for the class and whose address is published as the "woa.server" system property. Before each
 * test the server is bound to the application and zhangsan logs in over HTTP. The session goes
 * into the login cache, and the kit's auto-login runs until zhangsan's uid appears. Other members
 * act by posting to woa directly with their own fresh sessions through callAs. The pages are then
 * opened from the kit's own entry points and polled with waitFor until their rows show the
 * expected texts.
 */
package localserver

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.group.ui.placard.ChatroomPlacardFragment
import com.velberia.kim.kit.group.api.GroupService
import com.velberia.kim.kit.group.ui.placard.KGroupPlacardActivity
import com.velberia.kim.kit.group.ui.placard.PlacardModel
import com.velberia.kim.kit.group.ui.placard.detail.KGroupPlacardDetailActivity
import com.velberia.kim.kit.p.quickreply.detail.QuickReplyDetailFragment
import com.velberia.kim.kit.p.quickreply.view.FlexTextView
import com.velberia.kim.kit.p.quickreply.view.QuickReplyView
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResultUtil
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.norvavio.woa.lib.wui.R as WuiR
import com.velberia.kim.kit.group.R as GroupR
import com.velberia.kim.sticker.R as StickerR

/**
 * The chat kit's pages against the local server, opened as the program opens them, for zhangsan: the reactions detail
 * page of a message in the group chat and the group's notice list with a notice created and published on
 * its detail page.
 */
@RunWith(RobolectricTestRunner::class)
class KitPagesServerTest {
    companion object {
        private var running: TaskCenterServer? = null

        @BeforeClass
        @JvmStatic
        fun startTheServer() {
            // The property is set before any test runs, so code that reads "woa.server" during the
            // tests gets this server's address.
            running = TaskCenterServer().also { System.setProperty("woa.server", it.woaServer) }
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            // running is null if the server's constructor threw, and then only the property is
            // cleared.
            running?.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Redirects are not followed, so the login answer's own Set-Cookie headers are read rather
     * than those of a page it points to.
     */
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    /**
     * Returns the bare value of the first wps_sid cookie: a header "wps_sid=abc; Path=/" gives
     * "abc". If no such header comes back, first throws and the test fails.
     */
    private fun login(account: String, password: String): String {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        return http.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
    }

    /** A call another member's device makes on woa. */
    private fun callAs(account: String, password: String, method: String, path: String, body: String): JsonObject =
        http.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + path).method(method, body.takeIf { method != "GET" }?.toRequestBody("application/json".toMediaType()))
            .header("Cookie", "wps_sid=" + login(account, password)).build())
            .execute().use { r -> JsonParser.parseString(r.body!!.string()).asJsonObject }

    /**
     * Gives done up to 40 seconds. Each round advances the main looper's clock by 500 ms so posted
     * and delayed work runs, then sleeps 20 ms so background network threads can progress.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
    }

    /** The views shown in the tree of [view]. */
    private fun shown(view: View?): Sequence<View> = if (view == null || !view.isShown) emptySequence() else
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { shown(g.getChildAt(it)) } } ?: emptySequence())

    /** The texts of the view [textId] in each row the list [listId] shows. */
    private fun rows(root: View?, listId: Int, textId: Int): List<String> =
        root?.findViewById<RecyclerView>(listId)?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(textId).text.toString() }
        }.orEmpty()

    /** The activity the program started last, built and shown. */
    private fun <A : FragmentActivity> started(type: Class<A>): A {
        // peek leaves the start request queued, so the next line can still take it.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // nextStartedActivity consumes that request, so each call handles one start. The activity
        // is built from its intent and taken through setup.
        return Robolectric.buildActivity(type, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Before
    fun signIn() {
        // running!! throws if the class-level start failed, which fails every test.
        running!!.use(app)
        val sid = login("zhangsan", "zs123456")
        // The bare sid and its cookie form are both stored before the kit's auto-login starts.
        LoginDataCache.setSid(sid)
        LoginDataCache.setCookie("wps_sid=$sid")
        KIM.getControl().autoLogin()
        // Auto-login completes asynchronously; the test goes on only once the cache holds
        // zhangsan's uid 10001.
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }
    }

    @Test
    fun theReactionsOfAMessageOpenTheirDetailPageListingWhoReacted() {
        // lisi and wangwu react with the same emoji to wangwu's message in the group
        for ((account, password) in listOf("lisi" to "ls123456", "wangwu" to "ww123456")) {
            // Both members send the same reply_id on message 900003 of chat 502, each with its own
            // session, so two people end up with the same reaction.
            callAs(account, password, "POST", "/api/v3/chats/502/messages/900003/reply", """{"reply_id":3,"reply_cid":"qr-$account","state":1}""")
        }
        // Opens chat 502 through the navigator; started then builds the activity that the
        // navigator asked for.
        KitNavigator.openMessageList(app, "502", "教务处工作群", null, null)
        val chat = started(KIMMessageListActivity::class.java)
        // the notices published into the group are its latest messages (their notice cells): back to the list's first ones
        waitFor {
            // Lists that stack from the end open on their newest rows. Scrolling each of them to
            // position 0 brings the earlier messages, and their reaction cells, into view. This
            // repeats on every poll because rows appear only after their data arrives.
            shown(chat.window.decorView).filterIsInstance<RecyclerView>().filter { (it.layoutManager as? LinearLayoutManager)?.stackFromEnd == true }.forEach { it.scrollToPosition(0) }
            shown(chat.window.decorView).any { it is FlexTextView }
        }
        // the reactions' "+N" entry of the message's cell, tapped once the page has settled (the frame drops an open
        // within 500 ms of another)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Walks up the parents of the first shown FlexTextView to the QuickReplyView that holds
        // it.
        val reactions = generateSequence(shown(chat.window.decorView).first { it is FlexTextView }.parent) { it.parent }.filterIsInstance<QuickReplyView>().first()
        // Calls the cell's click handler directly with an item carrying USER_MORE_ID and the label
        // "+2", as a tap on the "+N" entry would.
        reactions.onItemClick(reactions, FlexTextView.ItemData("", QuickReplyView.USER_MORE_ID, "+2", 3))
        // Gives an empty list while no QuickReplyDetailFragment is attached yet, thanks to
        // firstOrNull and the orEmpty in rows.
        fun reactors() = rows(chat.supportFragmentManager.fragments.filterIsInstance<QuickReplyDetailFragment>().firstOrNull()?.view, StickerR.id.userRecyclerView, StickerR.id.name)
        // Compared as a set, so the order in which reactors are listed does not matter.
        waitFor { reactors().toSet() == setOf("李四", "王五") }
    }

    @Test
    fun theNoticeListShowsTheGroupsNoticesAndOneCreatedAndPublishedOnItsPage() {
        // lisi writes and publishes a notice of the group
        val id = callAs("lisi", "ls123456", "POST", "/api/v1/chats/502/placards", "{}").get("id").asLong
        // The notice is named and then published before the list is opened, so it is already on
        // the server when the page first loads.
        callAs("lisi", "ls123456", "PUT", "/api/v1/chats/502/placards/$id/name", """{"name":"周五例会改到三楼"}""")
        callAs("lisi", "ls123456", "POST", "/api/v1/chats/502/placards/$id", """{"publish":true}""")

        // the group settings' "notice" entry
        ChatroomPlacardFragment.start(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), "", 502)
        // The list is launched for chat 502 from a bare host activity, and started builds the
        // notice page that this start asked for.
        val notices = started(KGroupPlacardActivity::class.java)
        // At first only the notice lisi just published is expected.
        waitFor { rows(notices.window.decorView, GroupR.id.rv_notice_list, GroupR.id.tv_name) == listOf("周五例会改到三楼") }

        notices.findViewById<View>(GroupR.id.notice_create_new).performClick()
        val page = started(KGroupPlacardDetailActivity::class.java)
        waitFor { page.findViewById<EditText>(GroupR.id.notice_title) != null }
        page.findViewById<EditText>(GroupR.id.notice_title).setText("期末考试安排")
        // The title bar's right action submits the notice; the latest dialog's positive button
        // then confirms it, and the page finishing marks the save as done.
        page.findViewById<CommonTitleBar>(GroupR.id.appbar).actionRightText.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(WuiR.id.tv_positive).performClick()
        waitFor { page.isFinishing }

        // A fresh list page is opened so its rows come from a new load.
        ChatroomPlacardFragment.start(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), "", 502)
        val again = started(KGroupPlacardActivity::class.java)
        // Compared as a set, because the order of the two notices is not checked.
        waitFor { rows(again.window.decorView, GroupR.id.rv_notice_list, GroupR.id.tv_name).toSet() == setOf("期末考试安排", "周五例会改到三楼") }
        // lisi, another member, sees the published notice too
        assertEquals(setOf("期末考试安排", "周五例会改到三楼"), callAs("lisi", "ls123456", "GET", "/api/v1/chats/502/placards?start_id=0&count=20", "")
            .getAsJsonArray("placards").map { it.asJsonObject.get("name").asString }.toSet())
    }

    @Test
    fun aNoticeIsRenamedOnlyByItsCreatorAndOneDeletedMeanwhileLeavesTheListWhenTapped() {
        val id = callAs("lisi", "ls123456", "POST", "/api/v1/chats/502/placards", "{}").get("id").asLong
        callAs("lisi", "ls123456", "PUT", "/api/v1/chats/502/placards/$id/name", """{"name":"临时通知"}""")
        callAs("lisi", "ls123456", "POST", "/api/v1/chats/502/placards/$id", """{"publish":true}""")
        // The rename body that zhangsan, who did not create the notice, tries to apply.
        val rename = PlacardModel.Name().apply { name = "改名" }
        // refused becomes the server's error code from the WCommonError cause. It is null if the
        // call succeeded or failed some other way, and then the assertion below fails.
        val refused = try {
            // The blocking call runs on a worker thread, and Future.get wraps any failure in an
            // ExecutionException.
            Executors.newSingleThreadExecutor().submit(Callable { WResultUtil.blockingGet(GroupService.INSTANCE.noticeUpdateName("", 502, id, rename)) }).get()
            null
        } catch (e: ExecutionException) {
            (e.cause as? WCommonError)?.result
        }
        assertEquals("permissionDenied", refused)

        ChatroomPlacardFragment.start(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), "", 502)
        val notices = started(KGroupPlacardActivity::class.java)
        fun listed() = rows(notices.window.decorView, GroupR.id.rv_notice_list, GroupR.id.tv_name)
        waitFor { "临时通知" in listed() }
        // The notice is deleted after the list has shown it, so its row is left stale on screen.
        callAs("lisi", "ls123456", "DELETE", "/api/v1/chats/502/placards/$id", "")
        // Taps the stale row at the position where its name is listed.
        notices.findViewById<RecyclerView>(GroupR.id.rv_notice_list).getChildAt(listed().indexOf("临时通知")).performClick()
        // The tap finds the notice gone, and the list then drops it.
        waitFor { "临时通知" !in listed() }
    }
}
