/*
 * Tests the group module's page entry points. A link-up service call or a static start method
 * fires an intent on a bare activity, and the test reads it back from the shadow to check the
 * target and its Router.EXTRA_DATA bundle. For the QR code and nickname pages, the activity is
 * also built from that intent and driven until it calls a loopback HttpServer. That server records
 * every request and answers every path with the same share-info JSON. startKit sets the woa.server
 * property, then initialises the woa entry and KIM before each test, in that order.
 */
package com.velberia.kim.kit.group.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.service.KIMISdkChatSettingService
import com.velberia.kim.kit.group.service.model.AtSomeoneResult
import com.velberia.kim.kit.group.ui.edit.EditMarkNameActivity
import com.velberia.kim.kit.group.ui.edit.EditMarkNameFragment
import com.velberia.kim.kit.group.ui.member.KIMAtSomeoneActivity
import com.velberia.kim.kit.group.ui.member.KIMAtSomeoneFragment
import com.velberia.kim.kit.group.ui.member.KIMUnreadMemberListContainerActivity
import com.velberia.kim.kit.group.ui.member.KIMUnreadMemberListContainerFragment
import com.velberia.kim.kit.group.ui.qrcode.GroupQrcodeMainActivity
import com.velberia.kim.kit.group.ui.qrcode.GroupQrcodeMainFragment
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.sun.net.httpserver.HttpServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.time.Duration
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The group pages as the group module (started by KIM.init through kim_sdk_application) opens them: a
 * message's read count opens the unread member list; '@' in the input opens the member picker; the
 * QR code page loads the share info from the woa service and shows the group's code; my nickname in the group
 * is saved trimmed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KGroupPagesTest {

    companion object {
        /** One server for the class: GroupService keeps the address it was made with. */
        private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        /**
         * Each request is stored as method, URI and body on one line, trimmed so a body-less
         * request leaves no trailing space. The list is copy-on-write because the server thread
         * adds while the test thread reads.
         */
        private val received = CopyOnWriteArrayList<String>()

        init {
            // A single handler serves every path, so the share POST and the nickname PUT get the
            // same reply.
            server.createContext("/") { exchange ->
                received.add("${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestBody.readBytes().toString(Charsets.UTF_8)}".trim())
                val bytes = ("{\"chat_info\":{\"id\":1001,\"type\":2,\"name\":\"项目组\"},\"inviter_name\":\"张三\"," +
                    "\"token\":\"t1\",\"ctime\":1,\"expire_at\":4102444800,\"share_link\":\"http://localhost/join?token=t1\"}").toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                // The declared length is the UTF-8 byte count, not the character count, because
                // the body holds Chinese text.
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                // use closes the response body, which ends the exchange.
                exchange.responseBody.use { it.write(bytes) }
            }
            server.start()
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            // stop(0) closes without waiting for open exchanges; the property is cleared so later
            // test classes do not point at this server.
            server.stop(0)
            System.clearProperty("woa.server")
        }
    }

    private lateinit var activity: Activity

    @Before
    fun startKit() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The server was bound to port 0, which lets the system choose a free port, so the URL is
        // built from the address actually bound.
        System.setProperty("woa.server", "http://localhost:${server.address.port}")
        WpsServiceEntry.init(app, EntryConfig())
        KIM.init(app, "test-app", KIMInitConfig())
        // A bare Activity is the starting context; its shadow records every intent the code under
        // test starts.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Takes the next recorded intent off the shadow; it is null when nothing was started, and the
     * callers' !! then fails the test.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    /**
     * Polls done and idles the main looper between checks so posted UI work runs. The short sleep
     * gives background threads, such as the server's, time to progress. The test fails after 40
     * seconds.
     */
    private fun awaitTrue(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly; returns null when no
     * view in the tree matches.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun readCountOpensTheUnreadMemberList() {
        // Only msgId is set, the single field the bundle assertions read back.
        val message = KIMCoreMessage().apply { msgId = "77" }
        KIM.getService().getLinkUpService(KIMKitLinkupService.GroupService::class.java)!!
            .gotoUnreadMemberListContainer(activity, "1001", message)

        val intent = started()
        assertEquals(KIMUnreadMemberListContainerActivity::class.java.name, intent.component!!.className)
        // All page arguments travel as one bundle under Router.EXTRA_DATA, keyed by the fragment's
        // constants.
        val args = intent.getBundleExtra(Router.EXTRA_DATA)!!
        assertEquals("1001", args.getString(KIMUnreadMemberListContainerFragment.ARG_CHAT_ID))
        assertEquals("77", args.getString(KIMUnreadMemberListContainerFragment.ARG_MESSAGE_ID))
    }

    @Test
    fun atSignOpensTheMemberPicker() {
        // Empty strings fill the arguments left unchecked; the 20 must arrive unchanged as the
        // at-all limit.
        KIM.getService().getLinkUpService(KIMISdkChatSettingService::class.java)!!
            .atSomeOne(activity, "", "1001", 20, "", object : KIMISdkChatSettingService.AtSomeoneCallback {
                override fun onResult(result: AtSomeoneResult) {}
            })

        val intent = started()
        assertEquals(KIMAtSomeoneActivity::class.java.name, intent.component!!.className)
        val args = intent.getBundleExtra(Router.EXTRA_DATA)!!
        assertEquals("1001", args.getString(KIMAtSomeoneFragment.EXTRA_CHAT_ID))
        assertEquals(20, args.getInt(KIMAtSomeoneFragment.EXTRA_AT_ALL_LIMIT))
    }

    @Test
    fun qrCodePageShowsTheGroupsCode() {
        GroupQrcodeMainFragment.start(activity, 1001L)
        val intent = started()
        assertEquals(GroupQrcodeMainActivity::class.java.name, intent.component!!.className)
        // Building the activity from the recorded intent hands it the same extras the start call
        // packed.
        val page = Robolectric.buildActivity(GroupQrcodeMainActivity::class.java, intent).setup().get()
        // The adapter appears only after asynchronous setup, so the page is polled rather than
        // read at once.
        awaitTrue { page.findViewById<ViewPager>(R.id.viewpager)?.adapter != null }
        // The QR image is checked only after switching to the second page; the wait ends once a
        // bitmap has been set on it.
        page.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        awaitTrue { page.findViewById<ImageView>(R.id.iv_qrcode)?.drawable is BitmapDrawable }

        // Exactly one share request is expected: a POST with the chat id in the query and no body
        // left after trimming.
        assertEquals(listOf("POST /woa/api/v1/share/chats?chatid=1001"), received.filter { "/share/" in it })
        // The name comes from chat_info in the canned reply, which shows that the page used the
        // server's answer.
        assertEquals("项目组", page.findViewById<TextView>(R.id.groupNameTv).text.toString())
    }

    @Test
    fun groupNicknameIsSavedTrimmed() {
        EditMarkNameFragment.startEitGroupNickName(activity, "", 1001L, false)
        val intent = started()
        assertEquals(EditMarkNameActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(EditMarkNameActivity::class.java, intent).setup().get()
        // Idling lets the page finish its posted setup before the text is typed.
        shadowOf(Looper.getMainLooper()).idle()
        page.findViewById<EditText>(R.id.edt_nick_name).setText("  小组长 ")
        // One second of looper time passes before the click, so delayed work started by the text
        // change can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The OK button is located by its displayed string; a Button is a TextView, so withText
        // finds it.
        page.window.decorView.withText(page.getString(R.string.group_public_ok))!!.performClick()

        awaitTrue { received.any { it.startsWith("PUT /woa/api/v1/users/nickname") } }
        // The body must hold the trimmed value: the two leading spaces and the one trailing space
        // of the typed text are gone, and the chat id is the key.
        assertEquals("PUT /woa/api/v1/users/nickname {\"nickname\":[{\"key\":1001,\"type\":2,\"value\":\"小组长\"}]}",
            received.single { it.startsWith("PUT") })
    }
}
